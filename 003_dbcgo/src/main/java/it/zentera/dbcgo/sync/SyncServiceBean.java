/*
 * Receives notifications about requests of several kinds (recipient, donor, porting, their TC
 * variants and the virtual and M2M variants) and writes each one into its table keyed by request
 * id. A stored row is replaced only when the incoming timestamp is strictly later; otherwise the
 * notification is discarded. The main flows also copy the state into a Pp table. When the matching
 * state DAO reports a final state, they also write a processed-request row whose correlation id is
 * shared by consecutive open requests on the same number. Every notify...Req method marks the
 * container transaction rollback-only on failure, writes an OK/KO audit entry and rethrows as
 * SyncServiceException.
 */
package it.zentera.dbcgo.sync;

import it.zentera.dbcgo.common.ActionLogMapping;
import it.zentera.dbcgo.dao.DonorReqDAO;
import it.zentera.dbcgo.dao.DonorTCReqDAO;
import it.zentera.dbcgo.dao.DwhtVolumiAom;
import it.zentera.dbcgo.dao.DwhtVolumiAomDAO;
import it.zentera.dbcgo.dao.MnpDonatingForCatastaleDbcgoDao;
import it.zentera.dbcgo.dao.PortingReqDAO;
import it.zentera.dbcgo.dao.RecipientReqDAO;
import it.zentera.dbcgo.dao.RecipientTCReqDAO;
import it.zentera.dbcgo.dao.SapAnagFVDAO;
import it.zentera.dbcgo.hb.dao.DbcgoDonorPpDAO;
import it.zentera.dbcgo.hb.dao.DbcgoGestRicDonVirtTcDAO;
import it.zentera.dbcgo.hb.dao.DbcgoGestRicRecVirtTcDAO;
import it.zentera.dbcgo.hb.dao.DbcgoGestRicRvM2mTcDAO;
import it.zentera.dbcgo.hb.dao.DbcgoGestRichDonVirtDAO;
import it.zentera.dbcgo.hb.dao.DbcgoGestRichRecVirtDAO;
import it.zentera.dbcgo.hb.dao.DbcgoGestRichRecVirtM2mDAO;
import it.zentera.dbcgo.hb.dao.DbcgoPortingPpDAO;
import it.zentera.dbcgo.hb.dao.DbcgoRecipientPpDAO;
import it.zentera.dbcgo.hb.dao.DbcgoRichiesteProcessateDAO;
import it.zentera.dbcgo.hb.dao.DbcgoStatoDAO;
import it.zentera.dbcgo.hb.dao.DbcgoStatoDonVirtDAO;
import it.zentera.dbcgo.hb.dao.DbcgoStatoPorDAO;
import it.zentera.dbcgo.hb.dao.DbcgoStatoRecDAO;
import it.zentera.dbcgo.hb.dao.DbcgoStatoRecVirtDAO;
import it.zentera.dbcgo.hb.dao.DbcgoStatoRecVirtM2mDAO;
import it.zentera.dbcgo.hb.dto.DbcgoDonorPp;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicDonVirtTc;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicRecVirtTc;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicRvM2mTc;
import it.zentera.dbcgo.hb.dto.DbcgoGestRichDonVirt;
import it.zentera.dbcgo.hb.dto.DbcgoGestRichRecVirt;
import it.zentera.dbcgo.hb.dto.DbcgoGestRichRecVirtM2m;
import it.zentera.dbcgo.hb.dto.DbcgoPortingPp;
import it.zentera.dbcgo.hb.dto.DbcgoRecipientPp;
import it.zentera.dbcgo.hb.dto.DbcgoRichiesteProcessate;
import it.zentera.dbcgo.hb.dto.DbcgoRichiesteProcessateId;
import it.zentera.dbcgo.mnp.AllineamentoDaCCCResultDbcgoModel;
import it.zentera.dbcgo.service.ACQFilterManager;
import it.zentera.dbcgo.service.DbmManager;
import it.zentera.dbcgo.service.PingPongManager;
import it.zentera.dbcgo.service.ProfiloTariffarioManager;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;
import it.zentera.dbcgo.sync.dto.DonorReqDTO;
import it.zentera.dbcgo.sync.dto.DonorTCReqDTO;
import it.zentera.dbcgo.sync.dto.DonorVirtReqDTO;
import it.zentera.dbcgo.sync.dto.DonorVirtTCReqDTO;
import it.zentera.dbcgo.sync.dto.MnpDonatingForCatastaleDbcgoDTO;
import it.zentera.dbcgo.sync.dto.PortingReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientTCReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtM2MReqDto;
import it.zentera.dbcgo.sync.dto.RecipientVirtM2MTcReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtTCReqDTO;
import it.zentera.logging.Azione;
import it.zentera.logging.SessionInfo;
import it.zentera.logging.Tracer;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Session bean whose lifecycle the container drives through setSessionContext, ejbCreate,
 * ejbActivate, ejbPassivate and ejbRemove. Its only instance state is the context, so each notify
 * call stands alone and reads everything else from its argument and the database.
 */
public class SyncServiceBean  implements SessionBean {

    public static final long serialVersionUID = 42L;

    /**
     * Context supplied by the container. Every notify...Req method calls setRollbackOnly on it in
     * its catch block, so it has to be set before any business call. The EJB lifecycle ensures
     * this by calling setSessionContext first.
     */
    private SessionContext m_ctx;
    
    /**
     * One static logger is shared by all bean instances. The many debug calls print whole DTOs, so
     * they only produce output when debug is enabled for this class.
     */
    public static Logger logger = Logger.getLogger(SyncServiceBean.class);
    
    /**
     * Called by the container before ejbCreate. The stored context is what later lets a failing
     * notification stop its transaction from committing.
     */
    public void setSessionContext(SessionContext sessioncontext) {m_ctx = sessioncontext;}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    /**
     * The instance hash code is logged here and again in ejbRemove, so the creation and removal of
     * the same pooled instance can be paired in the log.
     */
    public void ejbCreate() { 
		logger.info("-> SyncServiceBean.ejbCreate() HC: " + this.hashCode());
    }
    public void ejbRemove() {
		logger.info("-> SyncServiceBean.ejbRemove() HC: " + this.hashCode());
    }
	
	
    public void log(String msg) {
	}
	
	/**
	 * Inserts a recipient request or updates it, choosing by how many rows already carry its
	 * idRichiesta. It then mirrors the request into the recipient Pp table and, when the state is
	 * final, records it as processed. Any exception inside the try rolls the transaction back and
	 * is rethrown wrapped.
	 */
	public void notifyRecipientReq(RecipientReqDTO aRecipientReqDTO)
		throws SyncServiceException
	{
	    logger.debug("Start notifyRecipientReq ");
		if(aRecipientReqDTO != null) {
			logger.debug("aRecipientReqDTO " + aRecipientReqDTO.toString() );
		}
	    // The comparison ignores case, so "co", "Co" and "CO" all count as the CO customer type. A
	    // null tipoCliente simply gives false.
	    boolean tipoClienteCO = "CO".equalsIgnoreCase(aRecipientReqDTO.tipoCliente);
	    
		// These helpers are created fresh on each call and kept in no field. dsd is the
		// recipient-specific state DAO that decides whether a state is final for this flow.
		PingPongManager pingPongManager = new PingPongManager();
		ProfiloTariffarioManager profiloTariffarioManager = new ProfiloTariffarioManager();
		DbcgoStatoRecDAO dsd = new DbcgoStatoRecDAO();
		try {

			DataSource ds = ServiceLocator.getInstance().getDataSource();
			RecipientReqDAO aRecipientReqDAO = new RecipientReqDAO(ds);
			// The count drives the switch below: 0 means a new request, 1 means an existing one,
			// and any other value is treated as a corrupt key.
			int count = aRecipientReqDAO.countByRequestID(aRecipientReqDTO.idRichiesta);
			logger.debug("count "+count);
			switch (count) {
				// The insert path enriches the DTO in a fixed order before the row is written,
				// because insertRequest persists whatever fields the DTO holds at that moment.
				case 0: // insert
					if(tipoClienteCO){
						logger.debug("get OT");
						// Only CO requests are looked up by dealer code to fill nomeOt. If the
						// dealer is unknown, nomeOt keeps its incoming value.
						this.setNomeOtFromCodiceDealer(aRecipientReqDTO);
					}
					logger.debug("get valore cliente e spesa");
					// Sets valoreCliente and valoreSpesa from traffic volumes. A non-numeric
					// volume or threshold throws here and aborts the whole notification through
					// the catch below.
					this.setCustomerValues(aRecipientReqDTO);
					profiloTariffarioManager.processRecipientInsert(aRecipientReqDTO);
					// tipoOperazione is replaced by the value the filter manager maps it to. The
					// original code is therefore not what gets stored.
					aRecipientReqDTO.tipoOperazione = ACQFilterManager.getInstance().getTipoOperazione(aRecipientReqDTO.tipoOperazione);
					logger.debug("Insert dto:: " + aRecipientReqDTO.toString());
					aRecipientReqDAO.insertRequest(aRecipientReqDTO);
					
					logger.debug("Update Codice Canale per la richiesta " + aRecipientReqDTO.idRichiesta);
					// This step receives only the request id, so it has to follow insertRequest;
					// the row it works on must already exist.
					aRecipientReqDAO.storeCodiceCanale(aRecipientReqDTO.idRichiesta);
					
					// The ping-pong processing runs after the row is inserted. It is given the
					// fully enriched DTO.
					pingPongManager.processRecipientInsert(aRecipientReqDTO);
					// The Pp mirror runs on insert and on update. Its failures are wrapped as
					// SyncServiceException and land in the catch below, which rolls back the
					// transaction.
					notifyDbcgoRecipientPp(aRecipientReqDTO);
					// stato is boxed into a Long for the state DAO. A final state causes a
					// processed-request row with process code R or O to be written.
					if(dsd.isFinalState(new Long(aRecipientReqDTO.stato))){
						insertDbcgoRichiesteProcessate(aRecipientReqDTO);
					}
					break;
				case 1: // update
					// Get the old requests one
					RecipientReqDTO rr = aRecipientReqDAO.getByRequestId(aRecipientReqDTO.idRichiesta);
					// Check if the state group has changed and set the state date accordingly
					if (aRecipientReqDAO.isStateGrpChanged(rr.stato, aRecipientReqDTO.stato)) // state group changed
						aRecipientReqDTO.dataTransizioneStatoGrp = aRecipientReqDTO.dataTransizioneStato;
					else // state group not changed
						aRecipientReqDTO.dataTransizioneStatoGrp = null;

					// The comparison is strict. For example, an incoming timestamp equal to the
					// stored one, or one second older, is discarded, and only a later one updates
					// the row and triggers processRecipientUpdate.
					if(aRecipientReqDTO.timestamp.after(rr.timestamp)){ // just update if newer
                   		pingPongManager.processRecipientUpdate(aRecipientReqDTO);
						logger.debug("Update dto: " + aRecipientReqDTO);
						aRecipientReqDAO.updateRequest(aRecipientReqDTO);
					}
					else {
						logger.debug("Discard dto: " + aRecipientReqDTO);
					}
					// The Pp mirror and the final-state record run even when the main update was
					// discarded as stale. They use the incoming DTO, not the stored one.
					notifyDbcgoRecipientPp(aRecipientReqDTO);
					if(dsd.isFinalState(new Long(aRecipientReqDTO.stato))){
						insertDbcgoRichiesteProcessate(aRecipientReqDTO);
					}
					break;
				default: // error in data structure
					// A count above 1 writes a KO audit and throws. That throw is caught by the
					// catch below, which marks rollback, logs another KO entry and wraps the
					// exception again.
					logToSecurity(ActionLogMapping.NotificaRichiestaRecipient,-1,"utenza="+aRecipientReqDTO.msisdn,aRecipientReqDTO.idRichiesta);
                    throw new SyncServiceException("Duplicated recipient ID_RICHIESTA: " + aRecipientReqDTO.idRichiesta + " count: " + count);
			}
			// The OK audit is only reached when the switch completes without an exception, so each
			// call ends with either an OK or a KO entry.
			logToSecurity(ActionLogMapping.NotificaRichiestaRecipient,0,"utenza="+aRecipientReqDTO.msisdn,aRecipientReqDTO.idRichiesta);
		}
		catch(Exception e) {
			// Marking rollback before rethrowing keeps the container from committing the
			// transaction this call ran in. The printStackTrace output goes to standard error, not
			// to log4j.
			m_ctx.setRollbackOnly();
			e.printStackTrace();
			logToSecurity(ActionLogMapping.NotificaRichiestaRecipient,-1,"utenza="+aRecipientReqDTO.msisdn,aRecipientReqDTO.idRichiesta);
			throw new SyncServiceException(e);
		}
	}
	
