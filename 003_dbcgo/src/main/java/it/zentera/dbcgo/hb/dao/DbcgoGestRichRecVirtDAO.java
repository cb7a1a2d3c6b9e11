/*
 * Saves, merges and looks up DbcgoGestRichRecVirt rows on the per-thread session of
 * BaseHibernateDAO. save and merge keep the session open and leave their writes pending.
 * findByProperty and findById both end with closeSession, which flushes pending writes. It then
 * closes the session outside a container transaction or clears it inside one, so results come back
 * detached.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoGestRichRecVirt;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoGestRichRecVirt entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoGestRichRecVirtDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoGestRichRecVirtDAO.class );

    public void save( DbcgoGestRichRecVirt transientInstance )
    {
	log.debug( "saving DbcgoGestRichRecVirt instance" );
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
	log.debug( "finding DbcgoGestRichRecVirt instance with property: " + propertyName + ", value: " + value );
	try
	{
	    // propertyName is pasted into the HQL, so it must be a mapped property path of
	    // DbcgoGestRichRecVirt, else createQuery throws. For example, property p with value 7
	    // gives select model from DbcgoGestRichRecVirt model where model.p= ? with 7 bound at
	    // position 0.
	    String queryString = "select model from DbcgoGestRichRecVirt model where model." + propertyName + "= ?";
	    Query queryObject = getSession().createQuery( queryString );
	    queryObject.setParameter( 0, value );
	    // The list is fully read before closeSession runs in finally. A null value matches no row,
	    // because an SQL comparison = ? with null is never true.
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

    public DbcgoGestRichRecVirt merge( DbcgoGestRichRecVirt detachedInstance )
    {
	log.debug( "merging DbcgoGestRichRecVirt instance" );
	try
	{
	    DbcgoGestRichRecVirt result = (DbcgoGestRichRecVirt) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    public DbcgoGestRichRecVirt findById( java.lang.String id )
    {
	log.debug( "getting DbcgoGestRichRecVirt instance with id: " + id );
	try
	{
	    DbcgoGestRichRecVirt instance = (DbcgoGestRichRecVirt) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoGestRichRecVirt", id );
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
