/*
 * Builds and runs native SQL reports over processed requests grouped by correlation ID. Only
 * groups whose computed working-day count exceeds 2 are kept, and each day beyond 2 is priced at a
 * fixed daily rate capped at 50. The paged search, its count and the full download share one
 * template pattern: three CLAUSOLA_ tokens are each either replaced with an extra AND filter or
 * removed, and the matching named parameters are bound only when their filter was inserted. Each
 * of these three methods takes a session from the shared viewDAO and closes it in a finally block.
 * A detail lookup reads the rows of one correlation ID through criteria restrictions instead of
 * SQL.
 */
package it.zentera.dbcgo.business.reportritardi;

import it.zentera.dbcgo.business.GenericComboBusiness;
import it.zentera.dbcgo.dto.GenericComboDto;
import it.zentera.dbcgo.hb.dao.DbcgoRichiesteProcessateDAO;
import it.zentera.dbcgo.hb.dto.DbcgoReportIndennizziCliente;
import it.zentera.dbcgo.hb.dto.DbcgoReportIndennizziClienteDownload;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

public class ReportIndennizziClienteBusiness {

	static Logger log = Logger.getLogger(ReportIndennizziClienteBusiness.class
			.getName());

	/**
	 * Shared by every method; the three SQL methods take a session from it and close that session
	 * in their finally blocks.
	 */
	public DbcgoRichiesteProcessateDAO viewDAO = new DbcgoRichiesteProcessateDAO();
	
	/**
	 * The inner grouping computes gg_lav per correlation ID from the latest network activity date
	 * and the earliest cut-over date through a database function, minus 1. Groups with gg_lav up
	 * to 2 are dropped, GIORNI_RITARDO is gg_lav-2 and TOTALE is costoGiornaliero times that,
	 * capped at 50. For example, gg_lav 7 at rate 2.5 gives 5 days and 12.5, while gg_lav 25 gives
	 * 57.5 and so 50. With start 20 and range 10, the inner filter keeps rownum up to 30 and the
	 * outer keeps rnum above 20, that is rows 21 to 30.
	 */
	public static final String QUERY_REPORT_INDENNIZZI_CLIENTE = 
		"select * from (select ID_CORRELAZIONE, MSISDN, TIPO_CLIENTE, GG_LAV-2 GIORNI_RITARDO, " +
		"case when :costoGiornaliero*(GG_LAV-2) < 50 THEN :costoGiornaliero*(GG_LAV-2) ELSE 50 end TOTALE, " +
		"MSISDN_PARLI_SUBITO, rownum rnum from " +
		" (SELECT ID_CORRELAZIONE, DRP.MSISDN, DRP.TIPO_CLIENTE, " +
		"            dwh.FUN_GIORNI_LAVORATIVI@dwh(max(drp.DATA_ATTIVITA_RETE),min(GRR.DATA_CUT_OVER_CALC))-1 gg_lav, " +
		"            (select MSISDN_PARLI_SUBITO FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE = DRP.ID_CORRELAZIONE AND STATO_FINALE = 12) MSISDN_PARLI_SUBITO " +
		"     FROM DBCGO_RICHIESTE_PROCESSATE drp, DBCGO_GESTIONE_RICHIESTA_REC grr " +
		"     WHERE ID_CORRELAZIONE IN ( SELECT D.ID_CORRELAZIONE " +
		"                                FROM DBCGO.DBCGO_RICHIESTE_PROCESSATE d " +
		"                                WHERE D.DATA_CHIUSURA_PROCESSO between to_date(:dataInizio,'dd/MM/yyyy') and to_date(:dataFine,'dd/MM/yyyy')" +
		"                                  AND D.ID_CORRELAZIONE is not null " +
		"                                  AND D.STATO_FINALE = 12  " +
		"                                 AND D.PROCESSO = 'R' " +
		"                                 AND D.OPERATORE_REC_EFF = 'TIMG' " +
		"                               ) " +
		"       CLAUSOLA_MARCAGGIO " +
		"       CLAUSOLA_MSISDN " +
		"       CLAUSOLA_COD_FISCALE " +
		"       AND GRR.ID_RICHIESTA = DRP.ID_RICHIESTA " +
		"       AND DRP.DATA_CHIUSURA_PROCESSO >= to_date(:dataInizio,'dd/MM/yyyy')-30 group by ID_CORRELAZIONE, DRP.MSISDN, DRP.TIPO_CLIENTE) where gg_lav > 2  " +
		"  and rownum <= (:start + :range)) where rnum > :start ";