    /**
     * Writes the eight tracked fields of a recipient request into the Pp table, with the request
     * id as the key. It does not check timestamps, so callers pass it both applied and discarded
     * notifications.
     */
    public void notifyDbcgoRecipientPp(RecipientReqDTO aRecipientReqDTO) throws SyncServiceException {
       
        DbcgoRecipientPpDAO aRecipientPpDAO = null;
        DbcgoRecipientPp recipientPpDTO = null;
        try{
            // The data source returned here is not used. A lookup failure still throws
            // ServiceLocatorException, which is wrapped before any DAO work starts.
            ServiceLocator.getInstance().getDataSource();
            aRecipientPpDAO = new DbcgoRecipientPpDAO();
            // A null result means no Pp row exists for this id yet. That decides between save and
            // merge below.
            recipientPpDTO = aRecipientPpDAO.findById(aRecipientReqDTO.idRichiesta);
            if(recipientPpDTO == null){
                if (logger.isDebugEnabled()) logger.debug("Insert RecipientReqDTO: " + aRecipientReqDTO);
                recipientPpDTO = new DbcgoRecipientPp();
                recipientPpDTO.setIdRichiesta(aRecipientReqDTO.idRichiesta);
                recipientPpDTO.setMsisdn(aRecipientReqDTO.msisdn);
                recipientPpDTO.setDataTransizioneStato(aRecipientReqDTO.dataTransizioneStato);
                recipientPpDTO.setCodiceOperatoreDonating(aRecipientReqDTO.codiceOperatoreDonating);
                recipientPpDTO.setCodiceOperatoreRecipient(aRecipientReqDTO.codiceOperatoreRecipient);
                recipientPpDTO.setStato(new Long(aRecipientReqDTO.stato));
                recipientPpDTO.setCodiceOperatoreDonEff(aRecipientReqDTO.codiceOperatoreDonEffettivo);
                recipientPpDTO.setCodiceOperatoreRecEff(aRecipientReqDTO.codiceOperatoreRecEffettivo);
                aRecipientPpDAO.save(recipientPpDTO);
            }else{
                if (logger.isDebugEnabled()) logger.debug("Update RecipientReqDTO: " + aRecipientReqDTO);
                
                // The update path builds a new object rather than changing the loaded one. It
                // fills the same eight fields as the insert path and hands it to merge under the
                // same idRichiesta.
                recipientPpDTO = new DbcgoRecipientPp();
                recipientPpDTO.setIdRichiesta(aRecipientReqDTO.idRichiesta);
                recipientPpDTO.setMsisdn(aRecipientReqDTO.msisdn);
                recipientPpDTO.setDataTransizioneStato(aRecipientReqDTO.dataTransizioneStato);
                recipientPpDTO.setCodiceOperatoreDonating(aRecipientReqDTO.codiceOperatoreDonating);
                recipientPpDTO.setCodiceOperatoreRecipient(aRecipientReqDTO.codiceOperatoreRecipient);
                recipientPpDTO.setStato(new Long(aRecipientReqDTO.stato));
                recipientPpDTO.setCodiceOperatoreDonEff(aRecipientReqDTO.codiceOperatoreDonEffettivo);
                recipientPpDTO.setCodiceOperatoreRecEff(aRecipientReqDTO.codiceOperatoreRecEffettivo);
                aRecipientPpDAO.merge(recipientPpDTO);
             }

        }catch(Exception e) {
            throw new SyncServiceException(e);
        }
    }
	
    /**
     * Builds the processed-request row for a recipient request that reached a final state. The key
     * is the process code plus idRichiesta.
     */
    private void insertDbcgoRichiesteProcessate(RecipientReqDTO aRecipientReqDTO)throws SyncServiceException {
        try {
            DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();
            DbcgoRichiesteProcessate dto = new DbcgoRichiesteProcessate();
            dto.setDco(aRecipientReqDTO.dataCutOver);
            dto.setMsisdn(aRecipientReqDTO.msisdn);            
            DbcgoRichiesteProcessateId newId = new DbcgoRichiesteProcessateId();
                // richiestaAdHoc equal to 0 selects process code R; any other value, for example
                // 1, selects O.
                if(aRecipientReqDTO.richiestaAdHoc == 0){
                newId.setProcesso("R"); // RECIPIENT
                }else{
                newId.setProcesso("O"); // AOM
                }
            newId.setIdRichiesta(aRecipientReqDTO.idRichiesta);
            dto.setId(newId);
            dto.setStatoFinale(new Long(aRecipientReqDTO.stato));
            dto.setDataPic(aRecipientReqDTO.dataPresaInCarico);
            dto.setDataVal(aRecipientReqDTO.data_validazione_eff);
            dto.setDataChiusuraProcesso(aRecipientReqDTO.dataTransizioneStato);
            dto.setDataAttivitaRete(aRecipientReqDTO.data_cut_over_eff);
            dto.setOperatoreDon(aRecipientReqDTO.codiceOperatoreDonating);
            dto.setOperatoreRec(aRecipientReqDTO.codiceOperatoreRecipient);
            dto.setDataricezionerichiesta(aRecipientReqDTO.dataRicezioneRichiesta);
            // "".endsWith(x) is true only when x is empty, so this condition means the effective
            // code is present, not empty, and different from the nominal one. For example,
            // effective X with nominal Y stores X. Effective Y, an empty string or null stores Y.
            if(aRecipientReqDTO.codiceOperatoreRecEffettivo != null && !"".endsWith(aRecipientReqDTO.codiceOperatoreRecEffettivo) && !aRecipientReqDTO.codiceOperatoreRecEffettivo.equals(aRecipientReqDTO.codiceOperatoreRecipient)){
                dto.setOperatoreRecEff(aRecipientReqDTO.codiceOperatoreRecEffettivo);
            }else{
                dto.setOperatoreRecEff(aRecipientReqDTO.codiceOperatoreRecipient);
            }
            if(aRecipientReqDTO.codiceOperatoreDonEffettivo != null && !"".endsWith(aRecipientReqDTO.codiceOperatoreDonEffettivo) && !aRecipientReqDTO.codiceOperatoreDonEffettivo.equals(aRecipientReqDTO.codiceOperatoreDonating)){
                dto.setOperatoreDonEff(aRecipientReqDTO.codiceOperatoreDonEffettivo);
            }else{
                dto.setOperatoreDonEff(aRecipientReqDTO.codiceOperatoreDonating);
            }
            
            dto.setCodiceFiscale(aRecipientReqDTO.codiceFiscalePartitaIva);
            dto.setTipoCliente(aRecipientReqDTO.tipoCliente);
            dto.setCodiciRifiutoValidazione(aRecipientReqDTO.codiceRifiutoValidazione);
            // The correlation id is computed after the process code and both effective operators
            // are set, because getIdCorrelazione compares exactly those against the last row for
            // the same msisdn.
            dto.setIdCorrelazione(getIdCorrelazione(dto));
            dto.setMsisdnParliSubito(aRecipientReqDTO.msisdnParliSubito);
            // Any failure while building or saving, including from the correlation lookup, is
            // wrapped as SyncServiceException. That makes the calling notify method roll back.
            dao.save(dto);
        } catch(Exception ex){
            throw new SyncServiceException(ex);
        }
        
    }
	
	/**
	 * Donor counterpart of notifyRecipientReq. It adds marcaggio handling for CO customers, which
	 * changes which DAO update method runs. It also records a processed-request row with code D or
	 * H when the state is final.
	 */
	public void notifyDonorReq(DonorReqDTO dto)
        throws SyncServiceException
    {
        	// check by request id
    		// insert into database or update is needed (new request has been
    		// receive
    		// discard if the old request is newer (timestamp comparison)
    		PingPongManager pingPongManager = new PingPongManager();
    	try {
    		DataSource ds = ServiceLocator.getInstance().getDataSource();
    		DonorReqDAO dao = new DonorReqDAO(ds);
			// dbmToUpdate can only become true inside the CO block below. Later tests on it
			// therefore already imply a CO customer.
			boolean dbmToUpdate = false;
			boolean tipoClienteCO = "CO".equalsIgnoreCase(dto.tipoCliente);
			DbcgoStatoDAO dsd = new DbcgoStatoDAO();
			if(tipoClienteCO) {
			    // For CO requests in one of the listed states, the marcaggio data is loaded into
			    // the DTO before any persistence. Insert and update then carry it, and a stale
			    // notification can still update it alone.
			    switch(dto.stato){
				case 1:
				case 3:
				case 7:
				case 8:
				case 10:
				case 12:
					dbmToUpdate = true;
					logger.debug("Loading DBM-Marcaggio, current dto: " + dto);
					DbmManager.getInstance().setMarcaggio(dto, logger);
					break;
			    	default: break;
				}
			}
    		// As in the recipient flow, 0 rows means insert, 1 means update and anything else is
    		// an error.
    		int count = dao.countByRequestID(dto.idRichiesta);
    		switch (count) {
                case 0: // insert
                	logger.debug("Insert dto: " + dto);
                    // The insert is not gated by a timestamp. Ping-pong processing, the Pp mirror
                    // and the final-state check follow in that order.
                    dao.insertRequest(dto);
                   	pingPongManager.processDonorInsert(dto);
                    notifyDbcgoDonorPp(dto);
                    if(dsd.isFinalState(new Long(dto.stato))){
                        insertDbcgoRichiesteProcessate(dto);
                    }
                    break;
                case 1: // update
                    // Get the old requests one
                    DonorReqDTO dr = dao.getByRequestId(dto.idRichiesta);
                    // Check if the state group has changed
                    if (dao.isStateGrpChanged(dr.stato, dto.stato)) // state group changed
                        dto.dataTransizioneStatoGrp = dto.dataTransizioneStato;
                    else // state group not changed
                        dto.dataTransizioneStatoGrp = null;

					// just update if newer
                    if (dto.timestamp.after(dr.timestamp)) {
                    	// Only strictly newer notifications reach ping-pong update processing.
                    	pingPongManager.processDonorUpdate(dto);

                        // Among newer updates, CO with marcaggio and non-CO requests both use
                        // updateRequest. CO without marcaggio uses the separate updateRequestCO.
                        if (tipoClienteCO && dbmToUpdate) { // CO, dbm-marcaggio
                        	logger.debug("Update-CO dto: " + dto);
                        	dao.updateRequest(dto);
                        } else if (tipoClienteCO && !dbmToUpdate) { // CO, no-dbm-marcaggio
                        	logger.debug("Update-nomar-CO dto: " + dto);
                        	dao.updateRequestCO(dto);
                        } else { // not CO, no marcaggio
                        	logger.debug("Update-BU dto: " + dto);
                        	dao.updateRequest(dto);
                        }
                    } else { // not newer
						 // When the notification is not newer, the main fields are left alone. If
						 // marcaggio was loaded, only those fields are written through
						 // updateMarcaggio; otherwise the DTO is discarded.
						 if (dbmToUpdate) { // update marcaggio fields (if any)
						 	logger.debug("Update-mar-CO dto: " + dto);
						 	dao.updateMarcaggio(dto);
						 } else {
							logger.debug("Discard dto: " + dto);
						 }
                    }
                    // As in the recipient flow, the Pp mirror and the final-state record run after
                    // both updated and discarded notifications.
                    notifyDbcgoDonorPp(dto);
                    if(dsd.isFinalState(new Long(dto.stato))){
                        insertDbcgoRichiesteProcessate(dto);
                    }
                    break;
                default: // error in data structure
                    // Duplicate ids are handled as in notifyRecipientReq. A KO audit is written
                    // here, and the exception is caught below, marked for rollback, audited again
                    // and wrapped.
                    logToSecurity(ActionLogMapping.NotificaRichiestaDonor,-1,"utenza="+dto.msisdn,dto.idRichiesta);
                    throw new SyncServiceException("Duplicated donor ID_RICHIESTA: " + dto.idRichiesta + " count: " + count);
    		}
    		logToSecurity(ActionLogMapping.NotificaRichiestaDonor,0,"utenza="+dto.msisdn,dto.idRichiesta);
    	}
    	catch(Exception e) {
    		// This rollback also covers any writes made before the failure point, including those
    		// of the Pp helper and the processed-request helper, as long as they ran in this
    		// transaction.
    		m_ctx.setRollbackOnly();
    		e.printStackTrace();

    		logToSecurity(ActionLogMapping.NotificaRichiestaDonor,-1,"utenza="+dto.msisdn,dto.idRichiesta);
    		throw new SyncServiceException(e);
    	}
    }
	
	
   /**
    * Mirrors a donor request into the donor Pp table. It is a save when no row exists for the id
    * and a merge of a freshly built object otherwise, with the same eight fields in both cases.
    */
   public void notifyDbcgoDonorPp(DonorReqDTO dto)
        throws SyncServiceException {
        DbcgoDonorPpDAO aDonorPpDAO = null;
        DbcgoDonorPp donorPpDTO = null;
       
       try{
            // The returned data source is not used. Only a lookup failure matters, and it is
            // wrapped as SyncServiceException.
            ServiceLocator.getInstance().getDataSource();
            aDonorPpDAO = new DbcgoDonorPpDAO();
            donorPpDTO = aDonorPpDAO.findById(dto.idRichiesta);
            if(donorPpDTO == null){
                logger.debug("Insert aDonorReqDTO: " + dto);
                donorPpDTO = new DbcgoDonorPp();
                donorPpDTO.setIdRichiesta(dto.idRichiesta);
                donorPpDTO.setMsisdn(dto.msisdn);
                donorPpDTO.setDataTransizioneStato(dto.dataTransizioneStato);
                donorPpDTO.setCodiceOperatoreDonating(dto.codiceOperatoreDonating);
                donorPpDTO.setCodiceOperatoreRecipient(dto.codiceOperatoreRecipient);
                donorPpDTO.setStato(new Long(dto.stato));
                donorPpDTO.setCodiceOperatoreDonEff(dto.codiceOperatoreDonEffettivo);
                donorPpDTO.setCodiceOperatoreRecEff(dto.codiceOperatoreRecEffettivo);
                aDonorPpDAO.save(donorPpDTO);
            }else{
                logger.debug("Update DonorReqDTO: " + dto);
                donorPpDTO = new DbcgoDonorPp();
                donorPpDTO.setIdRichiesta(dto.idRichiesta);
                donorPpDTO.setMsisdn(dto.msisdn);
                donorPpDTO.setDataTransizioneStato(dto.dataTransizioneStato);
                donorPpDTO.setCodiceOperatoreDonating(dto.codiceOperatoreDonating);
                donorPpDTO.setCodiceOperatoreRecipient(dto.codiceOperatoreRecipient);
                donorPpDTO.setStato(new Long(dto.stato));
                donorPpDTO.setCodiceOperatoreDonEff(dto.codiceOperatoreDonEffettivo);
                donorPpDTO.setCodiceOperatoreRecEff(dto.codiceOperatoreRecEffettivo);
                aDonorPpDAO.merge(donorPpDTO);
            }

        }catch(Exception e) {
            throw new SyncServiceException(e);
        }
    }
	
