/*
 * Holds one flat record of a request, keyed by idRichiesta, as a Serializable bean made only of
 * String, Long and Date properties. It has no behaviour beyond storing and returning values. An
 * instance starts empty, with only the id, or with every field except timestamp through the long
 * constructor. After that, each field is read or replaced through its own getter and setter pair.
 * No method validates, converts, derives or compares anything, so null, empty strings, negative
 * Longs and out-of-order dates all pass through unchanged.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * The Serializable contract holds because every field is a String, Long or Date, and all three are
 * serializable. A new field of a type that is not serializable would make serializing any instance
 * fail with NotSerializableException.
 */
public class DbcgoGestioneRicV00 implements Serializable {
    /**
     * The only field set by the one-argument constructor and the first parameter of the full one.
     * Nothing here checks that it is non-null, non-empty or unique, and equals and hashCode are
     * not overridden, so two beans with the same id are still different objects.
     */
    private String idRichiesta;
    /**
     * The one field that neither argument-taking constructor sets. It stays null after new
     * DbcgoGestioneRicV00(id) and after the full constructor, and changes only through
     * setTimestamp.
     */
    private Date timestamp;
    /**
     * Numeric fields are boxed Long, so each can be null and starts as null. Code that unboxes
     * one, for example long s = bean.getStato(), throws NullPointerException when the field was
     * never set.
     */
    private Long stato;
    private Long statoRichiesta;
    private String tipoCliente;
    private Date dataCutOverCalc;
    private Date dataValidazioneMax;
    /**
     * Like codicerifiutovalidazione, richiestaadhocaom and richiestaadhoc, this name is all lower
     * case. The JavaBeans property read from getDataricezionerichiesta is therefore
     * dataricezionerichiesta, and any name-based mapping must use that exact spelling.
     */
    private Date dataricezionerichiesta;
    /**
     * Kept apart from dataCutOverCalc and dataValidazioneMax. The class computes neither value
     * from the other and does not check how the dates are ordered.
     */
    private Date dataCutOver;
    private String codicerifiutovalidazione;
    private String codiceOperatoreRecipient;
    private String msisdn;
    private String codiceFiscalePartitaIva;
    private String codicePrePostPagato;
    /**
     * nomeCliente, cognomeCliente and ragioneSociale are independent. The class does not require
     * either the personal pair or ragioneSociale to be filled, so all three may be null at once.
     */
    private String nomeCliente;
    private String cognomeCliente;
    private String ragioneSociale;
    /**
     * richiestaadhocaom is a String while richiestaadhoc is a Long. Despite the similar names they
     * hold different types and are set separately, so one value is never copied into the other.
     */
    private String richiestaadhocaom;
    private Long richiestaadhoc;
    private String marcaggio;
    private String sottomarcaggio;
    /**
     * idPriorita and idPrioritaMnp hold Long codes, while priorita and prioritaMnp hold Strings
     * set on their own. Changing an id does not update the matching text.
     */
    private Long idPriorita;
    private Date insertDate;
    private Date updateDate;
    private String codiceGruppo;
    private String iccdSerialNumber;
    private String imsi;
    private Long ipotesiRifiuto;
    private String numeroDocumento;
    private String tipoDocumento;
    private Date dataTransizioneStato;
    private String nomeOtGeo;
    private String nomeOtLeg;
    private Long idPrioritaMnp;
    private Date dataTransizioneStatoGrp;
    private String codiceOperatoreDonating;
    /**
     * descrStato is not derived from stato or statoRichiesta. Setting a new stato leaves the old
     * description in place until setDescrStato is also called.
     */
    private String descrStato;
    private Long visDayNum;
    private Long idStatoGrp;
    private Long priorityType;
    private String priorita;
    private String prioritaMnp;
    /**
     * Each ...Desc field sits beside a code field (marcaggio, sottomarcaggio, nomeOtGeo,
     * nomeOtLeg, tipoCliente, codicePrePostPagato). No method keeps a code and its description in
     * step, so whoever fills the bean must set both.
     */
    private String marcaggioDesc;
    private String sottomarcaggioDesc;
    private String nomeOtGeoDesc;
    private String nomeOtLegDesc;
    /**
     * A Long stored next to the leg name. The class does no sorting itself, and a null here is
     * held like any other value.
     */
    private Long nomeOtLegOrderBy;
    private String tipoClienteDesc;
    private String codicePrePostPagatoDesc;
    /**
     * ppNum and importo are plain Longs stored without any scaling or rounding. Zero, negative and
     * null values are kept exactly as given.
     */
    private Long ppNum;
    private String operatoreVirtuale;
    private String statoLinea;
    /**
     * Flag fields such as flagTc, flagFurto, flagPrevalidazione and flagProgettoAdhoc are Strings,
     * not booleans. Any text is accepted, including null and the empty string, and the allowed
     * values are not checked here.
     */
    private String flagTc;
    private Date dataPresaInCarico;
    private String nomeFileAom;
    private Long importo;
    private String tcStato;
    private Long tcStatoId;
    private String codiceOperatoreVDonor;
    private String codiceOperatoreVRecipient;
    private String prevalidazione;
    private String flagFurto;
    private String flagPrevalidazione;
    private String abbonatoPrepagato;
    private String flagProgettoAdhoc;
    private String idBusiness;
    private String trasferimentoConSblocco;
    private String nomeFileSblocco;
    private Date dataCessazioneEffettiva;
    private String esitoCas;
    private String descrizioneEsitoGisp;
    private Date dataValidazioneEffettiva;
    private Date dataAggiornamentoDco;

