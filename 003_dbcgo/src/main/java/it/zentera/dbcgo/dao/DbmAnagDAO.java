/*
 * Reads a phone number's marking codes from DBM_LT_INF for two request DTO types, with one count
 * method and one lookup method per type. Every method first strips a leading "39" from the msisdn,
 * then takes a connection from the base class, runs a single query and releases result set,
 * statement and connection in a finally block through closeAll. The count methods return the
 * number of rows matching the number. The lookup methods copy the first matching row's four
 * columns into the DTO they are given and leave it unchanged when nothing matches.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.DonorReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtReqDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DbmAnagDAO extends BaseDAO{
    
    static Logger logger = Logger.getLogger(DbmAnagDAO.class);    
    
    public DbmAnagDAO(DataSource ds){
        super(ds);
    }
    
    /**
     * The column names here are read back by name in both getMarcaggioByMsisdn methods, so
     * renaming or aliasing a column needs the matching change there.
     */
    String sqlSelectMarcaggioByMsisdn = "SELECT COD_MAR, COD_CLU, OT_LEGALE, OT_GEO FROM DBM_LT_INF WHERE NUMTEL = ? ";
    
    String sqlCountMarcaggioByMsisdn = " SELECT COUNT(*)  FROM DBM_LT_INF  WHERE NUMTEL = ? ";
    
    
    public int countByMsisdn(DonorReqDTO dto) throws SQLException {
        int count = 0;

        Connection c = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        
        // A null msisdn throws NullPointerException here, before any connection is opened.
        String msisdn = dto.msisdn;
        // Any number starting with 39 loses those two characters, e.g. "393331234567" is queried
        // as "3331234567"; other numbers are bound unchanged.
        if (msisdn.startsWith("39"))
            msisdn = msisdn.substring(2);
        

        try {
            c = getConnection();
            pstmt = c.prepareStatement(sqlCountMarcaggioByMsisdn);
            pstmt.setString(1, msisdn);
            rs = pstmt.executeQuery();

            // COUNT(*) yields one row even when nothing matches, so count is 0 in that case; the
            // initial 0 only remains if no row comes back.
            if (rs.next()) {
                count = rs.getInt(1);
            }

        } finally {
            closeAll(rs, pstmt, c);
        }

        return count;
    }

    /**
     * Per ogni msisdn può esserci una sola riga 
     */
    public void getMarcaggioByMsisdn(DonorReqDTO dto) throws SQLException {             
        Connection c = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;        

        String msisdn = dto.msisdn;       
        if (msisdn.startsWith("39"))
            msisdn = msisdn.substring(2);
            
        try {
            c = getConnection();            
            // LoggableStatement is used so that the debug log can show the query with its bound
            // value; the cast in the debug block depends on this.
            pstmt = new LoggableStatement(c, sqlSelectMarcaggioByMsisdn);
            
            pstmt.setString(1, msisdn);                       
            if (logger.isDebugEnabled()) {
                logger.debug("Executing query: " + ((LoggableStatement) pstmt).getQueryString());
            }
            rs = pstmt.executeQuery();
            // Only the first row is read, so any further rows for the same number are ignored.
            if (rs.next()) {
                dto.marcaggio = rs.getString("COD_MAR");
                dto.sottoMarcaggio = rs.getString("COD_CLU");
                dto.nomeOtLeg = rs.getString("OT_LEGALE");
                dto.nomeOtGeo = rs.getString("OT_GEO");
            }        
        }finally{         
            closeAll(rs, pstmt, c);
        }
    }




	/**
	 * Same steps as the DonorReqDTO version, but the number is read through the
	 * RecipientVirtReqDTO getter.
	 */
	public int countByMsisdn(RecipientVirtReqDTO dto) throws SQLException {
        int count = 0;

        Connection c = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        
        String msisdn = dto.getMsisdn();
        if (msisdn.startsWith("39"))
            msisdn = msisdn.substring(2);
        

        try {
            c = getConnection();
            pstmt = c.prepareStatement(sqlCountMarcaggioByMsisdn);
            pstmt.setString(1, msisdn);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                count = rs.getInt(1);
            }

        } finally {
            closeAll(rs, pstmt, c);
        }

        return count;
    }
    /**
     * Per ogni msisdn può esserci una sola riga 
     */
    public void getMarcaggioByMsisdn(RecipientVirtReqDTO dto) throws SQLException {             
        Connection c = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;        

        String msisdn = dto.getMsisdn();       
        if (msisdn.startsWith("39"))
            msisdn = msisdn.substring(2);
            
        try {
            c = getConnection();            
            pstmt = new LoggableStatement(c, sqlSelectMarcaggioByMsisdn);
            
            pstmt.setString(1, msisdn);                       
            if (logger.isDebugEnabled()) {
                logger.debug("Executing query: " + ((LoggableStatement) pstmt).getQueryString());
            }
            rs = pstmt.executeQuery();
            // Values are set through setters; with no matching row the DTO keeps whatever it
            // already held.
            if (rs.next()) {
                dto.setMarcaggio(rs.getString("COD_MAR"));
                dto.setSottomarcaggio(rs.getString("COD_CLU"));
                dto.setNomeOtLeg(rs.getString("OT_LEGALE"));
                dto.setNomeOtGeo(rs.getString("OT_GEO"));
            }        
        }finally{         
            closeAll(rs, pstmt, c);
        }
    }
}
