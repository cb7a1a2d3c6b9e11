/*
 * Remote interface exposing the single updatePriority operation, which callers obtain through
 * PriorityServiceHome.create.
 */
package it.zentera.dbcgo.priority.local;

import it.zentera.dbcgo.priority.local.dto.MnpPriorityRequest;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PriorityService extends EJBObject{
	static final long serialVersionUID = 42L;
	public void updatePriority(MnpPriorityRequest mpr) throws PriorityServiceException, RemoteException;
}
