/*
 * Saves and queries DbcgoRichiesteProcessate rows and draws correlation ids from a database
 * sequence, all on BaseHibernateDAO's per-thread session. save leaves its insert pending. Each
 * query method ends with closeSession, which flushes that insert and then closes or clears the
 * session. Returned entities are therefore detached.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.DbcgoRichiesteProcessate;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * DbcgoRichiesteProcessate entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class DbcgoRichiesteProcessateDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoRichiesteProcessateDAO.class );

    public void save( DbcgoRichiesteProcessate transientInstance )
    {
	log.debug( "saving DbcgoRichiesteProcessate instance" );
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
    public List findByCriteria( List criterion )
    {
	log.debug( "finding DbcgoRichiesteProcessate instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.DbcgoRichiesteProcessate" );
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

    // l'ultima richiesta processata sull'msisdn, per data di chiusura del processo
    public DbcgoRichiesteProcessate getLastRichProc( String msisdn )
    {
	log.debug( "getting last DbcgoRichiesteProcessate instance with msisdn: " + msisdn );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.DbcgoRichiesteProcessate" );
	    crit.add( Restrictions.eq( "msisdn", msisdn ) );
	    // Sorting by newest dataChiusuraProcesso and keeping one row makes uniqueResult return
	    // that row, or null when the msisdn has none; setMaxResults(1) also keeps uniqueResult
	    // from failing when several rows match.
	    crit.addOrder( Order.desc( "dataChiusuraProcesso" ) );
	    crit.setMaxResults( 1 );
	    return (DbcgoRichiesteProcessate) crit.uniqueResult();
	}
	catch (RuntimeException re)
	{
	    log.error( "get last failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }

    public Long getNextIDCorrelazione()
    {
	log.debug( "getting next ID_CORRELAZIONE" );
	try
	{
	    // Each call advances the S_DBCGO_ID_CORRELAZIONE sequence, so a value is used up even if
	    // the caller discards it. The driver's Number is converted to a Long.
	    Query query = getSession().createSQLQuery( "select S_DBCGO_ID_CORRELAZIONE.nextval from dual" );
	    return new Long( ((Number) query.uniqueResult()).longValue() );
	}
	catch (RuntimeException re)
	{
	    log.error( "get next ID_CORRELAZIONE failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }
}
