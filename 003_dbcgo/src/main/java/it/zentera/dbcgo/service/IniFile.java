/*
 * Reads an INI file once, in the constructor, into a map from section name to Properties, and then
 * hands sections out by name. Parsing goes line by line: a bracketed line opens a new section, and
 * later key=value lines fill it. Key=value lines that come before any section are dropped.
 * getSection never returns null.
 */
package it.zentera.dbcgo.service;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * File di configurazione nel formato INI: sezioni [nome] con righe chiave=valore.
 * Le righe vuote e quelle che iniziano con ';' o '#' sono commenti.
 */
public class IniFile
{
    private Map sections = new HashMap();

    public IniFile(String fileName)
        throws FileNotFoundException
    {
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        try
        {
            Properties section = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
                {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    section = new Properties();
                    // A repeated section name replaces the earlier Properties, so only the keys of
                    // the last block with that name survive.
                    sections.put(line.substring(1, line.length() - 1).trim(), section);
                }
                else if (section != null && line.indexOf('=') > 0)
                {
                    // The check above rejects lines that start with '='; splitting at the first
                    // '=' turns "url=a=b" into key "url" and value "a=b".
                    int eq = line.indexOf('=');
                    section.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
        catch (IOException e)
        {
            // Read errors become unchecked. A missing file fails earlier, in the FileReader, as
            // FileNotFoundException.
            throw new IllegalStateException("Unable to read " + fileName, e);
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public Properties getSection(String name)
    {
        Properties section = (Properties) sections.get(name);
        // An unknown name gives a fresh empty Properties, so changes made to it are not kept.
        return section != null ? section : new Properties();
    }
}
