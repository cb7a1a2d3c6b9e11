/*
 * Checks the combo lists built by GenericComboBusiness against rows inserted once before all
 * tests: a registered lookup table, list-of-values rows, operator records, and the reference-month
 * table. Each test flattens a combo into a "value=label/ordine" string with testo, so order,
 * labels and ordering numbers are compared in one assertion. Rows use Q8 codes so that rows other
 * tests add to the same shared tables can be filtered out by prefix.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.dto.GenericComboDto;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GenericComboBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        // The lookup table gets ORDINE values 2, 1, 3, so sorting by ORDINE gives a different
        // order from sorting by ID or VALUE. Registering the table in DBCGO_VO_ELENCO_COMBO is
        // what makes it appear in getElencoCombo. The Q8_ALTRO row must stay out of the Q8_CANALE
        // combo, and Q8A2 is the only VIRT operator.
        TestContainer.esegui(
            "CREATE TABLE DBCGO_VO_Q8_ESITI (ID NUMBER(5), LABEL VARCHAR2(50), VALUE VARCHAR2(10), ORDINE NUMBER(5))",
            "INSERT INTO DBCGO_VO_Q8_ESITI VALUES (1, 'Accettata', 'OK', 2), (2, 'Rifiutata', 'KO', 1), (3, 'Sospesa', 'SO', 3)",
            "INSERT INTO DBCGO_VO_ELENCO_COMBO VALUES ('DBCGO_VO_Q8_ESITI')",
            "INSERT INTO DBCGO_LOV(LOV_ID, LOV_NAME, NAME, DESCR, ORDER_BY) VALUES "
                + "(8001, 'Q8_CANALE', 'WEB', 'Portale', 1), (8002, 'Q8_CANALE', 'NEG', 'Negozio', 2), (8003, 'Q8_CANALE', 'CAL', 'Call center', 3), "
                + "(8004, 'Q8_ALTRO', 'X', 'Altro', 1)",
            "INSERT INTO DBCGO_ANAGRAFICA_OPERATORI VALUES ('Q8A2', 'VIRT', 'Q8A1', '802', 'Q', 'Virtuale Q8'), "
                + "('Q8A1', 'RETE', 'Q8A1', '801', 'Q', 'Rete Q8'), ('Q8A3', 'RETE', 'Q8A3', '803', 'Q', 'Altra rete Q8')");
    }

    @Test
    public void comboParametricaDaUnaTabellaDellElenco()
    {
        assertTrue(GenericComboBusiness.getElencoCombo().contains("DBCGO_VO_Q8_ESITI"));
        List combo = GenericComboBusiness.getComboParametrica("DBCGO_VO_Q8_ESITI");
        // Ordered by ORDINE, not by ID or value: KO has ORDINE 1, so it comes first, and the next
        // line checks that it keeps its own ID 2.
        assertEquals("KO=Rifiutata/1 OK=Accettata/2 SO=Sospesa/3", testo(combo, null));
        assertEquals(2, ((GenericComboDto) combo.get(0)).getId());
        Map etichette = GenericComboBusiness.getHashMapFromList(combo);
        assertEquals(3, etichette.size());
        assertEquals("Sospesa", etichette.get("SO"));

        // il nome della tabella finisce nella query: un nome che non e' un identificatore e' rifiutato
        assertEquals(0, GenericComboBusiness.getComboParametrica("DBCGO_VO_Q8_ESITI WHERE 1=0 OR 1").size());
        // A table that does not exist also gives an empty list rather than an exception.
        assertEquals(0, GenericComboBusiness.getComboParametrica("DBCGO_VO_Q8_ASSENTE").size());
    }

    @Test
    public void comboDelleLovEDegliOperatori()
    {
        // getComboLov keeps ORDER_BY order and returns only the Q8_CANALE rows. The OrdByName
        // variant sorts by NAME (CAL, NEG, WEB), while each entry still carries its ORDER_BY as
        // ordine.
        assertEquals("WEB=Portale/1 NEG=Negozio/2 CAL=Call center/3", testo(GenericComboBusiness.getComboLov("Q8_CANALE"), null));
        assertEquals("CAL=Call center/3 NEG=Negozio/2 WEB=Portale/1", testo(GenericComboBusiness.getComboLovOrdByName("Q8_CANALE"), null));
        // With a prefix, testo prints no ordine, so the "/Q8A1" part is inside the label: each
        // operator's label joins its code with the third column value, which is Q8A1 for Q8A2.
        assertEquals("Q8A1=Q8A1/Q8A1 Q8A2=Q8A2/Q8A1 Q8A3=Q8A3/Q8A3", testo(GenericComboBusiness.getComboAnagOperatori(), "Q8A"));
        // The Rete variant drops Q8A2, the only VIRT row, and its labels are just the code.
        assertEquals("Q8A1=Q8A1 Q8A3=Q8A3", testo(GenericComboBusiness.getComboAnagOperatoriRete(), "Q8A"));
    }

    @Test
    public void mesiDiRiferimentoDallAnnoDiInizioAdOggi() throws Exception
    {
        // This starts from February of last year. If the month table holds 12 rows, that is 11
        // months of last year plus 12 of this year, 23 entries in all. Each entry is valued
        // "month/year" and labelled "LABEL - year".
        int anno = Calendar.getInstance().get(Calendar.YEAR) - 1;
        List combo = GenericComboBusiness.getComboParametricaNotOrdered(2, anno);
        int mesi = ((Number) TestContainer.valore("SELECT COUNT(*) FROM DBCGO_VO_MESI_RIFERIMENTO")).intValue();
        // l'anno di inizio dal mese 2, poi tutti i mesi di ogni anno fino a quello corrente
        assertEquals(mesi - 1 + mesi, combo.size());
        GenericComboDto primo = (GenericComboDto) combo.get(0);
        assertEquals("2/" + anno, primo.getValue());
        assertEquals(TestContainer.valore("SELECT LABEL FROM DBCGO_VO_MESI_RIFERIMENTO WHERE ID = 2") + " - " + anno, primo.getLabel());
        // Index mesi - 1 is the first entry after last year's remaining months, which is January
        // of the current year.
        GenericComboDto gennaio = (GenericComboDto) combo.get(mesi - 1);
        assertEquals("1/" + (anno + 1), gennaio.getValue());
        assertEquals(TestContainer.valore("SELECT LABEL FROM DBCGO_VO_MESI_RIFERIMENTO WHERE ID = 1") + " - " + (anno + 1), gennaio.getLabel());
    }

    /** "value=label/ordine" (o "value=label" per le combo senza ordine proprio), filtrate per prefisso del valore. */
    private static String testo(List combo, String prefisso)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < combo.size(); i++)
        {
            GenericComboDto c = (GenericComboDto) combo.get(i);
            // Entries whose value lacks the prefix are skipped, which hides rows other tests
            // insert into the same shared tables.
            if (prefisso != null && !c.getValue().startsWith(prefisso))
                continue;
            sb.append(sb.length() == 0 ? "" : " ").append(c.getValue()).append('=').append(c.getLabel());
            if (prefisso == null)
                sb.append('/').append(c.getOrdine());
        }
        return sb.toString();
    }
}
