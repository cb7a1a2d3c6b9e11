/*
 * Turns a step-1 penalties spreadsheet, passed in as bytes, into the step-2 spreadsheet and
 * returns it as bytes. generaExcelStep2 copies the input into a writable workbook through two temp
 * files and picks the donor or recipient sheet. addColumnsForStep2 then inserts the new columns
 * and fills each data row. The franchise map and the outage list are loaded once for the process's
 * month, year and operator, and they lower each row's days to be paid. The cell indexes are fixed,
 * so the step-1 column layout must match them, shifted by the five (MNP) or four inserted columns.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.business.CalcoloDisserviziAomBusiness;
import it.zentera.dbcgo.business.CalcoloPenaliBusiness;
import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.hb.dao.DbcgoAnagFranchigieDAO;
import it.zentera.dbcgo.hb.dto.DbcgoAnagDisservizi;
import it.zentera.dbcgo.hb.dto.DbcgoAnagFranchigie;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;
import it.zentera.dbcgo.utility.JavaUtilsClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jxl.CellReferenceHelper;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.hibernate.criterion.Restrictions;

/**
 * Uses the logger, cell formats, sheet-name constants, date patterns and calcolaRangeDateMese that
 * it gets through ExcelUtils.
 */
public class CalcoloPenaliStep2ExcelUtils extends ExcelUtils {

	/**
	 * Returns null on any failure, because exceptions are logged here and not rethrown, and output
	 * is set only after a complete write. idProcesso is used only to load the process whose month,
	 * year and operator drive the database lookups.
	 */
	public byte[] generaExcelStep2(byte[] excelStep1, boolean isDonating, boolean isMNP, 
			Long idProcesso) {
		File fileStep1 = null;
		FileOutputStream fosStep1 = null;
		File fileStep2 = null;
		byte[] output = null;
		try{
    		// memorizzo l'excel in ingresso su filesystem
			fileStep1 = File.createTempFile("step1"+System.currentTimeMillis(), ".xls");
			fosStep1 = new FileOutputStream(fileStep1);
			fosStep1.write(excelStep1);
			fosStep1.flush();
			fileStep2 = File.createTempFile("step2"+System.currentTimeMillis(), ".xls");
			
			// copio l'excel iniziale nella temp
			Workbook workbookStep1 = Workbook.getWorkbook(fileStep1);
            // Makes a writable copy of the step-1 workbook that is bound to fileStep2. Nothing
            // reaches disk until write() is called.
            WritableWorkbook workbookStep2 = Workbook.createWorkbook(fileStep2, workbookStep1);
            
            WritableSheet sheet = null;
            if (isDonating){
            	sheet = workbookStep2.getSheet(NOME_FOGLIO_STEP_1+TIPO_PROCESSO_DONOR);
            }
            else{
            	sheet = workbookStep2.getSheet(NOME_FOGLIO_STEP_1+TIPO_PROCESSO_RECIPIENT);
            }
            
            addColumnsForStep2(sheet, isMNP, idProcesso);
            // The rename must come after addColumnsForStep2, because that method works out the
            // donor or recipient side from the step-1 name the sheet still has.
            sheet.setName(NOME_FOGLIO_STEP_2);
            
            setCellsAutoSize(sheet);

            // write() must come before close(), and the file is read only after both workbooks are
            // closed, so the returned bytes hold the finished workbook.
            workbookStep2.write();
            workbookStep2.close();
            workbookStep1.close();
            
            output = Utils.readFileToByteArray(fileStep2);
		}
		catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		finally{
			// fileStep1 is deleted only when its stream was opened, and only if close() did not
			// throw. fileStep2 is deleted after its bytes have been read, or after a failure.
			if (fosStep1!=null){
				try{
					fosStep1.close();
					fileStep1.delete();
				}
				catch(IOException e){}
			}
			if (fileStep2!=null) {
				fileStep2.delete();
			}
		}
		return output;
	}

