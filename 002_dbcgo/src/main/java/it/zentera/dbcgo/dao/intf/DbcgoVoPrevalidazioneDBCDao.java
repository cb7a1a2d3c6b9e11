/*
 * Contract for fetching the LABEL stored against a given VALUE.
 */
package it.zentera.dbcgo.dao.intf;

public interface DbcgoVoPrevalidazioneDBCDao {
	
	public static final String query = "SELECT LABEL FROM Dbcgo_Vo_Prevalidazione_DBC where VALUE = ?";
	
	
	public String getDescrizioni(String value);
	
}
