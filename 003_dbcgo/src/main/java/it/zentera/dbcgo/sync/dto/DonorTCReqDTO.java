/*
 * Serializable bean for one record, with private fields behind getters and setters. All fields use
 * wrapper or object types, so any of them can be null rather than defaulting to zero, and toString
 * joins labels and values for logging.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class DonorTCReqDTO implements Serializable {

	/**
	 * Same fixed 42 as the other DTOs; changing it breaks reading streams written with the old
	 * value.
	 */
	public static final long serialVersionUID = 42L;
	
	private String idRichiesta;
	private Date dataNotificaCredito;
	/**
	 * Held as text apart from dataNotificaCredito; nothing here checks its format.
	 */
	private String oraNotificaCredito;
	private Integer stato;
	/**
	 * Float is binary floating point, so an amount such as 0.1 is stored only approximately.
	 */
	private Float importo;
	private String nomeFileAOM;
	private Date dataTransizioneStato;
	private Timestamp dataOraModifica;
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
	public Integer getStato() {
		return stato;
	}
	public void setStato(Integer stato) {
		this.stato = stato;
	}
	public Float getImporto() {
		return importo;
	}
	public void setImporto(Float importo) {
		this.importo = importo;
	}
	public String getNomeFileAOM() {
		return nomeFileAOM;
	}
	public void setNomeFileAOM(String nomeFileAOM) {
		this.nomeFileAOM = nomeFileAOM;
	}
	public Date getDataTransizioneStato() {
		return dataTransizioneStato;
	}
	public void setDataTransizioneStato(Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}
	public Timestamp getDataOraModifica() {
		return dataOraModifica;
	}
	public void setDataOraModifica(Timestamp dataOraModifica) {
		this.dataOraModifica = dataOraModifica;
	}
	/**
	 * Static accessor returning the 42 constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
	/**
	 * Each label starts with a space, so a fresh instance prints " idRichiesta: null
	 * dataNotificaCredito: null ..." with a leading space; flagVerificaCreditoAnomalo is not
	 * included in the output.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" idRichiesta: ").append(idRichiesta);
		sb.append(" dataNotificaCredito: ").append(dataNotificaCredito);
		sb.append(" oraNotificaCredito: ").append(oraNotificaCredito);
		sb.append(" stato: ").append(stato);
		sb.append(" importo: ").append(importo);
		sb.append(" nomeFileAOM: ").append(nomeFileAOM);
		sb.append(" dataTransizioneStato: ").append(dataTransizioneStato);
		sb.append(" dataOraModifica: ").append(dataOraModifica);
		return sb.toString();
	}
	/**
	 * Returns null if never set; unboxing that into a long throws NullPointerException.
	 */
	public Long getFlagVerificaCreditoAnomalo() {
		return flagVerificaCreditoAnomalo;
	}
	public void setFlagVerificaCreditoAnomalo(Long flagVerificaCreditoAnomalo) {
		this.flagVerificaCreditoAnomalo = flagVerificaCreditoAnomalo;
	}

}
