/*
 * Points the inherited ProfiloTariffarioDAO fields at the accord table, its view and four column
 * names.
 */
package it.zentera.dbcgo.dao;

import javax.sql.DataSource;

public class AccordoDAO extends ProfiloTariffarioDAO{


	public AccordoDAO(DataSource ds)
	{
		super(ds);
		tableName = "DBCGO_ACCORDO";
		viewName = "DBCGO_ACCORDO_V";
		fieldsName = new String[] {"SISTEMA_MITTENTE","COD_ACCORDO","DESC_ACCORDO","TIPO_CLIENTE"};
	}
}
