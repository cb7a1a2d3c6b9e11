package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhDonorDatiRifiuti extends Entity implements PagingObjectIF {
 
	private static final long serialVersionUID = 1L;

	public DwhDonorDatiRifiuti() {
		super();
		fieldsValue=new String[DwhDonorDatiRifiutiDAO. FIELDCOUNT];
	}
	
	public String getID_PROG(){
		return getFieldValue(DwhDonorDatiDAO.ID_PROG);
	}
		
	
	public String getSTANDARD_HOC(){
		return getFieldValue(DwhDonorDatiDAO.STANDARD_HOC);
	}
	
	public String getCLIENTE(){
		return getFieldValue(DwhDonorDatiDAO.CLIENTE);
	}
	
	public String getOT(){
		return getFieldValue(DwhDonorDatiDAO.OT);
	}
	
	public String getCODICE_POP_PRP(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.CODICE_POP_PRP);
	}
	
	public String getMARCAGGIO(){
		return getFieldValue(DwhDonorDatiDAO.MARCAGGIO);
	}
	
	public String getSOTTOMARCAGGIO(){
		return getFieldValue(DwhDonorDatiRifiutiDAO.SOTTOMARCAGGIO);
	}
	
	public String getRECIPIENT(){
		return getFieldValue(DwhDonorDatiDAO.RECIPIENT);
	}

	public String getDATA_EVENTO(){
		return getFieldValue(DwhDonorDatiDAO.DATA_EVENTO);
	}
	
	public String getSETTIMANA_EVENTO(){
		return getFieldValue(DwhDonorDatiDAO.SETTIMANA_EVENTO);
	}
	
	public String getMESE_EVENTO(){
		return getFieldValue(DwhDonorDatiDAO.MESE_EVENTO);
	}
	
	public String getSTATO_EVENTO(){
		return getFieldValue(DwhDonorDatiDAO.STATO_EVENTO);
	}
	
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
		return getFieldValue(DwhDonorDatiDAO.COUNT);
	}
	
	public String getDONOR_EFFETTIVO() {
		return getFieldValue(DwhDonorDatiRifiutiDAO.DONOR_EFFETTIVO);
	}
	
	public String getRECIPIENT_EFFETTIVO() {
		return getFieldValue(DwhDonorDatiRifiutiDAO.RECIPIENT_EFFETTIVO);
	}

	public String getPagingKey() {
		return getID_PROG();
	}
		
}
