/*
 * Loads connection settings from an INI-style configuration file named by the dbcgo_conf_file
 * system property and hands out resources looked up through two JNDI naming contexts. One lazily
 * created instance, obtained through getInstance, reads all its sections once in the private
 * constructor and copies the values into fields. The constructor builds the dbcgo context directly
 * and the mnp context through initMnpContext. The data source, priority service, JMS factory,
 * queue and user transaction are looked up in the dbcgo context. The authentication and request
 * service homes use the mnp context, which a failed lookup discards so the next call rebuilds it.
 */
package it.zentera.dbcgo.service;

import it.zentera.dbcgo.priority.local.PriorityServiceHome;

import java.io.FileNotFoundException;
import java.util.Properties;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

import mnp.crontab.ejb.AutenticationHome;
import mnp.systemcontroller.dbcgo.DbcGoControllerStubEJBHome;

import org.apache.log4j.Logger;

public class ServiceLocator
{

    private static Logger logger = Logger.getLogger(ServiceLocator.class);
    /**
     * Sole instance, set by getInstance; it stays null while construction keeps failing, so each
     * later call tries again.
     */
    private static ServiceLocator me;


    /**
     * Built by the constructor; dbcgoContext is kept for the life of the instance, while
     * mnpContext can be set back to null and rebuilt on demand.
     */
    InitialContext mnpContext = null;InitialContext dbcgoContext = null;


    /**
     * Section names passed to IniFile.getSection; each section is read as a Properties object.
     */
    String mnpJndiPropertiesSection = "mnp.jndi.properties";
    String dbcgoJndiPropertiesSection = "dbcgo.jndi.properties";
    String dbcgoDbmDefaultPropertiesSection = "dbm.marcaggio";
    String sapPropertiesSection = "sap.properties";
    String dwhtPropertiesSection = "dwht.properties";
    String reportPropertiesSection = "report.properties";
    
    /**
     * Values copied from the dbcgo section; any key absent from the file leaves its field null.
     */
    String dbcgoDataSource = null;
    String dbcgoPriorityService = null;
    String dbcgoFactoryInitial = null;
    String dbcgoProviderURL = null;
    String dbcgoSecurityPrincipal = null;
    String dbcgoSecurityCredentials = null;


    String dbcgoQueueConnectionFactory = null;
    String dbcgoMnpRequestQueue = null;
    String dbcgoProcessServerService = null;


    /**
     * Keys read from the dbcgo section; the matching value fields above hold what they map to.
     */
    String dbcgoDataSourceKey = "dbcgo.datasource";
    String dbcgoPriorityServiceKey = "dbcgo.priority.service";
    String dbcgoFactoryInitialKey = "dbcgo.java.naming.factory.initial";
    String dbcgoProviderURLKey = "dbcgo.java.naming.provider.url";
    String dbcgoSecurityPrincipalKey = "dbcgo.java.naming.security.principal";
    String dbcgoSecurityCredentialsKey = "dbcgo.java.naming.security.credentials";

    String dbcgoQueueConnectionFactoryKey = "dbcgo.queue.connection.factory";
    String dbcgoMnpRequestQueueKey = "dbcgo.mnp.request.queue";

    String dbcgoProcessServerServiceKey = "dbcgo.processserver.service";


    // attributi per la parte servizi del jnp
    String mnpAuthenticationService = null;
    String mnpRequestService = null;
    String mnpFactoryInitial = null;
    String mnpProviderURL = null;
    String mnpSecurityPrincipal = null;
    String mnpSecurityCredentials = null;

    //chiavi per la lettura da file di configurazione per la parte servizi del mnp
    String mnpAuthenticationServiceKey = "mnp.authentication.service";
    String mnpRequestServiceKey = "mnp.request.service";
    String mnpFactoryInitialKey = "mnp.java.naming.factory.initial";
    String mnpProviderURLKey = "mnp.java.naming.provider.url";
    String mnpSecurityPrincipalKey = "mnp.java.naming.security.principal";
    /**
     * Looked up exactly as written, braced prefix included, so the file must contain this full
     * key.
     */
    String mnpSecurityCredentialsKey = "{3DES}mnp.java.naming.security.credentials";

