/*
 * Records one operation on a request: operator codes, msisdn, a process label, a completion flag
 * and an operation date. Setters store values as given and getters return them unchanged.
 */
package it.zentera.dbcgo.sync.dto;

import java.util.Date;

/**
 * Unlike the other DTOs in this package, it does not implement Serializable, so Java serialization
 * of an instance throws NotSerializableException.
 */
public class PingPongDTO 
{
	private String idRichiesta;
	private String codiceOperatoreDonating;
	private String codiceOperatoreRecipient;
	private String msisdn;
	private String processo;
	/**
	 * Primitive boolean, so a new object reports false until setTerminato(true) is called.
	 */
	private boolean terminato;
	/**
	 * The Date reference passed to setDataOperazione is stored directly, so later mutation by the
	 * caller is visible here.
	 */
	private Date dataOperazione;

	public String getIdRichiesta() {
		return idRichiesta;
	}
	
	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}
	
	public Date getDataOperazione() {
		return dataOperazione;
	}
	
	public void setDataOperazione(Date dataOperazione) {
		this.dataOperazione = dataOperazione;
	}
	
	public String getCodiceOperatoreDonating() {
		return codiceOperatoreDonating;
	}
	public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
		this.codiceOperatoreDonating = codiceOperatoreDonating;
	}
	public String getCodiceOperatoreRecipient() {
		return codiceOperatoreRecipient;
	}
	public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getProcesso() {
		return processo;
	}
	public void setProcesso(String processo) {
		this.processo = processo;
	}
	/**
	 * Uses the is prefix, so JavaBeans introspection names the property terminato.
	 */
	public boolean isTerminato() {
		return terminato;
	}
	public void setTerminato(boolean terminato) {
		this.terminato = terminato;
	}
}
