/*
 * Saves, merges and loads DbcgoRecipientPp entities on the Hibernate session obtained from
 * getSession(). Only findById calls closeSession(). save and merge leave the session open for the
 * caller's transaction. Every failure is logged and rethrown unchanged.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoRecipientPp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoRecipientPp entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoRecipientPpDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoRecipientPpDAO.class );

    public void save( DbcgoRecipientPp transientInstance )
    {
	log.debug( "saving DbcgoRecipientPp instance" );
	try
	{
	    // The transient instance becomes persistent. The database insert may wait until the
	    // session flushes, so a constraint error can appear later than this call.
	    getSession().save( transientInstance );
	    log.debug( "save successful" );
	}
	catch (RuntimeException re)
	{
	    log.error( "save failed", re );
	    throw re;
	}
    }

    public DbcgoRecipientPp merge( DbcgoRecipientPp detachedInstance )
    {
	log.debug( "merging DbcgoRecipientPp instance" );
	try
	{
	    // merge copies the detached state onto a managed instance and returns that instance. The
	    // caller should go on with the returned object, not the argument.
	    DbcgoRecipientPp result = (DbcgoRecipientPp) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoRecipientPp findById( java.lang.String id )
    {
	log.debug( "getting DbcgoRecipientPp instance with id: " + id );
	try
	{
	    // Looks the row up by primary key. It yields null for an unknown id, which callers must
	    // handle, rather than throwing an exception.
	    DbcgoRecipientPp instance = (DbcgoRecipientPp) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoRecipientPp", id );
	    if (instance == null)
	    {
		log.debug( "get successful, no instance found" );
	    }
	    else
	    {
		log.debug( "get successful, instance found" );
	    }
	    return instance;
	}
	catch (RuntimeException re)
	{
	    log.error( "get failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }
}
