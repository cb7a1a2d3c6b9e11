/*
 * Builds donor-side reconciliation data for a query bean: list and map lookups that go straight to
 * the DAO, and three fixed-layout text reports returned as byte arrays. Every public method first
 * converts the bean with BeanToCar, which rewrites the virtual-operator filter and pins the state
 * to STATO_TRASFERITO, then creates a fresh DonorQuadraturaDaoImpl for that call. Each report
 * method passes the DAO rows to a private writer. The writer emits a header line, one body line
 * per row and a footer line with counts and totals, each ending in CRLF. The class has no mutable
 * static fields; only the logger and the state constant are shared.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.bean.DonorQuadraturaBean;
import it.zentera.dbcgo.car.DonorQuadraturaCar;
import it.zentera.dbcgo.dao.impl.AnagOperatoriDao;
import it.zentera.dbcgo.dao.impl.DonorQuadraturaDaoImpl;
import it.zentera.dbcgo.dao.intf.DonorQuadraturaDao;
import it.zentera.dbcgo.dto.DonorQuadraturaAnalisiDto;
import it.zentera.dbcgo.dto.DonorQuadraturaSintesiDto;
import it.zentera.dbcgo.service.ServiceLocatorException;
import it.zentera.dbcgo.utility.Generic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All members are static and nothing is cached between calls; each method builds its own criteria
 * object and DAO instances.
 */
public class DonorQuadraturaBusiness {

    static Logger log = Logger.getLogger(DonorQuadraturaBusiness.class.getName());
    /**
     * State id that BeanToCar writes into every criteria object, so every query issued here is
     * limited to this state whatever the bean holds.
     */
    private static final int STATO_TRASFERITO = 1;

	/**
	 * Returns the summary rows from getListaDatiSintesi for the converted criteria, the same query
	 * getTXTReportSintesi formats. Only ServiceLocatorException is logged here before being
	 * rethrown; any other exception, such as a NullPointerException from a null bean in BeanToCar,
	 * propagates without these log lines.
	 */
	public static List getListaDatiSintesiDonor(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		log.info("Start");
		List listaDatiSintesi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			listaDatiSintesi = theDonorQuadraturaDao.getListaDatiSintesi(aDonorQuadraturaCar);
		} catch (ServiceLocatorException e) {
			// Cause and message are logged separately and the stack trace goes to standard error;
			// the original exception is then rethrown so the caller still sees the failure.
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiSintesi;
	}
	

	/**
	 * Returns the per-request analysis rows with the same conversion and error handling as the
	 * summary list; getTXTReportAnalisi runs this same DAO query before formatting.
	 */
	public static List getListaDatiAnalisiDonor(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		log.info("Start");
		List listaDatiAnalisi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			listaDatiAnalisi = theDonorQuadraturaDao.getListaDatiAnalisi(aDonorQuadraturaCar);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiAnalisi;
	}

	/**
	 * Returns whatever map getInfoListaDatiAnalisi builds; its keys and values are decided by the
	 * DAO and are not read here.
	 */
	public static Map getInfoListaDatiAnalisiDonor(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		log.info("Start");
		Map mappa=new HashMap();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			mappa = theDonorQuadraturaDao.getInfoListaDatiAnalisi(aDonorQuadraturaCar);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return mappa;
	}

	/**
	 * Same pattern as the analysis info map, but for the extra-detail query; the map is returned
	 * as the DAO built it.
	 */
	public static Map getInfoListaDatiDettaglioExtraDonor(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		log.info("Start");
		Map mappa=new HashMap();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			mappa = theDonorQuadraturaDao.getInfoListaDatiDettaglioExtra(aDonorQuadraturaCar);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return mappa;
	}

