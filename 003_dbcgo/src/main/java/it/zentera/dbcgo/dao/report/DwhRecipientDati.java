/*
 * Holds one row of the TRD/TRDV report as strings. DwhRecipientDatiDAO fills the slots by index,
 * and each getter reads one back through that DAO's constants, with ID_PROG serving as the paging
 * key.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhRecipientDati extends Entity  implements PagingObjectIF  {

	private static final long serialVersionUID = 1L;

		public DwhRecipientDati()
		{
			// Sized by DwhRecipientDatiDAO.FIELDCOUNT, which gives fifteen slots, one per entry in
			// that DAO's fieldsName.
			this.fieldsValue =new String[DwhRecipientDatiDAO.FIELDCOUNT];
		}
		public String getPagingKey() {return this.getID_PROG();};
		
		public String getID_PROG() {return getFieldValue(DwhRecipientDatiDAO.ID_PROG);};
		public String getCOUNT() {return getFieldValue(DwhRecipientDatiDAO.COUNT);};
		public String getCLIENTE() {return getFieldValue(DwhRecipientDatiDAO.CLIENTE);};
		public String getOT() {return getFieldValue(DwhRecipientDatiDAO.OT);};
		public String getDONATING(){return getFieldValue(DwhRecipientDatiDAO.DONATING); };
		/**
		 * This slot holds the column named "STANDARD/HOC"; the getter name replaces the slash with
		 * an underscore.
		 */
		public String getSTANDARD_HOC(){return getFieldValue(DwhRecipientDatiDAO.STANDARD_HOC); };
		public String getDATA_EVENTO(){return getFieldValue(DwhRecipientDatiDAO.DATA_EVENTO); };
		public String getSETTIMANA_EVENTO(){return getFieldValue(DwhRecipientDatiDAO.SETTIMANA_EVENTO); };
		public String getSTATO_EVENTO(){return getFieldValue(DwhRecipientDatiDAO.STATO_EVENTO);};
		public String getSTATO_ATTUALE(){return getFieldValue(DwhRecipientDatiDAO.STATO_ATTUALE); };
		public String getSCARTATA_PIC(){return getFieldValue(DwhRecipientDatiDAO.SCARTATA_PIC); };
		/**
		 * This slot holds the column named "CODICE_POP-PRP"; the getter name replaces the hyphen
		 * with an underscore.
		 */
		public String getCODICE_POP_PRP(){return getFieldValue(DwhRecipientDatiDAO.CODICE_POP_PRP);};
		public String getDONOR_EFFETTIVO(){return getFieldValue(DwhRecipientDatiDAO.DONOR_EFFETTIVO);};
		public String getRECIPIENT_EFFETTIVO(){return getFieldValue(DwhRecipientDatiDAO.RECIPIENT_EFFETTIVO);};
		public String getMESE_EVENTO(){return getFieldValue(DwhRecipientDatiDAO.MESE_EVENTO);};

}
