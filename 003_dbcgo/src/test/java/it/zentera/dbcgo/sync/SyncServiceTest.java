package it.zentera.dbcgo.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.sync.dto.DonorReqDTO;
import it.zentera.dbcgo.sync.dto.DonorTCReqDTO;
import it.zentera.dbcgo.sync.dto.DonorVirtReqDTO;
import it.zentera.dbcgo.sync.dto.DonorVirtTCReqDTO;
import it.zentera.dbcgo.sync.dto.MnpDonatingForCatastaleDbcgoDTO;
import it.zentera.dbcgo.sync.dto.PortingReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientTCReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtM2MReqDto;
import it.zentera.dbcgo.sync.dto.RecipientVirtM2MTcReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientVirtTCReqDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Le notifiche del sistema MNP, attraverso il container: SyncService le memorizza e le righe si rileggono dal database.
 */
public class SyncServiceTest
{
    /**
     * One deployed service and one database serve every test, and JUnit does not fix their order,
     * so each test works on its own request ids and msisdns.
     */
    private static SyncService service;
    /**
     * Filled by the appender below and never cleared, so a log record left by any test in this
     * class can satisfy assertRegistrato.
     */
    private static final List<String> sicurezza = new ArrayList<String>();

    @BeforeClass
    public static void avvia() throws Exception
    {
        service = ((SyncServiceHome) TestContainer.avvia().lookup("SyncServiceRemoteHome")).create();
        // Every message on the "security" logger is captured, so the tests can check the action,
        // request id and outcome the service logs for each notification.
        Logger.getLogger("security").addAppender(new AppenderSkeleton()
        {
            protected void append(LoggingEvent e)
            {
                sicurezza.add(e.getRenderedMessage());
            }

            public void close()
            {
            }

            public boolean requiresLayout()
            {
                // Only the rendered message is kept, so no layout is needed.
                return false;
            }
        });
        // A state counts as final when STATO_TYPE is 1: 16 for donor, 12 for recipient, 5 for
        // porting, 11 for virtual donor and 12 for both virtual recipients. Only final states
        // close the ping-pong and produce a row in DBCGO_RICHIESTE_PROCESSATE.
        TestContainer.esegui(
            // stati (ID_STATO, ID_STATO_GRP, STATO_TYPE): 0 attivo, 1 finale positivo, 2 finale negativo
            "MERGE INTO DBCGO_STATO KEY(ID_STATO) VALUES (1, 1, 0), (3, 2, 0), (16, 4, 1)",
            "MERGE INTO DBCGO_STATO_REC KEY(ID_STATO) VALUES (2, 1, 0), (6, 2, 0), (12, 4, 1)",
            "MERGE INTO DBCGO_STATO_POR KEY(ID_STATO) VALUES (1, 1, 0), (5, 2, 1)",
            "MERGE INTO DBCGO_STATO_DON_VIRT KEY(ID_STATO) VALUES (1, 1, 0), (11, 2, 1)",
            "MERGE INTO DBCGO_STATO_REC_VIRT KEY(ID_STATO) VALUES (1, 1, 0), (12, 2, 1)",
            "MERGE INTO DBCGO_STATO_REC_VIRT_M2M KEY(ID_STATO) VALUES (1, 1, 0), (12, 2, 1)",
            // OT del dealer SAP (OT_SAP -> OT), tipo operazione, canale di vendita BU, OT del DBM
            "INSERT INTO DBCGO_LOV(LOV_ID, LOV_NAME, NAME, DESCR) VALUES (5101, 'OT_SAP', 'SYNORD', 'Sync nord'), (5102, 'OT', 'OT_SYNORD', 'Sync OT nord'),"
                + " (5103, 'TIPO_OPERAZIONE', 'SYNUOVA', 'Sync nuova attivazione'), (5104, 'CANALE_VENDITA', 'SYCVD', 'Sync vendita diretta'),"
                + " (5105, 'DBM_OT_MAPPING', 'SYOTL', 'Sync OT legale')",
            "INSERT INTO DBCGO_LOV_REF(LOV_ID, LOV_ID_REF) VALUES (5101, 5102)",
            "INSERT INTO SAP_ANAG_FV(COD_ID, MERCATO, DISLOCAZIONE_TERR, CANALE_ACQUISIZIONE) VALUES ('SYD01', 'CONSUMER', 'SYNORD', 'SYNEGOZI')",
            "INSERT INTO DWHT_VOLUMI_AOM(MSISDN, CODICE_OPERATORE, NC, DC) VALUES ('393335100001', 'OPIV', 30, 2), ('393335100001', 'WIN3', 40, 3)",
            "INSERT INTO DBM_LT_INF(NUMTEL, COD_MAR, COD_CLU, OT_LEGALE, OT_GEO) VALUES ('3335200001', 'GOLD', 'CLU1', 'SYOTL', 'OTG1')");
    }

