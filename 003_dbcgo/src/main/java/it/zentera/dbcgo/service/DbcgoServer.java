package it.zentera.dbcgo.service;

import java.util.Properties;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * Avvio di DBCGO nel container EJB (OpenEJB embedded, configurato da jndi.properties):
 * serve gli EJB in remoto (ejbd su 127.0.0.1:4201) e resta attivo fino a SIGTERM/Ctrl-C.
 */
public class DbcgoServer
{
    private static Logger logger = Logger.getLogger(DbcgoServer.class);

    public static void main(String[] args) throws Exception
    {
        Properties p = new Properties();
        p.setProperty("openejb.embedded.remotable", "true");
        // senza i file di default in conf/ (openejb.extract.configuration=false) il servizio ejbd va attivato qui
        p.setProperty("ejbd.disabled", "false");
        p.setProperty("ejbd.bind", "127.0.0.1");
        p.setProperty("ejbd.port", "4201");
        p.setProperty("ejbds.disabled", "true");
        p.setProperty("admin.disabled", "true");
        p.setProperty("openejb.embedded.initialcontext.close", "destroy");
        final InitialContext ctx = new InitialContext(p);
        // ServiceLocator.getUserTransaction() cerca la UserTransaction con questo nome
        ctx.bind("javax.transaction.UserTransaction", ctx.lookup("java:comp/UserTransaction"));
        // la prima connessione crea lo schema: il database e' subito leggibile da altri processi
        ServiceLocator.getInstance().getDataSource().getConnection().close();
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                try
                {
                    ctx.close();
                }
                catch (Exception e)
                {
                    logger.error("Chiusura del container fallita", e);
                }
            }
        });
        logger.info("DBCGO avviato, ejbd su 127.0.0.1:4201");
        Thread.currentThread().join();
    }
}
