/*
 * Session bean that accepts a priority change for a recipient request. It stamps the creation
 * date, validates the request against the recipient's stored state, and inserts it. It then writes
 * the priority id onto the recipient request and publishes the request over JMS. JMS and SQL
 * failures mark the session's transaction rollback-only before being rethrown as a coded
 * PriorityServiceException.
 */
package it.zentera.dbcgo.priority.local;

import it.zentera.dbcgo.dao.RecipientReqDAO;
import it.zentera.dbcgo.priority.local.dao.DbcgoGestioneRichiestaRec;
import it.zentera.dbcgo.priority.local.dao.MnpPriorityRequestDAO;
import it.zentera.dbcgo.priority.local.dto.MnpPriorityRequest;
import it.zentera.dbcgo.service.JmsPublisher;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.SQLException;
import java.util.Date;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class PriorityServiceBean implements SessionBean {
	private static final long serialVersionUID = 1L;
	/**
	 * updatePriority needs this context to call setRollbackOnly; it stays null until the container
	 * calls setSessionContext.
	 */
	private SessionContext m_ctx; // save session context for future use
	static Logger logger = Logger.getLogger(PriorityServiceBean.class);

	public PriorityServiceBean() {
	}

	public void setSessionContext(SessionContext sessioncontext) {
		m_ctx = sessioncontext;
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
	
	public void ejbRemove() {
		logger.info("-> PriorityServiceBean.ejbRemove() HC: "+this.hashCode());
	}
	
	public void ejbCreate() {
		logger.info("-> PriorityServiceBean.ejbCreate() HC: "+this.hashCode());
	}
	
	public void log(String msg) {
	}

	/**
	 * Checks a priority request consistency and completeness     
	 * @param mpr the priority data to check
	 * @return true if data are consistent
	 * @throws PriorityServiceException in case of data inconsistencies
	 * @throws ServiceLocatorException 
	 * @throws SQLException 
	 */
	public boolean validate(MnpPriorityRequest mpr) throws PriorityServiceException, ServiceLocatorException, SQLException{
		// Checks run in order and the first failure throws, so the method either returns true or
		// throws; it never returns false.
		if(mpr == null){
			throw new PriorityServiceException("Empty data transfer object", PriorityServiceException.EMPTY_DTO);
		}
		if(mpr.mnpRequestId == null || mpr.mnpRequestId.length() == 0){
			throw new PriorityServiceException("Empty or null RequestId", PriorityServiceException.EMPTY_REQUEST_ID);			
		}
		// Only service id 2 is accepted, which makes the following branch always taken.
		if(mpr.mnpServiceId != 2){
			throw new PriorityServiceException("Service id unknown", PriorityServiceException.UNKNOWN_PRIORITY_SERVICE_ID);
		}
		if(mpr.mnpServiceId == 2){
			// controlla se esiste request id
			DataSource ds = ServiceLocator.getInstance().getDataSource();
			RecipientReqDAO dao = new RecipientReqDAO(ds);
			// The DAO returns -1 when the request id is not found; only recipient states 2 and 3
			// allow a priority change.
			int mnpState = dao.getStateByRequestID(mpr.mnpRequestId);
			logger.debug("rec request state: "+mnpState);
			if(mnpState == -1)
				throw new PriorityServiceException("Request id: "+mpr.mnpRequestId+" not found", PriorityServiceException.REQUEST_NOT_FOUND);
			// controlla se request stato compatibile per modifica id priorita' 
			if(mnpState != 2 && mnpState != 3)
				throw new PriorityServiceException("Request id: "+mpr.mnpRequestId+" not in compliant state", PriorityServiceException.NOT_COMPLIANT_STATE);		
		}
		return true;
	}

	public void updatePriority(MnpPriorityRequest mpr) throws PriorityServiceException {
		try{
			// The creation date is overwritten with the current time before validation, so any
			// value set by the caller is lost.
			mpr.createDate = new java.util.Date();

			logger.debug("PRIORITY LHC: "+this.hashCode()+" MPR: "+ mpr +" ACQUIRED");
			// Validation failures throw PriorityServiceException, which none of the catch blocks
			// below handles, so they propagate without marking rollback.
			if(validate(mpr)){
				logger.debug("PRIORITY LHC: "+this.hashCode()+" mpr.progressiveId: "+ mpr.progressiveId +" VALIDATED");
			}
			DataSource ds= ServiceLocator.getInstance().getDataSource();
			MnpPriorityRequestDAO dao = new MnpPriorityRequestDAO(ds);
			// Insert, recipient update and publish run in this order, so a message is published
			// only after both writes have succeeded.
			dao.insertRequest(mpr);
			logger.debug("PRIORITY LHC: "+this.hashCode()+" mpr.progressiveId: "+ mpr.progressiveId +" STORED");
			if(mpr.mnpServiceId == 2){
				// aggiorna la request di recipient con l'id priorita'
				DbcgoGestioneRichiestaRec rdao = new DbcgoGestioneRichiestaRec(ds);
				rdao.updateIdPrioritaDbcgo(mpr.mnpRequestId, mpr.mnpPriorityId);
				logger.debug("PRIORITY LHC: "+this.hashCode()+" mpr.progressiveId: "+ mpr.progressiveId +" REC_UPDATED");
			}
			// pubblica messaggio
			JmsPublisher.publishMnpPriorityRequest(mpr);
			logger.debug("PRIORITY LHC: "+this.hashCode()+" mpr.progressiveId: "+ mpr.progressiveId +" PUBLISHED");
		}catch(JMSException e){
			logger.error("PRIORITY LHC: "+this.hashCode()+" mpr: "+ mpr +" JMS_ERROR", e);
			m_ctx.setRollbackOnly();
			throw new PriorityServiceException("Unable to publish priority request", e, PriorityServiceException.INTERNAL_ERROR);
		}catch(SQLException e){
			logger.error("PRIORITY LHC: "+this.hashCode()+" mpr: "+ mpr +" SQL_ERROR", e);
			m_ctx.setRollbackOnly();
			logger.debug("SQL error code: "+e.getErrorCode());
			// These two database error codes are reported as PRIORITY_INTEGRITY_VIOLATED; any
			// other SQL error becomes INTERNAL_ERROR.
			if(e.getErrorCode() == 2291 || e.getErrorCode() == 1438){
				throw new PriorityServiceException("Priority integrity violated", e, PriorityServiceException.PRIORITY_INTEGRITY_VIOLATED);
			}else{
				throw new PriorityServiceException("Unable to store priority request", e, PriorityServiceException.INTERNAL_ERROR);
			}
		}catch(ServiceLocatorException e){
			// Unlike the JMS and SQL branches, a lookup failure does not mark the transaction
			// rollback-only.
			logger.error("PRIORITY LHC: "+this.hashCode()+" mpr: "+ mpr +" SL_ERROR", e);
			throw new PriorityServiceException("Unable to store Priority request", e, PriorityServiceException.INTERNAL_ERROR);
		}
	}
}
