/*
 * Builds a single-sheet Excel workbook, returned as bytes, from one CapacitaEvasione result using
 * the jxl library. The constructor prepares three cell styles once. Then generaExcel stores the
 * result in a field and writes the title row, the column labels and the numeric row in that order.
 * Finally it sets column widths and row heights and serialises the workbook to memory. Errors are
 * logged rather than thrown, so the caller always gets a byte array back.
 */
package it.zentera.dbcgo.utility.agcom;

import it.zentera.dbcgo.dao.report.CapacitaEvasione;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jxl.CellView;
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
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.log4j.Logger;

public class CapacitaEvasioneExcelUtils {

	Logger logger = Logger.getLogger(CapacitaEvasioneExcelUtils.class);
	
	private static String NOME_FOGLIO = "Report mensile capacit\u00e0";

	private WritableCellFormat headerFormat;
	private WritableFont headerFont;

	private WritableCellFormat tableHeaderFormat;
	private WritableFont tableHeaderFont;

	private WritableCellFormat tableBodyFormat;
	private WritableFont tableBodyFont;

	/**
	 * Set by generaExcel before the write methods run, because they read from it rather than from
	 * a parameter. One instance should serve one call at a time.
	 */
	private CapacitaEvasione risultato;

	/**
	 * If building the formats throws, the error is only logged at debug level, and some format
	 * fields can stay null for later calls.
	 */
	public CapacitaEvasioneExcelUtils() {

		try {
			
			headerFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
			headerFormat = new WritableCellFormat(headerFont);
			headerFormat.setBackground(Colour.DARK_BLUE);
			headerFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			
			tableHeaderFont = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			tableHeaderFormat = new WritableCellFormat(tableHeaderFont);
			tableHeaderFormat.setBackground(Colour.LIGHT_GREEN);
			tableHeaderFormat.setAlignment(Alignment.CENTRE);
			tableHeaderFormat.setWrap(true);
			tableHeaderFormat.setVerticalAlignment(VerticalAlignment.TOP);
			tableHeaderFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
			
			tableBodyFont = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			// THOUSANDS_INTEGER shows body numbers with thousand separators and no decimals, so a
			// fractional average such as 1234.6 displays rounded.
			tableBodyFormat = new WritableCellFormat(tableBodyFont, NumberFormats.THOUSANDS_INTEGER);
			tableBodyFormat.setBackground(Colour.LIGHT_GREEN);
			tableBodyFormat.setAlignment(Alignment.CENTRE);
			tableBodyFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			tableBodyFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);

		} catch (WriteException e) {
			logger.debug(e.getMessage());
		}

	}

	/**
	 * Rows 1, 3 and 4 are filled; rows 0 and 2 stay blank as spacing.
	 */
	public byte[] generaExcel(CapacitaEvasione risultato) {

		ByteArrayOutputStream baos = null;
		try {

			baos = new ByteArrayOutputStream();
			WritableWorkbook w = Workbook.createWorkbook(baos);
			WritableSheet sheet = w.createSheet(NOME_FOGLIO, 0);
			// Must precede the write calls below, which all read this field.
			this.risultato = risultato;

			writeHeader(sheet);
			writeTableHeader(sheet);
			writeTableBody(sheet);

			setCellsAutoSize(sheet);

			// The workbook has to be written and closed before the stream holds a complete file.
			w.write();
			w.close();

		} catch (Exception e) {

			// On failure the method still returns whatever bytes the stream received, possibly
			// none.
			logger.error(e);

		} finally {
			if(baos != null)
				try {
					baos.close();
				} catch (IOException e) {}
		}
		// Reading after close works because closing a ByteArrayOutputStream keeps its buffer.
		return baos.toByteArray();
	}
	
	/**
	 * Applies fixed sizes instead of measuring content. It runs after the cells are written, so
	 * getColumns counts the eight used columns.
	 */
	protected void setCellsAutoSize(WritableSheet sheet) {
		
		try {
			int colNumber = sheet.getColumns();
			CellView cellView = new CellView();
			// This width is applied to every column, then the same CellView is resized for the
			// three row heights.
			cellView.setSize(4290); //spessore colonna
			
			for(int j=0; j<colNumber; j++)
				sheet.setColumnView(j, cellView);
			
			//Altezza riga titolo
			cellView.setSize(600);
			sheet.setRowView(1,cellView);
			
			//Altezza riga header tabella
			cellView.setSize(1365);
			sheet.setRowView(3,cellView);
			
			//Altezza riga body tabella
			cellView.setSize(390);
			sheet.setRowView(4,cellView);
			
		} catch (RowsExceededException e) {
			logger.debug(e.getMessage());
		}		
	}
	
	private void writeHeader(WritableSheet sheet) throws WriteException {
		logger.debug("Generazione header xls");
		
		// The title spans two merged cells: the label across columns 0–1 and the period across
		// columns 2–7, matching the eight-column table.
		sheet.addCell(new Label(0, 1, "Donating: Operatore Esempio", headerFormat));
		sheet.mergeCells(0, 1, 1, 1);
		
		sheet.addCell(new Label(2, 1, "Periodo: "+risultato.getMesiAndAnno(), headerFormat));
		sheet.mergeCells(2, 1, 7, 1);
		
	}

	private void writeTableHeader(WritableSheet sheet) throws WriteException {
		logger.debug("Generazione header della tabella xls");
		sheet.addCell(new Label(0, 3, "Richieste standard ricevute e prese in carico (A)", tableHeaderFormat));
		sheet.addCell(new Label(1, 3, "Richieste standard ricevute e scartate per wlist (B)", tableHeaderFormat));
		sheet.addCell(new Label(2, 3,
				"Richieste standard ricevute e scartate per sospensione per manutenzione programmata (C)",
				tableHeaderFormat));
		sheet.addCell(new Label(3, 3, "Totale bimestrale (A+B+C)", tableHeaderFormat));
		sheet.addCell(new Label(4, 3, "Media bimestrale (A+B+C)/(numero di giorni lavorativi del bimestre)",
				tableHeaderFormat));
		sheet.addCell(new Label(5, 3, "Capacit\u00e0 nel periodo", tableHeaderFormat));
		sheet.addCell(new Label(6, 3, "Valore di guardia nel periodo Capacit\u00e0 max * 0,8 (rounding al centinaio sup.)", tableHeaderFormat));
		sheet.addCell(new Label(7, 3, "Capacit\u00e0 prossimo mese", tableHeaderFormat));

	}

	private void writeTableBody(WritableSheet sheet) throws WriteException {
		logger.debug("Generazione body della tabella xls");
		// Each column lines up with the label written at the same index in row 3.
		sheet.addCell(new jxl.write.Number(0, 4, risultato.getSommaRichiestePreseInCarico(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(1, 4, risultato.getSommaRichiesteScartateWaitList(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(2, 4, risultato.getSommaRichiesteScartateManProgr(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(3, 4, risultato.getTotaleBimestrale(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(4, 4, risultato.getMediaBimestrale(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(5, 4, risultato.getCapacitaPeriodo(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(6, 4, risultato.getValoreDiGuardia(), tableBodyFormat));
		sheet.addCell(new jxl.write.Number(7, 4, risultato.getCapacitaProxMese(), tableBodyFormat));
	}
}
