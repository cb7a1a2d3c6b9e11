/*
 * Composite key of three strings that compares and hashes by value: equals and hashCode read the
 * same three fields, so two instances with equal strings act as one key in hash-based collections.
 * Any field may be null, and both methods treat null as an ordinary value.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class MnpDwReportTcrDonorId  implements Serializable {


     private String idRichiesta;
     private String codiceOperatoreRecEff;
     private String codiceOperatoreDonEff;

    public MnpDwReportTcrDonorId() {
    }

    public MnpDwReportTcrDonorId(String idRichiesta, String codiceOperatoreRecEff, String codiceOperatoreDonEff) {
        this.idRichiesta = idRichiesta;
        this.codiceOperatoreRecEff = codiceOperatoreRecEff;
        this.codiceOperatoreDonEff = codiceOperatoreDonEff;
    }
   
    public String getIdRichiesta() {
        return this.idRichiesta;
    }
    
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    public String getCodiceOperatoreRecEff() {
        return this.codiceOperatoreRecEff;
    }
    
    public void setCodiceOperatoreRecEff(String codiceOperatoreRecEff) {
        this.codiceOperatoreRecEff = codiceOperatoreRecEff;
    }
    public String getCodiceOperatoreDonEff() {
        return this.codiceOperatoreDonEff;
    }
    
    public void setCodiceOperatoreDonEff(String codiceOperatoreDonEff) {
        this.codiceOperatoreDonEff = codiceOperatoreDonEff;
    }




   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof MnpDwReportTcrDonorId) ) return false;
		 MnpDwReportTcrDonorId castOther = ( MnpDwReportTcrDonorId ) other; 
         
		 // Each field matches when both references are identical, which covers both being null, or
		 // when both are non-null and String.equals agrees; a null on only one side makes the
		 // whole result false.
		 return ( (this.getIdRichiesta()==castOther.getIdRichiesta()) || ( this.getIdRichiesta()!=null && castOther.getIdRichiesta()!=null && this.getIdRichiesta().equals(castOther.getIdRichiesta()) ) )
 && ( (this.getCodiceOperatoreRecEff()==castOther.getCodiceOperatoreRecEff()) || ( this.getCodiceOperatoreRecEff()!=null && castOther.getCodiceOperatoreRecEff()!=null && this.getCodiceOperatoreRecEff().equals(castOther.getCodiceOperatoreRecEff()) ) )
 && ( (this.getCodiceOperatoreDonEff()==castOther.getCodiceOperatoreDonEff()) || ( this.getCodiceOperatoreDonEff()!=null && castOther.getCodiceOperatoreDonEff()!=null && this.getCodiceOperatoreDonEff().equals(castOther.getCodiceOperatoreDonEff()) ) );
   }
   
   /**
    * The fields are mutable, so changing one after the object is stored in a HashSet or used as a
    * HashMap key leaves it filed under its old hash, and lookups with it will usually miss.
    */
   public int hashCode() {
         int result = 17;
         
         // With all three fields null the result is 17 × 37 × 37 × 37 = 861101; int arithmetic
         // wraps silently on overflow, so the result can be negative.
         result = 37 * result + ( getIdRichiesta() == null ? 0 : this.getIdRichiesta().hashCode() );
         result = 37 * result + ( getCodiceOperatoreRecEff() == null ? 0 : this.getCodiceOperatoreRecEff().hashCode() );
         result = 37 * result + ( getCodiceOperatoreDonEff() == null ? 0 : this.getCodiceOperatoreDonEff().hashCode() );
         return result;
   }   



}
