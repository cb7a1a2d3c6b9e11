/*
 * Builds query restrictions from a request map and queries the DbcgoGestioneRicV00 DAO in three
 * ways: a paged search, a grouped count and a total count. The paged search rewrites two fields of
 * each row, replacing semicolon-separated codes with labels looked up one by one through the
 * prevalidation DAO. The grouped search turns each result row into an InfoDTO that holds a group
 * code and its request count as text. instanceCriteria must run before any query, since criterion
 * starts null.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.DbcgoGestioneRicV00DAO;
import it.zentera.dbcgo.hb.dao.DbcgoVoPrevalidazioneDbcDAO;
import it.zentera.dbcgo.hb.dto.DbcgoGestioneRicV00;
import it.zentera.dbcgo.hb.dto.DbcgoVoPrevalidazioneDbc;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.RestrictionBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class UpdateDonorDCOBusiness {
	
   static Logger log = Logger.getLogger(UpdateDonorDCOBusiness.class.getName());
   private List criterion;
   private DbcgoGestioneRicV00DAO dbcgoGestioneRicV00DAO = new DbcgoGestioneRicV00DAO();
   private DynaWorkForm dwm;

	/**
	 * Also keeps the DynaWorkForm in dwm, so callers can read it back through getDwm.
	 */
	public void instanceCriteria(Map _map){
		 dwm = new DynaWorkForm(_map);
		dwm.printVect(dwm.workthismap());
		criterion = new RestrictionBuilder(dwm.getVlist()).getCriteria();
		
	}

	public List eseguiRicerca(int start, int range) {

		List opcol_lista_dati = new ArrayList();
		List opcol_lista_dati_uscita = new ArrayList();
		opcol_lista_dati = (List)dbcgoGestioneRicV00DAO.findByCriteriaRange(getCriterion(),start, range);

		log.info("opcol_lista_dati.size():"+opcol_lista_dati.size());

		for (Iterator iter = opcol_lista_dati.iterator(); iter.hasNext();) {
			// A new lookup DAO is created for each row and shared by both decode loops below.
			DbcgoVoPrevalidazioneDbcDAO dbcgoVoPrevalidazioneDbcDAO = new DbcgoVoPrevalidazioneDbcDAO();
			DbcgoGestioneRicV00 dbcgoGestioneRicV00 =  (DbcgoGestioneRicV00 ) iter.next();

			String    rifiutoValidazione =  dbcgoGestioneRicV00.getCodicerifiutovalidazione();
			
			if(rifiutoValidazione!=null && !"".equals(rifiutoValidazione.trim())){
				// Java split drops trailing empty parts, so "A;B;" yields two codes, while a
				// leading ";" yields an empty first code. The codes are not trimmed before lookup.
				String [] codiciA = rifiutoValidazione.split(";");
				String decode ="";
				try{
	            for(int i=0;i<codiciA.length;i++){
	            	// A local list, separate from the criterion field, holding one equality
	            	// restriction on value for the current code.
	            	ArrayList criterion = new ArrayList();
	            	criterion.add(Restrictions.eq("value",codiciA[i]));
	            
	            	List mylist =dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
	            	
	            	// A found label gets ", <br>" unless it is last, the last found label gets a
	            	// period, and an unknown code stays as raw text padded with spaces. Example:
	            	// codes A;B;C, where A and C have labels LA and LC and B has none, give "LA,
	            	// <br> B LC.".
	            	if(mylist.size()>0 && i!= codiciA.length-1){
	            		decode +=((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+", <br>";
	            	}else if(mylist.size()>0 && i== codiciA.length-1){
	            		decode +=((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
	            	}else if(mylist.size()==0){
	            		decode += " "+ codiciA[i] + " ";
	            	}
	            }
	            
	           // Runs only if every lookup succeeded; an exception leaves the field holding its
	           // original codes.
	           dbcgoGestioneRicV00.setCodicerifiutovalidazione(decode);
	         
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			String  prevalidazione =  dbcgoGestioneRicV00.getPrevalidazione();
			
			// Same decoding as above, applied to the prevalidazione field.
			if(prevalidazione!=null && !"".equals(prevalidazione.trim())){
				String [] codiciA = prevalidazione.split(";");
				String decode ="";
				try{
	            for(int i=0;i<codiciA.length;i++){
	            	ArrayList criterion = new ArrayList();
	            	criterion.add(Restrictions.eq("value",codiciA[i]));
	            
	            	List mylist =dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
	            	
	            	if(mylist.size()>0 && i!= codiciA.length-1){
	            		decode +=((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+", <br>";
	            	}else if(mylist.size()>0 && i== codiciA.length-1){
	            		decode +=((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
	            	}else if(mylist.size()==0){
	            		decode += " "+ codiciA[i] + " ";
	            	}
	            }
	            
	            dbcgoGestioneRicV00.setPrevalidazione(decode);
	           
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			opcol_lista_dati_uscita.add(dbcgoGestioneRicV00);
			
         
		}
		
		
		
		
		log.info("Record trovati"+opcol_lista_dati.size());
		
		log.info("Record trovati dopo decode"+opcol_lista_dati_uscita.size());
		// Returns the DAO list, not opcol_lista_dati_uscita. Both lists hold the same row objects,
		// which were changed in place, so the decoded fields show either way.
		return opcol_lista_dati;
	}

	public List searchGroup() {
		List _results = dbcgoGestioneRicV00DAO.findByCriteriaByGroup(getCriterion());
		List result = new ArrayList();
		Iterator it = _results.iterator();

		if (!it.hasNext())
            log.info("Nessun Dato");
        else {
            while (it.hasNext()) {
                // Each row must be an Object[] with a String group code at index 0 and an Integer
                // count at index 1, or the casts throw ClassCastException. Null rows are skipped.
                Object[] row = (Object[])it.next();
                if(row!=null)
                {
                	String dato = ((Integer)row[1]).toString();

                	result.add(new InfoDTO((String)row[0], dato));
                }
            }
        }
		return result;
	}
	
	public  int count(){
		return dbcgoGestioneRicV00DAO.findByCriteriaCount(getCriterion());
	}
	
	/**
	 * An inner, non-static class, so creating one needs an enclosing UpdateDonorDCOBusiness
	 * instance.
	 */
	public class InfoDTO{
		private String codiceGruppo;		
		private String numeroRichieste;
		
		public InfoDTO(String _codiceGruppo , String _numeroRichieste){
			codiceGruppo = _codiceGruppo;
			numeroRichieste = _numeroRichieste;
		}
		/**
		 * @return the codiceGruppo
		 */
		public String getCodiceGruppo() {
			return codiceGruppo;
		}
		/**
		 * @param codiceGruppo the codiceGruppo to set
		 */
		public void setCodiceGruppo(String codiceGruppo) {
			this.codiceGruppo = codiceGruppo;
		}
		/**
		 * @return the numeroRichieste
		 */
		public String getNumeroRichieste() {
			return numeroRichieste;
		}
		/**
		 * @param numeroRichieste the numeroRichieste to set
		 */
		public void setNumeroRichieste(String numeroRichieste) {
			this.numeroRichieste = numeroRichieste;
		}
	}

	public List getCriterion() {
		return criterion;
	}

	public void setCriterion(List criterion) {
		this.criterion = criterion;
	}

	public DynaWorkForm getDwm() {
		return dwm;
	}

	public void setDwm(DynaWorkForm dwm) {
		this.dwm = dwm;
	}
	
	
}
