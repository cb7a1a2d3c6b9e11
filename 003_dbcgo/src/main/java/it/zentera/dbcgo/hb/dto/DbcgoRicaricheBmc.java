/*
 * Holds two Long values, numRicariche and impTotRicariche, under a key of type DbcgoRicaricheBmcId
 * made of a date and an msisdn. Values are stored exactly as given.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoRicaricheBmc implements Serializable {

	private DbcgoRicaricheBmcId id;
	private Long numRicariche;
	private Long impTotRicariche;

	/**
	 * Leaves id and both Long values null, so callers must set the key before the object is used
	 * as an entity with an identity.
	 */
	public DbcgoRicaricheBmc() {
	}

	public DbcgoRicaricheBmc(DbcgoRicaricheBmcId id, Long numRicariche, Long impTotRicariche) {
		this.id = id;
		this.numRicariche = numRicariche;
		this.impTotRicariche = impTotRicariche;
	}

	public DbcgoRicaricheBmcId getId() {
		return this.id;
	}

	public void setId(DbcgoRicaricheBmcId id) {
		this.id = id;
	}

	public Long getNumRicariche() {
		return this.numRicariche;
	}

	public void setNumRicariche(Long numRicariche) {
		this.numRicariche = numRicariche;
	}

	public Long getImpTotRicariche() {
		return this.impTotRicariche;
	}

	public void setImpTotRicariche(Long impTotRicariche) {
		this.impTotRicariche = impTotRicariche;
	}

}
