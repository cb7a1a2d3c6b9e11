/*
 * Inserts, updates and reads MNP_PRIORITY_REQUEST rows keyed by a progressive id, which
 * insertRequest takes from an Oracle sequence just before the insert. Each method opens its own
 * connection through the base class and closes its statements and connection in a finally block,
 * so SQL errors reach the caller after cleanup. insertRequest writes the new id back into the
 * object it was given. The caller can then pass that id to updateRequestStateByProgressiveId or
 * getRequestByProgressiveId.
 */
package it.zentera.dbcgo.priority.local.dao;

import it.zentera.dbcgo.dao.BaseDAO;
import it.zentera.dbcgo.priority.local.dto.MnpPriorityRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Data access object for MnpPriorityRequest.
 */
public class MnpPriorityRequestDAO extends BaseDAO
{
	static Logger logger = Logger.getLogger(MnpPriorityRequestDAO.class);

    protected DataSource ds = null;

    String sqlInsertRequest = 
        "INSERT INTO MNP_PRIORITY_REQUEST ( PROGRESSIVE_ID, MNP_REQUEST_ID, MNP_SERVICE_ID, MNP_PRIORITY_ID, MNP_STATE, CREATE_DATE, UPDATE_DATE, REQUEST_STATE ) " +
        "VALUES (?,?,?,?,?,?,?,?) ";
        
    String sqlUpdateRequestStateByProgressiveId = 
        "UPDATE MNP_PRIORITY_REQUEST SET REQUEST_STATE=?, UPDATE_DATE=? WHERE PROGRESSIVE_ID=? ";

    String sqlSelectRequestByProgressiveId = 
        "SELECT PROGRESSIVE_ID, MNP_REQUEST_ID, MNP_SERVICE_ID, MNP_PRIORITY_ID, MNP_STATE, CREATE_DATE, UPDATE_DATE, REQUEST_STATE FROM MNP_PRIORITY_REQUEST WHERE PROGRESSIVE_ID=? ";
        
    String sqlSelectSequenceNextVal = 
        "SELECT SEQ_MNP_PRIORITY_REQUEST.NEXTVAL FROM DUAL ";

    public MnpPriorityRequestDAO(DataSource ds)
    {
    	super(ds);
    }

    /**
     * Returns the count from executeUpdate. The starting -1 is never returned, because any failure
     * throws before the return.
     */
    public int insertRequest(MnpPriorityRequest mpr) throws SQLException
    {
    	Connection c = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	int rows = -1;
    	
    	try
    	{
    		c = this.getConnection();

    		pstmt = c.prepareStatement(sqlSelectSequenceNextVal);
    		rs = pstmt.executeQuery();
    		// If the sequence returns no row, progressiveId keeps the value the caller had set,
    		// and that value is inserted.
    		if (rs.next())
    		{
    			mpr.progressiveId = rs.getString("NEXTVAL");
    		}
    		// Closes the sequence query's result set and statement but keeps the connection,
    		// passed as null, so the insert runs on the same connection.
    		closeAll(rs, pstmt, null);

    		pstmt = c.prepareStatement(sqlInsertRequest);
    		pstmt.setString(1, mpr.progressiveId);
    		pstmt.setString(2, mpr.mnpRequestId);
    		pstmt.setInt(3, mpr.mnpServiceId);
    		pstmt.setInt(4, mpr.mnpPriorityId);
    		pstmt.setInt(5, mpr.mnpState);

    		Date now = new Date();
    		// One timestamp fills both CREATE_DATE and UPDATE_DATE, so a new row starts with the
    		// two equal.
    		Timestamp ts = new Timestamp(now.getTime());
    		pstmt.setTimestamp(6, ts);
    		pstmt.setTimestamp(7, ts);
    		// Every inserted request starts with REQUEST_STATE 1, whatever requestState holds in
    		// the passed object.
    		pstmt.setInt(8, 1);
    		rows = pstmt.executeUpdate();
    	}
    	finally
    	{
    	   closeAll(rs, pstmt, c);
    	}
    	
        return rows;
    }

    /**
     * Returns how many rows changed, which is 0 when no row has the given progressive id.
     */
    public int updateRequestStateByProgressiveId(String progressiveId, int requestState) throws SQLException
    {
    	Connection c = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	int rows=-1;
    	
    	try
    	{
    		Date now = new Date();
    		Timestamp ts = new Timestamp(now.getTime());
    		
    		c = this.getConnection();

    		pstmt = c.prepareStatement(sqlUpdateRequestStateByProgressiveId);
    		
    		pstmt.setInt(1, requestState);
    		pstmt.setTimestamp(2, ts);
    		pstmt.setString(3, progressiveId);
    		rows = pstmt.executeUpdate();
    	}
    	finally
    	{
    	   closeAll(rs, pstmt, c);
    	}
    	
    	return rows;
    }

    /**
     * Returns null when no row matches. Only the first row read is mapped.
     */
    public MnpPriorityRequest getRequestByProgressiveId(String progressiveId) throws SQLException
    {
    	Timestamp ts = null;
    	Connection c = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	MnpPriorityRequest mpr = null;
    	
    	try
    	{
    		c = this.getConnection();

    		pstmt = c.prepareStatement(sqlSelectRequestByProgressiveId);
    		
    		pstmt.setString(1, progressiveId);
    		rs = pstmt.executeQuery();
    		if (rs.next())
    		{
    			mpr = new MnpPriorityRequest();
    			
    			mpr.progressiveId = rs.getString("PROGRESSIVE_ID");
    			mpr.mnpRequestId = rs.getString("MNP_REQUEST_ID");
    			mpr.mnpServiceId = rs.getInt("MNP_SERVICE_ID");
    			mpr.mnpPriorityId = rs.getInt("MNP_PRIORITY_ID");
    			mpr.mnpState = rs.getInt("MNP_STATE");
    			// The Timestamp values are stored in Date fields and keep their time part.
    			mpr.createDate = rs.getTimestamp("CREATE_DATE");
    			mpr.updateDate = rs.getTimestamp("UPDATE_DATE");
    			mpr.requestState = rs.getInt("REQUEST_STATE");
    		}
    	}
    	finally
    	{
    	   closeAll(rs, pstmt, c);
    	}
    	
    	return mpr;
    }
}
