/*
 * Carries one row of thirty-one values (identifiers and other strings, Long counters and Date
 * fields) and has no logic beyond storing and returning them. Callers build it in one of three
 * ways: empty; with the five-argument constructor, which fills only the row number, request id,
 * message type, recipient request code and process type; or with the full constructor, which sets
 * every field in declaration order. Every getter returns the field as stored, and every setter
 * overwrites it without checks or conversion, so any value never set reads as null. It declares no
 * equals or hashCode, so two instances are equal only when they are the same object.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable lets instances pass through Java serialization, which needs every
 * field type here to be serializable as well; String, Long and Date all are.
 */
public class MnpDwSlaTcOutView implements Serializable {

	/**
	 * This is Long rather than long, so the row number can be absent; unboxing a null value into a
	 * primitive long throws NullPointerException.
	 */
	private Long numeroRiga;
	private String idRichiesta;
	private String tipoMessaggio;
	/**
	 * This is kept as a String, separate from the Date in dataMessaggioShow. Nothing here converts
	 * one into the other, so setting either leaves the other unchanged, and a caller that needs
	 * both must set both.
	 */
	private String dataMessaggio;
	private Date dataMessaggioShow;
	private Date dataAttesaEventoFin;
	private String meseCompFinale;
	private String donorRete;
	private String recipientRete;
	private String donorEffettivo;
	private String recipientEffettivo;
	private String terzaParte;
	private String msisdn;
	private String codiceRichiestaRecipient;
	private String nomeFile;
	private String nomeFileIniziale;
	private String nomeFileFinale;
	private String ackIniziale;
	private String ackFinale;
	/**
	 * Both numeroGiorniRitardo and penale are nullable Long values with no range check, so zero,
	 * negative and null values all pass through unchanged.
	 */
	private Long numeroGiorniRitardo;
	private Long penale;
	private Date dataNotificaCredito;
	private Date dataSblImporto;
	private Date dataSblCreditoAnomalo;
	private Date dataIniziale;
	private Date dataFinale;
	private Date dcoEffettiva;
	private String tipoProcesso;
	private Date dataFrontieraSeIn;
	private Date dataFrontieraSeOut;
	/**
	 * This is held as a String, not a boolean, and whatever text the caller stores comes back
	 * verbatim, so any test on it must compare strings.
	 */
	private String isPenaleAltroAom;

	/**
	 * Leaves every field null, so the object must be filled through the setters before its values
	 * mean anything.
	 */
	public MnpDwSlaTcOutView() {
	}


	/**
	 * Sets only five fields; the other twenty-six stay null until their setters are called.
	 */
	public MnpDwSlaTcOutView(Long numeroRiga, String idRichiesta, String tipoMessaggio,
			String codiceRichiestaRecipient, String tipoProcesso) {
		this.numeroRiga = numeroRiga;
		this.idRichiesta = idRichiesta;
		this.tipoMessaggio = tipoMessaggio;
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
		this.tipoProcesso = tipoProcesso;
	}


