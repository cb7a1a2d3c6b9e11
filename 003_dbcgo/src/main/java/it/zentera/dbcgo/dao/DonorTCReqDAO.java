/*
 * Writes and reloads credit notification requests in DBCGO_GESTIONE_RICHIESTA_TC, keyed by
 * ID_RICHIESTA and mapped from DonorTCReqDTO. insertRequest and updateRequest bind the same eight
 * data values, and the update binds the key last to match its WHERE clause. getNumeroRichiesteById
 * hands its count query to the base class's countByRequestID, which lets a caller check whether a
 * key exists before choosing insert or update. getRichiestaById always returns a new DTO, filled
 * only when a row matches. Each method opens and closes its own connection, so no transaction
 * spans two calls.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.DonorTCReqDTO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DonorTCReqDAO extends BaseReqDAO {

    static Logger logger = Logger.getLogger(RecipientTCReqDAO.class);
    
    public DonorTCReqDAO(DataSource ds){
        super(ds);
    }
    
    /**
     * The nine placeholders follow the column order, and insertRequest binds parameters 1 to 9 in
     * exactly this order.
     */
    String sqlInsertTCReq = "INSERT INTO DBCGO_GESTIONE_RICHIESTA_TC(ID_RICHIESTA, DATA_NOTIFICA_CREDITO, ORA_NOTIFICA_CREDITO, STATO, IMPORTO, NOME_FILE_AOM, DATA_TRANSIZIONE_STATO, DATA_ORA_MODIFICA, FLAG_VERIFICA_CREDITO_ANOMALO ) "
                            + "VALUES (?,?,?,?,?,?,?,?,?)";

    String sqlUpdateTCReqByIdRichiesta = "UPDATE DBCGO_GESTIONE_RICHIESTA_TC SET DATA_NOTIFICA_CREDITO = ?, ORA_NOTIFICA_CREDITO = ?, STATO = ?, "
                                            + "IMPORTO = ?, NOME_FILE_AOM = ?, DATA_TRANSIZIONE_STATO = ?, DATA_ORA_MODIFICA = ?, FLAG_VERIFICA_CREDITO_ANOMALO=? "
                                            + "WHERE ID_RICHIESTA = ? ";

    String sqlCountTCReqByIdRichiesta = "SELECT COUNT(ID_RICHIESTA) FROM DBCGO_GESTIONE_RICHIESTA_TC WHERE ID_RICHIESTA = ? ";
    
    String sqlLoadTCRequestByIdRichiesta = "SELECT ID_RICHIESTA, DATA_NOTIFICA_CREDITO, ORA_NOTIFICA_CREDITO, STATO, IMPORTO,  "
                                            + "NOME_FILE_AOM, DATA_TRANSIZIONE_STATO, DATA_ORA_MODIFICA , FLAG_VERIFICA_CREDITO_ANOMALO " 
                                            + "FROM DBCGO_GESTIONE_RICHIESTA_TC WHERE ID_RICHIESTA = ? ";

    public void insertRequest(DonorTCReqDTO aDonorTCReqDTO) throws SQLException {
        Connection c = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {            
            c = getConnection();           
            pstmt = new LoggableStatement(c, sqlInsertTCReq);
            
            pstmt.setString(1, aDonorTCReqDTO.getIdRichiesta());            
            // utilToSql turns a null date into null, so DATA_NOTIFICA_CREDITO may be written as
            // null.
            pstmt.setDate(2, utilToSql(aDonorTCReqDTO.getDataNotificaCredito()));
            pstmt.setString(3, aDonorTCReqDTO.getOraNotificaCredito());            
            pstmt.setInt(4, aDonorTCReqDTO.getStato());            
            pstmt.setFloat(5, aDonorTCReqDTO.getImporto());            
            pstmt.setString(6, aDonorTCReqDTO.getNomeFileAOM());
            // This date is converted directly, so a null transition date throws
            // NullPointerException before the statement runs.
            pstmt.setDate(7, new Date(aDonorTCReqDTO.getDataTransizioneStato().getTime()));
            pstmt.setTimestamp(8, aDonorTCReqDTO.getDataOraModifica());
            // A null flag is stored as 0.
            if(aDonorTCReqDTO.getFlagVerificaCreditoAnomalo()!=null )  pstmt.setLong(9, aDonorTCReqDTO.getFlagVerificaCreditoAnomalo().longValue());
            else pstmt.setLong(9,0);
            if (logger.isDebugEnabled()) {
                logger.debug("Executing query: " + ((LoggableStatement) pstmt).getQueryString());
            }
            pstmt.execute();
            
        } finally {
            closeAll(rs, pstmt, c);
        }
    }
    
    /**
     * Rewrites every data column of the row whose ID_RICHIESTA matches; if no row matches, nothing
     * is changed and no exception is raised.
     */
    public void updateRequest(DonorTCReqDTO aDonorTCReqDTO) throws SQLException {
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            connection = getConnection();
            pstmt = new LoggableStatement(connection, sqlUpdateTCReqByIdRichiesta);
            
            pstmt.setDate(1, utilToSql(aDonorTCReqDTO.getDataNotificaCredito()));
            pstmt.setString(2, aDonorTCReqDTO.getOraNotificaCredito());
            pstmt.setInt(3, aDonorTCReqDTO.getStato());
            pstmt.setFloat(4, aDonorTCReqDTO.getImporto());            
            pstmt.setString(5, aDonorTCReqDTO.getNomeFileAOM());
            pstmt.setDate(6, new Date(aDonorTCReqDTO.getDataTransizioneStato().getTime()));
            pstmt.setTimestamp(7, aDonorTCReqDTO.getDataOraModifica());
            if(aDonorTCReqDTO.getFlagVerificaCreditoAnomalo()!=null )  pstmt.setLong(8, aDonorTCReqDTO.getFlagVerificaCreditoAnomalo().longValue());
            else pstmt.setLong(8,0);
            // The key is parameter 9 because the WHERE clause comes after the eight SET
            // placeholders.
            pstmt.setString(9, aDonorTCReqDTO.getIdRichiesta());
            
            pstmt.execute();            
            // The log line comes after execute, so a failing update throws before its query text
            // is logged.
            if (logger.isDebugEnabled()) {
                logger.debug("Executing update: " + ((LoggableStatement) pstmt).getQueryString());
            }
        } finally {
            closeAll(rs, pstmt, connection);
        }
    }
    
    /**
     * Returns the row count for the key, normally 0 or 1 when ID_RICHIESTA is unique.
     */
    public int getNumeroRichiesteById(String idRichiesta) throws SQLException{
        return super.countByRequestID(sqlCountTCReqByIdRichiesta, idRichiesta);
    }
    
    /**
     * With no match, the returned DTO has no values set rather than being null, so callers cannot
     * use null to test for a missing row.
     */
    public DonorTCReqDTO getRichiestaById(String idRichiesta) throws SQLException {
        DonorTCReqDTO aDonorTCReqDTO = new DonorTCReqDTO();

        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            connection = getConnection();
            pstmt = connection.prepareStatement(sqlLoadTCRequestByIdRichiesta);
            pstmt.setString(1, idRichiesta);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                aDonorTCReqDTO.setIdRichiesta(rs.getString(1));
                aDonorTCReqDTO.setDataNotificaCredito(rs.getDate(2));
                aDonorTCReqDTO.setOraNotificaCredito(rs.getString(3));
                // getInt and getFloat return 0 for SQL NULL, so a null STATO or IMPORTO comes back
                // as 0 rather than null.
                aDonorTCReqDTO.setStato(new Integer(rs.getInt(4)));
                aDonorTCReqDTO.setImporto(new Float(rs.getFloat(5)));                
                aDonorTCReqDTO.setNomeFileAOM(rs.getString(6));
                // DATA_TRANSIZIONE_STATO is written as a DATE but read back as a Timestamp.
                aDonorTCReqDTO.setDataTransizioneStato(rs.getTimestamp(7));
                aDonorTCReqDTO.setDataOraModifica(rs.getTimestamp(8));
                // The flag is read with getInt and widened to Long, so a null column comes back as
                // 0, just as a null flag is written.
                aDonorTCReqDTO.setFlagVerificaCreditoAnomalo(new Long(rs.getInt(9)));
            }
        } finally {
            closeAll(rs, pstmt, connection);
        }

        return aDonorTCReqDTO;
    }


	/**
	 * Null in gives null out; otherwise the millisecond value is copied, e.g. a java.util.Date of
	 * 86400000 ms becomes a java.sql.Date of 86400000 ms.
	 */
	@Override
	public Date utilToSql(java.util.Date utilDate) {
		Date sqlDate = null;
		if (utilDate != null) {
        	sqlDate = new Date(utilDate.getTime());
        } 
		return sqlDate;
	}    
}
