/*
 * Holds one detail row of a step-4 donor listing as twenty-four String fields: checkFatturazione
 * and causaleStorno, the giorni and importo amounts to pay, soggettoAFranchigia, the donating and
 * recipient ospitato and rete values, MSISDN and codiceRichiestaRecipient, the data for the
 * initial and final event files, dataAttesaEventoFinale, giorniRitardoSolari, importo,
 * meseCompetenzaEventoFinale, tipoSla and a penalty flag. Every field starts null, and every
 * value, including numbers, dates and flags, is kept as text.
 */
package it.zentera.dbcgo.bean.excel;

public class RigaExcelStep4Donor {
	/**
	 * All fields are Strings, so no value is parsed or validated here. A caller doing arithmetic
	 * on the giorni or importo fields must parse them and handle null or malformed text itself.
	 */
	private String checkFatturazione;	
	private String causaleStorno;
	private String giorniDaCorrispondere;
	/**
	 * This amount sits beside the next field and the later importo field, and no code here relates
	 * these amounts to each other.
	 */
	private String importoDaCorrispondereAOM;
	private String importoDaCorrispondereTIM;
	private String soggettoAFranchigia;
	private String donatingOspitato;
	private String recipientOspitato;
	private String donatingRete;
	private String recipientRete;
	/**
	 * The all-caps field name gives getMSISDN and setMSISDN the JavaBeans property name MSISDN,
	 * because a name whose first two letters are capitals is not decapitalized.
	 */
	private String MSISDN;
	private String codiceRichiestaRecipient;
	/**
	 * Initial-event data comes as three strings (date, file name, ack), matched by the final-event
	 * trio below. The dates keep whatever format the caller supplied.
	 */
	private String dataInvioRicezioneFileEventoIniziale;
	private String nomeFileEventoIniziale;
	private String ackEventoIniziale;
	private String dataInvioRicezioneFileEventoFinale;
	private String nomeFileEventoFinale;
	private String ackEventoFinale;
	/**
	 * dataAttesaEventoFinale and giorniRitardoSolari are stored independently; the delay is not
	 * derived from the dates here.
	 */
	private String dataAttesaEventoFinale;
	private String giorniRitardoSolari;
	private String importo;
	/**
	 * The month is kept as text, so sorting or comparing rows by it uses string order unless the
	 * caller parses it.
	 */
	private String meseCompetenzaEventoFinale;
	private String tipoSla;
	/**
	 * The flag is held as a String rather than a boolean, so its truth value depends on the text
	 * the caller writes.
	 */
	private String flagPenaleAltroOperatore;
	
