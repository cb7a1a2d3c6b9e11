package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.ReportMap;

/**
 * Maps a report id to a new DAO instance on every call. Ids are compared in order and the first
 * match wins.
 */
public class ReportDAOFactory {
	/**
	 * Restituisce un DAO in base al report scelto 
	 * @param id identificativo del report
	 */
	public static ReportDAOIF createDAO(String id) throws Exception {

		// CEDENTE
		// COMUNICAZIONI IN MNP
		if (ReportMap.MNP_TIM_DONOR_DATI.equals(id)) {
			return new DwhDonorDatiDAO();
		} else if ("ATT".equals(id)){
			return new ReportAttivazioneMnpDAO();
		} else if ("CES".equals(id)) {
			return new ReportCessazioneMnpDAO();
		}
		// VIRTUAL COMUNICAZIONI IN MNP
		else if (ReportMap.MNP_TIM_DONOR_DATI_VIRT.equals(id)) {
			// The "VIRT" variants reuse the same DAO class with a view name and a second name
			// passed in, instead of the class's defaults.
			return new DwhDonorDatiDAO("MNP_DWH_DON_DATI_VIRT_VIEW", "MNP_DWH_DON_VIRT"); 
		}
		// STORICI DATI DI CORTESIA
		else if (ReportMap.MNP_TIM_DONOR_DATI_RIFIUTI.equals(id)) {
			return new DwhDonorDatiRifiutiDAO();
		}
		// VIRTUAL STORICI DATI DI CORTESIA
		else if (ReportMap.MNP_TIM_DONOR_DATI_RIFIUTI_VIRT.equals(id)) {
			return new DwhDonorDatiRifiutiDAO("MNP_DWH_DON_DATI_RIF_VIRT_VIEW", "MNP_DWH_DON_VIRT");
		}
		// TRANSIENT PORT
		else if("TTPD".equals(id)){
			return new DwhPorDAO();
			
		}
		// RECIPIENT
		// COMUNICAZIONI IN MNP
		else if ("TRD".equals(id)) {
			return new DwhRecipientDatiDAO();
		} 
		// VIRTUAL DATI IN MNP
		else if ("TRDV".equals(id)) {
			return new DwhRecipientDatiDAO("MNP_DWH_REC_DATI_VIRT_VIEW", "MNP_DWH_REC_PUSH_VIRT");
		}
		// DATI DI CORTESIA
		else if ("TRDR".equals(id)) {
			return new DwhRecipientDatiRifiutiDAO();
		}
		// VIRTUAL DATI DI CORTESIA
		else if ("TRDRV".equals(id)) {
			return new DwhRecipientDatiRifiutiDAO("MNP_DWH_REC_DATI_RIF_VIRT_VIEW", "MNP_DWH_REC_PUSH_VIRT");
		}
		// CANALE RECIPIENT
		else if ("CR".equals(id)) {
			return new CanaleRecipientDAO();
		}
		// VIRTUAL CANALE RECIPIENT
		else if ("CRV".equals(id)) {
			return new CanaleRecipientDAO("MNP_RECIPIENT_CANALE_VIRT_VIEW", "MNP_DWH_REC_PUSH_VIRT");
		}
		// STORICO CESSAZIONI RECIPIENT
		else if ("TCDI".equals(id)) {
			return new DwhCessazioniInDAO();
		}
		// STORICO CESSAZIONI NUOVO CEDENTE
		else if ("TCDO".equals(id)) {
			return new DwhCessazioniOutDAO();
		}
		// MOBILITA Interna
		else if ("MI".equals(id)) {
			return new MobilitaIntDAO();
		}
		// VIRTUAL MOBILITA Interna
		else if ("MIV".equals(id)) {
			return new MobilitaIntDAO("MNP_MOB_INT_VIRT_VIEW");
		}
		// DELIBERA DON
		else if ("DD".equals(id)) {
			return new DeliberaDonDAO();
			
		}
		// VIRTUAL DELIBERA DON
		else if ("DDV".equals(id)){
			return new DeliberaDonDAO("MNP_DELIBERA_DON_VIRT_VIEW", "MNP_DWH_DON_VIRT");
		}
		// REPORT MONITORAGGIO RECIPIENT
		else if("RMR".equals(id)){
			return new ReportMonitoraggioRecipientDAO();
		}
		
		// Any id not listed, null included, ends here, because every comparison calls equals on
		// the constant.
		throw new Exception("unknown id: " + id);
	}
}
