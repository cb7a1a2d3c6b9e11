/*
 * Base of every load process. execute reads the loader.properties section of the INI file named by
 * the dbcgo_conf_file system property into param, then calls retrieveData and processData in that
 * order. retrieveData scans src.path/<processType> and keeps files that match the configured name
 * regex and have a control file. It copies them to the backup folder and stores the list that
 * processData implementations read through getFile. Most lookups are keyed by processType, so it
 * must be set before they run.
 */
package it.zentera.dbcgo.data;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.service.IniFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public abstract class LoadProcess
  implements LoadProcessIF
{
  /**
   * Files accepted by the last retrieveData that found any; null until then.
   */
  private List file;
  protected String processType;
  protected Properties param;
  /**
   * Used by the code of this class; subclasses that declare their own static log hide it only
   * inside their own methods.
   */
  protected static Logger log;
  public static final int ERROR_PARSING = -1;

  public LoadProcess()
  {
  }

  /**
   * Any exception from loading the configuration or from either phase is logged and ends the run;
   * processData is skipped when an earlier step throws.
   */
  public void execute(String args[])
  {
    try {
      init(args);
      log.info("Start load process "  + processType);
      log.info("retrieveData");
      retrieveData();
      log.info("processData");
      processData();
      log.info("End process");
    }
    catch(FileNotFoundException e) {
      log.error(e, e);
    } catch(Exception e) {
      log.error(e, e);
    }
  }

  private void init(String args[])
    throws FileNotFoundException, Exception
  {
      // Replaces any Properties passed to a constructor with the section read from the
      // configuration file.
      String confFile = System.getProperty("dbcgo_conf_file");
      IniFile iniFile = new IniFile(confFile);
      Properties p = iniFile.getSection("loader.properties");
      setParam(p);
  }

  public void retrieveData()
  {
      String root = getParam("src.path");
      String path = root + "/" + processType;
      log.info("PATH:"+path);
      File f = new File(path);
      log.info(f.isDirectory()+"");
      File files[] = f.listFiles();
      log.info("n files:"+(files!=null?files.length:0));
      List l = new Vector(0);
      if(files != null) {
        sortFile(files);
        for(int i = 0; i < files.length; i++) {
          log.debug(i + " - " + files[i].getPath());
          if(files[i].isFile() && checkFilename(files[i].getName())) {
            log.debug("checkFilename OK");
            // Stops at the first matching file without a control file, so later files in sort
            // order wait for a following run even when they are ready.
            if(!isFileReady(files[i])) {
              break;
            }
            log.debug("isFileReady OK");
            l.add(files[i]);
          }
        }
      }

      if(l.size() == 0) {
        log.info("No files found in path " + path);
        return;
      }

      // backup.relativepath is appended to src.path without a separator, so it must begin with
      // one: src.path /data with /bak gives /data/bak/<type>/<name>.
      String pathBackup = root + getParam("backup.relativepath");
      ListIterator li = l.listIterator();
      while(li.hasNext()) {
        File fileFrom = (File)li.next();
        File fileTo = new File(pathBackup + "/" + processType + "/" + fileFrom.getName());
        try
        {
          Utils.copyFile(fileFrom, fileTo);
          log.info("Backup file " + fileFrom.getName());
        } catch(Exception e) {
          log.error("Unable to backup file " + fileFrom.getName(), e);
          // Drops the file that failed and every later one, so only backed-up files get processed:
          // with three files and the second failing, previousIndex is 1 and only the first
          // remains.
          l.subList(li.previousIndex(), l.size()).clear();
          break;
        }
      }

      setFile(l);
  }

  /**
   * Ascending natural File order; overriding it changes which files are reached before a missing
   * control file stops the scan.
   */
  protected void sortFile(File files[])
  {
      Arrays.sort(files);
  }

  public abstract void processData();

  public String getProcessType()
  {
      return processType;
  }

  public void setProcessType(String value)
  {
      processType = value;
  }

  public String getParam(String name)
  {
      return param.getProperty(name);
  }

  /**
   * Tries the type-specific key first, then the plain one: for type dwht, ftp.host reads
   * dwht.ftp.host and falls back to ftp.host.
   */
  public String getSpecificParam(String name)
  {
      String s = getParam(processType + "." + name);
      if(s == null)
      {
        s = getParam(name);
      }
      return s;
  }

  public Properties getParam()
  {
      return param;
  }

  public void setParam(Properties value)
  {
      param = value;
  }

  public List getFile()
  {
      return file;
  }

  public void setFile(List value)
  {
      file = value;
  }

  /**
   * The whole name must match prefix plus pattern, followed by a dot and the extension when that
   * is not empty; the extension key must be defined, even as empty, or equals throws.
   */
  protected boolean checkFilename(String filename)
  {
      String prefix = getParam(new StringBuilder().append(processType).append(".").append("src.file.name.prefix").toString());
      String extension = getParam(new StringBuilder().append(processType).append(".").append("src.file.name.extension").toString());
      String pattern = getParam(new StringBuilder().append(processType).append(".").append("src.file.name.pattern").toString());        
      if(extension.equals("")) {
          log.debug(prefix+pattern + " ------ " + filename);
          return filename.matches(prefix + pattern);
      }
      log.debug(prefix+pattern+"."+extension + " ------ " + filename);
      return filename.matches(prefix + pattern+"."+extension);
  }

  protected boolean isFileReady(File file)
  {
      File fileCtr = getControlFile(file);
      return fileCtr.exists();
  }

  /**
   * With an empty data extension the control suffix is appended to the full path, so a.dat with
   * control extension ok gives a.dat.ok; otherwise the suffix is added to the path returned by
   * Utils.getFilenameWithoutExtension.
   */
  protected File getControlFile(File file)
  {
      String extensionCtr = getParam(new StringBuilder().append(processType).append(".").append("src.file.name.extension.ctr").toString());
      String extension=getParam(new StringBuilder().append(processType).append(".").append("src.file.name.extension").toString());
      String filenameCtr = "";
      if(extension.equals("")) {
          filenameCtr = file.getPath() + "." + extensionCtr;
      }
      else {
          filenameCtr = Utils.getFilenameWithoutExtension(file.getPath()) + "." + extensionCtr;        
      }
      log.debug("filenameCtr "+filenameCtr);
      File fileCtr = new File(filenameCtr);
      return fileCtr;
  }

  /**
   * Listing variant for remote names: sorts the caller's array in place because binarySearch needs
   * ascending order.
   */
  protected boolean isFileReady(String file, String files[])
  {
      String fileCtr = getControlFile(file);
      Arrays.sort(files);
      if(Arrays.binarySearch(files, fileCtr) >= 0)
      {
        return true;
      }
      return false;
  }

  /**
   * Same naming rule as getControlFile(File), applied to a bare name instead of a path.
   */
  protected String getControlFile(String file)
  {
      String extensionCtr = getParam(new StringBuilder().append(processType).append(".").append("src.file.name.extension.ctr").toString());
      String extension=getParam(new StringBuilder().append(processType).append(".").append("src.file.name.extension").toString());
      String filenameCtr = "";
      log.debug("Estensione file originale: "+extension+";");
      if(extension.equals("")) {
          filenameCtr = file+"."+extensionCtr;
      }
      else {
          filenameCtr =  Utils.getFilenameWithoutExtension(file)+"."+extensionCtr;
      }
      log.debug("filenameCtr "+filenameCtr);
      return filenameCtr;
  }

  /**
   * Copies the type-specific layout keys into generic src.file.* keys; src.file.type and
   * src.file.line.length must be configured because Properties rejects null values, while fields
   * with no value are left out.
   */
  protected Properties getFileStruct(String fields[])
  {
      Properties p = new Properties();
      p.setProperty("src.file.type", param.getProperty(new StringBuilder().append(processType).append(".").append("src.file.type").toString()));
      p.setProperty("src.file.line.length", param.getProperty(new StringBuilder().append(processType).append(".").append("src.file.line.length").toString()));
      for(int i = 0; i < fields.length; i++) {
        String value = param.getProperty(new StringBuilder().append(processType).append(".").append("src.file.line").append(".").append(fields[i]).toString());
        log.debug(fields[i] + ": " + value);
        if(value != null)
        {
          p.setProperty("src.file.line." + fields[i], value);
        }
      }

      return p;
  }

  static 
  {
      log = Logger.getLogger(LoadProcess.class.getName());
  }
}
