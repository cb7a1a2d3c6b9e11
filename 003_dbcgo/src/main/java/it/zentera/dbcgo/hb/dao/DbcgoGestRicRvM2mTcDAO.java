/*
 * Saves, merges and loads DbcgoGestRicRvM2mTc rows by String id through BaseHibernateDAO's
 * thread-bound session. save and merge leave their changes queued there. findById finishes with
 * closeSession, which writes whatever the thread has queued, including changes made through other
 * DAOs.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoGestRicRvM2mTc;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoGestRicRvM2mTc entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoGestRicRvM2mTcDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoGestRicRvM2mTcDAO.class );

    public void save( DbcgoGestRicRvM2mTc transientInstance )
    {
	log.debug( "saving DbcgoGestRicRvM2mTc instance" );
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

    public DbcgoGestRicRvM2mTc merge( DbcgoGestRicRvM2mTc detachedInstance )
    {
	log.debug( "merging DbcgoGestRicRvM2mTc instance" );
	try
	{
	    // The returned object is the persistent copy carrying the merged state; the passed
	    // instance stays detached, so later changes must go to the result.
	    DbcgoGestRicRvM2mTc result = (DbcgoGestRicRvM2mTc) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoGestRicRvM2mTc findById( java.lang.String id )
    {
	log.debug( "getting DbcgoGestRicRvM2mTc instance with id: " + id );
	try
	{
	    DbcgoGestRicRvM2mTc instance = (DbcgoGestRicRvM2mTc) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoGestRicRvM2mTc", id );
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
