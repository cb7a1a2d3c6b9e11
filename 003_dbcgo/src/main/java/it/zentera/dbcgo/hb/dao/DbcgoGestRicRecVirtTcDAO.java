/*
 * Saves, merges and loads DbcgoGestRicRecVirtTc rows by String id on the per-thread session of
 * BaseHibernateDAO. Writes from save and merge stay pending in that session. The closeSession at
 * the end of findById flushes them, then closes the session or, inside a container transaction,
 * clears it.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoGestRicRecVirtTc;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoGestRicRecVirtTc entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoGestRicRecVirtTcDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoGestRicRecVirtTcDAO.class );

    public void save( DbcgoGestRicRecVirtTc transientInstance )
    {
	log.debug( "saving DbcgoGestRicRecVirtTc instance" );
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

    public DbcgoGestRicRecVirtTc merge( DbcgoGestRicRecVirtTc detachedInstance )
    {
	log.debug( "merging DbcgoGestRicRecVirtTc instance" );
	try
	{
	    DbcgoGestRicRecVirtTc result = (DbcgoGestRicRecVirtTc) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoGestRicRecVirtTc findById( java.lang.String id )
    {
	log.debug( "getting DbcgoGestRicRecVirtTc instance with id: " + id );
	try
	{
	    // The entity is named by its full class name; a missing row gives null, and a found
	    // instance is detached once closeSession runs in finally.
	    DbcgoGestRicRecVirtTc instance = (DbcgoGestRicRecVirtTc) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoGestRicRecVirtTc", id );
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
