package it.zentera.dbcgo.ftp;

import java.io.IOException;

/**
 * Sessione di trasferimento file verso un nodo remoto (FTP o SFTP).
 * I percorsi remoti sono quelli del server; il tipo di trasferimento e' "TYPE A" (testo) o "TYPE I" (binario).
 */
public interface FTPSessionIF
{
    public void connect() throws IOException;

    public void disconnect() throws IOException;

    public void put(String localFile, String remoteFile, String type) throws IOException;

    public void get(String localFile, String remoteFile, String type) throws IOException;

    public void get(String localFile, String remoteFile) throws IOException;

    public void umask(String umask) throws IOException;

    /** I nomi dei file (non delle directory) presenti nella directory remota. */
    public String[] listFiles(String remoteDir) throws IOException;
}
