/*
 * Forwards a DbcGoUpdateDco to the remote DbcGo controller and returns the controller's reply.
 */
package it.zentera.dbcgo.mnp;

import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;

import mnp.exception.dbcgo.DbcGoFormatDTOException;
import mnp.objects.dbcgo.DbcGoUpdateDco;
import mnp.systemcontroller.dbcgo.DbcGoControllerStubEJB;
import mnp.systemcontroller.dbcgo.DbcGoControllerStubEJBHome;

public class RequestUpdateDco   {

	/**
	 * A new controller bean is created from the home on every call; lookup, creation and remote
	 * failures reach the caller as checked exceptions.
	 */
	public DbcGoUpdateDco UpdateDco(DbcGoUpdateDco aDbcGoUpdateDco) throws DbcGoFormatDTOException, RemoteException, CreateException, ServiceLocatorException, SQLException {
		DbcGoControllerStubEJBHome home = ServiceLocator.getInstance().getRequestServiceHome();
		DbcGoControllerStubEJB ejb = home.create();
		return ejb.updateDataCutOverPrjHoc(aDbcGoUpdateDco);
	}
}