	/**
	 * Paged variant of the analysis list. start and range are passed unchanged to the DAO, which
	 * alone decides how they bound the rows; no check is made here for zero or negative values.
	 */
	public static List getListaDatiAnalisiDonorInRange(DonorQuadraturaBean aDonorQuadraturaBean, long start, long range) throws Exception{
		log.info("Start");
		List listaDatiAnalisi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			listaDatiAnalisi = theDonorQuadraturaDao.getListaDatiAnalisiInRange(aDonorQuadraturaCar, start, range);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiAnalisi;
	}
	
	
	/**
	 * Paged variant for the extra-detail rows; start and range are forwarded unchanged, as in
	 * getListaDatiAnalisiDonorInRange.
	 */
	public static List getListaDatiDettaglioExtraDonorInRange(DonorQuadraturaBean aDonorQuadraturaBean, long start, long range) throws Exception{
		log.info("Start");
		List listaDatiAnalisi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			listaDatiAnalisi = theDonorQuadraturaDao.getListaDatiDettaglioExtraInRange(aDonorQuadraturaCar, start, range);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return listaDatiAnalisi;
	}
	
	
	
	
	/**
	 * Prepara il bytearray con il report txt di sintesi
	 */
	public static byte[] getTXTReportSintesi(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		// Unlike the other public methods this one catches every Exception, so failures from
		// BeanToCar, the DAO or the writer are all logged before being rethrown.
		log.info("Start");
		byte[] byteTxtReport= null;
		List listaDatiSintesi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			listaDatiSintesi = theDonorQuadraturaDao.getListaDatiSintesi(aDonorQuadraturaCar);
			
			// The writer gets the original bean, not the converted criteria, so the report fields
			// use the raw virtual-operator value rather than the % pattern built by BeanToCar.
			byteTxtReport = writeTXTReportSintesi(aDonorQuadraturaBean, listaDatiSintesi);
		} catch (Exception e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}
	
	
	
	/**
	 * Prepara il bytearray con il report txt di analisi
	 */
	public static byte[] getTXTReportAnalisi(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		// Loads all analysis rows for the period without paging, so the whole result and the whole
		// report text are held in memory at once.
		log.info("Start");
		byte[] byteTxtReport= null;
		List listaDatiAnalisi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			
			listaDatiAnalisi = theDonorQuadraturaDao.getListaDatiAnalisi(aDonorQuadraturaCar);
			byteTxtReport = writeTXTReportAnalisi(aDonorQuadraturaBean, listaDatiAnalisi);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}
	
	

