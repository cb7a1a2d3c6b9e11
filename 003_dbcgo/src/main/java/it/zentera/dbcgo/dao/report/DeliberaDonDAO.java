/*
 * Serves the "DD" and "DDV" reports from a view, as a list of DeliberaDon rows, a CSV stream or a
 * row count. Each query is the fixed column list or a COUNT, the instance's FROM clause, and the
 * caller's Filter SQL after WHERE. Every public method first rejects any other report id. The last
 * refresh time comes from the master table.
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

public class DeliberaDonDAO extends AbstractReportDAO implements ReportDAOIF {

	/**
	 * @throws Exception
	 */
	public DeliberaDonDAO() throws Exception {
		TABLE_NAME          = "MNP_DELIBERA_DON_VIEW";
		MASTER_TABLE_NAME   = "MNP_DWH_DON";
		FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
	}

	/**
	 * @throws Exception
	 */
	public DeliberaDonDAO(String tname, String master_tname) throws Exception {
		TABLE_NAME          = tname;
		MASTER_TABLE_NAME   = master_tname;
		FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
	}

	static Logger logger = Logger.getLogger(DeliberaDonDAO.class);

	/**
	 * Field initializers run before the constructor body whatever their position in the source, so
	 * the constructors' assignments replace these empty values.
	 */
	private  String TABLE_NAME        = "";
	private  String MASTER_TABLE_NAME = "";
	private  String FROM_CLAUSE       = "";

	
	private final static String ALIAS				= "a";
	public	final static int    FIELDCOUNT			= 6;

	public	final static int ID_PROG			    = 0;
	public	final static int OLO			        = 1;
	public	final static int RIC_RICEVUTE 		    = 2;
	public	final static int RIC_PIC 			    = 3;
	public	final static int DATA_EVENTO 	        = 4;
	public	final static int RECIPIENT_EFFETTIVO    = 5;
	

	public static String[] fieldsName = {"ID_PROG", "OLO", "RIC_RICEVUTE", "RIC_PIC", "DATA_EVENTO", "RECIPIENT_EFFETTIVO"};

	/**
	 * The columns follow index order 0 to 5, matching fieldsName and the DeliberaDon slots.
	 */
	private static final String SELECT_CLAUSE =
		"SELECT "
		+ ALIAS
		+ "."
		+ fieldsName[ID_PROG] 
		+ ","
		+ ALIAS
		+ "."
		+ fieldsName[OLO]
		+ ","
		+ ALIAS
		+ "."
		+ fieldsName[RIC_RICEVUTE]
		+ ","
		+ ALIAS
		+ "."
		+ fieldsName[RIC_PIC]
		+ ","
		+ ALIAS
		+ "."
		+ fieldsName[DATA_EVENTO]
		+ ","
		+ ALIAS
		+ "."
		+ fieldsName[RECIPIENT_EFFETTIVO];

	private static final String SELECT_COUNT_CLAUSE = "SELECT COUNT(" + ALIAS + "." + fieldsName[ID_PROG] + ")";
	
	private static final String ORDER_BY_CLAUSE     = " ORDER BY " + fieldsName[ID_PROG];

	/* (non-Javadoc)
	 * @see it.zentera.dbcgo.dao.report.ReportDAOIF#getLastRefresh()
	 */
	public Date getLastRefresh() throws Exception {
		return getLastUpdate(MASTER_TABLE_NAME);
	}

	/* (non-Javadoc)
	 * @see it.zentera.dbcgo.dao.report.ReportDAOIF#loadReportItems(java.lang.String, it.zentera.dbcgo.dao.Filter)
	 */
	public List loadReportItems(String id, Filter filter) throws Exception {

		// A null id also fails this test and is rejected with the same exception.
		if (! ("DD".equals(id) || "DDV".equals(id))) {
			logger.debug("Id Report non gestito: " + id);
			throw new Exception("Id Report non gestito: " + id) ;
		}			

		String query = getQueryDeliberaDon(filter);
		logger.debug(query);

		Connection 	conn = null;
		Statement 	st   = null;
		ResultSet 	rs   = null;
		List 	 	l    = new Vector();

		try {

			conn = getConnection();
			st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			
			ResultSetMetaData rsmd = rs.getMetaData();

			while (rs.next()) {
				DeliberaDon item = new DeliberaDon();

				// Each column is matched to a slot by its exact name through getFieldIndex.
				// Columns with no matching name are skipped, and their slots stay null. DATE
				// columns go through Utils.getString, and all other columns are read as strings.
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {

					int j = getFieldIndex(rsmd.getColumnName(i));
					if (!(j == -1)) {

						String columType = rsmd.getColumnTypeName(i);
						if ( columType.equalsIgnoreCase("DATE"))
							item.setFieldValue(j, Utils.getString(rs.getDate(i)));
						else
							item.setFieldValue(j, rs.getString(i));
					}

				}

				l.add(item);
			}

			rs.close();
			st.close();

		} finally {
			closeAll(rs, st, conn);
		}
		
		return l;
	}

	/* (non-Javadoc)
	 * @see it.zentera.dbcgo.dao.report.ReportDAOIF#writeCSVReport(java.lang.String, it.zentera.dbcgo.dao.Filter, java.io.OutputStream)
	 */
	public int writeCSVReport(String id, Filter filter, OutputStream os) throws Exception {
		
		// ID_PROG is passed to writeCSV as a column to exclude, and fields are separated by ';'.
		List campi_da_escludere = new ArrayList();
		campi_da_escludere.add("ID_PROG");

		if (! ("DD".equals(id) || "DDV".equals(id))) {
			logger.debug("Id Report non gestito: " + id);
			throw new Exception("Id Report non gestito: " + id) ;
		}			
		
		
		String query = getQueryDeliberaDon(filter);
		logger.debug(query);

		Connection conn	= null;
		Statement  st	= null;
		ResultSet  rs	= null;
		int k			= 0;

		try {

			conn = getConnection();
			// Forward-only is enough because writeCSV reads the rows in a single pass.
			st   = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs   = st.executeQuery(query);

			k = DaoUtils.writeCSV(rs, os, ';', true,campi_da_escludere);

			logger.debug("writed out " + k);

		} catch (SQLException e) {

			throw e;

		} finally {
			closeAll(rs, st, conn);
		}
		return k;
	}

	/**
	 * filter must not be null, and getSQL must yield a complete condition, because it is placed
	 * straight after WHERE.
	 */
	private String getQueryDeliberaDon(Filter filter) {

		String query = SELECT_CLAUSE + FROM_CLAUSE + " WHERE " + filter.getSQL() + ORDER_BY_CLAUSE ;

		
		return query;
	}

	private String getQueryCountDeliberaDon(Filter filter) {

		String query = SELECT_COUNT_CLAUSE + FROM_CLAUSE + " WHERE " + filter.getSQL();

		
		return query;
	}
	
	/**
	 * Case-sensitive linear search over fieldsName. It returns -1 when nothing matches.
	 */
	private int getFieldIndex(String fieldName) {
		for (int i = 0; i < FIELDCOUNT; i++) {
			if (fieldsName[i].equals(fieldName))
			  return i;
		}
		return -1;
	}

	
	/* (non-Javadoc)
	 * @see it.zentera.dbcgo.dao.report.ReportDAOIF#countReportItems(java.lang.String, it.zentera.dbcgo.dao.Filter)
	 */
	public long countReportItems(String id, Filter filter) throws Exception {
		if (! ("DD".equals(id) || "DDV".equals(id))) {
			logger.debug("Id Report non gestito: " + id);
			throw new Exception("Id Report non gestito: " + id) ;
		}			
	
		String query = getQueryCountDeliberaDon(filter);
		logger.debug(query);

		Connection        conn = null;
		Statement         st	   = null;
		ResultSet         rs   = null;
		long n				   = 0;

		try {

			conn = getConnection();
			st   = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs	 = st.executeQuery(query);
			while (rs.next()) {
				n = rs.getLong(1);
			}
			rs.close();
			st.close();

		} catch (SQLException e) {

			logger.debug(query);
			throw e;

		} finally {

			try {
				if (!conn.isClosed())
					conn.close();
			} catch (SQLException e) {
				conn = null;
			}
		}
		return n;
	}
}
