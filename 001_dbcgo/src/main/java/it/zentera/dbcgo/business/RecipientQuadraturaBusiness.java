/*
 * Turns a report request bean into query criteria, runs the matching recipient reconciliation
 * query through RecipientQuadraturaDaoImpl, and returns the rows either as they are or rendered
 * into one of three fixed-layout text files. Every public method follows the same order: BeanToCar
 * builds the criteria, a fresh DAO instance runs the query, and for the report variants a private
 * writer turns the list into bytes. Each writer emits one header row, one numbered body row per
 * DTO and one footer row carrying counts and totals, each row passed through Generic.plainRow and
 * ended with CRLF. The class holds no mutable state; only the logger and the status constant are
 * shared.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.bean.RecipientQuadraturaBean;
import it.zentera.dbcgo.car.RecipientQuadraturaCar;
import it.zentera.dbcgo.dao.impl.AnagOperatoriDao;
import it.zentera.dbcgo.dao.impl.RecipientQuadraturaDaoImpl;
import it.zentera.dbcgo.dao.intf.RecipientQuadraturaDao;
import it.zentera.dbcgo.dto.RecipientQuadraturaAnalisiDto;
import it.zentera.dbcgo.dto.RecipientQuadraturaSintesiDto;
import it.zentera.dbcgo.service.ServiceLocatorException;
import it.zentera.dbcgo.utility.Generic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All members are static, so callers use the class without an instance and every call builds its
 * own DAO objects.
 */
public class RecipientQuadraturaBusiness {

	static Logger log = Logger.getLogger(RecipientQuadraturaBusiness.class.getName());