    /**
     * Leaves every field null, so the bean must be filled afterwards through the setters.
     */
    public DbcgoGestioneRicV00() {
    }

    /**
     * Sets only idRichiesta. The other 72 fields, including timestamp, remain null.
     */
    public DbcgoGestioneRicV00(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }

    /**
     * Takes 72 parameters, one for each field except timestamp, in the same order the fields are
     * declared. Many neighbouring parameters share a type (for example nomeCliente and
     * cognomeCliente, or insertDate and updateDate). Swapping two of them still compiles and
     * silently stores each value in the other's field, so callers must match positions exactly.
     */
    public DbcgoGestioneRicV00(String idRichiesta, Long stato, Long statoRichiesta, String tipoCliente, Date dataCutOverCalc,
                               Date dataValidazioneMax, Date dataricezionerichiesta, Date dataCutOver, String codicerifiutovalidazione,
                               String codiceOperatoreRecipient, String msisdn, String codiceFiscalePartitaIva,
                               String codicePrePostPagato, String nomeCliente, String cognomeCliente, String ragioneSociale,
                               String richiestaadhocaom, Long richiestaadhoc, String marcaggio, String sottomarcaggio,
                               Long idPriorita, Date insertDate, Date updateDate, String codiceGruppo, String iccdSerialNumber,
                               String imsi, Long ipotesiRifiuto, String numeroDocumento, String tipoDocumento,
                               Date dataTransizioneStato, String nomeOtGeo, String nomeOtLeg, Long idPrioritaMnp,
                               Date dataTransizioneStatoGrp, String codiceOperatoreDonating, String descrStato,
                               Long visDayNum, Long idStatoGrp, Long priorityType, String priorita, String prioritaMnp,
                               String marcaggioDesc, String sottomarcaggioDesc, String nomeOtGeoDesc, String nomeOtLegDesc,
                               Long nomeOtLegOrderBy, String tipoClienteDesc, String codicePrePostPagatoDesc, Long ppNum, String operatoreVirtuale, String statoLinea, String flagTc, Date dataPresaInCarico, String nomeFileAom, Long importo,
                               String tcStato, Long tcStatoId, String codiceOperatoreVDonor, String codiceOperatoreVRecipient,
                               String prevalidazione, String flagFurto, String flagPrevalidazione, String abbonatoPrepagato,
                               String flagProgettoAdhoc, String idBusiness, String trasferimentoConSblocco, String nomeFileSblocco,
                               Date dataCessazioneEffettiva, String esitoCas, String descrizioneEsitoGisp, Date dataValidazioneEffettiva, Date dataAggiornamentoDco) {
        // Each assignment stores the argument reference as is. A Date passed here is the same
        // object that the matching getter later returns, so changing that Date outside the bean
        // also changes the bean's value.
        this.idRichiesta = idRichiesta;
        this.stato = stato;
        this.statoRichiesta = statoRichiesta;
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
        this.richiestaadhocaom = richiestaadhocaom;
        this.richiestaadhoc = richiestaadhoc;
        this.marcaggio = marcaggio;
        this.sottomarcaggio = sottomarcaggio;
        this.idPriorita = idPriorita;
        this.insertDate = insertDate;
        this.updateDate = updateDate;
        this.codiceGruppo = codiceGruppo;
        this.iccdSerialNumber = iccdSerialNumber;
        this.imsi = imsi;
        this.ipotesiRifiuto = ipotesiRifiuto;
        this.numeroDocumento = numeroDocumento;
        this.tipoDocumento = tipoDocumento;
        this.dataTransizioneStato = dataTransizioneStato;
        this.nomeOtGeo = nomeOtGeo;
        this.nomeOtLeg = nomeOtLeg;
        this.idPrioritaMnp = idPrioritaMnp;
        this.dataTransizioneStatoGrp = dataTransizioneStatoGrp;
        this.codiceOperatoreDonating = codiceOperatoreDonating;
        this.descrStato = descrStato;
        this.visDayNum = visDayNum;
        this.idStatoGrp = idStatoGrp;
        this.priorityType = priorityType;
        this.priorita = priorita;
        this.prioritaMnp = prioritaMnp;
        this.marcaggioDesc = marcaggioDesc;
        this.sottomarcaggioDesc = sottomarcaggioDesc;
        this.nomeOtGeoDesc = nomeOtGeoDesc;
        this.nomeOtLegDesc = nomeOtLegDesc;
        this.nomeOtLegOrderBy = nomeOtLegOrderBy;
        this.tipoClienteDesc = tipoClienteDesc;
        this.codicePrePostPagatoDesc = codicePrePostPagatoDesc;
        this.ppNum = ppNum;
        this.operatoreVirtuale = operatoreVirtuale;
        this.statoLinea = statoLinea;
        this.flagTc = flagTc;
        this.dataPresaInCarico = dataPresaInCarico;
        this.nomeFileAom = nomeFileAom;
        this.importo = importo;
        this.tcStato = tcStato;
        this.tcStatoId = tcStatoId;
        this.codiceOperatoreVDonor = codiceOperatoreVDonor;
        this.codiceOperatoreVRecipient = codiceOperatoreVRecipient;
        this.prevalidazione = prevalidazione;
        this.flagFurto = flagFurto;
        this.flagPrevalidazione = flagPrevalidazione;
        this.abbonatoPrepagato = abbonatoPrepagato;
        this.flagProgettoAdhoc = flagProgettoAdhoc;
        this.idBusiness = idBusiness;
        this.trasferimentoConSblocco = trasferimentoConSblocco;
        this.nomeFileSblocco = nomeFileSblocco;
        this.dataCessazioneEffettiva = dataCessazioneEffettiva;
        this.esitoCas = esitoCas;
        this.descrizioneEsitoGisp = descrizioneEsitoGisp;
        this.dataValidazioneEffettiva = dataValidazioneEffettiva;
        // The last assignment completes the 72 fields. timestamp is deliberately absent from both
        // the parameter list and this body, so it keeps its null default.
        this.dataAggiornamentoDco = dataAggiornamentoDco;
    }

