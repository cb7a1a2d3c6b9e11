package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

/**
 * Entity Class for a row of the donor data report
 */
public class DwhDonorDati extends Entity implements PagingObjectIF {

	private static final long serialVersionUID = 1L;
    		
	public DwhDonorDati(){
		this.fieldsValue = new String[16];
	}
	
	public String getID_PROG() {
		return this.getFieldValue(0);
	}

    public String getCOUNT() {
		return this.getFieldValue(1);
	}

	public String getCLIENTE() {
		return this.getFieldValue(2);		
	}
	
	public String getOT() {
		return this.getFieldValue(3);
	}
	
	public String getCODICE_POP_PRP() {
		return this.getFieldValue(13);
	}
	
	public String getMARCAGGIO() {
		return this.getFieldValue(5);
	}
	
	public String getSOTTOMARCAGGIO() {
		return this.getFieldValue(12);
	}
	
	public String getRECIPIENT() {
		return this.getFieldValue(6);
	}
	
	public String getDATA_EVENTO() {
		return this.getFieldValue(7);
	}
	public String getSETTIMANA_EVENTO() {
		return this.getFieldValue(8);
	}
	public String getMESE_EVENTO() {
		return this.getFieldValue(9);
	}
	public String getSTATO_EVENTO() {
		return this.getFieldValue(10);
	}
	public String getSTATO_ATTUALE() {
		return this.getFieldValue(11);
	}
	public String getSTANDARD_HOC() {
		return this.getFieldValue(4);
	}

	public String getDONOR_EFFETTIVO() {
		return this.getFieldValue(14);
	}

	public String getRECIPIENT_EFFETTIVO() {
		return this.getFieldValue(15);
	}
	
	public String getPagingKey() {
		return this.getID_PROG();
	}
	
}
