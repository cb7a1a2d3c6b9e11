/*
 * Builds an in-memory Excel workbook that sums penalty amounts per operator for the three months
 * of a quarter, with one sheet per month. For each operator and month it fetches stored
 * spreadsheets through CalcoloPenaliBusiness, reads amounts from fixed column positions and adds
 * them into fourteen RigaExcelReportSintesi rows: seven SLA values for the recipient side and
 * seven for the donor side. Each sheet has three column blocks: recipient (ATTIVO), donor
 * (PASSIVO) and their differences (SALDO). Each operator takes eight rows, seven SLA rows plus a
 * TOT row. Many cells are Excel formulas, so Excel computes them when the file is opened, not
 * Java. The header must be written before the body, and all aggregation for a sheet finishes
 * before its cells are written.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.bean.excel.RigaExcelReportSintesi;
import it.zentera.dbcgo.business.CalcoloPenaliBusiness;
import it.zentera.dbcgo.dao.impl.AnagOperatoriDao;
import it.zentera.dbcgo.hb.dao.DbcgoVoMesiRiferimentoDAO;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;
import it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento;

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

import org.hibernate.criterion.Restrictions;

/**
 * The logger, the cell formats (headerFormatSintesi, recordNumberFormatStep3, headerFormatStep3),
 * the SLA constants TIPO_SLA*, the causale and esito constants and
 * NOME_PRIMO_FOGLIO_REPORT_SINTESI_MENSILE are not declared here. They are inherited through
 * ExcelUtils.
 */
public class CalcoloPenaliReportSintesiMensileExcelUtils extends ExcelUtils {
	
	/**
	 * The two keys of the map returned by cercaExcel. Under one key is the list of step-2 billing
	 * workbooks, and under the other the list of contest-step workbooks; sommaElementiSintesi
	 * reads both back by these keys.
	 */
	private static final String KEY_EXCELS_INFATTURAZIONE = "KEY_EXCELS_INFATTURAZIONE";
	private static final String KEY_EXCELS_INCONTESTAZIONE = "KEY_EXCELS_INCONTESTAZIONE";
		