   /**
    * Builds the processed-request row for a donor request in a final state. It follows the same
    * effective-operator rule as the recipient version.
    */
   private void insertDbcgoRichiesteProcessate(DonorReqDTO donorDTO)
		   throws SyncServiceException {
		   try {
		   	DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();		       
		       DbcgoRichiesteProcessate dto = new DbcgoRichiesteProcessate();
		       dto.setMsisdn(donorDTO.msisdn);
		       DbcgoRichiesteProcessateId newId = new DbcgoRichiesteProcessateId();
		       // The flag is compared as a string. "0" gives process code D, and any other
		       // non-null value gives H. A null flag throws NullPointerException, which is wrapped
		       // like any other failure.
		       if(donorDTO.richiestaAdHocAom.equals("0")){
		           newId.setProcesso("D"); // DONOR
		       }else{
		           newId.setProcesso("H"); // AOM
		       }
		       newId.setIdRichiesta(donorDTO.idRichiesta);
		       dto.setId(newId);
		       dto.setStatoFinale(new Long(donorDTO.stato));
		       dto.setDataPic(donorDTO.dataPresaInCarico);
		       dto.setDataVal(donorDTO.data_validazione_eff);
		       dto.setDco(donorDTO.dataCutOver);
		       dto.setDataChiusuraProcesso(donorDTO.dataTransizioneStato);
		       dto.setDataAttivitaRete(donorDTO.data_cut_over_eff);
		       dto.setOperatoreDon(donorDTO.codiceOperatoreDonating);
		       dto.setOperatoreRec(donorDTO.codiceOperatoreRecipient);
		       dto.setDataricezionerichiesta(donorDTO.dataRicezioneRichiesta);
		       // The effective operator is used only when it is non-empty and differs from the
		       // nominal one; otherwise the nominal code is copied.
		       if(donorDTO.codiceOperatoreRecEffettivo != null && !"".endsWith(donorDTO.codiceOperatoreRecEffettivo) && !donorDTO.codiceOperatoreRecEffettivo.equals(donorDTO.codiceOperatoreRecipient)){
		           dto.setOperatoreRecEff(donorDTO.codiceOperatoreRecEffettivo);
		       }else{
		           dto.setOperatoreRecEff(donorDTO.codiceOperatoreRecipient);
		       }
		       if(donorDTO.codiceOperatoreDonEffettivo != null && !"".endsWith(donorDTO.codiceOperatoreDonEffettivo) && !donorDTO.codiceOperatoreDonEffettivo.equals(donorDTO.codiceOperatoreDonating)){
		           dto.setOperatoreDonEff(donorDTO.codiceOperatoreDonEffettivo);
		       }else{
		           dto.setOperatoreDonEff(donorDTO.codiceOperatoreDonating);
		       }
		       
		       dto.setCodiceFiscale(donorDTO.codiceFiscalePartitaIva);
		       dto.setTipoCliente(donorDTO.tipoCliente);
		       dto.setCodiciRifiutoValidazione(donorDTO.codiceRifiutoValidazione);
		       // This depends on the process code and both effective operators already being set
		       // above.
		       dto.setIdCorrelazione(getIdCorrelazione(dto));
		       dao.save(dto);
		   } catch(Exception ex){
		       throw new SyncServiceException(ex);
		   }
		   
	   }

	
	/**
	 * Handles porting requests. It has no pre-enrichment and no state-group tracking. The insert
	 * and update branches each write their own OK audit and return directly from inside the
	 * switch.
	 */
	public void notifyPortingReq(PortingReqDTO dto)
		throws SyncServiceException
	{
		PingPongManager pingPongManager = new PingPongManager();
	  logger.info("call SyncServiceBean.notifyPortingReq");
		try {
			DataSource ds = ServiceLocator.getInstance().getDataSource();
			PortingReqDAO dao = new PortingReqDAO(ds);
			// Only counts 0 and 1 are handled inside the switch. Any other count falls through to
			// the lines after it.
			int count = dao.countByRequestID(dto.idRichiesta);
			// The porting-specific state DAO decides finality for this flow. A final state gets
			// process code P.
			DbcgoStatoPorDAO dsd = new DbcgoStatoPorDAO();
			switch (count) {
				case 0:
					logger.debug("Insert dto: " + dto);
					dao.insertRequest(dto);
					// Ping-pong processing runs only on insert here; the update branch does not
					// call it.
					pingPongManager.processPortingInsert(dto);
					notifyDbcgoPortingPp(dto);
					if(dsd.isFinalState(new Long(dto.stato))){
					   insertDbcgoRichiesteProcessate(dto);
					}
                                  	logToSecurity(ActionLogMapping.NotificaRichiestaPorting,0,"utenza="+dto.msisdn,dto.idRichiesta);
					// Returning from the try means the duplicate-count code below runs only when
					// count is neither 0 nor 1.
					return;
				case 1:
					// Only the stored timestamp is fetched, which is all the strict newer-than
					// check below needs.
					Timestamp ts = dao.getTimestampByRequestID(dto.idRichiesta);
					
					if(dto.timestamp.after(ts)) {
						logger.debug("Update dto: " + dto);
						dao.updateRequest(dto);
					}
					else {
						logger.debug("Discard dto: " + dto);
					}
					// The Pp mirror and the final-state record run whether or not the update was
					// applied.
					notifyDbcgoPortingPp(dto);
					if(dsd.isFinalState(new Long(dto.stato))){
					   insertDbcgoRichiesteProcessate(dto);
					}
					logToSecurity(ActionLogMapping.NotificaRichiestaPorting,0,"utenza="+dto.msisdn,dto.idRichiesta);
					return;
			}
			// Reached only for counts other than 0 and 1. The exception is caught below, marked
			// for rollback, audited as KO again and wrapped.
			logToSecurity(ActionLogMapping.NotificaRichiestaPorting,-1,"utenza="+dto.msisdn,dto.idRichiesta);
			throw new SyncServiceException("Duplicated porting ID_RICHIESTA: " + dto.idRichiesta + " count: " + count);
		}
		catch(Exception e) {
			m_ctx.setRollbackOnly();
			e.printStackTrace();

			logToSecurity(ActionLogMapping.NotificaRichiestaPorting,-1,"utenza="+dto.msisdn,dto.idRichiesta);
			throw new SyncServiceException(e);
		}
	}
	
	/**
	 * Mirrors a porting request into the porting Pp table. It saves when no row exists for the id,
	 * and otherwise merges a freshly built object carrying the same eight fields.
	 */
	public void notifyDbcgoPortingPp(PortingReqDTO dto)
	    throws SyncServiceException {
	    DbcgoPortingPpDAO aPortingPpDAO = null;
	    DbcgoPortingPp portingPpDTO = null;
	   
	   try{
	        ServiceLocator.getInstance().getDataSource();
	        aPortingPpDAO = new DbcgoPortingPpDAO();
	        portingPpDTO = aPortingPpDAO.findById(dto.idRichiesta);
	        if(portingPpDTO == null){
	            logger.debug("Insert aDonorReqDTO: " + dto);
	            portingPpDTO = new DbcgoPortingPp();
	            portingPpDTO.setIdRichiesta(dto.idRichiesta);
	            portingPpDTO.setMsisdn(dto.msisdn);
	            portingPpDTO.setDataTransizioneStato(dto.dataTransizioneStato);
	            portingPpDTO.setCodiceOperatoreDonating(dto.codiceOperatoreDonating);
	            portingPpDTO.setCodiceOperatoreRecipient(dto.codiceOperatoreRecipient);
	            portingPpDTO.setStato(new Long(dto.stato));
	            portingPpDTO.setCodiceOperatoreDonEff(dto.codiceOperatoreDonEffettivo);
	            portingPpDTO.setCodiceOperatoreRecEff(dto.codiceOperatoreRecEffettivo);
	            aPortingPpDAO.save(portingPpDTO);
	        }else{
	            logger.debug("Update DonorReqDTO: " + dto);
	            portingPpDTO = new DbcgoPortingPp();
	            portingPpDTO.setIdRichiesta(dto.idRichiesta);
	            portingPpDTO.setMsisdn(dto.msisdn);
	            portingPpDTO.setDataTransizioneStato(dto.dataTransizioneStato);
	            portingPpDTO.setCodiceOperatoreDonating(dto.codiceOperatoreDonating);
	            portingPpDTO.setCodiceOperatoreRecipient(dto.codiceOperatoreRecipient);
	            portingPpDTO.setStato(new Long(dto.stato));
	            portingPpDTO.setCodiceOperatoreDonEff(dto.codiceOperatoreDonEffettivo);
	            portingPpDTO.setCodiceOperatoreRecEff(dto.codiceOperatoreRecEffettivo);
	            aPortingPpDAO.merge(portingPpDTO);
	        }
	
	    }catch(Exception e) {
	        throw new SyncServiceException(e);
	    }
	}
	
	/**
	 * Builds the processed-request row for a porting request. This flow fills only the operator
	 * and date fields it has and sets the rest to null.
	 */
	private void insertDbcgoRichiesteProcessate(PortingReqDTO portingDTO)
	throws SyncServiceException {
	try {
		DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();		       
	 DbcgoRichiesteProcessate dto = new DbcgoRichiesteProcessate();
	 dto.setMsisdn(portingDTO.msisdn);
	 DbcgoRichiesteProcessateId newId = new DbcgoRichiesteProcessateId();
	 // The process code is always P here; no ad-hoc flag is considered.
	 newId.setProcesso("P"); // PORTING
	
	 newId.setIdRichiesta(portingDTO.idRichiesta);
	 dto.setId(newId);
	 dto.setStatoFinale(new Long(portingDTO.stato));
	 // Dates for taking charge, validation and network activity are stored as null. A null
	 // network-activity date lets getIdCorrelazione reuse an earlier correlation id for this
	 // msisdn when the process and operators match.
	 dto.setDataPic(null);
	 dto.setDataVal(null);
	 dto.setDco(portingDTO.dataCutOver);
	 dto.setDataChiusuraProcesso(portingDTO.dataTransizioneStato);
	 dto.setDataricezionerichiesta(portingDTO.dataRicezioneRichiesta);
	 dto.setDataAttivitaRete(null);
	 dto.setOperatoreDon(portingDTO.codiceOperatoreDonating);
	 dto.setOperatoreRec(portingDTO.codiceOperatoreRecipient);
	 // Porting has no separate effective operators, so the nominal donating and recipient codes
	 // fill both the nominal and the effective columns.
	 dto.setOperatoreRecEff(portingDTO.codiceOperatoreRecipient);
	 dto.setOperatoreDonEff(portingDTO.codiceOperatoreDonating);
	 dto.setCodiceFiscale(null);
	 dto.setTipoCliente(null);
	 dto.setCodiciRifiutoValidazione(null);
	 dto.setIdCorrelazione(getIdCorrelazione(dto));
	 dao.save(dto);
	} catch(Exception ex){
	 throw new SyncServiceException(ex);
	}
	}
	
