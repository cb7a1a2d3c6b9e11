/*
 * Single-value lookups: each method binds one parameter, a request id or a state number, into the
 * caller's SQL, reads only the first column of the first row and closes everything via closeAll.
 * When no row matches, counts give 0, timestamps null and states -1, while getStateType throws
 * instead.
 */
package it.zentera.dbcgo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.sql.DataSource;

public class BaseReqDAO extends BaseDAO{
	

	protected BaseReqDAO( DataSource ds )
	{
		super( ds );
	}
	
	public int countByRequestID(String sql,String id_richiesta) throws SQLException{
		
		int count = 0;
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			c=getConnection();
			pstmt=c.prepareStatement(sql);
			pstmt.setString(1, id_richiesta);
		    rs=pstmt.executeQuery();
		    
		    // With no row the count stays 0, so a missing request and a zero count look the same.
		    if(rs.next())
		    	count = rs.getInt(1);
		   
		}finally{
			closeAll( rs, pstmt, c );
		}
		
		return count;
	}
	
	public Timestamp getTimestampByRequestID(String sql,String id_richiesta) throws SQLException{
		
		Timestamp ts = null;
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			c=getConnection();
			pstmt=c.prepareStatement(sql);
			pstmt.setString(1, id_richiesta);
		    rs=pstmt.executeQuery();
		    
		    if(rs.next())
		    	ts = rs.getTimestamp(1);
		   
		}finally{
			closeAll( rs, pstmt, c );
		}
		
		return ts;
	}
	
	public int getStateByRequestID(String sql,String id_richiesta) throws SQLException{
		
		// -1 is returned when no row matches; a stored state of -1 would be indistinguishable from
		// that case.
		int state = -1;
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			c=getConnection();
			pstmt=c.prepareStatement(sql);
			pstmt.setString(1, id_richiesta);
		    rs=pstmt.executeQuery();
		    
		    if(rs.next())
		    	state = rs.getInt(1);
		   
		}finally{
			closeAll( rs, pstmt, c );
		}
		
		return state;
	}
	
	public int getStateType(String sql, int stato) throws SQLException
	{
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int stateType = -1;

		try
		{
			c = getConnection();
			pstmt = c.prepareStatement(sql);
			pstmt.setInt(1, stato);
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				stateType = rs.getInt(1);
			}
			else
			{
				// Unlike the other lookups, a missing row here is an error rather than a -1
				// return; the exception is unchecked, so it propagates through callers that
				// declare only SQLException.
				throw new RuntimeException("Unable to check state type.");
			}
		}
		finally
		{
			closeAll(rs, pstmt, c);
		}

		return stateType;
	}
}
