/*
 * Loads June 2011 lines that left TIMG and came back, or entered TIMG and left it, plus ping-pong
 * operations for one number. It checks the CSV rows produced by
 * ReportRicorrenzaLineeMnpBusiness.eseguiRicercaLinee for the R and D directions.
 */
package it.zentera.dbcgo.business.reportritardi;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.dto.RicorrenzaLineeMnpCsvRow;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Linee tornate all'operatore di partenza, giugno 2011. */
public class ReportRicorrenzaLineeMnpBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        String rp = "INSERT INTO DBCGO_RICHIESTE_PROCESSATE(ID_RICHIESTA, PROCESSO, MSISDN, STATO_FINALE, DATA_CHIUSURA_PROCESSO, TIPO_CLIENTE, OPERATORE_DON_EFF, OPERATORE_REC_EFF) VALUES ";
        // 3398300001 left at 18:00 on 1 June and came back at 09:00 on 11 June, 9 days 15 hours,
        // reported as 9. Of its three ping-pong rows, the two with TERMINATO 1 are counted and the
        // one on 12 June with 0 is not.
        TestContainer.esegui(
            // uscite da TIM e rientrate: dopo 9 giorni e 15 ore (CO) e dopo 3 giorni (BU)
            rp + "('Q8L01', 'D', '3398300001', 16, TIMESTAMP '2011-06-01 18:00:00', 'CO', 'TIMG', 'Q8LR')",
            rp + "('Q8L02', 'R', '3398300001', 12, TIMESTAMP '2011-06-11 09:00:00', 'CO', 'Q8LR', 'TIMG')",
            rp + "('Q8L03', 'W', '3398300002', 11, DATE '2011-06-05', 'BU', 'TIMG', 'Q8LR')",
            rp + "('Q8L04', 'V', '3398300002', 12, DATE '2011-06-08', 'BU', 'Q8LR', 'TIMG')",
            // entrata in TIM e uscita dopo 7 giorni
            rp + "('Q8L05', 'R', '3398300003', 12, DATE '2011-06-02', 'CO', 'Q8LD', 'TIMG')",
            rp + "('Q8L06', 'H', '3398300003', 16, DATE '2011-06-09', 'CO', 'TIMG', 'Q8LD')",
            "INSERT INTO DBCGO_PP(MSISDN, DATA_OPERAZIONE, TERMINATO) VALUES ('3398300001', DATE '2011-06-03', 1), "
                + "('3398300001', DATE '2011-06-10', 1), ('3398300001', DATE '2011-06-12', 0)");
    }

    /** Le righe CSV, in ordine alfabetico (la query non ordina). */
    private static String csv(List righe)
    {
        // Sorting the text orders the lines by msisdn, their first field.
        String[] csv = new String[righe.size()];
        for (int i = 0; i < csv.length; i++)
            csv[i] = ((RicorrenzaLineeMnpCsvRow) righe.get(i)).toCsv();
        Arrays.sort(csv);
        return Arrays.asList(csv).toString();
    }

    @Test
    public void righeCsvDelleLineeRientrate()
    {
        ReportRicorrenzaLineeMnpBusiness business = new ReportRicorrenzaLineeMnpBusiness();
        // msisdn, data espletamento, giorni interi dall'uscita, ping-pong terminati, operatore effettivo, tipo cliente
        assertEquals("[3398300001,11/06/2011,9,2,Q8LR,CO, 3398300002,08/06/2011,3,0,Q8LR,BU]",
            csv(business.eseguiRicercaLinee("01/06/2011", "30/06/2011", 0, 30, "R", null)));
        // Third argument 5 drops the 3-day line and keeps the 9-day one, and sixth argument BU
        // keeps only the BU line.
        assertEquals("[3398300001,11/06/2011,9,2,Q8LR,CO]", csv(business.eseguiRicercaLinee("01/06/2011", "30/06/2011", 5, 30, "R", null)));
        assertEquals("[3398300002,08/06/2011,3,0,Q8LR,BU]", csv(business.eseguiRicercaLinee("01/06/2011", "30/06/2011", 0, 30, "R", "BU")));
        // In direction D, 3398300003 entered TIMG on 2 June and left on 9 June, 7 days, towards
        // Q8LD.
        assertEquals("[3398300003,09/06/2011,7,0,Q8LD,CO]", csv(business.eseguiRicercaLinee("01/06/2011", "30/06/2011", 0, 30, "D", null)));
    }
}
