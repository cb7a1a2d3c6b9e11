/*
 * Builds the step-4 penalty spreadsheets with jxl through two separate entry points.
 * generaExcelStep4 merges one or three monthly workbooks into a rebuilt sheet plus an
 * invoice-header sheet. It then reopens the result through temp files so it can prepend eight
 * dispute columns with per-row formulas. generaExcelStep4_Donor instead writes a side-by-side
 * sheet, pairing each incoming row with an internal event found by request code and SLA. Cell
 * formats, sheet names, the logger and helpers such as estraiRighe, setCellsAutoSize and
 * getFakeDate are inherited from ExcelUtils.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.bean.excel.CellaExcel;
import it.zentera.dbcgo.bean.excel.RigaExcel;
import it.zentera.dbcgo.bean.excel.RigaExcelStep4Donor;
import it.zentera.dbcgo.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jxl.CellReferenceHelper;
import jxl.CellType;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class CalcoloPenaliStep4ExcelUtils extends ExcelUtils{
	
	
	/**
	 * Runs in two phases: row extraction and rebuild in creaExcelFromList, then column insertion
	 * in aggiungiColonneExcelStep4. With isDonating only the first month is read, and the other
	 * two arrays are ignored. Any exception is logged and not rethrown, so callers get null or
	 * whatever the last successful phase returned.
	 */
	public byte[] generaExcelStep4(byte[] excelFirstMonth, byte[] excelSecondMonth, byte[] excelThirdMonth, boolean isDonating, boolean isMnp){
		byte[] output = null;
		try{
			

			if(isDonating) {
				// The byte length is only an initial capacity hint for the list; it does not limit
				// how many rows estraiRighe can add.
				List righeExcel = new ArrayList(excelFirstMonth.length);
				estraiRighe(excelFirstMonth, righeExcel, true);
				
				output = creaExcelFromList(righeExcel, isDonating);
			}
			else{
				// This path reads all three arrays, so none may be null. A null array throws here,
				// is caught below, and the method returns null.
				List righeExcel = new ArrayList(excelFirstMonth.length+excelSecondMonth.length+excelThirdMonth.length-2);
				estraiRighe(excelFirstMonth, righeExcel, true);
				estraiRighe(excelSecondMonth, righeExcel, false);
				estraiRighe(excelThirdMonth, righeExcel, false);
				
				output = creaExcelFromList(righeExcel, isDonating);
			}
			
			// a questo punto devo aggiungere le nuove colonne specifiche per lo step 4
			output = aggiungiColonneExcelStep4(output, isDonating, isMnp);
			
		}catch(Exception e){
			logger.error(e);
		}
		return output;
	}
	
	/**
	 * jxl cannot edit a workbook in place, so the bytes go to a temp file, are opened read-only,
	 * and are copied into a second writable temp file. That copy is edited and read back. If
	 * excelStepIniziale is null (an earlier failure), write throws, the error is logged and null
	 * is returned.
	 */
	private byte[] aggiungiColonneExcelStep4(byte[] excelStepIniziale, boolean isDonating, boolean isMnp) {
		File fileStep1 = null;
		FileOutputStream fosStep1 = null;
		
		File fileStep2 = null;
		
		byte[] output = null;
		try{
			fileStep1 = File.createTempFile("step4"+System.currentTimeMillis()+Thread.currentThread(),".xls");
			fosStep1 = new FileOutputStream(fileStep1);
			fosStep1.write(excelStepIniziale);
			fosStep1.flush();
			
			fileStep2 = File.createTempFile("step4new"+System.currentTimeMillis()+Thread.currentThread(),".xls");
			// fosStep1 has been flushed but is still open; it is closed only in the finally block,
			// after the workbook has been read.
			Workbook workbookStep1 = Workbook.getWorkbook(fileStep1);
			WritableWorkbook workbookStep2 = Workbook.createWorkbook(fileStep2, workbookStep1);

			WritableSheet sheet = null;
			
			sheet = workbookStep2.getSheet(0);
			sheet.setName(NOME_FOGLIO_STEP_4);
			
			addColumnsForStep4(sheet, isDonating, isMnp);			
			setCellsAutoSize(sheet);
			
			// write() must come before close(), and both must finish before fileStep2 is read
			// back, or the bytes would be incomplete.
			workbookStep2.write();
			workbookStep2.close();			
			workbookStep1.close();
			
			output = Utils.readFileToByteArray(fileStep2);
		}catch(Exception e){
			logger.error(e);
			e.printStackTrace();
		}finally{
			// The first temp file is deleted only if its stream was opened. The second is deleted
			// whenever it was created, after its bytes have been copied into output.
			if(fosStep1 != null){
				try {
					fosStep1.close();
					fileStep1.delete();
				} catch (IOException e) {}
			}
			if(fileStep2 != null){
				fileStep2.delete();
			}
		}
		return output;
	}
	
	/**
	 * Each insertColumn(0) shifts every existing column one to the right, so the last header
	 * inserted ends up first. Final order: A Contestazione, B Giorni Contestati, C Importo
	 * Contestato, D Causale Contestazione, E Esito Contestazione, F Causale Esito, G Giorni
	 * Riconosciuti, H Importo Riconosciuto. All original columns move right by eight.
	 */
	private void addColumnsForStep4(WritableSheet sheet, boolean isDonating, boolean isMnp) throws WriteException{
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Importo Riconosciuto", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Giorni Riconosciuti", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Causale Esito", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Esito Contestazione", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Causale Contestazione", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Importo Contestato", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Giorni Contestati", headerFormat));
		sheet.insertColumn(0);
		sheet.addCell(new Label(0, 0, "Contestazione", headerFormat));
		
		int indiceColonnaImporto = 0;
		int indiceColonnaGiorni  = 0;
		int indiceColonnaGiorniDaCorrispondere = 0;
		// These indices are read after the eight-column shift. For the donating layout, 44, 42 and
		// 12 are original columns 36, 34 and 4, and for MNP 27, 26 and 10 are original 19, 18 and
		// 2.
		if(isDonating){
			indiceColonnaImporto = 44;
			indiceColonnaGiorni  = 42;
			indiceColonnaGiorniDaCorrispondere = 12;
		}
		else if(isMnp){
			indiceColonnaImporto = 27;
			indiceColonnaGiorni  = 26;
			indiceColonnaGiorniDaCorrispondere = 10;
		}
		else{
			indiceColonnaImporto = 26;
			indiceColonnaGiorni  = 25;
			indiceColonnaGiorniDaCorrispondere = 10;
		}
		
		// Row 0 holds the headers, so data starts at row 1. Both source cells must be jxl Number
		// cells, or the cast throws and the whole method returns null.
		for(int i=1;i<sheet.getRows();i++){
			Number importo = (Number)sheet.getWritableCell(indiceColonnaImporto, i);
			Number giorniRitardo = (Number)sheet.getWritableCell(indiceColonnaGiorni, i);
			
			double importoSingoloGiorno = 0;
			// Only a zero amount is guarded, and it leaves the per-day amount at 0 whatever the
			// days. Example: importo 30 and giorni 10 give 3.0 per day.
			if(importo.getValue() != 0){
				importoSingoloGiorno = importo.getValue()/giorniRitardo.getValue();
			}
			
			// Rows start as not contested with 0 contested days. The contested-amount formula
			// therefore evaluates to 0 until a user edits column B.
			sheet.addCell(new Label(0, i, "NO", recordFormat));
			sheet.addCell(new Number(1, i, 0, recordNumberFormat));
			// getCellReference turns zero-based (1, i) into a one-based reference. For i=1 with
			// 3.0 per day, the formula text is "B2*3.0"; the double is appended using Java's
			// default toString.
			String formulaImportoContestato = CellReferenceHelper.getCellReference(1,  i) + "*"+ importoSingoloGiorno;
			Formula importoContestato = new Formula(2, i, formulaImportoContestato, recordNumberFormat);
			sheet.addCell(importoContestato);
			sheet.addCell(new Label(3, i, "", recordFormat));
			sheet.addCell(new Label(4, i, "", recordFormat));
			sheet.addCell(new Label(5, i, "", recordFormat));
			
			// se la cella "Giorni da corrispondere" è vuota si scrive 0
			String giorniDaCorrispondere = sheet.getCell(indiceColonnaGiorniDaCorrispondere, i).getContents();
				
			if(giorniDaCorrispondere == null || giorniDaCorrispondere.length() == 0)
				sheet.addCell(new Number(6, i, 0, recordNumberFormat));
			else
				sheet.addCell(new Number(6, i, Double.parseDouble(giorniDaCorrispondere), recordNumberFormat));
			
			// The recognised amount is recognised days (column G, prefilled from giorni da
			// corrispondere) times the same per-day amount. For example, G2=4 at 3.0 per day gives
			// 12.
			String formulaImportoRiconosciuto = CellReferenceHelper.getCellReference(6,  i) + "*"+ importoSingoloGiorno;
			Formula importoRiconosciuto = new Formula(7, i, formulaImportoRiconosciuto, recordNumberFormat);
			sheet.addCell(importoRiconosciuto);
		}
	}
	
	/**
	 * Rebuilds every RigaExcel cell by cell, writing row i and column j at the same indices as in
	 * the list. The jxl cell class is chosen from the CellaExcel type, and header cells take
	 * priority over type. Both branches of the isDonating test create the same sheet.
	 */
	private byte[] creaExcelFromList(List righe, boolean isDonating){
		byte[] output = null;
		
		ByteArrayOutputStream baos = null;
		try{
			baos = new ByteArrayOutputStream();
			
			WritableWorkbook w = Workbook.createWorkbook(baos);
			WritableSheet sheet = null;
			if(isDonating)
				sheet = w.createSheet(NOME_FOGLIO_STEP_4, 0);
			else
				sheet = w.createSheet(NOME_FOGLIO_STEP_4, 0);
			
			for(int i=0;i<righe.size();i++){
				RigaExcel riga = (RigaExcel)righe.get(i);
				List colonne = riga.getColonne();
				for(int j=0;j<colonne.size();j++){
					CellaExcel cella = (CellaExcel)colonne.get(j);
					
					if(cella.isIntestazione()){
						sheet.addCell(new Label(j, i, cella.getContents(), headerFormat));
						continue;
					}
						
					// Every '.' in the text is turned into ':' before parsing with
					// DATE_TIME_FORMAT_PATTERN. Text that still does not match makes parse throw,
					// which stops the build.
					if(cella.getTipo().equals(CellType.DATE)){
						SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_PATTERN);
						Date contents = sdf.parse(cella.getContents().replace('.', ':'));
						sheet.addCell(new DateTime(j, i, contents, recordDateFormat));
					}
					else if(cella.getTipo().equals(CellType.LABEL))
						sheet.addCell(new Label(j, i, cella.getContents(), recordFormat));
					else if(cella.getTipo().equals(CellType.NUMBER)){
						sheet.addCell(new Number(j, i, Double.parseDouble(cella.getContents()), recordNumberFormat));
					}
					else if(cella.getTipo().equals(CellType.NUMBER_FORMULA)){
						logger.debug(" Trovata formula a colonna ["+j+"] e riga ["+i+"] valore ["+cella.getContents()+"]");
						// Formulas are rewritten to point at this sheet's row. jxl rows are
						// zero-based and Excel references are one-based, hence i+1: a formula
						// "C7*2.5" landing at i=2 becomes "C3*2.5".
						sheet.addCell(new Formula(j, i, recalculateFormula(cella.getContents(), i+1), recordNumberFormat));
					}
					else
						sheet.addCell(new Label(j, i, cella.getContents(), recordFormat));
				}
			}		
			setCellsAutoSize(sheet);
			
			// The second sheet holds only the invoice and credit-note headers written by
			// writeHeaderSheetFatture.
			WritableSheet sheet3 = w.createSheet(NOME_FOGLIO_INFO_STEP_4, 1);
			writeHeaderSheetFatture(sheet3);
			setCellsAutoSize(sheet3);
			
			w.write();
			w.close();	
		}catch(Exception e){
			logger.error(e);
		}
		finally{
			
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray below
			// still returns what was written. After a failure that may be empty or partial bytes
			// rather than null.
			if(baos != null)
				try{
					baos.close();
				}
			catch(IOException e){}
					
		}	
		return baos.toByteArray();
	}
	
	/**
	 * The first list element supplies only header labels, and body rows start at index 1. An empty
	 * list makes get(0) throw. Unlike the other builders, failures here are rethrown as
	 * RuntimeException rather than swallowed.
	 */
	public byte[] generaExcelStep4_Donor(List righeExcel, HashMap eventiPenaleInterni) {
		 ByteArrayOutputStream baos = null; 

		 try 
		 {    
		    baos = new ByteArrayOutputStream();
		    
		    WritableWorkbook w = Workbook.createWorkbook(baos); 
		    
		    WritableSheet sheet = w.createSheet(NOME_FOGLIO_STEP_4, 0);
		      
		    writeHeaderStep4Donor(sheet, (RigaExcelStep4Donor)righeExcel.get(0));
		    
		    for(int i=1;i<righeExcel.size();i++){
		    	RigaExcelStep4Donor riga = (RigaExcelStep4Donor)righeExcel.get(i);
		    	writeBodyStep4Donor(sheet, riga, i, eventiPenaleInterni);
		    }
		          		    
		    setCellsAutoSize(sheet);
		        		      
		    w.write(); 
		    w.close(); 
		 }
		 catch(Exception e) 
		 { 
		    logger.error(e);
		    throw new RuntimeException(e);
		 } 
		 finally{
			 if(baos != null)
					try{
						baos.close();
					}
				catch(IOException e){}
		 }
		 return baos.toByteArray();
	}
	
	/**
	 * Writes 43 header cells across columns 0 to 42, built from the header row's own field values.
	 * Most fields get two columns, even for AOM and odd for TIM, except 18, 19 and 40 (MSISDN,
	 * request code, SLA), which have one. From 41 on the pairing flips to odd AOM and even TIM.
	 */
	private void writeHeaderStep4Donor(WritableSheet sheet, RigaExcelStep4Donor header) throws WriteException{
		sheet.addCell(new Label(0, 0, header.getCheckFatturazione()+" AOM", headerFormat));
		sheet.addCell(new Label(1, 0, header.getCheckFatturazione()+" TIM", headerFormat));
		sheet.addCell(new Label(2, 0, header.getCausaleStorno()+" AOM", headerFormat));
		sheet.addCell(new Label(3, 0, header.getCausaleStorno()+" TIM", headerFormat));
		sheet.addCell(new Label(4, 0, header.getGiorniDaCorrispondere()+" AOM", headerFormat));
		sheet.addCell(new Label(5, 0, header.getGiorniDaCorrispondere()+" TIM", headerFormat));
		sheet.addCell(new Label(6, 0, "Importo da corrispondere AOM", headerFormat));
		sheet.addCell(new Label(7, 0, "Importo da corrispondere TIM", headerFormat));
		sheet.addCell(new Label(8, 0, header.getSoggettoAFranchigia()+" AOM", headerFormat));
		sheet.addCell(new Label(9, 0, header.getSoggettoAFranchigia()+" TIM", headerFormat));
		sheet.addCell(new Label(10, 0, header.getDonatingOspitato()+" AOM", headerFormat));
		sheet.addCell(new Label(11, 0, header.getDonatingOspitato()+" TIM", headerFormat));
		sheet.addCell(new Label(12, 0, header.getRecipientOspitato()+" AOM", headerFormat));
		sheet.addCell(new Label(13, 0, header.getRecipientOspitato()+" TIM", headerFormat));
		sheet.addCell(new Label(14, 0, header.getDonatingRete()+" AOM", headerFormat));
		sheet.addCell(new Label(15, 0, header.getDonatingRete()+" TIM", headerFormat));
		sheet.addCell(new Label(16, 0, header.getRecipientRete()+" AOM", headerFormat));
		sheet.addCell(new Label(17, 0, header.getRecipientRete()+" TIM", headerFormat));
		sheet.addCell(new Label(18, 0, header.getMSISDN(), headerFormat));
		sheet.addCell(new Label(19, 0, header.getCodiceRichiestaRecipient(), headerFormat));
		sheet.addCell(new Label(20, 0, header.getDataInvioRicezioneFileEventoIniziale()+" AOM", headerFormat));
		sheet.addCell(new Label(21, 0, header.getDataInvioRicezioneFileEventoIniziale()+" TIM", headerFormat));
		sheet.addCell(new Label(22, 0, header.getNomeFileEventoIniziale()+" AOM", headerFormat));
		sheet.addCell(new Label(23, 0, header.getNomeFileEventoIniziale()+" TIM", headerFormat));
		sheet.addCell(new Label(24, 0, header.getAckEventoIniziale()+" AOM", headerFormat));
		sheet.addCell(new Label(25, 0, header.getAckEventoIniziale()+" TIM", headerFormat));
		sheet.addCell(new Label(26, 0, header.getDataInvioRicezioneFileEventoFinale()+" AOM", headerFormat));
		sheet.addCell(new Label(27, 0, header.getDataInvioRicezioneFileEventoFinale()+" TIM", headerFormat));
		sheet.addCell(new Label(28, 0, header.getNomeFileEventoFinale()+" AOM", headerFormat));
		sheet.addCell(new Label(29, 0, header.getNomeFileEventoFinale()+" TIM", headerFormat));
		sheet.addCell(new Label(30, 0, header.getAckEventoFinale()+" AOM", headerFormat));
		sheet.addCell(new Label(31, 0, header.getAckEventoFinale()+" TIM", headerFormat));
		sheet.addCell(new Label(32, 0, header.getDataAttesaEventoFinale()+" AOM", headerFormat));
		sheet.addCell(new Label(33, 0, header.getDataAttesaEventoFinale()+" TIM", headerFormat));
		sheet.addCell(new Label(34, 0, header.getGiorniRitardoSolari()+" AOM", headerFormat));
		sheet.addCell(new Label(35, 0, header.getGiorniRitardoSolari()+" TIM", headerFormat));
		sheet.addCell(new Label(36, 0, header.getImporto()+" AOM", headerFormat));
		sheet.addCell(new Label(37, 0, header.getImporto()+" TIM", headerFormat));
		sheet.addCell(new Label(38, 0, header.getMeseCompetenzaEventoFinale()+" AOM", headerFormat));
		sheet.addCell(new Label(39, 0, header.getMeseCompetenzaEventoFinale()+" TIM", headerFormat));
		sheet.addCell(new Label(40, 0, header.getTipoSla(), headerFormat));
		sheet.addCell(new Label(41, 0, header.getFlagPenaleAltroOperatore()+" AOM", headerFormat));
		sheet.addCell(new Label(42, 0, header.getFlagPenaleAltroOperatore()+" TIM", headerFormat));
	}
	
	/**
	 * Pairs one incoming row with the internal event stored under "requestCode-sla", for example
	 * "R1-S2". When no event matches, the TIM columns get "", 0, the date from getFakeDate(), or
	 * the literal formula "0". Numeric and date fields are parsed from strings, so unparseable
	 * values raise a RuntimeException.
	 */
	private void writeBodyStep4Donor(WritableSheet sheet, RigaExcelStep4Donor riga, int row, HashMap eventiPenaleInterni) throws WriteException{
		String codiceRichiesta = riga.getCodiceRichiestaRecipient();
		String sla = riga.getTipoSla();
		
		RigaExcelStep4Donor eventoInterno = null;
		if(eventiPenaleInterni.get(codiceRichiesta+"-"+sla)!=null)
			eventoInterno = (RigaExcelStep4Donor)eventiPenaleInterni.get(codiceRichiesta+"-"+sla);		
		
		try{
			sheet.addCell(new Label(0, row, riga.getCheckFatturazione(), recordFormat));
			sheet.addCell(new Label(1, row, eventoInterno!=null?eventoInterno.getCheckFatturazione():"", recordFormat));
			sheet.addCell(new Label(2, row, riga.getCausaleStorno(), recordFormat));
			sheet.addCell(new Label(3, row, eventoInterno!=null?eventoInterno.getCausaleStorno():"", recordFormat));
			
			sheet.addCell(new Number(4, row, Double.parseDouble(riga.getGiorniDaCorrispondere()), recordNumberFormat));
			sheet.addCell(new Number(5, row, eventoInterno!=null?Double.parseDouble(eventoInterno.getGiorniDaCorrispondere()):0, recordNumberFormat));
			
			double importoSingoloGiornoAOM = 0;
			// As in addColumnsForStep4, the per-day amount is importo divided by giorni di
			// ritardo, and a zero importo gives 0. For example, 50 over 20 days gives 2.5.
			if(Double.valueOf(riga.getImporto()).doubleValue() != 0){
				importoSingoloGiornoAOM = Double.valueOf(riga.getImporto())/Double.valueOf(riga.getGiorniRitardoSolari());
			}							
			
			double importoSingoloGiornoTIM = 0;
			if(eventoInterno!=null && Double.valueOf(eventoInterno.getImporto()).doubleValue() != 0){
				importoSingoloGiornoTIM = Double.valueOf(eventoInterno.getImporto())/Double.valueOf(eventoInterno.getGiorniRitardoSolari());
			}						
			
			// For row 1 with 2.5 per day, column 6 gets "E2*2.5". This ties the AOM amount to the
			// days in column 4, so editing those days recalculates it.
			sheet.addCell(new Formula(6, row, CellReferenceHelper.getCellReference(4, row) + "*"+ importoSingoloGiornoAOM, recordNumberFormat));
			sheet.addCell(new Formula(7, row, eventoInterno!=null?CellReferenceHelper.getCellReference(5, row) + "*"+ importoSingoloGiornoTIM:"0", recordNumberFormat));
			
			sheet.addCell(new Label(8, row, riga.getSoggettoAFranchigia(), recordFormat));
			sheet.addCell(new Label(9, row, eventoInterno!=null?eventoInterno.getSoggettoAFranchigia():"", recordFormat));
			sheet.addCell(new Label(10, row, riga.getDonatingOspitato(), recordFormat));
			sheet.addCell(new Label(11, row, eventoInterno!=null?eventoInterno.getDonatingOspitato():"", recordFormat));
			sheet.addCell(new Label(12, row, riga.getRecipientOspitato(), recordFormat));
			sheet.addCell(new Label(13, row, eventoInterno!=null?eventoInterno.getRecipientOspitato():"", recordFormat));
			sheet.addCell(new Label(14, row, riga.getDonatingRete(), recordFormat));
			sheet.addCell(new Label(15, row, eventoInterno!=null?eventoInterno.getDonatingRete():"", recordFormat));
			sheet.addCell(new Label(16, row, riga.getRecipientRete(), recordFormat));
			sheet.addCell(new Label(17, row, eventoInterno!=null?eventoInterno.getRecipientRete():"", recordFormat));
			// MSISDN is written as a number, so the string must parse as a double.
			sheet.addCell(new Number(18, row, Double.parseDouble(riga.getMSISDN()), recordNumberFormat));
			sheet.addCell(new Label(19, row, riga.getCodiceRichiestaRecipient(), recordFormat));
			
			// A new SimpleDateFormat is created per row, so no formatter instance is shared
			// between calls. Each date string gets the same '.' to ':' replacement used in
			// creaExcelFromList.
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_PATTERN);
			Date contents = sdf.parse(riga.getDataInvioRicezioneFileEventoIniziale().replace('.', ':'));
			sheet.addCell(new DateTime(20, row, contents, recordDateFormat));
			sheet.addCell(new DateTime(21, row, eventoInterno!=null?sdf.parse(eventoInterno.getDataInvioRicezioneFileEventoIniziale().replace('.', ':')):getFakeDate(), recordDateFormat));
			
			sheet.addCell(new Label(22, row, riga.getNomeFileEventoIniziale(), recordFormat));
			sheet.addCell(new Label(23, row, eventoInterno!=null?eventoInterno.getNomeFileEventoIniziale():"", recordFormat));
			sheet.addCell(new Label(24, row, riga.getAckEventoIniziale(), recordFormat));
			sheet.addCell(new Label(25, row, eventoInterno!=null?eventoInterno.getAckEventoIniziale():"", recordFormat));
			
			contents = sdf.parse(riga.getDataInvioRicezioneFileEventoFinale().replace('.', ':'));
			sheet.addCell(new DateTime(26, row, contents, recordDateFormat));
			sheet.addCell(new DateTime(27, row, eventoInterno!=null?sdf.parse(eventoInterno.getDataInvioRicezioneFileEventoFinale().replace('.', ':')):getFakeDate(), recordDateFormat));
			sheet.addCell(new Label(28, row, riga.getNomeFileEventoFinale(), recordFormat));
			sheet.addCell(new Label(29, row, eventoInterno!=null?eventoInterno.getNomeFileEventoFinale():"", recordFormat));
			sheet.addCell(new Label(30, row, riga.getAckEventoFinale(), recordFormat));
			sheet.addCell(new Label(31, row, eventoInterno!=null?eventoInterno.getAckEventoFinale():"", recordFormat));
			contents = sdf.parse(riga.getDataAttesaEventoFinale().replace('.', ':'));
			sheet.addCell(new DateTime(32, row, contents, recordDateFormat));
			sheet.addCell(new DateTime(33, row, eventoInterno!=null?sdf.parse(eventoInterno.getDataAttesaEventoFinale().replace('.', ':')):getFakeDate(), recordDateFormat));
			sheet.addCell(new Number(34, row, Double.parseDouble(riga.getGiorniRitardoSolari()), recordFormat));
			sheet.addCell(new Number(35, row, eventoInterno!=null?Double.parseDouble(eventoInterno.getGiorniRitardoSolari()):0, recordFormat));
			sheet.addCell(new Number(36, row, Double.parseDouble(riga.getImporto()), recordFormat));
			sheet.addCell(new Number(37, row, eventoInterno!=null?Double.parseDouble(eventoInterno.getImporto()):0, recordFormat));
			sheet.addCell(new Label(38, row, riga.getMeseCompetenzaEventoFinale(), recordFormat));
			sheet.addCell(new Label(39, row, eventoInterno!=null?eventoInterno.getMeseCompetenzaEventoFinale():"", recordFormat));
			sheet.addCell(new Label(40, row, riga.getTipoSla(), recordFormat));
			sheet.addCell(new Label(41, row, riga.getFlagPenaleAltroOperatore(), recordFormat));
			sheet.addCell(new Label(42, row, eventoInterno!=null?eventoInterno.getFlagPenaleAltroOperatore():"", recordFormat));
		}catch(Exception e){
			e.printStackTrace();
			logger.error(e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Writes six headers in the second row (row index 1): invoice number, date and amount in
	 * columns 1 to 3, and credit-note fields in 6 to 8, leaving 4 and 5 empty. Each label copies
	 * headerFormatStep3 into a new WritableCellFormat before changing background and borders. This
	 * keeps the shared format unchanged for other cells that use it.
	 */
	private void writeHeaderSheetFatture(WritableSheet sheet) throws WriteException{		
		Label numeroFattura = new Label(1, 1, "Numero Fattura", headerFormatStep3);						
		WritableCellFormat newFormat = new WritableCellFormat(numeroFattura.getCellFormat());		
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		numeroFattura.setCellFormat(newFormat);		
	    sheet.addCell(numeroFattura);
		
		Label dataFattura = new Label(2, 1, "Data Fattura", headerFormatStep3);						
		newFormat = new WritableCellFormat(dataFattura.getCellFormat());		
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		dataFattura.setCellFormat(newFormat);		
	    sheet.addCell(dataFattura);
	    
		Label importoFattura = new Label(3, 1, "Importo Fattura", headerFormatStep3);						
		newFormat = new WritableCellFormat(importoFattura.getCellFormat());		
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		importoFattura.setCellFormat(newFormat);		
	    sheet.addCell(importoFattura);
	    
	    Label numeroNotaDiCredito = new Label(6, 1, "Numero Nota di Credito", headerFormatStep3);						
		newFormat = new WritableCellFormat(numeroNotaDiCredito.getCellFormat());		
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		numeroNotaDiCredito.setCellFormat(newFormat);		
	    sheet.addCell(numeroNotaDiCredito);
	    
	    Label dataNotaCredito = new Label(7, 1, "Data Nota di Credito", headerFormatStep3);						
		newFormat = new WritableCellFormat(dataNotaCredito.getCellFormat());		
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		dataNotaCredito.setCellFormat(newFormat);		
	    sheet.addCell(dataNotaCredito);
	    
	    Label importoNotaCredito = new Label(8, 1, "Importo Nota di Credito", headerFormatStep3);						
		newFormat = new WritableCellFormat(importoNotaCredito.getCellFormat());		
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		importoNotaCredito.setCellFormat(newFormat);		
	    sheet.addCell(importoNotaCredito);
	}
	
	/**
	 * Text without '*' is returned unchanged. Otherwise the part before the first '*' has all
	 * digits removed to keep only the column letters, then newIndex and the rest from '*' are
	 * appended. Example: "D12*4.0" with newIndex 5 gives "D5*4.0".
	 */
	private String recalculateFormula(String oldFormula, int newIndex){
		StringBuffer output = new StringBuffer();
		if (oldFormula.indexOf("*") < 0) return oldFormula;
		String rifCella = oldFormula.substring(0, oldFormula.indexOf("*")).replaceAll("[0-9]", "");
		output.append(rifCella).append(newIndex).append(oldFormula.substring(oldFormula.indexOf("*")));
		
		return output.toString();
	}
}
