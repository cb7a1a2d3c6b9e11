/*
 * Flat serializable read model for a single request, holding 44 fields: a request id, a Long
 * state, many strings for customer, operator, document, flag and profile values, several dates and
 * a Double amount. Each field has a plain getter and setter that stores and returns the value as
 * given, so Date objects remain shared with whoever set or read them. Several values appear twice,
 * once as a code and once as a separate ...Desc string, and nothing in the class keeps the two in
 * step. There is no validation, equality or derived logic, so any consistency between fields
 * depends on whoever fills the object.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID; the runtime computes one from the class
 * structure, so any change to the field list makes previously serialized instances unreadable.
 */
public class DbcgoGestRicDonVirtView implements Serializable {

	/**
	 * The only field the one-argument constructor sets; all others start null.
	 */
	private String idRichiesta;
	/**
	 * Numeric state code; descrStato is an independent String, so updating one through its setter
	 * leaves the other unchanged.
	 */
	private Long stato;
	/**
	 * Code string whose text companion is tipoClienteDesc. The same code and Desc split holds for
	 * nomeOt, codicePrePostPagato, sistemaMitt (paired with sistemaMittenteDesc) and
	 * codProfiloTariffario. No setter touches the companion field.
	 */
	private String tipoCliente;
	/**
	 * dataCutOverCalc and dataCutOver are two separate Date fields; this class derives neither
	 * from the other.
	 */
	private Date dataCutOverCalc;
	private Date dataValidazioneMax;
	/**
	 * All-lowercase name. The bean property name comes from getDataricezionerichiesta, so renaming
	 * the field or its accessors changes the name any reflective or mapping code sees; the same
	 * holds for codicerifiutovalidazione.
	 */
	private Date dataricezionerichiesta;
	private Date dataCutOver;
	private String codiceOperatoreDonating;
	private String msisdn;
	private String codiceFiscalePartitaIva;
	private String codicePrePostPagato;
	private String nomeCliente;
	private String cognomeCliente;
	private String ragioneSociale;
	private String iccdSerialNumber;
	private String nomeOt;
	private String numeroDocumento;
	private String tipoDocumento;
	private Date dataTransizioneStato;
	private String codiceOperatoreRecipient;
	private String sistemaMitt;
	/**
	 * Flag fields are plain Strings, so no set of values is enforced: null, an empty string and
	 * any text are all accepted, and readers must compare the text themselves.
	 */
	private String flagTc;
	private String flagEsp;
	private Date dataValidazioneEff;
	private String codicerifiutovalidazione;
	private String flagFurto;
	/**
	 * flaPrevalidazione and prevalidazione are distinct fields with their own accessors; the class
	 * does not relate one to the other.
	 */
	private String flaPrevalidazione;
	private String prevalidazione;
	private String businessId;
	private String descrStato;
	/**
	 * Boxed Long, null until set; unboxing it, for example in arithmetic or a comparison with a
	 * long, throws NullPointerException.
	 */
	private Long visDayNum;
	private String nomeOtDesc;
	/**
	 * Long kept beside nomeOt and nomeOtDesc; this class does not sort or compare by it.
	 */
	private Long nomeOtOrderBy;
	private String tipoClienteDesc;
	private String codicePrePostPagatoDesc;
	private String sistemaMittenteDesc;
	private String tcStato;
	/**
	 * Boxed Double, unlike the primitive float importo in DbcgoGestRicDonVirtTc and
	 * DbcgoGestRicRecVirtTc. Here null means unset. Copying the value into one of those classes
	 * needs a null check and narrows precision, e.g. 12.345678901 becomes about 12.345679.
	 */
	private Double importo;
	private String codProfiloTariffario;
	private String codProfiloTariffarioDesc;
	private String trasferimentoConSblocco;
	private String nomeFileSblocco;
	private String flagProgettoAdhoc;
	private Date dataPresaInCarico;

	/**
	 * Leaves every field null; the object is then filled through the setters.
	 */
	public DbcgoGestRicDonVirtView() {
	}

