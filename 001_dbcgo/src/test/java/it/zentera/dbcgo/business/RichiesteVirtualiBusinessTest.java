/*
 * Loads the same three request rows into the donor, recipient and MVNO-to-MVNO virtual views, once
 * for the class, along with a decode table for two refusal codes, group rows and an operator
 * registry. Each test calls instanceCriteria with a map built by mappa from key/value pairs, then
 * count and eseguiRicerca with or without paging. The tests check that refusal and prevalidation
 * codes come back decoded. The last test checks getVirtFor on the operator registry.
 */
package it.zentera.dbcgo.business;

import static it.zentera.dbcgo.business.ReportPenaliBusinessTest.mappa;
import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicDonVirtView;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicRecVirtView;
import it.zentera.dbcgo.hb.dto.DbcgoGestRicRvM2mView;
import it.zentera.dbcgo.hb.dto.DbcgoGestioneRicV00;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Le richieste degli operatori virtuali e l'aggiornamento DCO: ricerche con i codici di rifiuto decodificati; gli operatori virtuali di un gestore. */
public class RichiesteVirtualiBusinessTest
{
    /**
     * Codes are separated by ';' and I9XX has no entry in the decode table. I9X3 belongs to
     * another recipient, so searches for I9R see two rows.
     */
    private static final String RIGHE = "(ID_RICHIESTA, STATO, CODICE_OPERATORE_RECIPIENT, MSISDN, CODICERIFIUTOVALIDAZIONE, PREVALIDAZIONE) VALUES "
        + "('I9X1', 1, 'I9R', '3399000021', 'I9C1;I9C2', 'I9C2'), ('I9X2', 2, 'I9R', '3399000022', 'I9C1;I9XX', NULL), ('I9X3', 2, 'I9S', '3399000023', NULL, NULL)";

    @BeforeClass
    public static void righe() throws Exception
    {
        TestContainer.esegui(
            "INSERT INTO DBCGO_VO_PREVALIDAZIONE_DBC(VALUE, LABEL) VALUES ('I9C1', 'Codice fiscale errato'), ('I9C2', 'ICCID errato')",
            "INSERT INTO DBCGO_GEST_RIC_DON_VIRT_VIEW" + RIGHE,
            "INSERT INTO DBCGO_GEST_RIC_REC_VIRT_VIEW" + RIGHE,
            "INSERT INTO DBCGO_GEST_RIC_RV_M2M_VIEW" + RIGHE,
            "INSERT INTO DBCGO_GESTIONE_RIC_V00(ID_RICHIESTA, CODICE_GRUPPO, CODICE_OPERATORE_RECIPIENT, CODICERIFIUTOVALIDAZIONE, PREVALIDAZIONE) VALUES "
                + "('I9G1', 'I9GRP1', 'I9R', 'I9C2', 'I9C1;I9C2'), ('I9G2', 'I9GRP1', 'I9R', NULL, NULL), ('I9G3', 'I9GRP2', 'I9R', 'I9C1', NULL),"
                + "('I9G4', 'I9GRP2', 'I9S', NULL, NULL)",
            "INSERT INTO DBCGO_ANAGRAFICA_OPERATORI(ID_OPERATORE, TIPO_OPERATORE, GESTORE_AOM, ID_AMMINISTRATIVO, INIZIALE_ID_AMM, DESCRIZIONE) VALUES "
                + "('I9V1', 'VIRT', 'I9NET', 'A1', 'A', 'virtuale 1'), ('I9V2', 'VIRT', 'I9NET', 'A2', 'A', 'virtuale 2'),"
                + "('I9NET', 'RETE', 'I9NET', NULL, NULL, 'rete'), ('I9V3', 'VIRT', 'I9ALT', 'A3', 'A', 'virtuale 3')");
    }

    /**
     * Expected decodes: 'I9C1;I9C2' becomes the two labels joined by ', <br>' with a final full
     * stop. In 'I9C1;I9XX' the unknown code stays as ' I9XX ', with spaces and no full stop.
     */
    private static final String DECODIFICA_1 = "Codice fiscale errato, <br>ICCID errato.";
    private static final String DECODIFICA_2 = "Codice fiscale errato, <br> I9XX ";

