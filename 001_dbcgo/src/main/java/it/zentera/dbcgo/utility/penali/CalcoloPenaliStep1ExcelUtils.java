/*
 * Builds an in-memory Excel workbook, using the jxl library, from a list of penalty SLA result
 * rows and returns it as bytes. generaExcelStep1 creates one sheet named for the donor or
 * recipient process, writes a fixed 20-column header at row 0 and then one row per result. Rows go
 * through the MNP or TCR record writer, chosen by tipoSla. Both writers fill the same columns in
 * the same order, so the header matches both. Cell formats, sheet-name constants, the logger and
 * column auto-sizing come from the ExcelUtils superclass.
 */
package it.zentera.dbcgo.utility.penali;

import it.zentera.dbcgo.hb.dto.MnpDwSla3ggOutView;
import it.zentera.dbcgo.hb.dto.MnpDwSlaTcOutView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class CalcoloPenaliStep1ExcelUtils extends ExcelUtils {

	/**
	 * 
	 * isDonating: true = processo donor, false = processo recipient
	 * tipoSla assume i seguenti valori: {MNP, TCR}
	 *  
	 */
	public byte[] generaExcelStep1(List risultati, boolean isDonating,  String tipoSla) {
		// Declared outside the try so that both the finally block and the final return can reach
		// it.
		ByteArrayOutputStream baos = null;
		
		try {
			baos = new ByteArrayOutputStream();
			WritableWorkbook w = Workbook.createWorkbook(baos);
			WritableSheet sheet = null;
			
			// Index 0 makes this the first and only sheet. Only the name suffix depends on
			// isDonating.
			if (isDonating)
				sheet = w.createSheet(NOME_FOGLIO_STEP_1 + TIPO_PROCESSO_DONOR, 0);
			else
				sheet = w.createSheet(NOME_FOGLIO_STEP_1 + TIPO_PROCESSO_RECIPIENT, 0);
					
			// The header takes row 0, which is why record rows start at 1.
			writeHeaderStep1(sheet);
			// The match ignores case, so "mnp" also works. Any other value produces a sheet with
			// only the header row. A null tipoSla throws, which the catch below rethrows
			// unchecked.
			if(tipoSla.equalsIgnoreCase("MNP")) {
				for (int i = 0; i < risultati.size(); i++) {
					// Every element must be of this view type. A wrong type raises
					// ClassCastException, which aborts the whole workbook.
					MnpDwSla3ggOutView o = (MnpDwSla3ggOutView) risultati.get(i);
					// Rows are offset by one past the header, so list index 0 lands on sheet row 1
					// and index 4 on row 5.
					writeRecordStep1MNP(sheet, o, i + 1);
				}
			} else if(tipoSla.equalsIgnoreCase("TCR")) {
				for (int i = 0; i < risultati.size(); i++) {
					MnpDwSlaTcOutView o = (MnpDwSlaTcOutView) risultati.get(i);
					writeRecordStep1TCR(sheet, o, i + 1);
				}			
			}
				

			// Runs after all cells are added, so column widths reflect the full content.
			setCellsAutoSize(sheet);

			// write serializes the workbook into baos and must come before close. Without it the
			// returned bytes would not hold the sheet data.
			w.write();
			w.close();			
		} catch (Exception e) {
			// Any failure, including a bad cast or a number parse on a record, is logged and
			// rethrown unchecked, so callers never receive partial bytes.
			logger.error(e);
			throw new RuntimeException(e);
		} finally {
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
			// works after this.
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					/* ignore */
				}
			}
		}
		
		// Reached only when no exception was thrown, and returns the complete workbook file.
		return baos.toByteArray();							
	}
	
	/**
	 * Column positions 0 to 19 here must stay aligned with the record writers below. Adding a
	 * column means updating all three methods.
	 */
	private void writeHeaderStep1(WritableSheet sheet) throws WriteException {		
		sheet.addCell(new Label(0, 0, "Donating Ospitato", headerFormat));
		sheet.addCell(new Label(1, 0, "Recipient Ospitato", headerFormat));
		sheet.addCell(new Label(2, 0, "Donating di rete", headerFormat));
		sheet.addCell(new Label(3, 0, "Recipient di rete", headerFormat));
		sheet.addCell(new Label(4, 0, "MSISDN", headerFormat));
		sheet.addCell(new Label(5, 0, "Codice Richiesta Recipient", headerFormat));
		sheet.addCell(new Label(6, 0, "Data Invio/Ricezione File Evento Iniziale", headerFormat));
		sheet.addCell(new Label(7, 0, "Nome file evento iniziale", headerFormat));
		sheet.addCell(new Label(8, 0, "ACK Evento Iniziale", headerFormat));
		sheet.addCell(new Label(9, 0, "Data Invio/Ricezione File Evento Finale", headerFormat));
		sheet.addCell(new Label(10, 0, "Nome file evento finale", headerFormat));
		sheet.addCell(new Label(11, 0, "ACK Evento Finale", headerFormat));
		sheet.addCell(new Label(12, 0, "Data Attesa Evento Finale", headerFormat));
		sheet.addCell(new Label(13, 0, "Giorni di ritardo (solari)", headerFormat));
		sheet.addCell(new Label(14, 0, "Importo", headerFormat));
		sheet.addCell(new Label(15, 0, "Mese di competenza Evento Finale", headerFormat));
		sheet.addCell(new Label(16, 0, "Tipo SLA", headerFormat));
		sheet.addCell(new Label(17, 0, "FLAG penale altro operatore", headerFormat));
		sheet.addCell(new Label(18, 0, "Data Evento Iniziale", headerFormat));
		sheet.addCell(new Label(19, 0, "Data Evento Finale", headerFormat));

	}	
	/**
	 * Writes one MNP result into row riga, using text, numeric and date cells as each column
	 * needs.
	 */
	private void writeRecordStep1MNP(WritableSheet sheet, MnpDwSla3ggOutView record, int riga)
			throws WriteException {
		sheet.addCell(new Label(0, riga, record.getDonorEffettivo(), recordFormat));
		sheet.addCell(new Label(1, riga, record.getRecipientEffettivo(), recordFormat));
		sheet.addCell(new Label(2, riga, record.getDonorRete(), recordFormat));
		sheet.addCell(new Label(3, riga, record.getRecipientRete(), recordFormat));
		// The MSISDN is stored as a numeric cell. A null or non-numeric string throws here and
		// aborts the export.
		sheet.addCell(new Number(4, riga, Double.parseDouble(record.getMsisdn()), recordNumberFormat));
		sheet.addCell(new Label(5, riga, record.getCodiceRichiestaRecipient(), recordFormat));
		sheet.addCell(new DateTime(6, riga, record.getDataIniziale(), recordDateFormat));
		sheet.addCell(new Label(7, riga, record.getNomeFileIniziale(), recordFormat));
		sheet.addCell(new Label(8, riga, record.getAckIniziale(), recordFormat));
		sheet.addCell(new DateTime(9, riga, record.getDataFinale(), recordDateFormat));
		sheet.addCell(new Label(10, riga, record.getNomeFileFinale(), recordFormat));
		sheet.addCell(new Label(11, riga, record.getAckFinale(), recordFormat));
		sheet.addCell(new DateTime(12, riga, record.getDataAttesaEventoFin(), recordDateFormat));
		// Converting through toString lets any numeric value type be parsed to double. A null
		// delay or penalty throws.
		sheet.addCell(new Number(13, riga, Double.parseDouble(record.getNumeroGiorniRitardo().toString()), recordNumberFormat));
		sheet.addCell(new Number(14, riga, Double.parseDouble(record.getPenale().toString()), recordNumberFormat));
		sheet.addCell(new Label(15, riga, record.getMeseCompFinale(), recordFormat));
		sheet.addCell(new Label(16, riga, record.getTipoMessaggio(), recordFormat));
		sheet.addCell(new Label(17, riga, record.getIsPenaleAltroAom(), recordFormat));
		// The two boundary dates are optional. When one is missing, an empty label in the date
		// format keeps the cell styled like its neighbours.
		if(record.getDataFrontieraSeIn() != null){
			sheet.addCell(new DateTime(18, riga, record.getDataFrontieraSeIn(), recordDateFormat));
		} else {
			sheet.addCell(new Label(18, riga, "", recordDateFormat));		
		}
		if(record.getDataFrontieraSeOut() != null){
			sheet.addCell(new DateTime(19, riga, record.getDataFrontieraSeOut(), recordDateFormat));
		} else {
			sheet.addCell(new Label(19, riga, "", recordDateFormat));		
		}		
	}	
	
	/**
	 * Same 20-column layout as the MNP writer, differing only in the record type it reads, so
	 * changes to one usually need mirroring in the other.
	 */
	private void writeRecordStep1TCR(WritableSheet sheet, MnpDwSlaTcOutView record, int riga)
			throws WriteException {
		sheet.addCell(new Label(0, riga, record.getDonorEffettivo(), recordFormat));
		sheet.addCell(new Label(1, riga, record.getRecipientEffettivo(), recordFormat));
		sheet.addCell(new Label(2, riga, record.getDonorRete(), recordFormat));
		sheet.addCell(new Label(3, riga, record.getRecipientRete(), recordFormat));
		// The same parse rules apply as for MNP: the MSISDN must be a non-null numeric string.
		sheet.addCell(new Number(4, riga, Double.parseDouble(record.getMsisdn()), recordNumberFormat));
		sheet.addCell(new Label(5, riga, record.getCodiceRichiestaRecipient(), recordFormat));
		sheet.addCell(new DateTime(6, riga, record.getDataIniziale(), recordDateFormat));
		sheet.addCell(new Label(7, riga, record.getNomeFileIniziale(), recordFormat));
		sheet.addCell(new Label(8, riga, record.getAckIniziale(), recordFormat));
		sheet.addCell(new DateTime(9, riga, record.getDataFinale(), recordDateFormat));
		sheet.addCell(new Label(10, riga, record.getNomeFileFinale(), recordFormat));
		sheet.addCell(new Label(11, riga, record.getAckFinale(), recordFormat));
		sheet.addCell(new DateTime(12, riga, record.getDataAttesaEventoFin(), recordDateFormat));
		// As in the MNP writer, a null delay or penalty value throws and stops generation.
		sheet.addCell(new Number(13, riga, Double.parseDouble(record.getNumeroGiorniRitardo().toString()), recordNumberFormat));
		sheet.addCell(new Number(14, riga, Double.parseDouble(record.getPenale().toString()), recordNumberFormat));
		sheet.addCell(new Label(15, riga, record.getMeseCompFinale(), recordFormat));
		sheet.addCell(new Label(16, riga, record.getTipoMessaggio(), recordFormat));
		sheet.addCell(new Label(17, riga, record.getIsPenaleAltroAom(), recordFormat));
		if(record.getDataFrontieraSeIn() != null){
			sheet.addCell(new DateTime(18, riga, record.getDataFrontieraSeIn(), recordDateFormat));
		} else {
			sheet.addCell(new Label(18, riga, "", recordDateFormat));		
		}
		if(record.getDataFrontieraSeOut() != null){
			sheet.addCell(new DateTime(19, riga, record.getDataFrontieraSeOut(), recordDateFormat));
		} else {
			sheet.addCell(new Label(19, riga, "", recordDateFormat));		
		}		
	}
}
