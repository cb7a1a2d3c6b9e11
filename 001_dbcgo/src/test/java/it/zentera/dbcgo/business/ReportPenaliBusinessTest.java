/*
 * Checks the searches over the SLA penalty views. ReportPenaliBusiness covers MNP and TCR
 * penalties, ReportFranchigiaBusiness covers allowances, and MonitorPenaliBusiness covers matured
 * and maturing penalties. Criteria are passed as key/value maps built by mappa, which
 * ReportAgcomBusinessTest reuses. Searches, counts and paged searches are then called on the same
 * business object. Rows are inserted once before all tests with I9 codes, and the last test checks
 * the previous working day against the calendar.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView;
import it.zentera.dbcgo.hb.dto.MnpDwSlaFranchigiaOutView;
import it.zentera.dbcgo.hb.dto.MnpDwSlaTcOutView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Le ricerche sulle viste SLA del DWH: penali (MNP e TCR), franchigie, monitor delle penali. */
public class ReportPenaliBusinessTest
{
    /**
     * Every SLA view insert shares this column list, so each row gives the same nine columns in
     * the same order.
     */
    private static final String SLA = "(NUMERO_RIGA, RECIPIENT_EFFETTIVO, DONOR_EFFETTIVO, TERZA_PARTE, TIPO_PROCESSO, TIPO_MESSAGGIO, DATA_MESSAGGIO, DATA_MESSAGGIO_SHOW, DATA_FINALE) VALUES ";

    @BeforeClass
    public static void righe() throws Exception
    {
        TestContainer.esegui(
            "INSERT INTO MNP_DW_SLA_3GG_OUT_VIEW" + SLA + "(9001, 'I9OP', 'TIMG', NULL, 'R', 'SLA1', '3/2026', TIMESTAMP '2026-03-10 15:00:00', NULL),"
                + "(9002, 'I9OP', 'I9OLO', 'TIMG', 'V', 'SLA2', '3/2026', DATE '2026-03-20', NULL),"
                + "(9003, 'I9OP', 'TIMG', NULL, 'D', 'SLA1', '4/2026', DATE '2026-04-02', NULL)",
            "INSERT INTO MNP_DW_SLA_TC_OUT_VIEW" + SLA + "(9001, 'I9OP', 'TIMG', NULL, 'R', 'SLA X', '3/2026', DATE '2026-03-15', NULL),"
                + "(9002, 'I9OP', 'I9OLO', NULL, 'R', 'SLA Y', '3/2026', DATE '2026-03-15', NULL)",
            "INSERT INTO MNP_DW_SLA_FRANCHIGIA_OUT_VIEW(NUMERO_RIGA, RECIPIENT_EFFETTIVO, PROCESSO, TIPO_EVENTO, DATA_EVENTO, EVENTI_ATTESI, EVENTI_FUORI_SLA) VALUES "
                + "(9001, 'I9OP', 'R', 'SLA1', DATE '2026-03-31', 100, 7), (9002, 'I9OP', 'V', 'SLA2', DATE '2026-03-31', 50, 1),"
                + "(9003, 'I9OP', 'D', 'SLA1', DATE '2026-03-31', 80, 2)",
            // penali maturate (per data finale) e in maturazione (per giorno del messaggio), MNP e TCR
            "INSERT INTO MNP_DW_SLA_MAT_GIOR_VIEW" + SLA + "(9101, 'I9OP', 'TIMG', NULL, 'R', 'SLA1', '3/2026', NULL, TIMESTAMP '2026-03-05 10:00:00'),"
                + "(9102, 'I9OP', 'TIMG', NULL, 'V', 'SLA2', '3/2026', NULL, TIMESTAMP '2026-03-31 18:00:00'),"
                + "(9103, 'TIMG', 'I9OP', NULL, 'D', 'SLA1', '3/2026', NULL, DATE '2026-03-05'),"
                + "(9104, 'I9OP', 'TIMG', NULL, 'R', 'SLA1', '4/2026', NULL, DATE '2026-04-01')",
            "INSERT INTO MNP_DW_SLA_IN_MAT_GIOR_VIEW" + SLA + "(9111, 'I9OP', 'TIMG', NULL, 'R', 'SLA1', '3/2026', DATE '2026-03-09', NULL)",
            "INSERT INTO MNP_DW_SLA_MAT_GIO_TC_VW" + SLA + "(9121, 'I9OP', 'TIMG', NULL, 'R', 'SLA X', '3/2026', NULL, DATE '2026-03-05')",
            "INSERT INTO MNP_DW_SLA_IN_MAT_GIO_TC_VW" + SLA + "(9131, 'I9OP', 'TIMG', NULL, 'R', 'SLA X', '3/2026', DATE '2026-03-09', NULL),"
                + "(9132, 'I9OP', 'TIMG', NULL, 'R', 'SLA Y', '3/2026', DATE '2026-03-10', NULL)");
    }

