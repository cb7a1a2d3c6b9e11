/*
 * Saves, merges and loads DbcgoGestRicDonVirtTc rows keyed by a String id, using the thread's
 * session from BaseHibernateDAO. save and merge do not close or flush that session, so their
 * writes wait for the next flush or closeSession on the same thread. findById runs closeSession in
 * finally, whether it succeeds or fails.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoGestRicDonVirtTc;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoGestRicDonVirtTc entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoGestRicDonVirtTcDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoGestRicDonVirtTcDAO.class );

    public void save( DbcgoGestRicDonVirtTc transientInstance )
    {
	log.debug( "saving DbcgoGestRicDonVirtTc instance" );
	try
	{
	    // save assigns the identifier and schedules the insert; nothing reaches the database until
	    // the thread's session is flushed, for instance by closeSession in a later finder.
	    getSession().save( transientInstance );
	    log.debug( "save successful" );
	}
	catch (RuntimeException re)
	{
	    log.error( "save failed", re );
	    throw re;
	}
    }

    public DbcgoGestRicDonVirtTc merge( DbcgoGestRicDonVirtTc detachedInstance )
    {
	log.debug( "merging DbcgoGestRicDonVirtTc instance" );
	try
	{
	    DbcgoGestRicDonVirtTc result = (DbcgoGestRicDonVirtTc) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoGestRicDonVirtTc findById( java.lang.String id )
    {
	log.debug( "getting DbcgoGestRicDonVirtTc instance with id: " + id );
	try
	{
	    DbcgoGestRicDonVirtTc instance = (DbcgoGestRicDonVirtTc) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoGestRicDonVirtTc", id );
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
