/*
 * Carries one request record as plain serializable state. Each field is private, starts out null
 * and is read or written only through its own getter and setter pair, with no validation, defaults
 * or derived values. No method touches more than one field, so fields can be set in any order and
 * a half-filled instance is legal. Without equals, hashCode or toString overrides, two instances
 * with identical fields are not equal and print in the default Object form.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.util.Date;

public class RecipientVirtM2MReqDto implements Serializable{
	
	
	/**
	 * The stream identifier is fixed rather than computed. Adding or dropping a field therefore
	 * keeps older serialized instances readable, and new fields come back null. Changing a field's
	 * type makes deserialization of older data fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No format is enforced on the identifier; whatever string the caller sets, including null or
	 * empty, is exactly what the getter returns.
	 */
	private String idRichiesta;
	/**
	 * The JavaBeans property derived from these accessors is named dataOraModifca, spelled as the
	 * field is. Any mapping that binds columns or keys by property name must use that spelling.
	 */
	private Date dataOraModifca;
	private Date dataTransizioneStato;
	/**
	 * Boxed Long rather than long, so an unset state stays null instead of reading as 0. Unboxing
	 * it without a null check throws NullPointerException.
	 */
	private Long stato;
	private String tipoCliente ;
	private Date dataCutOverCalc ;
	private Date dataValidazioneMax ;
	private Date dataCutOver ;
	private String codiceRifiutoValidazione ;
	private String codiceOperatoreRecipient ;
	private String msisdn ;
	private String codiceFiscalePartitaIva ;
	private String codicePrePostPagato ;
	private String nomeCliente ;
	private String cognomeCliente ;
	private String ragioneSociale ;
	private String iccdSerialNumbre ;
	private String numeroDocumento ;
	private String tipoDocumento ;
	private String codiceOperatoreDonating ;
	/**
	 * Flags are mixed types. flagTc, flagFurto and flagPrevalidazione are Strings, while flagEsp
	 * and richiestaadhoc are Longs, so a caller copying values between them must convert
	 * explicitly.
	 */
	private String flagTc ;
	private String prevalidazione ;
	private Date dataValidazioneEff ;
	private String businessIdRec ;
	private String businessIdDon ;
	private Date dataRicezioneRichiesta ;
	private String flagFurto ;  
	private String flagPrevalidazione ;
	private Date dataAcquisizione ;
	private Date dataPresaInCarico ;
	private String nomeOt ;
	private Long flagEsp ;
	private String abbonatoPrepagato ;
	private String marcaggio ;
	private String sottomarcaggio ;
	private Long richiestaadhoc ;
	

/**
 * Declared apart from the other fields but handled the same way: a nullable Date with its own
 * accessor pair. It has no link to dataCutOver or dataCutOverCalc, and each of the three is set
 * independently.
 */
private Date dataCutOverEff;
	
	
	
	/**
	 * 
	 * @return dataCutOverEff
	 */

	public Date getDataCutOverEff() {
		// Returns the stored Date reference itself, not a copy, so calling setTime on the result
		// changes this object's value too. The same holds for every Date getter in the class.
		return dataCutOverEff;
	}

	/**
	 * 
	 * @param dataCutOverEff
	 */
	public void setDataCutOverEff(Date dataCutOverEff) {
		// Stores the caller's reference as is, so a later change made through the caller's
		// variable shows up here. Passing null clears the value.
		this.dataCutOverEff = dataCutOverEff;
	}
	
	//Getter
public Date getDataAcquisizione() {
		return dataAcquisizione;
	}
/**
 * 
 * @param dataAcquisizione
 */
	public void setDataAcquisizione(Date dataAcquisizione) {
		this.dataAcquisizione = dataAcquisizione;
	}

	/**
	 * 
	 * @return dataPresaInCarico
	 */
	public Date getDataPresaInCarico() {
		return dataPresaInCarico;
	}

	/**
	 * 
	 * @param dataPresaInCarico
	 */
	public void setDataPresaInCarico(Date dataPresaInCarico) {
		this.dataPresaInCarico = dataPresaInCarico;
	}
	
public Date getDataRicezioneRichiesta() {
		return dataRicezioneRichiesta;
	}

/**
 * @param dataRicezioneRichiesta
 */
	
	public void setDataRicezioneRichiesta(Date dataRicezioneRichiesta) {
		this.dataRicezioneRichiesta = dataRicezioneRichiesta;
	}




//Getter
public String getIdRichiesta() {
	return idRichiesta;
}
/**
* @param idRichiesta
*/
public void setIdRichiesta(String idRichiesta) {
	this.idRichiesta = idRichiesta;
}
/**
 * @return dataOraModifca
 */
public Date getDataOraModifca() {
	return dataOraModifca;
}
/**
 * @param dataOraModifca
 */
