/*
 * Holds one row of the donor refusal report as an array of strings; DwhDonorDatiRifiutiDAO fills
 * it, and callers read it through one getter per column. Each getter reads its slot through an
 * index constant of that DAO, so those constants and the array size define the layout of this
 * class.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhDonorDatiRifiuti extends Entity implements PagingObjectIF {
 
	private static final long serialVersionUID = 1L;

	/**
	 * The array has one slot per DAO field, 18 in all; any slot whose column the query did not
	 * return stays null.
	 */
	public DwhDonorDatiRifiuti() {
		super();
		fieldsValue=new String[DwhDonorDatiRifiutiDAO. FIELDCOUNT];
	}
	
	public String getID_PROG(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.ID_PROG);
	}
		
	
	public String getSTANDARD_HOC(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.STANDARD_HOC);
	}
	
	public String getCLIENTE(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.CLIENTE);
	}
	
	public String getOT(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.OT);
	}
	
	public String getCODICE_POP_PRP(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.CODICE_POP_PRP);
	}
	
	public String getMARCAGGIO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.MARCAGGIO);
	}
	
	public String getSOTTOMARCAGGIO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.SOTTOMARCAGGIO);
	}
	
	public String getRECIPIENT(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.RECIPIENT);
	}

	public String getDATA_EVENTO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.DATA_EVENTO);
	}
	
	public String getSETTIMANA_EVENTO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.SETTIMANA_EVENTO);
	}
	
	public String getMESE_EVENTO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.MESE_EVENTO);
	}
	
	public String getSTATO_EVENTO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.STATO_EVENTO);
	}
	
	/**
	 * loadReportItems fills this value, even though the CSV export leaves the COD_RIFIUTO column
	 * out.
	 */
	public String getCOD_RIFIUTO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.COD_RIFIUTO);
	}
	
	public String getCAUSALE_AGGREGATA(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.CAUSALE_AGGREGATA);
	}
	
	public String getCAUSALE(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.CAUSALE);
	}

	public String getCOUNT(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.COUNT);
	}
	
	public String getDONOR_EFFETTIVO() {
		return getFieldValue(DwhDonorDatiRifiutiDAO.DONOR_EFFETTIVO);
	}
	
	public String getRECIPIENT_EFFETTIVO() {
		return getFieldValue(DwhDonorDatiRifiutiDAO.RECIPIENT_EFFETTIVO);
	}

	/**
	 * The paging key is ID_PROG, which is also the first key the report query sorts on.
	 */
	public String getPagingKey() {
		return getID_PROG();
	}
		
}
