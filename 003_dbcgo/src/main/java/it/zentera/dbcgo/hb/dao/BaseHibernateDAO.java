package it.zentera.dbcgo.hb.dao;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.engine.SessionFactoryImplementor;

/**
 * Base dei DAO Hibernate: la sessione del thread, da hibernate.cfg.xml.
 * Dentro una transazione del container la sessione e' quella della transazione:
 * Hibernate la scrive al commit e poi la chiude; closeSession() la scrive e ne
 * stacca gli oggetti letti. Fuori da una transazione e' una sessione per thread,
 * che closeSession() scrive e chiude.
 */
public class BaseHibernateDAO
{
    private static final Log log = LogFactory.getLog( BaseHibernateDAO.class );
    private static final ThreadLocal<Session> threadLocal = new ThreadLocal<Session>();
    private static SessionFactory sessionFactory;

    private static synchronized SessionFactory getSessionFactory()
    {
	if (sessionFactory == null)
	{
	    log.debug( "building the session factory from hibernate.cfg.xml" );
	    sessionFactory = new Configuration().configure().buildSessionFactory();
	}
	return sessionFactory;
    }

    public Session getSession()
    {
	if (isTransactionActive())
	    return getSessionFactory().getCurrentSession();
	Session session = threadLocal.get();
	if (session == null || !session.isOpen())
	{
	    session = getSessionFactory().openSession();
	    threadLocal.set( session );
	}
	return session;
    }

    public void closeSession()
    {
	if (isTransactionActive())
	{
	    // la sessione della transazione resta aperta fino al commit: si scrive e si staccano gli oggetti letti
	    Session current = getSessionFactory().getCurrentSession();
	    current.flush();
	    current.clear();
	    return;
	}
	Session session = threadLocal.get();
	threadLocal.set( null );
	if (session != null && session.isOpen())
	{
	    try
	    {
		session.flush();
	    }
	    finally
	    {
		session.close();
	    }
	}
    }

    public void flush()
    {
	getSession().flush();
    }

    private static boolean isTransactionActive()
    {
	TransactionManager tm = ((SessionFactoryImplementor) getSessionFactory()).getTransactionManager();
	try
	{
	    return tm != null && tm.getTransaction() != null && tm.getTransaction().getStatus() == Status.STATUS_ACTIVE;
	}
	catch (SystemException e)
	{
	    throw new HibernateException( e );
	}
    }
}
