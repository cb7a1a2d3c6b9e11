package it.zentera.dbcgo.dao;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class SapAnagFVDAO extends BaseDAO {
	
	static Logger logger = Logger.getLogger( SapAnagFVDAO.class.getName() );
	
	public SapAnagFVDAO( DataSource ds) {
		super( ds );
	}

	/**
	 * Indices into fieldsName and into SapAnagFV's value array; each must equal the position of
	 * its name in fieldsName, and FIELDCOUNT must equal the array length.
	 */
	public final static int COD_ID = 0;	
	public final static int COD_ID_PADRE = 1;	
	public final static int MERCATO = 2;
	public final static int DISLOCAZIONE_TERR = 3;
	public final static int STATO = 4;
	public final static int DEALER_TYPE = 5;
	public final static int CANALE_ACQUISIZIONE = 6;
	public final static int SOTTOCANALE_ACQUISIZIONE = 7;
	public final static int SEGMENTAZIONE_CANALE = 8;
	public final static int FIELDCOUNT = 9;
	public static String fieldsName[] = {
		"COD_ID",
		"COD_ID_PADRE",
		"MERCATO",
		"DISLOCAZIONE_TERR",
		"STATO",
		"DEALER_TYPE",
		"CANALE_ACQUISIZIONE",
		"SOTTOCANALE_ACQUISIZIONE",
		"SEGMENTAZIONE_CANALE"
	};	
	public final static String tableName = "SAP_ANAG_FV";

	/**
	 * Binds every parameter as a string in array order and returns the affected row count; the
	 * statement is closed even when execution fails, while the caller's connection stays open.
	 */
	private int updateWithParams(Connection conn, String sql, String[] params) throws SQLException {
		logger.debug(sql);
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i=0; i<params.length; i++) {
				ps.setString(i+1, params[i]);
			}
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Writes every column except DEALER_TYPE and returns the row count of whichever statement
	 * finally ran.
	 */
	public int upsert(SapAnagFV savf, Connection conn, Statement st) throws SQLException {
		int n=0;
		String insert = 
			" insert into " + tableName + " (" +
			fieldsName[COD_ID] + ","  +
			fieldsName[COD_ID_PADRE] + ","  +
			fieldsName[MERCATO] + ","  +
			fieldsName[DISLOCAZIONE_TERR] + ","  +
			fieldsName[STATO] + ","  +
			fieldsName[CANALE_ACQUISIZIONE] + ","  +
			fieldsName[SOTTOCANALE_ACQUISIZIONE] + ","  +
			fieldsName[SEGMENTAZIONE_CANALE] + ") values (?,?,?,?,?,?,?,?)";
		// The SET list puts DISLOCAZIONE_TERR before MERCATO, unlike the insert, so the parameter
		// array below must follow this order, with COD_ID last.
		String update =
			" update " + tableName + " set " +
			fieldsName[COD_ID_PADRE] + "=?,"  +
			fieldsName[DISLOCAZIONE_TERR] + "=?,"  +
			fieldsName[MERCATO] + "=?,"  +
			fieldsName[STATO] + "=?,"  +
			fieldsName[CANALE_ACQUISIZIONE] + "=?,"  +
			fieldsName[SOTTOCANALE_ACQUISIZIONE] + "=?,"  +
			fieldsName[SEGMENTAZIONE_CANALE] + "=?" + 
			" where " + 
			fieldsName[COD_ID] + "=?";
		try {
			n=updateWithParams(conn, insert, new String[] {
				savf.getCOD_ID(),
				savf.getCOD_ID_PADRE(),
				savf.getMERCATO(),
				savf.getDISLOCAZIONE_TERR(),
				savf.getSTATO(),
				savf.getCANALE_ACQUISIZIONE(),
				savf.getSOTTOCANALE_ACQUISIZIONE(),
				savf.getSEGMENTAZIONE_CANALE()
			});
		} catch (SQLException e) {
			//SQL error code (1) => record already present, update it instead
			if( e.getErrorCode() != 1) {
				throw e;
			}
			n=updateWithParams(conn, update, new String[] {
				savf.getCOD_ID_PADRE(),
				savf.getDISLOCAZIONE_TERR(),
				savf.getMERCATO(),
				savf.getSTATO(),
				savf.getCANALE_ACQUISIZIONE(),
				savf.getSOTTOCANALE_ACQUISIZIONE(),
				savf.getSEGMENTAZIONE_CANALE(),
				savf.getCOD_ID()
			});
		}
		return n;
	}
	
	public int upsert(BufferedReader in, Properties param) throws SQLException, IOException {
		Connection conn = null;
		Statement st = null;
		int lineNum = 0;
		try {
			conn = getConnection();
			st = conn.createStatement();
			String line="";
			// line starts as an empty string only so the loop is entered; at end of input readLine
			// gives null, and continue re-tests the condition and exits.
			while (line != null) {
				line=null;
				line=in.readLine();
				if (line==null) {
					continue;
				}
				lineNum++;
				logger.debug("Processing line "+lineNum);
				SapAnagFV safv = null;
				try {
					safv = getSapAnagFVFromLineData( line, param);
				} catch ( IOException e) {
					// Parse and SQL errors are rethrown with the line number prefixed; the new
					// exceptions carry only the message, not the original cause or SQL error code.
					throw new IOException("Error parsing line " + lineNum + " - " + e.getMessage());
				}
				if ( safv == null ) {
					logger.debug("Skipping line "+lineNum);
					continue;
				}
				try {
					upsert(safv, conn, st);
				} catch ( SQLException e) {
					throw new SQLException("Error at line "+lineNum+" - "+e.getMessage());
				}
			}
		} finally {
			closeAll(null, st, conn);
		}
		return lineNum;
	}
	
	/**
	 * @param line
	 * @param struct
	 * @return SapAnagFV if the line should be processed, null if the line should be skipped
	 * @throws IOException in case of parsing error or skipping record reason is not acceptable  
	 */
	private SapAnagFV getSapAnagFVFromLineData( String line, Properties struct) throws IOException {
		if ( line == null ) {
			return null;
		}
		if ( line.trim().length() == 0 ) {
			return null;
		}
		logger.debug(line);
		SapAnagFV s = new SapAnagFV();
		// Only src.file.type fixedlength is accepted, case-insensitively, and each line must be
		// exactly src.file.line.length characters; a missing length property makes parseInt throw
		// NumberFormatException.
		String filetype = struct.getProperty("src.file.type");
		if (
			"fixedlength".equalsIgnoreCase(filetype) == false 
		) {
			throw new IOException("Invalid file type property: "+filetype);
		}
		int length = Integer.parseInt(struct.getProperty("src.file.line.length"));
		if (line.length() != length) {
			throw new IOException("Wrong line length");
		}
		// FLG_CTIM_PDV is not in fieldsName but uses the same range lookup; if its range is not
		// configured, dealerType is null and the line is kept.
		String dealerType = getValueFromName(line, struct, "FLG_CTIM_PDV");
		// if I, skipping
		if ( "I".equalsIgnoreCase( dealerType)) {
			return null;
		}
		// if E, skipping
		if ( "E".equalsIgnoreCase( dealerType)) {
			return null;
		}
		for (int i=0; i< fieldsName.length; i++) {
			String value = getValueFromName(line, struct, fieldsName[i]);
			// check on STATO value
			if ( i == STATO) {
				if( "V".equals( value) || "A".equals( value) || "R".equals( value) ||
						value.trim().length() == 0) {
					s.setSTATO("1");
				} else if ( "C".equals(value)) {
					s.setSTATO("0");
				} else {
					throw new IOException("Wrong state");
				}
			} else {
				s.setFieldValue(i,value);
			}
		}
		return s;
	}
	
	private String getValueFromName(String line, Properties struct, String name) throws NumberFormatException {
		// The property holds two offsets, from and to; "10,15" yields line.substring(10,15), the
		// five characters at positions 10 to 14, trimmed. The method returns null when the
		// property is absent.
		String range = struct.getProperty("src.file.line."+name);
		if (range == null) {
			return null;
		}
		logger.debug("src.file.line."+name);
		logger.debug("range:"+range);
		int fromIndex=Integer.parseInt(range.substring(0,range.indexOf(",")).trim());
		int toIndex=Integer.parseInt(range.substring(range.indexOf(",")+1).trim());
		String value = line.substring(fromIndex,toIndex).trim();
		logger.debug(name+"("+fromIndex+","+toIndex+"): "+value);
		return value;
	}

	private List select( String s) throws SQLException {
		return select( s, new String[0]);
	}

	private List select( String s, String[] params) throws SQLException {
		logger.debug( s);
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		List l = new Vector();
		try {
			conn = this.getConnection();
			st = conn.prepareStatement( s, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			for ( int p=0; p<params.length; p++) {
				st.setString( p+1, params[p]);
			}
			rs = st.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			while( rs.next()) {
				SapAnagFV item = new SapAnagFV();
				// Each result column is matched by name against fieldsName and skipped if not
				// found; DATE columns are turned into strings with Utils.getString. No rows give
				// an empty list.
				for( int i=1; i <= rsmd.getColumnCount(); i++ ) {
					int j = getFieldIndex(rsmd.getColumnName(i));
					if( j != -1 ) {
						String columType = rsmd.getColumnTypeName(i);
						if ( columType.equalsIgnoreCase("DATE") ) {
							item.setFieldValue( j, Utils.getString(rs.getDate(i)));
						} else {
							item.setFieldValue( j, rs.getString(i));
						}
					}
				}
				l.add( item);
			}
		} finally {
			this.closeAll( rs, st, conn);
		}
		return l;
	}

	/**
	 * A case-sensitive linear search that returns -1 for unknown names; select uses -1 to skip a
	 * column.
	 */
	public static int getFieldIndex( String fieldName) {
		for ( int i=0; i<FIELDCOUNT; i++) {
			if (fieldsName[i].equals( fieldName)) {
				return i;
			}
		}
		return -1;
	}

	public List selectByCodId( String codId) throws SQLException {
		// Only five columns are selected, so the channel fields and DEALER_TYPE stay null in the
		// returned objects.
		String s = "select "+
			fieldsName[COD_ID]+","+			
			fieldsName[COD_ID_PADRE]+","+			
			fieldsName[MERCATO]+","+
			fieldsName[DISLOCAZIONE_TERR]+","+
			fieldsName[STATO]+
			" from " + tableName +
			" where " + fieldsName[COD_ID] + " = ?";
		return select( s, new String[] { codId });
	}

	public List selectByDealerType( int dealerType, int orderByFieldIndex) throws SQLException {
		List l = new Vector();
		String s = this.getSelectFields( fieldsName, tableName);
 		// dealerType is written into the SQL text as an int; orderByFieldIndex must lie between 0
 		// and FIELDCOUNT-1, or the fieldsName lookup throws ArrayIndexOutOfBoundsException.
 		s += " from " + tableName +
			" WHERE "+ fieldsName[DEALER_TYPE] + " = " + dealerType+
			" ORDER BY "+ fieldsName[orderByFieldIndex];
		return select( s);
	}

	/**
	 * @param codId - value of SAP_ANAG_FV.COD_ID
	 * @return macrogroup (OT) of owner SAP_ANAG.COD_ID of SAP_ANAG_FV.COD_ID
	 * @throws SQLException in case of DB access error
	 */
	public String getOTByCodId( String codId) throws ServiceLocatorException, SQLException {
		// The configured list, split on commas, becomes decode pairs. With entries P,Q the
		// expression is decode(a.MERCATO,?,a.DISLOCAZIONE_TERR,?,a.DISLOCAZIONE_TERR,a.MERCATO)
		// and params is [P,Q,codId]. A record whose MERCATO is P or Q is looked up by its
		// DISLOCAZIONE_TERR, and any other by its MERCATO.
		final String dbcgoMercatoToDislocazioneTerr[] = ServiceLocator.getInstance().getDbcgoMercatoToDislocazioneTerr().split(",");
		String decode=" decode(a."+fieldsName[MERCATO];
		String params[] = new String[dbcgoMercatoToDislocazioneTerr.length + 1];
		for (int i=0; i<dbcgoMercatoToDislocazioneTerr.length; i++) {
			decode = decode + ",?,a." + fieldsName[DISLOCAZIONE_TERR];
			params[i] = dbcgoMercatoToDislocazioneTerr[i];
		}
		params[dbcgoMercatoToDislocazioneTerr.length] = codId;
		decode+=",a."+fieldsName[MERCATO]+")";
		// The derived key must match a NAME in table b under LOV_NAME OT_SAP. Table c links b's
		// LOV_ID to LOV_ID_REF, and the NAME of target entry d is selected under the MERCATO
		// alias.
		String s = "select d."+LovDAO.fieldsName[LovDAO.NAME]+" as "+fieldsName[MERCATO]+
			" from "+tableName+" a,"+
			LovDAO.tableName+" b,"+
			LovRefDAO.tableName+" c,"+
			LovDAO.tableName+" d"+
			" where "+decode+"=b."+LovDAO.fieldsName[LovDAO.NAME]+
			" and b." + LovDAO.fieldsName[LovDAO.LOV_NAME] + "='" + "OT_SAP" + "'" +
			" and b."+LovDAO.fieldsName[LovDAO.LOV_ID]+"=c."+LovRefDAO.fieldsName[LovRefDAO.LOV_ID]+
			" and d."+LovDAO.fieldsName[LovDAO.LOV_ID]+"=c."+LovRefDAO.fieldsName[LovRefDAO.LOV_ID_REF]+
			" and a."+fieldsName[COD_ID]+" = ?";
		List l = select(s, params);
		// Returns null when nothing matches; when several rows match, only the first one returned
		// is used.
		if (l.size()==0) {
			return null;
		}
		return ((SapAnagFV) l.get(0)).getMERCATO();
	}
	
}