	public String getCheckFatturazione() {
		return checkFatturazione;
	}
	public void setCheckFatturazione(String checkFatturazione) {
		this.checkFatturazione = checkFatturazione;
	}		
	public String getCausaleStorno() {
		return causaleStorno;
	}
	public void setCausaleStorno(String causaleStorno) {
		this.causaleStorno = causaleStorno;
	}	
	public String getGiorniDaCorrispondere() {
		return giorniDaCorrispondere;
	}
	public void setGiorniDaCorrispondere(String giorniDaCorrispondere) {
		this.giorniDaCorrispondere = giorniDaCorrispondere;
	}
	public String getImportoDaCorrispondereAOM() {
		return importoDaCorrispondereAOM;
	}
	public void setImportoDaCorrispondereAOM(String importoDaCorrispondereAOM) {
		this.importoDaCorrispondereAOM = importoDaCorrispondereAOM;
	}
	public String getImportoDaCorrispondereTIM() {
		return importoDaCorrispondereTIM;
	}
	public void setImportoDaCorrispondereTIM(String importoDaCorrispondereTIM) {
		this.importoDaCorrispondereTIM = importoDaCorrispondereTIM;
	}
	public String getSoggettoAFranchigia() {
		return soggettoAFranchigia;
	}
	public void setSoggettoAFranchigia(String soggettoAFranchigia) {
		this.soggettoAFranchigia = soggettoAFranchigia;
	}
	public String getDonatingOspitato() {
		return donatingOspitato;
	}
	public void setDonatingOspitato(String donatingOspitato) {
		this.donatingOspitato = donatingOspitato;
	}
	public String getRecipientOspitato() {
		return recipientOspitato;
	}
	public void setRecipientOspitato(String recipientOspitato) {
		this.recipientOspitato = recipientOspitato;
	}
	public String getDonatingRete() {
		return donatingRete;
	}
	public void setDonatingRete(String donatingRete) {
		this.donatingRete = donatingRete;
	}
	public String getRecipientRete() {
		return recipientRete;
	}
	public void setRecipientRete(String recipientRete) {
		this.recipientRete = recipientRete;
	}
	public String getMSISDN() {
		return MSISDN;
	}
	/**
	 * The parameter mSISDN differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}
	public String getCodiceRichiestaRecipient() {
		return codiceRichiestaRecipient;
	}
	public void setCodiceRichiestaRecipient(String codiceRichiestaRecipient) {
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
	}
	public String getDataInvioRicezioneFileEventoIniziale() {
		return dataInvioRicezioneFileEventoIniziale;
	}
	public void setDataInvioRicezioneFileEventoIniziale(
			String dataInvioRicezioneFileEventoIniziale) {
		this.dataInvioRicezioneFileEventoIniziale = dataInvioRicezioneFileEventoIniziale;
	}
	public String getNomeFileEventoIniziale() {
		return nomeFileEventoIniziale;
	}
	public void setNomeFileEventoIniziale(String nomeFileEventoIniziale) {
		this.nomeFileEventoIniziale = nomeFileEventoIniziale;
	}
	public String getAckEventoIniziale() {
		return ackEventoIniziale;
	}
	public void setAckEventoIniziale(String ackEventoIniziale) {
		this.ackEventoIniziale = ackEventoIniziale;
	}
	public String getDataInvioRicezioneFileEventoFinale() {
		return dataInvioRicezioneFileEventoFinale;
	}
	public void setDataInvioRicezioneFileEventoFinale(
			String dataInvioRicezioneFileEventoFinale) {
		this.dataInvioRicezioneFileEventoFinale = dataInvioRicezioneFileEventoFinale;
	}
	public String getNomeFileEventoFinale() {
		return nomeFileEventoFinale;
	}
	public void setNomeFileEventoFinale(String nomeFileEventoFinale) {
		this.nomeFileEventoFinale = nomeFileEventoFinale;
	}
	public String getAckEventoFinale() {
		return ackEventoFinale;
	}
	public void setAckEventoFinale(String ackEventoFinale) {
		this.ackEventoFinale = ackEventoFinale;
	}
	public String getDataAttesaEventoFinale() {
		return dataAttesaEventoFinale;
	}
	public void setDataAttesaEventoFinale(String dataAttesaEventoFinale) {
		this.dataAttesaEventoFinale = dataAttesaEventoFinale;
	}
	public String getGiorniRitardoSolari() {
		return giorniRitardoSolari;
	}
	public void setGiorniRitardoSolari(String giorniRitardoSolari) {
		this.giorniRitardoSolari = giorniRitardoSolari;
	}
	public String getImporto() {
		return importo;
	}
	public void setImporto(String importo) {
		this.importo = importo;
	}
	public String getMeseCompetenzaEventoFinale() {
		return meseCompetenzaEventoFinale;
	}
	public void setMeseCompetenzaEventoFinale(String meseCompetenzaEventoFinale) {
		this.meseCompetenzaEventoFinale = meseCompetenzaEventoFinale;
	}
	public String getTipoSla() {
		return tipoSla;
	}
	public void setTipoSla(String tipoSla) {
		this.tipoSla = tipoSla;
	}
	public String getFlagPenaleAltroOperatore() {
		return flagPenaleAltroOperatore;
	}
	public void setFlagPenaleAltroOperatore(String flagPenaleAltroOperatore) {
		this.flagPenaleAltroOperatore = flagPenaleAltroOperatore;
	}
	
	
	
}
