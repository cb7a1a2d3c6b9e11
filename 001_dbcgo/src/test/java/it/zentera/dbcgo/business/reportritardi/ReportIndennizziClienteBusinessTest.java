/*
 * Loads five processed porting requests towards TIMG with their calculated cut-over dates, then
 * checks search, count, chain detail and download of ReportIndennizziClienteBusiness over February
 * 2021. The search methods take the period as dd/MM/yyyy strings, followed by customer type,
 * msisdn and fiscal code filters. Empty, blank or null filters are ignored, and the paged variant
 * adds an offset and a page size.
 */
package it.zentera.dbcgo.business.reportritardi;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.hb.dto.DbcgoReportIndennizziCliente;
import it.zentera.dbcgo.hb.dto.DbcgoReportIndennizziClienteDownload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Gli indennizzi ai clienti per le portabilita' verso TIM in ritardo: i giorni lavorativi (dal lunedi' al venerdi')
 * dalla prima data di cut over della catena di richieste all'attivazione, oltre i 2 giorni 2,5 euro al giorno, al massimo 50.
 */
public class ReportIndennizziClienteBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        // Worked cases: chain 9901 runs from cut-over on Tuesday 2 Feb to activation on Wednesday
        // 10 Feb, 6 working days, 4 late, 10 euro. 9902 runs from Wednesday 3 to Friday 12 Feb, 7
        // days, 5 late, 12.5. 9904 runs from Monday 4 Jan to Tuesday 16 Feb, 31 days, 29 late,
        // 72.5 capped at 50.
        TestContainer.esegui("INSERT INTO DBCGO_RICHIESTE_PROCESSATE(ID_RICHIESTA, PROCESSO, MSISDN, STATO_FINALE, DCO, DATA_CHIUSURA_PROCESSO, DATA_ATTIVITA_RETE,"
            + " OPERATORE_REC_EFF, DATARICEZIONERICHIESTA, CODICE_FISCALE, TIPO_CLIENTE, ID_CORRELAZIONE, MSISDN_PARLI_SUBITO) VALUES "
            // la prima richiesta rifiutata, la seconda evasa con il numero "parli subito"
            + "('I9R1', 'R', '3399100001', 10, DATE '2021-02-02', DATE '2021-02-01', NULL, 'TIMG', DATE '2021-01-28', 'I9CF1', 'CO', 9901, NULL),"
            + "('I9R2', 'R', '3399100001', 12, DATE '2021-02-09', DATE '2021-02-10', DATE '2021-02-10', 'TIMG', DATE '2021-02-04', 'I9CF1', 'CO', 9901, '3399199999'),"
            + "('I9R3', 'R', '3399100002', 12, DATE '2021-02-03', DATE '2021-02-12', DATE '2021-02-12', 'TIMG', DATE '2021-02-01', 'I9CF2', 'BU', 9902, NULL),"
            // dal giovedi' al lunedi': 2 giorni lavorativi, nessun ritardo
            + "('I9R4', 'R', '3399100003', 12, DATE '2021-02-11', DATE '2021-02-15', DATE '2021-02-15', 'TIMG', DATE '2021-02-09', 'I9CF3', 'CO', 9903, NULL),"
            + "('I9R5', 'R', '3399100004', 12, DATE '2021-01-04', DATE '2021-02-16', DATE '2021-02-16', 'TIMG', DATE '2020-12-30', 'I9CF4', 'CO', 9904, NULL)",
            "INSERT INTO DBCGO_GESTIONE_RICHIESTA_REC(ID_RICHIESTA, DATA_CUT_OVER_CALC) VALUES ('I9R1', DATE '2021-02-02'), ('I9R2', DATE '2021-02-09'),"
                + " ('I9R3', DATE '2021-02-03'), ('I9R4', DATE '2021-02-11'), ('I9R5', DATE '2021-01-04')");
    }

    private final ReportIndennizziClienteBusiness business = new ReportIndennizziClienteBusiness();

    /**
     * Builds one line per row and sorts them, so query order does not matter. The total is parsed
     * to a double so its text form is uniform. A row of another type fails the cast.
     */
    private static String indennizzi(List righe)
    {
        List s = new ArrayList();
        for (Object o : righe)
        {
            DbcgoReportIndennizziCliente r = (DbcgoReportIndennizziCliente) o;
            s.add(r.getIdCorrelazione() + " " + r.getMsisdn() + " " + r.getMarcaggio() + " " + r.getNumeroGiorniRitardo() + " "
                + Double.parseDouble(r.getTotaleIndennizzo()) + " " + r.getMsisdnParliSubito());
        }
        Collections.sort(s);
        return s.toString();
    }

    @Test
    public void indennizziDelPeriodoConFiltriEPagine()
    {
        assertEquals("[9901 3399100001 CO 4 10.0 3399199999, 9902 3399100002 BU 5 12.5 null, 9904 3399100004 CO 29 50.0 null]",
            indennizzi(business.eseguiRicerca("01/02/2021", "28/02/2021", "", "  ", null, 0, 10)));
        assertEquals(3, business.countRicerca("01/02/2021", "28/02/2021", "", "  ", null));
        // Offset 0 with size 2 gives two rows, and offset 2 gives the remaining one of three.
        assertEquals(2, business.eseguiRicerca("01/02/2021", "28/02/2021", null, null, null, 0, 2).size());
        assertEquals(1, business.eseguiRicerca("01/02/2021", "28/02/2021", null, null, null, 2, 2).size());

        assertEquals("[9902 3399100002 BU 5 12.5 null]", indennizzi(business.eseguiRicerca("01/02/2021", "28/02/2021", "BU", "", "", 0, 10)));
        assertEquals(1, business.countRicerca("01/02/2021", "28/02/2021", "", "3399100004", ""));
        assertEquals(1, business.countRicerca("01/02/2021", "28/02/2021", "", "", "I9CF1"));
        // I9CF1 is a CO customer, so combined with BU nothing matches.
        assertEquals(0, business.countRicerca("01/02/2021", "14/02/2021", "BU", "", "I9CF1"));
    }

    @Test
    public void dettaglioDellaCatenaDiRichieste()
    {
        // From 1 February both requests of chain 9901 are found. From 11 March the 30-day window
        // starts on 9 February, so a request closed on 1 February falls out.
        assertEquals(2, business.cercaDettaglio("9901", "01/02/2021").size());
        // solo le richieste chiuse nei 30 giorni prima dell'inizio del periodo
        assertEquals(1, business.cercaDettaglio("9901", "11/03/2021").size());
    }

    @Test
    public void downloadConLePrimeELUltimaRichiesta()
    {
        List righe = business.eseguiDownload("01/02/2021", "28/02/2021", "", "", "");
        assertEquals(3, righe.size());
        for (Object o : righe)
        {
            DbcgoReportIndennizziClienteDownload r = (DbcgoReportIndennizziClienteDownload) o;
            if (r.getIdCorrelazione().longValue() == 9901)
            {
                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                // The first request I9R1 supplies the insertion and DCO dates, and the fulfilled
                // request I9R2 supplies its activation date. 6 porting days minus the 2 allowed
                // gives 4 days late.
                assertEquals("I9R1 28/01/2021 02/02/2021 I9R2 10/02/2021 6 4 I9CF1", r.getIdRichiestaFirst() + " " + f.format(r.getDataInsFirst()) + " "
                    + f.format(r.getDataDCOFirst()) + " " + r.getIdRichiestaEvasa() + " " + f.format(r.getDataRichEvasa()) + " "
                    + r.getNumeroGiorniPorting() + " " + r.getNumeroGiorniRitardo() + " " + r.getCodiceFiscale());
            }
        }
        righe = business.eseguiDownload("01/02/2021", "28/02/2021", "BU", "", "I9CF2");
        // The CSV is ';'-separated, writes the amount with a decimal comma and has an empty field
        // after the first request's insertion date. Here the first request and the fulfilled
        // request are both I9R3.
        assertEquals("3399100002;I9CF2;BU;I9R3;01/02/2021;;03/02/2021;I9R3;12/02/2021;7;5;12,5;null",
            ((DbcgoReportIndennizziClienteDownload) righe.get(0)).toCsv());
    }
}
