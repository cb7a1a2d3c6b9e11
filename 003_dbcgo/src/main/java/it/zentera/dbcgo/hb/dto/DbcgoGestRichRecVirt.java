/*
 * Serializable JavaBean with forty properties, each held in a private field and exposed through a
 * plain getter and setter that store or return the value unchanged. Each of the ten properties of
 * DbcgoGestRicRecVirtView also appears here with the same name and type, so values can be copied
 * between the two property by property. No setter validates, trims or relates one field to
 * another: the several cut-over and validation dates are independent and nothing enforces an order
 * among them. Every field starts null and Date values are shared by reference with callers.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoGestRichRecVirt  implements Serializable {


     /**
      * String identifier with no format check; its spelling matches the idRichiesta of the other
      * classes in this package.
      */
     private String idRichiesta;
     /**
      * Like every Date here, the setter keeps the caller's instance, so later changes to that
      * instance show up in this object.
      */
     private Date dataOraModifica;
     /**
      * Boxed Long that may be null; unboxing it to a long without a null check throws
      * NullPointerException.
      */
     private Long stato;
     private String tipoCliente;
     /**
      * dataCutOver, dataCutOverCalc and dataCutOverEff are three separate fields; setting one
      * never updates the others.
      */
     private Date dataCutOverCalc;
     /**
      * dataValidazioneMax and dataValidazioneEff are not compared anywhere in this class, so
      * either may come before the other or be null.
      */
     private Date dataValidazioneMax;
     private Date dataricezionerichiesta;
     private Date dataCutOver;
     private String codicerifiutovalidazione;
     private String codiceOperatoreRecipient;
     /**
      * Kept as a String, so leading zeros and a leading plus sign survive unchanged.
      */
     private String msisdn;
     private String codiceFiscalePartitaIva;
     private String codicePrePostPagato;
     private String nomeCliente;
     /**
      * The name fields and ragioneSociale are independent; nothing requires either group to be
      * filled.
      */
     private String cognomeCliente;
     private String ragioneSociale;
     /**
      * marcaggio and sottomarcaggio are separate strings with no link enforced between them.
      */
     private String marcaggio;
     private String sottomarcaggio;
     private String iccdSerialNumber;
     private String numeroDocumento;
     private String tipoDocumento;
     private String nomeOtGeo;
     private String nomeOtLeg;
     private String codiceOperatoreDonating;
     /**
      * The flag fields mix types: flagTc, flagFurto and flagPrevalidazione are Strings while
      * flagEsp is a Long, so their tests differ (equals for the strings, a null-safe numeric test
      * for the Long).
      */
     private String flagTc;
     private String prevalidazione;
     private Date dataValidazioneEff;
     private String businessIdRec;
     /**
      * Boxed Long; a missing value reads as null, not zero.
      */
     private Long flagEsp;
     private String flagFurto;
     /**
      * Stored separately from prevalidazione; setting one does not change the other.
      */
     private String flagPrevalidazione;
     private Date dataTransizioneStato;
     private String abbonatoPrepagato;
     private String esitoCas;
     private String descrizioneEsitoGisp;
     private Date dataAcquisizione;
     private Date dataPresaInCarico;
     /**
      * Long, not boolean, so any number or null may be stored; no range is checked.
      */
     private Long richiestaadhoc;
     private Date dataCutOverEff;
     private String codiceIstat;

    /**
     * Creates an empty instance with all forty fields null, ready to be filled through the
     * setters.
     */
    public DbcgoGestRichRecVirt() {
    }
   
    public String getIdRichiesta() {
        return this.idRichiesta;
    }
    
    /**
     * Accepts null and any string; no trimming or length check happens here.
     */
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    public Date getDataOraModifica() {
        return this.dataOraModifica;
    }
    
    public void setDataOraModifica(Date dataOraModifica) {
        this.dataOraModifica = dataOraModifica;
    }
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
    
    /**
     * Stores the Date as given, without copying or rounding it to a day boundary.
     */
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
    
    public void setDataricezionerichiesta(Date dataricezionerichiesta) {
        this.dataricezionerichiesta = dataricezionerichiesta;
    }
    public Date getDataCutOver() {
        return this.dataCutOver;
    }
    
    public void setDataCutOver(Date dataCutOver) {
        this.dataCutOver = dataCutOver;
    }
    public String getCodicerifiutovalidazione() {
        return this.codicerifiutovalidazione;
    }
    
    public void setCodicerifiutovalidazione(String codicerifiutovalidazione) {
        this.codicerifiutovalidazione = codicerifiutovalidazione;
    }
    public String getCodiceOperatoreRecipient() {
        return this.codiceOperatoreRecipient;
    }
    
    public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
        this.codiceOperatoreRecipient = codiceOperatoreRecipient;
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
    
    /**
     * Accepts any text; no length or checksum test is applied here.
     */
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
    public String getMarcaggio() {
        return this.marcaggio;
    }
    
    public void setMarcaggio(String marcaggio) {
        this.marcaggio = marcaggio;
    }
    public String getSottomarcaggio() {
        return this.sottomarcaggio;
    }
    
    public void setSottomarcaggio(String sottomarcaggio) {
        this.sottomarcaggio = sottomarcaggio;
    }
    public String getIccdSerialNumber() {
        return this.iccdSerialNumber;
    }
    
    public void setIccdSerialNumber(String iccdSerialNumber) {
        this.iccdSerialNumber = iccdSerialNumber;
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
    public String getNomeOtGeo() {
        return this.nomeOtGeo;
    }
    
    public void setNomeOtGeo(String nomeOtGeo) {
        this.nomeOtGeo = nomeOtGeo;
    }
    public String getNomeOtLeg() {
        return this.nomeOtLeg;
    }
    
    public void setNomeOtLeg(String nomeOtLeg) {
        this.nomeOtLeg = nomeOtLeg;
    }
    public String getCodiceOperatoreDonating() {
        return this.codiceOperatoreDonating;
    }
    
    public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
        this.codiceOperatoreDonating = codiceOperatoreDonating;
    }
    public String getFlagTc() {
        return this.flagTc;
    }
    
    public void setFlagTc(String flagTc) {
        this.flagTc = flagTc;
    }
    public String getPrevalidazione() {
        return this.prevalidazione;
    }
    
    public void setPrevalidazione(String prevalidazione) {
        this.prevalidazione = prevalidazione;
    }
    public Date getDataValidazioneEff() {
        return this.dataValidazioneEff;
    }
    
    public void setDataValidazioneEff(Date dataValidazioneEff) {
        this.dataValidazioneEff = dataValidazioneEff;
    }
    public String getBusinessIdRec() {
        return this.businessIdRec;
    }
    
    public void setBusinessIdRec(String businessIdRec) {
        this.businessIdRec = businessIdRec;
    }
    public Long getFlagEsp() {
        return this.flagEsp;
    }
    
    /**
     * Stores the boxed value as given; null stays null rather than becoming zero.
     */
    public void setFlagEsp(Long flagEsp) {
        this.flagEsp = flagEsp;
    }
    public String getFlagFurto() {
        return this.flagFurto;
    }
    
    public void setFlagFurto(String flagFurto) {
        this.flagFurto = flagFurto;
    }
    public String getFlagPrevalidazione() {
        return this.flagPrevalidazione;
    }
    
    public void setFlagPrevalidazione(String flagPrevalidazione) {
        this.flagPrevalidazione = flagPrevalidazione;
    }
    public Date getDataTransizioneStato() {
        return this.dataTransizioneStato;
    }
    
    public void setDataTransizioneStato(Date dataTransizioneStato) {
        this.dataTransizioneStato = dataTransizioneStato;
    }
    public String getAbbonatoPrepagato() {
        return this.abbonatoPrepagato;
    }
    
    public void setAbbonatoPrepagato(String abbonatoPrepagato) {
        this.abbonatoPrepagato = abbonatoPrepagato;
    }
    public String getEsitoCas() {
        return this.esitoCas;
    }
    
    public void setEsitoCas(String esitoCas) {
        this.esitoCas = esitoCas;
    }
    public String getDescrizioneEsitoGisp() {
        return this.descrizioneEsitoGisp;
    }
    
    public void setDescrizioneEsitoGisp(String descrizioneEsitoGisp) {
        this.descrizioneEsitoGisp = descrizioneEsitoGisp;
    }
    public Date getDataAcquisizione() {
        return this.dataAcquisizione;
    }
    
    public void setDataAcquisizione(Date dataAcquisizione) {
        this.dataAcquisizione = dataAcquisizione;
    }
    public Date getDataPresaInCarico() {
        return this.dataPresaInCarico;
    }
    
    public void setDataPresaInCarico(Date dataPresaInCarico) {
        this.dataPresaInCarico = dataPresaInCarico;
    }
    public Long getRichiestaadhoc() {
        return this.richiestaadhoc;
    }
    
    public void setRichiestaadhoc(Long richiestaadhoc) {
        // Takes any Long, including null or a negative value.
        this.richiestaadhoc = richiestaadhoc;
    }
    public Date getDataCutOverEff() {
        return this.dataCutOverEff;
    }
    
    public void setDataCutOverEff(Date dataCutOverEff) {
        this.dataCutOverEff = dataCutOverEff;
    }
    public String getCodiceIstat() {
        return this.codiceIstat;
    }
    
    public void setCodiceIstat(String codiceIstat) {
        // Stored as a String, so leading zeros are kept exactly as supplied.
        this.codiceIstat = codiceIstat;
    }



}
