/*
 * Starts one shared embedded container for the tests on first demand, then runs SQL statements and
 * reads query results through the ServiceLocator data source. avvia() must run before the data
 * source is used; esegui and righe call it themselves, so callers need not. Each helper borrows
 * one connection and closes it in a finally block.
 */
package it.zentera.dbcgo;

import it.zentera.dbcgo.service.ServiceLocator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;

/**
 * Il container EJB dei test: la configurazione di jndi.properties, con il database in memoria.
 */
public class TestContainer
{
    /**
     * This is static and never reset, so every test in the JVM shares one context and whatever
     * data earlier tests left behind.
     */
    private static InitialContext ctx;

    /**
     * Synchronized so that concurrent first calls create only one context. Later calls return the
     * existing one.
     */
    public static synchronized InitialContext avvia() throws Exception
    {
        if (ctx == null)
        {
            Properties p = new Properties();
            // Overrides only the dbcgoDS.JdbcUrl property for the new context.
            p.setProperty("dbcgoDS.JdbcUrl", "jdbc:oracle:standin:h2:mem:dbcgo;DB_CLOSE_DELAY=-1;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:dbcgo-schema.sql'");
            ctx = new InitialContext(p);
        }
        return ctx;
    }

    /** Esegue le istruzioni SQL, in autocommit. */
    public static void esegui(String... sql) throws Exception
    {
        avvia();
        Connection c = ServiceLocator.getInstance().getDataSource().getConnection();
        try
        {
            // Statements run in array order on one statement object, and a failure stops the
            // remaining ones.
            Statement st = c.createStatement();
            for (String s : sql)
                st.execute(s);
        }
        finally
        {
            c.close();
        }
    }

    /** Le righe della query, ogni riga come array di valori. */
    public static List<Object[]> righe(String sql) throws Exception
    {
        avvia();
        List<Object[]> righe = new ArrayList<Object[]>();
        Connection c = ServiceLocator.getInstance().getDataSource().getConnection();
        try
        {
            ResultSet rs = c.createStatement().executeQuery(sql);
            // The column count is read once. Values are copied using JDBC's 1-based indexes, so
            // riga[0] holds column 1.
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                Object[] riga = new Object[n];
                for (int i = 0; i < n; i++)
                    riga[i] = rs.getObject(i + 1);
                righe.add(riga);
            }
        }
        finally
        {
            c.close();
        }
        return righe;
    }

    /** Il primo valore della query, o null. */
    public static Object valore(String sql) throws Exception
    {
        List<Object[]> righe = righe(sql);
        // Returns null both for an empty result and for an SQL NULL in the first cell, so null
        // alone does not say which case occurred.
        return righe.isEmpty() ? null : righe.get(0)[0];
    }
}