    @Test
    public void richiesteDonorVirtualiDecodificate()
    {
        DonorVirtMvnoBusiness business = new DonorVirtMvnoBusiness();
        // Stato -1 keeps both I9R rows, while stato 2 further down keeps only I9X2.
        business.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R", "stato", new Long(-1), "opcol_lista", "x"));
        List righe = business.eseguiRicerca();
        assertEquals(2, righe.size());
        assertEquals(2, business.count());
        DbcgoGestRicDonVirtView prima = (DbcgoGestRicDonVirtView) righe.get(0);
        assertEquals(DECODIFICA_1, prima.getCodicerifiutovalidazione());
        // A single known code decodes to its label followed by a full stop.
        assertEquals("ICCID errato.", prima.getPrevalidazione());
        // un codice assente dalla tabella resta com'e'
        DbcgoGestRicDonVirtView seconda = (DbcgoGestRicDonVirtView) business.eseguiRicerca(1, 5).get(0);
        assertEquals(DECODIFICA_2, seconda.getCodicerifiutovalidazione());
        assertEquals(null, seconda.getPrevalidazione());

        business.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R", "stato", new Long(2)));
        assertEquals(1, business.count());
    }

    @Test
    public void richiesteRecipientVirtualiEMvnoSuMvnoDecodificate()
    {
        RecipientVirtMvnoBusiness recipient = new RecipientVirtMvnoBusiness();
        recipient.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R"));
        assertEquals(2, recipient.count());
        assertEquals(DECODIFICA_1, ((DbcgoGestRicRecVirtView) recipient.eseguiRicerca().get(0)).getCodicerifiutovalidazione());
        assertEquals(DECODIFICA_2, ((DbcgoGestRicRecVirtView) recipient.eseguiRicerca(1, 1).get(0)).getCodicerifiutovalidazione());

        Mvno2MvnoBusiness m2m = new Mvno2MvnoBusiness();
        m2m.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R", "msisdn", "3399000021"));
        assertEquals(1, m2m.count());
        DbcgoGestRicRvM2mView riga = (DbcgoGestRicRvM2mView) m2m.eseguiRicerca().get(0);
        // The msisdn filter leaves only I9X1, whose two columns decode as they do in the donor
        // view.
        assertEquals(DECODIFICA_1 + " ICCID errato.", riga.getCodicerifiutovalidazione() + " " + riga.getPrevalidazione());
        m2m.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R"));
        assertEquals(DECODIFICA_2, ((DbcgoGestRicRvM2mView) m2m.eseguiRicerca(1, 5).get(0)).getCodicerifiutovalidazione());
    }

    @Test
    public void aggiornamentoDcoPerGruppo()
    {
        // il codice di rifiuto 99 vale "qualsiasi"
        UpdateDonorDCOBusiness business = new UpdateDonorDCOBusiness();
        // I9G1, I9G2 and I9G3 belong to I9R, while I9G4 belongs to I9S and is not counted. In this
        // view the refusal column holds 'I9C2' and prevalidation holds 'I9C1;I9C2', so the two
        // decodes are swapped compared with the other views.
        business.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R", "codicerifiutovalidazione", "99"));
        assertEquals(3, business.count());
        List righe = business.eseguiRicerca(0, 10);
        assertEquals(3, righe.size());
        DbcgoGestioneRicV00 prima = (DbcgoGestioneRicV00) righe.get(0);
        assertEquals("ICCID errato.", prima.getCodicerifiutovalidazione());
        assertEquals(DECODIFICA_1, prima.getPrevalidazione());
        // Groups come back with their request counts: I9GRP1 has I9G1 and I9G2, and I9GRP2 has
        // only I9G3, since I9G4 has another recipient.
        List gruppi = business.searchGroup();
        assertEquals(2, gruppi.size());
        UpdateDonorDCOBusiness.InfoDTO gruppo = (UpdateDonorDCOBusiness.InfoDTO) gruppi.get(0);
        assertEquals("I9GRP1 2", gruppo.getCodiceGruppo() + " " + gruppo.getNumeroRichieste());
        gruppo = (UpdateDonorDCOBusiness.InfoDTO) gruppi.get(1);
        assertEquals("I9GRP2 1", gruppo.getCodiceGruppo() + " " + gruppo.getNumeroRichieste());

        business.instanceCriteria(mappa("codiceOperatoreRecipient", "I9R", "codicerifiutovalidazione", "I9C1"));
        // Only the first row is checked: I9G3, the one whose refusal code is exactly I9C1.
        assertEquals("I9G3", ((DbcgoGestioneRicV00) business.eseguiRicerca(0, 10).get(0)).getIdRichiesta());
    }

    @Test
    public void gliOperatoriVirtualiDiUnGestoreConIlGestoreStesso()
    {
        // la riga dell'operatore di rete ha colonne vuote: Hibernate non la legge e il gestore entra da se'
        List operatori = new AnagraficaOperatoriBusiness().getVirtFor("I9NET");
        // Sorting makes the check independent of the order in which the query returns operators.
        Collections.sort(operatori);
        assertEquals("[I9NET, I9V1, I9V2]", operatori.toString());
        // I9ALT has no registry row of its own, and the result holds only I9V3, whose manager is
        // I9ALT.
        assertEquals("[I9V3]", new AnagraficaOperatoriBusiness().getVirtFor("I9ALT").toString());
    }
}
