/*
 * Reads a donor report from the view MNP_DWH_DON_DATI_VIEW, or from a view named by the caller,
 * and returns it as a list of DwhDonorDati items, as a CSV stream, or as a row count. Each query
 * joins fixed SELECT, FROM and ORDER BY strings around the SQL of a Filter. When rows are loaded,
 * each result column is placed into an item slot by matching its name in fieldsName. The refresh
 * date comes from a separate master table, not from the view that supplies the rows.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.dao.DaoUtils;
import it.zentera.dbcgo.dao.Filter;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DwhDonorDatiDAO extends AbstractReportDAO implements ReportDAOIF {

    /**
     * Field initializers have already run, so these assignments are the values the queries use;
     * FROM_CLAUSE copies TABLE_NAME at this moment, so it must be built after TABLE_NAME is set.
     */
    public DwhDonorDatiDAO() throws Exception{
    	TABLE_NAME = "MNP_DWH_DON_DATI_VIEW";
    	TABLE_NAME_MASTER= "MNP_DWH_DON";
    	FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
    }

    /**
     * Uses the same column layout on another view and master table; tname must expose columns
     * named as in fieldsName, because loadReportItems drops any column it cannot match by name.
     */
    public DwhDonorDatiDAO(String tname,String master_tname) throws Exception{
    	TABLE_NAME = tname;
    	TABLE_NAME_MASTER= master_tname;
    	FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
    }
    
    static Logger logger = Logger.getLogger( DwhDonorDatiDAO.class );
    
    private String TABLE_NAME="";
    private String TABLE_NAME_MASTER="";
    private String FROM_CLAUSE="";
    
    private static final String ALIAS = "a"; 
    
    /**
     * Must equal the length of fieldsName, because getFieldIndex scans exactly this many entries.
     */
    public static final int FIELDCOUNT = 16;
    
	/**
	 * Each constant is both a position in fieldsName and the slot that receives the loaded value
	 * in an item.
	 */
	public static final int ID_PROG = 0;
	public static final int COUNT = 1;
	public static final int CLIENTE = 2;
	public static final int OT = 3;
	public static final int STANDARD_HOC = 4;
	public static final int MARCAGGIO = 5;
	public static final int RECIPIENT = 6;
	public static final int DATA_EVENTO = 7;
	public static final int SETTIMANA_EVENTO = 8;
	public static final int MESE_EVENTO = 9;
	public static final int STATO_EVENTO = 10;
	public static final int STATO_ATTUALE = 11;
	public static final int SOTTOMARCAGGIO = 12;
	public static final int CODICE_POP_PRP = 13;
	public static final int DONOR_EFFETTIVO = 14;
	public static final int RECIPIENT_EFFETTIVO = 15;
	
	
	/**
	 * Two names contain '/' and '-', which is why SELECT_CLAUSE wraps them in double quotes.
	 */
	public static String[] fieldsName = {"ID_PROG","COUNT","CLIENTE","OT","STANDARD/HOC","MARCAGGIO","RECIPIENT",
		"DATA_EVENTO","SETTIMANA_EVENTO","MESE_EVENTO","STATO_EVENTO","STATO_ATTUALE",
		"SOTTOMARCAGGIO","CODICE_POP-PRP","DONOR_EFFETTIVO", "RECIPIENT_EFFETTIVO" };
		
	/**
	 * Double quotes make STANDARD/HOC and CODICE_POP-PRP delimited identifiers, so the database
	 * reads them as column names and not as a division or a subtraction.
	 */
	private static final String SELECT_CLAUSE = "SELECT " + 
	ALIAS+"."+fieldsName[ID_PROG]+","+
	ALIAS+"."+fieldsName[COUNT]+","+
	ALIAS+"."+fieldsName[CLIENTE]+","+
	ALIAS+"."+fieldsName[OT]+","+
	ALIAS+"."+"\""+fieldsName[STANDARD_HOC]+"\""+","+
	ALIAS+"."+fieldsName[MARCAGGIO]+","+
	ALIAS+"."+fieldsName[RECIPIENT]+","+
	ALIAS+"."+fieldsName[DATA_EVENTO]+","+
	ALIAS+"."+fieldsName[SETTIMANA_EVENTO]+","+
	ALIAS+"."+fieldsName[MESE_EVENTO]+","+
	ALIAS+"."+fieldsName[STATO_EVENTO]+","+
	ALIAS+"."+fieldsName[STATO_ATTUALE]+","+
	ALIAS+"."+fieldsName[SOTTOMARCAGGIO]+","+
	ALIAS+"."+"\""+fieldsName[CODICE_POP_PRP]+"\""+","+
	ALIAS+"."+fieldsName[DONOR_EFFETTIVO]+","+
	ALIAS+"."+fieldsName[RECIPIENT_EFFETTIVO];

	/**
	 * COUNT on a column counts only the rows where ID_PROG is not null.
	 */
	private static final String SELECT_COUNT_CLAUSE = "SELECT COUNT(" + ALIAS+"."+fieldsName[ID_PROG] + ")";
	
	private static final String ORDER_BY_CLAUSE = " ORDER BY " +
	fieldsName[ID_PROG]+","+ 
	ALIAS+"."+ fieldsName[SETTIMANA_EVENTO];


