package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds the same fields as RecipientTCReqDTO except nomeFileAOM, with stato as a primitive int and
 * dataOraModifica as a Date. It has no toString.
 */
public class RecipientVirtM2MTcReqDTO implements Serializable {
    /**
     * This is independent of the 42L in RecipientTCReqDTO; serialized data of one class never
     * loads as the other.
     */
    public static final long serialVersionUID = 42L;
    private String idRichiesta;
    private Date dataNotificaCredito;
    private String oraNotificaCredito;
    /**
     * Primitive, so it reads 0 until set and cannot be absent. Copying in a null Integer stato
     * throws NullPointerException on unboxing.
     */
    private int stato;
    private Float importo;
	private Date dataTransizioneStato;
    /**
     * A Timestamp can be stored here since it is a Date, but the getter returns it typed as Date.
     * Turning it back into a Timestamp needs new Timestamp(getTime()).
     */
    private Date dataOraModifica;
    private Long flagVerificaCreditoAnomalo ;  

    /**
     * getIdRichiesta
     * @return the idRichiesta
     */
	public String getIdRichiesta() {
		return idRichiesta;
	}
	/**
	 * setIdRichiesta
	 * @param idRichiesta the idRichiesta to set
	 */
	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}
	
	/**
	 * getDataNotificaCredito
	 * @return the dataNotificaCredito
	 */
	public Date getDataNotificaCredito() {
		return dataNotificaCredito;
	}
	/**
	 * setDataNotificaCredito
	 * @param dataNotificaCredito the dataNotificaCredito to set
	 */
	public void setDataNotificaCredito(Date dataNotificaCredito) {
		this.dataNotificaCredito = dataNotificaCredito;
	}
	/**
	 * getOraNotificaCredito
	 * @return the oraNotificaCredito
	 */
	public String getOraNotificaCredito() {
		return oraNotificaCredito;
	}
	/**
	 * setOraNotificaCredito
	 * @param oraNotificaCredito the oraNotificaCredito to set
	 */
	public void setOraNotificaCredito(String oraNotificaCredito) {
		this.oraNotificaCredito = oraNotificaCredito;
	}
	/**
	 * getStato
	 * @return the stato
	 */
	public int getStato() {
		return stato;
	}
	/**
	 * setStato
	 * @param stato the stato to set
	 */
	public void setStato(int stato) {
		this.stato = stato;
	}
	/**
	 * getImporto
	 * @return the importo
	 */
	public Float getImporto() {
		return importo;
	}
	/**
	 * setImporto
	 * @param importo the importo to set
	 */
	public void setImporto(Float importo) {
		this.importo = importo;
	}
	/**
	 * getDataTransizioneStato
	 * @return the dataTransizioneStato
	 */
	public Date getDataTransizioneStato() {
		return dataTransizioneStato;
	}
	/**
	 * setDataTransizioneStato
	 * @param dataTransizioneStato the dataTransizioneStato to set
	 */
	public void setDataTransizioneStato(Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}
	/**
	 * getDataOraModifica
	 * @return the dataOraModifica
	 */
	public Date getDataOraModifica() {
		return dataOraModifica;
	}
	/**
	 * setDataOraModifica
	 * @param dataOraModifica the dataOraModifica to set
	 */
	public void setDataOraModifica(Date dataOraModifica) {
		this.dataOraModifica = dataOraModifica;
	}
	/**
	 * getFlagVerificaCreditoAnomalo
	 * @return the flagVerificaCreditoAnomalo
	 */
	public Long getFlagVerificaCreditoAnomalo() {
		return flagVerificaCreditoAnomalo;
	}
	/**
	 * setFlagVerificaCreditoAnomalo
	 * @param flagVerificaCreditoAnomalo the flagVerificaCreditoAnomalo to set
	 */
	public void setFlagVerificaCreditoAnomalo(Long flagVerificaCreditoAnomalo) {
		this.flagVerificaCreditoAnomalo = flagVerificaCreditoAnomalo;
	}

}
