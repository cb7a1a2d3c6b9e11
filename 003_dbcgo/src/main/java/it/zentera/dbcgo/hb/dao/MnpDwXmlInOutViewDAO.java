/*
 * Reads and writes MnpDwXmlInOutView rows through the Hibernate session supplied by
 * BaseHibernateDAO. The write methods (save, attachDirty, attachClean, delete, merge) never call
 * closeSession, so the caller's transaction decides when changes are flushed. Most finders do call
 * closeSession in finally, but the two count methods do not. Searches come in three styles: HQL by
 * one property or over everything, Criteria built from a caller-supplied Criterion list with a
 * fixed sort, and native SQL built from sqlDistinctQuery, whose placeholders are filled from a Map
 * of request parameters. The Range variants add paging on top of the same query.
 */
package it.zentera.dbcgo.hb.dao;

import it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView;
import it.zentera.dbcgo.hb.transformer.RicercaXmlResultTransformer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * A data access object (DAO) providing persistence and search support for
 * MnpDwXmlInOutView entities. Transaction control of the save() and
 * delete() operations must be handled externally by senders of these methods.
 */
public class MnpDwXmlInOutViewDAO extends BaseHibernateDAO
{
    /**
     * Static logger shared by every instance; the methods log each step at debug and log failures
     * at error before rethrowing.
     */
    protected static final Log	log				= LogFactory.getLog( MnpDwXmlInOutViewDAO.class );
    // CLAUSOLA_* placeholders are replaced with the optional filter clauses
    private String				sqlDistinctQuery= "select distinct TIPO_FILE, " //
	    										+"                TIPO_NOTIFICA, " //
	    										+ "                NOME_FILE, " //
	    										+ "                DIREZIONE, " //
	    										+ "                DATA_SHOW, " //
	    										+ "                MITTENTE, " //
	    										+ "                DESTINATARIO, " //
	    										+ "                CANALE_ALTERNATIVO, " //
	    										+ "                NOME_FILE_XML, " //
	    										+ "                ORD2, " //
	    										+ "                DATA " //
	    										+"from MNP_DW_XML_IN_OUT_VIEW " //
	    										+"where   CLAUSOLA_DATA   CLAUSOLA_FILES   CLAUSOLA_TIPO_PROCESSO " ;
    /**
     * Appended straight after the trimmed filter text with no space of its own, so it relies on
     * the space left in front of the removed "AND" or "where" token.
     */
    private String				sqlDistinctOrder= "order by NOME_FILE_XML asc, ORD2 asc, DATA asc" ;
    
    /**
     * Only queues the insert in the current session; nothing is flushed or committed here.
     */
    public void save( MnpDwXmlInOutView transientInstance )
    {
	log.debug( "saving MnpDwXmlInOutView instance" );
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
	log.debug( "finding MnpDwXmlInOutView instance with property: " + propertyName + ", value: " + value );
	try
	{
	    String queryString = "select model from MnpDwXmlInOutView model where model." + propertyName + "= ?";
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
	    // Runs whether the query succeeds or throws, after the list has already been built.
	    closeSession();
	}
    }

