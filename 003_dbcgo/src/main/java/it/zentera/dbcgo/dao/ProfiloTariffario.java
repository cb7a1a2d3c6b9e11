/*
 * Holds one tariff profile as four string values in the Entity value array, indexed by the
 * ProfiloTariffarioDAO field constants.
 */
package it.zentera.dbcgo.dao;

public class ProfiloTariffario extends Entity {

	public ProfiloTariffario() {
		fieldsValue = new String[ProfiloTariffarioDAO.FIELDCOUNT];
	}

	public String getCODICE() {
		return getFieldValue(ProfiloTariffarioDAO.CODICE);
	}

	public void setCODICE(String value) {
		setFieldValue(ProfiloTariffarioDAO.CODICE, value);
	}

	public String getDESCRIZIONE() {
		return getFieldValue(ProfiloTariffarioDAO.DESCRIZIONE);
	}

	public void setDESCRIZIONE(String value) {
		setFieldValue(ProfiloTariffarioDAO.DESCRIZIONE, value);
	}

	public String getSISTEMA_MITTENTE() {
		return getFieldValue(ProfiloTariffarioDAO.SISTEMA_MITTENTE);
	}

	public void setSISTEMA_MITTENTE(String value) {
		setFieldValue(ProfiloTariffarioDAO.SISTEMA_MITTENTE, value);
	}

	public String getTIPO_CLIENTE() {
		return getFieldValue(ProfiloTariffarioDAO.TIPO_CLIENTE);
	}

	public void setTIPO_CLIENTE(String value) {
		setFieldValue(ProfiloTariffarioDAO.TIPO_CLIENTE, value);
	}

	/**
	 * Joins sender system and code with a semicolon, e.g. SYS and P01 give SYS;P01; a null part
	 * appears as the text null.
	 */
	public String getSISTEMA_CODICE() {
		return getFieldValue(ProfiloTariffarioDAO.SISTEMA_MITTENTE) + ";"
		+ getFieldValue(ProfiloTariffarioDAO.CODICE);
	}

	/**
	 * Acts only on exactly two parts. SYS;P01 sets the code to P01 and sets the sender system to
	 * SYS only while that field is still null. SYS; and A;B;C change nothing, since split drops
	 * trailing empty parts.
	 */
	public void setSISTEMA_CODICE(String sistema_codice) {
		String[] sistemaCodice = sistema_codice.split(";");
		if (sistemaCodice.length == 2) {
			if (getFieldValue(ProfiloTariffarioDAO.SISTEMA_MITTENTE) == null) {
				setFieldValue(ProfiloTariffarioDAO.SISTEMA_MITTENTE, sistemaCodice[0]);
			}
			setFieldValue(ProfiloTariffarioDAO.CODICE, sistemaCodice[1]);
		}
	}

}
