/*
 * Builds Hibernate restrictions from form fields and uses them to query a view of XML files coming
 * in and going out, through MnpDwXmlInOutViewDAO. instanceCriteria turns a request map into a
 * Vector of key/value objects (vlist), and every query or count method rebuilds the restriction
 * list from that vector on each call. So instanceCriteria must run first; until then vlist is
 * empty and the queries carry no restriction. The distinct paged search also attaches each file's
 * request ids and MSISDNs as child DTOs.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.MnpDwXmlInOutViewDAO;
import it.zentera.dbcgo.hb.dto.MnpDwXmlInOutDto;
import it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.JavaUtilsClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;

public class FilesXmlBusiness {
	static Logger log = Logger.getLogger(FilesXmlBusiness.class.getName());
	
	/**
	 * Filled by instanceCriteria with the list built from vlist; the query methods call
	 * getCriterion() afresh instead of reading this field.
	 */
	public List criterion;
	public MnpDwXmlInOutViewDAO mnpDwXmlInOutViewDAO;
	
	/**
	 * Key/value pairs (DynaWorkForm.OggettoDyna) taken from the last map given to
	 * instanceCriteria; getCriterion reads it.
	 */
	private Vector vlist = new Vector();   
	private JavaUtilsClass juc = new JavaUtilsClass();
	

	public FilesXmlBusiness(){
		mnpDwXmlInOutViewDAO = new MnpDwXmlInOutViewDAO();
	}
	
	/**
	 * Parses the map through DynaWorkForm, logs the worked vector, then keeps it as vlist so that
	 * later getCriterion calls can build restrictions from it.
	 */
	public void instanceCriteria(Map _map){
		DynaWorkForm dwm = new DynaWorkForm(_map);
		dwm.printVect(dwm.workthismap());
		vlist = dwm.getVlist();
		criterion = this.getCriterion();
	}
	
	public List eseguiRicerca(){
		return mnpDwXmlInOutViewDAO.findByCriteria(this.getCriterion());
	}
	
	public List eseguiRicercaRange(int start, int range){
		return mnpDwXmlInOutViewDAO.findByCriteriaRange(this.getCriterion(), start, range);
	}
	
	/**
	 * Takes its filter from the params map passed in, not from vlist, so instanceCriteria does not
	 * affect it.
	 */
	public List eseguiRicercaDistinct(Map params){
		return mnpDwXmlInOutViewDAO.findByCriteriaDistinct(params);
	}
	
	public List eseguiRicercaDistinctRange(Map params, int start, int range){
		// Fetches one page of distinct files, then runs one more query per file on that page to
		// load its children.
		List lori = mnpDwXmlInOutViewDAO.findByCriteriaDistinctRange(params, start, range);
		Iterator iter = lori.iterator();
		// An empty page goes back as it is, without building a new list.
		if(!iter.hasNext())
			return lori;
		List lnew = new ArrayList();
		while(iter.hasNext()){
			MnpDwXmlInOutDto obj = (MnpDwXmlInOutDto) iter.next();
			List crit = new ArrayList();
			// Children are view rows whose id.nomeFile equals this file's name; each is reduced to
			// a DTO holding only idRichiesta and msisdn.
			crit.add(Restrictions.eq("id.nomeFile", obj.getNomeFile()));
			List childsView = mnpDwXmlInOutViewDAO.findByCriteria(crit);
			List childsDto = new ArrayList(childsView.size());
			Iterator childIter = childsView.iterator();
			while (childIter.hasNext()) {
				MnpDwXmlInOutView childView = (MnpDwXmlInOutView) childIter.next();
				MnpDwXmlInOutDto dto = new MnpDwXmlInOutDto();
				dto.setIdRichiesta(childView.getId().getIdRichiesta());
				dto.setMsisdn(childView.getMsisdn());
				childsDto.add(dto);
			}
			obj.setChild(childsDto);
			lnew.add(obj);
		}
		return lnew;
	}
	
	public void setCriterion(List criterion) {
		this.criterion = criterion;
	}
	
	public int count(){
		return mnpDwXmlInOutViewDAO.findByCriteriaCount(this.getCriterion());
	}
	
	public int distictCount(){
		return mnpDwXmlInOutViewDAO.findByCriteriaDistinctCount(this.getCriterion());
	}
	
	public List getCriterion(){
    	// Maps each vlist key to a restriction; the keys the branches below do not name become an
    	// equality on a property of that same name.
    	ArrayList criterion = new ArrayList();
        for(int i=0;i< vlist.size();i++){
			DynaWorkForm.OggettoDyna oDyna =(DynaWorkForm.OggettoDyna)vlist.get(i);
        	String prop = oDyna.getChiave();
    		log.debug("chiave: " + prop + " valore: " + oDyna.getValore());
            // One search value matches either the ack file name or the XML file name, joined with
            // OR; a null value becomes an empty string.
            if(prop.equals("nomeFileXml")){
            	Object valore = "";
            	if(oDyna.getValore()!=null)
            		valore= oDyna.getValore(); 
            	Criterion _firstCrit = Restrictions.eq("id.nomeFileAck", valore);
            	Criterion _SecondCrit = Restrictions.eq("id.nomeFileXml", valore);
            	LogicalExpression orExp = Restrictions.or(_firstCrit, _SecondCrit);
            	criterion.add(orExp);
            }
            else if(prop.equals("idRichiesta")){
            	Object valore = "";
            	if(oDyna.getValore()!=null)
            		valore= oDyna.getValore(); 
            	criterion.add(Restrictions.eq("id.idRichiesta", valore));
            }
            else if(prop.equals("dataFrom")){
            	String dataa = null;
            	String valore=oDyna.getValore();
            	// The value must be in dd/MM/yyyy form; the lower bound is midnight of that day,
            	// inclusive.
            	Date dDate=juc.StringToDate(valore, "dd/MM/yyyy");
                criterion.add(Restrictions.ge("data",dDate));
            }
            else if(prop.equals("dataTo")){
            	String dataa = null;
            	String valore=oDyna.getValore();
            	Date dDate=juc.StringToDate(valore,"dd/MM/yyyy");
                // Adds 86,400,000 ms (one day), so a date D parsed as midnight gives an upper
                // bound of midnight on D+1, and rows from anywhere in day D still pass the le
                // check.
                Date plusDay= new Date(dDate.getTime()+86400000);
                criterion.add(Restrictions.le("data",plusDay));
            }
            else{
        		String valore = oDyna.getValore();
                criterion.add( Restrictions.eq(prop,valore) );
            }
        }
		return criterion;
    }
}
