/*
 * Reads the MNP_DWH_CESS_OUT table in three forms: DwhCessazioniOut items, a semicolon-separated
 * CSV on a stream, or a row count. Queries share one ten-column SELECT over alias "a", followed by
 * " WHERE " and the Filter's SQL, and the data query is also ordered by ID_PROG then
 * SETTIMANA_EVENTO. Column names in fieldsName are matched back to slots by getFieldIndex when
 * rows are loaded. CSV export and counting serve only the report id "TCDO", while loadReportItems
 * ignores id_report.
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

/**
 * Implement ReportDAOIF
 */
public class DwhCessazioniOutDAO extends AbstractReportDAO implements ReportDAOIF {
	static Logger logger = Logger.getLogger( DwhCessazioniOutDAO.class);

	/**
	 * Appears in the FROM clause and is the key given to getLastUpdate.
	 */
	private final static String TABLE_NAME = "MNP_DWH_CESS_OUT";

	private static final String ALIAS = "a";

	/** Numero di campi previsti */
	public final static int FIELDCOUNT = 10;

	/**
	 * Slot numbers shared by fieldsName, the item value arrays and DwhCessazioniOut's getters, so
	 * their order must match fieldsName.
	 */
	public final static int ID_PROG 	= 0;
	public final static int RICHIESTE 	= 1;
	public final static int OPERATORE_RECIPIENT	= 2;
	public final static int DATA_EVENTO 	= 3;
	public final static int SETTIMANA_EVENTO= 4;
	public final static int MESE_EVENTO	= 5;
	public final static int DESCR_STATO_EVENTO	= 6;
	public final static int DESCR_STATO_ATTUALE	= 7;
	public final static int STATO_EVENTO	= 8;
	public final static int STATO_ATTUALE	= 9;

	
    /** Campi della tabella */
	public static  String fieldsName[] = {"ID_PROG", "RICHIESTE", "OPERATORE_RECIPIENT", 
		"DATA_EVENTO", "SETTIMANA_EVENTO", "MESE_EVENTO","DESCR_STATO_EVENTO","DESCR_STATO_ATTUALE","STATO_EVENTO","STATO_ATTUALE"};

	private final static String FROM_CLAUSE = " FROM " + TABLE_NAME + " " + ALIAS;
	
	/**
	 * Spelled out from fieldsName, so the SQL and the name lookup stay in step.
	 */
	private final static String STANDARD_SELECT_CLAUSE = "SELECT "
			+ ALIAS + "." + fieldsName[ID_PROG] 				+ "," 
			+ ALIAS + "." + fieldsName[RICHIESTE] 				+ "," 
			+ ALIAS + "." + fieldsName[OPERATORE_RECIPIENT] 	+ "," 
			+ ALIAS + "." + fieldsName[DATA_EVENTO] 			+ "," 
			+ ALIAS + "." + fieldsName[SETTIMANA_EVENTO] 		+ "," 
			+ ALIAS + "." + fieldsName[MESE_EVENTO] 			+ ","
			+ ALIAS + "." + fieldsName[DESCR_STATO_EVENTO] 		+ "," 
			+ ALIAS + "." + fieldsName[DESCR_STATO_ATTUALE] 	+ "," 
			+ ALIAS + "." + fieldsName[STATO_EVENTO]	 		+ "," 
			+ ALIAS + "." + fieldsName[STATO_ATTUALE];
			
	/** Order by clause for the data query */
	private final static String ORDER_BY_CLAUSE = " ORDER BY " + fieldsName[ID_PROG]+"," + fieldsName[SETTIMANA_EVENTO] ;

    /** Select clause for computing total */
    private static final String SELECT_COUNT_CLAUSE = "SELECT COUNT(" + ALIAS + "." + fieldsName[ID_PROG] + ")";

	public DwhCessazioniOutDAO() throws Exception {
		super();
	}

	public DwhCessazioniOutDAO(DataSource ds) {
		super(ds);
	}