    /**
     * Returns the id exactly as stored, which may be null after the no-argument constructor.
     */
    public String getIdRichiesta() {
        return this.idRichiesta;
    }

    /**
     * Replaces the id with no checks. Since equality is by identity, changing it does not affect
     * any collection that already holds this instance.
     */
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    /**
     * Returns null for any bean built by either argument-taking constructor unless setTimestamp
     * has been called since.
     */
    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * Returns the boxed value. Comparing two of these Longs with == compares references, not
     * numbers, so equals is the reliable comparison.
     */
    public Long getStato() {
        return this.stato;
    }

    public void setStato(Long stato) {
        this.stato = stato;
    }
    public Long getStatoRichiesta() {
        return this.statoRichiesta;
    }

    public void setStatoRichiesta(Long statoRichiesta) {
        this.statoRichiesta = statoRichiesta;
    }
    public String getTipoCliente() {
        return this.tipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }
    /**
     * Returns the stored Date reference, not a copy. Calling setTime on the result changes this
     * bean's dataCutOverCalc as well.
     */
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
    /**
     * The getter keeps the field's lower-case spelling, giving the property name
     * dataricezionerichiesta rather than a camel-case form.
     */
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
    /**
     * Returned exactly as set. No trimming or format check is applied to msisdn or to the other
     * identifier Strings such as imsi and iccdSerialNumber.
     */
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
    public String getRichiestaadhocaom() {
        return this.richiestaadhocaom;
    }

    public void setRichiestaadhocaom(String richiestaadhocaom) {
        this.richiestaadhocaom = richiestaadhocaom;
    }
    /**
     * Returns a Long, unlike getRichiestaadhocaom, which returns a String. Callers must not assume
     * the two share a type.
     */
    public Long getRichiestaadhoc() {
        return this.richiestaadhoc;
    }

