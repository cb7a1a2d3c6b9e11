/*
 * Holds one row keyed by the request identifier idRichiesta. The row carries an msisdn, donating
 * and recipient operator codes with their ...Eff counterparts, a numeric state and the date of the
 * state transition. Getters and setters store and return values unchanged, with no checks, so any
 * field may be null.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoPortingPp implements Serializable {

	/**
	 * This is the only field the one-argument constructor sets; the other seven stay null until
	 * their setters are called.
	 */
	private String idRichiesta;
	private String msisdn;
	private String codiceOperatoreDonating;
	private String codiceOperatoreRecipient;
	/**
	 * The getter returns the stored Date reference itself, so a caller that mutates the returned
	 * object also changes this record.
	 */
	private Date dataTransizioneStato;
	/**
	 * The state is a boxed Long, so an unset state is null rather than zero, and unboxing it
	 * without a check throws NullPointerException.
	 */
	private Long stato;
	private String codiceOperatoreDonEff;
	private String codiceOperatoreRecEff;

	public DbcgoPortingPp() {
	}

	public DbcgoPortingPp(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	/**
	 * Arguments are assigned by position, and the last two run donating-effective then
	 * recipient-effective. This is the reverse of DbcgoRecipientPp's full constructor. Both are
	 * String, so copying a call between the two classes would silently swap the codes.
	 */
	public DbcgoPortingPp(String idRichiesta, String msisdn, String codiceOperatoreDonating, String codiceOperatoreRecipient, Date dataTransizioneStato, Long stato, String codiceOperatoreDonEff, String codiceOperatoreRecEff) {
		this.idRichiesta = idRichiesta;
		this.msisdn = msisdn;
		this.codiceOperatoreDonating = codiceOperatoreDonating;
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
		this.dataTransizioneStato = dataTransizioneStato;
		this.stato = stato;
		this.codiceOperatoreDonEff = codiceOperatoreDonEff;
		this.codiceOperatoreRecEff = codiceOperatoreRecEff;
	}

	public String getIdRichiesta() {
		return this.idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getCodiceOperatoreDonating() {
		return this.codiceOperatoreDonating;
	}

	public void setCodiceOperatoreDonating(String codiceOperatoreDonating) {
		this.codiceOperatoreDonating = codiceOperatoreDonating;
	}

	public String getCodiceOperatoreRecipient() {
		return this.codiceOperatoreRecipient;
	}

	public void setCodiceOperatoreRecipient(String codiceOperatoreRecipient) {
		this.codiceOperatoreRecipient = codiceOperatoreRecipient;
	}

	public Date getDataTransizioneStato() {
		return this.dataTransizioneStato;
	}

	public void setDataTransizioneStato(Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}

	public Long getStato() {
		return this.stato;
	}

	public void setStato(Long stato) {
		this.stato = stato;
	}

	public String getCodiceOperatoreDonEff() {
		return this.codiceOperatoreDonEff;
	}

	public void setCodiceOperatoreDonEff(String codiceOperatoreDonEff) {
		this.codiceOperatoreDonEff = codiceOperatoreDonEff;
	}

	public String getCodiceOperatoreRecEff() {
		return this.codiceOperatoreRecEff;
	}

	public void setCodiceOperatoreRecEff(String codiceOperatoreRecEff) {
		this.codiceOperatoreRecEff = codiceOperatoreRecEff;
	}

}
