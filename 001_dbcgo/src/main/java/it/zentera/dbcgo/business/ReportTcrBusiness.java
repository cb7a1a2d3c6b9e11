/*
 * Collects Hibernate restrictions for a TCR report and runs them against a recipient-side DAO or a
 * donor-side DAO. createCriteriaRecipient pins the effective recipient to a fixed operator code
 * and filters on donor, date range, block state, line type and msisdn. createCriteriaDonor pins
 * the effective donor instead and has no line-type filter. Both append to the same criterion list,
 * which nothing clears, so each instance serves one search. The search and count methods then read
 * that list unchanged.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.MnpDwReportTcrDAO;
import it.zentera.dbcgo.hb.dao.MnpDwReportTcrDonorDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class ReportTcrBusiness {
	
	static Logger log = Logger.getLogger(ReportTcrBusiness.class.getName());
	
	private MnpDwReportTcrDAO mnpDwReportTcrDAO = new MnpDwReportTcrDAO();
	private MnpDwReportTcrDonorDAO mnpDwReportTcrDonorDAO = new MnpDwReportTcrDonorDAO();
	private ArrayList criterion = new ArrayList();
	
	/**
	 * Property paths of the queried entities, used by the restrictions below.
	 */
	private static final String C_DONOR_EFFETTIVO = "id.codiceOperatoreDonEff";
	private static final String C_RECIPIENT_EFFETTIVO = "id.codiceOperatoreRecEff";
	private static final String C_DATA_RIFERIMENTO = "dataDiRiferimento";
	private static final String C_BLOCCO = "blocco";
	private static final String C_CAR_LINEA = "codicePrePostPagato";
	private static final String C_MSISDN = "msisdn";

	public ReportTcrBusiness() {
		super();
	}
	
	public void createCriteriaRecipient(String operatoreDonor,
										Date dataInizio,
										Date dataFine,
										int tipologiaTcr,
										int carLinea,
										String msisdn,
										String[] aoms) {
		
		
		// A null, empty or blank donor adds no donor filter, so every donor matches.
		if (operatoreDonor!=null && !operatoreDonor.trim().equals("")){
			criterion.add(Restrictions.eq(C_DONOR_EFFETTIVO, operatoreDonor));
		}
		criterion.add(Restrictions.eq(C_RECIPIENT_EFFETTIVO, "TIMG"));
		// Hibernate between includes both end dates.
		criterion.add(Restrictions.between(C_DATA_RIFERIMENTO, dataInizio, dataFine));
		// tipologiaTcr 1 keeps rows whose blocco is not 0, and 2 keeps rows whose blocco is 0. Any
		// other value adds no block filter.
		switch(tipologiaTcr){
			case 1:
				criterion.add(Restrictions.ne(C_BLOCCO, new Long(0)));
				break;
			case 2:
				criterion.add(Restrictions.eq(C_BLOCCO, new Long(0)));
				break;
			default:
				break;
		}
		// carLinea 1 matches POP and 2 matches PRP; any other value leaves codicePrePostPagato
		// unfiltered.
		switch(carLinea){
			case 1:
				criterion.add(Restrictions.eq(C_CAR_LINEA, "POP"));
				break;
			case 2:
				criterion.add(Restrictions.eq(C_CAR_LINEA, "PRP"));
				break;
			default:
				break;
		}
		// msisdn filters by exact match, and only when it is non-blank.
		if (msisdn!=null && !msisdn.trim().equals("")){
			criterion.add(Restrictions.eq(C_MSISDN, msisdn));
		}
		//code check for aoms not done
		
	}
	
	/**
	 * Mirror of createCriteriaRecipient with donor and recipient swapped and no line-type switch.
	 */
	public void createCriteriaDonor(String operatoreRecipient,
									Date dataInizio,
									Date dataFine,
									int tipologiaTcr,
									String msisdn,
									String[] aoms) {
		
		
		if (operatoreRecipient!=null && !operatoreRecipient.trim().equals("")){
			criterion.add(Restrictions.eq(C_RECIPIENT_EFFETTIVO, operatoreRecipient));
		}
		criterion.add(Restrictions.eq(C_DONOR_EFFETTIVO, "TIMG"));
		criterion.add(Restrictions.between(C_DATA_RIFERIMENTO, dataInizio, dataFine));
		switch(tipologiaTcr){
			case 1:
				criterion.add(Restrictions.ne(C_BLOCCO, new Long(0)));
				break;
			case 2:
				criterion.add(Restrictions.eq(C_BLOCCO, new Long(0)));
				break;
			default:
				break;
		}
		if (msisdn!=null && !msisdn.trim().equals("")){
			criterion.add(Restrictions.eq(C_MSISDN, msisdn));
		}
		//code check for aoms not done
		
	}
	
	private List getCriterion() {
		return criterion;
	}
	
	
	public List eseguiRicercaRecipientAll(){
		return (List)mnpDwReportTcrDAO.findByCriteria(getCriterion());
	}
	
	/**
	 * Passes the paging start and range to the recipient DAO along with the accumulated
	 * restrictions.
	 */
	public List eseguiRicercaRecipient(int start, int range){
		return (List)mnpDwReportTcrDAO.findByCriteria(getCriterion(), start, range);
	}
	
	public List eseguiRicercaDonorAll(){
		return (List)mnpDwReportTcrDonorDAO.findByCriteria(getCriterion());
	}
	
	public List eseguiRicercaDonor(int start, int range){
		return (List)mnpDwReportTcrDonorDAO.findByCriteria(getCriterion(), start, range);
	}
	
	public int countRicercaRecipient(){
		return mnpDwReportTcrDAO.countByCriteria(getCriterion());
	}
	
	public int countRicercaDonor(){
		return mnpDwReportTcrDonorDAO.countByCriteria(getCriterion());
	}
	
}
