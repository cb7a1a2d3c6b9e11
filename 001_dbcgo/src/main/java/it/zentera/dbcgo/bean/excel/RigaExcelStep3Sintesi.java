/*
 * Holds one row of a step-3 summary: five amount groups (first, second and third month,
 * disservizi, franchigie), each with a total and a PenaleTrue and PenaleFalse variant, plus the
 * isPenaleAltroAom flag. All fifteen Double fields start at zero and the flag starts false. The
 * class only stores values and computes nothing.
 */
package it.zentera.dbcgo.bean.excel;

public class RigaExcelStep3Sintesi {
	/**
	 * Defaults to false; its is/set pair names the JavaBeans property penaleAltroAom.
	 */
	boolean isPenaleAltroAom = false;;
	/**
	 * Each amount group has a total and two variants split by the penale flag. The class does not
	 * tie them together, so setting the total leaves the variants untouched, and the reverse.
	 */
	Double importoPrimoMese = new Double(0);
	Double importoPrimoMesePenaleTrue = new Double(0);
	Double importoPrimoMesePenaleFalse = new Double(0);
	/**
	 * The second-month group follows the same layout: total, then PenaleTrue and PenaleFalse.
	 */
	Double importoSecondoMese = new Double(0);
	Double importoSecondoMesePenaleTrue = new Double(0);
	Double importoSecondoMesePenaleFalse = new Double(0);
	/**
	 * The third-month group has the same layout as the first two.
	 */
	Double importoTerzoMese = new Double(0);
	Double importoTerzoMesePenaleTrue = new Double(0);
	Double importoTerzoMesePenaleFalse = new Double(0);
	/**
	 * The disservizi group has the same three-field layout and also starts at zero.
	 */
	Double importoDisservizi = new Double(0);
	Double importoDisserviziPenaleTrue = new Double(0);
	Double importoDisserviziPenaleFalse = new Double(0);
	/**
	 * The franchigie group has the same layout and is the last of the five.
	 */
	Double importoFranchigie = new Double(0);
	Double importoFranchigiePenaleTrue = new Double(0);
	Double importoFranchigiePenaleFalse = new Double(0);

	public boolean isPenaleAltroAom() {
		return isPenaleAltroAom;
	}

	/**
	 * Setters replace the value outright. There is no add method, so accumulating an amount means
	 * reading it, adding to it and setting it back.
	 */
	public void setPenaleAltroAom(boolean penaleAltroAom) {
		isPenaleAltroAom = penaleAltroAom;
	}

	/**
	 * Getters return the stored Double object. With the zero defaults a fresh row never yields
	 * null, but a setter called with null would make later unboxing throw NullPointerException.
	 */
	public Double getImportoPrimoMese() {
		return importoPrimoMese;
	}

	public void setImportoPrimoMese(Double importoPrimoMese) {
		this.importoPrimoMese = importoPrimoMese;
	}

	public Double getImportoPrimoMesePenaleTrue() {
		return importoPrimoMesePenaleTrue;
	}

	public void setImportoPrimoMesePenaleTrue(Double importoPrimoMesePenaleTrue) {
		this.importoPrimoMesePenaleTrue = importoPrimoMesePenaleTrue;
	}

	public Double getImportoPrimoMesePenaleFalse() {
		return importoPrimoMesePenaleFalse;
	}

	public void setImportoPrimoMesePenaleFalse(Double importoPrimoMesePenaleFalse) {
		this.importoPrimoMesePenaleFalse = importoPrimoMesePenaleFalse;
	}

	public Double getImportoSecondoMese() {
		return importoSecondoMese;
	}

	public void setImportoSecondoMese(Double importoSecondoMese) {
		this.importoSecondoMese = importoSecondoMese;
	}

	public Double getImportoSecondoMesePenaleTrue() {
		return importoSecondoMesePenaleTrue;
	}

	public void setImportoSecondoMesePenaleTrue(Double importoSecondoMesePenaleTrue) {
		this.importoSecondoMesePenaleTrue = importoSecondoMesePenaleTrue;
	}

	public Double getImportoSecondoMesePenaleFalse() {
		return importoSecondoMesePenaleFalse;
	}

	public void setImportoSecondoMesePenaleFalse(Double importoSecondoMesePenaleFalse) {
		this.importoSecondoMesePenaleFalse = importoSecondoMesePenaleFalse;
	}

	public Double getImportoTerzoMese() {
		return importoTerzoMese;
	}

	public void setImportoTerzoMese(Double importoTerzoMese) {
		this.importoTerzoMese = importoTerzoMese;
	}

	public Double getImportoTerzoMesePenaleTrue() {
		return importoTerzoMesePenaleTrue;
	}

	public void setImportoTerzoMesePenaleTrue(Double importoTerzoMesePenaleTrue) {
		this.importoTerzoMesePenaleTrue = importoTerzoMesePenaleTrue;
	}

	public Double getImportoTerzoMesePenaleFalse() {
		return importoTerzoMesePenaleFalse;
	}

	public void setImportoTerzoMesePenaleFalse(Double importoTerzoMesePenaleFalse) {
		this.importoTerzoMesePenaleFalse = importoTerzoMesePenaleFalse;
	}

	public Double getImportoDisservizi() {
		return importoDisservizi;
	}

	public void setImportoDisservizi(Double importoDisservizi) {
		this.importoDisservizi = importoDisservizi;
	}

	public Double getImportoDisserviziPenaleTrue() {
		return importoDisserviziPenaleTrue;
	}

	public void setImportoDisserviziPenaleTrue(Double importoDisserviziPenaleTrue) {
		this.importoDisserviziPenaleTrue = importoDisserviziPenaleTrue;
	}

	public Double getImportoDisserviziPenaleFalse() {
		return importoDisserviziPenaleFalse;
	}

	public void setImportoDisserviziPenaleFalse(Double importoDisserviziPenaleFalse) {
		this.importoDisserviziPenaleFalse = importoDisserviziPenaleFalse;
	}

	public Double getImportoFranchigie() {
		return importoFranchigie;
	}

	public void setImportoFranchigie(Double importoFranchigie) {
		this.importoFranchigie = importoFranchigie;
	}

	public Double getImportoFranchigiePenaleTrue() {
		return importoFranchigiePenaleTrue;
	}

	public void setImportoFranchigiePenaleTrue(Double importoFranchigiePenaleTrue) {
		this.importoFranchigiePenaleTrue = importoFranchigiePenaleTrue;
	}

	public Double getImportoFranchigiePenaleFalse() {
		return importoFranchigiePenaleFalse;
	}

	public void setImportoFranchigiePenaleFalse(Double importoFranchigiePenaleFalse) {
		this.importoFranchigiePenaleFalse = importoFranchigiePenaleFalse;
	}
}
