package standin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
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
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle database and its JDBC driver: hands every statement
 * to H2 (run it in MODE=Oracle) and covers only the Oracle behaviour that H2
 * lacks and the code uses: db-link suffixes ("@dwh": the DWH objects live in
 * the same database), the NEXTVAL/CURRVAL column label, Oracle's "(+)" outer
 * joins (rewritten as LEFT JOINs), COUNT(*) as a NUMBER, the Oracle error codes
 * the code tests, DATE - DATE read as a number of days, and the type name "DATE"
 * of DATE columns (H2 in MODE=Oracle makes them TIMESTAMP(0); the code tests
 * getColumnTypeName).
 * URL: jdbc:oracle:standin:h2:...  (the H2 URL without its "jdbc:").
 */
public class OracleStandInDriver implements Driver
{
    public static final String PREFIX = "jdbc:oracle:standin:";

    private static final Pattern DB_LINK = Pattern.compile("(?i)@dwh\\b");
    private static final Pattern SEQUENCE_SELECT = Pattern.compile("(?i)(select\\s+[\\w.]+\\.(nextval|currval))(\\s+from\\s+dual)");
    // "from t1 a, t2 b, ... where": a FROM list of aliased tables, as the code's (+) joins have it
    private static final Pattern FROM_LIST = Pattern.compile("(?i)\\bfrom\\s+((?:[\\w.]+\\s+\\w+\\s*,\\s*)+[\\w.]+\\s+\\w+)\\s+where\\s+");
    // "x = b.col(+)" or "b.col(+) = x": b is the optional side
    private static final Pattern OUTER_CONDITION = Pattern.compile("(?i)(?:(.+?)\\s*=\\s*(\\w+)\\.(\\w+)\\s*\\(\\+\\)|(\\w+)\\.(\\w+)\\s*\\(\\+\\)\\s*=\\s*(.+))");

    private static final List NUMBER_GETTERS = Arrays.asList(new String[] { "getInt", "getLong", "getDouble", "getBigDecimal" });
    // COUNT(*) is a NUMBER in Oracle (a BigDecimal to JDBC), a BIGINT in H2
    private static final Pattern COUNT_ALL = Pattern.compile("(?i)\\bcount\\s*\\(\\s*\\*\\s*\\)");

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
        if (sql.indexOf("(+)") >= 0)
            sql = outerJoins(sql);
        sql = COUNT_ALL.matcher(sql).replaceAll("CAST(COUNT(*) AS NUMBER)");
        Matcher m = SEQUENCE_SELECT.matcher(sql);
        return m.replaceAll("$1 AS $2$3");
    }

    /**
     * Oracle's outer joins: "from a x, b y where x.c = y.d(+) and ..." becomes
     * "from a x LEFT JOIN b y ON x.c = y.d where ...". The WHERE clause ends at
     * the bracket that closes its subquery, or at the end of the statement; its
     * conditions are joined by AND.
     */
    static String outerJoins(String sql)
    {
        Matcher m = FROM_LIST.matcher(sql);
        for (int from = 0; m.find(from); m = FROM_LIST.matcher(sql))
        {
            int end = m.end(), depth = 0;
            for (; end < sql.length() && depth >= 0; end++)
                depth += sql.charAt(end) == '(' ? 1 : sql.charAt(end) == ')' ? -1 : 0;
            if (depth < 0)
                end--;
            String clause = sql.substring(m.end(), end);
            from = m.end();
            if (clause.indexOf("(+)") < 0)
                continue;
            String[] conditions = clause.split("(?i)\\s+and\\s+");
            StringBuilder tables = new StringBuilder(), joins = new StringBuilder(), where = new StringBuilder();
            for (String table : m.group(1).split("\\s*,\\s*"))
            {
                String alias = table.substring(table.lastIndexOf(' ') + 1), on = "";
                for (String condition : conditions)
                {
                    Matcher c = OUTER_CONDITION.matcher(condition.trim());
                    if (c.matches() && alias.equalsIgnoreCase(c.group(2) != null ? c.group(2) : c.group(4)))
                        on += (on.length() == 0 ? "" : " AND ")
                            + (c.group(2) != null ? c.group(1) + " = " + c.group(2) + "." + c.group(3) : c.group(4) + "." + c.group(5) + " = " + c.group(6));
                }
                if (on.length() > 0)
                    joins.append(" LEFT JOIN ").append(table).append(" ON ").append(on);
                else
                    tables.append(tables.length() == 0 ? "" : " CROSS JOIN ").append(table);
            }
            for (String condition : conditions)
                if (condition.indexOf("(+)") < 0)
                    where.append(where.length() == 0 ? " where " : " and ").append(condition.trim());
            String join = "from " + tables + joins + where;
            sql = sql.substring(0, m.start()) + join + sql.substring(end);
            from = m.start() + join.length();
        }
        return sql;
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

    /**
     * Oracle's DATE - DATE is a NUMBER of days (with the fraction of a day); H2 gives an
     * INTERVAL DAY TO SECOND, which its numeric getters round. The days, as Oracle's.
     */
    static BigDecimal days(org.h2.api.Interval i)
    {
        BigDecimal seconds = BigDecimal.valueOf(((i.getDays() * 24 + i.getHours()) * 60 + i.getMinutes()) * 60 + i.getSeconds())
            .add(BigDecimal.valueOf(i.getNanosOfSecond(), 9));
        BigDecimal days = seconds.divide(BigDecimal.valueOf(86400), 10, RoundingMode.HALF_UP).stripTrailingZeros();
        return i.isNegative() ? days.negate() : days;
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
                    if (target instanceof ResultSet && NUMBER_GETTERS.contains(method.getName()) && args.length == 1)
                    {
                        Object value = ResultSet.class.getMethod("getObject", method.getParameterTypes()).invoke(target, args);
                        if (value instanceof org.h2.api.Interval && !((org.h2.api.Interval) value).getQualifier().isYearMonth())
                        {
                            BigDecimal days = days((org.h2.api.Interval) value);
                            if (method.getName().equals("getInt"))
                                return new Integer(days.intValue());
                            if (method.getName().equals("getLong"))
                                return new Long(days.longValue());
                            if (method.getName().equals("getDouble"))
                                return new Double(days.doubleValue());
                            return days;
                        }
                    }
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
