/*
 * Names the configuration keys the load processes read and ties them to the crontab process
 * contract; the src.file.name keys are looked up with the process type and a dot in front, as in
 * dwht.src.file.name.extension.
 */
package it.zentera.dbcgo.data;

import it.zentera.crontab.processexecutor.ProcessIF;

public interface LoadProcessIF extends ProcessIF
{
  public static final String SRC_PATH = "src.path";
  public static final String DST_PATH = "dst.path";
  public static final String BACKUP_RELATIVE_PATH = "backup.relativepath";
  public static final String SRC_FILE_NAME_PREFIX = "src.file.name.prefix";
  public static final String SRC_FILE_NAME_EXTENSION = "src.file.name.extension";
  public static final String SRC_FILE_NAME_EXTENSION_ZIP = "src.file.name.extension.zip";
  public static final String SRC_FILE_NAME_EXTENSION_CTR = "src.file.name.extension.ctr";
  public static final String SRC_FILE_NAME_PATTERN = "src.file.name.pattern";
  public static final String REMOTE_PATH_IME_DWH = "imedwh.path";
  
}
