/*
 * Imports a semicolon-separated franchise (SLA allowance) file and saves one DbcgoAnagFranchigie
 * row for each data line. readCSV decides from the header whether the file is donor (11 columns)
 * or recipient (9 columns). It fills each entity through popolaDonating or popolaRecipient by
 * column position, then hands the whole list to save. Every failure reaches the caller as a
 * CsvFormatException.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.exception.CsvFormatException;
import it.zentera.dbcgo.hb.dao.DbcgoAnagFranchigieDAO;
import it.zentera.dbcgo.hb.dto.DbcgoAnagFranchigie;
import it.zentera.dbcgo.utility.JavaUtilsClass;
import it.zentera.dbcgo.utility.penali.ExcelUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class FranchigieBusiness {
	static Logger log = Logger.getLogger(FranchigieBusiness.class.getName());
	
	static final String PATTERN="dd/MM/yyyy";
	/**
	 * The first line is a header and is never saved. Donor or recipient is fixed once, from its
	 * third column, and holds for every later line.
	 */
	public void readCSV(byte[] myfile) throws CsvFormatException {
		try{

			// Decodes the bytes with the platform default charset.
			String csv = new String(myfile);
			BufferedReader br = new BufferedReader(new StringReader(csv));
			
			String strLine = "";
			int lineNumber = 0, tokenNumber = 0;
			int i = 0;
			List dati = new ArrayList();
			boolean isDonating=false;
			//Regole di Formato, campi separati da ";"
			while ((strLine = br.readLine()) != null) {
				// String.split drops trailing empty strings, so a line ending in empty fields has
				// fewer columns and fails the 9/11 check.
				String[] columns = strLine.split(";");
				if (columns.length != 9 && columns.length != 11) {
					log.info("******** TROVATA RIGA CON "+columns.length+" COLONNE");
					throw new CsvFormatException("Formato file non corretto");
				}

				DbcgoAnagFranchigie dbcgoAnagFranchigie  = new DbcgoAnagFranchigie(); 
				for (int c = 0; c < columns.length; c++) {
					//get next token
					String token = columns[c];
					
					// i counts tokens across the whole file and is never reset, so this branch
					// runs only for the third token of the header line. Here the header's column
					// count must match the type: 11 for donor, 9 for recipient.
					if(i==2)
					{
						isDonating= isDonating(token);
						if(isDonating)
							log.info("UPLOAD FRANCHIGIE DI TIPO DONOR");
						else
							log.info("UPLOAD FRANCHIGIE DI TIPO RECIPIENT");
						//riga corrisponde a donor
						if(isDonating && columns.length !=11)
						{
							throw new CsvFormatException("Formato file non corretto");
						}
						//riga corrisponde a recipient
						if(!isDonating && columns.length !=9)
							throw new CsvFormatException("Formato file non corretto");
					}
					// Data lines are only checked for having 9 or 11 columns; their fields are
					// read with the layout chosen from the header.
					i++;
					/**
					 * Salto la riga dei nomi
					 */
					if(lineNumber > 0){
						if(isDonating)
							dbcgoAnagFranchigie = popolaDonating(dbcgoAnagFranchigie, token, tokenNumber);
						else
							dbcgoAnagFranchigie = popolaRecipient(dbcgoAnagFranchigie, token, tokenNumber);
					}
					tokenNumber++;
				}
				// Tags each row as D (donor) or R (recipient). The header line's entity gets the
				// tag too, but it is dropped below.
				if(isDonating)
					dbcgoAnagFranchigie.setTipoProcesso("D");
				else
					dbcgoAnagFranchigie.setTipoProcesso("R");
				if(lineNumber>0)
					dati.add(dbcgoAnagFranchigie);
				//reset token number
				tokenNumber = 0;
				
				lineNumber++;
			}
			// Saving starts only after every line has parsed, so a format error anywhere in the
			// file stops the save entirely.
			this.save(dati);
		}catch(Exception e){
			log.warn(e);
			// Format errors are rethrown as they are. Any other failure, such as a non-numeric
			// count in new Long or the RuntimeException thrown by save, is logged and replaced
			// with a generic CsvFormatException.
			if(e instanceof CsvFormatException)
			{
				CsvFormatException cfe= 	(CsvFormatException)e;
				throw cfe;
			}
			else
			{
				log.error("Exception while reading csv file: "+e);
				throw new CsvFormatException("Formato file non corretto");
			}
		}
	}
	/**
	 * Popola riga recipient
	 * @param dbcgoAnagFranchigie
	 * @param token
	 * @param id
	 * @return
	 * @throws CsvFormatException 
	 */
	private DbcgoAnagFranchigie popolaRecipient(DbcgoAnagFranchigie dbcgoAnagFranchigie, String token, int id) throws CsvFormatException {

		// Recipient layout of nine columns: donor host and network, event date, event type,
		// expected, in-SLA and out-of-SLA counts, allowance percentage, threshold flag. The event
		// type must match one of the four ExcelUtils SLA types, or the import fails with
		// SLA_NON_PERMESSO.
		switch (id) {
		case 0:
			dbcgoAnagFranchigie.setDonatingOspitato(token);
			break;
		case 1:
			dbcgoAnagFranchigie.setDonatingRete(token);
			break;
		case 2:
			dbcgoAnagFranchigie.setDataEvento(new JavaUtilsClass().StringToDate(token, PATTERN));
			break;
		case 3:
			if(!isTipoEventoMNP(token))
			{
				throw new CsvFormatException("SLA_NON_PERMESSO");
			}
			dbcgoAnagFranchigie.setTipoEvento(token);
			break;
		case 4:
			dbcgoAnagFranchigie.setEventiAttesi(new Long(token));
			break;
		case 5:
			dbcgoAnagFranchigie.setEventiSla(new Long(token));
			break;
		case 6:
			dbcgoAnagFranchigie.setEventiFuoriSla(new Long(token));
			break;
		case 7:
			dbcgoAnagFranchigie.setPercentualeFranchigia(new Long(token));
			break;
		case 8:
			dbcgoAnagFranchigie.setSuperamentoSoglia(token);
			break;
		default:
			break;
		}

		return dbcgoAnagFranchigie;
	}
	
	
	/**
	 * Popola riga donating
	 * @param dbcgoAnagFranchigie
	 * @param token
	 * @param id
	 * @return
	 * @throws CsvFormatException 
	 */
	private DbcgoAnagFranchigie popolaDonating(DbcgoAnagFranchigie dbcgoAnagFranchigie, String token, int id) throws CsvFormatException {

		// Donor layout of eleven columns: the recipient layout with recipient host and network
		// added at positions 2 and 3, which moves the other fields two places to the right.
		switch (id) {
		case 0:
			dbcgoAnagFranchigie.setDonatingOspitato(token);
			break;
		case 1:
			dbcgoAnagFranchigie.setDonatingRete(token);
			break;
		case 2:
			dbcgoAnagFranchigie.setRecipientOspitato(token);
			break;
		case 3:
			dbcgoAnagFranchigie.setRecipientRete(token);
			break;
		case 4:
			dbcgoAnagFranchigie.setDataEvento(new JavaUtilsClass().StringToDate(token, PATTERN));
			break;
		case 5:
			if(!isTipoEventoMNP(token))
			{
				throw new CsvFormatException("SLA_NON_PERMESSO");
			}
			dbcgoAnagFranchigie.setTipoEvento(token);
			break;
		case 6:
			dbcgoAnagFranchigie.setEventiAttesi(new Long(token));
			break;
		case 7:
			dbcgoAnagFranchigie.setEventiSla(new Long(token));
			break;
		case 8:
			dbcgoAnagFranchigie.setEventiFuoriSla(new Long(token));
			break;
		case 9:
			dbcgoAnagFranchigie.setPercentualeFranchigia(new Long(token));
			break;
		case 10:
			dbcgoAnagFranchigie.setSuperamentoSoglia(token);
			break;
		default:
			break;
		}

		return dbcgoAnagFranchigie;
	}

	/**
	 * Metodo che persiste le righe nel db
	 * @param mylist
	 */
	private void save(List mylist){
		// Saves each row separately and goes on past failed rows. The session is closed once all
		// rows are done, and only then does a RuntimeException report that one or more rows
		// failed.
		Iterator it1 = mylist.iterator();
		DbcgoAnagFranchigieDAO dbcgoAnagFranchigieDAO = new DbcgoAnagFranchigieDAO();
		boolean errore = false;
		while (it1.hasNext()) {
			DbcgoAnagFranchigie dbcgoAnagFranchigie = (DbcgoAnagFranchigie) it1.next();
			try{
				dbcgoAnagFranchigieDAO.save(dbcgoAnagFranchigie);
	        }catch(Exception ex){
	        	log.error("Errore nel salvataggio della riga: "+ex);
	        	errore = true;
	        }
		}
		dbcgoAnagFranchigieDAO.closeSession();
		if(errore)
			throw new RuntimeException("Errore nel salvataggio delle franchigie");
	}
	/**
	 * return true if stringa ="Recipient Ospitato" ...<br>
	 * Si distingue se il processo è di tipo donating o recipient con queste parole chiave
	 * @param process
	 * @return
	 */
	private boolean isDonating(String process){
		// Returns true when the trimmed text equals "Recipient Ospitato" or contains "Recipient"
		// after its first character. For example, "Recipient Ospitato" gives true, while
		// "Recipient Rete" (match at index 0) and "Donating Ospitato" (no match) give false.
		if(!process.trim().equals("Recipient Ospitato") && process.indexOf("Recipient")<=0)
		{
			log.info("PROCESSO RECIPIENT");
			return false;
		}
		log.info("PROCESSO DONOR");
		return true;
	}
	
	private boolean isTipoEventoMNP(String token){
		// Case-insensitive match against the four SLA type constants in ExcelUtils.
		if(token.equalsIgnoreCase(ExcelUtils.TIPO_SLA0) || 
		   token.equalsIgnoreCase(ExcelUtils.TIPO_SLA1) ||
		   token.equalsIgnoreCase(ExcelUtils.TIPO_SLA2) ||
		   token.equalsIgnoreCase(ExcelUtils.TIPO_SLA3))
			return true;
		else
			return false;
	}

	

}
