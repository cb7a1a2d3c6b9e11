package standin.oracle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the Oracle stored procedure DWHT.LOAD_DWHT_VOLUMI_AOM(file IN, esito OUT), an H2
 * alias (dbcgo-schema.sql). It reads the zip that the load process uploaded into the database
 * host's directory, named by the system property standin.oracle.dwht.directory (Oracle: a
 * DIRECTORY object), and replaces the contents of DWHT_VOLUMI_AOM with the records of the files
 * in it; the lines it cannot read go into EXT_DWHT_VOLUMI_AOM_BAD (emptied at every load, like an
 * external table's bad file). The OUT parameter is the number of rows loaded: H2 gives a registered
 * OUT parameter 1 the alias's result, so {call DWHT.LOAD_DWHT_VOLUMI_AOM('file',?)} passes as written.
 * Record: fixed length, 50 characters: MSISDN 0-20, CODICE_OPERATORE 20-30, NC 30-40, DC 40-50
 * (NC and DC integers); spaces around the values are trimmed, empty lines skipped.
 */
public class LoadDwhtVolumiAom
{
    public static final String DIRECTORY = "standin.oracle.dwht.directory";

    public static int load(Connection conn, String file, Integer esito) throws SQLException, IOException
    {
        String dir = System.getProperty(DIRECTORY);
        if (dir == null)
            throw new SQLException("ORA-29913: directory " + DIRECTORY + " not set");
        ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(dir, file)));
        try
        {
            conn.createStatement().execute("DELETE FROM EXT_DWHT_VOLUMI_AOM_BAD");
            conn.createStatement().execute("DELETE FROM DWHT_VOLUMI_AOM");
            PreparedStatement ins = conn.prepareStatement("INSERT INTO DWHT_VOLUMI_AOM (MSISDN, CODICE_OPERATORE, NC, DC) VALUES (?, ?, ?, ?)");
            PreparedStatement bad = conn.prepareStatement("INSERT INTO EXT_DWHT_VOLUMI_AOM_BAD (RIGA) VALUES (?)");
            int loaded = 0;
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(zip, "ISO-8859-1"));
                for (String line = in.readLine(); line != null; line = in.readLine())
                {
                    if (line.trim().length() == 0)
                        continue;
                    Object[] record = record(line);
                    if (record == null)
                    {
                        bad.setString(1, line);
                        bad.executeUpdate();
                        continue;
                    }
                    for (int i = 0; i < record.length; i++)
                        ins.setObject(i + 1, record[i]);
                    ins.executeUpdate();
                    loaded++;
                }
            }
            return loaded;
        }
        finally
        {
            zip.close();
        }
    }

    /** The values of a record line, or null for a line that cannot be read. */
    static Object[] record(String line)
    {
        if (line.length() != 50)
            return null;
        try
        {
            return new Object[] { line.substring(0, 20).trim(), line.substring(20, 30).trim(),
                Integer.valueOf(line.substring(30, 40).trim()), Integer.valueOf(line.substring(40, 50).trim()) };
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