    /**
     * Every notification falls at 10:00 on the given March day, so a later day string means a more
     * recent notification. The same day string means equal timestamps, which the service treats as
     * not more recent.
     */
    private static Timestamp ts(String giorno)
    {
        return Timestamp.valueOf("2024-03-" + giorno + " 10:00:00");
    }

    /** Le righe della query, ogni riga come i suoi valori separati da "|". */
    private static List<String> righe(String sql) throws Exception
    {
        List<String> l = new ArrayList<String>();
        for (Object[] r : TestContainer.righe(sql))
        {
            StringBuilder sb = new StringBuilder();
            // A null column comes out as the text "null", and timestamps come out as
            // Timestamp.toString, e.g. "2024-03-02 10:00:00.0". The expected strings depend on
            // both.
            for (Object o : r)
                sb.append(sb.length() == 0 ? "" : "|").append(o);
            l.add(sb.toString());
        }
        return l;
    }

    private static String riga(String sql) throws Exception
    {
        List<String> l = righe(sql);
        // No row gives null, not an exception; only the first row is returned.
        return l.isEmpty() ? null : l.get(0);
    }

    private static long conta(String sql) throws Exception
    {
        // The argument is a table name, optionally followed by a WHERE clause. COUNT(*) may come
        // back as any Number subtype, hence longValue.
        return ((Number) TestContainer.valore("SELECT COUNT(*) FROM " + sql)).longValue();
    }

    private static void assertRegistrato(int azione, String idRichiesta, String esito)
    {
        synchronized (sicurezza)
        {
            // The space after the action keeps 100 from matching 1002. The closing brace keeps
            // SYNCR00 from matching SYNCR001. endsWith keeps OK from matching a longer outcome.
            for (String s : sicurezza)
                if (s.contains("azione=" + azione + " ") && s.contains("Id Richiesta=" + idRichiesta + "}") && s.endsWith("esito=" + esito))
                    return;
        }
        fail("azione " + azione + " " + esito + " non registrata per " + idRichiesta + ": " + sicurezza);
    }

    private interface Chiamata
    {
        void esegui() throws Exception;
    }

    private static void assertRifiutata(Chiamata c)
    {
        try
        {
            c.esegui();
            // fail throws AssertionError, which is not an Exception, so the catch below does not
            // swallow it.
            fail("notifica accettata");
        }
        catch (Exception e)
        {
            // Only SyncServiceException counts as a rejection; any other exception fails the test
            // and shows its text.
            assertTrue(e.toString(), e instanceof SyncServiceException);
        }
    }

    private static RecipientReqDTO recipient(String id, int stato, String giorno, String tipoCliente, String msisdn)
    {
        RecipientReqDTO r = new RecipientReqDTO();
        r.idRichiesta = id;
        r.stato = stato;
        r.timestamp = ts(giorno);
        r.dataTransizioneStato = ts(giorno);
        r.tipoCliente = tipoCliente;
        r.msisdn = msisdn;
        r.codiceOperatoreDonating = r.codiceOperatoreDonEffettivo = "OPIV";
        r.codiceOperatoreRecipient = r.codiceOperatoreRecEffettivo = "TIMG";
        return r;
    }

