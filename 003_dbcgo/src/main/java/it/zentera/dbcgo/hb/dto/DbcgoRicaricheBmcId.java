/*
 * Two-field key of a date and an msisdn. equals and hashCode are both built on those two fields,
 * so equal keys produce equal hashes.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoRicaricheBmcId implements Serializable {

	private Date dataRif;
	private String msisdn;

	public DbcgoRicaricheBmcId() {
	}

	public DbcgoRicaricheBmcId(Date dataRif, String msisdn) {
		this.dataRif = dataRif;
		this.msisdn = msisdn;
	}

	public Date getDataRif() {
		return this.dataRif;
	}

	public void setDataRif(Date dataRif) {
		this.dataRif = dataRif;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	/**
	 * Date.equals compares millisecond values, so two dates on the same day but with different
	 * times give different keys. A null field matches only another null.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof DbcgoRicaricheBmcId))
			return false;
		DbcgoRicaricheBmcId castOther = (DbcgoRicaricheBmcId) other;

		return ((this.getDataRif() == castOther.getDataRif()) || (this.getDataRif() != null && castOther.getDataRif() != null && this
				.getDataRif().equals(castOther.getDataRif())))
				&& ((this.getMsisdn() == castOther.getMsisdn()) || (this.getMsisdn() != null && castOther.getMsisdn() != null && this
						.getMsisdn().equals(castOther.getMsisdn())));
	}

	/**
	 * Seeded with 17 and multiplied by 37 for each field, with null counting as 0. With both
	 * fields null, the result is 37 * (37 * 17) = 37 * 629 = 23273.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (getDataRif() == null ? 0 : this.getDataRif().hashCode());
		result = 37 * result + (getMsisdn() == null ? 0 : this.getMsisdn().hashCode());
		return result;
	}

}
