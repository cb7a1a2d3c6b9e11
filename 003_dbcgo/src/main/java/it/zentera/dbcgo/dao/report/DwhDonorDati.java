/*
 * Holds one row of the donor data report as strings: the constructor sizes the value array from
 * DwhDonorDatiDAO.FIELDCOUNT, and each getter reads the slot given by the same-named index
 * constant in DwhDonorDatiDAO, so the two classes must agree on those indexes.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

/**
 * Entity Class for a row of the donor data report
 */
public class DwhDonorDati extends Entity implements PagingObjectIF {

	private static final long serialVersionUID = 1L;
    		
	public DwhDonorDati(){
		// The array must be long enough for every one of the sixteen index constants read by the
		// getters below, or a getter would index past its end.
		this.fieldsValue = new String[DwhDonorDatiDAO.FIELDCOUNT];
	}
	
	public String getID_PROG() {
		return this.getFieldValue(DwhDonorDatiDAO.ID_PROG);
	}

    /**
     * The count comes back as text, so callers must parse it themselves to use it as a number.
     */
    public String getCOUNT() {
		return this.getFieldValue(DwhDonorDatiDAO.COUNT);
	}

	public String getCLIENTE() {
		return this.getFieldValue(DwhDonorDatiDAO.CLIENTE);		
	}
	
	public String getOT() {
		return this.getFieldValue(DwhDonorDatiDAO.OT);
	}
	
	public String getCODICE_POP_PRP() {
		return this.getFieldValue(DwhDonorDatiDAO.CODICE_POP_PRP);
	}
	
	public String getMARCAGGIO() {
		return this.getFieldValue(DwhDonorDatiDAO.MARCAGGIO);
	}
	
	public String getSOTTOMARCAGGIO() {
		return this.getFieldValue(DwhDonorDatiDAO.SOTTOMARCAGGIO);
	}
	
	public String getRECIPIENT() {
		return this.getFieldValue(DwhDonorDatiDAO.RECIPIENT);
	}
	
	public String getDATA_EVENTO() {
		return this.getFieldValue(DwhDonorDatiDAO.DATA_EVENTO);
	}
	public String getSETTIMANA_EVENTO() {
		return this.getFieldValue(DwhDonorDatiDAO.SETTIMANA_EVENTO);
	}
	public String getMESE_EVENTO() {
		return this.getFieldValue(DwhDonorDatiDAO.MESE_EVENTO);
	}
	public String getSTATO_EVENTO() {
		return this.getFieldValue(DwhDonorDatiDAO.STATO_EVENTO);
	}
	public String getSTATO_ATTUALE() {
		return this.getFieldValue(DwhDonorDatiDAO.STATO_ATTUALE);
	}
	public String getSTANDARD_HOC() {
		return this.getFieldValue(DwhDonorDatiDAO.STANDARD_HOC);
	}

	/**
	 * DONOR_EFFETTIVO and RECIPIENT_EFFETTIVO are separate slots from CLIENTE and RECIPIENT, each
	 * read by its own constant.
	 */
	public String getDONOR_EFFETTIVO() {
		return this.getFieldValue(DwhDonorDatiDAO.DONOR_EFFETTIVO);
	}

	public String getRECIPIENT_EFFETTIVO() {
		return this.getFieldValue(DwhDonorDatiDAO.RECIPIENT_EFFETTIVO);
	}
	
	/**
	 * Paging uses ID_PROG as the key, so rows with equal ID_PROG values share a key.
	 */
	public String getPagingKey() {
		return this.getID_PROG();
	}
	
}
