/*
 * Wraps a driver PreparedStatement built from one SQL text and keeps beside it a list of the
 * values bound to each positional parameter, so getQueryString can rebuild the SQL with those
 * values in place of the question marks for logging. Every parameter setter first records its
 * value through saveQueryParamValue and then forwards the same call to the wrapped statement.
 * Every other method, including execution, batching and closing, is forwarded unchanged. The
 * recorded list is only grown or overwritten, so getQueryString reflects the latest value set for
 * each position. The rebuilt string is only for reading; execution always goes through the wrapped
 * statement.
 */
package it.zentera.dbcgo.dao;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Calendar;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * PreparedStatement che registra i valori dei parametri, per poter scrivere
 * nel log la query con i valori effettivi (getQueryString).
 * Tutte le altre chiamate sono passate allo statement del driver.
 */
public class LoggableStatement implements PreparedStatement
{
    /**
     * Driver statement created in the constructor from the same SQL; all JDBC work is delegated to
     * it, and close closes it.
     */
    private PreparedStatement wrappedStatement;
    /**
     * SQL text exactly as given to prepareStatement, with the '?' placeholders that getQueryString
     * fills from parameterValues.
     */
    private String sqlTemplate;
    /**
     * Recorded value for each parameter at index position - 1; gaps are null and print as NULL, so
     * an unset parameter and one set to SQL NULL look the same in the rebuilt query.
     */
    private List parameterValues = new ArrayList();

    public LoggableStatement(Connection connection, String sql) throws SQLException
    {
        // prepareStatement runs first, so if the driver rejects the SQL the constructor throws and
        // no wrapper is created.
        wrappedStatement = connection.prepareStatement(sql);
        sqlTemplate = sql;
    }

