/*
 * Exercises the quarterly penalty calculation for 1Q 2031 end to end against a database seeded
 * once by righe(), with SLA view rows for PNR and PND, franchise rows, outage rows and operator
 * registry rows. Helpers build the fixtures as SQL strings, run steps 1 and 2 of each month, and
 * consolidate the months into the quarterly step-3 process. Results are read back as xls sheets
 * through jxl, as CSV text, or by querying the process and file tables. The recipient test walks
 * steps 1 to 4 and the donor test steps 1 to 5, and both then check the quarterly and monthly
 * summaries. Each later step's process is looked up only after the previous step is consolidated,
 * so the calls must run in the order shown.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.utility.penali.ExcelUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calcolo penali 1Q 2031: PNR per il processo recipient, PND per il donor, passo per passo fino alle sintesi.
 */
public class CalcoloPenaliBusinessTest
{
    /**
     * Runs once for the class, so both tests share these rows. Rows 31001–31005 carry PNR in the
     * donor columns and rows 31011–31014 carry PND in the recipient columns. Row 31005 goes into
     * the TC view and all the others into the 3GG view.
     */
    @BeforeClass
    public static void righe() throws Exception
    {
        // Statements run in the order given. The operator rows map PNR and PND to the labels
        // "PENALI REC" and "PENALI DON", which riga() later searches for in the summaries.
        TestContainer.esegui(
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31001, "RA", "SLA1", 1, "PNR", "TIMG", 1, 15, "2031-01-10"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31002, "RB", "SLA2", 1, "PNR", "TIMG", 2, 20, "2031-01-20"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31003, "RC", "SLA0", 2, "PNR", "TIMG", 3, 30, "2031-02-10"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31004, "RD", "SLA3", 3, "PNR", "TIMG", 2, 40, "2031-03-10"),
            sla("MNP_DW_SLA_TC_OUT_VIEW", 31005, "RT", "SLA X", 1, "PNR", "TIMG", 2, 50, "2031-01-20"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31011, "DA", "SLA1", 1, "TIMG", "PND", 2, 30, "2031-01-12"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31012, "DB", "SLA2", 1, "TIMG", "PND", 1, 10, "2031-01-22"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31013, "DC", "SLA0", 2, "TIMG", "PND", 3, 45, "2031-02-10"),
            sla("MNP_DW_SLA_3GG_OUT_VIEW", 31014, "DD", "SLA3", 3, "TIMG", "PND", 1, 5, "2031-03-05"),
            "INSERT INTO DBCGO_ANAG_FRANCHIGIE (NUMERO_RIGA, DONATING_OSPITATO, RECIPIENT_OSPITATO, DATA_EVENTO, TIPO_EVENTO, SUPERAMENTO_SOGLIA) VALUES"
                + " (31001, 'TIMG', 'PNR', DATE '2031-01-10', 'SLA1', 'Y'), (31002, 'PND', 'TIMG', DATE '2031-01-12', 'SLA1', 'Y')",
            "INSERT INTO DBCGO_ANAG_DISSERVIZI (TIPOLOGIA_PENALE, SLA, DATA_INIZIO, DATA_FINE, OPERATORE, DISABILITA_DISSERVIZIO, TIPO_PROCESSO) VALUES"
                + " ('MNP', 'SLA2', DATE '2031-01-15', DATE '2031-01-25', 'PNR', 'N', 'D'), ('TCR', 'SLA X', DATE '2031-01-15', DATE '2031-01-25', 'PNR', 'N', 'D'),"
                + " ('MNP', 'SLA2', DATE '2031-01-15', DATE '2031-01-25', 'PND', 'N', 'R')",
            "INSERT INTO DBCGO_ANAGRAFICA_OPERATORI VALUES ('PNR', 'RETE', 'PNR', '1', 'P', 'PENALI REC'), ('PND', 'RETE', 'PND', '2', 'P', 'PENALI DON')");
    }

    /** Una riga della vista SLA (MNP o TCR) del mese 2031 indicato. */
    static String sla(String vista, int riga, String richiesta, String tipo, int mese, String donor, String recipient, int giorni, int penale, String data)
    {
        // The month is written unpadded in DATA_MESSAGGIO ("1/2031") and with a literal leading
        // "0" in MESE_COMP_FINALE ("01/2031"). The MSISDN is "339" plus the row number, so row
        // 31003 gives "33931003", which the CSV check expects. The expected, start and end
        // timestamps fall at 12:00, 08:00 and 18:00 of the same day, and the effective donor and
        // recipient copy the network ones.
        return "INSERT INTO " + vista + " (NUMERO_RIGA, ID_RICHIESTA, TIPO_MESSAGGIO, DATA_MESSAGGIO, DATA_ATTESA_EVENTO_FIN, MESE_COMP_FINALE, DONOR_RETE,"
            + " RECIPIENT_RETE, DONOR_EFFETTIVO, RECIPIENT_EFFETTIVO, MSISDN, CODICE_RICHIESTA_RECIPIENT, NOME_FILE_INIZIALE, NOME_FILE_FINALE, ACK_INIZIALE,"
            + " ACK_FINALE, NUMERO_GIORNI_RITARDO, PENALE, DATA_INIZIALE, DATA_FINALE, IS_PENALE_ALTRO_AOM) VALUES (" + riga + ", '" + richiesta + "', '"
            + tipo + "', '" + mese + "/2031', TIMESTAMP '" + data + " 12:00:00', '0" + mese + "/2031', '" + donor + "', '" + recipient + "', '" + donor
            + "', '" + recipient + "', '339" + riga + "', '" + richiesta + "', 'FI', 'FF', 'ACK', 'ACK', " + giorni + ", " + penale + ", TIMESTAMP '"
            + data + " 08:00:00', TIMESTAMP '" + data + " 18:00:00', 'N')";
    }

    /**
     * Re-parses the whole workbook from the bytes on every call; n is the zero-based sheet index.
     */
    static Sheet foglio(byte[] xls, int n) throws Exception
    {
        return Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(n);
    }

    static String cella(Sheet s, int col, int riga)
    {
        // jxl takes the column first and then the row, both zero-based. getContents gives the
        // displayed text, so numbers are compared as strings such as "15".
        return s.getCell(col, riga).getContents();
    }

    /** La riga dell'operatore nelle sintesi (colonna 1). */
    static int riga(Sheet s, String operatore)
    {
        // The first cell whose text equals the label gives the row, so the label must appear in
        // the sheet.
        return s.findCell(operatore).getRow();
    }

    /** Il foglio modificato dall'utente: colonna, riga, valore (String o numero), ... */
    static byte[] modifica(byte[] xls, Object... colRigaValore) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WorkbookSettings ws = new WorkbookSettings();
        ws.setWriteAccess("test");
        // Copies the uploaded workbook into a writable one that streams into out.
        WritableWorkbook w = Workbook.createWorkbook(out, Workbook.getWorkbook(new ByteArrayInputStream(xls)), ws);
        // Values come in triples of column, row and value, so the array length must be a multiple
        // of three. Only sheet 0 is changed.
        for (int i = 0; i < colRigaValore.length; i += 3)
        {
            int c = (Integer) colRigaValore[i], r = (Integer) colRigaValore[i + 1];
            Object v = colRigaValore[i + 2];
            // A String becomes a text cell; any other value must be an Integer and becomes a
            // numeric cell. For example, (1, 3, 2) writes the number 2 at column 1, row 3.
            w.getSheet(0).addCell(v instanceof String ? new Label(c, r, (String) v) : new Number(c, r, ((Integer) v).doubleValue()));
        }
        // The bytes in out are only complete after write and close.
        w.write();
        w.close();
        return out.toByteArray();
    }

    /** Passo 1 del mese e processo del passo 2 (creato come fa il front end) con il suo file: l'id del passo 2. */
    static Long passi1e2(CalcoloPenaliBusiness b, int mese, String processo, String operatore, String tipoSla) throws Exception
    {
        // The returned map must report action TRUE and carry the generated workbook in "bytes".
        HashMap esito = b.executeInit("" + mese, processo, operatore, "2031", "utente", tipoSla);
        assertEquals(Boolean.TRUE, esito.get("action"));
        Long id1 = b.getProcesso("2031", "" + mese, operatore, processo, tipoSla, 1).getIdProcesso();
        // The version-0 xls stored for the step-1 process must equal the bytes that executeInit
        // returned.
        assertArrayEquals((byte[]) esito.get("bytes"), b.getRequestedFile("xls", 0L, id1));
        Long id2 = b.saveProcess("N", "N", tipoSla, 1L, 2L, 2031L, operatore, new Long(mese), processo);
        // Step 2 is fed the stored step-1 file.
        b.elaboraPasso2(id2, b.getRequestedFile("xls", 0L, id1), "xls", processo, tipoSla);
        return id2;
    }

    /** Consolida i passi 1 e 2 dei tre mesi: l'ultimo crea il processo trimestrale del passo 3. */
    static Long consolidaMesi(CalcoloPenaliBusiness b, String processo, String operatore, Long[] passi2) throws Exception
    {
        // Consolidates every month's step-1 process first and the step-2 processes after them.
        // Only then is the step-3 process looked up, under month "13".
        for (int m = 1; m <= 3; m++)
            b.consolidaProcesso(b.getProcesso("2031", "" + m, operatore, processo, "MNP", 1).getIdProcesso().toString(), "1Q", null);
        for (Long id2 : passi2)
            b.consolidaProcesso(id2.toString(), "1Q", null);
        return b.getProcesso("2031", "13", operatore, processo, "MNP", 3).getIdProcesso();
    }

    static String file(Long idProcesso) throws Exception
    {
        String file = "";
        // Each row concatenates version, file type and consolidated flag. For example, "0xlsN
        // 1xlsY" means an unconsolidated xls at version 0 and a consolidated one at version 1. The
        // ordering keeps the string stable, and no files gives "".
        for (Object[] r : TestContainer.righe("SELECT VERSIONE || TIPO_FILE || IS_CONSOLIDATO FROM DBCGO_FILE_PENALI WHERE ID_PROCESSO = " + idProcesso
            + " ORDER BY VERSIONE, TIPO_FILE"))
            file += " " + r[0];
        return file.trim();
    }

    static String stato(Long idProcesso) throws Exception
    {
        // Needs exactly one process row; toString fails on a missing one.
        return TestContainer.valore("SELECT STATO FROM DBCGO_PROCESSO_PENALI WHERE ID_PROCESSO = " + idProcesso).toString();
    }

    @Test
    public void limitiDiTrimestreEMeseAGiorniInteri() throws Exception
    {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // 1Q of 2031 must run from 1 January 00:00:00.000 to 31 March 23:59:59.999.
        Date[] trimestre = ExcelUtils.calcolaRangeDateTrimestre("1Q", "2031");
        // For month "3" the range starts on 2030-11-01, two months before March, and ends with the
        // last millisecond of March.
        Date[] mese = ExcelUtils.calcolaRangeDateMese("3", "2031");
        assertEquals("2031-01-01 00:00:00.000 2031-03-31 23:59:59.999 2030-11-01 00:00:00.000 2031-03-31 23:59:59.999",
            f.format(trimestre[0]) + " " + f.format(trimestre[1]) + " " + f.format(mese[0]) + " " + f.format(mese[1]));
    }

    @Test
    public void recipientDalPasso1AlPasso4ESintesi() throws Exception
    {
        CalcoloPenaliBusiness b = new CalcoloPenaliBusiness();
        Long[] passi2 = new Long[3];
        for (int m = 1; m <= 3; m++)
            passi2[m - 1] = passi1e2(b, m, "R", "PNR", "MNP");
        Long id1 = b.getProcesso("2031", "1", "PNR", "R", "MNP", 1).getIdProcesso();
        Sheet s = foglio(b.getRequestedFile("xls", 0L, id1), 0);
        assertEquals("PENALI GREZZE RECIPIENT", s.getName());
        // Three rows: a header plus RA and RB, the January rows of the 3GG view. RT lives in the
        // TC view and is not included.
        assertEquals(3, s.getRows());
        // Columns 5, 13, 14, 15 and 16 hold the request, the delay days, the penalty, the month
        // and the SLA type.
        assertEquals("RA|1|15|01/2031|SLA1", cella(s, 5, 1) + "|" + cella(s, 13, 1) + "|" + cella(s, 14, 1) + "|" + cella(s, 15, 1) + "|" + cella(s, 16, 1));

        // di nuovo sul mese consolidato: il file precedente passa alla versione 1; sul mese in lavorazione il file e' sovrascritto
        b.executeInit("1", "R", "PNR", "2031", "utente", "MNP");
        // After the first rerun on the consolidated month, the step-1 and step-2 processes both
        // report state "1".
        assertEquals("0xlsN 1xlsY", file(id1));
        assertEquals("1", stato(id1));
        assertEquals("1", stato(passi2[0]));
        // A second rerun still returns a file, leaves both versions flagged Y and moves step 1
        // back to state "0".
        assertTrue(b.executeInit("1", "R", "PNR", "2031", "utente", "MNP").get("bytes") != null);
        assertEquals("0xlsY 1xlsY", file(id1));
        assertEquals("0", stato(id1));

        // passo 2: franchigia e disservizio (lato recipient: disservizi 'D')
        s = foglio(b.getRequestedFile("xls", 0L, passi2[0]), 0);
        // The sheet name includes its trailing space and must match exactly.
        assertEquals("CALCOLO IMPORTI NON FATTURABILI ", s.getName());
        // Columns 0–2 hold the outcome flags and column 10 the request; row 1 is RA and row 2 is
        // RB.
        assertEquals("NO FRANCHIGIA 0 RA", cella(s, 0, 1) + " " + cella(s, 1, 1) + " " + cella(s, 2, 1) + " " + cella(s, 10, 1));
        assertEquals("NO DISSERVIZI 0 RB", cella(s, 0, 2) + " " + cella(s, 1, 2) + " " + cella(s, 2, 2) + " " + cella(s, 10, 2));
        // Steps 1 and 2 for TCR in January pick up only RT, whose penalty 50 is in column 18.
        s = foglio(b.getRequestedFile("xls", 0L, passi1e2(b, 1, "R", "PNR", "TCR")), 0);
        assertEquals("NO DISSERVIZI 0 RT 50", cella(s, 0, 1) + " " + cella(s, 1, 1) + " " + cella(s, 2, 1) + " " + cella(s, 9, 1) + " " + cella(s, 18, 1));

        // passo 3: CSV delle righe da fatturare e sintesi per SLA e mese
        Long id3 = consolidaMesi(b, "R", "PNR", passi2);
        // Step 3 holds an unconsolidated CSV and xls, both at version 0.
        assertEquals("0csvN 0xlsN", file(id3));
        String[] csv = new String(b.getRequestedFile("csv", 0L, id3)).split("\n");
        // Header plus the rows to invoice, split on "\n".
        assertEquals(3, csv.length);
        assertTrue(csv[1], csv[1].startsWith("SI;;3;30;NO;PNR;TIMG;PNR;TIMG;33931003;RC;"));
        s = foglio(b.getRequestedFile("xls", 0L, id3), 0);
        assertEquals("SINTESI", s.getName());
        // The values line up as rows 4–7 for SLA0–SLA3 and columns 2–4 for January–March: RC is 30
        // in February, RA 15 and RB 20 in January, and RD 40 in March.
        assertEquals("30 15 20 40", cella(s, 3, 4) + " " + cella(s, 2, 5) + " " + cella(s, 2, 6) + " " + cella(s, 4, 7));
        assertEquals("15 20", cella(s, 7, 5) + " " + cella(s, 6, 6));
        s = foglio(b.getRequestedFile("xls", 0L, id3), 1);
        assertEquals("0 0 15 20", cella(s, 7, 5) + " " + cella(s, 6, 6) + " " + cella(s, 7, 15) + " " + cella(s, 6, 16));

        // addLock writes the flag Y and the user name into the process row; removeLock is checked
        // through a null USERNAME under flag 'N'.
        b.addLock("utente", id3.toString());
        assertEquals("Y utente", TestContainer.valore("SELECT IS_LOCK_BY_USER || ' ' || USERNAME FROM DBCGO_PROCESSO_PENALI WHERE ID_PROCESSO = " + id3));
        b.removeLock(id3.toString());
        assertNull(TestContainer.valore("SELECT USERNAME FROM DBCGO_PROCESSO_PENALI WHERE ID_PROCESSO = " + id3 + " AND IS_LOCK_BY_USER = 'N'"));

        // passo 4: le righe dei tre mesi con le colonne di contestazione; l'utente contesta 2 giorni di RC, accettati
        b.consolidaProcesso(id3.toString(), "1Q", null);
        Long id4 = b.getProcesso("2031", "13", "PNR", "R", "MNP", 4).getIdProcesso();
        byte[] passo4 = b.getRequestedFile("xls", 0L, id4);
        s = foglio(passo4, 0);
        // Header plus RA, RB, RC and RD; the TCR row is not part of this MNP process.
        assertEquals(5, s.getRows());
        assertEquals("Contestazione RA RB RC RD", cella(s, 0, 0) + " " + cella(s, 18, 1) + " " + cella(s, 18, 2) + " " + cella(s, 18, 3) + " " + cella(s, 18, 4));
        // Row 3 is RC: 2 goes into column 1 and "ACCETTATA" into column 4.
        b.handleUpload(4, modifica(passo4, 1, 3, 2, 4, 3, "ACCETTATA"), id4.toString(), "PNR", "R", "MNP");
        b.consolidaProcesso(id4.toString(), "1Q", null);
        // After consolidation, step 4 is in state "2" with a single consolidated version 0.
        assertEquals("2", stato(id4));
        assertEquals("0xlsY", file(id4));
        assertEquals(8, b.getRecordPerMese("R", "PNR", "2/2031", "MNP").size());

        // sintesi trimestrale: caricato, disservizi, franchigia, contestato, accettata, stato (MNP e TCR)
        s = foglio(b.generaReportSintesi("1Q", "2031"), 0);
        int r = riga(s, "PENALI REC");
        // The loaded total of 105 is the sum 15 + 20 + 30 + 40 of RA to RD. Column 14 shows the
        // state EVASA.
        assertEquals("105 20 15 20 20 EVASA", cella(s, 3, r) + " " + cella(s, 4, r) + " " + cella(s, 5, r) + " " + cella(s, 8, r) + " " + cella(s, 9, r) + " " + cella(s, 14, r));
        // The next row holds the TCR totals, where RT's 50 appears.
        assertEquals("TCR 50 50", cella(s, 2, r + 1) + " " + cella(s, 3, r + 1) + " " + cella(s, 4, r + 1));

        // sintesi mensile: un foglio per mese, una riga per SLA
        byte[] mensile = b.generaReportSintesiMensile("1Q", "2031");
        s = foglio(mensile, 0);
        // One sheet per month, named after the month.
        assertEquals("VISTA MENSILE_GENNAIO", s.getName());
        r = riga(s, "PENALI REC");
        assertEquals("SLA1 15 15", cella(s, 2, r + 1) + " " + cella(s, 3, r + 1) + " " + cella(s, 5, r + 1));
        assertEquals("SLA2 20 20", cella(s, 2, r + 2) + " " + cella(s, 3, r + 2) + " " + cella(s, 4, r + 2));
        // SLA X, the TCR row, sits four rows below the operator label in January.
        assertEquals("SLA X 50 50", cella(s, 2, r + 4) + " " + cella(s, 3, r + 4) + " " + cella(s, 4, r + 4));
        s = foglio(mensile, 1);
        assertEquals("VISTA MENSILE_FEBBRAIO", s.getName());
        r = riga(s, "PENALI REC");
        // In February the SLA0 row is the operator row itself.
        assertEquals("SLA0 30 20 20", cella(s, 2, r) + " " + cella(s, 3, r) + " " + cella(s, 8, r) + " " + cella(s, 9, r));
    }

    @Test
    public void donorDalPasso1AlPasso5ESintesi() throws Exception
    {
        CalcoloPenaliBusiness b = new CalcoloPenaliBusiness();
        Long[] passi2 = new Long[3];
        for (int m = 1; m <= 3; m++)
            passi2[m - 1] = passi1e2(b, m, "D", "PND", "MNP");
        assertEquals("PENALI GREZZE DONOR", foglio(b.getRequestedFile("xls", 0L, b.getProcesso("2031", "1", "PND", "D", "MNP", 1).getIdProcesso()), 0).getName());

        // passo 2 donor: franchigia donating PND verso TIMG, disservizi 'R'
        Sheet s = foglio(b.getRequestedFile("xls", 0L, passi2[0]), 0);
        // DA, the January donor row, gets a partial franchise with 1 in column 2.
        assertEquals("PARZ FRANCHIGIA 1 DA", cella(s, 0, 1) + " " + cella(s, 1, 1) + " " + cella(s, 2, 1) + " " + cella(s, 10, 1));
        assertEquals("NO DISSERVIZI 0 DB", cella(s, 0, 2) + " " + cella(s, 1, 2) + " " + cella(s, 2, 2) + " " + cella(s, 10, 2));

        // passo 3 donor: nessun file finche' non arriva il CSV dell'AOM
        Long id3 = consolidaMesi(b, "D", "PND", passi2);
        // Step 3 on the donor side has no file until the AOM's CSV is uploaded.
        assertEquals("", file(id3));
        // The AOM CSV has 23 fields per line. DC matches seeded row 31013, while DX (MSISDN
        // 33931099) matches no seeded row.
        String csv = "Check;Causale;Giorni;Importo;Soggetto;DonOsp;RecOsp;DonRete;RecRete;MSISDN;Codice;DataIni;FileIni;AckIni;DataFin;FileFin;AckFin;DataAttesa;Ritardo;Importo;Mese;SLA;Flag\n"
            + "SI;;3;40;NO;TIMG;PND;TIMG;PND;33931013;DC;10/02/2031 08:00;FI;ACK;10/02/2031 18:00;FF;ACK;10/02/2031 12:00;3;45;02/2031;SLA0;Y\n"
            + "SI;;2;20;NO;TIMG;PND;TIMG;PND;33931099;DX;11/02/2031 08:00;FI;ACK;11/02/2031 18:00;FF;ACK;11/02/2031 12:00;2;20;02/2031;SLA1;Y\n";
        // With DX's start date stripped of its time, step-4 generation returns null.
        assertNull(new GestioneXlsBusiness().generaStep4_Donor(csv.replace("11/02/2031 08:00", "11/02/2031").getBytes(), "PND", "1Q", "2031", "MNP"));
        b.handleUploadCsvDonor(3, csv.getBytes(), id3.toString(), "PND", "D", "MNP");
        assertEquals("0csvN", file(id3));

        // passo 4: il confronto AOM/TIM; DX c'e' solo nel CSV dell'AOM
        b.consolidaProcesso(id3.toString(), "1Q", null);
        // Consolidating step 3 only flips the CSV's flag to Y.
        assertEquals("0csvY", file(id3));
        Long id4 = b.getProcesso("2031", "13", "PND", "D", "MNP", 4).getIdProcesso();
        s = foglio(b.getRequestedFile("xls", 0L, id4), 0);
        // Header plus DC and DX.
        assertEquals(3, s.getRows());
        // Column 19 is the request, and columns 36 and 37 are the AOM and TIM amounts. DX shows 20
        // against 0 because only the AOM lists it.
        assertEquals("DC 45 45 DX 20 0", cella(s, 19, 1) + " " + cella(s, 36, 1) + " " + cella(s, 37, 1) + " " + cella(s, 19, 2) + " " + cella(s, 36, 2) + " " + cella(s, 37, 2));

        // passo 5: le colonne di contestazione; caricato di nuovo dopo la consolidazione, il file e' versionato
        b.consolidaProcesso(id4.toString(), "1Q", null);
        Long id5 = b.getProcesso("2031", "13", "PND", "D", "MNP", 5).getIdProcesso();
        // Step 5 is consolidated before the upload, so the upload that follows is versioned.
        b.consolidaProcesso(id5.toString(), "1Q", null);
        byte[] passo5 = b.getRequestedFile("xls", 0L, id5);
        s = foglio(passo5, 0);
        assertEquals("Contestazione DC DX", cella(s, 0, 0) + " " + cella(s, 27, 1) + " " + cella(s, 27, 2));
        // Row 1 is DC: 1 goes into column 1 and "RESPINTA" into column 4.
        b.handleUpload(5, modifica(passo5, 1, 1, 1, 4, 1, "RESPINTA"), id5.toString(), "PND", "D", "MNP");
        // The upload adds an unconsolidated version 0 next to the consolidated version 1 and sets
        // state "1". The next consolidation leaves only version 0 flagged Y and state "2".
        assertEquals("0xlsN 1xlsY", file(id5));
        assertEquals("1", stato(id5));
        b.consolidaProcesso(id5.toString(), "1Q", null);
        assertEquals("0xlsY", file(id5));
        assertEquals("2", stato(id5));

        // sintesi trimestrale (passivo): caricato, disservizi, franchigia, fatturato, contestato, respinta, stato
        s = foglio(b.generaReportSintesi("1Q", "2031"), 0);
        int r = riga(s, "PENALI DON");
        // The passive side starts at column 15. Its loaded total of 90 is the sum 30 + 10 + 45 + 5
        // of DA to DD.
        assertEquals("90 10 0 65 15 15 EVASA", cella(s, 15, r) + " " + cella(s, 16, r) + " " + cella(s, 17, r) + " " + cella(s, 20, r) + " " + cella(s, 21, r)
            + " " + cella(s, 23, r) + " " + cella(s, 27, r));
        // Sheet 1 is February, where DC's 45 falls under SLA0.
        s = foglio(b.generaReportSintesiMensile("1Q", "2031"), 1);
        r = riga(s, "PENALI DON");
        assertEquals("SLA0 45 45 15 15", cella(s, 2, r) + " " + cella(s, 15, r) + " " + cella(s, 20, r) + " " + cella(s, 21, r) + " " + cella(s, 23, r));
    }
}