    //attributi per i default di marcaggio
    String dbcgoDbmMarcaggio = null;
    String dbcgoDbmSottoMarcaggio = null;
    String dbcgoDbmOtLegale = null;
    String dbcgoDbmOtGeoreferenziata = null;

    //chiavi per i default di marcaggio
    String dbcgoDbmMarcaggioKey = "default.marcaggio";
    String dbcgoDbmSottoMarcaggioKey = "default.sottomarcaggio";
    String dbcgoDbmOtLegaleKey = "default.ot.legale";
    String dbcgoDbmOtGeoreferenziataKey = "default.ot.georeferenziata";

    String dbcgoMercatoToDislocazioneTerr = null;
    String dbcgoMercatoToDislocazioneTerrKey = "dbcgo.mercatotodislocazioneterr";

    String dbcgoNCA = null;
    String dbcgoNCAKey = "dbcgo.nca";
    String dbcgoNCB = null;
    String dbcgoNCBKey = "dbcgo.ncb";
    String dbcgoDCA = null;
    String dbcgoDCAKey = "dbcgo.dca";
    String dbcgoDCB = null;
    String dbcgoDCBKey = "dbcgo.dcb";
    
    /**
     * Both values are parsed as int in the constructor, so both keys must be present and numeric.
     */
    String reportDaysKey="dbcgo.report.days";
    String reportDaysKeyCr="dbcgo.report.daysCr";
    int reportDays;
    int reportDaysCr;