    /**
     * Restituisce la query con i valori dei parametri al posto dei '?'.
     */
    public String getQueryString()
    {
        StringBuffer buf = new StringBuffer();
        int qMarkCount = 0;
        // Scans the template one character at a time, replacing the n-th '?' with the n-th
        // recorded value; every '?' character is counted wherever it stands in the text.
        for (int i = 0; i < sqlTemplate.length(); i++)
        {
            char c = sqlTemplate.charAt(i);
            // Once the recorded values run out, the remaining '?' are copied as they are: with
            // template "a = ? AND b = ?" and only position 1 set to 7, the result is "a = 7 AND b
            // = ?".
            if (c == '?' && qMarkCount < parameterValues.size())
            {
                // Numbers and Booleans, including the boxed primitives from setInt, setLong,
                // setDouble or setBoolean, are printed bare through toString; everything else is
                // wrapped in single quotes around its toString, e.g. setInt(1, 5) prints 5 and
                // setString(1, "abc") prints 'abc'.
                Object value = parameterValues.get(qMarkCount++);
                if (value == null)
                    buf.append("NULL");
                else if (value instanceof Number || value instanceof Boolean)
                    buf.append(value);
                else
                    buf.append('\'').append(value).append('\'');
            }
            else
            {
                // Any character that is not a filled placeholder is copied unchanged.
                buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Stores the value at JDBC's 1-based position, padding the list with nulls first: setting
     * position 3 on an empty list adds three nulls (size 3) and then replaces index 2. Setting a
     * position again overwrites it, and a position below 1 makes List.set throw
     * IndexOutOfBoundsException before the driver sees the call.
     */
    private void saveQueryParamValue(int position, Object value)
    {
        while (parameterValues.size() < position)
            parameterValues.add(null);
        parameterValues.set(position - 1, value);
    }

    /**
     * Only the driver keeps each batched row; parameterValues holds just the latest value per
     * position, so after several addBatch calls getQueryString shows the last row that was set.
     */
    public void addBatch() throws SQLException
    {
        wrappedStatement.addBatch();
    }

    public void clearParameters() throws SQLException
    {
        wrappedStatement.clearParameters();
    }

    /**
     * Executing leaves the recorded values in place, so getQueryString can be called after execute
     * to log the statement that ran.
     */
    public boolean execute() throws SQLException
    {
        return wrappedStatement.execute();
    }

    public ResultSet executeQuery() throws SQLException
    {
        return wrappedStatement.executeQuery();
    }

    public int executeUpdate() throws SQLException
    {
        return wrappedStatement.executeUpdate();
    }

    public ResultSetMetaData getMetaData() throws SQLException
    {
        return wrappedStatement.getMetaData();
    }

    public ParameterMetaData getParameterMetaData() throws SQLException
    {
        return wrappedStatement.getParameterMetaData();
    }

    /**
     * Each setter records the value before forwarding it, so the value stays recorded even when
     * the driver then throws. Array, Ref, RowId, SQLXML and URL values print quoted around their
     * toString.
     */
    public void setArray(int parameterIndex, Array arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setArray(parameterIndex, arg1);
    }

    /**
     * Stream and reader setters record the stream object itself, not its content, and drop the
     * length argument; the rebuilt query shows the stream's toString in quotes.
     */
    public void setAsciiStream(int parameterIndex, InputStream arg1, int arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setAsciiStream(parameterIndex, arg1, arg2);
    }

    public void setAsciiStream(int parameterIndex, InputStream arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setAsciiStream(parameterIndex, arg1, arg2);
    }

    public void setAsciiStream(int parameterIndex, InputStream arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setAsciiStream(parameterIndex, arg1);
    }

    /**
     * BigDecimal is a Number, so it prints unquoted with its own toString.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBigDecimal(parameterIndex, arg1);
    }

    public void setBinaryStream(int parameterIndex, InputStream arg1, int arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBinaryStream(parameterIndex, arg1, arg2);
    }

    public void setBinaryStream(int parameterIndex, InputStream arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBinaryStream(parameterIndex, arg1, arg2);
    }

    public void setBinaryStream(int parameterIndex, InputStream arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBinaryStream(parameterIndex, arg1);
    }

    public void setBlob(int parameterIndex, InputStream arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBlob(parameterIndex, arg1, arg2);
    }

    public void setBlob(int parameterIndex, InputStream arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBlob(parameterIndex, arg1);
    }

    /**
     * The Blob object is recorded, not its bytes, and prints quoted through toString.
     */
    public void setBlob(int parameterIndex, Blob arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBlob(parameterIndex, arg1);
    }

    /**
     * The primitive is autoboxed to Boolean, which getQueryString prints bare as true or false.
     */
    public void setBoolean(int parameterIndex, boolean arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBoolean(parameterIndex, arg1);
    }

    /**
     * Autoboxed to Byte, a Number, so it prints unquoted.
     */
    public void setByte(int parameterIndex, byte arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setByte(parameterIndex, arg1);
    }

    /**
     * The array reference is stored; arrays use Object.toString, so the rebuilt query shows a
     * quoted type-and-hash string rather than the bytes.
     */
    public void setBytes(int parameterIndex, byte[] arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setBytes(parameterIndex, arg1);
    }

    /**
     * Readers are recorded and printed like the InputStream setters above.
     */
    public void setCharacterStream(int parameterIndex, Reader arg1, int arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setCharacterStream(parameterIndex, arg1, arg2);
    }

    public void setCharacterStream(int parameterIndex, Reader arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setCharacterStream(parameterIndex, arg1, arg2);
    }

    public void setCharacterStream(int parameterIndex, Reader arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setCharacterStream(parameterIndex, arg1);
    }

    public void setClob(int parameterIndex, Reader arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setClob(parameterIndex, arg1, arg2);
    }

    public void setClob(int parameterIndex, Reader arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setClob(parameterIndex, arg1);
    }

    public void setClob(int parameterIndex, Clob arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setClob(parameterIndex, arg1);
    }

    /**
     * Only the date is recorded, not the Calendar the driver uses to convert it, so the text is
     * java.sql.Date's own yyyy-mm-dd form in quotes.
     */
    public void setDate(int parameterIndex, Date arg1, Calendar arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setDate(parameterIndex, arg1, arg2);
    }

    public void setDate(int parameterIndex, Date arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setDate(parameterIndex, arg1);
    }

    /**
     * Autoboxed to Double and printed through Double.toString: 0.1 prints 0.1, while 1e10 prints
     * 1.0E10.
     */
    public void setDouble(int parameterIndex, double arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setDouble(parameterIndex, arg1);
    }

    /**
     * Autoboxed to Float and printed unquoted through Float.toString.
     */
    public void setFloat(int parameterIndex, float arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setFloat(parameterIndex, arg1);
    }

    /**
     * Autoboxed to Integer, e.g. setInt(2, 42) prints 42 at the second '?'.
     */
    public void setInt(int parameterIndex, int arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setInt(parameterIndex, arg1);
    }

    /**
     * Autoboxed to Long, a Number, so it prints unquoted.
     */
    public void setLong(int parameterIndex, long arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setLong(parameterIndex, arg1);
    }

    public void setNCharacterStream(int parameterIndex, Reader arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setNCharacterStream(parameterIndex, arg1, arg2);
    }

    public void setNCharacterStream(int parameterIndex, Reader arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setNCharacterStream(parameterIndex, arg1);
    }

    public void setNClob(int parameterIndex, Reader arg1, long arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setNClob(parameterIndex, arg1, arg2);
    }

    public void setNClob(int parameterIndex, Reader arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setNClob(parameterIndex, arg1);
    }

    public void setNClob(int parameterIndex, NClob arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setNClob(parameterIndex, arg1);
    }

    /**
     * Printed quoted, exactly like setString.
     */
    public void setNString(int parameterIndex, String arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setNString(parameterIndex, arg1);
    }

    /**
     * Records null whatever SQL type or type name is given, so the rebuilt query prints NULL; the
     * type arguments go only to the driver.
     */
    public void setNull(int parameterIndex, int arg1, String arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, null);
        wrappedStatement.setNull(parameterIndex, arg1, arg2);
    }

    public void setNull(int parameterIndex, int arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, null);
        wrappedStatement.setNull(parameterIndex, arg1);
    }

    /**
     * The target SQL type and scale do not affect the rebuilt query: the object prints according
     * to its own Java class, so a String bound as a numeric type still appears quoted.
     */
    public void setObject(int parameterIndex, Object arg1, int arg2, int arg3) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setObject(parameterIndex, arg1, arg2, arg3);
    }

