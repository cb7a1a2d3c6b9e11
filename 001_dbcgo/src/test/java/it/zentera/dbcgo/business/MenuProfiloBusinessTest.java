/*
 * Checks that MenuProfiloBusiness builds a profile's menu from the web functions linked to it.
 * Top-level functions become items and their linked children become sub-items, while functions
 * flagged MENU '0' are returned by caricaFunzioni instead. Data is inserted once before the tests
 * for two profiles: an operator linked to every function and a guest linked to a subset.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.bean.FunzioneWebBean;
import it.zentera.dbcgo.bean.ItemMenuBean;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuProfiloBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        String f = "INSERT INTO DBCGO_FUNZIONE_WEB(ID, ID_PADRE, NOME, COMANDO, DESCRIZIONE, ORDINE, MENU) VALUES ";
        // ORDINE values run against the IDs, both at top level (Report 2, Quadrature 1) and among
        // the children of 8020 (Recipient 1, Donor 2, Extra 3). This way the tests catch sorting
        // by ID instead of ORDINE.
        TestContainer.esegui(
            "INSERT INTO DBCGO_PROFILO VALUES (801, 'Q8_OPERATORE', 'operatore'), (802, 'Q8_OSPITE', 'ospite')",
            f + "(8010, NULL, 'Report', 'report.do', 'Report', 2, '1')",
            f + "(8020, NULL, 'Quadrature', 'quadrature.do', 'Quadrature', 1, '1')",
            f + "(8021, 8020, 'Donor', 'donor.do', 'Quadratura donor', 2, '1')",
            f + "(8022, 8020, 'Recipient', 'recipient.do', 'Quadratura recipient', 1, '1')",
            f + "(8023, 8020, 'Extra', 'extra.do', 'Solo operatore', 3, '1')",
            f + "(8030, NULL, 'Download', 'download.do', 'Download file', 1, '0')",
            "INSERT INTO DBCGO_PROFILO_FUNZIONE_WEB VALUES (801, 8010), (801, 8020), (801, 8021), (801, 8022), (801, 8023), (801, 8030), "
                + "(802, 8020), (802, 8021), (802, 8030)");
    }

    @Test
    public void menuConVociPrincipaliESecondarieDelProfilo()
    {
        List menu = MenuProfiloBusiness.creaMenu("Q8_OPERATORE");
        // Download is linked to the profile but left out of the menu by its MENU flag, which
        // leaves two items.
        assertEquals(2, menu.size());
        ItemMenuBean quadrature = (ItemMenuBean) menu.get(0);
        assertEquals(8020, quadrature.getItemPrincipale().getId());
        assertEquals("quadrature.do", quadrature.getItemPrincipale().getComando());
        assertEquals("Recipient Donor Extra", nomi(quadrature.getItemSecondari()));
        ItemMenuBean report = (ItemMenuBean) menu.get(1);
        assertEquals("Report", report.getItemPrincipale().getNome());
        // An item without children gets an empty list of sub-items.
        assertEquals(0, report.getItemSecondari().size());

        // l'ospite vede solo le voci del suo profilo
        List ospite = MenuProfiloBusiness.creaMenu("Q8_OSPITE");
        assertEquals(1, ospite.size());
        assertEquals("Donor", nomi(((ItemMenuBean) ospite.get(0)).getItemSecondari()));
        // A profile with no rows yields an empty menu.
        assertEquals(0, MenuProfiloBusiness.creaMenu("Q8_NESSUNO").size());
    }

    @Test
    public void funzioniProfilateFuoriMenu()
    {
        List funzioni = MenuProfiloBusiness.caricaFunzioni("Q8_OSPITE");
        // Only 8030 is both linked to the guest and outside the menu.
        assertEquals(1, funzioni.size());
        FunzioneWebBean download = (FunzioneWebBean) funzioni.get(0);
        assertEquals(8030, download.getId());
        assertEquals("Download file", download.getDescrizione());
    }

    private static String nomi(List voci)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < voci.size(); i++)
            sb.append(i == 0 ? "" : " ").append(((FunzioneWebBean) voci.get(i)).getNome());
        return sb.toString();
    }
}