    @Test
    public void leRichiesteRecipientSonoInseriteEAggiornateSoloSePiuRecenti() throws Exception
    {
        RecipientReqDTO r1 = recipient("SYNCR001", 2, "01", "CO", "393335100001");
        // Dealer SYD01 has territory SYNORD. Through OT_SAP and LOV_REF this gives NOME_OT
        // OT_SYNORD, and its acquisition channel gives COD_CANALE SYNEGOZI.
        r1.codiceDealer = "SYD01";
        r1.tipoOperazione = "SYNUOVA";
        r1.sistemaMittente = "SYNCSM";
        r1.codProfiloTariffario = "SYP1";
        r1.descrProfiloTariffario = "Profilo uno";
        service.notifyRecipientReq(r1);
        // piu' recente, in uno stato finale di un altro gruppo
        service.notifyRecipientReq(recipient("SYNCR001", 12, "02", "CO", "393335100001"));
        // una nuova richiesta sullo stesso msisdn: ping-pong con la prima
        RecipientReqDTO r2 = recipient("SYNCR002", 2, "03", "BU", "393335100001");
        // The sales channel is found from its LOV description, so this stores the code SYCVD.
        r2.descanaleVendita = "Sync vendita diretta";
        // An operation type with no LOV entry is stored as null.
        r2.tipoOperazione = "SCONOSCIUTA";
        r2.sistemaMittente = "SYNCSM";
        r2.codProfiloTariffario = "SYP1";
        r2.descrProfiloTariffario = "Profilo uno bis";
        r2.codOfferta = "SYO1";
        r2.descOfferta = "Offerta uno";
        r2.codAccordo = "SYA1";
        r2.descAccordo = "Accordo uno";
        service.notifyRecipientReq(r2);
        // meno recente: scartata
        service.notifyRecipientReq(recipient("SYNCR002", 6, "01", "BU", "393335100001"));

        String colonne = "SELECT STATO, DATA_TRANSIZIONE_STATO_GRP, NOME_OT, CAR1, CAR2, TIPO_OPERAZIONE, COD_CANALE, COD_OFFERTA, COD_ACCORDO"
            + " FROM DBCGO_GESTIONE_RICHIESTA_REC WHERE ID_RICHIESTA=";
        // The second notification carries no dealer and no operation type, yet the OT, channel and
        // operation type from the first remain. The group transition date is stored at midnight.
        assertEquals("12|2024-03-02 00:00:00.0|OT_SYNORD|MEDIO|BASSO_SP|Sync nuova attivazione|SYNEGOZI|null|null", riga(colonne + "'SYNCR001'"));
        // CAR1 and CAR2 depend only on the DWHT_VOLUMI_AOM rows for this msisdn, so both requests
        // get the same values.
        assertEquals("2|2024-03-03 00:00:00.0|null|MEDIO|BASSO_SP|null|SYCVD|SYO1|SYA1", riga(colonne + "'SYNCR002'"));
        // The later description of profile SYP1 replaces the earlier one.
        assertEquals("Profilo uno bis|Offerta uno|Accordo uno", riga("SELECT DESC_PROFILO_TARIFFARIO, DESC_OFFERTA, DESC_ACCORDO"
            + " FROM DBCGO_PROFILO_TARIFFARIO, DBCGO_OFFERTA, DBCGO_ACCORDO WHERE COD_PROFILO_TARIFFARIO='SYP1' AND COD_OFFERTA='SYO1' AND COD_ACCORDO='SYA1'"));
        // Only SYNCR001 reached a final state, so only it is closed in the ping-pong, and only it
        // appears in DBCGO_RICHIESTE_PROCESSATE.
        assertEquals(Arrays.asList("SYNCR001|R|1|2024-03-02 10:00:00.0", "SYNCR002|R|0|null"),
            righe("SELECT ID_RICHIESTA, PROCESSO, TERMINATO, DATA_OPERAZIONE FROM DBCGO_PP WHERE MSISDN='393335100001' ORDER BY ID_RICHIESTA"));
        assertEquals("12|393335100001", riga("SELECT STATO, MSISDN FROM DBCGO_RECIPIENT_PP WHERE ID_RICHIESTA='SYNCR001'"));
        assertEquals("12|OPIV|TIMG|TIMG", riga("SELECT STATO_FINALE, OPERATORE_DON_EFF, OPERATORE_REC_EFF, OPERATORE_REC FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_RICHIESTA='SYNCR001' AND PROCESSO='R'"));
        assertNotNull(TestContainer.valore("SELECT ID_CORRELAZIONE FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_RICHIESTA='SYNCR001'"));
        assertEquals(0, conta("DBCGO_RICHIESTE_PROCESSATE WHERE ID_RICHIESTA='SYNCR002'"));

        // uno stato sconosciuto: la richiesta resta com'era
        assertRifiutata(new Chiamata()
        {
            public void esegui() throws Exception
            {
                // The date is more recent, so the rejection comes from the unknown state alone.
                service.notifyRecipientReq(recipient("SYNCR002", 99, "04", "BU", "393335100001"));
            }
        });
        assertEquals("2", riga("SELECT STATO FROM DBCGO_GESTIONE_RICHIESTA_REC WHERE ID_RICHIESTA='SYNCR002'"));
        // 1002 is the action logged for recipient notifications; the rejected one is logged KO.
        assertRegistrato(1002, "SYNCR001", "OK");
        assertRegistrato(1002, "SYNCR002", "KO");
    }

    private static DonorReqDTO donor(String id, int stato, String giorno, String msisdn)
    {
        DonorReqDTO d = new DonorReqDTO();
        d.idRichiesta = id;
        d.stato = stato;
        d.timestamp = ts(giorno);
        d.dataTransizioneStato = ts(giorno);
        d.tipoCliente = "CO";
        d.msisdn = msisdn;
        d.richiestaAdHocAom = "0";
        d.codiceOperatoreDonating = d.codiceOperatoreDonEffettivo = "TIMG";
        d.codiceOperatoreRecipient = d.codiceOperatoreRecEffettivo = "OPIV";
        return d;
    }

