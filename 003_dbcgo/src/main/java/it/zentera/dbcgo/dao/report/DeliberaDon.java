/*
 * Report row for DeliberaDonDAO. Column values are kept as strings in an array sized by the DAO's
 * field count, and each getter reads its slot through the DAO's index constant. The paging key is
 * ID_PROG.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DeliberaDon  extends Entity implements PagingObjectIF {
	private final static long serialVersionUID = 1;

	public DeliberaDon() {
		super();
		fieldsValue = new String[DeliberaDonDAO.FIELDCOUNT];
	}
	
	public String getID_PROG() {
		return this.getFieldValue(DeliberaDonDAO.ID_PROG);
	}
	public String getOLO() {
		return this.getFieldValue(DeliberaDonDAO.OLO);
	}
	public String getRIC_PIC() {
		return this.getFieldValue(DeliberaDonDAO.RIC_PIC);
	}	
	
	public String getDATA_EVENTO() {
		return this.getFieldValue(DeliberaDonDAO.DATA_EVENTO);
	}

	public String getRIC_RICEVUTE() {
		return this.getFieldValue(DeliberaDonDAO.RIC_RICEVUTE);
	}	
	
	public String getRECIPIENT_EFFETTIVO() {
		return this.getFieldValue(DeliberaDonDAO.RECIPIENT_EFFETTIVO);
	}	
	public String getPagingKey() {
		return this.getID_PROG();
	}

}
