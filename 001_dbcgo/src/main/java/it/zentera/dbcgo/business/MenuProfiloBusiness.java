/*
 * Builds the menu and function lists for a user profile by querying ProfiloDao and copying each
 * FunzioneWebDto into a FunzioneWebBean with BeanUtils. creaMenu works in two passes: first it
 * wraps each top-level function in an ItemMenuBean, then for each of those it queries the child
 * functions by parent id and profile. caricaFunzioni returns a flat list of the profiled
 * functions. Both methods are static and keep no state between calls.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.bean.FunzioneWebBean;
import it.zentera.dbcgo.bean.ItemMenuBean;
import it.zentera.dbcgo.dao.impl.ProfiloDaoImpl;
import it.zentera.dbcgo.dao.intf.ProfiloDao;
import it.zentera.dbcgo.dto.FunzioneWebDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class MenuProfiloBusiness
{
	static Logger log =
		Logger.getLogger(MenuProfiloBusiness.class.getName());

	/**
	 * Returns ItemMenuBean entries in the order the DAO gives them. A ServiceLocatorException is
	 * logged, and whatever list was built before it is returned, which may be empty.
	 */
	public static
   	List
   creaMenu
   	(String profilo)
		{
         log.info("Creazione Menu con profilo ["+profilo+"]");
		   List listaItemMenu = new ArrayList();
			try
				{
					ProfiloDao theProfiloDao =
						new ProfiloDaoImpl();
					log.info("creazione menu principali");
					List listaItemPrincipali =
                  theProfiloDao.selectItemMenuPrincipale(profilo);					
                  Iterator itItemPrincipali =
                     listaItemPrincipali.iterator();
                  while (itItemPrincipali.hasNext())
                     {
								FunzioneWebDto aFunzioneWebDto =
								   (FunzioneWebDto) itItemPrincipali.next();		
                        FunzioneWebBean aFunzioneWebBean =
                           new FunzioneWebBean();									
									// Copies same-named properties from the DTO into the bean. A
									// copy error is only printed, and the bean is still added to
									// the list.
									try { BeanUtils.copyProperties(aFunzioneWebBean, aFunzioneWebDto); }
									catch (IllegalAccessException e) { e.printStackTrace(); }
									catch (InvocationTargetException e) { e.printStackTrace(); }
									ItemMenuBean aItemMenuBean =
                              new ItemMenuBean();
								   aItemMenuBean.setItemPrincipale(aFunzioneWebBean);	
								   listaItemMenu.add(aItemMenuBean);
 							}
				 	log.info("creazione menu secondari");
                  // This second pass relies on the ids set by the copy above: each item's id
                  // selects its children, which costs one query per top-level item.
                  Iterator itListaMenu =
                     listaItemMenu.iterator();
		            List listaItemSecondariBean;
                  while (itListaMenu.hasNext())
                     {                        
                        // A new list for each item, so no two menu entries share a child list.
                        listaItemSecondariBean =
                           new ArrayList();
                        ItemMenuBean aItemMenuBean =
                           (ItemMenuBean) itListaMenu.next();
			               int idPadre =
				               aItemMenuBean.getItemPrincipale().getId();						   						
							   List listaItemSecondari =
                           theProfiloDao.selectItemMenuSecondari(idPadre,profilo);	
                        Iterator itListaItemSecondari =
                           listaItemSecondari.iterator();
                        while (itListaItemSecondari.hasNext())
								   {
								      FunzioneWebDto aFunzioneWebDto =
								         (FunzioneWebDto) itListaItemSecondari.next();													                        
 									   FunzioneWebBean aFunzioneWebBean =
                              new FunzioneWebBean();		
									try { BeanUtils.copyProperties(aFunzioneWebBean, aFunzioneWebDto); }
									catch (IllegalAccessException e) { e.printStackTrace(); }
									catch (InvocationTargetException e) { e.printStackTrace(); }
									   listaItemSecondariBean.add(aFunzioneWebBean);
 								   }
                        aItemMenuBean.setItemSecondari(listaItemSecondariBean);		
									}
				}			
			catch (ServiceLocatorException e)
				{
					log.error("Eccezione in creaMenu");
					e.printStackTrace();
				}
			return listaItemMenu;                                                                                                           
		}

	/**
	 * Same copying as creaMenu but with one query and no nesting: the result holds FunzioneWebBean
	 * objects directly, not ItemMenuBean. A ServiceLocatorException likewise leaves the list built
	 * so far.
	 */
	public static
   	List
   caricaFunzioni
   	(String profilo)
		{
         log.info("Creazione Lista Funzioni profilate con profilo ["+profilo+"]");
		   List listaItemMenu = new ArrayList();
			try
				{
					ProfiloDao theProfiloDao =
						new ProfiloDaoImpl();
					log.info("creazione lista funzioni");
					List listaItemPrincipali =
                  theProfiloDao.selectFunzioniProfilate(profilo);					
                  Iterator itItemPrincipali =
                     listaItemPrincipali.iterator();
                  while (itItemPrincipali.hasNext())
                     {
								FunzioneWebDto aFunzioneWebDto =
								   (FunzioneWebDto) itItemPrincipali.next();		
                        FunzioneWebBean aFunzioneWebBean =
                           new FunzioneWebBean();									
									try { BeanUtils.copyProperties(aFunzioneWebBean, aFunzioneWebDto); }
									catch (IllegalAccessException e) { e.printStackTrace(); }
									catch (InvocationTargetException e) { e.printStackTrace(); }
								   listaItemMenu.add(aFunzioneWebBean);
 							}
				}			
			catch (ServiceLocatorException e)
				{
					log.error("Eccezione in creaMenu");
					e.printStackTrace();
				}
			return listaItemMenu;                                                                                                           
		}
}
