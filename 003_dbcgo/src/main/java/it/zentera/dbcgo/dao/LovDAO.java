package it.zentera.dbcgo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * Each field index constant must equal the position of its column in fieldsName, and FIELDCOUNT
 * must equal that array's length.
 */
public class LovDAO extends BaseDAO{
	/**ID field index*/
	public static final int LOV_ID = 0;
	
	/**LOV_NAME field index*/
	public static final int LOV_NAME = 1;
	
	/**NAME field index*/
	public static final int NAME = 2;
	
	/**DESCR field index*/
	public static final int DESCR = 3;
	
	/**NAME_REF field index*/
	public static final int NAME_REF = 4;
	
	/**ORDER_BY field index*/
	public static final int ORDER_BY = 5;
	
	
	
	/**field number*/
	public static final int FIELDCOUNT = 6;
	
	/**List of fields*/
	public static String [] fieldsName = {"LOV_ID","LOV_NAME","NAME","DESCR","NAME_REF","ORDER_BY"};
	
	/**Table name*/
	public static String tableName = "DBCGO_LOV";
	
	/** lov name for OT SAP*/
	public final static String LOV_NAME_OT_SAP = "OT_SAP";
	
	/** lov name for OT REC*/
	public final static String LOV_NAME_OT_REC = "OT_REC";
	
	/** lov name for DBM OT mapping*/
	public final static String LOV_NAME_OT_DBM_MAPPING = "DBM_OT_MAPPING";
	
	/** lov name for Tipo operazione*/
	public final static String LOV_NAME_TIPO_OPERAZIONE = "TIPO_OPERAZIONE";
	
	/**VALORE_CLIENTE_BASSO*/
	public final static String NAME_VALORE_CLIENTE_BASSO = "BASSO";
	
	/**VALORE_CLIENTE_MEDIO*/
	public final static String NAME_VALORE_CLIENTE_MEDIO = "MEDIO";
	
	/**VALORE_CLIENTE_ALTO*/
	public final static String NAME_VALORE_CLIENTE_ALTO = "ALTO";
	
	/**VALORE_CLIENTE_ND*/
	public final static String NAME_VALORE_CLIENTE_NON_DEFINITO = "ND";
	
	/**VALORE_SPESA_BASSO_SP*/
	public final static String NAME_VALORE_SPESA_BASSO_SP = "BASSO_SP";
	
	/**VALORE_SPESA_MEDIO_SP*/
	public final static String NAME_VALORE_SPESA_MEDIO_SP = "MEDIO_SP";
	
	/**VALORE_SPESA_ALTO_SP*/
	public final static String NAME_VALORE_SPESA_ALTO_SP = "ALTO_SP";
	
	/**VALORE_SPESA_ND*/
	public final static String NAME_VALORE_SPESA_NON_DEFINITO = "ND";
	
	/**
	 * LoadByLovName sql string
	 */
	private static String sqllLoadByLovName =  "SELECT * FROM "+tableName+" WHERE LOV_NAME=?";
	
	/**
	 * Joins DBCGO_LOV twice: b is the row looked up, and a is the row it points to through
	 * DBCGO_LOV_REF. NAME_REF is a's NAME. Rows of b with no link are left out, and a row with
	 * several links appears once per link. The placeholders are NAME first, then LOV_NAME.
	 */
	private static final String selectByLoveNameWithRef = "select b.NAME, b.DESCR, b.lov_id, b.lov_name, a.NAME as NAME_REF " +
																		"  from DBCGO_LOV a, DBCGO_LOV b, DBCGO_LOV_REF c" +
																		" where a.LOV_ID = c.LOV_ID_REF" +
																		" and b.NAME =? and b.LOV_NAME =?" +
																		" and b.LOV_ID = c.LOV_ID";
	
	/**
	 * create a LovDAO.
	 *  
	 * @param ds is the DataSource
	 */
	public LovDAO(DataSource ds){
		super(ds);
	}
	
	public LovDAO() throws Exception{
		super();
	}
    
	/**
	 * Return all LOV for LOV param
	 * 
	 * @param lov_name is the name of LOV
	 *  
	 * @return java.util.List
	 * @throws Exception
	 */
	public java.util.List loadByLovName(String lov_name) throws Exception{
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List result = new ArrayList();
		Lov lov = null;
		
		try{
			c = getConnection();
			
			// SELECT * is used, but only the columns copied below reach the Lov.
			pstmt = c.prepareStatement(sqllLoadByLovName);
			pstmt.setString(1,lov_name);
			
			rs = pstmt.executeQuery();
			// Returns an empty list when no row has this LOV_NAME.
			while(rs.next()){
				lov = new Lov();
				// getInt yields 0 for SQL NULL, so a null LOV_ID or ORDER_BY becomes "0".
				lov.setLOV_ID(String.valueOf(rs.getInt("LOV_ID")));
				lov.setLOV_NAME(rs.getString("LOV_NAME"));
				lov.setNAME(rs.getString("NAME"));
				lov.setDESCR(rs.getString("DESCR"));
				lov.setORDER_BY(String.valueOf(rs.getInt("ORDER_BY")));
				result.add(lov);
			}
		}catch (SQLException ex) {
			// The SQLException is printed and rethrown unchanged. The finally block still closes
			// the resources.
			ex.printStackTrace();
			throw ex;
		}finally {
			closeAll(rs,pstmt,c);
		}
		return result;
	}
	
	
	public List selectByLovNameAndNameWithRef(String name, String lovName) throws SQLException{
		
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List result = new ArrayList();
		Lov lov = null;
		
		try{
			c = getConnection();
			
			pstmt = c.prepareStatement(selectByLoveNameWithRef);
			// Bound in the order of the query's placeholders: b.NAME, then b.LOV_NAME.
			pstmt.setString(1,name);
			pstmt.setString(2,lovName);
			
			rs = pstmt.executeQuery();
			while(rs.next()){
				lov = new Lov();
				lov.setLOV_ID(String.valueOf(rs.getInt("LOV_ID")));
				lov.setLOV_NAME(rs.getString("LOV_NAME"));
				lov.setNAME(rs.getString("NAME"));
				lov.setDESCR(rs.getString("DESCR"));
				lov.setNAME_REF(rs.getString("NAME_REF"));
				result.add(lov);
			}
		}catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		}finally {
			closeAll(rs,pstmt,c);
		}
		return result;
	}
	
}
