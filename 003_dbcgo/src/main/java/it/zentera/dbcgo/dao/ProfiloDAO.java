/*
 * Binds the generic tariff-profile DAO to DBCGO_PROFILO_TARIFFARIO and its view, listing column
 * names in the order of the ProfiloTariffarioDAO field constants.
 */
package it.zentera.dbcgo.dao;

import javax.sql.DataSource;

public class ProfiloDAO extends ProfiloTariffarioDAO {

	public ProfiloDAO(DataSource ds) {
		super(ds);
		tableName = "DBCGO_PROFILO_TARIFFARIO";
		viewName =  "DBCGO_PROFILO_TARIFFARIO_V";
		fieldsName = new String[] { "SISTEMA_MITTENTE", "COD_PROFILO_TARIFFARIO",
				"DESC_PROFILO_TARIFFARIO", "TIPO_CLIENTE"};
	}

}
