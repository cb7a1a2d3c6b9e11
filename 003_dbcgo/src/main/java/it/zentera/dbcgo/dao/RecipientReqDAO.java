/*
 * Reads and writes recipient-side portability request rows in DBCGO_GESTIONE_RICHIESTA_REC, with
 * connection handling, resource closing and the shared count, timestamp, state and state-type
 * lookups inherited from BaseReqDAO. Each public method opens its own connection, runs one
 * prepared statement and releases everything in a finally block, so no statement or result set
 * outlives a call. Callers insert a row with insertRequest or overwrite it by ID_RICHIESTA with
 * updateRequest. storeCodiceCanale then derives the channel code from columns that only the insert
 * writes. isStateGrpChanged and getStateType consult the dbcgo_stato_rec state table.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.RecipientReqDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class RecipientReqDAO extends BaseReqDAO {
 
	static Logger logger = Logger.getLogger(RecipientReqDAO.class);
	
	/**
	 * The DataSource goes to BaseReqDAO, whose getConnection supplies every connection used here.
	 */
	public RecipientReqDAO(DataSource ds) {
		super(ds);
	}
	
	/**
	 * Lists 58 columns and 58 placeholders; insertRequest binds them by position, so adding or
	 * reordering a column means renumbering every later setter.
	 */
	String sqlInsertReq = "INSERT INTO DBCGO_GESTIONE_RICHIESTA_REC("+
							" TIMESTAMP, ID_RICHIESTA, STATO, TIPO_CLIENTE, "+
							"DATA_CUT_OVER_CALC, DATA_VALIDAZIONE_MAX, DATARICEZIONERICHIESTA, DATA_CUT_OVER, DATA_TRANSIZIONE_STATO, "+
							"CODICE_OPERATORE_DONATING, CODICE_OPERATORE_RECIPIENT, MSISDN, CODICE_FISCALE_PARTITA_IVA, CODICE_PRE_POST_PAGATO, "+
							"NOME_CLIENTE, COGNOME_CLIENTE, RAGIONE_SOCIALE, CAUSALE_ACCODAMENTO, RICHIESTAADHOC, RICHIESTAADHOCAOM, ICCD_SERIAL_NUMBER, IMSI, "+
							"NOME_OT, NUMERO_DOCUMENTO, TIPO_DOCUMENTO, NUMERO_INVII, ID_PRIORITA_MNP, "+
							"INSERT_DATE, UPDATE_DATE, DATA_TRANSIZIONE_STATO_GRP, CODICE_GRUPPO, "+				
							"CODICE_DEALER,CAR1,CAR2,SISTEMA_MITTENTE,COD_PROFILO_TARIFFARIO,"+
							"COD_ACCORDO,COD_OFFERTA,DESCANALE_VENDITA_BU,TIPO_OPERAZIONE,"+
							"CODICE_ORDINE,FLAG_TC,DATA_PRESA_IN_CARICO,CODICE_OPERATORE_V_DONOR,CODICE_OPERATORE_V_RECIPIENT,"+
							"CODICI_RIFIUTO_VALIDAZIONE,FLAG_PREVALIDAZIONE,FLAG_FURTO, DATA_ACQUISIZIONE, DATA_VALIDAZIONE_EFFETTIVA, DATA_CUT_OVER_EFF, FLAG_ESP, BUSINESS_ID, CODICE_ISTAT, CODICE_PDV, CANALE, SOTTO_CANALE, TIPO_ACCOUNT_CIM "+			
							" ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Has 41 placeholders, with the request id last for the WHERE clause. NOME_OT, INSERT_DATE,
	 * CODICE_DEALER, CAR1, CAR2 and the other sales and channel columns are absent, so an update
	 * keeps their inserted values.
	 */
	String sqlUpdateReqByRequestId = "UPDATE DBCGO_GESTIONE_RICHIESTA_REC SET TIMESTAMP = ?, STATO = ?, TIPO_CLIENTE = ?, DATA_CUT_OVER_CALC = ?, " +
									"DATA_VALIDAZIONE_MAX = ?, DATARICEZIONERICHIESTA = ?, DATA_CUT_OVER = ?, DATA_TRANSIZIONE_STATO = ?, " +
									"CODICE_OPERATORE_DONATING = ?, CODICE_OPERATORE_RECIPIENT = ?, MSISDN = ?, CODICE_FISCALE_PARTITA_IVA = ?, " +
									"CODICE_PRE_POST_PAGATO = ?, NOME_CLIENTE = ?, COGNOME_CLIENTE = ?, RAGIONE_SOCIALE = ?, CAUSALE_ACCODAMENTO = ?, " +
									"RICHIESTAADHOC = ?, RICHIESTAADHOCAOM = ?, ICCD_SERIAL_NUMBER = ?, IMSI = ?, " +
									"NUMERO_DOCUMENTO = ?, TIPO_DOCUMENTO = ?, NUMERO_INVII = ?, ID_PRIORITA_MNP = ?, UPDATE_DATE = ?, CODICE_GRUPPO = ?, " +
									"DATA_TRANSIZIONE_STATO_GRP = ?, "+
									"FLAG_TC = ?, DATA_PRESA_IN_CARICO = ?, CODICE_OPERATORE_V_DONOR = ?, CODICE_OPERATORE_V_RECIPIENT = ?, " +
									"CODICI_RIFIUTO_VALIDAZIONE = ? ,FLAG_PREVALIDAZIONE = ?, FLAG_FURTO = ? , DATA_ACQUISIZIONE = ?, DATA_VALIDAZIONE_EFFETTIVA = ?, DATA_CUT_OVER_EFF = ?, FLAG_ESP = ?, BUSINESS_ID=? "+
									"WHERE ID_RICHIESTA = ? ";
	
	/**
	 * Matches the previous statement without DATA_TRANSIZIONE_STATO_GRP, so it has 40 placeholders
	 * and leaves the stored group transition date untouched.
	 */
	String sqlUpdateReqButNotStateGrpByRequestId = "UPDATE DBCGO_GESTIONE_RICHIESTA_REC SET TIMESTAMP = ?, STATO = ?, TIPO_CLIENTE = ?, DATA_CUT_OVER_CALC = ?, " +
			"DATA_VALIDAZIONE_MAX = ?, DATARICEZIONERICHIESTA = ?, DATA_CUT_OVER = ?, DATA_TRANSIZIONE_STATO = ?, " +
			"CODICE_OPERATORE_DONATING = ?, CODICE_OPERATORE_RECIPIENT = ?, MSISDN = ?, CODICE_FISCALE_PARTITA_IVA = ?, " +
			"CODICE_PRE_POST_PAGATO = ?, NOME_CLIENTE = ?, COGNOME_CLIENTE = ?, RAGIONE_SOCIALE = ?, CAUSALE_ACCODAMENTO = ?, " +
			"RICHIESTAADHOC = ?, RICHIESTAADHOCAOM = ?, ICCD_SERIAL_NUMBER = ?, IMSI = ?, " +
			"NUMERO_DOCUMENTO = ?, TIPO_DOCUMENTO = ?, NUMERO_INVII = ?, ID_PRIORITA_MNP = ?, UPDATE_DATE = ?, CODICE_GRUPPO = ?, " +
			"FLAG_TC = ?, DATA_PRESA_IN_CARICO = ?, CODICE_OPERATORE_V_DONOR = ?, CODICE_OPERATORE_V_RECIPIENT = ?, " +
			"CODICI_RIFIUTO_VALIDAZIONE = ?,FLAG_PREVALIDAZIONE = ? ,FLAG_FURTO = ? , DATA_ACQUISIZIONE = ?, DATA_VALIDAZIONE_EFFETTIVA = ?, DATA_CUT_OVER_EFF = ?, FLAG_ESP = ?, BUSINESS_ID=? "+
			"WHERE ID_RICHIESTA = ? ";
	
	
	String sqlCountReqByRequestId = " SELECT COUNT(ID_RICHIESTA) "+
									" FROM DBCGO_GESTIONE_RICHIESTA_REC "+
									" WHERE ID_RICHIESTA = ? ";
	
	String sqlLoadTimestampReqByRequestId = " SELECT TIMESTAMP "+
											" FROM DBCGO_GESTIONE_RICHIESTA_REC "+
											" WHERE ID_RICHIESTA = ? ";
	
	String sqlLoadStateReqByRequestId = " SELECT STATO "+
										" FROM DBCGO_GESTIONE_RICHIESTA_REC "+
										" WHERE ID_RICHIESTA = ? ";
	
	String sqlLoadByRequestId = " SELECT TIMESTAMP,STATO "+
								" FROM DBCGO_GESTIONE_RICHIESTA_REC "+
								" WHERE ID_RICHIESTA = ? ";
	
	/**
	 * Self-joins the state table to subtract the group of the second state from that of the first;
	 * a result of zero means both states share a group.
	 */
	String sqlIsStateGrpChanged = "select a.id_stato_grp - b.id_stato_grp ischanged from dbcgo_stato_rec a, dbcgo_stato_rec b "+
									"where a.id_stato=? and b.id_stato=? ";
	
	String sqlGetStateType = "SELECT stato_type FROM dbcgo_stato_rec where id_stato= ?";

	// Codice canale: per clienti CO dall'anagrafica dealer, per clienti BU dalla LOV del canale di vendita
	String sqlStoreCodiceCanale = "update dbcgo_gestione_richiesta_rec rec "+
									"set rec.cod_canale= (select decode(a.tipo_cliente,'CO',saf.CANALE_ACQUISIZIONE,'BU', q.name,null) "+
									"from dbcgo_gestione_richiesta_rec a,dbcgo_lov q,sap_anag_fv saf "+
									"where a.CODICE_DEALER=saf.cod_id(+) AND a.descanale_vendita_BU=q.descr(+) and a.id_richiesta=?) "+
									"where rec.id_richiesta=?";
	
	/**
	 * Each of these wrappers hands this table's SQL to the generic BaseReqDAO query.
	 */
	public int countByRequestID(String requestId) throws SQLException {
		return super.countByRequestID(sqlCountReqByRequestId,requestId);
	}
	
	public Timestamp getTimestampByRequestID(String requestId) throws SQLException {
		return super.getTimestampByRequestID(sqlLoadTimestampReqByRequestId,requestId);
	}
	
	public int getStateByRequestID(String id_richiesta) throws SQLException {
		return super.getStateByRequestID(sqlLoadStateReqByRequestId,id_richiesta);
	}
	
	/**
	 * Maps the DTO onto sqlInsertReq by position, so setter index n feeds the nth column in the
	 * insert list.
	 */
	public void insertRequest(RecipientReqDTO dto) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			c = getConnection();
			// LoggableStatement is used instead of a plain prepared statement so the debug log can
			// show the SQL with its bound values.
			pstmt = new LoggableStatement(c,sqlInsertReq);
			// A single instant feeds both INSERT_DATE and UPDATE_DATE, so a new row starts with
			// equal creation and update dates.
			Date now = new Date();
			pstmt.setTimestamp(1, dto.timestamp);
			pstmt.setString(2, dto.idRichiesta);
			pstmt.setInt(3, dto.stato);
			pstmt.setString(4, dto.tipoCliente);
			pstmt.setDate(5,utilToSql(dto.dataCutOverCalc));
			pstmt.setDate(6,utilToSql(dto.dataValidazioneMax));
			pstmt.setDate(7,utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(8,utilToSql(dto.dataCutOver));
			pstmt.setDate(9,utilToSql(dto.dataTransizioneStato));
			pstmt.setString(10, dto.codiceOperatoreDonating);
			pstmt.setString(11, dto.codiceOperatoreRecipient);
			pstmt.setString(12, dto.msisdn);
			pstmt.setString(13, dto.codiceFiscalePartitaIva);
			pstmt.setString(14, dto.codicePrePostPagato);
			pstmt.setString(15, dto.nomeCliente);
			pstmt.setString(16, dto.cognomeCliente);
			pstmt.setString(17, dto.ragioneSociale);
			pstmt.setString(18, dto.causaleAccodamento);
			pstmt.setInt(19, dto.richiestaAdHoc);
			pstmt.setInt(20, dto.richiestaAdHocAom);
			pstmt.setString(21, dto.iccdSerialNumber);
			pstmt.setString(22, dto.imsi);
			pstmt.setString(23, dto.nomeOt);
			pstmt.setString(24, dto.numeroDocumento);
			pstmt.setString(25, dto.tipoDocumento);
			pstmt.setInt(26, dto.numeroInvii);
			pstmt.setInt(27, dto.idPrioritaMnp);
			pstmt.setDate(28,new java.sql.Date(now.getTime()));
			pstmt.setDate(29,new java.sql.Date(now.getTime()));
			// DATA_TRANSIZIONE_STATO_GRP starts from the same DTO date as DATA_TRANSIZIONE_STATO
			// in parameter 9.
			pstmt.setDate(30,utilToSql(dto.dataTransizioneStato));
			pstmt.setString(31, dto.codiceGruppo);
			pstmt.setString(32, dto.codiceDealer);
			// The CAR1 and CAR2 columns take the DTO's valoreCliente and valoreSpesa.
			pstmt.setString(33, dto.valoreCliente);
			pstmt.setString(34, dto.valoreSpesa);
			pstmt.setString(35, dto.sistemaMittente);
			pstmt.setString(36, dto.codProfiloTariffario);
			pstmt.setString(37, dto.codAccordo);
			pstmt.setString(38, dto.codOfferta);
			pstmt.setString(39, dto.descanaleVendita);
			pstmt.setString(40, dto.tipoOperazione);
			pstmt.setString(41, dto.codiceOrdine);
			pstmt.setString(42, dto.flagTrasferimentoCredito);
			pstmt.setDate(43, utilToSql(dto.dataPresaInCarico));
			// These columns hold the effective operator only when it differs from the declared
			// one, and are null otherwise; see isOperatoreVirtuale.
			pstmt.setString(44, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
			pstmt.setString(45, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
			pstmt.setString(46, dto.codiceRifiutoValidazione);
			pstmt.setString(47, dto.flagPrevalidazione);
			pstmt.setString(48, dto.flagFurto);
			pstmt.setDate(49, utilToSql(dto.dataAcquisizione));
			pstmt.setDate(50, utilToSql(dto.data_validazione_eff));
			pstmt.setDate(51, utilToSql(dto.data_cut_over_eff));
			pstmt.setInt(52, dto.flagEsp);
			pstmt.setString(53, dto.businessId);
			pstmt.setString(54, dto.codiceIstat);
			pstmt.setString(55, dto.codicePdv);
			pstmt.setString(56, dto.canale);
			pstmt.setString(57, dto.sottoCanale);
			pstmt.setString(58, dto.tipoAccountCim);
			// The check skips building the expanded query string when debug logging is off.
			if (logger.isDebugEnabled()) {
				logger.debug("Executing query: " + ((LoggableStatement)pstmt).getQueryString());
			}
			pstmt.execute();
		} finally {
			// rs is never assigned here; closeAll receives it as null along with the statement and
			// connection.
			closeAll(rs,pstmt,c);
		}
	}
	
	/**
	 * Overwrites the row whose ID_RICHIESTA matches dto.idRichiesta; a missing row changes nothing
	 * and raises no error.
	 */
	public void updateRequest(RecipientReqDTO dto) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			c = getConnection();
			// A null group transition date selects the statement without that column, so a null
			// never overwrites the stored group date.
			if (dto.dataTransizioneStatoGrp==null) {
				pstmt = new LoggableStatement(c,sqlUpdateReqButNotStateGrpByRequestId);
			} else {
				pstmt = new LoggableStatement(c,sqlUpdateReqByRequestId);
			}
			Date now = new Date();
			pstmt.setTimestamp(1, dto.timestamp);
			pstmt.setInt(2, dto.stato);
			pstmt.setString(3, dto.tipoCliente);
			pstmt.setDate(4,utilToSql(dto.dataCutOverCalc));
			pstmt.setDate(5,utilToSql(dto.dataValidazioneMax));
			pstmt.setDate(6,utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(7,utilToSql(dto.dataCutOver));
			pstmt.setDate(8,utilToSql(dto.dataTransizioneStato));
			pstmt.setString(9, dto.codiceOperatoreDonating);
			pstmt.setString(10, dto.codiceOperatoreRecipient);
			pstmt.setString(11, dto.msisdn);
			pstmt.setString(12, dto.codiceFiscalePartitaIva);
			pstmt.setString(13, dto.codicePrePostPagato);
			pstmt.setString(14, dto.nomeCliente);
			pstmt.setString(15, dto.cognomeCliente);
			pstmt.setString(16, dto.ragioneSociale);
			pstmt.setString(17, dto.causaleAccodamento);
			pstmt.setInt(18, dto.richiestaAdHoc);
			pstmt.setInt(19, dto.richiestaAdHocAom);
			pstmt.setString(20, dto.iccdSerialNumber);
			pstmt.setString(21, dto.imsi);
			pstmt.setString(22, dto.numeroDocumento);
			pstmt.setString(23, dto.tipoDocumento);
			pstmt.setInt(24, dto.numeroInvii);
			pstmt.setInt(25, dto.idPrioritaMnp);
			// Only UPDATE_DATE is refreshed with the current date; INSERT_DATE is not part of
			// either update statement.
			pstmt.setDate(26,new java.sql.Date(now.getTime()));
			pstmt.setString(27, dto.codiceGruppo);
			// Indices from 28 on depend on the chosen SQL: without the group date every later
			// parameter sits one position lower, and the id is bound at 40 instead of 41.
			if (dto.dataTransizioneStatoGrp==null) {
				pstmt.setString(28, dto.flagTrasferimentoCredito);
				pstmt.setDate(29, utilToSql(dto.dataPresaInCarico));
				pstmt.setString(30, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
				pstmt.setString(31, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
				pstmt.setString(32, dto.codiceRifiutoValidazione);
				pstmt.setString(33, dto.flagPrevalidazione);
				pstmt.setString(34, dto.flagFurto);
				pstmt.setDate(35, utilToSql(dto.dataAcquisizione));
				pstmt.setDate(36, utilToSql(dto.data_validazione_eff));
				pstmt.setDate(37, utilToSql(dto.data_cut_over_eff));
				pstmt.setInt(38, dto.flagEsp);
				pstmt.setString(39, dto.businessId);
				pstmt.setString(40, dto.idRichiesta);
			} else {
				pstmt.setDate(28, utilToSql(dto.dataTransizioneStatoGrp));
				pstmt.setString(29, dto.flagTrasferimentoCredito);
				pstmt.setDate(30, utilToSql(dto.dataPresaInCarico));
				pstmt.setString(31, isOperatoreVirtuale(dto.codiceOperatoreDonating, dto.codiceOperatoreDonEffettivo));
				pstmt.setString(32, isOperatoreVirtuale(dto.codiceOperatoreRecipient, dto.codiceOperatoreRecEffettivo));
				pstmt.setString(33, dto.codiceRifiutoValidazione);
				pstmt.setString(34, dto.flagPrevalidazione);
				pstmt.setString(35, dto.flagFurto);
				pstmt.setDate(36, utilToSql(dto.dataAcquisizione));
				pstmt.setDate(37, utilToSql(dto.data_validazione_eff));
				pstmt.setDate(38, utilToSql(dto.data_cut_over_eff));
				pstmt.setInt(39, dto.flagEsp);
				pstmt.setString(40, dto.businessId);
				pstmt.setString(41, dto.idRichiesta);
			}
			pstmt.execute();
			if (logger.isDebugEnabled()) {
				logger.debug("Executing update: " + ((LoggableStatement)pstmt).getQueryString());
			}
		} finally {
			closeAll(rs,pstmt,c);
		}
	}
	
	/**
	 * Converts by copying the epoch milliseconds, and returns null for null input so setDate
	 * stores SQL NULL.
	 */
	@Override
	public java.sql.Date utilToSql(Date utilDate) {
		java.sql.Date sqlDate = null;
		if (utilDate!=null) {
			sqlDate = new java.sql.Date(utilDate.getTime());
		}
		return sqlDate;
	}
	
	
	/**
	 * Returns true when the two state ids belong to different groups, e.g. groups 3 and 5 give -2
	 * and true, while 3 and 3 give 0 and false.
	 */
	public boolean isStateGrpChanged(int stateOld, int stateNew) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null; 
		boolean isChanged = true;
		int res = 0;
		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlIsStateGrpChanged);
			pstmt.setInt(1, stateOld);
			pstmt.setInt(2, stateNew);
			rs = pstmt.executeQuery();
			// No row comes back when either id is missing from dbcgo_stato_rec, and the method
			// then fails with an unchecked exception.
			if (rs.next()) {
				res = rs.getInt(1);
			} else {
				throw new RuntimeException("Unable to check state group.");
			}
			// getInt returns 0 for SQL NULL, so a state with no group id counts as unchanged.
			if (res==0) {
				isChanged = false;
			}
		} 
		finally {
			closeAll(rs,pstmt,c);
		}
		return isChanged;
	}
	
	/**
	 * Fills only timestamp and stato on the returned DTO; every other field keeps its constructor
	 * default.
	 */
	public RecipientReqDTO getByRequestId(String requestId) throws SQLException {
		RecipientReqDTO rr = new RecipientReqDTO();
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlLoadByRequestId);
			pstmt.setString(1, requestId);
			rs = pstmt.executeQuery();
			// Only the first matching row is read, and a missing id raises an unchecked exception
			// instead of returning null.
			if (rs.next()) {
				rr.timestamp = rs.getTimestamp(1);
				rr.stato = rs.getInt(2);
			} else {
				throw new RuntimeException("Unable to retrieve recipient request with id " + requestId);
			}
		} finally {
			closeAll(rs,pstmt,c);
		}
		return rr;
	}

	public int getStateType(int stato) throws SQLException {
		return super.getStateType(sqlGetStateType, stato);
	}
	
	/**
	 * The statement reads CODICE_DEALER, DESCANALE_VENDITA_BU and TIPO_CLIENTE from the same row,
	 * so it needs a row written by insertRequest; an unknown id updates nothing.
	 */
	public void storeCodiceCanale(String idRichiesta) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			c = getConnection();
			pstmt = new LoggableStatement(c,sqlStoreCodiceCanale);
			// The same id fills both the subquery filter and the outer WHERE, so the row derives
			// its channel code from its own data.
			pstmt.setString(1, idRichiesta);
			pstmt.setString(2, idRichiesta);
			if (logger.isDebugEnabled()) {
				logger.debug("Executing query: " + ((LoggableStatement)pstmt).getQueryString());
			}
			pstmt.execute();
		} finally {
			closeAll(rs,pstmt,c);
		}
	}	
	
	/**
	 * Returns null when the declared and effective operator codes match ignoring case, e.g. "OPA"
	 * and "opa", and the effective code otherwise, e.g. "OPB" for "OPA" and "OPB".
	 */
	private String isOperatoreVirtuale(String codOperatore, String codOperatoreEffettivo) {
		// A null declared code throws NullPointerException here. A null effective code never
		// matches, so the result is null either way.
		if (codOperatore.equalsIgnoreCase(codOperatoreEffettivo)) {
			return null;
		} else {
			return codOperatoreEffettivo;
		}
	}

}
