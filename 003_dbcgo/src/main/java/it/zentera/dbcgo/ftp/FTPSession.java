/*
 * Implements the transfer session over plain FTP with one commons-net FTPClient held by each
 * instance. connect opens the socket to the host and port parsed from ftp.host by
 * FTPSessionFactory, logs in with ftp.username and ftp.password and switches to passive mode. put,
 * get, umask and listFiles then reuse that connection, so connect has to succeed first, and
 * disconnect logs out. Failed transfers become IOExceptions that carry the server's reply text.
 */
package it.zentera.dbcgo.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * Sessione FTP (Apache commons-net), in modo passivo.
 */
public class FTPSession implements FTPSessionIF
{
    private static Logger log = Logger.getLogger(FTPSession.class);

    private Properties param;
    /**
     * One client per session; connect, every transfer and disconnect all act on this same
     * connection.
     */
    private FTPClient ftp = new FTPClient();

    public FTPSession(Properties p)
    {
        param = p;
    }

    public void connect() throws IOException
    {
        // Host and port come from ftp.host through FTPSessionFactory: "host:2121" gives port 2121,
        // and a bare host uses FTP.DEFAULT_PORT, 21.
        ftp.connect(FTPSessionFactory.getHost(param), FTPSessionFactory.getPort(param, FTP.DEFAULT_PORT));
        // The greeting reply is checked first, and login is tried only if it was positive. On
        // either failure the reply text is saved before disconnecting, so the exception reports
        // the server's last message.
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
            || !ftp.login(param.getProperty(FTPSessionFactory.USERNAME), param.getProperty(FTPSessionFactory.PASSWORD)))
        {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException("Connessione FTP a " + param.getProperty(FTPSessionFactory.HOST) + " rifiutata: " + reply);
        }
        // Passive mode is a local client setting that applies to every later data transfer, so the
        // client opens the data connections.
        ftp.enterLocalPassiveMode();
        log.debug("Connesso a " + param.getProperty(FTPSessionFactory.HOST));
    }

    public void disconnect() throws IOException
    {
        // Does nothing if the client is not connected; the finally closes the socket even when
        // logout throws.
        if (ftp.isConnected())
        {
            try
            {
                ftp.logout();
            }
            finally
            {
                ftp.disconnect();
            }
        }
    }

    public void put(String localFile, String remoteFile, String type) throws IOException
    {
        // The type is set before every transfer because it stays in force on the connection for
        // later commands.
        setType(type);
        InputStream in = new FileInputStream(localFile);
        try
        {
            if (!ftp.storeFile(remoteFile, in))
            {
                throw new IOException("Invio di " + localFile + " in " + remoteFile + " fallito: " + ftp.getReplyString());
            }
        }
        finally
        {
            in.close();
        }
    }

    public void get(String localFile, String remoteFile, String type) throws IOException
    {
        setType(type);
        // getAbsoluteFile gives a bare file name a parent directory, so getParentFile is not null
        // and mkdirs can create the folders.
        new File(localFile).getAbsoluteFile().getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(localFile);
        try
        {
            if (!ftp.retrieveFile(remoteFile, out))
            {
                throw new IOException("Ricezione di " + remoteFile + " fallita: " + ftp.getReplyString());
            }
        }
        finally
        {
            out.close();
        }
    }

    public void get(String localFile, String remoteFile) throws IOException
    {
        get(localFile, remoteFile, "TYPE I");
    }

    public void umask(String umask) throws IOException
    {
        // A refused SITE UMASK is only logged at debug level and does not stop the caller.
        if (!ftp.sendSiteCommand("UMASK " + umask))
        {
            log.debug("SITE UMASK non accettato: " + ftp.getReplyString());
        }
    }

    public String[] listFiles(String remoteDir) throws IOException
    {
        FTPFile[] files = ftp.listFiles(remoteDir);
        List names = new ArrayList();
        for (int i = 0; i < files.length; i++)
        {
            // Only regular-file entries are kept; directories and other kinds of entry are left
            // out.
            if (files[i].isFile())
            {
                names.add(files[i].getName());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    private void setType(String type) throws IOException
    {
        // Only the exact string "TYPE A" selects ASCII; any other value, including "TYPE I" and
        // null, selects binary.
        if (!ftp.setFileType("TYPE A".equals(type) ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE))
        {
            throw new IOException(type + " non accettato: " + ftp.getReplyString());
        }
    }
}
