/*
 * Holds one MNP_DWH_POR report row as strings. DwhPorDAO fills it by slot index, and each getter
 * reads a value back through the same DwhPorDAO constants, with ID_PROG doubling as the paging
 * key.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Entity;

public class DwhPorting extends Entity implements PagingObjectIF {

	private static final long serialVersionUID = 1L;
	public DwhPorting()
	{
		// The array has exactly DwhPorDAO.FIELDCOUNT slots, so every constant the getters use must
		// be below that count.
		this.fieldsValue =new String[DwhPorDAO.FIELDCOUNT];
	}
	public String getID_PROG(){return getFieldValue(DwhPorDAO.ID_PROG);}
	/**
	 * Reads the slot filled from the RECIPIENT column; the DONATING getter below does the same for
	 * the DONATING column.
	 */
	public String getCODICE_OPERATORE_RECIPIENT(){return getFieldValue(DwhPorDAO.RECIPIENT);}
	public String getCODICE_OPERATORE_DONATING(){return getFieldValue(DwhPorDAO.DONATING);}
	public String getDATA_EVENTO(){return getFieldValue(DwhPorDAO.DATA_EVENTO);}
	public String getSETTIMANA_EVENTO(){return getFieldValue(DwhPorDAO.SETTIMANA_EVENTO);}
	public String getSTATO_EVENTO(){return getFieldValue(DwhPorDAO.STATO_EVENTO);}
	public String getSTATO_ATTUALE(){return getFieldValue(DwhPorDAO.STATO_ATTUALE);}
	public String getRICHIESTE(){return getFieldValue(DwhPorDAO.RICHIESTE);}
	public String getMESE_EVENTO(){return getFieldValue(DwhPorDAO.MESE_EVENTO);}
	public String getDONOR_EFFETTIVO(){return getFieldValue(DwhPorDAO.DONOR_EFFETTIVO);}
	public String getRECIPIENT_EFFETTIVO(){return getFieldValue(DwhPorDAO.RECIPIENT_EFFETTIVO);}

	public String getPagingKey() {
		return getID_PROG();
	}

}
