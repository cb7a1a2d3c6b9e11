/*
 * Builds quarterly penalty reports from three monthly Excel workbooks passed in as byte arrays,
 * and returns the result as bytes in one of two forms: a semicolon-separated CSV or a new
 * three-sheet XLS workbook. The CSV path reads every sheet of each month in turn. It keeps the
 * header row only from the first month, drops data rows whose first cell is "NO", and replaces the
 * fourth column with a computed whole-number amount. The XLS path first lays out a fixed grid of
 * header rows, one body row per SLA type with zero placeholders and formulas, and footer totals.
 * It then overwrites those placeholders with per-SLA totals that calcolaImportiSintesi accumulates
 * from the monthly rows. The isMNP flag selects either four SLA rows with one column layout, or
 * three SLA rows with a layout shifted one column to the left.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.bean.excel.CellaExcel;
import it.zentera.dbcgo.bean.excel.RigaExcel;
import it.zentera.dbcgo.bean.excel.RigaExcelStep3Sintesi;
import it.zentera.dbcgo.hb.dto.DbcgoAnagDisservizi;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellView;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * The constants, formats, logger, sheet names, quarter-to-months map and the helpers estraiRighe,
 * recuperaDisservizi and setCellsAutoSize are used here without being declared here, so they come
 * from ExcelUtils or its ancestors. Every XLS coordinate in this class is zero-based (column,
 * row), while the formula strings use Excel's one-based row numbers, so row 4 in code is row 5 in
 * a formula.
 */
public class CalcoloPenaliStep3ExcelUtils extends ExcelUtils {

	/**
	 * Dati i file Excel dei tre mesi ritorna il contenuto del csv in un array di bytes
	 * 
	 * @return
	 */
	public byte[] generaCSV_Step3(byte[] excelFirstMonth, byte[] excelSecondMonth, byte[] excelThirdMonth, boolean isMNP) {

		// Stays null if any step throws, because the catch below only logs. Callers of this method
		// therefore get null instead of an exception when a workbook cannot be parsed or a cell is
		// not numeric.
		byte[] output = null;

		// Collects the three monthly CSV chunks back to back, in month order, so the result is one
		// continuous CSV.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {
			Workbook workbook = null;
			// Only the first month is converted with includeHeader true, so the header row of its
			// sheets is the only header in the combined CSV. Passing null as the encoding makes
			// toCSV fall back to UTF8.
			workbook = Workbook.getWorkbook(new ByteArrayInputStream(excelFirstMonth));
			outputStream.write(this.toCSV(workbook, null, true, isMNP));
			// The second and third months pass includeHeader false, so toCSV starts each of their
			// sheets at row 1 and the header row 0 is not repeated. The same workbook variable is
			// reused for each month.
			workbook = Workbook.getWorkbook(new ByteArrayInputStream(excelSecondMonth));
			outputStream.write(this.toCSV(workbook, null, false, isMNP));
			workbook = Workbook.getWorkbook(new ByteArrayInputStream(excelThirdMonth));
			outputStream.write(this.toCSV(workbook, null, false, isMNP));
			// Reached only when all three conversions succeed; the buffer then holds first-month
			// rows, then second-month rows, then third-month rows.
			output = outputStream.toByteArray();

		} catch (Exception e) {
			// Any exception, including a NumberFormatException thrown inside toCSV by a
			// non-numeric amount cell, ends here, and the method returns null.
			logger.error(e);
		}

