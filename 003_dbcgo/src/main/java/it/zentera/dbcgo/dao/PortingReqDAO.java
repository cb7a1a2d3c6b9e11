/*
 * Persists porting requests in DBCGO_GESTIONE_RICHIESTA_POR keyed by ID_RICHIESTA, and looks up
 * the type of a state in dbcgo_stato_por. The count, timestamp, state and state-type reads pass
 * this class's SQL to the helpers inherited from BaseReqDAO. Insert and update bind the DTO fields
 * themselves. They are built as LoggableStatement so their query text can be written to the debug
 * log.
 */
package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.sync.dto.PortingReqDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class PortingReqDAO extends BaseReqDAO {

	static Logger logger = Logger.getLogger(PortingReqDAO.class);

	public PortingReqDAO(DataSource ds) {
		super(ds);
	}

	static final String sqlInsertReq = "INSERT INTO DBCGO_GESTIONE_RICHIESTA_POR( "
			+ "TIMESTAMP, "
			+ "ID_RICHIESTA, "
			+ "STATO, "
			+ "DATARICEZIONERICHIESTA, "
			+ "DATA_CUT_OVER, "
			+ "DATA_TRANSIZIONE_STATO, "
			+ "CODICE_OPERATORE_DONATING, "
			+ "CODICE_OPERATORE_RECIPIENT, "
			+ "MSISDN, " + "INSERT_DATE, " + "UPDATE_DATE  " + ") "
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * ID_RICHIESTA is the last placeholder, after the nine SET columns. INSERT_DATE is not in the
	 * list, so an update keeps the original insert date.
	 */
	static final String sqlUpdateReqByRequestId = "UPDATE DBCGO_GESTIONE_RICHIESTA_POR SET "
			+ "TIMESTAMP = ?, "
			+ "STATO = ?, "
			+ "DATARICEZIONERICHIESTA = ?, "
			+ "DATA_CUT_OVER = ?, "
			+ "DATA_TRANSIZIONE_STATO = ?, "
			+ "CODICE_OPERATORE_DONATING = ?, "
			+ "CODICE_OPERATORE_RECIPIENT = ?, "
			+ "MSISDN = ?, "
			+ "UPDATE_DATE = ? "
			+ "WHERE ID_RICHIESTA = ? ";

	static final String sqlCountReqByRequestId = " SELECT COUNT(*) "
			+ " FROM DBCGO_GESTIONE_RICHIESTA_POR " + " WHERE ID_RICHIESTA = ? ";

	static final String sqlLoadTimestampReqByRequestId = " SELECT TIMESTAMP "
			+ " FROM DBCGO_GESTIONE_RICHIESTA_POR " + " WHERE ID_RICHIESTA = ? ";

	static final String sqlLoadStateReqByRequestId = " SELECT STATO "
			+ " FROM DBCGO_GESTIONE_RICHIESTA_POR " + " WHERE ID_RICHIESTA = ? ";

	/**
	 * Maps a state id to its stato_type.
	 */
	static final String sqlGetStateType = "SELECT stato_type FROM dbcgo_stato_por where id_stato= ?";

	public int countByRequestID(String requestId) throws SQLException {
		return super.countByRequestID(sqlCountReqByRequestId, requestId);
	}

	public Timestamp getTimestampByRequestID(String requestId)
			throws SQLException {
		return super.getTimestampByRequestID(sqlLoadTimestampReqByRequestId,
				requestId);
	}

	public int getStateByRequestID(String id_richiesta) throws SQLException {

		return super.getStateByRequestID(sqlLoadStateReqByRequestId,
				id_richiesta);
	}

	public void insertRequest(PortingReqDTO dto) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			c = getConnection();
			pstmt = new LoggableStatement(c, sqlInsertReq);

			// One clock reading feeds both INSERT_DATE and UPDATE_DATE, so a new row starts with
			// equal dates.
			java.util.Date now = new java.util.Date();

			pstmt.setTimestamp(1, dto.timestamp);
			pstmt.setString(2, dto.idRichiesta);
			pstmt.setInt(3, dto.stato);
			pstmt.setDate(4, utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(5, utilToSql(dto.dataCutOver));
			pstmt.setDate(6, utilToSql(dto.dataTransizioneStato));
			pstmt.setString(7, dto.codiceOperatoreDonating);
			pstmt.setString(8, dto.codiceOperatoreRecipient);
			pstmt.setString(9, dto.msisdn);
			pstmt.setDate(10, new java.sql.Date(now.getTime()));
			pstmt.setDate(11, new java.sql.Date(now.getTime()));

			// The cast holds because pstmt was created as a LoggableStatement in this method; the
			// guard avoids building the query string when debug is off.
			if (logger.isDebugEnabled()) {
				logger.debug("Executing query: "
						+ ((LoggableStatement) pstmt).getQueryString());
			}

			pstmt.execute();

		} finally {
			closeAll(rs, pstmt, c);
		}
	}

	public void updateRequest(PortingReqDTO dto) throws SQLException {
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			c = getConnection();
			pstmt = new LoggableStatement(c, sqlUpdateReqByRequestId);

			java.util.Date now = new java.util.Date();
			// Parameter positions follow the SET list: timestamp, state, the three dates, donor,
			// recipient, msisdn, then UPDATE_DATE from now.
			pstmt.setTimestamp(1, dto.timestamp);

			pstmt.setInt(2, dto.stato);

			pstmt.setDate(3, utilToSql(dto.dataRicezioneRichiesta));
			pstmt.setDate(4, utilToSql(dto.dataCutOver));
			pstmt.setDate(5, utilToSql(dto.dataTransizioneStato));
			pstmt.setString(6, dto.codiceOperatoreDonating);
			pstmt.setString(7, dto.codiceOperatoreRecipient);
			pstmt.setString(8, dto.msisdn);
			pstmt.setDate(9, new java.sql.Date(now.getTime()));
			// Rows with another ID_RICHIESTA are untouched; if no row matches, the update changes
			// nothing and raises no error.
			pstmt.setString(10, dto.idRichiesta);

			pstmt.execute();

			if (logger.isDebugEnabled()) {
				logger.debug("Executing update: "
						+ ((LoggableStatement) pstmt).getQueryString());
			}

		} finally {
			closeAll(rs, pstmt, c);
		}
	}

	/**
	 * Converts a java.util.Date to a java.sql.Date with the same millisecond value, returning null
	 * for null so a missing date passes through as null.
	 */
	@Override
	public java.sql.Date utilToSql(Date utilDate) {
		java.sql.Date sqlDate = null;
		if (utilDate != null) {
			sqlDate = new java.sql.Date(utilDate.getTime());
		}
		return sqlDate;
	}

	public int getStateType(int stato) throws SQLException {
		return super.getStateType(sqlGetStateType, stato);
	}
}
