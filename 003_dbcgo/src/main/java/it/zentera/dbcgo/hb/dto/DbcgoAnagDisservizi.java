/*
 * Holds one record made of a composite DbcgoAnagDisserviziId key and seven further fields, and
 * renders it as a single comma-separated line through toCsv. The key supplies tipologiaPenale,
 * sla, operatore, dataInizio and dataFine to that line. The other columns come from this object's
 * own fields, except tipoProcesso.
 */
package it.zentera.dbcgo.hb.dto;

import it.zentera.dbcgo.common.CSVPrinter;

import java.io.Serializable;
import java.util.Date;

public class DbcgoAnagDisservizi  implements Serializable {


     /**
      * Composite key. toCsv dereferences it directly, so it must be non-null before toCsv is
      * called, or a NullPointerException is thrown.
      */
     private DbcgoAnagDisserviziId id;
     private Date dataComunicazione;
     private String causaleStorno;
     private Date dataCausaleStorno;
     private Character disabilitaDisservizio;
     private String note;
     private String matricolaUser;
     /**
      * Kept and exposed through accessors but never written by toCsv, so it does not appear in the
      * CSV line.
      */
     private Character tipoProcesso;

    public DbcgoAnagDisservizi() {
    }

	
    public DbcgoAnagDisservizi(DbcgoAnagDisserviziId id) {
        this.id = id;
    }
    /**
     * Argument order matters: causaleStorno, note and matricolaUser are all Strings, as are the
     * two Dates, so swapped arguments of the same type still compile.
     */
    public DbcgoAnagDisservizi(DbcgoAnagDisserviziId dbcgoAnagDisserviziId, Date dataComunicazione, String causaleStorno, Date dataCausaleStorno, Character disabilitaDisservizio, String note, String matricolaUser, Character tipoProcesso) {
       this.id = dbcgoAnagDisserviziId;
       this.dataComunicazione = dataComunicazione;
       this.causaleStorno = causaleStorno;
       this.dataCausaleStorno = dataCausaleStorno;
       this.disabilitaDisservizio = disabilitaDisservizio;
       this.note = note;
       this.matricolaUser = matricolaUser;
       this.tipoProcesso = tipoProcesso;
    }
   
    public DbcgoAnagDisserviziId getId() {
        return this.id;
    }
    
    public void setId(DbcgoAnagDisserviziId id) {
        this.id = id;
    }
    public Date getDataComunicazione() {
        return this.dataComunicazione;
    }
    
    public void setDataComunicazione(Date dataComunicazione) {
        this.dataComunicazione = dataComunicazione;
    }
    public String getCausaleStorno() {
        return this.causaleStorno;
    }
    
    public void setCausaleStorno(String causaleStorno) {
        this.causaleStorno = causaleStorno;
    }
    public Date getDataCausaleStorno() {
        return this.dataCausaleStorno;
    }
    
    public void setDataCausaleStorno(Date dataCausaleStorno) {
        this.dataCausaleStorno = dataCausaleStorno;
    }
    public Character getDisabilitaDisservizio() {
        return this.disabilitaDisservizio;
    }
    
    public void setDisabilitaDisservizio(Character disabilitaDisservizio) {
        this.disabilitaDisservizio = disabilitaDisservizio;
    }
    public String getNote() {
        return this.note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    public String getMatricolaUser() {
        return this.matricolaUser;
    }
    
    public void setMatricolaUser(String matricolaUser) {
        this.matricolaUser = matricolaUser;
    }

    public Character getTipoProcesso() {
        return tipoProcesso;
    }


    public void setTipoProcesso(Character tipoProcesso) {
        this.tipoProcesso = tipoProcesso;
    }
    
    
    /**
     * Builds eleven columns in the fixed order tipologiaPenale, sla, operatore, dataComunicazione,
     * dataInizio, dataFine, causaleStorno, dataCausaleStorno, disabilitaDisservizio, note,
     * matricolaUser. They are joined by ten commas, with no trailing separator or line end.
     */
    public String toCsv(){
    	
    	StringBuffer sb = new StringBuffer();
    	
    	this.getId().getTipologiaPenale();

    	
    	sb.append(this.id.getTipologiaPenale());
    	sb.append(",");
    	sb.append(this.id.getSla());
    	sb.append(",");
    	sb.append(this.id.getOperatore());
    	sb.append(",");
    	// Dates and the Character flag go through StringBuffer.append(Object), so they appear in
    	// Date.toString form and a null field is written as the text null.
    	sb.append(this.getDataComunicazione());
    	sb.append(",");
    	sb.append(this.id.getDataInizio());
    	sb.append(",");
    	sb.append(this.id.getDataFine());
    	sb.append(",");
    	// Only causaleStorno and note are passed through CSVPrinter.quote with comma as the
    	// separator; every other value is appended as it stands.
    	sb.append(CSVPrinter.quote(this.getCausaleStorno(), ','));
    	sb.append(",");
    	sb.append(this.getDataCausaleStorno());
    	sb.append(",");
    	sb.append(this.getDisabilitaDisservizio());
    	sb.append(",");
    	sb.append(CSVPrinter.quote(this.getNote(), ','));
    	sb.append(",");
    	sb.append(this.getMatricolaUser());
    	
    	
    	return sb.toString();
    	
    }
}
