/*
 * Mutable serializable holder for one record keyed by a request id string. It carries a credit
 * notification date with its time kept apart as a string, a Long state, a float amount and two
 * further dates. Getters and setters store and return exactly the references given, with no checks
 * or copies, so a Date passed in or read out stays shared with the caller.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class structure; adding, removing or retyping a field stops older serialized instances from
 * being read back.
 */
public class DbcgoGestRicDonVirtTc implements Serializable {

	private String idRichiesta;
	private Date dataNotificaCredito;
	private String oraNotificaCredito;
	private Long stato;
	/**
	 * Primitive float, so it can never be null: it reads 0.0 until set, and decimal amounts are
	 * only approximated, e.g. 0.1f is stored as about 0.100000001.
	 */
	private float importo;
	private Date dataTransizioneStato;
	private Date dataOraModifica;

	public DbcgoGestRicDonVirtTc() {
	}

	/**
	 * Sets only the id; every other reference field stays null and importo stays 0.0.
	 */
	public DbcgoGestRicDonVirtTc(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public DbcgoGestRicDonVirtTc(String idRichiesta, Date dataNotificaCredito, String oraNotificaCredito, Long stato, float importo, Date dataTransizioneStato, Date dataOraModifica) {
		this.idRichiesta = idRichiesta;
		this.dataNotificaCredito = dataNotificaCredito;
		this.oraNotificaCredito = oraNotificaCredito;
		this.stato = stato;
		this.importo = importo;
		this.dataTransizioneStato = dataTransizioneStato;
		this.dataOraModifica = dataOraModifica;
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

	public float getImporto() {
		return this.importo;
	}

	public void setImporto(float importo) {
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


}
