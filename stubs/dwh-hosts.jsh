// Stand-in for the DWH host and the database host of the load processes, for runs: one SFTP server
// (Apache MINA SSHD, a test dependency of 003) on 127.0.0.1:2222 whose root is 003_dbcgo/target/hosts,
// users dwht/dwht and dbcgo/dbcgo, with the old algorithms j2ssh 0.2.9 speaks; its host key goes to
// 003_dbcgo/target/known_hosts, the file that ftp.knownhosts.path names in dbcgo.ini. See the README.
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
SshServer sshd = SshServer.setUpDefaultServer();
sshd.setHost("127.0.0.1");
sshd.setPort(2222);
SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();
keys.setAlgorithm("RSA");
sshd.setKeyPairProvider(keys);
sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, Collections.singletonList(BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
sshd.setCipherFactoriesNames("3des-cbc");
sshd.setMacFactoriesNames("hmac-sha1");
sshd.setSignatureFactoriesNames("ssh-rsa");
sshd.setPasswordAuthenticator((user, password, session) -> user.equals(password));
sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
sshd.setFileSystemFactory(new VirtualFileSystemFactory(Paths.get("003_dbcgo/target/hosts").toAbsolutePath()));
Paths.get("003_dbcgo/target/hosts/dwht").toFile().mkdirs();
Paths.get("003_dbcgo/target/hosts/dbcgo/dwht").toFile().mkdirs();
sshd.start();
Files.write(Paths.get("003_dbcgo/target/known_hosts"), ("127.0.0.1 " + PublicKeyEntry.toString(keys.loadKeys(null).iterator().next().getPublic()) + "\n").getBytes());
System.out.println("SFTP 127.0.0.1:2222, root 003_dbcgo/target/hosts");
Thread.currentThread().join();