	/**
	 * Returns the bytes of an .xls file with three sheets, one per month of the given quarter. Any
	 * failure while querying or writing is logged and rethrown as a RuntimeException, so callers
	 * never get a partial file.
	 */
	public byte[] generaReportSintesiMensile(String trimestre, String anno){
		ByteArrayOutputStream baos = null;
		try{
			// The operator list is loaded once and shared by all three sheets, so every sheet has
			// the same operators in the same order.
			AnagOperatoriDao operDao = new AnagOperatoriDao();
			List operatori = operDao.getListaOperatori();
						
			baos = new ByteArrayOutputStream();
			WritableWorkbook w = Workbook.createWorkbook(baos);
			
			DbcgoVoMesiRiferimentoDAO mesiRiferimentoDAO = new DbcgoVoMesiRiferimentoDAO();
			// The filter keeps months whose trimestreRif equals the requested quarter and whose id
			// is below 13. The id is also the month number passed to the body writer and compared
			// with spreadsheet data.
			List criteri = new ArrayList();
			criteri.add(Restrictions.eq("trimestreRif", trimestre));
			criteri.add(Restrictions.lt("id", new Long(13)));
			
			// Exactly the first three results are used, in the order findByCriteria returns them.
			// A quarter matching fewer than three rows makes get(2) throw, and that ends up as the
			// RuntimeException below.
			List mesi = mesiRiferimentoDAO.findByCriteria(criteri);
			
			String labelMese1 = ((DbcgoVoMesiRiferimento)mesi.get(0)).getLabel();
			String labelMese2 = ((DbcgoVoMesiRiferimento)mesi.get(1)).getLabel();
			String labelMese3 = ((DbcgoVoMesiRiferimento)mesi.get(2)).getLabel();
						
			//primo mese
			logger.info("************** SINTESI MENSILE PRIMO MESE **************");
			// The sheet name is the shared prefix plus the month label, and the index sets the tab
			// position (0, 1, 2). Each sheet gets the fixed header first and then the body for
			// that month's id.
			WritableSheet sheet1  = w.createSheet(NOME_PRIMO_FOGLIO_REPORT_SINTESI_MENSILE + "_" + labelMese1, 0);
			writeHeaderXlsSintesi(sheet1);
			writeBodyXlsSintesi(sheet1, operatori, ((DbcgoVoMesiRiferimento)mesi.get(0)).getId(), anno, labelMese1);
			
			//secondo mese
			logger.info("************** SINTESI MENSILE SECONDO MESE **************");
			WritableSheet sheet2  = w.createSheet(NOME_PRIMO_FOGLIO_REPORT_SINTESI_MENSILE + "_" + labelMese2, 1);
			writeHeaderXlsSintesi(sheet2);
			writeBodyXlsSintesi(sheet2, operatori, ((DbcgoVoMesiRiferimento)mesi.get(1)).getId(), anno, labelMese2);
			
			//terzo mese
			logger.info("************** SINTESI MENSILE TERZO MESE **************");
			WritableSheet sheet3  = w.createSheet(NOME_PRIMO_FOGLIO_REPORT_SINTESI_MENSILE + "_" + labelMese3, 2);
			writeHeaderXlsSintesi(sheet3);
			writeBodyXlsSintesi(sheet3, operatori, ((DbcgoVoMesiRiferimento)mesi.get(2)).getId(), anno, labelMese3);
				
			// write() must come before close(). Only after both calls does baos hold the complete
			// file that toByteArray returns.
			w.write();
			w.close();			
		}		
		catch (Exception e) {
			logger.error(e);
			e.printStackTrace(); 
			throw new RuntimeException(e);
		} finally {
			// Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray after
			// this finally block still returns the written workbook.
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
		}
		
		return baos.toByteArray();
	}

	
	/**
	 * Writes the two header rows that every monthly sheet shares. Row 0 holds group titles spread
	 * across merged ranges, and row 1 holds one caption per data column. The column positions here
	 * match the ones used later by the row writers and the TOT loop, so the three must change
	 * together.
	 */
	private void writeHeaderXlsSintesi(WritableSheet sheet) throws WriteException{
		// Each group title copies headerFormatSintesi into a new format before adding a grey
		// background and medium borders. This leaves the shared format untouched for the plain
		// captions in row 1.
		Label cellaAttivo = new Label(3, 0, "ATTIVO", headerFormatSintesi);
		WritableCellFormat newFormat = null;
		newFormat = new WritableCellFormat(cellaAttivo.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);  
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaAttivo.setCellFormat(newFormat);
	    sheet.addCell(cellaAttivo);
	    // ATTIVO spans columns 3 to 14 (D to O) of row 0, the recipient block filled by
	    // writeSingleRowRecipient.
	    sheet.mergeCells(3, 0, 14, 0);
	    
	    Label cellaPassivo = new Label(15, 0, "PASSIVO", headerFormatSintesi);
		newFormat = new WritableCellFormat(cellaPassivo.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaPassivo.setCellFormat(newFormat);
	    sheet.addCell(cellaPassivo);
	    // PASSIVO spans columns 15 to 27 (P to AB). It is one column wider than ATTIVO because the
	    // donor block has an extra "Fatturato stimato" column.
	    sheet.mergeCells(15, 0, 27, 0);
	    
	    Label cellaSaldo = new Label(28, 0, "SALDO", headerFormatSintesi);
		newFormat = new WritableCellFormat(cellaSaldo.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaSaldo.setCellFormat(newFormat);
	    sheet.addCell(cellaSaldo);
	    // SALDO spans columns 28 to 39 (AC to AN), the difference block filled by
	    // writeSingleRowSaldo.
	    sheet.mergeCells(28, 0, 39, 0);
	    
	    Label cellaPenali = new Label(0, 0, "PENALI MNP/TCR", headerFormatSintesi);
		newFormat = new WritableCellFormat(cellaPenali.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		cellaPenali.setCellFormat(newFormat);
	    sheet.addCell(cellaPenali);
	    // The title cell covers columns 0 to 2 over both header rows, above the month, operator
	    // and SLA label columns of the body.
	    sheet.mergeCells(0, 0, 2, 1);
		
	    //header
	    sheet.addCell(new Label(3,  1, "Caricato", headerFormatSintesi));
	    // Recipient captions sit in columns 3 to 14. Column 7 (H) and columns 11 to 13 (L to N)
	    // are later filled with formulas, and column 14 (O) with the text status.
	    sheet.addCell(new Label(4,  1, "Non fatturabile per disservizi", headerFormatSintesi));
	    sheet.addCell(new Label(5,  1, "Non fatturabile per franchigia", headerFormatSintesi));
	    sheet.addCell(new Label(6,  1, "Non fatturabile per altre causali", headerFormatSintesi)); 
	    sheet.addCell(new Label(7,  1, "Fatturato", headerFormatSintesi));
	    sheet.addCell(new Label(8,  1, "Contestato", headerFormatSintesi));
	    sheet.addCell(new Label(9, 1, "Contestazione accettata", headerFormatSintesi));
	    sheet.addCell(new Label(10, 1, "Contestazione respinta", headerFormatSintesi));
	    sheet.addCell(new Label(11, 1, "In verifica", headerFormatSintesi));
	    sheet.addCell(new Label(12, 1, "Accettato", headerFormatSintesi));
	    sheet.addCell(new Label(13, 1, "Chiuso", headerFormatSintesi));
	    sheet.addCell(new Label(14, 1, "Stato", headerFormatSintesi));
	    
	    // Donor captions sit in columns 15 to 27. In this block "Fatturato stimato" (T) is a
	    // formula, while "Fatturato" (U) holds values summed from contest spreadsheets.
	    sheet.addCell(new Label(15,  1, "Caricato", headerFormatSintesi));
	    sheet.addCell(new Label(16,  1, "Non fatturabile per disservizi", headerFormatSintesi));
	    sheet.addCell(new Label(17,  1, "Non fatturabile per franchigia", headerFormatSintesi));
	    sheet.addCell(new Label(18,  1, "Non fatturabile per altre causali", headerFormatSintesi)); 
	    sheet.addCell(new Label(19, 1, "Fatturato stimato", headerFormatSintesi));
	    sheet.addCell(new Label(20,  1, "Fatturato", headerFormatSintesi));
	    sheet.addCell(new Label(21,  1, "Contestato", headerFormatSintesi));
	    sheet.addCell(new Label(22, 1, "Contestazione accettata", headerFormatSintesi));
	    sheet.addCell(new Label(23, 1, "Contestazione respinta", headerFormatSintesi));
	    sheet.addCell(new Label(24, 1, "In verifica", headerFormatSintesi));
	    sheet.addCell(new Label(25, 1, "Accettato", headerFormatSintesi));
	    sheet.addCell(new Label(26, 1, "Chiuso", headerFormatSintesi));
	    sheet.addCell(new Label(27, 1, "Stato", headerFormatSintesi));
	    
	    // Saldo captions sit in columns 28 to 39. They mirror the recipient captions without
	    // "Fatturato stimato", because the saldo formulas pair H with U and skip T.
	    sheet.addCell(new Label(28,  1, "Caricato", headerFormatSintesi));
	    sheet.addCell(new Label(29,  1, "Non fatturabile per disservizi", headerFormatSintesi));
	    sheet.addCell(new Label(30,  1, "Non fatturabile per franchigia", headerFormatSintesi));
	    sheet.addCell(new Label(31,  1, "Non fatturabile per altre causali", headerFormatSintesi)); 
	    sheet.addCell(new Label(32, 1, "Fatturato", headerFormatSintesi));
	    sheet.addCell(new Label(33,  1, "Contestato", headerFormatSintesi));
	    sheet.addCell(new Label(34, 1, "Contestazione accettata", headerFormatSintesi));
	    sheet.addCell(new Label(35, 1, "Contestazione respinta", headerFormatSintesi));
	    sheet.addCell(new Label(36, 1, "In verifica", headerFormatSintesi));
	    sheet.addCell(new Label(37, 1, "Accettato", headerFormatSintesi));
	    sheet.addCell(new Label(38, 1, "Chiuso", headerFormatSintesi));
	    sheet.addCell(new Label(39, 1, "Stato", headerFormatSintesi));
	    
	    
	    //resize colonne
	    CellView cv = null;
		// By this point the captions reach column 39, so getColumns() covers the 40 used columns.
		// In jxl, size is measured in 1/256 of a character width, so 5120 gives a width of about
		// 20 characters.
		for(int x=0;x<sheet.getColumns();x++) {
			cv = sheet.getColumnView(x);
			cv.setSize(5120);
			sheet.setColumnView(x, cv);
		}
	}
	

	/**
	 * 
	 * @param sheet - il foglio excel
	 * @param operatori - la lista operatori da stampare nel report
	 * @param mese
	 * @param anno
	 * @param labelMese - a scopo grafico, la label del mese
	 * @throws WriteException 
	 */
	private void writeBodyXlsSintesi(WritableSheet sheet, List operatori, Long mese, String anno, String labelMese) throws WriteException {
		// mese a due cifre, confrontato con il mese competenza degli excel
		String meseRiferimento = mese.longValue() < 10 ? "0"+mese : "" + mese;
		
		// Totals are kept by operator description rather than by id. Two operators with the same
		// description share one map, so their amounts add up into the same fourteen rows. Both of
		// their eight-row blocks then show those combined figures.
		Map sintesiTotale = new HashMap(operatori.size());		
		for (int i = 0; i < operatori.size(); i++) {
			AnagOperatoriDao.InfoOperatore oper = (AnagOperatoriDao.InfoOperatore)operatori.get(i);
			
			Map sintesiSingoloOperatore;
			
			// The first time a description is seen, fourteen rows are created. Each is tagged with
			// the two-digit month, the side (recipient or donor), MNP or TCR, and its SLA. The key
			// is the SLA plus "_true" for recipient or "_false" for donor, because Java turns a
			// boolean into "true"/"false" when joined to a string.
			if (sintesiTotale.get(oper.getDescrizione()) == null) {
				// 4 MNP + 3 TCR per recipient e per donor
				sintesiSingoloOperatore = new HashMap(14);
				
				//MNP RECIPIENT				
					//sla0
					RigaExcelReportSintesi sla0Recipient = new RigaExcelReportSintesi();
					sla0Recipient.setMeseRiferimento(meseRiferimento);
					sla0Recipient.setRecipient(true);
					// The MNP/TCR tag decides which column layout sommaValoriDaStep2 and
					// sommaValoriDaStep4 read. It is also passed back to getRecordPerMese when
					// sommaElementiSintesi resolves the status.
					sla0Recipient.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla0Recipient.setSla(TIPO_SLA0);					
					// The key written here is the one the summing calls and the rendering loop
					// look up later. A key typed differently would give a null row and a
					// NullPointerException when it is written out.
					sintesiSingoloOperatore.put(TIPO_SLA0 + "_true", sla0Recipient);	
								
					//sla1					
					RigaExcelReportSintesi sla1Recipient = new RigaExcelReportSintesi();
					sla1Recipient.setMeseRiferimento(meseRiferimento);
					sla1Recipient.setRecipient(true);
					sla1Recipient.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla1Recipient.setSla(TIPO_SLA1);					
					sintesiSingoloOperatore.put(TIPO_SLA1 + "_true", sla1Recipient);
					
					//sla2					
					RigaExcelReportSintesi sla2Recipient = new RigaExcelReportSintesi();
					sla2Recipient.setMeseRiferimento(meseRiferimento);
					sla2Recipient.setRecipient(true);
					sla2Recipient.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla2Recipient.setSla(TIPO_SLA2);					
					sintesiSingoloOperatore.put(TIPO_SLA2 + "_true", sla2Recipient);
					
					//sla3					
					RigaExcelReportSintesi sla3Recipient = new RigaExcelReportSintesi();
					sla3Recipient.setMeseRiferimento(meseRiferimento);
					sla3Recipient.setRecipient(true);
					sla3Recipient.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla3Recipient.setSla(TIPO_SLA3);					
					sintesiSingoloOperatore.put(TIPO_SLA3 + "_true", sla3Recipient);
					
				//TCR RECIPIENT
					//slaX			
					RigaExcelReportSintesi slaXRecipient = new RigaExcelReportSintesi();
					// The TCR rows use the X/Y/Z SLA constants instead of 0 to 3. That is why each
					// operator has seven SLA rows: four MNP plus three TCR.
					slaXRecipient.setMeseRiferimento(meseRiferimento);
					slaXRecipient.setRecipient(true);
					slaXRecipient.setTipoSla("TCR"); //solo per differenziare fra mnp e tcr
					slaXRecipient.setSla(TIPO_SLAX);					
					sintesiSingoloOperatore.put(TIPO_SLAX + "_true", slaXRecipient);
					
					//slaY				
					RigaExcelReportSintesi slaYRecipient = new RigaExcelReportSintesi();
					slaYRecipient.setMeseRiferimento(meseRiferimento);
					slaYRecipient.setRecipient(true);
					slaYRecipient.setTipoSla("TCR"); //solo per differenziare fra mnp e tcr
					slaYRecipient.setSla(TIPO_SLAY);					
					sintesiSingoloOperatore.put(TIPO_SLAY + "_true", slaYRecipient);
					
					//slaZ			
					RigaExcelReportSintesi slaZRecipient = new RigaExcelReportSintesi();
					slaZRecipient.setMeseRiferimento(meseRiferimento);
					slaZRecipient.setRecipient(true);
					slaZRecipient.setTipoSla("TCR"); //solo per differenziare fra mnp e tcr
					slaZRecipient.setSla(TIPO_SLAZ);				
					sintesiSingoloOperatore.put(TIPO_SLAZ + "_true", slaZRecipient);

				//MNP DONOR
					//sla0
					RigaExcelReportSintesi sla0Donor = new RigaExcelReportSintesi();
					sla0Donor.setMeseRiferimento(meseRiferimento);
					sla0Donor.setRecipient(false);
					sla0Donor.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla0Donor.setSla(TIPO_SLA0);					
					sintesiSingoloOperatore.put(TIPO_SLA0 + "_false", sla0Donor);	
								
					//sla1					
					RigaExcelReportSintesi sla1Donor = new RigaExcelReportSintesi();
					sla1Donor.setMeseRiferimento(meseRiferimento);
					sla1Donor.setRecipient(false);
					sla1Donor.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla1Donor.setSla(TIPO_SLA1);					
					sintesiSingoloOperatore.put(TIPO_SLA1 + "_false", sla1Donor);
					
					//sla2					
					RigaExcelReportSintesi sla2Donor = new RigaExcelReportSintesi();
					sla2Donor.setMeseRiferimento(meseRiferimento);
					sla2Donor.setRecipient(false);
					sla2Donor.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla2Donor.setSla(TIPO_SLA1);					
					sintesiSingoloOperatore.put(TIPO_SLA2 + "_false", sla2Donor);
					
					//sla3					
					RigaExcelReportSintesi sla3Donor = new RigaExcelReportSintesi();
					sla3Donor.setMeseRiferimento(meseRiferimento);
					sla3Donor.setRecipient(false);
					sla3Donor.setTipoSla("MNP"); //solo per differenziare fra mnp e tcr
					sla3Donor.setSla(TIPO_SLA3);					
					sintesiSingoloOperatore.put(TIPO_SLA3 + "_false", sla3Donor);
					
				//TCR DONOR
					//slaX			
					RigaExcelReportSintesi slaXDonor = new RigaExcelReportSintesi();
					slaXDonor.setMeseRiferimento(meseRiferimento);
					slaXDonor.setRecipient(false);
					slaXDonor.setTipoSla("TCR"); //solo per differenziare fra mnp e tcr
					slaXDonor.setSla(TIPO_SLAX);					
					sintesiSingoloOperatore.put(TIPO_SLAX + "_false", slaXDonor);
					
					//slaY				
					RigaExcelReportSintesi slaYDonor = new RigaExcelReportSintesi();
					slaYDonor.setMeseRiferimento(meseRiferimento);
					slaYDonor.setRecipient(false);
					slaYDonor.setTipoSla("TCR"); //solo per differenziare fra mnp e tcr
					slaYDonor.setSla(TIPO_SLAY);					
					sintesiSingoloOperatore.put(TIPO_SLAY + "_false", slaYDonor);
					
					//slaZ			
					RigaExcelReportSintesi slaZDonor = new RigaExcelReportSintesi();
					slaZDonor.setMeseRiferimento(meseRiferimento);
					slaZDonor.setRecipient(false);
					slaZDonor.setTipoSla("TCR"); //solo per differenziare fra mnp e tcr
					slaZDonor.setSla(TIPO_SLAZ);				
					sintesiSingoloOperatore.put(TIPO_SLAZ + "_false", slaZDonor);
			} else {
				// When a description repeats, the existing map is reused so the new operator's
				// amounts are added on top of the earlier ones.
				sintesiSingoloOperatore = (HashMap)sintesiTotale.get(oper.getDescrizione());				
			}
			// cerco gli excel dell'operatore per MNP/TCR, recipient e donor
			try{
				// There are four lookups per operator, one for each combination of recipient ("R")
				// or donor ("D") with MNP or TCR. Each lookup returns both the step-2 and the
				// contest workbooks for that combination.
				Map excelsMnpRecipient = cercaExcel("R", oper.getId_operatore(), mese, anno,  "MNP");
				Map excelsMnpDonor = cercaExcel("D", oper.getId_operatore(), mese, anno, "MNP");
				Map excelsTcrRecipient = cercaExcel("R", oper.getId_operatore(), mese, anno, "TCR");
				Map excelsTcrDonor = cercaExcel("D", oper.getId_operatore(), mese, anno, "TCR");
				
				// The month is not zero-padded here. For mese 3 and anno "2010" this gives
				// "3/2010", the same string cercaExcel builds for the same query.
				String meseanno = "" + mese + "/" + anno;
	
				// Each SLA row gets the full workbook list of its side and type. summing code
				// filters rows by SLA, so every workbook is parsed once per SLA: four times for
				// MNP and three times for TCR.
				sommaElementiSintesi(excelsMnpRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA0 + "_true"), 
									TIPO_SLA0,
									true, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsMnpRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA1 + "_true"), 
									TIPO_SLA1,
									true, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsMnpRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA2 + "_true"), 
									TIPO_SLA2,
									true, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsMnpRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA3 + "_true"), 
									TIPO_SLA3,
									true, oper.getId_operatore(), meseanno);
				
				// The donor MNP rows read the donor workbooks and pass false. Because of that,
				// sommaValoriDaStep4 uses the donor column layout and also adds to the billed
				// amount.
				sommaElementiSintesi(excelsMnpDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA0 + "_false"), 
									TIPO_SLA0,
									false, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsMnpDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA1 + "_false"), 
									TIPO_SLA1,
									false, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsMnpDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA2 + "_false"), 
									TIPO_SLA2,
									false, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsMnpDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLA3 + "_false"), 
									TIPO_SLA3,
									false, oper.getId_operatore(), meseanno);
				
				// The TCR rows use the recipient and donor TCR workbooks and only the X/Y/Z SLA
				// values.
				sommaElementiSintesi(excelsTcrRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLAX + "_true"), 
									TIPO_SLAX,
									true, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsTcrRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLAY + "_true"), 
									TIPO_SLAY,
									true, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsTcrRecipient, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLAZ + "_true"), 
									TIPO_SLAZ,
									true, oper.getId_operatore(), meseanno);
				
				sommaElementiSintesi(excelsTcrDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLAX + "_false"), 
									TIPO_SLAX,
									false, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsTcrDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLAY + "_false"), 
									TIPO_SLAY,
									false, oper.getId_operatore(), meseanno);
				sommaElementiSintesi(excelsTcrDonor, 
									(RigaExcelReportSintesi) sintesiSingoloOperatore.get(TIPO_SLAZ + "_false"), 
									TIPO_SLAZ,
									false, oper.getId_operatore(), meseanno);
		
			} catch (Exception e) {
				// A failure while fetching workbooks for one operator is logged and the loop moves
				// on. Rows already updated keep their partial sums, and the operator still shows
				// in the sheet.
				logger.error(e);
			}
	
			// The map is stored even after a failure, because the rendering loop below reads every
			// operator's map and needs it there.
			sintesiTotale.put(oper.getDescrizione(), sintesiSingoloOperatore);
		}	
					
		
		WritableCellFormat newFormat = null;		
		
		//colonna 1: mesi
		sheet.addCell(new Label(0,  2, labelMese + " - " + anno, headerFormatSintesi)); // mese
		// The month label goes in column 0 from row 2, merged over eight rows per operator. With
		// three operators this covers rows 2 to 25.
		sheet.mergeCells(0, 2, 0, 2 + (8 * operatori.size()) - 1);
				
		//fetch dei dati
		for (int j = 0; j < operatori.size(); j++) {
				// Operator j's block starts at row 8*(j+1)-6 = 8j+2. The seven SLA rows run from
				// 8j+2 to 8j+8 and TOT sits at row 8j+9. For j=0 that is rows 2 to 9, and for j=1
				// rows 10 to 17.
				AnagOperatoriDao.InfoOperatore oper = (AnagOperatoriDao.InfoOperatore)operatori.get(j);
				
				// operatore ed SLA
				Label cellaOperatore = new Label(1,  8*(j+1)-6, oper.getDescrizione(), headerFormatSintesi); // operatore
				newFormat = new WritableCellFormat(cellaOperatore.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaOperatore.setCellFormat(newFormat);
				sheet.addCell(cellaOperatore);
				// The operator name is merged down column 1 over all eight rows of its block,
				// including the TOT row.
				sheet.mergeCells(1, 8*(j+1)-6, 1, 8*(j+1)+1);
				
				// The SLA labels in column 2 follow the same order as the row writes below: SLA0
				// to SLA3 for MNP, then X, Y, Z for TCR.
				Label cellaSLA0 = new Label(2,  8*(j+1)-6, TIPO_SLA0, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLA0.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLA0.setCellFormat(newFormat);
			    sheet.addCell(cellaSLA0);
			    
				Label cellaSLA1 = new Label(2,  8*(j+1)-5, TIPO_SLA1, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLA1.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLA1.setCellFormat(newFormat);
			    sheet.addCell(cellaSLA1);
				
				Label cellaSLA2 = new Label(2,  8*(j+1)-4, TIPO_SLA2, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLA2.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLA2.setCellFormat(newFormat);
			    sheet.addCell(cellaSLA2);
				
				Label cellaSLA3 = new Label(2,  8*(j+1)-3, TIPO_SLA3, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLA3.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLA3.setCellFormat(newFormat);
			    sheet.addCell(cellaSLA3);
				
				Label cellaSLAX = new Label(2,  8*(j+1)-2, TIPO_SLAX, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLAX.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLAX.setCellFormat(newFormat);
			    sheet.addCell(cellaSLAX);
			    
				Label cellaSLAY = new Label(2,  8*(j+1)-1, TIPO_SLAY, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLAY.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLAY.setCellFormat(newFormat);
			    sheet.addCell(cellaSLAY);
				
				Label cellaSLAZ = new Label(2, 8*(j+1), TIPO_SLAZ, headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaSLAZ.getCellFormat());
				newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaSLAZ.setCellFormat(newFormat);
			    sheet.addCell(cellaSLAZ);
				
				// The TOT label uses an ivory background and a medium bottom border, so each
				// operator block is set apart visually. The TOT cells in columns 3 to 39 use the
				// same style.
				Label cellaTotale = new Label(2, 8*(j+1)+1, "TOT", headerFormatSintesi);
				newFormat = new WritableCellFormat(cellaTotale.getCellFormat());
				newFormat.setBackground(Colour.IVORY);
				newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
				newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				cellaTotale.setCellFormat(newFormat);
			    sheet.addCell(cellaTotale);

				// righe di sintesi dell'operatore, una per sla e per recipient/donor
				Map sintesisingoloOperatore = (Map) sintesiTotale.get(oper.getDescrizione());
				// The map is looked up again by description, so operators with duplicate
				// descriptions show the same combined rows.
				RigaExcelReportSintesi rigaSla0_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA0 + "_true");
				RigaExcelReportSintesi rigaSla1_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA1 + "_true");
				RigaExcelReportSintesi rigaSla2_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA2 + "_true");	
				RigaExcelReportSintesi rigaSla3_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA3 + "_true");

				RigaExcelReportSintesi rigaSlaX_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLAX + "_true");
				RigaExcelReportSintesi rigaSlaY_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLAY + "_true");	
				RigaExcelReportSintesi rigaSlaZ_Recipient = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLAZ + "_true");
				
				RigaExcelReportSintesi rigaSla0_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA0 + "_false");
				RigaExcelReportSintesi rigaSla1_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA1 + "_false");
				RigaExcelReportSintesi rigaSla2_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA2 + "_false");	
				RigaExcelReportSintesi rigaSla3_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLA3 + "_false");
	
				RigaExcelReportSintesi rigaSlaX_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLAX + "_false");
				RigaExcelReportSintesi rigaSlaY_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLAY + "_false");	
				RigaExcelReportSintesi rigaSlaZ_Donor = (RigaExcelReportSintesi) sintesisingoloOperatore.get(TIPO_SLAZ + "_false");

				// Each SLA row is written in three parts. The recipient values go in D to O, the
				// donor values in P to AB, and the saldo formulas in AC to AM, which take the
				// difference of the first two blocks on the same row.
				writeSingleRowRecipient(sheet, 8*(j+1)-6, rigaSla0_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1)-6, rigaSla0_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1)-6);
								
				writeSingleRowRecipient(sheet, 8*(j+1)-5, rigaSla1_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1)-5, rigaSla1_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1)-5);
				
				writeSingleRowRecipient(sheet, 8*(j+1)-4, rigaSla2_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1)-4, rigaSla2_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1)-4);
				
				writeSingleRowRecipient(sheet, 8*(j+1)-3, rigaSla3_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1)-3, rigaSla3_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1)-3);
				
				writeSingleRowRecipient(sheet, 8*(j+1)-2, rigaSlaX_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1)-2, rigaSlaX_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1)-2);
				
				writeSingleRowRecipient(sheet, 8*(j+1)-1, rigaSlaY_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1)-1, rigaSlaY_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1)-1);
				
				writeSingleRowRecipient(sheet, 8*(j+1), rigaSlaZ_Recipient);
				writeSingleRowDonor(sheet, 8*(j+1), rigaSlaZ_Donor);
				writeSingleRowSaldo(sheet, 8*(j+1));
				
				// riga TOT: somma per colonna delle righe sla dell'operatore
				for (int k = 3; k <= 39; k++) {
					// Each data column of the TOT row gets a SUM over the operator's seven SLA
					// rows. For j=0 and k=3 this is SUM(D3:D9). Columns 14, 27 and 39 hold text
					// status, so they get an empty label.
					boolean isFormula = true;
					
					if (k == 14 || k == 27 || k == 39){ // le colonne STATO non vanno sommate !!!
						isFormula = false;
					}
					
					// getCellReference turns 0-based column and row numbers into A1 notation.
					// Column 3, row 2 becomes "D3", and the last SLA row 8 becomes "D9".
					String primaCella = CellReferenceHelper.getCellReference(k, 8*(j+1)-6);
					String secondaCella = CellReferenceHelper.getCellReference(k, 8*(j+1));
					String formula = "SUM(" + primaCella + ":" + secondaCella + ")";
					WritableCell totale = null;
					
					if (isFormula) { 
						// The sum is a formula rather than a computed value, so it also covers the
						// formula cells in the same column, which only Excel evaluates.
						totale = new Formula(k, 8*(j+1)+1, formula, recordNumberFormatStep3);
					} else {
						totale = new Label(k, 8*(j+1)+1, "", recordNumberFormatStep3);
					}
					
					// A fresh format is built for each cell from recordNumberFormatStep3. This
					// keeps the ivory background and borders from changing the shared format used
					// by the SLA rows.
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
	 * Fills the recipient block (columns D to O) of one sheet row. Stored amounts go into the
	 * columns for loaded, non-billable, contested, accepted and rejected amounts, and the derived
	 * amounts become formulas on the same row. The row's billed amount (getFatturato) is not used
	 * here; column H is computed instead.
	 */
	private void writeSingleRowRecipient(WritableSheet sheet, int row, RigaExcelReportSintesi rigaDati) throws WriteException {		
		WritableCellFormat newFormat = null; 
		
		//CARICATO
	    jxl.write.Number caricato = new jxl.write.Number(3,  row, rigaDati.getCaricato().doubleValue(), recordNumberFormatStep3); // caricato
	    // Every cell gets its own copy of recordNumberFormatStep3 with a white background and thin
	    // right and bottom borders. Changing the shared format directly would restyle every cell
	    // that uses it.
	    newFormat = new WritableCellFormat(caricato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		caricato.setCellFormat(newFormat);
		sheet.addCell(caricato);
		
		//NON FATTURABILE PER DISSERVIZI
	    jxl.write.Number nonFattDisservizi = new jxl.write.Number(4,  row, rigaDati.getNonFattDisservizi().doubleValue(), recordNumberFormatStep3); // non fatturabile per disservizi
	    newFormat = new WritableCellFormat(nonFattDisservizi.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattDisservizi.setCellFormat(newFormat);
	    sheet.addCell(nonFattDisservizi);
	    
		//NON FATTURABILE PER FRANCHIGIA
	    jxl.write.Number nonFattFranchigia = new jxl.write.Number(5,  row, rigaDati.getNonFattFranchigia().doubleValue(), recordNumberFormatStep3); // non fatturabile per franchigia
	    newFormat = new WritableCellFormat(nonFattFranchigia.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattFranchigia.setCellFormat(newFormat);
	    sheet.addCell(nonFattFranchigia);
	    
		//NON FATTURABILE PER ALTRE CAUSALI
	    jxl.write.Number nonFattAltreCausali = new jxl.write.Number(6,  row, rigaDati.getNonFattAltreCausali().doubleValue(), recordNumberFormatStep3); // non fatturabile per altre causali
	    newFormat = new WritableCellFormat(nonFattAltreCausali.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattAltreCausali.setCellFormat(newFormat);
	    sheet.addCell(nonFattAltreCausali);
	    	    
		//FATTURATO
	    String formula = "SUM(D" + (row+1) + "-E" + (row+1) + "-F" + (row+1) + "-G" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    // Billed (H) equals loaded minus the three non-billable amounts. The +1 turns jxl's
	    // 0-based row into Excel's 1-based row, so row 2 gives SUM(D3-E3-F3-G3). SUM over a single
	    // expression just returns its value.
	    Formula fatturato = new Formula(7,  row, formula, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(fatturato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturato.setCellFormat(newFormat);
	    sheet.addCell(fatturato);
	    
		//CONTESTATO
	    jxl.write.Number contestato = new jxl.write.Number(8,  row, rigaDati.getContestato().doubleValue(), recordNumberFormatStep3); // contestato
	    newFormat = new WritableCellFormat(contestato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestato.setCellFormat(newFormat);
	    sheet.addCell(contestato);
		
		//CONTESTATO ACCETTATA
	    jxl.write.Number contestatoAccettato = new jxl.write.Number(9, row, rigaDati.getContestatoAccettata().doubleValue(), recordNumberFormatStep3); // contestato accettato
	    newFormat = new WritableCellFormat(contestatoAccettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoAccettato.setCellFormat(newFormat);
	    sheet.addCell(contestatoAccettato);
	    
		//CONTESTATO RESPINTA
	    jxl.write.Number contestatoRespinto = new jxl.write.Number(10, row, rigaDati.getContestatoRespinta().doubleValue(), recordNumberFormatStep3); // contestato respinto
	    newFormat = new WritableCellFormat(contestatoRespinto.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoRespinto.setCellFormat(newFormat);
	    sheet.addCell(contestatoRespinto);
	    	    
		//IN VERIFICA
	    String formulaInVerifica = "SUM(I" + (row+1) + "-J" + (row+1) + "-K" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    // In verifica (L) is contested minus accepted minus rejected, so with I=50, J=20 and K=10
	    // it shows 20.
	    Formula inVerifica = new Formula(11,  row, formulaInVerifica, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(inVerifica.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		inVerifica.setCellFormat(newFormat);
	    sheet.addCell(inVerifica);

	    // Accettato (M) is billed minus contested, H-I, on the same row.
	    String formulaAccettato = "SUM(H" + (row+1) + "-I" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula accettato = new Formula(12,  row, formulaAccettato, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(accettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		accettato.setCellFormat(newFormat);
	    sheet.addCell(accettato);
	    
	    // Chiuso (N) is billed minus accepted contests, H-J.
	    String formulaChiuso = "SUM(H" + (row+1) + "-J" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula chiuso = new Formula(13,  row, formulaChiuso, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(chiuso.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		chiuso.setCellFormat(newFormat);
	    sheet.addCell(chiuso);
	    
	    //STATO
	    Label stato = new Label(14,  row, rigaDati.getStato(), headerFormatStep3); // stato
	    // The status text comes from sommaElementiSintesi. The medium right border marks the end
	    // of the ATTIVO block at column O.
	    newFormat = new WritableCellFormat(stato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		stato.setCellFormat(newFormat);
	    sheet.addCell(stato);		           				 			
	}
	
	/**
	 * Fills the donor block (columns P to AB) with the same pattern as the recipient block,
	 * shifted twelve columns and with one extra column. Estimated billing (T) is a formula, while
	 * billed (U) is the amount summed from the step-5 spreadsheets by sommaValoriDaStep4.
	 */
	private void writeSingleRowDonor(WritableSheet sheet, int row, RigaExcelReportSintesi rigaDati) throws WriteException {	
		WritableCellFormat newFormat = null; 
		
		//CARICATO
	    jxl.write.Number caricato = new jxl.write.Number(15,  row, rigaDati.getCaricato().doubleValue(), recordNumberFormatStep3); // caricato
	    newFormat = new WritableCellFormat(caricato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		caricato.setCellFormat(newFormat);
	    sheet.addCell(caricato);
		
		//NON FATTURABILE PER DISSERVIZI
	    jxl.write.Number nonFattDisservizi = new jxl.write.Number(16,  row, rigaDati.getNonFattDisservizi().doubleValue(), recordNumberFormatStep3); // non fatturabile per disservizi
	    newFormat = new WritableCellFormat(nonFattDisservizi.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattDisservizi.setCellFormat(newFormat);
	    sheet.addCell(nonFattDisservizi);
	    
		//NON FATTURABILE PER FRANCHIGIA
	    jxl.write.Number nonFattFranchigia = new jxl.write.Number(17,  row, rigaDati.getNonFattFranchigia().doubleValue(), recordNumberFormatStep3); // non fatturabile per franchigia
	    newFormat = new WritableCellFormat(nonFattFranchigia.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattFranchigia.setCellFormat(newFormat);
	    sheet.addCell(nonFattFranchigia);
	    
		//NON FATTURABILE PER ALTRE CAUSALI
	    jxl.write.Number nonFattAltreCausali = new jxl.write.Number(18,  row, rigaDati.getNonFattAltreCausali().doubleValue(), recordNumberFormatStep3); // non fatturabile per altre causali
	    newFormat = new WritableCellFormat(nonFattAltreCausali.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattAltreCausali.setCellFormat(newFormat);
	    sheet.addCell(nonFattAltreCausali);
	    
		// Estimated billing (T) equals loaded minus the three non-billable amounts, P-Q-R-S. For
		// row 2 this is SUM(P3-Q3-R3-S3).
		String formula = "SUM(P" + (row+1) + "-Q" + (row+1) + "-R" + (row+1) + "-S" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula fatturatoStimato = new Formula(19,  row, formula, recordNumberFormatStep3); // fatturato stimato
	    newFormat = new WritableCellFormat(fatturatoStimato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturatoStimato.setCellFormat(newFormat);
	    sheet.addCell(fatturatoStimato);	    
		
	    //FATTURATO
	    jxl.write.Number fatturato = new jxl.write.Number(20,  row, rigaDati.getFatturato().doubleValue(), recordNumberFormatStep3); // fatturato
	    // Column U holds the summed billed amount, not a formula. The donor formulas for accepted
	    // and closed below are based on this column.
	    newFormat = new WritableCellFormat(fatturato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturato.setCellFormat(newFormat);
	    sheet.addCell(fatturato);	    
		
		//CONTESTATO
	    jxl.write.Number contestato = new jxl.write.Number(21,  row, rigaDati.getContestato().doubleValue(), recordNumberFormatStep3); // contestato
	    newFormat = new WritableCellFormat(contestato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestato.setCellFormat(newFormat);
	    sheet.addCell(contestato);
		
		//CONTESTATO ACCETTATA
	    jxl.write.Number contestatoAccettato = new jxl.write.Number(22, row, rigaDati.getContestatoAccettata().doubleValue(), recordNumberFormatStep3); // contestato accettato
	    newFormat = new WritableCellFormat(contestatoAccettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoAccettato.setCellFormat(newFormat);
	    sheet.addCell(contestatoAccettato);
	    
		//CONTESTATO RESPINTA
	    jxl.write.Number contestatoRespinto = new jxl.write.Number(23, row, rigaDati.getContestatoRespinta().doubleValue(), recordNumberFormatStep3); // contestato respinto
	    newFormat = new WritableCellFormat(contestatoRespinto.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoRespinto.setCellFormat(newFormat);
	    sheet.addCell(contestatoRespinto);
	    	    
		
		//IN VERIFICA
	    String formulaInVerifica = "SUM(V" + (row+1) + "-W" + (row+1) + "-X" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    // In verifica (Y) is contested minus accepted minus rejected, V-W-X.
	    Formula inVerifica = new Formula(24,  row, formulaInVerifica, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(inVerifica.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		inVerifica.setCellFormat(newFormat);
	    sheet.addCell(inVerifica);

	    // Accettato (Z) is billed minus contested, U-V.
	    String formulaAccettato = "SUM(U" + (row+1) + "-V" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula accettato = new Formula(25,  row, formulaAccettato, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(accettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		accettato.setCellFormat(newFormat);
	    sheet.addCell(accettato);
	    
	    // Chiuso (AA) is billed minus accepted contests, U-W.
	    String formulaChiuso = "SUM(U" + (row+1) + "-W" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula chiuso = new Formula(26,  row, formulaChiuso, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(chiuso.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		chiuso.setCellFormat(newFormat);
	    sheet.addCell(chiuso);
	    
	    //STATO
	    Label stato = new Label(27,  row, rigaDati.getStato(), headerFormatStep3); // stato
	    // The medium right border marks the end of the PASSIVO block at column AB.
	    newFormat = new WritableCellFormat(stato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		stato.setCellFormat(newFormat);
	    sheet.addCell(stato);	    
					
	}
	
	/**
	 * Writes columns AC to AM of one row. Each cell is a formula taking the matching recipient
	 * column minus the donor column: D-P, E-Q, F-R, G-S, H-U, I-V, J-W, K-X, L-Y, M-Z, N-AA.
	 * Column AN has no value on SLA rows, and the TOT row puts an empty label there.
	 */
	private void writeSingleRowSaldo(WritableSheet sheet, int row) throws WriteException {
		// For row 2 the first cell becomes SUM(D3-P3). If recipient loaded is 500 and donor loaded
		// is 200, the saldo is 300.
		String formulaCaricato = "SUM(D" + (row+1) + "-P" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
		Formula caricato = new Formula(28,  row, formulaCaricato, recordNumberFormatStep3);
		WritableCellFormat newFormat = new WritableCellFormat(caricato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		caricato.setCellFormat(newFormat);
	    sheet.addCell(caricato);	
	    
	    String formulaNonFattDisservizi = "SUM(E" + (row+1) + "-Q" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula nonFattDisservizi = new Formula(29,  row, formulaNonFattDisservizi, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(nonFattDisservizi.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattDisservizi.setCellFormat(newFormat);
	    sheet.addCell(nonFattDisservizi);
	    
	    String formulaNonFattFranchigia = "SUM(F" + (row+1) + "-R" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula nonFattFranchigia = new Formula(30,  row, formulaNonFattFranchigia, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(nonFattFranchigia.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattFranchigia.setCellFormat(newFormat);
	    sheet.addCell(nonFattFranchigia);
	    
	    String formulaNonFattAltreCausali = "SUM(G" + (row+1) + "-S" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula nonFattAltreCausali = new Formula(31,  row, formulaNonFattAltreCausali, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(nonFattAltreCausali.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		nonFattAltreCausali.setCellFormat(newFormat);
	    sheet.addCell(nonFattAltreCausali);
 
	    // Billed saldo pairs H with U, the donor's actual billed column, and skips the estimate in
	    // T. From this column on, donor letters are one step further right than the recipient
	    // letters.
	    String formulaFatturato = "SUM(H" + (row+1) + "-U" + (row+1) + ")";
	    Formula fatturato = new Formula(32,  row, formulaFatturato, recordNumberFormatStep3); 	    	    
	    newFormat = new WritableCellFormat(fatturato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		fatturato.setCellFormat(newFormat);
	    sheet.addCell(fatturato);
	    
	    String formulaContestato = "SUM(I" + (row+1) + "-V" + (row+1) + ")";
	    Formula contestato = new Formula(33,  row, formulaContestato, recordNumberFormatStep3); 	    	    
	    newFormat = new WritableCellFormat(contestato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestato.setCellFormat(newFormat);
	    sheet.addCell(contestato);
	    
	    String formulaContestatoAcc = "SUM(J" + (row+1) + "-W" + (row+1) + ")";
	    Formula contestatoAcc = new Formula(34,  row, formulaContestatoAcc, recordNumberFormatStep3); 	    	    
	    newFormat = new WritableCellFormat(contestatoAcc.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoAcc.setCellFormat(newFormat);
	    sheet.addCell(contestatoAcc);
	    
	    String formulaContestatoRespinta = "SUM(K" + (row+1) + "-X" + (row+1) + ")";
	    Formula contestatoRespinta = new Formula(35,  row, formulaContestatoRespinta, recordNumberFormatStep3); 	    	    
	    newFormat = new WritableCellFormat(contestatoRespinta.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		contestatoRespinta.setCellFormat(newFormat);
	    sheet.addCell(contestatoRespinta);
	    
	    // The saldo of the derived columns (L-Y, M-Z, N-AA) subtracts one formula result from
	    // another. It depends on the row writers having filled both blocks of the same row.
	    String formulaInVerifica = "SUM(L" + (row+1) + "-Y" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula inVerifica = new Formula(36,  row, formulaInVerifica, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(inVerifica.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		inVerifica.setCellFormat(newFormat);
	    sheet.addCell(inVerifica);

	    String formulaAccettato = "SUM(M" + (row+1) + "-Z" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula accettato = new Formula(37,  row, formulaAccettato, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(accettato.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		accettato.setCellFormat(newFormat);
	    sheet.addCell(accettato);
	    
	    String formulaChiuso = "SUM(N" + (row+1) + "-AA" + (row+1) + ")"; //la prima riga e' 0 di excel, quindi i conti tornano
	    Formula chiuso = new Formula(38,  row, formulaChiuso, recordNumberFormatStep3); 
	    newFormat = new WritableCellFormat(chiuso.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		chiuso.setCellFormat(newFormat);
	    sheet.addCell(chiuso);
	}
	
	/**
	 * Collects the spreadsheets stored for one side ("R" or "D"), operator, month and type. It
	 * returns a two-entry map from the KEY_ constants to lists of byte arrays. Billing workbooks
	 * come from step 2 of the requested month. Contest workbooks come from step 4 for "R" and step
	 * 5 for anything else, and are not filtered by month here; sommaValoriDaStep4 filters them per
	 * row by competence month.
	 */
	private Map cercaExcel(String tipoProcesso, String operatore, Long mese, String anno, String tipoSla) throws Exception {
		List excelsInFatturazione = new ArrayList();
		List excelsInContestazione = new ArrayList();
		
		logger.info("####### SINTESI MENSILE. Cerco excel con " +
				"tipoProcesso[" + tipoProcesso + "] operatore[" + operatore + "] mese[" + mese + "] " +
				"anno[" + anno + "] tipoSla[" + tipoSla + "]");
		
		CalcoloPenaliBusiness businessService = new CalcoloPenaliBusiness();
		// The query string uses the unpadded month, for example "3/2010".
		String meseanno = "" + mese + "/" + anno;
				
		//cerco i processi del mese
		List dbcgoProcessi = businessService.getRecordPerMese(tipoProcesso, operatore, meseanno, tipoSla);		
		// One process record can match at most one of the two checks, since the steps differ. Each
		// match adds one file, fetched with the fixed arguments "xls" and 0 for that process id.
		Iterator iter = dbcgoProcessi.iterator();
		while (iter.hasNext()) {
			DbcgoProcessoPenali singleProcess = (DbcgoProcessoPenali)iter.next();

			// step 2 del mese richiesto: excel in fatturazione
			if (singleProcess.getId().getStep().equals(new Long(2)) && singleProcess.getId().getMeseRiferimento().longValue() == mese.longValue()){
				//recupero l'excel GENERATO!!!				
				excelsInFatturazione.add(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso())); // processID
			}
			
			// contestazione: step 4 per recipient, step 5 per donor
			if (tipoProcesso.equalsIgnoreCase("R")) {
				// The side letter is compared ignoring case, so "r" also selects step 4. Any other
				// value falls to the step-5 branch.
				if (singleProcess.getId().getStep().equals(new Long(4))) {
					//recupero l'excel GENERATO!!!				
					excelsInContestazione.add(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso())); // processID
				}
			} else {
				if (singleProcess.getId().getStep().equals(new Long(5))) {
					//recupero l'excel GENERATO!!!				
					excelsInContestazione.add(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso())); // processID
				}
			}			
		}	
		// Both lists are always present, possibly empty, so sommaElementiSintesi can iterate them
		// without null checks.
		Map output = new HashMap(2);
		output.put(KEY_EXCELS_INFATTURAZIONE, excelsInFatturazione);
		output.put(KEY_EXCELS_INCONTESTAZIONE, excelsInContestazione);
		
		logger.info("Trovati [" + excelsInFatturazione.size() + "] excels IN FATTURAZIONE " +
				"tipoProcesso[" + tipoProcesso + "] operatore[" + operatore + "] mese[" + mese + "] " +
				"anno[" + anno + "] tipoSla[" + tipoSla + "]");
		logger.info("Trovati [" + excelsInContestazione.size() + "] excels IN CONTESTAZIONE " +
				"tipoProcesso[" + tipoProcesso + "] operatore[" + operatore + "] mese[" + mese + "] " +
				"anno[" + anno + "] tipoSla[" + tipoSla + "]");
		
		return output;
	}
	

	
	/**
	 * Adds all of a side's workbooks into one SLA row and then sets its status. Status priority
	 * follows the order of the steps. After any billing workbook it reads "Calcolo importi non
	 * fatturabili", any contest workbook overwrites that with "In contestazione", and a completed
	 * contest step sets "EVASA" last. With no workbooks and no completed step, the row keeps
	 * whatever status it already had.
	 */
	private void sommaElementiSintesi(Map excels, RigaExcelReportSintesi sintesi,
									  String sla, boolean isRecipient, 
									  String operatore, String meseanno) {		
		// The cast expects the ArrayList instances that cercaExcel stores under this key.
		List excelsInFatturazione = (ArrayList)excels.get(KEY_EXCELS_INFATTURAZIONE);
		Iterator iter = excelsInFatturazione.iterator();
		while (iter.hasNext()) {
			byte[] singleExcel = (byte[])iter.next();
			sommaValoriDaStep2(singleExcel, sintesi, sla);
			// The status is set once per workbook, but the value is the same each time. One
			// billing workbook is enough to set it.
			sintesi.setStato("Calcolo importi non fatturabili");
		}
		
		// Contest workbooks are processed after billing ones, so their status wins when both
		// exist.
		List excelsInContestazione = (ArrayList)excels.get(KEY_EXCELS_INCONTESTAZIONE);
		Iterator iter1 = excelsInContestazione.iterator();
		while (iter1.hasNext()) {
			byte[] singleExcel = (byte[])iter1.next();
			logger.info("Cerco valori STEP4/5 per SINTESI MENSILE.... ");
			sommaValoriDaStep4(singleExcel, sintesi, sla, isRecipient);
			sintesi.setStato("In contestazione");
		}

		// The side is rebuilt from the flag because the SLA row does not carry the "R"/"D" letter.
		// The process query runs again for each of the fourteen rows.
		String tipoProcesso = isRecipient ? "R" : "D";
		// stato EVASA se lo step 4 (recipient) o 5 (donor) ha stato 2
		CalcoloPenaliBusiness businessService = new CalcoloPenaliBusiness();
		try {
			// The type comes from the row itself ("MNP" or "TCR"), which matches the type
			// cercaExcel used for the same row.
			List dbcgoProcessi = businessService.getRecordPerMese(tipoProcesso, operatore, meseanno, sintesi.getTipoSla());
			Iterator iter2 = dbcgoProcessi.iterator();
			while (iter2.hasNext()) {
				DbcgoProcessoPenali singleProcess = (DbcgoProcessoPenali)iter2.next();
				
				if (tipoProcesso.equalsIgnoreCase("R")) {
					// A step-4 recipient process with stato 2, or a step-5 donor process with
					// stato 2 below, marks the row "EVASA". Matching only needs the step; the
					// process's month is not checked.
					if (singleProcess.getId().getStep().equals(new Long(4)) && singleProcess.getStato().doubleValue() == 2) {
						sintesi.setStato("EVASA");
					}
				} else {
					if (singleProcess.getId().getStep().equals(new Long(5)) && singleProcess.getStato().doubleValue() == 2) {
						sintesi.setStato("EVASA");
					}
				}			
			}
		} catch (Exception e) {
			// A query failure is only logged. The row keeps the status set by the workbook loops
			// above.
			logger.error(e);
		}
				
	}
	
	/**
	 * Somma caricato e importi non fatturabili dall'excel di step 2 per lo sla indicato.
	 * 
	 * @param singleExcel
	 * @param rigaSintesi
	 * @param sla
	 */
	private void sommaValoriDaStep2(byte[] singleExcel, RigaExcelReportSintesi rigaSintesi, String sla){

		// The workbook is read from memory and only its first sheet is scanned. Row 0 is skipped
		// as the header.
		try {
			Workbook tempWb = Workbook.getWorkbook(new ByteArrayInputStream(singleExcel));
			Sheet sheet = tempWb.getSheet(0);
			String slaExcel = null;
			
			// For each data row the amount and SLA columns depend on the row's type. MNP reads the
			// amount at index 19 (T) and the SLA at 21 (V). TCR reads the amount at 18 and the SLA
			// at 20.
			for (int i = 1; i < sheet.getRows(); i++) {
				Cell[] row = sheet.getRow(i);				
				double caricato;
				
				//cerco i valori per lo sla, per questo caricato
				if (rigaSintesi.getTipoSla().equalsIgnoreCase("MNP")) {
					// The running total plus this row's amount is computed before the SLA check,
					// but it is only stored when the SLA matches. Rows for other SLAs leave the
					// total unchanged.
					caricato = rigaSintesi.getCaricato() + Double.valueOf(row[19].getContents());					 
					slaExcel = row[21].getContents();
				} else {
					caricato = rigaSintesi.getCaricato() + Double.valueOf(row[18].getContents());
					slaExcel = row[20].getContents();
				}
				
				// controllare sla
				if (slaExcel.equalsIgnoreCase(sla)) {
					// A matching row always adds to loaded. If column 0 is "NO" in any case, the
					// same amount is also added to exactly one non-billable bucket, chosen by the
					// causale in column 1.
					rigaSintesi.setCaricato(new Double(caricato));
					if (row[0].getContents().equalsIgnoreCase("NO")) {
						// Example: a row of 100 with "NO" and the disservizi causale adds 100 to
						// loaded and 100 to non-billable. The formula H = D-E-F-G then gets 0 net
						// from that row.
						if (row[1].getContents().equalsIgnoreCase(CAUSALE_DISSERVIZI)) {
							double nonFatturabileDisservizi = rigaSintesi.getNonFattDisservizi() + Double.valueOf(row[rigaSintesi.getTipoSla().equalsIgnoreCase("MNP") ? 19 : 18].getContents());
							rigaSintesi.setNonFattDisservizi(new Double(nonFatturabileDisservizi));
						}
						else if (row[1].getContents().equalsIgnoreCase(CAUSALE_FRANCHIGIA)) {
							double nonFatturabileFranchigia = rigaSintesi.getNonFattFranchigia() + Double.valueOf(row[rigaSintesi.getTipoSla().equalsIgnoreCase("MNP") ? 19 : 18].getContents());
							rigaSintesi.setNonFattFranchigia(new Double(nonFatturabileFranchigia));
						} else {
							// Any causale other than disservizi or franchigia, empty text
							// included, goes to the "altre causali" bucket.
							double nonFatturabileAltreCausali = rigaSintesi.getNonFattAltreCausali() + Double.valueOf(row[rigaSintesi.getTipoSla().equalsIgnoreCase("MNP") ? 19 : 18].getContents());
							rigaSintesi.setNonFattAltreCausali(new Double(nonFatturabileAltreCausali));
						}						
					}						
				}
			}						
			// The workbook is closed only when scanning succeeds.
			tempWb.close();				
		} catch (Exception e){
			// A short row or a non-numeric amount ends the scan of this workbook. Rows already
			// added stay in rigaSintesi, and the caller still sets the status.
			logger.error(e);
			e.printStackTrace();
		}								
	}
	
	/**
	 * Somma contestato, contestazioni accettate/respinte e (solo donor) fatturato
	 * dall'excel di step 4/5, per lo sla indicato e il mese di riferimento.
	 * @param singleExcel
	 * @param rigaSintesi
	 * @param sla
	 * @param isRecipient
	 */
	private void sommaValoriDaStep4(byte[] singleExcel, RigaExcelReportSintesi rigaSintesi, String sla, boolean isRecipient) {		
		// Reads contest amounts from a step-4 (recipient) or step-5 (donor) workbook. Each data
		// row's amount is turned into a daily amount and multiplied by the quantity in column 1
		// (B). Only rows whose SLA matches and whose competence month equals the row's two-digit
		// month are added.
		try {
			Workbook tempWb = Workbook.getWorkbook(new ByteArrayInputStream(singleExcel));
			Sheet sheet = tempWb.getSheet(0);
			if (!isRecipient) {
				logger.info(" Trovato excel step 5. foglio [" + sheet.getName() + "]");	
				logger.info(" Trovato excel step 5. righe [" + sheet.getRows() + "]");
			}
			
			// Row 0 is the header and is skipped. Every data row is read with fixed column
			// indexes, so a shorter row throws and ends the scan.
			for (int i = 1; i < sheet.getRows(); i++) {
				Cell[] row = sheet.getRow(i);
				String slaExcel = null;
				String meseCompetenzaExcel = null;
				double importoGiornaliero = 0;				
				// The donor layout reads the SLA from index 48, the competence month from 46, and
				// the amount at 44 divided by the day count at 42.
				if (!isRecipient) {
					slaExcel = row[48].getContents(); 
					meseCompetenzaExcel = row[46].getContents();
					// The division only runs when the amount is non-zero. Otherwise the daily
					// amount stays 0 and the row adds nothing, even if its SLA and month match.
					if (Double.valueOf(row[44].getContents()).doubleValue() != 0) {
						// Example: an amount of 300 over 30 days gives a daily amount of 10. A
						// quantity of 4 in column 1 then adds 40.
						importoGiornaliero = Double.valueOf(row[44].getContents()) / Double.valueOf(row[42].getContents());					
					}
				} else {
					// The recipient MNP layout reads the SLA at 29, the month at 28, and the
					// amount at 27 over 26. The TCR layout below is the same one column to the
					// left.
					if (rigaSintesi.getTipoSla().equalsIgnoreCase("MNP")) {
						slaExcel = row[29].getContents(); 
						meseCompetenzaExcel = row[28].getContents();
						if (Double.valueOf(row[27].getContents()).doubleValue() != 0) {
							importoGiornaliero = Double.valueOf(row[27].getContents()) / Double.valueOf(row[26].getContents());		
						}		
					} else {
						slaExcel = row[28].getContents(); 
						meseCompetenzaExcel = row[27].getContents();
						if (Double.valueOf(row[26].getContents()).doubleValue() != 0) {
							importoGiornaliero = Double.valueOf(row[26].getContents()) / Double.valueOf(row[25].getContents());				
						}						
					}			
				} 
				
				// These log lines call isDataEventoInMese a second time, only for tracing. A
				// competence value shorter than two characters already throws here.
				if (logger.isInfoEnabled()){
					logger.info(" MESE COMPETENZA [" + meseCompetenzaExcel + "]");
					logger.info(" MESE RIFERIMENTO : " + rigaSintesi.getMeseRiferimento());
					logger.info(" SLA EXCEL : " + slaExcel);
					logger.info(" SLA DA SOMMARE : " + sla);
					logger.info(" EVENTO NEL MESE RIFERIMENTO : [" + 
							isDataEventoInMese(meseCompetenzaExcel, rigaSintesi.getMeseRiferimento()) + "]");
				}
				
				// Contest workbooks are not filtered by month when they are fetched, so this month
				// check is what limits the sums to the sheet's month.
				if (slaExcel.equalsIgnoreCase(sla) && isDataEventoInMese(meseCompetenzaExcel, rigaSintesi.getMeseRiferimento())) {
					// Every matching row adds to contested. Column 4 (E) then also adds the same
					// amount to accepted or to rejected when its text equals one of the two esito
					// constants, ignoring case.
					double contestato = rigaSintesi.getContestato() + 
								(Double.valueOf(row[1].getContents()) * importoGiornaliero);
					rigaSintesi.setContestato(new Double(contestato));
					if (row[4].getContents().equalsIgnoreCase(ESITO_CONTESTAZIONE_ACCETTATA)) {
						double contestazioneAccettata = rigaSintesi.getContestatoAccettata() + 
									(Double.valueOf(row[1].getContents()) * importoGiornaliero);
						rigaSintesi.setContestatoAccettata(new Double(contestazioneAccettata));
					}
					if (row[4].getContents().equalsIgnoreCase(ESITO_CONTESTAZIONE_RESPINTA)) {
						double contestazioneRespinta = rigaSintesi.getContestatoRespinta() + 
								(Double.valueOf(row[1].getContents()) * importoGiornaliero);
						rigaSintesi.setContestatoRespinta(new Double(contestazioneRespinta));
					}
	
					// fatturato solo per donor
					if (!isRecipient && isDataEventoInMese(meseCompetenzaExcel, rigaSintesi.getMeseRiferimento())) {
						// Only donor rows add billed: the quantity in column 12 times the same
						// daily amount. This fills column U of the donor block.
						double fatturato = rigaSintesi.getFatturato() + 
							(Double.valueOf(row[12].getContents()) * importoGiornaliero);
						rigaSintesi.setFatturato(new Double(fatturato));
					}
				}
			}					
			// The workbook is closed only when the loop finishes.
			tempWb.close();		
		} catch (Exception e) {	
			// Any error, including a bad number or a short row, stops the scan. The sums already
			// added are kept.
			logger.error(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Confronta le prime due cifre della data evento con il mese di riferimento.
	 * @param dataEvento
	 * @param meseRiferimento
	 * @return
	 */
	private boolean isDataEventoInMese(String dataEvento, String meseRiferimento) {
		// Compares the first two characters of the competence value with the zero-padded month
		// from writeBodyXlsSintesi. A value starting with "03" matches month "03". A value shorter
		// than two characters throws StringIndexOutOfBoundsException, which the caller's catch
		// turns into the end of that workbook's scan.
		String meseEvento = dataEvento.substring(0, 2);
		return meseEvento.equals(meseRiferimento);
	}
	
	/**
	 * A standalone entry point that runs one getRecordPerMese query with fixed arguments and
	 * prints the number of records it returns. The instance created on the first line is not used.
	 */
	public static void main(String[] args) {
		new CalcoloPenaliReportSintesiMensileExcelUtils();
		CalcoloPenaliBusiness businessService = new CalcoloPenaliBusiness();
		String meseanno = "16/2010";
		try {
			// Any exception from the query is printed to standard error and main returns normally.
			List dbcgoProcessi = businessService.getRecordPerMese("D", "NOVE", meseanno, "MNP");
			System.out.println(dbcgoProcessi.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
}
