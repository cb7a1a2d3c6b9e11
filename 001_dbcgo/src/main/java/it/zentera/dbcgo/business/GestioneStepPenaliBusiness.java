/*
 * Advances a penalty process through its steps. It regenerates the step-2 spreadsheet from a
 * step-1 file, and builds quarterly step-3, step-4 and step-5 records from the monthly ones. Each
 * step method loads the matching process rows through controllaStep3 and picks rows by their
 * position in step-then-month order. It then asks GestioneXlsBusiness for new file bytes built
 * from the stored files. Finally it either creates a process through calcoloPenaliBusiness or
 * replaces the files of the existing process named by idStepSuccessivo. Processes coded "D" and
 * "R" take separate branches.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.dao.DbcgoSequenceDAO;
import it.zentera.dbcgo.hb.dao.DbcgoFilePenaliDAO;
import it.zentera.dbcgo.hb.dao.DbcgoProcessoPenaliDAO;
import it.zentera.dbcgo.hb.dao.DbcgoVoMesiRiferimentoDAO;
import it.zentera.dbcgo.hb.dto.DbcgoFilePenali;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;
import it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class GestioneStepPenaliBusiness {
	
	static Logger log = Logger.getLogger(GestioneStepPenaliBusiness.class.getName());
	
	/**
	 * processoPenaliDAO supplies the Hibernate session for controllaStep3, and mesiDAO turns a
	 * quarter label into its id; nearly every other read and write goes through
	 * calcoloPenaliBusiness.
	 */
	DbcgoProcessoPenaliDAO processoPenaliDAO;
	DbcgoFilePenaliDAO filePenaliDAO;
	DbcgoSequenceDAO seqDao;
	DbcgoVoMesiRiferimentoDAO mesiDAO;
	CalcoloPenaliBusiness calcoloPenaliBusiness;
	
	/**
	 * Process codes are matched against the key's processo field with equalsIgnoreCase, so "d" and
	 * "D" select the same branch.
	 */
	final String PROCESSO_DONOR = "D";
	final String PROCESSO_RECIPIENT = "R";
	
	final int STEP_1 = 1;
	final int STEP_2 = 2;
	final int STEP_3 = 3;
	final int STEP_4 = 4;
	final int STEP_5 = 5;
	

	
	
	/**
	 * inizializzo il business
	 */
	public GestioneStepPenaliBusiness(CalcoloPenaliBusiness calcoloPenaliBusiness){
		// Each instance builds its own DAOs; only calcoloPenaliBusiness is shared with the caller.
		processoPenaliDAO = new DbcgoProcessoPenaliDAO();
		filePenaliDAO = new DbcgoFilePenaliDAO();
		seqDao = new DbcgoSequenceDAO();
		mesiDAO = new DbcgoVoMesiRiferimentoDAO();
		this.calcoloPenaliBusiness = calcoloPenaliBusiness;

	}	

	
	/**
	 * Rebuilds the xls of the step-2 process found by year, month, operator, process code and SLA
	 * type, using version 0 of the xls stored for the step-1 process idProcessoPasso1.
	 * idProcessoPasso1 must parse as a long, and getProcesso must find a process, or the method
	 * throws.
	 */
	void rielaboraPasso2(String idProcessoPasso1,String anno,String mese,String operatore,String processo,String tipoSla){
		DbcgoProcessoPenali dbcgoProcessoPenali = calcoloPenaliBusiness.getProcesso(anno, mese, operatore, processo, tipoSla, STEP_2);
		dbcgoProcessoPenali.getIdProcesso();
		
		// A null list skips all work. An empty list still reads and generates the file, then
		// reaches the default branch and only logs.
		List dbcgoFilePenalis = calcoloPenaliBusiness.getFilePenali(dbcgoProcessoPenali.getIdProcesso(), null, null);
		if(dbcgoFilePenalis!=null){
			byte[] myFile = null;
			try {
				// On an IOException the message is printed and the method returns before any
				// step-2 file is touched.
				myFile = calcoloPenaliBusiness.getRequestedFile("xls", new Long(0), new Long(idProcessoPasso1));
			} catch (IOException ioe) {
				System.out.println(ioe.getMessage());
				ioe.printStackTrace();
				return;
			}
			
			GestioneXlsBusiness gb = new GestioneXlsBusiness();
			byte[] ris=null;
			// Any code other than "D" (in any case), including "R", gets the recipient layout.
			if(PROCESSO_DONOR.equalsIgnoreCase(processo))
				ris = gb.generaStep2_Donor(myFile,tipoSla,new Long(idProcessoPasso1));
			else
				ris = gb.generaStep2_Recipient(myFile,tipoSla,new Long(idProcessoPasso1));
			DbcgoFilePenali dbcgoFilePenali = null;
			// The number of stored files decides how the new bytes replace the old ones. With one
			// file, a consolidated copy ("Y", compared case-sensitively) is passed with its
			// version and "1" to updateFilePenali; any other copy has its version-0 xls deleted.
			// In both single-file cases the new bytes are then saved as version 0 with "N". With
			// two files, the version-0 xls is deleted and replaced. For any other count, only an
			// error is logged and the generated bytes are dropped.
			switch(dbcgoFilePenalis.size()){
			case 1:
				dbcgoFilePenali = (DbcgoFilePenali)dbcgoFilePenalis.get(0);
				if(dbcgoFilePenali.getIsConsolidato().equals("Y")){
					calcoloPenaliBusiness.updateFilePenali(dbcgoFilePenali.getId().getVersione().toString(), dbcgoProcessoPenali.getIdProcesso().toString(), dbcgoFilePenali.getId().getTipoFile(), "1");
				}
				else {
					calcoloPenaliBusiness.deleteFilePenali(dbcgoProcessoPenali.getIdProcesso(),"xls", new Long(0));
				}
				calcoloPenaliBusiness.saveFilePenali(ris, "N", "xls",dbcgoProcessoPenali.getIdProcesso(), new Long(0));
				break;

			case 2:
				calcoloPenaliBusiness.deleteFilePenali(dbcgoProcessoPenali.getIdProcesso(), "xls",new Long(0));
				calcoloPenaliBusiness.saveFilePenali(ris, "N", "xls",dbcgoProcessoPenali.getIdProcesso(), new Long(0));
				break;

			default: log.error("NESSUN FILE TROVATO!");
			}
		}
	}

	/**
	 * Returns the process rows with stato 0 that match the operator, SLA type, process code and
	 * year, for any month listed in mesi. anno must parse as a long. Callers read rows by index,
	 * so they rely on this exact filter and ordering.
	 */
	List controllaStep3(String operatore,String tipoSla,String processo,String anno,Long[] mesi){
		Criteria criteria = processoPenaliDAO.getSession().createCriteria(DbcgoProcessoPenali.class);
		
		criteria.add(Restrictions.eq("stato", new Long(0)));
		criteria.add(Restrictions.eq("id.operatore", operatore));
		criteria.add(Restrictions.eq("id.tipoSla", tipoSla));
		criteria.add(Restrictions.eq("id.processo", processo));
		criteria.add(Restrictions.in("id.meseRiferimento", mesi));
		criteria.add(Restrictions.eq("id.anno", new Long(anno)));
		// Sorting by step and then by month groups the rows by step. For example, with three
		// months at steps 1 and 2, indexes 0–2 hold step 1 and indexes 3–5 hold step 2, and any
		// later step starts at index 6.
		criteria.addOrder(Order.asc("id.step"));
		criteria.addOrder(Order.asc("id.meseRiferimento"));
		
		return criteria.list();
	}
	
	void passaAlloStep3(DbcgoProcessoPenali dbcgoProcessoPenali,String trimestre,String idStepSuccessivo){
		// The key is built as month, '/', year. false,false is passed here, while steps 4 and 5
		// pass false,true and so may receive a different month list.
		Long[] mesi = (Long[])calcoloPenaliBusiness.getTrimestrePerMese(dbcgoProcessoPenali.getId().getMeseRiferimento().toString()+'/'+dbcgoProcessoPenali.getId().getAnno().toString(),false,false);
		List rows = controllaStep3(dbcgoProcessoPenali.getId().getOperatore(),dbcgoProcessoPenali.getId().getTipoSla(),dbcgoProcessoPenali.getId().getProcesso(),new String(dbcgoProcessoPenali.getId().getAnno().toString()),mesi);
		
		Map mappa = new HashMap();
		DbcgoProcessoPenali mese1 = null;
		DbcgoProcessoPenali mese2 = null;
		DbcgoProcessoPenali mese3 = null;
		
		// A recipient needs at least six rows. Rows 3, 4 and 5, the second group of three in sort
		// order, supply the three monthly files for generaStep3_Recipient. The returned map is
		// read later under the keys "CSV" and "XLS".
		if(dbcgoProcessoPenali.getId().getProcesso().equalsIgnoreCase(PROCESSO_RECIPIENT) && rows.size()>5){
				log.info("ATTIVO LO STEP 3!");
				mese1 = (DbcgoProcessoPenali)rows.get(3);
				log.info("idProcesso:"+mese1.getIdProcesso());
				log.info("meseRiferimento:"+mese1.getId().getMeseRiferimento());
				mese2 = (DbcgoProcessoPenali)rows.get(4);
				log.info("idProcesso:"+mese2.getIdProcesso());
				log.info("meseRiferimento:"+mese2.getId().getMeseRiferimento());
				mese3 = (DbcgoProcessoPenali)rows.get(5);
				log.info("idProcesso:"+mese3.getIdProcesso());
				log.info("meseRiferimento:"+mese3.getId().getMeseRiferimento());
				try {
					mappa = new GestioneXlsBusiness().generaStep3_Recipient(calcoloPenaliBusiness.getRequestedFile(null,null,mese1.getIdProcesso()),
							calcoloPenaliBusiness.getRequestedFile(null,null,mese2.getIdProcesso()),
							calcoloPenaliBusiness.getRequestedFile(null,null,mese3.getIdProcesso()),
							mese1.getId().getOperatore(),trimestre, dbcgoProcessoPenali.getId().getAnno().toString(), dbcgoProcessoPenali.getId().getTipoSla());
				} catch (IOException ioe) {
					log.error(ioe.getMessage());
					ioe.printStackTrace();
					// A failed file read ends the method before any process or file is created or
					// updated.
					return;
				}

		}
		// Recipient records are written only when exactly six rows came back. That count also
		// guarantees the map above was filled; any other count writes nothing.
		if(dbcgoProcessoPenali.getId().getProcesso().equalsIgnoreCase(PROCESSO_RECIPIENT)){
			switch(rows.size()){
				case 6:
					// A null, "0" or blank idStepSuccessivo means no step-3 process exists yet.
					// The null test comes first so the later calls cannot throw.
					if(idStepSuccessivo==null || idStepSuccessivo.equals("0") || idStepSuccessivo.trim().equals("")){
						log.info("CREO LO STEP");
						// The quarter label is turned into an id using the first match from
						// mesiDAO. A label with no match throws IndexOutOfBoundsException.
						Long myTrimestre = ((DbcgoVoMesiRiferimento)mesiDAO.findByProperty("label", trimestre).get(0)).getId();
						// The new step-3 process gets the quarter id where the step-4 and step-5
						// calls pass a month, and both generated files are attached as version 0.
						Long newProcessId = calcoloPenaliBusiness.saveProcess("N", "N", dbcgoProcessoPenali.getId().getTipoSla(), new Long(1), new Long(STEP_3), dbcgoProcessoPenali.getId().getAnno(), dbcgoProcessoPenali.getId().getOperatore(), myTrimestre, PROCESSO_RECIPIENT);
						calcoloPenaliBusiness.saveFilePenali((byte[])mappa.get("CSV"), "N", "csv",newProcessId, new Long(0));
						calcoloPenaliBusiness.saveFilePenali((byte[])mappa.get("XLS"), "N", "xls",newProcessId, new Long(0));
	
					}
					else {
						log.info("STEP ESISTENTE");
						DbcgoProcessoPenali dbcgoPPenali = calcoloPenaliBusiness.getProcesso(idStepSuccessivo);
						// If the existing step process has stato 0, its version-0 csv and xls go
						// through updateFilePenali with "1"; otherwise they are deleted. Either
						// way, the new files are then saved as version 0.
						if(dbcgoPPenali.getStato().equals(new Long(0))){
							calcoloPenaliBusiness.updateFilePenali("0", idStepSuccessivo, "csv", "1");
							calcoloPenaliBusiness.updateFilePenali("0", idStepSuccessivo, "xls", "1");
						}
						else {
							calcoloPenaliBusiness.deleteFilePenali(dbcgoPPenali.getIdProcesso(), "csv", new Long(0));
							calcoloPenaliBusiness.deleteFilePenali(dbcgoPPenali.getIdProcesso(), "xls", new Long(0));
						}
						calcoloPenaliBusiness.saveFilePenali((byte[])mappa.get("CSV"), "N", "csv",dbcgoPPenali.getIdProcesso(), new Long(0));
						calcoloPenaliBusiness.saveFilePenali((byte[])mappa.get("XLS"), "N", "xls",dbcgoPPenali.getIdProcesso(), new Long(0));
					}
					break;
			}
		}
		else {
			// For any code other than "R", six rows with no existing id create the step-3 process
			// with no files attached. An existing id only logs.
			switch(rows.size()){
			case 6:
				if(idStepSuccessivo==null || idStepSuccessivo.equals("0") || idStepSuccessivo.trim().equals("")){
					Long myTrimestre = ((DbcgoVoMesiRiferimento)mesiDAO.findByProperty("label", trimestre).get(0)).getId();
					calcoloPenaliBusiness.saveProcess("N", "N", dbcgoProcessoPenali.getId().getTipoSla(), new Long(1), new Long(STEP_3), dbcgoProcessoPenali.getId().getAnno(), dbcgoProcessoPenali.getId().getOperatore(), myTrimestre, PROCESSO_DONOR);
				}
				else {
					log.info("STEP 3 esistente bypasso");
				}
				break;
			}
		}
	}

	/**
	 * For a recipient, the files of rows 3–5 feed generaStep4_Recipient, as in step 3. For any
	 * other code, more than six rows are needed, and row 6, the first row after six monthly rows,
	 * supplies the single input file for generaStep4_Donor. Its operator, year and SLA type are
	 * passed along with it.
	 */
	public void passaAlloStep4(DbcgoProcessoPenali dbcgoProcessoPenali,String trimestre,String idStepSuccessivo){
		Long[] mesi = (Long[])calcoloPenaliBusiness.getTrimestrePerMese(dbcgoProcessoPenali.getId().getMeseRiferimento().toString()+'/'+dbcgoProcessoPenali.getId().getAnno().toString(),false,true);
		List rows = controllaStep3(dbcgoProcessoPenali.getId().getOperatore(),dbcgoProcessoPenali.getId().getTipoSla(),dbcgoProcessoPenali.getId().getProcesso(),new String(dbcgoProcessoPenali.getId().getAnno().toString()),mesi);
		DbcgoProcessoPenali mese1 = null;
		DbcgoProcessoPenali mese2 = null;
		DbcgoProcessoPenali mese3 = null;
		DbcgoProcessoPenali trimestreDonorStep3 = null;
		byte[] mybyte = null;
		if(dbcgoProcessoPenali.getId().getProcesso().equalsIgnoreCase(PROCESSO_RECIPIENT)){
			if(rows.size()>5){
				log.info("ATTIVO LO STEP 4!");
				mese1 = (DbcgoProcessoPenali)rows.get(3);
				log.info("idProcesso:"+mese1.getIdProcesso());
				log.info("meseRiferimento:"+mese1.getId().getMeseRiferimento());
				mese2 = (DbcgoProcessoPenali)rows.get(4);
				log.info("idProcesso:"+mese2.getIdProcesso());
				log.info("meseRiferimento:"+mese2.getId().getMeseRiferimento());
				mese3 = (DbcgoProcessoPenali)rows.get(5);
				log.info("idProcesso:"+mese3.getIdProcesso());
				log.info("meseRiferimento:"+mese3.getId().getMeseRiferimento());
				try {
					mybyte = new GestioneXlsBusiness().generaStep4_Recipient(calcoloPenaliBusiness.getRequestedFile(null,null,mese1.getIdProcesso()),
							calcoloPenaliBusiness.getRequestedFile(null,null,mese2.getIdProcesso()),
							calcoloPenaliBusiness.getRequestedFile(null,null,mese3.getIdProcesso()),
							 dbcgoProcessoPenali.getId().getTipoSla());
					log.info("mybyte.length:"+mybyte.length);
				} catch (IOException ioe) {
					log.error(ioe.getMessage());
					ioe.printStackTrace();
					// As in step 3, a read failure returns before anything is saved.
					return;
				}
			}
		}
		else{
			if(rows.size()>6){
				log.info("ATTIVO LO STEP 4 DONOR!");
				trimestreDonorStep3 = (DbcgoProcessoPenali)rows.get(6);
				log.info("idProcesso:"+trimestreDonorStep3.getIdProcesso());
				log.info("meseRiferimento:"+trimestreDonorStep3.getId().getMeseRiferimento());
				String operatore = trimestreDonorStep3.getId().getOperatore();
				try {
					mybyte = new GestioneXlsBusiness().generaStep4_Donor(calcoloPenaliBusiness.getRequestedFile(null,null,trimestreDonorStep3.getIdProcesso()), operatore, trimestre, trimestreDonorStep3.getId().getAnno().toString(), trimestreDonorStep3.getId().getTipoSla());
					log.info("mybyte.length:"+mybyte.length);
				} catch (IOException ioe) {
					log.error(ioe.getMessage());
					ioe.printStackTrace();
					return;
				}
			}
		}
		// Unlike step 3, this part runs whatever the row count. If the row checks above failed,
		// mybyte is still null here and is passed on unchanged.
		if(dbcgoProcessoPenali.getId().getProcesso().equalsIgnoreCase(PROCESSO_RECIPIENT)){
			if(idStepSuccessivo==null || idStepSuccessivo.equals("0") || idStepSuccessivo.trim().equals("")){
				log.info("CREO LO STEP");
				// The step-4 process takes the input process's own month reference, not a
				// looked-up quarter id.
				Long newProcessId = calcoloPenaliBusiness.saveProcess("N", "N", dbcgoProcessoPenali.getId().getTipoSla(), new Long(1), new Long(STEP_4), dbcgoProcessoPenali.getId().getAnno(), dbcgoProcessoPenali.getId().getOperatore(), dbcgoProcessoPenali.getId().getMeseRiferimento(), PROCESSO_RECIPIENT);
				calcoloPenaliBusiness.saveFilePenali(mybyte, "N", "xls",newProcessId, new Long(0));
			}
			else {
				log.info("STEP ESISTENTE");
				// For an existing step, the stato-0 check chooses between updating and deleting
				// the version-0 xls before the new bytes are saved as version 0.
				DbcgoProcessoPenali dbcgoPPenali = calcoloPenaliBusiness.getProcesso(idStepSuccessivo);
				if(dbcgoPPenali.getStato().equals(new Long(0))){
					calcoloPenaliBusiness.updateFilePenali("0", idStepSuccessivo, "xls", "1");
				}
				else {
					calcoloPenaliBusiness.deleteFilePenali(dbcgoPPenali.getIdProcesso(), "xls", new Long(0));
				}
				calcoloPenaliBusiness.saveFilePenali(mybyte, "N", "xls",dbcgoPPenali.getIdProcesso(), new Long(0));
			}
		}
		else {
			if(idStepSuccessivo==null || idStepSuccessivo.equals("0") || idStepSuccessivo.trim().equals("")){
				log.info("CREO LO STEP4 DONOR");
				Long newProcessId = calcoloPenaliBusiness.saveProcess("N", "N", dbcgoProcessoPenali.getId().getTipoSla(), new Long(1), new Long(STEP_4), dbcgoProcessoPenali.getId().getAnno(), dbcgoProcessoPenali.getId().getOperatore(), dbcgoProcessoPenali.getId().getMeseRiferimento(), PROCESSO_DONOR);
				calcoloPenaliBusiness.saveFilePenali(mybyte, "N", "xls",newProcessId, new Long(0));
			}
			else {
				log.info("STEP4 DONOR ESISTENTE");
				DbcgoProcessoPenali dbcgoPPenali = calcoloPenaliBusiness.getProcesso(idStepSuccessivo);
				if(dbcgoPPenali.getStato().equals(new Long(0))){
					calcoloPenaliBusiness.updateFilePenali("0", idStepSuccessivo, "xls", "1");
				}
				else {
					calcoloPenaliBusiness.deleteFilePenali(dbcgoPPenali.getIdProcesso(), "xls", new Long(0));
				}
				calcoloPenaliBusiness.saveFilePenali(mybyte, "N", "xls",dbcgoPPenali.getIdProcesso(), new Long(0));			
			}
		}
	}
	
	
	/**
	 * Step 5 does not branch on the process code: it reads row 7, the eighth in step-then-month
	 * order, and always saves under "D". Below eight rows no file is generated, and mybyte stays
	 * null for the save.
	 */
	public void passaAlloStep5(DbcgoProcessoPenali dbcgoProcessoPenali,String idStepSuccessivo){
		Long[] mesi = (Long[])calcoloPenaliBusiness.getTrimestrePerMese(dbcgoProcessoPenali.getId().getMeseRiferimento().toString()+'/'+dbcgoProcessoPenali.getId().getAnno().toString(),false,true);
		List rows = controllaStep3(dbcgoProcessoPenali.getId().getOperatore(),dbcgoProcessoPenali.getId().getTipoSla(),dbcgoProcessoPenali.getId().getProcesso(),new String(dbcgoProcessoPenali.getId().getAnno().toString()),mesi);
		DbcgoProcessoPenali trimestreDonorStep4 = null;
		byte[] mybyte = null;
		if(rows.size()>7){
			log.info("ATTIVO LO STEP 5 DONOR!");
			trimestreDonorStep4 = (DbcgoProcessoPenali)rows.get(7);
			log.info("idProcesso:"+trimestreDonorStep4.getIdProcesso());
			log.info("meseRiferimento:"+trimestreDonorStep4.getId().getMeseRiferimento());
			try {
				mybyte = new GestioneXlsBusiness().generaStep5_Donor(calcoloPenaliBusiness.getRequestedFile(null,null,trimestreDonorStep4.getIdProcesso()), dbcgoProcessoPenali.getId().getTipoSla());
				log.info("mybyte.length:"+mybyte.length);
			} catch (IOException ioe) {
				log.error(ioe.getMessage());
				ioe.printStackTrace();
				return;
			}
		}
		// This follows the same create-or-replace rule as step 4: an empty id creates a step-5
		// process with one xls file, and an existing id has its version-0 xls updated or deleted
		// before the new one is saved.
		if(idStepSuccessivo==null || idStepSuccessivo.equals("0") || idStepSuccessivo.trim().equals("")){
			log.info("CREO LO STEP5 DONOR");
			Long newProcessId = calcoloPenaliBusiness.saveProcess("N", "N", dbcgoProcessoPenali.getId().getTipoSla(), new Long(1), new Long(STEP_5), dbcgoProcessoPenali.getId().getAnno(), dbcgoProcessoPenali.getId().getOperatore(), dbcgoProcessoPenali.getId().getMeseRiferimento(), PROCESSO_DONOR);
			calcoloPenaliBusiness.saveFilePenali(mybyte, "N", "xls",newProcessId, new Long(0));
		}
		else {
			log.info("STEP5 DONOR ESISTENTE");
			DbcgoProcessoPenali dbcgoPPenali = calcoloPenaliBusiness.getProcesso(idStepSuccessivo);
			if(dbcgoPPenali.getStato().equals(new Long(0))){
				calcoloPenaliBusiness.updateFilePenali("0", idStepSuccessivo, "xls", "1");
			}
			else {
				calcoloPenaliBusiness.deleteFilePenali(dbcgoPPenali.getIdProcesso(), "xls", new Long(0));
			}
			calcoloPenaliBusiness.saveFilePenali(mybyte, "N", "xls",dbcgoPPenali.getIdProcesso(), new Long(0));			
		}
		
	}
}