	/**
	 * Takes every field in declaration order. Many neighbouring parameters share a type, so two
	 * swapped String or Date arguments compile without error and land in the wrong fields. Each
	 * argument is stored as given, with no null handling.
	 */
	public MnpDwSlaTcOutView(Long numeroRiga, String idRichiesta, String tipoMessaggio, String dataMessaggio,
			Date dataMessaggioShow, Date dataAttesaEventoFin, String meseCompFinale, String donorRete,
			String recipientRete, String donorEffettivo, String recipientEffettivo, String terzaParte, String msisdn,
			String codiceRichiestaRecipient, String nomeFile, String nomeFileIniziale, String nomeFileFinale,
			String ackIniziale, String ackFinale, Long numeroGiorniRitardo, Long penale, Date dataNotificaCredito,
			Date dataSblImporto, Date dataSblCreditoAnomalo, Date dataIniziale, Date dataFinale, Date dcoEffettiva,
			String tipoProcesso, Date dataFrontieraSeIn, Date dataFrontieraSeOut, String isPenaleAltroAom) {
		this.numeroRiga = numeroRiga;
		this.idRichiesta = idRichiesta;
		this.tipoMessaggio = tipoMessaggio;
		this.dataMessaggio = dataMessaggio;
		this.dataMessaggioShow = dataMessaggioShow;
		this.dataAttesaEventoFin = dataAttesaEventoFin;
		this.meseCompFinale = meseCompFinale;
		this.donorRete = donorRete;
		this.recipientRete = recipientRete;
		this.donorEffettivo = donorEffettivo;
		this.recipientEffettivo = recipientEffettivo;
		this.terzaParte = terzaParte;
		this.msisdn = msisdn;
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
		this.nomeFile = nomeFile;
		this.nomeFileIniziale = nomeFileIniziale;
		this.nomeFileFinale = nomeFileFinale;
		this.ackIniziale = ackIniziale;
		this.ackFinale = ackFinale;
		this.numeroGiorniRitardo = numeroGiorniRitardo;
		this.penale = penale;
		this.dataNotificaCredito = dataNotificaCredito;
		this.dataSblImporto = dataSblImporto;
		this.dataSblCreditoAnomalo = dataSblCreditoAnomalo;
		this.dataIniziale = dataIniziale;
		this.dataFinale = dataFinale;
		this.dcoEffettiva = dcoEffettiva;
		this.tipoProcesso = tipoProcesso;
		this.dataFrontieraSeIn = dataFrontieraSeIn;
		this.dataFrontieraSeOut = dataFrontieraSeOut;
		this.isPenaleAltroAom = isPenaleAltroAom;
	}

	public Long getNumeroRiga() {
		return this.numeroRiga;
	}

	public void setNumeroRiga(Long numeroRiga) {
		this.numeroRiga = numeroRiga;
	}

