/*
 * A mutable holder for twelve values: six strings, one Long and five dates, each with its own
 * getter and setter. Nothing is computed or checked. Every setter stores its argument as given,
 * null included, and every getter returns the stored value unchanged.
 */
package it.zentera.dbcgo.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable, and every field type here (String, Long, Date) is serializable too, so
 * standard Java object serialization writes the whole record without extra code.
 */
public class DbcgoMonitoraggioRifiutiDto implements Serializable {
    private String  idRichiesta;
    private String  msisdn;
    private String  processo;
    /**
     * Boxed Long rather than long, so a missing state can be held as null; unboxing it into a
     * primitive without a null check throws NullPointerException.
     */
    private Long    statoFinale;
    /**
     * The five Date fields hold references, not copies: the setters assign the argument directly.
     * Changing a Date after passing it in also changes what this record returns.
     */
    private Date    dataPic;
    private Date    dataVal;
    private Date    dco;
    private Date    dataChiusuraProcesso;
    private Date    dataAttivitaRete;
    private String  donorEffettivo;
    private String  recipientEffettivo;
    /**
     * Kept as one plain String like the other text fields; the class imposes no format on it.
     */
    private String  codiciRifiutoValidazione;

    public String getIdRichiesta() {
        return idRichiesta;
    }

    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = processo;
    }

    public Long getStatoFinale() {
        return statoFinale;
    }

    public void setStatoFinale(Long statoFinale) {
        this.statoFinale = statoFinale;
    }

    public Date getDataPic() {
        return dataPic;
    }

    public void setDataPic(Date dataPic) {
        this.dataPic = dataPic;
    }

    public Date getDataVal() {
        return dataVal;
    }

    public void setDataVal(Date dataVal) {
        this.dataVal = dataVal;
    }

    public Date getDco() {
        return dco;
    }

    public void setDco(Date dco) {
        this.dco = dco;
    }

    public Date getDataChiusuraProcesso() {
        return dataChiusuraProcesso;
    }

    public void setDataChiusuraProcesso(Date dataChiusuraProcesso) {
        this.dataChiusuraProcesso = dataChiusuraProcesso;
    }

    public Date getDataAttivitaRete() {
        return dataAttivitaRete;
    }

    public void setDataAttivitaRete(Date dataAttivitaRete) {
        this.dataAttivitaRete = dataAttivitaRete;
    }

    public String getCodiciRifiutoValidazione() {
        return codiciRifiutoValidazione;
    }

    public void setCodiciRifiutoValidazione(String codiciRifiutoValidazione) {
        this.codiciRifiutoValidazione = codiciRifiutoValidazione;
    }

    public String getDonorEffettivo() {
        return donorEffettivo;
    }

    public void setDonorEffettivo(String donorEffettivo) {
        this.donorEffettivo = donorEffettivo;
    }

    public String getRecipientEffettivo() {
        return recipientEffettivo;
    }

    public void setRecipientEffettivo(String recipientEffettivo) {
        this.recipientEffettivo = recipientEffettivo;
    }
}