    public void setObject(int parameterIndex, Object arg1, int arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setObject(parameterIndex, arg1, arg2);
    }

    public void setObject(int parameterIndex, Object arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setObject(parameterIndex, arg1);
    }

    public void setRef(int parameterIndex, Ref arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setRef(parameterIndex, arg1);
    }

    public void setRowId(int parameterIndex, RowId arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setRowId(parameterIndex, arg1);
    }

    public void setSQLXML(int parameterIndex, SQLXML arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setSQLXML(parameterIndex, arg1);
    }

    /**
     * Autoboxed to Short, a Number, so it prints unquoted.
     */
    public void setShort(int parameterIndex, short arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setShort(parameterIndex, arg1);
    }

    /**
     * Strings are always quoted, so setString(1, "10") prints '10' while setInt(1, 10) prints 10.
     */
    public void setString(int parameterIndex, String arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setString(parameterIndex, arg1);
    }

    /**
     * As with setDate, the Calendar is not recorded; the Time prints in its hh:mm:ss form, quoted.
     */
    public void setTime(int parameterIndex, Time arg1, Calendar arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setTime(parameterIndex, arg1, arg2);
    }

    public void setTime(int parameterIndex, Time arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setTime(parameterIndex, arg1);
    }

    /**
     * The Calendar is not recorded; the Timestamp prints quoted in its toString form, with the
     * fractional seconds.
     */
    public void setTimestamp(int parameterIndex, Timestamp arg1, Calendar arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setTimestamp(parameterIndex, arg1, arg2);
    }

    public void setTimestamp(int parameterIndex, Timestamp arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setTimestamp(parameterIndex, arg1);
    }

