/*
 * Runs read-only Hibernate Criteria queries against the MnpDwSla3ggOutView entity, taking sessions
 * from BaseHibernateDAO. Each of the three finders opens a Criteria on getSession() and adds every
 * Criterion from the caller's list, which Criteria.add combines with AND. It then runs the query
 * and calls closeSession() in a finally block, so no session is kept between calls. findByCriteria
 * returns all matches sorted by numeroRiga ascending and findByCriteriaRange returns one page of
 * that order. findByCriteriaCount counts rows under the same filters, so a caller can pair it with
 * the range query to page.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

/**
 * A data access object (DAO) providing persistence and search support for
 * MnpDwSla3ggOutView entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class MnpDwSla3ggOutViewDAO extends BaseHibernateDAO
{
    /**
     * Shared by all instances; debug lines trace each query and error lines record failures before
     * they are rethrown.
     */
    protected static final Log	log				= LogFactory.getLog( MnpDwSla3ggOutViewDAO.class );

    /**
     * An empty criterion list returns every row of the view. A null list throws
     * NullPointerException at iterator(), and a non-Criterion item throws ClassCastException; both
     * are logged and rethrown.
     */
    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding MnpDwSla3ggOutView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // Ordering before list() keeps results in a stable numeroRiga order, which the paged
	    // variant below depends on for pages that don't overlap.
	    crit.addOrder( Order.asc( "numeroRiga" ) );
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
	    // Runs after a normal return and after a rethrow alike, releasing the session obtained in
	    // this call.
	    closeSession();
	}
    }

    @SuppressWarnings("unchecked")
    public List findByCriteriaRange( List criterion, int start, int range )
    {
	log.debug( "finding MnpDwSla3ggOutView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    crit.addOrder( Order.asc( "numeroRiga" ) );
	    
	    // start is a zero-based offset and range is the page size: start 20 with range 10 returns
	    // the 21st to 30th rows in numeroRiga order.
	    crit.setFirstResult( start );
	    crit.setMaxResults( range );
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

    public int findByCriteriaCount( List criterion )
    {
	log.debug( "finding MnpDwSla3ggOutView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // No ordering is added here; the rowCount projection turns the query into a single row
	    // holding the count.
	    crit.setProjection( Projections.rowCount());
	    // The one element of the projection result is cast to Integer and unboxed into the
	    // returned int.
	    int size = (Integer)crit.list().get(0);
	    log.debug( "find by criteria successful, result size: " + size );
	    return size;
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
}
