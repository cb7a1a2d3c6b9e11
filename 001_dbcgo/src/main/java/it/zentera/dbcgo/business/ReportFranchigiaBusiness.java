/*
 * Builds query restrictions from a request map and runs them against the franchigia view DAO as a
 * full search, a paged search or a count. instanceCriteria must run first, because all three
 * queries share the criterion field it fills.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.MnpDwSlaFranchigiaOutViewDAO;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.RestrictionBuilder;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ReportFranchigiaBusiness {
	
	static Logger log = Logger.getLogger(ReportFranchigiaBusiness.class.getName());
	
	public List criterion;
	public MnpDwSlaFranchigiaOutViewDAO viewDAO = new MnpDwSlaFranchigiaOutViewDAO();
		
	
	public  void instanceCriteria(Map _map){
		DynaWorkForm dwm = new DynaWorkForm(_map);
		dwm.printVect(dwm.workthismap());
		criterion = new RestrictionBuilder(dwm.getVlist()).getCriteria();
		
	}
	
	public  List eseguiRicerca(){
		return (List)viewDAO.findByCriteria(criterion);
	}

	public  List eseguiRicerca(int start, int range){
		// Needs criterion already set, since this log message calls criterion.size().
		log.info("ReportFranchigiaBusiness.eseguiRicerca("+start+","+range+") criterion.size()="+criterion.size());
		return (List)viewDAO.findByCriteriaRange(criterion, start, range);
	}

	public int count() {
		int retC = viewDAO.findByCriteriaCount(criterion);
		return retC;
	}
	
}
