package mnp.systemcontroller.dbcgo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import mnp.exception.dbcgo.DbcGoFormatDTOException;
import mnp.objects.dbcgo.DbcGoData;
import mnp.objects.dbcgo.DbcGoUpdateDco;

/**
 * Stand-in for the remote interface of the national MNP system controller.
 */
public interface DbcGoControllerStubEJB extends EJBObject
{
    void acqRequest(DbcGoData data) throws DbcGoFormatDTOException, RemoteException;

    DbcGoUpdateDco updateDataCutOverPrjHoc(DbcGoUpdateDco dco) throws DbcGoFormatDTOException, RemoteException;
}
