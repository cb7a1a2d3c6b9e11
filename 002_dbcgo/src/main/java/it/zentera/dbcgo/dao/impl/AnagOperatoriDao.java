/*
 * Reads rows from dbcgo_anagrafica_operatori and copies each row's six columns into InfoOperatore
 * holders. getInfoOperatore does a substring lookup and yields one holder, while getListaOperatori
 * yields one holder per row, sorted by description. Both borrow a connection from BaseDao's
 * getConnection and release it through close in a finally block. Both log and swallow SQL errors,
 * so callers get an empty or partial result instead of an exception.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnagOperatoriDao extends BaseDao
{
	/**
	 * Being a non-static inner class, each instance is tied to an enclosing AnagOperatoriDao,
	 * which is why the methods below can create it with a plain new.
	 */
	public class InfoOperatore
	{
		String id_operatore;
		String tipo_operatore;
		String gestore_aom;
		String id_amministrativo;
		String iniziale_id_amm;
		String descrizione;
		public String getId_operatore() {
			return id_operatore;
		}
		public void setId_operatore(String id_operatore) {
			this.id_operatore = id_operatore;
		}
		public String getTipo_operatore() {
			return tipo_operatore;
		}
		public void setTipo_operatore(String tipo_operatore) {
			this.tipo_operatore = tipo_operatore;
		}
		public String getGestore_aom() {
			return gestore_aom;
		}
		public void setGestore_aom(String gestore_aom) {
			this.gestore_aom = gestore_aom;
		}
		public String getId_amministrativo() {
			return id_amministrativo;
		}
		public void setId_amministrativo(String id_amministrativo) {
			this.id_amministrativo = id_amministrativo;
		}
		public String getIniziale_id_amm() {
			return iniziale_id_amm;
		}
		public void setIniziale_id_amm(String iniziale_id_amm) {
			this.iniziale_id_amm = iniziale_id_amm;
		}
		public String getDescrizione() {
			return descrizione;
		}
		public void setDescrizione(String descrizione) {
			this.descrizione = descrizione;
		}
	}

	static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(AnagOperatoriDao.class.getName());

	public String QUERY_ALL = "SELECT * from dbcgo_anagrafica_operatori ORDER BY descrizione";
	
	/**
	 * getInfoOperatore binds the single parameter with % on both sides, so it matches any id that
	 * contains the text.
	 */
	public String QUERY_MATCH = "SELECT * from dbcgo_anagrafica_operatori where id_operatore LIKE ?";

	public AnagOperatoriDao() throws ServiceLocatorException
	{
		super();
	}

	/**
	 * Every matching row overwrites the same holder, so the result is the exact id match if one
	 * turns up, otherwise the last row read. With no rows, or on SQLException, all fields stay
	 * null. For match "TIM" and rows "TIMX" then "TIM", the loop copies TIMX, then TIM, and stops
	 * there.
	 */
	public InfoOperatore getInfoOperatore(String match)
	{
		log.info("Start");

		InfoOperatore match_out = new InfoOperatore();

		Connection conn = null;
		PreparedStatement prst = null;
		ResultSet rs = null;
				
		try
		{
			conn = getConnection();

			prst = conn.prepareStatement(QUERY_MATCH);
			
			log.info("match: " + match);
			
			prst.setString(1, "%" + match + "%");
			
			rs = prst.executeQuery();
			
			log.info("QUERY ESEGUITA: " + QUERY_MATCH);

			while(rs.next())
			{
				match_out.setDescrizione(rs.getString("descrizione"));
				match_out.setGestore_aom(rs.getString("gestore_aom"));
				match_out.setId_amministrativo(rs.getString("id_amministrativo"));
				match_out.setId_operatore(rs.getString("id_operatore"));
				match_out.setIniziale_id_amm(rs.getString("iniziale_id_amm"));
				match_out.setTipo_operatore(rs.getString("tipo_operatore"));

				// Stopping on an exact id keeps that row from being overwritten by later partial
				// matches, since QUERY_MATCH has no ORDER BY to place it first or last.
				if (match != null && match.equals(match_out.getId_operatore()))
					break;
			}

			rs.close();
			prst.close();

		}
		catch (SQLException e)
		{
			log.error("Query fallita: " + QUERY_MATCH);
			e.printStackTrace();
		}
		finally
		{
			close(conn, prst, rs);
		}

		log.info("End");

		return match_out;
	}

	/**
	 * Returns a raw list of InfoOperatore, one fresh object per row, in QUERY_ALL's description
	 * order; if the query fails, the rows already added are returned.
	 */
	public List getListaOperatori()
	{
		log.info("Start getListaOperatori");

		ArrayList risultati = new ArrayList();

		Connection conn = null;
		PreparedStatement prst = null;
		ResultSet rs = null;

		try
		{
			conn = getConnection();

			prst = conn.prepareStatement(QUERY_ALL);
			
			rs = prst.executeQuery();

			log.info("QUERY ESEGUITA: " + QUERY_ALL);

			while(rs.next())
			{
				InfoOperatore match_out = new InfoOperatore();

				match_out.setDescrizione(rs.getString("descrizione"));
				match_out.setGestore_aom(rs.getString("gestore_aom"));
				match_out.setId_amministrativo(rs.getString("id_amministrativo"));
				match_out.setId_operatore(rs.getString("id_operatore"));
				match_out.setIniziale_id_amm(rs.getString("iniziale_id_amm"));
				match_out.setTipo_operatore(rs.getString("tipo_operatore"));
				
				risultati.add(match_out);
			}

			rs.close();
			prst.close();

		}
		catch (SQLException e)
		{
			log.error("Query fallita: " + QUERY_ALL);
			e.printStackTrace();
		}
		finally
		{
			close(conn, prst, rs);
		}

		log.info("End getListaOperatori");

		return risultati;
	}

}