    /**
     * Reads every section before building any context, so the context properties are already
     * filled in when they are used; mnp failures are logged rather than thrown.
     */
    private ServiceLocator()
        throws ServiceLocatorException
    {

        String fileName = null;
        Properties mnpProp = null;
        Properties dbcgoProp = null;
        Properties dbmProp = null;
        Properties sapProp = null;
        Properties reportProp = null;
        Properties dwhtProp=null;

        try
        {
            // No default file name exists; the constructor fails at once if the property is unset.
            fileName = System.getProperty("dbcgo_conf_file");
            if (fileName == null)
            {
                throw new ServiceLocatorException("Unable to load system property dbcgo_conf_file.");
            }
            // A FileNotFoundException raised while reading the file is rethrown below with the
            // file name.
            IniFile im = new IniFile(fileName);

            dbcgoProp = im.getSection(dbcgoJndiPropertiesSection);
            mnpProp = im.getSection(mnpJndiPropertiesSection);
            dbmProp =  im.getSection(dbcgoDbmDefaultPropertiesSection);
            sapProp = im.getSection(sapPropertiesSection);
            dwhtProp = im.getSection(dwhtPropertiesSection);
            reportProp = im.getSection(reportPropertiesSection);
            
            // recupero dal file di configurazione le proprieta' di tipo jndi 
            dbcgoDataSource = dbcgoProp.getProperty(dbcgoDataSourceKey);
            dbcgoPriorityService = dbcgoProp.getProperty(dbcgoPriorityServiceKey);
            dbcgoProcessServerService = dbcgoProp.getProperty(dbcgoProcessServerServiceKey);
            dbcgoFactoryInitial = dbcgoProp.getProperty(dbcgoFactoryInitialKey);
            dbcgoProviderURL = dbcgoProp.getProperty(dbcgoProviderURLKey);
            dbcgoSecurityPrincipal = dbcgoProp.getProperty(dbcgoSecurityPrincipalKey);
            dbcgoSecurityCredentials = dbcgoProp.getProperty(dbcgoSecurityCredentialsKey);

            dbcgoQueueConnectionFactory = dbcgoProp.getProperty(dbcgoQueueConnectionFactoryKey);
            dbcgoMnpRequestQueue = dbcgoProp.getProperty(dbcgoMnpRequestQueueKey);

            mnpAuthenticationService = mnpProp.getProperty(mnpAuthenticationServiceKey);
            mnpRequestService = mnpProp.getProperty(mnpRequestServiceKey);
            mnpFactoryInitial = mnpProp.getProperty(mnpFactoryInitialKey);
            mnpProviderURL = mnpProp.getProperty(mnpProviderURLKey);
            mnpSecurityPrincipal = mnpProp.getProperty(mnpSecurityPrincipalKey);

            mnpSecurityCredentials =mnpProp.getProperty(mnpSecurityCredentialsKey);

            // recupero dal file di configurazione le proprieta' di tipo marcaggio di default 
            dbcgoDbmMarcaggio = dbmProp.getProperty(dbcgoDbmMarcaggioKey, "Standard" );
            dbcgoDbmSottoMarcaggio = dbmProp.getProperty(dbcgoDbmSottoMarcaggioKey, "Standard");
            dbcgoDbmOtLegale = dbmProp.getProperty(dbcgoDbmOtLegaleKey, "NN");
            dbcgoDbmOtGeoreferenziata = dbmProp.getProperty(dbcgoDbmOtGeoreferenziataKey, "NN");


             // costruisco il context per il jndi path del dbc
            if (dbcgoProviderURL != null && dbcgoProviderURL.length() != 0)
            {
                Properties p = new Properties();
                p.setProperty(Context.INITIAL_CONTEXT_FACTORY, dbcgoFactoryInitial);
                p.setProperty(Context.PROVIDER_URL, dbcgoProviderURL);
                p.setProperty(Context.SECURITY_PRINCIPAL, dbcgoSecurityPrincipal);
                p.setProperty(Context.SECURITY_CREDENTIALS, dbcgoSecurityCredentials);
                dbcgoContext = new InitialContext(p);
            }else{
                dbcgoContext =  new InitialContext();
            }

            // costruisco il context per il jndi path del mnp
            initMnpContext();

            dbcgoMercatoToDislocazioneTerr = sapProp.getProperty(dbcgoMercatoToDislocazioneTerrKey);
            
            dbcgoNCA = dwhtProp.getProperty(dbcgoNCAKey);
            dbcgoNCB = dwhtProp.getProperty(dbcgoNCBKey);
            dbcgoDCA = dwhtProp.getProperty(dbcgoDCAKey);
            dbcgoDCB = dwhtProp.getProperty(dbcgoDCBKey);
            
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric value;
            // only the two checked exceptions below are wrapped, so this one leaves getInstance
            // unwrapped.
            reportDays = Integer.parseInt(reportProp.getProperty(reportDaysKey));
            reportDaysCr = Integer.parseInt(reportProp.getProperty(reportDaysKeyCr));
            
        }
        catch (FileNotFoundException e)
        {
            throw new ServiceLocatorException("Unable to load dbcgo_conf_file named: " + fileName, e);
        }
        catch (NamingException ne)
        {
            throw new ServiceLocatorException("Unable to create InitialContext ", ne);
        }
    }

    /**
     * Synchronized on the instance so the null check and the creation happen together; a
     * NamingException is logged and leaves the field null instead of reaching the caller.
     */
    private synchronized void initMnpContext()
    {

        try
        {

            // Skips the work when a context already exists, so calling this again is harmless.
            if (mnpContext == null)
            {
                if (mnpProviderURL != null && mnpProviderURL.length() != 0)
                {
                    Properties p = new Properties();
                    p.setProperty(Context.INITIAL_CONTEXT_FACTORY, mnpFactoryInitial);
                    p.setProperty(Context.PROVIDER_URL, mnpProviderURL);
                    p.setProperty(Context.SECURITY_PRINCIPAL, mnpSecurityPrincipal);
                    p.setProperty(Context.SECURITY_CREDENTIALS, mnpSecurityCredentials);
                    mnpContext = new InitialContext(p);
                }
                else
                {
                    mnpContext = new InitialContext();
                }
            }
        }
        catch (NamingException e)
        {
            logger.error("impossibile create mnpContext");
            e.printStackTrace();
            mnpContext = null;
        }
    }

