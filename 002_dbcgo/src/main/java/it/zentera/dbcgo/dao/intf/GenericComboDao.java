/*
 * Holds SQL fragments and queries that produce combo-box rows shaped as ID, LABEL, VALUE and
 * ORDINE, plus the methods that return such lists.
 */
package it.zentera.dbcgo.dao.intf;

import java.util.List;
import java.util.Vector;

public interface GenericComboDao {
	/**
	 * Ends in FROM, so a table name must be appended, followed by SELECT_STATEMENT_END or
	 * SELECT_STATEMENT_END_ID.
	 */
	public final static String SELECT_STATEMENT_INIT="SELECT ID, LABEL, VALUE, ORDINE " + " FROM ";
	public final static String SELECT_STATEMENT_INIT_NO_ORDER="SELECT ID, LABEL, VALUE " + " FROM ";
	public final static String SELECT_STATEMENT_END=" ORDER BY ORDINE";
	public final static String SELECT_STATEMENT_END_ID=" ORDER BY ID";

	public final static String SELECT_COMBO_TABLE="SELECT NOME_TABELLA FROM DBCGO_VO_ELENCO_COMBO ";


	/**
	 * Oracle assigns rownum before ORDER BY, so ORDINE need not follow ID_OPERATORE order.
	 */
	public final static String SELECT_ANAG_OPERATORI = "SELECT ID_OPERATORE || '/' || GESTORE_AOM as LABEL, ID_OPERATORE as VALUE, rownum as ORDINE FROM DBCGO_ANAGRAFICA_OPERATORI ORDER BY ID_OPERATORE";

	/**
	 * There is no ORDER BY, so row order is not fixed.
	 */
	public final static String SELECT_ANAG_OPERATORI_RETE = "SELECT ID_OPERATORE as LABEL, ID_OPERATORE as VALUE, rownum as ORDINE FROM DBCGO_ANAGRAFICA_OPERATORI WHERE TIPO_OPERATORe = 'RETE'";

	public final static String SELECT_STATEMENT_LOV="SELECT LOV_ID as ID,DESCR as LABEL, NAME as VALUE,ORDER_BY as ORDINE " +
			" FROM DBCGO_LOV WHERE LOV_NAME = ? ORDER BY ORDER_BY";

    /**
     * ORDER BY VALUE uses the column alias, which sorts by NAME.
     */
    public final static String SELECT_STATEMENT_LOV_ORD_BY_NAME="SELECT LOV_ID as ID,DESCR as LABEL, NAME as VALUE,ORDER_BY as ORDINE " +
            " FROM DBCGO_LOV WHERE LOV_NAME = ? ORDER BY VALUE";


	public Vector getElencoCombo();	

	public List getComboParametrica(String nomeAtomoCombo);

	public List getComboLov(String lovName);

	public List getComboLovOrderByName(String lovName);

}
