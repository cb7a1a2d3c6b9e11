/*
 * Serializable JavaBean whose identity is a composite DbcgoRichiesteProcessateId built from
 * idRichiesta and processo, so one request can have one instance per processo value. The other
 * seventeen properties are plain fields with a getter and setter each and no checks, all null
 * after construction. Operators appear twice, as operatoreDon/operatoreRec and as the Eff pair,
 * and the two pairs are kept independent. Equality of instances is not overridden here;
 * comparisons of keys go through the id object, whose equals and hashCode compare both parts by
 * value.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoRichiesteProcessate  implements Serializable {


     /**
      * Composite key object; replacing it with setId changes which request and processo this row
      * stands for.
      */
     private DbcgoRichiesteProcessateId id;
     /**
      * msisdn and msisdnParliSubito are two separate strings; setting one never fills the other.
      */
     private String msisdn;
     /**
      * Boxed Long that may be null; unboxing without a check throws NullPointerException.
      */
     private Long statoFinale;
     private Date dataPic;
     private Date dataVal;
     /**
      * Like every Date here, the caller's instance is stored and returned as is, not copied.
      */
     private Date dco;
     private Date dataChiusuraProcesso;
     private Date dataAttivitaRete;
     /**
      * operatoreDon/operatoreRec and operatoreDonEff/operatoreRecEff are independent; nothing
      * copies or compares them.
      */
     private String operatoreDon;
     private String operatoreRec;
     private String operatoreDonEff;
     private String operatoreRecEff;
     private Date dataricezionerichiesta;
     private String codiceFiscale;
     private String tipoCliente;
     /**
      * Plural name, unlike codicerifiutovalidazione in the other classes of this package, so
      * name-based copying between them will not match this property.
      */
     private String codiciRifiutoValidazione;
     /**
      * Boxed Long; a missing value is null, not zero.
      */
     private Long idCorrelazione;
     private String msisdnParliSubito;

    /**
     * All fields, including the id, start as null; a key object must be set before the id is
     * compared.
     */
    public DbcgoRichiesteProcessate() {
    }
   
    public DbcgoRichiesteProcessateId getId() {
        return this.id;
    }
    
    public void setId(DbcgoRichiesteProcessateId id) {
        this.id = id;
    }
    public String getMsisdn() {
        return this.msisdn;
    }
    
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
    public Long getStatoFinale() {
        return this.statoFinale;
    }
    
    public void setStatoFinale(Long statoFinale) {
        this.statoFinale = statoFinale;
    }
    public Date getDataPic() {
        return this.dataPic;
    }
    
    public void setDataPic(Date dataPic) {
        this.dataPic = dataPic;
    }
    public Date getDataVal() {
        return this.dataVal;
    }
    
    public void setDataVal(Date dataVal) {
        this.dataVal = dataVal;
    }
    public Date getDco() {
        return this.dco;
    }
    
    public void setDco(Date dco) {
        this.dco = dco;
    }
    public Date getDataChiusuraProcesso() {
        return this.dataChiusuraProcesso;
    }
    
    public void setDataChiusuraProcesso(Date dataChiusuraProcesso) {
        this.dataChiusuraProcesso = dataChiusuraProcesso;
    }
    public Date getDataAttivitaRete() {
        return this.dataAttivitaRete;
    }
    
    public void setDataAttivitaRete(Date dataAttivitaRete) {
        this.dataAttivitaRete = dataAttivitaRete;
    }
    public String getOperatoreDon() {
        return this.operatoreDon;
    }
    
    public void setOperatoreDon(String operatoreDon) {
        this.operatoreDon = operatoreDon;
    }
    public String getOperatoreRec() {
        return this.operatoreRec;
    }
    
    public void setOperatoreRec(String operatoreRec) {
        this.operatoreRec = operatoreRec;
    }
    public String getOperatoreDonEff() {
        return this.operatoreDonEff;
    }
    
    public void setOperatoreDonEff(String operatoreDonEff) {
        this.operatoreDonEff = operatoreDonEff;
    }
    public String getOperatoreRecEff() {
        return this.operatoreRecEff;
    }
    
    public void setOperatoreRecEff(String operatoreRecEff) {
        this.operatoreRecEff = operatoreRecEff;
    }
    public Date getDataricezionerichiesta() {
        return this.dataricezionerichiesta;
    }
    
    public void setDataricezionerichiesta(Date dataricezionerichiesta) {
        this.dataricezionerichiesta = dataricezionerichiesta;
    }
    public String getCodiceFiscale() {
        return this.codiceFiscale;
    }
    
    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }
    public String getTipoCliente() {
        return this.tipoCliente;
    }
    
    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }
    public String getCodiciRifiutoValidazione() {
        return this.codiciRifiutoValidazione;
    }
    
    public void setCodiciRifiutoValidazione(String codiciRifiutoValidazione) {
        this.codiciRifiutoValidazione = codiciRifiutoValidazione;
    }
    public Long getIdCorrelazione() {
        return this.idCorrelazione;
    }
    
    public void setIdCorrelazione(Long idCorrelazione) {
        this.idCorrelazione = idCorrelazione;
    }
    public String getMsisdnParliSubito() {
        return this.msisdnParliSubito;
    }
    
    public void setMsisdnParliSubito(String msisdnParliSubito) {
        this.msisdnParliSubito = msisdnParliSubito;
    }



}
