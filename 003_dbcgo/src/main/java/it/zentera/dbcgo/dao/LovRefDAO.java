package it.zentera.dbcgo.dao;

import javax.sql.DataSource;

/**
 * Link table pairing a LOV_ID with the LOV_ID_REF it refers to. LovDAO's reference query joins
 * through it.
 */
public class LovRefDAO extends BaseDAO{
	/**LOV_ID field index*/
	public static final int LOV_ID = 0;	
	
	/**LOV_ID_REF field index*/
	public static final int LOV_ID_REF = 1;
	
	
	/**field number*/
	public static final int FIELDCOUNT = 2;
	
	/**List of fields*/
	public static String [] fieldsName = {"LOV_ID","LOV_ID_REF"};
	
	/**Table name*/
	public static String tableName = "DBCGO_LOV_REF";
	
	/**
	 * create a LovRefDAO.
	 *  
	 * @param ds is the DataSource
	 */
	public LovRefDAO(DataSource ds){
		super(ds);
	}
}
