/*
 * Carries one report row per idCorrelazione: msisdn, marcaggio, the delay-day count and the total
 * as text, an optional detail list and a flag for showing that detail. Only a no-argument
 * constructor exists. Every object field therefore starts null, and mostraDettaglio starts false,
 * until its setter runs.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.List;

public class DbcgoReportIndennizziCliente implements Serializable {

	private Long idCorrelazione;
	private String msisdn;
	private String marcaggio;
	/**
	 * The day count and the total are kept as String, so no arithmetic or number formatting
	 * happens in this class.
	 */
	private String numeroGiorniRitardo;
	private String totaleIndennizzo;
	/**
	 * This is a raw List, so the element type is not checked at compile time. Readers must cast
	 * each entry to whatever type the filling code stored.
	 */
	private List dettaglio;
	private boolean mostraDettaglio;
	private String msisdnParliSubito;

	public DbcgoReportIndennizziCliente() {
	}

	public Long getIdCorrelazione() {
		return this.idCorrelazione;
	}

	public void setIdCorrelazione(Long idCorrelazione) {
		this.idCorrelazione = idCorrelazione;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getMarcaggio() {
		return this.marcaggio;
	}

	public void setMarcaggio(String marcaggio) {
		this.marcaggio = marcaggio;
	}

	public String getNumeroGiorniRitardo() {
		return this.numeroGiorniRitardo;
	}

	public void setNumeroGiorniRitardo(String numeroGiorniRitardo) {
		this.numeroGiorniRitardo = numeroGiorniRitardo;
	}

	public String getTotaleIndennizzo() {
		return this.totaleIndennizzo;
	}

	public void setTotaleIndennizzo(String totaleIndennizzo) {
		this.totaleIndennizzo = totaleIndennizzo;
	}

	public List getDettaglio() {
		return dettaglio;
	}

	public void setDettaglio(List dettaglio) {
		this.dettaglio = dettaglio;
	}

	public boolean isMostraDettaglio() {
		return mostraDettaglio;
	}

	public void setMostraDettaglio(boolean mostraDettaglio) {
		this.mostraDettaglio = mostraDettaglio;
	}

	public String getMsisdnParliSubito() {
		return msisdnParliSubito;
	}

	public void setMsisdnParliSubito(String msisdnParliSubito) {
		this.msisdnParliSubito = msisdnParliSubito;
	}

}
