/*
 * Tests FilesXmlBusiness searches over MNP_DW_XML_IN_OUT_VIEW, seeded with four rows. F1.xml
 * carries requests R1 and R2, an ACK row points back to it through NOME_FILE_XML, and F2.xml is
 * the one process-D file. Plain searches take their filters through instanceCriteria before
 * eseguiRicerca or count. The distinct searches take the filter map directly and return one object
 * per file with its requests as children.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.hb.dto.MnpDwXmlInOutDto;
import it.zentera.dbcgo.hb.dto.MnpDwXmlInOutView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilesXmlBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        String ins = "INSERT INTO MNP_DW_XML_IN_OUT_VIEW(NOME_FILE, ID_RICHIESTA, TIPO_FILE, DIREZIONE, NOME_FILE_ACK, NOME_FILE_XML, MSISDN, TIPO_NOTIFICA, DATA, DATA_SHOW, MITTENTE, DESTINATARIO, CANALE_ALTERNATIVO, TIPO_PROCESSO, ORD2) VALUES ";
        TestContainer.esegui(
            ins + "('F1.xml', 'R1', 'XML', 'IN', 'F1.ack', 'F1.xml', '3331', 'ATTIVAZIONE', DATE '2026-03-02', '02/03/2026', 'OLO1', 'TIMG', 'N', 'R', 1)",
            ins + "('F1.xml', 'R2', 'XML', 'IN', 'F1.ack', 'F1.xml', '3332', 'ATTIVAZIONE', DATE '2026-03-02', '02/03/2026', 'OLO1', 'TIMG', 'N', 'R', 1)",
            ins + "('F1.ack', 'R1', 'ACK', 'OUT', 'F1.ack', 'F1.xml', '3331', 'ACK', DATE '2026-03-03', '03/03/2026', 'TIMG', 'OLO1', 'N', 'R', 2)",
            ins + "('F2.xml', 'R3', 'XML', 'IN', 'F2.ack', 'F2.xml', '3333', 'VALIDAZIONE', DATE '2026-03-10', '10/03/2026', 'OLO2', 'TIMG', 'N', 'D', 1)");
    }

    /**
     * Keys and values alternate, so an odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static FilesXmlBusiness ricerca(String... chiaviValori)
    {
        Map mappa = new HashMap();
        for (int i = 0; i < chiaviValori.length; i += 2)
            mappa.put(chiaviValori[i], chiaviValori[i + 1]);
        FilesXmlBusiness business = new FilesXmlBusiness();
        business.instanceCriteria(mappa);
        return business;
    }

    @Test
    public void ricercaPerFileRichiestaEDate()
    {
        FilesXmlBusiness business = ricerca("nomeFileXml", "F1.xml");
        List righe = business.eseguiRicerca();
        // All three rows have NOME_FILE_XML F1.xml, including the ACK.
        assertEquals(3, righe.size());
        assertEquals(3, business.count());
        // ordinate per file, richiesta, msisdn, ord2, data
        assertEquals("R1", ((MnpDwXmlInOutView) righe.get(0)).getId().getIdRichiesta());
        assertEquals("F1.ack", ((MnpDwXmlInOutView) righe.get(1)).getId().getNomeFile());
        assertEquals("R2", ((MnpDwXmlInOutView) righe.get(2)).getId().getIdRichiesta());
        // From offset 2 only one of the three rows is left.
        assertEquals(1, business.eseguiRicercaRange(2, 5).size());
        assertEquals(2, business.distictCount());

        // R1 appears in both the XML row and its ACK.
        assertEquals(2, ricerca("idRichiesta", "R1").count());
        // Dates are dd/MM/yyyy; only F2's row of 10 March falls within 5–31 March.
        assertEquals(1, ricerca("dataFrom", "05/03/2026", "dataTo", "31/03/2026").eseguiRicerca().size());
        assertEquals(1, ricerca("tipoProcesso", "D").count());
    }

    @Test
    public void ricercaDistintaPerFileConLeRichiesteFiglie()
    {
        Map filtri = new HashMap();
        filtri.put("tipoProcesso", "R");
        filtri.put("dataFrom", "01/03/2026");
        filtri.put("dataTo", "31/03/2026");
        FilesXmlBusiness business = new FilesXmlBusiness();
        // The process-R rows in March cover two NOME_FILE values, F1.xml and F1.ack.
        assertEquals(2, business.eseguiRicercaDistinct(filtri).size());
        List pagina = business.eseguiRicercaDistinctRange(filtri, 0, 1);
        assertEquals(1, pagina.size());
        MnpDwXmlInOutDto file = (MnpDwXmlInOutDto) pagina.get(0);
        assertEquals("F1.xml", file.getNomeFile());
        // F1.xml groups its two requests, R1 and R2.
        assertEquals(2, file.getChild().size());
        // senza alcun filtro: tutti i file
        assertEquals(3, business.eseguiRicercaDistinct(new HashMap()).size());
        assertEquals(3, business.eseguiRicercaDistinctRange(new HashMap(), 0, 10).size());
    }
}