public void setDataOraModifca(Date dataOraModifca) {
	this.dataOraModifca = dataOraModifca;
}
/**
 * @return dataTransizioneStato
 */
public Date getDataTransizioneStato() {
	return dataTransizioneStato;
}
/**
 * @param dataTransizioneStato
 */
public void setDataTransizioneStato(Date dataTransizioneStato) {
	this.dataTransizioneStato = dataTransizioneStato;
}
/**
 * @return stato
 */
public Long getStato() {
	// Returns the boxed value, so callers comparing states should use equals or longValue. With ==
	// between two Long objects only the cached range -128 to 127 is dependable; two separately
	// boxed 200 values can compare false.
	return stato;
}
/**
 * @param stato
 */
public void setStato(Long stato) {
	// Accepts any Long, including null and negative values. No check ties the new state to
	// dataTransizioneStato, so a caller that changes the state must set that date itself if the
	// two must stay in step.
	this.stato = stato;
}
/**
 * @return tipoCliente
 */
public String getTipoCliente() {
	return tipoCliente;
}
/**
 * @param tipoCliente
 */
public void setTipoCliente(String tipoCliente) {
	this.tipoCliente = tipoCliente;
}
/**
 * @return dataCutOverCalc
 */
public Date getDataCutOverCalc() {
	return dataCutOverCalc;
}
/**
 * @param dataCutOverCalc
 */
public void setDataCutOverCalc(Date dataCutOverCalc) {
	this.dataCutOverCalc = dataCutOverCalc;
}
/**
 * @return dataValidazioneMax
 */
public Date getDataValidazioneMax() {
	return dataValidazioneMax;
}
/**
 * @param dataValidazioneMax
 */
public void setDataValidazioneMax(Date dataValidazioneMax) {
	this.dataValidazioneMax = dataValidazioneMax;
}
/**
 * @return dataCutOver
 */
public Date getDataCutOver() {
	return dataCutOver;
}
/**
 * @param dataCutOver
 */
public void setDataCutOver(Date dataCutOver) {
	this.dataCutOver = dataCutOver;
}
/**
 * @return codiceRifiutoValidazione
 */
public String getCodiceRifiutoValidazione() {
	return codiceRifiutoValidazione;
}
/**
 * @param codiceRifiutoValidazione
 */
public void setCodiceRifiutoValidazione(String codiceRifiutoValidazione) {
	this.codiceRifiutoValidazione = codiceRifiutoValidazione;
}
/**
 * @return codiceOperatoreRecipient
 */
public String getCodiceOperatoreRecipient() {
	return codiceOperatoreRecipient;
}
/**
 * @param codiceOperatoreRecipient
 */
public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
	this.codiceOperatoreRecipient = codiceOperatoreRecipient;
}
/**
 * @return msisdn
 */
public String getMsisdn() {
	return msisdn;
}
/**
 * @param msisdn
 */
public void setMsisdn(String msisdn) {
	this.msisdn = msisdn;
}
/**
 * @return codiceFiscalePartitaIva
 */
public String getCodiceFiscalePartitaIva() {
	return codiceFiscalePartitaIva;
}
/**
 * @param codiceFiscalePartitaIva
 */
public void setCodiceFiscalePartitaIva(String codiceFiscalePartitaIva) {
	this.codiceFiscalePartitaIva = codiceFiscalePartitaIva;
}
/**
 * @return codicePrePostPagato 
 */
public String getCodicePrePostPagato() {
	return codicePrePostPagato;
}
/**
 * @param codicePrePostPagato
 */
public void setCodicePrePostPagato(String codicePrePostPagato) {
	this.codicePrePostPagato = codicePrePostPagato;
}
/**
 * @return nomeCliente
 */
public String getNomeCliente() {
	return nomeCliente;
}
/**
 * @param nomeCliente
 */
public void setNomeCliente(String nomeCliente) {
	this.nomeCliente = nomeCliente;
}
/**
 * @return cognomeCliente 
 */
public String getCognomeCliente() {
	return cognomeCliente;
}
/**
 * @param cognomeCliente
 */
public void setCognomeCliente(String cognomeCliente) {
	this.cognomeCliente = cognomeCliente;
}
/**
 * @return ragioneSociale
 */
public String getRagioneSociale() {
	return ragioneSociale;
}
/**
 * @param ragioneSociale
 */
public void setRagioneSociale(String ragioneSociale) {
	this.ragioneSociale = ragioneSociale;
}
/**
 * @return iccdSerialNumbre 
 */
public String getIccdSerialNumbre() {
	// The accessor name carries the field's spelling, so the bean property is iccdSerialNumbre.
	// Reflection or mapping by name must match it exactly.
	return iccdSerialNumbre;
}
/**
 * @param iccdSerialNumbre
 */
