package standin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle database and its JDBC driver: hands every statement
 * to H2 (run it in MODE=Oracle) and covers only the Oracle behaviour that H2
 * lacks and the code uses: db-link suffixes ("@dwh": the DWH objects live in
 * the same database), the NEXTVAL/CURRVAL column label, the Oracle error
 * codes the code tests, and the type name "DATE" of DATE columns (H2 in
 * MODE=Oracle makes them TIMESTAMP(0); the code tests getColumnTypeName).
 * URL: jdbc:oracle:standin:h2:...  (the H2 URL without its "jdbc:").
 */
public class OracleStandInDriver implements Driver
{
    public static final String PREFIX = "jdbc:oracle:standin:";

    private static final Pattern DB_LINK = Pattern.compile("(?i)@dwh\\b");
    private static final Pattern SEQUENCE_SELECT = Pattern.compile("(?i)(select\\s+[\\w.]+\\.(nextval|currval))(\\s+from\\s+dual)");

    static
    {
        try
        {
            DriverManager.registerDriver(new OracleStandInDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        Connection h2 = new org.h2.Driver().connect("jdbc:" + url.substring(PREFIX.length()), info);
        return (Connection) wrap(h2, Connection.class);
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    /** The Oracle text of a statement, as H2 takes it. */
    static String toH2(String sql)
    {
        sql = DB_LINK.matcher(sql).replaceAll("");
        Matcher m = SEQUENCE_SELECT.matcher(sql);
        return m.replaceAll("$1 AS $2$3");
    }

    /** H2's error codes that the code tests under their Oracle numbers. */
    static SQLException toOracle(SQLException e)
    {
        int code;
        switch (e.getErrorCode())
        {
        case 23505: code = 1; break;        // ORA-00001 unique constraint violated
        case 23506: code = 2291; break;     // ORA-02291 parent key not found
        case 22003: code = 1438; break;     // ORA-01438 value larger than specified precision
        case 22001:                         // H2: value too long, also for a NUMBER's precision
            if (e.getMessage().indexOf("NUMERIC(") < 0)
                return e;
            code = 1438;
            break;
        default: return e;
        }
        SQLException ora = new SQLException(e.getMessage(), e.getSQLState(), code, e);
        ora.setNextException(e.getNextException());
        return ora;
    }

    static Object wrap(final Object target, Class type)
    {
        return Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class[] { type }, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                if (args != null && args.length > 0 && args[0] instanceof String
                    && (method.getName().startsWith("prepare") || method.getName().startsWith("execute") || method.getName().equals("addBatch")))
                {
                    args[0] = toH2((String) args[0]);
                }
                Object result;
                try
                {
                    result = method.invoke(target, args);
                }
                catch (InvocationTargetException e)
                {
                    if (e.getCause() instanceof SQLException)
                        throw toOracle((SQLException) e.getCause());
                    throw e.getCause();
                }
                if (target instanceof ResultSetMetaData && method.getName().equals("getColumnTypeName")
                    && "TIMESTAMP".equals(result) && ((ResultSetMetaData) target).getScale(((Integer) args[0]).intValue()) == 0)
                    return "DATE";
                if (result instanceof ResultSet)
                    return wrap(result, ResultSet.class);
                if (result instanceof ResultSetMetaData)
                    return wrap(result, ResultSetMetaData.class);
                if (result instanceof CallableStatement)
                    return wrap(result, CallableStatement.class);
                if (result instanceof PreparedStatement)
                    return wrap(result, PreparedStatement.class);
                if (result instanceof Statement)
                    return wrap(result, Statement.class);
                return result;
            }
        });
    }
}
