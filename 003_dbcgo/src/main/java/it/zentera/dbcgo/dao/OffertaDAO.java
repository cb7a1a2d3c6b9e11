package it.zentera.dbcgo.dao;

import javax.sql.DataSource;

public class OffertaDAO extends ProfiloTariffarioDAO{
	
	/**
	 * create a OffertaDAO.
	 *  
	 * @param ds is the DataSource
	 */
	public OffertaDAO(DataSource ds){
		super(ds);
		// Reuses ProfiloTariffarioDAO, with the table, view and field list replaced after
		// super(ds) returns.
		tableName = "DBCGO_OFFERTA";
		viewName = "DBCGO_OFFERTA_V";
		fieldsName = new String [] {"SISTEMA_MITTENTE","COD_OFFERTA",
				"DESC_OFFERTA","TIPO_CLIENTE"};
		
	}
	
	
}