public void setIccdSerialNumbre(String iccdSerialNumbre) {
	this.iccdSerialNumbre = iccdSerialNumbre;
}
/**
 * @return numeroDocumento 
 */
public String getNumeroDocumento() {
	return numeroDocumento;
}
/**
 * @param numeroDocumento
 */
public void setNumeroDocumento(String numeroDocumento) {
	this.numeroDocumento = numeroDocumento;
}
/**
 * @return tipoDocumento 
 */
public String getTipoDocumento() {
	return tipoDocumento;
}
/**
 * @param tipoDocumento
 */
public void setTipoDocumento(String tipoDocumento) {
	this.tipoDocumento = tipoDocumento;
}
/**
 * @return codiceOperatoreDonating 
 */
public String getCodiceOperatoreDonating() {
	return codiceOperatoreDonating;
}
/**
 * @param codiceOperatoreDonating
 */
public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
	this.codiceOperatoreDonating = codiceOperatoreDonating;
}
/**
 * @return flagTc 
 */
public String getFlagTc() {
	return flagTc;
}
/**
 * @param flagTc
 */
public void setFlagTc(String flagTc) {
	this.flagTc = flagTc;
}
/**
 * @return prevalidazione
 */
public String getPrevalidazione() {
	return prevalidazione;
}
/**
 * @param prevalidazione
 */
public void setPrevalidazione(String prevalidazione) {
	this.prevalidazione = prevalidazione;
}
/**
 * @return dataValidazioneEff
 */
public Date getDataValidazioneEff() {
	return dataValidazioneEff;
}
/**
 * @param dataValidazioneEff
 */
public void setDataValidazioneEff(Date dataValidazioneEff) {
	this.dataValidazioneEff = dataValidazioneEff;
}
/**
 * @return businessIdRec
 */
public String getBusinessIdRec() {
	return businessIdRec;
}
/**
 * @param businessIdRec
 */
public void setBusinessIdRec(String businessIdRec) {
	this.businessIdRec = businessIdRec;
}
/**
 * @return businessIdDon
 */
public String getBusinessIdDon() {
	return businessIdDon;
}
/**
 * @param businessIdDon
 */
public void setBusinessIdDon(String businessIdDon) {
	this.businessIdDon = businessIdDon;
}
/**
 * @return flagFurto
 */
public String getFlagFurto() {
	return flagFurto;
}
/**
 * @param flagFurto
 */
public void setFlagFurto(String flagFurto) {
	this.flagFurto = flagFurto;
}
/**
 * @return flagPrevalidazione 
 */
public String getFlagPrevalidazione() {
	return flagPrevalidazione;
}
/**
 * @param flagPrevalidazione
 */
public void setFlagPrevalidazione(String flagPrevalidazione) {
	this.flagPrevalidazione = flagPrevalidazione;
}
/**
 * @return nomeOt
 */
public String getNomeOt() {
	return nomeOt;
}
/**
 * @param nomeOt
 */
public void setNomeOt(String nomeOt) {
	this.nomeOt = nomeOt;
}
/**
 * @return flagEsp 
 */
public Long getFlagEsp() {
	// Null means the flag was never set. No range is checked, so any number the caller stores
	// comes back unchanged.
	return flagEsp;
}
/**
 * @param flagEsp
 */
public void setFlagEsp(Long flagEsp) {
	this.flagEsp = flagEsp;
}
/**
 * @return abbonatoPrepagato
 */
public String getAbbonatoPrepagato() {
	return abbonatoPrepagato;
}
/**
 * @param abbonatoPrepagato
 */
public void setAbbonatoPrepagato(String abbonatoPrepagato) {
	this.abbonatoPrepagato = abbonatoPrepagato;
}
/**
 * @return marcaggio
 */
public String getMarcaggio() {
	return marcaggio;
}
/**
 * @param marcaggio
 */
public void setMarcaggio(String marcaggio) {
	this.marcaggio = marcaggio;
}
/**
 * @return sottomarcaggio
 */
public String getSottomarcaggio() {
	return sottomarcaggio;
}
/**
 * @param sottomarcaggio
 */
public void setSottomarcaggio(String sottomarcaggio) {
	this.sottomarcaggio = sottomarcaggio;
}
/**
 * @return richiestaadhoc
 */
public Long getRichiestaadhoc() {
	return richiestaadhoc;
}
/**
 * @param richiestaadhoc
 */
public void setRichiestaadhoc(Long richiestaadhoc) {
	// Like flagEsp, this is a boxed Long, so null stays distinct from 0. Code that tests it
	// through an unboxing comparison must handle null first.
	this.richiestaadhoc = richiestaadhoc;
}	

	
}
