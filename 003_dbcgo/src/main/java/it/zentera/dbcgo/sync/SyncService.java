/*
 * Remote EJB component interface through which a client, after obtaining it from
 * SyncServiceHome.create(), hands request DTOs to the sync bean, one notify method per DTO type.
 * Every notify method returns void, so the caller learns of a failure only through an exception.
 */
package it.zentera.dbcgo.sync;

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

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface SyncService extends EJBObject {
	/**
	 * Interface fields are implicitly public, static and final, so this is a shared constant
	 * rather than per-instance state.
	 */
	public static final long serialVersionUID = 42L;
	
	/**
	 * Declares SyncServiceException for application failures and RemoteException, which every EJB
	 * remote method must allow for transport errors; the DTO argument travels by value through
	 * serialization.
	 */
	public void notifyRecipientReq(RecipientReqDTO recipientReq) throws SyncServiceException, RemoteException;
	public void notifyDonorReq(DonorReqDTO donorReq) throws SyncServiceException, RemoteException;
	public void notifyPortingReq(PortingReqDTO portingReq) throws SyncServiceException, RemoteException;
	public void notifyRecipientTCReq(RecipientTCReqDTO recipientTCReq) throws SyncServiceException, RemoteException;
	public void notifyDonorTCReq(DonorTCReqDTO donorTCReq) throws SyncServiceException, RemoteException;
	public void notifyDonorVirtTCReq(DonorVirtTCReqDTO donorVirtTCReq) throws SyncServiceException, RemoteException;
	public void notifyRecipientVirtTCReq(RecipientVirtTCReqDTO recipientVirtTCReq) throws SyncServiceException, RemoteException;	
	public void notifyRecipientVirtM2MTCReq(RecipientVirtM2MTcReqDTO recipientVirtM2MTcReq) throws SyncServiceException, RemoteException;
	public void notifyRecipientVirtReq(RecipientVirtReqDTO recipientVirtReq) throws SyncServiceException, RemoteException;
	public void notifyDonorVirtReq(DonorVirtReqDTO donorVirtReq)throws SyncServiceException, RemoteException;
	public void notifyRecipientVirtM2MReq(RecipientVirtM2MReqDto recipientVirtReq)throws SyncServiceException, RemoteException;

	/**
	 * Takes a typed list and declares plain Exception, so callers must catch that broad type;
	 * RemoteException is covered as a subclass.
	 */
	public void notifyCatastaleUpdate(List<MnpDonatingForCatastaleDbcgoDTO> lns) throws Exception;
}
