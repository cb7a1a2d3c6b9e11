/*
 * Keeps the tariff profile, offer and agreement tables in step with incoming recipient requests,
 * and reads them back. processRecipientInsert first uses validateDTO to clear any code whose
 * description is missing. It then upserts the profile for every request, and the offer and
 * agreement only when tipoCliente is "BU". Each manage method selects by code and sending system,
 * inserts when no row exists, and updates when the stored description differs ignoring case.
 * loadProfiloTariffario chooses a DAO by type constant and reads from its view.
 */
package it.zentera.dbcgo.service;

import it.zentera.dbcgo.dao.AccordoDAO;
import it.zentera.dbcgo.dao.OffertaDAO;
import it.zentera.dbcgo.dao.ProfiloDAO;
import it.zentera.dbcgo.dao.ProfiloTariffario;
import it.zentera.dbcgo.dao.ProfiloTariffarioDAO;
import it.zentera.dbcgo.sync.dto.RecipientReqDTO;

import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class ProfiloTariffarioManager {

	/**
	 * Type selectors for loadProfiloTariffario; any other value makes it throw a bare Exception.
	 */
	static final int PROFILO_TYPE  = 0;
	static final int OFFERTA_TYPE  = 1;
	static final int ACCORDO_TYPE  = 2;	
	public static Logger logger = Logger.getLogger(ProfiloTariffarioManager.class);

	/**
	 * Partendo da RecipientReqDTO processa i profili tariffari caricando ed aggiornando le tabelle di profilo,
	 * offerta ed accordo	
	 * @param dto
	 * @throws Exception
	 */
	public void processRecipientInsert(RecipientReqDTO dto) throws Exception {

		// Must run before the manage calls, because the codes it nulls are then rejected by
		// checkCodice, so no row is written for them.
		validateDTO(dto);// scarta i codici privi di descrizione
		
		DataSource ds = ServiceLocator.getInstance().getDataSource();		
				
		//dto.tipoCliente = "BU" -> Business utilizzo profilo, accordo ed offerta
		//altri tipoCliente -> considero solo profilo
				
		manageProfilo(ds, dto.codProfiloTariffario, dto.descrProfiloTariffario, dto.sistemaMittente);
	
		// Compared ignoring case, so "bu" also triggers the offer and agreement handling.
		if (dto.tipoCliente.equalsIgnoreCase("BU")){		
		
			manageOfferta(ds, dto.codOfferta, dto.descOfferta, dto.sistemaMittente);
			manageAccordo(ds, dto.codAccordo, dto.descAccordo, dto.sistemaMittente);
		
		}
		
			
	}
	
	/**
	 * recupera la lista di profilo/offerte/accordi
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public List loadProfiloTariffario(int type) throws Exception {
		List l = null;
		DataSource ds = ServiceLocator.getInstance().getDataSource(); 
		ProfiloTariffarioDAO dao;
		
		// Each case only chooses the DAO class; the read happens once, after the switch.
		switch(type) {
			case PROFILO_TYPE:{
				dao = new ProfiloDAO(ds);
				break;
			}
			case OFFERTA_TYPE:{
				dao = new OffertaDAO(ds);
				break;
			}
			case ACCORDO_TYPE:{
				dao = new AccordoDAO(ds);
				break;
			}								
			default:{
				throw new Exception();
			}
		}
		
		l = dao.selectFromView(ACCORDO_TYPE);
		
		return l;	
	}	
	
	/**
	 * 
	 * se presente un codice, cerca la riga per codice e sistema mittente:
	 *  se non e' presente la riga viene inserita
	 *  se e' presente ed ha la stessa descrizione passa oltre
	 *  se e' presente con descrizione differente viene aggiornato il record.
	 */
	private void manageAccordo(DataSource ds,String codice,String descrizione,String sistemaMittente) throws Exception{
		ProfiloTariffarioDAO dao;
		if (!checkCodice(codice)){return;}
		
		dao = new AccordoDAO(ds);
		List l = dao.selectRow(codice,sistemaMittente);
		if (l.isEmpty()){
			if (!"".equals(codice)){
				dao.insertRow(getProfiloTariffario(codice,descrizione,sistemaMittente));
			}
		}else{
			Iterator i = l.iterator();
			// Only the first matching row is compared. updateRow receives a new ProfiloTariffario
			// built from the incoming values, not the stored row.
			ProfiloTariffario profiloTariffario = (ProfiloTariffario)i.next();
			if (checkDescrizione(descrizione,profiloTariffario.getDESCRIZIONE())){
				dao.updateRow(getProfiloTariffario(codice,descrizione,sistemaMittente));
			}
		}
		
	}
	
	/**
	 * Follows the same select, insert or update logic as manageAccordo, using OffertaDAO.
	 */
	private void manageOfferta(DataSource ds,String codice,String descrizione,String sistemaMittente) throws Exception{
		ProfiloTariffarioDAO dao;
		if (!checkCodice(codice)){return;}
		
		dao = new OffertaDAO(ds);
		List l = dao.selectRow(codice,sistemaMittente);
		if (l.isEmpty()){
			if (!"".equals(codice)){
				dao.insertRow(getProfiloTariffario(codice,descrizione,sistemaMittente));
			}	
			
		}else{
			Iterator i = l.iterator();
			ProfiloTariffario profiloTariffario = (ProfiloTariffario)i.next();
			if (checkDescrizione(descrizione,profiloTariffario.getDESCRIZIONE())){
				dao.updateRow(getProfiloTariffario(codice,descrizione,sistemaMittente));
			}
		}		
	}
		
	/**
	 * Follows the same logic with ProfiloDAO, and is the only manage method called for every
	 * customer type.
	 */
	private void manageProfilo(DataSource ds,String codice,String descrizione,String sistemaMittente) throws Exception{
		ProfiloTariffarioDAO dao;
		if (!checkCodice(codice)){return;}
		
		dao = new ProfiloDAO(ds);
		List l = dao.selectRow(codice,sistemaMittente);
		if (l.isEmpty()){
			if (!"".equals(codice)){
				dao.insertRow(getProfiloTariffario(codice,descrizione,sistemaMittente));
			}	
			
		}else{
			Iterator i = l.iterator();
			ProfiloTariffario profiloTariffario = (ProfiloTariffario)i.next();
			if (checkDescrizione(descrizione,profiloTariffario.getDESCRIZIONE())){
				dao.updateRow(getProfiloTariffario(codice,descrizione,sistemaMittente));
			}
		}		
	}	
	
	/**
	 * Returns true, meaning an update is needed, when the descriptions differ ignoring case. For
	 * example, stored "Base" against incoming "BASE" gives false, while incoming "Base Plus" gives
	 * true.
	 */
	private boolean checkDescrizione(String new_description,String old_description){
		if (new_description.equalsIgnoreCase(old_description)){
			return false;
		}
		return true;
	}
	
	private ProfiloTariffario getProfiloTariffario(String codice,String descrizione,String sistema_mittente){
		ProfiloTariffario profiloTariffario = new ProfiloTariffario();
		profiloTariffario.setCODICE(codice);
		profiloTariffario.setDESCRIZIONE(descrizione);
		profiloTariffario.setSISTEMA_MITTENTE(sistema_mittente);
		
		return profiloTariffario;
	}
	
	/**
	 * Accepts only a non-null, non-empty code. For null, "".equalsIgnoreCase returns false, so the
	 * codice!=null test decides and the result is false.
	 */
	private boolean checkCodice(String codice){
		if (!"".equalsIgnoreCase(codice) && codice!=null){
			return true;
		}
		return false;
	}
	
	/**
	 * A code is set to null when its description is null or empty, and the discard is logged.
	 * Offer and agreement are checked only for "BU" customers, while the profile is checked for
	 * all. For example, codOfferta "X1" with descOfferta "" becomes null, so manageOfferta returns
	 * early.
	 */
	private void validateDTO(RecipientReqDTO dto){
		if (dto.tipoCliente.equalsIgnoreCase("BU")){
			if ((dto.descAccordo==null||"".equals(dto.descAccordo)) &&
				dto.codAccordo!=null){
				dto.codAccordo = null;
				logger.info("Accordo scartato per inconsistenza dei dati");
			}
			if ((dto.descOfferta==null||"".equals(dto.descOfferta)) &&
				dto.codOfferta!=null){
				dto.codOfferta=null;			
				logger.info("Offerta scartata per inconsistenza dei dati");
			}
		}
		
		if ((dto.descrProfiloTariffario==null||"".equals(dto.descrProfiloTariffario)) &&
			dto.codProfiloTariffario!=null){
			dto.codProfiloTariffario = null;
			logger.info("Profilo Tariffario scartato per inconsistenza dei dati");
		}
			
		
		
	}
}
