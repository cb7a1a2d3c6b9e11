/*
 * Loads the capacity report rows, wraps the first two in one bean and renders that bean as an
 * Excel byte array. The result is null when fewer than two rows come back or when any step throws.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.dao.report.CapacitaEvasione;
import it.zentera.dbcgo.dao.report.CapacitaEvasioneDAO;
import it.zentera.dbcgo.utility.agcom.CapacitaEvasioneExcelUtils;

import java.util.List;

import org.apache.log4j.Logger;

public class ReportCapacitaEvasioneBusiness {

	private CapacitaEvasione ceBean;
	private CapacitaEvasioneExcelUtils ceUtils;
	
	static Logger log = Logger.getLogger(ReportCapacitaEvasioneBusiness.class.getName());
	
	public ReportCapacitaEvasioneBusiness() {

	}
	
	public byte[] getRequestedFile() {
		byte[] excel = null;
		
		CapacitaEvasioneDAO dao = null;

		try{
			ceBean = new CapacitaEvasione();
			ceUtils = new CapacitaEvasioneExcelUtils();
			
			dao = new CapacitaEvasioneDAO();

			List list = dao.loadReportItems();
			// A null or one-row result stops here with null, so list.get(1) below never runs out
			// of range.
			if (list == null || list.size()<2) return null;

			ceBean.setBean1((CapacitaEvasione)list.get(0));
			ceBean.setBean2((CapacitaEvasione)list.get(1));
			
			excel = ceUtils.generaExcel(ceBean);
			
		}
		catch(Exception e){
			// Any exception from loading or generation is only logged, and the caller gets null,
			// the same result as too few rows.
			log.error(e);
		}

		
		return excel;
	}
	
}
