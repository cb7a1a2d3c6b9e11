package it.zentera.logging;

/**
 * Stand-in for the company security log's session record: who acted, from
 * where and through which application server.
 */
public class SessionInfo
{
    private String[] campi;

    public SessionInfo(String indirizzoIp, String nomeHost, String utente, String sessione, String protocollo,
                       String applicazione, String modulo, String server, String note)
    {
        campi = new String[] { indirizzoIp, nomeHost, utente, sessione, protocollo, applicazione, modulo, server, note };
    }

    public String toString()
    {
        return "ip=" + campi[0] + " host=" + campi[1] + " utente=" + campi[2] + " sessione=" + campi[3] + " protocollo=" + campi[4]
            + " applicazione=" + campi[5] + " modulo=" + campi[6] + " server=" + campi[7] + " note=" + campi[8];
    }
}
