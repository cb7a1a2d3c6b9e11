/*
 * Checks that report rows read by ReportAgcomBusiness are written into a workbook template by
 * ReportAgcomXLSBusiness, once with jxl and once with POI. Each view row carries
 * "column;row;value" lines spread over CSV1 to CSV4. The generator writes each value where the
 * template's column header and row label meet, while the DatiG type maps numbered entries onto a
 * fixed column instead. Both tests build a minimal 16-sheet template in memory, putting 1R cells
 * on sheet 2 and DatiG cells on sheet 0.
 */
package it.zentera.dbcgo.business;

import static org.junit.Assert.assertEquals;
import it.zentera.dbcgo.TestContainer;
import it.zentera.dbcgo.hb.dto.MnpReportAgcomView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import jxl.NumberCell;
import jxl.Workbook;
import jxl.write.Blank;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/** Il report AGCOM: le righe "colonna;riga;valore" della vista scritte nel modello Excel, con jxl e con POI. */
public class ReportAgcomBusinessTest
{
    @BeforeClass
    public static void righe() throws Exception
    {
        // una riga puo' continuare nel campo csv successivo; le righe vuote e le intestazioni assenti dal modello si saltano,
        // e cosi' una riga con un valore non numerico, senza perdere le successive
        TestContainer.esegui("INSERT INTO MNP_REPORT_AGCOM_VIEW(IDROW, MESEANNO, TIPO_REPORT, CSV1, CSV2, CSV3, CSV4) VALUES "
            + "(9001, 'I9-03/2026', '1R', 'COL A;Riga 1;10,5' || CHAR(10) || 'COL A;Riga 2;n.d.' || CHAR(10) || 'COL B;Ri', 'ga 2;20' || CHAR(10) || CHAR(10), 'COL A;Riga X;7' || CHAR(10), 'COL B;Riga 1;3,25'),"
            + "(9002, 'I9-03/2026', 'DatiG', '0;-' || CHAR(10) || '1;Marzo 2026' || CHAR(10) || '2;10' || CHAR(10) || '3;20' || CHAR(10) || '4;30' || CHAR(10)"
            + " || '5;40' || CHAR(10) || '6;50' || CHAR(10) || '7;60' || CHAR(10) || '8;70', NULL, NULL, NULL)");
    }

    /**
     * Criteria use the same alternating key/value map as the penalty tests, and each call runs the
     * search on a fresh business object.
     */
    private static List ricerca(Object... chiaviValori)
    {
        ReportAgcomBusiness business = new ReportAgcomBusiness();
        business.instanceCriteria(ReportPenaliBusinessTest.mappa(chiaviValori));
        return business.eseguiRicerca();
    }

    @Test
    public void ilReportDelMeseNelModelloJxl() throws Exception
    {
        // Without a report type, both rows of the month match.
        assertEquals(2, ricerca("meseanno", "I9-03/2026").size());
        WritableWorkbook copia = Workbook.createWorkbook(new ByteArrayOutputStream());
        for (int i = 0; i < 16; i++)
            copia.createSheet("S" + i, i);
        WritableCellFormat formato = new WritableCellFormat();
        WritableSheet foglio = copia.getSheet(2);
        // Column headers sit on row 11 and row labels in column 1, with blank formatted cells
        // where values will be written.
        foglio.addCell(new Label(3, 11, "COL A"));
        foglio.addCell(new Label(4, 11, "COL B"));
        foglio.addCell(new Label(1, 13, "Riga 1"));
        foglio.addCell(new Label(1, 14, "Riga 2"));
        for (int c = 3; c <= 4; c++)
            for (int r = 13; r <= 14; r++)
                foglio.addCell(new Blank(c, r, formato));
        // Sheet 0 gets blank cells in column 1, rows 2 to 11, to receive the DatiG entries.
        for (int r = 2; r <= 11; r++)
            copia.getSheet(0).addCell(new Blank(1, r, formato));

        ReportAgcomXLSBusiness xls = new ReportAgcomXLSBusiness();
        xls.generateSheet(copia, "1R", ricerca("meseanno", "I9-03/2026", "tipoReport", "1R"));
        // The comma in "10,5" is read as a decimal separator. The line "COL B;Ri" + "ga 2;20" is
        // joined across the two CSV fields before it is split.
        assertEquals(10.5, ((NumberCell) foglio.getCell(3, 13)).getValue(), 0);
        assertEquals(20, ((NumberCell) foglio.getCell(4, 14)).getValue(), 0);
        // Riga 2 under COL A stays empty because its value "n.d." is not numeric, yet the lines
        // after it are still written.
        assertEquals("", foglio.getCell(3, 14).getContents());

        xls.generateSheet(copia, "DatiG", ricerca("meseanno", "I9-03/2026", "tipoReport", "DatiG"));
        WritableSheet generali = copia.getSheet(0);
        // Entry 1 lands on row 2 as text and entries 2 to 7 on rows 3 to 8, but entry 8 goes to
        // row 11.
        assertEquals("Marzo 2026", generali.getCell(1, 2).getContents());
        assertEquals(10, ((NumberCell) generali.getCell(1, 3)).getValue(), 0);
        assertEquals(60, ((NumberCell) generali.getCell(1, 8)).getValue(), 0);
        assertEquals(70, ((NumberCell) generali.getCell(1, 11)).getValue(), 0);
    }

    @Test
    public void ilReportDelMeseNelModelloPoiConTuttiICampiCsv() throws Exception
    {
        List righe = ricerca("meseanno", "I9-03/2026", "tipoReport", "1R");
        assertEquals("1R", ((MnpReportAgcomView) righe.get(0)).getTipoReport());
        XSSFWorkbook copia = new XSSFWorkbook();
        for (int i = 0; i < 16; i++)
            copia.createSheet("S" + i).createRow(0).createCell(0);
        XSSFSheet foglio = copia.getSheetAt(2);
        XSSFRow intestazioni = foglio.createRow(11);
        intestazioni.createCell(3).setCellValue("COL A");
        intestazioni.createCell(4).setCellValue("COL B");
        for (int r = 13; r <= 14; r++)
        {
            XSSFRow riga = foglio.createRow(r);
            riga.createCell(1).setCellValue("Riga " + (r - 12));
            riga.createCell(3);
            riga.createCell(4);
        }

        new ReportAgcomXLSBusiness().xGenerateSheet(copia, "1R", righe);
        assertEquals(10.5, foglio.getRow(13).getCell(3).getNumericCellValue(), 0);
        // The value 3.25 comes only from CSV4, so this path reads all four fields.
        assertEquals(3.25, foglio.getRow(13).getCell(4).getNumericCellValue(), 0);
        assertEquals(20, foglio.getRow(14).getCell(4).getNumericCellValue(), 0);
        assertEquals("", foglio.getRow(14).getCell(3).toString());
    }
}
