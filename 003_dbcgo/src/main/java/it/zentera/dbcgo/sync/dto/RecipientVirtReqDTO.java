/*
 * Carries one request record as a serializable bean with forty-four nullable reference fields and
 * one primitive int status. Each field has a plain getter and setter that do no validation,
 * conversion or defaulting. Nothing in the class ties fields to one another, so keeping dates,
 * codes and status consistent is left to the code that fills the object. Instances can go through
 * Java serialization, and toString writes out every field on one line.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.util.Date;

public class RecipientVirtReqDTO implements Serializable {

    /**
     * Pinned serialization version. Java deserialization compares it with the value in the stream.
     * Because it is fixed, adding or removing fields still lets old serialized forms load, with
     * new fields coming back null. Changing the number makes those forms fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String uniqueId;
	private String idRichiesta;
	private Date dataTransizione;
	private Date dataOraModifica;
	/**
	 * Primitive int, so it is never null. An object that was never given a status reports 0, which
	 * is not a code in StatoRichiestaDon or StatoRichiestaDonVirt, so their getStatoDescr turns it
	 * into an empty string.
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
	private Date dataCutOver;
	private String nomeCliente;
	private String cognomeCliente;
	private String ragioneSociale;
	private String numeroDocumento;
	private String tipoDocumento;
	private String iccidSerialNumber;
	private String nomeOtGeo;
	private String nomeOtLeg;
	private String marcaggio;
	private String sottomarcaggio;
	private String codicirifiutovalidazione;
	private Date dataValidazioneEff;
	private String businessIdRec;
	private String businessIdDon;
	private String flagTc;
	private String prevalidazione;
	/**
	 * Boxed Long rather than long, so null means not set and stays distinct from 0. Unboxing a
	 * null into a primitive throws NullPointerException.
	 */
	private Long flagEsp;
	private String flagFurto;
	private String flagPrevalidazione;	
	private String abbonatoPrepagato;
	private String flagProgettoAdHoc;
	private String trasferimentoConSblocco;
	private String nomeFileSblocco;
	private Date dataPresaInCarico;
    /**
     * Declared public, unlike the other fields, so it can be read and written directly as well as
     * through getEsitoCas and setEsitoCas. Both routes reach the same field.
     */
    public String esitoCas;
    public String descrizioneEsitoGisp;
    public Date dataAcquisizione;
	/**
	 * Boxed Long, like flagEsp, so a missing value is null and not 0.
	 */
	private Long richiestaadhoc;
	private Date dataCutOverEff;
	private String codiceIstat;
    
	/**
	 * Returns the stored Date reference itself. Since java.util.Date is mutable, a caller that
	 * changes the returned object changes this bean's state as well.
	 */
	public Date getDataAcquisizione() {
		return dataAcquisizione;
	}
	/**
	 * Stores the caller's Date instance, not a copy, so later changes to that instance show up
	 * here. Every Date setter in this class does the same.
	 */
	public void setDataAcquisizione(Date dataAcquisizione) {
		this.dataAcquisizione = dataAcquisizione;
	}
	public String getEsitoCas() {
		return esitoCas;
	}
	public void setEsitoCas(String esitoCas) {
		this.esitoCas = esitoCas;
	}
	public String getDescrizioneEsitoGisp() {
		return descrizioneEsitoGisp;
	}
	public void setDescrizioneEsitoGisp(String descrizioneEsitoGisp) {
		this.descrizioneEsitoGisp = descrizioneEsitoGisp;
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
	public Date getDataTransizione() {
		return dataTransizione;
	}
	public void setDataTransizione(Date dataTransizione) {
		this.dataTransizione = dataTransizione;
	}
	public Date getDataOraModifica() {
		return dataOraModifica;
	}
	public void setDataOraModifica(Date dataOraModifica) {
		this.dataOraModifica = dataOraModifica;
	}
	public int getStato() {
		return stato;
	}
	/**
	 * No range check: any int is accepted, including values that no status table in this package
	 * names.
	 */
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
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public String getTipoDocumento() {
		return tipoDocumento;
	}
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
	public String getIccidSerialNumber() {
		return iccidSerialNumber;
	}
	public void setIccidSerialNumber(String iccidSerialNumber) {
		this.iccidSerialNumber = iccidSerialNumber;
	}
	public String getNomeOtGeo() {
		return nomeOtGeo;
	}
	public void setNomeOtGeo(String nomeOtGeo) {
		this.nomeOtGeo = nomeOtGeo;
	}
	public String getNomeOtLeg() {
		return nomeOtLeg;
	}
	public void setNomeOtLeg(String nomeOtLeg) {
		this.nomeOtLeg = nomeOtLeg;
	}
	public String getMarcaggio() {
		return marcaggio;
	}
	public void setMarcaggio(String marcaggio) {
		this.marcaggio = marcaggio;
	}
	public String getSottomarcaggio() {
		return sottomarcaggio;
	}
	public void setSottomarcaggio(String sottomarcaggio) {
		this.sottomarcaggio = sottomarcaggio;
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
	public String getBusinessIdRec() {
		return businessIdRec;
	}
	public void setBusinessIdRec(String businessIdRec) {
		this.businessIdRec = businessIdRec;
	}
	public String getBusinessIdDon() {
		return businessIdDon;
	}
	public void setBusinessIdDon(String businessIdDon) {
		this.businessIdDon = businessIdDon;
	}
	public String getFlagTc() {
		return flagTc;
	}
	public void setFlagTc(String flagTc) {
		this.flagTc = flagTc;
	}
	public String getPrevalidazione() {
		return prevalidazione;
	}
	public void setPrevalidazione(String prevalidazione) {
		this.prevalidazione = prevalidazione;
	}
	/**
	 * May return null when the flag was never set. Callers that need a long must check before
	 * unboxing.
	 */
	public Long getFlagEsp() {
		return flagEsp;
	}
	public void setFlagEsp(Long flagEsp) {
		this.flagEsp = flagEsp;
	}
	public String getAbbonatoPrepagato() {
		return abbonatoPrepagato;
	}
	public void setAbbonatoPrepagato(String abbonatoPrepagato) {
		this.abbonatoPrepagato = abbonatoPrepagato;
	}
	public String getFlagProgettoAdHoc() {
		return flagProgettoAdHoc;
	}
	public void setFlagProgettoAdHoc(String flagProgettoAdHoc) {
		this.flagProgettoAdHoc = flagProgettoAdHoc;
	}
	public String getTrasferimentoConSblocco() {
		return trasferimentoConSblocco;
	}
	public void setTrasferimentoConSblocco(String trasferimentoConSblocco) {
		this.trasferimentoConSblocco = trasferimentoConSblocco;
	}
	public String getNomeFileSblocco() {
		return nomeFileSblocco;
	}
	public void setNomeFileSblocco(String nomeFileSblocco) {
		this.nomeFileSblocco = nomeFileSblocco;
	}
	public Date getDataPresaInCarico() {
		return dataPresaInCarico;
	}
	public void setDataPresaInCarico(Date dataPresaInCarico) {
		this.dataPresaInCarico = dataPresaInCarico;
	}
	/**
	 * Null until set, like every boxed field here.
	 */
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
	
	
	public String getCodiceIstat() {
		return codiceIstat;
	}
	public void setCodiceIstat(String codiceIstat) {
		this.codiceIstat = codiceIstat;
	}
	/**
	 * Writes each field as name=value in declaration order, so a new field only appears here if it
	 * is added to this expression by hand. Dates print through Date.toString in the JVM default
	 * time zone, and stato prints as its raw number.
	 */
	@Override
	public String toString() {
		// String concatenation passes each operand through String.valueOf, so null fields print as
		// "null" and nothing here throws on them.
		return "RecipientVirtReqDTO [uniqueId=" + uniqueId + ", idRichiesta=" + idRichiesta + ", dataTransizione="
				+ dataTransizione + ", dataOraModifica=" + dataOraModifica + ", stato=" + stato + ", tipoCliente="
				+ tipoCliente + ", dataCutOverCalc=" + dataCutOverCalc + ", dataValidazioneMax=" + dataValidazioneMax
				+ ", dataRicezioneRichiesta=" + dataRicezioneRichiesta + ", codiceOperatoreDonating="
				+ codiceOperatoreDonating + ", codiceOperatoreRecipient=" + codiceOperatoreRecipient + ", msisdn="
				+ msisdn + ", codiceFiscalePartitaIva=" + codiceFiscalePartitaIva + ", codicePrePostPagato="
				+ codicePrePostPagato + ", dataCutOver=" + dataCutOver + ", nomeCliente=" + nomeCliente
				+ ", cognomeCliente=" + cognomeCliente + ", ragioneSociale=" + ragioneSociale + ", numeroDocumento="
				+ numeroDocumento + ", tipoDocumento=" + tipoDocumento + ", iccidSerialNumber=" + iccidSerialNumber
				+ ", nomeOtGeo=" + nomeOtGeo + ", nomeOtLeg=" + nomeOtLeg + ", marcaggio=" + marcaggio
				+ ", sottomarcaggio=" + sottomarcaggio + ", codicirifiutovalidazione=" + codicirifiutovalidazione
				+ ", dataValidazioneEff=" + dataValidazioneEff + ", businessIdRec=" + businessIdRec + ", businessIdDon="
				+ businessIdDon + ", flagTc=" + flagTc + ", prevalidazione=" + prevalidazione + ", flagEsp=" + flagEsp
				+ ", flagFurto=" + flagFurto + ", flagPrevalidazione=" + flagPrevalidazione + ", abbonatoPrepagato="
				+ abbonatoPrepagato + ", flagProgettoAdHoc=" + flagProgettoAdHoc + ", trasferimentoConSblocco="
				+ trasferimentoConSblocco + ", nomeFileSblocco=" + nomeFileSblocco + ", dataPresaInCarico="
				+ dataPresaInCarico + ", esitoCas=" + esitoCas + ", descrizioneEsitoGisp=" + descrizioneEsitoGisp
				+ ", dataAcquisizione=" + dataAcquisizione + ", richiestaadhoc=" + richiestaadhoc + ", dataCutOverEff="
				+ dataCutOverEff + ", codiceIstat=" + codiceIstat + "]";
	} 
    
   
	
	
}
