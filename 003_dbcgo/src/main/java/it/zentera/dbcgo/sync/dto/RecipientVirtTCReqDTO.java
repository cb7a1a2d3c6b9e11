/*
 * Holds one credit-notification record as a serializable bean of eight fields, each behind a plain
 * getter and setter with no checks.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.util.Date;

public class RecipientVirtTCReqDTO implements Serializable { 
    
    /**
     * Fixed for Java serialization. Changing it makes previously serialized instances unreadable.
     */
    public static final long serialVersionUID = 42L;    
    
    private String idRichiesta;
    private Date dataNotificaCredito;
    /**
     * The notification time is kept as a String apart from the Date in dataNotificaCredito.
     * Nothing here parses it or checks it against that date.
     */
    private String oraNotificaCredito;
    /**
     * Primitive, so it reads 0 until set.
     */
    private int stato;
    /**
     * Boxed Float, so it is null when unset, and stored in single precision.
     */
    private Float importo;
    private Date dataTransizioneStato;
    private Date dataOraModifica;
    /**
     * Boxed Long, so null (unset) is distinct from 0.
     */
    private Long flagVerificaCreditoAnomalo;
    
    public String getIdRichiesta() {
        return idRichiesta;
    }
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    public Date getDataNotificaCredito() {
        return dataNotificaCredito;
    }
    public void setDataNotificaCredito(Date dataNotificaCredito) {
        this.dataNotificaCredito = dataNotificaCredito;
    }
    public String getOraNotificaCredito() {
        return oraNotificaCredito;
    }
    public void setOraNotificaCredito(String oraNotificaCredito) {
        this.oraNotificaCredito = oraNotificaCredito;
    }
    public int getStato() {
        return stato;
    }
    public void setStato(int stato) {
        this.stato = stato;
    }
    public Float getImporto() {
        return importo;
    }
    public void setImporto(Float importo) {
        this.importo = importo;
    }
    public Date getDataTransizioneStato() {
        return dataTransizioneStato;
    }
    public void setDataTransizioneStato(Date dataTransizioneStato) {
        this.dataTransizioneStato = dataTransizioneStato;
    }
    public Date getDataOraModifica() {
        return dataOraModifica;
    }
    public void setDataOraModifica(Date dataOraModifica) {
        this.dataOraModifica = dataOraModifica;
    }
    public Long getFlagVerificaCreditoAnomalo() {
        return flagVerificaCreditoAnomalo;
    }
    public void setFlagVerificaCreditoAnomalo(Long flagVerificaCreditoAnomalo) {
        this.flagVerificaCreditoAnomalo = flagVerificaCreditoAnomalo;
    }
    
    
}
