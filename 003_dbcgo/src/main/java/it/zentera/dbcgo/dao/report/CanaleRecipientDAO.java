/*
 * Serves the recipient channel report, accepting only ids "CR" and "CRV": it loads matching rows
 * as CanaleRecipient entities, counts them, or writes them as semicolon-separated CSV. The
 * constructor picks the view and the master table and derives the FROM clause once. Every query is
 * assembled from the static SELECT or COUNT text, that FROM clause and the Filter's SQL. Its index
 * constants and FIELDCOUNT also define the slot layout CanaleRecipient uses.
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

public class CanaleRecipientDAO extends AbstractReportDAO implements
		ReportDAOIF {
	
	/**
	 * The field initializers to "" declared below run before this body, so the view and master
	 * names set here are the values that remain.
	 */
	public CanaleRecipientDAO() throws Exception{
		
		TABLE_NAME="MNP_RECIPIENT_CANALE_VIEW";
		TABLE_NAME_MASTER = "MNP_DWH_REC_PUSH";
		
		// Needs TABLE_NAME, so it is built in each constructor; the defaults give " FROM
		// MNP_RECIPIENT_CANALE_VIEW a".
		FROM_CLAUSE = (new StringBuilder(" FROM ")).append(TABLE_NAME).append(" ").append(ALIAS).toString();

	}
	
	/**
	 * The caller supplies both names, which are placed into the SQL text as given.
	 */
	public CanaleRecipientDAO(String tname,String master_tname) throws Exception{
		
		TABLE_NAME=tname;
		TABLE_NAME_MASTER = master_tname;
		
		FROM_CLAUSE = (new StringBuilder(" FROM ")).append(TABLE_NAME).append(" ").append(ALIAS).toString();

	}
	

	
	static Logger logger = Logger.getLogger(CanaleRecipientDAO.class);
	
	private String TABLE_NAME		="";
	private String TABLE_NAME_MASTER		="";
	private String FROM_CLAUSE	="";
	/**
	 * Alias that qualifies each selected column; ORDER BY and the metadata lookup use the bare
	 * names.
	 */
	private static final String ALIAS = "a";
	

	/**
	 * CanaleRecipient sizes its value array from this, so it must match fieldsName.length and stay
	 * above every index constant.
	 */
	public static final int FIELDCOUNT=22;

	
	/**
	 * Each constant is both a position in fieldsName and a slot in CanaleRecipient's value array;
	 * changing one means changing the other.
	 */
	public static final int ID_PROG = 0;
	public static final int DATA_AGGIORNAMENTO = 1;
	public static final int TIPO_RICHIESTA = 2;
	public static final int TIPO_CLIENTE = 3;
	public static final int NOME_OT = 4;
	public static final int CODICE_DEALER = 5;
	public static final int TIPO_SERVIZIO = 6;
	public static final int DONATING = 7;
	public static final int DATA_EVENTO = 8;
	public static final int SETTIMANA_EVENTO = 9;
	public static final int MESE_EVENTO = 10;
	public static final int DESCR_STATO_EVENTO = 11;
	public static final int DESC_STATO_ATTUALE = 12;
	public static final int STATO_EVENTO = 13;
	public static final int STATO_ATTUALE = 14;
	public static final int COD_RIFIUTO = 15;
	public static final int CAUSALE_RIFIUTO = 16;
	public static final int CANALE_ACQUISIZIONE = 17;
	public static final int SOTTOCANALE_ACQUISIZIONE = 18;
	public static final int RIGA = 19;
	public static final int DONOR_EFFETTIVO = 20;
	public static final int RECIPIENT_EFFETTIVO = 21;
	
	/**
	 * Bare names compared case-sensitively with the result set's column names in getFieldIndex.
	 */
	public static String[] fieldsName = {
		"ID_PROG",// 0
		"DATA_AGGIORNAMENTO",// 1
		"TIPO_RICHIESTA",// 2
		"TIPO_CLIENTE",// 3
		"NOME_OT",// 4
		"CODICE_DEALER",// 5
		"TIPO_SERVIZIO",// 6
		"DONATING",// 7
		"DATA_EVENTO",// 8
		"SETTIMANA_EVENTO",// 9
		"MESE_EVENTO",// 10
		"DESCR_STATO_EVENTO",// 11
		"DESC_STATO_ATTUALE",// 12
		"STATO_EVENTO",// 13
		"STATO_ATTUALE",// 14
		"COD_RIFIUTO",// 15
		"CAUSALE_RIFIUTO",// 16
		"CANALE_ACQUISIZIONE",// 17
		"SOTTOCANALE_ACQUISIZIONE",// 18
		"RIGA",// 19
		"DONOR_EFFETTIVO",// 20
		"RECIPIENT_EFFETTIVO"// 21
	};
	
	/**
	 * Must stay below fieldsName, because static fields initialize top to bottom and fieldsName
	 * would otherwise still be null here.
	 */
	private static final String SELECT_CLAUSE = 
		 (new StringBuilder("SELECT ")
				.append(ALIAS).append(".").append(fieldsName[ID_PROG])
		 .append(",").append(ALIAS).append(".").append(fieldsName[DATA_AGGIORNAMENTO])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[TIPO_RICHIESTA])
		 .append(",").append(ALIAS).append(".").append(fieldsName[TIPO_CLIENTE])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[NOME_OT])
		 .append(",").append(ALIAS).append(".").append(fieldsName[CODICE_DEALER])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[TIPO_SERVIZIO])
		 .append(",").append(ALIAS).append(".").append(fieldsName[DONATING])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[DATA_EVENTO])
		 .append(",").append(ALIAS).append(".").append(fieldsName[SETTIMANA_EVENTO])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[MESE_EVENTO])
		 .append(",").append(ALIAS).append(".").append(fieldsName[DESCR_STATO_EVENTO])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[DESC_STATO_ATTUALE])
		 .append(",").append(ALIAS).append(".").append(fieldsName[STATO_EVENTO])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[STATO_ATTUALE])
		 .append(",").append(ALIAS).append(".").append(fieldsName[COD_RIFIUTO])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[CAUSALE_RIFIUTO])
		 .append(",").append(ALIAS).append(".").append(fieldsName[CANALE_ACQUISIZIONE])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[SOTTOCANALE_ACQUISIZIONE])
		 .append(",").append(ALIAS).append(".").append(fieldsName[RIGA])		 
		 .append(",").append(ALIAS).append(".").append(fieldsName[DONOR_EFFETTIVO])
		 .append(",").append(ALIAS).append(".").append(fieldsName[RECIPIENT_EFFETTIVO])
		).toString();
	
	
	/**
	 * Counts non-null ID_PROG values, which is the number of rows when ID_PROG is always filled.
	 */
	private static final String SELECT_COUNT_CLAUSE = "SELECT COUNT("+ALIAS+"."+fieldsName[0] +")";
	
	private static final String   ORDER_BY_CLAUSE="" 
		+ " ORDER BY "+fieldsName[0];
	
	

	
	/**
	 * Reads the last update of the master table, not of the view.
	 */
	public  Date  getLastRefresh() throws Exception {
		return getLastUpdate(TABLE_NAME_MASTER);
	}

	/**
	 * Rejects any id other than "CR" or "CRV", null included, then returns one CanaleRecipient per
	 * row in ID_PROG order inside a Vector.
	 */
	public  List  loadReportItems( String id,Filter filter) throws Exception {
		if (!"CR".equals(id)&& !"CRV".equals(id)){
			logger.debug("Id Report non gestito: " + id);
			throw new Exception("Id Report non gestito: " + id);
		}
		String query = getQueryCanaleRecipient(filter);
		logger.debug(query);
		Connection conn = null; 
		Statement st = null;
		ResultSet rs = null;
		List l = new Vector();
		try {
			conn = getConnection();
			st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			ResultSetMetaData rsmd = rs.getMetaData();
			int i= 0;
			while (rs.next()){
				CanaleRecipient item = new CanaleRecipient();
				// Name lookup makes the column order in SELECT irrelevant; a column missing from
				// fieldsName is ignored.
				for ( i = 1; i <= rsmd.getColumnCount(); i++) {
					int j = getFieldIndex(rsmd.getColumnName(i));
					if (j != -1) {
						String columType = rsmd.getColumnTypeName(i);
						// DATE values pass through Utils.getString; all others are stored as
						// rs.getString returns them.
						if (columType.equalsIgnoreCase("DATE")) {
							item.setFieldValue(j, Utils.getString(rs.getDate(i)));
						} else {
							item.setFieldValue(j, rs.getString(i));
						}
					}
				}
				l.add(item);
			}
			rs.close();
			st.close();
		}  finally{
			closeAll(rs,st,conn);
		}
		return l;
	}
	
	/**
	 * Returns the count DaoUtils.writeCSV reports after writing rows to os with ';' between
	 * values.
	 */
	public int  writeCSVReport(String id,Filter filter,OutputStream os) throws Exception{
		
		List columnToExclude = new ArrayList();
		// Dropped from the output although the query still selects and sorts by it.
		columnToExclude.add(fieldsName[ID_PROG]);

		if (!"CR".equals(id) && !"CRV".equals(id)){
			logger.debug("Id Report non gestito: " + id);
			throw new Exception("Id Report non gestito: " + id);
		}

		String query = getQueryCanaleRecipient(filter);
		logger.debug(query);
		Connection conn = null; 
		Statement st = null;
		ResultSet rs = null;
		int k= 0;
		try {
			conn =getConnection();
			// One forward pass is all the CSV writer needs.
			st = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(query);
			k = DaoUtils.writeCSV(rs,os,';',true,columnToExclude);
			logger.debug("writed out " + k );
		} catch(SQLException e) {
			throw e;
		} finally{
			closeAll(rs,st,conn);
		}
		return k;
	}


	/**
	 * With filter SQL "x=1" this returns SELECT ... FROM view a WHERE x=1 ORDER BY ID_PROG; an
	 * empty condition would leave a bare WHERE.
	 */
	private String getQueryCanaleRecipient(Filter filter){
		String query = SELECT_CLAUSE 
		 + FROM_CLAUSE
		 + " WHERE "+filter.getSQL()
		 + ORDER_BY_CLAUSE;
		return query;
	}

	private String getQueryCountCanaleRecipient(Filter filter){
		String query = SELECT_COUNT_CLAUSE 
		 + FROM_CLAUSE
		 + " WHERE "+filter.getSQL();
		return query;
	}
	/**
	 * Returns the first exact match, for example "DONATING" gives 7, or -1 when nothing matches.
	 */
	private int getFieldIndex(String fieldName) {
		for (int i = 0; i < FIELDCOUNT; i++) {
			if (fieldsName[i].equals(fieldName))
				return i;
		}
		return -1;
	}

	/**
	 * If the count query returns no row, 0 is returned; otherwise the value of the last row read.
	 */
	public long countReportItems(String id,Filter filter) throws Exception {
		if (!"CR".equals(id) && !"CRV".equals(id)){
			logger.debug("Id Report non gestito: " + id);
			throw new Exception("Id Report non gestito: " + id);
		}

		String query = getQueryCountCanaleRecipient(filter);
		logger.debug(query);
		Connection conn = null; 
		Statement st=null;
		long n = 0;
		try  {
			conn = getConnection();
			st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = st.executeQuery(query);
			while (rs.next())
				n = rs.getLong(1);
			rs.close();
			st.close();
		} catch (SQLException e) {
			logger.debug(query);
			throw e;
		} finally{
			// Closes only the connection; a SQLException from closing is discarded so it does not
			// replace the result or the earlier exception.
			try {
				if (!conn.isClosed())
					conn.close();
			}catch (SQLException e) {
				conn = null;					
			}
		}
		return n;
	}

}