    @Test
    public void leRichiesteDonorSonoMarcateDalDbmEEntranoNelPingPong() throws Exception
    {
        // una richiesta recipient gia' espletata sullo stesso msisdn
        TestContainer.esegui("INSERT INTO DBCGO_RECIPIENT_PP(ID_RICHIESTA, MSISDN, DATA_TRANSIZIONE_STATO, STATO, CODICE_OPERATORE_DON_EFF, CODICE_OPERATORE_REC_EFF)"
            + " VALUES ('SYNCPPR1', '393335200001', TIMESTAMP '2024-01-15 10:00:00', 12, 'OPIV', 'TIMG')");
        // DBM_LT_INF is looked up by the msisdn without its leading 39: 393335200001 finds NUMTEL
        // 3335200001.
        service.notifyDonorReq(donor("SYNCD001", 1, "01", "393335200001"));
        service.notifyDonorReq(donor("SYNCD002", 3, "01", "393335200002"));
        String colonne = "SELECT STATO, MARCAGGIO, SOTTOMARCAGGIO, NOME_OT_LEG, NOME_OT_GEO FROM DBCGO_GESTIONE_RICHIESTA WHERE ID_RICHIESTA=";
        assertEquals("1|GOLD|CLU1|Sync OT legale|OTG1", riga(colonne + "'SYNCD001'"));
        // With no DBM row the defaults are Standard, Standard, NN, NN.
        assertEquals("3|Standard|Standard|NN|NN", riga(colonne + "'SYNCD002'"));
        String pingPong = "SELECT ID_RICHIESTA, PROCESSO, TERMINATO, DATA_OPERAZIONE, CODICE_OPERATORE_DONATING FROM DBCGO_PP WHERE MSISDN='393335200001' ORDER BY ID_RICHIESTA";
        // The recipient row inserted directly into DBCGO_RECIPIENT_PP shows up in DBCGO_PP as
        // process R.
        assertEquals(Arrays.asList("SYNCD001|D|0|null|TIMG", "SYNCPPR1|R|1|2024-01-15 10:00:00.0|OPIV"), righe(pingPong));

        // piu' recente e finale: il ping-pong si chiude; meno recente con il DBM cambiato: solo il marcaggio
        service.notifyDonorReq(donor("SYNCD001", 16, "02", "393335200001"));
        TestContainer.esegui("INSERT INTO DBM_LT_INF(NUMTEL, COD_MAR) VALUES ('3335200002', 'SILVER')");
        // Same day as the stored state 3, so the state stays 3, but the marking is still read
        // again from DBM.
        service.notifyDonorReq(donor("SYNCD002", 1, "01", "393335200002"));
        assertEquals("16|GOLD|CLU1|Sync OT legale|OTG1", riga(colonne + "'SYNCD001'"));
        // Once a DBM row exists, its null columns are stored as null, not replaced by the
        // defaults.
        assertEquals("3|SILVER|null|null|null", riga(colonne + "'SYNCD002'"));
        assertEquals(Arrays.asList("SYNCD001|D|1|2024-03-02 00:00:00.0|TIMG", "SYNCPPR1|R|1|2024-01-15 10:00:00.0|OPIV"), righe(pingPong));
        assertEquals("16", riga("SELECT STATO FROM DBCGO_DONOR_PP WHERE ID_RICHIESTA='SYNCD001'"));
        assertEquals("16|D", riga("SELECT STATO_FINALE, PROCESSO FROM DBCGO_RICHIESTE_PROCESSATE WHERE ID_RICHIESTA='SYNCD001'"));

        // una richiesta finale senza il flag AOM cade dopo aver scritto: nessuna riga resta, ne' JDBC ne' Hibernate
        final DonorReqDTO d3 = donor("SYNCD003", 16, "03", "393335200001");
        // Final state 16 with no AOM flag makes the call fail after the service has already
        // written.
        d3.richiestaAdHocAom = null;
        assertRifiutata(new Chiamata()
        {
            public void esegui() throws Exception
            {
                service.notifyDonorReq(d3);
            }
        });
        // Zero in all four tables shows every write of the failed call was rolled back.
        assertEquals(0, conta("DBCGO_GESTIONE_RICHIESTA WHERE ID_RICHIESTA='SYNCD003'") + conta("DBCGO_PP WHERE ID_RICHIESTA='SYNCD003'")
            + conta("DBCGO_DONOR_PP WHERE ID_RICHIESTA='SYNCD003'") + conta("DBCGO_RICHIESTE_PROCESSATE WHERE ID_RICHIESTA='SYNCD003'"));
        // 1001 is the action logged for donor notifications.
        assertRegistrato(1001, "SYNCD003", "KO");
    }

    private static PortingReqDTO porting(String id, int stato, String giorno)
    {
        PortingReqDTO p = new PortingReqDTO();
        p.idRichiesta = id;
        p.stato = stato;
        p.timestamp = ts(giorno);
        p.dataTransizioneStato = ts(giorno);
        p.msisdn = "393335300001";
        p.codiceOperatoreDonating = p.codiceOperatoreDonEffettivo = "OPIV";
        p.codiceOperatoreRecipient = p.codiceOperatoreRecEffettivo = "WIN3";
        return p;
    }

