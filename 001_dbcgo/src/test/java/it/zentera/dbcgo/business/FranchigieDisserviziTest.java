/*
 * Tests the two reference tables the penalty calculation reads. Franchigie are loaded from CSV by
 * FranchigieBusiness.readCSV, and disservizi are inserted and searched through
 * CalcoloDisserviziAomBusiness; both are checked back through SQL. The CSV has a 9-column layout
 * stored with TIPO_PROCESSO 'R' and an 11-column layout with recipient columns stored as 'D'. A
 * rejected file must leave no rows behind. Each test uses its own operator codes, so their rows
 * don't mix.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.exception.CsvFormatException;
import it.zentera.dbcgo.hb.dto.DbcgoAnagDisservizi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Restrictions;
import org.junit.Test;

/** Le anagrafiche del calcolo penali: franchigie caricate da CSV e disservizi AOM. */
public class FranchigieDisserviziTest
{
    /**
     * The caller appends a quoted DONATING_RETE. DATA_EVENTO comes back as DD/MM/YYYY text, so the
     * expected strings don't depend on a date type.
     */
    private static final String RIGHE = "SELECT TIPO_PROCESSO, DONATING_OSPITATO, RECIPIENT_RETE, TIPO_EVENTO, EVENTI_ATTESI, EVENTI_FUORI_SLA, PERCENTUALE_FRANCHIGIA, SUPERAMENTO_SOGLIA, "
        + "TO_CHAR(DATA_EVENTO, 'DD/MM/YYYY') FROM DBCGO_ANAG_FRANCHIGIE WHERE DONATING_RETE = ";

    private static String righe(String sql) throws Exception
    {
        StringBuilder s = new StringBuilder();
        // Each row prints as Arrays.toString, concatenated without a separator; no rows give "".
        for (Object[] riga : TestContainer.righe(sql))
            s.append(java.util.Arrays.toString(riga));
        return s.toString();
    }

    @Test
    public void franchigieRecipientEDonorDaCsv() throws Exception
    {
        TestContainer.avvia();
        // This is the 9-column layout with CRLF line ends. Its rows get 'R' and a null
        // RECIPIENT_RETE, and the lower-case "sla2" is stored unchanged.
        new FranchigieBusiness().readCSV(("Donating Ospitato;Donating Rete;Data Evento;Tipo Evento;Eventi Attesi;Eventi in SLA;Eventi fuori SLA;Percentuale;Superamento\r\n"
            + "I9V1;I9RETE1;31/03/2026;SLA1;100;95;5;5;N\r\n"
            + "I9V2;I9RETE1;31/03/2026;sla2;40;30;10;25;S\r\n").getBytes());
        assertEquals("[R, I9V1, null, SLA1, 100, 5, 5, N, 31/03/2026][R, I9V2, null, sla2, 40, 10, 25, S, 31/03/2026]",
            righe(RIGHE + "'I9RETE1' ORDER BY DONATING_OSPITATO"));

        // The 11-column layout with LF line ends; its rows get 'D' and RECIPIENT_RETE TIMG.
        new FranchigieBusiness().readCSV(("Donating Ospitato;Donating Rete;Recipient Ospitato;Recipient Rete;Data Evento;Tipo Evento;Eventi Attesi;Eventi in SLA;Eventi fuori SLA;Percentuale;Superamento\n"
            + "I9V3;I9RETE2;TIMG;TIMG;28/02/2026;SLA3;20;20;0;0;N\n"
            + "I9V4;I9RETE2;TIMG;TIMG;28/02/2026;SLA0;10;8;2;20;S\n"
            + "I9V5;I9RETE2;;TIMG;28/02/2026;SLA1;5;5;0;0;N\n").getBytes());
        // un campo vuoto resta al suo posto
        assertEquals("[D, I9V3, TIMG, SLA3, 20, 0, 0, N, 28/02/2026][D, I9V4, TIMG, SLA0, 10, 2, 20, S, 28/02/2026][D, I9V5, TIMG, SLA1, 5, 0, 0, N, 28/02/2026]",
            righe(RIGHE + "'I9RETE2' ORDER BY DONATING_OSPITATO"));
    }

    private static void csvRifiutato(String csv, String errore) throws Exception
    {
        try
        {
            new FranchigieBusiness().readCSV(csv.getBytes());
            // fail throws AssertionError, which the catch below does not intercept, so a file that
            // loads makes the test fail.
            fail();
        }
        catch (CsvFormatException e)
        {
            assertEquals(errore, e.getErrorCode());
        }
    }

