package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.DbcgoGestRicDonVirtViewDAO;
import it.zentera.dbcgo.hb.dao.DbcgoVoPrevalidazioneDbcDAO;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicDonVirtView;
import it.zentera.dbcgo.hb.dto.DbcgoVoPrevalidazioneDbc;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.RestrictionBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

/**
 * Searches the donor/virtual-operator view and replaces the semicolon-separated validation codes
 * with their labels.
 */
public class DonorVirtMvnoBusiness {
	
	private List criterion;
	
	static Logger log = Logger.getLogger(DonorVirtMvnoBusiness.class.getName());
	
	private DbcgoGestRicDonVirtViewDAO dbcgoGestRicDonVirtViewDAO = new DbcgoGestRicDonVirtViewDAO();
	
	private DynaWorkForm dwm;
	
	/**
	 * Must be called before eseguiRicerca or count, because until then the criteria list is null.
	 */
	public void instanceCriteria(Map _map){
		dwm=new DynaWorkForm(_map);
		dwm.printVect(dwm.workthismap());
		criterion=new RestrictionBuilder(dwm.getVlist()).getCriteria();
	}
	
	/**
	 * start and range are passed to the DAO for paging. count() applies the same criteria to get
	 * the total.
	 */
	public List eseguiRicerca(int start, int range){
		List opcol_lista_dati = new ArrayList();
		List opcol_lista_dati_uscita = new ArrayList();
		opcol_lista_dati = dbcgoGestRicDonVirtViewDAO.findByCriteriaRange( getCriterion() ,start,range);
		log.info("opcol_lista_dati.size():"+opcol_lista_dati.size());
		Iterator it1 = opcol_lista_dati.iterator();
		
		// Records are decoded in place, so the returned list already holds the decoded values. The
		// output list is only used for the log.
		while ( it1.hasNext() ){
			DbcgoVoPrevalidazioneDbcDAO dbcgoVoPrevalidazioneDbcDAO = new DbcgoVoPrevalidazioneDbcDAO();
			
			DbcgoGestRicDonVirtView dbcgoGestRicDonVirtView = ( DbcgoGestRicDonVirtView )it1.next();
			
			//codicerifiutovalidazione
			String rifiutoValidazione = dbcgoGestRicDonVirtView.getCodicerifiutovalidazione();
			//Controllo se c'è un valore per codice_rifiuto_validazione
			if (rifiutoValidazione!=null && !"".equals(rifiutoValidazione.trim())){
				
				//Suddivido il valore di codice rifiuto validazione sul separatore ";"
				String[] codiciA = rifiutoValidazione.split(";");
				// split(";") drops trailing empty strings, so "A;B;" yields two codes. "A;;B"
				// yields an empty middle code, and that code is still looked up.
				String decode = "";
				
				// If any lookup throws, the partial decode is discarded and the field keeps its
				// raw codes. The error goes only to the stack trace.
				try{
					
					//Per ogni codice rifiuto faccio una query a DBCGO_VO_PREVALIDAZIONE_DBC
					for(int i = 0; i< codiciA.length; i++){
						
						// This local list shadows the criterion field, which stays unchanged.
						ArrayList  criterion = new ArrayList();
						// Aggiungo il criterio della select
						criterion.add( Restrictions.eq( "value", codiciA[i] ) );
						// Only the first matching label is used. Labels are joined by ", <br>" and
						// the last one ends with ".", so A;B with both codes found gives "labelA,
						// <br>labelB.". An unknown code is kept as " code " with no separator.
						List mylist = dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
						// se c'è almeno una risposta uso la label della prima
						if (mylist.size()>0 && i!=codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+", <br>";
						} else if (mylist.size()>0 && i==codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
						//se non ci sono risposte riporto il codice così com'è
						} else if (mylist.size()==0) {
							decode = decode+" "+codiciA[i]+" ";
						}
					}
					
					//Setto il valore del campo
					dbcgoGestRicDonVirtView.setCodicerifiutovalidazione(decode);
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
			//prevalidazione
			String prevalidazione = dbcgoGestRicDonVirtView.getPrevalidazione();
			//Controllo se c'è un valore per prevalidazione
			if (prevalidazione!=null && !"".equals(prevalidazione.trim())){
				
				//Suddivido il valore di prevalidazione sul separatore ";"
				String[] codiciA = prevalidazione.split(";");
				// Same decoding as above, applied to the prevalidazione field.
				String decode = "";
				
				try{
					
					//Per ogni codice rifiuto faccio una query a DBCGO_VO_PREVALIDAZIONE_DBC
					for(int i = 0; i< codiciA.length; i++){
						
						ArrayList  criterion = new ArrayList();
						// Aggiungo il criterio della select
						criterion.add( Restrictions.eq( "value", codiciA[i] ) );
						List mylist = dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
						// se c'è almeno una risposta uso la label della prima
						if (mylist.size()>0 && i!=codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+", <br>";
						} else if (mylist.size()>0 && i==codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
						//se non ci sono risposte riporto il codice così com'è
						} else if (mylist.size()==0) {
							decode = decode+" "+codiciA[i]+" ";
						}
					}
					
					//Setto il valore del campo
					dbcgoGestRicDonVirtView.setPrevalidazione(decode);
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
			//Aggiungo in lista dati il record così modificato
			opcol_lista_dati_uscita.add(dbcgoGestRicDonVirtView);
		}
		
		log.info("Record trovati: " + opcol_lista_dati.size());
		log.info("Record trovati dopo decode: " + opcol_lista_dati_uscita.size());
		
		return opcol_lista_dati;
	}
	
	/**
	 * Same decoding as the paged version, but over all matching records.
	 */
	public List eseguiRicerca(){
		List opcol_lista_dati = new ArrayList();
		List opcol_lista_dati_uscita = new ArrayList();
		opcol_lista_dati = dbcgoGestRicDonVirtViewDAO.findByCriteria( getCriterion() );
		
		Iterator it1 = opcol_lista_dati.iterator();
		
		while ( it1.hasNext() ){
			DbcgoVoPrevalidazioneDbcDAO dbcgoVoPrevalidazioneDbcDAO = new DbcgoVoPrevalidazioneDbcDAO();
			
			DbcgoGestRicDonVirtView dbcgoGestRicDonVirtView = ( DbcgoGestRicDonVirtView )it1.next();
			
			//codicerifiutovalidazione
			String rifiutoValidazione = dbcgoGestRicDonVirtView.getCodicerifiutovalidazione();
			//Controllo se c'è un valore per codice_rifiuto_validazione
			if (rifiutoValidazione!=null && !"".equals(rifiutoValidazione.trim())){
				
				//Suddivido il valore di codice rifiuto validazione sul separatore ";"
				String[] codiciA = rifiutoValidazione.split(";");
				String decode = "";
				
				try{
					
					//Per ogni codice rifiuto faccio una query a DBCGO_VO_PREVALIDAZIONE_DBC
					for(int i = 0; i< codiciA.length; i++){
						
						ArrayList  criterion = new ArrayList();
						// Aggiungo il criterio della select
						criterion.add( Restrictions.eq( "value", codiciA[i] ) );
						List mylist = dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
						// se c'è almeno una risposta uso la label della prima
						if (mylist.size()>0 && i!=codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+", <br>";
						} else if (mylist.size()>0 && i==codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
						//se non ci sono risposte riporto il codice così com'è
						} else if (mylist.size()==0) {
							decode = decode+" "+codiciA[i]+" ";
						}
					}
					
					//Setto il valore del campo
					dbcgoGestRicDonVirtView.setCodicerifiutovalidazione(decode);
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
			//prevalidazione
			String prevalidazione = dbcgoGestRicDonVirtView.getPrevalidazione();
			//Controllo se c'è un valore per prevalidazione
			if (prevalidazione!=null && !"".equals(prevalidazione.trim())){
				
				//Suddivido il valore di prevalidazione sul separatore ";"
				String[] codiciA = prevalidazione.split(";");
				String decode = "";
				
				try{
					
					//Per ogni codice rifiuto faccio una query a DBCGO_VO_PREVALIDAZIONE_DBC
					for(int i = 0; i< codiciA.length; i++){
						
						ArrayList  criterion = new ArrayList();
						// Aggiungo il criterio della select
						criterion.add( Restrictions.eq( "value", codiciA[i] ) );
						List mylist = dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
						// se c'è almeno una risposta uso la label della prima
						if (mylist.size()>0 && i!=codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+", <br>";
						} else if (mylist.size()>0 && i==codiciA.length-1){
							decode = decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
						//se non ci sono risposte riporto il codice così com'è
						} else if (mylist.size()==0) {
							decode = decode+" "+codiciA[i]+" ";
						}
					}
					
					//Setto il valore del campo
					dbcgoGestRicDonVirtView.setPrevalidazione(decode);
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
			//Aggiungo in lista dati il record così modificato
			opcol_lista_dati_uscita.add(dbcgoGestRicDonVirtView);
		}
		
		log.info("Record trovati: " + opcol_lista_dati.size());
		log.info("Record trovati dopo decode: " + opcol_lista_dati_uscita.size());
		
		return opcol_lista_dati;
	}
	
	/**
	 * Uses the criteria set by instanceCriteria, so the total matches the paged search.
	 */
	public int count(){
		return dbcgoGestRicDonVirtViewDAO.findByCriteriaCount( getCriterion() );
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
