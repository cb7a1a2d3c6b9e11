/*
 * Checks the capacity report built from the monthly totals table and the per-operator capacity
 * table. The XLS exists only when both of the last two months are present. Its row 4 holds sums,
 * an average per working day and a capacity check. Both tables are emptied first so only the rows
 * inserted here count.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import it.zentera.dbcgo.TestContainer;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class ReportCapacitaEvasioneBusinessTest
{
    /**
     * Formats the month mesiFa months before now as MM/yyyy, the key format of the monthly rows.
     */
    private static String mese(int mesiFa)
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -mesiFa);
        return new SimpleDateFormat("MM/yyyy").format(c.getTime());
    }

    private static double valore(Sheet foglio, int colonna)
    {
        return ((NumberCell) foglio.getCell(colonna, 4)).getValue();
    }

    /** L'XLS degli ultimi due mesi (MESE, giorni lavorativi, A, B, C) con la capacita' TIMG di MNP_EVASIONE@DWH. */
    @Test
    public void reportDegliUltimiDueMesi() throws Exception
    {
        TestContainer.esegui("DELETE FROM MNP_DW_REPORT_CAPACITAEVASIONE", "DELETE FROM MNP_EVASIONE",
            "INSERT INTO MNP_EVASIONE VALUES ('OLO1', 9999)", "INSERT INTO MNP_EVASIONE VALUES ('TIMG', 250)",
            "INSERT INTO MNP_DW_REPORT_CAPACITAEVASIONE VALUES ('" + mese(3) + "', 22, 9000, 900, 90)",
            "INSERT INTO MNP_DW_REPORT_CAPACITAEVASIONE VALUES ('" + mese(1) + "', 21, 4100, 200, 200)");
        // un solo mese dei due: nessun file
        assertNull(new ReportCapacitaEvasioneBusiness().getRequestedFile());

        // Row 4 sums only the two most recent months, leaving out the row from three months ago.
        // That gives A 4000 + 4100 = 8100, B 300 + 200 = 500, C 100 + 200 = 300, and a total of
        // 8900. Only the TIMG capacity, 250, is used.
        TestContainer.esegui("INSERT INTO MNP_DW_REPORT_CAPACITAEVASIONE VALUES ('" + mese(2) + "', 20, 4000, 300, 100)");
        byte[] xls = new ReportCapacitaEvasioneBusiness().getRequestedFile();
        Sheet foglio = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
        assertEquals(8100, valore(foglio, 0), 0);
        assertEquals(500, valore(foglio, 1), 0);
        assertEquals(300, valore(foglio, 2), 0);
        assertEquals(8900, valore(foglio, 3), 0);
        // media sui 20 + 21 giorni lavorativi; guardia 250 * 0,8 al centinaio superiore = 200 < media: +3000
        assertEquals(8900.0 / 41, valore(foglio, 4), 1e-9);
        assertEquals(250, valore(foglio, 5), 0);
        assertEquals(200, valore(foglio, 6), 0);
        assertEquals(3250, valore(foglio, 7), 0);
    }
}
