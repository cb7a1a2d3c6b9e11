/*
 * Serializable JavaBean holding ten properties, each read and written only through its paired
 * getter and setter, with no validation or derived values. The no-argument constructor leaves
 * every field null, so callers must handle null for each property. Date fields are stored and
 * returned by reference, so a caller who changes a Date it passed in or got back also changes this
 * object.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoGestRicRecVirtView  implements Serializable {


     /**
      * A String with no format check here; two identifiers match by equals on content, not by
      * identity.
      */
     private String idRichiesta;
     /**
      * Boxed Long so the value may be absent; unboxing a null stato into a long throws
      * NullPointerException.
      */
     private Long stato;
     private String tipoCliente;
     private String msisdn;
     private String codiceOperatoreDonating;
     private String codiceOperatoreRecipient;
     /**
      * Both Date fields keep the caller's instance; passing null to their setters clears the
      * value.
      */
     private Date dataricezionerichiesta;
     private Date dataCutOver;
     private String codicerifiutovalidazione;
     /**
      * Text field with no check on its allowed values; any string or null is accepted.
      */
     private String prevalidazione;

    /**
     * No-argument constructor needed for bean-style creation; every field starts as null.
     */
    public DbcgoGestRicRecVirtView() {
    }
   
    public String getIdRichiesta() {
        return this.idRichiesta;
    }
    
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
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
    public String getMsisdn() {
        return this.msisdn;
    }
    
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
    public String getCodiceOperatoreDonating() {
        return this.codiceOperatoreDonating;
    }
    
    public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
        this.codiceOperatoreDonating = codiceOperatoreDonating;
    }
    public String getCodiceOperatoreRecipient() {
        return this.codiceOperatoreRecipient;
    }
    
    public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
        this.codiceOperatoreRecipient = codiceOperatoreRecipient;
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
    public String getPrevalidazione() {
        return this.prevalidazione;
    }
    
    public void setPrevalidazione(String prevalidazione) {
        this.prevalidazione = prevalidazione;
    }



}
