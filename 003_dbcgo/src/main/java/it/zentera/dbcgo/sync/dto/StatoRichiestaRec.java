/*
 * Two separate integer code tables for requests and a lookup from each code to its text. One table
 * is request states (1 to 17), the other is counters for a console report (1 to 16). The two
 * ranges overlap, so the int alone does not say what it means: the method chosen decides which
 * table is read. Neither lookup holds any state, and they can be called in any order.
 */
package it.zentera.dbcgo.sync.dto;

public class StatoRichiestaRec {

	/**
	 * Request state codes run 1 to 17 with no gaps, and getStatoDescr has a case for each of them.
	 */
	public static final int SCARTATA = 1;
	public static final int ACQUISITA = 2;
	public static final int ACCODATA = 3;
	public static final int INVIATA = 4;
	public static final int SCARTATAPRESAINCARICO = 5;
	public static final int PRESAINCARICO = 6;
	public static final int RIFIUTATA = 7;
	public static final int VALIDATA = 8;
	public static final int ANNULLATA = 9;
	public static final int ACCETTATA = 10;
	public static final int ATTESAEVASIONE = 11;
	public static final int EVASA = 12;
	public static final int ATTESASCIVOLOTACS = 13;
	public static final int ANNULLATAGRUPPO = 14;
	public static final int SOSPESA = 15;
	public static final int ANNULLATASCIVOLO = 16;
	public static final int ANNULLATA_FORZATA = 17;

	/**
	 * Report counter codes reuse the range 1 to 16, so each value also matches a request state.
	 * Pass these only to getStatoConsoleDescr.
	 */
	public static final int R_TOT_ACQUISITE_ACC = 1;
	public static final int R_TOT_SCARTATE = 2;
	public static final int R_TOT_INVIATE = 3;
	public static final int R_TOT_PRESE_CARICO = 4;
	public static final int R_MANC_PRESE_CARICO = 5;
	public static final int R_TOT_VALIDAZIONE = 6;
	public static final int R_MANC_VALIDAZIONE = 7;
	public static final int R_TOT_SOSPESE = 8;
	public static final int R_TOT_EVASIONE = 9;		
	public static final int R_RIT_EVASIONE = 10;
	public static final int R_MANC_EVASIONEA = 11;	
	public static final int R_MANC_EVASIONEB = 12;	
	public static final int R_TOT_RIFIUTATE = 13;	
	public static final int R_TOT_ANNULLATE = 14;	
	public static final int R_TOT_ANNULLATE_GRUPPO = 15;	
	public static final int R_TOT_EVASE = 16;


	/**
	 * Returns text equal to the constant's own name; for example 17 gives "ANNULLATA_FORZATA".
	 * There is no default branch, so a code outside 1 to 17 (such as 0) leaves descr unset and the
	 * method returns null. Callers must check for null before using the text.
	 */
	public static String getStatoDescr(int stato) {
		String descr = null;
		
		switch (stato) {
		case SCARTATA:
			descr = "SCARTATA";
			break;
		case ACQUISITA:
			descr = "ACQUISITA";
			break;
		case ACCODATA:
			descr = "ACCODATA";
			break;
		case INVIATA:
			descr = "INVIATA";
			break;
		case SCARTATAPRESAINCARICO:
			descr = "SCARTATAPRESAINCARICO";
			break;
		case PRESAINCARICO:
			descr = "PRESAINCARICO";
			break;
		case RIFIUTATA:
			descr = "RIFIUTATA";
			break;
		case VALIDATA:
			descr = "VALIDATA";
			break;
		case ANNULLATA:
			descr = "ANNULLATA";
			break;
		case ACCETTATA:
			descr = "ACCETTATA";
			break;
		case ATTESAEVASIONE:
			descr = "ATTESAEVASIONE";
			break;
		case EVASA:
			descr = "EVASA";
			break;
		case ATTESASCIVOLOTACS:
			descr = "ATTESASCIVOLOTACS";
			break;
		case ANNULLATAGRUPPO:
			descr = "ANNULLATAGRUPPO";
			break;
		case SOSPESA:
			descr = "SOSPESA";
			break;
		case ANNULLATASCIVOLO:
			descr = "ANNULLATASCIVOLO";
			break;
		case ANNULLATA_FORZATA:
			descr = "ANNULLATA_FORZATA";
			break;
		}

		return descr;
	}

	/**
	 * Reads the counter table, not the state table, so the same int gives a different label here.
	 * For example, 5 gives "MANCATA PRESEINCARICO" here but "SCARTATAPRESAINCARICO" from
	 * getStatoDescr. Labels are written with spaces and do not match the constant names.
	 */
	public static String getStatoConsoleDescr(int stato) {
		String descr = null;
				
		switch (stato) {
		case R_TOT_ACQUISITE_ACC:
			descr = "TOTALE ACQUISITE ACCODATE";
			break;
		case R_TOT_SCARTATE:
			descr = "TOTALE SCARTATE";
			break;
		case R_TOT_INVIATE:
			descr = "TOTALE INVIATE";
			break;
		case R_TOT_PRESE_CARICO:
			descr = "TOTALE PRESEINCARICO";
			break;
		case R_MANC_PRESE_CARICO:
			descr = "MANCATA PRESEINCARICO";
			break;
		case R_TOT_VALIDAZIONE:
			descr = "TOTALE VALIDAZIONE";
			break;
		case R_MANC_VALIDAZIONE:
			descr = "MANCATA VALIDAZIONE";
			break;
		case R_TOT_SOSPESE:
			descr = "TOTALE SOSPESE";
			break;
		case R_TOT_EVASIONE:
			descr = "TOTALE EVASIONE";
			break;
		case R_RIT_EVASIONE:
			descr = "RITARDO EVASIONE";
			break;
		case R_MANC_EVASIONEA:
			descr = "MANCATA EVASIONE A";
			break;
		case R_MANC_EVASIONEB:
			descr = "MANCATA EVASIONE B";
			break;
		case R_TOT_RIFIUTATE:
			descr = "TOTALE RIFIUTATE";
			break;
		case R_TOT_ANNULLATE:
			descr = "TOTALE ANNULLATE";
			break;
		case R_TOT_ANNULLATE_GRUPPO:
			descr = "TOTALE ANNULLATE GRUPPO";
			break;
		case R_TOT_EVASE:
			descr = "TOTALE EVASE";
			break;
		// An unknown counter code gives an empty string, not the null that getStatoDescr returns.
		default:
			descr = "";
		}

		return descr;
	}	
}
