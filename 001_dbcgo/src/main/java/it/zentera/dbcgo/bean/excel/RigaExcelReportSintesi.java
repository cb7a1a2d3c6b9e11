/*
 * Holds one row of a summary report: operator, quarter, reference month and year, SLA type and
 * SLA, a set of Double amounts that start at zero, and a status. The isRecipient flag is true by
 * default.
 */
package it.zentera.dbcgo.bean.excel;

public class RigaExcelReportSintesi {

    /**
     * Defaults to true, so a row counts as recipient unless setRecipient(false) is called.
     */
    boolean isRecipient = true;
    String operatore;
    String trimestre;
    String meseRiferimento;
    String anno;
    String tipoSla;
    String sla;
    /**
     * Every amount starts as a boxed zero rather than null, so a fresh row can be read or summed
     * without null checks. A setter can still store null, which would then throw
     * NullPointerException when unboxed in arithmetic.
     */
    Double caricato = new Double(0);
    Double nonFattDisservizi = new Double(0);
    Double nonFattFranchigia = new Double(0);
    Double nonFattAltreCausali = new Double(0);
    Double contestato = new Double(0);
    Double contestatoAccettata = new Double(0);
    Double contestatoRespinta = new Double(0);
    Double fatturato = new Double(0);
    /**
     * Unlike the amounts, stato and every other String field start as null.
     */
    String stato;

    public boolean isRecipient() {
        return isRecipient;
    }

    /**
     * The is/set pair names the JavaBeans property recipient, not isRecipient, which matters to
     * any tool that binds rows by property name.
     */
    public void setRecipient(boolean recipient) {
        isRecipient = recipient;
    }

    public String getOperatore() {
        return operatore;
    }

    public void setOperatore(String operatore) {
        this.operatore = operatore;
    }

    public String getTrimestre() {
        return trimestre;
    }

    public void setTrimestre(String trimestre) {
        this.trimestre = trimestre;
    }

    public String getAnno() {
        return anno;
    }

    public void setAnno(String anno) {
        this.anno = anno;
    }

    public String getTipoSla() {
        return tipoSla;
    }

    public void setTipoSla(String tipoSla) {
        this.tipoSla = tipoSla;
    }

    /**
     * Returns the stored Double object. Double is immutable, so changing the amount means calling
     * the setter with a new value.
     */
    public Double getCaricato() {
        return caricato;
    }

    public void setCaricato(Double caricato) {
        this.caricato = caricato;
    }

    public Double getNonFattDisservizi() {
        return nonFattDisservizi;
    }

    public void setNonFattDisservizi(Double nonFattDisservizi) {
        this.nonFattDisservizi = nonFattDisservizi;
    }

    public Double getNonFattFranchigia() {
        return nonFattFranchigia;
    }

    public void setNonFattFranchigia(Double nonFattFranchigia) {
        this.nonFattFranchigia = nonFattFranchigia;
    }

    public Double getNonFattAltreCausali() {
        return nonFattAltreCausali;
    }

    public void setNonFattAltreCausali(Double nonFattAltreCausali) {
        this.nonFattAltreCausali = nonFattAltreCausali;
    }

    public Double getContestato() {
        return contestato;
    }

    public void setContestato(Double contestato) {
        this.contestato = contestato;
    }

    public Double getContestatoAccettata() {
        return contestatoAccettata;
    }

    public void setContestatoAccettata(Double contestatoAccettata) {
        this.contestatoAccettata = contestatoAccettata;
    }

    public Double getContestatoRespinta() {
        return contestatoRespinta;
    }

    public void setContestatoRespinta(Double contestatoRespinta) {
        this.contestatoRespinta = contestatoRespinta;
    }

    public Double getFatturato() {
        return fatturato;
    }

    public void setFatturato(Double fatturato) {
        this.fatturato = fatturato;
    }

    public String getSla() {
        return sla;
    }

    public void setSla(String sla) {
        this.sla = sla;
    }

    public String getMeseRiferimento() {
        return meseRiferimento;
    }

    public void setMeseRiferimento(String meseRiferimento) {
        this.meseRiferimento = meseRiferimento;
    }

    public String getStato() {
        return stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }
}
