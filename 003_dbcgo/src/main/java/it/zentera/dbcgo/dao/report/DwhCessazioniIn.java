package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhCessazioniIn  extends Entity implements PagingObjectIF{
	private final static long serialVersionUID = 1;

	public DwhCessazioniIn() {
		super();
		fieldsValue = new String[10];
	}

	public String getID_PROG() {
		return this.getFieldValue(0);
	}

	public String getRICHIESTE() {
		return this.getFieldValue(1);
	}	

	public String getCODICE_OPERATORE_DONATING() {
		return this.getFieldValue(2);
	}


	public String getDATA_EVENTO() {
		return this.getFieldValue(3);
	}

	public String getSETTIMANA_EVENTO() {
		return this.getFieldValue(4);
	}

	public String getMESE_EVENTO() {
		return this.getFieldValue(5);
	}
	
	public String getDESCR_STATO_EVENTO() {
		return this.getFieldValue(6);
	}	
	
	public String getDESCR_STATO_ATTUALE() {
		return this.getFieldValue(7);
	}	
	
	public String getSTATO_EVENTO() {
		return this.getFieldValue(8);
	}	
	
	public String getSTATO_ATTUALE() {
		return this.getFieldValue(9);
	}	

	public String getPagingKey() {
		return this.getID_PROG();
	}
}