    @Test
    public void leRichiesteDiPortingSonoMemorizzateEUnIdDoppioERifiutato() throws Exception
    {
        service.notifyPortingReq(porting("SYNCP001", 1, "01"));
        service.notifyPortingReq(porting("SYNCP001", 5, "02"));
        // un'altra richiesta espletata sullo stesso msisdn: ping-pong con la prima, e la stessa correlazione
        service.notifyPortingReq(porting("SYNCP002", 5, "03"));
        assertEquals("5", riga("SELECT STATO FROM DBCGO_PORTING_PP WHERE ID_RICHIESTA='SYNCP001'"));
        assertEquals(Arrays.asList("SYNCP001|P|1|2024-03-02 10:00:00.0", "SYNCP002|P|1|2024-03-03 00:00:00.0"),
            righe("SELECT ID_RICHIESTA, PROCESSO, TERMINATO, DATA_OPERAZIONE FROM DBCGO_PP WHERE MSISDN='393335300001' ORDER BY ID_RICHIESTA"));
        // Two processed rows sharing one correlation id: the second porting on the msisdn reuses
        // the first one's correlation.
        assertEquals("2|1", riga("SELECT COUNT(*), COUNT(DISTINCT ID_CORRELAZIONE) FROM DBCGO_RICHIESTE_PROCESSATE WHERE MSISDN='393335300001' AND PROCESSO='P'"));
        // meno recente: scartata
        service.notifyPortingReq(porting("SYNCP001", 1, "01"));
        assertEquals("5|2024-03-02 00:00:00.0", riga("SELECT STATO, DATA_TRANSIZIONE_STATO FROM DBCGO_GESTIONE_RICHIESTA_POR WHERE ID_RICHIESTA='SYNCP001'"));

        // Two rows with the same id make the lookup ambiguous, and the service rejects the
        // notification.
        TestContainer.esegui("INSERT INTO DBCGO_GESTIONE_RICHIESTA_POR(ID_RICHIESTA, STATO) VALUES ('SYNCP009', 1), ('SYNCP009', 1)");
        assertRifiutata(new Chiamata()
        {
            public void esegui() throws Exception
            {
                service.notifyPortingReq(porting("SYNCP009", 5, "04"));
            }
        });
        assertEquals(0, conta("DBCGO_PORTING_PP WHERE ID_RICHIESTA='SYNCP009'"));
        // 1003 is the action logged for porting notifications.
        assertRegistrato(1003, "SYNCP009", "KO");
    }

    private static DonorTCReqDTO donorTC(String id, int stato, float importo, String giorno, Long flag)
    {
        DonorTCReqDTO t = new DonorTCReqDTO();
        t.setIdRichiesta(id);
        t.setStato(stato);
        t.setImporto(importo);
        t.setDataTransizioneStato(ts(giorno));
        t.setDataOraModifica(ts(giorno));
        t.setFlagVerificaCreditoAnomalo(flag);
        return t;
    }

    private static RecipientTCReqDTO recipientTC(String id, int stato, float importo, String giorno, Long flag)
    {
        RecipientTCReqDTO t = new RecipientTCReqDTO();
        t.setIdRichiesta(id);
        t.setStato(stato);
        t.setImporto(importo);
        t.setDataTransizioneStato(ts(giorno));
        t.setDataOraModifica(ts(giorno));
        t.setFlagVerificaCreditoAnomalo(flag);
        return t;
    }

