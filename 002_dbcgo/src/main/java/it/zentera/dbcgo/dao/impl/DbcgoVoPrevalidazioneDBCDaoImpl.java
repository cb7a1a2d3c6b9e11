/*
 * Turns a semicolon-separated list of codes into readable text by looking up each code's LABEL in
 * Dbcgo_Vo_Prevalidazione_DBC, one query per code on a single borrowed connection.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dao.intf.DbcgoVoPrevalidazioneDBCDao;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbcgoVoPrevalidazioneDBCDaoImpl extends BaseDao implements DbcgoVoPrevalidazioneDBCDao
{
	static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(DbcgoVoPrevalidazioneDBCDaoImpl.class.getName());

	public DbcgoVoPrevalidazioneDBCDaoImpl() throws ServiceLocatorException
	{
		super();
	}

	/**
	 * For "A;B" the result is A's labels, then ", <br>", then B's labels, then ". ". A code with
	 * no row still adds its separator. Null or blank input returns "" without touching the
	 * database, and an SQLException is logged and the text built so far is returned.
	 */
	public String getDescrizioni(String codici)
	{
		Connection conn = null;
		PreparedStatement prst = null;
		ResultSet rs = null;
		String descrizione = "";

		if (codici==null || "".equals(codici.trim()))
		{
			return descrizione;
		}

		String[] codiciA = codici.split(";");

		try
		{
			conn = getConnection();
			for (int i = 0; i<codiciA.length; i++)
			{
				prst = conn.prepareStatement("SELECT LABEL FROM Dbcgo_Vo_Prevalidazione_DBC where VALUE = ?");
				prst.setString(1, codiciA[i]);
				rs = prst.executeQuery();

				while(rs.next())
				{
					descrizione += rs.getString("LABEL");
				}

				if( (codiciA.length-1) != i)
				{
					descrizione += ", <br>";
				}
				else
				{
					descrizione += ". ";
				}

				rs.close();
				prst.close();
			}
		}
		catch (SQLException sqlex)
		{
			log.error(sqlex.getStackTrace());
			log.error(sqlex.getMessage());
			log.error(sqlex.getErrorCode()+ "");
		}
		finally
		{
			close(conn, prst, rs);
		}
		return descrizione;
	}

}
