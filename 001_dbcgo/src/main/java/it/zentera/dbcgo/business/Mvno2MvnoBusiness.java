/*
 * Searches the view behind DbcgoGestRicRvM2mViewDAO with restrictions built from a request map. It
 * then replaces the semicolon-separated code lists in each row's refusal and pre-validation fields
 * with readable labels from the pre-validation lookup DAO. instanceCriteria or setCriterion must
 * run first, since criterion starts null and both count and the eseguiRicerca overloads pass it to
 * the DAO as it stands. The paged and unpaged searches differ only in the DAO call; both decode
 * rows in place and return the list the DAO gave back.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.DbcgoGestRicRvM2mViewDAO;
import it.zentera.dbcgo.hb.dao.DbcgoVoPrevalidazioneDbcDAO;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicRvM2mView;
import it.zentera.dbcgo.hb.dto.DbcgoVoPrevalidazioneDbc;
import it.zentera.dbcgo.utility.DynaWorkForm;
import it.zentera.dbcgo.utility.RestrictionBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class Mvno2MvnoBusiness {

    static Logger log = Logger.getLogger(Mvno2MvnoBusiness.class.getName());

    /**
     * Restrictions shared by count and by both searches. The field is public, so callers may also
     * assign it directly.
     */
    public List criterion;

    public DbcgoGestRicRvM2mViewDAO dbcgoGestRicRvM2mViewDAO = new DbcgoGestRicRvM2mViewDAO();

    public Mvno2MvnoBusiness() {
	
    }

    /**
     * Wraps the map in DynaWorkForm, logs the worked values through printVect, and builds a new
     * restriction list from them, replacing any earlier one.
     */
    public void instanceCriteria(Map _map) {
	DynaWorkForm dwm = new DynaWorkForm(_map);
	dwm.printVect(dwm.workthismap());
	criterion = new RestrictionBuilder(dwm.getVlist()).getCriteria();

    }
    /**
     * start and range go unchanged to findByCriteriaRange. count uses the same criterion, so its
     * total matches these pages.
     */
    public List eseguiRicerca(int start, int range){
	List opcol_lista_dati = new ArrayList();
	List opcol_lista_dati_uscita = new ArrayList();
	opcol_lista_dati = dbcgoGestRicRvM2mViewDAO.findByCriteriaRange(
		getCriterion(), start, range);
	DbcgoVoPrevalidazioneDbcDAO dbcgoVoPrevalidazioneDbcDAO;
	Iterator it1 = opcol_lista_dati.iterator();
	while (it1.hasNext()) {
	    // A new lookup DAO is created for each row and reused for every code in that row.
	    dbcgoVoPrevalidazioneDbcDAO = new DbcgoVoPrevalidazioneDbcDAO();
	    DbcgoGestRicRvM2mView dbcgoGestRicRvM2mView = (DbcgoGestRicRvM2mView) it1
		    .next();
	    
	    String rifiutoValidazione = dbcgoGestRicRvM2mView.getCodicerifiutovalidazione();
	    // Null or blank codes are left untouched.
	    if(rifiutoValidazione!=null && !"".equals(rifiutoValidazione.trim())){
		// split drops trailing empty pieces, so "A;" yields the single code A.
		String[] codiciA = rifiutoValidazione.split(";");
		String decode="";
		try {
		    for (int i=0;i<codiciA.length;i++) {
			    // This local list shadows the field, so the search criteria stay unchanged.
			    ArrayList criterion = new ArrayList();
			    criterion.add(Restrictions.eq("value", codiciA[i]));
			    List mylist=dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
			    // Each found code becomes its label, followed by ", <br>", or by a full stop if it
			    // is the last code; an unknown code stays raw between spaces. For "A;B" with only
			    // A known as La, the result is "La, <br> B ".
			    if(mylist.size()>0 && i!=codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+ ", <br>";
			    else if(mylist.size()>0 && i==codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
			    else if(mylist.size()==0)
				decode=decode+" "+codiciA[i]+" ";
			}
		    // Set only after every code is read, so an exception part way through leaves the raw
		    // value in place.
		    dbcgoGestRicRvM2mView.setCodicerifiutovalidazione(decode);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    String prevalidazione = dbcgoGestRicRvM2mView.getPrevalidazione();
	    // Same decoding as above, applied to the pre-validation codes.
	    if(prevalidazione!=null && !"".equals(prevalidazione.trim())){
		String[] codiciA = prevalidazione.split(";");
		String decode="";
		try {
		    for (int i=0;i<codiciA.length;i++) {
			    ArrayList criterion = new ArrayList();
			    criterion.add(Restrictions.eq("value", codiciA[i]));
			    List mylist=dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
			    if(mylist.size()>0 && i!=codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+ ", <br>";
			    else if(mylist.size()>0 && i==codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
			    else if(mylist.size()==0)
				decode=decode+" "+codiciA[i]+" ";
			}
		    dbcgoGestRicRvM2mView.setPrevalidazione(decode);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    // This second list only feeds the log count below.
	    opcol_lista_dati_uscita
				.add(dbcgoGestRicRvM2mView);
	}
	
	log.info("Record trovati"+opcol_lista_dati.size());
	log.info("Record trovati dopo decode"+opcol_lista_dati_uscita.size());
	// Returns the DAO's list; its rows are the same objects decoded above.
	return opcol_lista_dati;
    }
    /**
     * Unpaged form of the search above, with the same per-row decoding.
     */
    public List eseguiRicerca(){
	List opcol_lista_dati = new ArrayList();
	List opcol_lista_dati_uscita = new ArrayList();
	opcol_lista_dati = dbcgoGestRicRvM2mViewDAO.findByCriteria(getCriterion());
	DbcgoVoPrevalidazioneDbcDAO dbcgoVoPrevalidazioneDbcDAO;
	Iterator it1 = opcol_lista_dati.iterator();
	while (it1.hasNext()) {
	    dbcgoVoPrevalidazioneDbcDAO = new DbcgoVoPrevalidazioneDbcDAO();
	    DbcgoGestRicRvM2mView dbcgoGestRicRvM2mView = (DbcgoGestRicRvM2mView) it1
		    .next();
	    
	    String rifiutoValidazione = dbcgoGestRicRvM2mView.getCodicerifiutovalidazione();
	    if(rifiutoValidazione!=null && !"".equals(rifiutoValidazione.trim())){
		String[] codiciA = rifiutoValidazione.split(";");
		String decode="";
		try {
		    for (int i=0;i<codiciA.length;i++) {
			    ArrayList criterion = new ArrayList();
			    criterion.add(Restrictions.eq("value", codiciA[i]));
			    List mylist=dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
			    if(mylist.size()>0 && i!=codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+ ", <br>";
			    else if(mylist.size()>0 && i==codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
			    else if(mylist.size()==0)
				decode=decode+" "+codiciA[i]+" ";
			}
		    dbcgoGestRicRvM2mView.setCodicerifiutovalidazione(decode);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    String prevalidazione = dbcgoGestRicRvM2mView.getPrevalidazione();
	    if(prevalidazione!=null && !"".equals(prevalidazione.trim())){
		String[] codiciA = prevalidazione.split(";");
		String decode="";
		try {
		    for (int i=0;i<codiciA.length;i++) {
			    ArrayList criterion = new ArrayList();
			    criterion.add(Restrictions.eq("value", codiciA[i]));
			    List mylist=dbcgoVoPrevalidazioneDbcDAO.findByCriteria(criterion);
			    if(mylist.size()>0 && i!=codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+ ", <br>";
			    else if(mylist.size()>0 && i==codiciA.length-1)
				decode=decode+((DbcgoVoPrevalidazioneDbc)mylist.get(0)).getLabel()+".";
			    else if(mylist.size()==0)
				decode=decode+" "+codiciA[i]+" ";
			}
		    dbcgoGestRicRvM2mView.setPrevalidazione(decode);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    opcol_lista_dati_uscita
				.add(dbcgoGestRicRvM2mView);
	}
	
	log.info("Record trovati"+opcol_lista_dati.size());
	log.info("Record trovati dopo decode"+opcol_lista_dati_uscita.size());
	return opcol_lista_dati;
    }

    public int count() {
	// Uses the same criterion as the searches, so it must also be set before this call.
	return dbcgoGestRicRvM2mViewDAO.findByCriteriaCount(getCriterion());
    }

    public List getCriterion() {
	return criterion;
    }

    public void setCriterion(List criterion) {
	this.criterion = criterion;
    }

}
