package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.MnpDwSlaMatGiorView;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * A data access object (DAO) providing persistence and search support for
 * MnpDwSlaMatGiorView entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class MnpDwSlaMatGiorViewDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( MnpDwSlaMatGiorViewDAO.class );

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding MnpDwSlaMatGiorView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwSlaMatGiorView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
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
	    closeSession();
	}
    }
}