    @SuppressWarnings("unchecked")
    public List findAll()
    {
	log.debug( "finding all MnpDwXmlInOutView " );
	try
	{
	    // No where or order by, so every row comes back in whatever order the database returns.
	    String queryString = " from MnpDwXmlInOutView";
	    Query queryObject = getSession().createQuery( queryString );
	    return queryObject.list();
	}
	catch (RuntimeException re)
	{
	    log.error( "find all name failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }

    public void attachDirty( MnpDwXmlInOutView instance )
    {
	log.debug( "attaching dirty MnpDwXmlInOutView instance" );
	try
	{
	    // saveOrUpdate picks insert or update according to whether Hibernate sees the instance as
	    // new or already persisted.
	    getSession().saveOrUpdate( instance );
	    log.debug( "attach successful" );
	}
	catch (RuntimeException re)
	{
	    log.error( "attach failed", re );
	    throw re;
	}
    }

    public void attachClean( MnpDwXmlInOutView instance )
    {
	log.debug( "attaching clean MnpDwXmlInOutView instance" );
	try
	{
	    // LockMode.NONE reattaches a detached instance to the session without a version check or a
	    // database lock, so it is treated as unmodified.
	    getSession().lock( instance, LockMode.NONE );
	    log.debug( "attach successful" );
	}
	catch (RuntimeException re)
	{
	    log.error( "attach failed", re );
	    throw re;
	}
    }

    public void delete( MnpDwXmlInOutView persistentInstance )
    {
	log.debug( "deleting MnpDwXmlInOutView instance" );
	try
	{
	    getSession().delete( persistentInstance );
	    log.debug( "delete successful" );
	}
	catch (RuntimeException re)
	{
	    log.error( "delete failed", re );
	    throw re;
	}
    }

    public MnpDwXmlInOutView merge( MnpDwXmlInOutView detachedInstance )
    {
	log.debug( "merging MnpDwXmlInOutView instance" );
	try
	{
	    // Hibernate copies the detached state onto a persistent instance and returns that one;
	    // detachedInstance itself stays detached, so callers must use the returned object.
	    MnpDwXmlInOutView result = (MnpDwXmlInOutView) getSession().merge( detachedInstance );
	    log.debug( "merge successful" );
	    return result;
	}
	catch (RuntimeException re)
	{
	    log.error( "merge failed", re );
	    throw re;
	}
    }

    @SuppressWarnings("unchecked")
    public List findByCriteria( List criterion )
    {
	log.debug( "finding MnpDwXmlInOutView instance by criteria" );
	try
	{
	    // Each Criterion in the list is ANDed onto this query; an empty list applies no filter.
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // The sort keys group rows by XML file, then by request, then by msisdn, and order them
	    // within that group by ord2 and data.
	    crit.addOrder( Order.asc( "id.nomeFileXml" ) );
	    crit.addOrder( Order.asc( "id.idRichiesta" ) );
	    crit.addOrder( Order.asc( "msisdn" ) );
	    crit.addOrder( Order.asc( "ord2" ) );
	    crit.addOrder( Order.asc( "data" ) );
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
    public List findByCriteriaRange( List criterion, int start, int range )
    {
	log.debug( "finding MnpDwXmlInOutView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    crit.addOrder( Order.asc( "id.nomeFileXml" ) );
	    crit.addOrder( Order.asc( "id.idRichiesta" ) );
	    crit.addOrder( Order.asc( "msisdn" ) );
	    crit.addOrder( Order.asc( "ord2" ) );
	    crit.addOrder( Order.asc( "data" ) );
	    
	    // The offset is zero-based and is applied after sorting. For example, start 20 and range
	    // 10 return the 21st to 30th rows in that order, so consecutive pages do not overlap.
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
    
    @SuppressWarnings("unchecked")
    public List findByCriteriaDistinctRange( Map params, int start, int range )
    {
	log.debug( "finding MnpDwXmlInOutView instance by criteria with distinct range" );
	// Works on a local copy, so the shared template keeps its placeholders for the next call.
	String sqlQuery = sqlDistinctQuery;
	try
	{
	    boolean existFileParam= false;
	    // A missing, empty or whitespace-only value counts as absent. A non-String value fails the
	    // cast with a ClassCastException.
	    if (params.get("nomeFileXml")!=null && !((String)params.get("nomeFileXml")).trim().equalsIgnoreCase("")){
	    	// The single :file parameter is matched against both NOME_FILE_XML and NOME_FILE_ACK.
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_FILES" ," (NOME_FILE_XML = :file OR NOME_FILE_ACK = :file) AND ");
	    	existFileParam=true;
	    }else
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_FILES" ,"");
	    
	    boolean existTipoProcessoParam= false;
	    if (params.get("tipoProcesso")!=null && !((String)params.get("tipoProcesso")).trim().equalsIgnoreCase("")){
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_TIPO_PROCESSO" ," TIPO_PROCESSO = :tipoProcesso AND ");
	    	existTipoProcessoParam=true;
	    }else
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_TIPO_PROCESSO" ,"");
	    
	    boolean existDates= false;
	    if (params.get("dataFrom")!=null && !((String)params.get("dataFrom")).trim().equalsIgnoreCase("")){
	    	// Only dataFrom decides whether this clause is added; dataTo is bound with it. Both
	    	// strings are parsed by the database as dd/mm/yyyy.
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_DATA" ," DATA between to_date(:dataInizio,'dd/mm/yyyy') AND to_date(:dataFine,'dd/mm/yyyy') AND ");
	    	existDates=true;
	    }else
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_DATA" ,"");
	    // The template and every clause end in spaces, so trimming is needed before the
	    // endsWith("AND") test can match.
	    sqlQuery = sqlQuery.trim();
	    // drop the trailing "AND" left by the last clause, or the bare "where" when no clause is set
	    sqlQuery=sqlQuery.substring(0,sqlQuery.endsWith("AND") ? sqlQuery.lastIndexOf("AND") : sqlQuery.lastIndexOf("where"));
	    // For example, with only tipoProcesso set, the trimmed text ends in "TIPO_PROCESSO =
	    // :tipoProcesso AND". Cutting at the last "AND" leaves a trailing space, and the order
	    // clause follows it. With no filter at all, the cut at "where" leaves "from
	    // MNP_DW_XML_IN_OUT_VIEW " instead.
	    sqlQuery+=sqlDistinctOrder;
	    // This is native SQL, so it names database columns rather than the mapped property names
	    // the Criteria methods use.
	    Query query= getSession().createSQLQuery(sqlQuery);
	    // Each parameter is bound only when its clause was inserted, matching the named
	    // placeholders actually present in the final SQL.
	    if (existDates){
	    	query.setParameter("dataInizio", params.get("dataFrom"));
	    	query.setParameter("dataFine", params.get("dataTo"));
	    }
	    if (existFileParam)
	    	query.setParameter("file", params.get("nomeFileXml"));
	    if (existTipoProcessoParam)
	    	query.setParameter("tipoProcesso", params.get("tipoProcesso"));
	    // Each raw row is handed to RicercaXmlResultTransformer instead of being returned as an
	    // Object[].
	    query.setResultTransformer( new RicercaXmlResultTransformer() );
	    // Paging is applied to the already distinct and sorted rows.
	    query.setFirstResult( start );
	    query.setMaxResults( range );
	    List results = query.list();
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
    public List findByCriteriaDistinct( Map params)
    {
	log.debug( "finding MnpDwXmlInOutView instance by criteria with distinct " );
	String sqlQuery = sqlDistinctQuery;
	try
	{
	    boolean existFileParam= false;
	    if (params.get("nomeFileXml")!=null && !((String)params.get("nomeFileXml")).trim().equalsIgnoreCase("")){
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_FILES" ," (NOME_FILE_XML = :file OR NOME_FILE_ACK = :file) AND ");
	    	existFileParam=true;
	    }else
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_FILES" ,"");
	    
	    boolean existTipoProcessoParam= false;
	    if (params.get("tipoProcesso")!=null && !((String)params.get("tipoProcesso")).trim().equalsIgnoreCase("")){
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_TIPO_PROCESSO" ," TIPO_PROCESSO = :tipoProcesso AND ");
	    	existTipoProcessoParam=true;
	    }else
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_TIPO_PROCESSO" ,"");
	    
	    boolean existDates= false;
	    if (params.get("dataFrom")!=null && !((String)params.get("dataFrom")).trim().equalsIgnoreCase("")){
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_DATA" ," DATA between to_date(:dataInizio,'dd/mm/yyyy') AND to_date(:dataFine,'dd/mm/yyyy') AND ");
	    	existDates=true;
	    }else
	    	sqlQuery=sqlQuery.replaceAll("CLAUSOLA_DATA" ,"");
	    sqlQuery = sqlQuery.trim();
	    // drop the trailing "AND" left by the last clause, or the bare "where" when no clause is set
	    sqlQuery=sqlQuery.substring(0,sqlQuery.endsWith("AND") ? sqlQuery.lastIndexOf("AND") : sqlQuery.lastIndexOf("where"));
	    sqlQuery+=sqlDistinctOrder;
	    Query query= getSession().createSQLQuery(sqlQuery);
	    if (existDates){
	    	query.setParameter("dataInizio", params.get("dataFrom"));
	    	query.setParameter("dataFine", params.get("dataTo"));
	    }
	    if (existFileParam)
	    	query.setParameter("file", params.get("nomeFileXml"));
	    if (existTipoProcessoParam)
	    	query.setParameter("tipoProcesso", params.get("tipoProcesso"));
	    query.setResultTransformer( new RicercaXmlResultTransformer() );
	    List results = query.list();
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
    public int findByCriteriaDistinctCount( List criterion )
    {
	log.debug( "finding MnpDwXmlInOutView instance by criteria distinct Count" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    crit.setProjection( Projections.distinct( Projections.projectionList()
    																				.add(Projections.property("id.tipoFile") )
    																				.add(Projections.property("tipoNotifica")) 
    																				.add(Projections.property("id.nomeFile")) 
    																				.add(Projections.property("id.direzione")) 
    																				.add(Projections.property("dataShow")) 
    																				.add(Projections.property("mittente"))
    																				.add(Projections.property("destinatario"))
    																				.add(Projections.property("canaleAlternativo"))
    																				.add(Projections.property("id.nomeFileXml"))
    																				.add(Projections.property("ord2"))
    																				.add(Projections.property("data"))
    																				) );
	    crit.setResultTransformer(new AliasToBeanResultTransformer(MnpDwXmlInOutView.class));
	    // Every projected row is built into memory only to be counted, so the cost grows with the
	    // number of distinct rows.
	    int size = crit.list().size();
	    log.debug( "find by criteria successful, result size: " + size );
	    return size;
	}
	catch (RuntimeException e)
	{
	    log.error( "find by criteria failed", e );
	    throw e;
	}
    }
    
    public int findByCriteriaCount( List criterion )
    {
	log.debug( "finding MnpDwXmlInOutView instance by criteria" );
	try
	{
	    Criteria crit = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView" );
	    Iterator iter = criterion.iterator();
	    while (iter.hasNext())
		crit.add( (Criterion) iter.next() );
	    // rowCount yields a single row holding the total, which is read at index 0 and unboxed as
	    // an Integer.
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
    }
    public MnpDwXmlInOutView findById( java.lang.String id )
    {
	log.debug( "getting MnpDwXmlInOutView instance with id: " + id );
	try
	{
	    // get returns null rather than throwing when no row has this identifier; the null is
	    // passed back to the caller.
	    MnpDwXmlInOutView instance = (MnpDwXmlInOutView) getSession().get( "it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView", id );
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

    @SuppressWarnings("unchecked")
    public List findByExample( MnpDwXmlInOutView instance )
    {
	log.debug( "finding MnpDwXmlInOutView instance by example" );
	try
	{
	    // Example.create matches on the example's non-null property values; identifier properties
	    // are ignored by Hibernate's Example.
	    List results = getSession().createCriteria( "it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView" ).add( Example.create( instance ) ).list();
	    log.debug( "find by example successful, result size: " + results.size() );
	    return results;
	}
	catch (RuntimeException re)
	{
	    log.error( "find by example failed", re );
	    throw re;
	}
	finally
	{
	    closeSession();
	}
    }
}
