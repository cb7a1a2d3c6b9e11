/*
 * Serializable JavaBean of eight properties keyed by a String idRichiesta, each reached through a
 * plain getter and setter with no checks. Date and time of the credit notice are kept apart: a
 * Date in dataNotificaCredito and a String in oraNotificaCredito, so combining them is left to the
 * caller. All numeric fields are boxed and can be null.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoGestRicRvM2mTc  implements Serializable {


     private String idRichiesta;
     private Date dataNotificaCredito;
     /**
      * Held as free text; nothing here parses it or ties it to dataNotificaCredito.
      */
     private String oraNotificaCredito;
     private Long stato;
     /**
      * Float keeps about seven significant decimal digits, so a value such as 12345.678 is stored
      * only approximately.
      */
     private Float importo;
     private Date dataTransizioneStato;
     private Date dataOraModifica;
     /**
      * Long rather than boolean, so more than two values plus null can be stored; no range is
      * enforced.
      */
     private Long flagVerificaCreditoAnomalo;

    /**
     * Leaves every field null until a setter is called.
     */
    public DbcgoGestRicRvM2mTc() {
    }
   
    public String getIdRichiesta() {
        return this.idRichiesta;
    }
    
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    public Date getDataNotificaCredito() {
        return this.dataNotificaCredito;
    }
    
    public void setDataNotificaCredito(Date dataNotificaCredito) {
        this.dataNotificaCredito = dataNotificaCredito;
    }
    public String getOraNotificaCredito() {
        return this.oraNotificaCredito;
    }
    
    public void setOraNotificaCredito(String oraNotificaCredito) {
        this.oraNotificaCredito = oraNotificaCredito;
    }
    public Long getStato() {
        return this.stato;
    }
    
    public void setStato(Long stato) {
        this.stato = stato;
    }
    public Float getImporto() {
        return this.importo;
    }
    
    public void setImporto(Float importo) {
        this.importo = importo;
    }
    public Date getDataTransizioneStato() {
        return this.dataTransizioneStato;
    }
    
    public void setDataTransizioneStato(Date dataTransizioneStato) {
        this.dataTransizioneStato = dataTransizioneStato;
    }
    public Date getDataOraModifica() {
        return this.dataOraModifica;
    }
    
    public void setDataOraModifica(Date dataOraModifica) {
        this.dataOraModifica = dataOraModifica;
    }
    public Long getFlagVerificaCreditoAnomalo() {
        return this.flagVerificaCreditoAnomalo;
    }
    
    public void setFlagVerificaCreditoAnomalo(Long flagVerificaCreditoAnomalo) {
        this.flagVerificaCreditoAnomalo = flagVerificaCreditoAnomalo;
    }



}
