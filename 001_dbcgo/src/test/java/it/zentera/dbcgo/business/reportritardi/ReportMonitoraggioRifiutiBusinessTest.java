/*
 * Loads April 2011 processed requests, both recipient and donor, some of them rejected with
 * ';'-terminated validation codes. It checks the per-line CSV rows that
 * ReportMonitoraggioRifiutiBusiness builds for the BU and CO customer searches.
 */
package it.zentera.dbcgo.business.reportritardi;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.bean.reportritardi.MonitoraggioRifiutiCsvRow;

import java.util.Hashtable;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rifiuti di validazione sulle linee portate, aprile 2011. */
public class ReportMonitoraggioRifiutiBusinessTest
{
    /**
     * Code-to-label map passed to every search, filled during setup starting with C03.
     */
    private static final Hashtable CAUSALI = new Hashtable();

    @BeforeClass
    public static void righe() throws Exception
    {
        CAUSALI.put("C03", "Dati cliente errati");
        CAUSALI.put("C01", "Codice fiscale errato");
        CAUSALI.put("C02", "ICCID errato");
        String rp = "INSERT INTO DBCGO_RICHIESTE_PROCESSATE(ID_RICHIESTA, PROCESSO, MSISDN, STATO_FINALE, DATA_PIC, DATA_CHIUSURA_PROCESSO, TIPO_CLIENTE, OPERATORE_DON_EFF, OPERATORE_REC_EFF, CODICI_RIFIUTO_VALIDAZIONE) VALUES ";
        TestContainer.esegui(
            // TIM recipient: due rifiuti, poi la portabilita' espletata
            rp + "('Q8M01', 'R', '3398200001', 7, DATE '2011-04-01', DATE '2011-04-02', 'BU', 'Q8MD', 'TIMG', 'C01;C02;')",
            rp + "('Q8M02', 'R', '3398200001', 7, DATE '2011-04-03', DATE '2011-04-04', 'BU', 'Q8MD', 'TIMG', 'C01;')",
            rp + "('Q8M03', 'R', '3398200001', 12, DATE '2011-04-05', DATE '2011-04-10', 'BU', 'Q8MD', 'TIMG', NULL)",
            rp + "('Q8M04', 'R', '3398200002', 7, DATE '2011-04-02', DATE '2011-04-03', 'BU', 'Q8MD', 'TIMG', 'C03;')",
            rp + "('Q8M05', 'V', '3398200003', 7, DATE '2011-04-02', DATE '2011-04-03', 'CO', 'Q8MD', 'TIMG', 'C02;')",
            // TIM donor: un rifiuto, poi espletata
            rp + "('Q8M06', 'D', '3398200004', 10, DATE '2011-04-01', DATE '2011-04-02', 'BU', 'TIMG', 'Q8MR', 'C02;')",
            rp + "('Q8M07', 'D', '3398200004', 16, DATE '2011-04-03', DATE '2011-04-06', 'BU', 'TIMG', 'Q8MR', NULL)");
    }

    /**
     * Joins the toCsv of each row with '|', and an empty list gives an empty string.
     */
    private static String csv(List righe)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < righe.size(); i++)
            sb.append(i == 0 ? "" : "|").append(((MonitoraggioRifiutiCsvRow) righe.get(i)).toCsv());
        return sb.toString();
    }

    @Test
    public void righeCsvPerLineaConIRifiutiPerCausale()
    {
        ReportMonitoraggioRifiutiBusiness business = new ReportMonitoraggioRifiutiBusiness();
        // msisdn, data PIC, data espletamento, rifiuti, causali, conteggio per causale (C01, C02, C03), operatore effettivo
        assertEquals("3398200001,01/04/2011,10/04/2011,2,C01-C02;C01,2,1,0,Q8MD|3398200002,02/04/2011,,1,C03,0,0,1,null",
            csv(business.eseguiRicercaBU("01/04/2011", "30/04/2011", "1", "R", CAUSALI)));
        // Third argument 2 keeps only the line without a completion, 3 keeps only the completed
        // one, and 4 keeps neither.
        assertEquals("3398200002,02/04/2011,,1,C03,0,0,1,null", csv(business.eseguiRicercaBU("01/04/2011", "30/04/2011", "2", "R", CAUSALI)));
        assertEquals("3398200001,01/04/2011,10/04/2011,2,C01-C02;C01,2,1,0,Q8MD", csv(business.eseguiRicercaBU("01/04/2011", "30/04/2011", "3", "R", CAUSALI)));
        assertEquals("", csv(business.eseguiRicercaBU("01/04/2011", "30/04/2011", "4", "R", CAUSALI)));
        // Q8M05 has process V, yet the CO search with R returns it.
        assertEquals("3398200003,02/04/2011,,1,C02,0,1,0,null", csv(business.eseguiRicercaCO("01/04/2011", "30/04/2011", "1", "R", CAUSALI)));

        // The donor line was rejected once for C02, then completed on 6 April towards Q8MR. All
        // donor rows are BU, so the CO search is empty.
        assertEquals("3398200004,01/04/2011,06/04/2011,1,C02,0,1,0,Q8MR", csv(business.eseguiRicercaBU("01/04/2011", "30/04/2011", "1", "D", CAUSALI)));
        assertEquals("", csv(business.eseguiRicercaCO("01/04/2011", "30/04/2011", "1", "D", CAUSALI)));
    }
}
