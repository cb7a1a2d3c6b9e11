/*
 * Reads and writes ping-pong rows in DBCGO_PP, each identified by a request id plus a process,
 * with msisdn as a second lookup key, and reads request history from the dbcgo_pp_view view. Each
 * public method gets its own connection from getConnection and runs one prepared statement. It
 * then releases the statement and connection through closeAll in a finally block, so they are
 * released even when a SQLException propagates. Calls share nothing but the static SQL strings, so
 * any ordering, such as locking an msisdn before counting or copying its rows, is left to the
 * caller.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.PingPongDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class PingPongDAO extends BaseDAO {

	static Logger logger = Logger.getLogger(PingPongDAO.class);

	public PingPongDAO(DataSource ds) {
		super(ds);
	}

	/**
	 * Selects the DBCGO_PP rows of one msisdn FOR UPDATE, which asks the database to row-lock them
	 * within the current transaction.
	 */
	static final String sqlLockPPByMsisdn = "SELECT msisdn "
			+ "FROM dbcgo_pp " + "where msisdn=? " + "for update";

	public int lockPPByMsisdn(String msisdn) throws SQLException {
		int count = 0;
		Connection c = null;
		PreparedStatement pstmt = null;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlLockPPByMsisdn);
			pstmt.setString(1, msisdn);
			// The result set is never read; the query runs only for the locks it takes.
			pstmt.executeQuery();

		} finally {
			closeAll(null, pstmt, c);
		}

		return count;
	}

	/**
	 * Counts the view's requests for an msisdn other than the given request, so the request being
	 * processed is not counted.
	 */
	static final String sqlCountFinalReqByMsisdn = "SELECT count(*) "
			+ "FROM dbcgo_pp_view " + "where msisdn=? "
			+ "and id_richiesta<>?";

	public int countFinalReqByMsisdn(String msisdn, String currentIdRichiesta)
			throws SQLException {
		int count = 0;
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlCountFinalReqByMsisdn);
			pstmt.setString(1, msisdn);
			pstmt.setString(2, currentIdRichiesta);
			rs = pstmt.executeQuery();
			// COUNT(*) yields one row; the check keeps count at 0 if none comes back.
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} finally {
			closeAll(rs, pstmt, c);
		}

		return count;
	}

	/**
	 * Copies each view row for the msisdn, except the current request, into DBCGO_PP with
	 * terminato fixed to 1, using the effective donor and recipient columns. NOT EXISTS skips any
	 * (id_richiesta, processo) pair that already has a terminated row, so repeating the call adds
	 * nothing. A pair present only with terminato=0 is still copied. Example: the view has
	 * requests A and B for the msisdn, the current request is B, and A is already terminated in
	 * DBCGO_PP, so no row is inserted.
	 */
	static final String sqlInsertPPFromFinalByMsisdn = "insert into DBCGO_PP("
			+ "id_richiesta, "
			+ "data_operazione, "
			+ "codice_operatore_donating, "
			+ "codice_operatore_recipient, "
			+ "msisdn, "
			+ "processo, "
			+ "terminato) "
			+ "select id_richiesta, "
			+ "data_operazione, "
			+ "codice_operatore_don_eff ,  "
			+ "codice_operatore_rec_eff , "
			+ "msisdn, " + "processo, " + "1 " + "from dbcgo_pp_view pp_view "
			+ "where msisdn=? " + "and id_richiesta<>? " + "and not exists ( "
			+ "select id_richiesta,processo from "
			+ "DBCGO_PP pp1 "
			+ "where terminato=1 "
			+ "and pp1.id_richiesta=pp_view.id_richiesta "
			+ "and pp1.processo=pp_view.processo)";

	public void insertPPReqFromFinalByMsisdn(String msisdn,
			String currentIdRichiesta, String donorEff, String recipientEff)
			throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;

		try {

			c = getConnection();
			pstmt = c.prepareStatement(sqlInsertPPFromFinalByMsisdn);

			System.out.println("tester query" + sqlInsertPPFromFinalByMsisdn);

			// The statement has only these two placeholders, for the msisdn and id_richiesta
			// filters.
			pstmt.setString(1, msisdn);
			pstmt.setString(2, currentIdRichiesta);

			pstmt.executeUpdate();

		} finally {
			closeAll(null, pstmt, c);
		}

	}

	static final String sqlInsertPP = "insert into DBCGO_PP("
			+ "id_richiesta, "
			+ "data_operazione, "
			+ "codice_operatore_donating, "
			+ "codice_operatore_recipient, "
			+ "msisdn, "
			+ "processo, "
			+ "terminato) "
			+ "VALUES (?,?,?,?,?,?,?)";

	/**
	 * Inserts one row from the DTO and returns the insert count, normally 1; terminato is bound as
	 * a boolean.
	 */
	public int insertPPReq(PingPongDTO dto) throws SQLException {
		int row = 0;
		Connection c = null;
		PreparedStatement pstmt = null;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlInsertPP);
			pstmt.setString(1, dto.getIdRichiesta());
			pstmt.setDate(2, utilToSql(dto.getDataOperazione()));
			pstmt.setString(3, dto.getCodiceOperatoreDonating());
			pstmt.setString(4, dto.getCodiceOperatoreRecipient());
			pstmt.setString(5, dto.getMsisdn());
			pstmt.setString(6, dto.getProcesso());
			pstmt.setBoolean(7, dto.isTerminato());

			row = pstmt.executeUpdate();

		} finally {
			closeAll(null, pstmt, c);
		}
		return row;
	}

	static final String sqlUpdatePPTerminato = "update DBCGO_PP "
			+ "set terminato=? " + "where id_richiesta=? " + "and processo=?";

	/**
	 * Sets the terminated flag of the row keyed by request id and process, and returns the number
	 * of rows changed, 0 when that pair is absent.
	 */
	public int updatePPReqTerminato(String idRichiesta, String processo,
			boolean terminato) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		int count = 0;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlUpdatePPTerminato);
			pstmt.setBoolean(1, terminato);
			pstmt.setString(2, idRichiesta);
			pstmt.setString(3, processo);

			count = pstmt.executeUpdate();

		} finally {
			closeAll(null, pstmt, c);
		}
		return count;
	}

	static final String sqlUpdatePPDataOPerazione = "update DBCGO_PP "
			+ "set DATA_OPERAZIONE=? " + "where id_richiesta=? "
			+ "and processo=?";

	/**
	 * Overwrites data_operazione for the row keyed by request id and process with the date
	 * converted by utilToSql.
	 */
	public int updatePPDataOperazione(String idRichiesta, String processo,
			Date terminationDate) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		int count = 0;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlUpdatePPDataOPerazione);
			pstmt.setDate(1, utilToSql(terminationDate));
			pstmt.setString(2, idRichiesta);
			pstmt.setString(3, processo);

			count = pstmt.executeUpdate();

		} finally {
			closeAll(null, pstmt, c);
		}
		return count;
	}

	static final String sqlCountPPReqByIdRichiesta = "SELECT count(*) "
			+ "FROM DBCGO_PP " + "where id_richiesta=? " + "and processo=?";

	/**
	 * Returns how many rows hold this request id and process pair; a result above 0 means the pair
	 * is already stored.
	 */
	public int countPPReqByIdRichiesta(String idRichiesta, String processo)
			throws SQLException {
		int count = 0;
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlCountPPReqByIdRichiesta);
			pstmt.setString(1, idRichiesta);
			pstmt.setString(2, processo);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} finally {
			closeAll(rs, pstmt, c);
		}

		return count;
	}

	static final String sqlDeletePPReqByIdRichiesta = "delete from DBCGO_PP "
			+ "where id_richiesta=? " + "and processo=?";

	/**
	 * Deletes by the same request id and process key and returns the number of rows removed.
	 */
	public int deletePPReqByIdRichiesta(String idRichiesta, String processo)
			throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		int count = 0;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlDeletePPReqByIdRichiesta);
			pstmt.setString(1, idRichiesta);
			pstmt.setString(2, processo);
			count = pstmt.executeUpdate();

		} finally {
			closeAll(null, pstmt, c);
		}
		return count;
	}

	static final String sqlUpdatePP = "update DBCGO_PP "
			+ "set data_operazione=?, " + "codice_operatore_donating=? "
			+ "codice_operatore_recipient=?, " + "msisdn=?, "
			+ "processo=?, " + "terminato=? " + "where id_richiesta=? ";

	static final String sqlCountPPReqByMsisdn = "SELECT count(*) "
			+ "FROM DBCGO_PP " + "where msisdn=? ";

	/**
	 * Counts all DBCGO_PP rows for an msisdn, across every request and process.
	 */
	public int countPPReqByMsisdn(String msisdn) throws SQLException {
		int count = 0;
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlCountPPReqByMsisdn);
			pstmt.setString(1, msisdn);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} finally {
			closeAll(rs, pstmt, c);
		}

		return count;
	}

	static final String sqlDeletePPReqByMsisdn = "delete from DBCGO_PP "
			+ "where msisdn=? ";

	/**
	 * Removes every row for the msisdn whatever its request or process, and returns how many were
	 * deleted.
	 */
	public int deletePPReqByMsisdn(String msisdn) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		int count = 0;

		try {
			c = getConnection();
			pstmt = c.prepareStatement(sqlDeletePPReqByMsisdn);
			pstmt.setString(1, msisdn);
			count = pstmt.executeUpdate();

		} finally {
			closeAll(null, pstmt, c);
		}
		return count;
	}

}
