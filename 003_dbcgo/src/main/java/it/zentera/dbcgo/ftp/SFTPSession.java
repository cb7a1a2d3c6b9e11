/*
 * Opens an SSH connection with j2ssh, checks the server key against a known_hosts file,
 * authenticates with a private key or a password, and opens the SFTP channel that put, get, umask
 * and listFiles use. connect must succeed first, because sftp is only set at its end. disconnect
 * closes the SFTP channel and then the SSH connection, and the connection is closed even if the
 * channel's quit throws.
 */
package it.zentera.dbcgo.ftp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.authentication.PublicKeyAuthenticationClient;
import com.sshtools.j2ssh.authentication.SshAuthenticationClient;
import com.sshtools.j2ssh.configuration.ConfigurationLoader;
import com.sshtools.j2ssh.sftp.SftpFile;
import com.sshtools.j2ssh.transport.AbstractKnownHostsKeyVerification;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;
import com.sshtools.j2ssh.transport.publickey.SshPrivateKeyFile;

/**
 * Sessione SFTP (j2ssh): autenticazione con la chiave privata ftp.privatekey.path se indicata,
 * altrimenti con la password. La chiave del server deve essere quella dell'host nel file known_hosts
 * (formato OpenSSH) ftp.knownhosts.path: un host sconosciuto o con un'altra chiave e' rifiutato.
 */
public class SFTPSession implements FTPSessionIF
{
    private static Logger log = Logger.getLogger(SFTPSession.class);

    private Properties param;
    private SshClient ssh;
    private SftpClient sftp;

    public SFTPSession(Properties p)
    {
        param = p;
    }

    public void connect() throws IOException
    {
        // Initialises j2ssh's configuration loader before the client is created.
        ConfigurationLoader.initialize(false);
        ssh = new SshClient();
        ssh.connect(FTPSessionFactory.getHost(param), FTPSessionFactory.getPort(param, 22),
            new AbstractKnownHostsKeyVerification(param.getProperty(FTPSessionFactory.KNOWN_HOSTS))
            {
                // Only logs the mismatch; the actual key is not written to known_hosts.
                public void onHostKeyMismatch(String host, SshPublicKey allowedHostKey, SshPublicKey actualHostKey)
                {
                    log.error("La chiave dell'host " + host + " non e' quella del file known_hosts");
                }

                // Only logs; the unknown key is not added to known_hosts.
                public void onUnknownHost(String host, SshPublicKey key)
                {
                    log.error("Host " + host + " non presente nel file known_hosts");
                }
            });
        SshAuthenticationClient auth;
        String keyPath = param.getProperty(FTPSessionFactory.PRIVATEKEY_PATH);
        // A missing or empty key path selects password authentication.
        if (keyPath == null || keyPath.length() == 0)
        {
            PasswordAuthenticationClient pwd = new PasswordAuthenticationClient();
            pwd.setPassword(param.getProperty(FTPSessionFactory.PASSWORD));
            auth = pwd;
        }
        else
        {
            PublicKeyAuthenticationClient pk = new PublicKeyAuthenticationClient();
            // Parses the key file and decrypts it with ftp.privatekey.password.
            pk.setKey(SshPrivateKeyFile.parse(new File(keyPath)).toPrivateKey(param.getProperty(FTPSessionFactory.PRIVATEKEY_PASSWORD)));
            auth = pk;
        }
        auth.setUsername(param.getProperty(FTPSessionFactory.USERNAME));
        // Any state other than COMPLETE disconnects before throwing, so a failed login leaves no
        // open connection.
        if (ssh.authenticate(auth) != AuthenticationProtocolState.COMPLETE)
        {
            ssh.disconnect();
            throw new IOException("Autenticazione SFTP su " + param.getProperty(FTPSessionFactory.HOST) + " fallita");
        }
        sftp = ssh.openSftpClient();
        log.debug("Connesso a " + param.getProperty(FTPSessionFactory.HOST));
    }

    public void disconnect() throws IOException
    {
        try
        {
            if (sftp != null)
            {
                // quit sits in try, so the finally block still closes ssh if it throws.
                sftp.quit();
            }
        }
        finally
        {
            if (ssh != null)
            {
                ssh.disconnect();
            }
        }
    }

    public void put(String localFile, String remoteFile, String type) throws IOException
    {
        // j2ssh risolve i percorsi locali relativi sulla home dell'utente, non sulla directory corrente
        sftp.put(new File(localFile).getAbsolutePath(), remoteFile);
    }

    public void get(String localFile, String remoteFile, String type) throws IOException
    {
        // Made absolute so that getParentFile is never null. Missing parent folders are created
        // before the download, and type is ignored.
        File local = new File(localFile).getAbsoluteFile();
        local.getParentFile().mkdirs();
        sftp.get(remoteFile, local.getPath());
    }

    public void get(String localFile, String remoteFile) throws IOException
    {
        get(localFile, remoteFile, "TYPE I");
    }

    public void umask(String umask) throws IOException
    {
        sftp.umask(umask);
    }

    public String[] listFiles(String remoteDir) throws IOException
    {
        List names = new ArrayList();
        for (Iterator i = sftp.ls(remoteDir).iterator(); i.hasNext();)
        {
            SftpFile f = (SftpFile) i.next();
            // Entries that are not regular files, such as directories, are skipped. Only bare file
            // names are returned.
            if (f.isFile())
            {
                names.add(f.getFilename());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }
}
