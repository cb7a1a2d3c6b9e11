/*
 * Persists, merges and queries DbcgoFilePenali rows, whose key is the composite DbcgoFilePenaliId,
 * on the per-thread session of BaseHibernateDAO. save and merge only leave pending changes in that
 * session. findByCriteria and findById end with closeSession, which flushes those changes. Outside
 * a container transaction it then closes the session; inside one it clears it. Either way the
 * objects they return come back detached.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoFilePenali;
import it.zentera.dbcgo.hb.dto.DbcgoFilePenaliId;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoFilePenali entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoFilePenaliDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoFilePenaliDAO.class );

    public void save( DbcgoFilePenali transientInstance )
    {
	log.debug( "saving DbcgoFilePenali instance" );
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

    public DbcgoFilePenali merge( DbcgoFilePenali detachedInstance )
    {
	log.debug( "merging DbcgoFilePenali instance" );
	try
	{
	    // merge copies the detached state onto a persistent instance and returns that instance;
	    // the argument itself stays detached, so callers must go on with the result.
	    DbcgoFilePenali result = (DbcgoFilePenali) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding DbcgoFilePenali instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.DbcgoFilePenali" );
	    // Each element must be a Criterion, else the cast throws ClassCastException, which is
	    // logged and rethrown below. The criteria are joined with AND. An empty list returns every
	    // row, and a null list fails here with NullPointerException.
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    List results = crit.list();
	    log.debug( "find by criteria successful, result size: " + results.size() );
	    return results;
	}
	catch (RuntimeException e)
	{
	    log.error( "find by criteria failed", e );
	    throw e;
	}
	finally
	{
	    closeSession();
	}
    }

    public DbcgoFilePenali findById( DbcgoFilePenaliId id )
    {
	log.debug( "getting DbcgoFilePenali instance with id: " + id );
	try
	{
	    DbcgoFilePenali instance = (DbcgoFilePenali) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoFilePenali", id );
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
