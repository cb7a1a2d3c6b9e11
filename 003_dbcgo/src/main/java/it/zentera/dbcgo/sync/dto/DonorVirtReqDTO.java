/*
 * Holds the fields of one request record as a mutable, serializable bean with one private field
 * and a plain getter/setter pair per value, plus a toString that prints them all. Nothing is
 * computed or checked: each setter stores its argument as given and each getter hands it back, so
 * nulls, empty strings and out-of-range numbers pass through unchanged. The one shared piece of
 * state is dataTransizioneStato, which two accessor pairs reach under different names. Callers
 * fill the object with setters and read it with getters in any order; no call depends on another
 * having been made first.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable makes every instance field part of the serialized form, and String,
 * Date, Long and int all serialize without extra code. A field added later must also be
 * serializable, or writing an instance throws NotSerializableException.
 */
public class DonorVirtReqDTO implements Serializable {

	/**
	 * Pinned to 1L, so a stream written before a field is added or removed still reads back, with
	 * any new field left at its default. Without it the JVM derives an id from the class shape,
	 * and the same edit would make old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * uniqueId and idRichiesta are two independent strings; nothing in this class keeps them equal
	 * or derives one from the other.
	 */
	private String uniqueId;
	private String idRichiesta;

    /**
     * Reached through both getDataTransizioneStato/setDataTransizioneStato and
     * getDataTransizione/setDataTransizione, so a write through either pair is seen by both
     * getters.
     */
    private Date dataTransizioneStato;

	private Date dataOraModifica;
	/**
	 * A primitive int, so an unset stato reads as 0 rather than null, and 0 cannot be told apart
	 * from an explicit 0.
	 */
	private int stato;

	private String tipoCliente;
	private Date dataCutOverCalc;
	private Date dataValidazioneMax;
	private Date dataRicezioneRichiesta;
	private String codiceOperatoreDonating;
	private String codiceOperatoreRecipient;
	private String msisdn;
	private String codiceFiscalePartitaIva;
	private String codicePrePostPagato;
	private String codiceDealer;
	private Date dataCutOver;
	private String nomeCliente;
	private String cognomeCliente;
	private String ragioneSociale;
	private String tipoDocumento;
	private String numeroDocumento;
	private String iccidSerialNumber;
	private String nomeOt;
	private String codicirifiutovalidazione;
	private Date dataValidazioneEff;
	private String businessId;
	private String flagTc;

	private String flagFurto;

	private String flagPrevalidazione;

	private String prevalidazione;

	private String sistemaMittente;

	/**
	 * Boxed Long, so it stays null until set; RecipientReqDTO keeps its flagEsp as an int, and
	 * unboxing a null from here into that int throws NullPointerException.
	 */
	private Long flagEsp;

	private String codProfiloTariffario;

	private String descProfiloTariffario;

	private Date dataPresaInCarico;
	private Date dataAcquisizione;
	/**
	 * Also a nullable Long, unlike the int richiestaAdHoc in RecipientReqDTO, so the same unboxing
	 * caution applies when moving the value across.
	 */
	private Long richiestaadhoc;
	private Date dataCutOverEff;

	private String msisdnParliSubito;

	private String codiceIstat;

	private String codicePdv;
	
	private String canale;
	
	private String sottoCanale;
	
	private String tipoAccountCim;

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that calls setTime on it
	 * changes this DTO.
	 */
	public Date getDataTransizioneStato() {
		return dataTransizioneStato;
	}

	/**
	 * Stores the caller's Date reference; later changes the caller makes to that Date show up
	 * here. The same holds for every Date setter in this class.
	 */
	public void setDataTransizioneStato(Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}

	public Date getDataPresaInCarico() {
		return dataPresaInCarico;
	}

	public void setDataPresaInCarico(Date dataPresaInCarico) {
		this.dataPresaInCarico = dataPresaInCarico;
	}

	public Date getDataAcquisizione() {
		return dataAcquisizione;
	}

