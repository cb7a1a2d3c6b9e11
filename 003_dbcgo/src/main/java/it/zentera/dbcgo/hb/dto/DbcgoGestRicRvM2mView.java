/*
 * Holds one record of 37 values (27 strings, 7 dates and 3 boxed longs) as a mutable, serializable
 * bean with no logic of its own. A caller fills it in one of three ways: the no-argument
 * constructor followed by setters, the 14-argument constructor that sets a subset, or the
 * 37-argument constructor that sets every field. Each value is then read back through its getter
 * exactly as it was stored. No field is validated, derived from another or kept consistent with
 * another, so any relation between values is up to the code that fills the object. There is no
 * synchronization and no equals or hashCode override, so instances compare by identity.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable, and every field type used here (String, Date, Long) is serializable
 * too, so the whole object can be written out. A field of a non-serializable type would make
 * serialization fail at runtime with NotSerializableException.
 */
public class DbcgoGestRicRvM2mView implements Serializable {

    /**
     * Every field starts as null and stays null until a constructor or setter assigns it. No field
     * is final, so any of them can change after construction.
     */
    private String idRichiesta;
    private Date dataInserimento;
    private Date dataTransizioneStato;
    private Long stato;
    /**
     * tipoCliente and tipoClienteDesc are two separate fields. Nothing here keeps them in step, so
     * they can disagree.
     */
    private String tipoCliente;
    /**
     * dataCutOverCalc and dataCutOver are stored separately, and neither is computed from the
     * other in this class.
     */
    private Date dataCutOverCalc;
    /**
     * dataValidazioneMax and dataValidazioneEff are independent values; no ordering between them
     * is checked.
     */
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
    /**
     * prevalidazione and flagPrevalidazione are distinct fields, each set and read on its own.
     */
    private String prevalidazione;
    private Date dataValidazioneEff;
    private String businessIdRec;
    private String businessIdDon;
    private String descrStato;
    private Long visDayNum;
    private String tipoClienteDesc;
    private String codicePrePostPagatoDesc;
    private String tcStato;
    private Long importo;
    private String flagFurto;
    private String flagPrevalidazione;
    private String trasferimentoConSblocco;
    private String nomeFileSblocco;
    private String flagProgettoAdhoc;

    /**
     * Leaves all 37 fields null. Callers then fill only what they need through setters, in any
     * order, because no setter depends on another.
     */
    public DbcgoGestRicRvM2mView() {
    }

    /**
     * Sets 14 fields, in the order they are declared, and leaves the other 23 null. The null
     * fields include dataInserimento, tipoCliente, dataCutOver, importo and every field declared
     * after visDayNum. Several String parameters sit next to each other, so swapping two of them
     * still compiles but silently stores values in the wrong fields.
     */
    public DbcgoGestRicRvM2mView(String idRichiesta, Date dataTransizioneStato, Long stato, Date dataCutOverCalc, Date dataValidazioneMax, Date dataricezionerichiesta, String codiceOperatoreRecipient, String msisdn, String codiceOperatoreDonating, String flagTc, String businessIdRec, String businessIdDon, String descrStato, Long visDayNum) {
        this.idRichiesta = idRichiesta;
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
        this.descrStato = descrStato;
        this.visDayNum = visDayNum;
    }

    /**
     * Takes one argument per field, in exactly the declaration order, and assigns each one
     * directly, so a single call fills all 37 values; null is accepted for any of them. Because so
     * many adjacent parameters share a type, every argument's position matters. Adding a parameter
     * anywhere but the end shifts callers' values into neighbouring fields without a compile error
     * unless every call site is updated too.
     */
    public DbcgoGestRicRvM2mView(String idRichiesta, Date dataInserimento, Date dataTransizioneStato, Long stato, String tipoCliente, Date dataCutOverCalc, Date dataValidazioneMax, Date dataricezionerichiesta, Date dataCutOver, String codicerifiutovalidazione, String codiceOperatoreRecipient, String msisdn, String codiceFiscalePartitaIva, String codicePrePostPagato, String nomeCliente, String cognomeCliente, String ragioneSociale, String iccdSerialNumber, String numeroDocumento, String tipoDocumento, String codiceOperatoreDonating, String flagTc, String prevalidazione, Date dataValidazioneEff, String businessIdRec, String businessIdDon, String descrStato, Long visDayNum, String tipoClienteDesc, String codicePrePostPagatoDesc, String tcStato, Long importo, String flagFurto, String flagPrevalidazione, String trasferimentoConSblocco, String nomeFileSblocco, String flagProgettoAdhoc) {
        this.idRichiesta = idRichiesta;
        this.dataInserimento = dataInserimento;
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
        this.descrStato = descrStato;
        this.visDayNum = visDayNum;
        this.tipoClienteDesc = tipoClienteDesc;
        this.codicePrePostPagatoDesc = codicePrePostPagatoDesc;
        this.tcStato = tcStato;
        this.importo = importo;
        this.flagFurto = flagFurto;
        this.flagPrevalidazione = flagPrevalidazione;
        this.trasferimentoConSblocco = trasferimentoConSblocco;
        this.nomeFileSblocco = nomeFileSblocco;
        this.flagProgettoAdhoc = flagProgettoAdhoc;
    }

