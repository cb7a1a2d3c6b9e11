/*
 * Reads and writes tariff-profile rows for any table whose layout a subclass supplies. The
 * subclass constructor must fill tableName, viewName and fieldsName before any method runs,
 * because every statement is built by concatenating those values. Reads go through select, which
 * turns each result row into a ProfiloTariffario by matching column names to positions in
 * fieldsName. insertRow falls back to updateRow on one vendor error code.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.common.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public abstract class ProfiloTariffarioDAO extends BaseDAO {

	static Logger logger = Logger.getLogger(ProfiloTariffarioDAO.class);

	/**
	 * Positions in fieldsName and in each ProfiloTariffario value array; FIELDCOUNT sizes both, so
	 * every subclass's fieldsName needs at least that many entries.
	 */
	public static final int SISTEMA_MITTENTE = 0;
	public static final int CODICE = 1;
	public static final int DESCRIZIONE = 2;
	public static final int TIPO_CLIENTE = 3;
	public static final int FIELDCOUNT = 4;

	protected String[] fieldsName = null;
	protected String tableName = null;
	protected String viewName = null;

	public ProfiloTariffarioDAO(DataSource ds) {
		super(ds);
	}


	/**
	 * Binds sistema_mittente first and codice second, matching the placeholder order; returns an
	 * empty list when no row matches.
	 */
	public List selectRow(String codice, String sistema_mittente) throws SQLException {
		String s = "select * from "
				+ tableName + " where "
				+ fieldsName[SISTEMA_MITTENTE] + " = ?"
				+ " and " + fieldsName[CODICE] + " = ?";
		return select(s, sistema_mittente, codice);
	}

	/**
	 * Matches column names exactly and case-sensitively against fieldsName and returns -1 for any
	 * other column, so select ignores extra table columns.
	 */
	private int getFieldIndex(String fieldName) {
		for (int i = 0; i < FIELDCOUNT; i++) {
			if (fieldsName[i].equals(fieldName))
				return i;
		}
		return -1;
	}

	// params are bound in order to the query's placeholders
	private List select(String s, String... params) throws SQLException {
		logger.debug(s);
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		List l = new Vector();

		try {
			conn = getConnection();
			st = conn.prepareStatement(s, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			for (int p = 0; p < params.length; p++) {
				st.setString(p + 1, params[p]);
			}
			rs = st.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			while (rs.next()) {
				ProfiloTariffario item = new ProfiloTariffario();
				// Columns are placed by name, not position, so select * and the view query both
				// map correctly; DATE columns go through Utils.getString and the rest are read as
				// strings.
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					int j = getFieldIndex(rsmd.getColumnName(i));
					if (j != -1) {
						String columType = rsmd.getColumnTypeName(i);
						if (columType.equalsIgnoreCase("DATE"))
							item.setFieldValue(j, Utils.getString(rs
									.getDate(i)));
						else
							item.setFieldValue(j, rs.getString(i));
					}
				}
				l.add(item);
			}
			rs.close();
			st.close();
		} finally {
			closeAll(rs, st, conn);
		}
		return l;
	}

	public void insertRow(ProfiloTariffario pTar) throws SQLException {

		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Only code, description and sender system are written; TIPO_CLIENTE is left out of the
		// insert.
		String insert = " insert into "
				+ tableName + " ("
				+ fieldsName[CODICE] + ","
				+ fieldsName[DESCRIZIONE] + ","
				+ fieldsName[SISTEMA_MITTENTE] + ") "
				+" values (?,?,?)";

		try {
			c = getConnection();

			pstmt = new LoggableStatement(c, insert);

			pstmt.setString(1, pTar.getCODICE());
			pstmt.setString(2, pTar.getDESCRIZIONE());
			pstmt.setString(3, pTar.getSISTEMA_MITTENTE());

			if (logger.isDebugEnabled()) {
				logger.debug("Executing query: "
						+ ((LoggableStatement) pstmt).getQueryString());
			}

			pstmt.execute();

		} catch (SQLException e) {
			// error code 1: row already present, update it instead
			if (e.getErrorCode() == 1) {
				// updateRow runs on its own connection before this method's statement and
				// connection are closed in finally.
				updateRow(pTar);
				return;
			} else
				throw e;
		} finally {

			closeAll(null, pstmt, c);
		}

	}

	public void updateRow(ProfiloTariffario pTar) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Changes only the description of the row matched by code and sender system.
		String update = " update " + tableName+ " set "
				+ fieldsName[DESCRIZIONE] + "=?"+
				" where " + fieldsName[CODICE] + "=? " +
				" and " + fieldsName[SISTEMA_MITTENTE] + "=?";
		try {
			c = getConnection();

			pstmt = new LoggableStatement(c, update);

			pstmt.setString(1, pTar.getDESCRIZIONE());
			pstmt.setString(2, pTar.getCODICE());
			pstmt.setString(3, pTar.getSISTEMA_MITTENTE());

			if (logger.isDebugEnabled()) {
				logger.debug("Executing query: "
						+ ((LoggableStatement) pstmt).getQueryString());
			}

			pstmt.execute();

		} catch (SQLException e) {
			throw e;
		} finally {
			closeAll(null, pstmt, c);
		}

	}


	/**
	 * orderByFieldIndex must be one of the four field constants, or the array lookup throws; for
	 * ProfiloDAO, CODICE sorts by COD_PROFILO_TARIFFARIO.
	 */
	public List selectFromView(int orderByFieldIndex) throws SQLException {
		String s = "SELECT  a."
				+ fieldsName[CODICE] + "," +
				" a." + fieldsName[DESCRIZIONE] + "," +
				" a." + fieldsName[SISTEMA_MITTENTE] + "," +
				" a." + fieldsName[TIPO_CLIENTE] + " from " +
				viewName + " a " +
				" order by " + fieldsName[orderByFieldIndex];
		return select(s);

	}
}
