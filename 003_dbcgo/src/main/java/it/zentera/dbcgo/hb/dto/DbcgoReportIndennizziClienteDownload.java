/*
 * Flat, downloadable form of a report row, with no detail list or flag. Besides the scalar fields
 * of DbcgoReportIndennizziCliente, it carries two request ids, codiceFiscale, four dates and a
 * porting-day count. Callers fill it through setters and then call toCsv once per row to get one
 * semicolon-separated line.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DbcgoReportIndennizziClienteDownload implements Serializable {

	private Long idCorrelazione;
	private String msisdn;
	private String marcaggio;
	private String numeroGiorniRitardo;
	private String totaleIndennizzo;
	private String idRichiestaFirst;
	private String idRichiestaEvasa;
	private String codiceFiscale;
	private Date dataInsFirst;
	private Date dataRichAtt;
	private Date dataDCOFirst;
	private Date dataRichEvasa;
	private String numeroGiorniPorting;
	private String msisdnParliSubito;

	public DbcgoReportIndennizziClienteDownload() {
	}

	public String getIdRichiestaFirst() {
		return idRichiestaFirst;
	}

	public void setIdRichiestaFirst(String idRichiestaFirst) {
		this.idRichiestaFirst = idRichiestaFirst;
	}

	public String getIdRichiestaEvasa() {
		return idRichiestaEvasa;
	}

	public void setIdRichiestaEvasa(String idRichiestaEvasa) {
		this.idRichiestaEvasa = idRichiestaEvasa;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public Date getDataInsFirst() {
		return dataInsFirst;
	}

	public void setDataInsFirst(Date dataInsFirst) {
		this.dataInsFirst = dataInsFirst;
	}

	public Date getDataRichAtt() {
		return dataRichAtt;
	}

	public void setDataRichAtt(Date dataInsFirst) {
		this.dataRichAtt = dataInsFirst;
	}

	public Date getDataDCOFirst() {
		return dataDCOFirst;
	}

	public void setDataDCOFirst(Date dataDCOFirst) {
		this.dataDCOFirst = dataDCOFirst;
	}

	public Date getDataRichEvasa() {
		return dataRichEvasa;
	}

	public void setDataRichEvasa(Date dataRichEvasa) {
		this.dataRichEvasa = dataRichEvasa;
	}

	public String getNumeroGiorniPorting() {
		return numeroGiorniPorting;
	}

	public void setNumeroGiorniPorting(String numeroGiorniPorting) {
		this.numeroGiorniPorting = numeroGiorniPorting;
	}

	public Long getIdCorrelazione() {
		return this.idCorrelazione;
	}

	public void setIdCorrelazione(Long idCorrelazione) {
		this.idCorrelazione = idCorrelazione;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getMarcaggio() {
		return this.marcaggio;
	}

	public void setMarcaggio(String marcaggio) {
		this.marcaggio = marcaggio;
	}

	public String getNumeroGiorniRitardo() {
		return this.numeroGiorniRitardo;
	}

	public void setNumeroGiorniRitardo(String numeroGiorniRitardo) {
		this.numeroGiorniRitardo = numeroGiorniRitardo;
	}

	public String getTotaleIndennizzo() {
		return this.totaleIndennizzo;
	}

	public void setTotaleIndennizzo(String totaleIndennizzo) {
		this.totaleIndennizzo = totaleIndennizzo;
	}

	public String getMsisdnParliSubito() {
		return msisdnParliSubito;
	}

	public void setMsisdnParliSubito(String msisdnParliSubito) {
		this.msisdnParliSubito = msisdnParliSubito;
	}

	/**
	 * Writes 13 columns in fixed order: msisdn, codiceFiscale, marcaggio, idRichiestaFirst,
	 * dataInsFirst, dataRichAtt, dataDCOFirst, idRichiestaEvasa, dataRichEvasa,
	 * numeroGiorniPorting, numeroGiorniRitardo, totaleIndennizzo, msisdnParliSubito. There are 12
	 * separators and none after the last column. Anything reading the file must use this order.
	 */
	public String toCsv() {
		StringBuffer sb = new StringBuffer();
		String separatore = ";";
		// Created on each call, so it is never shared between threads. It prints two-digit day and
		// month and a four-digit year, separated by slashes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		// String fields are appended directly, and StringBuffer writes a null String as the text
		// null rather than an empty column.
		sb.append(msisdn).append(separatore);
		sb.append(codiceFiscale).append(separatore);
		sb.append(marcaggio).append(separatore);
		sb.append(idRichiestaFirst).append(separatore);
		// A null date leaves its column empty. The separator is appended outside the if, so the
		// column count stays the same either way.
		if (dataInsFirst!=null){
			sb.append(dateFormat.format(dataInsFirst));
		}
		sb.append(separatore);
		if (dataRichAtt!=null){
			sb.append(dateFormat.format(dataRichAtt));
		}
		sb.append(separatore);
		if (dataDCOFirst!=null){
			sb.append(dateFormat.format(dataDCOFirst));
		}
		sb.append(separatore);
		sb.append(idRichiestaEvasa).append(separatore);
		if (dataRichEvasa!=null){
			sb.append(dateFormat.format(dataRichEvasa));
		}
		sb.append(separatore);
		sb.append(numeroGiorniPorting).append(separatore);
		sb.append(numeroGiorniRitardo).append(separatore);
		// decimal comma for the amount
		sb.append(totaleIndennizzo.replaceAll("\\.", ","));
		sb.append(separatore);
		sb.append(msisdnParliSubito);
		return sb.toString();

	}

}
