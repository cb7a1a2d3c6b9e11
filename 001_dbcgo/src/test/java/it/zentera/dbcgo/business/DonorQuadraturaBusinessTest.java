/*
 * Checks DonorQuadraturaBusiness's reconciliation of credit transfers with TIMG as donating, for
 * February 2011. Requests go to the network operator Q8DR and its virtual Q8DV, with one more from
 * the virtual-recipient tables. Requests 3, 4 and 5 carry STATO 2, another donating operator and a
 * March notification date respectively. None of the asserted lists, totals or reports include
 * them. The filter bean limits every query to 1–28 February, and "%%" selects all operators. The
 * fixed-width text reports are compared line by line through QuadraturaTxt.righe.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.bean.DonorQuadraturaBean;
import it.zentera.dbcgo.dto.DonorQuadraturaAnalisiDto;
import it.zentera.dbcgo.dto.DonorQuadraturaSintesiDto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Quadratura del trasferimento credito con TIM donor, febbraio 2011. */
public class DonorQuadraturaBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        String ric = "INSERT INTO DBCGO_GESTIONE_RICHIESTA(ID_RICHIESTA, CODICE_OPERATORE_DONATING, CODICE_OPERATORE_V_DONOR, CODICE_OPERATORE_RECIPIENT, CODICE_OPERATORE_V_RECIPIENT, MSISDN, TIPO_CLIENTE, CODICE_PRE_POST_PAGATO) VALUES ";
        String tc = "INSERT INTO DBCGO_GESTIONE_RICHIESTA_TC(ID_RICHIESTA, STATO, DATA_NOTIFICA_CREDITO, IMPORTO) VALUES ";
        TestContainer.esegui(
            "INSERT INTO DBCGO_ANAGRAFICA_OPERATORI VALUES ('Q8DR', 'RETE', 'Q8DR', '811', 'Q', 'Rete donor Q8'), ('Q8DV', 'VIRT', 'Q8DR', '812', 'Q', 'Virtuale donor Q8')",
            ric + "('MNPD0Q8D000000001', 'TIMG', NULL, 'Q8DR', NULL, '3398000001', 'CO', 'PRP')",
            ric + "('MNPD0Q8D000000002', 'TIMG', NULL, 'Q8DR', 'Q8DV', '3398000002', 'BU', 'POP')",
            ric + "('MNPD0Q8D000000003', 'TIMG', NULL, 'Q8DR', NULL, '3398000003', 'CO', 'PRP')",
            ric + "('MNPD0Q8D000000004', 'Q8XX', NULL, 'Q8DR', NULL, '3398000004', 'CO', 'PRP')",
            ric + "('MNPD0Q8D000000005', 'TIMG', NULL, 'Q8DR', NULL, '3398000005', 'CO', 'PRP')",
            tc + "('MNPD0Q8D000000001', 1, DATE '2011-02-03', 10.5), ('MNPD0Q8D000000002', 1, DATE '2011-02-03', 4.25), "
                + "('MNPD0Q8D000000003', 2, DATE '2011-02-03', 7), ('MNPD0Q8D000000004', 1, DATE '2011-02-03', 7), "
                + "('MNPD0Q8D000000005', 1, DATE '2011-03-01', 7)",
            // richiesta verso un virtuale, stesso importo della 2: i totali le contano entrambe
            "INSERT INTO DBCGO_GEST_RICH_REC_VIRT(ID_RICHIESTA, CODICE_OPERATORE_DONATING, CODICE_OPERATORE_RECIPIENT, MSISDN, TIPO_CLIENTE, CODICE_PRE_POST_PAGATO) "
                + "VALUES ('MNPV0Q8D000000006', 'TIMG', 'Q8DV', '3398000006', 'CO', 'PRP')",
            "INSERT INTO DBCGO_GEST_RIC_REC_VIRT_TC(ID_RICHIESTA, STATO, DATA_NOTIFICA_CREDITO, IMPORTO) VALUES ('MNPV0Q8D000000006', 1, DATE '2011-02-04', 4.25)");
    }

    /**
     * "TIM" goes in as the virtual-operator filter. The dates are dd/MM/yyyy and include both ends
     * of February.
     */
    private static DonorQuadraturaBean bean(String operatore)
    {
        DonorQuadraturaBean bean = new DonorQuadraturaBean();
        bean.setIdOperatore(operatore);
        bean.setIdOperatoreVirtuale("TIM");
        bean.setDataDal("01/02/2011");
        bean.setDataAl("28/02/2011");
        return bean;
    }

    @Test
    public void listeDiSintesiEAnalisiConITotali() throws Exception
    {
        List sintesi = DonorQuadraturaBusiness.getListaDatiSintesiDonor(bean("%%"));
        String[] righe = new String[sintesi.size()];
        for (int i = 0; i < righe.length; i++)
        {
            DonorQuadraturaSintesiDto s = (DonorQuadraturaSintesiDto) sintesi.get(i);
            righe[i] = s.getOperatoreRecipient() + " " + s.getDataNotificaCredito() + " " + s.getNumeroPosizioniTrasferite() + " " + s.getTotaleImportiTrasferiti();
        }
        // The summary order is not asserted, so the lines are sorted first. Each line reads
        // recipient, notification date, positions and total.
        Arrays.sort(righe);
        // Q8DV has two lines: request 2 on 3 February and virtual request 6 on 4 February.
        assertEquals("[Q8DR 2011-02-03 1 10.5, Q8DV 2011-02-03 1 4.25, Q8DV 2011-02-04 1 4.25]", Arrays.asList(righe).toString());

        assertEquals("MNPD0Q8D000000001/Q8DR/10.5 MNPD0Q8D000000002/Q8DV/4.25 MNPV0Q8D000000006/Q8DV/4.25",
            testo(DonorQuadraturaBusiness.getListaDatiAnalisiDonor(bean("%%"))));
        // il recipient virtuale conta per se', non per il suo operatore di rete
        assertEquals("MNPD0Q8D000000001/Q8DR/10.5", testo(DonorQuadraturaBusiness.getListaDatiAnalisiDonor(bean("Q8DR"))));
        // The (1, 1) range returns only the second row of the full analysis list.
        assertEquals("MNPD0Q8D000000002/Q8DV/4.25", testo(DonorQuadraturaBusiness.getListaDatiAnalisiDonorInRange(bean("%%"), 1, 1)));
        List extra = DonorQuadraturaBusiness.getListaDatiDettaglioExtraDonorInRange(bean("%%"), 1, 2);
        assertEquals("MNPD0Q8D000000002/Q8DV/4.25 MNPV0Q8D000000006/Q8DV/4.25", testo(extra));
        DonorQuadraturaAnalisiDto virtuale = (DonorQuadraturaAnalisiDto) extra.get(1);
        // Ambito and utenza come from TIPO_CLIENTE and CODICE_PRE_POST_PAGATO of the virtual-table
        // row.
        assertEquals("3398000006 CO PRP", virtuale.getMsisdn() + " " + virtuale.getAmbito() + " " + virtuale.getUtenza());

        // 19.0 = 10.5 + 4.25 + 4.25 over the three counted requests.
        assertEquals(totali(3, 19.0), DonorQuadraturaBusiness.getInfoListaDatiAnalisiDonor(bean("%%")));
        // una richiesta per ramo con lo stesso importo: entrambe nei totali
        assertEquals(totali(2, 8.5), DonorQuadraturaBusiness.getInfoListaDatiAnalisiDonor(bean("Q8DV")));
        assertEquals(totali(2, 8.5), DonorQuadraturaBusiness.getInfoListaDatiDettaglioExtraDonor(bean("Q8DV")));
    }

    @Test
    public void reportTxtARecordDi90Caratteri() throws Exception
    {
        // The trailer packs three 10-digit fields: positions, amount in cents and record count.
        // Here that is 1 position, 1050 (10.50) and 3 records, counting header, detail and
        // trailer.
        assertEquals(Arrays.asList(new String[] {
            " RSQ8DRTIMG        201102SIN_201102",
            " 2000000000012011020300000010500000000001",
            " RFQ8DRTIMG        201102SIN_201102000000000100000010500000000003" }),
            QuadraturaTxt.righe(DonorQuadraturaBusiness.getTXTReportSintesi(bean("Q8DR"))));
        // tutti gli operatori: ALL; il codice richiesta perde i primi 5 caratteri
        assertEquals(Arrays.asList(new String[] {
            " PCALL TIMGALL     20110201D_20110201",
            " 100000000001Q8D000000001      0000001050",
            " 100000000002Q8D000000002      0000000425",
            " 100000000003Q8D000000006      0000000425",
            " EFALL TIMGALL     20110201D_20110201000000000300000019000000000005" }),
            QuadraturaTxt.righe(DonorQuadraturaBusiness.getTXTReportAnalisi(bean("%%"))));
        // operatore virtuale: il suo gestore e il suo codice; utenza PRP scritta "PP "
        assertEquals(Arrays.asList(new String[] {
            " TEQ8DRTIMGQ8DV    20110201D_20110201",
            " 300000000001Q8D000000002      0000000425Q8DV000003398000002POPBU",
            " 300000000002Q8D000000006      0000000425Q8DV000003398000006PP CO",
            " COQ8DRTIMGQ8DV    20110201D_20110201000000000200000008500000000004" }),
            QuadraturaTxt.righe(DonorQuadraturaBusiness.getTXTReportDettaglioExtra(bean("Q8DV"))));
    }

    private static Map totali(int record, double importi)
    {
        Map totali = new HashMap();
        totali.put("RECORD_TOTALI", new Integer(record));
        totali.put("TOTALE_IMPORTI", new Double(importi));
        return totali;
    }

    /** "richiesta/recipient/importo" di ogni riga. */
    private static String testo(List analisi)
    {
        // The rows are joined with single spaces in list order, so the assertions also fix the
        // order.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < analisi.size(); i++)
        {
            DonorQuadraturaAnalisiDto a = (DonorQuadraturaAnalisiDto) analisi.get(i);
            sb.append(i == 0 ? "" : " ").append(a.getCodiceRichiestaRecipient()).append('/').append(a.getOperatoreRecipient()).append('/').append(a.getImportoTrasferito());
        }
        return sb.toString();
    }
}