public DwhDonorDatiDAO( DataSource ds ) 
  {
    super( ds );
    TABLE_NAME = "MNP_DWH_DON_DATI_VIEW";
    TABLE_NAME_MASTER= "MNP_DWH_DON";
    FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
  }

  
  /**
   * Carica una lista di elementi
   * 
   * @param id non utilizzato
   * @param filter Filter da applicare alla ricerca
   * @return List la lista degli elementi
   * @throws Exception
   */
public List loadReportItems(String id,Filter filter) throws Exception {
	// The filter SQL is placed straight after WHERE, so it must be a complete, non-empty
	// condition.
	String query = getQueryDonorDati(filter);
	logger.debug(query);
	Connection conn = null;
	Statement st = null;
	ResultSet rs = null;
	List l = new Vector();
	try {
		conn = getConnection();
		st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		rs = st.executeQuery(query);
		ResultSetMetaData rsmd =rs.getMetaData();
		while (rs.next()) {
			DwhDonorDati item = new DwhDonorDati();
			// Columns are matched by the name the driver reports, not by position, so the order in
			// SELECT_CLAUSE does not matter. For example, a column reported as MESE_EVENTO goes to
			// slot 9; a name not in fieldsName gives -1 and is skipped.
			for(int i=1;i <= rsmd.getColumnCount();i++) {
				int j = getFieldIndex(rsmd.getColumnName(i));
				if(j!=-1){
					String columType=rsmd.getColumnTypeName(i);
					// DATE columns are read as java.sql.Date and turned into text by
					// Utils.getString, not by the driver's own string form.
					if(columType.equalsIgnoreCase("DATE")){
						item.setFieldValue(j,Utils.getString(rs.getDate(i)));
					} else {
						item.setFieldValue(j,rs.getString(i));
					}
				}
			}
			l.add(item);
		}        
		rs.close();
		st.close();
	} finally {    
		// Runs even when an exception is thrown, so the connection is released whether or not the
		// loop finished.
		closeAll(rs, st, conn);
	}
	return l;    
}

private String getQueryDonorDati(Filter filter) {
		String query = SELECT_CLAUSE + FROM_CLAUSE + " WHERE "+filter.getSQL() + ORDER_BY_CLAUSE;
	return query;
}

private String getQueryCountDonorDati(Filter filter) {
		String query = SELECT_COUNT_CLAUSE + FROM_CLAUSE + " WHERE "+filter.getSQL();
	return query;
}

/**
 * Linear, case-sensitive search that returns -1 when no name matches.
 */
private int getFieldIndex(String fieldName){
	for(int i=0;i<FIELDCOUNT;i++){
		if (fieldsName[i].equals(fieldName)) return i;
	}
	return -1;
}

public int writeCSVReport( String id, Filter filter, OutputStream os ) throws Exception
  {
    // ID_PROG is still selected and used for sorting, but it is passed to writeCSV as a column to
    // leave out.
    List columnToExclude = new ArrayList();
    columnToExclude.add(fieldsName[ID_PROG]);
    
  	String query = getQueryDonorDati( filter );
  	logger.debug(query);
    Connection conn = null;
    Statement st = null;
    ResultSet rs = null;
    int k = 0;
    try 
    {
      conn = getConnection( );
      st = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
      rs = st.executeQuery( query );
      // Uses ';' as the separator; k is whatever writeCSV returns, and it is both logged and
      // returned.
      k = DaoUtils.writeCSV(rs, os, ';', true, columnToExclude);
      logger.debug("writed out " + k );
    } 
    catch( SQLException e ) 
    {
      throw e;
	} finally {    
		      closeAll( rs, st, conn );
	}
    return k;
  }

/**
 * Reads the date for the master table, not for the view the rows come from.
 */
public Date getLastRefresh() throws Exception{
	return getLastUpdate(TABLE_NAME_MASTER);
}

public long countReportItems(String id,Filter filter) throws Exception {
	String query = getQueryCountDonorDati(filter);
	logger.debug(query);
	Connection conn = null;
	long n = 0;
	try {
		conn = getConnection();
		Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = st.executeQuery(query);
		// The COUNT query yields one row, so n ends up as that count; it stays 0 if no row is
		// returned.
		while (rs.next()) {
			n = rs.getLong(1);
		}        
		rs.close();
		st.close();
	} catch (SQLException e) {
		logger.debug(query);
		throw e;
	} finally {
		// Closes the connection only if it is still open; an SQLException raised while closing is
		// swallowed.
		try {
		 if( ! conn.isClosed() ) conn.close( );
		} catch( SQLException e ) { conn = null; }
	}
	return n;
}
    
}
