/*
 * Reads and writes one row per request in DBCGO_GESTIONE_RICHIESTA_R_TC, keyed by ID_RICHIESTA,
 * and maps it to and from a RecipientTCReqDTO. Each method opens its own connection through the
 * inherited getConnection. Each releases its result set, statement and connection through closeAll
 * in a finally block, so nothing is kept between calls. Callers can test for an existing row with
 * getNumeroRichiesteById before choosing insertRequest or updateRequest. Both write methods bind
 * the same eight data columns and differ only in where ID_RICHIESTA is placed.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.RecipientTCReqDTO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class RecipientTCReqDAO extends BaseReqDAO {
	static Logger logger = Logger.getLogger( RecipientTCReqDAO.class.getName() );	
	
	public RecipientTCReqDAO( DataSource ds ) {
		super( ds );
	}
	
	/**
	 * Nine placeholders that insertRequest binds in column order, with ID_RICHIESTA at 1 and
	 * FLAG_VERIFICA_CREDITO_ANOMALO at 9.
	 */
	String sqlInsertTCReq = "INSERT INTO " + 
		"DBCGO_GESTIONE_RICHIESTA_R_TC(" +
		"ID_RICHIESTA, " + 
		"DATA_NOTIFICA_CREDITO, " + 
		"ORA_NOTIFICA_CREDITO, " + 
		"STATO, " + 
		"IMPORTO, " + 
		"NOME_FILE_AOM, " + 
		"DATA_TRANSIZIONE_STATO," + 
		"DATA_ORA_MODIFICA," +
          "FLAG_VERIFICA_CREDITO_ANOMALO " +
		") VALUES (?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Has the same data columns as the insert, but ID_RICHIESTA moves to the WHERE clause, so it
	 * is bound last at index 9 and every data column shifts down by one.
	 */
	String sqlUpdateTCReqByIdRichiesta = "UPDATE " +
		"DBCGO_GESTIONE_RICHIESTA_R_TC " +
		"SET DATA_NOTIFICA_CREDITO = ?, " +
		"ORA_NOTIFICA_CREDITO = ?, " +
		"STATO = ?, " + 
		"IMPORTO = ?, " + 
		"NOME_FILE_AOM = ?, " + 
		"DATA_TRANSIZIONE_STATO = ?, " + 
		"DATA_ORA_MODIFICA = ?, "+
          "FLAG_VERIFICA_CREDITO_ANOMALO = ? "+
		"WHERE ID_RICHIESTA = ? ";
	
	/**
	 * Passed to countByRequestID in the base class; a result of 0 means no row exists for that
	 * ID_RICHIESTA.
	 */
	String sqlCountTCReqByIdRichiesta = 
		"SELECT COUNT(ID_RICHIESTA) FROM" + 
		" DBCGO_GESTIONE_RICHIESTA_R_TC" +
		" WHERE ID_RICHIESTA = ? ";
	
	String sqlLoadTCRequestByIdRichiesta = 
		"SELECT ID_RICHIESTA, " +
		"DATA_NOTIFICA_CREDITO, " +
		"ORA_NOTIFICA_CREDITO, " +
		"STATO, " +
		"IMPORTO, " +
		"NOME_FILE_AOM, " +
		"DATA_TRANSIZIONE_STATO, " +
		"DATA_ORA_MODIFICA,"+
          "FLAG_VERIFICA_CREDITO_ANOMALO "+
		"FROM DBCGO_GESTIONE_RICHIESTA_R_TC " +
		"WHERE ID_RICHIESTA = ? ";
	
	
	public void insertRequest( RecipientTCReqDTO aRecipientTCReqDTO) 
	throws SQLException {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			connection = getConnection();
			// Created as a LoggableStatement because the debug branch below casts pstmt to that
			// type to call getQueryString.
			pstmt = new LoggableStatement( connection, sqlInsertTCReq );
			
			pstmt.setString( 1, aRecipientTCReqDTO.getIdRichiesta());
			pstmt.setDate( 2, 
				this.utilToSql( aRecipientTCReqDTO.getDataNotificaCredito()) );
			pstmt.setString( 3, aRecipientTCReqDTO.getOraNotificaCredito() );
			// getStato, getImporto and getDataTransizioneStato are unboxed or dereferenced
			// directly, so each must be non-null or a NullPointerException is thrown before
			// execution; closeAll still runs.
			pstmt.setInt( 4, aRecipientTCReqDTO.getStato().intValue() );
			pstmt.setFloat( 5, aRecipientTCReqDTO.getImporto().floatValue());
			pstmt.setString( 6, aRecipientTCReqDTO.getNomeFileAOM());
			pstmt.setDate( 7, new java.sql.Date( aRecipientTCReqDTO.getDataTransizioneStato().getTime()) );
			pstmt.setTimestamp(8,aRecipientTCReqDTO.getDataOraModifica());
               // A missing anomalous-credit flag is stored as 0, not SQL NULL; updateRequest
               // applies the same default.
               if (aRecipientTCReqDTO.getFlagVerificaCreditoAnomalo() != null) {
                    pstmt.setLong(9,aRecipientTCReqDTO.getFlagVerificaCreditoAnomalo());
               } else {
                    pstmt.setLong(9,0);
               }

			if ( logger.isDebugEnabled()) {
				logger.debug( "Executing query: " + ((LoggableStatement)pstmt).getQueryString());
			}
			pstmt.execute();
		} finally {
			closeAll( rs, pstmt, connection);
		}
	}
	
	
	public void updateRequest( RecipientTCReqDTO aRecipientTCReqDTO) 
	throws SQLException {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			connection = getConnection();
			pstmt = new LoggableStatement( connection, sqlUpdateTCReqByIdRichiesta );
			
			// Binding follows sqlUpdateTCReqByIdRichiesta, with the key bound last at index 9.
			pstmt.setDate( 1, utilToSql( aRecipientTCReqDTO.getDataNotificaCredito()) );
			pstmt.setString( 2, aRecipientTCReqDTO.getOraNotificaCredito());
			pstmt.setInt( 3, aRecipientTCReqDTO.getStato().intValue());
			pstmt.setFloat( 4, aRecipientTCReqDTO.getImporto().floatValue() );
			pstmt.setString( 5, aRecipientTCReqDTO.getNomeFileAOM());
			pstmt.setDate( 6, new java.sql.Date(aRecipientTCReqDTO.getDataTransizioneStato().getTime()));
			pstmt.setTimestamp(7,aRecipientTCReqDTO.getDataOraModifica());
               if (aRecipientTCReqDTO.getFlagVerificaCreditoAnomalo() != null) {
                    pstmt.setLong(8,aRecipientTCReqDTO.getFlagVerificaCreditoAnomalo());
               } else {
                    pstmt.setLong(8,0);
               }
			pstmt.setString( 9, aRecipientTCReqDTO.getIdRichiesta());
			
			pstmt.execute();
			
			if ( logger.isDebugEnabled()) {
				logger.debug( "Executing update: " + ((LoggableStatement)pstmt).getQueryString());
			}
		} finally {
			closeAll( rs, pstmt, connection);
		}
	}
	
	public int getNumeroRichiesteById( String idRichiesta) 
	throws SQLException {
		return super.countByRequestID( sqlCountTCReqByIdRichiesta, idRichiesta);   	
	}
	
	public RecipientTCReqDTO getRichiestaById( String idRichiesta) 
	throws SQLException {

		// The DTO is created up front, so when no row matches, an empty DTO with every field unset
		// is returned instead of null.
		RecipientTCReqDTO aRecipientTCReqDTO = new RecipientTCReqDTO();
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			connection = getConnection();
			pstmt = connection.prepareStatement( sqlLoadTCRequestByIdRichiesta );
			pstmt.setString( 1, idRichiesta);
			rs = pstmt.executeQuery();

			// Only the first row is read; any further rows with the same ID_RICHIESTA are ignored.
			if ( rs.next()) {
				aRecipientTCReqDTO.setIdRichiesta(rs.getString(1));
				aRecipientTCReqDTO.setDataNotificaCredito(rs.getDate(2));
				aRecipientTCReqDTO.setOraNotificaCredito(rs.getString(3));
				// getInt, getFloat and getLong return 0 for SQL NULL, so a NULL STATO, IMPORTO or
				// flag comes back as zero, not null.
				aRecipientTCReqDTO.setStato(new Integer( rs.getInt(4)));
				aRecipientTCReqDTO.setImporto(new Float( rs.getFloat(5)));
				aRecipientTCReqDTO.setNomeFileAOM(rs.getString(6));
				aRecipientTCReqDTO.setDataTransizioneStato(rs.getTimestamp(7));
				aRecipientTCReqDTO.setDataOraModifica(rs.getTimestamp(8));
                    aRecipientTCReqDTO.setFlagVerificaCreditoAnomalo(new Long(rs.getLong(9)));
			}
		} finally {
			closeAll( rs, pstmt, connection);
		}
		return aRecipientTCReqDTO;	
	}

	/* Null-safe conversion from java.util.Date to java.sql.Date */
  @Override
  public java.sql.Date utilToSql(java.util.Date utilDate) {
    java.sql.Date sqlDate =null;
    if (utilDate!=null) {
    	sqlDate = new java.sql.Date(utilDate.getTime());
    }
    return sqlDate;
  } 

  
	
}
