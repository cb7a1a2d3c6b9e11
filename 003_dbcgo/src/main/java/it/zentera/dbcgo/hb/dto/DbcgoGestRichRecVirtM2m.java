/*
 * Holds one request record as a flat, serializable bean of 36 fields: mostly strings and dates,
 * plus three Long values. A caller fills it in one of two ways: through one of the two argument
 * constructors, or through the no-argument constructor followed by setters. It reads the record
 * back through the matching getters. No method computes, validates or converts anything, since
 * each accessor reads or writes exactly one field. The state is therefore whatever the last
 * constructor or setter stored. Dates are held by reference and handed back as the same objects,
 * so a caller who changes a returned Date changes this instance too.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization writes every non-transient field, and each field here is a String, Date or
 * Long, all of which are serializable. Two instances compare equal only when they are the same
 * object, because equals and hashCode are inherited from Object.
 */
public class DbcgoGestRichRecVirtM2m implements Serializable{

	/**
	 * First parameter of both argument constructors; nothing here rejects a null or empty value.
	 */
	private String idRichiesta;
	private Date dataOraModifica;
	/**
	 * Declared with the qualified name, but it is the same java.util.Date type as the imported
	 * Date used by the other fields.
	 */
	private java.util.Date dataTransizioneStato;
	/**
	 * A wrapper rather than a primitive, so null means "not set". Unboxing a null into a long
	 * throws NullPointerException.
	 */
	private Long stato;
	private String tipoCliente;
	private Date dataCutOverCalc;
	private Date dataValidazioneMax;
	private Date dataricezionerichiesta;
	private Date dataCutOver;
	private String codicerifiutovalidazione;
	private String codiceOperatoreRecipient;
	private String msisdn;
	private String codiceFiscalePartitaIva;
	private String codicePrePostPagato;
	private String nomeCliente;
	private String cognomeCliente;
	private String ragioneSociale;
	private String iccdSerialNumber;
	private String numeroDocumento;
	private String tipoDocumento;
	private String codiceOperatoreDonating;
	private String flagTc;
	private String prevalidazione;
	private Date dataValidazioneEff;
	private String businessIdRec;
	private String businessIdDon;
	private String flagFurto;
	private String flagPrevalidazione;
	private Date dataPresaInCarico;
	private Date dataAcquisizione;
	private String marcaggio;
	private String sottomarcaggio;
	private String nomeOt;
	/**
	 * Like stato, a nullable Long: null and 0L are different states, and only an explicit set
	 * gives 0L.
	 */
	private Long flagEsp;
	private String abbonatoPrepagato;
	/**
	 * Nullable Long as well; both constructors without this parameter leave it null.
	 */
	private Long richiestaadhoc;
	
	/**
	 * Creates an instance with all 36 fields null, to be filled afterwards through the setters.
	 */
	public DbcgoGestRichRecVirtM2m(){}
	
	/**
	 * Sets 13 of the 36 fields and leaves the other 23 null. For example, getTipoCliente,
	 * getDataCutOver and getRichiestaadhoc all return null on an instance built here. Arguments
	 * bind by position. Runs of the same type, such as the three Dates after stato or the String
	 * pairs near the end, still compile if two are swapped, so call sites must follow this order
	 * exactly.
	 */
	public DbcgoGestRichRecVirtM2m(String idRichiesta, Date dataOraModifica,
			Date dataTransizioneStato, Long stato, Date dataCutOverCalc,
			Date dataValidazioneMax, Date dataricezionerichiesta,
			String codiceOperatoreRecipient, String msisdn,
			String codiceOperatoreDonating, String flagTc,
			String businessIdRec, String businessIdDon) {
		super();
		this.idRichiesta = idRichiesta;
		this.dataOraModifica = dataOraModifica;
		this.dataTransizioneStato = dataTransizioneStato;
		this.stato = stato;
		this.dataCutOverCalc = dataCutOverCalc;
		this.dataValidazioneMax = dataValidazioneMax;
		this.dataricezionerichiesta = dataricezionerichiesta;
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
		this.msisdn = msisdn;
		this.codiceOperatoreDonating = codiceOperatoreDonating;
		this.flagTc = flagTc;
		this.businessIdRec = businessIdRec;
		this.businessIdDon = businessIdDon;
	}

