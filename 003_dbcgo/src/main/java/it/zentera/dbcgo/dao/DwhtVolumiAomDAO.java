/*
 * Loads the DWHT_VOLUMI_AOM rows for one msisdn as DwhtVolumiAom objects. selectByMsisdn builds
 * the query from fieldsName and tableName. select runs it and places each column in the entity
 * slot that getFieldIndex finds by matching the column name. Columns with no matching name are
 * skipped. The index constants, the order of fieldsName and FIELDCOUNT must stay in step.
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

public class DwhtVolumiAomDAO extends BaseDAO {

	static Logger logger = Logger.getLogger(SapAnagFVDAO.class);
	
	public static final int MSISDN = 0;
	public static final int CODICE_OPERATORE = 1;
	public static final int NC = 2;
	public static final int DC = 3;	
	public static final int FIELDCOUNT = 4;
	
	public static String fieldsName[] = {"MSISDN", "CODICE_OPERATORE", "NC", "DC"};

	public final static String tableName = "DWHT_VOLUMI_AOM";

	public DwhtVolumiAomDAO(DataSource ds) {
		super(ds);
	}

	
	/**
	 * Case-sensitive linear search: "NC" gives 2, while "nc" or an unknown name gives -1. The
	 * mapping therefore depends on the driver reporting column names exactly as written in
	 * fieldsName.
	 */
	public static int getFieldIndex(String fieldName) {

		for (int i = 0; i < FIELDCOUNT; i++) {
			if (fieldsName[i].equals(fieldName))
				return i;
		}

		return -1;
	}

	private List select(String sql, String msisdn) throws SQLException {
		logger.debug(sql);

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		List l = new Vector();

		try {

			conn = getConnection();

			st = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			st.setString(1, msisdn);

			rs = st.executeQuery();

			ResultSetMetaData rsmd = rs.getMetaData();

			DwhtVolumiAom item = null;
			
			int i, j;
			String columType;

			// One new entity is built per row, so no match yields an empty list, not null.
			while (rs.next()) {
				item = new DwhtVolumiAom();

				for (i = 1; i <= rsmd.getColumnCount(); i++) {

					j = getFieldIndex(rsmd.getColumnName(i));

					if (j != -1) {

						columType = rsmd.getColumnTypeName(i);

						// DATE columns go through Utils.getString for their text form; every other
						// type is read with getString.
						if (columType.equalsIgnoreCase("DATE")) {
							item.setFieldValue(j, (Utils.getString(rs.getDate(i))));
						} else {
							item.setFieldValue(j, rs.getString(i));
						}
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

	public List selectByMsisdn(String msisdn) throws SQLException {

		// Builds "select MSISDN,CODICE_OPERATORE,NC,DC from DWHT_VOLUMI_AOM where MSISDN = ?". The
		// msisdn is bound as given, without removing any prefix.
		String s = "select " + fieldsName[DwhtVolumiAomDAO.MSISDN] + "," + fieldsName[CODICE_OPERATORE] + "," + fieldsName[NC] + "," + fieldsName[DC] 
				+ " from " + tableName + " where " + fieldsName[MSISDN]
				+ " = ?";

		return select(s, msisdn);
	}
}
