/*
 * Produces a monthly Excel sheet of request counts, split by client type CO and BU, by the time
 * band in which each request was inserted, and by whether it was sent the same day, the next
 * working day or later. writeCSVReport picks the month from the filter and reads the two band
 * boundaries. It loads working-day counts per band and non-working-day counts summed over bands
 * into one map keyed by strings, then passes the map to writeExcel. writeExcel lays out fixed
 * cells and pulls each value by key through getCellValue, so the keys built in writeCSVReport must
 * match the literals in writeExcel.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.dao.Filter;
import it.zentera.dbcgo.dao.FilterField;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.log4j.Logger;

public class ReportMonitoraggioRecipientDAO extends AbstractReportDAO implements ReportDAOIF {

	
	Logger logger = Logger.getLogger(ReportMonitoraggioRecipientDAO.class);
	
	
	/**
	 * Spaces become underscores when getFileName uses this as the file name.
	 */
	private static final String REPORT_NAME = "Tempi di invio richieste";
	
	// Query per reperire i totali nelle varie fasce orarie per richieste effettuate in giorno lavorativo
	private static final String QUERY_LAVORATIVI = 
		"SELECT D.MESE_COMP, D.TIPO_GIORNO_INSERIMENTO, D.FASCIA_ORARIA_RICHIESTA, " +
		"       D.FASCIA_ORARIA_INVIO, D.TIPO_CLIENTE, NUMERO_RICHIESTE " +
		"FROM MNP_DW_REP_MON_RECIPIENT d " +
		"WHERE D.TIPO_GIORNO_INSERIMENTO = 'L' " +
		"  AND D.MESE_COMP = ?" ;
	
	// Query per reperire i totali nelle varie fasce orarie per richieste effettuate in giorno non lavorativi
	private static final String QUERY_NON_LAVORATIVI = 
		"SELECT D.FASCIA_ORARIA_INVIO, " +
		"       D.TIPO_CLIENTE, sum(numero_richieste) NUMERO_RICHIESTE " +
		"FROM MNP_DW_REP_MON_RECIPIENT d " +
		"WHERE D.TIPO_GIORNO_INSERIMENTO <> 'L' " +
		"  AND D.MESE_COMP = ? " +
		"GROUP BY D.FASCIA_ORARIA_INVIO, D.TIPO_CLIENTE";
	
	
	// Query per reperire configurazione prima e seconda fascia
	private static final String QUERY_FASCE_ORARIE = 
		"SELECT INIZIO, FINE " +
		"FROM mnp.mnp_fascia_oraria_monitor_rec@dwh";
	
	
	public ReportMonitoraggioRecipientDAO() throws Exception {
		super();
	}
	
	public ReportMonitoraggioRecipientDAO(DataSource ds) {
		super(ds);
	}

	@Override
	public int writeCSVReport(String id, Filter filter, OutputStream os)
			throws Exception {
		
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		
		PreparedStatement pst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		
		int k = 0;
		// Initial capacity 24 matches the keys writeExcel reads. Working days give 3 request bands
		// times 3 send bands times 2 client types, which is 18 keys. Non-working days add 3 send
		// bands times 2 client types, which is 6 more.
		HashMap results = new HashMap(24);
		
		// Estraggo il mesecomp dai filtri
		FilterField dataDalFilter = (FilterField)filter.getFilterField().get(0);
		// Only the first filter field is consulted, so the filter must contain at least one.
		// meseComp ends up as an MM/yyyy string, and both count queries bind it to MESE_COMP.
		String meseComp = null;
		
		// tipo 1: filtro valorizzato con una data
		if(dataDalFilter.getType() == FilterField.TYPE_DATE){
			// Dropping the first three characters turns a value shaped dd/MM/yyyy into MM/yyyy.
			meseComp = dataDalFilter.getValue().substring(3);
		}
		else{
			// Without a date field, the report covers the month before the current one. The
			// calendar steps back one month, rolling the year when needed, before formatting.
			Calendar today = GregorianCalendar.getInstance();
			today.add(GregorianCalendar.MONTH, -1);
			meseComp = new SimpleDateFormat("MM/yyyy").format(today.getTime());
		}
		
		if(logger.isDebugEnabled())logger.debug("[ReportMonitoraggioRecipient] Ricerca con meseComp = [" + meseComp + "]");
		
		try {
			// Leggo le 2 fasce
			
			conn = this.getConnection();
			st = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			// The band configuration is read through the dwh database link, on the same connection
			// later used for both count queries.
			rs = st.executeQuery(QUERY_FASCE_ORARIE);
			String orarioPrimaFascia = null;
			String orarioSecondaFascia = null;
			// If the configuration holds several rows, the last one wins. With none, both strings
			// stay null and the band labels in the sheet read "null".
			while (rs.next()) {
				 orarioPrimaFascia = rs.getString("INIZIO");
				 orarioSecondaFascia = rs.getString("FINE");
			}
			logger.debug("[ReportMonitoraggioRecipient] Trovata configurazione prima fascia [" + orarioPrimaFascia + "] seconda fascia ["+orarioSecondaFascia+"]");			
			
			// Recupero i valori dei totali nelle fasce per i lavorativi
			pst1 = conn.prepareStatement(QUERY_LAVORATIVI);
			pst1.setString(1, meseComp);
			rs1 = pst1.executeQuery();
			
			while(rs1.next()){
				
				// The key joins day type, request band, send band and client type with
				// underscores. The query keeps only day type L, so a row with request band 2, send
				// band 1 and type BU gives L_2_1_BU, which writeExcel reads for column 6, row 3.
				String chiave = rs1.getString("TIPO_GIORNO_INSERIMENTO") + "_" +	
				rs1.getString("FASCIA_ORARIA_RICHIESTA") + "_" +
				rs1.getString("FASCIA_ORARIA_INVIO") + "_" +
				rs1.getString("TIPO_CLIENTE");
			
				// Counts stay strings here and are parsed only in getCellValue. A repeated key
				// overwrites the earlier value.
				results.put(
						chiave
						, rs1.getString("NUMERO_RICHIESTE"));
			}
			logger.debug("[ReportMonitoraggioRecipient] Trovati " + results.size() + " record Lavorativi");			
			
			pst2 = conn.prepareStatement(QUERY_NON_LAVORATIVI);
			pst2.setString(1, meseComp);
			rs2 = pst2.executeQuery();
			while(rs2.next()){
				// Non-working rows are already summed across request bands, so the key uses the
				// fixed prefix F_0_ in place of day type and request band. For example, send band
				// 2 and type CO gives F_0_2_CO.
				String chiave = "F_0_" +
				rs2.getString("FASCIA_ORARIA_INVIO") + "_" +
				rs2.getString("TIPO_CLIENTE");

				results.put(        
						chiave
						, rs2.getString("NUMERO_RICHIESTE"));
			}
			logger.debug("[ReportMonitoraggioRecipient] Trovati " + results.size() + " record Totali");			
			
			// I dati sono già tutti nella mappa. Devo scrivere l'excel.
			writeExcel(meseComp, results, os, orarioPrimaFascia, orarioSecondaFascia);
			
		} catch (SQLException e) {
			throw e;
		} finally {
			// Each resource is closed in its own try, so one failing close neither replaces the
			// exception in flight nor skips the remaining closes.
			if (rs != null)
				try { rs.close(); } catch(Exception ignored) {}
			if (rs1 != null)
				try { rs1.close(); } catch(Exception ignored) {}
			if (rs2 != null)
				try { rs2.close(); } catch(Exception ignored) {}
			if (st != null)
				try { st.close(); } catch(Exception ignored) {}
			if (pst1 != null)
				try { pst1.close(); } catch(Exception ignored) {}
			if (pst2 != null)
				try { pst2.close(); } catch(Exception ignored) {}
			if (conn != null)
				try { conn.close(); } catch(Exception ignored) {}
		}
		// The returned value is the initial 0, since no row count is accumulated.
		return k;
	}

	@Override
	public Date getLastRefresh() throws Exception {
		return new Date();
	}

	/**
	 * Returns null without querying.
	 */
	@Override
	public List loadReportItems(String id_report, Filter filter)
			throws Exception {
		// Not supported
		return null;
	}

	/**
	 * Returns 0 without querying, whatever the filter.
	 */
	@Override
	public long countReportItems(String id_report, Filter filter)
			throws Exception {
		// Not supported
		return 0;
	}
	
	@Override
	public String getFileName(String report) throws Exception {
		// Yields Tempi_di_invio_richieste_ followed by the current date rendered by
		// Utils.getString with pattern yyyyMM, then .xls.
		return REPORT_NAME.replaceAll(" ", "_") + "_" + Utils.getString(new Date(), "yyyyMM") + "." + "xls";
	}
	
	private void writeExcel(String meseComp, HashMap results, OutputStream o, String orarioPrimaFascia, String orarioSecondaFascia){
		
		try {
			// The workbook goes to the caller's stream. Cell coordinates below are column first,
			// then row, both zero-based, and each merge spans from the first corner to the second
			// inclusive.
			WritableWorkbook w = Workbook.createWorkbook(o);
			WritableSheet sheet = w.createSheet("Report Monitoraggio Recipient", 0);
			
			// Formattazioni
			WritableFont headerFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat headerFormat = new WritableCellFormat(headerFont);
			headerFormat.setBackground(Colour.GRAY_25);
			headerFormat.setBorder(Border.TOP, BorderLineStyle.THIN);
			headerFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			headerFormat.setBorder(Border.LEFT, BorderLineStyle.THIN);
			headerFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			headerFormat.setAlignment(Alignment.CENTRE);
			headerFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerFormat.setWrap(true);
			
			WritableFont bodyFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat bodyFormat = new WritableCellFormat(bodyFont, NumberFormats.INTEGER);
			bodyFormat.setAlignment(Alignment.CENTRE);
			bodyFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			
			// Intestazione
			sheet.addCell(new Label(0, 0, "", headerFormat));
			// Rows 0 and 1 form a two-level header: CO spans columns 2 to 4 and BU spans columns 5
			// to 7. Each is split into same day, next working day and later.
			sheet.mergeCells(0, 0, 1, 1);
			sheet.addCell(new Label(2, 0, "CO", headerFormat));
			sheet.mergeCells(2, 0, 4, 0);
			sheet.addCell(new Label(5, 0, "BU", headerFormat));
			sheet.mergeCells(5, 0, 7, 0);
			
			sheet.addCell(new Label(2, 1, "Inviate stesso giorno", headerFormat));
			sheet.addCell(new Label(3, 1, "Inviate giorno lavorativo successivo", headerFormat));
			sheet.addCell(new Label(4, 1, "Inviate successivamente", headerFormat));
			sheet.addCell(new Label(5, 1, "Inviate stesso giorno", headerFormat));
			sheet.addCell(new Label(6, 1, "Inviate giorno lavorativo successivo", headerFormat));
			sheet.addCell(new Label(7, 1, "Inviate successivamente", headerFormat));
			
			// Rows 2 to 4 hold working-day insertions, one row per band. The band labels use the
			// boundaries read from the configuration.
			sheet.addCell(new Label(0, 2, "Inserimento in giorno lavorativo", headerFormat));
			sheet.mergeCells(0, 2, 0, 4);
			// Scrivo le fasce
			sheet.addCell(new Label(1, 2, "Dalle 00:00:00 alle " + orarioPrimaFascia, headerFormat));			
			sheet.addCell(new Label(1, 3, "Dalle " + orarioPrimaFascia + " alle " + orarioSecondaFascia, headerFormat));
			sheet.addCell(new Label(1, 4, "Dalle " + orarioSecondaFascia + " alle 23:59:59" , headerFormat));

			// Scrivo i dati per richieste in orario lavorativo
			sheet.addCell(new jxl.write.Number(2, 2, getCellValue(results, "L_1_0_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(3, 2, getCellValue(results, "L_1_1_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(4, 2, getCellValue(results, "L_1_2_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(5, 2, getCellValue(results, "L_1_0_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(6, 2, getCellValue(results, "L_1_1_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(7, 2, getCellValue(results, "L_1_2_BU"), bodyFormat));

			sheet.addCell(new jxl.write.Number(2, 3, getCellValue(results, "L_2_0_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(3, 3, getCellValue(results, "L_2_1_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(4, 3, getCellValue(results, "L_2_2_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(5, 3, getCellValue(results, "L_2_0_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(6, 3, getCellValue(results, "L_2_1_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(7, 3, getCellValue(results, "L_2_2_BU"), bodyFormat));
			
			sheet.addCell(new jxl.write.Number(2, 4, getCellValue(results, "L_3_0_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(3, 4, getCellValue(results, "L_3_1_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(4, 4, getCellValue(results, "L_3_2_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(5, 4, getCellValue(results, "L_3_0_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(6, 4, getCellValue(results, "L_3_1_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(7, 4, getCellValue(results, "L_3_2_BU"), bodyFormat));

			// Row 5 holds non-working-day insertions over the whole day, filled from the F_0_
			// keys.
			sheet.addCell(new Label(0, 5, "Inserimento in giorno non lavorativo", headerFormat));
			sheet.addCell(new Label(1, 5, "Dalle 00:00:00 alle 23:59:59", headerFormat));
			
			sheet.addCell(new jxl.write.Number(2, 5, getCellValue(results, "F_0_0_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(3, 5, getCellValue(results, "F_0_1_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(4, 5, getCellValue(results, "F_0_2_CO"), bodyFormat));
			sheet.addCell(new jxl.write.Number(5, 5, getCellValue(results, "F_0_0_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(6, 5, getCellValue(results, "F_0_1_BU"), bodyFormat));
			sheet.addCell(new jxl.write.Number(7, 5, getCellValue(results, "F_0_2_BU"), bodyFormat));
			
			// Row 6 is left empty. Row 7 shows the reference month, merged across columns 0 to 4.
			sheet.addCell(new Label(0, 7, "Mese di riferimento: " + meseComp, headerFormat));
			sheet.mergeCells(0, 7, 4, 7);
			
			// write must come before close: write produces the workbook data and close then
			// releases the workbook.
			w.write();
			w.close();
			
		} catch (Exception e) {
			// Any failure while building the sheet, including a non-numeric count met in
			// getCellValue, is logged and not rethrown, so writeCSVReport still returns normally.
			logger.error(e);
		}
	}
	
	/**
	 * A missing key yields 0, so a cell with no matching row shows zero. A present value must
	 * parse as a number, or parseDouble throws NumberFormatException.
	 */
	private double getCellValue(HashMap results, String key){
		double output = 0;
		String value = (String)results.get(key);
		if(value != null){
			output = Double.parseDouble(value);
		}
		return output;
	}
}