	public DbcgoGestRicDonVirtView(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	/**
	 * Takes all 44 values positionally, in exactly the field declaration order. Long runs of
	 * String and Date parameters mean swapped arguments, such as nomeCliente and cognomeCliente,
	 * still compile and silently land in the wrong fields. A new field must therefore be added at
	 * the same position in this signature, in the body and in calls to it.
	 */
	public DbcgoGestRicDonVirtView(String idRichiesta, Long stato, String tipoCliente, Date dataCutOverCalc, Date dataValidazioneMax, Date dataricezionerichiesta, Date dataCutOver, String codiceOperatoreDonating, String msisdn, String codiceFiscalePartitaIva, String codicePrePostPagato, String nomeCliente, String cognomeCliente, String ragioneSociale, String iccdSerialNumber, String nomeOt, String numeroDocumento,
			String tipoDocumento, Date dataTransizioneStato, String codiceOperatoreRecipient, String sistemaMitt, String flagTc, String flagEsp, Date dataValidazioneEff, String codicerifiutovalidazione, String flagFurto, String flaPrevalidazione, String prevalidazione, String businessId, String descrStato, Long visDayNum, String nomeOtDesc, Long nomeOtOrderBy, String tipoClienteDesc, String codicePrePostPagatoDesc, String sistemaMittenteDesc, String tcStato,
			Double importo, String codProfiloTariffario, String codProfiloTariffarioDesc, String trasferimentoConSblocco, String nomeFileSblocco, String flagProgettoAdhoc, Date dataPresaInCarico) {
		this.idRichiesta = idRichiesta;
		this.stato = stato;
		this.tipoCliente = tipoCliente;
		this.dataCutOverCalc = dataCutOverCalc;
		this.dataValidazioneMax = dataValidazioneMax;
		this.dataricezionerichiesta = dataricezionerichiesta;
		this.dataCutOver = dataCutOver;
		this.codiceOperatoreDonating = codiceOperatoreDonating;
		this.msisdn = msisdn;
		this.codiceFiscalePartitaIva = codiceFiscalePartitaIva;
		this.codicePrePostPagato = codicePrePostPagato;
		this.nomeCliente = nomeCliente;
		this.cognomeCliente = cognomeCliente;
		this.ragioneSociale = ragioneSociale;
		this.iccdSerialNumber = iccdSerialNumber;
		this.nomeOt = nomeOt;
		this.numeroDocumento = numeroDocumento;
		this.tipoDocumento = tipoDocumento;
		this.dataTransizioneStato = dataTransizioneStato;
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
		this.sistemaMitt = sistemaMitt;
		this.flagTc = flagTc;
		this.flagEsp = flagEsp;
		this.dataValidazioneEff = dataValidazioneEff;
		this.codicerifiutovalidazione = codicerifiutovalidazione;
		this.flagFurto = flagFurto;
		this.flaPrevalidazione = flaPrevalidazione;
		this.prevalidazione = prevalidazione;
		this.businessId = businessId;
		this.descrStato = descrStato;
		this.visDayNum = visDayNum;
		this.nomeOtDesc = nomeOtDesc;
		this.nomeOtOrderBy = nomeOtOrderBy;
		this.tipoClienteDesc = tipoClienteDesc;
		this.codicePrePostPagatoDesc = codicePrePostPagatoDesc;
		this.sistemaMittenteDesc = sistemaMittenteDesc;
		this.tcStato = tcStato;
		this.importo = importo;
		this.codProfiloTariffario = codProfiloTariffario;
		this.codProfiloTariffarioDesc = codProfiloTariffarioDesc;
		this.trasferimentoConSblocco = trasferimentoConSblocco;
		this.nomeFileSblocco = nomeFileSblocco;
		this.flagProgettoAdhoc = flagProgettoAdhoc;
		this.dataPresaInCarico = dataPresaInCarico;
	}

	public String getIdRichiesta() {
		return this.idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	/**
	 * May return null; compare with equals, or unbox only after a null check.
	 */
	public Long getStato() {
		return this.stato;
	}

	public void setStato(Long stato) {
		this.stato = stato;
	}

	public String getTipoCliente() {
		return this.tipoCliente;
	}

	public void setTipoCliente(String tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public Date getDataCutOverCalc() {
		return this.dataCutOverCalc;
	}

	public void setDataCutOverCalc(Date dataCutOverCalc) {
		this.dataCutOverCalc = dataCutOverCalc;
	}

	public Date getDataValidazioneMax() {
		return this.dataValidazioneMax;
	}

	public void setDataValidazioneMax(Date dataValidazioneMax) {
		this.dataValidazioneMax = dataValidazioneMax;
	}

	public Date getDataricezionerichiesta() {
		return this.dataricezionerichiesta;
	}

	/**
	 * Keeps the caller's Date instance, so later changes to that Date show through
	 * getDataricezionerichiesta.
	 */
	public void setDataricezionerichiesta(Date dataricezionerichiesta) {
		this.dataricezionerichiesta = dataricezionerichiesta;
	}

	public Date getDataCutOver() {
		return this.dataCutOver;
	}

	public void setDataCutOver(Date dataCutOver) {
		this.dataCutOver = dataCutOver;
	}

	public String getCodiceOperatoreDonating() {
		return this.codiceOperatoreDonating;
	}

	public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
		this.codiceOperatoreDonating = codiceOperatoreDonating;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getCodiceFiscalePartitaIva() {
		return this.codiceFiscalePartitaIva;
	}

	public void setCodiceFiscalePartitaIva(String codiceFiscalePartitaIva) {
		this.codiceFiscalePartitaIva = codiceFiscalePartitaIva;
	}

	public String getCodicePrePostPagato() {
		return this.codicePrePostPagato;
	}

	public void setCodicePrePostPagato(String codicePrePostPagato) {
		this.codicePrePostPagato = codicePrePostPagato;
	}

	public String getNomeCliente() {
		return this.nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCognomeCliente() {
		return this.cognomeCliente;
	}

	public void setCognomeCliente(String cognomeCliente) {
		this.cognomeCliente = cognomeCliente;
	}

	public String getRagioneSociale() {
		return this.ragioneSociale;
	}

	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	public String getIccdSerialNumber() {
		return this.iccdSerialNumber;
	}

	public void setIccdSerialNumber(String iccdSerialNumber) {
		this.iccdSerialNumber = iccdSerialNumber;
	}

	public String getNomeOt() {
		return this.nomeOt;
	}

	public void setNomeOt(String nomeOt) {
		this.nomeOt = nomeOt;
	}

	public String getNumeroDocumento() {
		return this.numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getTipoDocumento() {
		return this.tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Date getDataTransizioneStato() {
		return this.dataTransizioneStato;
	}

	public void setDataTransizioneStato(Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}

	public String getCodiceOperatoreRecipient() {
		return this.codiceOperatoreRecipient;
	}

	public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
	}

	public String getSistemaMitt() {
		return this.sistemaMitt;
	}

	public void setSistemaMitt(String sistemaMitt) {
		this.sistemaMitt = sistemaMitt;
	}

	public String getFlagTc() {
		return this.flagTc;
	}

	public void setFlagTc(String flagTc) {
		this.flagTc = flagTc;
	}

	public String getFlagEsp() {
		return this.flagEsp;
	}

	public void setFlagEsp(String flagEsp) {
		this.flagEsp = flagEsp;
	}

	public Date getDataValidazioneEff() {
		return this.dataValidazioneEff;
	}

	public void setDataValidazioneEff(Date dataValidazioneEff) {
		this.dataValidazioneEff = dataValidazioneEff;
	}

	public String getCodicerifiutovalidazione() {
		return this.codicerifiutovalidazione;
	}

	public void setCodicerifiutovalidazione(String codicerifiutovalidazione) {
		this.codicerifiutovalidazione = codicerifiutovalidazione;
	}

	public String getFlagFurto() {
		return this.flagFurto;
	}

	public void setFlagFurto(String flagFurto) {
		this.flagFurto = flagFurto;
	}

	public String getFlaPrevalidazione() {
		return this.flaPrevalidazione;
	}

	public void setFlaPrevalidazione(String flaPrevalidazione) {
		this.flaPrevalidazione = flaPrevalidazione;
	}

	public String getPrevalidazione() {
		return this.prevalidazione;
	}

	public void setPrevalidazione(String prevalidazione) {
		this.prevalidazione = prevalidazione;
	}

	public String getBusinessId() {
		return this.businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getDescrStato() {
		return this.descrStato;
	}

	public void setDescrStato(String descrStato) {
		this.descrStato = descrStato;
	}

	public Long getVisDayNum() {
		return this.visDayNum;
	}

	public void setVisDayNum(Long visDayNum) {
		this.visDayNum = visDayNum;
	}

	public String getNomeOtDesc() {
		return this.nomeOtDesc;
	}

	public void setNomeOtDesc(String nomeOtDesc) {
		this.nomeOtDesc = nomeOtDesc;
	}

	public Long getNomeOtOrderBy() {
		return this.nomeOtOrderBy;
	}

	public void setNomeOtOrderBy(Long nomeOtOrderBy) {
		this.nomeOtOrderBy = nomeOtOrderBy;
	}

	public String getTipoClienteDesc() {
		return this.tipoClienteDesc;
	}

	public void setTipoClienteDesc(String tipoClienteDesc) {
		this.tipoClienteDesc = tipoClienteDesc;
	}

	public String getCodicePrePostPagatoDesc() {
		return this.codicePrePostPagatoDesc;
	}

	public void setCodicePrePostPagatoDesc(String codicePrePostPagatoDesc) {
		this.codicePrePostPagatoDesc = codicePrePostPagatoDesc;
	}

	public String getSistemaMittenteDesc() {
		return this.sistemaMittenteDesc;
	}

	public void setSistemaMittenteDesc(String sistemaMittenteDesc) {
		this.sistemaMittenteDesc = sistemaMittenteDesc;
	}

	public String getTcStato() {
		return this.tcStato;
	}

	public void setTcStato(String tcStato) {
		this.tcStato = tcStato;
	}

	/**
	 * Returns null when no amount was set, so callers unboxing to double must check first.
	 */
	public Double getImporto() {
		return this.importo;
	}

	public void setImporto(Double importo) {
		this.importo = importo;
	}

	public String getCodProfiloTariffario() {
		return this.codProfiloTariffario;
	}

	public void setCodProfiloTariffario(String codProfiloTariffario) {
		this.codProfiloTariffario = codProfiloTariffario;
	}

	public String getCodProfiloTariffarioDesc() {
		return this.codProfiloTariffarioDesc;
	}

	public void setCodProfiloTariffarioDesc(String codProfiloTariffarioDesc) {
		this.codProfiloTariffarioDesc = codProfiloTariffarioDesc;
	}

	public String getTrasferimentoConSblocco() {
		return this.trasferimentoConSblocco;
	}

	public void setTrasferimentoConSblocco(String trasferimentoConSblocco) {
		this.trasferimentoConSblocco = trasferimentoConSblocco;
	}

	public String getNomeFileSblocco() {
		return this.nomeFileSblocco;
	}

	public void setNomeFileSblocco(String nomeFileSblocco) {
		this.nomeFileSblocco = nomeFileSblocco;
	}

	public String getFlagProgettoAdhoc() {
		return this.flagProgettoAdhoc;
	}

	public void setFlagProgettoAdhoc(String flagProgettoAdhoc) {
		this.flagProgettoAdhoc = flagProgettoAdhoc;
	}

	public Date getDataPresaInCarico() {
		return this.dataPresaInCarico;
	}

	/**
	 * Keeps the given Date reference as is; passing null clears the value.
	 */
	public void setDataPresaInCarico(Date dataPresaInCarico) {
		this.dataPresaInCarico = dataPresaInCarico;
	}

}
