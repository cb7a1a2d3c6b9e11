/*
 * Checks PriorityService through the container that TestContainer starts. A valid update is stored
 * on the request in DBCGO_GESTIONE_RICHIESTA_REC and queued as a row in MNP_PRIORITY_REQUEST.
 * RequestDispatcher then forwards it asynchronously to DbcGoControllerStubEJBBean, whose static
 * RICEVUTI list the tests inspect. The service, the three seeded requests and RICEVUTI are shared
 * by all tests, so each test compares RICEVUTI's size before and after, or picks its entry by
 * request id.
 */
package it.zentera.dbcgo.priority.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.mnp.RequestDispatcher;
import it.zentera.dbcgo.mnp.RequestUpdateDco;
import it.zentera.dbcgo.priority.local.dto.MnpPriorityRequest;

import java.math.BigDecimal;

import mnp.objects.dbcgo.DbcGoData;
import mnp.objects.dbcgo.DbcGoUpdateDco;
import mnp.objects.dbcgo.PriorityRequest;
import mnp.systemcontroller.dbcgo.DbcGoControllerStubEJBBean;

import org.apache.activemq.command.ActiveMQObjectMessage;
import org.junit.BeforeClass;
import org.junit.Test;

public class PriorityServiceTest
{
    private static PriorityService service;

    @BeforeClass
    public static void avvia() throws Exception
    {
        // The object returned by avvia() is used as a naming context: the remote home is looked up
        // there, and create() gives the one bean all tests share.
        service = ((PriorityServiceHome) TestContainer.avvia().lookup("PriorityServiceRemoteHome")).create();
        // Seeds requests in states 2, 3 and 5, once for the class. PRIO00000002 is the only one a
        // test updates; the rejection test uses the other two.
        TestContainer.esegui(
            "INSERT INTO DBCGO_GESTIONE_RICHIESTA_REC(ID_RICHIESTA, STATO, MSISDN) VALUES ('PRIO00000001', 2, '393330000001')",
            "INSERT INTO DBCGO_GESTIONE_RICHIESTA_REC(ID_RICHIESTA, STATO, MSISDN) VALUES ('PRIO00000002', 3, '393330000002')",
            "INSERT INTO DBCGO_GESTIONE_RICHIESTA_REC(ID_RICHIESTA, STATO, MSISDN) VALUES ('PRIO00000003', 5, '393330000003')");
    }

    /**
     * Builds the DTO by setting its public fields; progressiveId is left unset.
     */
    private static MnpPriorityRequest richiesta(String idRichiesta, int idServizio, int priorita)
    {
        MnpPriorityRequest mpr = new MnpPriorityRequest();
        mpr.mnpRequestId = idRichiesta;
        mpr.mnpServiceId = idServizio;
        mpr.mnpPriorityId = priorita;
        return mpr;
    }

    @Test
    public void laPrioritaEMemorizzataEInoltrataAlSistemaMnp() throws Exception
    {
        service.updatePriority(richiesta("PRIO00000002", 2, 4));

        assertEquals(new BigDecimal(4), TestContainer.valore("SELECT ID_PRIORITA FROM DBCGO_GESTIONE_RICHIESTA_REC WHERE ID_RICHIESTA='PRIO00000002'"));
        // Taken after the update so the polled state below is read from the very row that was
        // queued.
        Object progressivo = TestContainer.valore("SELECT PROGRESSIVE_ID FROM MNP_PRIORITY_REQUEST WHERE MNP_REQUEST_ID='PRIO00000002'");
        // il RequestDispatcher prende il messaggio dalla coda, porta lo stato a 0 e chiama il sistema MNP
        PriorityRequest inviata = null;
        // Polls at most 100 times at 100 ms, about ten seconds, and stops as soon as the forwarded
        // request shows up.
        for (int i = 0; i < 100 && inviata == null; i++)
        {
            Thread.sleep(100);
            // Iterating a Collections.synchronizedList must hold the list's own lock, because the
            // dispatcher may add to it concurrently.
            synchronized (DbcGoControllerStubEJBBean.RICEVUTI)
            {
                for (Object o : DbcGoControllerStubEJBBean.RICEVUTI)
                    if (o instanceof DbcGoData && "PRIO00000002".equals(((PriorityRequest) ((DbcGoData) o).getTracciato()).getIdrichiesta()))
                    {
                        assertEquals(2, ((DbcGoData) o).getIdService());
                        inviata = (PriorityRequest) ((DbcGoData) o).getTracciato();
                    }
            }
        }
        assertEquals(4, inviata.getPriority());
        assertEquals(new BigDecimal(0), TestContainer.valore("SELECT REQUEST_STATE FROM MNP_PRIORITY_REQUEST WHERE PROGRESSIVE_ID=" + progressivo));
    }

