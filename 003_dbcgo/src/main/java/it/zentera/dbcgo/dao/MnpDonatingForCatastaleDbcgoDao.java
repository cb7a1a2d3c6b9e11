/*
 * Writes a cadastral code into the CODICE_ISTAT column of two request tables, on the rows that
 * match a request id and MSISDN. It returns how many rows were updated in each table. updateRecord
 * opens one connection and runs the same parameterised update against both tables in turn on that
 * connection. commonUpdate prepares, binds, runs and closes each statement itself.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.mnp.AllineamentoDaCCCResultDbcgoModel;
import it.zentera.dbcgo.sync.dto.MnpDonatingForCatastaleDbcgoDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class MnpDonatingForCatastaleDbcgoDao extends BaseReqDAO {
	
	static Logger logger = Logger.getLogger(MnpDonatingForCatastaleDbcgoDao.class);
	
	/**
	 * Shared SET/WHERE tail. Its three placeholders are bound in this order: code, request id,
	 * MSISDN.
	 */
	private static final String SQL_BASE = "SET CODICE_ISTAT = ? WHERE ID_RICHIESTA = ? AND MSISDN = ?";

	private static final String SQL_UPDATE_DBCGO_GESTIONE_RICHIESTA = "UPDATE DBCGO_GESTIONE_RICHIESTA " + SQL_BASE;
	private static final String SQL_UPDATE_DBCGO_GEST_RICH_REC_VIRT = "UPDATE DBCGO_GEST_RICH_REC_VIRT " + SQL_BASE;

	public MnpDonatingForCatastaleDbcgoDao(DataSource ds) {
		super(ds);
	}
	
	public List<AllineamentoDaCCCResultDbcgoModel> updateRecord(MnpDonatingForCatastaleDbcgoDTO dto) throws Exception {
		logger.debug("Start updateRecord");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		List<AllineamentoDaCCCResultDbcgoModel> result = new ArrayList<>(); 
		
		try {
			conn = getConnection();
			logger.debug("Connection ottenuta");
			
			result.add(new AllineamentoDaCCCResultDbcgoModel("DBCGO_GESTIONE_RICHIESTA", commonUpdate(conn, pstmt, SQL_UPDATE_DBCGO_GESTIONE_RICHIESTA, dto, false)));
			result.add(new AllineamentoDaCCCResultDbcgoModel("DBCGO_GEST_RICH_REC_VIRT", commonUpdate(conn, pstmt, SQL_UPDATE_DBCGO_GEST_RICH_REC_VIRT, dto, false)));
			
		} catch (Exception ex) {
			logger.debug("Exception ex in updateRecord" + ex.getMessage());
			throw ex;
		} finally {
			// pstmt is still null here because commonUpdate assigns only its own copy of the
			// reference, so only the connection is passed to closeAll.
			closeAll(null, pstmt, conn);
		}
		return result;
	}
	
    private int commonUpdate(Connection conn, PreparedStatement pstmt, String sqlStatement, MnpDonatingForCatastaleDbcgoDTO model, boolean pdv) throws Exception {
    		int index = 0;
    		pstmt = conn.prepareStatement(sqlStatement);
    		// the statement is local to this call, so it is closed here
    		try {
    			index++;pstmt.setString(index, model.getCodiceCatastale());
    			index++;pstmt.setString(index, model.getIdRichiesta());
    			index++;pstmt.setString(index, model.getMsisdn());

    			// The affected row count may be zero when no row matches. If the first table's
    			// update throws, the second is never run.
    			return pstmt.executeUpdate();
    		} finally {
    			pstmt.close();
    		}
    }
	
}
