/*
 * Serializable JavaBean keyed by a MnpDwReportTcrId object, with ten further properties, each read
 * and written through a plain getter and setter with no checks or derived values. Numeric values
 * use boxed Long and Float, so any of them may be null and must be tested before unboxing. Date
 * fields are kept by reference, and no relation is enforced among dataDiRiferimento, dataDcoEff
 * and dataRifBmc.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class MnpDwReportTcr  implements Serializable {


     /**
      * Key object; equality between rows depends on how MnpDwReportTcrId compares, since this
      * class does not override equals.
      */
     private MnpDwReportTcrId id;
     private Long blocco;
     private Date dataDiRiferimento;
     private Date dataDcoEff;
     /**
      * tcr1 and tcr2 are separate Floats of about seven significant digits; neither is derived
      * from the other or from the recharge fields.
      */
     private Float tcr1;
     private Float tcr2;
     private String msisdn;
     private String codicePrePostPagato;
     private Date dataRifBmc;
     /**
      * numRicariche and impTotRicariche are stored independently; nothing checks that a zero count
      * goes with a zero amount.
      */
     private Long numRicariche;
     /**
      * Float total, so large sums keep only about seven significant digits: 1234567.89 is held
      * only approximately.
      */
     private Float impTotRicariche;

    /**
     * Every field, including the key, starts null.
     */
    public MnpDwReportTcr() {
    }
   
    public MnpDwReportTcrId getId() {
        return this.id;
    }
    
    public void setId(MnpDwReportTcrId id) {
        this.id = id;
    }
    public Long getBlocco() {
        return this.blocco;
    }
    
    public void setBlocco(Long blocco) {
        this.blocco = blocco;
    }
    public Date getDataDiRiferimento() {
        return this.dataDiRiferimento;
    }
    
    public void setDataDiRiferimento(Date dataDiRiferimento) {
        this.dataDiRiferimento = dataDiRiferimento;
    }
    public Date getDataDcoEff() {
        return this.dataDcoEff;
    }
    
    public void setDataDcoEff(Date dataDcoEff) {
        this.dataDcoEff = dataDcoEff;
    }
    public Float getTcr1() {
        return this.tcr1;
    }
    
    public void setTcr1(Float tcr1) {
        this.tcr1 = tcr1;
    }
    public Float getTcr2() {
        return this.tcr2;
    }
    
    public void setTcr2(Float tcr2) {
        this.tcr2 = tcr2;
    }
    public String getMsisdn() {
        return this.msisdn;
    }
    
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
    public String getCodicePrePostPagato() {
        return this.codicePrePostPagato;
    }
    
    public void setCodicePrePostPagato(String codicePrePostPagato) {
        this.codicePrePostPagato = codicePrePostPagato;
    }
    public Date getDataRifBmc() {
        return this.dataRifBmc;
    }
    
    public void setDataRifBmc(Date dataRifBmc) {
        this.dataRifBmc = dataRifBmc;
    }
    public Long getNumRicariche() {
        return this.numRicariche;
    }
    
    public void setNumRicariche(Long numRicariche) {
        this.numRicariche = numRicariche;
    }
    public Float getImpTotRicariche() {
        return this.impTotRicariche;
    }
    
    public void setImpTotRicariche(Float impTotRicariche) {
        this.impTotRicariche = impTotRicariche;
    }



}
