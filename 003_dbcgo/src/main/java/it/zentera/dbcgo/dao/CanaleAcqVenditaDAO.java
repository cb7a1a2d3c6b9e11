/*
 * Reads every sales channel row from DBCGO_ANAG_CANALE_VENDITA into CanaleAcqVendita objects.
 * selectAll builds the column list from fieldsName, and select runs it and maps each result column
 * by name through getFieldIndex. The index constants, the order of fieldsName and FIELDCOUNT must
 * therefore stay aligned.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.common.Utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class CanaleAcqVenditaDAO extends BaseDAO
{
	static Logger logger = Logger.getLogger(CanaleAcqVenditaDAO.class);

	public static final int	COD_CANALE_VENDITA = 0;
	public static final int	DESC_CAN = 1;
	public static final int TIPO_CLIENTE = 2;
	public static final int FIELDCOUNT = 3;

    /**
     * Position i holds the column name for index constant i.
     */
    public static String[] fieldsName = {"COD_CANALE_VENDITA","DESC_CAN","TIPO_CLIENTE"};

    public static final String tableName = "DBCGO_ANAG_CANALE_VENDITA";

    public CanaleAcqVenditaDAO(DataSource ds)
	{
		super(ds);
	}

	/**
	 * Exact, case-sensitive match against fieldsName, returning -1 for an unknown name:
	 * COD_CANALE_VENDITA gives 0, while cod_canale_vendita gives -1.
	 */
	public static int getFieldIndex( String fieldName )
	{
		for ( int i = 0; i< FIELDCOUNT; i++) {
            if (fieldsName[i].equals(fieldName))
                return i;
        }
		return( -1 );
	}



	public List selectAll() throws SQLException
	{
		String sql = "select "+fieldsName[COD_CANALE_VENDITA]+","+fieldsName[DESC_CAN]+","+fieldsName[TIPO_CLIENTE]+" from " +tableName;
		return( select( sql ) );
	}




	private List select( String sql ) throws SQLException
	{
		logger.debug( sql );
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		List items = new Vector();
		try
		{
			conn = getConnection();
			st = conn.createStatement( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery( sql );
			ResultSetMetaData rsmd = rs.getMetaData();
			while( rs.next() )
			{
				CanaleAcqVendita item = new CanaleAcqVendita();
				for ( int i=1; i<=rsmd.getColumnCount(); i++)
				{
					int j = getFieldIndex ( rsmd.getColumnName(i) );
					// Columns with no matching field name are skipped; DATE columns pass through
					// Utils.getString, and all others are stored as returned by getString.
					if ( j != -1 )
					{
						String columType = rsmd.getColumnTypeName(i);
						if( columType.equalsIgnoreCase("DATE") )
							item.setFieldValue(j, Utils.getString( rs.getDate( i ) ) );
						else
							item.setFieldValue(j, rs.getString( i ) );
					}
				}
				items.add( item );
			}
		} finally
		{
			closeAll( rs, st, conn );
		}
		return( items );
	}




}