	/**
	 * Assigns every field once, in declaration order. The order differs from the shorter
	 * constructor: here tipoCliente sits between stato and dataCutOverCalc, and dataCutOver sits
	 * after dataricezionerichiesta. Neighbouring Strings such as nomeCliente and cognomeCliente go
	 * unnoticed by the compiler if they are exchanged.
	 */
	public DbcgoGestRichRecVirtM2m(String idRichiesta, Date dataOraModifica,
			Date dataTransizioneStato, Long stato, String tipoCliente,
			Date dataCutOverCalc, Date dataValidazioneMax,
			Date dataricezionerichiesta, Date dataCutOver,
			String codicerifiutovalidazione, String codiceOperatoreRecipient,
			String msisdn, String codiceFiscalePartitaIva,
			String codicePrePostPagato, String nomeCliente,
			String cognomeCliente, String ragioneSociale,
			String iccdSerialNumber, String numeroDocumento,
			String tipoDocumento, String codiceOperatoreDonating,
			String flagTc, String prevalidazione, Date dataValidazioneEff,
			String businessIdRec, String businessIdDon, String flagFurto,
			String flagPrevalidazione, Date dataPresaInCarico,
			Date dataAcquisizione, String marcaggio, String sottomarcaggio,
			String nomeOt, Long flagEsp, String abbonatoPrepagato,
			Long richiestaadhoc) {
		super();
		this.idRichiesta = idRichiesta;
		this.dataOraModifica = dataOraModifica;
		this.dataTransizioneStato = dataTransizioneStato;
		this.stato = stato;
		this.tipoCliente = tipoCliente;
		this.dataCutOverCalc = dataCutOverCalc;
		this.dataValidazioneMax = dataValidazioneMax;
		this.dataricezionerichiesta = dataricezionerichiesta;
		this.dataCutOver = dataCutOver;
		this.codicerifiutovalidazione = codicerifiutovalidazione;
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
		this.msisdn = msisdn;
		this.codiceFiscalePartitaIva = codiceFiscalePartitaIva;
		this.codicePrePostPagato = codicePrePostPagato;
		this.nomeCliente = nomeCliente;
		this.cognomeCliente = cognomeCliente;
		this.ragioneSociale = ragioneSociale;
		this.iccdSerialNumber = iccdSerialNumber;
		this.numeroDocumento = numeroDocumento;
		this.tipoDocumento = tipoDocumento;
		this.codiceOperatoreDonating = codiceOperatoreDonating;
		this.flagTc = flagTc;
		this.prevalidazione = prevalidazione;
		this.dataValidazioneEff = dataValidazioneEff;
		this.businessIdRec = businessIdRec;
		this.businessIdDon = businessIdDon;
		this.flagFurto = flagFurto;
		this.flagPrevalidazione = flagPrevalidazione;
		this.dataPresaInCarico = dataPresaInCarico;
		this.dataAcquisizione = dataAcquisizione;
		this.marcaggio = marcaggio;
		this.sottomarcaggio = sottomarcaggio;
		this.nomeOt = nomeOt;
		this.flagEsp = flagEsp;
		this.abbonatoPrepagato = abbonatoPrepagato;
		this.richiestaadhoc = richiestaadhoc;
	}
	
