/*
 * Builds a one-sheet quarterly summary workbook of MNP and TCR penalties per operator and returns
 * it as bytes. generaReportSintesi loads the operator list and writes a two-row header.
 * writeBodyXlsSintesi then uses cercaExcel to fetch, for each operator, the billing and
 * contestation spreadsheets stored for the quarter, and folds their rows into four
 * RigaExcelReportSintesi accumulators through sommaElementiSintesi, sommaValoriDaStep2 and
 * sommaValoriDaStep4. All accumulation finishes before any body row is written, because the second
 * pass reads the accumulators back from a map keyed by operator description. Each operator then
 * gets three rows, MNP, TCR and TOT: columns 3-14 hold the recipient side, 15-27 the donor side
 * and 28-39 their difference, with most derived amounts written as spreadsheet formulas.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.bean.excel.RigaExcelReportSintesi;
import it.zentera.dbcgo.business.CalcoloPenaliBusiness;
import it.zentera.dbcgo.dao.impl.AnagOperatoriDao;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellReferenceHelper;
import jxl.CellView;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class CalcoloPenaliReportSintesiExcelUtils extends ExcelUtils{
	
	/**
	 * Key under which cercaExcel stores the billing-stage (step 2) spreadsheets and
	 * sommaElementiSintesi reads them back, so both methods must use this same constant.
	 */
	private static final String KEY_EXCELS_INFATTURAZIONE = "KEY_EXCELS_INFATTURAZIONE";
    /**
     * Key for the contestation-stage spreadsheets in the same map: step 4 files for recipient
     * processes, step 5 files for donor processes.
     */
    private static final String KEY_EXCELS_INCONTESTAZIONE = "KEY_EXCELS_INCONTESTAZIONE";	
    
	/**
	 * Returns the finished xls bytes for a quarter code (1Q to 4Q, matched case-insensitively
	 * further down) and a year. Exceptions that reach this method are logged and rethrown wrapped
	 * in RuntimeException. Errors caught lower down, per operator or per file, are only logged,
	 * and the amounts they cover are left out of the totals.
	 */
	public byte[] generaReportSintesi(String trimestre, String anno){

		ByteArrayOutputStream baos = null;
		try{
    		AnagOperatoriDao operDao = new AnagOperatoriDao();
    		// The list order fixes the order of the operator blocks in the sheet, and each element
    		// is cast to AnagOperatoriDao.InfoOperatore below.
    		List operatori = operDao.getListaOperatori();
    		
    		baos = new ByteArrayOutputStream();
			// The workbook writes into the in-memory stream, so the bytes returned at the end come
			// from baos.
			WritableWorkbook w = Workbook.createWorkbook(baos);
			WritableSheet sheet = w.createSheet(NOME_PRIMO_FOGLIO_REPORT_SINTESI,0);
			// The header goes first because its column-width loop sizes every column the header
			// has created, which is columns 0 to 39.
			writeHeaderXlsSintesi(sheet);
			
			writeBodyXlsSintesi(sheet, operatori, trimestre, anno);

			// Serialises the sheet content into baos; close() follows to finish the workbook.
			w.write();
			w.close();

		}
		catch(Exception e)
		{
			logger.error(e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally
		{
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray() below
			// still returns the written bytes.
			if (baos!=null) {
				try{
					baos.close();
				}
				catch(IOException ex){
				}
			}
		}

		return baos.toByteArray();
	}
	
    /**
     * Writes rows 0 and 1: three group titles spanning their column ranges, a corner title over
     * columns 0-2, and one caption per data column. The captions must stay aligned with the column
     * indexes used by writeSingleRowRecipient (3-14), writeSingleRowDonor (15-27) and
     * writeSingleRowSaldo (28-38).
     */
    private void writeHeaderXlsSintesi(WritableSheet sheet) throws WriteException {
   		
    	// Prima riga dell'intestazione: ATTIVO, PASSIVO, SALDO
    	Label cellaAttivo = new Label(3,0,"ATTIVO",headerFormatSintesi);
		// A copy of the shared header format is made, so the grey fill and medium borders apply to
		// this cell only and not to every cell that uses headerFormatSintesi.
		WritableCellFormat newFormat = new WritableCellFormat(cellaAttivo.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaAttivo.setCellFormat(newFormat);
		sheet.addCell(cellaAttivo);
		// Merges columns 3 through 14 of row 0, so ATTIVO spans the twelve recipient columns.
		sheet.mergeCells(3,0,14,0);

    	Label cellaPassivo = new Label(15,0,"PASSIVO",headerFormatSintesi);
		newFormat = new WritableCellFormat(cellaPassivo.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaPassivo.setCellFormat(newFormat);
		sheet.addCell(cellaPassivo);
		// PASSIVO spans 15-27, thirteen columns. That is one more than ATTIVO because the donor
		// side has both an estimated and an actual Fatturato.
		sheet.mergeCells(15,0,27,0);

    	Label cellaSaldo = new Label(28,0,"SALDO",headerFormatSintesi);
		newFormat = new WritableCellFormat(cellaSaldo.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaSaldo.setCellFormat(newFormat);
		sheet.addCell(cellaSaldo);
		// SALDO spans 28-39, twelve columns that mirror the recipient layout.
		sheet.mergeCells(28,0,39,0);
		
    	Label cellaPenali = new Label(0,0,"PENALI MNP/TCR",headerFormatSintesi);
		newFormat = new WritableCellFormat(cellaPenali.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaPenali.setCellFormat(newFormat);
		sheet.addCell(cellaPenali);
		// The title block covers a 3x2 area (columns 0-2, rows 0-1). It sits above the quarter,
		// operator and MNP/TCR/TOT label columns.
		sheet.mergeCells(0,0,2,1);

		// Row 1 captions. Each side ends with a Stato column (14, 27, 39), and in the TOT row
		// writeBodyXlsSintesi puts an empty label there instead of a sum.
		sheet.addCell(new Label(3,1,"Caricato",headerFormatSintesi));
		sheet.addCell(new Label(4,1,"Non fatturabile per disservizi",headerFormatSintesi));
		sheet.addCell(new Label(5,1,"Non fatturabile per franchigia",headerFormatSintesi));
		sheet.addCell(new Label(6,1,"Non fatturabile per altre causali",headerFormatSintesi));
		sheet.addCell(new Label(7,1,"Fatturato",headerFormatSintesi));
		sheet.addCell(new Label(8,1,"Contestato",headerFormatSintesi));
		sheet.addCell(new Label(9,1,"Contestazione accettata",headerFormatSintesi));
		sheet.addCell(new Label(10,1,"Contestazione respinta",headerFormatSintesi));
		sheet.addCell(new Label(11,1,"In verifica",headerFormatSintesi));
		sheet.addCell(new Label(12,1,"Accettato",headerFormatSintesi));
		sheet.addCell(new Label(13,1,"Chiuso",headerFormatSintesi));
		sheet.addCell(new Label(14,1,"Stato",headerFormatSintesi));
		sheet.addCell(new Label(15,1,"Caricato",headerFormatSintesi));
		sheet.addCell(new Label(16,1,"Non fatturabile per disservizi",headerFormatSintesi));
		sheet.addCell(new Label(17,1,"Non fatturabile per franchigia",headerFormatSintesi));
		sheet.addCell(new Label(18,1,"Non fatturabile per altre causali",headerFormatSintesi));
		sheet.addCell(new Label(19,1,"Fatturato stimato",headerFormatSintesi));
		sheet.addCell(new Label(20,1,"Fatturato",headerFormatSintesi));
		sheet.addCell(new Label(21,1,"Contestato",headerFormatSintesi));
		sheet.addCell(new Label(22,1,"Contestazione accettata",headerFormatSintesi));
		sheet.addCell(new Label(23,1,"Contestazione respinta",headerFormatSintesi));
		sheet.addCell(new Label(24,1,"In verifica",headerFormatSintesi));
		sheet.addCell(new Label(25,1,"Accettato",headerFormatSintesi));
		sheet.addCell(new Label(26,1,"Chiuso",headerFormatSintesi));
		sheet.addCell(new Label(27,1,"Stato",headerFormatSintesi));
		sheet.addCell(new Label(28,1,"Caricato",headerFormatSintesi));
		sheet.addCell(new Label(29,1,"Non fatturabile per disservizi",headerFormatSintesi));
		sheet.addCell(new Label(30,1,"Non fatturabile per franchigia",headerFormatSintesi));
		sheet.addCell(new Label(31,1,"Non fatturabile per altre causali",headerFormatSintesi));
		sheet.addCell(new Label(32,1,"Fatturato",headerFormatSintesi));
		sheet.addCell(new Label(33,1,"Contestato",headerFormatSintesi));
		sheet.addCell(new Label(34,1,"Contestazione accettata",headerFormatSintesi));
		sheet.addCell(new Label(35,1,"Contestazione respinta",headerFormatSintesi));
		sheet.addCell(new Label(36,1,"In verifica",headerFormatSintesi));
		sheet.addCell(new Label(37,1,"Accettato",headerFormatSintesi));
		sheet.addCell(new Label(38,1,"Chiuso",headerFormatSintesi));
		sheet.addCell(new Label(39,1,"Stato",headerFormatSintesi));
		
		// Larghezza cella
		CellView cv = null;
		// getColumns() is 40 here because the header reached column 39. The width unit is 1/256 of
		// a character, so 5120 = 20 x 256 makes every column about twenty characters wide.
		for(int x=0;x<sheet.getColumns();x++){
			cv = sheet.getColumnView(x);
			cv.setSize(5120);
			sheet.setColumnView(x, cv);
		}
	}
    
	/**
	 * Runs in two passes: it first accumulates each operator's four summary rows (MNP/TCR x
	 * recipient/donor), then lays out the blocks. Operator j occupies rows 3j+2 (MNP), 3j+3 (TCR)
	 * and 3j+4 (TOT). For j=0 that is rows 2, 3, 4 and for j=1 rows 5, 6, 7, directly below the
	 * two header rows.
	 */
	private void writeBodyXlsSintesi(WritableSheet sheet, List operatori, String trimestre, String anno) throws WriteException{
		
		// Keyed by operator description, not by id. Two operators with the same description share
		// one set of accumulators, so their amounts add up together and both blocks show the
		// combined figures.
		Map sintesiTotale = new HashMap(operatori.size());
		
		for(int i=0; i<operatori.size(); i++){
			
			AnagOperatoriDao.InfoOperatore oper = (AnagOperatoriDao.InfoOperatore) operatori.get(i);
			
			//Recupero la mappa di sintesi dell'operatore
			Map sintesiSingoloOperatore = null;
			// Creates the four accumulators the first time a description is seen. Keys join the
			// SLA type and the recipient flag: "MNP_true" is MNP on the recipient side and
			// "TCR_false" is TCR on the donor side.
			if(sintesiTotale.get(oper.getDescrizione()) == null){
				//NUOVO
				sintesiSingoloOperatore = new HashMap(4);
				
				RigaExcelReportSintesi mnpRecipient = new RigaExcelReportSintesi();
				mnpRecipient.setRecipient(true);
				mnpRecipient.setTipoSla("MNP");
				sintesiSingoloOperatore.put("MNP_true", mnpRecipient);
				
				RigaExcelReportSintesi tcrRecipient = new RigaExcelReportSintesi();
				tcrRecipient.setRecipient(true);
				tcrRecipient.setTipoSla("TCR");
				sintesiSingoloOperatore.put("TCR_true", tcrRecipient);
				
				RigaExcelReportSintesi mnpDonor = new RigaExcelReportSintesi();
				mnpDonor.setRecipient(false);
				mnpDonor.setTipoSla("MNP");
				sintesiSingoloOperatore.put("MNP_false", mnpDonor);
				
				RigaExcelReportSintesi tcrDonor = new RigaExcelReportSintesi();
				tcrDonor.setRecipient(false);
				tcrDonor.setTipoSla("TCR");
				sintesiSingoloOperatore.put("TCR_false", tcrDonor);
			}
			else{
				//GIA' PRECEDENTEMENTE INSERITO
				sintesiSingoloOperatore = (HashMap)sintesiTotale.get(oper.getDescrizione());
				
			}
			
			//Ora inizia l'elaborazione vera e propria
			try{
				
				//cerco gli excel
				Map excelsMnpRecipient = cercaExcel("R",oper.getId_operatore(), trimestre, anno,"MNP");
				// "R" and "D" select recipient and donor processes. Each call returns the billing
				// and contestation spreadsheets for this operator, quarter and SLA type.
				Map excelsMnpDonor =  cercaExcel("D",oper.getId_operatore(), trimestre, anno,"MNP");
				Map excelsTcrRecipient =  cercaExcel("R",oper.getId_operatore(), trimestre, anno,"TCR");
				Map excelsTcrDonor =  cercaExcel("D",oper.getId_operatore(), trimestre, anno,"TCR");
				
				//somma dei valori nelle righe
				sommaElementiSintesi(excelsMnpRecipient,(RigaExcelReportSintesi) sintesiSingoloOperatore.get("MNP_true"),true, oper.getId_operatore(),trimestre,anno);
				sommaElementiSintesi(excelsMnpDonor,(RigaExcelReportSintesi) sintesiSingoloOperatore.get("MNP_false"),false, oper.getId_operatore(),trimestre,anno);
				sommaElementiSintesi(excelsTcrRecipient,(RigaExcelReportSintesi) sintesiSingoloOperatore.get("TCR_true"),true, oper.getId_operatore(),trimestre,anno);
				sommaElementiSintesi(excelsTcrDonor,(RigaExcelReportSintesi) sintesiSingoloOperatore.get("TCR_false"),false, oper.getId_operatore(),trimestre,anno);

			}
			catch (Exception e) {
				// A failure here is only logged. The operator still gets its block, showing
				// whatever was summed before the exception.
				logger.error(e);
			}
				
			// Stored after processing. For a repeated description this puts back the same map
			// instance, now holding the added amounts.
			sintesiTotale.put(oper.getDescrizione(), sintesiSingoloOperatore);
		}
		

		//inserisco la prima riga (trimestre - anno)
		sheet.addCell(new Label(0,2,trimestre + " - " + anno,headerFormatSintesi));
		// Column 0 is merged from row 2 down to the last TOT row, 2 + 3n - 1; with n = 2 operators
		// that is rows 2-7.
		sheet.mergeCells(0,2,0,( 2 + ((3 * operatori.size()) - 1)) );		
		
		//inserisco i dati riga per riga con il nome dell'operatore
		for(int j=0; j<operatori.size(); j++){

			// The second pass walks the same list in the same order, so each lookup by description
			// below finds a map built in the first pass.
			AnagOperatoriDao.InfoOperatore oper = (AnagOperatoriDao.InfoOperatore) operatori.get(j);
			//NOME OPERATORE
			Label cellaOperatore = new Label(1,((j+1)*3)-1,oper.getDescrizione(),headerFormatSintesi);
			// Each label gets its own format copy, so its medium borders do not change the shared
			// header format.
			WritableCellFormat newFormat = new WritableCellFormat(cellaOperatore.getCellFormat());
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
			cellaOperatore.setCellFormat(newFormat);
			sheet.addCell(cellaOperatore);
			// The operator name spans its three rows, from 3(j+1)-1 to 3(j+1)+1, e.g. rows 2-4 for
			// the first operator.
			sheet.mergeCells(1,((j+1)*3)-1,1,((j+1)*3)+1);
			

			//MNP
			Label cellaMNP = new Label(2,((j+1)*3)-1,"MNP",headerFormatSintesi);
			newFormat = new WritableCellFormat(cellaMNP.getCellFormat());
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
			cellaMNP.setCellFormat(newFormat);
			sheet.addCell(cellaMNP);
			
			//TCR
			Label cellaTCR = new Label(2,(j+1)*3,"TCR",headerFormatSintesi);
			// The TCR label sits on the middle row of the block, 3(j+1).
			newFormat = new WritableCellFormat(cellaTCR.getCellFormat());
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
			cellaTCR.setCellFormat(newFormat);
			sheet.addCell(cellaTCR);

			//TOTALE
			Label cellaTotale = new Label(2,(j+1)*3+1,"TOT",headerFormatSintesi);
			// The TOT label gets ivory fill and medium right and bottom borders, matching the
			// total cells written by the loop below. Its bottom border closes the operator block.
			newFormat = new WritableCellFormat(cellaTotale.getCellFormat());
			newFormat.setBackground(Colour.IVORY);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
			cellaTotale.setCellFormat(newFormat);
			sheet.addCell(cellaTotale);     
			
			// Every description was stored in sintesiTotale during the first pass, so this lookup
			// finds a map for each operator in the list.
			Map sintesisingoloOperatore = (Map) sintesiTotale.get(oper.getDescrizione());
			RigaExcelReportSintesi rigaMNP_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get("MNP_true");
			RigaExcelReportSintesi rigaTCR_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get("TCR_true");
			RigaExcelReportSintesi rigaMNP_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get("MNP_false");
			RigaExcelReportSintesi rigaTCR_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get("TCR_false");
			
			// The MNP and TCR rows are each written left to right: recipient columns 3-14, donor
			// columns 15-27, then the saldo formulas 28-38, which reference cells from both
			// earlier ranges in the same row.
			writeSingleRowRecipient(sheet,((j+1)*3)-1,rigaMNP_Recipient);
			writeSingleRowDonor(sheet,((j+1)*3)-1,rigaMNP_Donor);
			writeSingleRowSaldo(sheet,((j+1)*3)-1);
			
			writeSingleRowRecipient(sheet,(j+1)*3,rigaTCR_Recipient);
			writeSingleRowDonor(sheet,(j+1)*3,rigaTCR_Donor);
			writeSingleRowSaldo(sheet,(j+1)*3);
			
			// Builds the TOT row for every data column 3-39 by adding the MNP and TCR cells above
			// it.
			for(int k=3; k<=39; k++){
				
				boolean isFormula = true;
				
				// The Stato columns hold text, so the TOT row gets an empty label there instead of
				// a sum.
				if(k==14 || k==27 || k==39)
					isFormula = false;

				// CellReferenceHelper turns a zero-based (column, row) into A1 notation. For k=3
				// and j=0 this gives D3 and D4, so the formula is SUM(D3+D4) and it is placed in
				// D5.
				String primaCella = CellReferenceHelper.getCellReference(k,((j+1)*3)-1);
				String secondaCella = CellReferenceHelper.getCellReference(k, (j+1)*3);
				String formula = "SUM(" + primaCella + "+" + secondaCella + ")";
				
				WritableCell totale = null;
				if(isFormula){
					totale = new Formula(k, (j+1)*3+1,formula,recordNumberFormatStep3);
				}
				else{
					totale = new Label(k, (j+1)*3+1,"",recordNumberFormatStep3);
				}
				// The total cell starts from recordNumberFormatStep3 and gets ivory fill and a
				// medium bottom border, so totals stand apart from the white data rows.
				newFormat = new WritableCellFormat(totale.getCellFormat());
				newFormat.setBackground(Colour.IVORY);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				totale.setCellFormat(newFormat);
				
				sheet.addCell(totale);
			}
			
		}
	
	
	}
	
	/**
	 * Fills recipient columns 3-14 of one row. Caricato, the three non-billable amounts and the
	 * three contestation amounts come from the accumulator. Fatturato, In verifica, Accettato and
	 * Chiuso are formulas, so they recompute if a cell is edited. Formula strings use row+1
	 * because jxl rows are zero-based while A1 references start at 1: row 2 yields references like
	 * D3.
	 */
	private void writeSingleRowRecipient(WritableSheet sheet,int row, RigaExcelReportSintesi rigaDati) throws WriteException{
		
		// Each numeric cell copies recordNumberFormatStep3 and adds white fill with thin right and
		// bottom borders. This is the grid style used by every body cell outside the TOT row.
		jxl.write.Number caricato = new jxl.write.Number(3,row,rigaDati.getCaricato().doubleValue(),recordNumberFormatStep3);
		WritableCellFormat newFormat = new WritableCellFormat(caricato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		caricato.setCellFormat(newFormat);
		sheet.addCell(caricato);
		
		jxl.write.Number nonFattDisservizi = new jxl.write.Number(4,row,rigaDati.getNonFattDisservizi().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattDisservizi.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattDisservizi.setCellFormat(newFormat);
		sheet.addCell(nonFattDisservizi);
		
		jxl.write.Number nonFattFranchigia = new jxl.write.Number(5,row,rigaDati.getNonFattFranchigia().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattFranchigia.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattFranchigia.setCellFormat(newFormat);
		sheet.addCell(nonFattFranchigia);
		
		jxl.write.Number nonFattAltreCausali = new jxl.write.Number(6,row,rigaDati.getNonFattAltreCausali().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattAltreCausali.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattAltreCausali.setCellFormat(newFormat);
		sheet.addCell(nonFattAltreCausali);
		
		//Fatturato
		//=SOMMA(D2-E2-F2-G2)
		String formula = "SUM(D" + (row+1) + "-E" + (row+1) + "-F" + (row+1) + "-G" + (row+1) + ")";
		// Column H = D - E - F - G, the loaded amount minus the three non-billable amounts; e.g.
		// 1000 - 100 - 50 - 0 = 850. The SUM wraps a single expression, so it returns that
		// difference.
		Formula fatturato = new Formula(7,row,formula,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(fatturato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturato.setCellFormat(newFormat);
		sheet.addCell(fatturato);
		
		jxl.write.Number contestato = new jxl.write.Number(8,row,rigaDati.getContestato().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestato.setCellFormat(newFormat);
		sheet.addCell(contestato);
		
		jxl.write.Number contestatoAccettato = new jxl.write.Number(9,row,rigaDati.getContestatoAccettata().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestatoAccettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoAccettato.setCellFormat(newFormat);
		sheet.addCell(contestatoAccettato);
		
		jxl.write.Number contestatoRespinto = new jxl.write.Number(10,row,rigaDati.getContestatoRespinta().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestatoRespinto.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoRespinto.setCellFormat(newFormat);
		sheet.addCell(contestatoRespinto);

		// In verifica
		String formulaInVerifica = "SUM(I" + (row+1) + "-J" + (row+1) + "-K" + (row+1) + ")";
		// Column L = I - J - K, contested minus accepted and rejected contestations; e.g. 200 -
		// 120 - 30 = 50.
		Formula inVerifica = new Formula(11,row,formulaInVerifica,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(inVerifica.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		inVerifica.setCellFormat(newFormat);
		sheet.addCell(inVerifica);
		
		//Accettato
		String formulaAccettato = "SUM(H" + (row+1) + "-I" + (row+1) + ")";
		// Column M = H - I: billed minus contested.
		Formula accettato = new Formula(12,row,formulaAccettato,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(accettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		accettato.setCellFormat(newFormat);
		sheet.addCell(accettato);
		
		//Chiuso
		String formulaChiuso = "SUM(H" + (row+1) + "-J" + (row+1) + ")";
		// Column N = H - J: billed minus accepted contestations.
		Formula chiuso = new Formula(13,row,formulaChiuso,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(chiuso.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		chiuso.setCellFormat(newFormat);
		sheet.addCell(chiuso);
		
		//stato
		Label stato = new Label(14,row,rigaDati.getStato(),headerFormatStep3);
		// Stato is text and uses headerFormatStep3. Its medium right border marks the end of the
		// recipient range before column 15.
		newFormat = new WritableCellFormat(stato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		stato.setCellFormat(newFormat);
		sheet.addCell(stato);
	
	}
	
	/**
	 * Donor counterpart of writeSingleRowRecipient, covering columns 15-27. It adds a formula
	 * column for estimated billing (T) next to an actual Fatturato (U) taken from the accumulator.
	 * sommaValoriDaStep4 fills that amount only for donor rows, and the later formulas build on U,
	 * not T.
	 */
	private void writeSingleRowDonor(WritableSheet sheet,int row, RigaExcelReportSintesi rigaDati) throws WriteException{
		
		jxl.write.Number caricato = new jxl.write.Number(15,row,rigaDati.getCaricato().doubleValue(),recordNumberFormatStep3);
		WritableCellFormat newFormat = new WritableCellFormat(caricato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		caricato.setCellFormat(newFormat);
		sheet.addCell(caricato);
		
		jxl.write.Number nonFattDisservizi = new jxl.write.Number(16,row,rigaDati.getNonFattDisservizi().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattDisservizi.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattDisservizi.setCellFormat(newFormat);
		sheet.addCell(nonFattDisservizi);
		
		jxl.write.Number nonFattFranchigia = new jxl.write.Number(17,row,rigaDati.getNonFattFranchigia().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattFranchigia.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattFranchigia.setCellFormat(newFormat);
		sheet.addCell(nonFattFranchigia);
		
		jxl.write.Number nonFattAltreCausali = new jxl.write.Number(18,row,rigaDati.getNonFattAltreCausali().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattAltreCausali.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattAltreCausali.setCellFormat(newFormat);
		sheet.addCell(nonFattAltreCausali);
		
		//Fatturato Stimato
		String formula = "SUM(P" + (row+1) + "-Q" + (row+1) + "-R" + (row+1) + "-S" + (row+1) + ")";
		// Column T = P - Q - R - S, the loaded amount minus the non-billable ones, the same shape
		// as column H on the recipient side.
		Formula fatturatoStimato = new Formula(19,row,formula,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(fatturatoStimato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturatoStimato.setCellFormat(newFormat);
		sheet.addCell(fatturatoStimato);
		
		// The actual billed amount is a stored number, not a formula, accumulated from the
		// contestation files.
		jxl.write.Number fatturato = new jxl.write.Number(20,row,rigaDati.getFatturato().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(fatturato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturato.setCellFormat(newFormat);
		sheet.addCell(fatturato);
		
		jxl.write.Number contestato = new jxl.write.Number(21,row,rigaDati.getContestato().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestato.setCellFormat(newFormat);
		sheet.addCell(contestato);
		
		jxl.write.Number contestatoAccettato = new jxl.write.Number(22,row,rigaDati.getContestatoAccettata().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestatoAccettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoAccettato.setCellFormat(newFormat);
		sheet.addCell(contestatoAccettato);
		
		jxl.write.Number contestatoRespinto = new jxl.write.Number(23,row,rigaDati.getContestatoRespinta().doubleValue(),recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestatoRespinto.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoRespinto.setCellFormat(newFormat);
		sheet.addCell(contestatoRespinto);

		// In verifica
		String formulaInVerifica = "SUM(V" + (row+1) + "-W" + (row+1) + "-X" + (row+1) + ")";
		// Column Y = V - W - X: contested minus accepted and rejected.
		Formula inVerifica = new Formula(24,row,formulaInVerifica,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(inVerifica.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		inVerifica.setCellFormat(newFormat);
		sheet.addCell(inVerifica);
		
		//Accettato
		String formulaAccettato = "SUM(U" + (row+1) + "-V" + (row+1) + ")";
		// Column Z = U - V: actual billed minus contested.
		Formula accettato = new Formula(25,row,formulaAccettato,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(accettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		accettato.setCellFormat(newFormat);
		sheet.addCell(accettato);
		
		//Chiuso
		String formulaChiuso = "SUM(U" + (row+1) + "-W" + (row+1) + ")";
		// Column AA = U - W: actual billed minus accepted contestations.
		Formula chiuso = new Formula(26,row,formulaChiuso,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(chiuso.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		chiuso.setCellFormat(newFormat);
		sheet.addCell(chiuso);
		
		//stato
		Label stato = new Label(27,row,rigaDati.getStato(),headerFormatStep3);
		// The medium right border closes the donor range before the saldo columns start at 28.
		newFormat = new WritableCellFormat(stato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		stato.setCellFormat(newFormat);
		sheet.addCell(stato);
	
	}

	/**
	 * Writes saldo columns 28-38 of one row. Each is the recipient value minus the donor value
	 * with the same caption, e.g. AC3 = D3 - P3. Column 39 (Stato) gets no cell in these rows. The
	 * method only references cells, so the values are computed by the spreadsheet application, not
	 * here.
	 */
	private void writeSingleRowSaldo(WritableSheet sheet,int row) throws WriteException{
		
		String formulaCaricato = "SUM(D" + (row+1) + "-P" + (row+1) + ")";
		Formula caricato = new Formula(28,row,formulaCaricato,recordNumberFormatStep3);
		WritableCellFormat newFormat = new WritableCellFormat(caricato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		caricato.setCellFormat(newFormat);
		sheet.addCell(caricato);
		
		String formulaNonFattDisservizi = "SUM(E" + (row+1) + "-Q" + (row+1) + ")";
		Formula nonFattDisservizi = new Formula(29,row,formulaNonFattDisservizi,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattDisservizi.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattDisservizi.setCellFormat(newFormat);
		sheet.addCell(nonFattDisservizi);
		
		String formulaNonFattFranchigia = "SUM(F" + (row+1) + "-R" + (row+1) + ")";
		Formula nonFattFranchigia = new Formula(30,row,formulaNonFattFranchigia,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattFranchigia.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattFranchigia.setCellFormat(newFormat);
		sheet.addCell(nonFattFranchigia);
		
		String formulaNonFattAltreCausali = "SUM(G" + (row+1) + "-S" + (row+1) + ")";
		Formula nonFattAltreCausali = new Formula(31,row,formulaNonFattAltreCausali,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(nonFattAltreCausali.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattAltreCausali.setCellFormat(newFormat);
		sheet.addCell(nonFattAltreCausali);
		
		//Fatturato
		String formulaFatturato = "SUM(H" + (row+1) + "-U" + (row+1) + ")";
		// The Fatturato saldo pairs recipient H with donor U, the actual billed amount, and skips
		// the estimated column T. From here on each donor reference sits 13 columns right of its
		// recipient column instead of 12.
		Formula fatturato = new Formula(32,row,formulaFatturato,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(fatturato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturato.setCellFormat(newFormat);
		sheet.addCell(fatturato);
		
		String formulaContestato = "SUM(I" + (row+1) + "-V" + (row+1) + ")";
		Formula contestato = new Formula(33,row,formulaContestato,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestato.setCellFormat(newFormat);
		sheet.addCell(contestato);
		
		String formulaContestatoAcc = "SUM(J" + (row+1) + "-W" + (row+1) + ")";
		Formula contestatoAcc = new Formula(34,row,formulaContestatoAcc,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestatoAcc.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoAcc.setCellFormat(newFormat);
		sheet.addCell(contestatoAcc);
		
		String formulaContestatoRespinta = "SUM(K" + (row+1) + "-X" + (row+1) + ")";
		Formula contestatoRespinta = new Formula(35,row,formulaContestatoRespinta,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(contestatoRespinta.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoRespinta.setCellFormat(newFormat);
		sheet.addCell(contestatoRespinta);
		
		String formulaInVerifica = "SUM(L" + (row+1) + "-Y" + (row+1) + ")";
		Formula inVerifica = new Formula(36,row,formulaInVerifica,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(inVerifica.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		inVerifica.setCellFormat(newFormat);
		sheet.addCell(inVerifica);

		String formulaAccettato = "SUM(M" + (row+1) + "-Z" + (row+1) + ")";
		Formula accettato = new Formula(37,row,formulaAccettato,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(accettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		accettato.setCellFormat(newFormat);
		sheet.addCell(accettato);
		
		// AA is column 26, the donor Chiuso; two-letter references begin after Z (column 25).
		String formulaChiuso = "SUM(N" + (row+1) + "-AA" + (row+1) + ")";
		Formula chiuso = new Formula(38,row,formulaChiuso,recordNumberFormatStep3);
		newFormat = new WritableCellFormat(chiuso.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		chiuso.setCellFormat(newFormat);
		sheet.addCell(chiuso);
		
	}
	
	/**
	 * Looks up the penalty process records for one operator, quarter, SLA type and side ("R" or
	 * "D"), and downloads the xls file of each record at the relevant step. The returned map
	 * always holds both keys, each with a list that may be empty. A failure in the lookup or in a
	 * download propagates to the caller.
	 */
	private Map cercaExcel(String tipoProcesso, String operatore,String trimestre, String anno, String tipoSla) throws Exception {
		
		List excelsInFatturazione = new ArrayList();
		List excelsInContestazione = new ArrayList();
		
		//Per l'operatore si recuperano gli excel in fatturazione e in contestazione per il report di sintesi.
	 
		CalcoloPenaliBusiness businessService = new CalcoloPenaliBusiness();
		
		// The quarter code becomes a prefix from "13/" to "16/" followed by the year, e.g. 2Q
		// gives "14/" + anno, the period key passed to getRecordPerMese. A code other than 1Q-4Q
		// leaves meseanno null.
		String meseanno = null;
		if(trimestre.equalsIgnoreCase("1Q")){
			meseanno = "13/" + anno;
		}
		else if(trimestre.equalsIgnoreCase("2Q")){
			meseanno = "14/" + anno;
		}
		else if(trimestre.equalsIgnoreCase("3Q")){
			meseanno = "15/" + anno;
		}
		else if(trimestre.equalsIgnoreCase("4Q")){
			meseanno = "16/" + anno;
		}
		
		List dbcgoProcessi = businessService.getRecordPerMese(tipoProcesso, operatore, meseanno, tipoSla);
		
		//Ora per ogni record trovato recupero il relativo excel di fatturazione e contestazione
		Iterator iter = dbcgoProcessi.iterator();
		// Each record is checked separately against the billing step and the contestation step.
		while(iter.hasNext()){
			
			DbcgoProcessoPenali singleProcess = (DbcgoProcessoPenali)iter.next();
			// The step is compared with equals against a Long, so it matches only when getStep()
			// returns a Long with the value 2.
			if(singleProcess.getId().getStep().equals(new Long(2))){
				
				//recupero l'excel in fatturazione
				excelsInFatturazione.add(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso()));
				
			}
			
			// The contestation stage is step 4 for recipient processes and step 5 for donor
			// processes; records at any other step add nothing.
			if(tipoProcesso.equalsIgnoreCase("R")){
				if(singleProcess.getId().getStep().equals(new Long(4))){
					
					//recupero l'excel in contestazione
					excelsInContestazione.add(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso()));
					
				}
			}
			else{
				if(singleProcess.getId().getStep().equals(new Long(5))){
					
					//recupero l'excel in contestazione
					excelsInContestazione.add(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso()));
					
				}
				
			}
		}

		// The two lists are stored under the class constants so sommaElementiSintesi can tell them
		// apart.
		Map output = new HashMap(2);
		output.put(KEY_EXCELS_INFATTURAZIONE, excelsInFatturazione);
		output.put(KEY_EXCELS_INCONTESTAZIONE, excelsInContestazione);
		
		return output;
	}
	
	/**
	 * Folds one file set into one accumulator, then sets its status. Stato is overwritten in
	 * order, so the last matching stage wins. It becomes "Calcolo importi non fatturabili" if any
	 * billing file exists, then "In contestazione" if any contestation file exists, then "EVASA"
	 * if the contestation-stage record has stato 2. For example, an operator with both kinds of
	 * file whose step 4 record has stato 1 ends as "In contestazione".
	 */
	private void sommaElementiSintesi(Map excels, RigaExcelReportSintesi sintesi, boolean isRecipient, String operatore,String trimestre, String anno) {
		
		List excelsInFatturazione = (ArrayList)excels.get(KEY_EXCELS_INFATTURAZIONE);
		Iterator iter = excelsInFatturazione.iterator();
		while(iter.hasNext()){
			// The lists hold the raw file bytes returned by getRequestedFile.
			byte[] singleExcel = (byte[]) iter.next();
			// Each billing file adds to what earlier files already put in the accumulator, so
			// several step 2 records give the sum across them.
			sommaValoriDaStep2(singleExcel, sintesi);
			sintesi.setStato("Calcolo importi non fatturabili");
		}
		
		List excelsInContestazione = (ArrayList)excels.get(KEY_EXCELS_INCONTESTAZIONE);
		Iterator iter1 = excelsInContestazione.iterator();
		while(iter1.hasNext()){
			byte[] singleExcel = (byte[]) iter1.next();
			// isRecipient is passed on because recipient and donor contestation files are read
			// from different columns.
			sommaValoriDaStep4(singleExcel, sintesi, isRecipient);
			sintesi.setStato("In contestazione");
		}
		
		//Per recuperare lo stato "EVASA" bisogna ricercare per operatore nel DB il record relativo al mese di competenza
		String tipoProcesso = isRecipient ? "R" :"D";
		CalcoloPenaliBusiness businessService = new CalcoloPenaliBusiness();
		
		String meseanno = null;
		if(trimestre.equalsIgnoreCase("1Q")){
			meseanno = "13/" + anno;
		}
		else if(trimestre.equalsIgnoreCase("2Q")){
			meseanno = "14/" + anno;
		}
		else if(trimestre.equalsIgnoreCase("3Q")){
			meseanno = "15/" + anno;
		}
		else if(trimestre.equalsIgnoreCase("4Q")){
			meseanno = "16/" + anno;
		}
		
		try{
			// A failure of this second query is caught below and only logged, leaving the status
			// set by the file loops.
			List dbcgoProcessi = businessService.getRecordPerMese(tipoProcesso, operatore, meseanno, sintesi.getTipoSla());
			
			Iterator iter2 = dbcgoProcessi.iterator();
			while(iter2.hasNext()){
				
				DbcgoProcessoPenali singleProcess = (DbcgoProcessoPenali)iter2.next();
				if(tipoProcesso.equalsIgnoreCase("R")){
					// The stato of the step 4 (recipient) or step 5 (donor) record is compared as
					// a double with 2.
					if(singleProcess.getId().getStep().equals(new Long(4)) && 
						(singleProcess.getStato().doubleValue() == new Double(2).doubleValue())){
						
						sintesi.setStato("EVASA");
						
					}
					
				}
				else{
					if(singleProcess.getId().getStep().equals(new Long(5)) && 
							(singleProcess.getStato().doubleValue() == new Double(2).doubleValue())){
						
						sintesi.setStato("EVASA");
						
					}
				}
			}
			
		}
		catch (Exception e) {
			logger.error(e);
		}
	}
	
	/**
	 * Reads the first sheet of a billing spreadsheet and adds each data row to the accumulator;
	 * row 0 is skipped as the header. The amount is column 19 for MNP and column 18 for TCR, and
	 * it always goes into Caricato. Rows whose column 0 is "NO" also add it to exactly one
	 * non-billable bucket, chosen by the cause text in column 1. Any exception stops the file at
	 * that row, and the rows already added are kept.
	 */
	private void sommaValoriDaStep2(byte[] singleExcel, RigaExcelReportSintesi rigaSintesi){
		
		Workbook tempWb = null;
		
		try{

			tempWb = Workbook.getWorkbook(new ByteArrayInputStream(singleExcel));
			Sheet sheet = tempWb.getSheet(0);
			
			// getRows() counts the header too, so i covers data rows 1 to getRows()-1; a file that
			// has only a header adds nothing.
			for(int i=1; i<sheet.getRows(); i++){
			
				Cell[] row = sheet.getRow(i);
				
				double caricato;
				if(rigaSintesi.getTipoSla().equalsIgnoreCase("MNP")){
					// Double.valueOf parses the cell text. A non-numeric cell throws
					// NumberFormatException, which ends this file through the catch below.
					caricato = rigaSintesi.getCaricato() + Double.valueOf((row[19].getContents()));
				}
				else{
					caricato = rigaSintesi.getCaricato() + Double.valueOf((row[18].getContents()));
				}
				rigaSintesi.setCaricato(new Double(caricato));
				
				// Example: an MNP row with "NO" in column 0, the disservizi cause in column 1 and
				// 120.5 in column 19 adds 120.5 to both Caricato and the disservizi bucket. With
				// any other text in column 0 the row adds to Caricato only.
				if(row[0].getContents().equalsIgnoreCase("NO")){
					
					if(row[1].getContents().equalsIgnoreCase(CAUSALE_DISSERVIZI)){
						double nonFatturabileDisservizi = rigaSintesi.getNonFattDisservizi() + Double.valueOf((row[rigaSintesi.getTipoSla().equalsIgnoreCase("MNP") ? 19 : 18].getContents()));
						rigaSintesi.setNonFattDisservizi(new Double(nonFatturabileDisservizi));
					}
					else if(row[1].getContents().equalsIgnoreCase(CAUSALE_FRANCHIGIA)){
						double nonFatturabileFranchigia = rigaSintesi.getNonFattFranchigia() + Double.valueOf((row[rigaSintesi.getTipoSla().equalsIgnoreCase("MNP") ? 19 : 18].getContents()));
						rigaSintesi.setNonFattFranchigia(new Double(nonFatturabileFranchigia));
					}
					else{
						// Any cause other than the two constants, empty text included, counts
						// under other causes.
						double nonFatturabileAltreCausali = rigaSintesi.getNonFattAltreCausali() + Double.valueOf((row[rigaSintesi.getTipoSla().equalsIgnoreCase("MNP") ? 19 : 18].getContents()));
						rigaSintesi.setNonFattAltreCausali(new Double(nonFatturabileAltreCausali));
					}
				}

			}

			tempWb.close();

		}
		catch(Exception e)
		{
			logger.error(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the first sheet of a contestation spreadsheet. Each data row carries a total penalty,
	 * which is turned into a per-unit amount and multiplied by column 1 to get the contested
	 * value. Column 4, checked against the ESITO constants, decides whether that value also counts
	 * as accepted or rejected. Donor rows add column 12 times the same per-unit amount to
	 * Fatturato. As in sommaValoriDaStep2, an exception ends the file and earlier rows are kept.
	 */
	private void sommaValoriDaStep4(byte[] singleExcel, RigaExcelReportSintesi rigaSintesi, boolean isRecipient){
		Workbook tempWb = null;
		
		try{

			tempWb = Workbook.getWorkbook(new ByteArrayInputStream(singleExcel));
			Sheet sheet = tempWb.getSheet(0);
			
			for(int i=1; i<sheet.getRows(); i++){
			
				Cell[] row = sheet.getRow(i);
				
				// Stays 0 when the total is 0; the division is then skipped and every product for
				// the row is 0.
				double importoGiornaliero = 0;
				//Si deve calcolare la voce "Importo giornaliero penali" in quanto dall'excel in contestazione si ha la penale totale
				if(!isRecipient){
					// Donor files divide the total in column 44 by column 42. Recipient files use
					// columns 27 / 26 for MNP and 26 / 25 for TCR, one column further left.
					if(Double.valueOf((row[44].getContents())) != 0)
						importoGiornaliero = Double.valueOf((row[44].getContents())) / Double.valueOf((row[42].getContents()));					
				}
				else{
					if(rigaSintesi.getTipoSla().equalsIgnoreCase("MNP")){
						// Example: a total of 300 in column 27 and 10 in column 26 give 30 per
						// unit; with 4 in column 1 the row adds 120 to Contestato.
						if(Double.valueOf((row[27].getContents())) != 0)
							importoGiornaliero = Double.valueOf((row[27].getContents())) / Double.valueOf((row[26].getContents()));
					}
					else{
						if(Double.valueOf((row[26].getContents())) != 0)
							importoGiornaliero = Double.valueOf((row[26].getContents())) / Double.valueOf((row[25].getContents()));
					}
				}
				
				// Every row adds to Contestato, whatever its outcome in column 4.
				double contestato = rigaSintesi.getContestato() + (Double.valueOf((row[1].getContents())) * importoGiornaliero);
				rigaSintesi.setContestato(new Double(contestato));
				
				// The accepted and rejected checks are independent. A row whose column 4 matches
				// neither adds to Contestato only, and the In verifica formula (contested minus
				// accepted minus rejected) then shows that amount.
				if(row[4].getContents().equalsIgnoreCase(ESITO_CONTESTAZIONE_ACCETTATA)){
					double contestazioneAccettata = rigaSintesi.getContestatoAccettata() + (Double.valueOf((row[1].getContents())) * importoGiornaliero);
					rigaSintesi.setContestatoAccettata(new Double(contestazioneAccettata));
				}
				
				if(row[4].getContents().equalsIgnoreCase(ESITO_CONTESTAZIONE_RESPINTA)){
					double contestazioneRespinta = rigaSintesi.getContestatoRespinta() + (Double.valueOf((row[1].getContents())) * importoGiornaliero);
					rigaSintesi.setContestatoRespinta(new Double(contestazioneRespinta));
				}
				
				// Only donor rows build Fatturato here. The recipient Fatturato shown in the sheet
				// comes from the column H formula instead.
				if(!isRecipient){
					double fatturato = rigaSintesi.getFatturato() + (Double.valueOf((row[12].getContents())) * importoGiornaliero);
					rigaSintesi.setFatturato(new Double(fatturato));
				}
			}

			tempWb.close();

		}
		catch(Exception e)
		{
			logger.error(e);
			e.printStackTrace();
		}
	}
}