    /**
     * Passes only if updatePriority throws PriorityServiceException with this code. The
     * exception's message is the assertion message, so a wrong code shows why. Any other exception
     * type propagates and errors the test.
     */
    private static void assertRifiutata(MnpPriorityRequest mpr, int codice) throws Exception
    {
        try
        {
            service.updatePriority(mpr);
            fail("richiesta accettata: " + mpr);
        }
        catch (PriorityServiceException e)
        {
            assertEquals(e.getMessage(), codice, e.getCode());
        }
    }

    @Test
    public void leRichiesteNonValideSonoRifiutateConIlLoroCodice() throws Exception
    {
        assertRifiutata(richiesta("", 2, 1), PriorityServiceException.EMPTY_REQUEST_ID);
        // Service id 2 is accepted elsewhere; 3 is refused before the request is looked up.
        assertRifiutata(richiesta("PRIO00000001", 3, 1), PriorityServiceException.UNKNOWN_PRIORITY_SERVICE_ID);
        assertRifiutata(richiesta("PRIO00009999", 2, 1), PriorityServiceException.REQUEST_NOT_FOUND);
        assertRifiutata(richiesta("PRIO00000003", 2, 1), PriorityServiceException.NOT_COMPLIANT_STATE);
        // una priorita' oltre la precisione della colonna: errore Oracle 1438
        assertRifiutata(richiesta("PRIO00000001", 2, 100), PriorityServiceException.PRIORITY_INTEGRITY_VIOLATED);
        // PRIO00000001 was refused twice above, and neither refusal left a row queued for it.
        assertEquals(0L, ((Number) TestContainer.valore("SELECT COUNT(*) FROM MNP_PRIORITY_REQUEST WHERE MNP_REQUEST_ID='PRIO00000001'")).longValue());
    }

    @Test
    public void unMessaggioSenzaLaSuaRichiestaMemorizzataSiScarta() throws Exception
    {
        TestContainer.avvia();
        MnpPriorityRequest mpr = richiesta("PRIO00009998", 2, 1);
        // No row with this progressive id is seeded in MNP_PRIORITY_REQUEST.
        mpr.progressiveId = "999999999";
        // Built in memory, so onMessage runs on the test thread without going through a broker.
        ActiveMQObjectMessage msg = new ActiveMQObjectMessage();
        msg.setObject(mpr);
        // RICEVUTI is shared, so only its growth is compared.
        int ricevuti = DbcGoControllerStubEJBBean.RICEVUTI.size();
        // fuori dal container un errore verrebbe rilanciato: qui il messaggio si consuma senza inoltro
        new RequestDispatcher().onMessage(msg);
        assertEquals(ricevuti, DbcGoControllerStubEJBBean.RICEVUTI.size());
    }

    @Test
    public void laDataDiCutOverArrivaAlSistemaMnpEneTornaLaRisposta() throws Exception
    {
        TestContainer.avvia();
        int ricevuti = DbcGoControllerStubEJBBean.RICEVUTI.size();
        // The controller bean returns the update it received, so a non-null answer shows the round
        // trip.
        assertNotNull(new RequestUpdateDco().UpdateDco(new DbcGoUpdateDco()));
        boolean arrivata = false;
        // Only entries added after the snapshot are searched.
        for (Object o : DbcGoControllerStubEJBBean.RICEVUTI.subList(ricevuti, DbcGoControllerStubEJBBean.RICEVUTI.size()))
            arrivata |= o instanceof DbcGoUpdateDco;
        assertTrue(arrivata);
    }
}