	/**
	 * Getters return the stored field as is, with no copy and no default, so an unset field comes
	 * back as null.
	 */
	public String getIdRichiesta() {
		return idRichiesta;
	}
	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}
	public Date getDataOraModifica() {
		return dataOraModifica;
	}
	public void setDataOraModifica(Date dataOraModifica) {
		this.dataOraModifica = dataOraModifica;
	}
	/**
	 * Same Date type as the other date accessors, despite the qualified spelling.
	 */
	public java.util.Date getDataTransizioneStato() {
		return dataTransizioneStato;
	}
	public void setDataTransizioneStato(java.util.Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}
	public Long getStato() {
		return stato;
	}
	public void setStato(Long stato) {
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
	/**
	 * Bean introspection derives the property name "dataricezionerichiesta" from this accessor,
	 * all lower case after the first letter. Renaming the method changes that property name for
	 * any tool that maps by it.
	 */
	public Date getDataricezionerichiesta() {
		return dataricezionerichiesta;
	}
	public void setDataricezionerichiesta(Date dataricezionerichiesta) {
		this.dataricezionerichiesta = dataricezionerichiesta;
	}
	/**
	 * Independent of dataCutOverCalc: no code here keeps the two dates consistent, and either may
	 * be set without the other.
	 */
	public Date getDataCutOver() {
		return this.dataCutOver;
	}
	public void setDataCutOver(Date dataCutOver){
		this.dataCutOver = dataCutOver;
	}
	
	/**
	 * As with dataricezionerichiesta, the lower-case accessor yields the property name
	 * "codicerifiutovalidazione".
	 */
	public String getCodicerifiutovalidazione(){
		return this.codicerifiutovalidazione;	
	}
	public void setCodicerifiutovalidazione(String codicerifiutovalidazione){
		this.codicerifiutovalidazione = codicerifiutovalidazione;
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
	/**
	 * A single String slot; nothing here checks its format or length.
	 */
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
	public String getIccdSerialNumber() {
		return iccdSerialNumber;
	}
	public void setIccdSerialNumber(String iccdSerialNumber) {
		this.iccdSerialNumber = iccdSerialNumber;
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
	public String getCodiceOperatoreDonating() {
		return codiceOperatoreDonating;
	}
	public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
		this.codiceOperatoreDonating = codiceOperatoreDonating;
	}
	/**
	 * Free-form String flag; no accepted values are enforced here.
	 */
	public String getFlagTc(){
		return this.flagTc;
	}
	public void setFlagTc(String flagTc){
		this.flagTc = flagTc;
	}
	public String getPrevalidazione() {
		return prevalidazione;
	}
	public void setPrevalidazione(String prevalidazione) {
		this.prevalidazione = prevalidazione;
	}
	/**
	 * No code here compares this date with dataValidazioneMax, so the bean accepts any pair of
	 * values, including nulls.
	 */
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
	/**
	 * Both flags are plain Strings with no check on their content, just like flagTc.
	 */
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

	/**
	 * The setter for this field stores the caller's Date reference rather than a copy.
	 */
	public Date getDataPresaInCarico() {
		return this.dataPresaInCarico;
	}

	public void setDataPresaInCarico(Date dataPresaInCarico) {
		this.dataPresaInCarico = dataPresaInCarico;
	}
		
	public Date getDataAcquisizione() {
		return this.dataAcquisizione;
	}

	public void setDataAcquisizione(Date dataAcquisizione) {
		this.dataAcquisizione = dataAcquisizione;
	}
	
	/**
	 * marcaggio and sottomarcaggio are stored separately, and nothing here ties a sub-value to its
	 * parent value.
	 */
	public String getMarcaggio(){
		return this.marcaggio;
	}
	
	public void setMarcaggio(String marcaggio){
		this.marcaggio = marcaggio;
	}
	
	public String getSottomarcaggio(){
		return this.sottomarcaggio;
	}
	
	public void setSottomarcaggio(String sottomarcaggio){
		this.sottomarcaggio = sottomarcaggio;
	}
	
	public String getNomeOt(){
		return this.nomeOt;
	}
	
	public void setNomeOt(String nomeOt){
		this.nomeOt = nomeOt;
	}
	
	/**
	 * Returns the boxed value, which may be null; callers that need a primitive must check for
	 * null before unboxing.
	 */
	public Long getFlagEsp(){
		return this.flagEsp;
	}
	
	public void setFlagEsp(Long flagEsp){
		this.flagEsp = flagEsp;
	}
	
	/**
	 * abbonatoPrepagato and codicePrePostPagato are separate fields, set and read independently of
	 * each other.
	 */
	public String getAbbonatoPrepagato(){
		return this.abbonatoPrepagato;
	}
	
	public void setAbbonatoPrepagato(String abbonatoPrepagato){
		this.abbonatoPrepagato = abbonatoPrepagato;
	}
	
	/**
	 * Bean property name is "richiestaadhoc". The Long may be null after either shorter
	 * construction path.
	 */
	public Long getRichiestaadhoc(){
		return this.richiestaadhoc;
	}
	
	public void setRichiestaadhoc(Long richiestaadhoc){
		this.richiestaadhoc = richiestaadhoc;
	}
}
