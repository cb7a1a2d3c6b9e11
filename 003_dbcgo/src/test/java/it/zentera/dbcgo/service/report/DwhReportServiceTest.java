/*
 * Tests the DWH reports of DwhReportService against report entries in DBCGO_LOV and DBCGO_LOV_REF
 * and the tables each report reads. For most reports, verifica seeds four rows at fixed day
 * offsets plus a refresh time for the report's master. It then checks counting, loading, ID_PROG
 * paging and the CSV export, both with explicit dd/MM/yyyy bounds and with null bounds, which
 * select the default period. Every report is linked to the area entry 6000 merged in @BeforeClass.
 * ATT/CES are checked only by count and CSV, and RMR by its XLS sheet.
 */
package it.zentera.dbcgo.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.common.PagingObjectIF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * I report DWH del front end: conteggio, caricamento, paging su ID_PROG e CSV/XLS, con le date date
 * e con il periodo di default di [report.properties] (dbcgo.report.days=7, daysCr=30).
 */
public class DwhReportServiceTest
{
    private static DwhReportService service;

    @BeforeClass
    public static void avvia() throws Exception
    {
        TestContainer.avvia();
        service = DwhReportService.getInstance();
        // MERGE keyed on LOV_ID keeps reruns from duplicating the area; its code BU is what getId
        // and getBusinessArea return in verifica.
        TestContainer.esegui("MERGE INTO DBCGO_LOV KEY(LOV_ID) VALUES (6000, 'AREA', 'BU', 'Business', 0)");
    }

