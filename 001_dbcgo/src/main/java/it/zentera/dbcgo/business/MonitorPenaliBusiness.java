/*
 * Builds Hibernate restrictions for an SLA penalty search and runs them against one or two of four
 * DAO views. The views are picked by SLA type and by whether penalties are matured or still
 * maturing. createCriteria must run first: it fills the criterion list that every search method
 * passes to its DAO, and it appends to that list on each call. performSearch routes to search or
 * searchTC, and each of those queries one or both of its views. A separate method asks the
 * database for the previous working day.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.MnpDwSlaInMatGioTcVwDAO;
import it.zentera.dbcgo.hb.dao.MnpDwSlaInMatGiorViewDAO;
import it.zentera.dbcgo.hb.dao.MnpDwSlaMatGioTcVwDAO;
import it.zentera.dbcgo.hb.dao.MnpDwSlaMatGiorViewDAO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

public class MonitorPenaliBusiness {

    static Logger log = Logger.getLogger(MonitorPenaliBusiness.class
	    .getName());

    /**
     * Each DAO backs one view: maturing or matured rows, in plain and TC variants. The plain
     * maturing DAO also lends its session to recuperaGiornoLavPrecedente.
     */
    private MnpDwSlaInMatGiorViewDAO mnpdwSlaInMatGiorViewDAO = new MnpDwSlaInMatGiorViewDAO();
    private MnpDwSlaMatGiorViewDAO mnpdwSlaMatGiorViewDAO = new MnpDwSlaMatGiorViewDAO();
    private MnpDwSlaInMatGioTcVwDAO mnpDwSlaInMatGioTcVwDAO = new MnpDwSlaInMatGioTcVwDAO();
    private MnpDwSlaMatGioTcVwDAO mnpDwSlaMatGioTcVwDAO = new MnpDwSlaMatGioTcVwDAO();
    /**
     * Restrictions shared by all four search methods. Only createCriteria fills the list and
     * nothing in this class clears it, so a second createCriteria call adds to the first set.
     */
    private ArrayList criterion = new ArrayList();
    private static final String RECIPIENT="R";
    private static final String DONOR="D";
    private static final String C_DONOR_EFFETTIVO="donorEffettivo";
    private static final String C_RECIPIENT_EFFETTIVO="recipientEffettivo";
    private static final String  C_TIPO_SLA="tipoMessaggio";
    private static final String  C_TIPO_PROCESSO="tipoProcesso";
    private static final String C_DATA_MESSAGGIO_SHOW="dataMessaggioShow";
    private static final String C_DATA_FINALE="dataFinale";
    /**
     * Values of tipoPenale; search and searchTC treat an empty string as both.
     */
    private static final String MATURATI="0";
    private static final String IN_MATURAZIONE="1";
    private static final String SLA_X="SLA X";
    private static final String SLA_Y="SLA Y";
    private static final String SLA_Z="SLA Z";
    private static final String SLA_0="SLA0";
    private static final String SLA_1="SLA1";
    private static final String SLA_2="SLA2";
    private static final String SLA_3="SLA3";
    private static final String ALL_TCR="ALL_TCR";
    private static final String ALL_MNP="ALL_MNP";
    /**
     * Message types routed to the plain views (SLA) or to the TC views (SLA_TC); the ALL_ values
     * select the whole group.
     */
    private static Set SLA;
    private static Set SLA_TC;
    static{
        SLA = new HashSet();
        SLA.add(SLA_0);
        SLA.add(SLA_1);
        SLA.add(SLA_2);
        SLA.add(SLA_3);
        SLA.add(ALL_MNP);
        SLA_TC = new HashSet();
        SLA_TC.add(SLA_X);
        SLA_TC.add(SLA_Y);
        SLA_TC.add(SLA_Z);
        SLA_TC.add(ALL_TCR);
    }

    public MonitorPenaliBusiness() {
    }

    /**
     * Adds filters in this order: operator, process type, date window by penalty type, then SLA
     * type. The operator filter goes on the donor or recipient column only when tipoProcesso is D
     * or R; any other value adds no operator filter.
     */
    public void createCriteria(String tipoProcesso,String operatore,
	    String tipoMessaggio, String tipoPenale, Date dataDal, Date dataAl) {
	log.info("Operatore:"+operatore);
	log.info("SLA:"+tipoMessaggio);
	log.info("TipoProcesso:"+tipoProcesso);
	log.info("TipoPenale:"+tipoPenale);
	log.info("DataDal:"+dataDal);
	log.info("DataAl:"+dataAl);
	String[] processi=new String[2];
	if (operatore != null && !operatore.trim().equals("")) {
	    if (tipoProcesso.equals(DONOR)){
		criterion.add(Restrictions.eq(C_DONOR_EFFETTIVO,
		    operatore));
	    }
	    else if(tipoProcesso.equals(RECIPIENT)){
		criterion.add(Restrictions.eq(C_RECIPIENT_EFFETTIVO,
		    operatore));
	    }
	}
	// The process type matches either the requested type or V, so D gives IN (D, V).
	processi[0]=tipoProcesso;
	processi[1]="V";
	criterion.add(Restrictions.in(C_TIPO_PROCESSO,processi));
	// Maturing penalties match one exact display date, dataDal, while matured ones match a range
	// on dataFinale. A null or other tipoPenale adds no date filter.
	if (tipoPenale != null && tipoPenale.equals(IN_MATURAZIONE)) {
	    criterion.add(Restrictions.eq(C_DATA_MESSAGGIO_SHOW, dataDal));
	}else if (tipoPenale != null && tipoPenale.equals(MATURATI)) {
	    criterion.add(Restrictions.ge(C_DATA_FINALE, dataDal));
	    // upper bound is exclusive: the day after dataAl
	    Calendar calendar = new GregorianCalendar();
	    calendar.setTime(dataAl);
	    // If dataAl is 10 March at 00:00, the bound becomes 11 March at 00:00, so any time on the
	    // 10th is included.
	    calendar.add(Calendar.DATE, 1);
	    criterion.add(Restrictions.lt(C_DATA_FINALE,calendar.getTime()));
	}
	// ALL_MNP, ALL_TCR or any other value starting with ALL adds no SLA filter, and neither does
	// null.
	if (tipoMessaggio != null && !tipoMessaggio.startsWith("ALL")) {
	    criterion.add(Restrictions.eq(C_TIPO_SLA, tipoMessaggio));
	}
    }

    private List getCriterion() {
	return criterion;
    }

    private List performSearchTCMAT() {
	List result = mnpDwSlaMatGioTcVwDAO.findByCriteria(getCriterion());

	return result;
    }

    private List performSearchMAT() {
	List result = mnpdwSlaMatGiorViewDAO.findByCriteria(getCriterion());

	return result;
    }

    private List performSearchTCINMAT() {
	List result = mnpDwSlaInMatGioTcVwDAO.findByCriteria(getCriterion());

	return result;
    }

    private List performSearchINMAT() {
	List result = mnpdwSlaInMatGiorViewDAO.findByCriteria(getCriterion());

	return result;
    }

    /**
     * SLA X goes to the TC views only and SLA1 to the plain views only. A null or unknown type
     * queries both groups, plain rows first.
     */
    public List performSearch(String tipoMessaggio,String tipopenale) {
	List list = new ArrayList();
	if (SLA_TC.contains(tipoMessaggio)) {
	    list=searchTC(tipopenale);
	} else if (SLA.contains(tipoMessaggio)) {
	    list=search(tipopenale);
	} else {
	    list.addAll(search(tipopenale));
	    list.addAll(searchTC(tipopenale));
	}
	return list;
    }



    /**
     * tipopenale 0 queries the matured view, 1 the maturing one, and an empty string both, matured
     * first. Null or any other value returns an empty list.
     */
    private List searchTC(String tipopenale) {
	List list = new ArrayList();
	if(MATURATI.equals(tipopenale) || "".equals(tipopenale)){
	    list.addAll(performSearchTCMAT());
	}
	if(IN_MATURAZIONE.equals(tipopenale) || "".equals(tipopenale)){
	    list.addAll(performSearchTCINMAT());
	}
	return list;
    }

    /**
     * Same selection as searchTC, applied to the plain views.
     */
    private List search(String tipopenale) {
	List list = new ArrayList();
	if(MATURATI.equals(tipopenale) || "".equals(tipopenale)){
	    list.addAll(performSearchMAT());
	}
	if(IN_MATURAZIONE.equals(tipopenale) || "".equals(tipopenale)){
	    list.addAll(performSearchINMAT());
	}
	return list;
    }

    /**
     * Runs a native query on the maturing DAO's session and casts its single value to a Date,
     * replacing the initial current time. Errors are logged and rethrown, and the session is
     * closed in every case.
     */
    public Date recuperaGiornoLavPrecedente() {
	Date output = new Date(System.currentTimeMillis());
	try {
	    String query = "select TRUNC (dwh.fun_giorni_meno@dwh (SYSDATE, 1)) from dual";
	    Query stmt = mnpdwSlaInMatGiorViewDAO.getSession()
		    .createSQLQuery(query);
	    output = (Date) stmt.uniqueResult();
	} catch (RuntimeException re) {
	    log.error(re);
	    throw re;
	} finally {
	    mnpdwSlaInMatGiorViewDAO.closeSession();
	}
	return output;
    }

}