	/**
	 * Returns the summary rows for the criteria built from the bean. Only ServiceLocatorException
	 * is caught here, logged with cause and message, printed and rethrown as the same object; any
	 * other exception from BeanToCar or the DAO passes through without being logged.
	 */
	public static List getListaDatiSintesiRecipient(
			RecipientQuadraturaBean aRecipientQuadraturaBean) throws Exception {
		log.info("Start");
		List listaDatiSintesi = new ArrayList();

		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);		 
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiSintesi = theRecipientQuadraturaDao.getListaDatiSintesi(aRecipientQuadraturaCar);
	 
		} catch (ServiceLocatorException e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiSintesi;
	}

	/**
	 * Same flow as the summary query but calls getListaDatiAnalisi, so the list holds the row type
	 * that writeTXTReportAnalisi casts to RecipientQuadraturaAnalisiDto.
	 */
	public static List getListaDatiAnalisiRecipient(
			RecipientQuadraturaBean aRecipientQuadraturaBean) throws Exception {
		log.info("Start");
		List listaDatiAnalisi = new ArrayList();

		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);	
			
			
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiAnalisi = theRecipientQuadraturaDao.getListaDatiAnalisi(aRecipientQuadraturaCar);
 
		} catch (ServiceLocatorException e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiAnalisi;
	}

	/**
	 * start and range are handed unchanged to the DAO's range query; this method does no checking
	 * or arithmetic on them.
	 */
	public static List getListaDatiAnalisiRecipientInRange(
			RecipientQuadraturaBean aRecipientQuadraturaBean, long start ,long range) throws Exception{
		log.info("Start");
		List listaDatiAnalisi = new ArrayList();

		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);	
	 
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiAnalisi = theRecipientQuadraturaDao.getListaDatiAnalisiInRange(aRecipientQuadraturaCar, start, range);
 
		} catch (ServiceLocatorException e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiAnalisi;
	}
	
	/**
	 * Range variant of the extra-detail query; start and range go straight to
	 * getListaDatiDettaglioExtraInRange.
	 */
	public static List getListaDatiDettaglioExtraRecipientInRange(
			RecipientQuadraturaBean aRecipientQuadraturaBean, long start ,long range) throws Exception{
		log.info("Start");
		List listaDatiAnalisi = new ArrayList();

		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);	
	 
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiAnalisi = theRecipientQuadraturaDao.getListaDatiDettaglioExtraInRange(aRecipientQuadraturaCar, start, range);
 
		} catch (ServiceLocatorException e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiAnalisi;
	}
	
	/**
	 * Returns whatever map the DAO builds for the analysis criteria; the empty HashMap is replaced
	 * by the DAO result and is only the initial value.
	 */
	public static Map getInfoListaDatiAnalisiRecipient(
			RecipientQuadraturaBean aRecipientQuadraturaBean) throws Exception {
		log.info("Start");
		Map mappa = new HashMap();

		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);	
	 
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			mappa = theRecipientQuadraturaDao.getInfoListaDatiAnalisi(aRecipientQuadraturaCar);
 
		} catch (ServiceLocatorException e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return mappa;
	}

	/**
	 * Runs the same summary query as getListaDatiSintesiRecipient and renders it. Unlike the list
	 * methods, this catch takes every Exception, so a failure inside the writer is logged twice:
	 * once by the writer and once here.
	 */
	public static byte[] getTXTReportSintesi(
			RecipientQuadraturaBean aRecipientQuadraturaBean) throws Exception {
		log.info("Start");
		byte[] byteTxtReport = null;
		List listaDatiSintesi = new ArrayList();
		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiSintesi = theRecipientQuadraturaDao.getListaDatiSintesi(aRecipientQuadraturaCar);
			byteTxtReport = writeTXTReportSintesi(aRecipientQuadraturaBean,listaDatiSintesi);
		} catch (Exception e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}

	/**
	 * Pairs the analysis query with writeTXTReportAnalisi; the writer's casts depend on the DAO
	 * returning RecipientQuadraturaAnalisiDto elements.
	 */
	public static byte[] getTXTReportAnalisi(
			RecipientQuadraturaBean aRecipientQuadraturaBean) throws Exception {
		log.info("Start");
		byte[] byteTxtReport = null;
		List listaDatiAnalisi = new ArrayList();
		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiAnalisi = theRecipientQuadraturaDao.getListaDatiAnalisi(aRecipientQuadraturaCar);
			byteTxtReport = writeTXTReportAnalisi(aRecipientQuadraturaBean,listaDatiAnalisi);
		} catch (Exception e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}
	
	/**
	 * Uses the full (non-range) extra-detail query, then renders it with
	 * writeTXTReportDettaglioExtra, which reads more DTO fields than the plain analysis writer.
	 */
	public static byte[] getTXTReportDettaglioExtra(
			RecipientQuadraturaBean aRecipientQuadraturaBean) throws Exception {
		log.info("Start");
		byte[] byteTxtReport = null;
		List listaDatiAnalisi = new ArrayList();
		try {

			RecipientQuadraturaCar  aRecipientQuadraturaCar = BeanToCar(aRecipientQuadraturaBean);
			RecipientQuadraturaDao theRecipientQuadraturaDao = new RecipientQuadraturaDaoImpl(); 
			listaDatiAnalisi = theRecipientQuadraturaDao.getListaDatiDettaglioExtra(aRecipientQuadraturaCar);
			byteTxtReport = writeTXTReportDettaglioExtra(aRecipientQuadraturaBean,listaDatiAnalisi);
		} catch (Exception e) {
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}	
	

	/**
	 * Renders the summary file: a header row tagged RS, one row tagged 20 per DTO, and a footer
	 * row tagged RF that repeats the header fields and adds the summed positions, the summed
	 * amounts and the total row count.
	 */
	private static byte[] writeTXTReportSintesi(RecipientQuadraturaBean aRecipientQuadraturaBean,List listaDatiSintesi) throws Exception {
		log.info("Start");
		byte[] byteTxtReport = null;
		
		try{
			String dataDal = aRecipientQuadraturaBean.getDataDal();
			// dataDal is expected laid out as dd?MM?yyyy: substring(6) yields yyyy and
			// substring(3,5) yields MM, so the month field is yyyyMM. A shorter string makes
			// substring throw, which is logged and rethrown by the catch below.
			String meseRiferimento = dataDal.substring(6)+""+dataDal.substring(3,5);
			AnagOperatoriDao anagOperatoriDao = new AnagOperatoriDao();
			// The operator lookup runs even for the all-operators request, but infoOperatore is
			// only read inside branches where the id is not "%%".
			AnagOperatoriDao.InfoOperatore infoOperatore = anagOperatoriDao.getInfoOperatore(aRecipientQuadraturaBean.getIdOperatore());
			
			//costruisco header con transcoding dei record
			StringBuffer stringBufferHeader = new StringBuffer(90);
			StringBuffer stringBufferHeader_ = new StringBuffer();
			stringBufferHeader_.append(Generic.fillWith(1,' '));
			stringBufferHeader_.append("RS");
			stringBufferHeader_.append("TIMG");
			// A specific operator contributes its gestore_aom value; the "%%" all-operators
			// request instead gets strRightFill applied to a four-blank template and the text ALL.
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferHeader_.append(infoOperatore.getGestore_aom());
			}else{
				stringBufferHeader_.append(Generic.strRightFill("    ","ALL"));
			}
			// The virtual-operator field is four blanks when the request code equals the fixed
			// literal (ignoring case); any other code goes through strRightFillwhite with width 4.
			if("TIM".equalsIgnoreCase(aRecipientQuadraturaBean.getIdOperatoreVirtuale())){
				stringBufferHeader_.append(Generic.fillWith(4,' '));
			}else{
				stringBufferHeader_.append(Generic.strRightFillwhite(4,  aRecipientQuadraturaBean.getIdOperatoreVirtuale()));
			}
			
			// The operator id is written only for operators whose type trims to VIRT; other single
			// operators get four blanks, and the all-operators request gets the same ALL field as
			// above.
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){// richiesto recipient per un singolo operatore
				if(isVirt(infoOperatore)){
					stringBufferHeader_.append(infoOperatore.getId_operatore());
				}else{
					stringBufferHeader_.append(Generic.fillWith(4,' '));
				}
			}else{
				stringBufferHeader_.append(Generic.strRightFill("    ","ALL"));	
			}
			stringBufferHeader_.append(meseRiferimento);
			// The label SIN_ plus the yyyyMM month closes the header and is repeated identically
			// in the footer.
			stringBufferHeader_.append("SIN_"+meseRiferimento);
			// plainRow is applied to the finished row text; the CRLF is appended afterwards so it
			// is not passed through plainRow.
			stringBufferHeader.append(Generic.plainRow(stringBufferHeader_.toString()));
			stringBufferHeader.append("\r\n");
			
			// Accumulators for the footer, filled while the body rows are written so the footer
			// totals always match the rows above them.
			int numeroDisposizioni =0;
			double totaleImporti = 0d;
			int contatore = 0;
			
			//costruisco body con transcoding dei record
			StringBuffer stringBufferBody = new StringBuffer();
			for(Iterator iterator = listaDatiSintesi.iterator(); iterator.hasNext();){
				StringBuffer stringBufferBody_ = new StringBuffer();
				// contatore is incremented before the row is written, so body rows are numbered
				// from 1; with three DTOs the rows carry 1, 2 and 3.
				contatore++; //incremento contatore record iniziali
				RecipientQuadraturaSintesiDto aRecipientQuadraturaSintesiDto = (RecipientQuadraturaSintesiDto) iterator.next();
				
				numeroDisposizioni += aRecipientQuadraturaSintesiDto.getNumeroPosizioniTrasferite();
				totaleImporti += aRecipientQuadraturaSintesiDto.getTotaleImportiTrasferiti();
				stringBufferBody_.append(Generic.fillWith(1,' '));
			    stringBufferBody_.append("20");
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+contatore));
			    String dataNC = Generic.DateToString(aRecipientQuadraturaSintesiDto.getDataNotificaCredito(),"dd-MM-yyyy");
			    // DateToString is called with the pattern dd-MM-yyyy, so substring(6) is yyyy,
			    // substring(3,5) is MM and substring(0,2) is dd, giving a yyyyMMdd field.
			    dataNC = dataNC.substring(6)+""+dataNC.substring(3,5)+""+dataNC.substring(0,2);
			    stringBufferBody_.append(dataNC);
			    // The amount is converted by Generic.doubleToCentesimi before the ten-zero
			    // template is applied; the following field uses the same template for the position
			    // count.
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(aRecipientQuadraturaSintesiDto.getTotaleImportiTrasferiti())));
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+aRecipientQuadraturaSintesiDto.getNumeroPosizioniTrasferite()));
			    stringBufferBody.append(Generic.plainRow(stringBufferBody_.toString()));
			    stringBufferBody.append("\r\n");
			}
			
			//costruisco footer con transcoding dei record
			StringBuffer stringBufferFooter = new StringBuffer(90);
			StringBuffer stringBufferFooter_ = new StringBuffer();
			stringBufferFooter_.append(Generic.fillWith(1,' '));
			stringBufferFooter_.append("RF");
			stringBufferFooter_.append("TIMG");
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferFooter_.append(infoOperatore.getGestore_aom());
			}else{
				stringBufferFooter_.append(Generic.strRightFill("    ","ALL"));	 
			}
			if("TIM".equalsIgnoreCase(aRecipientQuadraturaBean.getIdOperatoreVirtuale())){
				stringBufferFooter_.append(Generic.fillWith(4,' '));
			}else{
				stringBufferFooter_.append(Generic.strRightFillwhite(4,  aRecipientQuadraturaBean.getIdOperatoreVirtuale()));
			}
			
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){// richiesto recipient per un singolo operatore
				if(isVirt(infoOperatore)){
					stringBufferFooter_.append(infoOperatore.getId_operatore());
				}else{
					stringBufferFooter_.append(Generic.fillWith(4,' '));
				}
			}else{
				stringBufferFooter_.append(Generic.strRightFill("    ","ALL"));
			}
			stringBufferFooter_.append(meseRiferimento);
			stringBufferFooter_.append("SIN_"+meseRiferimento);
			// Footer totals: summed positions, then the summed double amounts converted once with
			// doubleToCentesimi, rather than a sum of the per-row converted values.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+numeroDisposizioni));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(totaleImporti)));
			// The row count adds the header and the footer to the body rows: three DTOs give 3 + 2
			// = 5, and an empty list still gives 2.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+(listaDatiSintesi.size()+2)));
			stringBufferFooter.append(Generic.plainRow(stringBufferFooter_.toString()));
			stringBufferFooter.append("\r\n");
			
			String txtReport = "";
			// Header, body and footer are joined in that order; with an empty list the file is
			// only the header and the footer.
			txtReport = stringBufferHeader.toString()+stringBufferBody.toString()+stringBufferFooter.toString();
			// getBytes() with no argument encodes with the platform default charset.
			byteTxtReport = txtReport.getBytes();
			log.info("End");
			return byteTxtReport;
		}catch(Exception e){
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Renders the extra-detail file: header tagged TE, body rows tagged 30, footer tagged CO. Its
	 * body rows extend the plain analysis layout with donating operator, MSISDN, utenza and
	 * ambito.
	 */
	private static byte[] writeTXTReportDettaglioExtra(RecipientQuadraturaBean aRecipientQuadraturaBean,List listaDatiAnalisi) throws Exception {
		log.info("Start");
		byte[] byteTxtReport = null;
		
		try{
			String dataDal = aRecipientQuadraturaBean.getDataDal();
			// Same dd?MM?yyyy input assumption as the summary writer, but reordered to a full
			// yyyyMMdd reference date instead of a month.
			String dataRiferimento = dataDal.substring(6)+""+dataDal.substring(3,5)+""+dataDal.substring(0,2);
			AnagOperatoriDao anagOperatoriDao = new AnagOperatoriDao();
			AnagOperatoriDao.InfoOperatore infoOperatore = anagOperatoriDao.getInfoOperatore(aRecipientQuadraturaBean.getIdOperatore());
			
			//costruisco header con transcoding dei record
			StringBuffer stringBufferHeader = new StringBuffer(90);
			StringBuffer stringBufferHeader_ = new StringBuffer();
			stringBufferHeader_.append(Generic.fillWith(1,' '));
			stringBufferHeader_.append("TE");
			stringBufferHeader_.append("TIMG");
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferHeader_.append(infoOperatore.getGestore_aom());
			}else{
				stringBufferHeader_.append(Generic.strRightFill("    ","ALL"));	 
			}
			if("TIM".equalsIgnoreCase(aRecipientQuadraturaBean.getIdOperatoreVirtuale())){
				stringBufferHeader_.append(Generic.fillWith(4,' '));
			}else{
				stringBufferHeader_.append(Generic.strRightFillwhite(4,  aRecipientQuadraturaBean.getIdOperatoreVirtuale()));
			}
			
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){// richiesto recipient per un singolo operatore
				if(isVirt(infoOperatore)){
					stringBufferHeader_.append(infoOperatore.getId_operatore());
				}else{
					stringBufferHeader_.append(Generic.fillWith(4,' '));
				}
			}else{
				stringBufferHeader_.append(Generic.strRightFill("    ","ALL"));
			}
			stringBufferHeader_.append(dataRiferimento);
			stringBufferHeader_.append("D_"+dataRiferimento);			
			stringBufferHeader.append(Generic.plainRow(stringBufferHeader_.toString()));
			stringBufferHeader.append("\r\n");
			
			
			double totaleImporti = 0d;
			int contatore = 0;
			
			//costruisco body con transcoding dei record
			StringBuffer stringBufferBody = new StringBuffer();
			for(Iterator iterator = listaDatiAnalisi.iterator(); iterator.hasNext();){
				StringBuffer stringBufferBody_ = new StringBuffer();
				contatore++; //incremento contatore record iniziali
				RecipientQuadraturaAnalisiDto aRecipientQuadraturaAnalisiDto = (RecipientQuadraturaAnalisiDto) iterator.next();
				
				// Only the amount is accumulated; the footer's record count comes from the list
				// size, not from a running counter.
				totaleImporti += aRecipientQuadraturaAnalisiDto.getImportoTrasferito();
				stringBufferBody_.append(Generic.fillWith(1,' '));
			    stringBufferBody_.append("30");
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+contatore));
			    // The request code goes through strRightFill with an 18-blank template.
			    String contenitore18Blank ="                  ";//blank contenitre codice lineare
				stringBufferBody_.append(Generic.strRightFill(contenitore18Blank,
														aRecipientQuadraturaAnalisiDto.getCodiceRichiestaRecipient()));
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(aRecipientQuadraturaAnalisiDto.getImportoTrasferito())));
			    // The donating operator is appended as it is, with no padding, so its width
			    // follows the DAO value.
			    stringBufferBody_.append(aRecipientQuadraturaAnalisiDto.getOperatoreDonating());
		 		// The MSISDN uses a fifteen-zero template, wider than the ten-zero numeric fields.
		 		stringBufferBody_.append(Generic.strLeftFill("000000000000000",aRecipientQuadraturaAnalisiDto.getMsisdn()));
		 		// utenza must not be null because equals is called on it. PRP is replaced by PP
		 		// plus a trailing space, which keeps the same three-character length; any other
		 		// value is copied unchanged.
		 		if(aRecipientQuadraturaAnalisiDto.getUtenza().equals("PRP")){
		 			stringBufferBody_.append("PP ");
		 		}else{
		 			stringBufferBody_.append(aRecipientQuadraturaAnalisiDto.getUtenza());	
		 		}		 		
		 		stringBufferBody_.append(aRecipientQuadraturaAnalisiDto.getAmbito());
			    stringBufferBody.append(Generic.plainRow(stringBufferBody_.toString()));
			    stringBufferBody.append("\r\n");
			}
			
			//costruisco footer con transcoding dei record
			StringBuffer stringBufferFooter = new StringBuffer(90);
			StringBuffer stringBufferFooter_ = new StringBuffer();
			stringBufferFooter_.append(Generic.fillWith(1,' '));
			stringBufferFooter_.append("CO");
			stringBufferFooter_.append("TIMG");
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferFooter_.append(infoOperatore.getGestore_aom());
			} else{
				stringBufferFooter_.append(Generic.strRightFill("    ","ALL"));	 
			}
			if("TIM".equalsIgnoreCase(aRecipientQuadraturaBean.getIdOperatoreVirtuale())){
				stringBufferFooter_.append(Generic.fillWith(4,' '));
			}else{
				stringBufferFooter_.append(Generic.strRightFillwhite(4,  aRecipientQuadraturaBean.getIdOperatoreVirtuale()));
			}
			
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){// richiesto recipient per un singolo operatore
				if(isVirt(infoOperatore)){
					stringBufferFooter_.append(infoOperatore.getId_operatore());
				}else{
					stringBufferFooter_.append(Generic.fillWith(4,' '));
				}
			}else{
				stringBufferFooter_.append(Generic.strRightFill("    ","ALL"));
			}
			stringBufferFooter_.append(dataRiferimento);
			stringBufferFooter_.append("D_"+dataRiferimento);
			// Footer fields: number of detail rows, summed amount converted with
			// doubleToCentesimi, and the row count including header and footer (list size plus 2).
			stringBufferFooter_.append(Generic.strLeftFill("0000000000", ""+listaDatiAnalisi.size()));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(totaleImporti)));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+(listaDatiAnalisi.size()+2)));
			stringBufferFooter.append(Generic.plainRow(stringBufferFooter_.toString()));
			stringBufferFooter.append("\r\n");
			
			String txtReport = "";
			txtReport = stringBufferHeader.toString()+stringBufferBody.toString()+stringBufferFooter.toString();
			byteTxtReport = txtReport.getBytes();
			log.info("End");
			return byteTxtReport;
		}catch(Exception e){
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		
	}	
	
	
	/**
	 * Renders the analysis file: header tagged PC, one row tagged 10 per DTO with counter, request
	 * code and amount, and footer tagged EF. The header and footer fields follow the same operator
	 * and date rules as the extra-detail writer.
	 */
	private static byte[] writeTXTReportAnalisi(RecipientQuadraturaBean aRecipientQuadraturaBean,List listaDatiAnalisi) throws Exception {
		log.info("Start");
		byte[] byteTxtReport = null;
		
		try{
			String dataDal = aRecipientQuadraturaBean.getDataDal();
			// Builds yyyyMMdd from dataDal with the same substring positions as the extra-detail
			// writer, so both files share the D_ label format.
			String dataRiferimento = dataDal.substring(6)+""+dataDal.substring(3,5)+""+dataDal.substring(0,2);

			AnagOperatoriDao anagOperatoriDao = new AnagOperatoriDao();
			AnagOperatoriDao.InfoOperatore infoOperatore = anagOperatoriDao.getInfoOperatore(aRecipientQuadraturaBean.getIdOperatore());
			
			//costruisco header con transcoding dei record
			StringBuffer stringBufferHeader = new StringBuffer(90);
			StringBuffer stringBufferHeader_ = new StringBuffer(90);
			stringBufferHeader_.append(Generic.fillWith(1,' '));
			stringBufferHeader_.append("PC");
			stringBufferHeader_.append("TIMG");
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferHeader_.append(infoOperatore.getGestore_aom());
			}else{
				stringBufferHeader_.append(Generic.strRightFill("    ","ALL"));
			}
			if("TIM".equalsIgnoreCase(aRecipientQuadraturaBean.getIdOperatoreVirtuale())){
				stringBufferHeader_.append(Generic.fillWith(4,' '));
			}else{
				stringBufferHeader_.append(Generic.strRightFillwhite(4,  aRecipientQuadraturaBean.getIdOperatoreVirtuale()));
			}
			
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){// richiesto recipient per un singolo operatore
				if(isVirt(infoOperatore)){
					stringBufferHeader_.append(infoOperatore.getId_operatore());
				}else{
					stringBufferHeader_.append(Generic.fillWith(4,' '));
				}
			}else{
				stringBufferHeader_.append(Generic.strRightFill("    ","ALL"));
			}
			stringBufferHeader_.append(dataRiferimento);
			stringBufferHeader_.append("D_"+dataRiferimento);
			stringBufferHeader.append(Generic.plainRow(stringBufferHeader_.toString()));
			stringBufferHeader.append("\r\n");
			
			double totaleImporti = 0d;
			int contatore = 0;
			
			//costruisco body con transcoding dei record
			StringBuffer stringBufferBody = new StringBuffer();
			for(Iterator iterator = listaDatiAnalisi.iterator(); iterator.hasNext();){
				StringBuffer stringBufferBody_ = new StringBuffer();
				contatore++; //incremento contatore record iniziali
				RecipientQuadraturaAnalisiDto aRecipientQuadraturaAnalisiDto = (RecipientQuadraturaAnalisiDto) iterator.next();
				
				// The footer total is the sum of the raw double amounts, converted once when the
				// footer is written.
				totaleImporti += aRecipientQuadraturaAnalisiDto.getImportoTrasferito();
				stringBufferBody_.append(Generic.fillWith(1,' '));
			    stringBufferBody_.append("10");
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+contatore));
			    String contenitore18Blank ="                  ";//blank contenitre codice lineare
				stringBufferBody_.append(Generic.strRightFill(contenitore18Blank,
														aRecipientQuadraturaAnalisiDto.getCodiceRichiestaRecipient()));
			    // Unlike the extra-detail rows, these rows end after the amount, with no operator
			    // or subscriber fields.
			    stringBufferBody_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(aRecipientQuadraturaAnalisiDto.getImportoTrasferito())));
			    stringBufferBody.append(Generic.plainRow(stringBufferBody_.toString()));
			    stringBufferBody.append("\r\n");
			}
			
			//costruisco footer con transcoding dei record
			StringBuffer stringBufferFooter = new StringBuffer(90);
			StringBuffer stringBufferFooter_ = new StringBuffer(90);
			stringBufferFooter_.append(Generic.fillWith(1,' '));
			stringBufferFooter_.append("EF");
			stringBufferFooter_.append("TIMG");
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferFooter_.append(infoOperatore.getGestore_aom());
			}else{
				stringBufferFooter_.append(Generic.strRightFill("    ","ALL"));	 
			}
			if("TIM".equalsIgnoreCase(aRecipientQuadraturaBean.getIdOperatoreVirtuale())){
				stringBufferFooter_.append(Generic.fillWith(4,' '));
			}else{
				stringBufferFooter_.append(Generic.strRightFillwhite(4,  aRecipientQuadraturaBean.getIdOperatoreVirtuale()));
			}
			
			if(!aRecipientQuadraturaBean.getIdOperatore().equals("%%")){// richiesto recipient per un singolo operatore
				if(isVirt(infoOperatore)){
					stringBufferFooter_.append(infoOperatore.getId_operatore());
				}else{
					stringBufferFooter_.append(Generic.fillWith(4,' '));
				}
			}else{
				stringBufferFooter_.append(Generic.strRightFill("    ","ALL"));
			}
			stringBufferFooter_.append(dataRiferimento);
			stringBufferFooter_.append("D_"+dataRiferimento);
			// Footer counts: list size for the detail rows, then list size plus 2 for all rows, so
			// two DTOs give 2 and 4.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000", ""+listaDatiAnalisi.size()));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(totaleImporti)));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+(listaDatiAnalisi.size()+2)));
			stringBufferFooter.append(Generic.plainRow(stringBufferFooter_.toString()));
			stringBufferFooter.append("\r\n");
			
			String txtReport = "";
			txtReport = stringBufferHeader.toString()+stringBufferBody.toString()+stringBufferFooter.toString();
			byteTxtReport = txtReport.getBytes();
			log.info("End");
			return byteTxtReport;
		}catch(Exception e){
			// propago l'eccezione...
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		
	}
	 
	 /**
	  * BeanToCar puts this status into every criteria object, so every query in the class is run
	  * with the same status value 1.
	  */
	 private final static int  STATO_TRASFERITO = 1;

	/**
	 * Copies the bean into DAO criteria. idOperatore passes through unchanged, so an all-operators
	 * request must already carry "%%", which is what the writers test. A virtual-operator code
	 * equal to the fixed literal in any case gets a trailing % with its original case kept; ALL in
	 * any case becomes "%%". A null code matches neither test and is copied as null.
	 */
	private static RecipientQuadraturaCar BeanToCar(
			RecipientQuadraturaBean aRecipientQuadraturaBean) {
		 
		RecipientQuadraturaCar aRecipientQuadraturaCar = new RecipientQuadraturaCar();
		aRecipientQuadraturaCar.setIdOperatore(aRecipientQuadraturaBean.getIdOperatore());
		String idOperatoreVirtuale = aRecipientQuadraturaBean.getIdOperatoreVirtuale();
		if("TIM".equalsIgnoreCase(idOperatoreVirtuale)){
			idOperatoreVirtuale = idOperatoreVirtuale+"%";
		}else	if("ALL".equalsIgnoreCase(idOperatoreVirtuale)){
			idOperatoreVirtuale = "%%";
		}
		aRecipientQuadraturaCar.setIdOperatoreVirtuale(idOperatoreVirtuale);
		aRecipientQuadraturaCar.setDataDal(aRecipientQuadraturaBean.getDataDal());
		aRecipientQuadraturaCar.setDataAl(aRecipientQuadraturaBean.getDataAl());
		// Client type and contract type follow the same rule: ALL in any case becomes "%%", and
		// anything else, including null, is copied unchanged.
		String idTipoCliente = aRecipientQuadraturaBean.getIdTipoCliente();
		if("ALL".equalsIgnoreCase(idTipoCliente))
			idTipoCliente = "%%";		
		aRecipientQuadraturaCar.setIdTipoCliente(idTipoCliente);
		
		String idTipoContratto = aRecipientQuadraturaBean.getIdTipoContratto();
		if("ALL".equalsIgnoreCase(idTipoContratto))
			idTipoContratto = "%%";		
		aRecipientQuadraturaCar.setIdTipoContratto(idTipoContratto);
		aRecipientQuadraturaCar.setIdStato(STATO_TRASFERITO);		
		return aRecipientQuadraturaCar;
	}


	/**
	 * Returns true only when the operator type, trimmed, equals VIRT exactly (case-sensitive); the
	 * type must not be null because trim is called on it.
	 */
	private static boolean isVirt(AnagOperatoriDao.InfoOperatore info) {
		 
		if("VIRT".equals(info.getTipo_operatore().trim()))
			return true;
		return false;
	}

}
