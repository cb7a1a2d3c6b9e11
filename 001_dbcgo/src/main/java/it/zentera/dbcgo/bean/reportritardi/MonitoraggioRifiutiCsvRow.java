/*
 * Holds one CSV report row about a line's refusals, and toCsv renders it as comma-separated text:
 * number, two dd/MM/yyyy dates, total refusals, the causes text, one count per cause in sorted
 * cause order, then the effective operator. The per-cause map must be filled before toCsv is
 * called, because its keys fix the per-cause columns and their order.
 */
package it.zentera.dbcgo.bean.reportritardi;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

public class MonitoraggioRifiutiCsvRow implements Serializable {

	private String msisdn;
	private Date dataPic;
	private Date dataEspletamento;
	private int numeroRifiutiTotali = 0;
	private String causaliRifiuto;
	private String operatoreEffettivo;

	/**
	 * Shared by every instance, so each format call locks on it, since SimpleDateFormat keeps
	 * mutable state and cannot be used concurrently.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy");
	
	/**
	 * Keys are cause strings and values are Integer counts; toCsv casts both, so other types fail
	 * there, and a null map fails on the keySet call.
	 */
	private Map numeroRifiutiCausali; //<Causale,Numero occorrenze>

	/** Metodi GET e SET */
	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public Date getDataPic() {
		return dataPic;
	}

	public void setDataPic(Date dataPic) {
		this.dataPic = dataPic;
	}

	public Date getDataEspletamento() {
		return dataEspletamento;
	}

	public void setDataEspletamento(Date dataEspletamento) {
		this.dataEspletamento = dataEspletamento;
	}

	public int getNumeroRifiutiTotali() {
		return numeroRifiutiTotali;
	}

	public void setNumeroRifiutiTotali(int numeroRifiutiTotali) {
		this.numeroRifiutiTotali = numeroRifiutiTotali;
	}

	public String getCausaliRifiuto() {
		return causaliRifiuto;
	}

	public void setCausaliRifiuto(String causaliRifiuto) {
		this.causaliRifiuto = causaliRifiuto;
	}

	public Map getNumeroRifiutiCausali() {
		return numeroRifiutiCausali;
	}

	public void setNumeroRifiutiCausali(Map numeroRifiutiCausali) {
		this.numeroRifiutiCausali = numeroRifiutiCausali;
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
		// A null date leaves its field empty between the commas, while null strings such as msisdn
		// are appended as the text "null".
		if (dataPic != null) {
			synchronized (dateFormat) {
				sb.append(dateFormat.format(dataPic));
			}
		}
		sb.append(",");
		if (dataEspletamento != null) {
			synchronized (dateFormat) {
				sb.append(dateFormat.format(dataEspletamento));
			}
		}
		sb.append(",");
		sb.append(numeroRifiutiTotali).append(",");
		sb.append(causaliRifiuto).append(",");
		
		//Ordino le causali della mappa
		Vector v = new Vector(numeroRifiutiCausali.keySet());
	    Collections.sort(v);
	    
	    //Scorro le causali ordinate e accodo il numero di rifiuti di ciascuna
	    Enumeration e = v.elements();
	    
		while(e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Integer val = (Integer) numeroRifiutiCausali.get(key);
			sb.append(val.intValue()).append(",");
		}
		
		sb.append(operatoreEffettivo);
		return sb.toString();
	}

}
