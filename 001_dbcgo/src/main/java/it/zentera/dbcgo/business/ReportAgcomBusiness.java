/*
 * Turns a map of request parameters into a list of query restrictions and runs it against the
 * AGCOM report view DAO. The criterion field stays null until instanceCriteria or setCriterion
 * fills it, so one of them must run before eseguiRicerca.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.MnpReportAgcomViewDAO;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.RestrictionBuilder;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ReportAgcomBusiness {
	
	static Logger log = Logger.getLogger(ReportAgcomBusiness.class.getName());
	
	public List criterion;
	public MnpReportAgcomViewDAO mnpReportAgcomViewDAO = new MnpReportAgcomViewDAO();
		
	
	public  void instanceCriteria(Map _map){
		DynaWorkForm dwm = new DynaWorkForm(_map);
		dwm.printVect(dwm.workthismap());
		criterion = new RestrictionBuilder(dwm.getVlist()).getCriteria();
		
	}
	
	public  List eseguiRicerca(){
		return (List)mnpReportAgcomViewDAO.findByCriteria(getCriterion());
	}


	public List getCriterion() {
		return criterion;
	}


	public void setCriterion(List criterion) {
		this.criterion = criterion;
	}
	

	
}
