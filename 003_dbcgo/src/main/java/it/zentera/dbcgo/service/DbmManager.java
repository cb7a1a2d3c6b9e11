/*
 * Fills the DBM marcaggio fields of donor and recipient requests. One lazily created instance
 * loads the DBM_OT_MAPPING list and the ServiceLocator defaults a single time. Each setMarcaggio
 * call counts the stored rows for the request's MSISDN. On exactly one row it loads them and
 * replaces the OT names with their mapped descriptions; otherwise it copies the defaults.
 */
package it.zentera.dbcgo.service;

import it.zentera.dbcgo.dao.DbmAnagDAO;
import it.zentera.dbcgo.dao.Lov;
import it.zentera.dbcgo.dao.LovDAO;
import it.zentera.dbcgo.sync.dto.DonorReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtReqDTO;

import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * This class load from db information for dbm.
 */
public class DbmManager
{
    private static DbmManager onlyInstance = null;
    private List dbmMappingLov = null;
    private DbmDefault dbm = null;
    private DbmAnagDAO mdao = null;
    private LovDAO lovDao = null;

    private DbmManager() throws Exception{
      
    	DataSource ds = ServiceLocator.getInstance().getDataSource();
    	mdao = new DbmAnagDAO(ds);
    	lovDao = new LovDAO(ds);
    	// The mapping list is read only here, so later changes to it in the database are not seen
    	// by this instance.
    	dbmMappingLov = lovDao.loadByLovName("DBM_OT_MAPPING");
        dbm = ServiceLocator.getInstance().getDbmDefault();
    }
    
    /**
     * The second null check inside the lock keeps two threads that both saw null from building two
     * instances. If the constructor throws, the field stays null and a later call tries again.
     */
    public static DbmManager getInstance() throws Exception{
    
        if (onlyInstance == null){
        	
        	synchronized(DbmManager.class){
        	    
	            if (onlyInstance == null){
	                onlyInstance = new DbmManager();
	            }
            }
        }
        
        return onlyInstance;
    }
        
    /**
     * @param dto
     * @throws Exception
     */
    public void setMarcaggio(DonorReqDTO dto, Logger logger) throws Exception
    {
        //controllo se i dati di dbm sono stati caricati tramite job
        int c = mdao.countByMsisdn(dto);
        
        // Zero rows or several rows both fall back to the defaults; for example, a count of 2
        // takes the else branch.
        if (c == 1)
        {
            //prendo i dati dal db
            mdao.getMarcaggioByMsisdn(dto);
            logger.debug("Loaded DBM-Marcaggio, new dto: "+dto);
            // Mapping runs after the load, so it rewrites the OT names just read from the
            // database.
            setDbmMapping(dto);
        }else{
            //setto i dati di default
            dto.marcaggio = dbm.dbcgoDbmMarcaggio;
            dto.sottoMarcaggio = dbm.dbcgoDbmSottoMarcaggio;
            dto.nomeOtLeg = dbm.dbcgoDbmOtLegale;
            dto.nomeOtGeo = dbm.dbcgoDbmOtGeoreferenziata;
            logger.debug("Loaded defualt DBM-Marcaggio, new dto: "+dto);
        }
    }
    
    /**
     * @param dto
     */
    private void setDbmMapping(DonorReqDTO dto)
    {
      // Each list entry is compared with both names, ignoring case. Because a name is replaced in
      // place, a later entry whose NAME equals the new description maps it again. A null OT name
      // never matches.
      Iterator iter = this.dbmMappingLov.iterator();
      while(iter.hasNext()){
        Lov lov = (Lov)iter.next();
        if (lov.getNAME().equalsIgnoreCase(dto.nomeOtLeg))
          dto.nomeOtLeg = lov.getDESCR();
        if (lov.getNAME().equalsIgnoreCase(dto.nomeOtGeo))
          dto.nomeOtGeo = lov.getDESCR();
      }
    }
 
    /**
     * @param recipientVirtReqDTO
     * @throws Exception 
     */
    public void setMarcaggio(RecipientVirtReqDTO recipientVirtReqDTO, Logger logger) throws Exception
    {
      //controllo se i dati di dbm sono stati caricati tramite job
      int c = mdao.countByMsisdn(recipientVirtReqDTO);
      
      // Same rule as the donor overload: only a count of exactly 1 loads stored data, and any
      // other count uses the defaults.
      if (c == 1)
      {
          //prendo i dati dal db
          mdao.getMarcaggioByMsisdn(recipientVirtReqDTO);
          logger.debug("Loaded DBM-Marcaggio, new dto: "+recipientVirtReqDTO);
          setDbmMapping(recipientVirtReqDTO);
      }else{
          //setto i dati di default
          recipientVirtReqDTO.setMarcaggio(dbm.dbcgoDbmMarcaggio);
          recipientVirtReqDTO.setSottomarcaggio(dbm.dbcgoDbmSottoMarcaggio);
          recipientVirtReqDTO.setNomeOtLeg(dbm.dbcgoDbmOtLegale);
          recipientVirtReqDTO.setNomeOtGeo(dbm.dbcgoDbmOtGeoreferenziata);
          logger.debug("Loaded defualt DBM-Marcaggio, new dto: "+recipientVirtReqDTO);
      }
    }

   /**
     * @param dto
     */
    private void setDbmMapping(RecipientVirtReqDTO dto)
    {
      // Works like the donor mapping but goes through the getters and setters.
      Iterator iter = this.dbmMappingLov.iterator();
      while(iter.hasNext()){
        Lov lov = (Lov)iter.next();
        if (lov.getNAME().equalsIgnoreCase(dto.getNomeOtLeg()))
          dto.setNomeOtLeg(lov.getDESCR());
        if (lov.getNAME().equalsIgnoreCase(dto.getNomeOtGeo()))
          dto.setNomeOtGeo(lov.getDESCR());
      }
    }
}
