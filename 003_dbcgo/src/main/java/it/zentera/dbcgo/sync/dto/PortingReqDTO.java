/*
 * Holds a request record's state, dates, msisdn and operator codes as public fields, with no
 * accessors or validation. It is serializable, and toString prints only a subset of the fields.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class PortingReqDTO implements Serializable
{
	/**
	 * Public and fixed at 42L, so added fields keep old streams readable.
	 */
	public static final long serialVersionUID = 42L;

	/**
	 * A java.sql.Timestamp keeps nanoseconds and, when printed, uses the yyyy-mm-dd
	 * hh:mm:ss.fffffffff form.
	 */
	public Timestamp timestamp;
	public String idRichiesta;
	public int stato;
	public Date dataRicezioneRichiesta;
	public Date dataCutOver;
	public Date dataTransizioneStato;
	public String msisdn;
	public String codiceOperatoreDonating;
	public String codiceOperatoreRecipient;
	public Date insertDate;
	public Date updateDate;
	
	public String codiceOperatoreDonEffettivo;
	public String codiceOperatoreRecEffettivo;

	@Override
	public String toString() 
	{
		// Appends eight of the fields. dataRicezioneRichiesta, dataCutOver, dataTransizioneStato
		// and the two Effettivo codes are left out, and each label starts with a space, so the
		// result begins with a space.
		StringBuffer sb = new StringBuffer();
		
		sb.append(" timestamp: ").append(timestamp);
		sb.append(" idRichiesta: ").append(idRichiesta);
		sb.append(" stato: ").append(stato);
		sb.append(" codiceOperatoreDonating: ").append(codiceOperatoreDonating);
		sb.append(" codiceOperatoreRecipient: ").append(codiceOperatoreRecipient);
		sb.append(" msisdn: ").append(msisdn);
		sb.append(" insertDate: ").append(insertDate);
		sb.append(" updateDate: ").append(updateDate);
		
		return sb.toString();
		
	}
}
