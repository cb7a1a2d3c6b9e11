package it.zentera.dbcgo.hb.dao;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.dao.DbcgoSequenceDAO;

import java.util.Iterator;

import org.hibernate.Session;
import org.junit.Test;

public class MappingTest
{
    /** Ogni entita' mappata si legge dallo schema: un nome di tabella o colonna sbagliato fallisce qui. */
    @Test
    public void leMappatureCorrispondonoAlloSchema() throws Exception
    {
	TestContainer.avvia();
	BaseHibernateDAO dao = new BaseHibernateDAO();
	Session session = dao.getSession();
	try
	{
	    Iterator entita = session.getSessionFactory().getAllClassMetadata().keySet().iterator();
	    while (entita.hasNext())
	    {
		String nome = (String) entita.next();
		// i risultati della query degli indennizzi non hanno tabella: li prova il loro report
		if (!nome.startsWith( "it.zentera.dbcgo.hb.dto.DbcgoReportIndennizziCliente" ))
		    session.createCriteria( nome ).setMaxResults( 1 ).list();
	    }
	}
	finally
	{
	    dao.closeSession();
	}
    }

    @Test
    public void laSequenzaDeiProcessiPenaliDaValoriSuccessivi() throws Exception
    {
	TestContainer.avvia();
	DbcgoSequenceDAO dao = new DbcgoSequenceDAO();
	Long primo = dao.getNextValue( "s_dbcgo_processo_penali" );
	assertEquals( primo.longValue() + 1, dao.getNextValue( "s_dbcgo_processo_penali" ).longValue() );
	assertEquals( primo.longValue() + 1, dao.getCurrValue( "s_dbcgo_processo_penali" ).longValue() );
	dao.closeSession();
    }
}