    @Test
    public void unCsvNonConformeNonCaricaNulla() throws Exception
    {
        TestContainer.avvia();
        // intestazione donor con le colonne del recipient, intestazione di 10 colonne, una riga senza l'ultimo campo, una SLA TCR
        csvRifiutato("Donating Ospitato;Donating Rete;Recipient Ospitato;Data Evento;Tipo Evento;Attesi;In SLA;Fuori SLA;Perc\n"
            + "I9V5;I9RETE3;TIMG;31/03/2026;SLA1;1;1;0;0\n", "Formato file non corretto");
        csvRifiutato("Donating Ospitato;Donating Rete;Data Evento;Tipo Evento;Attesi;In SLA;Fuori SLA;Perc;Superamento;Note\n", "Formato file non corretto");
        csvRifiutato("Donating Ospitato;Donating Rete;Data Evento;Tipo Evento;Attesi;In SLA;Fuori SLA;Perc;Superamento\n"
            + "I9V5;I9RETE3;31/03/2026;SLA1;1;1;0;0;\n", "Formato file non corretto");
        // The first row is valid but the second has SLA X. The whole file is refused with
        // SLA_NON_PERMESSO, and the check below confirms the first row was not kept either.
        csvRifiutato("Donating Ospitato;Donating Rete;Data Evento;Tipo Evento;Attesi;In SLA;Fuori SLA;Perc;Superamento\n"
            + "I9V5;I9RETE3;31/03/2026;SLA1;1;1;0;0;N\n"
            + "I9V6;I9RETE3;31/03/2026;SLA X;1;1;0;0;N\n", CsvFormatException.SLA_NON_PERMESSO);
        // un conteggio non numerico
        csvRifiutato("Donating Ospitato;Donating Rete;Data Evento;Tipo Evento;Attesi;In SLA;Fuori SLA;Perc;Superamento\n"
            + "I9V5;I9RETE3;31/03/2026;SLA1;uno;1;0;0;N\n", "Formato file non corretto");
        assertEquals("", righe(RIGHE + "'I9RETE3'"));
    }

    @Test
    public void disserviziPerOgniSlaEOperatoreERicerche() throws Exception
    {
        TestContainer.avvia();
        CalcoloDisserviziAomBusiness business = new CalcoloDisserviziAomBusiness();
        // One row goes in for each SLA and operator pair: 2 × 2 here plus 1 below, 5 in all.
        business.inserisci("MNP", new String[] { "SLA1", "SLA X" }, new String[] { "I9A", "I9B" }, "01/03/2026", "02/03/2026", "05/03/2026",
            "guasto rete", "06/03/2026", "N", "nota", "U0009", "R");
        business.inserisci("MNP", new String[] { "SLA2" }, new String[] { "I9A" }, "01/03/2026", "10/03/2026", "12/03/2026",
            "SCIOPERO", "", "S", null, "U0009", "D");
        // The causale is stored upper-case. The SLA X rows carry TIPOLOGIA_PENALE TCR even though
        // the call passed "MNP".
        assertEquals("[MNP, SLA1, I9A, GUASTO RETE, N, R][MNP, SLA1, I9B, GUASTO RETE, N, R][MNP, SLA2, I9A, SCIOPERO, S, D]"
            + "[TCR, SLA X, I9A, GUASTO RETE, N, R][TCR, SLA X, I9B, GUASTO RETE, N, R]",
            righe("SELECT TIPOLOGIA_PENALE, SLA, OPERATORE, CAUSALE_STORNO, DISABILITA_DISSERVIZIO, TIPO_PROCESSO FROM DBCGO_ANAG_DISSERVIZI"
                + " WHERE MATRICOLA_USER = 'U0009' ORDER BY 1, 2, 3"));

        // la causale si cerca in maiuscolo, senza spazi; i filtri vuoti non contano
        List trovati = business.eseguiRicerca("SLA1", "I9A", "01/03/2026", "31/03/2026", " Guasto Rete ", "06/03/2026", "R");
        assertEquals(1, trovati.size());
        DbcgoAnagDisservizi d = (DbcgoAnagDisservizi) trovati.get(0);
        // The second and third dates passed to inserisci come back as DATA_INIZIO and DATA_FINE.
        assertEquals("02/03/2026 05/03/2026 nota", new SimpleDateFormat("dd/MM/yyyy").format(d.getId().getDataInizio()) + " "
            + new SimpleDateFormat("dd/MM/yyyy").format(d.getId().getDataFine()) + " " + d.getNote());
        assertEquals(2, business.eseguiRicerca("", "I9B", "", "", "", "", "R").size());
        // "" and null for the causale give the same result. I9B's rows are all process R, so
        // asking for D finds none.
        assertEquals(2, business.eseguiRicerca("", "I9B", "", "", null, "", "R").size());
        assertEquals(0, business.eseguiRicerca("", "I9B", "", "", "", "", "D").size());
        // With 03/03/2026 as third argument the row starting 02/03/2026 is no longer found.
        assertEquals(0, business.eseguiRicerca("SLA1", "I9A", "03/03/2026", "", "", "", "R").size());

        // la forma del calcolo penali: disservizi attivi che coprono il periodo
        List criteri = new ArrayList();
        criteri.add(Restrictions.in("id.operatore", new String[] { "I9A", "I9B" }));
        criteri.add(Restrictions.le("id.dataInizio", new SimpleDateFormat("dd/MM/yyyy").parse("03/03/2026")));
        criteri.add(Restrictions.ge("id.dataFine", new SimpleDateFormat("dd/MM/yyyy").parse("04/03/2026")));
        criteri.add(Restrictions.eq("disabilitaDisservizio", "N"));
        criteri.add(Restrictions.eq("tipoProcesso", "R"));
        // Four rows pass: the GUASTO RETE rows (2–5 March, enabled, process R) for SLA1 and SLA X,
        // each for I9A and I9B. The SCIOPERO row is process D with flag S.
        assertEquals(4, business.eseguiRicerca(criteri).size());
    }
}
