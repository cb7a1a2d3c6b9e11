/*
 * Reads the STATO_TYPE of a DBCGO_STATO row with native SQL to tell final states from active ones.
 */
package it.zentera.dbcgo.hb.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * Gli stati delle richieste (DBCGO_STATO).
 */
public class DbcgoStatoDAO extends BaseHibernateDAO
{
    protected static final Log	log				= LogFactory.getLog( DbcgoStatoDAO.class );

    // stato finale: STATO_TYPE 1 (positivo) o 2 (negativo); 0 e' uno stato attivo
    public boolean isFinalState( Long stato )
    {
	log.debug( "checking if state " + stato + " is final in DBCGO_STATO" );
	try
	{
	    Query query = getSession().createSQLQuery( "select STATO_TYPE from DBCGO_STATO where ID_STATO = ?" );
	    query.setParameter( 0, stato );
	    Number statoType = (Number) query.uniqueResult();
	    // No row, or a null STATO_TYPE, gives false; any nonzero type gives true, so type 2 is
	    // final and so is any other nonzero value. More than one row for the id makes uniqueResult
	    // throw.
	    return statoType != null && statoType.intValue() != 0;
	}
	catch (RuntimeException re)
	{
	    log.error( "check of final state failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }
}
