package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DeliberaDon  extends Entity implements PagingObjectIF {
	private final static long serialVersionUID = 1;

	public DeliberaDon() {
		super();
		fieldsValue = new String[6];
	}
	
	public String getID_PROG() {
		return this.getFieldValue(0);
	}
	public String getOLO() {
		return this.getFieldValue(1);
	}
	public String getRIC_PIC() {
		return this.getFieldValue(3);
	}	
	
	public String getDATA_EVENTO() {
		return this.getFieldValue(4);
	}

	public String getRIC_RICEVUTE() {
		return this.getFieldValue(2);
	}	
	
	public String getRECIPIENT_EFFETTIVO() {
		return this.getFieldValue(5);
	}	
	public String getPagingKey() {
		return this.getID_PROG();
	}

}
