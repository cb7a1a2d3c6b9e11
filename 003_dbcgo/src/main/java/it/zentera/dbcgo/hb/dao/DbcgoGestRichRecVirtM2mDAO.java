/*
 * Saves, merges and looks up DbcgoGestRichRecVirtM2m rows through the thread-bound session of
 * BaseHibernateDAO. Writes from save and merge wait in that session until a flush or closeSession
 * on the same thread. findByProperty and findById each call closeSession in finally. That flushes
 * pending writes and then closes or, inside a container transaction, clears the session, so
 * returned entities are detached.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoGestRichRecVirtM2m;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoGestRichRecVirtM2m entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoGestRichRecVirtM2mDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoGestRichRecVirtM2mDAO.class );

    public void save( DbcgoGestRichRecVirtM2m transientInstance )
    {
	log.debug( "saving DbcgoGestRichRecVirtM2m instance" );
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
	log.debug( "finding DbcgoGestRichRecVirtM2m instance with property: " + propertyName + ", value: " + value );
	try
	{
	    // Only value is a bound parameter; propertyName becomes part of the HQL text and must name
	    // a mapped property of DbcgoGestRichRecVirtM2m. With property p and value "A" the query is
	    // select model from DbcgoGestRichRecVirtM2m model where model.p= ? with "A" at position 0.
	    String queryString = "select model from DbcgoGestRichRecVirtM2m model where model." + propertyName + "= ?";
	    Query queryObject = getSession().createQuery( queryString );
	    queryObject.setParameter( 0, value );
	    // An empty list means no row matched; the results are complete before the finally block
	    // closes or clears the session.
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

    public DbcgoGestRichRecVirtM2m merge( DbcgoGestRichRecVirtM2m detachedInstance )
    {
	log.debug( "merging DbcgoGestRichRecVirtM2m instance" );
	try
	{
	    DbcgoGestRichRecVirtM2m result = (DbcgoGestRichRecVirtM2m) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoGestRichRecVirtM2m findById( java.lang.String id )
    {
	log.debug( "getting DbcgoGestRichRecVirtM2m instance with id: " + id );
	try
	{
	    DbcgoGestRichRecVirtM2m instance = (DbcgoGestRichRecVirtM2m) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoGestRichRecVirtM2m", id );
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
