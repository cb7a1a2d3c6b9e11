/*
 * Checks the credit-transfer reconciliation on the recipient side over February 2011: summary and
 * analysis lists, paging, totals, and the fixed-width TXT reports. Requests come from two sources,
 * the recipient request tables and the virtual-donor tables. The expected results merge both, and
 * a request with a virtual donor is reported under that virtual operator. The bean helper builds
 * the same filter for every call, varying only operator and contract type.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.bean.RecipientQuadraturaBean;
import it.zentera.dbcgo.dto.RecipientQuadraturaAnalisiDto;
import it.zentera.dbcgo.dto.RecipientQuadraturaSintesiDto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Quadratura del trasferimento credito con TIM recipient, febbraio 2011. */
public class RecipientQuadraturaBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        String ric = "INSERT INTO DBCGO_GESTIONE_RICHIESTA_REC(ID_RICHIESTA, CODICE_OPERATORE_DONATING, CODICE_OPERATORE_V_DONOR, CODICE_OPERATORE_RECIPIENT, CODICE_OPERATORE_V_RECIPIENT, MSISDN, TIPO_CLIENTE, CODICE_PRE_POST_PAGATO) VALUES ";
        // Request 2 names Q8RV as virtual donor, request 4 exists only in the virtual-donor
        // tables, and request 5 has STATO 2, so every expectation below leaves it out. Contract
        // codes differ (PRP, POP) so the contract filter has rows to exclude.
        TestContainer.esegui(
            "INSERT INTO DBCGO_ANAGRAFICA_OPERATORI VALUES ('Q8RD', 'RETE', 'Q8RD', '821', 'Q', 'Rete recipient Q8'), ('Q8RV', 'VIRT', 'Q8RD', '822', 'Q', 'Virtuale recipient Q8')",
            ric + "('MNPR0Q8R0000001', 'Q8RD', NULL, 'TIMG', NULL, '3398100001', 'CO', 'PRP')",
            ric + "('MNPR0Q8R0000002', 'Q8RD', 'Q8RV', 'TIMG', NULL, '3398100002', 'BU', 'POP')",
            ric + "('MNPR0Q8R0000003', 'Q8RD', NULL, 'TIMG', NULL, '3398100003', 'CO', 'POP')",
            ric + "('MNPR0Q8R0000005', 'Q8RD', NULL, 'TIMG', NULL, '3398100005', 'CO', 'PRP')",
            "INSERT INTO DBCGO_GESTIONE_RICHIESTA_R_TC(ID_RICHIESTA, STATO, DATA_NOTIFICA_CREDITO, IMPORTO) VALUES ('MNPR0Q8R0000001', 1, DATE '2011-02-07', 12), "
                + "('MNPR0Q8R0000002', 1, DATE '2011-02-07', 3.1), ('MNPR0Q8R0000003', 1, DATE '2011-02-08', 5), ('MNPR0Q8R0000005', 2, DATE '2011-02-08', 9)",
            "INSERT INTO DBCGO_GEST_RICH_DON_VIRT(ID_RICHIESTA, CODICE_OPERATORE_DONATING, CODICE_OPERATORE_RECIPIENT, MSISDN, TIPO_CLIENTE, CODICE_PRE_POST_PAGATO) "
                + "VALUES ('MNPV0Q8R0000004', 'Q8RV', 'TIMG', '3398100004', 'CO', 'PRP')",
            "INSERT INTO DBCGO_GEST_RIC_DON_VIRT_TC(ID_RICHIESTA, STATO, DATA_NOTIFICA_CREDITO, IMPORTO) VALUES ('MNPV0Q8R0000004', 1, DATE '2011-02-08', 3.1)");
    }

    private static RecipientQuadraturaBean bean(String operatore, String contratto)
    {
        RecipientQuadraturaBean bean = new RecipientQuadraturaBean();
        bean.setIdOperatore(operatore);
        bean.setIdOperatoreVirtuale("TIM");
        bean.setIdTipoCliente("ALL");
        bean.setIdTipoContratto(contratto);
        bean.setDataDal("01/02/2011");
        bean.setDataAl("28/02/2011");
        return bean;
    }

    @Test
    public void listeDiSintesiEAnalisiConITotali() throws Exception
    {
        // The "%%" operator matches both Q8RD and Q8RV.
        List sintesi = RecipientQuadraturaBusiness.getListaDatiSintesiRecipient(bean("%%", "ALL"));
        String[] righe = new String[sintesi.size()];
        for (int i = 0; i < righe.length; i++)
        {
            RecipientQuadraturaSintesiDto s = (RecipientQuadraturaSintesiDto) sintesi.get(i);
            righe[i] = s.getOperatoreDonating() + " " + s.getDataNotificaCredito() + " " + s.getNumeroPosizioniTrasferite() + " " + s.getTotaleImportiTrasferiti();
        }
        // The summary's own order is not asserted, so rows are sorted before comparing. Each row
        // groups one donor and one notification day: Q8RD has 12 on the 7th and 5 on the 8th,
        // while request 2's 3.1 is counted under Q8RV.
        Arrays.sort(righe);
        assertEquals("[Q8RD 2011-02-07 1 12.0, Q8RD 2011-02-08 1 5.0, Q8RV 2011-02-07 1 3.1, Q8RV 2011-02-08 1 3.1]", Arrays.asList(righe).toString());

        assertEquals("MNPR0Q8R0000001/Q8RD/12.0 MNPR0Q8R0000002/Q8RV/3.1 MNPR0Q8R0000003/Q8RD/5.0 MNPV0Q8R0000004/Q8RV/3.1",
            testo(RecipientQuadraturaBusiness.getListaDatiAnalisiRecipient(bean("%%", "ALL"))));
        assertEquals("MNPR0Q8R0000002/Q8RV/3.1 MNPR0Q8R0000003/Q8RD/5.0", testo(RecipientQuadraturaBusiness.getListaDatiAnalisiRecipient(bean("%%", "POP"))));
        // Ranged calls return a slice of the same four-row list. The range (1, 2) yields its
        // second and third rows, and (2, 5) stops at the fourth row where the list ends.
        assertEquals("MNPR0Q8R0000002/Q8RV/3.1 MNPR0Q8R0000003/Q8RD/5.0", testo(RecipientQuadraturaBusiness.getListaDatiAnalisiRecipientInRange(bean("%%", "ALL"), 1, 2)));
        List extra = RecipientQuadraturaBusiness.getListaDatiDettaglioExtraRecipientInRange(bean("%%", "ALL"), 2, 5);
        assertEquals("MNPR0Q8R0000003/Q8RD/5.0 MNPV0Q8R0000004/Q8RV/3.1", testo(extra));
        RecipientQuadraturaAnalisiDto virtuale = (RecipientQuadraturaAnalisiDto) extra.get(1);
        // The extra detail also carries the MSISDN, TIPO_CLIENTE as ambito and
        // CODICE_PRE_POST_PAGATO as utenza.
        assertEquals("3398100004 CO PRP", virtuale.getMsisdn() + " " + virtuale.getAmbito() + " " + virtuale.getUtenza());

        // The totals map holds 4 records and 12 + 3.1 + 5 + 3.1 = 23.2. For Q8RV only requests 2
        // and 4 count, giving 3.1 + 3.1 = 6.2.
        assertEquals(totali(4, 23.2), RecipientQuadraturaBusiness.getInfoListaDatiAnalisiRecipient(bean("%%", "ALL")));
        assertEquals(totali(2, 6.2), RecipientQuadraturaBusiness.getInfoListaDatiAnalisiRecipient(bean("Q8RV", "ALL")));
    }

    @Test
    public void reportTxtARecordDi90Caratteri() throws Exception
    {
        // QuadraturaTxt.righe checks that every record is 90 characters long and ends with CRLF,
        // and strips the trailing spaces before comparison. Amounts are written in hundredths over
        // ten digits: 12 becomes 0000001200 and 3.1 becomes 0000000310. The closing record ends
        // with the detail count, the total and the line count including header and footer, which
        // is 1, 1200 and 3 for this summary holding only request 1.
        assertEquals(Arrays.asList(new String[] {
            " RSTIMGQ8RD        201102SIN_201102",
            " 2000000000012011020700000012000000000001",
            " RFTIMGQ8RD        201102SIN_201102000000000100000012000000000003" }),
            QuadraturaTxt.righe(RecipientQuadraturaBusiness.getTXTReportSintesi(bean("Q8RD", "PRP"))));
        // The analysis across all donors has four details and closes with 4, 2320 and 6 lines.
        assertEquals(Arrays.asList(new String[] {
            " PCTIMGALL     ALL 20110201D_20110201",
            " 100000000001MNPR0Q8R0000001   0000001200",
            " 100000000002MNPR0Q8R0000002   0000000310",
            " 100000000003MNPR0Q8R0000003   0000000500",
            " 100000000004MNPV0Q8R0000004   0000000310",
            " EFTIMGALL     ALL 20110201D_20110201000000000400000023200000000006" }),
            QuadraturaTxt.righe(RecipientQuadraturaBusiness.getTXTReportAnalisi(bean("%%", "ALL"))));
        // Filtering by Q8RV keeps requests 2 and 4, and each detail adds the virtual donor, the
        // MSISDN and the client fields.
        assertEquals(Arrays.asList(new String[] {
            " TETIMGQ8RD    Q8RV20110201D_20110201",
            " 300000000001MNPR0Q8R0000002   0000000310Q8RV000003398100002POPBU",
            " 300000000002MNPV0Q8R0000004   0000000310Q8RV000003398100004PP CO",
            " COTIMGQ8RD    Q8RV20110201D_20110201000000000200000006200000000004" }),
            QuadraturaTxt.righe(RecipientQuadraturaBusiness.getTXTReportDettaglioExtra(bean("Q8RV", "ALL"))));
    }

    private static Map totali(int record, double importi)
    {
        Map totali = new HashMap();
        totali.put("RECORD_TOTALI", new Integer(record));
        totali.put("TOTALE_IMPORTI", new Double(importi));
        return totali;
    }

    /** "richiesta/donor/importo" di ogni riga. */
    private static String testo(List analisi)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < analisi.size(); i++)
        {
            RecipientQuadraturaAnalisiDto a = (RecipientQuadraturaAnalisiDto) analisi.get(i);
            sb.append(i == 0 ? "" : " ").append(a.getCodiceRichiestaRecipient()).append('/').append(a.getOperatoreDonating()).append('/').append(a.getImportoTrasferito());
        }
        return sb.toString();
    }
}
