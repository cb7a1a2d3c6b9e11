/*
 * Holds one row of the MobilitaIntDAO report as strings in the fieldsValue array inherited from
 * Entity. Each getter reads the slot whose index the matching MobilitaIntDAO constant gives. The
 * paging key is the ID_PROG value.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class MobilitaInt extends Entity implements PagingObjectIF{
	private static final long serialVersionUID = 1L;

	public MobilitaInt(){
		// Sizing the array from MobilitaIntDAO.FIELDCOUNT makes every DAO index from 0 to 12 a
		// valid slot; a slot that is never set keeps the array default of null.
		this.fieldsValue=new String[MobilitaIntDAO.FIELDCOUNT];
	}
	/**
	 * @see it.zentera.dbcgo.common.PagingObjectIF#getPagingKey()
	 */
	public String getPagingKey() {
		// ID_PROG is also the first ORDER BY column in MobilitaIntDAO, so the paging keys follow
		// the row order.
		return getID_PROG();
	}	

	public String getID_PROG(){
		return this.getFieldValue(MobilitaIntDAO.ID_PROG);
	}
	public String getTIPO_RICHIESTA(){
		return this.getFieldValue(MobilitaIntDAO.TIPO_RICHIESTA);
	}	
	public String getTIPO_CLIENTE(){
		return this.getFieldValue(MobilitaIntDAO.TIPO_CLIENTE);
	}
	public String getCODICE_PRE_POST_PAGATO(){
		return this.getFieldValue(MobilitaIntDAO.CODICE_PRE_POST_PAGATO);
	}	
	public String getCODICE_OPERATORE_RECIPIENT(){
		return this.getFieldValue(MobilitaIntDAO.CODICE_OPERATORE_RECIPIENT);
	}
	public String getCODICE_OPERATORE_DONATING(){
		return this.getFieldValue(MobilitaIntDAO.CODICE_OPERATORE_DONATING);
	}
	public String getDATA_EVENTO(){
		return this.getFieldValue(MobilitaIntDAO.DATA_EVENTO);
	}
	public String getSETTIMANA_EVENTO(){
		return this.getFieldValue(MobilitaIntDAO.SETTIMANA_EVENTO);
	}
	public String getANNO_MESE_EVENTO(){
		return this.getFieldValue(MobilitaIntDAO.ANNO_MESE_EVENTO);
	}
	public String getRICHIESTE(){
		return this.getFieldValue(MobilitaIntDAO.RICHIESTE);
	}
	public String getDATA_AGGIORNAMENTO(){
		return this.getFieldValue(MobilitaIntDAO.DATA_AGGIORNAMENTO);
	}
	public String getDONOR_EFFETTIVO(){
		return this.getFieldValue(MobilitaIntDAO.DONOR_EFFETTIVO);
	}
	public String getRECIPIENT_EFFETTIVO(){
		return this.getFieldValue(MobilitaIntDAO.RECIPIENT_EFFETTIVO);
	}

}