    @Test
    public void iTrasferimentiDiCreditoSonoInseritiEAggiornatiSoloSePiuRecenti() throws Exception
    {
        service.notifyDonorTCReq(donorTC("SYNCT001", 1, 10.5f, "01", null));
        service.notifyDonorTCReq(donorTC("SYNCT002", 1, 7f, "01", null));
        service.notifyDonorTCReq(donorTC("SYNCT001", 2, 12.25f, "02", 1L));
        // Same day as the stored row, so amount, state and the flag 1 are all discarded: SYNCT002
        // keeps 7.0 and flag 0.
        service.notifyDonorTCReq(donorTC("SYNCT002", 2, 9f, "01", 1L));
        // piu' recente senza il flag: aggiornata con flag 0, come l'inserimento
        service.notifyDonorTCReq(donorTC("SYNCT004", 1, 2f, "01", 1L));
        // A null flag is written as 0 on update, as on insert.
        service.notifyDonorTCReq(donorTC("SYNCT004", 2, 2.5f, "02", null));
        service.notifyRecipientTCReq(recipientTC("SYNCT001", 1, 3f, "01", 1L));
        service.notifyRecipientTCReq(recipientTC("SYNCT003", 1, 4f, "02", null));
        // The donor and recipient tables are separate, so SYNCT001 here does not touch the donor
        // row.
        service.notifyRecipientTCReq(recipientTC("SYNCT001", 2, 3.5f, "03", 0L));
        // Older than the stored day 02, so it is discarded.
        service.notifyRecipientTCReq(recipientTC("SYNCT003", 2, 5f, "01", 0L));
        String colonne = "SELECT ID_RICHIESTA, STATO, IMPORTO, DATA_ORA_MODIFICA, FLAG_VERIFICA_CREDITO_ANOMALO FROM ";
        assertEquals(Arrays.asList("SYNCT001|2|12.25|2024-03-02 10:00:00.0|1", "SYNCT002|1|7.0|2024-03-01 10:00:00.0|0", "SYNCT004|2|2.5|2024-03-02 10:00:00.0|0"),
            righe(colonne + "DBCGO_GESTIONE_RICHIESTA_TC WHERE ID_RICHIESTA LIKE 'SYNCT%' ORDER BY 1"));
        assertEquals(Arrays.asList("SYNCT001|2|3.5|2024-03-03 10:00:00.0|0", "SYNCT003|1|4.0|2024-03-02 10:00:00.0|0"),
            righe(colonne + "DBCGO_GESTIONE_RICHIESTA_R_TC WHERE ID_RICHIESTA LIKE 'SYNCT%' ORDER BY 1"));
        // 1006 and 1007 are the actions logged for donor and recipient credit transfers.
        assertRegistrato(1006, "SYNCT002", "OK");
        assertRegistrato(1007, "SYNCT003", "OK");
    }

    private static DonorVirtReqDTO donorVirt(String id, int stato, String giorno)
    {
        DonorVirtReqDTO d = new DonorVirtReqDTO();
        d.setIdRichiesta(id);
        d.setStato(stato);
        d.setDataOraModifica(ts(giorno));
        d.setDataTransizione(ts(giorno));
        d.setTipoCliente("CO");
        d.setCodiceDealer("SYD01");
        d.setMsisdn("393335600001");
        d.setCodiceOperatoreDonating("OPIV");
        d.setCodiceOperatoreRecipient("WIN3");
        return d;
    }

    private static RecipientVirtReqDTO recipientVirt(String id, int stato, String giorno, String msisdn)
    {
        RecipientVirtReqDTO r = new RecipientVirtReqDTO();
        r.setIdRichiesta(id);
        r.setStato(stato);
        r.setDataOraModifica(ts(giorno));
        r.setDataTransizione(ts(giorno));
        r.setTipoCliente("CO");
        r.setMsisdn(msisdn);
        r.setCodiceOperatoreDonating("WIN3");
        r.setCodiceOperatoreRecipient("OPIV");
        return r;
    }

    private static RecipientVirtM2MReqDto m2m(String id, long stato, String giorno)
    {
        RecipientVirtM2MReqDto m = new RecipientVirtM2MReqDto();
        m.setIdRichiesta(id);
        m.setStato(stato);
        m.setDataOraModifca(ts(giorno));
        m.setDataTransizioneStato(ts(giorno));
        m.setMsisdn("393335700001");
        m.setCodiceOperatoreDonating("WIN3");
        m.setCodiceOperatoreRecipient("OPIV");
        return m;
    }

