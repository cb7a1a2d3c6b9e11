/*
 * EJB home interface whose create() yields a SyncService remote reference or throws
 * CreateException or RemoteException.
 */
package it.zentera.dbcgo.sync;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Interfaccia home dell'EJB SyncService
 */
public interface SyncServiceHome extends EJBHome {

	public static final long serialVersionUID = 42L;
	
	SyncService create() throws CreateException, RemoteException;

}
