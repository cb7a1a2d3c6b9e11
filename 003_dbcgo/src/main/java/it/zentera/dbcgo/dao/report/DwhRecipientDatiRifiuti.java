/*
 * Holds one report row as strings, in a value array sized by
 * DwhRecipientDatiRifiutiDAO.FIELDCOUNT. Each getter reads the slot at the matching constant of
 * that class, and ID_PROG serves as the paging key. Besides the columns it shares with
 * DwhRecipientDati, it exposes CAUSALE, COD_RIFIUTO and CAUSALE_AGGREGATA.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhRecipientDatiRifiuti extends Entity implements PagingObjectIF {

	private static final long serialVersionUID = 1L;

		public DwhRecipientDatiRifiuti()
		{
			// Each constant the getters use must be below DwhRecipientDatiRifiutiDAO.FIELDCOUNT to
			// address a slot of this array.
			this.fieldsValue =new String[DwhRecipientDatiRifiutiDAO.FIELDCOUNT];
		}
		/**
		 * The paging key is the ID_PROG value, as in DwhRecipientDati, so items from both classes
		 * are paged by the same column.
		 */
		public String getPagingKey() {return this.getID_PROG();};
		
		public String getID_PROG() {return getFieldValue(DwhRecipientDatiRifiutiDAO.ID_PROG);};
		public String getCOUNT() {return getFieldValue(DwhRecipientDatiRifiutiDAO.COUNT);};
		public String getCLIENTE() {return getFieldValue(DwhRecipientDatiRifiutiDAO.CLIENTE);};
		public String getOT() {return getFieldValue(DwhRecipientDatiRifiutiDAO.OT);};
		public String getSTANDARD_HOC() {return getFieldValue(DwhRecipientDatiRifiutiDAO.STANDARD_HOC);};
		public String getDONATING(){return getFieldValue(DwhRecipientDatiRifiutiDAO.DONATING); };
		public String getDATA_EVENTO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.DATA_EVENTO); };
		public String getSETTIMANA_EVENTO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.SETTIMANA_EVENTO); };
		public String getSTATO_EVENTO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.STATO_EVENTO);};
		public String getCAUSALE(){return getFieldValue(DwhRecipientDatiRifiutiDAO.CAUSALE); };
		public String getCOD_RIFIUTO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.COD_RIFIUTO); };
		public String getCODICE_POP_PRP(){return getFieldValue(DwhRecipientDatiRifiutiDAO.CODICE_POP_PRP);};
		public String getSTATO_ATTUALE(){return getFieldValue(DwhRecipientDatiRifiutiDAO.STATO_ATTUALE);};
		public String getDONOR_EFFETTIVO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.DONOR_EFFETTIVO);};
		public String getRECIPIENT_EFFETTIVO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.RECIPIENT_EFFETTIVO);};
		public String getMESE_EVENTO(){return getFieldValue(DwhRecipientDatiRifiutiDAO.MESE_EVENTO);};
		public String getCAUSALE_AGGREGATA(){return getFieldValue(DwhRecipientDatiRifiutiDAO.CAUSALE_AGGREGATA);};

}
