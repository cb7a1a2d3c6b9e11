/*
 * Runs the scheduled "dwht" load end to end through ProcessExecutor against an FTP server (Apache
 * FtpServer) or an SFTP server (Apache SSHD) bound to an ephemeral port on 127.0.0.1. The users
 * dwht and dbcgo share one home folder, so the DWH source and the database target resolve under
 * the same tree. Each run writes two zipped fixed-width files with control files and points a
 * rewritten copy of dbcgo.ini at the server and temp folders. It then checks the loaded rows, the
 * bad-row count, the remote and backup copies and the local outcome file. The SFTP test also
 * checks that nothing loads without a control file or with a mismatched host key.
 */
package it.zentera.dbcgo.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import it.zentera.crontab.processexecutor.ProcessExecutor;
import it.zentera.dbcgo.TestContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Il caricamento DWHT avviato dallo scheduler: dal nodo DWH (ftp.*) al nodo del database (be.ftp.*),
 * qui un solo server FTP o SFTP su 127.0.0.1 con gli utenti di dbcgo.ini.
 */
public class DwhtLoadProcessTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File host;
    /**
     * Read when the test instance is created and put back by ripristina, because
     * caricaIlFilePiuRecente replaces the property.
     */
    private String confOriginale = System.getProperty("dbcgo_conf_file");

    @After
    public void ripristina()
    {
        System.setProperty("dbcgo_conf_file", confOriginale);
    }

    @Test
    public void caricamentoViaFtp() throws Exception
    {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the listener pick a free port, which is read back from the factory once the
        // server has started.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        host = tmp.newFolder("host");
        // Each user's password equals its name, and both share the host folder as home.
        for (String utente : new String[] { "dwht", "dbcgo" })
        {
            BaseUser user = new BaseUser();
            user.setName(utente);
            user.setPassword(utente);
            user.setHomeDirectory(host.getPath());
            // Write permission is required because the load uploads into dbcgo/dwht.
            user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            factory.getUserManager().save(user);
        }
        FtpServer server = factory.createServer();
        server.start();
        try
        {
            caricaIlFilePiuRecente("ftp", factory.getListener("default").getPort());
        }
        finally
        {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void caricamentoViaSftpESenzaFilePronti() throws Exception
    {
        host = tmp.newFolder("host");
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        SimpleGeneratorHostKeyProvider chiavi = new SimpleGeneratorHostKeyProvider();
        chiavi.setAlgorithm("RSA");
        sshd.setKeyPairProvider(chiavi);
        // j2ssh 0.2.9 conosce solo diffie-hellman-group1-sha1, 3des-cbc, hmac-sha1, ssh-rsa
        sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, Collections.singletonList(BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
        sshd.setCipherFactoriesNames("3des-cbc");
        sshd.setMacFactoriesNames("hmac-sha1");
        sshd.setSignatureFactoriesNames("ssh-rsa");
        // Accepts any user whose password equals the user name, matching the users in the
        // rewritten ini.
        sshd.setPasswordAuthenticator((utente, password, sessione) -> utente.equals(password));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // The SFTP root is the host folder, as it is for the FTP users.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(host.toPath()));
        sshd.start();
        try
        {
            // known_hosts must hold the generated server key before the first connection.
            conosciuto(chiavi.loadKeys(null).iterator().next().getPublic());
            File locale = caricaIlFilePiuRecente("sftp", sshd.getPort());

            // senza il file di controllo del file piu' recente non si carica nulla
            new File(host, "dwht/DWHT_VOLUMI_AOM_20240201.ctr").delete();
            TestContainer.esegui("DELETE FROM DWHT_VOLUMI_AOM");
            ProcessExecutor.main(new String[] { "dwht" });
            assertEquals(0, TestContainer.righe("SELECT * FROM DWHT_VOLUMI_AOM").size());
            assertEquals(1, locale.listFiles().length);

            // un server con una chiave diversa da quella di known_hosts e' rifiutato
            new File(host, "dwht/DWHT_VOLUMI_AOM_20240201.ctr").createNewFile();
            // Restores the control file but puts a fresh random key in known_hosts, so the
            // connection is refused and the table stays empty.
            conosciuto(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic());
            ProcessExecutor.main(new String[] { "dwht" });
            assertEquals(0, TestContainer.righe("SELECT * FROM DWHT_VOLUMI_AOM").size());
        }
        finally
        {
            sshd.stop();
        }
    }

    /** Due file pronti sul nodo DWH; lo scheduler avvia il processo "dwht": si carica il piu' recente. Torna la directory locale. */
    private File caricaIlFilePiuRecente(String tipo, int porta) throws Exception
    {
        TestContainer.avvia();
        new File(host, "dbcgo/dwht").mkdirs();
        // The older file has one row. The newer one has two valid rows and one unreadable line, so
        // only the newer file's rows must load.
        zip("DWHT_VOLUMI_AOM_20240101", riga("393400000799", "OLD", 1, 1));
        zip("DWHT_VOLUMI_AOM_20240201", riga("393400000701", "TIM", 5, 120) + riga("393400000702", "VOD", 500, 3) + "393400000703 riga illeggibile\n");
        File locale = new File(tmp.getRoot(), "dbcgo");
        File conf = tmp.newFile("dbcgo.ini");
        Files.write(conf.toPath(), new String(Files.readAllBytes(new File(System.getProperty("dbcgo_conf_file")).toPath()), "ISO-8859-1")
            .replaceFirst("(?m)^src\\.path=.*$", "src.path=" + locale.getPath())
            .replaceAll("(?m)^((be\\.)?ftp\\.type)=.*$", "$1=" + tipo)
            .replaceAll("(?m)^((be\\.)?ftp\\.host)=.*$", "$1=127.0.0.1:" + porta)
            .replaceAll("(?m)^((be\\.)?ftp\\.knownhosts\\.path)=.*$", "$1=" + new File(tmp.getRoot(), "known_hosts").getPath()).getBytes("ISO-8859-1"));
        System.setProperty("dbcgo_conf_file", conf.getPath());
        // Points this property at the database node's dwht folder under host.
        System.setProperty("standin.oracle.dwht.directory", new File(host, "dbcgo/dwht").getPath());
        ProcessExecutor.main(new String[] { "dwht" });

        List<Object[]> righe = TestContainer.righe("SELECT MSISDN, CODICE_OPERATORE, NC, DC FROM DWHT_VOLUMI_AOM ORDER BY MSISDN");
        assertEquals(2, righe.size());
        // NC and DC are read through Number.intValue because the numeric column type returned may
        // vary.
        assertArrayEquals(new Object[] { "393400000701", "TIM", 5, 120 }, new Object[] { righe.get(0)[0], righe.get(0)[1], ((Number) righe.get(0)[2]).intValue(), ((Number) righe.get(0)[3]).intValue() });
        assertEquals("393400000702", righe.get(1)[0]);
        // The unreadable line is the single row counted in the bad table.
        assertEquals(1L, ((Number) TestContainer.valore("SELECT COUNT(*) FROM EXT_DWHT_VOLUMI_AOM_BAD")).longValue());
        assertTrue(new File(host, "dbcgo/dwht/DWHT_VOLUMI_AOM_20240201.txt.zip").isFile());
        assertTrue(new File(locale, "backup/dwht/DWHT_VOLUMI_AOM_20240201.txt.zip").isFile());
        // in locale resta solo l'esito: DBC, data, numero di righe scartate
        File[] restano = new File(locale, "dwht").listFiles();
        assertEquals(1, restano.length);
        assertTrue(restano[0].getName().startsWith("esitodbc"));
        String esito = new String(Files.readAllBytes(restano[0].toPath()), "ISO-8859-1");
        // The outcome file holds "DBC", a date-time with dd-MM-yyyy and an unpadded hour, and the
        // rejected-row count 1, each line ending in CRLF.
        assertTrue(esito, esito.matches("DBC\r\n\\d{2}-\\d{2}-\\d{4} \\d{1,2}:\\d{2}:\\d{2}\r\n1\r\n"));
        return new File(locale, "dwht");
    }

    /** Il file known_hosts con la sola chiave data per 127.0.0.1. */
    private void conosciuto(PublicKey chiave) throws Exception
    {
        // Overwrites known_hosts with one OpenSSH-format line for 127.0.0.1.
        Files.write(new File(tmp.getRoot(), "known_hosts").toPath(), ("127.0.0.1 " + PublicKeyEntry.toString(chiave) + "\n").getBytes("ISO-8859-1"));
    }

    private static String riga(String msisdn, String operatore, int nc, int dc)
    {
        // Fixed width: MSISDN and operator are left-aligned in 20 and 10 characters, and NC and DC
        // are right-aligned in 10 each, giving 60 characters plus "\n".
        return String.format("%-20s%-10s%10d%10d\n", msisdn, operatore, nc, dc);
    }

    /** Sul nodo DWH: <nome>.txt.zip con le righe date e il file di controllo <nome>.ctr. */
    private void zip(String nome, String righe) throws Exception
    {
        File dir = new File(host, "dwht");
        dir.mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, nome + ".txt.zip")));
        // The archive holds a single entry name.txt inside name.txt.zip.
        zip.putNextEntry(new ZipEntry(nome + ".txt"));
        zip.write(righe.getBytes("ISO-8859-1"));
        zip.close();
        // The empty control file is created only after the zip is closed.
        new File(dir, nome + ".ctr").createNewFile();
    }
}
