/*
 * Read-only lookups of DbcgoVoMesiRiferimento rows, keyed by Long id, through the per-thread
 * session of BaseHibernateDAO: by one property, by a list of criteria, or by id. Every method ends
 * with closeSession in finally. That also flushes changes other DAOs left pending on the same
 * thread, and it detaches the entities returned here.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoVoMesiRiferimento entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoVoMesiRiferimentoDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoVoMesiRiferimentoDAO.class );

    @SuppressWarnings("unchecked")
    public List findByProperty( String propertyName, Object value )
    {
	log.debug( "finding DbcgoVoMesiRiferimento instance with property: " + propertyName + ", value: " + value );
	try
	{
	    // propertyName is inserted into the HQL text and must be a mapped property of
	    // DbcgoVoMesiRiferimento; value is bound at position 0. Property p with value 3 yields
	    // where model.p= ? with 3 bound.
	    String queryString = "select model from DbcgoVoMesiRiferimento model where model." + propertyName + "= ?";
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

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding DbcgoVoMesiRiferimento instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // Results come back in ascending id order whatever criteria were given; an empty criteria
	    // list returns all rows in that order.
	    crit.addOrder( Order.asc( "id" ) );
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

    public DbcgoVoMesiRiferimento findById( java.lang.Long id )
    {
	log.debug( "getting DbcgoVoMesiRiferimento instance with id: " + id );
	try
	{
	    DbcgoVoMesiRiferimento instance = (DbcgoVoMesiRiferimento) getSession().get( "it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento", id );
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
