/*
 * Carries a set of values, several of them counts, with a getter and setter for each, plus
 * getDataShow, which turns dataEvento into day/month/year text on every call. The class defines no
 * equals or hashCode, so two instances holding the same values are still distinct objects.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MnpDwSlaFranchigiaOutView implements Serializable {
	private Long numeroRiga;
	private String tipoEvento;
	private Date dataEvento;
	private String dataShow;
	private String meseCompFinale;
	private String donorRete;
	private String recipientRete;
	private String donorEffettivo;
	private String recipientEffettivo;
	private Long eventiAttesi;
	private Long eventiInSla;
	private Long eventiFuoriSla;
	private Long percentualeFuoriSla;
	private String processo;
	private String superSla;

	public MnpDwSlaFranchigiaOutView() {

	}

	/**
	 * The text is built from dataEvento on each call, not read from the dataShow field, so
	 * dataEvento must be set before this is called. The result has a two-digit day and month and a
	 * four-digit year, separated by slashes.
	 */
	public String getDataShow() {
		 // A new formatter is created per call because SimpleDateFormat is not thread-safe, so no
		 // instance is shared between concurrent callers.
		 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		 
		 return sdf.format(dataEvento);
	}

	/**
	 * Sets every field except dataShow, which has no parameter because getDataShow derives its
	 * text from dataEvento.
	 */
	public MnpDwSlaFranchigiaOutView(Long numeroRiga, String tipoEvento,
			Date dataEvento, String meseCompFinale, String donorRete,
			String recipientRete, String donorEffettivo,
			String recipientEffettivo, Long eventiAttesi, Long eventiInSla,
			Long eventiFuoriSla, Long percentualeFuoriSla, String processo,
			String superSla) {
		super();
		this.numeroRiga = numeroRiga;
		this.tipoEvento = tipoEvento;
		this.dataEvento = dataEvento;
		this.meseCompFinale = meseCompFinale;
		this.donorRete = donorRete;
		this.recipientRete = recipientRete;
		this.donorEffettivo = donorEffettivo;
		this.recipientEffettivo = recipientEffettivo;
		this.eventiAttesi = eventiAttesi;
		this.eventiInSla = eventiInSla;
		this.eventiFuoriSla = eventiFuoriSla;
		this.percentualeFuoriSla = percentualeFuoriSla;
		this.processo = processo;
		this.superSla = superSla;
	}

	public Long getNumeroRiga() {
		return numeroRiga;
	}

	public void setNumeroRiga(Long numeroRiga) {
		this.numeroRiga = numeroRiga;
	}

	public String getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(String tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public Date getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(Date dataEvento) {
		this.dataEvento = dataEvento;
	}

	public String getMeseCompFinale() {
		return meseCompFinale;
	}

	public void setMeseCompFinale(String meseCompFinale) {
		this.meseCompFinale = meseCompFinale;
	}

	public String getDonorRete() {
		return donorRete;
	}

	public void setDonorRete(String donorRete) {
		this.donorRete = donorRete;
	}

	public String getRecipientRete() {
		return recipientRete;
	}

	public void setRecipientRete(String recipientRete) {
		this.recipientRete = recipientRete;
	}

	public String getDonorEffettivo() {
		return donorEffettivo;
	}

	public void setDonorEffettivo(String donorEffettivo) {
		this.donorEffettivo = donorEffettivo;
	}

	public String getRecipientEffettivo() {
		return recipientEffettivo;
	}

	public void setRecipientEffettivo(String recipientEffettivo) {
		this.recipientEffettivo = recipientEffettivo;
	}

	public Long getEventiAttesi() {
		return eventiAttesi;
	}

	public void setEventiAttesi(Long eventiAttesi) {
		this.eventiAttesi = eventiAttesi;
	}

	public Long getEventiInSla() {
		return eventiInSla;
	}

	public void setEventiInSla(Long eventiInSla) {
		this.eventiInSla = eventiInSla;
	}

	public Long getEventiFuoriSla() {
		return eventiFuoriSla;
	}

	public void setEventiFuoriSla(Long eventiFuoriSla) {
		this.eventiFuoriSla = eventiFuoriSla;
	}

	/**
	 * Stored as given; nothing here computes it from eventiAttesi and eventiFuoriSla or keeps
	 * those counts in step with each other.
	 */
	public Long getPercentualeFuoriSla() {
		return percentualeFuoriSla;
	}

	public void setPercentualeFuoriSla(Long percentualeFuoriSla) {
		this.percentualeFuoriSla = percentualeFuoriSla;
	}

	public String getProcesso() {
		return processo;
	}

	public void setProcesso(String processo) {
		this.processo = processo;
	}

	public String getSuperSla() {
		return superSla;
	}

	public void setSuperSla(String superSla) {
		this.superSla = superSla;
	}

	

}