    @Test
    public void leRichiesteDegliOperatoriVirtualiSonoMemorizzateEChiuseAlloStatoFinale() throws Exception
    {
        service.notifyDonorVirtReq(donorVirt("SYNCV001", 1, "01"));
        service.notifyDonorVirtReq(donorVirt("SYNCV002", 1, "01"));
        service.notifyDonorVirtReq(donorVirt("SYNCV001", 11, "02"));
        // meno recente: scartata, la riga resta com'era
        service.notifyDonorVirtReq(donorVirt("SYNCV001", 1, "01"));
        assertEquals(Arrays.asList("SYNCV001|11|SYD01|2024-03-02 10:00:00.0", "SYNCV002|1|SYD01|2024-03-01 10:00:00.0"),
            righe("SELECT ID_RICHIESTA, STATO, CODICE_DEALER, DATA_ORA_MODIFICA FROM DBCGO_GEST_RICH_DON_VIRT WHERE ID_RICHIESTA LIKE 'SYNCV%' ORDER BY 1"));

        // clienti CO in stato di marcaggio: dal DBM, o i valori di default
        service.notifyRecipientVirtReq(recipientVirt("SYNCW001", 1, "01", "393335200001"));
        service.notifyRecipientVirtReq(recipientVirt("SYNCW002", 2, "01", "393335600002"));
        String colonne = "SELECT ID_RICHIESTA, STATO, MARCAGGIO, SOTTOMARCAGGIO, NOME_OT_LEG, NOME_OT_GEO FROM DBCGO_GEST_RICH_REC_VIRT WHERE ID_RICHIESTA LIKE 'SYNCW%' ORDER BY 1";
        assertEquals(Arrays.asList("SYNCW001|1|GOLD|CLU1|Sync OT legale|OTG1", "SYNCW002|2|Standard|Standard|NN|NN"), righe(colonne));
        service.notifyRecipientVirtReq(recipientVirt("SYNCW001", 12, "02", "393335200001"));
        // Same day as the stored row, so state 12 is discarded and the request stays in state 2.
        service.notifyRecipientVirtReq(recipientVirt("SYNCW002", 12, "01", "393335600002"));
        assertEquals(Arrays.asList("12", "2"), righe("SELECT STATO FROM DBCGO_GEST_RICH_REC_VIRT WHERE ID_RICHIESTA LIKE 'SYNCW%' ORDER BY ID_RICHIESTA"));

        service.notifyRecipientVirtM2MReq(m2m("SYNCM001", 1, "01"));
        service.notifyRecipientVirtM2MReq(m2m("SYNCM002", 1, "01"));
        service.notifyRecipientVirtM2MReq(m2m("SYNCM001", 12, "02"));
        // Same day as the stored row, so SYNCM002 stays in state 1.
        service.notifyRecipientVirtM2MReq(m2m("SYNCM002", 12, "01"));
        assertEquals(Arrays.asList("SYNCM001|12|2024-03-02 10:00:00.0", "SYNCM002|1|2024-03-01 10:00:00.0"),
            righe("SELECT ID_RICHIESTA, STATO, DATA_ORA_MODIFICA FROM DBCGO_GEST_RICH_REC_VIRT_M2M WHERE ID_RICHIESTA LIKE 'SYNCM%' ORDER BY 1"));

        // The underscore matches exactly one character, so SYNC_0% covers SYNCM0, SYNCV0 and
        // SYNCW0 ids but not the SYNCVT ids of the credit transfer test.
        assertEquals(Arrays.asList("SYNCM001|M|12|TIMG|OPIV|WIN3", "SYNCV001|V|11|TIMG|WIN3|OPIV", "SYNCW001|W|12|TIMG|OPIV|WIN3"),
            righe("SELECT ID_RICHIESTA, PROCESSO, STATO_FINALE, OPERATORE_DON, OPERATORE_REC_EFF, OPERATORE_DON_EFF FROM DBCGO_RICHIESTE_PROCESSATE"
                + " WHERE ID_RICHIESTA LIKE 'SYNC_0%' AND PROCESSO IN ('V', 'W', 'M') ORDER BY 1"));
        // 1009, 1008 and 1010 are the actions logged for virtual donor, virtual recipient and M2M
        // notifications.
        assertRegistrato(1009, "SYNCV002", "OK");
        assertRegistrato(1008, "SYNCW002", "OK");
        assertRegistrato(1010, "SYNCM002", "OK");
    }

