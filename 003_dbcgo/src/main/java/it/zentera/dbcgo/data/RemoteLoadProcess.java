/*
 * Sends locally gathered files to a remote node and triggers a load there for each one.
 * processData opens one FTP session from the back-end parameters and walks the file list. For each
 * file, loadFile uploads it and hands off to the subclass's executeRemoteLoad, then records an
 * audit action. After each file, processData writes a local outcome file holding the row count of
 * a bad-records table. A source file and its control file are deleted only when the load reports a
 * non-negative count.
 */
package it.zentera.dbcgo.data;

import com.sshtools.j2ssh.configuration.ConfigurationException;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.dao.BaseDAO;
import it.zentera.dbcgo.ftp.FTPSessionFactory;
import it.zentera.dbcgo.ftp.FTPSessionIF;
import it.zentera.dbcgo.service.ServiceLocatorException;
import it.zentera.logging.Azione;
import it.zentera.logging.SessionInfo;
import it.zentera.logging.Tracer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public abstract class RemoteLoadProcess extends LoadProcess
{
  /**
   * Set once by the static initializer at the end of the class, so it is ready before any instance
   * method logs.
   */
  protected static Logger log;

  public RemoteLoadProcess()
  {
  }

  /**
   * Returns false: this process declares that it needs no transaction.
   */
  public boolean requiredTX()
  {
      return false;
  }

  /**
   * Recupera i file da inviare al DWH
   */
  public void retrieveData()
  {
      super.retrieveData();
  }

  /**
   * Invia i file al DWH
   */
  public void processData()
  {
      // A null or empty list ends the run before any FTP connection is opened.
      List l = getFile();
      if(l == null || l.size() == 0) {
        log.info("No file to process ");
        return;
      }
      // Declared outside the try so the finally block can disconnect whichever session was opened.
      FTPSessionIF s = null;

      try
      {
        ListIterator li = getFile().listIterator();
        // Uses the be.-prefixed settings, not getFtpParam, so uploads go to the back-end host.
        Properties p = getBackEndFtpParam();
        s = FTPSessionFactory.getFTPSession(p);
        s.connect();
        for(; li.hasNext();) {
          File f = (File)li.next();
          String fileName = f.getName();
          log.info("Processing file " + fileName);
          // The count returned by executeRemoteLoad; a negative value leaves the file in place for
          // a later run.
          int ret = loadFile(f, s);

          BaseDAO basedao = new BaseDAO();
          Date d = new Date();
          String data = Utils.getString(d, "ddMMyyyyHmmss");
          String data_ = Utils.getString(d, "dd-MM-yyyy H:mm:ss");
          // The outcome file's count is a row count of the bad-records table at this moment, not
          // the value returned for this file.
          byte[] bytes = produciEsito(basedao.rowCount("ext_dwht_volumi_aom_bad"), data_);
          // The timestamp suffix uses an unpadded hour, so the name is one character shorter
          // before ten o'clock than after.
          String nomef = getParam("src.path") + "/" + processType + "/" + "esitodbc" + data;
          File file = new File(nomef);
          FileOutputStream fos = new FileOutputStream(file);
          DataOutputStream dos = new DataOutputStream(fos);
          dos.write(bytes);
          fos.flush();
          fos.close();
          String remotePath = getParam("imedwh.path");
          log.info("-------");
          log.info(remotePath+"/esitodbc"+data);
          log.info(remotePath);
          log.info(file.getPath());

          if(ret >= 0) {
            log.info("Processed " + ret + " line from file " + fileName);
            boolean ok = f.delete();
            if(ok) {
              log.info("Deleted file " + fileName);
              // The control file is removed only after its data file is gone; failing to delete it
              // is logged but does not stop the run.
              File fileCtr = getControlFile(f);
              boolean okCtr = fileCtr.delete();
              if(okCtr)
              {
                log.info("Deleted file " + fileCtr.getName());
              }
              else
                log.error("Unable to delete file" + fileCtr.getName());
            } else {
              // This exception is caught by the generic handler below, so the remaining files are
              // skipped and nothing reaches the caller.
              RuntimeException r = new RuntimeException("Unable to delete file " + fileName);
              log.error("Stopping process...", r);
              throw r;
            }
          }
        }
      }
      catch(ConfigurationException e) {
        e.printStackTrace();
        log.error(e, e);
      } catch(IOException e) {
        e.printStackTrace();
        log.error(e, e);
      } catch(ServiceLocatorException e) {
        e.printStackTrace();
        log.error(e, e);
      } catch(SQLException e) {
        e.printStackTrace();
        log.error(e, e);
      } catch(Exception e) {
        e.printStackTrace();
        log.error(e, e);
      } finally {
        // Any error while disconnecting is swallowed so it cannot mask the outcome of the loop.
        try {
          s.disconnect();
        } catch(Exception e) {
          s = null;
        }
      }
  }

  /**
   * Invia il file al nodo remoto ed esegue il caricamento
   */
  public int loadFile(File f, FTPSessionIF s)
    throws IOException, SQLException, ServiceLocatorException
  {
      // Becomes true only if both the upload and the remote load finish, which decides OK or KO in
      // the audit record.
      boolean executionComplete = false;
      try {
          String filename = f.getName();
          String localFile = f.getPath();
          // The remote target mirrors the local layout: dst.path, then the process type, then the
          // file's own name.
          String remoteFile = getParam("dst.path") + "/" + processType + "/" + filename;
          s.put(localFile, remoteFile, "TYPE A");
          int executeLoad = executeRemoteLoad(filename);
          executionComplete = true;
          return executeLoad;
      } finally {
          // Runs whether the method returns or throws, so every attempt is audited with code 0/OK
          // or -1/KO.
          int code = 0;
          String codeString = "OK";
          if(!executionComplete)
          {
            code = -1;
            codeString = "KO";
          }
          try {
            SessionInfo sI = new SessionInfo(InetAddress.getLocalHost().getHostAddress(), InetAddress.getLocalHost().getHostName(), "ftp.username", null, null, null, null, "BEA", null);
            Map parametri = new HashMap();
            parametri.put("address", "ftp.host");

            // Action code 1005 with the file name as detail; the result code and string come from
            // executionComplete.
            Azione action = new Azione(1005, parametri, code, "NomeFile = " + f.getName(), codeString);

            Tracer.log(sI, action);
          } catch(Exception ex) {
            // A failure in audit logging only prints to stderr and never replaces the result or
            // exception of the load.
            System.err.println("Errore nel log di sicurezza: Azione = 1005");
            ex.printStackTrace();
          }
      }
  }

  /**
   * Esegue uno step nella base dati remota
   */
  protected abstract int executeRemoteLoad(String filename)
    throws SQLException, ServiceLocatorException;

  /**
   * Preleva i parametri dal back end per la connessione con protocollo
   * FTP al nodo remoto
   */
  protected Properties getBackEndFtpParam()
  {
      // Maps each be.-prefixed setting onto the plain ftp.* key the session factory reads.
      Properties p = new Properties();

      p.setProperty("ftp.type", getSpecificParam("be.ftp.type"));
      p.setProperty("ftp.host", getSpecificParam("be.ftp.host"));
      p.setProperty("ftp.username", getSpecificParam("be.ftp.username"));
      p.setProperty("ftp.password", getSpecificParam("be.ftp.password"));
      p.setProperty("ftp.privatekey.path", getSpecificParam("be.ftp.privatekey.path"));
      p.setProperty("ftp.privatekey.password", getSpecificParam("be.ftp.privatekey.password"));
      p.setProperty("ftp.knownhosts.path", getSpecificParam("be.ftp.knownhosts.path"));

      return p;
  }

  /**
   * Preleva i parametri per l'accesso all'FTP remoto
   */
  protected Properties getFtpParam()
  {
      Properties p = new Properties();

      p.setProperty("ftp.type", getSpecificParam("ftp.type"));
      p.setProperty("ftp.host", getSpecificParam("ftp.host"));
      p.setProperty("ftp.username", getSpecificParam("ftp.username"));
      p.setProperty("ftp.password", getSpecificParam("ftp.password"));
      p.setProperty("ftp.privatekey.path", getSpecificParam("ftp.privatekey.path"));
      p.setProperty("ftp.privatekey.password", getSpecificParam("ftp.privatekey.password"));
      p.setProperty("ftp.knownhosts.path", getSpecificParam("ftp.knownhosts.path"));
      // Unlike the back-end variant, this set also carries ftp.remote.path.
      p.setProperty("ftp.remote.path", getSpecificParam("ftp.remote.path"));

      return p;
  }

  /**
   * Prende come argomenti il conteggio e la data e
   * restituisce l'array di byte del file di esito
   */
  private byte[] produciEsito(int count, String date)
  {
      // Builds three CRLF-terminated lines: DBC, the formatted date, then the count; for a count
      // of 42 the last line is 42 followed by CRLF.
      java.lang.StringBuffer tipo = new java.lang.StringBuffer();
      tipo.append("DBC").append("\r\n");
      tipo.append(date).append("\r\n");
      tipo.append(""+count).append("\r\n");
      // getBytes without an argument encodes with the platform default charset.
      byte[] bytes = tipo.toString().getBytes();
      return bytes;
  }

  static 
  {
      log = Logger.getLogger(RemoteLoadProcess.class.getName());
  }
}
