/*
 * Queries MnpDwReportTcr rows with caller-built criteria on BaseHibernateDAO's per-thread session,
 * as a full list, as one page of that list, or as a count. Both lists are ordered by
 * id.idRichiesta, so pages follow the full-list order. Every method ends with closeSession, so
 * rows come back detached.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.MnpDwReportTcr;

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
 * MnpDwReportTcr entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class MnpDwReportTcrDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( MnpDwReportTcrDAO.class );

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding MnpDwReportTcr instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwReportTcr" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // Criteria are ANDed; ordering by the id component id.idRichiesta fixes the row order
	    // regardless of the criteria.
	    crit.addOrder( Order.asc( "id.idRichiesta" ) );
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

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion, int start, int range )
    {
	log.debug( "finding MnpDwReportTcr instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwReportTcr" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    crit.addOrder( Order.asc( "id.idRichiesta" ) );
	    
	    // start is the zero-based offset and range the page size. For example, start 20 and range
	    // 10 give rows 21 to 30 in id.idRichiesta order, or fewer on the last page.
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

    public int countByCriteria( List criterion )
    {
	log.debug( "finding MnpDwReportTcr instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwReportTcr" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // The rowCount projection turns the query into a single count row, so list() has one
	    // element, 0 when nothing matches. No ordering is needed for a count. Passing the same
	    // criteria as to the paged finder gives its total.
	    crit.setProjection( Projections.rowCount());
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