	/**
	 * Prepara il bytearray con il report txt di dettaglio extra
	 */
	public static byte[] getTXTReportDettaglioExtra(DonorQuadraturaBean aDonorQuadraturaBean) throws Exception{
		// The extra-detail rows are handed to a writer that casts each one to
		// DonorQuadraturaAnalisiDto, so the DAO must return that type for this query as well.
		log.info("Start");
		byte[] byteTxtReport= null;
		List listaDatiAnalisi=new ArrayList();
		try {
			DonorQuadraturaCar aDonorQuadraturaCar= BeanToCar(aDonorQuadraturaBean);
			DonorQuadraturaDao theDonorQuadraturaDao= new DonorQuadraturaDaoImpl();
			
			listaDatiAnalisi = theDonorQuadraturaDao.getListaDatiDettaglioExtra(aDonorQuadraturaCar);
			byteTxtReport = writeTXTReportDettaglioExtra(aDonorQuadraturaBean, listaDatiAnalisi);
		} catch (ServiceLocatorException e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}

	
	/**
	 * Scrittura del report di sintesi
	 */
	
	private static byte[] writeTXTReportSintesi(DonorQuadraturaBean aDonorQuadraturaBean, List listaDatiSintesi) throws Exception{
		// Builds the summary report as an RS header, one type-20 row per summary DTO and an RF
		// footer with totals. The reference period is a year-month taken from dataDal.
		log.info("Start");
		byte[] byteTxtReport= null;
		
		try{
			
			/*
			 * Utilizzo la data dal del bean (dd-MM-yyyy) per ricavare il mese di riferimento (yyyyMM)
			 */
			
			AnagOperatoriDao anagOperatoriDao= new AnagOperatoriDao(); 
			String dataDal = aDonorQuadraturaBean.getDataDal();
			// Expects dataDal as dd-MM-yyyy: substring(6) takes the year and substring(3,5) the
			// month, so 'dd-MM-yyyy' becomes 'yyyyMM'. A shorter string throws
			// StringIndexOutOfBoundsException, which the catch below logs and rethrows.
			String meseRiferimento = dataDal.substring(6)+""+dataDal.substring(3,5);
			// The operator lookup runs even when idOperatore is the %% wildcard; its result is
			// dereferenced only in the branches where idOperatore is not %%.
			AnagOperatoriDao.InfoOperatore infoOperatore = anagOperatoriDao.getInfoOperatore(aDonorQuadraturaBean.getIdOperatore());
			
			/*
			 * Scrittura record di testa
			 */
			StringBuffer stringBufferHeader= new StringBuffer(90);
			// The underscore buffer gathers the raw fields and only its plainRow form is copied
			// into stringBufferHeader; the capacity of 90 is just an initial size and grows if
			// needed.
			StringBuffer stringBufferHeader_ = new StringBuffer();
			
			stringBufferHeader_.append(Generic.fillWith(1,' '));
			stringBufferHeader_.append("RS");
			//se è indicato un operatore si usa il suo gestore aom, altrimenti ALL
			if(aDonorQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferHeader_.append(Generic.strRightFill("    ", "ALL"));
			}
			else{
				stringBufferHeader_.append(infoOperatore.getGestore_aom());
			}
			//la stringa statica TIMG
			stringBufferHeader_.append("TIMG");
			//se l'operatore è virtuale si usa il suo id, altrimenti il filler; ALL se non è indicato
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){				
				// Only an operator whose tipo_operatore is VIRT contributes its own id; any other
				// named operator gets the four-character filler.
				if(isVirt(infoOperatore))
					stringBufferHeader_.append(infoOperatore.getId_operatore());
				else
					stringBufferHeader_.append(Generic.fillWith(4,' '));
			} else {
				stringBufferHeader_.append(Generic.strRightFill("    ", "ALL"));
			}
			/*
			 * Operatore virtuale: nel caso di TIM si riporta il filler
			 */
	
			if ("TIM".equalsIgnoreCase(aDonorQuadraturaBean.getIdOperatoreVirtuale()))
				stringBufferHeader_.append(Generic.fillWith(4,' '));
			else
				stringBufferHeader_.append(Generic.strRightFillwhite(4,aDonorQuadraturaBean.getIdOperatoreVirtuale()));
	
			
			// Before this, the virtual-operator field holds the filler when the bean value equals
			// TIM ignoring case, otherwise strRightFillwhite with 4 applied to the raw value. The
			// year-month is then written twice, once bare and once after SIN_, and the footer
			// repeats both.
			stringBufferHeader_.append(meseRiferimento);
			stringBufferHeader_.append("SIN_" + meseRiferimento);
			stringBufferHeader.append(Generic.plainRow(stringBufferHeader_.toString()));
			// Every record ends with CRLF whatever platform the JVM runs on.
			stringBufferHeader.append("\r\n");
			
			

			/*
			 * Scrittura record di body della sintesi
			 */
			int numeroDisposizioni=0;
			double totaleImporti=0;
			int contatore=0;
			StringBuffer stringBufferBody= new StringBuffer();
			Iterator iterator = listaDatiSintesi.iterator();
			// contatore is incremented before it is written, so the first body row is numbered 1
			// and the last one equals the list size; an empty list writes no body rows.
			while (iterator.hasNext()){
				
				contatore++;
				
				DonorQuadraturaSintesiDto aDonorQuadraturaSinteticaDto = (DonorQuadraturaSintesiDto)iterator.next();
				
				// Running totals feed the footer: the positions field is the sum of
				// getNumeroPosizioniTrasferite over all rows, not the number of rows.
				numeroDisposizioni+=aDonorQuadraturaSinteticaDto.getNumeroPosizioniTrasferite();
				totaleImporti+=aDonorQuadraturaSinteticaDto.getTotaleImportiTrasferiti();

				
				StringBuffer stringBufferBody_= new StringBuffer();
				stringBufferBody_.append(Generic.fillWith(1,' '));
				stringBufferBody_.append("20");//inizio riga
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+contatore));//contatore
				String dataNC = Generic.DateToString(aDonorQuadraturaSinteticaDto.getDataNotificaCredito(),"dd-MM-yyyy");
				// Reorders the dd-MM-yyyy text into yyyyMMdd: year from index 6, then month from
				// 3–4, then day from 0–1.
				dataNC = dataNC.substring(6)+""+dataNC.substring(3,5)+""+dataNC.substring(0,2);
				
				stringBufferBody_.append(dataNC);
				// Each row converts its own amount with doubleToCentesimi, while the footer
				// converts the summed double once, so the footer total is taken from the raw
				// doubles and not from these row values.
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(aDonorQuadraturaSinteticaDto.getTotaleImportiTrasferiti())));
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+aDonorQuadraturaSinteticaDto.getNumeroPosizioniTrasferite()));
				stringBufferBody.append(Generic.plainRow(stringBufferBody_.toString()));
				stringBufferBody.append("\r\n");
					
			}
			
			
			/*
			 * Scrittura record di coda
			 */

			StringBuffer stringBufferFooter= new StringBuffer(90);
			StringBuffer stringBufferFooter_ = new StringBuffer();
			
			stringBufferFooter_.append(Generic.fillWith(1,' '));
			stringBufferFooter_.append("RF");
			//se è indicato un operatore si usa il suo gestore aom, altrimenti ALL
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){
				// The footer opening copies the header field by field and only the record code
				// differs, so any change to the header layout has to be repeated here.
				stringBufferFooter_.append(infoOperatore.getGestore_aom());
			} else {
				stringBufferFooter_.append(Generic.strRightFill("    ", "ALL"));
			}
			//la stringa statica TIMG
			stringBufferFooter_.append("TIMG");
			//se l'operatore è virtuale si usa il suo id, altrimenti il filler; ALL se non è indicato
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){				
				if(isVirt(infoOperatore)){
					stringBufferFooter_.append(infoOperatore.getId_operatore());
				}
				else {
					stringBufferFooter_.append(Generic.fillWith(4,' '));
				}
			} else {
				stringBufferFooter_.append(Generic.strRightFill("    ", "ALL"));
			}	
			/*
			 * Operatore virtuale: nel caso di TIM si riporta il filler
			 */
			
			if ("TIM".equalsIgnoreCase(aDonorQuadraturaBean.getIdOperatoreVirtuale()))
				stringBufferFooter_.append(Generic.fillWith(4,' '));
			else
				stringBufferFooter_.append(Generic.strRightFillwhite(4,aDonorQuadraturaBean.getIdOperatoreVirtuale()));
	
			

			
			stringBufferFooter_.append(meseRiferimento);
			stringBufferFooter_.append("SIN_" + meseRiferimento);
			// After the period fields come three counters: total transferred positions, total
			// amount in doubleToCentesimi form, and the line count.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+numeroDisposizioni));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(totaleImporti)));
			// size()+2 equals the number of lines in the finished report: one header, one line per
			// DTO, and this footer. With 3 summary rows it writes 5; an empty list still gives 2.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+(listaDatiSintesi.size()+2)));
			stringBufferFooter.append(Generic.plainRow(stringBufferFooter_.toString()));
			stringBufferFooter.append("\r\n");
			
			
			
			/*
			 * Composizione del report
			 */
			String txtReport = stringBufferHeader.toString()+stringBufferBody.toString()+stringBufferFooter.toString();
			// getBytes() without a charset uses the platform default encoding, so any non-ASCII
			// character in operator fields is encoded according to the JVM settings.
			byteTxtReport = txtReport.getBytes();
		} catch (Exception e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}
	
	
	/**
	 * Scrittura del report di analisi
	 */
	private static byte[] writeTXTReportAnalisi(DonorQuadraturaBean aDonorQuadraturaBean, List listaDatiAnalisi) throws Exception{
		log.info("Start");
		byte[] byteTxtReport= null;
		try{
			
			/*
			 * Utilizzo la data dal del bean (dd-MM-yyyy) per ricavare la data di riferimento (yyyyMMdd)
			 */
			AnagOperatoriDao anagOperatoriDao= new AnagOperatoriDao();
			String dataDal = aDonorQuadraturaBean.getDataDal();
			// The three substrings give year, month and day, so a dd-MM-yyyy value becomes
			// yyyyMMdd; a value shorter than ten characters throws and is rethrown by the catch.
			String dataRiferimento = dataDal.substring(6)+""+dataDal.substring(3,5)+""+dataDal.substring(0,2);
			AnagOperatoriDao.InfoOperatore infoOperatore = anagOperatoriDao.getInfoOperatore(aDonorQuadraturaBean.getIdOperatore());
			
			log.info("----------------RECORD TESTA-----------------------");
			
			/*
			 * Scrittura record di testa
			 */
			StringBuffer stringBufferHeader= new StringBuffer(90);
			StringBuffer stringBufferHeader_ = new StringBuffer(90);
			
			stringBufferHeader_.append(Generic.fillWith(1,' '));
			stringBufferHeader_.append("PC");
			//se è indicato un operatore si usa il suo gestore aom, altrimenti ALL
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferHeader_.append(infoOperatore.getGestore_aom());
			} else {
				stringBufferHeader_.append(Generic.strRightFill("    ", "ALL"));
			}
			//la stringa statica TIMG
			stringBufferHeader_.append("TIMG");
			//se l'operatore è virtuale si usa il suo id, altrimenti il filler; ALL se non è indicato
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){				
				if(isVirt(infoOperatore))
					stringBufferHeader_.append(infoOperatore.getId_operatore());
				else 
					stringBufferHeader_.append(Generic.fillWith(4,' '));
			} else {
				stringBufferHeader_.append(Generic.strRightFill("    ", "ALL"));
			}	
			/*
			 * Operatore virtuale: nel caso di TIM si riporta il filler
			 */
			
			if ("TIM".equalsIgnoreCase(aDonorQuadraturaBean.getIdOperatoreVirtuale()))
				stringBufferHeader_.append(Generic.fillWith(4,' '));
			else
				stringBufferHeader_.append(Generic.strRightFillwhite(4,aDonorQuadraturaBean.getIdOperatoreVirtuale()));
	
			
			// The day is written bare and then after D_, and the footer repeats the same two
			// fields.
			stringBufferHeader_.append(dataRiferimento);
			stringBufferHeader_.append("D_" + dataRiferimento);
			stringBufferHeader.append(Generic.plainRow(stringBufferHeader_.toString()));
			stringBufferHeader.append("\r\n");
			
			
			/*
			 * Scrittura record dei dettagli 10 dell'analisi
			 */
			double totaleImporti=0;
			int contatore=0;
			StringBuffer stringBufferBody= new StringBuffer();
			Iterator iterator = listaDatiAnalisi.iterator();
			log.info("----------------RECORD CENTRALI-----------------------");
			while (iterator.hasNext()){
				
				StringBuffer stringBufferBody_ = new StringBuffer();
				
				// Row numbering starts at 1 and runs to the list size.
				contatore++;
				DonorQuadraturaAnalisiDto aDonorQuadraturaAnalisiDto = (DonorQuadraturaAnalisiDto)iterator.next();
				
				log.info("----------------DTO-----------------------");
				// These info-level lines log each DTO's request code, scope, msisdn, usage type
				// and both operators for every row.
				log.info(aDonorQuadraturaAnalisiDto.getCodiceRichiestaRecipient());
				log.info(aDonorQuadraturaAnalisiDto.getAmbito());
				log.info(aDonorQuadraturaAnalisiDto.getMsisdn());
				log.info(aDonorQuadraturaAnalisiDto.getUtenza());
				log.info(aDonorQuadraturaAnalisiDto.getOperatoreDonor());
				log.info(aDonorQuadraturaAnalisiDto.getOperatoreRecipient());
				log.info("------------------------------------------");
				
				
				// The total adds the raw double amounts; with no rows it stays 0.
				totaleImporti+=aDonorQuadraturaAnalisiDto.getImportoTrasferito();

				
				stringBufferBody_.append(Generic.fillWith(1,' '));
				stringBufferBody_.append("10");
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+contatore));
				
				// Drops the first five characters of the recipient request code, so a 20-character
				// code leaves 15. A code shorter than five characters throws
				// StringIndexOutOfBoundsException and a null code NullPointerException, both
				// logged and rethrown by the catch.
				String realCodiceRichiestaRecipient = aDonorQuadraturaAnalisiDto.getCodiceRichiestaRecipient().substring(5,aDonorQuadraturaAnalisiDto.getCodiceRichiestaRecipient().length());
				//codice richiesta in un campo di 18 caratteri
				String contenitore18Blank = "                  ";
				// The trimmed code goes through strRightFill with an 18-blank template, the field
				// width given by the comment above.
				stringBufferBody_.append(Generic.strRightFill(contenitore18Blank,realCodiceRichiestaRecipient));
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(aDonorQuadraturaAnalisiDto.getImportoTrasferito())));
				
				
				stringBufferBody.append(Generic.plainRow(stringBufferBody_.toString()));
				stringBufferBody.append("\r\n");
			}
			
			/*
			 * Scrittura record di coda
			 */
			log.info("----------------RECORD CODA-----------------------");
			StringBuffer stringBufferFooter= new StringBuffer(90);
			StringBuffer stringBufferFooter_ = new StringBuffer(90);
			
			stringBufferFooter_.append(Generic.fillWith(1,' '));
			stringBufferFooter_.append("EF");
			//se è indicato un operatore si usa il suo gestore aom, altrimenti ALL
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){
				// Footer fields mirror the PC header except for the EF record code, so layout
				// changes must be made in both places.
				stringBufferFooter_.append(infoOperatore.getGestore_aom());
			} else {
				stringBufferFooter_.append(Generic.strRightFill("    ", "ALL"));
			}
			//la stringa statica TIMG
			stringBufferFooter_.append("TIMG");
			//se l'operatore è virtuale si usa il suo id, altrimenti il filler; ALL se non è indicato
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){				
				if(isVirt(infoOperatore))
					stringBufferFooter_.append(infoOperatore.getId_operatore());
				else {
					stringBufferFooter_.append(Generic.fillWith(4,' '));
				}
			} else {
				stringBufferFooter_.append(Generic.strRightFill("    ", "ALL"));
			}	
			/*
			 * Operatore virtuale: nel caso di TIM si riporta il filler
			 */
			if ("TIM".equalsIgnoreCase(aDonorQuadraturaBean.getIdOperatoreVirtuale()))
				stringBufferFooter_.append(Generic.fillWith(4,' '));
			else
				stringBufferFooter_.append(Generic.strRightFillwhite(4,aDonorQuadraturaBean.getIdOperatoreVirtuale()));
	
			stringBufferFooter_.append(dataRiferimento);
			stringBufferFooter_.append("D_" + dataRiferimento);
			// Here the first counter is the number of DTOs, whereas the summary footer sums
			// getNumeroPosizioniTrasferite.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+listaDatiAnalisi.size()));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(totaleImporti)));
			// As in the summary report, size()+2 equals the total number of lines: header, body
			// rows and this footer.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+(listaDatiAnalisi.size()+2)));
			stringBufferFooter.append(Generic.plainRow(stringBufferFooter_.toString()));
			stringBufferFooter.append("\r\n");
			
			//composizione del report
			String txtReport = stringBufferHeader.toString()+stringBufferBody.toString()+stringBufferFooter.toString();
			byteTxtReport = txtReport.getBytes();
		} catch (Exception e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}
	
	

	/**
	 * Scrittura del report di dettaglio extra
	 */
	private static byte[] writeTXTReportDettaglioExtra(DonorQuadraturaBean aDonorQuadraturaBean, List listaDatiAnalisi) throws Exception{
		// Builds the extra-detail report as a TE header, one type-30 row per DTO and a CO footer.
		// Each row extends the type-10 layout with recipient operator, msisdn, usage type and
		// scope.
		log.info("Start");
		byte[] byteTxtReport= null;
		try{
			
			/*
			 * Utilizzo la data dal del bean (dd-MM-yyyy) per ricavare la data di riferimento (yyyyMMdd)
			 */
			AnagOperatoriDao anagOperatoriDao= new AnagOperatoriDao();
			String dataDal = aDonorQuadraturaBean.getDataDal();
			// Same dd-MM-yyyy to yyyyMMdd rearrangement as the analysis report, so both reports
			// share one period format.
			String dataRiferimento = dataDal.substring(6)+""+dataDal.substring(3,5)+""+dataDal.substring(0,2);
			AnagOperatoriDao.InfoOperatore infoOperatore = anagOperatoriDao.getInfoOperatore(aDonorQuadraturaBean.getIdOperatore());
			
			/*
			 * Scrittura record di testa
			 */
			StringBuffer stringBufferHeader= new StringBuffer(90);
			StringBuffer stringBufferHeader_ = new StringBuffer();
			
			stringBufferHeader_.append(Generic.fillWith(1,' '));
			stringBufferHeader_.append("TE");
			//se è indicato un operatore si usa il suo gestore aom, altrimenti ALL
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){
				stringBufferHeader_.append(infoOperatore.getGestore_aom());
			} else {
				stringBufferHeader_.append(Generic.strRightFill("    ", "ALL"));
			}
			//la stringa statica TIMG
			stringBufferHeader_.append("TIMG");
			//se l'operatore è virtuale si usa il suo id, altrimenti il filler; ALL se non è indicato
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){				
				if(isVirt(infoOperatore))
					stringBufferHeader_.append(infoOperatore.getId_operatore());
				else {
					stringBufferHeader_.append(Generic.fillWith(4,' '));	
				}
			} else {
				stringBufferHeader_.append(Generic.strRightFill("    ", "ALL"));
			}	
			/*
			 * Operatore virtuale: nel caso di TIM si riporta il filler
			 */
			if ("TIM".equalsIgnoreCase(aDonorQuadraturaBean.getIdOperatoreVirtuale()))
				stringBufferHeader_.append(Generic.fillWith(4,' '));
			else
				stringBufferHeader_.append(Generic.strRightFillwhite(4,aDonorQuadraturaBean.getIdOperatoreVirtuale()));
	
			stringBufferHeader_.append(dataRiferimento);
			stringBufferHeader_.append("D_" + dataRiferimento);
			stringBufferHeader.append(Generic.plainRow(stringBufferHeader_.toString()));
			stringBufferHeader.append("\r\n");
			
			
			/*
			 * Scrittura record dei dettagli 30 del dettaglio extra
			 */
			double totaleImporti=0;
			int contatore=0;
			StringBuffer stringBufferBody= new StringBuffer();
			Iterator iterator = listaDatiAnalisi.iterator();
			while (iterator.hasNext()){
				
				StringBuffer stringBufferBody_ = new StringBuffer();
				
				// Numbering again starts at 1 for the first extra-detail row.
				contatore++;
				DonorQuadraturaAnalisiDto aDonorQuadraturaAnalisiDto = (DonorQuadraturaAnalisiDto)iterator.next();
				
				totaleImporti+=aDonorQuadraturaAnalisiDto.getImportoTrasferito();

				stringBufferBody_.append(Generic.fillWith(1,' '));
				stringBufferBody_.append("30");
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+contatore));
				
				// The same five-character prefix removal as the analysis rows, with the same
				// failure for codes that are shorter or null.
				String realCodiceRichiestaRecipient = aDonorQuadraturaAnalisiDto.getCodiceRichiestaRecipient().substring(5,aDonorQuadraturaAnalisiDto.getCodiceRichiestaRecipient().length());
				//codice richiesta in un campo di 18 caratteri
				String contenitore18Blank = "                  ";
				stringBufferBody_.append(Generic.strRightFill(contenitore18Blank,realCodiceRichiestaRecipient));
				stringBufferBody_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(aDonorQuadraturaAnalisiDto.getImportoTrasferito())));
				// The recipient operator, usage type and scope are appended as returned, with no
				// padding here, so their widths come from the DAO data; a null operator or scope
				// is appended as the text null.
				stringBufferBody_.append(aDonorQuadraturaAnalisiDto.getOperatoreRecipient());
				// The msisdn goes through strLeftFill with a fifteen-zero template.
				stringBufferBody_.append(Generic.strLeftFill("000000000000000", aDonorQuadraturaAnalisiDto.getMsisdn()));
				//l'utenza PRP viene scritta come "PP ", altrimenti si riporta il valore dell'utenza
				if(aDonorQuadraturaAnalisiDto.getUtenza().equals("PRP")){
					stringBufferBody_.append("PP ");
				}
				else{
					stringBufferBody_.append(aDonorQuadraturaAnalisiDto.getUtenza());
				}
				stringBufferBody_.append(aDonorQuadraturaAnalisiDto.getAmbito());
				
				stringBufferBody.append(Generic.plainRow(stringBufferBody_.toString()));
				stringBufferBody.append("\r\n");
			}
			
			/*
			 * Scrittura record di coda
			 */

			StringBuffer stringBufferFooter= new StringBuffer(90);
			StringBuffer stringBufferFooter_ = new StringBuffer();
			
			stringBufferFooter_.append(Generic.fillWith(1,' '));
			stringBufferFooter_.append("CO");
			//se è indicato un operatore si usa il suo gestore aom, altrimenti ALL
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){
				// Footer opening mirrors the TE header except for the CO record code.
				stringBufferFooter_.append(infoOperatore.getGestore_aom());
			} else {
				stringBufferFooter_.append(Generic.strRightFill("    ", "ALL"));
			}
			//la stringa statica TIMG
			stringBufferFooter_.append("TIMG");
			//se l'operatore è virtuale si usa il suo id, altrimenti il filler; ALL se non è indicato
			if(!aDonorQuadraturaBean.getIdOperatore().equals("%%")){				
				if(isVirt(infoOperatore))
					stringBufferFooter_.append(infoOperatore.getId_operatore());
				else{
					stringBufferFooter_.append(Generic.fillWith(4,' '));
				}
			} else {
				stringBufferFooter_.append(Generic.strRightFill("    ", "ALL"));
			}	
			/*
			 * Operatore virtuale: nel caso di TIM si riporta il filler
			 */
			if ("TIM".equalsIgnoreCase(aDonorQuadraturaBean.getIdOperatoreVirtuale()))
				stringBufferFooter_.append(Generic.fillWith(4,' '));
			else
				stringBufferFooter_.append(Generic.strRightFillwhite(4,aDonorQuadraturaBean.getIdOperatoreVirtuale()));


			stringBufferFooter_.append(dataRiferimento);
			stringBufferFooter_.append("D_" + dataRiferimento);
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+listaDatiAnalisi.size()));
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+Generic.doubleToCentesimi(totaleImporti)));
			// Counters follow the analysis footer: DTO count, converted amount total, then
			// size()+2 lines.
			stringBufferFooter_.append(Generic.strLeftFill("0000000000",""+(listaDatiAnalisi.size()+2)));
			stringBufferFooter.append(Generic.plainRow(stringBufferFooter_.toString()));
			stringBufferFooter.append("\r\n");
			
			
			
			
			/*
			 * Composizione del report
			 */
			String txtReport = stringBufferHeader.toString()+stringBufferBody.toString()+stringBufferFooter.toString();
			// Encoded with the platform default charset, as in the other two reports.
			byteTxtReport = txtReport.getBytes();
		} catch (Exception e) {
			log.error(e.getCause());
			log.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		log.info("End");
		return byteTxtReport;
	}
	
	
	/**
	 * Copies the operator and date range and rewrites the virtual-operator filter for the DAO. TIM
	 * in any case gets a trailing %, so 'Tim' becomes 'Tim%'. ALL in any case becomes the %%
	 * wildcard. Any other value, null included, passes through unchanged, because equalsIgnoreCase
	 * returns false for null.
	 */
	private static DonorQuadraturaCar BeanToCar(DonorQuadraturaBean aDonorQuadraturaBean){
		DonorQuadraturaCar aDonorQuadraturaCar= new DonorQuadraturaCar();
		aDonorQuadraturaCar.setIdOperatore(aDonorQuadraturaBean.getIdOperatore());
		 
		String idOperatoreVirtuale = aDonorQuadraturaBean.getIdOperatoreVirtuale();
		if("TIM".equalsIgnoreCase(idOperatoreVirtuale))
			idOperatoreVirtuale=idOperatoreVirtuale+"%";
		else if("ALL".equalsIgnoreCase(idOperatoreVirtuale))
			idOperatoreVirtuale = "%%";
			
		aDonorQuadraturaCar.setIdOperatoreVirtuale(idOperatoreVirtuale);
		aDonorQuadraturaCar.setDataDal(aDonorQuadraturaBean.getDataDal());
		aDonorQuadraturaCar.setDataAl(aDonorQuadraturaBean.getDataAl());
		// The state is always STATO_TRASFERITO; nothing in the bean can change it.
		aDonorQuadraturaCar.setIdStato(STATO_TRASFERITO);
		return aDonorQuadraturaCar;
	}
	
	/**
	 * True only when tipo_operatore, after trim, is exactly VIRT; the match is case-sensitive, and
	 * a null info or null tipo_operatore throws NullPointerException.
	 */
	private static boolean isVirt(AnagOperatoriDao.InfoOperatore info) {
	      

		if("VIRT".equals(info.getTipo_operatore().trim()))
			return true;

		return false;
	}
	
	
	
	
}
