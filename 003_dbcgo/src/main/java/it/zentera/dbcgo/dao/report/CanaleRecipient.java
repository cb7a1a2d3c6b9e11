/*
 * Holds one report row as an array of 22 strings inherited from Entity, filled by the report DAOs
 * through setFieldValue and read back here by fixed index. Each getter returns the slot named by
 * the matching CanaleRecipientDAO constant, so that class alone defines the array layout. Date
 * columns are converted to text before they are stored, so every getter returns a String.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class CanaleRecipient extends Entity implements PagingObjectIF {
	private static final long serialVersionUID = 1L;

	/**
	 * Array length comes from CanaleRecipientDAO.FIELDCOUNT, so every index constant used by the
	 * getters must stay below it.
	 */
	public CanaleRecipient() {
		fieldsValue = new String[CanaleRecipientDAO.FIELDCOUNT];
	}

	/**
	 * Paging uses ID_PROG as the key, the same column the DAO queries order by.
	 */
	public String getPagingKey() {
		return getID_PROG();
	}

	public String getID_PROG() {
		return getFieldValue(CanaleRecipientDAO.ID_PROG);
	}

	public String getDATA_AGGIORNAMENTO() {
		return getFieldValue(CanaleRecipientDAO.DATA_AGGIORNAMENTO);
	}

	public String getTIPO_RICHIESTA() {
		return getFieldValue(CanaleRecipientDAO.TIPO_RICHIESTA);
	}

	public String getTIPO_CLIENTE() {
		return getFieldValue(CanaleRecipientDAO.TIPO_CLIENTE);
	}

	public String getNOME_OT() {
		return getFieldValue(CanaleRecipientDAO.NOME_OT);
	}

	public String getCODICE_DEALER() {
		return getFieldValue(CanaleRecipientDAO.CODICE_DEALER);
	}
	
	public String getTIPO_SERVIZIO() {
		return getFieldValue(CanaleRecipientDAO.TIPO_SERVIZIO);
	}
	
	public String getDONATING() {
		return getFieldValue(CanaleRecipientDAO.DONATING);
	}
	
	
	public String getDATA_EVENTO() {
		return getFieldValue(CanaleRecipientDAO.DATA_EVENTO);
	}
	
	public String getSETTIMANA_EVENTO() {
		return getFieldValue(CanaleRecipientDAO.SETTIMANA_EVENTO);
	}
	
	
	public String getMESE_EVENTO() {
		return getFieldValue(CanaleRecipientDAO.MESE_EVENTO);
	}
	
	public String getDESCR_STATO_EVENTO() {
		return getFieldValue(CanaleRecipientDAO.DESCR_STATO_EVENTO);
	}
	
	
	public String getDESC_STATO_ATTUALE() {
		return getFieldValue(CanaleRecipientDAO.DESC_STATO_ATTUALE);
	}
	
	public String getSTATO_EVENTO() {
		return getFieldValue(CanaleRecipientDAO.STATO_EVENTO);
	}
	
	
	public String getSTATO_ATTUALE() {
		return getFieldValue(CanaleRecipientDAO.STATO_ATTUALE);
	}
	
	public String getCOD_RIFIUTO() {
		return getFieldValue(CanaleRecipientDAO.COD_RIFIUTO);
	}
	
	
	public String getCAUSALE_RIFIUTO() {
		return getFieldValue(CanaleRecipientDAO.CAUSALE_RIFIUTO);
	}
	
	public String getCANALE_ACQUISIZIONE() {
		return getFieldValue(CanaleRecipientDAO.CANALE_ACQUISIZIONE);
	}
	
	
	public String getSOTTOCANALE_ACQUISIZIONE() {
		return getFieldValue(CanaleRecipientDAO.SOTTOCANALE_ACQUISIZIONE);
	}	
	

	public String getDONOR_EFFETTIVO() {
		return getFieldValue(CanaleRecipientDAO.DONOR_EFFETTIVO);
	}
	
	public String getRECIPIENT_EFFETTIVO() {
		return getFieldValue(CanaleRecipientDAO.RECIPIENT_EFFETTIVO);
	}
	
	/**
	 * RIGA sits at index 19, between SOTTOCANALE_ACQUISIZIONE and DONOR_EFFETTIVO, even though its
	 * getter comes last here.
	 */
	public String getRIGA() {
		return getFieldValue(CanaleRecipientDAO.RIGA);
	}
}