		return output;

	}

	/**
	 * Crea un file Excel da 3 file Excel in input
	 * 
	 * @return
	 */
	public byte[] generaXLS_Step3(byte[] excelFirstMonth, byte[] excelSecondMonth, byte[] excelThirdMonth, String operatore, String trimestre, String anno, boolean isMNP) {
		// Declared outside the try so that the finally block can close it and the final return can
		// read its bytes.
		ByteArrayOutputStream baos = null;
		try {

			baos = new ByteArrayOutputStream();

			// The workbook writes into baos, but nothing is in the buffer until w.write() and
			// w.close() run at the end of the try.
			WritableWorkbook w = Workbook.createWorkbook(baos);

			// * FOGLIO 1

			// crea la prima pagina
			WritableSheet sheet = w.createSheet(NOME_PRIMO_FOGLIO_STEP_3, 0);

			// scrive l'header
			writeHeaderXlsStep3(sheet, operatore, trimestre, anno, false, isMNP, 0);

			// scrive il body
			if (isMNP) {
				// In the isMNP layout, the four SLA rows occupy zero-based rows 4 to 7, which are
				// Excel rows 5 to 8. The footer formulas SUM(C5:C8) and so on cover exactly this
				// range, and the sintesi writers address these same row numbers.
				writeBodyXlsStep3(sheet, TIPO_SLA0, 4);
				writeBodyXlsStep3(sheet, TIPO_SLA1, 5);
				writeBodyXlsStep3(sheet, TIPO_SLA2, 6);
				writeBodyXlsStep3(sheet, TIPO_SLA3, 7);
			} else {
				// The three non-MNP rows use rows 4 to 6. The footer still sums Excel rows 5 to 8,
				// so its range includes the empty row 7.
				writeBodyXlsStep3(sheet, TIPO_SLAX, 4);
				writeBodyXlsStep3(sheet, TIPO_SLAY, 5);
				writeBodyXlsStep3(sheet, TIPO_SLAZ, 6);
			}

			// scrive il record di sintesi
			Map sintesi = this.calcolaImportiSintesi(excelFirstMonth, excelSecondMonth, excelThirdMonth, isMNP);
			// Must run after the body rows exist. writeRecordSintesi fetches cells at fixed
			// coordinates with getWritableCell and casts them to jxl.write.Number, so the
			// placeholders created by writeBodyXlsStep3 must already be there. The same sintesi
			// map is reused later for the second sheet.
			writeRecordSintesi(sheet, sintesi, isMNP);

			// scrive il footer
			writeFooterXlsStep3(sheet, true);

			// scrive la tabella delle note disservizi
			writeHeaderSintesiDisservizi(sheet);

			// recupera i disservizi
			List listaDisservizi = recuperaDisservizi(trimestre, anno, operatore, isMNP, true);

			// scriva il contenuto...
			writeBodySintesiDisservizi(sheet, listaDisservizi);

			// imposta una larghezza fissa per tutte le colonne
			CellView cv = null;

			// Runs after the disservice table has been written, so getColumns() also counts the
			// columns that table uses. Each column gets size 60 * 64 = 3840. jxl measures this in
			// 1/256 of a character width, so every column is 15 characters wide.
			for (int x = 0; x < sheet.getColumns(); x++) {
				cv = sheet.getColumnView(x);
				cv.setSize(60 * 64);
				sheet.setColumnView(x, cv);
			}

			// * FOGLIO 2

			// crea la seconda pagina
			WritableSheet sheet2 = w.createSheet(NOME_SECONDO_FOGLIO_STEP_3, 1);

			// scrive l'header con flag penale SI
			writeHeaderXlsStep3(sheet2, operatore, trimestre, anno, true, isMNP, 0);

			// scrive l'header con flag penale NO
			writeHeaderXlsStep3(sheet2, operatore, trimestre, anno, true, isMNP, 10);

			// scrive il body con flag penale SI
			if (isMNP) {
				// On the second sheet, the FLAG Penali = SI block uses rows 4 to 7 below the
				// header written at start 0. The NO block repeats the same SLA rows 10 rows lower,
				// at 14 to 17, below the header written at start 10.
				writeBodyXlsStep3(sheet2, TIPO_SLA0, 4);
				writeBodyXlsStep3(sheet2, TIPO_SLA1, 5);
				writeBodyXlsStep3(sheet2, TIPO_SLA2, 6);
				writeBodyXlsStep3(sheet2, TIPO_SLA3, 7);

				// scrive il body con flag penale NO
				writeBodyXlsStep3(sheet2, TIPO_SLA0, 14);
				// The offset of 10 here must match both the header start of 10 and the footer
				// offset used when primoPannello is false. writeRecordSintesiPenaliFalse also
				// writes to rows 14 to 17 (or 14 to 16 without isMNP).
				writeBodyXlsStep3(sheet2, TIPO_SLA1, 15);
				writeBodyXlsStep3(sheet2, TIPO_SLA2, 16);
				writeBodyXlsStep3(sheet2, TIPO_SLA3, 17);
			} else {
				// In the non-MNP layout, the SI block uses rows 4 to 6 and the NO block uses rows
				// 14 to 16.
				writeBodyXlsStep3(sheet2, TIPO_SLAX, 4);
				writeBodyXlsStep3(sheet2, TIPO_SLAY, 5);
				writeBodyXlsStep3(sheet2, TIPO_SLAZ, 6);

				// scrive il body con flag penale NO
				writeBodyXlsStep3(sheet2, TIPO_SLAX, 14);
				writeBodyXlsStep3(sheet2, TIPO_SLAY, 15);
				writeBodyXlsStep3(sheet2, TIPO_SLAZ, 16);
			}

			// scrive il record di sintesi con flag penale SI
			writeRecordSintesiPenaliTrue(sheet2, sintesi, isMNP);

			// scrive il record di sintesi con flag penale NO
			writeRecordSintesiPenaliFalse(sheet2, sintesi, isMNP);

			// scrive il footer con flag penale SI
			writeFooterXlsStep3(sheet2, true);

			// scrive il footer con flag penale NO
			writeFooterXlsStep3(sheet2, false);

			// Applies the same fixed 3840-unit width to every used column of the second sheet,
			// after all its cells exist.
			CellView cv2 = null;

			for (int x = 0; x < sheet2.getColumns(); x++) {
				cv2 = sheet2.getColumnView(x);
				cv2.setSize(60 * 64);
				sheet2.setColumnView(x, cv2);
			}

			// * FOGLIO 3

			// crea la terza pagina
			WritableSheet sheet3 = w.createSheet(NOME_TERZO_FOGLIO_STEP_3, 2);

			// The third sheet receives only its header row. Its columns are then sized by
			// setCellsAutoSize rather than by the fixed-width loop used for the first two sheets.
			writeHeaderSheetFatture(sheet3);

			setCellsAutoSize(sheet3);

			// write() serialises all three sheets into baos, and close() completes the stream.
			// Both must happen before baos.toByteArray() is read, otherwise the returned bytes
			// would be incomplete.
			w.write();
			w.close();
		} catch (Exception e) {
			// Unlike generaCSV_Step3, which returns null on failure, this method logs, prints and
			// rethrows any failure as an unchecked RuntimeException.
			logger.error(e);
			e.printStackTrace();
			throw new RuntimeException(e);

		} finally {
			// Closing a ByteArrayOutputStream has no effect on its buffer, so the toByteArray call
			// after the finally block still returns everything written.
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
		}

		return baos.toByteArray();
	}

	/**
	 * Writes the three headings "Numero Fattura", "Data Fattura" and "Importo Fattura" on row 1 in
	 * columns 1 to 3. Row 0 and column 0 are left empty, as on the other two sheets. Each heading
	 * has a gray background, medium top, left and right borders, and no bottom border.
	 */
	private void writeHeaderSheetFatture(WritableSheet sheet) throws WriteException {

		// HEADER : prima riga colonna 1
		Label numeroFattura = new Label(1, 1, "Numero Fattura", headerFormatStep3);
		// Builds a new format copied from the shared headerFormatStep3 before changing background
		// and borders. This keeps the shared format unchanged for every other cell that uses it.
		WritableCellFormat newFormat = new WritableCellFormat(numeroFattura.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		numeroFattura.setCellFormat(newFormat);
		sheet.addCell(numeroFattura);

		// prima riga colonna 2
		Label dataFattura = new Label(2, 1, "Data Fattura", headerFormatStep3);
		// A fresh copy is made for each cell instead of reusing newFormat, so each cell owns its
		// own format object.
		newFormat = new WritableCellFormat(dataFattura.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		dataFattura.setCellFormat(newFormat);
		sheet.addCell(dataFattura);

		// prima riga colonna 3
		Label importoFattura = new Label(3, 1, "Importo Fattura", headerFormatStep3);
		newFormat = new WritableCellFormat(importoFattura.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		importoFattura.setCellFormat(newFormat);
		sheet.addCell(importoFattura);

	}

	/**
	 * Converte il workbook in csv con separatore ; saltando le righe con fatturazione NO e calcolando l'importo da corrispondere nella quarta colonna
	 * 
	 * @param w
	 * @param encoding
	 * @return
	 */
	public byte[] toCSV(Workbook w, String encoding, boolean includeHeader, boolean isMNP) throws IOException {

		// Only the exact string "UnicodeBig" is kept. Null or any other value, such as "UTF-16",
		// becomes "UTF8".
		if (encoding == null || !encoding.equals("UnicodeBig")) {
			encoding = "UTF8";
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// prepara la scrittura
		try {

			// OutputStreamWriter throws UnsupportedEncodingException for an unknown charset name.
			// Both names allowed above are standard Java charset names.
			OutputStreamWriter osw = new OutputStreamWriter(baos, encoding);
			BufferedWriter bw = new BufferedWriter(osw);

			// % scrive il foglio
			for (int sheet = 0; sheet < w.getNumberOfSheets(); sheet++) {

				// Every sheet of the workbook is emitted, in index order, with no separator line
				// between sheets.
				Sheet s = w.getSheet(sheet);

				Cell[] row = null;

				// The same start row applies to every sheet of the workbook. With includeHeader
				// false, row 0 of each sheet is skipped.
				int start = 0;

				if (!includeHeader) {
					start = 1;
				}

				// Rows are read up to getRows(), the number of rows jxl reports for the sheet.
				for (int i = start; i < s.getRows(); i++) {

					boolean toWrite = true;

					// jxl returns a row's cells only up to its last used cell, so row.length can
					// vary from row to row and can be 0 for an empty row.
					row = s.getRow(i);

					// salta le righe con fatturazione NO
					if (i > 0 && row.length > 0 && row[0].getContents().equalsIgnoreCase("NO")) {
						// A data row whose first cell reads "NO", in any letter case, is dropped
						// together with its line break. Row 0 is never dropped, even if its first
						// cell is "NO", so the header always survives when it is included.
						toWrite = false;
					}

					// & la riga ha le colonne
					if (row.length > 0 && toWrite) {
						// The first cell is written without a leading separator. Each later cell
						// is preceded by ';', so a row of n cells yields n - 1 separators.
						bw.write(row[0].getContents());

						// % appende (se presente) il contenuto delle
						// colonne successive alla prima
						for (int j = 1; j < row.length; j++) {

							bw.write(';');

							// se e' la quarta colonna di una riga di dati
							if (j == 3 && i != 0) {

								// Stays 0 when either the amount or the divisor is zero. A
								// division by zero would otherwise produce Infinity or NaN in
								// double arithmetic.
								double importoGiornaliero = 0d;

								// Column indexes for isMNP are one higher than for the other
								// layout: 19 divided by 18, against 18 divided by 17. This matches
								// calcolaImportiSintesi, which reads the amount from column 19 or
								// 18. If the row has fewer cells, indexing past its length throws.
								if (isMNP) {
									if (Double.valueOf(row[19].getContents()) != 0 && Double.valueOf(row[18].getContents()) != 0) {
										// Example: row[19] = "300" and row[18] = "30" give
										// importoGiornaliero = 10. A non-numeric cell makes
										// Double.valueOf throw NumberFormatException, which leaves
										// toCSV and is caught by generaCSV_Step3.
										importoGiornaliero = (Double.valueOf(row[19].getContents()) / Double.valueOf(row[18].getContents()));
									}
								} else {
									if (Double.valueOf(row[18].getContents()) != 0 && Double.valueOf(row[17].getContents()) != 0) {
										importoGiornaliero = (Double.valueOf(row[18].getContents()) / Double.valueOf(row[17].getContents()));
									}
								}

								// importoDaCorrispondere
								double importoDaCorrispondere = Double.valueOf(row[2].getContents()) * importoGiornaliero;

								logger.info(" [STEP3] ImportoDaCorrispondere: [" + importoDaCorrispondere + "]");

								// tronca la parte decimale
								String importoDaCorrString = String.valueOf((long) importoDaCorrispondere);

								logger.info(" [STEP3] ImportoDaCorrispondere substr: [" + importoDaCorrString + "]");

								// The computed amount replaces the original contents of column 3
								// in the CSV. The source cell's own value is never written.
								bw.write("" + importoDaCorrString);

							} else {
								// Every other column, and column 3 of the header row, is copied as
								// the text jxl reports for the cell.
								bw.write(row[j].getContents());
							}
						}
					}

					// inserisce la riga nel file
					if (toWrite) {
						// A kept row always ends with a line break. This includes a row with no
						// cells, which therefore produces a blank line.
						bw.newLine();
					}
				}

			}

			// & conclude
			bw.flush();
			// Closing the BufferedWriter flushes it and closes the writer chain down to baos,
			// whose bytes remain readable afterwards.
			bw.close();
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding is only printed. The method then returns whatever bytes baos
			// holds, which is an empty array when the writer could not be created.
			System.err.println(e.toString());
		}

		return baos.toByteArray();
	}

	/**
	 * Scrive l'header di ogni foglio di lavoro del foglio restituito
	 * 
	 * @param sheet
	 * @throws WriteException
	 */
	private void writeHeaderXlsStep3(WritableSheet sheet, String operatore, String trimestre, String anno, boolean isSecondSheet, boolean isMNP, int start) throws WriteException {

		// HEADER : prima riga colonna 1
		Label primaRiga = new Label(1, start, "Sommario Fatturazione ATTIVA TIM vs " + operatore + " - " + trimestre + " " + anno, headerFormatStep3);
		// The title goes at column 1 of row start and is merged across columns 1 to 8, so the
		// title, subtitle, body and footer all share the same eight-column width.
		WritableCellFormat newFormat = new WritableCellFormat(primaRiga.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		primaRiga.setCellFormat(newFormat);
		sheet.addCell(primaRiga);

		// HEADER : unisce la prima riga dalla colonna 1 alla 8
		sheet.mergeCells(1, start, 8, start);

		// seconda riga colonna 1
		Label secondaRiga = null;

		String label = null;

		// Choosing the subtitle: on the first sheet, start is ignored and the label is just the
		// penalty type. On the second sheet, start 0 gives the "FLAG Penali = SI" label and any
		// other start gives "FLAG Penali = NO". For example, isMNP false, isSecondSheet true and
		// start 10 give "Penali TCR - FLAG Penali = NO".
		if (isMNP) {

			if (isSecondSheet) {

				if (start == 0) {
					label = "Penali MNP - FLAG Penali = SI";
				} else {
					label = "Penali MNP - FLAG Penali = NO";
				}

			} else {
				label = "Penali MNP";
			}
		} else {
			if (isSecondSheet) {

				if (start == 0) {
					label = "Penali TCR - FLAG Penali = SI";
				} else {
					label = "Penali TCR - FLAG Penali = NO";
				}

			} else {
				label = "Penali TCR";
			}
		}

		// The subtitle has only left and right borders, so it visually continues the bordered
		// block opened by the title row.
		secondaRiga = new Label(1, start + 1, label, headerFormatStep3);
		newFormat = new WritableCellFormat(secondaRiga.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRiga.setCellFormat(newFormat);
		sheet.addCell(secondaRiga);

		// HEADER : unisce la seconda riga dalla colonna 1 alla 8
		sheet.mergeCells(1, start + 1, 8, start + 1);

		// terza riga colonna 1
		Label terzaRigaColonna1 = new Label(1, start + 2, "Suddivisione mensile al lordo di disservizi e franchigia", headerFormatStep3);
		// The third header row splits into two merged groups: columns 1 to 5 are the monthly gross
		// amounts plus their total, and columns 6 to 8 are the deductions and the final amount.
		newFormat = new WritableCellFormat(terzaRigaColonna1.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		terzaRigaColonna1.setCellFormat(newFormat);
		sheet.addCell(terzaRigaColonna1);

		// HEADER : terza riga colonna 1 - 2 - 3 - 4 - 5
		sheet.mergeCells(1, start + 2, 5, start + 2);

		// terza riga colonna 2
		Label terzaRigaColonna2 = new Label(6, start + 2, "Totale scorporo disservizi e franchigia", headerFormatStep3);
		newFormat = new WritableCellFormat(terzaRigaColonna2.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		terzaRigaColonna2.setCellFormat(newFormat);
		sheet.addCell(terzaRigaColonna2);

		sheet.mergeCells(6, start + 2, 8, start + 2);

		// quarta riga colonna 1
		Label quartaRigaColonna1 = new Label(1, start + 3, "", headerFormatStep3);
		// An empty gray cell above the SLA labels, which writeBodyXlsStep3 places in column 1 of
		// each body row.
		newFormat = new WritableCellFormat(quartaRigaColonna1.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		quartaRigaColonna1.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna1);

		// quarta riga colonna 2
		Label quartaRigaColonna2 = new Label(2, start + 3, ((String[]) mesiTrimestri.get(trimestre))[0], headerFormatStep3);
		// Month names come from mesiTrimestri using trimestre as the key. The key must exist and
		// map to an array of at least three names, because indexes 0, 1 and 2 become the headings
		// of columns 2, 3 and 4, the columns the body fills with the first, second and third
		// month.
		newFormat = new WritableCellFormat(quartaRigaColonna2.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		quartaRigaColonna2.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna2);

		// quarta riga colonna 3
		Label quartaRigaColonna3 = new Label(3, start + 3, ((String[]) mesiTrimestri.get(trimestre))[1], headerFormatStep3);
		newFormat = new WritableCellFormat(quartaRigaColonna3.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		quartaRigaColonna3.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna3);

		// quarta riga colonna 4
		Label quartaRigaColonna4 = new Label(4, start + 3, ((String[]) mesiTrimestri.get(trimestre))[2], headerFormatStep3);
		newFormat = new WritableCellFormat(quartaRigaColonna4.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		quartaRigaColonna4.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna4);

		// quarta riga colonna 5
		Label quartaRigaColonna5 = new Label(5, start + 3, "TOTALE", headerFormatStep3);
		// Heads column 5, where each body row holds the SUM formula of the three monthly columns.
		newFormat = new WritableCellFormat(quartaRigaColonna5.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		quartaRigaColonna5.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna5);

		// quarta riga colonna 6
		Label quartaRigaColonna6 = new Label(6, start + 3, "Importi DISSERVIZI", headerFormatStep3);
		newFormat = new WritableCellFormat(quartaRigaColonna6.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		// The last three headings wrap, so their text fits the fixed 15-character column width set
		// by the caller.
		newFormat.setWrap(true);
		quartaRigaColonna6.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna6);

		// quarta riga colonna 7
		Label quartaRigaColonna7 = new Label(7, start + 3, "Importi FRANCHIGIA", headerFormatStep3);
		newFormat = new WritableCellFormat(quartaRigaColonna7.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setWrap(true);
		quartaRigaColonna7.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna7);

		// quarta riga colonna 8
		Label quartaRigaColonna8 = new Label(8, start + 3, "Importo DA FATTURARE", headerFormatStep3);
		// Heads column 8, where each body row computes TOTALE minus disservizi minus franchigia.
		newFormat = new WritableCellFormat(quartaRigaColonna8.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setWrap(true);
		quartaRigaColonna8.setCellFormat(newFormat);
		sheet.addCell(quartaRigaColonna8);

	}

	/**
	 * Scrive una riga del body per lo SLA indicato
	 * 
	 * @param sheet
	 * @throws WriteException
	 */
	private void writeBodyXlsStep3(WritableSheet sheet, String sla, int row) throws WriteException {

		// body : prima colonna
		Label colonna1 = new Label(1, row, sla, headerFormatStep3);
		// Creates one complete body row at the given zero-based row. Column 1 holds the SLA name,
		// and columns 2, 3, 4, 6 and 7 hold numeric zeros. The writeRecordSintesi methods later
		// overwrite these zeros by casting them to jxl.write.Number, so these cells must stay
		// Number cells.
		WritableCellFormat newFormat = new WritableCellFormat(colonna1.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna1.setCellFormat(newFormat);
		sheet.addCell(colonna1);

		// body : seconda colonna
		jxl.write.Number colonna2 = new jxl.write.Number(2, row, 0, recordNumberFormatStep3);
		// Zero placeholder for the first month. It is replaced with the month's total for this SLA
		// when the sintesi is written.
		newFormat = new WritableCellFormat(colonna2.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna2.setCellFormat(newFormat);
		sheet.addCell(colonna2);

		// body : terza colonna
		jxl.write.Number colonna3 = new jxl.write.Number(3, row, 0, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna3.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna3.setCellFormat(newFormat);
		sheet.addCell(colonna3);

		// body : quarta colonna
		jxl.write.Number colonna4 = new jxl.write.Number(4, row, 0, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna4.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna4.setCellFormat(newFormat);
		sheet.addCell(colonna4);

		// body : quinta colonna

		String formula = "SUM(C" + (row + 1) + ":E" + (row + 1) + ")";
		// Builds the Excel formula with one-based row number row + 1, and letters C to E for
		// zero-based columns 2 to 4. For example, row 4 gives "SUM(C5:E5)", the sum of the three
		// monthly amounts.
		Formula colonna5 = new Formula(5, row, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna5.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna5.setCellFormat(newFormat);
		sheet.addCell(colonna5);

		// body : sesta colonna
		jxl.write.Number colonna6 = new jxl.write.Number(6, row, 0, recordNumberFormatStep3);
		// Placeholders for the disservizi amount in column 6 and the franchigia amount in column
		// 7, both filled later from the sintesi map.
		newFormat = new WritableCellFormat(colonna6.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna6.setCellFormat(newFormat);
		sheet.addCell(colonna6);

		// body : settima colonna
		jxl.write.Number colonna7 = new jxl.write.Number(7, row, 0, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna7.getCellFormat());
		newFormat.setBackground(Colour.WHITE);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna7.setCellFormat(newFormat);
		sheet.addCell(colonna7);

		// Columns F, G and H are zero-based 5, 6 and 7: the total, disservizi and franchigia. For
		// row 4 this gives "F5 - G5 - H5". With a total of 500, disservizi 80 and franchigia 20,
		// column 8 shows 400.
		String formulaTot = "F" + (row + 1) + " - G" + (row + 1) + " - H" + (row + 1);

		// body : ottava colonna
		Formula colonna8 = new Formula(8, row, formulaTot, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna8.getCellFormat());
		// Only the computed result column gets the ivory background, which sets it apart from the
		// white input cells.
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		colonna8.setCellFormat(newFormat);
		sheet.addCell(colonna8);
	}

	/**
	 * Scrive il footer
	 * 
	 * @param sheet
	 * @throws WriteException
	 */
	private void writeFooterXlsStep3(WritableSheet sheet, boolean primoPannello) throws WriteException {

		// The first panel's footer goes on zero-based row 8, directly under body rows 4 to 7. The
		// second panel's footer goes on row 18, under rows 14 to 17. Both offsets match the row
		// numbers the callers pass to writeBodyXlsStep3.
		int offset = 0;

		if (!primoPannello) {
			offset = 10;
		}

		// body : prima colonna
		Label colonna1 = new Label(1, 8 + offset, "TOTALE", headerFormatStep3);
		// The "TOTALE" label has medium borders on all four sides, which close the block of body
		// rows above it.
		WritableCellFormat newFormat = new WritableCellFormat(colonna1.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
		colonna1.setCellFormat(newFormat);
		sheet.addCell(colonna1);

		// With offset 0 this gives "SUM(C5:C8)", and with offset 10 it gives "SUM(C15:C18)": Excel
		// rows 5 to 8 are zero-based rows 4 to 7. In the three-SLA layout the last row in the
		// range is empty, so it adds nothing.
		String formula = "SUM(C" + (5 + offset) + ":C" + (8 + offset) + ")";

		// body : seconda colonna
		Formula colonna2 = new Formula(2, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna2.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		colonna2.setCellFormat(newFormat);
		sheet.addCell(colonna2);

		formula = "SUM(D" + (5 + offset) + ":D" + (8 + offset) + ")";

		// body : terza colonna
		Formula colonna3 = new Formula(3, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna3.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		colonna3.setCellFormat(newFormat);
		sheet.addCell(colonna3);

		formula = "SUM(E" + (5 + offset) + ":E" + (8 + offset) + ")";

		// body : quarta colonna
		Formula colonna4 = new Formula(4, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna4.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		colonna4.setCellFormat(newFormat);
		sheet.addCell(colonna4);

		// Column F sums the per-row TOTALE formulas, so the footer total equals the sum of the
		// three monthly footer totals.
		formula = "SUM(F" + (5 + offset) + ":F" + (8 + offset) + ")";

		// body : quinta colonna
		Formula colonna5 = new Formula(5, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna5.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		colonna5.setCellFormat(newFormat);
		sheet.addCell(colonna5);

		formula = "SUM(G" + (5 + offset) + ":G" + (8 + offset) + ")";

		// body : sesta colonna
		Formula colonna6 = new Formula(6, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna6.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		colonna6.setCellFormat(newFormat);
		sheet.addCell(colonna6);

		formula = "SUM(H" + (5 + offset) + ":H" + (8 + offset) + ")";

		// body : settima colonna
		Formula colonna7 = new Formula(7, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna7.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		colonna7.setCellFormat(newFormat);
		sheet.addCell(colonna7);

		formula = "SUM(I" + (5 + offset) + ":I" + (8 + offset) + ")";

		// body : ottava colonna
		Formula colonna8 = new Formula(8, 8 + offset, formula, recordNumberFormatStep3);
		newFormat = new WritableCellFormat(colonna8.getCellFormat());
		newFormat.setBackground(Colour.IVORY);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		colonna8.setCellFormat(newFormat);
		sheet.addCell(colonna8);

	}

	/**
	 * Scrive l'heder della tabella dei disservizi
	 * 
	 * @param sheet
	 * @throws WriteException
	 */
	private void writeHeaderSintesiDisservizi(WritableSheet sheet) throws WriteException {

		// HEADER : prima riga colonna 1
		Label primaRiga = new Label(1, 10, "Note Disservizi", headerFormatStep3);
		// The disservice table starts at fixed row 10, leaving row 9 blank below the footer on row
		// 8. Its title is merged across columns 1 to 8 to line up with the summary above it.
		WritableCellFormat newFormat = new WritableCellFormat(primaRiga.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		primaRiga.setCellFormat(newFormat);
		sheet.addCell(primaRiga);

		// HEADER : unisce la prima riga dalla colonna 1 alla 8
		sheet.mergeCells(1, 10, 8, 10);

		// seconda riga colonna 1
		Label secondaRigaColonna1 = new Label(1, 11, "Data", headerFormatStep3);
		newFormat = new WritableCellFormat(secondaRigaColonna1.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRigaColonna1.setCellFormat(newFormat);
		sheet.addCell(secondaRigaColonna1);

		// seconda riga colonna 2
		Label secondaRigaColonna2 = new Label(2, 11, "Tipo Disservizio", headerFormatStep3);
		newFormat = new WritableCellFormat(secondaRigaColonna2.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRigaColonna2.setCellFormat(newFormat);
		sheet.addCell(secondaRigaColonna2);

		// "Tipo Disservizio" spans columns 2 and 3, and "Anomalia riscontrata" spans columns 6 and
		// 7. writeBodySintesiDisservizi merges the same pairs in every data row so the columns
		// stay aligned.
		sheet.mergeCells(2, 11, 3, 11);

		// seconda riga colonna 3
		Label secondaRigaColonna3 = new Label(4, 11, "Ruolo TIM", headerFormatStep3);
		newFormat = new WritableCellFormat(secondaRigaColonna3.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRigaColonna3.setCellFormat(newFormat);
		sheet.addCell(secondaRigaColonna3);

		// seconda riga colonna 4
		Label secondaRigaColonna4 = new Label(5, 11, "OLO impattato", headerFormatStep3);
		newFormat = new WritableCellFormat(secondaRigaColonna4.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRigaColonna4.setCellFormat(newFormat);
		sheet.addCell(secondaRigaColonna4);

		// seconda riga colonna 5
		Label secondaRigaColonna5 = new Label(6, 11, "Anomalia riscontrata", headerFormatStep3);
		newFormat = new WritableCellFormat(secondaRigaColonna5.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRigaColonna5.setCellFormat(newFormat);
		sheet.addCell(secondaRigaColonna5);

		sheet.mergeCells(6, 11, 7, 11);

		// seconda riga colonna 6
		Label secondaRigaColonna6 = new Label(8, 11, "Importo", headerFormatStep3);
		// Heads column 8. The data rows below only write an empty label there.
		newFormat = new WritableCellFormat(secondaRigaColonna6.getCellFormat());
		newFormat.setBackground(Colour.GRAY_25);
		newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
		newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
		secondaRigaColonna6.setCellFormat(newFormat);
		sheet.addCell(secondaRigaColonna6);

	}

	/**
	 * Metodo che calcola la tabella di Sintesi del foglio di lavoro
	 * 
	 * @return
	 */
	private Map calcolaImportiSintesi(byte[] excelFirstMonth, byte[] excelSecondMonth, byte[] excelThirdMonth, boolean isMNP) {

		// Holds one RigaExcelStep3Sintesi per SLA key. All three months accumulate into these same
		// objects, so month-specific amounts go to separate fields, while the disservizi and
		// franchigia totals add up across the quarter.
		Map tabella = null;

		if (isMNP) {

			// The keys are the SLA constants. Rows are looked up by the upper-cased contents of
			// their SLA cell, so that text must match one of these keys exactly. The accumulation
			// below calls doubleValue() on each getter, so each new object must start with
			// non-null amounts.
			tabella = new HashMap(4);
			tabella.put(TIPO_SLA0, new RigaExcelStep3Sintesi());
			tabella.put(TIPO_SLA1, new RigaExcelStep3Sintesi());
			tabella.put(TIPO_SLA2, new RigaExcelStep3Sintesi());
			tabella.put(TIPO_SLA3, new RigaExcelStep3Sintesi());

		} else {
			tabella = new HashMap(3);
			tabella.put(TIPO_SLAX, new RigaExcelStep3Sintesi());
			tabella.put(TIPO_SLAY, new RigaExcelStep3Sintesi());
			tabella.put(TIPO_SLAZ, new RigaExcelStep3Sintesi());
		}

		// PRIMO MESE

		List righeExcelPrimoMese = new ArrayList();
		// estraiRighe fills the list with RigaExcel rows from the first month's bytes. Each row's
		// getColonne() is then read by fixed index.
		this.estraiRighe(excelFirstMonth, righeExcelPrimoMese, false);

		// per ogni riga di ogni record
		RigaExcel riga = null;
		CellaExcel cellaImporto;
		Double importo;
		CellaExcel cellaFatturazione;
		boolean isFatturazione;
		CellaExcel cellaCausale;
		boolean isFranchigia;
		CellaExcel cellaPenaleAltroAOM;
		boolean isPenaleAltroAOM;

		for (int i = 0; i < righeExcelPrimoMese.size(); i++) {
			riga = (RigaExcel) righeExcelPrimoMese.get(i);

			if (isMNP) {
				// The amount column is 19 with isMNP and 18 without, one column apart, as in
				// toCSV.
				cellaImporto = (CellaExcel) riga.getColonne().get(19);
			} else {
				cellaImporto = (CellaExcel) riga.getColonne().get(18);
			}
			
			// A non-numeric amount makes Double.valueOf throw. The exception leaves this method
			// and reaches generaXLS_Step3, which rethrows it as a RuntimeException.
			importo = Double.valueOf(cellaImporto.getContents());

			// FATTURAZIONE
			cellaFatturazione = (CellaExcel) riga.getColonne().get(0);
			// A row counts as billed unless its first cell equals "NO" ignoring case. An empty
			// cell, or "no" followed by a space, still counts as billed.
			isFatturazione = (!cellaFatturazione.getContents().equalsIgnoreCase("NO"));
			// FRANCHIGIA
			cellaCausale = (CellaExcel) riga.getColonne().get(1);
			// Decides which deduction an unbilled row feeds. Only the exact text "FRANCHIGIA", in
			// any letter case, goes to franchigia; every other cause goes to disservizi.
			isFranchigia = cellaCausale.getContents().equalsIgnoreCase("FRANCHIGIA");

			// PENALE ALTRO AOM
			if (isMNP) {
				// The flag column is 22 with isMNP and 21 without. In both layouts it sits
				// immediately right of the SLA column read below.
				cellaPenaleAltroAOM = (CellaExcel) riga.getColonne().get(22);
			} else {
				cellaPenaleAltroAOM = (CellaExcel) riga.getColonne().get(21);
			}

			// The flag is true for every value except "N", ignoring case. An empty cell or "NO"
			// therefore counts as true.
			isPenaleAltroAOM = (!cellaPenaleAltroAOM.getContents().equalsIgnoreCase("N"));

			// TIPO DI SLA
			CellaExcel cellaTipoSla;
			if (isMNP) {
				// The SLA type is read from column 21 with isMNP and column 20 without. It is then
				// upper-cased so that lower-case input still matches the keys.
				cellaTipoSla = (CellaExcel) riga.getColonne().get(21);
			} else {
				cellaTipoSla = (CellaExcel) riga.getColonne().get(20);
			}

			String tipoSla = cellaTipoSla.getContents().toUpperCase();

			// recupera la riga della tabella
			RigaExcelStep3Sintesi rigaTabella = (RigaExcelStep3Sintesi) tabella.get(tipoSla);

			// FATTURATO SINTESI DEL MESE
			rigaTabella.setImportoPrimoMese(new Double(rigaTabella.getImportoPrimoMese().doubleValue() + importo.doubleValue()));

			// Each row adds its amount to exactly one of the PenaleTrue and PenaleFalse fields for
			// the month. The two always add up to that month's total, which is why the SI and NO
			// panels of the second sheet together match the first sheet.
			if (isPenaleAltroAOM) {
				rigaTabella.setImportoPrimoMesePenaleTrue(new Double(rigaTabella.getImportoPrimoMesePenaleTrue().doubleValue() + importo.doubleValue()));
			} else {
				rigaTabella.setImportoPrimoMesePenaleFalse(new Double(rigaTabella.getImportoPrimoMesePenaleFalse().doubleValue() + importo.doubleValue()));
			}

			// Unbilled rows stay in the monthly totals and are also added to a deduction. Example:
			// a first-month row of 100 marked "NO", with cause "FRANCHIGIA" and flag "S", adds 100
			// to importoPrimoMese, PrimoMesePenaleTrue, Franchigie and FranchigiePenaleTrue. Its
			// sheet row then nets 100 - 0 - 100 = 0.
			if (!isFatturazione) {

				if (isFranchigia) {
					rigaTabella.setImportoFranchigie(new Double(rigaTabella.getImportoFranchigie().doubleValue() + importo.doubleValue()));
					if (isPenaleAltroAOM) {
						rigaTabella.setImportoFranchigiePenaleTrue(new Double(rigaTabella.getImportoFranchigiePenaleTrue().doubleValue() + importo.doubleValue()));
					} else {
						rigaTabella.setImportoFranchigiePenaleFalse(new Double(rigaTabella.getImportoFranchigiePenaleFalse().doubleValue() + importo.doubleValue()));
					}
				} else {
					rigaTabella.setImportoDisservizi(new Double(rigaTabella.getImportoDisservizi().doubleValue() + importo.doubleValue()));
					if (isPenaleAltroAOM) {
						rigaTabella.setImportoDisserviziPenaleTrue(new Double(rigaTabella.getImportoDisserviziPenaleTrue().doubleValue() + importo.doubleValue()));
					} else {
						rigaTabella.setImportoDisserviziPenaleFalse(new Double(rigaTabella.getImportoDisserviziPenaleFalse().doubleValue() + importo.doubleValue()));
					}
				}
			}

			// Set on every row, so after all three loops it holds the flag of the last row
			// processed for that SLA. This class writes it but never reads it.
			rigaTabella.setPenaleAltroAom(isPenaleAltroAOM);

		}

		// SECONDO MESE
		List righeExcelSecondoMese = new ArrayList();
		// The second month follows the same rules as the first, but adds its amounts to the
		// SecondoMese fields. Deductions go to the same quarter-wide franchigia and disservizi
		// fields.
		this.estraiRighe(excelSecondMonth, righeExcelSecondoMese, false);

		for (int i = 0; i < righeExcelSecondoMese.size(); i++) {
			riga = (RigaExcel) righeExcelSecondoMese.get(i);

			if (isMNP) {
				cellaImporto = (CellaExcel) riga.getColonne().get(19);
			} else {
				cellaImporto = (CellaExcel) riga.getColonne().get(18);
			}
			importo = Double.valueOf(cellaImporto.getContents());

			// FATTURAZIONE
			cellaFatturazione = (CellaExcel) riga.getColonne().get(0);
			isFatturazione = (!cellaFatturazione.getContents().equalsIgnoreCase("NO"));
			// FRANCHIGIA
			cellaCausale = (CellaExcel) riga.getColonne().get(1);
			isFranchigia = cellaCausale.getContents().equalsIgnoreCase("FRANCHIGIA");

			// PENALE ALTRO AOM
			if (isMNP) {
				cellaPenaleAltroAOM = (CellaExcel) riga.getColonne().get(22);
			} else {
				cellaPenaleAltroAOM = (CellaExcel) riga.getColonne().get(21);
			}

			isPenaleAltroAOM = (!cellaPenaleAltroAOM.getContents().equalsIgnoreCase("N"));

			// TIPO DI SLA
			CellaExcel cellaTipoSla;
			if (isMNP) {
				cellaTipoSla = (CellaExcel) riga.getColonne().get(21);
			} else {
				cellaTipoSla = (CellaExcel) riga.getColonne().get(20);
			}

			String tipoSla = cellaTipoSla.getContents().toUpperCase();

			// recupera la riga della tabella
			RigaExcelStep3Sintesi rigaTabella = (RigaExcelStep3Sintesi) tabella.get(tipoSla);

			// FATTURATO SINTESI DEL MESE
			rigaTabella.setImportoSecondoMese(new Double(rigaTabella.getImportoSecondoMese().doubleValue() + importo.doubleValue()));

			if (isPenaleAltroAOM) {
				rigaTabella.setImportoSecondoMesePenaleTrue(new Double(rigaTabella.getImportoSecondoMesePenaleTrue().doubleValue() + importo.doubleValue()));
			} else {
				rigaTabella.setImportoSecondoMesePenaleFalse(new Double(rigaTabella.getImportoSecondoMesePenaleFalse().doubleValue() + importo.doubleValue()));
			}

			if (!isFatturazione) {

				if (isFranchigia) {
					rigaTabella.setImportoFranchigie(new Double(rigaTabella.getImportoFranchigie().doubleValue() + importo.doubleValue()));
					if (isPenaleAltroAOM) {
						rigaTabella.setImportoFranchigiePenaleTrue(new Double(rigaTabella.getImportoFranchigiePenaleTrue().doubleValue() + importo.doubleValue()));
					} else {
						rigaTabella.setImportoFranchigiePenaleFalse(new Double(rigaTabella.getImportoFranchigiePenaleFalse().doubleValue() + importo.doubleValue()));
					}
				} else {
					rigaTabella.setImportoDisservizi(new Double(rigaTabella.getImportoDisservizi().doubleValue() + importo.doubleValue()));
					if (isPenaleAltroAOM) {
						rigaTabella.setImportoDisserviziPenaleTrue(new Double(rigaTabella.getImportoDisserviziPenaleTrue().doubleValue() + importo.doubleValue()));
					} else {
						rigaTabella.setImportoDisserviziPenaleFalse(new Double(rigaTabella.getImportoDisserviziPenaleFalse().doubleValue() + importo.doubleValue()));
					}
				}
			}

			rigaTabella.setPenaleAltroAom(isPenaleAltroAOM);
		}

		// TERZO MESE
		List righeExcelTerzoMese = new ArrayList();
		// The third month repeats the rules once more, filling the TerzoMese fields and again
		// adding to the shared deduction totals.
		this.estraiRighe(excelThirdMonth, righeExcelTerzoMese, false);

		for (int i = 0; i < righeExcelTerzoMese.size(); i++) {
			riga = (RigaExcel) righeExcelTerzoMese.get(i);

			if (isMNP) {
				cellaImporto = (CellaExcel) riga.getColonne().get(19);
			} else {
				cellaImporto = (CellaExcel) riga.getColonne().get(18);
			}

			importo = Double.valueOf(cellaImporto.getContents());

			// FATTURAZIONE
			cellaFatturazione = (CellaExcel) riga.getColonne().get(0);
			isFatturazione = (!cellaFatturazione.getContents().equalsIgnoreCase("NO"));
			// FRANCHIGIA
			cellaCausale = (CellaExcel) riga.getColonne().get(1);
			isFranchigia = cellaCausale.getContents().equalsIgnoreCase("FRANCHIGIA");

			// PENALE ALTRO AOM
			if (isMNP) {
				cellaPenaleAltroAOM = (CellaExcel) riga.getColonne().get(22);
			} else {
				cellaPenaleAltroAOM = (CellaExcel) riga.getColonne().get(21);
			}

			isPenaleAltroAOM = (!cellaPenaleAltroAOM.getContents().equalsIgnoreCase("N"));

			// TIPO DI SLA
			CellaExcel cellaTipoSla;
			if (isMNP) {
				cellaTipoSla = (CellaExcel) riga.getColonne().get(21);
			} else {
				cellaTipoSla = (CellaExcel) riga.getColonne().get(20);
			}

			String tipoSla = cellaTipoSla.getContents().toUpperCase();

			// recupera la riga della tabella
			RigaExcelStep3Sintesi rigaTabella = (RigaExcelStep3Sintesi) tabella.get(tipoSla);

			// FATTURATO SINTESI DEL MESE
			rigaTabella.setImportoTerzoMese(new Double(rigaTabella.getImportoTerzoMese().doubleValue() + importo.doubleValue()));

			if (isPenaleAltroAOM) {
				rigaTabella.setImportoTerzoMesePenaleTrue(new Double(rigaTabella.getImportoTerzoMesePenaleTrue().doubleValue() + importo.doubleValue()));
			} else {
				rigaTabella.setImportoTerzoMesePenaleFalse(new Double(rigaTabella.getImportoTerzoMesePenaleFalse().doubleValue() + importo.doubleValue()));
			}

			if (!isFatturazione) {

				if (isFranchigia) {
					rigaTabella.setImportoFranchigie(new Double(rigaTabella.getImportoFranchigie().doubleValue() + importo.doubleValue()));
					if (isPenaleAltroAOM) {
						rigaTabella.setImportoFranchigiePenaleTrue(new Double(rigaTabella.getImportoFranchigiePenaleTrue().doubleValue() + importo.doubleValue()));
					} else {
						rigaTabella.setImportoFranchigiePenaleFalse(new Double(rigaTabella.getImportoFranchigiePenaleFalse().doubleValue() + importo.doubleValue()));
					}
				} else {
					rigaTabella.setImportoDisservizi(new Double(rigaTabella.getImportoDisservizi().doubleValue() + importo.doubleValue()));
					if (isPenaleAltroAOM) {
						rigaTabella.setImportoDisserviziPenaleTrue(new Double(rigaTabella.getImportoDisserviziPenaleTrue().doubleValue() + importo.doubleValue()));
					} else {
						rigaTabella.setImportoDisserviziPenaleFalse(new Double(rigaTabella.getImportoDisserviziPenaleFalse().doubleValue() + importo.doubleValue()));
					}
				}
			}

			rigaTabella.setPenaleAltroAom(isPenaleAltroAOM);
		}

		// The map is returned with every SLA key present, even an SLA that had no rows; its
		// amounts remain at their starting values.
		return tabella;

	}

	/**
	 * Scrive il record di sintesi
	 * 
	 * @param sheet
	 */
	private void writeRecordSintesi(WritableSheet sheet, Map sintesi, boolean isMNP) {

		// per ogni riga della tabella
		if (isMNP) {
			// RIGA SLA 0
			RigaExcelStep3Sintesi rigaSLA0 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA0);

			// body : seconda colonna
			jxl.write.WritableCell cell2_4 = sheet.getWritableCell(2, 4);
			((jxl.write.Number) cell2_4).setValue(rigaSLA0.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_4 = sheet.getWritableCell(3, 4);
			((jxl.write.Number) cell3_4).setValue(rigaSLA0.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_4 = sheet.getWritableCell(4, 4);
			((jxl.write.Number) cell4_4).setValue(rigaSLA0.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_4 = sheet.getWritableCell(6, 4);
			((jxl.write.Number) cell6_4).setValue(rigaSLA0.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_4 = sheet.getWritableCell(7, 4);
			((jxl.write.Number) cell7_4).setValue(rigaSLA0.getImportoFranchigie());

			// RIGA SLA 1
			RigaExcelStep3Sintesi rigaSLA1 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA1);

			// body : seconda colonna
			jxl.write.WritableCell cell2_5 = sheet.getWritableCell(2, 5);
			((jxl.write.Number) cell2_5).setValue(rigaSLA1.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_5 = sheet.getWritableCell(3, 5);
			((jxl.write.Number) cell3_5).setValue(rigaSLA1.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_5 = sheet.getWritableCell(4, 5);
			((jxl.write.Number) cell4_5).setValue(rigaSLA1.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_5 = sheet.getWritableCell(6, 5);
			((jxl.write.Number) cell6_5).setValue(rigaSLA1.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_5 = sheet.getWritableCell(7, 5);
			((jxl.write.Number) cell7_5).setValue(rigaSLA1.getImportoFranchigie());

			// RIGA SLA 2
			RigaExcelStep3Sintesi rigaSLA2 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA2);

			// body : seconda colonna
			jxl.write.WritableCell cell2_6 = sheet.getWritableCell(2, 6);
			((jxl.write.Number) cell2_6).setValue(rigaSLA2.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_6 = sheet.getWritableCell(3, 6);
			((jxl.write.Number) cell3_6).setValue(rigaSLA2.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_6 = sheet.getWritableCell(4, 6);
			((jxl.write.Number) cell4_6).setValue(rigaSLA2.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_6 = sheet.getWritableCell(6, 6);
			((jxl.write.Number) cell6_6).setValue(rigaSLA2.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_6 = sheet.getWritableCell(7, 6);
			((jxl.write.Number) cell7_6).setValue(rigaSLA2.getImportoFranchigie());

			// RIGA SLA 3
			RigaExcelStep3Sintesi rigaSLA3 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA3);

			// body : seconda colonna
			jxl.write.WritableCell cell2_7 = sheet.getWritableCell(2, 7);
			((jxl.write.Number) cell2_7).setValue(rigaSLA3.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_7 = sheet.getWritableCell(3, 7);
			((jxl.write.Number) cell3_7).setValue(rigaSLA3.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_7 = sheet.getWritableCell(4, 7);
			((jxl.write.Number) cell4_7).setValue(rigaSLA3.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_7 = sheet.getWritableCell(6, 7);
			((jxl.write.Number) cell6_7).setValue(rigaSLA3.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_7 = sheet.getWritableCell(7, 7);
			((jxl.write.Number) cell7_7).setValue(rigaSLA3.getImportoFranchigie());

		} else {
			// RIGA SLA X
			RigaExcelStep3Sintesi rigaSLAX = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAX);

			// body : seconda colonna
			jxl.write.WritableCell cell2_4 = sheet.getWritableCell(2, 4);
			((jxl.write.Number) cell2_4).setValue(rigaSLAX.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_4 = sheet.getWritableCell(3, 4);
			((jxl.write.Number) cell3_4).setValue(rigaSLAX.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_4 = sheet.getWritableCell(4, 4);
			((jxl.write.Number) cell4_4).setValue(rigaSLAX.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_4 = sheet.getWritableCell(6, 4);
			((jxl.write.Number) cell6_4).setValue(rigaSLAX.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_4 = sheet.getWritableCell(7, 4);
			((jxl.write.Number) cell7_4).setValue(rigaSLAX.getImportoFranchigie());

			// RIGA SLA Y
			RigaExcelStep3Sintesi rigaSLAY = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAY);

			// body : seconda colonna
			jxl.write.WritableCell cell2_5 = sheet.getWritableCell(2, 5);
			((jxl.write.Number) cell2_5).setValue(rigaSLAY.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_5 = sheet.getWritableCell(3, 5);
			((jxl.write.Number) cell3_5).setValue(rigaSLAY.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_5 = sheet.getWritableCell(4, 5);
			((jxl.write.Number) cell4_5).setValue(rigaSLAY.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_5 = sheet.getWritableCell(6, 5);
			((jxl.write.Number) cell6_5).setValue(rigaSLAY.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_5 = sheet.getWritableCell(7, 5);
			((jxl.write.Number) cell7_5).setValue(rigaSLAY.getImportoFranchigie());

			// RIGA SLA Z
			RigaExcelStep3Sintesi rigaSLAZ = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAZ);

			// body : seconda colonna
			jxl.write.WritableCell cell2_6 = sheet.getWritableCell(2, 6);
			((jxl.write.Number) cell2_6).setValue(rigaSLAZ.getImportoPrimoMese());

			// body : terza colonna
			jxl.write.WritableCell cell3_6 = sheet.getWritableCell(3, 6);
			((jxl.write.Number) cell3_6).setValue(rigaSLAZ.getImportoSecondoMese());

			// body : quarta colonna
			jxl.write.WritableCell cell4_6 = sheet.getWritableCell(4, 6);
			((jxl.write.Number) cell4_6).setValue(rigaSLAZ.getImportoTerzoMese());

			// body : sesta colonna
			jxl.write.WritableCell cell6_6 = sheet.getWritableCell(6, 6);
			((jxl.write.Number) cell6_6).setValue(rigaSLAZ.getImportoDisservizi());

			// body : settima colonna
			jxl.write.WritableCell cell7_6 = sheet.getWritableCell(7, 6);
			((jxl.write.Number) cell7_6).setValue(rigaSLAZ.getImportoFranchigie());

		}

	}

	/**
	 * Scrive il record di sintesi flagPenale TRUE
	 * 
	 * @param sheet
	 */
	private void writeRecordSintesiPenaliTrue(WritableSheet sheet, Map sintesi, boolean isMNP) {

		// per ogni riga della tabella
		if (isMNP) {
			// RIGA SLA 0
			RigaExcelStep3Sintesi rigaSLA0 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA0);

			// body : seconda colonna
			jxl.write.WritableCell cell2_4 = sheet.getWritableCell(2, 4);
			((jxl.write.Number) cell2_4).setValue(rigaSLA0.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_4 = sheet.getWritableCell(3, 4);
			((jxl.write.Number) cell3_4).setValue(rigaSLA0.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_4 = sheet.getWritableCell(4, 4);
			((jxl.write.Number) cell4_4).setValue(rigaSLA0.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_4 = sheet.getWritableCell(6, 4);
			((jxl.write.Number) cell6_4).setValue(rigaSLA0.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_4 = sheet.getWritableCell(7, 4);
			((jxl.write.Number) cell7_4).setValue(rigaSLA0.getImportoFranchigiePenaleTrue());

			// RIGA SLA 1
			RigaExcelStep3Sintesi rigaSLA1 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA1);

			// body : seconda colonna
			jxl.write.WritableCell cell2_5 = sheet.getWritableCell(2, 5);
			((jxl.write.Number) cell2_5).setValue(rigaSLA1.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_5 = sheet.getWritableCell(3, 5);
			((jxl.write.Number) cell3_5).setValue(rigaSLA1.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_5 = sheet.getWritableCell(4, 5);
			((jxl.write.Number) cell4_5).setValue(rigaSLA1.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_5 = sheet.getWritableCell(6, 5);
			((jxl.write.Number) cell6_5).setValue(rigaSLA1.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_5 = sheet.getWritableCell(7, 5);
			((jxl.write.Number) cell7_5).setValue(rigaSLA1.getImportoFranchigiePenaleTrue());

			// RIGA SLA 2
			RigaExcelStep3Sintesi rigaSLA2 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA2);

			// body : seconda colonna
			jxl.write.WritableCell cell2_6 = sheet.getWritableCell(2, 6);
			((jxl.write.Number) cell2_6).setValue(rigaSLA2.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_6 = sheet.getWritableCell(3, 6);
			((jxl.write.Number) cell3_6).setValue(rigaSLA2.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_6 = sheet.getWritableCell(4, 6);
			((jxl.write.Number) cell4_6).setValue(rigaSLA2.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_6 = sheet.getWritableCell(6, 6);
			((jxl.write.Number) cell6_6).setValue(rigaSLA2.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_6 = sheet.getWritableCell(7, 6);
			((jxl.write.Number) cell7_6).setValue(rigaSLA2.getImportoFranchigiePenaleTrue());

			// RIGA SLA 3
			RigaExcelStep3Sintesi rigaSLA3 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA3);

			// body : seconda colonna
			jxl.write.WritableCell cell2_7 = sheet.getWritableCell(2, 7);
			((jxl.write.Number) cell2_7).setValue(rigaSLA3.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_7 = sheet.getWritableCell(3, 7);
			((jxl.write.Number) cell3_7).setValue(rigaSLA3.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_7 = sheet.getWritableCell(4, 7);
			((jxl.write.Number) cell4_7).setValue(rigaSLA3.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_7 = sheet.getWritableCell(6, 7);
			((jxl.write.Number) cell6_7).setValue(rigaSLA3.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_7 = sheet.getWritableCell(7, 7);
			((jxl.write.Number) cell7_7).setValue(rigaSLA3.getImportoFranchigiePenaleTrue());

		} else {
			// RIGA SLA X
			RigaExcelStep3Sintesi rigaSLAX = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAX);

			// body : seconda colonna
			jxl.write.WritableCell cell2_4 = sheet.getWritableCell(2, 4);
			((jxl.write.Number) cell2_4).setValue(rigaSLAX.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_4 = sheet.getWritableCell(3, 4);
			((jxl.write.Number) cell3_4).setValue(rigaSLAX.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_4 = sheet.getWritableCell(4, 4);
			((jxl.write.Number) cell4_4).setValue(rigaSLAX.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_4 = sheet.getWritableCell(6, 4);
			((jxl.write.Number) cell6_4).setValue(rigaSLAX.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_4 = sheet.getWritableCell(7, 4);
			((jxl.write.Number) cell7_4).setValue(rigaSLAX.getImportoFranchigiePenaleTrue());

			// RIGA SLA Y
			RigaExcelStep3Sintesi rigaSLAY = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAY);

			// body : seconda colonna
			jxl.write.WritableCell cell2_5 = sheet.getWritableCell(2, 5);
			((jxl.write.Number) cell2_5).setValue(rigaSLAY.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_5 = sheet.getWritableCell(3, 5);
			((jxl.write.Number) cell3_5).setValue(rigaSLAY.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_5 = sheet.getWritableCell(4, 5);
			((jxl.write.Number) cell4_5).setValue(rigaSLAY.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_5 = sheet.getWritableCell(6, 5);
			((jxl.write.Number) cell6_5).setValue(rigaSLAY.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_5 = sheet.getWritableCell(7, 5);
			((jxl.write.Number) cell7_5).setValue(rigaSLAY.getImportoFranchigiePenaleTrue());

			// RIGA SLA Z
			RigaExcelStep3Sintesi rigaSLAZ = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAZ);

			// body : seconda colonna
			jxl.write.WritableCell cell2_6 = sheet.getWritableCell(2, 6);
			((jxl.write.Number) cell2_6).setValue(rigaSLAZ.getImportoPrimoMesePenaleTrue());

			// body : terza colonna
			jxl.write.WritableCell cell3_6 = sheet.getWritableCell(3, 6);
			((jxl.write.Number) cell3_6).setValue(rigaSLAZ.getImportoSecondoMesePenaleTrue());

			// body : quarta colonna
			jxl.write.WritableCell cell4_6 = sheet.getWritableCell(4, 6);
			((jxl.write.Number) cell4_6).setValue(rigaSLAZ.getImportoTerzoMesePenaleTrue());

			// body : sesta colonna
			jxl.write.WritableCell cell6_6 = sheet.getWritableCell(6, 6);
			((jxl.write.Number) cell6_6).setValue(rigaSLAZ.getImportoDisserviziPenaleTrue());

			// body : settima colonna
			jxl.write.WritableCell cell7_6 = sheet.getWritableCell(7, 6);
			((jxl.write.Number) cell7_6).setValue(rigaSLAZ.getImportoFranchigiePenaleTrue());

		}

	}

	/**
	 * Scrive il record di sintesi flagPenale FALSE
	 * 
	 * @param sheet
	 */
	private void writeRecordSintesiPenaliFalse(WritableSheet sheet, Map sintesi, boolean isMNP) {

		// per ogni riga della tabella
		if (isMNP) {
			// RIGA SLA 0
			RigaExcelStep3Sintesi rigaSLA0 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA0);

			// body : seconda colonna
			jxl.write.WritableCell cell2_4 = sheet.getWritableCell(2, 14);
			((jxl.write.Number) cell2_4).setValue(rigaSLA0.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_4 = sheet.getWritableCell(3, 14);
			((jxl.write.Number) cell3_4).setValue(rigaSLA0.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_4 = sheet.getWritableCell(4, 14);
			((jxl.write.Number) cell4_4).setValue(rigaSLA0.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_4 = sheet.getWritableCell(6, 14);
			((jxl.write.Number) cell6_4).setValue(rigaSLA0.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_4 = sheet.getWritableCell(7, 14);
			((jxl.write.Number) cell7_4).setValue(rigaSLA0.getImportoFranchigiePenaleFalse());

			// RIGA SLA 1
			RigaExcelStep3Sintesi rigaSLA1 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA1);

			// body : seconda colonna
			jxl.write.WritableCell cell2_5 = sheet.getWritableCell(2, 15);
			((jxl.write.Number) cell2_5).setValue(rigaSLA1.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_5 = sheet.getWritableCell(3, 15);
			((jxl.write.Number) cell3_5).setValue(rigaSLA1.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_5 = sheet.getWritableCell(4, 15);
			((jxl.write.Number) cell4_5).setValue(rigaSLA1.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_5 = sheet.getWritableCell(6, 15);
			((jxl.write.Number) cell6_5).setValue(rigaSLA1.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_5 = sheet.getWritableCell(7, 15);
			((jxl.write.Number) cell7_5).setValue(rigaSLA1.getImportoFranchigiePenaleFalse());

			// RIGA SLA 2
			RigaExcelStep3Sintesi rigaSLA2 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA2);

			// body : seconda colonna
			jxl.write.WritableCell cell2_6 = sheet.getWritableCell(2, 16);
			((jxl.write.Number) cell2_6).setValue(rigaSLA2.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_6 = sheet.getWritableCell(3, 16);
			((jxl.write.Number) cell3_6).setValue(rigaSLA2.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_6 = sheet.getWritableCell(4, 16);
			((jxl.write.Number) cell4_6).setValue(rigaSLA2.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_6 = sheet.getWritableCell(6, 16);
			((jxl.write.Number) cell6_6).setValue(rigaSLA2.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_6 = sheet.getWritableCell(7, 16);
			((jxl.write.Number) cell7_6).setValue(rigaSLA2.getImportoFranchigiePenaleFalse());

			// RIGA SLA 3
			RigaExcelStep3Sintesi rigaSLA3 = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLA3);

			// body : seconda colonna
			jxl.write.WritableCell cell2_7 = sheet.getWritableCell(2, 17);
			((jxl.write.Number) cell2_7).setValue(rigaSLA3.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_7 = sheet.getWritableCell(3, 17);
			((jxl.write.Number) cell3_7).setValue(rigaSLA3.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_7 = sheet.getWritableCell(4, 17);
			((jxl.write.Number) cell4_7).setValue(rigaSLA3.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_7 = sheet.getWritableCell(6, 17);
			((jxl.write.Number) cell6_7).setValue(rigaSLA3.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_7 = sheet.getWritableCell(7, 17);
			((jxl.write.Number) cell7_7).setValue(rigaSLA3.getImportoFranchigiePenaleFalse());

		} else {
			// RIGA SLA X
			RigaExcelStep3Sintesi rigaSLAX = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAX);

			// body : seconda colonna
			jxl.write.WritableCell cell2_4 = sheet.getWritableCell(2, 14);
			((jxl.write.Number) cell2_4).setValue(rigaSLAX.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_4 = sheet.getWritableCell(3, 14);
			((jxl.write.Number) cell3_4).setValue(rigaSLAX.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_4 = sheet.getWritableCell(4, 14);
			((jxl.write.Number) cell4_4).setValue(rigaSLAX.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_4 = sheet.getWritableCell(6, 14);
			((jxl.write.Number) cell6_4).setValue(rigaSLAX.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_4 = sheet.getWritableCell(7, 14);
			((jxl.write.Number) cell7_4).setValue(rigaSLAX.getImportoFranchigiePenaleFalse());

			// RIGA SLA Y
			RigaExcelStep3Sintesi rigaSLAY = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAY);

			// body : seconda colonna
			jxl.write.WritableCell cell2_5 = sheet.getWritableCell(2, 15);
			((jxl.write.Number) cell2_5).setValue(rigaSLAY.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_5 = sheet.getWritableCell(3, 15);
			((jxl.write.Number) cell3_5).setValue(rigaSLAY.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_5 = sheet.getWritableCell(4, 15);
			((jxl.write.Number) cell4_5).setValue(rigaSLAY.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_5 = sheet.getWritableCell(6, 15);
			((jxl.write.Number) cell6_5).setValue(rigaSLAY.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_5 = sheet.getWritableCell(7, 15);
			((jxl.write.Number) cell7_5).setValue(rigaSLAY.getImportoFranchigiePenaleFalse());

			// RIGA SLA Z
			RigaExcelStep3Sintesi rigaSLAZ = (RigaExcelStep3Sintesi) sintesi.get(TIPO_SLAZ);

			// body : seconda colonna
			jxl.write.WritableCell cell2_6 = sheet.getWritableCell(2, 16);
			((jxl.write.Number) cell2_6).setValue(rigaSLAZ.getImportoPrimoMesePenaleFalse());

			// body : terza colonna
			jxl.write.WritableCell cell3_6 = sheet.getWritableCell(3, 16);
			((jxl.write.Number) cell3_6).setValue(rigaSLAZ.getImportoSecondoMesePenaleFalse());

			// body : quarta colonna
			jxl.write.WritableCell cell4_6 = sheet.getWritableCell(4, 16);
			((jxl.write.Number) cell4_6).setValue(rigaSLAZ.getImportoTerzoMesePenaleFalse());

			// body : sesta colonna
			jxl.write.WritableCell cell6_6 = sheet.getWritableCell(6, 16);
			((jxl.write.Number) cell6_6).setValue(rigaSLAZ.getImportoDisserviziPenaleFalse());

			// body : settima colonna
			jxl.write.WritableCell cell7_6 = sheet.getWritableCell(7, 16);
			((jxl.write.Number) cell7_6).setValue(rigaSLAZ.getImportoFranchigiePenaleFalse());

		}

	}

	/**
	 * Scrive il body della tabella dei disservizi
	 * 
	 * @param sheet
	 * @param disservizi
	 * @throws WriteException
	 */
	private void writeBodySintesiDisservizi(WritableSheet sheet, List disservizi) throws WriteException {

		// Data rows start at row 12, directly under the column headings on row 11, and each
		// disservice takes one row. With an empty list, only the two heading rows appear.
		int startRow = 12;

		String date = null;

		// recupera tutti i disservizi
		for (Iterator iter = disservizi.iterator(); iter.hasNext();) {

			// Every element of the list must be a DbcgoAnagDisservizi, otherwise the cast throws a
			// ClassCastException.
			DbcgoAnagDisservizi elemento = (DbcgoAnagDisservizi) iter.next();

			// periodo del disservizio (data inizio - data fine)
			date = elemento.getId().getDataInizio() + " - " + elemento.getId().getDataFine();

			// Data
			Label secondaRigaColonna1 = new Label(1, startRow, date, recordFormat);
			// The Data column shows start and end joined by " - ", using the string form of
			// whatever getDataInizio and getDataFine return.
			WritableCellFormat newFormat = new WritableCellFormat(secondaRigaColonna1.getCellFormat());
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			secondaRigaColonna1.setCellFormat(newFormat);
			sheet.addCell(secondaRigaColonna1);

			// Tipo Disservizio
			Label secondaRigaColonna2 = new Label(2, startRow, elemento.getCausaleStorno(), recordFormat);
			// The cause text goes in column 2 and is merged into column 3, matching the merged
			// "Tipo Disservizio" heading.
			newFormat = new WritableCellFormat(secondaRigaColonna2.getCellFormat());
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			secondaRigaColonna2.setCellFormat(newFormat);
			sheet.addCell(secondaRigaColonna2);

			sheet.mergeCells(2, startRow, 3, startRow);

			// The role is "Donor" only when getTipoProcesso equals "D" exactly, with matching
			// case. Any other value, such as "d" or "R", leaves it as "Recipient".
			String ruoloTIM = "Recipient";

			if (elemento.getTipoProcesso().equals("D")) {
				ruoloTIM = "Donor";
			}

			// Ruolo TIM
			Label secondaRigaColonna3 = new Label(4, startRow, ruoloTIM, recordFormat);
			newFormat = new WritableCellFormat(secondaRigaColonna3.getCellFormat());
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			secondaRigaColonna3.setCellFormat(newFormat);
			sheet.addCell(secondaRigaColonna3);

			// OLO Impattato
			Label secondaRigaColonna4 = new Label(5, startRow, elemento.getId().getOperatore(), recordFormat);
			// The operator shown is the one stored in the disservice's id, which can differ from
			// the operatore passed to generaXLS_Step3.
			newFormat = new WritableCellFormat(secondaRigaColonna4.getCellFormat());
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			secondaRigaColonna4.setCellFormat(newFormat);
			sheet.addCell(secondaRigaColonna4);

			// Anomalia Riscontrata
			Label secondaRigaColonna5 = new Label(6, startRow, elemento.getNote(), recordFormat);
			// Notes go in column 6, merged through column 7 under "Anomalia riscontrata".
			newFormat = new WritableCellFormat(secondaRigaColonna5.getCellFormat());
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			secondaRigaColonna5.setCellFormat(newFormat);
			sheet.addCell(secondaRigaColonna5);

			sheet.mergeCells(6, startRow, 7, startRow);

			// Importo
			Label secondaRigaColonna6 = new Label(8, startRow, "", recordFormat);
			// The Importo column gets only an empty bordered label, so the table's borders stay
			// continuous; no amount is filled in here.
			newFormat = new WritableCellFormat(secondaRigaColonna6.getCellFormat());
			newFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			newFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM);
			newFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM);
			secondaRigaColonna6.setCellFormat(newFormat);
			sheet.addCell(secondaRigaColonna6);

			// passa alla riga successiva
			startRow++;

		}

	}

}
