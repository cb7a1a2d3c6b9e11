/*
 * Builds the Excel and CSV files for each step of the penalty calculation by delegating to the
 * CalcoloPenali*ExcelUtils helpers, choosing the donor or recipient side and the MNP or TCR SLA
 * from string arguments. Step 1 runs a ReportPenaliBusiness search and turns its rows into a
 * workbook. Steps 2 to 5 take earlier workbooks as bytes and transform them, so callers feed the
 * output of one step into the next. The donor side of step 4 reconciles a CSV uploaded by the
 * other operator against the step-2 workbooks stored in the database, matching rows on request
 * code and SLA. No state is kept between calls: each method creates its own helper objects.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.bean.excel.RigaExcelStep4Donor;
import it.zentera.dbcgo.exception.CalcoloPenaliException;
import it.zentera.dbcgo.exception.CsvFormatException;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;
import it.zentera.dbcgo.utility.penali.CalcoloPenaliReportSintesiExcelUtils;
import it.zentera.dbcgo.utility.penali.CalcoloPenaliReportSintesiMensileExcelUtils;
import it.zentera.dbcgo.utility.penali.CalcoloPenaliStep1ExcelUtils;
import it.zentera.dbcgo.utility.penali.CalcoloPenaliStep2ExcelUtils;
import it.zentera.dbcgo.utility.penali.CalcoloPenaliStep3ExcelUtils;
import it.zentera.dbcgo.utility.penali.CalcoloPenaliStep4ExcelUtils;
import it.zentera.dbcgo.utility.penali.ExcelUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;

/**
 * Classe con i metodi che utilizzano il framework Jexcel per generare output e leggere input
 */
public class GestioneXlsBusiness extends ExcelUtils {

    // logger
    public static final Logger logger = Logger.getLogger(GestioneXlsBusiness.class.getName());

    /**
     * Keys of the map returned by generaStep3_Recipient: CSV holds the CSV bytes and XLS the
     * workbook bytes.
     */
    public static final String CSV = "CSV";

    public static final String XLS = "XLS";

    /**
     * SLA type codes. The methods here compare tipoSla against them ignoring case, so "mnp" also
     * selects the MNP path.
     */
    public static final String TIPO_SLA_MNP = "MNP";

    public static final String TIPO_SLA_TCR = "TCR";
    
    /**
     * Fixed operator value that step 1 places on the opposite side from the operator passed in.
     */
    public static final String OPERATORE_EFFETTIVO_TIMG = "TIMG";

    /** Costruttore vuoto */
    public GestioneXlsBusiness() {
    }
    
    /**
     * Searches with OPERATORE_EFFETTIVO_TIMG as recipient and the given operator as donor, and
     * builds the period as month/year, so "03" and "2011" give "03/2011". It then produces the
     * step-1 workbook with isDonating false.
     */
    public byte[] generaStep1_Recipient(String operatore, String meseRiferimento, String annoRiferimento, String tipoSla) throws CalcoloPenaliException {
    	HashMap parametri = new HashMap(3);
    	parametri.put("recipientEffettivo", OPERATORE_EFFETTIVO_TIMG);
    	parametri.put("dataMessaggio", meseRiferimento+"/"+annoRiferimento);
    	parametri.put("donorEffettivo", operatore);
    	return generaStep1(parametri, tipoSla, false);    	
    }
    
    /**
     * Mirror of generaStep1_Recipient: the given operator is the recipient,
     * OPERATORE_EFFETTIVO_TIMG is the donor, and isDonating is true.
     */
    public byte[] generaStep1_Donor(String operatore, String meseRiferimento, String annoRiferimento, String tipoSla) throws CalcoloPenaliException {
    	HashMap parametri = new HashMap(3);
    	parametri.put("recipientEffettivo", operatore);
    	parametri.put("dataMessaggio", meseRiferimento+"/"+annoRiferimento);
    	parametri.put("donorEffettivo", OPERATORE_EFFETTIVO_TIMG);
    	return generaStep1(parametri, tipoSla, true);    	
    }