    public void setRichiestaadhoc(Long richiestaadhoc) {
        this.richiestaadhoc = richiestaadhoc;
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
    public Long getIdPriorita() {
        return this.idPriorita;
    }

    public void setIdPriorita(Long idPriorita) {
        this.idPriorita = idPriorita;
    }
    /**
     * insertDate and updateDate are whatever the caller stored. This class never stamps either one
     * on creation or on a setter call.
     */
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }
    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
    public String getCodiceGruppo() {
        return this.codiceGruppo;
    }

    public void setCodiceGruppo(String codiceGruppo) {
        this.codiceGruppo = codiceGruppo;
    }
    public String getIccdSerialNumber() {
        return this.iccdSerialNumber;
    }

    public void setIccdSerialNumber(String iccdSerialNumber) {
        this.iccdSerialNumber = iccdSerialNumber;
    }
    public String getImsi() {
        return this.imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
    /**
     * A boxed Long that may be null. Unboxing it without a check throws NullPointerException.
     */
    public Long getIpotesiRifiuto() {
        return this.ipotesiRifiuto;
    }

    public void setIpotesiRifiuto(Long ipotesiRifiuto) {
        this.ipotesiRifiuto = ipotesiRifiuto;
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
    public Long getIdPrioritaMnp() {
        return this.idPrioritaMnp;
    }

    public void setIdPrioritaMnp(Long idPrioritaMnp) {
        this.idPrioritaMnp = idPrioritaMnp;
    }
    public Date getDataTransizioneStatoGrp() {
        return this.dataTransizioneStatoGrp;
    }

    public void setDataTransizioneStatoGrp(Date dataTransizioneStatoGrp) {
        this.dataTransizioneStatoGrp = dataTransizioneStatoGrp;
    }
    public String getCodiceOperatoreDonating() {
        return this.codiceOperatoreDonating;
    }

    public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
        this.codiceOperatoreDonating = codiceOperatoreDonating;
    }
    /**
     * The description is returned as last set, even when stato has changed since, because the two
     * are never linked.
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
    public Long getIdStatoGrp() {
        return this.idStatoGrp;
    }

    public void setIdStatoGrp(Long idStatoGrp) {
        this.idStatoGrp = idStatoGrp;
    }
    public Long getPriorityType() {
        return this.priorityType;
    }

    public void setPriorityType(Long priorityType) {
        this.priorityType = priorityType;
    }
    public String getPriorita() {
        return this.priorita;
    }

    public void setPriorita(String priorita) {
        this.priorita = priorita;
    }
    public String getPrioritaMnp() {
        return this.prioritaMnp;
    }

    public void setPrioritaMnp(String prioritaMnp) {
        this.prioritaMnp = prioritaMnp;
    }
    public String getMarcaggioDesc() {
        return this.marcaggioDesc;
    }

    public void setMarcaggioDesc(String marcaggioDesc) {
        this.marcaggioDesc = marcaggioDesc;
    }
    public String getSottomarcaggioDesc() {
        return this.sottomarcaggioDesc;
    }

    public void setSottomarcaggioDesc(String sottomarcaggioDesc) {
        this.sottomarcaggioDesc = sottomarcaggioDesc;
    }
    public String getNomeOtGeoDesc() {
        return this.nomeOtGeoDesc;
    }

    public void setNomeOtGeoDesc(String nomeOtGeoDesc) {
        this.nomeOtGeoDesc = nomeOtGeoDesc;
    }
    public String getNomeOtLegDesc() {
        return this.nomeOtLegDesc;
    }

    public void setNomeOtLegDesc(String nomeOtLegDesc) {
        this.nomeOtLegDesc = nomeOtLegDesc;
    }
    /**
     * Returns the stored ordering value or null. Code that sorts on it must decide where nulls go,
     * since this class does not.
     */
    public Long getNomeOtLegOrderBy() {
        return this.nomeOtLegOrderBy;
    }

    public void setNomeOtLegOrderBy(Long nomeOtLegOrderBy) {
        this.nomeOtLegOrderBy = nomeOtLegOrderBy;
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
    /**
     * Same null rule as the other Longs. Arithmetic such as getPpNum() + 1 throws
     * NullPointerException when the field is unset.
     */
    public Long getPpNum() {
        return this.ppNum;
    }

    public void setPpNum(Long ppNum) {
        this.ppNum = ppNum;
    }
    public String getOperatoreVirtuale() {
        return this.operatoreVirtuale;
    }

    public void setOperatoreVirtuale(String operatoreVirtuale) {
        this.operatoreVirtuale = operatoreVirtuale;
    }
    public String getStatoLinea() {
        return this.statoLinea;
    }

    public void setStatoLinea(String statoLinea) {
        this.statoLinea = statoLinea;
    }
    public String getFlagTc() {
        return this.flagTc;
    }

    public void setFlagTc(String flagTc) {
        this.flagTc = flagTc;
    }
    public Date getDataPresaInCarico() {
        return this.dataPresaInCarico;
    }

    public void setDataPresaInCarico(Date dataPresaInCarico) {
        this.dataPresaInCarico = dataPresaInCarico;
    }
    public String getNomeFileAom() {
        return this.nomeFileAom;
    }

    public void setNomeFileAom(String nomeFileAom) {
        this.nomeFileAom = nomeFileAom;
    }
    /**
     * Returns the amount exactly as stored, with no scaling, so any unit convention is kept
     * outside this class.
     */
    public Long getImporto() {
        return this.importo;
    }

    public void setImporto(Long importo) {
        this.importo = importo;
    }
    public String getTcStato() {
        return this.tcStato;
    }

    public void setTcStato(String tcStato) {
        this.tcStato = tcStato;
    }
    /**
     * tcStatoId and tcStato are set separately. A new id does not refresh the text returned by
     * getTcStato.
     */
    public Long getTcStatoId() {
        return this.tcStatoId;
    }

    public void setTcStatoId(Long tcStatoId) {
        this.tcStatoId = tcStatoId;
    }
    public String getCodiceOperatoreVDonor() {
        return this.codiceOperatoreVDonor;
    }

    public void setCodiceOperatoreVDonor(String codiceOperatoreVDonor) {
        this.codiceOperatoreVDonor = codiceOperatoreVDonor;
    }
    public String getCodiceOperatoreVRecipient() {
        return this.codiceOperatoreVRecipient;
    }

    public void setCodiceOperatoreVRecipient(String codiceOperatoreVRecipient) {
        this.codiceOperatoreVRecipient = codiceOperatoreVRecipient;
    }
    public String getPrevalidazione() {
        return this.prevalidazione;
    }

    public void setPrevalidazione(String prevalidazione) {
        this.prevalidazione = prevalidazione;
    }
    /**
     * Returns the raw String flag. Testing it with == against a literal compares references, so
     * equals is needed to compare contents.
     */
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
    public String getAbbonatoPrepagato() {
        return this.abbonatoPrepagato;
    }

    public void setAbbonatoPrepagato(String abbonatoPrepagato) {
        this.abbonatoPrepagato = abbonatoPrepagato;
    }
    public String getFlagProgettoAdhoc() {
        return this.flagProgettoAdhoc;
    }

    public void setFlagProgettoAdhoc(String flagProgettoAdhoc) {
        this.flagProgettoAdhoc = flagProgettoAdhoc;
    }
    public String getIdBusiness() {
        return this.idBusiness;
    }

    public void setIdBusiness(String idBusiness) {
        this.idBusiness = idBusiness;
    }
    /**
     * Held as a String like the flag fields, with no restriction on the values it may take.
     */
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
    /**
     * Another shared Date reference, same as the other Date getters. Modifying the returned object
     * modifies this record.
     */
    public Date getDataCessazioneEffettiva() {
        return this.dataCessazioneEffettiva;
    }

    public void setDataCessazioneEffettiva(Date dataCessazioneEffettiva) {
        this.dataCessazioneEffettiva = dataCessazioneEffettiva;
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
    public Date getDataValidazioneEffettiva() {
        return this.dataValidazioneEffettiva;
    }

    public void setDataValidazioneEffettiva(Date dataValidazioneEffettiva) {
        this.dataValidazioneEffettiva = dataValidazioneEffettiva;
    }
    /**
     * The last property. Like every getter here, it returns null until a constructor or setter has
     * stored a value, and nothing earlier reads or depends on it.
     */
    public Date getDataAggiornamentoDco() {
        return this.dataAggiornamentoDco;
    }

    /**
     * Stores the given reference without copying, so the caller and this bean share the same Date
     * object from then on.
     */
    public void setDataAggiornamentoDco(Date dataAggiornamentoDco) {
        this.dataAggiornamentoDco = dataAggiornamentoDco;
    }
}
