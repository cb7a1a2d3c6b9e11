package it.zentera.dbcgo.hb.dao;

import org.hibernate.transaction.JNDITransactionManagerLookup;

/**
 * Il TransactionManager del container EJB (OpenEJB), per le sessioni Hibernate
 * che partecipano alle transazioni del container.
 */
public class OpenEjbTransactionManagerLookup extends JNDITransactionManagerLookup
{
    protected String getName()
    {
	return "openejb:TransactionManager";
    }

    public String getUserTransactionName()
    {
	return "java:comp/UserTransaction";
    }
}
