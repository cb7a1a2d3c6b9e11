/*
 * Reads the capacity report for the two months before today and maps each row into a
 * CapacitaEvasione. One fixed Oracle query selects every column of the report table and adds, as a
 * scalar subquery, the total capacity of operator 'TIMG' from the linked evasion table.
 * loadReportItems reads the result columns by position, not by name. The filter-based report
 * methods of the parent type are stubs here that return 0 or null.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.dao.Filter;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CapacitaEvasioneDAO extends AbstractReportDAO {

	
	static Logger logger = Logger.getLogger(CapacitaEvasioneDAO.class);

	private static String TABLE_NAME = "MNP_DW_REPORT_CAPACITAEVASIONE";
	private static String TABLE_NAME2 = "MNP_EVASIONE@DWH";
				
	private final static String ALIAS			= "t";
	public final static int FIELDCOUNT				= 5;

	public final static int MESE			        = 0;
	public final static int RICHIESTE_PRESEINCARICO	= 1;
	public final static int RICHIESTE_SCARTATE_WAITLIST	= 2;
	public final static int RICHIESTE_SCARTATE_MANPROGR	= 3;
	public final static int CAPACITA				= 4;
	
	public final static String CAPACITA_TOTALE				= "CAPACITA_TOTALE";
	public final static String ID_OPERATORE				= "ID_OPERATORE";
	public final static String ID_MESE				= "MESE";

	public static String[] fieldsName = {"MESE",
										 "RICHIESTE_PRESEINCARICO",
										 "RICHIESTE_SCARTATE_WAITLIST",
										 "RICHIESTE_SCARTATE_MANPROGR",
										 "CAPACITA"
											};

	/**
	 * If no row matches the operator, CAPACITA is SQL NULL, which getInt reads as 0. More than one
	 * matching row makes Oracle reject the scalar subquery.
	 */
	private static String SELECT_CLAUSE =
		"select "
		+ ALIAS
		+ ".*, (select "
		+ CAPACITA_TOTALE
		+ " from "
		+ TABLE_NAME2
		+ " where "
		+ ID_OPERATORE
		+ " = 'TIMG') CAPACITA ";

	/**
	 * Compares MESE as text in MM/YYYY form against two months and one month before SYSDATE. Run
	 * in March, it matches January and February. Run in January, it matches November and December
	 * of the previous year.
	 */
	private static String WHERE_CLAUSE =
		" where mese in (TO_CHAR(ADD_MONTHS(SYSDATE,-2),'MM/YYYY'),TO_CHAR(ADD_MONTHS(SYSDATE,-1),'MM/YYYY'))";
	
	private static String FROM_CLAUSE =
		" from "
		+ TABLE_NAME
		+ " "
		+ ALIAS;
	
	/**
	 * The sort is on the text, so the month number decides first. With December and January
	 * selected, the January row sorts first.
	 */
	private static String ORDER_BY =
		" order by t.MESE";
	
	public CapacitaEvasioneDAO() throws Exception {}
	
	
	/**
	 * Any exception is only logged, and the list built so far is returned, so an empty list can
	 * also mean failure. Statements and result sets are closed inside the try and again through
	 * closeAll in finally.
	 */
	public List loadReportItems() throws Exception {

		String query = getQuery();
		logger.debug(query);

		Connection		conn	= null;
		Statement		st		= null;
		ResultSet		rs		= null;
		List			l		= new Vector();
		try {

			conn	= getConnection();
			st		= conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs		= st.executeQuery(query);

			while (rs.next()) {
				CapacitaEvasione item = new CapacitaEvasione();

				// Positions assume the report table's columns come in this order: month, working
				// days, the three counts. Column 6 is the CAPACITA subquery appended after t.*.
				item.setMese(rs.getString(1));
				item.setGiorniLavorativi(rs.getInt(2));
				item.setRichiestePreseInCarico(rs.getInt(3));
				item.setRichiesteScartateWaitList(rs.getInt(4));
				item.setRichiesteScartateManprogr(rs.getInt(5));
				item.setCapacita(rs.getInt(6));

				l.add(item);
			}

			rs.close();
			st.close();

		} catch (Exception e) {
			logger.error(e);
			
		} finally {
			closeAll(rs, st, conn);
		}
		return l;
	}
	
	
	private String getQuery() {
		return SELECT_CLAUSE
			+ FROM_CLAUSE
			+ WHERE_CLAUSE
			+ ORDER_BY ;
	}


	public long countReportItems(String id, Filter filter)
			throws Exception {
		return 0;
	}


	public int writeCSVReport(String id, Filter filter, OutputStream os)
			throws Exception {
		return 0;
	}


	public Date getLastRefresh() throws Exception {
		return null;
	}


	public List loadReportItems(String id_report, Filter filter)
			throws Exception {
		return null;
	}
}