    /**
     * Esegue la ricerca e genera l'excel dello step 1
     */
    private byte[] generaStep1(HashMap parametri, String tipoSla, boolean isDonating) throws CalcoloPenaliException {
        // The search calls below take no arguments, so the criteria in parametri reach them only
        // through this instance, and instanceCriteria has to run first.
        ReportPenaliBusiness reportPenaliBusiness = new ReportPenaliBusiness();
        reportPenaliBusiness.instanceCriteria(parametri);
        // Stays null when tipoSla is neither MNP nor TCR, and generaExcelStep1 then receives that
        // null list. A null tipoSla throws NullPointerException at the first comparison.
        List l = null;
        if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
            l = reportPenaliBusiness.eseguiRicercaSLA3GG();
        }
        else if (tipoSla.equalsIgnoreCase(TIPO_SLA_TCR)) {
        	l = reportPenaliBusiness.eseguiRicerca();
        }
        CalcoloPenaliStep1ExcelUtils xlsUtil = new CalcoloPenaliStep1ExcelUtils();
        byte[] excel = xlsUtil.generaExcelStep1(l, isDonating, tipoSla);
        return excel;
    }

    /**
     * Genera il file dello step 2 (Donor o Recipient)
     */
    private byte[] generaStep2(byte[] excelStep1, boolean isDonating, boolean isMNP, Long idProcesso) {
        CalcoloPenaliStep2ExcelUtils xlsUtil = new CalcoloPenaliStep2ExcelUtils();
        return xlsUtil.generaExcelStep2(excelStep1, isDonating, isMNP, idProcesso);
    }

    /**
     * Genera il file del Donor TIMG (step 2)
     */
    public byte[] generaStep2_Donor(byte[] excelStep1, String tipoSla, Long idProcesso) {
        // Any tipoSla other than MNP, in any case, leaves isMNP false, so unknown values are
        // handled like TCR. The donor flag passed on is true.
        boolean isMNP = false;
        if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
            isMNP = true;
        }
        else if (tipoSla.equalsIgnoreCase(TIPO_SLA_TCR)) {
            isMNP = false;
        }
        return generaStep2(excelStep1, true, isMNP, idProcesso);
    }

    /**
     * Genera il file del Recipient (step 2).
     */
    public byte[] generaStep2_Recipient(byte[] excelStep1, String tipoSla, Long idProcesso) {
        // Same SLA handling as generaStep2_Donor, but the donor flag passed on is false.
        boolean isMNP = false;
        if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
            isMNP = true;
        }
        else if (tipoSla.equalsIgnoreCase(TIPO_SLA_TCR)) {
            isMNP = false;
        }
        return generaStep2(excelStep1, false, isMNP, idProcesso);
    }

    public Map generaStep3_Recipient(
        byte[] excelFirstMonth,
        byte[] excelSecondMonth,
        byte[] excelThirdMonth,
        String operatore,
        String trimestre,
        String anno,
        String tipoSla) {
        // Both outputs are built from the same three monthly workbooks and returned together under
        // the CSV and XLS keys.
        Map output = new HashMap(2);

        // As in step 2, only MNP sets isMNP, and any other value is treated as TCR.
        boolean isMNP = false;
        if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
            isMNP = true;
        }
        else if (tipoSla.equalsIgnoreCase(TIPO_SLA_TCR)) {
            isMNP = false;
        }

        CalcoloPenaliStep3ExcelUtils xlsUtil = new CalcoloPenaliStep3ExcelUtils();
        byte[] csvStep3 = xlsUtil.generaCSV_Step3(excelFirstMonth, excelSecondMonth, excelThirdMonth, isMNP);
        byte[] excelStep3 =
            xlsUtil.generaXLS_Step3(
                excelFirstMonth,
                excelSecondMonth,
                excelThirdMonth,
                operatore,
                trimestre,
                anno,
                isMNP);

        output.put(CSV, csvStep3);
        output.put(XLS, excelStep3);

        return output;
    }

    /**
     * Compares the CSV uploaded by the other operator with the step-2 donor workbooks stored for
     * operatore in the quarter, then returns a step-4 workbook. Every exception is logged and
     * makes the method return null. This covers a malformed CSV and the RuntimeException thrown
     * when loading the stored workbooks fails.
     */
    public byte[] generaStep4_Donor(byte[] csvUploaded, String operatore,String trimestre, String anno, String tipoSla) {
        CalcoloPenaliStep4ExcelUtils step4Utils = new CalcoloPenaliStep4ExcelUtils();
        byte[] excelOutput = null;
        try{
            // Decoded with the platform default charset, because no charset is given.
            String csv = new String(csvUploaded);
            BufferedReader br = new BufferedReader(new StringReader(csv));
            String strLine = "";
            int lineNumber = 0;
            List datiDifferenti = new ArrayList();
            
            //Leggo l'intestazione e lo converto in una riga "corretta" e da appendere alla mappa degli output
            strLine = br.readLine();
            // A limit of -1 keeps trailing empty fields, so "a;b;;" gives 4 columns instead of 2,
            // and rows ending in empty fields still count toward 23. An empty upload makes
            // readLine return null, the split then throws, and the catch turns that into a null
            // result.
            String[] columns = strLine.split(";",-1);            
            // The header row is converted like a data row and becomes the first entry of
            // datiDifferenti, ahead of every data row passed to generaExcelStep4_Donor.
            datiDifferenti.add(convertiInObj(columns));
            
            //Se le righe non hanno almeno 23 colonne allora qualcosa non va
            if (columns.length<23){
                logger.info("CSV non corretto. Trovate "+columns.length+" colonne invece di 23.");
                throw new CsvFormatException("CSV non corretto. Trovate "+columns.length+" colonne invece di 23.");
            }
            
            //Genero una mappa in base agli operatori recipient per confrontare gli eventi
            HashMap eventiPenaleInterni = generaMappaDaEventiExcel(operatore,trimestre,anno,tipoSla);            
            logger.info(" +++++++++++++ Trovati ["+eventiPenaleInterni.size()+"] eventi in penale negli excel");
            //Leggo tutto il resto
            while ((strLine = br.readLine()) != null) {
                columns = strLine.split(";",-1);
                //Se le righe non hanno almeno 23 colonne allora qualcosa non va
                if (columns.length<23){
                    logger.info("CSV non corretto");
                    throw new CsvFormatException("CSV non corretto. Trovate "+columns.length+" colonne invece di 23.");
                }
                
                //Estraiamo le quattro colonne che sono rilevanti ai nostri fini
                String importoDaCorrispondere = columns[3];
                String codiceRichiesta = columns[10];
                String sla = columns[21];
                String flagPenaleAltroAom = columns[22];
                
                if (logger.isInfoEnabled()){
                    logger.info(" CSV importoDaCorrispondere ["+importoDaCorrispondere+"]");
                    logger.info(" CSV codiceRichiesta ["+codiceRichiesta+"]");
                    logger.info(" CSV sla ["+sla+"]");
                }
                
                // Each row has one of four outcomes. With flag Y and a stored event whose amount
                // differs, that event is added carrying both amounts. With flag Y and an equal
                // amount, nothing is added. With flag Y and no stored event, or with any other
                // flag, the CSV row is added with the internal amount "0".
                if (flagPenaleAltroAom!=null && flagPenaleAltroAom.equalsIgnoreCase("Y")){
                    // The lookup key is the request code, a dash and the SLA, so "R1" and "MNP"
                    // give "R1-MNP". This lookup is case-sensitive, unlike the equalsIgnoreCase
                    // checks that follow it.
                    if (eventiPenaleInterni.get(codiceRichiesta+"-"+sla)!=null){
                        //Abbiamo trovato una richiesta corrispondente negli eventi interni
                        RigaExcelStep4Donor interno = (RigaExcelStep4Donor)eventiPenaleInterni.get(codiceRichiesta+"-"+sla);

                        if (logger.isInfoEnabled()){
                            logger.info("Trovato evento corrispondente in excel");
                            logger.info(" Excel importoDaCorrispondereTIM ["+interno.getImportoDaCorrispondereTIM()+"]");
                            logger.info(" Excel codiceRichiesta ["+interno.getCodiceRichiestaRecipient()+"]");
                            logger.info(" Excel sla ["+interno.getTipoSla()+"]");
                        }

                        //Scriviamo questo evento sse l'importo da corrispondere è diverso
                        if (interno.getCodiceRichiestaRecipient().equalsIgnoreCase(codiceRichiesta) &&
                            interno.getTipoSla().equalsIgnoreCase(sla) &&
                            !interno.getImportoDaCorrispondereTIM().equalsIgnoreCase(importoDaCorrispondere)){
                            // Amounts are compared as text, so "10" and "10.0" count as different.
                            // The setter changes the object held in eventiPenaleInterni, which is
                            // also passed to generaExcelStep4_Donor, so that map carries the
                            // updated amount too.
                            interno.setImportoDaCorrispondereAOM(importoDaCorrispondere);
                            datiDifferenti.add(interno);
                        }
                    }else{
                        //Non ho trovato un evento in penale corrispondente negli excel
                        //Metto l'evento dell'altro AOM con l'importoDaCorrispondereTIM a zero
                        datiDifferenti.add(convertiInObj(columns));
                    }
                }else{
                    //Il flag non vale Y ma aggiungo la riga ugualmente
                    datiDifferenti.add(convertiInObj(columns));
                }                
                lineNumber++;                 
            }
            //Genero il file excel con l'elenco di quelli "conflittuali"
            excelOutput =step4Utils.generaExcelStep4_Donor(datiDifferenti, eventiPenaleInterni);
        }
        catch (Exception e) {
            logger.error("Exception while reading csv file: " + e, e);
        }        
        return excelOutput;
    }

    /**
     * Loads every step-2 workbook stored for operatore and tipoSla in the quarter and indexes
     * their rows by request code and SLA. Any failure is rethrown as RuntimeException, which
     * generaStep4_Donor catches.
     */
    private HashMap generaMappaDaEventiExcel(String operatore,String trimestre, String anno, String tipoSla) {
        HashMap output = new HashMap();
        try{
            CalcoloPenaliBusiness businessService = new CalcoloPenaliBusiness();
            //Recupero i record dal DB con STEP=2 e DON_REC=D del trimestre di riferimento
            String meseanno = null;
            // Quarter codes map to period strings, so "2Q" with anno "2011" gives "14/2011". Any
            // other value leaves meseanno null, and null is passed to getRecordPerMese.
            if (trimestre.equalsIgnoreCase("1Q")){
                meseanno="13/"+anno;
            }else if (trimestre.equalsIgnoreCase("2Q")){
                meseanno="14/"+anno;
            }else if (trimestre.equalsIgnoreCase("3Q")){
                meseanno="15/"+anno;
            }else if (trimestre.equalsIgnoreCase("4Q")){
                meseanno="16/"+anno;
            }
            List dbcgoProcessi = businessService.getRecordPerMese("D",operatore,meseanno,tipoSla);            
            
            Iterator iter = dbcgoProcessi.iterator();
            while (iter.hasNext()){
                DbcgoProcessoPenali singleProcess = (DbcgoProcessoPenali)iter.next();
                // Only records whose id has step 2 contribute. Each one's workbook is fetched by
                // process id and merged into the same map, so a key found in a later workbook
                // replaces an earlier one.
                if (singleProcess.getId().getStep().equals(new Long(2))){
                    aggiungiRecordEventiExcel(businessService.getRequestedFile("xls", new Long(0), singleProcess.getIdProcesso()),output, tipoSla);
                }
            }
        }catch(Exception e){
            logger.error("Errore nel recupero degli eventi in penale: " + e, e);
            throw new RuntimeException(e);
        }
        //Ritorno la mappa
        return output;
    }
    
    /**
     * Reads the first sheet of the workbook and puts one RigaExcelStep4Donor per data row into
     * output, under the same code-dash-SLA key that generaStep4_Donor looks up. Errors are logged
     * and swallowed, so rows read before a failure stay in output and the caller moves on to the
     * next workbook.
     */
    private void aggiungiRecordEventiExcel(byte[]excel, HashMap output, String tipoSla){
        try{
            Workbook tempWb = Workbook.getWorkbook(new ByteArrayInputStream(excel));
            Sheet sheet = tempWb.getSheet(0);               
            SimpleDateFormat timeFormat = new SimpleDateFormat(DATE_TIME_FORMAT_PATTERN);                   
            // Starts at 1 to skip the header row.
            for (int i = 1; i < sheet.getRows(); ++i) {
                Cell[] row = sheet.getRow(i);                                
                RigaExcelStep4Donor riga = new RigaExcelStep4Donor();       

                riga.setCheckFatturazione(row[0].getContents());
                riga.setCausaleStorno(row[1].getContents());

                riga.setGiorniDaCorrispondere(row[2].getContents());
                // The other operator's amount starts at "0"; generaStep4_Donor overwrites it when
                // the uploaded CSV shows a different amount.
                riga.setImportoDaCorrispondereAOM("0");// Lo setto a zero
                riga.setImportoDaCorrispondereTIM(row[3].getContents());
                // The MNP layout has an extra soggettoAFranchigia column at 4, which shifts every
                // later field one column to the right of the TCR layout. For example, the request
                // code is column 10 for MNP and 9 for TCR.
                if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
                    riga.setSoggettoAFranchigia(row[4].getContents());

                    riga.setDonatingOspitato(row[5].getContents());
                    riga.setRecipientOspitato(row[6].getContents());

                    riga.setDonatingRete(row[7].getContents());
                    riga.setRecipientRete(row[8].getContents());
                    riga.setMSISDN(row[9].getContents());
                    riga.setCodiceRichiestaRecipient(row[10].getContents());

                    // Dots in date-time cells become colons, so "10.15.00" becomes "10:15:00". The
                    // CSV path in convertiInObj does no such replacement.
                    riga.setDataInvioRicezioneFileEventoIniziale(row[11].getContents().replace('.', ':'));
                    riga.setNomeFileEventoIniziale(row[12].getContents());
                    riga.setAckEventoIniziale(row[13].getContents());
                    riga.setDataInvioRicezioneFileEventoFinale(row[14].getContents().replace('.', ':'));
                    riga.setNomeFileEventoFinale(row[15].getContents());
                    riga.setAckEventoFinale(row[16].getContents());

                    riga.setDataAttesaEventoFinale(row[17].getContents().replace('.', ':'));
                    riga.setGiorniRitardoSolari(row[18].getContents());
                    riga.setImporto(row[19].getContents());

                    riga.setMeseCompetenzaEventoFinale(row[20].getContents());
                    riga.setTipoSla(row[21].getContents());
                    riga.setFlagPenaleAltroOperatore(row[22].getContents());
                }
                else {
                    // TCR workbooks have no soggettoAFranchigia column, so the value is fixed to
                    // "NO".
                    riga.setSoggettoAFranchigia("NO");

                    riga.setDonatingOspitato(row[4].getContents());
                    riga.setRecipientOspitato(row[5].getContents());

                    riga.setDonatingRete(row[6].getContents());
                    riga.setRecipientRete(row[7].getContents());
                    riga.setMSISDN(row[8].getContents());
                    riga.setCodiceRichiestaRecipient(row[9].getContents());

                    riga.setDataInvioRicezioneFileEventoIniziale(row[10].getContents().replace('.', ':'));
                    riga.setNomeFileEventoIniziale(row[11].getContents());
                    riga.setAckEventoIniziale(row[12].getContents());
                    riga.setDataInvioRicezioneFileEventoFinale(row[13].getContents().replace('.', ':'));
                    riga.setNomeFileEventoFinale(row[14].getContents());
                    riga.setAckEventoFinale(row[15].getContents());

                    riga.setDataAttesaEventoFinale(row[16].getContents().replace('.', ':'));
                    riga.setGiorniRitardoSolari(row[17].getContents());
                    riga.setImporto(row[18].getContents());

                    riga.setMeseCompetenzaEventoFinale(row[19].getContents());
                    riga.setTipoSla(row[20].getContents());
                    riga.setFlagPenaleAltroOperatore(row[21].getContents());
                }
                // A repeated key replaces the earlier row, so at most one row per request code and
                // SLA is kept.
                output.put(riga.getCodiceRichiestaRecipient()+"-"+riga.getTipoSla(), riga);
            }            
            tempWb.close();            
        }catch(Exception e){
            logger.error(e);
            e.printStackTrace();
        }        
    }
    
    /**
     * Builds the recipient step-4 workbook from the three monthly workbooks with the donor flag
     * false. As elsewhere, only MNP sets isMNP.
     */
    public byte[] generaStep4_Recipient(byte[] excelFirstMonth, byte[] excelSecondMonth, byte[] excelThirdMonth, String tipoSla) {
        boolean isMNP = false;
        if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
            isMNP = true;
        }

        CalcoloPenaliStep4ExcelUtils xlsUtil = new CalcoloPenaliStep4ExcelUtils();
        return xlsUtil.generaExcelStep4(excelFirstMonth, excelSecondMonth, excelThirdMonth, false, isMNP);
    }

    /**
     * Reuses the step-4 generator with the donor flag true. The step-4 workbook is passed as the
     * first input and null for the other two.
     */
    public byte[] generaStep5_Donor(byte[] excelStep4, String tipoSla) {
        boolean isMNP = false;
        if (tipoSla.equalsIgnoreCase(TIPO_SLA_MNP)) {
            isMNP = true;
        }

        CalcoloPenaliStep4ExcelUtils xlsUtil = new CalcoloPenaliStep4ExcelUtils();
        return xlsUtil.generaExcelStep4(excelStep4, null, null, true, isMNP);
    }

    /**
     * The quarterly and monthly summaries take only period arguments and leave all the work to
     * their helpers.
     */
    public byte[] generaReportSintesi(String trimestre, String anno){
        CalcoloPenaliReportSintesiExcelUtils xlsUtils = new CalcoloPenaliReportSintesiExcelUtils();
        return xlsUtils.generaReportSintesi(trimestre, anno);    
    }
    
    public byte[] generaReportSintesiMensile(String trimestre, String anno){
        CalcoloPenaliReportSintesiMensileExcelUtils xlsUtils = new CalcoloPenaliReportSintesiMensileExcelUtils();
        return xlsUtils.generaReportSintesiMensile(trimestre, anno);    
    }    
    
    /**
     * Manual run that builds a step-1 donor TCR file for a fixed operator and period, writes it to
     * a local path and prints the result of isNotEmptyExcel.
     */
    public static void main(String[] args) {

        String strFilePath01Step1 = "C://Users//exampleuser//Desktop//DemoCalcoloPenali//demoTISC_12_2011_1.xls";
        String strFilePath01Step2 = "C://Users//exampleuser//Desktop//DemoCalcoloPenali//demoTISC_12_2011_2.xls";

        String strFilePath02Step1 = "C://Users//exampleuser//Desktop//DemoCalcoloPenali//demoWIND_02_2010_1.xls";
        String strFilePath02Step2 = "C://Users//exampleuser//Desktop//DemoCalcoloPenali//demoWIND_02_2010_2.xls";
        String strFilePath03Step1 = "C://Users//exampleuser//Desktop//DemoCalcoloPenali//demoWIND_03_2010_1.xls";
        String strFilePath03Step2 = "C://Users//exampleuser//Desktop//DemoCalcoloPenali//demoWIND_03_2010_2.xls";

        GestioneXlsBusiness business = new GestioneXlsBusiness();
        try {

             FileOutputStream fos = null;
             FileOutputStream fos2 = null;

             byte[] excel01Step1 = business.generaStep1_Donor("TISC", "12", "2011", "TCR");
             fos = new FileOutputStream(strFilePath01Step1);
             fos.write(excel01Step1);
             fos.close();
             System.out.println(" ********* TERMINE PRIMO MESE STEP1 "+business.isNotEmptyExcel(excel01Step1));             
           
        }
        catch (FileNotFoundException ex) {
            System.out.println("FileNotFoundException : " + ex);
        }
        catch (IOException ioe) {
            System.out.println("IOException : " + ioe);
        }
        catch (Exception e) {
            System.out.println("Exception : " + e);
        }
    }        
    
    /**
     * Returns the result of isEmptyExcel from the step-1 helper unchanged.
     */
    public boolean isNotEmptyExcel(byte[] excel){
        CalcoloPenaliStep1ExcelUtils xlsUtil = new CalcoloPenaliStep1ExcelUtils();
        return xlsUtil.isEmptyExcel(excel);        
    }
    
    /**
     * Maps the CSV columns to fields by position, so it needs at least 23 entries, otherwise it
     * throws ArrayIndexOutOfBoundsException. Column 3 becomes the other operator's amount, and the
     * internal amount is fixed to "0".
     */
    private RigaExcelStep4Donor convertiInObj(String[] csvColumns){
        RigaExcelStep4Donor output = new RigaExcelStep4Donor();

        output.setCheckFatturazione(csvColumns[0]);
        output.setCausaleStorno(csvColumns[1]);
        output.setGiorniDaCorrispondere(csvColumns[2]);
        output.setImportoDaCorrispondereAOM(csvColumns[3]);
        output.setImportoDaCorrispondereTIM("0");
        
        output.setSoggettoAFranchigia(csvColumns[4]);
        output.setDonatingOspitato(csvColumns[5]);
        output.setRecipientOspitato(csvColumns[6]);

        output.setDonatingRete(csvColumns[7]);
        output.setRecipientRete(csvColumns[8]);
        output.setMSISDN(csvColumns[9]);
        output.setCodiceRichiestaRecipient(csvColumns[10]);

        output.setDataInvioRicezioneFileEventoIniziale(csvColumns[11]);
        output.setNomeFileEventoIniziale(csvColumns[12]);
        output.setAckEventoIniziale(csvColumns[13]);
        output.setDataInvioRicezioneFileEventoFinale(csvColumns[14]);
        output.setNomeFileEventoFinale(csvColumns[15]);
        output.setAckEventoFinale(csvColumns[16]);

        output.setDataAttesaEventoFinale(csvColumns[17]);
        output.setGiorniRitardoSolari(csvColumns[18]);
        output.setImporto(csvColumns[19]);

        output.setMeseCompetenzaEventoFinale(csvColumns[20]);
        output.setTipoSla(csvColumns[21]);
        output.setFlagPenaleAltroOperatore(csvColumns[22]);
        
        return output;
    }    
}
