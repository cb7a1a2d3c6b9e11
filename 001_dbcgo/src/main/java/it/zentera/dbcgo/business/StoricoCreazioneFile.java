/*
 * Records a file creation only by writing two info log lines, one with file name, user and
 * timestamp and one on exit; nothing is saved anywhere else.
 */
package it.zentera.dbcgo.business;

import java.util.Date;

import org.apache.log4j.Logger;

public class StoricoCreazioneFile {

	static Logger log = Logger.getLogger(StoricoCreazioneFile.class.getName());

	public StoricoCreazioneFile() {
	}

	public void storicizzaCreazioneFilePenali(
		String nomeFile,
		String user,
		Date timestamp)
			{
		log.info( "storicizzaCreazioneFilePenali for nomeFile:"
			+ nomeFile
			+ " user:"+user
			+ " timestamp:"+timestamp
		);

		log.info( "exit storicizzaCreazioneFilePenali");
	}

}
