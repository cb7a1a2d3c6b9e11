/*
 * Same shape as DonorQuadraturaSintesiDto, with operatoreDonating instead of operatoreRecipient: a
 * Date, an int, a double and a String behind plain accessors, and not Serializable.
 */
package it.zentera.dbcgo.dto;

import java.util.Date;

public class RecipientQuadraturaSintesiDto {

	/**
	 * getDataNotificaCredito returns the stored Date itself, so a caller that changes it alters
	 * this object too.
	 */
	private Date dataNotificaCredito;
	private int numeroPosizioniTrasferite;
	private double totaleImportiTrasferiti;
	private String operatoreDonating;

	public Date getDataNotificaCredito() {
		return dataNotificaCredito;
	}

	public void setDataNotificaCredito(Date dataNotificaCredito) {
		this.dataNotificaCredito = dataNotificaCredito;
	}

	public int getNumeroPosizioniTrasferite() {
		return numeroPosizioniTrasferite;
	}

	public void setNumeroPosizioniTrasferite(int numeroPosizioniTrasferite) {
		this.numeroPosizioniTrasferite = numeroPosizioniTrasferite;
	}

	public double getTotaleImportiTrasferiti() {
		return totaleImportiTrasferiti;
	}

	public void setTotaleImportiTrasferiti(double totaleImportiTrasferiti) {
		this.totaleImportiTrasferiti = totaleImportiTrasferiti;
	}

	public String getOperatoreDonating() {
		return operatoreDonating;
	}

	public void setOperatoreDonating(String operatoreDonating) {
		this.operatoreDonating = operatoreDonating;
	}
}
