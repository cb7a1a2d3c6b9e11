/*
 * Saves, merges and loads DbcgoPortingPp rows keyed by a String id on BaseHibernateDAO's
 * per-thread session. save and merge leave the session open with their changes pending. Those
 * changes are written by the next flush or closeSession on the thread, such as the one findById
 * runs in finally. That call also detaches the instance it returns.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoPortingPp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoPortingPp entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoPortingPpDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoPortingPpDAO.class );

    public void save( DbcgoPortingPp transientInstance )
    {
	log.debug( "saving DbcgoPortingPp instance" );
	try
	{
	    getSession().save( transientInstance );
	    log.debug( "save successful" );
	}
	catch (RuntimeException re)
	{
	    log.error( "save failed", re );
	    throw re;
	}
    }

    public DbcgoPortingPp merge( DbcgoPortingPp detachedInstance )
    {
	log.debug( "merging DbcgoPortingPp instance" );
	try
	{
	    DbcgoPortingPp result = (DbcgoPortingPp) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoPortingPp findById( java.lang.String id )
    {
	log.debug( "getting DbcgoPortingPp instance with id: " + id );
	try
	{
	    // A missing id gives null rather than an exception; both outcomes are only logged at debug
	    // level.
	    DbcgoPortingPp instance = (DbcgoPortingPp) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoPortingPp", id );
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
