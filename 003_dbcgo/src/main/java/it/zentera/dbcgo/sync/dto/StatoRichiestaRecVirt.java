/*
 * Request state codes 1 to 12 with a fixed label for each, and a lookup from code to label. The
 * numbering is separate from StatoRichiestaRec: 4 is PRESAINCARICO here but INVIATA there. Values
 * from the two classes must not be mixed.
 */
package it.zentera.dbcgo.sync.dto;

public class StatoRichiestaRecVirt {

	/**
	 * Codes are contiguous from 1 to 12, and getStatoDescr has a case for every one of them.
	 */
	public static final int ACQUISITA = 1;
	public static final int LAVORABILE = 2;
	public static final int ACCODATA = 3;
	public static final int PRESAINCARICO = 4;
	public static final int IN_VALIDAZIONE = 5;
	public static final int VALIDATA = 6;
	public static final int RIFIUTATA = 7;
	public static final int IN_CESSAZIONE = 8;
	public static final int ANNULLATA = 9;
	public static final int CESSATA = 10;
	public static final int IN_ATTIVAZIONE = 11;
	public static final int EVASA = 12;
	
	/**
	 * Each label matches its code constant's name. The labels are public so callers can compare
	 * against the same strings the lookup returns.
	 */
	public static final String DESCR_ACQUISITA = "ACQUISITA";
	public static final String DESCR_LAVORABILE = "LAVORABILE";
	public static final String DESCR_ACCODATA = "ACCODATA";
	public static final String DESCR_PRESAINCARICO = "PRESAINCARICO";
	public static final String DESCR_IN_VALIDAZIONE = "IN_VALIDAZIONE";
	public static final String DESCR_VALIDATA = "VALIDATA";
	public static final String DESCR_RIFIUTATA = "RIFIUTATA";
	public static final String DESCR_IN_CESSAZIONE = "IN_CESSAZIONE";
	public static final String DESCR_ANNULLATA = "ANNULLATA";
	public static final String DESCR_CESSATA = "CESSATA";
	public static final String DESCR_IN_ATTIVAZIONE = "IN_ATTIVAZIONE";
	public static final String DESCR_EVASA = "EVASA";

	
	/**
	 * Maps a code to its DESCR_ constant; for example 6 gives "VALIDATA". Any other value, such as
	 * 0 or 13, ends in the default branch and returns an empty string, never null.
	 */
	public static String getStatoDescr(int stato) {
		String descr = null;
		
		switch (stato) {
		case ACQUISITA:
			descr = DESCR_ACQUISITA;
			break;
		case LAVORABILE:
			descr = DESCR_LAVORABILE;
			break;
		case ACCODATA:
			descr = DESCR_ACCODATA;
			break;
		case PRESAINCARICO:
			descr = DESCR_PRESAINCARICO;
			break;
		case IN_VALIDAZIONE:
			descr = DESCR_IN_VALIDAZIONE;
			break;
		case VALIDATA:
			descr = DESCR_VALIDATA;
			break;
		case RIFIUTATA:
			descr = DESCR_RIFIUTATA;
			break;
		case IN_CESSAZIONE:
			descr = DESCR_IN_CESSAZIONE;
			break;
		case ANNULLATA:
			descr = DESCR_ANNULLATA;
			break;
		case CESSATA:
			descr = DESCR_CESSATA;
			break;
		case IN_ATTIVAZIONE:
			descr = DESCR_IN_ATTIVAZIONE;
			break;
		case EVASA:
			descr = DESCR_EVASA;
			break;
		default:
			descr = "";
			break;
		}

		return descr;
	}
}
