/*
 * Streams a result set to an output stream as delimited text: a header of column names, then one
 * line per row. CSVPrinter writes each line into an in-memory buffer, which is copied to the
 * target stream whenever it nears capacity. getColumnNames and getArrayFromResultSet apply the
 * same exclusion list, so the header and the rows keep the same columns in the same order.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.common.CSVPrinter;
import it.zentera.dbcgo.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

public class DaoUtils {
	
	
	public static int writeCSV(ResultSet rs, OutputStream os, char delimiter, boolean columnsAsLables, List notColumn) throws Exception
	{
		int bufferDim = 512*1024;
		double bufferThreshold = 0.9;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferDim);
		CSVPrinter printer = new CSVPrinter( baos );
		printer.changeDelimiter(delimiter);
		// Counts data rows only, not the header line.
		int rowCount = 0;
		try
		{
			ResultSetMetaData rsmd = rs.getMetaData();
			String[] labelList = getColumnNames( rsmd, notColumn );
			printer.writeln(labelList);
			while( rs.next() )
			{
				String[] rowStr = getArrayFromResultSet(rs, rsmd, notColumn);
				printer.writeln( rowStr );
				rowCount++;
				// The buffer is written out once it passes 90 percent of 512 KB, that is beyond
				// 471859.2 bytes (524288 × 0.9), so memory stays near the initial capacity however
				// many rows there are; any remainder is written after the loop.
				if ( baos.size() > bufferDim*bufferThreshold )
				{
					os.write( baos.toByteArray() );
					baos.reset();
				}
			}
			baos.flush();
			os.write( baos.toByteArray() );
			
			
		}catch( SQLException e )
		{
			throw e;
		}catch( IOException e )
		{
			throw e;
		}finally
		{
			if ( baos != null )
			{
				try
				{
					baos.close();
				}catch( Exception e )
				{
					e.printStackTrace();
				}
				baos = null;
			}
		}
		return( rowCount );
	}
	
	public static String[] getArrayFromResultSet(ResultSet rs, ResultSetMetaData rsmd, List columnToExclude) throws SQLException
	{
		
		// The array size assumes each excluded name appears exactly once among the columns; for
		// example, 5 columns with 1 exclusion give 4 slots. JDBC column indexes are 1-based, hence
		// i+1.
		String[] values = new String[ rsmd.getColumnCount() - ( columnToExclude == null ? 0 : columnToExclude.size() ) ];
		int index = 0;
		for( int i=0; i<rsmd.getColumnCount(); i++ )
		{
			if ( columnToExclude == null || !columnToExclude.contains( rsmd.getColumnName(i+1) ) )
			{
				String columType = rsmd.getColumnTypeName(i+1);
				if( columType.equalsIgnoreCase("DATE") )
				{
					values[ index ] = Utils.getString( rs.getDate( i+1 ) );
					index++;
				}
				else
				{
					values[ index ] = rs.getString( i+1 );
					index++;
				}
			}
		}
		return( values );
	}
	
	public static String[] getColumnNames(ResultSetMetaData rsmd, List columnToExclude) throws Exception
	{
		String[] labelList = new String[rsmd.getColumnCount() - ( columnToExclude == null ? 0 : columnToExclude.size() ) ];
		int index = 0;
		for( int i=0; i<rsmd.getColumnCount(); i++ )
		{
			if ( columnToExclude == null || !columnToExclude.contains( rsmd.getColumnName(i+1) ) )
			{
				labelList[ index ] = rsmd.getColumnName(i+1);
				index++;
			}
		}
		return( labelList );
	}



}
