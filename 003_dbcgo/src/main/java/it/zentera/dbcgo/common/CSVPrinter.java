package it.zentera.dbcgo.common;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Scrive righe CSV su uno stream. I valori che contengono il delimitatore,
 * le virgolette o un a capo sono racchiusi tra virgolette; null diventa vuoto.
 */
public class CSVPrinter {

	private Writer out;
	private char delimiter = ',';

	public CSVPrinter(OutputStream os)
	{
		// No charset is given, so the platform default encoding is used.
		out = new OutputStreamWriter(os);
	}

	public void changeDelimiter(char newDelimiter)
	{
		delimiter = newDelimiter;
	}

	public void writeln(String[] values) throws IOException
	{
		for ( int i = 0; i < values.length; i++ )
		{
			if ( i > 0 ) out.write(delimiter);
			out.write(quote(values[i] == null ? "" : values[i], delimiter));
		}
		// Rows end with CRLF and are flushed one by one; the stream is never closed here.
		out.write("\r\n");
		out.flush();
	}

	/**
	 * Il valore, tra virgolette se contiene il delimitatore, le virgolette o un a capo.
	 */
	public static String quote(String value, char delimiter)
	{
		// Embedded quotes are doubled: a"b becomes "a""b". A null value is returned as null.
		if ( value != null && ( value.indexOf(delimiter) >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0 ) )
			return "\"" + value.replaceAll("\"", "\"\"") + "\"";
		return value;
	}
}