	/**
	 * Counts the same groups as the page query, with the same filters and gg_lav > 2 condition but
	 * no costing columns or rownum window, so only the dates and optional filters are bound; keep
	 * its WHERE clauses in step with the page query or totals will not match pages.
	 */
	public static final String QUERY_COUNT_REPORT_INDENNIZZI_CLIENTE = 
		"select count(*) from " +
		" (SELECT ID_CORRELAZIONE, DRP.MSISDN, DRP.TIPO_CLIENTE, " +
		"            dwh.FUN_GIORNI_LAVORATIVI@dwh(max(drp.DATA_ATTIVITA_RETE),min(GRR.DATA_CUT_OVER_CALC))-1 gg_lav, " +
		"            (select MSISDN_PARLI_SUBITO FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE = DRP.ID_CORRELAZIONE AND STATO_FINALE = 12) MSISDN_PARLI_SUBITO " +
		"     FROM DBCGO_RICHIESTE_PROCESSATE drp, DBCGO_GESTIONE_RICHIESTA_REC grr  " +
		"     WHERE ID_CORRELAZIONE IN ( SELECT D.ID_CORRELAZIONE" +
		"                                FROM DBCGO.DBCGO_RICHIESTE_PROCESSATE d " +
		"                                WHERE D.DATA_CHIUSURA_PROCESSO between to_date(:dataInizio,'dd/MM/yyyy') and to_date(:dataFine,'dd/MM/yyyy')" +
		"                                  AND D.ID_CORRELAZIONE is not null " +
		"                                  AND D.STATO_FINALE = 12  " +
		"                                 AND D.PROCESSO = 'R' " +
		"                                  AND D.OPERATORE_REC_EFF = 'TIMG' " +
		"                               ) " +
		"       CLAUSOLA_MARCAGGIO " +
		"       CLAUSOLA_MSISDN " +
		"       CLAUSOLA_COD_FISCALE " +
		"       AND GRR.ID_RICHIESTA = DRP.ID_RICHIESTA " +
		"       AND DRP.DATA_CHIUSURA_PROCESSO >= to_date(:dataInizio,'dd/MM/yyyy')-30 group by ID_CORRELAZIONE, DRP.MSISDN, DRP.TIPO_CLIENTE) where gg_lav > 2 ";
	
	
	/**
	 * Unpaged export query that adds scalar subqueries per correlation ID. These give the fiscal
	 * code, request id and network date of the request in final state 12, plus the earliest
	 * receipt date and DCO among requests closed from 30 days before dataInizio. ID_RICH_FIRST
	 * takes the request whose receipt date equals that minimum, with ROWNUM<2 keeping one when
	 * several share it. GIORNI_PORTING is gg_lav itself.
	 */
	public static final String QUERY_REPORT_DOWNLOAD_INDENNIZZI_CLIENTE = 
		"SELECT ID_CORRELAZIONE, MSISDN, TIPO_CLIENTE, " +
		"      (select CODICE_FISCALE FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND STATO_FINALE=12) CODICE_FISCALE, " +   
		"       (select ID_RICHIESTA FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND DATARICEZIONERICHIESTA = " +				
		"            (SELECT min(DATARICEZIONERICHIESTA) FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND DATA_CHIUSURA_PROCESSO >= to_date(:dataInizio,'dd/MM/yyyy')-30) AND ROWNUM<2) ID_RICH_FIRST, " +  
		"       (SELECT min(DATARICEZIONERICHIESTA) FROM DBCGO_RICHIESTE_PROCESSATE DRP WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND DATA_CHIUSURA_PROCESSO >= to_date(:dataInizio,'dd/MM/yyyy')-30) DATA_INS_FIRST, " +  
		"       (SELECT min(DCO) FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND DATA_CHIUSURA_PROCESSO >= to_date(:dataInizio,'dd/MM/yyyy')-30) DATA_DCO_FIRST, " +
		"       (select ID_RICHIESTA FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND STATO_FINALE=12) ID_RICH_EVASA, " +  
		"       (select DATA_ATTIVITA_RETE FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE= MIDLE.ID_CORRELAZIONE AND STATO_FINALE=12) DATA_RICH_EVASA, " +  
		"       MIDLE.GG_LAV GIORNI_PORTING, " +
		"       MIDLE.GG_LAV-2 GIORNI_RITARDO, case when :costoGiornaliero*(GG_LAV-2) < 50 THEN :costoGiornaliero*(GG_LAV-2) ELSE 50 end TOTALE, " +  
		"       (select MSISDN_PARLI_SUBITO FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_CORRELAZIONE = MIDLE.ID_CORRELAZIONE AND STATO_FINALE = 12) MSISDN_PARLI_SUBITO FROM " +
		"(SELECT ID_CORRELAZIONE, DRP.MSISDN, DRP.TIPO_CLIENTE, " +
		"             dwh.FUN_GIORNI_LAVORATIVI@dwh(max(drp.DATA_ATTIVITA_RETE),min(GRR.DATA_CUT_OVER_CALC))-1 gg_lav " +
		"      FROM DBCGO_RICHIESTE_PROCESSATE drp, DBCGO_GESTIONE_RICHIESTA_REC grr " +
		"      WHERE ID_CORRELAZIONE IN ( SELECT D.ID_CORRELAZIONE " +
		"                                 FROM DBCGO.DBCGO_RICHIESTE_PROCESSATE d " +
		"                                 WHERE D.DATA_CHIUSURA_PROCESSO between to_date(:dataInizio,'dd/MM/yyyy') and to_date(:dataFine,'dd/MM/yyyy')" +
		"                                   AND D.STATO_FINALE = 12  " +
		"                                  AND D.PROCESSO = 'R' " +
		"                                  AND D.OPERATORE_REC_EFF = 'TIMG' " +
		"                               )  CLAUSOLA_MARCAGGIO  CLAUSOLA_MSISDN  CLAUSOLA_COD_FISCALE " +  
		"   AND GRR.ID_RICHIESTA = DRP.ID_RICHIESTA   AND DRP.DATA_CHIUSURA_PROCESSO >= to_date(:dataInizio,'dd/MM/yyyy')-30 GROUP BY ID_CORRELAZIONE, DRP.MSISDN, DRP.TIPO_CLIENTE) MIDLE WHERE gg_lav > 2 ";
	
