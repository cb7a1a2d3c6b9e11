/*
 * Reads Oracle sequence values through native SQL on the Hibernate session, converting the
 * BigDecimal result to Long.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.hb.dao.BaseHibernateDAO;

import java.math.BigDecimal;

import org.hibernate.Query;

public class DbcgoSequenceDAO extends BaseHibernateDAO {

	public DbcgoSequenceDAO(){}
	
	/**
	 * Oracle defines currval only after nextval has been called for that sequence in the same
	 * database session.
	 */
	public Long getCurrValue( String sequence )
	{
		Query query = getSession().createSQLQuery("select " + sequence + ".currval from dual");
		Long key = new Long ( ( ( BigDecimal )query.uniqueResult() ).longValue() );
		return( key );
	}
	
	public Long getNextValue( String sequence )
	{
		Query query = getSession().createSQLQuery("select " + sequence + ".nextval from dual");
		Long key = new Long ( ( ( BigDecimal )query.uniqueResult() ).longValue() );
		return( key );
	}
	
	
}
