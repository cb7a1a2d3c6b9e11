/*
 * Bundles three strings, a request id, a msisdn and a codiceCatastale, into a serializable bean
 * with plain accessors and no checks.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;

public class MnpDonatingForCatastaleDbcgoDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String idRichiesta;
	private String msisdn;
	/**
	 * Stored as given; nothing here trims, validates or rejects null.
	 */
	private String codiceCatastale;
	
	public String getIdRichiesta() {
		return idRichiesta;
	}
	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getCodiceCatastale() {
		return codiceCatastale;
	}
	public void setCodiceCatastale(String codiceCatastale) {
		this.codiceCatastale = codiceCatastale;
	}
	
}
