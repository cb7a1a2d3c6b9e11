/*
 * Holds six String parts that together identify a record and gives them value semantics. equals
 * compares all six part by part, and hashCode mixes the same six, so equal ids always produce
 * equal hashes and the type can serve as a key in hash-based collections. Any part can be changed
 * through its setter, which also changes the hash, so an id should not be modified while it sits
 * in a hash-based set or map.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class MnpDwXmlInOutViewId implements Serializable {

	private String nomeFile;
	private String idRichiesta;
	private String tipoFile;
	private String direzione;
	private String nomeFileAck;
	private String nomeFileXml;

	public MnpDwXmlInOutViewId() {
	}


	public MnpDwXmlInOutViewId(String nomeFile, String idRichiesta, String tipoFile, String direzione,
			String nomeFileAck, String nomeFileXml) {
		this.nomeFile = nomeFile;
		this.idRichiesta = idRichiesta;
		this.tipoFile = tipoFile;
		this.direzione = direzione;
		this.nomeFileAck = nomeFileAck;
		this.nomeFileXml = nomeFileXml;
	}

	public String getNomeFile() {
		return this.nomeFile;
	}

	public void setNomeFile(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	public String getIdRichiesta() {
		return this.idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getTipoFile() {
		return this.tipoFile;
	}

	public void setTipoFile(String tipoFile) {
		this.tipoFile = tipoFile;
	}

	public String getDirezione() {
		return this.direzione;
	}

	public void setDirezione(String direzione) {
		this.direzione = direzione;
	}

	public String getNomeFileAck() {
		return this.nomeFileAck;
	}

	public void setNomeFileAck(String nomeFileAck) {
		this.nomeFileAck = nomeFileAck;
	}

	public String getNomeFileXml() {
		return this.nomeFileXml;
	}

	public void setNomeFileXml(String nomeFileXml) {
		this.nomeFileXml = nomeFileXml;
	}

	/**
	 * Each part matches when both sides hold the same reference, which covers both being null, or
	 * when both are non-null and String.equals holds; one null and one non-null never match. For
	 * example, two ids that differ only in nomeFileAck, null against "a.ack", are not equal.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		// instanceof also accepts subclasses, so a subclass instance with the same six parts
		// compares equal to this one.
		if (!(other instanceof MnpDwXmlInOutViewId))
			return false;
		MnpDwXmlInOutViewId castOther = (MnpDwXmlInOutViewId) other;

		return ((this.getNomeFile() == castOther.getNomeFile())
				|| (this.getNomeFile() != null && castOther.getNomeFile() != null
						&& this.getNomeFile().equals(castOther.getNomeFile())))
				&& ((this.getIdRichiesta() == castOther.getIdRichiesta())
						|| (this.getIdRichiesta() != null && castOther.getIdRichiesta() != null
								&& this.getIdRichiesta().equals(castOther.getIdRichiesta())))
				&& ((this.getTipoFile() == castOther.getTipoFile())
						|| (this.getTipoFile() != null && castOther.getTipoFile() != null
								&& this.getTipoFile().equals(castOther.getTipoFile())))
				&& ((this.getDirezione() == castOther.getDirezione())
						|| (this.getDirezione() != null && castOther.getDirezione() != null
								&& this.getDirezione().equals(castOther.getDirezione())))
				&& ((this.getNomeFileAck() == castOther.getNomeFileAck())
						|| (this.getNomeFileAck() != null && castOther.getNomeFileAck() != null
								&& this.getNomeFileAck().equals(castOther.getNomeFileAck())))
				&& ((this.getNomeFileXml() == castOther.getNomeFileXml())
						|| (this.getNomeFileXml() != null && castOther.getNomeFileXml() != null
								&& this.getNomeFileXml().equals(castOther.getNomeFileXml())));
	}

	/**
	 * Starts at 17 and, for each part in the same order equals checks them, multiplies by 37 and
	 * adds that part's hash, using 0 for null. With nomeFile null, the first step gives 37*17+0 =
	 * 629. Products beyond the int range wrap around silently under Java int arithmetic.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (getNomeFile() == null ? 0 : this.getNomeFile().hashCode());
		result = 37 * result + (getIdRichiesta() == null ? 0 : this.getIdRichiesta().hashCode());
		result = 37 * result + (getTipoFile() == null ? 0 : this.getTipoFile().hashCode());
		result = 37 * result + (getDirezione() == null ? 0 : this.getDirezione().hashCode());
		result = 37 * result + (getNomeFileAck() == null ? 0 : this.getNomeFileAck().hashCode());
		result = 37 * result + (getNomeFileXml() == null ? 0 : this.getNomeFileXml().hashCode());
		return result;
	}

}
