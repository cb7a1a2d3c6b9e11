package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

/** Le righe di un report TXT delle quadrature: record di 90 caratteri chiusi da CRLF, restituiti senza gli spazi finali. */
class QuadraturaTxt
{
    static List righe(byte[] report)
    {
        String testo = new String(report);
        // The last record must end with CRLF too. split drops the trailing empty string, so every
        // record is length-checked.
        assertEquals("\r\n", testo.substring(testo.length() - 2));
        List righe = new ArrayList();
        String[] record = testo.split("\r\n");
        for (int i = 0; i < record.length; i++)
        {
            assertEquals(record[i], 90, record[i].length());
            // Trailing padding is stripped so that the expected lines can omit it.
            righe.add(record[i].replaceAll(" +$", ""));
        }
        return righe;
    }
}
