/*
 * Reads one report, id "TTPD", from the MNP_DWH_POR table in one of three forms: a list of
 * DwhPorting entities, a semicolon-separated CSV stream, or a row count. All three build their SQL
 * from the static clauses below plus the WHERE condition that the Filter supplies. Any other
 * report id is logged and rejected with an Exception. Result columns are matched to entity slots
 * by name through fieldsName, so the index constants, fieldsName and FIELDCOUNT must stay aligned
 * with each other and with DwhPorting, which reads its values through the same constants.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.dao.Filter;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DwhPorDAO extends AbstractReportDAO implements ReportDAOIF {
    static Logger logger = Logger.getLogger(DwhPorDAO.class);

	private static final String TABLE_NAME="MNP_DWH_POR";
    private static final String ALIAS="a";
    /**
     * Number of entries in fieldsName; it sizes each DwhPorting value array and bounds the name
     * lookup in getFieldIndex, so it must change together with the array.
     */
    public static final int FIELDCOUNT=11;
    
    /**
     * Each constant is both the position of its column name in fieldsName and the slot in
     * DwhPorting's value array; renumbering one without reordering fieldsName puts values under
     * the wrong getter.
     */
    public static final int ID_PROG=0;
    public static final int RICHIESTE=1;
    public static final int RECIPIENT=2;
    public static final int DONATING=3;
    public static final int DATA_EVENTO=4;
    public static final int SETTIMANA_EVENTO=5;
    public static final int MESE_EVENTO=6;
    public static final int STATO_EVENTO=7;
    public static final int STATO_ATTUALE=8;
    public static final int DONOR_EFFETTIVO=9;
    public static final int RECIPIENT_EFFETTIVO=10;
    
    public static String fieldsName[]=new String[]{ 
    		"ID_PROG",//0 
			"RICHIESTE",//1
			"RECIPIENT",//2
			"DONATING",//3
			"DATA_EVENTO",//4
			"SETTIMANA_EVENTO",//5
			"MESE_EVENTO",//6
			"STATO_EVENTO",//7
			"STATO_ATTUALE",//8
			"DONOR_EFFETTIVO",//9
			"RECIPIENT_EFFETTIVO"//10
    };
    private static final String FROM_CLAUSE=" FROM "+TABLE_NAME+" "+ALIAS; 
    /**
     * Lists all eleven columns in an order different from fieldsName; loading is unaffected
     * because values are placed by column name, but the result set handed to writeCSV keeps this
     * order.
     */
    private static final String SELECT_CLAUSE="SELECT " + ALIAS + "." + fieldsName[ID_PROG]+ ","+ALIAS+"."+fieldsName[DATA_EVENTO]+ ","+ALIAS+"."+fieldsName[SETTIMANA_EVENTO]+ ","+ALIAS+"."+fieldsName[MESE_EVENTO]+ ","+ALIAS+"."+fieldsName[RECIPIENT]+ ","+ALIAS+"."+fieldsName[DONATING]+ ","+ALIAS+"."+fieldsName[STATO_EVENTO]+ ","+ALIAS+"."+fieldsName[STATO_ATTUALE]+ ","+ALIAS+"."+fieldsName[RICHIESTE]+ ","+ALIAS+"."+fieldsName[DONOR_EFFETTIVO]+ ","+ALIAS+"."+fieldsName[RECIPIENT_EFFETTIVO];
    /**
     * Rows come sorted by ID_PROG and then by SETTIMANA_EVENTO; unlike the select list, these
     * names carry no alias.
     */
    private static final String ORDER_BY_CLAUSE=" ORDER BY " + fieldsName[ID_PROG]+","+fieldsName[SETTIMANA_EVENTO];
    private static final String SELECT_COUNT_CLAUSE="SELECT COUNT(" + ALIAS + "." + fieldsName[ID_PROG]+")"; 
    public DwhPorDAO() throws Exception 
    {
    }
    public DwhPorDAO(DataSource ds){
    	super(ds);
    }

	@Override
	public List loadReportItems(String id, Filter filter) throws Exception 
	{
		// Only the "TTPD" report is served; the comparison is case-sensitive, and a null id falls
		// to the else branch instead of raising NullPointerException.
		if("TTPD".equals(id))
		{
			String query=getQueryPortingDati(filter);
			logger.debug(query);
			Connection conn=null;
			Statement st=null;
			ResultSet rs=null;
			
			List l=new Vector();
			try
			{
				conn=getConnection();
				st=conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				rs=st.executeQuery(query);
				
				ResultSetMetaData rsmd=rs.getMetaData();
				while(rs.next())
				{
					DwhPorting item=new DwhPorting();
					// JDBC numbers columns from 1, so i runs from 1 to getColumnCount() while j is
					// the 0-based slot in the entity.
					for(int i=1;i<=rsmd.getColumnCount();i++)
					{
						// Example: a column named "SETTIMANA_EVENTO" gives j = 5; a name that
						// matches no entry exactly gives -1, so that column is skipped and its
						// slot is not set.
						int j=getFieldIndex(rsmd.getColumnName(i));
						if(j != -1)
						{
							String columType=rsmd.getColumnTypeName(i);
							// DATE columns are read with getDate and turned into text by
							// Utils.getString; every other type is stored as the driver's string
							// form.
							if(columType.equalsIgnoreCase("DATE"))
								item.setFieldValue(j, Utils.getString(rs.getDate(i)));
							else
								item.setFieldValue(j,rs.getString(i));
						}
					}
					l.add(item);
				}
				
				rs.close();
				st.close();
				
		
			
			}finally
			{
				// Runs on every exit path, so the result set, statement and connection reach
				// closeAll even when the query or the row mapping throws.
				closeAll( rs,  st,  conn);
			}
			return l;
		}else
		{
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
		
	}
	private String getQueryPortingDati(Filter filter) 
	{
		
		// The Filter's SQL is appended after WHERE as it is, so it must be a complete, non-empty
		// condition, and a null filter raises NullPointerException here. Example: getSQL()
		// returning X yields SELECT a.ID_PROG,... FROM MNP_DWH_POR a WHERE X ORDER BY
		// ID_PROG,SETTIMANA_EVENTO.
		String query=SELECT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL()+ORDER_BY_CLAUSE;
		return query;
		
	}
	
	private String getQueryCountPortingDati(Filter filter) 
	{
		// Same FROM and WHERE as the item query but without ORDER BY, so the count matches the
		// rows loadReportItems returns for the same filter.
		String query=SELECT_COUNT_CLAUSE+FROM_CLAUSE+" WHERE "+filter.getSQL();
		return query;
		
	}
	
	private int getFieldIndex(String fieldName) 
	{
		// Linear, case-sensitive search over the first FIELDCOUNT names that returns the first
		// match or -1.
		for(int i=0;i<FIELDCOUNT;++i)
		{
			if(fieldsName[i].equals(fieldName)) return i;
		}
		return -1;
	}

	@Override
	public int writeCSVReport(String id, Filter filter, OutputStream os) throws Exception
	{
		// ID_PROG is passed to writeCSV as a column to leave out of the output.
		List columnToExclude=new ArrayList();
		
		//exclude the first column
		columnToExclude.add(fieldsName[ID_PROG]);
	    
		if("TTPD".equals(id))
		{
			String query=getQueryPortingDati(filter);
			logger.debug(query);
			Connection conn=null;
			Statement st=null;
			ResultSet rs=null;
			int k=0;
			try
			{
				conn=getConnection();
				// A forward-only cursor is enough because writeCSV reads the rows once, in order.
				st=conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs=st.executeQuery(query);
				// writeCSV receives ';' as separator plus the exclusion list, and its return value
				// is what this method reports to the caller.
				k= it.zentera.dbcgo.dao.DaoUtils.writeCSV(rs, os, ';',true,columnToExclude);
				logger.debug("writed out "+k);
				
			}catch(SQLException e)
			{
				throw e;
			}finally
			{
				closeAll(rs,st,conn);
			}
			return k;
		}else
		{
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
	}
	@Override
	public Date getLastRefresh() throws Exception {
		// The refresh time is taken from the same table the report reads.
		return getLastUpdate(TABLE_NAME);
	}
	@Override
	public long countReportItems(String id, Filter filter) throws Exception 
	{
		if("TTPD".equals(id))
		{
			String query=getQueryCountPortingDati(filter);
			logger.debug(query);
		
			Connection conn=null;
			long n=0;
			try
			{
				conn=getConnection();
				Statement st=conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				ResultSet rs=st.executeQuery(query);
				
				// The count query yields a single row, so n ends as that row's value, for example
				// 42 for a COUNT of 42; if no row comes back, n stays 0.
				while( rs.next())
				{
					n=rs.getLong(1);
				}
				rs.close();
				st.close();
		
			
			}catch(SQLException e)
			{
				logger.debug(query);
				throw e;
			}finally 
			{
				// Only the connection is closed here, and a failure while closing is swallowed so
				// it cannot replace the method's result or exception.
				try
				{
					if(conn!=null && !conn.isClosed()) conn.close();
				}catch(SQLException e)
				{
					conn=null;
				}
			}
			return n;
		}else
		{
			logger.debug("Id Report non gestito: "+id);
			throw new Exception("Id Report non gestito: "+id);
		}
		
	}

}
