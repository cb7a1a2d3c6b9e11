/*
 * Holds six operator strings that together form the identity of a DbcgoAnagraficaOperatori record,
 * with value equality over all six. One constructor fills every field; the other leaves
 * idAmministrativo and inizialeIdAmm null. equals and hashCode read the same fields in the same
 * order. Every field has a setter, so an id must not be changed while it serves as a key in a
 * hash-based collection.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoAnagraficaOperatoriId  implements Serializable {


     private String idOperatore;
     private String tipoOperatore;
     private String gestoreAom;
     private String idAmministrativo;
     private String inizialeIdAmm;
     private String descrizione;

    public DbcgoAnagraficaOperatoriId() {
    }

    /**
     * Leaves idAmministrativo and inizialeIdAmm null; since equals compares them, an id built here
     * only matches another whose two fields are also null.
     */
    public DbcgoAnagraficaOperatoriId(String idOperatore, String tipoOperatore, String gestoreAom, String descrizione) {
       this.idOperatore = idOperatore;
       this.tipoOperatore = tipoOperatore;
       this.gestoreAom = gestoreAom;
       this.descrizione = descrizione;
    }
    /**
     * Argument order runs idOperatore, tipoOperatore, gestoreAom, idAmministrativo, inizialeIdAmm,
     * descrizione; all are Strings, so a swapped pair compiles.
     */
    public DbcgoAnagraficaOperatoriId(String idOperatore, String tipoOperatore, String gestoreAom, String idAmministrativo, String inizialeIdAmm, String descrizione) {
       this.idOperatore = idOperatore;
       this.tipoOperatore = tipoOperatore;
       this.gestoreAom = gestoreAom;
       this.idAmministrativo = idAmministrativo;
       this.inizialeIdAmm = inizialeIdAmm;
       this.descrizione = descrizione;
    }
   
    public String getIdOperatore() {
        return this.idOperatore;
    }
    
    public void setIdOperatore(String idOperatore) {
        this.idOperatore = idOperatore;
    }
    public String getTipoOperatore() {
        return this.tipoOperatore;
    }
    
    public void setTipoOperatore(String tipoOperatore) {
        this.tipoOperatore = tipoOperatore;
    }
    public String getGestoreAom() {
        return this.gestoreAom;
    }
    
    public void setGestoreAom(String gestoreAom) {
        this.gestoreAom = gestoreAom;
    }
    public String getIdAmministrativo() {
        return this.idAmministrativo;
    }
    
    public void setIdAmministrativo(String idAmministrativo) {
        this.idAmministrativo = idAmministrativo;
    }
    public String getInizialeIdAmm() {
        return this.inizialeIdAmm;
    }
    
    public void setInizialeIdAmm(String inizialeIdAmm) {
        this.inizialeIdAmm = inizialeIdAmm;
    }
    public String getDescrizione() {
        return this.descrizione;
    }
    
    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }


   /**
    * A pair of fields matches when both are null, or both are non-null and String.equals holds.
    * descrizione takes part too, so ids differing only in their description are distinct.
    */
   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof DbcgoAnagraficaOperatoriId) ) return false;
		 DbcgoAnagraficaOperatoriId castOther = ( DbcgoAnagraficaOperatoriId ) other; 
         
		 return ( (this.getIdOperatore()==castOther.getIdOperatore()) || ( this.getIdOperatore()!=null && castOther.getIdOperatore()!=null && this.getIdOperatore().equals(castOther.getIdOperatore()) ) )
 && ( (this.getTipoOperatore()==castOther.getTipoOperatore()) || ( this.getTipoOperatore()!=null && castOther.getTipoOperatore()!=null && this.getTipoOperatore().equals(castOther.getTipoOperatore()) ) )
 && ( (this.getGestoreAom()==castOther.getGestoreAom()) || ( this.getGestoreAom()!=null && castOther.getGestoreAom()!=null && this.getGestoreAom().equals(castOther.getGestoreAom()) ) )
 && ( (this.getIdAmministrativo()==castOther.getIdAmministrativo()) || ( this.getIdAmministrativo()!=null && castOther.getIdAmministrativo()!=null && this.getIdAmministrativo().equals(castOther.getIdAmministrativo()) ) )
 && ( (this.getInizialeIdAmm()==castOther.getInizialeIdAmm()) || ( this.getInizialeIdAmm()!=null && castOther.getInizialeIdAmm()!=null && this.getInizialeIdAmm().equals(castOther.getInizialeIdAmm()) ) )
 && ( (this.getDescrizione()==castOther.getDescrizione()) || ( this.getDescrizione()!=null && castOther.getDescrizione()!=null && this.getDescrizione().equals(castOther.getDescrizione()) ) );
   }
   
   /**
    * Seeds 17 and, for each field, multiplies by 37 and adds its hash, or 0 when null. With all
    * six null the running value is 17 times 37 to the sixth, 43617348953, which wraps modulo two
    * to the thirty-second to 667675993, so overflow is part of normal results here.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + ( getIdOperatore() == null ? 0 : this.getIdOperatore().hashCode() );
         result = 37 * result + ( getTipoOperatore() == null ? 0 : this.getTipoOperatore().hashCode() );
         result = 37 * result + ( getGestoreAom() == null ? 0 : this.getGestoreAom().hashCode() );
         result = 37 * result + ( getIdAmministrativo() == null ? 0 : this.getIdAmministrativo().hashCode() );
         result = 37 * result + ( getInizialeIdAmm() == null ? 0 : this.getInizialeIdAmm().hashCode() );
         result = 37 * result + ( getDescrizione() == null ? 0 : this.getDescrizione().hashCode() );
         return result;
   }   


}
