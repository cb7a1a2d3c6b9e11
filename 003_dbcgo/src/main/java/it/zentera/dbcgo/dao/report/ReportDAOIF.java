package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.dao.Filter;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

/**
 * Contract every report DAO returned by ReportDAOFactory must meet, whether or not a method is
 * supported.
 */
public interface ReportDAOIF {
	
	public static final String UNIQUE_ID = "ID_PROG";
	public static final String DATA_EVENTO = "DATA_EVENTO";
	/**
	 * Matches the alias "a" that the report DAOs use in their own SQL.
	 */
	public static final String TABLE_ALIAS = "a";

	/**
	 * Scrive su un OutputStream i dati del report 
	 * per un certo id_report
	 */
	public int writeCSVReport(String id_report, Filter filter, OutputStream os) throws Exception;

	/**
	 * Restituisce la data dell'ultimo refresh dei report.
	 */
	public Date getLastRefresh() throws Exception;

	/**
	 * Recupera i report che soddisfano il filtro
	 */
	public List loadReportItems(String id_report, Filter filter) throws Exception;

	/**
	 * Conta i report che soddisfano il filtro
	 */
	public long countReportItems(String id_report, Filter filter) throws Exception;

	/**
	 * Restituisce il nome del file per il report.
	 */
	public String getFileName(String id_report) throws Exception;

}
