/*
 * Static helpers that format dates as text, copy or read whole files, and split a path into its
 * base name and extension; getFilenameExtension builds on getFilenameWithoutExtension.
 */
package it.zentera.dbcgo.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	private Utils()
	{
		
	}

	public static String getString(Date date)
	{
		// Uses the pattern held in Key.DATE_FORMAT.
		return getString(date, Key.DATE_FORMAT);
	}

	public static String getString(Date date, String pattern)
	{
		if ( date == null ) return null;
		// A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static void copyFile(File from, File to) throws IOException
	{
		// Creates the destination's directories first so that opening the output stream does not
		// fail on a missing folder.
		if ( to.getParentFile() != null ) to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try
		{
			OutputStream out = new FileOutputStream(to);
			try
			{
				byte[] buffer = new byte[8192];
				int n;
				while ( (n = in.read(buffer)) > 0 ) out.write(buffer, 0, n);
			} finally
			{
				out.close();
			}
		} finally
		{
			in.close();
		}
	}

	// il nome del file (con il percorso) senza l'estensione
	public static String getFilenameWithoutExtension(String filename)
	{
		int dot = filename.lastIndexOf('.');
		// A dot counts only after the last separator: "a/b.txt" gives "a/b", "report.tar.gz" gives
		// "report.tar", and "dir.v1/file" is returned unchanged.
		if ( dot <= filename.lastIndexOf(File.separatorChar) || dot <= filename.lastIndexOf('/') ) return filename;
		return filename.substring(0, dot);
	}

	// l'estensione del file senza il punto, null se non c'e'
	public static String getFilenameExtension(String filename)
	{
		String name = getFilenameWithoutExtension(filename);
		// Equal lengths mean nothing was stripped, so there is no extension: "a/b.txt" gives
		// "txt".
		if ( name.length() == filename.length() ) return null;
		return filename.substring(name.length() + 1);
	}

	public static byte[] readFileToByteArray(File file) throws IOException
	{
		byte[] bytes = new byte[(int)file.length()];
		InputStream in = new FileInputStream(file);
		try
		{
			int offset = 0;
			int n;
			while ( offset < bytes.length && (n = in.read(bytes, offset, bytes.length - offset)) > 0 ) offset += n;
		} finally
		{
			in.close();
		}
		return bytes;
	}
}
