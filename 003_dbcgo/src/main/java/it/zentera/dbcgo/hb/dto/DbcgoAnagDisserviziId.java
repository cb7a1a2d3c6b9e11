/*
 * Groups the five values that together identify a DbcgoAnagDisservizi record and defines value
 * equality over them. equals and hashCode read the same five fields in the same order, so two
 * equal ids always hash alike. All fields are mutable, so an id used as a map or set key must not
 * be changed while stored there.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class DbcgoAnagDisserviziId  implements Serializable {


     private String tipologiaPenale;
     private String sla;
     private Date dataInizio;
     private Date dataFine;
     private String operatore;

    public DbcgoAnagDisserviziId() {
    }

    public DbcgoAnagDisserviziId(String tipologiaPenale, String sla, Date dataInizio, Date dataFine, String operatore) {
       this.tipologiaPenale = tipologiaPenale;
       this.sla = sla;
       this.dataInizio = dataInizio;
       this.dataFine = dataFine;
       this.operatore = operatore;
    }
   
    public String getTipologiaPenale() {
        return this.tipologiaPenale;
    }
    
    public void setTipologiaPenale(String tipologiaPenale) {
        this.tipologiaPenale = tipologiaPenale;
    }
    public String getSla() {
        return this.sla;
    }
    
    public void setSla(String sla) {
        this.sla = sla;
    }
    public Date getDataInizio() {
        return this.dataInizio;
    }
    
    public void setDataInizio(Date dataInizio) {
        this.dataInizio = dataInizio;
    }
    public Date getDataFine() {
        return this.dataFine;
    }
    
    public void setDataFine(Date dataFine) {
        this.dataFine = dataFine;
    }
    public String getOperatore() {
        return this.operatore;
    }
    
    public void setOperatore(String operatore) {
        this.operatore = operatore;
    }


   /**
    * Each field pair matches when both are null or both are non-null and equal by equals; a null
    * on one side only makes the ids differ. Dates compare through Date.equals, not by reference.
    */
   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof DbcgoAnagDisserviziId) ) return false;
		 DbcgoAnagDisserviziId castOther = ( DbcgoAnagDisserviziId ) other; 
         
		 return ( (this.getTipologiaPenale()==castOther.getTipologiaPenale()) || ( this.getTipologiaPenale()!=null && castOther.getTipologiaPenale()!=null && this.getTipologiaPenale().equals(castOther.getTipologiaPenale()) ) )
 && ( (this.getSla()==castOther.getSla()) || ( this.getSla()!=null && castOther.getSla()!=null && this.getSla().equals(castOther.getSla()) ) )
 && ( (this.getDataInizio()==castOther.getDataInizio()) || ( this.getDataInizio()!=null && castOther.getDataInizio()!=null && this.getDataInizio().equals(castOther.getDataInizio()) ) )
 && ( (this.getDataFine()==castOther.getDataFine()) || ( this.getDataFine()!=null && castOther.getDataFine()!=null && this.getDataFine().equals(castOther.getDataFine()) ) )
 && ( (this.getOperatore()==castOther.getOperatore()) || ( this.getOperatore()!=null && castOther.getOperatore()!=null && this.getOperatore().equals(castOther.getOperatore()) ) );
   }
   
   /**
    * Starts from 17 and, for each field, multiplies by 37 and adds the field's hash, or 0 for
    * null. With every field null the result is 17 times 37 to the fifth, 1178847269, which still
    * fits an int; larger field hashes overflow and wrap silently.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + ( getTipologiaPenale() == null ? 0 : this.getTipologiaPenale().hashCode() );
         result = 37 * result + ( getSla() == null ? 0 : this.getSla().hashCode() );
         result = 37 * result + ( getDataInizio() == null ? 0 : this.getDataInizio().hashCode() );
         result = 37 * result + ( getDataFine() == null ? 0 : this.getDataFine().hashCode() );
         result = 37 * result + ( getOperatore() == null ? 0 : this.getOperatore().hashCode() );
         return result;
   }   


}