    /**
     * Arguments are read as alternating key and value, so an even number of arguments is needed.
     */
    static Map mappa(Object... chiaviValori)
    {
        Map mappa = new HashMap();
        for (int i = 0; i < chiaviValori.length; i += 2)
            mappa.put(chiaviValori[i], chiaviValori[i + 1]);
        return mappa;
    }

    private static ReportPenaliBusiness penali(Object... chiaviValori)
    {
        ReportPenaliBusiness business = new ReportPenaliBusiness();
        business.instanceCriteria(mappa(chiaviValori));
        return business;
    }

    @Test
    public void penaliDelMesePerRecipientEDonorTimConTerzaParte()
    {
        // TIMG come donor vale anche da terza parte; le chiavi di servizio e i valori vuoti non filtrano
        ReportPenaliBusiness business = penali("recipientEffettivo", "I9OP", "donorEffettivo", "TIMG", "dataMessaggio", "3/2026",
            "msisdn", " ", "operazione", "cerca", "start", "0", "opsel_tipo", "x");
        // Row 9001 matches TIMG as donor and 9002 matches it as third party, while 9003 belongs to
        // April.
        List mnp = business.eseguiRicercaSLA3GG();
        assertEquals(2, mnp.size());
        assertEquals(Long.valueOf(9002), ((MnpDwSla3ggOutView) mnp.get(1)).getNumeroRiga());
        assertEquals(2, business.countSLA3GG());
        // In the TCR view only 9001 has TIMG as donor; 9002 has another donor and no third party.
        List tcr = business.eseguiRicerca();
        assertEquals(1, tcr.size());
        assertEquals("SLA X", ((MnpDwSlaTcOutView) tcr.get(0)).getTipoMessaggio());
        assertEquals(1, business.count());
        // The combined search returns the MNP rows followed by the TCR rows, 2 + 1.
        assertEquals(3, business.eseguiRicercaAll().size());
        assertEquals(3, business.countAll());
        // pagine: l'ultima si ferma alla fine della lista
        assertEquals(Long.valueOf(9002), ((MnpDwSla3ggOutView) business.eseguiRicercaSLA3GG(1, 1).get(0)).getNumeroRiga());
        assertEquals(1, business.eseguiRicerca(0, 5).size());
        // Starting at index 1 of the combined list leaves 9002 and the TCR row, which is why the
        // last element is a TcOutView.
        List coda = business.eseguiRicercaAll(1, 10);
        assertEquals(2, coda.size());
        assertEquals(MnpDwSlaTcOutView.class, coda.get(1).getClass());
    }