	public void setDataAcquisizione(Date dataAcquisizione) {
		this.dataAcquisizione = dataAcquisizione;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getIdRichiesta() {
		return idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	/**
	 * Reads the same field as getDataTransizioneStato. Code written against either name gets the
	 * same value.
	 */
	public Date getDataTransizione() {
		return dataTransizioneStato;
	}

	/**
	 * Overwrites the same field as setDataTransizioneStato. If both setters are called, whichever
	 * runs last wins.
	 */
	public void setDataTransizione(Date dataTransizione) {
		this.dataTransizioneStato = dataTransizione;
	}

	public Date getDataOraModifica() {
		return dataOraModifica;
	}

	public void setDataOraModifica(Date dataOraModifica) {
		this.dataOraModifica = dataOraModifica;
	}

	/**
	 * Returns 0 for an object whose stato was never set.
	 */
	public int getStato() {
		return stato;
	}

	public void setStato(int stato) {
		this.stato = stato;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(String tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public Date getDataCutOverCalc() {
		return dataCutOverCalc;
	}

	public void setDataCutOverCalc(Date dataCutOverCalc) {
		this.dataCutOverCalc = dataCutOverCalc;
	}

	public Date getDataValidazioneMax() {
		return dataValidazioneMax;
	}

	public void setDataValidazioneMax(Date dataValidazioneMax) {
		this.dataValidazioneMax = dataValidazioneMax;
	}

	public Date getDataRicezioneRichiesta() {
		return dataRicezioneRichiesta;
	}

	public void setDataRicezioneRichiesta(Date dataRicezioneRichiesta) {
		this.dataRicezioneRichiesta = dataRicezioneRichiesta;
	}

	public String getCodiceOperatoreDonating() {
		return codiceOperatoreDonating;
	}

	public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
		this.codiceOperatoreDonating = codiceOperatoreDonating;
	}

	public String getCodiceOperatoreRecipient() {
		return codiceOperatoreRecipient;
	}

	public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getCodiceFiscalePartitaIva() {
		return codiceFiscalePartitaIva;
	}

	public void setCodiceFiscalePartitaIva(String codiceFiscalePartitaIva) {
		this.codiceFiscalePartitaIva = codiceFiscalePartitaIva;
	}

	public String getCodicePrePostPagato() {
		return codicePrePostPagato;
	}

	public void setCodicePrePostPagato(String codicePrePostPagato) {
		this.codicePrePostPagato = codicePrePostPagato;
	}

	public String getCodiceDealer() {
		return codiceDealer;
	}

	public void setCodiceDealer(String codiceDealer) {
		this.codiceDealer = codiceDealer;
	}

	public Date getDataCutOver() {
		return dataCutOver;
	}

	public void setDataCutOver(Date dataCutOver) {
		this.dataCutOver = dataCutOver;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCognomeCliente() {
		return cognomeCliente;
	}

	public void setCognomeCliente(String cognomeCliente) {
		this.cognomeCliente = cognomeCliente;
	}

	public String getRagioneSociale() {
		return ragioneSociale;
	}

	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getIccidSerialNumber() {
		return iccidSerialNumber;
	}

	public void setIccidSerialNumber(String iccidSerialNumber) {
		this.iccidSerialNumber = iccidSerialNumber;
	}

	public String getNomeOt() {
		return nomeOt;
	}

	public void setNomeOt(String nomeOt) {
		this.nomeOt = nomeOt;
	}

	public String getCodicirifiutovalidazione() {
		return codicirifiutovalidazione;
	}

	public void setCodicirifiutovalidazione(String codicirifiutovalidazione) {
		this.codicirifiutovalidazione = codicirifiutovalidazione;
	}

	public Date getDataValidazioneEff() {
		return dataValidazioneEff;
	}

	public void setDataValidazioneEff(Date dataValidazioneEff) {
		this.dataValidazioneEff = dataValidazioneEff;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getFlagTc() {
		return flagTc;
	}

	public void setFlagTc(String flagTc) {
		this.flagTc = flagTc;
	}

	public String getFlagFurto() {
		return flagFurto;
	}

	public void setFlagFurto(String flagFurto) {
		this.flagFurto = flagFurto;
	}

	public String getFlagPrevalidazione() {
		return flagPrevalidazione;
	}

	public void setFlagPrevalidazione(String flagPrevalidazione) {
		this.flagPrevalidazione = flagPrevalidazione;
	}

	public String getPrevalidazione() {
		return prevalidazione;
	}

	public void setPrevalidazione(String prevalidazione) {
		this.prevalidazione = prevalidazione;
	}

	public String getSistemaMittente() {
		return sistemaMittente;
	}

	public void setSistemaMittente(String sistemaMittente) {
		this.sistemaMittente = sistemaMittente;
	}

	public Long getFlagEsp() {
		return flagEsp;
	}

	/**
	 * Accepts null, which leaves getFlagEsp returning null.
	 */
	public void setFlagEsp(Long flagEsp) {
		this.flagEsp = flagEsp;
	}

	public String getCodProfiloTariffario() {
		return codProfiloTariffario;
	}

	public void setCodProfiloTariffario(String codProfiloTariffario) {
		this.codProfiloTariffario = codProfiloTariffario;
	}

	public String getDescProfiloTariffario() {
		return descProfiloTariffario;
	}

	public void setDescProfiloTariffario(String descProfiloTariffario) {
		this.descProfiloTariffario = descProfiloTariffario;
	}

	public Long getRichiestaadhoc() {
		return richiestaadhoc;
	}

	public void setRichiestaadhoc(Long richiestaadhoc) {
		this.richiestaadhoc = richiestaadhoc;
	}

	public Date getDataCutOverEff() {
		return dataCutOverEff;
	}

	public void setDataCutOverEff(Date dataCutOverEff) {
		this.dataCutOverEff = dataCutOverEff;
	}

	public String getMsisdnParliSubito() {
		return msisdnParliSubito;
	}

	public void setMsisdnParliSubito(String msisdnParliSubito) {
		this.msisdnParliSubito = msisdnParliSubito;
	}

	public String getCodiceIstat() {
		return codiceIstat;
	}

	public void setCodiceIstat(String codiceIstat) {
		this.codiceIstat = codiceIstat;
	}

	public String getCodicePdv() {
		return codicePdv;
	}

	public void setCodicePdv(String codicePdv) {
		this.codicePdv = codicePdv;
	}

	/**
	 * A static accessor to the serialization id; it returns the constant 1L and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCanale() {
		return canale;
	}

	public void setCanale(String canale) {
		this.canale = canale;
	}

	public String getSottoCanale() {
		return sottoCanale;
	}

	public void setSottoCanale(String sottoCanale) {
		this.sottoCanale = sottoCanale;
	}

	public String getTipoAccountCim() {
		return tipoAccountCim;
	}

	public void setTipoAccountCim(String tipoAccountCim) {
		this.tipoAccountCim = tipoAccountCim;
	}

	@Override
	public String toString() {
		// Concatenates every instance field in declaration order. String concatenation prints a
		// null field as the text null, each Date in Date.toString's default form using the JVM's
		// default time zone, and the int stato as a number. The output includes name, tax-code and
		// document fields, so it carries those values wherever the string is written.
		return "DonorVirtReqDTO [uniqueId=" + uniqueId + ", idRichiesta=" + idRichiesta + ", dataTransizioneStato="
				+ dataTransizioneStato + ", dataOraModifica=" + dataOraModifica + ", stato=" + stato + ", tipoCliente="
				+ tipoCliente + ", dataCutOverCalc=" + dataCutOverCalc + ", dataValidazioneMax=" + dataValidazioneMax
				+ ", dataRicezioneRichiesta=" + dataRicezioneRichiesta + ", codiceOperatoreDonating="
				+ codiceOperatoreDonating + ", codiceOperatoreRecipient=" + codiceOperatoreRecipient + ", msisdn="
				+ msisdn + ", codiceFiscalePartitaIva=" + codiceFiscalePartitaIva + ", codicePrePostPagato="
				+ codicePrePostPagato + ", codiceDealer=" + codiceDealer + ", dataCutOver=" + dataCutOver
				+ ", nomeCliente=" + nomeCliente + ", cognomeCliente=" + cognomeCliente + ", ragioneSociale="
				+ ragioneSociale + ", tipoDocumento=" + tipoDocumento + ", numeroDocumento=" + numeroDocumento
				+ ", iccidSerialNumber=" + iccidSerialNumber + ", nomeOt=" + nomeOt + ", codicirifiutovalidazione="
				+ codicirifiutovalidazione + ", dataValidazioneEff=" + dataValidazioneEff + ", businessId=" + businessId
				+ ", flagTc=" + flagTc + ", flagFurto=" + flagFurto + ", flagPrevalidazione=" + flagPrevalidazione
				+ ", prevalidazione=" + prevalidazione + ", sistemaMittente=" + sistemaMittente + ", flagEsp=" + flagEsp
				+ ", codProfiloTariffario=" + codProfiloTariffario + ", descProfiloTariffario=" + descProfiloTariffario
				+ ", dataPresaInCarico=" + dataPresaInCarico + ", dataAcquisizione=" + dataAcquisizione
				+ ", richiestaadhoc=" + richiestaadhoc + ", dataCutOverEff=" + dataCutOverEff + ", msisdnParliSubito="
				+ msisdnParliSubito + ", codiceIstat=" + codiceIstat + ", codicePdv=" + codicePdv + ", canale=" + canale
				+ ", sottoCanale=" + sottoCanale + ", tipoAccountCim=" + tipoAccountCim + "]";
	}

	

}