	/**
	 * Returns one page of rows mapped to DbcgoReportIndennizziCliente; dataInizio and dataFine
	 * must be dd/MM/yyyy strings because the SQL converts them with to_date, start is the number
	 * of rows skipped and range the page size.
	 */
	public List eseguiRicerca( String dataInizio, String dataFine, String marcaggio, String numeroTelefonico, String codiceFiscale, int start, int range) {
		String query= QUERY_REPORT_INDENNIZZI_CLIENTE;

		// A null or blank filter removes its token; otherwise the token becomes an AND condition
		// on the drp rows with a named placeholder, and the same pattern repeats in countRicerca
		// and eseguiDownload.
		if (numeroTelefonico == null || numeroTelefonico.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_MSISDN", "");
		} else {
			query = query.replaceAll("CLAUSOLA_MSISDN", " AND DRP.MSISDN = :numeroTelefonico ");
		}
		
		if (marcaggio == null || marcaggio.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_MARCAGGIO", "");
		} else {
			query = query.replaceAll("CLAUSOLA_MARCAGGIO", " AND DRP.TIPO_CLIENTE = :tipoCliente ");
		}
		
		if (codiceFiscale == null || codiceFiscale.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_COD_FISCALE", "");
		} else {
			query = query.replaceAll("CLAUSOLA_COD_FISCALE", " AND DRP.CODICE_FISCALE = :codiceFiscale ");
		}
		
		
		try {

			Query stmt = viewDAO.getSession().createSQLQuery(query).addEntity(DbcgoReportIndennizziCliente.class);

			stmt.setParameter("dataInizio", dataInizio);
			stmt.setParameter("dataFine", dataFine);
			// The rate is bound as text, which the database converts to a number in the
			// multiplication; the count query has no such placeholder, so it is not bound there.
			stmt.setParameter("costoGiornaliero", "2.5");
			stmt.setParameter("start", new Integer(start));
			stmt.setParameter("range", new Integer(range));
			// Each filter is bound under the same non-blank test that inserted its placeholder,
			// since Hibernate rejects setting a named parameter the SQL does not contain.
			if (numeroTelefonico != null && numeroTelefonico.trim().length() != 0) {
				stmt.setParameter("numeroTelefonico", numeroTelefonico);
			}
			if (marcaggio != null && marcaggio.trim().length() != 0) {
				stmt.setParameter("tipoCliente", marcaggio);
			}
			if (codiceFiscale != null && codiceFiscale.trim().length() != 0) {
				stmt.setParameter("codiceFiscale", codiceFiscale);
			}
			if (log.isDebugEnabled()) {
				log.debug("Eseguo la query [" + query + "]");
			}

			// list() loads every row of the page before the finally block closes the session.
			return stmt.list();
		}

		catch (RuntimeException re) {
			// Logged and rethrown unchanged, so callers still see the failure while the session is
			// still closed.
			log.error(re);
			throw re;
		} finally {
			viewDAO.closeSession();
		}
	}
	