    @Test
    public void penaliPerIntervalloDiDateEProcesso()
    {
        // dal 01/03 al 10/03 compreso (anche a meta' giornata), processo recipient o virtuale
        ReportPenaliBusiness business = penali("recipientEffettivo", "I9OP", "dataMessaggioShow_datada", "01/03/2026",
            "dataMessaggioShow_operatore_logico", "1", "dataMessaggioShow_dataa", "10/03/2026");
        // The MNP row on 10/03 at 15:00 falls inside the range, so the end day counts in full. The
        // TCR rows are on 15/03 and fall outside it.
        assertEquals(1, business.countSLA3GG());
        assertEquals(0, business.count());
        business = penali("recipientEffettivo", "I9OP", "tipoProcessoSla", "R", "donorEffettivo", "I9OLO");
        // Process R also accepts V rows: MNP row 9002 (V) and TCR row 9002 (R) both have donor
        // I9OLO, and the MNP row comes first.
        assertEquals(2, business.countAll());
        assertEquals("SLA2", ((MnpDwSla3ggOutView) business.eseguiRicercaAll().get(0)).getTipoMessaggio());
        business = penali("recipientEffettivo", "I9OP", "tipoMessaggio", "SLA1", "tipoMessaggio_operatore_logico", "2");
        // Of the three MNP rows of I9OP, the count of 1 matches 9002, the only one whose message
        // type is not SLA1.
        assertEquals(1, business.countSLA3GG());
    }

    @Test
    public void franchigieDelRecipientConIProcessiVirtuali()
    {
        ReportFranchigiaBusiness business = new ReportFranchigiaBusiness();
        // Process R also takes the V row and leaves out D, and the empty tipoEvento adds no
        // filter.
        business.instanceCriteria(mappa("recipientEffettivo", "I9OP", "processoFr", "R", "tipoEvento", ""));
        List righe = business.eseguiRicerca();
        assertEquals(2, righe.size());
        assertEquals(Long.valueOf(7), ((MnpDwSlaFranchigiaOutView) righe.get(0)).getEventiFuoriSla());
        assertEquals(2, business.count());
        assertEquals("SLA2", ((MnpDwSlaFranchigiaOutView) business.eseguiRicerca(1, 5).get(0)).getTipoEvento());
    }

    private static List monitor(String processo, String sla, String penale, String dal, String al) throws Exception
    {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        MonitorPenaliBusiness business = new MonitorPenaliBusiness();
        business.createCriteria(processo, "I9OP", sla, penale, f.parse(dal), al == null ? null : f.parse(al));
        List numeri = new ArrayList();
        // performSearch returns rows of different view classes, so the row number is read through
        // reflection. Sorting makes the comparison independent of search order.
        for (Object riga : business.performSearch(sla, penale))
            numeri.add(((Number) riga.getClass().getMethod("getNumeroRiga").invoke(riga)).intValue());
        Collections.sort(numeri);
        return numeri;
    }

    @Test
    public void monitorDellePenaliMaturateEInMaturazione() throws Exception
    {
        // maturate nel mese (fino al 31 compreso), per SLA o per tutte le SLA MNP
        assertEquals("[9101]", monitor("R", "SLA1", "0", "01/03/2026", "31/03/2026").toString());
        // Row 9102, at 18:00 on 31/03, is included, so the end date covers the whole day; 9104 in
        // April is not.
        assertEquals("[9101, 9102]", monitor("R", "ALL_MNP", "0", "01/03/2026", "31/03/2026").toString());
        // For process D, I9OP is matched as donor, since 9103 has TIMG as recipient.
        assertEquals("[9103]", monitor("D", "ALL_MNP", "0", "01/03/2026", "31/03/2026").toString());
        // in maturazione nel giorno: la data di fine non serve
        assertEquals("[9131]", monitor("R", "SLA X", "1", "09/03/2026", null).toString());
        assertEquals("[9111]", monitor("R", "ALL_MNP", "1", "09/03/2026", null).toString());
        // nessun tipo di penale e nessuna SLA: le quattro viste
        assertEquals("[9101, 9102, 9104, 9111, 9121, 9131, 9132]", monitor("R", "ALL", "", "01/03/2026", null).toString());
    }

    @Test
    public void ilGiornoLavorativoPrecedenteDalDwh()
    {
        Calendar atteso = Calendar.getInstance();
        // Steps back at least one day, then keeps going over Saturday and Sunday. The business
        // result must be that day at midnight.
        do
            atteso.add(Calendar.DATE, -1);
        while (atteso.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || atteso.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        Date giorno = new MonitorPenaliBusiness().recuperaGiornoLavPrecedente();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy 00:00").format(atteso.getTime()), new SimpleDateFormat("dd/MM/yyyy HH:mm").format(giorno));
    }
}
