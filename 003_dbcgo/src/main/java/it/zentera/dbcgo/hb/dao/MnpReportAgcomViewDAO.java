package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.MnpReportAgcomView;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * A data access object (DAO) providing persistence and search support for
 * MnpReportAgcomView entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class MnpReportAgcomViewDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( MnpReportAgcomViewDAO.class );

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding MnpReportAgcomView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpReportAgcomView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    crit.addOrder( Order.asc( "idrow" ) );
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
}
