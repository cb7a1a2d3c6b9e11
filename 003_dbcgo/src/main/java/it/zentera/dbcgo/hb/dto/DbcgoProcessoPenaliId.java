/*
 * Composite key made of meseRiferimento, operatore, processo, anno, tipoSla and step, with
 * value-based equality. Two keys are equal when every one of the six fields matches. hashCode
 * combines the same six fields in the same order, so equal keys hash alike and work as members of
 * hash-based sets or maps.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoProcessoPenaliId implements Serializable {

	private Long meseRiferimento;
	private String operatore;
	private String processo;
	private Long anno;
	private String tipoSla;
	private Long step;

	public DbcgoProcessoPenaliId() {
	}

	public DbcgoProcessoPenaliId(Long meseRiferimento, String operatore, String processo, Long anno, String tipoSla, Long step) {
		this.meseRiferimento = meseRiferimento;
		this.operatore = operatore;
		this.processo = processo;
		this.anno = anno;
		this.tipoSla = tipoSla;
		this.step = step;
	}

	public Long getMeseRiferimento() {
		return this.meseRiferimento;
	}

	public void setMeseRiferimento(Long meseRiferimento) {
		this.meseRiferimento = meseRiferimento;
	}

	public String getOperatore() {
		return this.operatore;
	}

	public void setOperatore(String operatore) {
		this.operatore = operatore;
	}

	public String getProcesso() {
		return this.processo;
	}

	public void setProcesso(String processo) {
		this.processo = processo;
	}

	public Long getAnno() {
		return this.anno;
	}

	public void setAnno(Long anno) {
		this.anno = anno;
	}

	public String getTipoSla() {
		return this.tipoSla;
	}

	public void setTipoSla(String tipoSla) {
		this.tipoSla = tipoSla;
	}

	public Long getStep() {
		return this.step;
	}

	public void setStep(Long step) {
		this.step = step;
	}

	/**
	 * Each field is compared null-safely. The == test covers the same reference or both null;
	 * otherwise both sides must be non-null and equals must agree, so a null on only one side
	 * makes the keys differ. Fields are read through getters, so a subclass overriding them
	 * changes the result. Because the check uses instanceof, a subclass instance can equal a base
	 * one.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof DbcgoProcessoPenaliId))
			return false;
		DbcgoProcessoPenaliId castOther = (DbcgoProcessoPenaliId) other;

		return ((this.getMeseRiferimento() == castOther.getMeseRiferimento()) || (this.getMeseRiferimento() != null && castOther
				.getMeseRiferimento() != null && this.getMeseRiferimento().equals(castOther.getMeseRiferimento())))
				&& ((this.getOperatore() == castOther.getOperatore()) || (this.getOperatore() != null
						&& castOther.getOperatore() != null && this.getOperatore().equals(castOther.getOperatore())))
				&& ((this.getProcesso() == castOther.getProcesso()) || (this.getProcesso() != null
						&& castOther.getProcesso() != null && this.getProcesso().equals(castOther.getProcesso())))
				&& ((this.getAnno() == castOther.getAnno()) || (this.getAnno() != null && castOther.getAnno() != null && this
						.getAnno().equals(castOther.getAnno())))
				&& ((this.getTipoSla() == castOther.getTipoSla()) || (this.getTipoSla() != null
						&& castOther.getTipoSla() != null && this.getTipoSla().equals(castOther.getTipoSla())))
				&& ((this.getStep() == castOther.getStep()) || (this.getStep() != null && castOther.getStep() != null && this
						.getStep().equals(castOther.getStep())));
	}

	/**
	 * Starts at 17, and for each field, in the same order as equals, multiplies by 37 and adds
	 * that field's hash, with null counting as 0. Int arithmetic wraps silently on overflow, which
	 * six rounds of multiplying by 37 reach. A field added to equals must also be added here, or
	 * equal keys could hash differently.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (getMeseRiferimento() == null ? 0 : this.getMeseRiferimento().hashCode());
		result = 37 * result + (getOperatore() == null ? 0 : this.getOperatore().hashCode());
		result = 37 * result + (getProcesso() == null ? 0 : this.getProcesso().hashCode());
		result = 37 * result + (getAnno() == null ? 0 : this.getAnno().hashCode());
		result = 37 * result + (getTipoSla() == null ? 0 : this.getTipoSla().hashCode());
		result = 37 * result + (getStep() == null ? 0 : this.getStep().hashCode());
		return result;
	}

}
