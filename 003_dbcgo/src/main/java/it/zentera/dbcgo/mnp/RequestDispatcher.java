/*
 * Receives JMS messages carrying an MnpPriorityRequest and reloads that request from the database
 * by progressive id. It forwards the request to the remote DbcGo controller only when the stored
 * state is 1. Before forwarding, it sets the stored state to 0, so a later message for the same id
 * finds state 0 and does nothing. Any failure marks the transaction rollback-only, or is rethrown
 * wrapped when no context was set.
 */
package it.zentera.dbcgo.mnp;

import it.zentera.dbcgo.priority.local.dao.MnpPriorityRequestDAO;
import it.zentera.dbcgo.priority.local.dto.MnpPriorityRequest;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.sql.DataSource;

import mnp.exception.dbcgo.DbcGoFormatDTOException;
import mnp.objects.dbcgo.DbcGoData;
import mnp.objects.dbcgo.PriorityRequest;
import mnp.systemcontroller.dbcgo.DbcGoControllerStubEJB;
import mnp.systemcontroller.dbcgo.DbcGoControllerStubEJBHome;

import org.apache.log4j.Logger;

public class RequestDispatcher implements MessageDrivenBean, MessageListener {

	static Logger logger = Logger.getLogger(RequestDispatcher.class);

	MessageDrivenContext ctx;

	public void setMessageDrivenContext(MessageDrivenContext context) {
		ctx = context;
	}

	public void ejbCreate() throws javax.ejb.CreateException {
		logger.info("-> RequestDispatcher.ejbCreate() HC: "+ this.hashCode());
	}
	
	public void ejbRemove() {
		logger.info("-> RequestDispatcher.ejbRemove() HC: "+ this.hashCode());
	}

	public void onMessage(Message msg) {
		logger.info("DISPATCH LHC: "+ this.hashCode() + " msg: " + msg + " RECV");
		try{
			// Messages that are not an ObjectMessage, or whose payload is not an
			// MnpPriorityRequest, are dropped without logging an outcome.
			if ((msg instanceof ObjectMessage)) {
				ObjectMessage objMessage = ((ObjectMessage) msg);
				if (!(objMessage.getObject() instanceof MnpPriorityRequest)) {
					return;
				}
				MnpPriorityRequest mpr1 = (MnpPriorityRequest) objMessage.getObject();
				logger.debug("DISPATCH LHC: "+ this.hashCode() + " MPR1: "+ mpr1 +" SELECT");
				DataSource ds = ServiceLocator.getInstance().getDataSource();
				MnpPriorityRequestDAO dao = new MnpPriorityRequestDAO(ds);
				// The message payload supplies only its progressiveId; the state and the forwarded
				// fields come from this fresh database read.
				MnpPriorityRequest mpr = dao.getRequestByProgressiveId(mpr1.progressiveId);
				logger.debug("DISPATCH LHC: "+ this.hashCode() + " MPR : "+ mpr +" SELECTED");
				// -1 stands for a row that was not found, which the switch sends to the default
				// branch.
				int state = -1;
				if (mpr != null) {
					state = mpr.requestState; ;
				}
				switch (state) {
				case 1:
					logger.debug("DISPATCH LHC: "+ this.hashCode() + " mpr.progressiveId: "+ mpr.progressiveId +" state: "+ state + " SEND");
					// State 0 is written before the remote call; if dispatchRequest throws, the
					// catch below marks the transaction rollback-only.
					dao.updateRequestStateByProgressiveId(mpr.progressiveId, 0);
					dispatchRequest(mpr);
					break;
				default:
					logger.debug("DISPATCH LHC: "+ this.hashCode() + " mpr.progressiveId: "+ mpr1.progressiveId +" state: "+ state + " DO_NOTHING");
					break;
				}
				logger.info("DISPATCH LHC: "+ this.hashCode() + " mpr.progressiveId: "+ mpr1.progressiveId + " OK");
			}
		}catch(Exception ex){
			logger.error("DISPATCH LHC: "+ this.hashCode() + " msg: "+ msg +" ERROR", ex);
			if(ctx != null){
				logger.debug("DISPATCH LHC: "+ this.hashCode() + " msg: "+ msg +" Rolling back transaction..");
				ctx.setRollbackOnly();
				logger.debug("DISPATCH LHC: "+ this.hashCode() + " msg: "+ msg +" Rolling back transaction.. DONE");
			}else
				throw new RuntimeException("Unhandled exception in RequestDispatcher lhc: "+ this.hashCode(), ex);
		}
	}	

	/**
	 * Creates a controller bean from the home obtained through ServiceLocator. It sends that bean
	 * a DbcGoData whose service id and PriorityRequest (priority id, request id, creation date)
	 * are copied from the stored row.
	 */
	private void dispatchRequest(MnpPriorityRequest mpr) throws DbcGoFormatDTOException, RemoteException, CreateException, ServiceLocatorException, SQLException {
		DbcGoControllerStubEJBHome home = ServiceLocator.getInstance().getRequestServiceHome();
		DbcGoControllerStubEJB  ejb =	home.create();
		DbcGoData data = new DbcGoData();
		PriorityRequest pr = new PriorityRequest();
		pr.setPriority(mpr.mnpPriorityId);
		pr.setIdrichiesta(mpr.mnpRequestId);
		pr.setDataOperazione(mpr.createDate);
		data.setIdService(mpr.mnpServiceId);
		data.setTracciato(pr);
		ejb.acqRequest(data);	
		logger.debug("DISPATCH LHC: "+ this.hashCode() + " mpr.progressiveId: "+ mpr.progressiveId +" COMPLETED");
	}

}
