/*
 * Static helpers that supply value/label lists for combo boxes. Each getter creates a new
 * GenericComboDaoImpl and returns what the DAO method returns. When the DAO throws
 * ServiceLocatorException, the getter logs it, prints the stack trace and returns an empty Vector,
 * so callers get an empty list instead of an exception. getHashMapFromList turns such a list into
 * a lookup map.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.dao.impl.GenericComboDaoImpl;
import it.zentera.dbcgo.dto.GenericComboDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GenericComboBusiness {

	static Logger log = Logger.getLogger(GenericComboBusiness.class.getName());
	

	public static void genericComboInit(){
	}
		
	
	public static Vector getElencoCombo() {
		try {                
	    	if (log.isDebugEnabled()) {
	    		log.debug("getElencoCombo() - I");
		   	}
	     	GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
			return gComboDao.getElencoCombo();
		
		} catch (ServiceLocatorException e) {
			log.error(e.getMessage());
			e.printStackTrace();
        	// Only ServiceLocatorException is caught here; any other runtime exception from the
        	// DAO reaches the caller.
        	return new Vector(0);
		}
	}	
	
	
	
	public static List getComboParametrica(String nome_tabella) {
		try {                
	    	if (log.isDebugEnabled()) {
	    		log.debug("getComboParametrica() - I");
		   	}
	     	GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
			return gComboDao.getComboParametrica(nome_tabella);
		
		} catch (ServiceLocatorException e) {
			log.error(e.getMessage());
			e.printStackTrace();
        	return new Vector(0);
		}
	}
	
	/**
	 * Ritorna i valori dell'aggregazione di LOV
	 * 
	 * @param aggregazione
	 *            (aggregazione)
	 * @return
	 */	
	public static List getComboLov(String aggregazione) {
		try {                
	    	if (log.isDebugEnabled()) {
	    		log.debug("getComboLov() - I");
		   	}
	     	GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
			return gComboDao.getComboLov(aggregazione);
		
		} catch (ServiceLocatorException e) {
			log.error(e.getMessage());
			e.printStackTrace();
        	return new Vector(0);
		}
	}
	

    /**
     * Ritorna i valori dell'aggregazione di LOV
     * 
     * @param aggregazione
     *            (aggregazione)
     * @return
     */ 
    public static List getComboLovOrdByName(String aggregazione) {
        try {                
            if (log.isDebugEnabled()) {
                log.debug("getComboLovOrdByName() - I");
            }
            GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
            return gComboDao.getComboLovOrderByName(aggregazione);
        
        } catch (ServiceLocatorException e) {
            log.error(e.getMessage());
            e.printStackTrace();
            return new Vector(0);
        }
    }
	
	
	/**
	 * Keys the map by each GenericComboDto value and maps it to its label. If a value appears
	 * twice, the later label replaces the earlier one. Every element must be a GenericComboDto, or
	 * the cast fails.
	 */
	public static HashMap getHashMapFromList(List listaCombo)
	{
		HashMap hash = new HashMap();
		Iterator it1 =listaCombo.iterator();
		while (it1.hasNext()) {
			GenericComboDto gen =(GenericComboDto)it1.next();
			hash.put(gen.getValue(),gen.getLabel());
		}
		
		return hash;
		
	}

	public static List getComboAnagOperatori() {
		try {                
	    	if (log.isDebugEnabled()) {
	    		log.debug("getComboAnagOperatori() - I");
		   	}
	     	GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
			return gComboDao.getComboAnagOperatori();
		
		} catch (ServiceLocatorException e) {
			log.error(e.getMessage());
			e.printStackTrace();
        	return new Vector(0);
		}
	}


	public static List getComboAnagOperatoriRete() {
		try {                
	    	if (log.isDebugEnabled()) {
	    		log.debug("getComboAnagOperatoriRete() - I");
		   	}
	     	GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
			return gComboDao.getComboAnagOperatoriRete();
		
		} catch (ServiceLocatorException e) {
			log.error(e.getMessage());
			e.printStackTrace();
        	return new Vector(0);
		}
	}
	/**
	 * Restituisce la combo parametrica ordinata per id
	 * @param mese
	 * @param annoiniziopenali
	 * @return
	 */
	public static List getComboParametricaNotOrdered(int mese, int annoiniziopenali) {
		try {                
	    	if (log.isDebugEnabled()) {
	    		log.debug("getComboParametricaNotOrdered() - I");
		   	}
	     	GenericComboDaoImpl gComboDao = new GenericComboDaoImpl();
			return gComboDao.getComboParametricaOrderedById(annoiniziopenali, mese);
		
		} catch (ServiceLocatorException e) {
			log.error(e.getMessage());
			e.printStackTrace();
        	return new Vector(0);
		}
	}
}
