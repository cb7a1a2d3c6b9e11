/*
 * Seeds the recipient and donor TCR tables once, then drives ReportTcrBusiness through its call
 * order: createCriteriaRecipient or createCriteriaDonor first, then the matching
 * eseguiRicerca...All, count or paged eseguiRicerca on the same object. A new business object is
 * built for each new set of criteria. Results are compared as space-separated request ids, so row
 * order matters.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.hb.dto.MnpDwReportTcr;
import it.zentera.dbcgo.hb.dto.MnpDwReportTcrDonor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Il report TCR (trasferimento credito residuo): TIM recipient e TIM donor. */
public class ReportTcrBusinessTest
{
    /**
     * Period bounds for every test, 1 to 31 March 2025, parsed at midnight in the default time
     * zone. Rows dated 31 March are returned, while rows dated 1 April or 28 February are not.
     */
    private static Date dal, al;

    @BeforeClass
    public static void righe() throws Exception
    {
        // One column list serves both inserts, so recipient and donor rows share the same layout.
        String tcr = "(ID_RICHIESTA, CODICE_OPERATORE_REC_EFF, CODICE_OPERATORE_DON_EFF, BLOCCO, CODICE_PRE_POST_PAGATO, MSISDN, DATA_DI_RIFERIMENTO, TCR1) VALUES ";
        TestContainer.esegui(
            "INSERT INTO MNP_DW_REPORT_TCR" + tcr + "('I9T1', 'TIMG', 'I9OLO', 1, 'POP', '3399000001', DATE '2025-03-05', 12.5),"
                + "('I9T2', 'TIMG', 'I9OLO', 0, 'PRP', '3399000002', DATE '2025-03-06', 0),"
                + "('I9T3', 'TIMG', 'I9ALT', 1, 'POP', '3399000003', DATE '2025-03-31', 4),"
                + "('I9T4', 'TIMG', 'I9OLO', 1, 'POP', '3399000004', DATE '2025-04-01', 9),"
                + "('I9T5', 'I9OLO', 'TIMG', 1, 'POP', '3399000005', DATE '2025-03-05', 9)",
            "INSERT INTO MNP_DW_REPORT_TCR_DONOR" + tcr + "('I9D1', 'I9OLO', 'TIMG', 0, 'PRP', '3399000011', DATE '2025-03-10', 0),"
                + "('I9D2', 'I9ALT', 'TIMG', 2, 'PRP', '3399000012', DATE '2025-03-11', 7.5),"
                + "('I9D3', 'I9ALT', 'TIMG', 1, 'POP', '3399000013', DATE '2025-02-28', 3)");
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        dal = f.parse("01/03/2025");
        al = f.parse("31/03/2025");
    }

    /**
     * Joins the request ids of the rows with single spaces, and trim drops the trailing one. An
     * empty list gives an empty string, and a row of any other type fails the cast.
     */
    private static String richieste(List righe)
    {
        StringBuilder s = new StringBuilder();
        for (Object riga : righe)
            s.append(riga instanceof MnpDwReportTcr ? ((MnpDwReportTcr) riga).getId().getIdRichiesta()
                : ((MnpDwReportTcrDonor) riga).getId().getIdRichiesta()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void tcrConTimRecipient()
    {
        // operatore e msisdn vuoti non filtrano
        ReportTcrBusiness business = new ReportTcrBusiness();
        // I9T4 falls after the period and I9T5 has TIMG as donor, so three rows remain.
        business.createCriteriaRecipient(" ", dal, al, 0, 0, "", null);
        assertEquals("I9T1 I9T2 I9T3", richieste(business.eseguiRicercaRecipientAll()));
        assertEquals(3, business.countRicercaRecipient());
        // Paging with (1, 5) skips the first row and returns the other two, so the first argument
        // is an offset.
        assertEquals("I9T2 I9T3", richieste(business.eseguiRicercaRecipient(1, 5)));

        business = new ReportTcrBusiness();
        // Only I9T1 matches: I9T2 differs in BLOCCO and prepaid code, and I9T3 has another donor.
        business.createCriteriaRecipient("I9OLO", dal, al, 1, 1, null, null);
        List righe = business.eseguiRicercaRecipientAll();
        assertEquals("I9T1", richieste(righe));
        // With a delta of 0, the stored 12.5 must come back exactly.
        assertEquals(12.5f, ((MnpDwReportTcr) righe.get(0)).getTcr1().floatValue(), 0);

        business = new ReportTcrBusiness();
        business.createCriteriaRecipient(null, dal, al, 2, 2, null, null);
        assertEquals("I9T2", richieste(business.eseguiRicercaRecipientAll()));
        business = new ReportTcrBusiness();
        business.createCriteriaRecipient(null, dal, al, 0, 0, "3399000003", null);
        assertEquals(1, business.countRicercaRecipient());
    }

    @Test
    public void tcrConTimDonor()
    {
        ReportTcrBusiness business = new ReportTcrBusiness();
        // I9D3 is dated 28 February, before the period, so only two donor rows are found.
        business.createCriteriaDonor("", dal, al, 0, null, null);
        assertEquals("I9D1 I9D2", richieste(business.eseguiRicercaDonorAll()));
        assertEquals(2, business.countRicercaDonor());
        assertEquals("I9D2", richieste(business.eseguiRicercaDonor(1, 1)));

        business = new ReportTcrBusiness();
        business.createCriteriaDonor("I9ALT", dal, al, 1, " ", null);
        assertEquals("I9D2", richieste(business.eseguiRicercaDonorAll()));
        business = new ReportTcrBusiness();
        business.createCriteriaDonor("I9OLO", dal, al, 2, "3399000011", null);
        assertEquals(1, business.countRicercaDonor());
    }
}
