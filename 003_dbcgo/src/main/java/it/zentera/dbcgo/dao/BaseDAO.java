/*
 * Common JDBC helpers for DAOs. Each method that queries opens a connection from the DataSource,
 * runs one statement and releases the result set, statement and connection through closeAll in a
 * finally block. The DataSource is either passed in or taken from the ServiceLocator singleton,
 * and it is the only state shared with subclasses.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.service.ServiceLocator;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class BaseDAO {
	
	private static final String ALL_MVIEW_REFRESH_TIMES_QUERY = "SELECT * FROM ALL_MVIEW_REFRESH_TIMES WHERE NAME = ?";

	protected DataSource ds = null;
	
	static Logger logger = Logger.getLogger( BaseDAO.class );
	
	public BaseDAO( DataSource ds )
	{
		this.ds = ds;
	}
	
	public BaseDAO() throws Exception
	{
		ds = ServiceLocator.getInstance().getDataSource();
	}
	
	protected Connection getConnection() throws SQLException
	{
		Connection conn = ds.getConnection();
		return conn;
	}

	
	/**
	 * Closes in reverse order of creation and tries each resource separately, swallowing any
	 * Throwable, so a failing close never skips the next one or masks an exception already thrown;
	 * null arguments are skipped.
	 */
	protected void closeAll( ResultSet rs, Statement stmt, Connection c )
	{
		try
		{
			if ( rs != null ) rs.close();
		} catch ( Throwable ex)
		{
		}
		try
		{
			if ( stmt != null ) stmt.close();
		} catch ( Throwable ex)
		{
		}
		try
		{
			if ( c != null ) c.close();
		} catch ( Throwable ex)
		{
		}
	}

	protected Date utilToSql(java.util.Date utilDate) {
		Date sqlDate = null;
		if ( utilDate != null )
		{
			sqlDate = new Date( utilDate.getTime() );
		}
		return sqlDate;
	}

	//update o delete
	public int update( String sql, Statement statement ) throws SQLException{

		logger.info ( sql );
		
		int result = 0;
		
		result = statement.executeUpdate( sql );
		
		return result;
		
	}	
	
	public int  callStoredProcedureWithReturnParam(String procedureName) throws SQLException{

		logger.info ( procedureName );
		
		Connection conn = null;
		CallableStatement statement = null;
		int returnValue = 0;

		try
		{	
			conn = getConnection();
			// The name is wrapped in JDBC call escape syntax and parameter 1 is registered as the
			// INTEGER output, so the name must carry its own placeholder: PKG.PROC(?) becomes
			// {call PKG.PROC(?)}.
			statement= conn.prepareCall("{call "+procedureName+"}"); 
			statement.registerOutParameter(1, java.sql.Types.INTEGER);
			statement.execute();
			returnValue = statement.getInt(1);
			
		}finally{
			closeAll( null, statement, conn );
		}
		
		return returnValue;
		
	}	
	
	/**
	 * Prefixes every column with the table name, and reads fields[0] unconditionally, so at least
	 * one field is required. Fields A,B with table T yield select T.A,T.B.
	 */
	protected String getSelectFields( String[] fields, String table )
	{
		String selection = "select " + table + "." + fields[0];
		for ( int i = 1; i< fields.length; i++)
			selection += "," + table + "." + fields[i];
		return( selection );
	}

	public java.util.Date getLastUpdate( String mvName ) throws Exception
	{
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		java.util.Date lastUpdate = null;
		try
		{
			conn = getConnection();
			// Reads the refresh time of the named materialized view from Oracle's
			// ALL_MVIEW_REFRESH_TIMES; the result is null when no row matches the name.
			st = conn.prepareStatement(ALL_MVIEW_REFRESH_TIMES_QUERY);
			st.setString(1, mvName );
			rs = st.executeQuery();
			if ( rs.next() )
			{
				lastUpdate = rs.getDate("LAST_REFRESH");
			}
		} finally
		{
			closeAll( rs, st, conn );
		}
		return( lastUpdate );
	}
	
	public int rowCount(String nomeTabella) {
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		    String query = "SELECT count(*) as count FROM "+ nomeTabella;
		    int rowcount = 0;
		    // Any failure is logged and yields 0, so a result of 0 can mean either an empty table
		    // or an error.
		    try {
				conn = getConnection();
				st = conn.prepareStatement(query);
				rs = st.executeQuery();
				if (rs.next ()) {
			        rowcount = rs.getInt("count");
			    }
		    }
		    catch (Exception ex) {
		    	ex.printStackTrace();
		    	logger.error("ERRORE IN BASEDAO rowCount(): Query = >"+query+"< ERRORE" + ex.getMessage() );
		    }
		    finally {
				closeAll( rs, st, conn );
		    }
		    
		    return rowcount;
		}
	
}
