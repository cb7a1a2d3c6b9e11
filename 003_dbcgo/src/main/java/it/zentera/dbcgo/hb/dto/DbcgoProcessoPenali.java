/*
 * Pairs a six-field composite key of type DbcgoProcessoPenaliId with a process id, a numeric
 * state, two text flags and a username. All of them are exposed only through plain getters and
 * setters.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoProcessoPenali implements Serializable {

	/**
	 * Key equality comes from DbcgoProcessoPenaliId.equals and hashCode over all its fields. This
	 * class overrides neither, so two DbcgoProcessoPenali instances compare by identity.
	 */
	private DbcgoProcessoPenaliId id;
	private Long idProcesso;
	private Long stato;
	/**
	 * Flags are held as String rather than boolean, so their meaning depends on the text callers
	 * store, and they are null until set.
	 */
	private String isLockByUser;
	private String username;
	private String isValid;

	public DbcgoProcessoPenali() {
	}

	public DbcgoProcessoPenali(DbcgoProcessoPenaliId id) {
		this.id = id;
	}

	public DbcgoProcessoPenali(DbcgoProcessoPenaliId id, Long idProcesso, Long stato, String isLockByUser, String username, String isValid) {
		this.id = id;
		this.idProcesso = idProcesso;
		this.stato = stato;
		this.isLockByUser = isLockByUser;
		this.username = username;
		this.isValid = isValid;
	}

	public DbcgoProcessoPenaliId getId() {
		return this.id;
	}

	public void setId(DbcgoProcessoPenaliId id) {
		this.id = id;
	}

	public Long getIdProcesso() {
		return this.idProcesso;
	}

	public void setIdProcesso(Long idProcesso) {
		this.idProcesso = idProcesso;
	}

	public Long getStato() {
		return this.stato;
	}

	public void setStato(Long stato) {
		this.stato = stato;
	}

	public String getIsLockByUser() {
		return this.isLockByUser;
	}

	public void setIsLockByUser(String isLockByUser) {
		this.isLockByUser = isLockByUser;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIsValid() {
		return this.isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

}
