package it.zentera.dbcgo.service;

import it.zentera.dbcgo.dao.Lov;
import it.zentera.dbcgo.dao.LovDAO;

import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

/**
 * This class loads from db the TIPO_OPERAZIONE mapping and maps operation types to their descriptions.
 */
public class ACQFilterManager
{
    private static ACQFilterManager onlyInstance = null;
    private List acqMappingLov = null;
    private LovDAO lovDao = null;

    private ACQFilterManager() throws Exception{
      
    	DataSource ds = ServiceLocator.getInstance().getDataSource();
    	lovDao = new LovDAO(ds);
    	acqMappingLov = lovDao.loadByLovName("TIPO_OPERAZIONE");
    }
    
    public static ACQFilterManager getInstance() throws Exception{
    
        // The null check is repeated inside the lock, so two callers racing here build only one
        // instance.
        if (onlyInstance == null){
        	
        	synchronized(ACQFilterManager.class){
        	    
	            if (onlyInstance == null){
	                onlyInstance = new ACQFilterManager();
	            }
            }
        }
        
        return onlyInstance;
    }
    
    
    /**
     * @param tipoOperazione
     * @return the mapped description, or null if no mapping matches
     */
    public String getTipoOperazione (String tipoOperazione)
    {
      Iterator iter = this.acqMappingLov.iterator();
      while(iter.hasNext()){
        Lov lov = (Lov)iter.next();
        if (lov.getNAME().equalsIgnoreCase(tipoOperazione))
          return lov.getDESCR();
      }
      return null;
    }
}
