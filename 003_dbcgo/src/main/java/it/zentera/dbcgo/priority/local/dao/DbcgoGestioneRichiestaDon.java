/*
 * Sets the priority and the update date of the DBCGO_GESTIONE_RICHIESTA rows that have a given
 * request id. Each call takes its own connection from the base class and releases it in the
 * finally block, so a failing statement still frees its resources before the SQLException reaches
 * the caller.
 */
package it.zentera.dbcgo.priority.local.dao;

import it.zentera.dbcgo.dao.BaseDAO;
import it.zentera.dbcgo.dao.LoggableStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DbcgoGestioneRichiestaDon extends BaseDAO
{
	static Logger logger = Logger.getLogger(DbcgoGestioneRichiestaDon.class);

    String sqlUpdateIdPrioritaDbcgoByRequestId = 
        "UPDATE DBCGO_GESTIONE_RICHIESTA SET ID_PRIORITA = ?, UPDATE_DATE = ? WHERE ID_RICHIESTA = ? ";
        
    public DbcgoGestioneRichiestaDon(DataSource ds)
    {
    	super(ds);
    }

    public void updateIdPrioritaDbcgo(String idRichiesta, int idPrioritaDbcgo) throws SQLException
    {
    	Connection c = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	
    	try
    	{
    		c = this.getConnection();

    		pstmt = new LoggableStatement(c, sqlUpdateIdPrioritaDbcgoByRequestId);
    		
    		Date now = new Date();
    		pstmt.setInt(1, idPrioritaDbcgo);
    		// The update time is sent as an SQL DATE built from the current clock, not as a
    		// Timestamp.
    		pstmt.setDate(2, new java.sql.Date(now.getTime()));
    		pstmt.setString(3, idRichiesta);
    		pstmt.execute();
    		
            // The statement text is built only when debug is on, and only after a successful
            // execute.
            if (logger.isDebugEnabled()){
              logger.debug("Executing update: " +((LoggableStatement)pstmt).getQueryString());
            }    		
    	}
    	finally
    	{
    	   // The rs variable is never assigned, so closeAll always gets null for it.
    	   closeAll(rs, pstmt, c);
    	}
    }
}
