package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhRecipientDatiRifiuti extends Entity implements PagingObjectIF {

	private static final long serialVersionUID = 1L;

		public DwhRecipientDatiRifiuti()
		{
			this.fieldsValue =new String[17];
		}
		public String getPagingKey() {return this.getID_PROG();};
		
		public String getID_PROG() {return getFieldValue(0);};
		public String getCOUNT() {return getFieldValue(1);};
		public String getCLIENTE() {return getFieldValue(2);};
		public String getOT() {return getFieldValue(3);};
		public String getSTANDARD_HOC() {return getFieldValue(4);};
		public String getDONATING(){return getFieldValue(5); };
		public String getDATA_EVENTO(){return getFieldValue(6); };
		public String getSETTIMANA_EVENTO(){return getFieldValue(7); };
		public String getSTATO_EVENTO(){return getFieldValue(8);};
		public String getCAUSALE(){return getFieldValue(9); };
		public String getCOD_RIFIUTO(){return getFieldValue(10); };
		public String getCODICE_POP_PRP(){return getFieldValue(11);};
		public String getSTATO_ATTUALE(){return getFieldValue(12);};
		public String getDONOR_EFFETTIVO(){return getFieldValue(13);};
		public String getRECIPIENT_EFFETTIVO(){return getFieldValue(14);};
		public String getMESE_EVENTO(){return getFieldValue(15);};
		public String getCAUSALE_AGGREGATA(){return getFieldValue(16);};

}