    /**
     * Gives a lazy retry point for the mnp context; it returns null if the rebuild fails again,
     * and callers then hit that null inside their own try block.
     */
    private InitialContext getMnpContext()
    {
        if (mnpContext == null)
        {
            initMnpContext();
        }

        return mnpContext;
    }

    //method to access the Singleton instance
    public synchronized static ServiceLocator getInstance()
        throws ServiceLocatorException
    {
        if (me == null)
        {
          me = new ServiceLocator();
        }
        
        return me;
    }
    
    /**
     * Builds a new DbmDefault on each call from the four values fixed at construction.
     */
    public DbmDefault getDbmDefault() throws ServiceLocatorException {
        DbmDefault dbmDefault = new DbmDefault(dbcgoDbmMarcaggio, dbcgoDbmSottoMarcaggio, dbcgoDbmOtLegale, dbcgoDbmOtGeoreferenziata);
              
        return dbmDefault;
    }

    

    /**
     * Performs a fresh JNDI lookup each time; nothing is cached in this class.
     */
    public javax.sql.DataSource getDataSource()
        throws ServiceLocatorException
    {
        DataSource ds = null;
        try
        {
            ds = (javax.sql.DataSource) dbcgoContext.lookup(dbcgoDataSource);
        }
        catch (NamingException ne)
        {
            throw new ServiceLocatorException("Unable to load datasource named: " + dbcgoDataSource, ne);
        }

        return ds;
    }

    public AutenticationHome getAuthServiceHome()
        throws ServiceLocatorException
    {
        AutenticationHome home = null;
        try
        {
            // If getMnpContext returns null, the lookup raises NullPointerException, which the
            // generic catch below wraps as well.
            home = (AutenticationHome) getMnpContext().lookup(mnpAuthenticationService);
        }
        catch (NamingException ne)
        {
            // cancello il contesto per permettere una nuova connessione ad un ritentativo di accesso
            mnpContext = null;
            throw new ServiceLocatorException("Unable to locate AuthServiceHome named: " + mnpAuthenticationService, ne);
        }
        catch (Exception ne)
        {
            // cancello il contesto per permettere una nuova connessione ad un ritentativo di accesso
            mnpContext = null;
            throw new ServiceLocatorException("Unable to locate AuthServiceHome named: " + mnpAuthenticationService, ne);
        }

        return home;
    }

    /**
     * Same lookup-and-reset pattern as getAuthServiceHome, but it reads the mnp.request.service
     * name.
     */
    public DbcGoControllerStubEJBHome getRequestServiceHome()
        throws ServiceLocatorException
    {
        DbcGoControllerStubEJBHome home = null;
        try
        {
            home = (DbcGoControllerStubEJBHome) getMnpContext().lookup(mnpRequestService);
        }
        catch (NamingException ne)
        {
            // cancello il contesto per permettere una nuova connessione ad un ritentativo di accesso
            mnpContext = null;
            throw new ServiceLocatorException("Unable to locate AuthServiceHome named: " + mnpAuthenticationService, ne);
        }
        catch (Exception ne)
        {
            // cancello il contesto per permettere una nuova connessione ad un ritentativo di accesso
            mnpContext = null;
            throw new ServiceLocatorException("Unable to locate AuthServiceHome named: " + mnpAuthenticationService, ne);
         }
        
        return home;
    }

