/*
 * Processing phase for loads done on this machine: each file collected by retrieveData goes to
 * loadFile, and a result of zero or more deletes the data file and then its control file. A
 * negative result leaves both files in place for the next run.
 */
package it.zentera.dbcgo.data;

import it.zentera.dbcgo.service.ServiceLocatorException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

public abstract class LocalLoadProcess extends LoadProcess
{
  protected static Logger log;

  public LocalLoadProcess()
  {
  }

  public boolean requiredTX()
  {
      return false;
  }

  public void processData()
  {
      List l = getFile();
      if(l == null || l.size() == 0) {
        log.info("No file to process ");
        return;
      }
      try {
        ListIterator li = getFile().listIterator();
        for(; li.hasNext();) {
          File f = (File)li.next();
          String fileName = f.getName();
          log.info("Processing file " + fileName);
          int ret = loadFile(f);
          if(ret >= 0) {
            log.info("Processed " + ret + " line from file " + fileName);
            // The control file is removed only after the data file, so a failed data deletion
            // leaves the pair intact.
            boolean ok = f.delete();
            if(ok) {
              log.info("Deleted file " + fileName);
              File fileCtr = getControlFile(f);
              boolean okCtr = fileCtr.delete();
              if(okCtr)
              {
                log.info("Deleted file " + fileCtr.getName());
              }
              else
                log.error("Unable to delete file" + fileCtr.getName());
            } else {
              // Not one of the caught exception types, so it leaves processData, ends the loop and
              // is logged by execute.
              RuntimeException r = new RuntimeException("Unable to delete file " + fileName);
              log.error("Stopping process...", r);
              throw r;
            }
          }
        }
      }
      catch(IOException e) {
        // IO, lookup and SQL failures end the loop, leaving the current and later files in place.
        log.error(e, e);
      } catch(ServiceLocatorException e) {
        log.error(e, e);
      } catch(SQLException e) {
        log.error(e, e);
      }
  }

  public abstract int loadFile(File file)
    throws ServiceLocatorException, SQLException, IOException;

  static 
  {
      log = Logger.getLogger(LocalLoadProcess.class.getName());
  }
}