	/**
	 * Returns how many groups match the same filters as eseguiRicerca, the total that its pages
	 * are taken from.
	 */
	public int countRicerca( String dataInizio, String dataFine, String marcaggio, String numeroTelefonico, String codiceFiscale) {
		String query = QUERY_COUNT_REPORT_INDENNIZZI_CLIENTE;

		if (numeroTelefonico == null || numeroTelefonico.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_MSISDN", "");
		} else {
			query = query.replaceAll("CLAUSOLA_MSISDN", " AND DRP.MSISDN = :numeroTelefonico ");
		}
		
		if (marcaggio == null || marcaggio.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_MARCAGGIO", "");
		} else {
			query = query.replaceAll("CLAUSOLA_MARCAGGIO", " AND DRP.TIPO_CLIENTE = :tipoCliente ");
		}
		
		if (codiceFiscale == null || codiceFiscale.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_COD_FISCALE", "");
		} else {
			query = query.replaceAll("CLAUSOLA_COD_FISCALE", " AND DRP.CODICE_FISCALE = :codiceFiscale ");
		}
		
		try {

			Query stmt = viewDAO.getSession().createSQLQuery(query);
			stmt.setParameter("dataInizio", dataInizio);
			stmt.setParameter("dataFine", dataFine);
			if (numeroTelefonico != null && numeroTelefonico.trim().length() != 0) {
				stmt.setParameter("numeroTelefonico", numeroTelefonico);
			}
			if (marcaggio != null && marcaggio.trim().length() != 0) {
				stmt.setParameter("tipoCliente", marcaggio);
			}
			if (codiceFiscale != null && codiceFiscale.trim().length() != 0) {
				stmt.setParameter("codiceFiscale", codiceFiscale);
			}
			
			// A count without GROUP BY always yields exactly one row, which Hibernate returns as
			// BigDecimal for an Oracle numeric result.
			BigDecimal count = (BigDecimal) stmt.uniqueResult();

			return count.intValue();
		}

		catch (RuntimeException re) {
			log.error(re);
			throw re;
		} finally {
			viewDAO.closeSession();
		}
	}

	
	/**
	 * Returns the processed-request rows of one correlation ID closed on or after 30 days before
	 * dataInizio, the same lower bound the SQL queries apply; idCorrelazione must parse as a long
	 * or new Long throws NumberFormatException.
	 */
	public List cercaDettaglio( String idCorrelazione, String dataInizio) {
		List criteri = new ArrayList();

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Calendar dateInizioCal = GregorianCalendar.getInstance();

		try {
			// If dataInizio does not parse, the exception is swallowed and none of these steps
			// run, so the calendar keeps the current instant and the cutoff becomes now.
			dateInizioCal.setTime(dateFormat.parse(dataInizio));
			dateInizioCal.add(Calendar.DATE, -30);
			dateInizioCal.set(Calendar.HOUR, 0);
			dateInizioCal.set(Calendar.MINUTE, 0);
			dateInizioCal.set(Calendar.SECOND, 0);
			dateInizioCal.set(Calendar.MILLISECOND, 0);
			log.debug("[Dettaglio] Limit to date : " + dateInizioCal);
		} catch (ParseException pe) {

		}

		criteri.add(Restrictions.eq("idCorrelazione", new Long(idCorrelazione)));
		// ge keeps rows whose closing date is on or after the computed cutoff.
		criteri.add(Restrictions.ge("dataChiusuraProcesso", dateInizioCal.getTime()));
		
		List risultati = viewDAO.findByCriteria(criteri);
		return risultati;
	}
	
	
	/**
	 * Returns every matching row, unpaged, mapped to DbcgoReportIndennizziClienteDownload, taking
	 * the same filters and date format as eseguiRicerca without start or range.
	 */
	public List eseguiDownload( String dataInizio, String dataFine, String marcaggio, String numeroTelefonico, String codiceFiscale) {
		String query = QUERY_REPORT_DOWNLOAD_INDENNIZZI_CLIENTE;

		if (numeroTelefonico == null || numeroTelefonico.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_MSISDN", "");
		} else {
			query = query.replaceAll("CLAUSOLA_MSISDN", " AND DRP.MSISDN = :numeroTelefonico ");
		}
		
		if (marcaggio == null || marcaggio.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_MARCAGGIO", "");
		} else {
			query = query.replaceAll("CLAUSOLA_MARCAGGIO", " AND DRP.TIPO_CLIENTE = :tipoCliente ");
		}
		
		if (codiceFiscale == null || codiceFiscale.trim().length() == 0) {
			query = query.replaceAll("CLAUSOLA_COD_FISCALE", "");
		} else {
			query = query.replaceAll("CLAUSOLA_COD_FISCALE", " AND DRP.CODICE_FISCALE = :codiceFiscale ");
		}
		
		try {

			Query stmt = viewDAO.getSession().createSQLQuery(query).addEntity(DbcgoReportIndennizziClienteDownload.class);

			stmt.setParameter("dataInizio", dataInizio);
			stmt.setParameter("dataFine", dataFine);
			stmt.setParameter("costoGiornaliero", "2.5");
			if (numeroTelefonico != null && numeroTelefonico.trim().length() != 0) {
				stmt.setParameter("numeroTelefonico", numeroTelefonico);
			}
			if (marcaggio != null && marcaggio.trim().length() != 0) {
				stmt.setParameter("tipoCliente", marcaggio);
			}
			if (codiceFiscale != null && codiceFiscale.trim().length() != 0) {
				stmt.setParameter("codiceFiscale", codiceFiscale);
			}
			
			return stmt.list();
		}

		catch (RuntimeException re) {
			log.error(re);
			throw re;
		} finally {
			viewDAO.closeSession();
		}
	}
	
	

	/**
	 * Builds a SQL list body from the operator combo values, each in single quotes and
	 * comma-separated, so values A and B give 'A','B'.
	 */
	private String getClausolaOperatoriRete() {
		StringBuffer output = new StringBuffer();
		List list = GenericComboBusiness.getComboAnagOperatoriRete();

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			GenericComboDto operatore = (GenericComboDto) iter.next();

			output.append("'").append(operatore.getValue()).append("'").append(",");
		}

		if (log.isDebugEnabled()) {
			log.debug("[operatoriRete] " + output.substring(0, output.length() - 1));
		}

		// The final character is the comma appended after the last value; with an empty combo list
		// the buffer is empty and substring(0, -1) throws StringIndexOutOfBoundsException, already
		// at the debug line when debug logging is on.
		return output.substring(0, output.length() - 1);
	}
}
