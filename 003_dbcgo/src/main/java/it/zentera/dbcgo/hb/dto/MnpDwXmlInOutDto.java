/*
 * Holds, in one flat object, the same fifteen fields that MnpDwXmlInOutViewId and
 * MnpDwXmlInOutView split between them: six key strings and nine detail values, plus a child list.
 * No constructor is declared, so only the implicit no-argument one exists, and every field starts
 * null until a setter runs. Getters and setters store and return values without checks. No equals
 * or hashCode is declared, so equality here is object identity.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MnpDwXmlInOutDto implements Serializable {

	private String nomeFile;
	private String idRichiesta;
	private String tipoFile;
	private String direzione;
	private String nomeFileAck;
	private String nomeFileXml;
	private String msisdn;
	private String tipoNotifica;
	/**
	 * data is a Date and dataShow a separate String; nothing here derives one from the other, so
	 * each must be set on its own.
	 */
	private Date data;
	private String dataShow;
	private String mittente;
	private String destinatario;
	private String canaleAlternativo;
	private String tipoProcesso;
	private Long ord2;
	/**
	 * This is a raw List with no element type, so the compiler checks nothing about what goes into
	 * it and readers must cast each element. The setter keeps the caller's list itself, so later
	 * changes to that list show through getChild.
	 */
	private List child;

	public String getNomeFile() {
		return nomeFile;
	}

	public void setNomeFile(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	public String getIdRichiesta() {
		return idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getTipoFile() {
		return tipoFile;
	}

	public void setTipoFile(String tipoFile) {
		this.tipoFile = tipoFile;
	}

	public String getDirezione() {
		return direzione;
	}

	public void setDirezione(String direzione) {
		this.direzione = direzione;
	}

	public String getNomeFileAck() {
		return nomeFileAck;
	}

	public void setNomeFileAck(String nomeFileAck) {
		this.nomeFileAck = nomeFileAck;
	}

	public String getNomeFileXml() {
		return nomeFileXml;
	}

	public void setNomeFileXml(String nomeFileXml) {
		this.nomeFileXml = nomeFileXml;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getTipoNotifica() {
		return tipoNotifica;
	}

	public void setTipoNotifica(String tipoNotifica) {
		this.tipoNotifica = tipoNotifica;
	}

	public Date getData() {
		return data;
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
		return mittente;
	}

	public void setMittente(String mittente) {
		this.mittente = mittente;
	}

	public String getDestinatario() {
		return destinatario;
	}

	public void setDestinatario(String destinatario) {
		this.destinatario = destinatario;
	}

	public String getCanaleAlternativo() {
		return canaleAlternativo;
	}

	public void setCanaleAlternativo(String canaleAlternativo) {
		this.canaleAlternativo = canaleAlternativo;
	}

	public String getTipoProcesso() {
		return tipoProcesso;
	}

	public void setTipoProcesso(String tipoProcesso) {
		this.tipoProcesso = tipoProcesso;
	}

	public Long getOrd2() {
		return ord2;
	}

	public void setOrd2(Long ord2) {
		this.ord2 = ord2;
	}

	public List getChild() {
		return child;
	}

	public void setChild(List child) {
		this.child = child;
	}
	

}
