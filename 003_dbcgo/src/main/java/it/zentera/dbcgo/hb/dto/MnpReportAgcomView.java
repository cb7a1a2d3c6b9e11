/*
 * Holds one report row: a Long id, the meseanno and tipoReport strings, ten String columns csv1 to
 * csv10, and a creation Date. The setters for csv1 to csv4 turn null into an empty string, while
 * those for csv5 to csv10 store null as given. The constructors assign fields directly rather than
 * through those setters, so a null csv value passed to a constructor stays null.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class MnpReportAgcomView implements Serializable {

	private Long idrow;
	private String meseanno;
	private String tipoReport;
	private String csv1;
	private String csv2;
	private String csv3;
	private String csv4;
	private String csv5;
	private String csv6;
	private String csv7;
	private String csv8;
	private String csv9;
	private String csv10;
	private Date dataCreazione;

	public MnpReportAgcomView() {
	}


	/**
	 * Sets only the id, report type and creation date; meseanno and all ten csv columns stay null.
	 */
	public MnpReportAgcomView(Long idrow, String tipoReport, Date dataCreazione) {
		this.idrow = idrow;
		this.tipoReport = tipoReport;
		this.dataCreazione = dataCreazione;
	}


	/**
	 * Fills csv1 to csv3 and leaves csv4 to csv10 null. Passing null for csv2 here makes getCsv2
	 * return null, whereas setCsv2(null) makes it return an empty string.
	 */
	public MnpReportAgcomView(Long idrow, String meseanno, String tipoReport, String csv1, String csv2, String csv3,
			Date dataCreazione) {
		this.idrow = idrow;
		this.meseanno = meseanno;
		this.tipoReport = tipoReport;
		this.csv1 = csv1;
		this.csv2 = csv2;
		this.csv3 = csv3;
		this.dataCreazione = dataCreazione;
	}


	/**
	 * Works like the previous constructor but also sets csv4, so only csv5 to csv10 remain null.
	 */
	public MnpReportAgcomView(Long idrow, String meseanno, String tipoReport, String csv1, String csv2, String csv3,
			String csv4, Date dataCreazione) {
		this.idrow = idrow;
		this.meseanno = meseanno;
		this.tipoReport = tipoReport;
		this.csv1 = csv1;
		this.csv2 = csv2;
		this.csv3 = csv3;
		this.csv4 = csv4;
		this.dataCreazione = dataCreazione;
	}

	public Long getIdrow() {
		return this.idrow;
	}

	public void setIdrow(Long idrow) {
		this.idrow = idrow;
	}

	public String getMeseanno() {
		return this.meseanno;
	}

	public void setMeseanno(String meseanno) {
		this.meseanno = meseanno;
	}

	public String getTipoReport() {
		return this.tipoReport;
	}

	public void setTipoReport(String tipoReport) {
		this.tipoReport = tipoReport;
	}

	public String getCsv1() {
		return this.csv1;
	}

	public void setCsv1(String csv1) {
		this.csv1 = (csv1 != null ? csv1 : "");
	}

	public String getCsv2() {
		return this.csv2;
	}

	public void setCsv2(String csv2) {
		this.csv2 = (csv2 != null ? csv2 : "");
	}

	public String getCsv3() {
		return this.csv3;
	}

	public void setCsv3(String csv3) {
		this.csv3 = (csv3 != null ? csv3 : "");
	}

	public Date getDataCreazione() {
		return this.dataCreazione;
	}

	public void setDataCreazione(Date dataCreazione) {
		this.dataCreazione = dataCreazione;
	}

	public String getCsv4() {
		return this.csv4;
	}

	public void setCsv4(String csv4) {
		this.csv4 = (null == csv4 ? "" : csv4);
	}

	public String getCsv5() {
		return this.csv5;
	}

	/**
	 * Unlike setCsv1 to setCsv4, this keeps null as given, so readers of csv5 through csv10 must
	 * handle null themselves.
	 */
	public void setCsv5(String csv5) {
		this.csv5 = csv5;
	}

	public String getCsv6() {
		return this.csv6;
	}

	public void setCsv6(String csv6) {
		this.csv6 = csv6;
	}

	public String getCsv7() {
		return this.csv7;
	}

	public void setCsv7(String csv7) {
		this.csv7 = csv7;
	}

	public String getCsv8() {
		return this.csv8;
	}

	public void setCsv8(String csv8) {
		this.csv8 = csv8;
	}

	public String getCsv9() {
		return this.csv9;
	}

	public void setCsv9(String csv9) {
		this.csv9 = csv9;
	}

	public String getCsv10() {
		return this.csv10;
	}

	public void setCsv10(String csv10) {
		this.csv10 = csv10;
	}

	

}