	/**
	 * For each row a new item is filled column by column: the column name is looked up in
	 * fieldsName and the value lands at that index, while unknown columns are skipped. No rows
	 * means an empty Vector.
	 */
	public List loadReportItems(String id_report,Filter filter) throws Exception {
			String query = getQueryCessazioniOutDati(filter);
			logger.debug(query);
			Connection conn = null;
			Statement st = null;
			ResultSet rs = null;
			List l = new Vector();
			try {
				conn = getConnection();
				st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				rs = st.executeQuery (query);
				ResultSetMetaData rsmd = rs.getMetaData();

				while (rs.next()) {
					DwhCessazioniOut item = new DwhCessazioniOut();
					for (int i=1;i<=rsmd.getColumnCount();i++){
						// The lookup is case-sensitive, e.g. "MESE_EVENTO" gives 5 but a
						// lower-case name from the driver gives -1 and the value is lost.
						int j = getFieldIndex(rsmd.getColumnName(i));
						if (j != -1){
							String columType =rsmd.getColumnTypeName(i); 
							// Only columns whose type name is DATE, in any case, go through
							// Utils.getString; every other type is taken as a string.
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
				closeAll(rs, st, conn);
			}

	return l;	
	}


    /**
     * Add filter where statement to standard query
     */
    private String getQueryCessazioniOutDati(Filter filter){
    	// The Filter must yield a non-empty condition, because " WHERE " is always inserted before
    	// ORDER BY.
    	String query = STANDARD_SELECT_CLAUSE+""+FROM_CLAUSE+ " WHERE "+ filter.getSQL() + ORDER_BY_CLAUSE;
    	return query ;
    }

	/**
	 * Returns the position in fieldsName, or -1 after checking all FIELDCOUNT entries.
	 */
	private int getFieldIndex(String fieldName) {
		for (int i=0;i<FIELDCOUNT;i++)
			if (fieldsName[i].equals(fieldName)) return i;
		return -1;
	}

	/**
	 * Only "TCDO" is served: the data query runs on a forward-only cursor, since the rows are read
	 * once, and DaoUtils.writeCSV writes them with ';' and returns the count passed back here.
	 * Other ids are logged and throw.
	 */
	public int writeCSVReport(String id, Filter aFilter, OutputStream os) throws Exception {
		
		List columnToExclude = new ArrayList();
		columnToExclude.add("ID_PROG");

        if("TCDO".equals(id)){
			String query = getQueryCessazioniOutDati(aFilter);
			logger.debug(query);
			Connection conn = null;
			Statement st = null;
			ResultSet rs = null;
			int k = 0;
			try {
				conn = getConnection();
				st = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				rs = st.executeQuery (query);
				// ID_PROG is in the exclusion list, so it leaves the CSV but still drives the
				// ordering.
				k = DaoUtils.writeCSV(rs,os,';',true,columnToExclude);
				logger.debug("writed out " + k);
			} catch (SQLException e) {
				throw e;
			} finally {
				closeAll(rs, st, conn);
			}
			return k;
		}
		logger.debug("Id Report non gestito: "+ id);
		throw new Exception("Id Report non gestito: "+ id);
	}

    /**
     * Delegates to the inherited getLastUpdate for this table.
     */
    public Date getLastRefresh() throws Exception{
    	return getLastUpdate(TABLE_NAME);
    }

    /**
     * No ORDER BY here, since a count does not need one; COUNT(ID_PROG) skips rows whose ID_PROG
     * is null.
     */
    private String getQueryCountCessazioniOutDati(Filter filter){
    	String query = SELECT_COUNT_CLAUSE+ FROM_CLAUSE+ " WHERE "+ filter.getSQL();
    	return query ;
    }

	/**
	 * For "TCDO" it returns the single COUNT value, or 0 if no row is read; other ids throw.
	 */
	public long countReportItems(String id,Filter filter) throws Exception{
		if("TCDO".equals(id)){
			String query = getQueryCountCessazioniOutDati(filter);
			logger.debug(query);
			Connection conn = null;
			long n = 0;
			try {
				conn = getConnection();
				Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				ResultSet rs = st.executeQuery (query); 
				while (rs.next()) {
					n = rs.getLong(1);
				}
				rs.close();
				st.close();
			} catch (SQLException e) {
				logger.debug(query);
				throw e;
			} finally {
				// Only the connection is closed, since the statement and result set live inside
				// the try block.
				try {
					if (!conn.isClosed()) conn.close();
				} catch (SQLException e) {
					conn = null;
				}
			}
			return n;
		}
		logger.debug("Id Report non gestito: "+ id);
		throw new Exception("Id Report non gestito: "+ id);
	}

	
}