	public String getIdRichiesta() {
		return this.idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getTipoMessaggio() {
		return this.tipoMessaggio;
	}

	public void setTipoMessaggio(String tipoMessaggio) {
		this.tipoMessaggio = tipoMessaggio;
	}

	public String getDataMessaggio() {
		return this.dataMessaggio;
	}

	public void setDataMessaggio(String dataMessaggio) {
		this.dataMessaggio = dataMessaggio;
	}

	public Date getDataMessaggioShow() {
		return this.dataMessaggioShow;
	}

	/**
	 * Stores the caller's Date reference itself, as every Date setter and constructor here does,
	 * and the getters hand out that same reference, so changing that Date object later also
	 * changes what this row returns.
	 */
	public void setDataMessaggioShow(Date dataMessaggioShow) {
		this.dataMessaggioShow = dataMessaggioShow;
	}

	public Date getDataAttesaEventoFin() {
		return this.dataAttesaEventoFin;
	}

	public void setDataAttesaEventoFin(Date dataAttesaEventoFin) {
		this.dataAttesaEventoFin = dataAttesaEventoFin;
	}

	public String getMeseCompFinale() {
		return this.meseCompFinale;
	}

	public void setMeseCompFinale(String meseCompFinale) {
		this.meseCompFinale = meseCompFinale;
	}

	public String getDonorRete() {
		return this.donorRete;
	}

	public void setDonorRete(String donorRete) {
		this.donorRete = donorRete;
	}

	public String getRecipientRete() {
		return this.recipientRete;
	}

	public void setRecipientRete(String recipientRete) {
		this.recipientRete = recipientRete;
	}

	public String getDonorEffettivo() {
		return this.donorEffettivo;
	}

	public void setDonorEffettivo(String donorEffettivo) {
		this.donorEffettivo = donorEffettivo;
	}

	public String getRecipientEffettivo() {
		return this.recipientEffettivo;
	}

	public void setRecipientEffettivo(String recipientEffettivo) {
		this.recipientEffettivo = recipientEffettivo;
	}

	public String getTerzaParte() {
		return this.terzaParte;
	}

	public void setTerzaParte(String terzaParte) {
		this.terzaParte = terzaParte;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getCodiceRichiestaRecipient() {
		return this.codiceRichiestaRecipient;
	}

	public void setCodiceRichiestaRecipient(String codiceRichiestaRecipient) {
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
	}

	public String getNomeFile() {
		return this.nomeFile;
	}

	public void setNomeFile(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	public String getNomeFileIniziale() {
		return this.nomeFileIniziale;
	}

	public void setNomeFileIniziale(String nomeFileIniziale) {
		this.nomeFileIniziale = nomeFileIniziale;
	}

	public String getNomeFileFinale() {
		return this.nomeFileFinale;
	}

	public void setNomeFileFinale(String nomeFileFinale) {
		this.nomeFileFinale = nomeFileFinale;
	}

	public String getAckIniziale() {
		return this.ackIniziale;
	}

	public void setAckIniziale(String ackIniziale) {
		this.ackIniziale = ackIniziale;
	}

	public String getAckFinale() {
		return this.ackFinale;
	}

	public void setAckFinale(String ackFinale) {
		this.ackFinale = ackFinale;
	}

	public Long getNumeroGiorniRitardo() {
		return this.numeroGiorniRitardo;
	}

	public void setNumeroGiorniRitardo(Long numeroGiorniRitardo) {
		this.numeroGiorniRitardo = numeroGiorniRitardo;
	}

	public Long getPenale() {
		return this.penale;
	}

	public void setPenale(Long penale) {
		this.penale = penale;
	}

	public Date getDataNotificaCredito() {
		return this.dataNotificaCredito;
	}

	public void setDataNotificaCredito(Date dataNotificaCredito) {
		this.dataNotificaCredito = dataNotificaCredito;
	}

	public Date getDataSblImporto() {
		return this.dataSblImporto;
	}

	public void setDataSblImporto(Date dataSblImporto) {
		this.dataSblImporto = dataSblImporto;
	}

	public Date getDataSblCreditoAnomalo() {
		return this.dataSblCreditoAnomalo;
	}

	public void setDataSblCreditoAnomalo(Date dataSblCreditoAnomalo) {
		this.dataSblCreditoAnomalo = dataSblCreditoAnomalo;
	}

	public Date getDataIniziale() {
		return this.dataIniziale;
	}

	public void setDataIniziale(Date dataIniziale) {
		this.dataIniziale = dataIniziale;
	}

	public Date getDataFinale() {
		return this.dataFinale;
	}

	public void setDataFinale(Date dataFinale) {
		this.dataFinale = dataFinale;
	}

	public Date getDcoEffettiva() {
		return this.dcoEffettiva;
	}

	public void setDcoEffettiva(Date dcoEffettiva) {
		this.dcoEffettiva = dcoEffettiva;
	}

	public String getTipoProcesso() {
		return this.tipoProcesso;
	}

	public void setTipoProcesso(String tipoProcesso) {
		this.tipoProcesso = tipoProcesso;
	}

	public Date getDataFrontieraSeIn() {
		return this.dataFrontieraSeIn;
	}

	public void setDataFrontieraSeIn(Date dataFrontieraSeIn) {
		this.dataFrontieraSeIn = dataFrontieraSeIn;
	}

	public Date getDataFrontieraSeOut() {
		return this.dataFrontieraSeOut;
	}

	public void setDataFrontieraSeOut(Date dataFrontieraSeOut) {
		this.dataFrontieraSeOut = dataFrontieraSeOut;
	}

	/**
	 * The getter name adds "get" to the field name, so bean-style introspection sees a String
	 * property named isPenaleAltroAom, not a boolean property penaleAltroAom.
	 */
	public String getIsPenaleAltroAom() {
		return this.isPenaleAltroAom;
	}

	public void setIsPenaleAltroAom(String isPenaleAltroAom) {
		this.isPenaleAltroAom = isPenaleAltroAom;
	}


}
