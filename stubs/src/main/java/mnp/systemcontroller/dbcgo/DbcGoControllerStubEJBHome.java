package mnp.systemcontroller.dbcgo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Stand-in for the home interface of the national MNP system controller.
 */
public interface DbcGoControllerStubEJBHome extends EJBHome
{
    DbcGoControllerStubEJB create() throws CreateException, RemoteException;
}
