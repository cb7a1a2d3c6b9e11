/*
 * Home interface whose create call yields a remote PriorityService reference for invoking
 * updatePriority.
 */
package it.zentera.dbcgo.priority.local;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PriorityServiceHome extends EJBHome{
	static final long serialVersionUID = 42L;
	public PriorityService create() throws CreateException, RemoteException;
}
