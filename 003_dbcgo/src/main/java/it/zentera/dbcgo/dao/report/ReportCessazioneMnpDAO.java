/*
 * Builds SQL over the mnp_dw_report_cessazioni table, aliased a, and either streams the matching
 * rows as semicolon-separated CSV or counts them. The caller's Filter supplies the WHERE condition
 * for both the data query and the count query. getLastRefresh and loadReportItems do not touch the
 * database.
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

public class ReportCessazioneMnpDAO extends AbstractReportDAO implements ReportDAOIF {
	static Logger logger = Logger.getLogger(ReportCessazioneMnpDAO.class);
	
	private String TABLE_NAME = "";
	private String FROM_CLAUSE = "";
	private static final String ALIAS = "a";
	
	/**
	 * FIELDCOUNT and the index constants below address fieldsName and follow the column order of
	 * SELECT_CLAUSE.
	 */
	public static final int FIELDCOUNT = 6;
	
	public static final int MSISDN = 0;
	public static final int CODICE_OPERATORE_REC_EFF = 1;
	public static final int DATA_CUT_OVER_CALC = 2;
	public static final int ABBONATO_PREPAGATO = 3;
	public static final int TIPO_CLIENTE = 4;
	public static final int DATA_EVENTO = 5;
	
	
	public ReportCessazioneMnpDAO() throws Exception {
		super();
		TABLE_NAME = "mnp_dw_report_cessazioni";
		FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
	}
	
	/**
	 * Must stay declared above SELECT_CLAUSE and the other static strings. Static initializers run
	 * in textual order, so reading fieldsName before this point would hit null and make class
	 * initialization fail.
	 */
	public static String[] fieldsName = {
		"MSISDN",
		"CODICE_OPERATORE_REC_EFF",
		"DATA_CUT_OVER_CALC",
		"ABBONATO_PREPAGATO",
		"TIPO_CLIENTE",
		"DATA_EVENTO"
	};
	
	private static final String SELECT_CLAUSE =
		"SELECT " + ALIAS + "." + fieldsName[MSISDN] + "," +
		ALIAS + "." + fieldsName[CODICE_OPERATORE_REC_EFF] + "," +
		ALIAS + "." + fieldsName[DATA_CUT_OVER_CALC] + "," +
		ALIAS + "." + fieldsName[ABBONATO_PREPAGATO] + "," +
		ALIAS + "." + fieldsName[TIPO_CLIENTE] + "," +
		ALIAS + "." + fieldsName[DATA_EVENTO] ;
	
	private static final String SELECT_COUNT_CLAUSE = "SELECT COUNT(" + ALIAS + "." + fieldsName[MSISDN] + ")";
	private static final String ORDER_BY_CLAUSE = " ORDER BY " + ALIAS + "." + fieldsName[MSISDN];
    
	/**
	 * The filter SQL is appended as-is after WHERE, so it must be a complete condition. Rows come
	 * back ordered by MSISDN.
	 */
	private String getQueryCessazioneMnp(Filter filter) {
		String query = SELECT_CLAUSE + FROM_CLAUSE +
		" WHERE " + filter.getSQL() + ORDER_BY_CLAUSE ;
		return query;
	}
	
	private String getQueryCountCessazioniMnp(Filter filter) {
		String query = SELECT_COUNT_CLAUSE + FROM_CLAUSE +
		" WHERE " + filter.getSQL() ;
		return query;
	}
	
	public int writeCSVReport(String id, Filter filter, OutputStream os) throws Exception {
		String query = getQueryCessazioneMnp(filter);
		logger.debug(query);
		
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		int k = 0;
		try {
			conn = this.getConnection();
			// A forward-only, read-only cursor is enough because the rows are read once, in order,
			// while they are written out.
			st = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			ArrayList exclude = new ArrayList();
			// DATA_EVENTO is selected but handed to DaoUtils.writeCSV as an excluded column name.
			exclude.add("DATA_EVENTO");
			k = DaoUtils.writeCSV(rs, os, ';', true, exclude);
			logger.debug("writed out "+k);
		} catch(SQLException e) {
			throw e;
		} finally { 
			this.closeAll(rs, st, conn);
		}
		return k;
	}

	/**
	 * Reports the current time rather than a stored refresh date.
	 */
	public Date getLastRefresh() throws Exception {
		return new Date();
	}

	public long countReportItems(String id, Filter filter) throws Exception {
		String query = getQueryCountCessazioniMnp(filter);
		logger.debug(query);
		
		long n = 0;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			// COUNT without GROUP BY returns a single row, so the loop leaves n holding that
			// count.
			while (rs.next()) {
				n = rs.getLong(1);
			}
			rs.close();
			st.close();
		} catch(SQLException e) {
			logger.debug(query);
			throw e;
		} finally { 
			try { if (conn != null && !conn.isClosed()) conn.close(); } catch(SQLException e) { conn = null; }
		}
		return n;
	}

	public List loadReportItems(String id_report, Filter filter) throws Exception {
		// Operation not supported
		return null;
	}
	
}