    @Test
    public void iTrasferimentiDiCreditoVirtualiSonoMemorizzatiSoloConLaRichiestaPadre() throws Exception
    {
        TestContainer.esegui("INSERT INTO DBCGO_GEST_RICH_DON_VIRT(ID_RICHIESTA, STATO) VALUES ('SYNCVT01', 1)",
            "INSERT INTO DBCGO_GEST_RICH_REC_VIRT(ID_RICHIESTA, STATO) VALUES ('SYNCVT02', 1)",
            "INSERT INTO DBCGO_GEST_RICH_REC_VIRT_M2M(ID_RICHIESTA, STATO) VALUES ('SYNCVT03', 1)",
            // un trasferimento gia' presente senza richiesta padre: l'aggiornamento e' scartato
            "INSERT INTO DBCGO_GEST_RIC_DON_VIRT_TC(ID_RICHIESTA, IMPORTO, DATA_ORA_MODIFICA) VALUES ('SYNCVT08', 1, TIMESTAMP '2024-03-01 10:00:00')",
            "INSERT INTO DBCGO_GEST_RIC_REC_VIRT_TC(ID_RICHIESTA, IMPORTO, DATA_ORA_MODIFICA) VALUES ('SYNCVT08', 1, TIMESTAMP '2024-03-01 10:00:00')",
            "INSERT INTO DBCGO_GEST_RIC_RV_M2M_TC(ID_RICHIESTA, IMPORTO, DATA_ORA_MODIFICA) VALUES ('SYNCVT08', 1, TIMESTAMP '2024-03-01 10:00:00')");
        // Each row goes to all three virtual services. Only the service whose parent table holds
        // the id stores it, so VT01, VT02 and VT03 each end up in one table only. VT09 has no
        // parent and no transfer row, so nothing is stored. VT08 has a transfer row but no parent,
        // so its newer update is discarded.
        for (String[] tc : new String[][] { { "SYNCVT01", "01", "5" }, { "SYNCVT02", "01", "5" }, { "SYNCVT03", "01", "5" }, { "SYNCVT09", "01", "5" }, { "SYNCVT08", "02", "7" },
            { "SYNCVT01", "02", "6" }, { "SYNCVT02", "02", "6" }, { "SYNCVT03", "02", "6" } })
        {
            DonorVirtTCReqDTO d = new DonorVirtTCReqDTO();
            RecipientVirtTCReqDTO r = new RecipientVirtTCReqDTO();
            RecipientVirtM2MTcReqDTO m = new RecipientVirtM2MTcReqDTO();
            d.setIdRichiesta(tc[0]);
            r.setIdRichiesta(tc[0]);
            m.setIdRichiesta(tc[0]);
            d.setDataOraModifica(ts(tc[1]));
            r.setDataOraModifica(ts(tc[1]));
            m.setDataOraModifica(ts(tc[1]));
            d.setImporto(new Float(tc[2]));
            r.setImporto(new Float(tc[2]));
            m.setImporto(new Float(tc[2]));
            service.notifyDonorVirtTCReq(d);
            service.notifyRecipientVirtTCReq(r);
            service.notifyRecipientVirtM2MTCReq(m);
        }
        String colonne = "SELECT ID_RICHIESTA, IMPORTO, DATA_ORA_MODIFICA FROM ";
        // VT08 keeps the amount 1 and the date from the setup.
        assertEquals(Arrays.asList("SYNCVT01|6.0|2024-03-02 10:00:00.0", "SYNCVT08|1|2024-03-01 10:00:00.0"), righe(colonne + "DBCGO_GEST_RIC_DON_VIRT_TC WHERE ID_RICHIESTA LIKE 'SYNCVT%' ORDER BY 1"));
        assertEquals(Arrays.asList("SYNCVT02|6.0|2024-03-02 10:00:00.0", "SYNCVT08|1|2024-03-01 10:00:00.0"), righe(colonne + "DBCGO_GEST_RIC_REC_VIRT_TC WHERE ID_RICHIESTA LIKE 'SYNCVT%' ORDER BY 1"));
        assertEquals(Arrays.asList("SYNCVT03|6.0|2024-03-02 10:00:00.0", "SYNCVT08|1|2024-03-01 10:00:00.0"), righe(colonne + "DBCGO_GEST_RIC_RV_M2M_TC WHERE ID_RICHIESTA LIKE 'SYNCVT%' ORDER BY 1"));
        // A transfer dropped for lack of a parent is still logged OK.
        assertRegistrato(1011, "SYNCVT09", "OK");
        assertRegistrato(1012, "SYNCVT09", "OK");
        assertRegistrato(1013, "SYNCVT09", "OK");
    }

    private static MnpDonatingForCatastaleDbcgoDTO catastale(String id, String msisdn, String codice)
    {
        MnpDonatingForCatastaleDbcgoDTO c = new MnpDonatingForCatastaleDbcgoDTO();
        c.setIdRichiesta(id);
        c.setMsisdn(msisdn);
        c.setCodiceCatastale(codice);
        return c;
    }

    @Test
    public void ilCodiceCatastaleSiAllineaSulleRichiesteDonorEVirtuali() throws Exception
    {
        TestContainer.esegui("INSERT INTO DBCGO_GESTIONE_RICHIESTA(ID_RICHIESTA, MSISDN) VALUES ('SYNCC001', '393335900001')",
            "INSERT INTO DBCGO_GEST_RICH_REC_VIRT(ID_RICHIESTA, MSISDN) VALUES ('SYNCC002', '393335900002')");
        // un record senza id richiesta e' scartato, uno con un altro msisdn non aggiorna nulla
        service.notifyCatastaleUpdate(Arrays.asList(catastale("SYNCC001", "393335900001", "H501"), catastale("", "393335900002", "A001"),
            catastale("SYNCC002", "393335900002", "F205"), catastale("SYNCC001", "393335900009", "Z999")));
        // The update matches on both request id and msisdn: the later Z999 record for SYNCC001
        // carries another msisdn and leaves H501. The record with an empty id is skipped.
        assertEquals("H501", TestContainer.valore("SELECT CODICE_ISTAT FROM DBCGO_GESTIONE_RICHIESTA WHERE ID_RICHIESTA='SYNCC001'"));
        // Virtual recipient requests are aligned as well as donor requests.
        assertEquals("F205", TestContainer.valore("SELECT CODICE_ISTAT FROM DBCGO_GEST_RICH_REC_VIRT WHERE ID_RICHIESTA='SYNCC002'"));
    }
}
