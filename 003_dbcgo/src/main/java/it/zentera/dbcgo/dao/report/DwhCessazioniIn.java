/*
 * Report row for DwhCessazioniInDAO. Column values are held as strings in an array sized by that
 * DAO's FIELDCOUNT, and each getter returns the slot at the DAO's matching index constant. The row
 * serves as a paging object, with ID_PROG as its key.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhCessazioniIn  extends Entity implements PagingObjectIF{
	private final static long serialVersionUID = 1;

	public DwhCessazioniIn() {
		super();
		fieldsValue = new String[DwhCessazioniInDAO.FIELDCOUNT];
	}

	public String getID_PROG() {
		return this.getFieldValue(DwhCessazioniInDAO.ID_PROG);
	}

	public String getRICHIESTE() {
		return this.getFieldValue(DwhCessazioniInDAO.RICHIESTE);
	}	

	/**
	 * The getter name differs from the constant it uses: it reads the OPERATORE_DONATING slot.
	 */
	public String getCODICE_OPERATORE_DONATING() {
		return this.getFieldValue(DwhCessazioniInDAO.OPERATORE_DONATING);
	}


	public String getDATA_EVENTO() {
		return this.getFieldValue(DwhCessazioniInDAO.DATA_EVENTO);
	}

	public String getSETTIMANA_EVENTO() {
		return this.getFieldValue(DwhCessazioniInDAO.SETTIMANA_EVENTO);
	}

	public String getMESE_EVENTO() {
		return this.getFieldValue(DwhCessazioniInDAO.MESE_EVENTO);
	}
	
	public String getDESCR_STATO_EVENTO() {
		return this.getFieldValue(DwhCessazioniInDAO.DESCR_STATO_EVENTO);
	}	
	
	public String getDESCR_STATO_ATTUALE() {
		return this.getFieldValue(DwhCessazioniInDAO.DESCR_STATO_ATTUALE);
	}	
	
	public String getSTATO_EVENTO() {
		return this.getFieldValue(DwhCessazioniInDAO.STATO_EVENTO);
	}	
	
	public String getSTATO_ATTUALE() {
		return this.getFieldValue(DwhCessazioniInDAO.STATO_ATTUALE);
	}	

	/**
	 * Paging identifies rows by ID_PROG, so that column must be loaded for paging to tell rows
	 * apart.
	 */
	public String getPagingKey() {
		return this.getID_PROG();
	}
}
