/*
 * Reads a reporting view through JDBC for the report ids TRDR and TRDRV. It can return the rows as
 * DwhRecipientDatiRifiuti entities, return a row count, or stream the rows as CSV to an
 * OutputStream. Every query is built from a fixed column list, a FROM clause set by the
 * constructor and the caller's Filter condition after WHERE; the list and CSV forms also order by
 * ID_PROG. The index constants must stay aligned with fieldsName, because each column value is
 * stored at the index where fieldsName holds its name. The last refresh time comes from the master
 * table, not from the view that is queried.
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

import org.apache.log4j.Logger;

public class DwhRecipientDatiRifiutiDAO extends AbstractReportDAO implements ReportDAOIF {

	public DwhRecipientDatiRifiutiDAO() throws Exception{
		super();
		// Instance field initializers run after super() and before this body, so the values set
		// here are the ones that stay in effect.
		TABLE_NAME = "MNP_DWH_REC_DATI_RIFIUTI_VIEW";
		TABLE_NAME_MASTER = "MNP_DWH_REC_PUSH";
		// Must follow the TABLE_NAME assignment; with the defaults it yields " FROM
		// MNP_DWH_REC_DATI_RIFIUTI_VIEW a", which matches the "a." prefix used in the select
		// lists.
		FROM_CLAUSE = " FROM "+TABLE_NAME+ " "+ALIAS;
		}

	/**
	 * Both names come from the caller and are concatenated into the SQL text unchanged.
	 */
	public DwhRecipientDatiRifiutiDAO(String tname, String master_tname) throws Exception{
		super();
		TABLE_NAME = tname;
		TABLE_NAME_MASTER = master_tname;
		FROM_CLAUSE = " FROM "+TABLE_NAME+ " "+ALIAS;
		}

	static Logger logger = Logger.getLogger(DwhRecipientDatiRifiutiDAO.class);
	
	private String TABLE_NAME="";
	private String TABLE_NAME_MASTER="";
    private String FROM_CLAUSE="";
	
	private static final String ALIAS="a";
	
	/**
	 * Must equal fieldsName.length, because getFieldIndex scans indexes 0 to FIELDCOUNT-1: a
	 * smaller value hides the trailing columns and a larger one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int FIELDCOUNT=17;

	public final static int ID_PROG=0;
	public final static int COUNT=1;
	public final static int CLIENTE=2;
	public final static int OT=3;
	public final static int STANDARD_HOC=4;
	public final static int DONATING=5;
	public final static int DATA_EVENTO=6;
	public final static int SETTIMANA_EVENTO=7;
	public final static int STATO_EVENTO=8;
	public final static int CAUSALE=9;
	public final static int COD_RIFIUTO=10;
	public final static int CODICE_POP_PRP=11;
	public final static int STATO_ATTUALE=12;
	public final static int DONOR_EFFETTIVO=13;
	public final static int RECIPIENT_EFFETTIVO=14;
	public final static int MESE_EVENTO=15;
	public final static int CAUSALE_AGGREGATA=16;

	/**
	 * Each name is compared exactly, including case, with the column names that JDBC metadata
	 * reports, so a name spelled differently here is never filled in.
	 */
	public static String[] fieldsName={"ID_PROG","COUNT","CLIENTE","OT","STANDARD/HOC","DONATING","DATA_EVENTO","SETTIMANA_EVENTO"
		,"STATO_EVENTO","CAUSALE","COD_RIFIUTO","CODICE_POP-PRP","STATO_ATTUALE","DONOR_EFFETTIVO","RECIPIENT_EFFETTIVO","MESE_EVENTO"
		,"CAUSALE_AGGREGATA"
	};

	/**
	 * The names containing '/' and '-' are wrapped in double quotes so SQL reads them as quoted
	 * identifiers. The select order differs from the index order, with MESE_EVENTO and
	 * CAUSALE_AGGREGATA placed earlier, which does not matter to loadReportItems because it maps
	 * columns by name.
	 */
	private static final String 
	SELECT_CLAUSE="SELECT "+ALIAS+"."+fieldsName[ID_PROG]+","+ALIAS+"."+fieldsName[COUNT]+","+ALIAS+"."+fieldsName[CLIENTE]+","
	               +ALIAS+"."+fieldsName[OT]+","+ALIAS+"."+"\""+fieldsName[STANDARD_HOC]+"\""+","+ALIAS+"."+fieldsName[DONATING]+","
	               +ALIAS+"."+fieldsName[DATA_EVENTO]+","+ALIAS+"."+fieldsName[SETTIMANA_EVENTO]
	               +","+ALIAS+"."+fieldsName[MESE_EVENTO]+","+ALIAS+"."+fieldsName[STATO_EVENTO]+","+ALIAS+"."+fieldsName[CAUSALE]+","
	               +ALIAS+"."+fieldsName[COD_RIFIUTO]+","+ALIAS+"."+fieldsName[CAUSALE_AGGREGATA]+","+ALIAS+"."+"\""+fieldsName[CODICE_POP_PRP]+"\""+","+ALIAS+"."+fieldsName[STATO_ATTUALE]
	               +","+ALIAS+"."+fieldsName[DONOR_EFFETTIVO]+","+ALIAS+"."+fieldsName[RECIPIENT_EFFETTIVO];

	/**
	 * COUNT on a column skips rows where ID_PROG is NULL.
	 */
	private static final String
	SELECT_COUNT_CLAUSE="SELECT COUNT("+ALIAS+"."+fieldsName[ID_PROG]+")"    ;

	private static final String
	ORDER_BY_CLAUSE=" ORDER BY "+fieldsName[ID_PROG]     ;

	/**
	 * Reads the update time of the master table rather than TABLE_NAME.
	 */
	public Date getLastRefresh() throws Exception{
		return getLastUpdate(TABLE_NAME_MASTER);		
	}

	/**
	 * Rejects any id other than TRDR or TRDRV before a connection is opened. Each row becomes one
	 * entity, and the list keeps the ORDER BY order of the query.
	 */
	public List loadReportItems(String id, Filter filter) throws Exception {
		// FILTRA E LI AGGIUNGE A LISTA RESULTS
		if (!"TRDR".equals(id) && !"TRDRV".equals(id)){
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
					
		String query=this.getQueryTimRecipientDatiRifiuti(filter);
		logger.debug(query);
	
		Connection conn=null;
		Statement st=null;
		ResultSet rs=null;
		List l=new Vector();
		try {
			conn=this.getConnection();
			st = conn.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			ResultSetMetaData rsmd=rs.getMetaData();
				while (rs.next()) {
					DwhRecipientDatiRifiuti item=new DwhRecipientDatiRifiuti();
					for (int i=1;i<=rsmd.getColumnCount();i++){
						// Maps by column name rather than by position; for example, a column named
						// CAUSALE gives j=9, and a column not in fieldsName gives -1 and is
						// skipped.
						int j=getFieldIndex(rsmd.getColumnName(i));
						if (j!=-1){
							String columType = rsmd.getColumnTypeName(i);	
							// DATE columns are read with getDate and turned to text by
							// Utils.getString, and every other type is read with getString.
							if (columType.equalsIgnoreCase("DATE"))
								item.setFieldValue(j,Utils.getString(rs.getDate(i)));
							else
								item.setFieldValue(j,rs.getString(i));
						}
					}
					l.add(item);
				}
			rs.close();
			st.close();
		} finally {
			// Runs on success and on failure, so the connection is handed back even when the query
			// throws.
			this.closeAll(rs, st, conn);
		}
		return l;
	}
	
	/**
	 * Write CSV to output stream specified
	 * @param id
	 * @param filter
	 * @param os
	 * @return number of rows written
	 * @throws Exception
	 */
	public int writeCSVReport(String id, Filter filter, OutputStream os) throws Exception {
		// These columns are still selected, and are passed on to be left out of the CSV.
		List columnToExclude=new ArrayList();
		columnToExclude.add("ID_PROG");
		columnToExclude.add("COD_RIFIUTO");
		
		if (!"TRDR".equals(id) && !"TRDRV".equals(id)){
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}

		String query=this.getQueryTimRecipientDatiRifiuti(filter);
		logger.debug(query);
		Connection conn=null;
		Statement st=null;
		ResultSet rs=null;
		int k=0;
		try {
			conn=this.getConnection();
			// Forward-only is enough because the rows are read once, in order, while being
			// written.
			st = conn.createStatement(
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			k=DaoUtils.writeCSV(rs,os,';',true,columnToExclude);
			logger.debug("writed out "+k);
		} catch (SQLException e) {
			throw e;
		} finally {
			this.closeAll(rs, st, conn);
		}
		return k;
	}	

	private String getQueryTimRecipientDatiRifiuti(Filter filter) {
		// The text from getSQL() is inserted verbatim after WHERE, so it must be a complete
		// boolean condition.
		String query= SELECT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL()+ORDER_BY_CLAUSE;
		return query;
	}
	
	private String getQueryCountTimRecipientDatiRifiuti(Filter filter) {
		// Same FROM and WHERE as the row query but with no ORDER BY, which does not change a
		// count.
		String query= SELECT_COUNT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL();
		return query;
	}
	
	/**
	 * 
	 * @param fieldName
	 * @return index of the field, or -1 if not found
	 */
	private int getFieldIndex(String fieldName){
		// A linear scan that returns the first exact match.
		for (int i=0;i<FIELDCOUNT;i++){
			if (fieldsName[i].equals(fieldName)) return i;
		}
		return -1;
	}
	
	public long countReportItems(String id, Filter filter) throws Exception {

		if (!"TRDR".equals(id) && !"TRDRV".equals(id)){
					logger.debug("Id Report non gestito: "+id);
					throw new Exception("Id Report non gestito: "+id);
				}
				
		String query=this.getQueryCountTimRecipientDatiRifiuti(filter);
        logger.debug(query);
		Connection conn=null;
		long n=0;
		try {
			conn=this.getConnection();
			Statement st = conn.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ResultSet rs=null;
			rs = st.executeQuery(query);
			// COUNT returns a single row, so n ends up as that count; if no row arrives, n stays
			// 0.
			while (rs.next()){
				n=rs.getLong(1);
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			logger.debug(query);
			throw e;
		} finally {
			try {
				// Only the connection is closed here. An SQLException thrown while closing is
				// swallowed, so it cannot replace an exception already on its way out.
				if ((conn != null) &&(!conn.isClosed())) conn.close();
			} catch (SQLException e) {
				conn = null;
			}
		}
		return n;
	}

}
