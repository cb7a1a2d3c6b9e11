/*
 * Pairs a composite key object, MnpDwXmlInOutViewId, with nine detail fields; the key holds the
 * six identifying strings and defines value equality. Instances are built empty, with the key plus
 * msisdn, notification type and both date fields, or with all ten fields, and the setters replace
 * values without checks. This class declares no equals or hashCode of its own, so two views
 * holding equal keys are still different objects, and comparisons by key must go through getId().
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class MnpDwXmlInOutView implements Serializable {

	private MnpDwXmlInOutViewId id;
	private String msisdn;
	private String tipoNotifica;
	/**
	 * data holds a Date and dataShow a String; each is stored exactly as passed, with no
	 * conversion between the two.
	 */
	private Date data;
	private String dataShow;
	private String mittente;
	private String destinatario;
	private String canaleAlternativo;
	private String tipoProcesso;
	private Long ord2;

	public MnpDwXmlInOutView() {
	}


	/**
	 * Leaves mittente, destinatario, canaleAlternativo, tipoProcesso and ord2 null until their
	 * setters are called.
	 */
	public MnpDwXmlInOutView(MnpDwXmlInOutViewId id, String msisdn, String tipoNotifica, Date data,
			String dataShow) {
		this.id = id;
		this.msisdn = msisdn;
		this.tipoNotifica = tipoNotifica;
		this.data = data;
		this.dataShow = dataShow;
	}


	public MnpDwXmlInOutView(MnpDwXmlInOutViewId id, String msisdn, String tipoNotifica, Date data, String dataShow, String mittente, String destinatario, String canaleAlternativo, String tipoProcesso, Long ord2) {
		this.id = id;
		this.msisdn = msisdn;
		this.tipoNotifica = tipoNotifica;
		this.data = data;
		this.dataShow = dataShow;
		this.mittente = mittente;
		this.destinatario = destinatario;
		this.canaleAlternativo = canaleAlternativo;
		this.tipoProcesso = tipoProcesso;
		this.ord2 = ord2;
	}

	public MnpDwXmlInOutViewId getId() {
		return this.id;
	}

	/**
	 * Stores the key reference itself. The key's parts are settable, so changing them later also
	 * changes what this view's getId returns and how that key hashes.
	 */
	public void setId(MnpDwXmlInOutViewId id) {
		this.id = id;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getTipoNotifica() {
		return this.tipoNotifica;
	}

	public void setTipoNotifica(String tipoNotifica) {
		this.tipoNotifica = tipoNotifica;
	}

	public Date getData() {
		return this.data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getDataShow() {
		return this.dataShow;
	}

	public void setDataShow(String dataShow) {
		this.dataShow = dataShow;
	}

	public String getMittente() {
		return this.mittente;
	}

	public void setMittente(String mittente) {
		this.mittente = mittente;
	}

	public String getDestinatario() {
		return this.destinatario;
	}

	public void setDestinatario(String destinatario) {
		this.destinatario = destinatario;
	}

	public String getCanaleAlternativo() {
		return this.canaleAlternativo;
	}

	public void setCanaleAlternativo(String canaleAlternativo) {
		this.canaleAlternativo = canaleAlternativo;
	}

	public String getTipoProcesso() {
		return this.tipoProcesso;
	}

	public void setTipoProcesso(String tipoProcesso) {
		this.tipoProcesso = tipoProcesso;
	}

	public Long getOrd2() {
		return this.ord2;
	}

	public void setOrd2(Long ord2) {
		this.ord2 = ord2;
	}

	

}
