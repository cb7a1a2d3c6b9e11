/*
 * Saves, merges and queries DbcgoProcessoPenali rows, keyed by the composite
 * DbcgoProcessoPenaliId, on the per-thread session of BaseHibernateDAO. save and merge add pending
 * changes without flushing. The three finders, by property, by criteria and by id, each end with
 * closeSession. That flushes those pending changes, closes the session outside a container
 * transaction or clears it inside one, and leaves returned objects detached.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenaliId;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoProcessoPenali entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoProcessoPenaliDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoProcessoPenaliDAO.class );

    public void save( DbcgoProcessoPenali transientInstance )
    {
	log.debug( "saving DbcgoProcessoPenali instance" );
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

    @SuppressWarnings("unchecked")
    public List findByProperty( String propertyName, Object value )
    {
	log.debug( "finding DbcgoProcessoPenali instance with property: " + propertyName + ", value: " + value );
	try
	{
	    // propertyName becomes part of the HQL and must be a mapped property path, possibly into
	    // the composite id; value is bound at position 0. For example, property p and value 5 give
	    // where model.p= ? with 5 bound.
	    String queryString = "select model from DbcgoProcessoPenali model where model." + propertyName + "= ?";
	    Query queryObject = getSession().createQuery( queryString );
	    queryObject.setParameter( 0, value );
	    return queryObject.list();
	}
	catch (RuntimeException re)
	{
	    log.error( "find by property name failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }

    public DbcgoProcessoPenali merge( DbcgoProcessoPenali detachedInstance )
    {
	log.debug( "merging DbcgoProcessoPenali instance" );
	try
	{
	    DbcgoProcessoPenali result = (DbcgoProcessoPenali) getSession().merge( detachedInstance );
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
	log.debug( "finding DbcgoProcessoPenali instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali" );
	    // Every element is cast to Criterion and ANDed into the query; an empty list returns all
	    // rows, a non-Criterion element throws ClassCastException, and a null list throws
	    // NullPointerException.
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

    public DbcgoProcessoPenali findById( DbcgoProcessoPenaliId id )
    {
	log.debug( "getting DbcgoProcessoPenali instance with id: " + id );
	try
	{
	    // id must be a DbcgoProcessoPenaliId matching the composite key; get returns null when no
	    // row has it.
	    DbcgoProcessoPenali instance = (DbcgoProcessoPenali) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali", id );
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