    /**
     * Uses the dbcgo context, which is never reset, so a failed lookup here leaves the context
     * unchanged for the next call.
     */
    public PriorityServiceHome getPriorityServiceHome()
        throws ServiceLocatorException
    {
        PriorityServiceHome home = null;
        try
        {
            home = (PriorityServiceHome) dbcgoContext.lookup(dbcgoPriorityService);
        }
        catch (NamingException ne)
        {
            throw new ServiceLocatorException("Unable to locate PriorityServiceHome named: " + dbcgoPriorityService, ne);
        }

        return home;
    }



    /**
     * The JNDI name comes from dbcgo.queue.connection.factory; a null name fails inside the lookup
     * call.
     */
    public QueueConnectionFactory getQueueConnectionFactory()
        throws ServiceLocatorException
    {
        QueueConnectionFactory qconnectionFactory = null;
        try
        {
            qconnectionFactory = (javax.jms.QueueConnectionFactory) dbcgoContext.lookup(dbcgoQueueConnectionFactory);
        }
        catch (NamingException ne)
        {
            throw new ServiceLocatorException("Unable to locate QueueConnectionFactory named: " + dbcgoQueueConnectionFactory, ne);
        }

        return qconnectionFactory;
    }


    /**
     * Looks up the name read from dbcgo.mnp.request.queue in the same dbcgo context as the
     * connection factory.
     */
    public Queue getMnpRequestQueue()
        throws ServiceLocatorException
    {
        Queue q = null;
        try
        {
            q = (javax.jms.Queue) dbcgoContext.lookup(dbcgoMnpRequestQueue);
        }
        catch (NamingException ne)
        {
            throw new ServiceLocatorException("Unable to locate QueueConnectionFactory named: " + dbcgoQueueConnectionFactory, ne);
        }

        return q;
    }


    /**
     * Uses a fixed JNDI name rather than one from the configuration file.
     */
    public UserTransaction getUserTransaction()
        throws ServiceLocatorException
    {
        try
        {
            UserTransaction utx = (UserTransaction) dbcgoContext.lookup("javax.transaction.UserTransaction");
            return utx;
        }
        catch (NamingException ex)
        {
            throw new ServiceLocatorException("Unable to locate UserTransaction named: " + dbcgoQueueConnectionFactory, ex);
        }



    }
    
    /**
     * Value read from the sap.properties section; null if the key is absent.
     */
    public String getDbcgoMercatoToDislocazioneTerr(){
        return dbcgoMercatoToDislocazioneTerr;
    }
    
    /**
     * The four values read from dwht.properties are returned as strings, without parsing.
     */
    public String getDbcgoNCA(){
        return dbcgoNCA;
    }
    
    public String getDbcgoNCB(){
        return dbcgoNCB;
    }
    
    public String getDbcgoDCA(){
        return dbcgoDCA;
    }
    
    public String getDbcgoDCB(){
        return dbcgoDCB;
    }
    
    /**
     * Both report counts were parsed at construction, so these getters cannot fail.
     */
    public int getReportDays(){
        return reportDays;
    }
    
    public int getReportDaysCR(){
        return reportDaysCr;
    }

    /**
     * Closes the mnp context first, then the dbcgo context, before handing over to
     * Object.finalize.
     */
    protected void finalize() throws Throwable {

        // chiusura del context mnp
        closeContext(mnpContext);
        
        // chiusura del context dbcgo
        closeContext(dbcgoContext);

        super.finalize();
    }
    
    /**
     * Skips null contexts, so a context that was never built or was discarded is simply ignored.
     */
    private void closeContext(InitialContext ctx) {

        if (ctx != null)
        {
            try
            {
                try
                {
                    // Any Exception from close is absorbed by the inner catch; only errors outside
                    // Exception reach the outer handler.
                    ctx.close();

                    // These assignments change only the local parameter; the mnpContext and
                    // dbcgoContext fields keep their references.
                    ctx = null;
                }
                catch (Exception ex)
                {
                    ctx = null;
                }
            }
            catch (Throwable e)
            {
                // Rethrows anything that is not an Exception, so such an error still reaches
                // finalize.
                ctx = null;
                throw e;
            }
        }
    }
}
