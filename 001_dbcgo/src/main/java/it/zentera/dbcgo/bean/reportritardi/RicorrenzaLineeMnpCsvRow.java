/*
 * Holds one CSV report row with a line number, a completion date, the days of delay, a count and
 * the effective operator, and toCsv joins them with commas in that order. With number X, no date,
 * delay 4, count 1 and operator op, the result is "X,,4,1,op".
 */
package it.zentera.dbcgo.bean.reportritardi;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RicorrenzaLineeMnpCsvRow implements Serializable {

	private String msisdn;
	private Date dataEspletamento;
	private int numeroGiorniRitardo = 0;
	private int ppNum = 0;
	private String operatoreEffettivo;

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy");

	/** Metodi GET e SET */
	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public Date getDataEspletamento() {
		return dataEspletamento;
	}

	public void setDataEspletamento(Date dataEspletamento) {
		this.dataEspletamento = dataEspletamento;
	}

	public int getNumeroGiorniRitardo() {
		return numeroGiorniRitardo;
	}

	public void setNumeroGiorniRitardo(int numeroGiorniRitardo) {
		this.numeroGiorniRitardo = numeroGiorniRitardo;
	}

	public int getPpNum() {
		return ppNum;
	}

	public void setPpNum(int ppNum) {
		this.ppNum = ppNum;
	}

	public String getOperatoreEffettivo() {
		return operatoreEffettivo;
	}

	public void setOperatoreEffettivo(String operatoreEffettivo) {
		this.operatoreEffettivo = operatoreEffettivo;
	}

	/** Metodo per la manipolazione delle informazioni */
	public String toCsv() {

		StringBuffer sb = new StringBuffer();
		sb.append(msisdn).append(",");
		// A null date leaves the second field empty, and the lock guards the format object shared
		// by all instances, which SimpleDateFormat needs under concurrent use.
		if (dataEspletamento != null) {
			synchronized (dateFormat) {
				sb.append(dateFormat.format(dataEspletamento));
			}
		}
		sb.append(",");
		sb.append(numeroGiorniRitardo).append(",");
		sb.append(ppNum).append(",");
		sb.append(operatoreEffettivo);

		return sb.toString();
		
	}

}
