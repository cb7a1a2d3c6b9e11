/*
 * Stores and reads donor-side portability request rows in DBCGO_GESTIONE_RICHIESTA, and looks up
 * state metadata in dbcgo_stato. Each public method opens its own connection through
 * getConnection, binds values from a DonorReqDTO or from its arguments to one of the SQL strings
 * held in this class's fields, and releases everything with closeAll in a finally block. No
 * statement or connection is shared between calls. The update methods pick between two SQL
 * variants depending on whether the DTO carries a group-state transition date, so the positional
 * parameter numbers differ per variant. The count, timestamp, state and state-type lookups
 * delegate to inherited helpers.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.DonorReqDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DonorReqDAO extends BaseReqDAO {
	
	static Logger logger = Logger.getLogger(DonorReqDAO.class);
	
	public DonorReqDAO(DataSource ds){
		super(ds);
	}
	
	/**
	 * Forty-nine columns and forty-nine placeholders, bound positionally by insertRequest; adding
	 * a column means adding a placeholder and renumbering every setter after it.
	 */
	String sqlInsertReq = 
			"INSERT INTO DBCGO_GESTIONE_RICHIESTA("
			+ " TIMESTAMP, ID_RICHIESTA, STATO, TIPO_CLIENTE, DATA_CUT_OVER_CALC,"
			+ " DATA_VALIDAZIONE_MAX, DATARICEZIONERICHIESTA, DATA_CUT_OVER,"
			+ " DATA_TRANSIZIONE_STATO, CODICE_RIFIUTO_VALIDAZIONE,"
			+ " CODICE_OPERATORE_DONATING, CODICE_OPERATORE_RECIPIENT, MSISDN,"
			+ " CODICE_FISCALE_PARTITA_IVA, CODICE_PRE_POST_PAGATO, NOME_CLIENTE,"
			+ " COGNOME_CLIENTE, RAGIONE_SOCIALE, RICHIESTAADHOCAOM, RICHIESTAADHOC,"
			+ " MARCAGGIO, SOTTOMARCAGGIO, CODICE_GRUPPO, ICCD_SERIAL_NUMBER, IMSI, IPOTESI_RIFIUTO,"
			+ "NOME_OT_GEO,NOME_OT_LEG,NUMERO_DOCUMENTO, TIPO_DOCUMENTO, INSERT_DATE,"
			+ " UPDATE_DATE, DATA_TRANSIZIONE_STATO_GRP,  STATO_LINEA, "
			+ " FLAG_TC, DATA_PRESA_IN_CARICO, CODICE_OPERATORE_V_DONOR, "
			+ "CODICE_OPERATORE_V_RECIPIENT,PREVALIDAZIONE, FLAG_PREVALIDAZIONE, FLAG_FURTO, ABBONATO_PREPAGATO, "
			+ "ESITO_CAS, DESCRIZIONE_ESITO_GISP, DATA_VALIDAZIONE_EFFETTIVA, DATA_CUT_OVER_EFF, FLAG_ESP, "
			+ "BUSINESS_ID, CODICE_ISTAT  "
			+ ") "
			// 1)the timestamp 2)the request id 3)the stato 4)the tipoCliente 5)the Data Cutover
			// Calcolata 6) the Data Validazione massima
			// 7) the data ricezione richiesta  8) the Data Cutover 9) Data Transizione Stato 10) the codice rifiuto validazione
			// 11) the Cod Operatore Donating  12) the Cod Operatore Recipient
			// 13)the numero target 14)the Codice Fiscale o Partita IVA
			// 15)the codice Pre-Post pagato 16) the Nome Cliente
			// 17)the Cognome Cliente
			//18)the Ragione Sociale
			//19)the RichiestaAdhocAOM
			// 20)the RichiestaAdhoc
			//21)the Marcaggio 22)the SottoMarcaggio
			//23)the Codice Gruppo
			//24)the SIM serial Code
			//25)the IMSI
			//26)the codice errore legato all'ipotesi di rifiuto
			//27)the nome operatore territoriale
			//28)the nome operatore legale
			//29)the numero documento del cliente
			//30)the Tipo documento del cliente
			//31)the insert date
			//32)the update date
			//33)the data transizione stato gruppo
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	
	/**
	 * the prepared statement Update DBCGO_GESTIONE_RICHIESTA
	 * SQL command
	 */
	String sqlUpdateReqByRequestId ="UPDATE DBCGO_GESTIONE_RICHIESTA SET TIMESTAMP = ?, STATO = ?, TIPO_CLIENTE = ?, DATA_CUT_OVER_CALC = ?,"+
							" DATA_VALIDAZIONE_MAX = ?, DATARICEZIONERICHIESTA = ?, DATA_CUT_OVER = ?," +
							" DATA_TRANSIZIONE_STATO = ?, CODICE_RIFIUTO_VALIDAZIONE = ?," +
							" CODICE_OPERATORE_DONATING= ?, CODICE_OPERATORE_RECIPIENT = ?, MSISDN = ?, CODICE_FISCALE_PARTITA_IVA = ?," +
							" CODICE_PRE_POST_PAGATO = ?, NOME_CLIENTE = ?, COGNOME_CLIENTE = ?, RAGIONE_SOCIALE = ?, RICHIESTAADHOCAOM = ?, RICHIESTAADHOC = ?," +
							" MARCAGGIO = ?, SOTTOMARCAGGIO = ?, CODICE_GRUPPO = ?, ICCD_SERIAL_NUMBER = ?," +
							" IMSI = ?, IPOTESI_RIFIUTO = ?, NOME_OT_GEO = ?, NOME_OT_LEG = ?," +
							" NUMERO_DOCUMENTO = ?, TIPO_DOCUMENTO = ? , UPDATE_DATE = ?, " +
							"STATO_LINEA = ?, DATA_TRANSIZIONE_STATO_GRP = ?, FLAG_TC = ?,"
							+ " DATA_PRESA_IN_CARICO = ?, CODICE_OPERATORE_V_DONOR = ?, CODICE_OPERATORE_V_RECIPIENT = ?" 
							+" ,PREVALIDAZIONE = ? ,FLAG_PREVALIDAZIONE = ? ,FLAG_FURTO = ? ,ABBONATO_PREPAGATO = ? , ESITO_CAS = ?"
							+" ,DESCRIZIONE_ESITO_GISP = ?, DATA_VALIDAZIONE_EFFETTIVA = ?, DATA_CUT_OVER_EFF = ?, FLAG_ESP = ?," +
							" BUSINESS_ID=?, CODICE_ISTAT=?"+
							" WHERE ID_RICHIESTA = ? ";
	
	
	
	
	/**
	 * Same as sqlUpdateReqByRequestId but without DATA_TRANSIZIONE_STATO_GRP, so the stored group
	 * transition date is left as it is. Every placeholder after STATO_LINEA moves down one
	 * position: FLAG_TC is 32 here instead of 33, and ID_RICHIESTA is 47 instead of 48.
	 */
	String sqlUpdateReqButNotStateGrpByRequestId ="UPDATE DBCGO_GESTIONE_RICHIESTA SET TIMESTAMP = ?, STATO = ?, TIPO_CLIENTE = ?, DATA_CUT_OVER_CALC = ?,"+
			" DATA_VALIDAZIONE_MAX = ?, DATARICEZIONERICHIESTA = ?, DATA_CUT_OVER = ?," +
			" DATA_TRANSIZIONE_STATO = ?, CODICE_RIFIUTO_VALIDAZIONE = ?," +
			" CODICE_OPERATORE_DONATING= ?, CODICE_OPERATORE_RECIPIENT = ?, MSISDN = ?, CODICE_FISCALE_PARTITA_IVA = ?," +
			" CODICE_PRE_POST_PAGATO = ?, NOME_CLIENTE = ?, COGNOME_CLIENTE = ?, RAGIONE_SOCIALE = ?, RICHIESTAADHOCAOM = ?, RICHIESTAADHOC = ?," +
			" MARCAGGIO = ?, SOTTOMARCAGGIO = ?, CODICE_GRUPPO = ?, ICCD_SERIAL_NUMBER = ?," +
			" IMSI = ?, IPOTESI_RIFIUTO = ?, NOME_OT_GEO = ?, NOME_OT_LEG = ?," +
			" NUMERO_DOCUMENTO = ?, TIPO_DOCUMENTO = ? , UPDATE_DATE = ?, " +
			"STATO_LINEA = ?, FLAG_TC = ?,"
			+ " DATA_PRESA_IN_CARICO = ?, CODICE_OPERATORE_V_DONOR = ?, CODICE_OPERATORE_V_RECIPIENT = ?" 
			+" ,PREVALIDAZIONE = ?, FLAG_PREVALIDAZIONE = ?, FLAG_FURTO = ?, ABBONATO_PREPAGATO = ? , ESITO_CAS = ?"
			+" ,DESCRIZIONE_ESITO_GISP = ?, DATA_VALIDAZIONE_EFFETTIVA = ?, DATA_CUT_OVER_EFF = ?, FLAG_ESP = ?," +
			" BUSINESS_ID=?, CODICE_ISTAT=?"+
			" WHERE ID_RICHIESTA = ? ";


	/**
	 * Full update that leaves out MARCAGGIO, SOTTOMARCAGGIO, NOME_OT_GEO and NOME_OT_LEG, the four
	 * columns updateMarcaggio writes, so their stored values survive. Because of the gap,
	 * CODICE_GRUPPO is parameter 20 rather than 22, and ID_RICHIESTA ends at 44.
	 */
	String sqlUpdateReqCOByRequestId ="UPDATE DBCGO_GESTIONE_RICHIESTA SET TIMESTAMP = ?, STATO = ?, TIPO_CLIENTE = ?, DATA_CUT_OVER_CALC = ?,"+
			" DATA_VALIDAZIONE_MAX = ?, DATARICEZIONERICHIESTA = ?, DATA_CUT_OVER = ?," +
			" DATA_TRANSIZIONE_STATO = ?, CODICE_RIFIUTO_VALIDAZIONE = ?," +
			" CODICE_OPERATORE_DONATING = ?, CODICE_OPERATORE_RECIPIENT = ?, MSISDN = ?, CODICE_FISCALE_PARTITA_IVA = ?," +
			" CODICE_PRE_POST_PAGATO = ?, NOME_CLIENTE = ?, COGNOME_CLIENTE = ?, RAGIONE_SOCIALE = ?, RICHIESTAADHOCAOM = ?, RICHIESTAADHOC = ?," +
			" CODICE_GRUPPO = ?, ICCD_SERIAL_NUMBER = ?, IMSI = ?, IPOTESI_RIFIUTO = ?," +
			" NUMERO_DOCUMENTO = ?, TIPO_DOCUMENTO = ? , UPDATE_DATE = ?, " +
			"STATO_LINEA = ?, DATA_TRANSIZIONE_STATO_GRP = ?, FLAG_TC = ?,"
			+ " DATA_PRESA_IN_CARICO = ?, CODICE_OPERATORE_V_DONOR = ?, CODICE_OPERATORE_V_RECIPIENT = ?" 
			+" ,PREVALIDAZIONE = ?, FLAG_PREVALIDAZIONE = ?, FLAG_FURTO = ?, ABBONATO_PREPAGATO = ? "
			+" , ESITO_CAS = ? ,DESCRIZIONE_ESITO_GISP = ?, DATA_VALIDAZIONE_EFFETTIVA = ?, DATA_CUT_OVER_EFF = ?, FLAG_ESP = ?," +
			" BUSINESS_ID=?, CODICE_ISTAT=?"+
			" WHERE ID_RICHIESTA = ? ";

	
	/**
	 * Combines both omissions, with no marking columns and no group transition date, giving 43
	 * parameters with ID_RICHIESTA last.
	 */
	String sqlUpdateReqCOButNotStateGrpByRequestId ="UPDATE DBCGO_GESTIONE_RICHIESTA SET TIMESTAMP = ?, STATO = ?, TIPO_CLIENTE = ?, DATA_CUT_OVER_CALC = ?,"+
			" DATA_VALIDAZIONE_MAX = ?, DATARICEZIONERICHIESTA = ?, DATA_CUT_OVER = ?," +
			" DATA_TRANSIZIONE_STATO = ?, CODICE_RIFIUTO_VALIDAZIONE = ?," +
			" CODICE_OPERATORE_DONATING = ?, CODICE_OPERATORE_RECIPIENT = ?, MSISDN = ?, CODICE_FISCALE_PARTITA_IVA = ?," +
			" CODICE_PRE_POST_PAGATO = ?, NOME_CLIENTE = ?, COGNOME_CLIENTE = ?, RAGIONE_SOCIALE = ?, RICHIESTAADHOCAOM = ?, RICHIESTAADHOC = ?," +
			" CODICE_GRUPPO = ?, ICCD_SERIAL_NUMBER = ?, IMSI = ?, IPOTESI_RIFIUTO = ?," +
			" NUMERO_DOCUMENTO = ?, TIPO_DOCUMENTO = ? , UPDATE_DATE = ?, " +
			"STATO_LINEA = ?, FLAG_TC = ?,"
			+ " DATA_PRESA_IN_CARICO = ?, CODICE_OPERATORE_V_DONOR = ?, CODICE_OPERATORE_V_RECIPIENT = ?" 
			+" ,PREVALIDAZIONE = ? ,FLAG_PREVALIDAZIONE = ? ,FLAG_FURTO = ?, ABBONATO_PREPAGATO = ? "
			+" , ESITO_CAS = ? ,DESCRIZIONE_ESITO_GISP = ?, DATA_VALIDAZIONE_EFFETTIVA = ?, DATA_CUT_OVER_EFF = ?, FLAG_ESP = ?," +
			" BUSINESS_ID=?, CODICE_ISTAT=?"+
			" WHERE ID_RICHIESTA = ? ";

	
	/**
	 * the prepared statement Update only DBCGO_GESTIONE_RICHIESTA Marcaggio
	 * SQL command
	 */
	String sqlUpdateMarcaggioByRequestId ="UPDATE DBCGO_GESTIONE_RICHIESTA SET MARCAGGIO = ?, SOTTOMARCAGGIO = ?, NOME_OT_GEO = ?, NOME_OT_LEG = ?, UPDATE_DATE = ? WHERE ID_RICHIESTA = ? ";
	
	/**
	 * Returns 0 when no row has the id, so callers can tell an insert from an update.
	 */
	String sqlCountReqByRequestId =" SELECT COUNT(ID_RICHIESTA) " +
			" FROM DBCGO_GESTIONE_RICHIESTA "+" WHERE ID_RICHIESTA = ? ";

	
	/**
	 * Single-column lookups keyed by request id, passed to the inherited helpers below.
	 */
	String sqlLoadTimestampReqByRequestId =" SELECT TIMESTAMP " +
			" FROM DBCGO_GESTIONE_RICHIESTA "+" WHERE ID_RICHIESTA = ? ";
	
	
	String sqlLoadStateReqByRequestId =" SELECT STATO " +
			" FROM DBCGO_GESTIONE_RICHIESTA "+" WHERE ID_RICHIESTA = ? ";

	/**
	 * Loads only the two columns that getByRequestId copies into the DTO.
	 */
	String sqlLoadByRequestId =" SELECT TIMESTAMP,STATO " +
			" FROM DBCGO_GESTIONE_RICHIESTA "+" WHERE ID_RICHIESTA = ? ";
	
	
	/**
	 * Self-joins dbcgo_stato to subtract the group id of the second state from that of the first.
	 * A result of 0 means both states share a group. If either state id is missing, the cross join
	 * yields no row at all.
	 */
	String sqlIsStateGrpChanged = 
			"select a.id_stato_grp - b.id_stato_grp ischanged from dbcgo_stato a, dbcgo_stato b where a.id_stato=? and b.id_stato=? ";
	
	/**
	 * Reads the stato_type of one state id, used by getStateType.
	 */
	String sqlGetStateType = "SELECT stato_type FROM dbcgo_stato where id_stato= ?";
	
	/**
	 * Delegates to the inherited helper with this table's count query; the same pattern follows
	 * for the timestamp and state lookups.
	 */
	public int countByRequestID(String id_richiesta) throws SQLException {
		return super.countByRequestID(sqlCountReqByRequestId, id_richiesta);
	}
	
	public Timestamp getTimestampByRequestID(String id_richiesta) throws SQLException {
		return super.getTimestampByRequestID(sqlLoadTimestampReqByRequestId, id_richiesta);
	}
	
	public int getStateByRequestID(String id_richiesta) throws SQLException{
		return super.getStateByRequestID(sqlLoadStateReqByRequestId, id_richiesta);
	}



	/**
	 * Inserts one new row from the DTO. The caller decides beforehand, for example with
	 * countByRequestID, that the id is not yet stored. SQLException propagates after the statement
	 * and connection are closed.
	 */
	public void insertRequest(DonorReqDTO dto) throws SQLException{


		Connection c = null;
		LoggableStatement pstmt = null;
		ResultSet rs=null;	
		
		try {
			c = getConnection();
			
			pstmt = new LoggableStatement(c,this.sqlInsertReq);
			
			// One instant is read once and reused, so INSERT_DATE and UPDATE_DATE get the same
			// value.
			Date now = new Date();
			
			pstmt.setTimestamp(1, dto.timestamp);
			pstmt.setString(2, dto.idRichiesta);
			pstmt.setInt(3, dto.stato);
			pstmt.setString(4,dto.tipoCliente);
			pstmt.setDate(5, utilToSql(dto.dataCutOverCalc));
			pstmt.setDate(6, utilToSql(dto.dataValidazioneMax));
			pstmt.setDate(7, utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(8, utilToSql(dto.dataCutOver));
			pstmt.setDate(9, utilToSql(dto.dataTransizioneStato));	 
			pstmt.setString(10, dto.codiceRifiutoValidazione);		
			pstmt.setString(11, dto.codiceOperatoreDonating);		
			pstmt.setString(12, dto.codiceOperatoreRecipient);		
			pstmt.setString(13, dto.msisdn);
			pstmt.setString(14, dto.codiceFiscalePartitaIva);
			pstmt.setString(15, dto.codicePrePostPagato);
			pstmt.setString(16, dto.nomeCliente);
			pstmt.setString(17, dto.cognomeCliente);
			pstmt.setString(18, dto.ragioneSociale);
			pstmt.setString(19, dto.richiestaAdHocAom);
			pstmt.setString(20, dto.richiestaAdHoc);
			pstmt.setString(21, dto.marcaggio);
			pstmt.setString(22, dto.sottoMarcaggio);
			pstmt.setString(23, dto.codiceGruppo);
			pstmt.setString(24, dto.iccdSerialNumber);
			pstmt.setString(25, dto.imsi);
			pstmt.setInt(26, dto.ipotesiRifiuto);
			pstmt.setString(27, dto.nomeOtGeo);
			pstmt.setString(28, dto.nomeOtLeg);
			pstmt.setString(29, dto.numeroDocumento);
			pstmt.setString(30, dto.tipoDocumento);
			// Stored as java.sql.Date built from the current millis; whether the time part is kept
			// depends on the column type and driver.
			pstmt.setDate(31, new java.sql.Date(now.getTime()));
			pstmt.setDate(32, new java.sql.Date(now.getTime()));
			// The group transition column receives dto.dataTransizioneStato, the same value bound
			// at position 9, not dto.dataTransizioneStatoGrp.
			pstmt.setDate(33, utilToSql(dto.dataTransizioneStato));
			pstmt.setString(34, dto.statoLineaGisp);	
			pstmt.setString(35, dto.flagTrasferimentoCredito);
			pstmt.setDate(36, utilToSql(dto.dataPresaInCarico));
			// Yields null when the nominal and effective operator codes match ignoring case,
			// otherwise the effective code. For example, "ABC" against "abc" gives null.
			pstmt.setString(37, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
			pstmt.setString(38, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
			pstmt.setString(39, dto.prevalidazione);
			pstmt.setString(40, dto.flagPrevalidazione);
			pstmt.setString(41, dto.flagFurto);
			pstmt.setString(42, dto.abbonatoPrepagato);
			pstmt.setString(43, dto.esitoCas);
			pstmt.setString(44, dto.descrizioneEsitoGisp);
			pstmt.setDate(45, utilToSql(dto.data_validazione_eff));
			pstmt.setDate(46, utilToSql(dto.data_cut_over_eff));
			pstmt.setInt(47, dto.flagEsp);
			pstmt.setString(48, dto.businessId);
			pstmt.setString(49, dto.codiceIstat);

			// The guard avoids building the expanded query string when debug logging is off.
			if(logger.isDebugEnabled())
				logger.debug("Executing query: "+ pstmt.getQueryString());
			pstmt.execute();
		}  finally {
			// Runs on success and on failure, so the connection goes back even when a setter or
			// execute throws.
			closeAll(rs, pstmt, c);
		}

	}



	
	

	/**
	 * Aggiorna marcaggio, sottomarcaggio, nomeotgeo e nomeotleg della richiesta.
	 * Il sottomarcaggio, nomeotgeo e nomeotleg possono essere null.
	 */
	public void updateMarcaggio (DonorReqDTO dto) throws SQLException{
		
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		try {
			c = getConnection();
			
			// Touches only the marking columns plus UPDATE_DATE; the rest of the row is unchanged.
			// If no row has the id, the update silently affects nothing.
			pstmt = new LoggableStatement(c, sqlUpdateMarcaggioByRequestId);
			
			Date now = new Date();
			
			pstmt.setString(1, dto.marcaggio);
			pstmt.setString(2, dto.sottoMarcaggio);
			pstmt.setString(3, dto.nomeOtGeo);
			pstmt.setString(4, dto.nomeOtLeg);
			pstmt.setDate(5, new java.sql.Date(now.getTime()));
			pstmt.setString(6, dto.idRichiesta);
			
			if(logger.isDebugEnabled())
				logger.debug("Executing update: "+ ((LoggableStatement)pstmt).getQueryString());
			pstmt.execute();
		}  finally {
			closeAll(rs, pstmt, c);
		}
		
	}
	
	
	/**
	 * Rewrites every column except ID_RICHIESTA and INSERT_DATE for an existing row. When
	 * dataTransizioneStatoGrp is null, the stored group transition date is preserved instead of
	 * being overwritten. A missing id updates zero rows without any error.
	 */
	public void updateRequest(DonorReqDTO dto) throws SQLException{
	
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		try {
			c = getConnection();
			
			// This same null test is repeated before binding parameter 32. Both checks must agree,
			// or the placeholder counts no longer match the SQL.
			if(dto.dataTransizioneStatoGrp == null)
				pstmt = new LoggableStatement(c, this.sqlUpdateReqButNotStateGrpByRequestId);
			else
				pstmt = new LoggableStatement(c, this.sqlUpdateReqByRequestId);
			
			Date now = new Date();
			
			pstmt.setTimestamp(1, dto.timestamp);
			pstmt.setInt(2, dto.stato);
			pstmt.setString(3,dto.tipoCliente);
			pstmt.setDate(4, utilToSql(dto.dataCutOverCalc));
			pstmt.setDate(5, utilToSql(dto.dataValidazioneMax));
			pstmt.setDate(6, utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(7, utilToSql(dto.dataCutOver));
			pstmt.setDate(8, utilToSql(dto.dataTransizioneStato));
			pstmt.setString(9, dto.codiceRifiutoValidazione);			 
			pstmt.setString(10, dto.codiceOperatoreDonating);		
			pstmt.setString(11, dto.codiceOperatoreRecipient);		
			pstmt.setString(12, dto.msisdn);
			pstmt.setString(13, dto.codiceFiscalePartitaIva);
			pstmt.setString(14, dto.codicePrePostPagato);
			pstmt.setString(15, dto.nomeCliente);
			pstmt.setString(16, dto.cognomeCliente);
			pstmt.setString(17, dto.ragioneSociale);
			pstmt.setString(18, dto.richiestaAdHocAom);
			pstmt.setString(19, dto.richiestaAdHoc);
			pstmt.setString(20, dto.marcaggio);
			pstmt.setString(21, dto.sottoMarcaggio);
			pstmt.setString(22, dto.codiceGruppo);
			pstmt.setString(23, dto.iccdSerialNumber);
			pstmt.setString(24, dto.imsi);
			pstmt.setInt(25, dto.ipotesiRifiuto);
			pstmt.setString(26, dto.nomeOtGeo);
			pstmt.setString(27, dto.nomeOtLeg);
			pstmt.setString(28, dto.numeroDocumento);
			pstmt.setString(29, dto.tipoDocumento);
			pstmt.setDate(30, new java.sql.Date(now.getTime()));
			pstmt.setString(31, dto.statoLineaGisp);
			// Parameters 1 to 31 are identical in both variants. From here on, the null branch
			// binds each value one position earlier. For example, flagTrasferimentoCredito goes to
			// 32 here but to 33 in the else branch, where 32 carries the group date.
			if(dto.dataTransizioneStatoGrp == null)
			{
				pstmt.setString(32, dto.flagTrasferimentoCredito);
				pstmt.setDate(33, utilToSql(dto.dataPresaInCarico));
				pstmt.setString(34, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
				pstmt.setString(35, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
				pstmt.setString(36, dto.prevalidazione);
				pstmt.setString(37, dto.flagPrevalidazione);
				pstmt.setString(38, dto.flagFurto);
				pstmt.setString(39, dto.abbonatoPrepagato);
				pstmt.setString(40, dto.esitoCas);
				pstmt.setString(41, dto.descrizioneEsitoGisp);
				pstmt.setDate(42, utilToSql(dto.data_validazione_eff));
				pstmt.setDate(43, utilToSql(dto.data_cut_over_eff));
				pstmt.setInt(44, dto.flagEsp);
				pstmt.setString(45, dto.businessId);
				pstmt.setString(46, dto.codiceIstat);
				pstmt.setString(47, dto.idRichiesta);	
				
			}

			else
			{
				pstmt.setDate(32, utilToSql(dto.dataTransizioneStatoGrp));
				pstmt.setString(33, dto.flagTrasferimentoCredito);
				pstmt.setDate(34, utilToSql(dto.dataPresaInCarico));
				pstmt.setString(35, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
				pstmt.setString(36, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
				pstmt.setString(37, dto.prevalidazione);
				pstmt.setString(38, dto.flagPrevalidazione);
				pstmt.setString(39, dto.flagFurto);
				pstmt.setString(40, dto.abbonatoPrepagato);
				pstmt.setString(41, dto.esitoCas);
				pstmt.setString(42, dto.descrizioneEsitoGisp);
				pstmt.setDate(43, utilToSql(dto.data_validazione_eff));
				pstmt.setDate(44, utilToSql(dto.data_cut_over_eff));
				pstmt.setInt(45, dto.flagEsp);
				pstmt.setString(46, dto.businessId);
				pstmt.setString(47, dto.codiceIstat);
				pstmt.setString(48, dto.idRichiesta);
			}
			if(logger.isDebugEnabled())
				logger.debug("Executing update: "+ ((LoggableStatement)pstmt).getQueryString());
			
			pstmt.execute();
		}  finally {
			closeAll(rs, pstmt, c);
		}
		
	}
	
	
	
	/**
	 * Variant of updateRequest that never writes the marking and OT name columns, keeping whatever
	 * updateMarcaggio or the insert stored. It is chosen by the caller, not by anything in the
	 * DTO.
	 */
	public void updateRequestCO(DonorReqDTO dto) throws SQLException{
	
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		try {
			c = getConnection();
			
			if(dto.dataTransizioneStatoGrp == null)
				pstmt = new LoggableStatement(c, this.sqlUpdateReqCOButNotStateGrpByRequestId);
			else
				pstmt = new LoggableStatement(c, this.sqlUpdateReqCOByRequestId);
			
			
			Date now = new Date();
			
			pstmt.setTimestamp(1, dto.timestamp);
			pstmt.setInt(2, dto.stato);
			pstmt.setString(3,dto.tipoCliente);
			pstmt.setDate(4, utilToSql(dto.dataCutOverCalc));
			pstmt.setDate(5, utilToSql(dto.dataValidazioneMax));
			pstmt.setDate(6, utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(7, utilToSql(dto.dataCutOver));
			pstmt.setDate(8, utilToSql(dto.dataTransizioneStato));
			pstmt.setString(9, dto.codiceRifiutoValidazione);			 
			pstmt.setString(10, dto.codiceOperatoreDonating);		
			pstmt.setString(11, dto.codiceOperatoreRecipient);		
			pstmt.setString(12, dto.msisdn);
			pstmt.setString(13, dto.codiceFiscalePartitaIva);
			pstmt.setString(14, dto.codicePrePostPagato);
			pstmt.setString(15, dto.nomeCliente);
			pstmt.setString(16, dto.cognomeCliente);
			pstmt.setString(17, dto.ragioneSociale);
			pstmt.setString(18, dto.richiestaAdHocAom);
			pstmt.setString(19, dto.richiestaAdHoc);
			// Position 20 is codiceGruppo here because marcaggio and sottoMarcaggio are absent
			// from this SQL. Positions 24 and 25 skip nomeOtGeo and nomeOtLeg in the same way.
			pstmt.setString(20, dto.codiceGruppo);
			pstmt.setString(21, dto.iccdSerialNumber);
			pstmt.setString(22, dto.imsi);
			pstmt.setInt(23, dto.ipotesiRifiuto);
			pstmt.setString(24, dto.numeroDocumento);
			pstmt.setString(25, dto.tipoDocumento);
			pstmt.setDate(26, new java.sql.Date(now.getTime()));
			pstmt.setString(27, dto.statoLineaGisp);
			// As in updateRequest, the null branch is one position shorter and ends with
			// idRichiesta at 43 instead of 44.
			if(dto.dataTransizioneStatoGrp == null)
			{	
				pstmt.setString(28, dto.flagTrasferimentoCredito);
				pstmt.setDate(29, utilToSql(dto.dataPresaInCarico));
				pstmt.setString(30, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
				pstmt.setString(31, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
				pstmt.setString(32, dto.prevalidazione);
				pstmt.setString(33, dto.flagPrevalidazione);
				pstmt.setString(34, dto.flagFurto);
				pstmt.setString(35, dto.abbonatoPrepagato);
				pstmt.setString(36, dto.esitoCas);
				pstmt.setString(37, dto.descrizioneEsitoGisp);
				pstmt.setDate(38, utilToSql(dto.data_validazione_eff));
				pstmt.setDate(39, utilToSql(dto.data_cut_over_eff));
				pstmt.setInt(40, dto.flagEsp);
				pstmt.setString(41, dto.businessId);
				pstmt.setString(42, dto.codiceIstat);
				pstmt.setString(43, dto.idRichiesta);
			}
	
		
			else
			{	
				pstmt.setDate(28, utilToSql(dto.dataTransizioneStatoGrp));
				pstmt.setString(29, dto.flagTrasferimentoCredito);
				pstmt.setDate(30, utilToSql(dto.dataPresaInCarico));
				pstmt.setString(31, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
				pstmt.setString(32, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
				pstmt.setString(33, dto.prevalidazione);
				pstmt.setString(34, dto.flagPrevalidazione);
				pstmt.setString(35, dto.flagFurto);
				pstmt.setString(36, dto.abbonatoPrepagato);
				pstmt.setString(37, dto.esitoCas);
				pstmt.setString(38, dto.descrizioneEsitoGisp);
				pstmt.setDate(39, utilToSql(dto.data_validazione_eff));
				pstmt.setDate(40, utilToSql(dto.data_cut_over_eff));
				pstmt.setInt(41, dto.flagEsp);
				pstmt.setString(42, dto.businessId);
				pstmt.setString(43, dto.codiceIstat);
				pstmt.setString(44, dto.idRichiesta);
			}
			
			if(logger.isDebugEnabled())
				logger.debug("Executing update: "+ ((LoggableStatement)pstmt).getQueryString());
			pstmt.execute();
		}  finally {
			closeAll(rs, pstmt, c);
		}
		
	}
	
	

	
	/**
	 * Reports whether moving from stateOld to stateNew crosses into a different state group. Only
	 * zero versus nonzero matters, so the sign of the difference is ignored. For example, group
	 * ids 2 and 2 give false, while 2 and 4 give -2 and so true.
	 */
	public boolean isStateGrpChanged(int stateOld, int stateNew) throws SQLException{
		
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		int res=0;
		boolean isChanged = true;
		
		try {
			c = getConnection();
			
			pstmt = c.prepareStatement(sqlIsStateGrpChanged);
			pstmt.setInt(1, stateOld);
			pstmt.setInt(2, stateNew);
			rs = pstmt.executeQuery();
			// getInt maps SQL NULL to 0, so a null group id on either state makes the states count
			// as the same group.
			if (rs.next())
				res=rs.getInt(1);	
			else
				throw new RuntimeException("Unable to check state group.");
			
			if(res == 0)
				isChanged = false;
		}  finally {
			closeAll(rs, pstmt, c);
		}
		
		return isChanged;
		
	}
	
	
	
	/**
	 * Returns a new DTO in which only timestamp and stato are filled from the database. Other
	 * fields keep whatever the DonorReqDTO constructor leaves, so this result is not suitable for
	 * passing to the update methods.
	 */
	public DonorReqDTO getByRequestId(String requestId) throws SQLException{
		
		DonorReqDTO dr = new DonorReqDTO();
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		try {
			c = getConnection();
			
			pstmt = c.prepareStatement(sqlLoadByRequestId);
			pstmt.setString(1, requestId);
			rs = pstmt.executeQuery();
			if (rs.next()){
				dr.timestamp = rs.getTimestamp(1);
				dr.stato = rs.getInt(2);
			}
			else
				throw new RuntimeException("Unable to retrieve donor request with id "+requestId);
		}  finally {
			closeAll(rs, pstmt, c);
		}
		return dr;
		
	}
	
	
	/**
	 * Delegates to the inherited helper with this class's stato_type query.
	 */
	public int getStateType(int stato) throws SQLException{
		
		return super.getStateType(this.sqlGetStateType, stato);
	}
	
	
	/**
	 * 
	 * @param codOperatore
	 * @param codOperatoreEffettivo
	 * @return null se i due codici coincidono, altrimenti il codice operatore effettivo
	 */
 	private String isOperatoreVirtuale (String codOperatore, String codOperatoreEffettivo){
 			
 			// codOperatore must be non-null because equalsIgnoreCase is called on it. A null
 			// codOperatoreEffettivo makes the test false, so null is returned either way.
 			String resString;
 			
 			if ( codOperatore.equalsIgnoreCase(codOperatoreEffettivo) )
 			{
 				resString=null; // non operatore virtuale
 	 		}
 	 		else
 	 		{
 	 			resString=codOperatoreEffettivo;
 	 		}
 			
 			return resString;
 			
 	 }
	
	
	
}
