/*
 * Stores, merges and loads DbcgoDonorPp rows through the per-thread Hibernate session kept by
 * BaseHibernateDAO. save and merge leave that session open, so their changes are written only by a
 * later flush or closeSession on the same thread. That includes the closeSession at the end of any
 * finder of any DAO, because the session is shared per thread rather than per DAO. findById always
 * ends with closeSession, even when it fails.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoDonorPp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoDonorPp entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoDonorPpDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoDonorPpDAO.class );

    public void save( DbcgoDonorPp transientInstance )
    {
	log.debug( "saving DbcgoDonorPp instance" );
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

    public DbcgoDonorPp merge( DbcgoDonorPp detachedInstance )
    {
	log.debug( "merging DbcgoDonorPp instance" );
	try
	{
	    DbcgoDonorPp result = (DbcgoDonorPp) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoDonorPp findById( java.lang.String id )
    {
	log.debug( "getting DbcgoDonorPp instance with id: " + id );
	try
	{
	    // get returns null when no row has this id; closeSession in finally then detaches the
	    // returned instance from the session.
	    DbcgoDonorPp instance = (DbcgoDonorPp) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoDonorPp", id );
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
