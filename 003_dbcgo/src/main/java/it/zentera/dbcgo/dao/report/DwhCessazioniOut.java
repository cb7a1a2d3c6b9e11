/*
 * Holds one row of the MNP_DWH_CESS_OUT report as strings: the constructor sizes the value array
 * from DwhCessazioniOutDAO.FIELDCOUNT, DwhCessazioniOutDAO.loadReportItems fills it by index, and
 * each getter reads the slot named by the DAO's matching constant.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

/**
 * Entity Class for report TCDO  
 */
public class DwhCessazioniOut extends Entity implements PagingObjectIF {

	private static final long serialVersionUID = 1L;
    		
	public DwhCessazioniOut(){
		this.fieldsValue = new String[DwhCessazioniOutDAO.FIELDCOUNT];
	}
	
	public String getID_PROG() {
		return this.getFieldValue(DwhCessazioniOutDAO.ID_PROG);
	}

    public String getRICHIESTE() {
		return this.getFieldValue(DwhCessazioniOutDAO.RICHIESTE);
	}


    /**
     * Reads the OPERATORE_RECIPIENT slot, even though the getter carries a CODICE_ prefix.
     */
    public String getCODICE_OPERATORE_RECIPIENT() {
		return this.getFieldValue(DwhCessazioniOutDAO.OPERATORE_RECIPIENT);
	}


	public String getDATA_EVENTO() {
		return this.getFieldValue(DwhCessazioniOutDAO.DATA_EVENTO);
	}
	public String getSETTIMANA_EVENTO() {
		return this.getFieldValue(DwhCessazioniOutDAO.SETTIMANA_EVENTO);
	}
	public String getMESE_EVENTO() {
		return this.getFieldValue(DwhCessazioniOutDAO.MESE_EVENTO);
	}
	public String getDESCR_STATO_EVENTO() {
		return this.getFieldValue(DwhCessazioniOutDAO.DESCR_STATO_EVENTO);
	}
	public String getDESCR_STATO_ATTUALE() {
		return this.getFieldValue(DwhCessazioniOutDAO.DESCR_STATO_ATTUALE);
	}

	public String getSTATO_EVENTO() {
		return this.getFieldValue(DwhCessazioniOutDAO.STATO_EVENTO);
	}
	public String getSTATO_ATTUALE() {
		return this.getFieldValue(DwhCessazioniOutDAO.STATO_ATTUALE);
	}


    /**
     * Pages are keyed on ID_PROG, the first column of the DAO's select and its first sort key.
     */
    public String getPagingKey() {
		return this.getID_PROG();
	}
	
}
