/*
 * Carries one row of counters and operator identifiers as a plain mutable bean with no behaviour
 * beyond accessors. It defines neither equals nor hashCode, so two instances with the same values
 * are still distinct objects in sets and maps.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoAnagFranchigie  implements Serializable {


     /**
      * The only field the full constructor leaves out; it stays null until setNumeroRiga is
      * called.
      */
     private Long numeroRiga;
     private String donatingOspitato;
     private String donatingRete;
     private String recipientOspitato;
     private String recipientRete;
     private Date dataEvento;
     private String tipoEvento;
     /**
      * The three event counts and percentualeFranchigia are Long wrappers, so each can be null and
      * callers unboxing them must check first. The percentage therefore holds whole numbers only.
      */
     private Long eventiAttesi;
     private Long eventiSla;
     private Long eventiFuoriSla;
     private Long percentualeFranchigia;
     /**
      * Stored as free text; nothing in this class checks it against the counts above.
      */
     private String superamentoSoglia;
     /**
      * Declared as String, while DbcgoAnagDisservizi holds its tipoProcesso as a Character, so
      * values cannot be copied between the two without conversion.
      */
     private String tipoProcesso;

    public DbcgoAnagFranchigie() {
    }

    /**
     * Takes the four operator strings in the order donatingOspitato, donatingRete,
     * recipientOspitato, recipientRete, then a Date and a String, then four consecutive Longs.
     * Because neighbouring arguments share a type, a swapped pair compiles and goes unnoticed.
     */
    public DbcgoAnagFranchigie(String donatingOspitato, String donatingRete, String recipientOspitato, String recipientRete, Date dataEvento, String tipoEvento, Long eventiAttesi, Long eventiSla, Long eventiFuoriSla, Long percentualeFranchigia, String superamentoSoglia, String tipoProcesso) {
       this.donatingOspitato = donatingOspitato;
       this.donatingRete = donatingRete;
       this.recipientOspitato = recipientOspitato;
       this.recipientRete = recipientRete;
       this.dataEvento = dataEvento;
       this.tipoEvento = tipoEvento;
       this.eventiAttesi = eventiAttesi;
       this.eventiSla = eventiSla;
       this.eventiFuoriSla = eventiFuoriSla;
       this.percentualeFranchigia = percentualeFranchigia;
       this.superamentoSoglia = superamentoSoglia;
       this.tipoProcesso = tipoProcesso;
    }
   
    /**
     * Returns null for instances built by either constructor until a value has been set.
     */
    public Long getNumeroRiga() {
        return this.numeroRiga;
    }
    
    public void setNumeroRiga(Long numeroRiga) {
        this.numeroRiga = numeroRiga;
    }
    public String getDonatingOspitato() {
        return this.donatingOspitato;
    }
    
    public void setDonatingOspitato(String donatingOspitato) {
        this.donatingOspitato = donatingOspitato;
    }
    public String getDonatingRete() {
        return this.donatingRete;
    }
    
    public void setDonatingRete(String donatingRete) {
        this.donatingRete = donatingRete;
    }
    public String getRecipientOspitato() {
        return this.recipientOspitato;
    }
    
    public void setRecipientOspitato(String recipientOspitato) {
        this.recipientOspitato = recipientOspitato;
    }
    public String getRecipientRete() {
        return this.recipientRete;
    }
    
    public void setRecipientRete(String recipientRete) {
        this.recipientRete = recipientRete;
    }
    public Date getDataEvento() {
        return this.dataEvento;
    }
    
    public void setDataEvento(Date dataEvento) {
        this.dataEvento = dataEvento;
    }
    public String getTipoEvento() {
        return this.tipoEvento;
    }
    
    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }
    public Long getEventiAttesi() {
        return this.eventiAttesi;
    }
    
    public void setEventiAttesi(Long eventiAttesi) {
        this.eventiAttesi = eventiAttesi;
    }
    public Long getEventiSla() {
        return this.eventiSla;
    }
    
    public void setEventiSla(Long eventiSla) {
        this.eventiSla = eventiSla;
    }
    public Long getEventiFuoriSla() {
        return this.eventiFuoriSla;
    }
    
    public void setEventiFuoriSla(Long eventiFuoriSla) {
        this.eventiFuoriSla = eventiFuoriSla;
    }
    public Long getPercentualeFranchigia() {
        return this.percentualeFranchigia;
    }
    
    public void setPercentualeFranchigia(Long percentualeFranchigia) {
        this.percentualeFranchigia = percentualeFranchigia;
    }
    public String getSuperamentoSoglia() {
        return this.superamentoSoglia;
    }
    
    public void setSuperamentoSoglia(String superamentoSoglia) {
        this.superamentoSoglia = superamentoSoglia;
    }
    public String getTipoProcesso() {
        return this.tipoProcesso;
    }
    
    public void setTipoProcesso(String tipoProcesso) {
        this.tipoProcesso = tipoProcesso;
    }




}