    /**
     * Today minus the given days in the default time zone, e.g. giorniFa(0, "yyyyMM") is the
     * current month.
     */
    private static String giorniFa(int giorni, String formato)
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -giorni);
        return new SimpleDateFormat(formato).format(c.getTime());
    }

    /** Il report idReport (nome "Report <id>") nella LOV REPORT, riferito all'area BU. */
    private static void lov(String idReport, int lovId) throws Exception
    {
        // The name 'Report <id>' written here is what getReportName must return; the LOV_REF row
        // ties the report to area 6000.
        TestContainer.esegui(
            "MERGE INTO DBCGO_LOV KEY(LOV_ID) VALUES (" + lovId + ", 'REPORT', '" + idReport + "', 'Report " + idReport + "', 1)",
            "MERGE INTO DBCGO_LOV_REF KEY(LOV_ID) VALUES (" + lovId + ", 6000)");
    }

    /** Le righe del CSV (o i byte dell'XLS) che makeReport scrive; il nome del file va con il report. */
    private static byte[] file(String idReport, String dal, String al, String nome) throws Exception
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // makeReport writes the file into the stream and returns its name, which is checked
        // against the regex nome.
        String nomeFile = service.makeReport(idReport, dal, al, os);
        assertTrue(nomeFile, nomeFile.matches(nome));
        return os.toByteArray();
    }

    /** Per ogni riga del CSV: il valore della colonna e DATA_EVENTO; ID_PROG non c'e'. */
    private static String colonnaCsv(String idReport, String dal, String al, String colonna) throws Exception
    {
        // Rows are split on CRLF; row 0 is the header.
        String[] righe = new String(file(idReport, dal, al, "Report" + idReport + "\\d{14}\\.csv")).split("\r\n");
        // The -1 limit keeps trailing empty fields, so column positions stay aligned when the last
        // values are blank.
        List intestazione = Arrays.asList(righe[0].split(";", -1));
        assertTrue(!intestazione.contains("ID_PROG"));
        List valori = new ArrayList();
        for (int i = 1; i < righe.length; i++)
        {
            String[] v = righe[i].split(";", -1);
            valori.add(v[intestazione.indexOf(colonna)] + " " + v[intestazione.indexOf("DATA_EVENTO")]);
        }
        return valori.toString();
    }

    private static String chiavi(List items)
    {
        List chiavi = new ArrayList();
        for (Object o : items)
            chiavi.add(((PagingObjectIF) o).getPagingKey());
        return chiavi.toString();
    }

    /**
     * Il report idReport letto da tabella (ultimo refresh di master): righe ID_PROG 1..4 con colonna R1..R4
     * e DATA_EVENTO 40, 3, 2, 1 giorni fa. Dal 3 al 2 giorni fa: R2, R3; periodo di default: R2, R3, R4.
     */
    private static void verifica(String idReport, int lovId, String tabella, String colonna, String master) throws Exception
    {
        lov(idReport, lovId);
        // Empties the table and the master's refresh row, so each call starts from exactly the
        // four rows below. Reports that share a master, such as TDD and TDDR, overwrite its
        // refresh time, which is checked within the same call.
        TestContainer.esegui("DELETE FROM " + tabella,
            "DELETE FROM ALL_MVIEW_REFRESH_TIMES WHERE NAME='" + master + "'",
            "INSERT INTO ALL_MVIEW_REFRESH_TIMES VALUES ('" + master + "', DATE '2026-03-01' + " + (lovId - 6000) + ")");
        // Row i+1 gets value R(i+1) and DATA_EVENTO i.e. 40, 3, 2 or 1 days ago.
        int[] giorni = { 40, 3, 2, 1 };
        for (int i = 0; i < giorni.length; i++)
            TestContainer.esegui("INSERT INTO " + tabella + "(ID_PROG, DATA_EVENTO, " + colonna + ") VALUES (" + (i + 1) + ", TRUNC(SYSDATE)-" + giorni[i] + ", 'R" + (i + 1) + "')");
        // Both bounds count as whole days: 3 to 2 days ago covers ID_PROG 2 and 3.
        String dal = giorniFa(3, "dd/MM/yyyy"), al = giorniFa(2, "dd/MM/yyyy");

        assertEquals(2, service.getTotalReportItems(idReport, dal, al));
        // With no dates the 7-day default covers the rows 3, 2 and 1 days ago; the one 40 days ago
        // falls out.
        assertEquals(3, service.getTotalReportItems(idReport, null, null));
        // solo la data di inizio: conteggio e caricamento sugli stessi giorni
        assertEquals(4, service.getTotalReportItems(idReport, giorniFa(40, "dd/MM/yyyy"), null));
        assertEquals(4, service.loadReport(idReport, giorniFa(40, "dd/MM/yyyy"), null, 10).getItems().size());

        ReportIF report = service.loadReport(idReport, dal, al, 10);
        assertEquals("Report " + idReport, report.getReportName());
        assertEquals("BU", report.getId());
        assertEquals("BU", report.getBusinessArea());
        // clear() zeroes the time fields so the date equals the DATE literal. It is then formatted
        // in the default locale's MEDIUM style, e.g. lovId 6001 gives 2 March 2026.
        Calendar refresh = Calendar.getInstance();
        refresh.clear();
        refresh.set(2026, Calendar.MARCH, 1 + lovId - 6000);
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(refresh.getTime()), report.getLastUpdate());
        assertEquals("[2, 3]", chiavi(report.getItems()));

        // paging: prima pagina di 2, avanti dall'ultima riga, indietro dalla prima della seconda pagina
        List pagina = service.loadReport(idReport, null, null, 2).getItems();
        assertEquals("[2, 3]", chiavi(pagina));
        // FORWARD from the last item (ID_PROG 3) returns the next page, [4].
        pagina = service.loadReportItems(idReport, 2, (PagingObjectIF) pagina.get(1), PagingObjectIF.FORWARD);
        assertEquals("[4]", chiavi(pagina));
        // BACKWARD from the first item of the second page (ID_PROG 4) returns the previous page,
        // still in ascending order.
        assertEquals("[2, 3]", chiavi(service.loadReportItems(idReport, 2, (PagingObjectIF) pagina.get(0), PagingObjectIF.BACKWARD)));

        // DATA_EVENTO comes out as dd/MM/yyyy, so each value equals the bound strings.
        assertEquals("[R2 " + dal + ", R3 " + al + "]", colonnaCsv(idReport, dal, al, colonna));
        assertEquals("[R2 " + dal + ", R3 " + al + ", R4 " + giorniFa(1, "dd/MM/yyyy") + "]", colonnaCsv(idReport, null, null, colonna));
    }

    @Test
    public void datiDonor() throws Exception
    {
        // Each test runs verifica for a report and, where there is one, its VIRT variant, each
        // with its own LOV id and so its own refresh date.
        verifica("TDD", 6001, "MNP_DWH_DON_DATI_VIEW", "CLIENTE", "MNP_DWH_DON");
        verifica("TDDV", 6002, "MNP_DWH_DON_DATI_VIRT_VIEW", "CLIENTE", "MNP_DWH_DON_VIRT");
    }

    @Test
    public void datiDonorRifiuti() throws Exception
    {
        verifica("TDDR", 6003, "MNP_DWH_DON_DATI_RIFIUTI_VIEW", "CAUSALE", "MNP_DWH_DON");
        verifica("TDDRV", 6004, "MNP_DWH_DON_DATI_RIF_VIRT_VIEW", "CAUSALE", "MNP_DWH_DON_VIRT");
    }

    @Test
    public void portingTerzaParte() throws Exception
    {
        verifica("TTPD", 6005, "MNP_DWH_POR", "RECIPIENT", "MNP_DWH_POR");
    }

    @Test
    public void datiRecipient() throws Exception
    {
        verifica("TRD", 6006, "MNP_DWH_REC_DATI_VIEW", "CLIENTE", "MNP_DWH_REC_PUSH");
        verifica("TRDV", 6007, "MNP_DWH_REC_DATI_VIRT_VIEW", "CLIENTE", "MNP_DWH_REC_PUSH_VIRT");
    }

    @Test
    public void datiRecipientRifiuti() throws Exception
    {
        verifica("TRDR", 6008, "MNP_DWH_REC_DATI_RIFIUTI_VIEW", "CAUSALE", "MNP_DWH_REC_PUSH");
        verifica("TRDRV", 6009, "MNP_DWH_REC_DATI_RIF_VIRT_VIEW", "CAUSALE", "MNP_DWH_REC_PUSH_VIRT");
    }

    @Test
    public void canaleRecipient() throws Exception
    {
        verifica("CR", 6010, "MNP_RECIPIENT_CANALE_VIEW", "NOME_OT", "MNP_DWH_REC_PUSH");
        verifica("CRV", 6011, "MNP_RECIPIENT_CANALE_VIRT_VIEW", "NOME_OT", "MNP_DWH_REC_PUSH_VIRT");
        // il periodo di default di CR e' dbcgo.report.daysCr, degli altri dbcgo.report.days
        TestContainer.esegui("INSERT INTO MNP_RECIPIENT_CANALE_VIEW(ID_PROG, DATA_EVENTO) VALUES (5, TRUNC(SYSDATE)-20)",
            "INSERT INTO MNP_RECIPIENT_CANALE_VIRT_VIEW(ID_PROG, DATA_EVENTO) VALUES (5, TRUNC(SYSDATE)-20)");
        // CR's 30-day default takes the row 20 days ago, giving 4 (IDs 2 to 5); CRV's 7-day
        // default leaves it out, giving 3.
        assertEquals(4, service.getTotalReportItems("CR", null, null));
        assertEquals(3, service.getTotalReportItems("CRV", null, null));
    }

    @Test
    public void cessazioniInOut() throws Exception
    {
        verifica("TCDI", 6012, "MNP_DWH_CESS_IN", "OPERATORE_DONATING", "MNP_DWH_CESS_IN");
        verifica("TCDO", 6013, "MNP_DWH_CESS_OUT", "OPERATORE_RECIPIENT", "MNP_DWH_CESS_OUT");
    }

    @Test
    public void mobilitaInteroperatore() throws Exception
    {
        verifica("MI", 6014, "MNP_MOB_INT_VIEW", "TIPO_CLIENTE", "MNP_MOB_INT_VIEW");
        verifica("MIV", 6015, "MNP_MOB_INT_VIRT_VIEW", "TIPO_CLIENTE", "MNP_MOB_INT_VIRT_VIEW");
    }

    @Test
    public void deliberaDonating() throws Exception
    {
        verifica("DD", 6016, "MNP_DELIBERA_DON_VIEW", "OLO", "MNP_DWH_DON");
        verifica("DDV", 6017, "MNP_DELIBERA_DON_VIRT_VIEW", "OLO", "MNP_DWH_DON_VIRT");
    }

    /** Attivazioni e cessazioni MNP: solo conteggio e CSV ordinato per MSISDN, senza DATA_EVENTO. */
    @Test
    public void attivazioniECessazioni() throws Exception
    {
        lov("ATT", 6018);
        lov("CES", 6019);
        String[][] tabelle = { { "ATT", "MNP_DW_REPORT_ATTIVAZIONI" }, { "CES", "MNP_DW_REPORT_CESSAZIONI" } };
        String dal = giorniFa(3, "dd/MM/yyyy"), al = giorniFa(2, "dd/MM/yyyy");
        for (String[] t : tabelle)
        {
            // Rows are inserted in neither MSISDN nor date order, so the CSV's MSISDN order is
            // really tested.
            TestContainer.esegui("DELETE FROM " + t[1],
                "INSERT INTO " + t[1] + "(MSISDN, TIPO_CLIENTE, DATA_EVENTO) VALUES ('3330000009', 'CO', TRUNC(SYSDATE)-40)",
                "INSERT INTO " + t[1] + "(MSISDN, TIPO_CLIENTE, DATA_EVENTO) VALUES ('3330000003', 'BU', TRUNC(SYSDATE)-2)",
                "INSERT INTO " + t[1] + "(MSISDN, TIPO_CLIENTE, DATA_EVENTO) VALUES ('3330000001', 'CO', TRUNC(SYSDATE)-1)",
                "INSERT INTO " + t[1] + "(MSISDN, TIPO_CLIENTE, DATA_EVENTO) VALUES ('3330000002', 'CO', TRUNC(SYSDATE)-3)");
            // The window 3 to 2 days ago holds ...02 and ...03; the 7-day default adds ...01;
            // ...09, 40 days ago, is never included.
            assertEquals(2, service.getTotalReportItems(t[0], dal, al));
            assertEquals(3, service.getTotalReportItems(t[0], null, null));
            ReportIF report = service.loadReport(t[0], null, null, 10);
            assertEquals("Report " + t[0], report.getReportName());
            // These reports give no rows to page, only the count and the file.
            assertNull(report.getItems());
            String nome = "Report" + t[0] + "\\d{14}\\.csv";
            assertEquals("[3330000002, 3330000003]", msisdn(new String(file(t[0], dal, al, nome))));
            assertEquals("[3330000001, 3330000002, 3330000003]", msisdn(new String(file(t[0], null, null, nome))));
        }
        // ".*" accepts any file name; only the content is checked here.
        String[] att = new String(file("ATT", dal, al, ".*")).split("\r\n");
        assertEquals("MSISDN;CODICE_OPERATORE_DON_EFF;DATA_EVASIONE;DATA_ATTIVAZIONE;CODICE_DEALER;TIPO_CLIENTE", att[0]);
        // att[2] is the second data row in MSISDN order. Only MSISDN and TIPO_CLIENTE are filled,
        // so the columns between are empty.
        assertEquals("3330000003;;;;;BU", att[2]);
    }

    private static String msisdn(String csv)
    {
        String[] righe = csv.split("\r\n");
        List l = new ArrayList();
        for (int i = 1; i < righe.length; i++)
            l.add(righe[i].substring(0, righe[i].indexOf(';')));
        return l.toString();
    }

    /** Monitoraggio recipient: XLS del mese di data_dal, o del mese scorso senza date. */
    @Test
    public void monitoraggioRecipient() throws Exception
    {
        lov("RMR", 6020);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // Formatted MM/yyyy like the month values inserted below, so the default case finds this
        // row.
        String meseScorso = new SimpleDateFormat("MM/yyyy").format(c.getTime());
        String ins = "INSERT INTO MNP_DW_REP_MON_RECIPIENT VALUES ";
        // Only the band 12:00 to 18:00 is seeded, yet the sheet also shows a band from 00:00:00 to
        // 12:00:00. Rows for 06/2025 and last month must not appear in the May sheet.
        TestContainer.esegui("DELETE FROM MNP_DW_REP_MON_RECIPIENT", "DELETE FROM MNP.MNP_FASCIA_ORARIA_MONITOR_REC",
            "INSERT INTO MNP.MNP_FASCIA_ORARIA_MONITOR_REC VALUES ('12:00:00', '18:00:00')",
            ins + "('05/2025', 'L', 1, 0, 'CO', 11)", ins + "('05/2025', 'L', 2, 1, 'BU', 22)", ins + "('05/2025', 'L', 3, 2, 'CO', 33)",
            ins + "('05/2025', 'F', 0, 1, 'CO', 4)", ins + "('05/2025', 'S', 0, 1, 'CO', 5)", ins + "('06/2025', 'L', 1, 0, 'CO', 99)",
            ins + "('" + meseScorso + "', 'L', 1, 0, 'BU', 7)");
        // This report gives no rows to page; it is produced only as a file.
        assertNull(service.loadReport("RMR", null, null, 10).getItems());

        // The expected file name carries the current month, even when the requested period is May
        // 2025.
        String nome = "Tempi_di_invio_richieste_" + giorniFa(0, "yyyyMM") + "\\.xls";
        // jxl reads the bytes back; getCell takes column then row.
        Sheet foglio = Workbook.getWorkbook(new ByteArrayInputStream(file("RMR", "01/05/2025", "31/05/2025", nome))).getSheet(0);
        assertEquals("Dalle 00:00:00 alle 12:00:00", foglio.getCell(1, 2).getContents());
        assertEquals("Dalle 12:00:00 alle 18:00:00", foglio.getCell(1, 3).getContents());
        assertEquals("11", foglio.getCell(2, 2).getContents());
        assertEquals("22", foglio.getCell(6, 3).getContents());
        assertEquals("33", foglio.getCell(4, 4).getContents());
        // The 'F' and 'S' rows, 4 and 5, appear together as 9.
        assertEquals("9", foglio.getCell(3, 5).getContents());
        assertEquals("0", foglio.getCell(5, 2).getContents());
        assertEquals("Mese di riferimento: 05/2025", foglio.getCell(0, 7).getContents());

        foglio = Workbook.getWorkbook(new ByteArrayInputStream(file("RMR", null, null, nome))).getSheet(0);
        // Without dates only last month's row counts: its 7 fills (5,2), and May's 11 at (2,2) is
        // gone.
        assertEquals("7", foglio.getCell(5, 2).getContents());
        assertEquals("0", foglio.getCell(2, 2).getContents());
        assertEquals("Mese di riferimento: " + meseScorso, foglio.getCell(0, 7).getContents());
    }
}