    public void setURL(int parameterIndex, URL arg1) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setURL(parameterIndex, arg1);
    }

    /**
     * The stream is recorded like the other stream setters.
     */
    public void setUnicodeStream(int parameterIndex, InputStream arg1, int arg2) throws SQLException
    {
        saveQueryParamValue(parameterIndex, arg1);
        wrappedStatement.setUnicodeStream(parameterIndex, arg1, arg2);
    }

    /**
     * Methods that take their own SQL text bypass the recorded values: they neither read nor
     * change parameterValues or sqlTemplate, so getQueryString still describes the prepared SQL.
     */
    public void addBatch(String arg0) throws SQLException
    {
        wrappedStatement.addBatch(arg0);
    }

    public void cancel() throws SQLException
    {
        wrappedStatement.cancel();
    }

    public void clearBatch() throws SQLException
    {
        wrappedStatement.clearBatch();
    }

    public void clearWarnings() throws SQLException
    {
        wrappedStatement.clearWarnings();
    }

    /**
     * Closes only the driver statement; the template and recorded values stay readable, so
     * getQueryString still works after close.
     */
    public void close() throws SQLException
    {
        wrappedStatement.close();
    }

    public void closeOnCompletion() throws SQLException
    {
        wrappedStatement.closeOnCompletion();
    }

    public boolean execute(String arg0, int[] arg1) throws SQLException
    {
        return wrappedStatement.execute(arg0, arg1);
    }

    public boolean execute(String arg0, String[] arg1) throws SQLException
    {
        return wrappedStatement.execute(arg0, arg1);
    }

    public boolean execute(String arg0, int arg1) throws SQLException
    {
        return wrappedStatement.execute(arg0, arg1);
    }

    /**
     * The SQL passed here goes straight to the driver and is never reflected by getQueryString.
     */
    public boolean execute(String arg0) throws SQLException
    {
        return wrappedStatement.execute(arg0);
    }

    public int[] executeBatch() throws SQLException
    {
        return wrappedStatement.executeBatch();
    }

    public ResultSet executeQuery(String arg0) throws SQLException
    {
        return wrappedStatement.executeQuery(arg0);
    }

    public int executeUpdate(String arg0, int[] arg1) throws SQLException
    {
        return wrappedStatement.executeUpdate(arg0, arg1);
    }

    public int executeUpdate(String arg0, String[] arg1) throws SQLException
    {
        return wrappedStatement.executeUpdate(arg0, arg1);
    }

    public int executeUpdate(String arg0, int arg1) throws SQLException
    {
        return wrappedStatement.executeUpdate(arg0, arg1);
    }

    public int executeUpdate(String arg0) throws SQLException
    {
        return wrappedStatement.executeUpdate(arg0);
    }

    public Connection getConnection() throws SQLException
    {
        return wrappedStatement.getConnection();
    }

    public int getFetchDirection() throws SQLException
    {
        return wrappedStatement.getFetchDirection();
    }

    public int getFetchSize() throws SQLException
    {
        return wrappedStatement.getFetchSize();
    }

    public ResultSet getGeneratedKeys() throws SQLException
    {
        return wrappedStatement.getGeneratedKeys();
    }

    public int getMaxFieldSize() throws SQLException
    {
        return wrappedStatement.getMaxFieldSize();
    }

    public int getMaxRows() throws SQLException
    {
        return wrappedStatement.getMaxRows();
    }

    public boolean getMoreResults() throws SQLException
    {
        return wrappedStatement.getMoreResults();
    }

    public boolean getMoreResults(int arg0) throws SQLException
    {
        return wrappedStatement.getMoreResults(arg0);
    }

    public int getQueryTimeout() throws SQLException
    {
        return wrappedStatement.getQueryTimeout();
    }

    public ResultSet getResultSet() throws SQLException
    {
        return wrappedStatement.getResultSet();
    }

    public int getResultSetConcurrency() throws SQLException
    {
        return wrappedStatement.getResultSetConcurrency();
    }

    public int getResultSetHoldability() throws SQLException
    {
        return wrappedStatement.getResultSetHoldability();
    }

    public int getResultSetType() throws SQLException
    {
        return wrappedStatement.getResultSetType();
    }

    public int getUpdateCount() throws SQLException
    {
        return wrappedStatement.getUpdateCount();
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return wrappedStatement.getWarnings();
    }

    public boolean isCloseOnCompletion() throws SQLException
    {
        return wrappedStatement.isCloseOnCompletion();
    }

    public boolean isClosed() throws SQLException
    {
        return wrappedStatement.isClosed();
    }

    public boolean isPoolable() throws SQLException
    {
        return wrappedStatement.isPoolable();
    }

    public void setCursorName(String arg0) throws SQLException
    {
        wrappedStatement.setCursorName(arg0);
    }

    public void setEscapeProcessing(boolean arg0) throws SQLException
    {
        wrappedStatement.setEscapeProcessing(arg0);
    }

    public void setFetchDirection(int arg0) throws SQLException
    {
        wrappedStatement.setFetchDirection(arg0);
    }

    public void setFetchSize(int arg0) throws SQLException
    {
        wrappedStatement.setFetchSize(arg0);
    }

    public void setMaxFieldSize(int arg0) throws SQLException
    {
        wrappedStatement.setMaxFieldSize(arg0);
    }

    public void setMaxRows(int arg0) throws SQLException
    {
        wrappedStatement.setMaxRows(arg0);
    }

    public void setPoolable(boolean arg0) throws SQLException
    {
        wrappedStatement.setPoolable(arg0);
    }

    public void setQueryTimeout(int arg0) throws SQLException
    {
        wrappedStatement.setQueryTimeout(arg0);
    }

    /**
     * Wrapper queries are answered by the driver statement, not by this wrapper.
     */
    public boolean isWrapperFor(Class<?> arg0) throws SQLException
    {
        return wrappedStatement.isWrapperFor(arg0);
    }

    /**
     * Unwrapping is delegated the same way, so the result comes from the driver statement.
     */
    public <T> T unwrap(Class<T> arg0) throws SQLException
    {
        return wrappedStatement.unwrap(arg0);
    }
}
