/*
 * Holds shared helpers for building and reading Excel workbooks with jxl, plus sheet-name, SLA and
 * outcome constants and a static quarter-to-months map. Each instance builds its fonts and cell
 * formats once in the constructor, for callers to use when writing sheets. The reading helpers
 * parse a byte array and look only at the first sheet. The date-range helpers turn a quarter or
 * month plus a year into an inclusive start and end, and recuperaDisservizi feeds the quarter
 * range into a Hibernate criteria list that the business layer runs.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.bean.excel.CellaExcel;
import it.zentera.dbcgo.bean.excel.RigaExcel;
import it.zentera.dbcgo.business.CalcoloDisserviziAomBusiness;
import it.zentera.dbcgo.hb.dao.DbcgoVoMesiRiferimentoDAO;
import it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.CellView;
import jxl.NumberFormulaCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class ExcelUtils {
	
	/**
	 * Instance field, not static, so each ExcelUtils object looks up its own logger reference.
	 */
	Logger logger = Logger.getLogger(ExcelUtils.class);
	public static String		TIPO_PROCESSO_RECIPIENT		= "RECIPIENT";
	public static String		TIPO_PROCESSO_DONOR			= "DONOR";
	/**
	 * Filled once by the static block below; the map is unmodifiable, so calling put on it throws
	 * UnsupportedOperationException.
	 */
	public static Map			mesiTrimestri				= null;
	public static String		NOME_FOGLIO_STEP_1			= "PENALI GREZZE ";
	public static String		NOME_FOGLIO_STEP_2			= "CALCOLO IMPORTI NON FATTURABILI ";
	public static String		NOME_PRIMO_FOGLIO_STEP_3	= "SINTESI";
	public static String		NOME_SECONDO_FOGLIO_STEP_3	= "ev FLAG PENALI";
	public static String		NOME_TERZO_FOGLIO_STEP_3	= "INFO FATTURE";
	public static String		NOME_FOGLIO_STEP_4			= "IN CONTESTAZIONE ";
	public static String		NOME_FOGLIO_INFO_STEP_4		= "FATTURE - NOTE DI CREDITO ";
	public static String		NOME_PRIMO_FOGLIO_REPORT_SINTESI = "VISTA TRIMESTRALE";
	public static String		NOME_SECONDO_FOGLIO_REPORT_SINTESI = "VISTA ANNUALE";
	public static String		NOME_PRIMO_FOGLIO_REPORT_SINTESI_MENSILE = "VISTA MENSILE";
	public static String		DATE_TIME_FORMAT_PATTERN	= "dd/MM/yyyy HH:mm";
	public static String		DATE_FORMAT_PATTERN			= "dd/MM/yyyy";
	public static String		DATE_FORMAT_PATTERN_COMPARE	= "yyyyMMdd";
	public static String		TIPO_SLA0					= "SLA0";
	public static String		TIPO_SLA1					= "SLA1";
	public static String		TIPO_SLA2					= "SLA2";
	public static String		TIPO_SLA3					= "SLA3";
	public static String		TIPO_SLAX					= "SLA X";
	public static String		TIPO_SLAY					= "SLA Y";
	public static String		TIPO_SLAZ					= "SLA Z";
	public static String		CAUSALE_DISSERVIZI			= "DISSERVIZI";
	public static String		CAUSALE_FRANCHIGIA			= "FRANCHIGIA";
	public static String		ESITO_CONTESTAZIONE_ACCETTATA = "ACCETTATA";
	public static String		ESITO_CONTESTAZIONE_RESPINTA = "RESPINTA";

	static {
		// Keys run from "1Q" to "4Q", each mapping to three uppercase Italian month names in
		// calendar order.
		Map mesiPerTrimestre = new HashMap();
		mesiPerTrimestre.put("1Q", new String[] {"GENNAIO", "FEBBRAIO", "MARZO"});
		mesiPerTrimestre.put("2Q", new String[] {"APRILE", "MAGGIO", "GIUGNO"});
		mesiPerTrimestre.put("3Q", new String[] {"LUGLIO", "AGOSTO", "SETTEMBRE"});
		mesiPerTrimestre.put("4Q", new String[] {"OTTOBRE", "NOVEMBRE", "DICEMBRE"});
		mesiTrimestri = Collections.unmodifiableMap(mesiPerTrimestre);		
	}


	protected WritableCellFormat headerFormat;
	protected WritableCellFormat headerFormatStep3;
	protected WritableCellFormat headerFormatSintesi;
	protected WritableCellFormat recordFormat;
	protected WritableCellFormat recordNumberFormat;
	protected WritableCellFormat recordNumberFormatStep3;
	protected WritableCellFormat recordDateFormat;

	protected WritableFont headerFont;
	protected WritableFont headerFontStep3;
	protected WritableFont headerFontSintesi;
	protected WritableFont recordFont;
	protected WritableFont recordFontStep3;
	/**
	 * Italian percent formatter; for example 0.25 formats as "25%".
	 */
	protected NumberFormat f = NumberFormat.getPercentInstance(Locale.ITALY);

	public ExcelUtils() {
		headerFont = new WritableFont
				(WritableFont.ARIAL, 10, WritableFont.BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		headerFontStep3 = new WritableFont
				(WritableFont.ARIAL, 10, WritableFont.BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		headerFontSintesi = new WritableFont
				(WritableFont.ARIAL, 10, WritableFont.BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		recordFont = new WritableFont
				(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		recordFontStep3 = new WritableFont
				(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		headerFormat = new WritableCellFormat(headerFont);
		headerFormatStep3 = new WritableCellFormat(headerFontStep3);
		// Both fields point to the same format object, so the wrap, grey background and vertical
		// centring set below also apply to Step3 headers, and changing either one changes both.
		headerFormatSintesi = headerFormatStep3;
		// jxl format setters throw WriteException; it is swallowed here, so any format whose
		// assignment comes after the failing call in this block stays null.
		try {
			headerFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
			headerFormatStep3.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
			headerFormat.setAlignment(Alignment.CENTRE);
			headerFormatStep3.setAlignment(Alignment.CENTRE);
			headerFormatSintesi.setWrap(true);
			headerFormatSintesi.setBackground(Colour.GRAY_25);
			headerFormatSintesi.setVerticalAlignment(VerticalAlignment.CENTRE);
			recordFormat = new WritableCellFormat(recordFont);
			recordNumberFormat = new WritableCellFormat
					(recordFont, NumberFormats.INTEGER);
			recordNumberFormatStep3 = new WritableCellFormat
					(recordFontStep3, NumberFormats.INTEGER);
			recordDateFormat = new WritableCellFormat
					(recordFont, new DateFormat(DATE_TIME_FORMAT_PATTERN));
		} catch (WriteException we) {
		}
	}
	
	/**
	 * getColumns counts only columns that already hold cells, so call this after the content is
	 * written, or later columns will not autosize.
	 */
	protected void setCellsAutoSize(WritableSheet sheet) {
		int colNumber = sheet.getColumns();
		CellView cellView = new CellView();
		//Setto l'autosize delle colonne
		cellView.setAutosize(true);
		for (int j = 0; j < colNumber; j++) {
			sheet.setColumnView(j, cellView);
		}
	}
	
	/**
	 * Controlla se l'excel e' vuoto (al piu' la sola riga di intestazione)
	 * @param excel
	 * @return true se l'excel e' vuoto
	 */
	public boolean isEmptyExcel(byte[] excel) {
		// Starts false and the catch only logs, so unreadable bytes are reported as not empty.
		boolean output = false;
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(excel);
			Workbook workbookStep1 = Workbook.getWorkbook(bais);
			Sheet sheet = workbookStep1.getSheet(0);
			// Zero rows or a single header row both count as empty.
			output = (sheet.getRows() <= 1);
			workbookStep1.close();
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		} 
		finally{
			try{
				if(bais != null) bais.close(); 
			}
			catch(Exception e){}
		}
		return output;
	}
	
	/**
	 * Errors are printed to standard output and not rethrown, so callers cannot tell whether the
	 * file was written.
	 */
	public void writeToFile(String file, byte[] bytes) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.close();
		} catch (FileNotFoundException ex) {
			System.out.println("FileNotFoundException : " + ex);
		} catch (IOException ioe) {
			System.out.println("IOException : " + ioe);
		}
	}
	
	/**
	 * Appends to the caller's list rather than replacing it. When header is true, row 0 is read
	 * and it and its cells are flagged as header; when false, row 0 is skipped. On a parse error
	 * the list keeps any rows added so far.
	 */
	protected void estraiRighe(byte[] excel, List output, boolean header) {
		try {
			Workbook tempWb = Workbook.getWorkbook(new ByteArrayInputStream(excel));
			Sheet sheetToAdd = tempWb.getSheet(0);
			int start = header ? 0 : 1;
			for(int i=start; i<sheetToAdd.getRows(); i++) {
				Cell[] row = sheetToAdd.getRow(i);
				RigaExcel nuovaRiga = new RigaExcel();
				if (i == 0) nuovaRiga.setIntestazione(true);
				for(int j=0; j<row.length; j++) {
					CellaExcel cella = new CellaExcel();
					// Number-formula cells keep their formula text rather than the computed value,
					// so the formula can be written out again; every other cell keeps its
					// displayed contents.
					if (row[j].getType().equals(CellType.NUMBER_FORMULA)) {
						NumberFormulaCell formula = (NumberFormulaCell)row[j];
						cella.setContents(formula.getFormula());
					}
					else cella.setContents(row[j].getContents());
					cella.setTipo(row[j].getType());
					if (i == 0) cella.setIntestazione(true);
					nuovaRiga.addCella(cella);
				}
				output.add(nuovaRiga);
			}
			tempWb.close();
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
	}

	/**
	 * Finds the reference months for the quarter, treats their ids as month numbers 1 to 12, and
	 * uses the first and third rows returned as the quarter's first and last month. The result
	 * therefore depends on the order findByCriteria returns, and fewer than three rows throws
	 * IndexOutOfBoundsException. For example, ids 4, 5 and 6 give 1 April 00:00:00.000 to 30 June
	 * 23:59:59.999 of the given year.
	 */
	public static Date[] calcolaRangeDateTrimestre(String trimestre, String anno) {
		Date[] output = new Date[2];
		DbcgoVoMesiRiferimentoDAO mesiRiferimentoDAO = new DbcgoVoMesiRiferimentoDAO();
		List criteri = new ArrayList();
		criteri.add(Restrictions.eq("trimestreRif", trimestre));

		// Limits the query to ids below 13, so only rows whose ids are month numbers are used.
		criteri.add(Restrictions.lt("id", new Long(13)));
		List mesi = mesiRiferimentoDAO.findByCriteria(criteri);
		DbcgoVoMesiRiferimento primoMese = (DbcgoVoMesiRiferimento)mesi.get(0);
		Calendar dataInizio = Calendar.getInstance();
		// clear() resets the time fields, so the start falls at midnight.
		dataInizio.clear();
		dataInizio.set(Calendar.DATE, 1);
		dataInizio.set(Calendar.MONTH, primoMese.getId().intValue()-1);
		dataInizio.set(Calendar.YEAR, Integer.parseInt(anno));
		output[0] = dataInizio.getTime();

		DbcgoVoMesiRiferimento ultimoMese = (DbcgoVoMesiRiferimento)mesi.get(2);
		Calendar dataFine = Calendar.getInstance();
		dataFine.clear();
		dataFine.set(Calendar.DATE, 1);
		dataFine.set(Calendar.MONTH, ultimoMese.getId().intValue()-1);
		dataFine.set(Calendar.YEAR, Integer.parseInt(anno));
		// getActualMaximum takes leap years into account, so February ends on the 29th when the
		// year has one.
		dataFine.set(Calendar.DATE, dataFine.getActualMaximum(Calendar.DATE));
		// fino all'ultimo istante dell'ultimo giorno
		dataFine.add(Calendar.DATE, 1);
		// Moving to the next midnight and stepping back one millisecond gives 23:59:59.999 on the
		// last day.
		dataFine.add(Calendar.MILLISECOND, -1);
		output[1] = dataFine.getTime();
		return output;
	}
	
	/**
	 * isMNP chooses between the SLA0 to SLA3 group and the SLA X/Y/Z group, and isDonating chooses
	 * process type "D" or "R". Only rows with disabilitaDisservizio "N" for the given operator are
	 * returned.
	 */
	protected List recuperaDisservizi(String trimestre, String anno, String operatore, boolean
	isMNP, boolean isDonating) {

		Date[] limitiDate = calcolaRangeDateTrimestre(trimestre, anno);

		CalcoloDisserviziAomBusiness disserviziBusiness = new CalcoloDisserviziAomBusiness();
		List criteri = new ArrayList();

		if (isMNP) {
			criteri.add(Restrictions.in("id.sla", new String[] {"SLA0", "SLA1", "SLA2", "SLA3"}));
		} else {
			criteri.add(Restrictions.in("id.sla", new String[] {"SLA X", "SLA Y", "SLA Z"}));
		}

		criteri.add(Restrictions.eq("id.operatore", operatore));
		// Overlap test: a record is kept if it starts on or before the quarter end and ends on or
		// after the quarter start, so records that cross a quarter boundary are included.
		criteri.add(Restrictions.le("id.dataInizio", limitiDate[1]));
		criteri.add(Restrictions.ge("id.dataFine", limitiDate[0]));
		criteri.add(Restrictions.eq("disabilitaDisservizio", "N"));
		if (isDonating) criteri.add(Restrictions.eq("tipoProcesso", "D"));
		else criteri.add(Restrictions.eq("tipoProcesso", "R"));
		return disserviziBusiness.eseguiRicerca(criteri);
	}

	/**
	 * mese is 1-based. The start is the first day of the month four months earlier, so the range
	 * covers five calendar months. For example, mese "3" gives 1 November of the previous year,
	 * because add rolls the year back, to 31 March 23:59:59.999.
	 */
	public static Date[] calcolaRangeDateMese(String mese, String anno) {
		Date[] output = new Date[2];
		Calendar dataInizio = Calendar.getInstance();
		dataInizio.clear();
		dataInizio.set(Calendar.DATE, 1);
		dataInizio.set(Calendar.MONTH, Integer.parseInt(mese)-1);
		dataInizio.set(Calendar.YEAR, Integer.parseInt(anno));
		dataInizio.add(Calendar.MONTH, -4);
		output[0] = dataInizio.getTime();

		Calendar dataFine = Calendar.getInstance();
		dataFine.clear();
		dataFine.set(Calendar.DATE, 1);
		dataFine.set(Calendar.MONTH, Integer.parseInt(mese)-1);
		dataFine.set(Calendar.YEAR, Integer.parseInt(anno));
		dataFine.set(Calendar.DATE, dataFine.getActualMaximum(Calendar.DATE));
		// fino all'ultimo istante dell'ultimo giorno
		dataFine.add(Calendar.DATE, 1);
		dataFine.add(Calendar.MILLISECOND, -1);
		output[1] = dataFine.getTime();
		return output;
	}

	/**
	 * Returns a new Date at epoch millisecond 0 on each call.
	 */
	public Date getFakeDate() {
		return new Date(0L);
	}
}
