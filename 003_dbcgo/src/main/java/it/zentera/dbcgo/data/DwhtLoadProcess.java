/*
 * Loads the DWHT volume file in two phases. retrieveData connects with the ftp.* parameters and
 * walks the remote listing in descending name order. It downloads the last matching archive into
 * src.path/dwht/, together with its control file, then lets the base classes back it up and
 * collect it. processData, inherited from RemoteLoadProcess, then uploads each collected file to
 * the back end in binary mode and runs the DWHT stored procedure on it. A retrieval that downloads
 * a file, or that fails, is written to the security trace as action 1004.
 */
package it.zentera.dbcgo.data;

import com.sshtools.j2ssh.configuration.ConfigurationException;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.dao.BaseDAO;
import it.zentera.dbcgo.ftp.FTPSessionFactory;
import it.zentera.dbcgo.ftp.FTPSessionIF;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;
import it.zentera.logging.Azione;
import it.zentera.logging.SessionInfo;
import it.zentera.logging.Tracer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

public class DwhtLoadProcess extends RemoteLoadProcess
{

  /**
   * Fixes the process type to dwht, which selects every dwht.* parameter key and the dwht
   * subfolder under src.path and dst.path.
   */
  public DwhtLoadProcess()
  {
    processType = "dwht";
  }

  /**
   * Reached by LoadProcessFactory through reflection; if execute runs afterwards, its init
   * replaces these properties with the loader.properties section.
   */
  public DwhtLoadProcess(Properties p)
  {
    this();
    setParam(p);
  }
  
  public int loadFile(File f, FTPSessionIF s) throws IOException, SQLException, ServiceLocatorException
  {
      try
      {
          String filename = f.getName();
          String localFile = f.getPath();
          String remoteFile = getParam("dst.path") + "/" + processType + "/" + filename;
          log.info("---");
          log.info(filename);
          log.info(localFile);
          log.info(remoteFile);
          log.info("---");
          s.umask("003");
          s.put(localFile, remoteFile, "TYPE I");
          return executeRemoteLoad(filename);
      } catch (Exception ex) {
          ex.printStackTrace();
          return 0;
      }
  }
  
  protected boolean checkFilename(String filename)
  {
      // Accepts only names whose extension equals dwht.src.file.name.extension.zip; the name left
      // after removing that extension must then pass the prefix, pattern and extension regex of
      // LoadProcess.checkFilename.
      String zipExtension = getParam(new StringBuilder().append(processType).append(".").append("src.file.name.extension.zip").toString());
      String filenameExt = Utils.getFilenameExtension(filename);
      if ((filenameExt != null) && (filenameExt.equals(zipExtension)))
      {
        return super.checkFilename(Utils.getFilenameWithoutExtension(filename));
      }

      return false;
  }

  /**
   * Records action 1004 for the local host, with outcome 0 and OK on success or -1 and KO
   * otherwise; any failure while building or logging the entry is only printed, so auditing never
   * interrupts retrieval.
   */
  private void logSecurityAction(String userName, String oggetto, String address, boolean isOK)
  {
      SessionInfo sessionInfo = null;
      try
      {
        Map map = new HashMap();
        map.put("address", address);

        int actionCode = 1004;

        sessionInfo = new SessionInfo(InetAddress.getLocalHost().getHostAddress(), InetAddress.getLocalHost().getHostName(), userName, null, "SFTP", null, null, "BEA", null);

        Tracer.log(sessionInfo, new Azione(actionCode, map, isOK ? 0 : -1, oggetto, isOK ? "OK" : "KO"));
      } catch (Exception ex) {
        System.err.println("Errore nel log di sicurezza : azione 1004");
        ex.printStackTrace();
      }
  }

  protected File getControlFile(File file)
  {
      // Removes the archive extension first, so the base class derives the control file name from
      // the inner data file name, as retrieveRemoteFile does for the control file it downloads.
      File f = new File(Utils.getFilenameWithoutExtension(file.getPath()));

      return super.getControlFile(f);
  }

  public void retrieveData() {
      // nomeFile stays empty when the failure happens before a remote file is chosen, so the KO
      // audit record then carries an empty name.
      String nomeFile = "";
      String user = "username = " + getSpecificParam("ftp.username");
      String address = getSpecificParam("ftp.host");
      try {
          String filename = retrieveRemoteFile();
          // No ready remote file: return without scanning the local folder and without an audit
          // record, so getFile keeps its previous value, null on a fresh instance.
          if (filename == null)
          {
              return;
          }
          nomeFile = filename;
          // Runs the local scan of src.path/dwht, which collects the downloaded archive together
          // with any matching files already there.
          super.retrieveData();
          logSecurityAction(user, "NomeFile = " + nomeFile, address, true);
      } catch (ConfigurationException ex) {
          log.debug(ex, ex);
          logSecurityAction(user, "NomeFile = " + nomeFile, address, false);
      } catch (IOException ex) {
          log.debug(ex, ex);
          logSecurityAction(user, "NomeFile = " + nomeFile, address, false);
      } catch (Exception ex) {
          log.debug(ex, ex);
          logSecurityAction(user, "NomeFile = " + nomeFile, address, false);
      }
  }

  private String retrieveRemoteFile()
    throws ConfigurationException, IOException, Exception
  {
      String filename = null;

      Properties p = getFtpParam();
      // Downloads land in the same folder that LoadProcess.retrieveData scans afterwards.
      String localPath = getParam("src.path") + "/" + processType + "/";
      String remotePath = p.getProperty("ftp.remote.path") + "/";
      FTPSessionIF s = FTPSessionFactory.getFTPSession(p);
      try
      {
        s.connect();
        String files[] = s.listFiles(remotePath);

        // Sorted ascending so the loop can walk from the last name backwards; only the first name
        // that passes checkFilename is examined, because both outcomes below break.
        Arrays.sort(files);

        // dal file piu' recente: scarica il primo valido solo se e' presente il suo file di controllo
        for (int i = (files.length - 1); i >= 0; i--) {
          log.debug(i + " - " + files[i]);
          if (!checkFilename(files[i])) {
              continue;
          }
          log.debug("checkFilename OK");
          // The control file must appear in the same listing; if the last matching name has none
          // yet, nothing is downloaded this run, even when an earlier archive is ready.
          if (!isFileReady(Utils.getFilenameWithoutExtension(files[i]), files)) {
              break;
          }
          log.debug("isFileReady OK");
          filename = localPath + files[i];
          // Control name is derived from the name without the archive extension, matching
          // getControlFile(File) on the local side.
          String filenameCtr = getControlFile(Utils.getFilenameWithoutExtension(files[i]));
          s.get(filename, remotePath + files[i], "TYPE I");
          s.get(localPath + filenameCtr, remotePath + filenameCtr);
          break;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
        filename = null;
        // Rethrown after printing so retrieveData records a KO audit entry.
        throw ex;
      } finally {
          try {
              // Disconnect runs on every path; its own failure is swallowed so it cannot replace
              // the result or the rethrown exception.
              s.disconnect();
          } catch (Exception e) {
              s = null;
          }
      }
      return filename;
  }

  protected int executeRemoteLoad(String filename) throws SQLException, ServiceLocatorException
  {
      DataSource ds = ServiceLocator.getInstance().getDataSource();
      BaseDAO b = new BaseDAO(ds);
      // apici raddoppiati per il letterale SQL
      return b.callStoredProcedureWithReturnParam("DWHT.LOAD_DWHT_VOLUMI_AOM('" + filename.replace("'", "''") + "',?)");
  }
}