    public String getIdRichiesta() {
        return this.idRichiesta;
    }

    /**
     * Accepts null, an empty string or a value equal to another instance's; no uniqueness or
     * format is checked.
     */
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }

    public Date getDataInserimento() {
        return this.dataInserimento;
    }

    public void setDataInserimento(Date dataInserimento) {
        this.dataInserimento = dataInserimento;
    }

    /**
     * Returns the stored Date object itself, not a copy. A caller that calls setTime on the result
     * therefore changes the value held here, and the same sharing applies to every Date getter in
     * this class.
     */
    public Date getDataTransizioneStato() {
        return this.dataTransizioneStato;
    }

    /**
     * Stores the caller's Date reference as is, so later changes the caller makes to that Date
     * show through this object. Every Date setter here behaves the same way.
     */
    public void setDataTransizioneStato(Date dataTransizioneStato) {
        this.dataTransizioneStato = dataTransizioneStato;
    }

    /**
     * May return null, because the field is a boxed Long. Unboxing it, as in long s =
     * view.getStato(), throws NullPointerException when it was never set; the same holds for
     * getVisDayNum and getImporto.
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

    /**
     * Updates only tipoCliente. tipoClienteDesc keeps its old value until setTipoClienteDesc is
     * called.
     */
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

    public void setCodiceFiscalePartitaIva(String codiceFiscalePartitaIva) {
        this.codiceFiscalePartitaIva = codiceFiscalePartitaIva;
    }

    public String getCodicePrePostPagato() {
        return this.codicePrePostPagato;
    }

    /**
     * Updates only codicePrePostPagato. codicePrePostPagatoDesc is left as it was and must be set
     * separately if both are meant to match.
     */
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

    public String getBusinessIdDon() {
        return this.businessIdDon;
    }

    public void setBusinessIdDon(String businessIdDon) {
        this.businessIdDon = businessIdDon;
    }

    /**
     * descrStato is stored independently of stato, so changing one through its setter leaves the
     * other untouched.
     */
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

    public String getTipoClienteDesc() {
        return tipoClienteDesc;
    }

    public void setTipoClienteDesc(String tipoClienteDesc) {
        this.tipoClienteDesc = tipoClienteDesc;
    }

    public String getCodicePrePostPagatoDesc() {
        return codicePrePostPagatoDesc;
    }

    public void setCodicePrePostPagatoDesc(String codicePrePostPagatoDesc) {
        this.codicePrePostPagatoDesc = codicePrePostPagatoDesc;
    }

    public String getTcStato() {
        return tcStato;
    }

    public void setTcStato(String tcStato) {
        this.tcStato = tcStato;
    }

    /**
     * Returns the boxed value or null; there is no default of zero when it was never set, so
     * arithmetic on it needs a null check first.
     */
    public Long getImporto() {
        return importo;
    }

    public void setImporto(Long importo) {
        this.importo = importo;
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

    public String getFlagProgettoAdhoc() {
        return flagProgettoAdhoc;
    }

    /**
     * Like every setter here, assigns without checks, so nulls, empty strings and any other text
     * are stored unchanged.
     */
    public void setFlagProgettoAdhoc(String flagProgettoAdhoc) {
        this.flagProgettoAdhoc = flagProgettoAdhoc;
    }
}