	/**
	 * Inserts or updates a recipient TC request by id, using dataOraModifica as the freshness key.
	 * It does no Pp mirroring and writes no processed-request row.
	 */
	public void notifyRecipientTCReq(RecipientTCReqDTO aRecipientTCReqDTO)
		throws SyncServiceException
	{
	    // MSISDN is never assigned, so every audit entry from this method carries a null user
	    // field.
	    String MSISDN = null;
		RecipientTCReqDTO theRecipientTCReqDTO = null;
		try {
			DataSource ds = ServiceLocator.getInstance().getDataSource();
			RecipientTCReqDAO aRecipientTCReqDAO = new RecipientTCReqDAO(ds);
			// As in the other flows, the row count decides between insert, update and error.
			int count = aRecipientTCReqDAO.getNumeroRichiesteById(aRecipientTCReqDTO.getIdRichiesta());
			switch (count) {
				case 0: // insert
					logger.debug("Insert aRecipientTCReqDTO: " + aRecipientTCReqDTO);
					aRecipientTCReqDAO.insertRequest(aRecipientTCReqDTO);
					break;
				case 1: // update
					
					theRecipientTCReqDTO = aRecipientTCReqDAO.getRichiestaById(aRecipientTCReqDTO.getIdRichiesta());
					// The update is strict newer-only: an equal dataOraModifica is discarded.
					if(aRecipientTCReqDTO.getDataOraModifica().after(theRecipientTCReqDTO.getDataOraModifica())) {
						logger.debug("Update RecipientTCReqDTO: " + aRecipientTCReqDTO);
						aRecipientTCReqDAO.updateRequest(aRecipientTCReqDTO);
					}
					else {
						logger.debug("Discard aRecipientTCReqDTO: " + aRecipientTCReqDTO);
					}
					break;
				default:
					// Duplicate ids give a KO audit and a throw. The catch below then marks
					// rollback, audits again and wraps the exception.
					logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipient,-1,MSISDN,aRecipientTCReqDTO.getIdRichiesta());
        			throw new SyncServiceException("Duplicated recipient ID_RICHIESTA: " + aRecipientTCReqDTO.getIdRichiesta() + " count: " + count);
			}
			logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipient,0,MSISDN,aRecipientTCReqDTO.getIdRichiesta());
		}
		catch(Exception e) {
			m_ctx.setRollbackOnly();
			e.printStackTrace();
			logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipient,-1,MSISDN,aRecipientTCReqDTO.getIdRichiesta());
			throw new SyncServiceException(e);
		}
	}
	
	/**
	 * Donor TC counterpart of notifyRecipientTCReq, with the same count switch, strict
	 * dataOraModifica check and audit handling with a null user field.
	 */
	public void notifyDonorTCReq(DonorTCReqDTO aDonorTCReqDTO)
		throws SyncServiceException
	{
	    String MSISDN = null;
		DonorTCReqDTO theDonorTCReqDTO = null;
		try {
			DataSource ds = ServiceLocator.getInstance().getDataSource();
			DonorTCReqDAO aDonorTCReqDAO = new DonorTCReqDAO(ds);
			int count = aDonorTCReqDAO.getNumeroRichiesteById(aDonorTCReqDTO.getIdRichiesta());
			switch (count) {
				case 0: // insert
					logger.debug("Insert aDonorTCReqDTO: " + aDonorTCReqDTO);
					aDonorTCReqDAO.insertRequest(aDonorTCReqDTO);
					break;
				case 1: // update
					
					theDonorTCReqDTO = aDonorTCReqDAO.getRichiestaById(aDonorTCReqDTO.getIdRichiesta());
					// Only a strictly later dataOraModifica replaces the stored donor TC row.
					if(aDonorTCReqDTO.getDataOraModifica().after(theDonorTCReqDTO.getDataOraModifica())) {
						logger.debug("Update DonorTCReqDTO: " + aDonorTCReqDTO);
						aDonorTCReqDAO.updateRequest(aDonorTCReqDTO);
					}
					else {
						logger.debug("Discard aDonorTCReqDTO: " + aDonorTCReqDTO);
					}
					break;
				default:
					logToSecurity(ActionLogMapping.NotificaRichiestaTCDonor,-1,MSISDN,aDonorTCReqDTO.getIdRichiesta());
					throw new SyncServiceException("Duplicated donor ID_RICHIESTA: " + aDonorTCReqDTO.getIdRichiesta() + " count: " + count);
			}
			logToSecurity(ActionLogMapping.NotificaRichiestaTCDonor,0,MSISDN,aDonorTCReqDTO.getIdRichiesta());
		}
		catch(Exception e) {
			m_ctx.setRollbackOnly();
			e.printStackTrace();
			logToSecurity(ActionLogMapping.NotificaRichiestaTCDonor,-1,MSISDN,aDonorTCReqDTO.getIdRichiesta());
			throw new SyncServiceException(e);
		}
	}
	
	/**
	 * Stores a donor virtual TC record by Hibernate-style lookup rather than a row count. The
	 * record is written only when a parent row with the same idRichiesta exists in the donor
	 * virtual business table. Without a parent it is discarded with a log line.
	 */
	public void notifyDonorVirtTCReq(DonorVirtTCReqDTO aDonorVirtTCReqDTO)
		throws SyncServiceException, RemoteException
	{
		String MSISDN = null;
	   try {
	   	DbcgoGestRicDonVirtTcDAO dbcgoGestRicDonVirtTcDAO = new DbcgoGestRicDonVirtTcDAO();
	   	// A null result means no TC record exists for this id yet, which selects the insert branch
	   	// below.
	   	DbcgoGestRicDonVirtTc dbcgoGestRicDonVirtTc = dbcgoGestRicDonVirtTcDAO.findById(aDonorVirtTCReqDTO.getIdRichiesta());
	   	if(dbcgoGestRicDonVirtTc != null) {
	           // A strictly later dataOraModifica is required before the loaded record is
	           // overwritten.
	           if(aDonorVirtTCReqDTO.getDataOraModifica().after(dbcgoGestRicDonVirtTc.getDataOraModifica())) {
	           	logger.debug("Update DonorVirtTCReqDTO: " + aDonorVirtTCReqDTO);
			   // The incoming fields are copied onto the loaded object before the parent check, so
			   // the parent lookup uses the incoming idRichiesta.
			   creaDonVirtTCDtoHibernate(dbcgoGestRicDonVirtTc, aDonorVirtTCReqDTO);
			   DbcgoGestRichDonVirtDAO dbcgoGestRichDonVirtDAO = new DbcgoGestRichDonVirtDAO();
			   List list = dbcgoGestRichDonVirtDAO.findByProperty("idRichiesta", dbcgoGestRicDonVirtTc.getIdRichiesta());
			   // A parent counts as present only when the list is non-null, non-empty and its
			   // first element is non-null.
			   if(list != null && list.size() > 0 && list.get(0) != null){
			   		dbcgoGestRicDonVirtTcDAO.merge(dbcgoGestRicDonVirtTc);
				} else {
					logger.debug("Discard DonorVirtTCReqDTO[RECORD SCARTATO PERCHE' NON ESISTE UN RECORD PADRE NELLA TABELLA DI BUSINESS]: " + aDonorVirtTCReqDTO);
				}
	           }
			else {
				logger.debug("Discard DonorVirtTCReqDTO: " + aDonorVirtTCReqDTO);
			}
	       }
	       else {
	           // The insert path fills a new entity from the DTO and saves it only when the parent
	           // business row exists.
	           dbcgoGestRicDonVirtTc = creaDonVirtTCDtoHibernate(new DbcgoGestRicDonVirtTc(), aDonorVirtTCReqDTO);
	           DbcgoGestRichDonVirtDAO dbcgoGestRichDonVirtDAO = new DbcgoGestRichDonVirtDAO();
	           List list = dbcgoGestRichDonVirtDAO.findByProperty("idRichiesta", dbcgoGestRicDonVirtTc.getIdRichiesta());
	           if(list != null && list.size() > 0 && list.get(0) != null){
	           	dbcgoGestRicDonVirtTcDAO.save(dbcgoGestRicDonVirtTc);
			} else {
				logger.debug("Discard DonorVirtTCReqDTO[RECORD SCARTATO PERCHE' NON ESISTE UN RECORD PADRE NELLA TABELLA DI BUSINESS]: " + dbcgoGestRicDonVirtTc);
			}
	       }
			
			// The OK audit is written even when the record was discarded for being stale or for
			// lacking a parent.
			logToSecurity(ActionLogMapping.NotificaRichiestaTCDonorVirt,0,MSISDN,aDonorVirtTCReqDTO.getIdRichiesta());
		}
		catch(Exception e) {
			m_ctx.setRollbackOnly();
			e.printStackTrace();

			logToSecurity(ActionLogMapping.NotificaRichiestaTCDonorVirt,-1,MSISDN,aDonorVirtTCReqDTO.getIdRichiesta());
			throw new SyncServiceException(e);
		}
	}

	
	/**
	 * Recipient virtual M2M TC counterpart of notifyDonorVirtTCReq. It checks for the parent row
	 * in the M2M business table before merging or saving.
	 */
	public void notifyRecipientVirtM2MTCReq(RecipientVirtM2MTcReqDTO aRecipientVirtM2MTCReqDTO)
		throws SyncServiceException, RemoteException
	{
		String MSISDN = null;
	   try {
	   	DbcgoGestRicRvM2mTcDAO dbcgoGestRicRvM2mTcDAO = new DbcgoGestRicRvM2mTcDAO();
	   	DbcgoGestRicRvM2mTc dbcgoGestRicRvM2mTc = dbcgoGestRicRvM2mTcDAO.findById(aRecipientVirtM2MTCReqDTO.getIdRichiesta());
	   	if(dbcgoGestRicRvM2mTc != null) {
	           // The loaded record is updated in memory and merged only when the incoming
	           // dataOraModifica is strictly later and the parent row exists.
	           if(aRecipientVirtM2MTCReqDTO.getDataOraModifica().after(dbcgoGestRicRvM2mTc.getDataOraModifica())) {
	           	logger.debug("Update RecipientVirtM2MTcReqDTO: " + aRecipientVirtM2MTCReqDTO);
	               creaRecVirtM2MTCDtoHibernate(dbcgoGestRicRvM2mTc, aRecipientVirtM2MTCReqDTO);
	               DbcgoGestRichRecVirtM2mDAO dbcgoGestRichRecVirtM2mDAO = new DbcgoGestRichRecVirtM2mDAO();
	               List list = dbcgoGestRichRecVirtM2mDAO.findByProperty("idRichiesta", dbcgoGestRicRvM2mTc.getIdRichiesta());
	               if(list != null && list.size() > 0 && list.get(0) != null){
	               		dbcgoGestRicRvM2mTcDAO.merge(dbcgoGestRicRvM2mTc);
				}else {
					logger.debug("Discard RecipientVirtM2MTcReqDTO[RECORD SCARTATO PERCHE' NON ESISTE UN RECORD PADRE NELLA TABELLA DI BUSINESS]: " + aRecipientVirtM2MTCReqDTO);
				}
	           }
			else {
				logger.debug("Discard RecipientVirtM2MTcReqDTO: " + aRecipientVirtM2MTCReqDTO);
			}
	       }
	       else {
	           dbcgoGestRicRvM2mTc = creaRecVirtM2MTCDtoHibernate(new DbcgoGestRicRvM2mTc(), aRecipientVirtM2MTCReqDTO);
	           DbcgoGestRichRecVirtM2mDAO dbcgoGestRichRecVirtM2mDAO = new DbcgoGestRichRecVirtM2mDAO();
	           List list = dbcgoGestRichRecVirtM2mDAO.findByProperty("idRichiesta", dbcgoGestRicRvM2mTc.getIdRichiesta());
	           if(list != null && list.size() > 0 && list.get(0) != null){
	        	  dbcgoGestRicRvM2mTcDAO.save(dbcgoGestRicRvM2mTc);
			} else {
				logger.debug("Discard RecipientVirtM2MTcReqDTO[RECORD SCARTATO PERCHE' NON ESISTE UN RECORD PADRE NELLA TABELLA DI BUSINESS]: " + aRecipientVirtM2MTCReqDTO);
			}
	           // This insert message is logged after the parent check, whether or not save was
	           // called.
	           logger.debug("Insert RecipientVirtM2MTcReqDTO: " + aRecipientVirtM2MTCReqDTO);
	       }
			
			logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipientVirtM2M,0,MSISDN,aRecipientVirtM2MTCReqDTO.getIdRichiesta());
		}
		catch(Exception e) {
			m_ctx.setRollbackOnly();
			e.printStackTrace();

			logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipientVirtM2M,-1,MSISDN,aRecipientVirtM2MTCReqDTO.getIdRichiesta());
			throw new SyncServiceException(e);
		}
	}
	
	/**
	 * Recipient virtual TC counterpart of the donor virtual TC flow. It needs a parent row in the
	 * recipient virtual business table before saving or merging.
	 */
	public void notifyRecipientVirtTCReq(RecipientVirtTCReqDTO aRecipientTCReqDTO)
		throws SyncServiceException, RemoteException
	{
		String MSISDN = null;
	   try {
	   	DbcgoGestRicRecVirtTcDAO dbcgoGestRicRecVirtTcDAO = new DbcgoGestRicRecVirtTcDAO();
	   	DbcgoGestRicRecVirtTc dbcgoGestRicRecVirtTc = dbcgoGestRicRecVirtTcDAO.findById(aRecipientTCReqDTO.getIdRichiesta());
	   	if(dbcgoGestRicRecVirtTc != null) {
	           // Strict newer-only check on dataOraModifica, as in the other TC flows.
	           if(aRecipientTCReqDTO.getDataOraModifica().after(dbcgoGestRicRecVirtTc.getDataOraModifica())) {
	           	logger.debug("Update RecipientVirtTCReqDTO: " + aRecipientTCReqDTO);
			   creaRecVirtTCDtoHibernate(dbcgoGestRicRecVirtTc, aRecipientTCReqDTO);
			   DbcgoGestRichRecVirtDAO dbcgoGestRichRecVirtDAO = new DbcgoGestRichRecVirtDAO();
			   List list = dbcgoGestRichRecVirtDAO.findByProperty("idRichiesta", dbcgoGestRicRecVirtTc.getIdRichiesta());
			   if(list != null && list.size() > 0 && list.get(0) != null){
			   	dbcgoGestRicRecVirtTcDAO.merge(dbcgoGestRicRecVirtTc);		           
			   } else {
				   logger.debug("Discard RecipientVirtTCReqDTO[RECORD SCARTATO PERCHE' NON ESISTE UN RECORD PADRE NELLA TABELLA DI BUSINESS]: " + aRecipientTCReqDTO);
			   }
	           }
			else {
				logger.debug("Discard RecipientVirtTCReqDTO: " + aRecipientTCReqDTO);
			}
	       }
	       else {
	       	logger.debug("Insert RecipientVirtTCReqDTO: " + aRecipientTCReqDTO);
	           // A new entity is filled from the DTO and saved only when the parent business row
	           // is found.
	           dbcgoGestRicRecVirtTc = creaRecVirtTCDtoHibernate(new DbcgoGestRicRecVirtTc(), aRecipientTCReqDTO);
	           DbcgoGestRichRecVirtDAO dbcgoGestRichRecVirtDAO = new DbcgoGestRichRecVirtDAO();
	           List list = dbcgoGestRichRecVirtDAO.findByProperty("idRichiesta", dbcgoGestRicRecVirtTc.getIdRichiesta());
	           if(list != null && list.size() > 0 && list.get(0) != null){
	        	 dbcgoGestRicRecVirtTcDAO.save(dbcgoGestRicRecVirtTc);
			} else {
				logger.debug("Discard RecipientVirtTCReqDTO[RECORD SCARTATO PERCHE' NON ESISTE UN RECORD PADRE NELLA TABELLA DI BUSINESS]: " + aRecipientTCReqDTO);
			}
	       }
			
			logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipientVirt,0,MSISDN,aRecipientTCReqDTO.getIdRichiesta());
		}
		catch(Exception e) {
			m_ctx.setRollbackOnly();
			e.printStackTrace();

			logToSecurity(ActionLogMapping.NotificaRichiestaTCRecipientVirt,-1,MSISDN,aRecipientTCReqDTO.getIdRichiesta());
			throw new SyncServiceException(e);
		}
	}
	
	
	
	/**
	 * Looks up a name by dealer code and copies it into nomeOt. An unknown dealer only logs a
	 * warning and leaves the field as it was. SQL and locator failures propagate to the calling
	 * notify method.
	 */
	private void setNomeOtFromCodiceDealer(RecipientReqDTO dto) throws ServiceLocatorException, SQLException {
		
		DataSource ds = ServiceLocator.getInstance().getDataSource();
    SapAnagFVDAO safvDAO = new SapAnagFVDAO(ds);
    // A null dealer code is passed to the DAO unchanged. How it is handled depends on
    // getOTByCodId.
    String ot = safvDAO.getOTByCodId(dto.codiceDealer);
		if(ot == null) {
			logger.warn("Dealer " + dto.codiceDealer + " not found");
		}
		else
		{
			dto.nomeOt = ot;
		}
		
	}
	
		// Popolazione Nc/Dc e valore cliente e spesa
	private void setCustomerValues(RecipientReqDTO dto) throws ServiceLocatorException, SQLException {
		
		// NC: somma NC
		// DC: somma DC
		// valore-cliente, valore-spesa;
		
		// get datasource
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		// instance dwh dao
		DwhtVolumiAomDAO dvadao = new DwhtVolumiAomDAO(ds);
		// select
		List l = dvadao.selectByMsisdn(dto.msisdn);
		// no traffic
		if(l == null || l.size() == 0) {
			// With no volume rows, both values become ND and the method returns before any
			// threshold is read.
			logger.info("MSISDN " + dto.msisdn + " has no traffic");
			dto.valoreCliente = "ND";
			dto.valoreSpesa = "ND";
			return;
		}
		// one or more traffic
		Iterator iter = l.iterator();
		// NC and DC are summed over all rows of the msisdn before being classified. For example,
		// rows with NC 3 and 4 give nc equal to 7.
		int nc = 0;
		int dc = 0;
		while(iter.hasNext()) {
			DwhtVolumiAom dva = (DwhtVolumiAom)iter.next();
			// Each value is parsed as an int. A non-numeric or null value throws
			// NumberFormatException, and a very large sum can overflow int.
			nc += Integer.parseInt(dva.getNC());
			dc += Integer.parseInt(dva.getDC());
		}
		logger.info("NC: " + nc);
		logger.info("DC: " + dc);
		// get properties
		int nca = Integer.parseInt(ServiceLocator.getInstance().getDbcgoNCA());
		int ncb = Integer.parseInt(ServiceLocator.getInstance().getDbcgoNCB());
		int dca = Integer.parseInt(ServiceLocator.getInstance().getDbcgoDCA());
		// Two thresholds per measure give three classes. For nca=10 and ncb=20: nc 5 is BASSO, nc
		// 10 or 20 is MEDIO, nc 21 is ALTO. valoreSpesa follows the same rule with dca and dcb and
		// the _SP suffixes.
		int dcb = Integer.parseInt(ServiceLocator.getInstance().getDbcgoDCB());
		// set client value
		if(nc < nca) dto.valoreCliente = "BASSO";
		else if (nc <= ncb) dto.valoreCliente = "MEDIO";
		else dto.valoreCliente = "ALTO";
		// set spend value
		if(dc < dca) dto.valoreSpesa = "BASSO_SP";
		else if (dc <= dcb) dto.valoreSpesa = "MEDIO_SP";
		else dto.valoreSpesa = "ALTO_SP";
		
	}	
	
	/**
	 * Writes one audit entry to the Tracer for a notification. It takes the action code, the
	 * result, a user string and the request id.
	 */
	private void logToSecurity(int azione, int risultato, String utenza, String richiesta) {
		
		// 0 is the only success code; the -1 used by callers, or any other non-zero value, gives
		// KO.
		String resultString = risultato == 0 ? "OK" : "KO";
		
		try {
			
			// The request id goes into a parameter map under the key "Id Richiesta", and may be
			// null.
			HashMap map = new HashMap();
			map.put("Id Richiesta", richiesta);
			Azione a = new Azione(azione, map, 0, utenza, resultString);
			
			// The session info carries the host address and host name of the machine running the
			// bean, plus a fixed platform string.
			InetAddress localHost = InetAddress.getLocalHost();
			SessionInfo si = new SessionInfo(localHost.getHostAddress(), localHost.getHostName(), null, null, null, null, null, "BEA", null);
			
			Tracer.log(si, a);
			
		} catch (Exception ex) {
			logger.error("Impossibile loggare azione " +  azione);
			ex.printStackTrace();
		}
		  
	}

    /**
     * Upserts a donor virtual request by id using dataOraModifica as the freshness key. On insert,
     * CO customers first get their dealer name looked up. A processed-request row with code V is
     * written when the state is final.
     */
    public void notifyDonorVirtReq(DonorVirtReqDTO aDonorVirtReqDTO)
        throws SyncServiceException, RemoteException {
        logger.debug("Start notifyDonorVirtReq ");
        if (aDonorVirtReqDTO != null)
            logger.debug("valorizzazione " + aDonorVirtReqDTO.toString());

        // A null argument passes the debug guard above but fails here, outside the try, so no
        // rollback is marked and no audit entry is written.
        boolean tipoClienteCO = "CO".equalsIgnoreCase(aDonorVirtReqDTO.getTipoCliente());
        DbcgoStatoDonVirtDAO dsd = new DbcgoStatoDonVirtDAO();
        
        try {
            DbcgoGestRichDonVirtDAO dbcgoGestRichDonVirtDAO = new DbcgoGestRichDonVirtDAO();
            // A null result selects the insert branch; a non-null one is the stored row used for
            // the freshness comparison.
            DbcgoGestRichDonVirt dbcgoGestRichDonVirt = dbcgoGestRichDonVirtDAO.findById(aDonorVirtReqDTO.getIdRichiesta());
            if(dbcgoGestRichDonVirt != null)
            {
                logger.debug("dbcgoGestRichDonVirt " + dbcgoGestRichDonVirt.toString());
                if(aDonorVirtReqDTO.getDataOraModifica().after(dbcgoGestRichDonVirt.getDataOraModifica()))
                {
                    // The update builds a completely new entity from the DTO and merges it under
                    // the same id, rather than changing the loaded one.
                    DbcgoGestRichDonVirt gestRichDonVirt = creaDonVirtDtoHibernate(aDonorVirtReqDTO);
                    dbcgoGestRichDonVirtDAO.merge(gestRichDonVirt);
                    logger.debug("Update dto: " + aDonorVirtReqDTO);
                } else
                {
                    logger.debug("Discard dto: " + aDonorVirtReqDTO);
                }
                
                // The final-state record is written whether the update was applied or discarded as
                // stale.
                if(dsd.isFinalState(new Long(aDonorVirtReqDTO.getStato())))
                {
                    insertDbcgoRichiesteProcessate(aDonorVirtReqDTO);
                }
            } else
            {
                logger.debug("Non è presente dbcgoGestRichDonVirt lo creo");
                // The dealer lookup only runs for CO requests on first insert. It sets nomeOt on
                // the DTO before the entity is built.
                if(tipoClienteCO)
                {
                    logger.debug("get OT");
                    setNomeOtFromCodiceDealer(aDonorVirtReqDTO);
                }
                DbcgoGestRichDonVirt gestRichDonVirt = creaDonVirtDtoHibernate(aDonorVirtReqDTO);
                dbcgoGestRichDonVirtDAO.save(gestRichDonVirt);
                if(dsd.isFinalState(new Long(aDonorVirtReqDTO.getStato())))
                {
                    insertDbcgoRichiesteProcessate(aDonorVirtReqDTO);
                }
            }
            // The OK audit follows both branches. Any earlier exception skips it and goes to the
            // KO path in the catch.
            logToSecurity(ActionLogMapping.NotificaRichiestaDonorVirt, 0, "utenza=" +
                aDonorVirtReqDTO.getMsisdn(), aDonorVirtReqDTO.getIdRichiesta());
        }
        catch (Exception e)
        {
            m_ctx.setRollbackOnly();
            e.printStackTrace();
            
            logToSecurity(ActionLogMapping.NotificaRichiestaDonorVirt, -1, "utenza=" +
                aDonorVirtReqDTO.getMsisdn(), aDonorVirtReqDTO.getIdRichiesta());
            throw new SyncServiceException(e);
        }
        return;
    }
    
    /**
     * Builds the processed-request row for a donor virtual request. The process code is always V.
     */
    private void insertDbcgoRichiesteProcessate(DonorVirtReqDTO donorVirtDTO) throws SyncServiceException {
        try {
            DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();
            DbcgoRichiesteProcessate dto = new DbcgoRichiesteProcessate();
            dto.setMsisdn(donorVirtDTO.getMsisdn());
            DbcgoRichiesteProcessateId newId = new DbcgoRichiesteProcessateId();
            newId.setProcesso("V");
            newId.setIdRichiesta(donorVirtDTO.getIdRichiesta());
            dto.setId(newId);
            dto.setStatoFinale(new Long(donorVirtDTO.getStato()));
            dto.setDataPic(donorVirtDTO.getDataPresaInCarico());
            dto.setDataVal(donorVirtDTO.getDataValidazioneEff());
            dto.setDco(donorVirtDTO.getDataCutOver());
            dto.setDataChiusuraProcesso(donorVirtDTO.getDataTransizioneStato());
            dto.setDataAttivitaRete(donorVirtDTO.getDataCutOverEff());
            dto.setDataricezionerichiesta(donorVirtDTO.getDataRicezioneRichiesta());
            // Both nominal operator columns get the same fixed literal code. The effective columns
            // come from the request's own recipient and donating codes.
            dto.setOperatoreDon("TIMG");
            dto.setOperatoreRec("TIMG");
            dto.setOperatoreRecEff(donorVirtDTO.getCodiceOperatoreRecipient());
            dto.setOperatoreDonEff(donorVirtDTO.getCodiceOperatoreDonating());
            
            dto.setCodiceFiscale(donorVirtDTO.getCodiceFiscalePartitaIva());
            dto.setTipoCliente(donorVirtDTO.getTipoCliente());
            dto.setCodiciRifiutoValidazione(donorVirtDTO.getCodicirifiutovalidazione());
            // As in the other builders, this must follow the setting of the process code and both
            // effective operators.
            dto.setIdCorrelazione(getIdCorrelazione(dto));
            dto.setMsisdnParliSubito(donorVirtDTO.getMsisdnParliSubito());
            dao.save(dto);
        } catch(Exception ex){
            throw new SyncServiceException(ex);
        }
        return;
    }
    
    /**
     * Upserts a recipient virtual request by id. For CO customers in selected states it loads
     * marcaggio data first. The processed-request row with code W is written on insert, or only
     * when an update is actually applied.
     */
    public void notifyRecipientVirtReq(RecipientVirtReqDTO aRecipientVirtReqDTO)
        throws SyncServiceException, RemoteException {
        logger.debug("Start notifyRecipientVirtReq");
        
        try {
            DbcgoGestRichRecVirtDAO dbcgoGestRichRecVirtDAO = new DbcgoGestRichRecVirtDAO();
            // dbmToUpdate is set below but never read afterwards in this method.
            boolean dbmToUpdate = false;
            boolean tipoClienteCO = "CO".equalsIgnoreCase(aRecipientVirtReqDTO.getTipoCliente());
            DbcgoStatoRecVirtDAO dsd = new DbcgoStatoRecVirtDAO();
            // For CO requests in one of the listed states, setMarcaggio runs on the DTO before the
            // entity is built or compared.
            if(tipoClienteCO) {
                switch(aRecipientVirtReqDTO.getStato()) {
                case 1:
                case 2:
                case 6:
                case 7:
                case 9:
                    dbmToUpdate = true;
                    logger.debug("Loading DBM-Marcaggio, current dto: " + aRecipientVirtReqDTO);
                    DbmManager.getInstance().setMarcaggio(aRecipientVirtReqDTO, logger);
                    break;
                    default: break;
                }
            }
            // A null result selects the insert branch. A non-null one is updated in place once the
            // freshness check passes.
            DbcgoGestRichRecVirt dbcgoGestRichRecVirt = dbcgoGestRichRecVirtDAO.findById(aRecipientVirtReqDTO.getIdRichiesta());
            if(dbcgoGestRichRecVirt != null)
            {
                logger.debug("Richiesta presente effettuo update");
                // Only a strictly later dataOraModifica updates the stored row.
                if(aRecipientVirtReqDTO.getDataOraModifica().after(dbcgoGestRichRecVirt.getDataOraModifica()))
                {
                    logger.debug("Update dto: " + aRecipientVirtReqDTO.toString());
                    // The DTO fields are copied onto the loaded entity, which is then merged.
                    creaRecVirtDtoHibernate(dbcgoGestRichRecVirt, aRecipientVirtReqDTO);
                    dbcgoGestRichRecVirtDAO.merge(dbcgoGestRichRecVirt);
                    // Here the final-state record sits inside the newer branch, so a stale
                    // notification in a final state writes no processed-request row.
                    if(dsd.isFinalState(new Long(aRecipientVirtReqDTO.getStato())))
                    {
                        insertDbcgoRichiesteProcessate(aRecipientVirtReqDTO);
                    }
                } else {
                    logger.debug("Discard dto: " + aRecipientVirtReqDTO);
                }
            } else
            {
                logger.debug("Non esiste la richiesta effettuo insert");
                if (aRecipientVirtReqDTO != null)
                    logger.debug("Insert dto: " + aRecipientVirtReqDTO.toString());
                    
                // A new entity is filled by the same builder as the update path and then saved.
                DbcgoGestRichRecVirt gestRichRecVirt = new DbcgoGestRichRecVirt();
                creaRecVirtDtoHibernate(gestRichRecVirt, aRecipientVirtReqDTO);
                dbcgoGestRichRecVirtDAO.save(gestRichRecVirt);
                // On insert, a final state always produces the processed-request row.
                if(dsd.isFinalState(new Long(aRecipientVirtReqDTO.getStato())))
                {
                    insertDbcgoRichiesteProcessate(aRecipientVirtReqDTO);
                }
            }
        logToSecurity(ActionLogMapping.NotificaRichiestaRecipientVirt, 0, "utenza=" +
                                 aRecipientVirtReqDTO.getMsisdn(), aRecipientVirtReqDTO.getIdRichiesta());
        }
        catch (Exception e)
        {
            m_ctx.setRollbackOnly();
            e.printStackTrace();
            
            logToSecurity(ActionLogMapping.NotificaRichiestaRecipientVirt, -1, "utenza=" +
                                  aRecipientVirtReqDTO.getMsisdn(), aRecipientVirtReqDTO.getIdRichiesta());
            
            throw new SyncServiceException(e);
        }
        return;
    }
    
    /**
     * Builds the processed-request row for a recipient virtual request. The process code is always
     * W, the nominal operators get the fixed literal code, and the effective operators come from
     * the DTO.
     */
    private void insertDbcgoRichiesteProcessate(RecipientVirtReqDTO aRecipientVirtReqDTO) throws SyncServiceException {
        try {
            DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();
            DbcgoRichiesteProcessate dto = new DbcgoRichiesteProcessate();
            dto.setMsisdn(aRecipientVirtReqDTO.getMsisdn());
            DbcgoRichiesteProcessateId newId = new DbcgoRichiesteProcessateId();
            newId.setProcesso("W");
            newId.setIdRichiesta(aRecipientVirtReqDTO.getIdRichiesta());
            dto.setId(newId);
            dto.setStatoFinale(new Long(aRecipientVirtReqDTO.getStato()));
            dto.setDataPic(aRecipientVirtReqDTO.getDataPresaInCarico());
            dto.setDataVal(aRecipientVirtReqDTO.getDataValidazioneEff());
            dto.setDco(aRecipientVirtReqDTO.getDataCutOver());
            // The closing date is taken from getDataTransizione.
            dto.setDataChiusuraProcesso(aRecipientVirtReqDTO.getDataTransizione());
            dto.setDataricezionerichiesta(aRecipientVirtReqDTO.getDataRicezioneRichiesta());
            dto.setDataAttivitaRete(aRecipientVirtReqDTO.getDataCutOverEff());
            dto.setOperatoreDon("TIMG");
            dto.setOperatoreRec("TIMG");
            dto.setOperatoreRecEff(aRecipientVirtReqDTO.getCodiceOperatoreRecipient());
            dto.setOperatoreDonEff(aRecipientVirtReqDTO.getCodiceOperatoreDonating());
            dto.setCodiceFiscale(aRecipientVirtReqDTO.getCodiceFiscalePartitaIva());
            dto.setTipoCliente(aRecipientVirtReqDTO.getTipoCliente());
            dto.setCodiciRifiutoValidazione(aRecipientVirtReqDTO.getCodicirifiutovalidazione());
            dto.setIdCorrelazione(getIdCorrelazione(dto));
            dao.save(dto);
        } catch(Exception ex){
            throw new SyncServiceException(ex);
        }
        
    }
    
    /**
     * Upserts a recipient virtual M2M request by id. The freshness key is read through
     * getDataOraModifca. A processed-request row with code M is written on insert, or only when an
     * update is applied.
     */
    public void notifyRecipientVirtM2MReq(RecipientVirtM2MReqDto aRecipientVirtM2MReqDTO)
        throws SyncServiceException, RemoteException {
        try
        {
            DbcgoGestRichRecVirtM2mDAO dbcgoGestRichRecVirtM2mDAO =
                new DbcgoGestRichRecVirtM2mDAO();
            DbcgoGestRichRecVirtM2m dbcgoGestRichRecVirtM2m =
                dbcgoGestRichRecVirtM2mDAO.findById(aRecipientVirtM2MReqDTO.getIdRichiesta());
            // The M2M state DAO receives getStato() directly, without the Long boxing used in the
            // other flows.
            DbcgoStatoRecVirtM2mDAO dsd = new DbcgoStatoRecVirtM2mDAO();
            
            if (dbcgoGestRichRecVirtM2m != null)
            {
                // A strictly later modification time is required before the loaded entity is
                // overwritten and merged.
                if (aRecipientVirtM2MReqDTO.getDataOraModifca().after(dbcgoGestRichRecVirtM2m.getDataOraModifica()))
                {
                    creaRecVirtM2MDtoHibernate(dbcgoGestRichRecVirtM2m,
                        aRecipientVirtM2MReqDTO);
                    dbcgoGestRichRecVirtM2mDAO.merge(dbcgoGestRichRecVirtM2m);
                    // As in the recipient virtual flow, a stale notification writes no
                    // processed-request row even in a final state.
                    if ((dsd.isFinalState(aRecipientVirtM2MReqDTO.getStato())))
                    {
                        insertDbcgoRichiesteProcessate(aRecipientVirtM2MReqDTO);
                    }
                } else
                {
                    logger.debug("Discard dto: " + aRecipientVirtM2MReqDTO);
                }
            } else
            {
                logger.debug("Insert dto: " + aRecipientVirtM2MReqDTO);
                
                // The insert path fills a new entity and saves it. The final state is checked
                // after the save.
                DbcgoGestRichRecVirtM2m gestRichRecVirtM2m =
                    new DbcgoGestRichRecVirtM2m();
                creaRecVirtM2MDtoHibernate(gestRichRecVirtM2m,
                    aRecipientVirtM2MReqDTO);
                dbcgoGestRichRecVirtM2mDAO.save(gestRichRecVirtM2m);
                if (dsd.isFinalState(aRecipientVirtM2MReqDTO.getStato()))
                {
                    insertDbcgoRichiesteProcessate(aRecipientVirtM2MReqDTO);
                }
            }
            logToSecurity(ActionLogMapping.NotificaRichiestaRecVirtM2M, 0, "utenza=" + aRecipientVirtM2MReqDTO.getMsisdn(),
                aRecipientVirtM2MReqDTO.getIdRichiesta());
        } catch (Exception e)
        {
            m_ctx.setRollbackOnly();
            e.printStackTrace();
            
            logToSecurity(ActionLogMapping.NotificaRichiestaRecVirtM2M, -1, "utenza=" + aRecipientVirtM2MReqDTO.getMsisdn(),
                aRecipientVirtM2MReqDTO.getIdRichiesta());
            throw new SyncServiceException(e);
        }
        return;
    }

    /**
     * Builds the processed-request row for a recipient virtual M2M request. The process code is
     * always M.
     */
    private void insertDbcgoRichiesteProcessate(RecipientVirtM2MReqDto aRecVirtM2MReqDTO) throws SyncServiceException {
        try {
            DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();
            DbcgoRichiesteProcessate dto = new DbcgoRichiesteProcessate();
            dto.setMsisdn(aRecVirtM2MReqDTO.getMsisdn());
            DbcgoRichiesteProcessateId newId = new DbcgoRichiesteProcessateId();
            newId.setProcesso("M");
            newId.setIdRichiesta(aRecVirtM2MReqDTO.getIdRichiesta());
            dto.setId(newId);
            // getStato() is passed straight to setStatoFinale, matching the direct use in
            // notifyRecipientVirtM2MReq.
            dto.setStatoFinale(aRecVirtM2MReqDTO.getStato());
            dto.setDataPic(aRecVirtM2MReqDTO.getDataPresaInCarico());
            dto.setDataVal(aRecVirtM2MReqDTO.getDataValidazioneEff());
            dto.setDco(aRecVirtM2MReqDTO.getDataCutOver());
            dto.setDataricezionerichiesta(
                aRecVirtM2MReqDTO.getDataRicezioneRichiesta());
            dto.setDataChiusuraProcesso(aRecVirtM2MReqDTO.getDataTransizioneStato());
            // The network-activity date is always null here. That leaves getIdCorrelazione free to
            // reuse a matching earlier correlation id for this msisdn.
            dto.setDataAttivitaRete(null);
            dto.setOperatoreDon("TIMG");
            dto.setOperatoreRec("TIMG");
            dto.setOperatoreRecEff(aRecVirtM2MReqDTO.getCodiceOperatoreRecipient());
            dto.setOperatoreDonEff(aRecVirtM2MReqDTO.getCodiceOperatoreDonating());
            
            dto.setCodiceFiscale(aRecVirtM2MReqDTO.getCodiceFiscalePartitaIva());
            dto.setTipoCliente(aRecVirtM2MReqDTO.getTipoCliente());
            dto.setCodiciRifiutoValidazione(
                aRecVirtM2MReqDTO.getCodiceRifiutoValidazione());
            dto.setIdCorrelazione(getIdCorrelazione(dto));
            dao.save(dto);
        } catch (Exception ex)
        {
            throw new SyncServiceException(ex);
        }
    }
    
    /**
     * Same dealer lookup as the recipient version, but through the DTO's getter and setter. A null
     * result leaves nomeOt unchanged and only logs a warning.
     */
    private void setNomeOtFromCodiceDealer(DonorVirtReqDTO dto) throws ServiceLocatorException, SQLException {
        
        DataSource ds = ServiceLocator.getInstance().getDataSource();
        SapAnagFVDAO safvDAO = new SapAnagFVDAO(ds);
        String ot = safvDAO.getOTByCodId(dto.getCodiceDealer());
        if(ot == null) {
            logger.warn("Dealer " + dto.getCodiceDealer() + " not found");
        }
        else
        {
            dto.setNomeOt(ot);
        }    
    }
    
    /**
     * Builds a new donor virtual entity from the DTO, field by field, and returns it. Callers
     * either save it or merge it under the existing id.
     */
    private DbcgoGestRichDonVirt creaDonVirtDtoHibernate(DonorVirtReqDTO aDonorVirtReqDTO){
        
        DbcgoGestRichDonVirt gestRichDonVirt = new DbcgoGestRichDonVirt();
        gestRichDonVirt.setIdRichiesta(aDonorVirtReqDTO.getIdRichiesta());
        gestRichDonVirt.setDataTransizioneStato(aDonorVirtReqDTO.getDataTransizione());
        gestRichDonVirt.setStato(new Long(aDonorVirtReqDTO.getStato()));
        gestRichDonVirt.setTipoCliente(aDonorVirtReqDTO.getTipoCliente());
        gestRichDonVirt.setDataCutOverCalc(aDonorVirtReqDTO.getDataCutOverCalc());
        gestRichDonVirt.setDataValidazioneMax(aDonorVirtReqDTO.getDataValidazioneMax());
        gestRichDonVirt.setDataricezionerichiesta(aDonorVirtReqDTO.getDataRicezioneRichiesta());
        gestRichDonVirt.setDataCutOver(aDonorVirtReqDTO.getDataCutOver());
        gestRichDonVirt.setCodiceOperatoreDonating(aDonorVirtReqDTO.getCodiceOperatoreDonating());
        gestRichDonVirt.setCodiceOperatoreRecipient(aDonorVirtReqDTO.getCodiceOperatoreRecipient());
        gestRichDonVirt.setMsisdn(aDonorVirtReqDTO.getMsisdn());
        gestRichDonVirt.setCodiceFiscalePartitaIva(aDonorVirtReqDTO.getCodiceFiscalePartitaIva());
        gestRichDonVirt.setCodicePrePostPagato(aDonorVirtReqDTO.getCodicePrePostPagato());
        gestRichDonVirt.setNomeCliente(aDonorVirtReqDTO.getNomeCliente());
        gestRichDonVirt.setCognomeCliente(aDonorVirtReqDTO.getCognomeCliente());
        gestRichDonVirt.setRagioneSociale(aDonorVirtReqDTO.getRagioneSociale());
        gestRichDonVirt.setIccdSerialNumber(aDonorVirtReqDTO.getIccidSerialNumber());
        gestRichDonVirt.setNumeroDocumento(aDonorVirtReqDTO.getNumeroDocumento());
        gestRichDonVirt.setTipoDocumento(aDonorVirtReqDTO.getTipoDocumento());
        gestRichDonVirt.setFlagTc(aDonorVirtReqDTO.getFlagTc());
        gestRichDonVirt.setCodicerifiutovalidazione(aDonorVirtReqDTO.getCodicirifiutovalidazione());
        gestRichDonVirt.setBusinessIdDon(aDonorVirtReqDTO.getBusinessId());
        gestRichDonVirt.setFlagFurto(aDonorVirtReqDTO.getFlagFurto());
        gestRichDonVirt.setFlagPrevalidazione(aDonorVirtReqDTO.getFlagPrevalidazione());
        gestRichDonVirt.setPrevalidazione(aDonorVirtReqDTO.getPrevalidazione());
        gestRichDonVirt.setFlagEsp(aDonorVirtReqDTO.getFlagEsp());
        gestRichDonVirt.setDataValidazioneEff(aDonorVirtReqDTO.getDataValidazioneEff());
        gestRichDonVirt.setSistemaMitt(aDonorVirtReqDTO.getSistemaMittente());
        gestRichDonVirt.setCodiceDealer(aDonorVirtReqDTO.getCodiceDealer());
        gestRichDonVirt.setDataOraModifica(aDonorVirtReqDTO.getDataOraModifica());
        gestRichDonVirt.setCodProfiloTariffario(aDonorVirtReqDTO.getCodProfiloTariffario());
        gestRichDonVirt.setDescProfiloTariffario(aDonorVirtReqDTO.getDescProfiloTariffario());
		gestRichDonVirt.setDataAcquisizione(aDonorVirtReqDTO.getDataAcquisizione());
		gestRichDonVirt.setDataPresaInCarico(aDonorVirtReqDTO.getDataPresaInCarico());
		gestRichDonVirt.setRichiestaadhoc(aDonorVirtReqDTO.getRichiestaadhoc());
		gestRichDonVirt.setDataCutOverEff(aDonorVirtReqDTO.getDataCutOverEff());
		gestRichDonVirt.setCodiceIstat(aDonorVirtReqDTO.getCodiceIstat());
        gestRichDonVirt.setCodicePdv(aDonorVirtReqDTO.getCodicePdv());
        gestRichDonVirt.setCanale(aDonorVirtReqDTO.getCanale());
        gestRichDonVirt.setSottoCanale(aDonorVirtReqDTO.getSottoCanale());
        gestRichDonVirt.setTipoAccountCim(aDonorVirtReqDTO.getTipoAccountCim());
        return gestRichDonVirt;
    }
   
    /**
     * Copies the recipient virtual DTO onto the given entity and returns that same entity. It can
     * fill a freshly created object or update a loaded one.
     */
    private DbcgoGestRichRecVirt creaRecVirtDtoHibernate(DbcgoGestRichRecVirt gestRichRecVirt,
        RecipientVirtReqDTO arecipientVirtReqDTO){
        gestRichRecVirt.setIdRichiesta(arecipientVirtReqDTO.getIdRichiesta());
        gestRichRecVirt.setDataOraModifica(arecipientVirtReqDTO.getDataOraModifica());
        gestRichRecVirt.setStato(new Long(arecipientVirtReqDTO.getStato()));
        gestRichRecVirt.setTipoCliente(arecipientVirtReqDTO.getTipoCliente());
        gestRichRecVirt.setDataCutOverCalc(arecipientVirtReqDTO.getDataCutOverCalc());
        gestRichRecVirt.setDataValidazioneMax(arecipientVirtReqDTO.getDataValidazioneMax());
        gestRichRecVirt.setDataricezionerichiesta(arecipientVirtReqDTO.getDataRicezioneRichiesta());
        gestRichRecVirt.setDataCutOver(arecipientVirtReqDTO.getDataCutOver());
        gestRichRecVirt.setCodicerifiutovalidazione(arecipientVirtReqDTO.getCodicirifiutovalidazione());
        gestRichRecVirt.setCodiceOperatoreRecipient(arecipientVirtReqDTO.getCodiceOperatoreRecipient());
        gestRichRecVirt.setMsisdn(arecipientVirtReqDTO.getMsisdn());
        gestRichRecVirt.setCodiceFiscalePartitaIva(arecipientVirtReqDTO.getCodiceFiscalePartitaIva());
        gestRichRecVirt.setCodicePrePostPagato(arecipientVirtReqDTO.getCodicePrePostPagato());
        gestRichRecVirt.setNomeCliente(arecipientVirtReqDTO.getNomeCliente());
        gestRichRecVirt.setCognomeCliente(arecipientVirtReqDTO.getCognomeCliente());
        gestRichRecVirt.setRagioneSociale(arecipientVirtReqDTO.getRagioneSociale());
        gestRichRecVirt.setMarcaggio(arecipientVirtReqDTO.getMarcaggio());
        gestRichRecVirt.setSottomarcaggio(arecipientVirtReqDTO.getSottomarcaggio());
        gestRichRecVirt.setIccdSerialNumber(arecipientVirtReqDTO.getIccidSerialNumber());
        gestRichRecVirt.setNumeroDocumento(arecipientVirtReqDTO.getNumeroDocumento());
        gestRichRecVirt.setTipoDocumento(arecipientVirtReqDTO.getTipoDocumento());
        gestRichRecVirt.setNomeOtGeo(arecipientVirtReqDTO.getNomeOtGeo());
        gestRichRecVirt.setNomeOtLeg(arecipientVirtReqDTO.getNomeOtLeg());
        gestRichRecVirt.setCodiceOperatoreDonating(arecipientVirtReqDTO.getCodiceOperatoreDonating());
        gestRichRecVirt.setFlagTc(arecipientVirtReqDTO.getFlagTc());
        gestRichRecVirt.setPrevalidazione(arecipientVirtReqDTO.getPrevalidazione());
        gestRichRecVirt.setDataValidazioneEff(arecipientVirtReqDTO.getDataValidazioneEff());
        gestRichRecVirt.setBusinessIdRec(arecipientVirtReqDTO.getBusinessIdRec());
        gestRichRecVirt.setFlagEsp(arecipientVirtReqDTO.getFlagEsp());
        gestRichRecVirt.setFlagFurto(arecipientVirtReqDTO.getFlagFurto());
        gestRichRecVirt.setFlagPrevalidazione(arecipientVirtReqDTO.getFlagPrevalidazione());
        gestRichRecVirt.setDataTransizioneStato(arecipientVirtReqDTO.getDataTransizione());
        gestRichRecVirt.setAbbonatoPrepagato(arecipientVirtReqDTO.getAbbonatoPrepagato());
        gestRichRecVirt.setEsitoCas(arecipientVirtReqDTO.getEsitoCas());
        gestRichRecVirt.setDescrizioneEsitoGisp(arecipientVirtReqDTO.getDescrizioneEsitoGisp());
        gestRichRecVirt.setDataAcquisizione(arecipientVirtReqDTO.getDataAcquisizione());
		gestRichRecVirt.setDataPresaInCarico(arecipientVirtReqDTO.getDataPresaInCarico());
		gestRichRecVirt.setRichiestaadhoc(arecipientVirtReqDTO.getRichiestaadhoc());
		gestRichRecVirt.setDataCutOverEff(arecipientVirtReqDTO.getDataCutOverEff());
		gestRichRecVirt.setCodiceIstat(arecipientVirtReqDTO.getCodiceIstat());
        return gestRichRecVirt;
    }
    
    /**
     * Copies the M2M DTO onto the given entity and returns it. Both insert and update in
     * notifyRecipientVirtM2MReq use this one method.
     */
    private DbcgoGestRichRecVirtM2m creaRecVirtM2MDtoHibernate(DbcgoGestRichRecVirtM2m gestRichRecVirtM2M, 
        RecipientVirtM2MReqDto arecipientVirtM2MReqDTO){
        gestRichRecVirtM2M.setIdRichiesta(arecipientVirtM2MReqDTO.getIdRichiesta());
        gestRichRecVirtM2M.setDataOraModifica(arecipientVirtM2MReqDTO.getDataOraModifca());
        gestRichRecVirtM2M.setDataTransizioneStato(arecipientVirtM2MReqDTO.getDataTransizioneStato());
        gestRichRecVirtM2M.setStato(arecipientVirtM2MReqDTO.getStato());
        gestRichRecVirtM2M.setTipoCliente(arecipientVirtM2MReqDTO.getTipoCliente());
        gestRichRecVirtM2M.setDataCutOverCalc(arecipientVirtM2MReqDTO.getDataCutOverCalc());
        gestRichRecVirtM2M.setDataValidazioneMax(arecipientVirtM2MReqDTO.getDataValidazioneMax());
        gestRichRecVirtM2M.setDataricezionerichiesta(arecipientVirtM2MReqDTO.getDataRicezioneRichiesta());
        gestRichRecVirtM2M.setDataCutOver(arecipientVirtM2MReqDTO.getDataCutOver());
        gestRichRecVirtM2M.setCodicerifiutovalidazione(arecipientVirtM2MReqDTO.getCodiceRifiutoValidazione());
        gestRichRecVirtM2M.setCodiceOperatoreRecipient(arecipientVirtM2MReqDTO.getCodiceOperatoreRecipient());
        gestRichRecVirtM2M.setMsisdn(arecipientVirtM2MReqDTO.getMsisdn());
        gestRichRecVirtM2M.setCodiceFiscalePartitaIva(arecipientVirtM2MReqDTO.getCodiceFiscalePartitaIva());
        gestRichRecVirtM2M.setCodicePrePostPagato(arecipientVirtM2MReqDTO.getCodicePrePostPagato());
        gestRichRecVirtM2M.setNomeCliente(arecipientVirtM2MReqDTO.getNomeCliente());
        gestRichRecVirtM2M.setCognomeCliente(arecipientVirtM2MReqDTO.getCognomeCliente());
        gestRichRecVirtM2M.setRagioneSociale(arecipientVirtM2MReqDTO.getRagioneSociale());
        gestRichRecVirtM2M.setIccdSerialNumber(arecipientVirtM2MReqDTO.getIccdSerialNumbre());
        gestRichRecVirtM2M.setNumeroDocumento(arecipientVirtM2MReqDTO.getNumeroDocumento());
        gestRichRecVirtM2M.setTipoDocumento(arecipientVirtM2MReqDTO.getTipoDocumento());
        gestRichRecVirtM2M.setCodiceOperatoreDonating(arecipientVirtM2MReqDTO.getCodiceOperatoreDonating());
        gestRichRecVirtM2M.setFlagTc(arecipientVirtM2MReqDTO.getFlagTc());
        gestRichRecVirtM2M.setPrevalidazione(arecipientVirtM2MReqDTO.getPrevalidazione());
        gestRichRecVirtM2M.setDataValidazioneEff(arecipientVirtM2MReqDTO.getDataValidazioneEff());
        gestRichRecVirtM2M.setBusinessIdRec(arecipientVirtM2MReqDTO.getBusinessIdRec());
        gestRichRecVirtM2M.setBusinessIdDon(arecipientVirtM2MReqDTO.getBusinessIdDon());
        gestRichRecVirtM2M.setDataricezionerichiesta(arecipientVirtM2MReqDTO.getDataRicezioneRichiesta());
        gestRichRecVirtM2M.setFlagFurto(arecipientVirtM2MReqDTO.getFlagFurto());
        gestRichRecVirtM2M.setFlagPrevalidazione(arecipientVirtM2MReqDTO.getFlagPrevalidazione());
        gestRichRecVirtM2M.setDataAcquisizione(arecipientVirtM2MReqDTO.getDataAcquisizione());
		gestRichRecVirtM2M.setDataPresaInCarico(arecipientVirtM2MReqDTO.getDataPresaInCarico());
		gestRichRecVirtM2M.setMarcaggio(arecipientVirtM2MReqDTO.getMarcaggio());
		gestRichRecVirtM2M.setSottomarcaggio(arecipientVirtM2MReqDTO.getSottomarcaggio());
		gestRichRecVirtM2M.setNomeOt(arecipientVirtM2MReqDTO.getNomeOt());
		gestRichRecVirtM2M.setFlagEsp(arecipientVirtM2MReqDTO.getFlagEsp());
        gestRichRecVirtM2M.setAbbonatoPrepagato(arecipientVirtM2MReqDTO.getAbbonatoPrepagato());
		gestRichRecVirtM2M.setRichiestaadhoc(arecipientVirtM2MReqDTO.getRichiestaadhoc());
        return gestRichRecVirtM2M;
    }
    
    /**
     * Copies the recipient virtual TC fields, including the anomalous-credit flag, onto the given
     * entity. The stato value is boxed as a Long.
     */
    private DbcgoGestRicRecVirtTc creaRecVirtTCDtoHibernate(DbcgoGestRicRecVirtTc dbcgoGestRicRecVirtTc,
        RecipientVirtTCReqDTO recipientVirtTCReqDTO) {
        dbcgoGestRicRecVirtTc.setIdRichiesta(recipientVirtTCReqDTO.getIdRichiesta());
        dbcgoGestRicRecVirtTc.setDataNotificaCredito(recipientVirtTCReqDTO.getDataNotificaCredito());
        dbcgoGestRicRecVirtTc.setOraNotificaCredito(recipientVirtTCReqDTO.getOraNotificaCredito());
        dbcgoGestRicRecVirtTc.setStato(new Long(recipientVirtTCReqDTO.getStato()));
        dbcgoGestRicRecVirtTc.setImporto(recipientVirtTCReqDTO.getImporto());
        dbcgoGestRicRecVirtTc.setDataTransizioneStato(recipientVirtTCReqDTO.getDataTransizioneStato());
        dbcgoGestRicRecVirtTc.setDataOraModifica(recipientVirtTCReqDTO.getDataOraModifica());
        dbcgoGestRicRecVirtTc.setFlagVerificaCreditoAnomalo(recipientVirtTCReqDTO.getFlagVerificaCreditoAnomalo());
        return dbcgoGestRicRecVirtTc;
    }

    /**
     * Same eight-field copy as the recipient virtual TC builder, applied to the M2M TC entity.
     */
    private DbcgoGestRicRvM2mTc creaRecVirtM2MTCDtoHibernate(DbcgoGestRicRvM2mTc dbcgoGestRicRvM2mTc,
        RecipientVirtM2MTcReqDTO recipientVirtM2MTcReqDTO) {
        dbcgoGestRicRvM2mTc.setIdRichiesta(recipientVirtM2MTcReqDTO.getIdRichiesta());
        dbcgoGestRicRvM2mTc.setDataNotificaCredito(recipientVirtM2MTcReqDTO.getDataNotificaCredito());
        dbcgoGestRicRvM2mTc.setOraNotificaCredito(recipientVirtM2MTcReqDTO.getOraNotificaCredito());
        dbcgoGestRicRvM2mTc.setStato(new Long(recipientVirtM2MTcReqDTO.getStato()));
        dbcgoGestRicRvM2mTc.setImporto(recipientVirtM2MTcReqDTO.getImporto());
        dbcgoGestRicRvM2mTc.setDataTransizioneStato(recipientVirtM2MTcReqDTO.getDataTransizioneStato());
        dbcgoGestRicRvM2mTc.setDataOraModifica(recipientVirtM2MTcReqDTO.getDataOraModifica());
        dbcgoGestRicRvM2mTc.setFlagVerificaCreditoAnomalo(recipientVirtM2MTcReqDTO.getFlagVerificaCreditoAnomalo());
        return dbcgoGestRicRvM2mTc;
    }

    /**
     * Copies seven fields onto the donor virtual TC entity. Unlike the two recipient TC builders,
     * it sets no anomalous-credit flag.
     */
    private DbcgoGestRicDonVirtTc creaDonVirtTCDtoHibernate(DbcgoGestRicDonVirtTc dbcgoGestRicDonVirtTc,
        DonorVirtTCReqDTO donorVirtTCReqDTO) {
        dbcgoGestRicDonVirtTc.setIdRichiesta(donorVirtTCReqDTO.getIdRichiesta());
        dbcgoGestRicDonVirtTc.setDataNotificaCredito(donorVirtTCReqDTO.getDataNotificaCredito());
        dbcgoGestRicDonVirtTc.setOraNotificaCredito(donorVirtTCReqDTO.getOraNotificaCredito());
        dbcgoGestRicDonVirtTc.setStato(new Long(donorVirtTCReqDTO.getStato()));
        dbcgoGestRicDonVirtTc.setImporto(donorVirtTCReqDTO.getImporto());
        dbcgoGestRicDonVirtTc.setDataTransizioneStato(donorVirtTCReqDTO.getDataTransizioneStato());
        dbcgoGestRicDonVirtTc.setDataOraModifica(donorVirtTCReqDTO.getDataOraModifica());
        return dbcgoGestRicDonVirtTc;
    }
    
    // Reuses the correlation id of the last open request on the same msisdn, process and operators
    private Long getIdCorrelazione(DbcgoRichiesteProcessate dto){
        // The last processed row for the same msisdn is the only candidate for reuse.
        DbcgoRichiesteProcessateDAO dao = new DbcgoRichiesteProcessateDAO();
        DbcgoRichiesteProcessate drp = dao.getLastRichProc(dto.getMsisdn());
        Long idCorr = new Long(-1);
        // A fresh id from the sequence is taken when there is no previous row, when that row
        // already has a network-activity date, or when its process or either effective operator
        // differs. Example: the previous row is R, A, B with no activity date and id 57; a new R,
        // A, B row gets 57, while a new P row gets the next id.
        if(drp == null || drp.getDataAttivitaRete() != null || !drp.getId().getProcesso().equals(dto.getId().getProcesso()) || !drp.getOperatoreDonEff().equals(dto.getOperatoreDonEff()) || !drp.getOperatoreRecEff().equals(dto.getOperatoreRecEff())){
            idCorr = dao.getNextIDCorrelazione();
        } else {
            idCorr = drp.getIdCorrelazione();
        }
        
        return idCorr;
    }
    
   /**
    * Applies a list of catastale updates one row at a time. It does not use the rollback context;
    * a ServiceLocatorException or a null list is logged and rethrown unchanged.
    */
   public void notifyCatastaleUpdate(List<MnpDonatingForCatastaleDbcgoDTO> listDto)
       throws Exception {
       logger.debug("Start notifyCatastaleUpdate ");
       try {
           // Rows are processed in list order, so an exception stops the loop with earlier rows
           // already handled. An empty list does nothing.
           for(MnpDonatingForCatastaleDbcgoDTO dto : listDto){
               checkAndUpdateDBRecord(dto);
           }      
       } catch (Exception ex) {
           logger.debug("Exception in notifyCatastaleUpdate " + ex.getMessage());
           throw ex;
       }
       logger.debug("END notifyCatastaleUpdate ");
   }
   
   private void checkAndUpdateDBRecord(MnpDonatingForCatastaleDbcgoDTO dto) throws ServiceLocatorException{
       logger.debug("Start checkAndUpdateDBRecord");       
        // Rows with a null or empty idRichiesta are skipped with a log line instead of failing the
        // batch.
        if(
            dto.getIdRichiesta() != null && 
            !"".equals(dto.getIdRichiesta())  
        )
        {
            updateDB(dto);
        } 
        else 
        {
            logger.debug("Si è verificato un errore: il record non è ben formattato");
        }
        logger.debug("END checkAndUpdateDBRecord");
   }
   
   /**
    * Updates every table affected by one catastale row through the DAO and logs the row count
    * reported for each table.
    */
   private void updateDB(MnpDonatingForCatastaleDbcgoDTO fileRow) throws ServiceLocatorException{
        logger.debug("Start updateDB");
        logger.debug("Aggiornamento dei dati con richiesta: " +fileRow.getIdRichiesta()+ " e Msisdn: "+fileRow.getMsisdn() + " e Catastale: " + fileRow.getCodiceCatastale());
        try {
            DataSource ds = ServiceLocator.getInstance().getDataSource();
            MnpDonatingForCatastaleDbcgoDao dao = new MnpDonatingForCatastaleDbcgoDao(ds);
            // The inner try swallows any DAO failure, so a bad row is only logged and the caller
            // moves on to the next row.
            try{
                List<AllineamentoDaCCCResultDbcgoModel> rowUpdateResults = dao.updateRecord(fileRow);
                for(AllineamentoDaCCCResultDbcgoModel rowUpdateResult:rowUpdateResults){
                    logger.debug("---> Tabella " + rowUpdateResult.getTableName() + ": aggiornate " + rowUpdateResult.getNumUpdatedRow() + " righe");
                }
            } catch (Exception ex) {
                logger.debug("Si è verificato un Exception in aggiornamento DB : " + ex.getMessage());
            }
            logger.debug("--->" );
        } 
        catch (ServiceLocatorException ex) {
            logger.debug("Si è verificato un errore: " + ex.getMessage());
            throw ex;   
        }
        
        logger.debug("END updateDB");
   }
   
   
}
