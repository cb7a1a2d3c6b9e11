/*
 * Composite key of two Strings, idRichiesta and processo, with value-based equals and hashCode, so
 * two separately built keys with the same pair compare equal. Both methods treat null parts
 * consistently, which lets a key with missing parts still work in hash-based collections.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoRichiesteProcessateId  implements Serializable {


     private String idRichiesta;
     private String processo;

    public DbcgoRichiesteProcessateId() {
    }
   
    public String getIdRichiesta() {
        return this.idRichiesta;
    }
    
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    public String getProcesso() {
        return this.processo;
    }
    
    public void setProcesso(String processo) {
        this.processo = processo;
    }


   /**
    * Two parts match when both are null or both are non-null and equal; idRichiesta null on one
    * side and set on the other gives false.
    */
   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof DbcgoRichiesteProcessateId) ) return false;
		 DbcgoRichiesteProcessateId castOther = ( DbcgoRichiesteProcessateId ) other; 
         
		 return ( (this.getIdRichiesta()==castOther.getIdRichiesta()) || ( this.getIdRichiesta()!=null && castOther.getIdRichiesta()!=null && this.getIdRichiesta().equals(castOther.getIdRichiesta()) ) )
 && ( (this.getProcesso()==castOther.getProcesso()) || ( this.getProcesso()!=null && castOther.getProcesso()!=null && this.getProcesso().equals(castOther.getProcesso()) ) );
   }
   
   /**
    * Seeds 17 and folds each part with factor 37, with null counting as 0: both parts null gives
    * 17*37 = 629, then 629*37 = 23273.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + ( getIdRichiesta() == null ? 0 : this.getIdRichiesta().hashCode() );
         result = 37 * result + ( getProcesso() == null ? 0 : this.getProcesso().hashCode() );
         return result;
   }   



}
