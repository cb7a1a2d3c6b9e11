/*
 * Serves report id ATT from a fixed activations table. It can count matching rows or stream them
 * as CSV ordered by MSISDN, with DATA_EVENTO left out of the output. loadReportItems returns null
 * and getLastRefresh returns the current time, so only the count and CSV paths query the table.
 * countReportItems checks the id, while writeCSVReport runs its query for any id.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.dao.DaoUtils;
import it.zentera.dbcgo.dao.Filter;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ReportAttivazioneMnpDAO extends AbstractReportDAO implements ReportDAOIF {

	public ReportAttivazioneMnpDAO() throws Exception{
		super();
		TABLE_NAME = "mnp_dw_report_attivazioni";
		// Gives " FROM mnp_dw_report_attivazioni a", which matches the alias used by the select
		// list and the ORDER BY.
		FROM_CLAUSE = " FROM "+TABLE_NAME+ " "+ALIAS;		
	}

	static Logger logger = Logger.getLogger(ReportAttivazioneMnpDAO.class);
	
	private String TABLE_NAME="";
    private String FROM_CLAUSE="";
	
	private static final String ALIAS="a";
	
	/**
	 * Must equal fieldsName.length, which is 7.
	 */
	public static final int FIELDCOUNT=7;

	public final static int MSISDN=0;
	public final static int CODICE_OPERATORE_DON_EFF=1;
	public final static int DATA_EVASIONE=2;
	public final static int DATA_ATTIVAZIONE=3;
	public final static int CODICE_DEALER=4;
	public final static int TIPO_CLIENTE=5;
	public final static int DATA_EVENTO=6;

	public static String[] fieldsName={"MSISDN","CODICE_OPERATORE_DON_EFF","DATA_EVASIONE","DATA_ATTIVAZIONE"
		,"CODICE_DEALER","TIPO_CLIENTE","DATA_EVENTO"
	};
	
	private static final String STANDARD_SELECT_CLAUSE="SELECT "+ALIAS+
	"."+fieldsName[MSISDN]+","+ALIAS+
	"."+fieldsName[CODICE_OPERATORE_DON_EFF]+","+ALIAS+
	"."+fieldsName[DATA_EVASIONE]+","+ALIAS+
	"."+fieldsName[DATA_ATTIVAZIONE]+","+ALIAS+
	"."+fieldsName[CODICE_DEALER]+","+ALIAS+
	"."+fieldsName[TIPO_CLIENTE]+","+ALIAS+
	"."+fieldsName[DATA_EVENTO]
	;
	
	 		
	private static final String
	SELECT_CLAUSE=STANDARD_SELECT_CLAUSE    ;

	private static final String
	ORDER_BY_CLAUSE=" ORDER BY "+ALIAS+"."+fieldsName[MSISDN]    ;

	private static final String
	SELECT_COUNT_CLAUSE="SELECT COUNT("+ALIAS+"."+fieldsName[MSISDN]+")"    ;

	/**
	 * Write CSV to output stream specified
	 * @param id
	 * @param filter
	 * @param os
	 * @return number of rows written
	 * @throws Exception
	 */
	public int writeCSVReport(String id, Filter filter, OutputStream os) throws Exception {
		String query=this.getQueryAttivazioneMnp(filter);
		logger.debug(query);
		Connection conn=null;
		Statement st=null;
		ResultSet rs=null;
		int k=0;
		try {
			conn=this.getConnection();
			st = conn.createStatement(
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			// DATA_EVENTO is in the select list, and naming it here keeps it out of the CSV
			// output.
			ArrayList exclude=new ArrayList();
			exclude.add("DATA_EVENTO");
			k=DaoUtils.writeCSV(rs,os,';',true,exclude);
			logger.debug("writed out "+k);
		} catch (SQLException e) {
			throw e;
		} finally {
			this.closeAll(rs, st, conn);
		}
		return k;
	}	

	private String getQueryAttivazioneMnp(Filter filter) {
		String query= SELECT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL()+ORDER_BY_CLAUSE;
		return query;
	}

	private String getQueryCountAttivazioneMnp(Filter filter) {
		String query= SELECT_COUNT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL();
		return query;
	}	
	
	public long countReportItems(String id, Filter filter) throws Exception {

		// Only ATT is accepted; any other id throws before a connection is opened.
		if (!"ATT".equals(id)){
					logger.debug("Id Report non gestito: "+id);
					throw new Exception("Id Report non gestito: "+id);
				}
				
		String query=this.getQueryCountAttivazioneMnp(filter);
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
			// The single COUNT row sets n; without a row, n stays 0.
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
				// Closing errors are swallowed so they do not mask a query failure.
				if ((conn != null) &&(!conn.isClosed())) conn.close();
			} catch (SQLException e) {
				conn = null;
			}
		}
		return n;
	}	
	
	public List loadReportItems(String id_report, Filter filter)
			throws Exception {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}

	public Date getLastRefresh() throws Exception{
		// Returns a new Date on each call, so the reported refresh time is the moment of the call
		// rather than anything read from the table.
		return new Date();
	}
}