	/**
	 * Each insertColumn(0) pushes the existing columns right, so headers added in reverse order
	 * end up as Check Fatturazione 0, Causale Storno 1, Giorni 2, Importo 3 and, for MNP only,
	 * Soggetto a franchigia 4. After that the first step-1 column sits at 5 (MNP) or 4.
	 */
	private void addColumnsForStep2(WritableSheet sheet, boolean isMNP, Long idProcesso) throws WriteException {
		if (isMNP){
            sheet.insertColumn(0);
            sheet.addCell(new Label(0,0,"Soggetto a franchigia",headerFormat));
		}
        
        sheet.insertColumn(0);
        sheet.addCell(new Label(0,0,"Importo da corrispondere", headerFormat));
        
        sheet.insertColumn(0);
        sheet.addCell(new Label(0,0,"Giorni da corrispondere", headerFormat));
        
        sheet.insertColumn(0);
        sheet.addCell(new Label(0,0,"Causale Storno", headerFormat));
        
        sheet.insertColumn(0);
        sheet.addCell(new Label(0,0,"Check Fatturazione", headerFormat));
        
        if (isMNP){
	        // These indexes are in the already-shifted layout, five columns further for MNP and
	        // four otherwise. Inserting at 25 and then 26 puts the two flag columns side by side,
	        // just after the step-1 frontier dates.
	        sheet.insertColumn(25);
	        sheet.addCell(new Label(25,0,"Flag variazione evento iniziale", headerFormat));
	        sheet.insertColumn(26);
	        sheet.addCell(new Label(26,0,"Flag variazione evento finale", headerFormat));
        }
        else{
        	sheet.insertColumn(24);
	        sheet.addCell(new Label(24,0,"Flag variazione evento iniziale", headerFormat));
	        sheet.insertColumn(25);
	        sheet.addCell(new Label(25,0,"Flag variazione evento finale", headerFormat));
        }
        
        // This is computed from the sheet name, not from the flag passed to generaExcelStep2. It
        // decides which side the franchises and outages are filtered for.
        boolean isDonating = (sheet.getName().toUpperCase().indexOf("DONOR")!=-1);
        
        CalcoloPenaliBusiness calcPenBusiness = new CalcoloPenaliBusiness();
        // The process key supplies the month, year and operator that both lookups below filter on.
        DbcgoProcessoPenali processo = calcPenBusiness.getProcesso(""+idProcesso);
        HashMap franchigie = recuperaMappaFranchigie(String.valueOf(processo.getId().getMeseRiferimento()),
        		String.valueOf(processo.getId().getAnno()), processo.getId().getOperatore(), isDonating);
        List disservizi = recuperaListaDisservizi(String.valueOf(processo.getId().getMeseRiferimento()),
        		String.valueOf(processo.getId().getAnno()), processo.getId().getOperatore(), isMNP, isDonating);
        
        logger.info("Trovati ["+disservizi.size()+"] disservizi.");
        
        // Row 0 is the header. Every later row gets the same treatment, and getRows() is read
        // again on each pass.
        for (int i=1; i<sheet.getRows(); i++){
        	
        	// flag di check fatturazione
        	Label checkFatturazione = new Label(0,i,"SI", recordFormat);
        	sheet.addCell(checkFatturazione);
        	
        	// causale storno
        	sheet.addCell(new Label(1,i,"", recordFormat));
        	
        	// recupero i giorni di ritardo dal foglio
        	String giorniRitardo = null;
        	if(isMNP){
        		// 18 (MNP) and 17 are the same step-1 column once the offset of 5 or 4 is taken
        		// away. The other index pairs below follow the same rule.
        		giorniRitardo = sheet.getCell(18, i).getContents();
        	}
        	else{
        		giorniRitardo = sheet.getCell(17, i).getContents();
        	}
        	
        	// giorni da corrispondere
        	sheet.addCell(new jxl.write.Number(2, i, Double.parseDouble(giorniRitardo), recordNumberFormat));
        	
        	// importo
        	String importo = null;
        	if(isMNP){
        		importo = sheet.getCell(19, i).getContents();
        	}
        	else{
        		importo = sheet.getCell(18, i).getContents();
        	}
        	
        	// divido l'importo in giorni solari
        	double importoGiornoSolare = 0;
        	// Splits the amount into a rate per calendar day, for example 30 over 6 days gives
        	// 5.0. A zero amount skips the division and leaves the rate at 0.
        	if (Double.valueOf(importo).doubleValue()!=0){
        		importoGiornoSolare = Double.valueOf(importo) / Double.valueOf(giorniRitardo);
        	}
        	
        	// importo da corrispondere (formula)
        	String riferimentoGiorniRitardo = CellReferenceHelper.getCellReference(2,i);
        	// Builds text such as "C2*5.0" for row 1. Because of this, the amount in column 3
        	// follows any later reduction of the days in column 2 when the sheet recalculates.
        	String formulaImpostoDaCorrispondere = (riferimentoGiorniRitardo+"*"+importoGiornoSolare);
        	Formula importoDaCorrispondereFor = new Formula(3,i,formulaImpostoDaCorrispondere, recordNumberFormat);
        	sheet.addCell(importoDaCorrispondereFor);
        	
        	// applicazione della franchagia
        	if (isMNP){
        		// Defaults to NO. It is changed to SI only when a franchise applies and the
        		// operator code qualifies.
        		sheet.addCell(new Label(4, i, "NO", recordFormat));
        	}
        	
        	Date dataAttesaEventoFinaleExcel = null;
        	Date dataIRFileEventoInizialeExcel = null;
        	Date dataIRFileEventoFinaleExcel = null;
        	Date dataFrontieraSeIn = null;
        	Date dataFrontieraSeOut = null;
        	String tipoSlaExcel = null;
        	
        	// A failure in one row, for example a date cell that is not a DateTime, is logged and
        	// the loop moves to the next row. That row keeps the defaults already written above.
        	try{
	        	if (isMNP){
	        		// The expected-final-event date and the two IR dates are cast without a check,
	        		// so they must be DateTime cells. The frontier dates are optional and stay
	        		// null when they are not dates.
	        		dataAttesaEventoFinaleExcel = ((DateTime)sheet.getCell(17,i)).getDate();
	        		dataIRFileEventoInizialeExcel = ((DateTime)sheet.getCell(11,i)).getDate();
	        		dataIRFileEventoFinaleExcel = ((DateTime)sheet.getCell(14,i)).getDate();
	        		if (sheet.getCell(23,i) instanceof DateTime){
	        			dataFrontieraSeIn = ((DateTime)sheet.getCell(23,i)).getDate();
	        		}
	        		if (sheet.getCell(24,i) instanceof DateTime){
	        			dataFrontieraSeOut = ((DateTime)sheet.getCell(24,i)).getDate();
	        		}
	        		
	        		tipoSlaExcel = sheet.getCell(21,i).getContents();
	        		
	        		// flag variazione eventi iniziali e finali
	        		sheet.addCell(new Label(25, i, "NO", recordFormat));
	        		sheet.addCell(new Label(26, i, "NO", recordFormat));
	        	}
	        	else{
	        		dataAttesaEventoFinaleExcel = ((DateTime)sheet.getCell(16,i)).getDate();
	        		dataIRFileEventoInizialeExcel = ((DateTime)sheet.getCell(10,i)).getDate();
	        		dataIRFileEventoFinaleExcel = ((DateTime)sheet.getCell(13,i)).getDate();
	        		if (sheet.getCell(22,i) instanceof DateTime){
	        			dataFrontieraSeIn = ((DateTime)sheet.getCell(22,i)).getDate();
	        		}
	        		if (sheet.getCell(23,i) instanceof DateTime){
	        			dataFrontieraSeOut = ((DateTime)sheet.getCell(23,i)).getDate();
	        		}
	        		tipoSlaExcel = sheet.getCell(20,i).getContents();
	        		
	        		// flag variazione eventi iniziali e finali
	        		sheet.addCell(new Label(24, i, "NO", recordFormat));
	        		sheet.addCell(new Label(25, i, "NO", recordFormat));
	        	}
	    		
	    		logger.debug("***** Gestione FLAG");
	    		// Dates are compared as strings in DATE_FORMAT_PATTERN, so any difference finer
	    		// than that pattern does not count as a change.
	    		String dataAttesaEventoFinaleFormattataExcel = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(dataAttesaEventoFinaleExcel);
	    		String dataIRFileEventoInizialeExcelFormattata = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(dataIRFileEventoInizialeExcel);
	    		String dataIRFileEventoFinaleExcelFormattata = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(dataIRFileEventoFinaleExcel);
	    		logger.debug("***** Date ["+dataIRFileEventoInizialeExcelFormattata+"] ["+dataIRFileEventoFinaleExcelFormattata+"]");
	    		
	    		String dataFrontieraSeInFormattata = "";
	    		// Formatting a null frontier date throws, and that exception is swallowed. The
	    		// empty string left behind means no frontier date, and the matching flag then
	    		// stays NO.
	    		try{dataFrontieraSeInFormattata = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(dataFrontieraSeIn);}catch(Exception e){}
	    		String dataFrontieraSeOutFormattata = "";
	    		try{dataFrontieraSeOutFormattata = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(dataFrontieraSeOut);}catch(Exception e){}
	    		
	    		// A flag becomes SI only when the frontier date is present and differs from the
	    		// matching IR file date. getCell returns the Label written a few lines above, so
	    		// the cast holds.
	    		if (isMNP){
	    			if (!dataFrontieraSeInFormattata.equalsIgnoreCase("")){
		    			if (!dataIRFileEventoInizialeExcelFormattata.equalsIgnoreCase(dataFrontieraSeInFormattata)) {
		    				Label flagVariazioneEventoIniziale = (Label) sheet.getCell(25, i);
		    				flagVariazioneEventoIniziale.setString("SI");
		    			}
		    		}
		    		if (!dataFrontieraSeOutFormattata.equalsIgnoreCase("")){
		    			if (!dataIRFileEventoFinaleExcelFormattata.equalsIgnoreCase(dataFrontieraSeOutFormattata)) {
		    				Label flagVariazioneEventoFinale = (Label) sheet.getCell(26, i);
		    				flagVariazioneEventoFinale.setString("SI");
		    			}
		    		}
	    		}
	    		else{
	    			if (!dataFrontieraSeInFormattata.equalsIgnoreCase("")){
		    			if (!dataIRFileEventoInizialeExcelFormattata.equalsIgnoreCase(dataFrontieraSeInFormattata)) {
		    				Label flagVariazioneEventoIniziale = (Label) sheet.getCell(24, i);
		    				flagVariazioneEventoIniziale.setString("SI");
		    			}
		    		}
		    		if (!dataFrontieraSeOutFormattata.equalsIgnoreCase("")){
		    			if (!dataIRFileEventoFinaleExcelFormattata.equalsIgnoreCase(dataFrontieraSeOutFormattata)) {
		    				Label flagVariazioneEventoFinale = (Label) sheet.getCell(25, i);
		    				flagVariazioneEventoFinale.setString("SI");
		    			}
		    		}
	    		}
	    		
	        	
	        	// Franchises apply only to MNP rows. The key is the formatted expected-final-event
	        	// date, then "_", then the SLA. It matches the key that recuperaMappaFranchigie
	        	// builds from dataEvento and tipoEvento.
	        	if (isMNP){
		    		if (franchigie.get(dataAttesaEventoFinaleFormattataExcel+"_"+tipoSlaExcel)!=null){
		    			Label causaleStorno = (Label)sheet.getWritableCell(1,i);
		    			causaleStorno.setString(CAUSALE_FRANCHIGIA);
		    			jxl.write.Number giorniDaCorrispondere = (jxl.write.Number)(sheet.getWritableCell(2,i));
		    			// A matching franchise removes exactly one day, for example 4 becomes 3.
		    			giorniDaCorrispondere.setValue(giorniDaCorrispondere.getValue()-1);
		    			// soggetto a franchigia: metto a SI se è soggetto a fatturazione
		    			Label soggettoAFranchigia = (Label)sheet.getWritableCell(4,i);
		    			
		    			// With the MNP offset of 5, columns 5, 6 and 7 hold the effective
		    			// donating, effective recipient and network donating operators.
		    			String donatingEffettivo = sheet.getCell(5, i).getContents();
		    			String recipientEffettivo =  sheet.getCell(6, i).getContents();
		    			String donatingRete = sheet.getCell(7, i).getContents();
		    			sheet.getCell(8, i).getContents();
		    			
		    			// On the recipient side, TIPO_SLA0, 2 and 3 check the network donating
		    			// operator and TIPO_SLA1 checks the effective donating one. Any other SLA
		    			// leaves NO. The donor side checks the effective recipient whatever the
		    			// SLA. Every branch uses the same list of twelve codes.
		    			if (!isDonating){
		    				// caso recipient, l'operatore ospitato di riferimento è il radice (donating)
		    				if (tipoSlaExcel.equalsIgnoreCase(TIPO_SLA0)){
		    					// radice == donating
		        				if (donatingRete.equalsIgnoreCase("OPIV") || 
		        						donatingRete.equalsIgnoreCase("WIND") || 
		        						donatingRete.equalsIgnoreCase("NOVA") || 
		        						donatingRete.equalsIgnoreCase("H3GI") || 
		        						donatingRete.equalsIgnoreCase("LMIT") || 
		        						donatingRete.equalsIgnoreCase("PMOB") || 
		        						donatingRete.equalsIgnoreCase("BTIT") || 
		        						donatingRete.equalsIgnoreCase("ILIT") ||
		        						donatingRete.equalsIgnoreCase("COPF") ||
		        						donatingRete.equalsIgnoreCase("SPIT") ||
		        						donatingRete.equalsIgnoreCase("PLTN") ||
		        						donatingRete.equalsIgnoreCase("WIN3")){
		        					soggettoAFranchigia.setString("SI");
		        				}
		        			}
		        			else if (tipoSlaExcel.equalsIgnoreCase(TIPO_SLA1)){
		        				// caso collettore, l'operatore ospitato di riferimento è effettivo (donating)
		        				if (donatingEffettivo.equalsIgnoreCase("OPIV") ||
		        						donatingEffettivo.equalsIgnoreCase("WIND") ||
		        						donatingEffettivo.equalsIgnoreCase("NOVA") ||
		        						donatingEffettivo.equalsIgnoreCase("H3GI") ||
		        						donatingEffettivo.equalsIgnoreCase("LMIT") ||
		        						donatingEffettivo.equalsIgnoreCase("PMOB") ||
		        						donatingEffettivo.equalsIgnoreCase("BTIT") ||
		        						donatingEffettivo.equalsIgnoreCase("ILIT") ||
		        						donatingEffettivo.equalsIgnoreCase("COPF") ||
		        						donatingEffettivo.equalsIgnoreCase("SPIT") ||
		        						donatingEffettivo.equalsIgnoreCase("PLTN") ||
		        						donatingEffettivo.equalsIgnoreCase("WIN3")){
		        					soggettoAFranchigia.setString("SI");
		        				}
		        			}
		        			else if (tipoSlaExcel.equalsIgnoreCase(TIPO_SLA2)){
		        				// radice == donating
		        				if (donatingRete.equalsIgnoreCase("OPIV") ||
		        						donatingRete.equalsIgnoreCase("WIND") ||
		        						donatingRete.equalsIgnoreCase("NOVA") || 
		        						donatingRete.equalsIgnoreCase("H3GI") || 
		        						donatingRete.equalsIgnoreCase("LMIT") || 
		        						donatingRete.equalsIgnoreCase("PMOB") || 
		        						donatingRete.equalsIgnoreCase("BTIT") || 
		        						donatingRete.equalsIgnoreCase("ILIT") ||
		        						donatingRete.equalsIgnoreCase("COPF") ||
		        						donatingRete.equalsIgnoreCase("SPIT") ||
		        						donatingRete.equalsIgnoreCase("PLTN") ||
		        						donatingRete.equalsIgnoreCase("WIN3")){
		        					soggettoAFranchigia.setString("SI");
		        				}
		        			}
		        			else if (tipoSlaExcel.equalsIgnoreCase(TIPO_SLA3)){
		        				// radice == donating
		        				if (donatingRete.equalsIgnoreCase("OPIV") ||
		        						donatingRete.equalsIgnoreCase("WIND") ||
		        						donatingRete.equalsIgnoreCase("NOVA") ||
		        						donatingRete.equalsIgnoreCase("H3GI") || 
		        						donatingRete.equalsIgnoreCase("LMIT") || 
		        						donatingRete.equalsIgnoreCase("PMOB") || 
		        						donatingRete.equalsIgnoreCase("BTIT") || 
		        						donatingRete.equalsIgnoreCase("ILIT") ||
		        						donatingRete.equalsIgnoreCase("SPIT") ||
		        						donatingRete.equalsIgnoreCase("COPF") ||
		        						donatingRete.equalsIgnoreCase("PLTN") ||
		        						donatingRete.equalsIgnoreCase("WIN3")){
		        					soggettoAFranchigia.setString("SI");
		        				}
		        			}
		    			}
		    			else{
		    				// caso donating, l'operatore ospitato di riferimento è il recipient effettivo
		    				if (recipientEffettivo.equalsIgnoreCase("OPIV") || 
		    						recipientEffettivo.equalsIgnoreCase("WIND") || 
	        						recipientEffettivo.equalsIgnoreCase("NOVA") || 
	        						recipientEffettivo.equalsIgnoreCase("H3GI") || 
	        						recipientEffettivo.equalsIgnoreCase("LMIT") || 
	        						recipientEffettivo.equalsIgnoreCase("PMOB") || 
	        						recipientEffettivo.equalsIgnoreCase("BTIT") || 
	        						recipientEffettivo.equalsIgnoreCase("ILIT") ||
	        						recipientEffettivo.equalsIgnoreCase("COPF") ||
	        						recipientEffettivo.equalsIgnoreCase("SPIT") ||
	        						recipientEffettivo.equalsIgnoreCase("PLTN") ||
	        						recipientEffettivo.equalsIgnoreCase("WIN3")){
	        					soggettoAFranchigia.setString("SI");
	        				}
		    			}
		    			// NO means nothing is left to pay and PARZ means the amount was reduced.
		    			// For example, 1 day minus 1 gives NO, and 3 minus 1 gives PARZ.
		    			Label flagFatturazione = (Label)sheet.getWritableCell(0,i);
	        			if (giorniDaCorrispondere.getValue()==0){
		        			flagFatturazione.setString("NO");
		        		}
		        		else{
		        			flagFatturazione.setString("PARZ");
		        		}
		    		}
		    		else{
		    			logger.info("Nessuna franchigia trovata per la data ["+dataAttesaEventoFinaleFormattataExcel+"] e SLA ["+tipoSlaExcel+"]");
		    		}
	        	}
	        	
	        	logger.info("Prima della gestione dei disservizi...");
	        	// gestisco i disservizi
	    		Iterator iter = disservizi.iterator();
	    		while(iter.hasNext()){
	    			logger.info("Dentro ciclo disservizi .................");
	    			DbcgoAnagDisservizi disservizio = (DbcgoAnagDisservizi)iter.next();
	    			SimpleDateFormat compareFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN_COMPARE);
	    			String sLimiteInferioreDisservizio = compareFormat.format(disservizio.getId().getDataInizio());
	    			String sLimiteSuperioreDisservizio = compareFormat.format(disservizio.getId().getDataFine());
	    			String sDataEventoCompare = compareFormat.format(dataAttesaEventoFinaleExcel);
	    			
	    			logger.info("DISSERVIZIO: dataInizio ["+sLimiteInferioreDisservizio+"]");
	    			logger.info("DISSERVIZIO: dataFine ["+sLimiteSuperioreDisservizio+"]");
	    			logger.info("DISSERVIZIO: sla ["+disservizio.getId().getSla()+"]");
	    			logger.info("EXCEL: dataInizio ["+sDataEventoCompare+"]");
	    			logger.info("SLAEXCEL: dataFine ["+tipoSlaExcel+"]");
	    			
	    			logger.info("CLAUSOLA DATE ["+ ((sLimiteInferioreDisservizio.compareToIgnoreCase(sDataEventoCompare) <= 0)
	    		    		&& (sDataEventoCompare.compareToIgnoreCase(sLimiteSuperioreDisservizio) <= 0))+"]");
	    			// The window check is inclusive at both ends, and the SLA match ignores case.
	    			// Comparing the strings gives chronological order only if
	    			// DATE_FORMAT_PATTERN_COMPARE sorts that way.
	    			if ((sLimiteInferioreDisservizio.compareToIgnoreCase(sDataEventoCompare) <= 0)
	    		    		&& (sDataEventoCompare.compareToIgnoreCase(sLimiteSuperioreDisservizio) <= 0)
	    		    		&& tipoSlaExcel.equalsIgnoreCase(disservizio.getId().getSla())){
	    				// sono nel caso di disservizio 
	    				double giorniDaTogliere = JavaUtilsClass.differenzaGiorni(dataAttesaEventoFinaleExcel, disservizio.getId().getDataFine())+1;
	
	    				Label causaleStorno = (Label)sheet.getWritableCell(1,i);
		    			causaleStorno.setString(CAUSALE_DISSERVIZI);
		    			jxl.write.Number giorniDaCorrispondere = (jxl.write.Number)(sheet.getWritableCell(2,i));
		    			// The days never go below zero. For example, 2 days minus 3 gives 0, which
		    			// then sets the billing flag to NO.
		    			if ((giorniDaCorrispondere.getValue()-giorniDaTogliere)<0){
		    				giorniDaCorrispondere.setValue(0);
		    			}
		    			else{
		    				giorniDaCorrispondere.setValue(giorniDaCorrispondere.getValue()-giorniDaTogliere);
		    			}
		    			
		    			Label flagFatturazione = (Label)sheet.getWritableCell(0,i);
		    			if (giorniDaCorrispondere.getValue()==0){
		        			flagFatturazione.setString("NO");
		        		}
		        		else{
		        			flagFatturazione.setString("PARZ");
		        		}
	    			}
	            }
			}
            catch (Exception e) {
            	e.printStackTrace();
            	logger.error(e);
			}
        }
	}
	
	/**
	 * Returns franchise records keyed by formatted dataEvento, then "_", then tipoEvento. Only the
	 * event dates within the process month are kept, only those flagged over threshold, and only
	 * those where the process operator is on one side and the fixed code TIMG is on the other. If
	 * two records share a key, the later one replaces the earlier, and the caller only checks
	 * whether a key exists.
	 */
	private HashMap recuperaMappaFranchigie(String mese, String anno,
			String operatore, boolean isDonating) {
		
		HashMap output = new HashMap();
		DbcgoAnagFranchigieDAO dao = new DbcgoAnagFranchigieDAO();
		List criteri = new ArrayList();
		
		// Index 0 is the start of the month and index 1 is the end. Both bounds are inclusive in
		// the between restriction below.
		Date[] rangeDate = calcolaRangeDateMese(mese, anno);
		
		logger.info(" ************ RECUPERA FRANCHIGIE STEP 2 mese ["+mese+"] anno ["+anno+"] operatore ["+operatore+"]");
		logger.info(" ************ range date da ["+ rangeDate[0] + "] a [" +rangeDate[1] +"]" );
		criteri.add(Restrictions.between("dataEvento", rangeDate[0] , rangeDate[1] ));
		if (!isDonating){
			criteri.add(Restrictions.eq("recipientOspitato", operatore));
			criteri.add(Restrictions.eq("donatingOspitato", "TIMG"));
		}
		else{
			criteri.add(Restrictions.eq("donatingOspitato", operatore));
			criteri.add(Restrictions.eq("recipientOspitato", "TIMG"));
		}
		criteri.add(Restrictions.eq("superamentoSoglia", "Y"));
		List risultati = dao.findByCriteria(criteri);
		
		Iterator iter = risultati.iterator();
		
		while (iter.hasNext()){
			DbcgoAnagFranchigie franchigia = (DbcgoAnagFranchigie)iter.next();
			String dataEvento = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(franchigia.getDataEvento());
			String key = dataEvento+"_"+franchigia.getTipoEvento();
			output.put(key, franchigia);
		}
		
		return output;
	}
	
	/**
	 * Finds outages that are not disabled and whose start-to-end span overlaps the process month
	 * in any way. The SLA set is chosen by isMNP. The process type is the opposite of the sheet's
	 * side: a donor sheet takes "R" records and a recipient sheet takes "D" records.
	 */
	private List recuperaListaDisservizi(String mese, String anno, String operatore, boolean isMNP, boolean isDonating) {
        
		logger.info(" ************ RECUPERA DISSERVIZI STEP 2 mese ["+mese+"] anno ["+anno+"] operatore ["+operatore+"]");
		
		Date[] limitiDate = calcolaRangeDateMese(mese, anno);
		
		CalcoloDisserviziAomBusiness disserviziBusiness = new CalcoloDisserviziAomBusiness();				
		List criteri = new ArrayList();
		if (isMNP){
			criteri.add(Restrictions.in("id.sla", new String[]{"SLA0","SLA1","SLA2","SLA3"}));
		}
		else{
			criteri.add(Restrictions.in("id.sla", new String[]{"SLA X","SLA Y","SLA Z"}));
		}
			
		criteri.add(Restrictions.eq("id.operatore", operatore));
		criteri.add(Restrictions.le("id.dataInizio", limitiDate[1]));
		criteri.add(Restrictions.ge("id.dataFine", limitiDate[0]));
		criteri.add(Restrictions.eq("disabilitaDisservizio","N"));
		
		if (isDonating){
			criteri.add(Restrictions.eq("tipoProcesso", "R"));
		}
		else{
			criteri.add(Restrictions.eq("tipoProcesso", "D"));
		}
		
		List disservizi = disserviziBusiness.eseguiRicerca(criteri);
		
		return disservizi;
	}
	
	/**
	 * Opens a workbook at a fixed local path and reads cell (3,5) of its first sheet as a
	 * NumberCell. Any failure, such as a missing file or a non-numeric cell, is only printed.
	 */
	private void test(){
		/*
         * Create a workbook object from a file 
        */
		String filename = "C:\\inputREAD.xls";

        try
        {
            Workbook tempWb = Workbook.getWorkbook(new File(filename));
            Sheet s1=tempWb.getSheet(0);
            
            NumberCell unaformula = (NumberCell)s1.getCell(3, 5);
            
            /* close the tempWb to free up resources */
            tempWb.close(); 
        
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	
	
	/**
	 * Runs test() on a new instance. It does not touch the step-2 generation path.
	 */
	public static void main(String[] args){
        CalcoloPenaliStep2ExcelUtils utils = new CalcoloPenaliStep2ExcelUtils();
        utils.test();
	}
}
