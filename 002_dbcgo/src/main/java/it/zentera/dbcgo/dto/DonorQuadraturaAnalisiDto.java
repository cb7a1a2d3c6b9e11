/*
 * A mutable holder for seven values, six strings and one double, with a getter and setter for each
 * and no logic of its own. Unlike the Dbcgo records it does not implement Serializable, so
 * standard Java object serialization of it throws NotSerializableException.
 */
package it.zentera.dbcgo.dto;

public class DonorQuadraturaAnalisiDto {

	private String codiceRichiestaRecipient;
	/**
	 * A double, so an amount is binary floating point: a value such as 0.1 is held only
	 * approximately. It reads as 0.0 until set.
	 */
	private double importoTrasferito;
	private String operatoreRecipient;
	private String operatoreDonor;
	private String msisdn;
	private String utenza;
	private String ambito;

	public String getCodiceRichiestaRecipient() {
		return codiceRichiestaRecipient;
	}

	public void setCodiceRichiestaRecipient(String codiceRichiestaRecipient) {
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
	}

	public double getImportoTrasferito() {
		return importoTrasferito;
	}

	public void setImportoTrasferito(double importoTrasferito) {
		this.importoTrasferito = importoTrasferito;
	}

	public String getOperatoreRecipient() {
		return operatoreRecipient;
	}

	public void setOperatoreRecipient(String operatoreRecipient) {
		this.operatoreRecipient = operatoreRecipient;
	}

	public String getOperatoreDonor() {
		return operatoreDonor;
	}

	public void setOperatoreDonor(String operatoreDonor) {
		this.operatoreDonor = operatoreDonor;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getUtenza() {
		return utenza;
	}

	public void setUtenza(String utenza) {
		this.utenza = utenza;
	}

	public String getAmbito() {
		return ambito;
	}

	public void setAmbito(String ambito) {
		this.ambito = ambito;
	}

}
