/*
 * Groups versione, tipoFile and idProcesso as the identity of a DbcgoFilePenali record, with
 * equals and hashCode over all three in the same order.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoFilePenaliId  implements Serializable {


     /**
      * All three fields are mutable and feed hashCode, so changing one while the id sits in a
      * hash-based collection hides it from lookups.
      */
     private Long versione;
     private String tipoFile;     
     private Long idProcesso;
     
     
 

    public DbcgoFilePenaliId() {
    }

    public DbcgoFilePenaliId(Long versione, String tipoFile, Long idProcesso) {
       this.versione = versione;
       this.tipoFile = tipoFile;
       this.idProcesso = idProcesso;
    }
   
    public Long getVersione() {
        return this.versione;
    }
    
    public void setVersione(Long versione) {
        this.versione = versione;
    }
    public String getTipoFile() {
        return this.tipoFile;
    }
    
    public void setTipoFile(String tipoFile) {
        this.tipoFile = tipoFile;
    }
    public Long getIdProcesso() {
        return this.idProcesso;
    }
    
    public void setIdProcesso(Long idProcesso) {
        this.idProcesso = idProcesso;
    }


   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof DbcgoFilePenaliId) ) return false;
		 DbcgoFilePenaliId castOther = ( DbcgoFilePenaliId ) other; 
         
		 // The == test on the Long fields matches only the same object, so the equals branch is
		 // what compares values; both-null also counts as a match.
		 return ( (this.getVersione()==castOther.getVersione()) || ( this.getVersione()!=null && castOther.getVersione()!=null && this.getVersione().equals(castOther.getVersione()) ) )
 && ( (this.getTipoFile()==castOther.getTipoFile()) || ( this.getTipoFile()!=null && castOther.getTipoFile()!=null && this.getTipoFile().equals(castOther.getTipoFile()) ) )
 && ( (this.getIdProcesso()==castOther.getIdProcesso()) || ( this.getIdProcesso()!=null && castOther.getIdProcesso()!=null && this.getIdProcesso().equals(castOther.getIdProcesso()) ) );
   }
   
   /**
    * Example: versione 1, tipoFile null, idProcesso 2 gives 17*37+1 = 630, then 630*37+0 = 23310,
    * then 23310*37+2 = 862472. This holds because a small non-negative Long hashes to its own
    * value.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + ( getVersione() == null ? 0 : this.getVersione().hashCode() );
         result = 37 * result + ( getTipoFile() == null ? 0 : this.getTipoFile().hashCode() );
         result = 37 * result + ( getIdProcesso() == null ? 0 : this.getIdProcesso().hashCode() );
         return result;
   }   


}
