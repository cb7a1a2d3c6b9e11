/*
 * Reads a mobility view through JDBC for the report ids MI and MIV. It can return the rows as
 * MobilitaInt entities, return a row count, or write the rows as CSV with ID_PROG left out.
 * Queries join a fixed column list, the FROM clause set by the constructor and the caller's Filter
 * condition; the list and CSV forms are ordered by ID_PROG and then SETTIMANA_EVENTO. Column
 * values are placed into entities by matching names against fieldsName, whose positions the index
 * constants name. getLastRefresh reads the update time of the same table the queries use.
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

public class MobilitaIntDAO extends AbstractReportDAO implements ReportDAOIF {

	public MobilitaIntDAO() throws Exception{
		super();
		TABLE_NAME = "MNP_MOB_INT_VIEW";
		// Built after TABLE_NAME is set, giving " FROM MNP_MOB_INT_VIEW a" for the default, which
		// matches the "a." prefix in the select list.
		FROM_CLAUSE = " FROM "+TABLE_NAME+ " "+ALIAS;
		}

	public MobilitaIntDAO(String tname) throws Exception{
		super();
		// The caller's table name goes into the SQL text unchanged and is also used by
		// getLastRefresh.
		TABLE_NAME = tname;
		FROM_CLAUSE = " FROM "+TABLE_NAME+ " "+ALIAS;
		}

	static Logger logger = Logger.getLogger(MobilitaIntDAO.class);
	
	private String TABLE_NAME="";
    private String FROM_CLAUSE="";
	
	private static final String ALIAS="a";
	
	/**
	 * Must equal fieldsName.length, and it also sizes the value array of MobilitaInt, so adding a
	 * column means updating both this value and the array.
	 */
	public static final int FIELDCOUNT=13;

	public final static int ID_PROG=0;
	public final static int DATA_AGGIORNAMENTO=1;
	public final static int TIPO_RICHIESTA=2;
	public final static int TIPO_CLIENTE=3;
	public final static int CODICE_OPERATORE_RECIPIENT=4;
	public final static int CODICE_OPERATORE_DONATING=5;
	public final static int DATA_EVENTO=6;
	public final static int SETTIMANA_EVENTO=7;
	public final static int ANNO_MESE_EVENTO=8;
	public final static int CODICE_PRE_POST_PAGATO=9;
	public final static int RICHIESTE=10;
	public final static int DONOR_EFFETTIVO=11;
	public final static int RECIPIENT_EFFETTIVO=12;

	/**
	 * Names are compared case-sensitively with the JDBC metadata column names.
	 */
	public static String[] fieldsName={"ID_PROG","DATA_AGGIORNAMENTO","TIPO_RICHIESTA","TIPO_CLIENTE","CODICE_OPERATORE_RECIPIENT"
			                   ,"CODICE_OPERATORE_DONATING","DATA_EVENTO","SETTIMANA_EVENTO","ANNO_MESE_EVENTO","CODICE_PRE_POST_PAGATO","RICHIESTE"
			                   ,"DONOR_EFFETTIVO","RECIPIENT_EFFETTIVO"
	};
	
	private static final String STANDARD_SELECT_CLAUSE="SELECT "+ALIAS+
	"."+fieldsName[ID_PROG]+","+ALIAS+
	"."+fieldsName[DATA_AGGIORNAMENTO]+","+ALIAS+
	"."+fieldsName[TIPO_RICHIESTA]+","+ALIAS+
	"."+fieldsName[TIPO_CLIENTE]+","+ALIAS+
	"."+fieldsName[CODICE_OPERATORE_RECIPIENT]+","+ALIAS+
	"."+fieldsName[CODICE_OPERATORE_DONATING]+","+ALIAS+
	"."+fieldsName[DATA_EVENTO]+","+ALIAS+
	"."+fieldsName[SETTIMANA_EVENTO]+","+ALIAS+
	"."+fieldsName[ANNO_MESE_EVENTO]+","+ALIAS+
	"."+fieldsName[CODICE_PRE_POST_PAGATO]+","+ALIAS+
	"."+fieldsName[RICHIESTE]+","+ALIAS+
	"."+fieldsName[DONOR_EFFETTIVO]+","+ALIAS+
	"."+fieldsName[RECIPIENT_EFFETTIVO]
	;
	 		
	/**
	 * Rows with the same ID_PROG are further ordered by week.
	 */
	private static final String
	ORDER_BY_CLAUSE=" ORDER BY "+fieldsName[ID_PROG]+","+fieldsName[SETTIMANA_EVENTO];

	private static final String
	SELECT_COUNT_CLAUSE="SELECT COUNT("+ALIAS+"."+fieldsName[ID_PROG]+")"    ;


	/**
	 * Rejects ids other than MI and MIV before opening a connection, then builds one entity per
	 * row in query order.
	 */
	public List loadReportItems(String id, Filter filter) throws Exception {
		
		if (!"MI".equals(id) && !"MIV".equals(id)){
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
		
		String query=this.getQueryMobInt(filter);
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
					MobilitaInt item=new MobilitaInt();
					for (int i=1;i<=rsmd.getColumnCount();i++){
						// Name lookup makes the select order irrelevant here; for example, a
						// column named RICHIESTE maps to slot 10, and an unknown column gives -1
						// and is skipped.
						int j=getFieldIndex(rsmd.getColumnName(i));
						if (j!=-1){
							String columType = rsmd.getColumnTypeName(i);	
							// Only columns whose type name is DATE, in any case, go through
							// getDate and Utils.getString; all other types are stored as getString
							// returns them.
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
			this.closeAll(rs, st, conn);
		}
		return l;
	}
	
	/**
	 * 
	 * @param fieldName
	 * @return index of the field, or -1 if not found
	 */
	private int getFieldIndex(String fieldName){
		// A linear scan over the first FIELDCOUNT names that returns the first exact match.
		for (int i=0;i<FIELDCOUNT;i++){
			if (fieldsName[i].equals(fieldName)) return i;
		}
		return -1;
	}	

	private String getQueryMobInt(Filter filter){
		String query=
			STANDARD_SELECT_CLAUSE+FROM_CLAUSE
			+" where "+filter.getSQL()
			+ORDER_BY_CLAUSE;
		return query;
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

		// ID_PROG is selected for ordering but is passed on to be excluded from the CSV.
		List columnToExclude=new ArrayList();
		columnToExclude.add("ID_PROG");

		if (!"MI".equals(id) && !"MIV".equals(id)){
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
		
		String query=this.getQueryMobInt(filter);
		logger.debug(query);
		Connection conn=null;
		Statement st=null;
		ResultSet rs=null;
		int k=0;
		try {
			conn=this.getConnection();
			// A forward-only cursor suits a single pass over the rows.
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

	public Date getLastRefresh() throws Exception{
		// Uses the same table as the queries, unlike DAOs that read a separate master table.
		return getLastUpdate(TABLE_NAME);		
	}
	
	/**
	 * Accepts the same ids as loadReportItems and counts the rows that the row query would return
	 * for that filter.
	 */
	public long countReportItems(String id, Filter filter) throws Exception {
		
		
		if (!"MI".equals(id) && !"MIV".equals(id)){
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
		
		String query=this.getQueryCountMobInt(filter);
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
			// COUNT yields one row, so n becomes that value; it stays 0 if no row is returned.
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
				// A failure while closing is ignored, so it does not hide an earlier SQLException.
				if ((conn != null) &&(!conn.isClosed())) conn.close();
			} catch (SQLException e) {
				conn = null;
			}
		}
		return n;
	}
	
	private String getQueryCountMobInt(Filter filter){
		// No ORDER BY is needed because the result is a single count.
		String query=SELECT_COUNT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL()
		;
		return query;
	}	


}
