package it.zentera.dbcgo.ftp;

import java.util.Properties;

/**
 * Crea la sessione per il tipo indicato da ftp.type ("ftp" o "sftp"), con i parametri
 * ftp.host (host oppure host:porta), ftp.username, ftp.password,
 * ftp.privatekey.path e ftp.privatekey.password (solo SFTP; percorso vuoto: autenticazione con password),
 * ftp.knownhosts.path (solo SFTP: il file known_hosts con la chiave del server).
 */
public class FTPSessionFactory
{
    public static final String TYPE = "ftp.type";
    public static final String HOST = "ftp.host";
    public static final String USERNAME = "ftp.username";
    public static final String PASSWORD = "ftp.password";
    public static final String PRIVATEKEY_PATH = "ftp.privatekey.path";
    public static final String PRIVATEKEY_PASSWORD = "ftp.privatekey.password";
    public static final String KNOWN_HOSTS = "ftp.knownhosts.path";

    public static FTPSessionIF getFTPSession(Properties p)
    {
        String type = p.getProperty(TYPE);
        if ("ftp".equalsIgnoreCase(type))
        {
            return new FTPSession(p);
        }
        if ("sftp".equalsIgnoreCase(type))
        {
            return new SFTPSession(p);
        }
        throw new IllegalArgumentException("Tipo di sessione non previsto: " + TYPE + "=" + type);
    }

    /** Il nome dell'host di ftp.host (host oppure host:porta). */
    static String getHost(Properties p)
    {
        String host = p.getProperty(HOST);
        int colon = host.lastIndexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    /** La porta di ftp.host, o quella di default del protocollo. */
    static int getPort(Properties p, int defaultPort)
    {
        String host = p.getProperty(HOST);
        int colon = host.lastIndexOf(':');
        return colon < 0 ? defaultPort : Integer.parseInt(host.substring(colon + 1));
    }
}
