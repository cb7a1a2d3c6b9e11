/*
 * Runs one restriction list, built by instanceCriteria or given through setCriterion, against two
 * report views: the TC view and the 3gg view. Plain eseguiRicerca and count query the TC view
 * only. The SLA3GG methods query the 3gg view only, and eseguiRicercaAll and countAll cover both
 * views. The combined search loads both views in full, appends the TC rows after the 3gg rows, and
 * pages the joined list in memory rather than in the database.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.MnpDwSla3ggOutViewDAO;
import it.zentera.dbcgo.hb.dao.MnpDwSlaTcOutViewDAO;
import it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.RestrictionBuilder;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ReportPenaliBusiness {
	
	static Logger log = Logger.getLogger(ReportPenaliBusiness.class.getName());
	
	public List criterion;
	public MnpDwSlaTcOutViewDAO mnpDwSlaTcOutViewDAO = new MnpDwSlaTcOutViewDAO();
	public MnpDwSla3ggOutViewDAO mnpDwSla3ggOutViewDAO = new MnpDwSla3ggOutViewDAO();
		
	
	public  void instanceCriteria(Map _map){
		DynaWorkForm dwm = new DynaWorkForm(_map);
		dwm.printVect(dwm.workthismap());
		criterion = new RestrictionBuilder(dwm.getVlist()).getCriteria();
		
	}
	
	public  List eseguiRicerca(){
		return (List)mnpDwSlaTcOutViewDAO.findByCriteria(getCriterion());
	}

	public  List eseguiRicerca(int start, int range){
		log.info("ReportPenaliBusiness.eseguiRicerca("+start+","+range+")");
		return (List)mnpDwSlaTcOutViewDAO.findByCriteriaRange(getCriterion(), start, range);
	}

	public List eseguiRicercaAll(int start, int range) {
		log.info("ReportPenaliBusiness.eseguiRicercaAll("+start+","+range+")");
		List sla3gg =  (List)mnpDwSla3ggOutViewDAO.findByCriteria(getCriterion());
		List slaTC = (List)mnpDwSlaTcOutViewDAO.findByCriteria(getCriterion());
		// The 3gg list is extended in place, so in the combined result every 3gg row comes before
		// any TC row.
		sla3gg.addAll(slaTC);
		
		int fromIndex = start;
		int sizeMax = sla3gg.size();
		int toIndex = start+range;
		// Example: 5 3gg rows plus 4 TC rows give sizeMax 9. With start 6 and range 10, toIndex is
		// 16 and is clamped to 9, so rows 6 to 8, all TC rows, are returned. A start above sizeMax
		// still makes subList throw IndexOutOfBoundsException.
		if(toIndex>sizeMax) toIndex = sizeMax;
		List subList = sla3gg.subList(fromIndex, toIndex);
		 return subList;
	}

	public List eseguiRicercaAll() {
		log.info("ReportPenaliBusiness.eseguiRicercaAll()");
		List sla3gg =  (List)mnpDwSla3ggOutViewDAO.findByCriteria(getCriterion());
		List slaTC = (List)mnpDwSlaTcOutViewDAO.findByCriteria(getCriterion());
		sla3gg.addAll(slaTC);
		return sla3gg;
	}


	public  List eseguiRicercaSLA3GG(int start, int range){
		log.info("ReportPenaliBusiness.eseguiRicercaSLA3GG("+start+","+range+")");
		List sla3gg = (List)mnpDwSla3ggOutViewDAO.findByCriteriaRange(getCriterion(), start, range);
		// Only logs each row's request code, file name and delay days; the rows are returned
		// unchanged.
		for(int i=0;i<sla3gg.size();i++){
			MnpDwSla3ggOutView elemento = (MnpDwSla3ggOutView)sla3gg.get(i);
			log.info("elemento "+(i+1)+" di "+sla3gg.size());
			log.info("codice rich recipient"+elemento.getCodiceRichiestaRecipient());
			log.info("nome file"+elemento.getNomeFile());
			log.info("giorni rit"+elemento.getNumeroGiorniRitardo());
			
			
		}
		return sla3gg;
	}
	
	
	public  List eseguiRicercaSLA3GG(){
		log.info("ReportPenaliBusiness.eseguiRicercaSLA3GG()");
		List sla3gg = (List)mnpDwSla3ggOutViewDAO.findByCriteria(getCriterion());
		return sla3gg;
	}
	
	public int countSLA3GG(){
		log.info("ReportPenaliBusiness.countSLA3GG()");
		int retC = mnpDwSla3ggOutViewDAO.findByCriteriaCount(getCriterion());
		log.info("ReportPenaliBusiness.countSLA3GG() return "+retC);
		return retC;
	}

	public int countAll() {
		log.info("ReportPenaliBusiness.countAll()");
		// The sum matches the size of the joined list that eseguiRicercaAll pages over.
		int count =  mnpDwSla3ggOutViewDAO.findByCriteriaCount(getCriterion());
		count +=  mnpDwSlaTcOutViewDAO.findByCriteriaCount(getCriterion());
		log.info("ReportPenaliBusiness.countAll() return "+count);
		return count;
	}
	public int count() {
		log.info("ReportPenaliBusiness.count()");
		int retC = mnpDwSlaTcOutViewDAO.findByCriteriaCount(getCriterion());
		log.info("ReportPenaliBusiness.count() return "+retC);
		return retC;
	}
	public List getCriterion() {
		return criterion;
	}


	public void setCriterion(List criterion) {
		this.criterion = criterion;
	}
	

	
}
