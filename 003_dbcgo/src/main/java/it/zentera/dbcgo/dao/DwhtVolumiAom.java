/*
 * Holds one DWHT_VOLUMI_AOM row as four string slots. The array is sized by
 * DwhtVolumiAomDAO.FIELDCOUNT, and each getter and setter uses that DAO's index constant for its
 * column, so the DAO constants define the layout.
 */
package it.zentera.dbcgo.dao;

public class DwhtVolumiAom extends Entity {

	public DwhtVolumiAom() {
		// Every slot starts null until a setter or the DAO's mapping fills it.
		fieldsValue = new String[DwhtVolumiAomDAO.FIELDCOUNT];
	}

	public String getMSISDN() {
		return getFieldValue(DwhtVolumiAomDAO.MSISDN);
	}

	public void setMSISDN(String value) {
		setFieldValue(DwhtVolumiAomDAO.MSISDN, value);		
	}

	public String getCODICE_OPERATORE() {
		return getFieldValue(DwhtVolumiAomDAO.CODICE_OPERATORE);
	}

	public void setCODICE_OPERATORE(String value) {
		setFieldValue(DwhtVolumiAomDAO.CODICE_OPERATORE, value);		
	}	

	public String getNC() {
		return getFieldValue(DwhtVolumiAomDAO.NC);
	}

	public void setNC(String value) {
		setFieldValue(DwhtVolumiAomDAO.NC, value);		
	}

	public String getDC() {
		return getFieldValue(DwhtVolumiAomDAO.DC);
	}

	public void setDC(String value) {
		setFieldValue(DwhtVolumiAomDAO.DC, value);		
	}
	

}
