/*
 * Pairs a DbcgoFilePenaliId key with a java.sql.Blob and an isConsolidato string, and offers a
 * one-line text form through toString.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.sql.Blob;

public class DbcgoFilePenali  implements Serializable {


     private DbcgoFilePenaliId id;
     private Blob fileBlob;
     /**
      * Held as a String rather than a boolean, so its text is printed verbatim by toString.
      */
     private String isConsolidato;

    public DbcgoFilePenali() {
    }

	
    public DbcgoFilePenali(DbcgoFilePenaliId id) {
        this.id = id;
    }
    public DbcgoFilePenali(DbcgoFilePenaliId id, Blob fileBlob, String isConsolidato) {
       this.id = id;
       this.fileBlob = fileBlob;
       this.isConsolidato = isConsolidato;
    }
   
    public DbcgoFilePenaliId getId() {
        return this.id;
    }
    
    public void setId(DbcgoFilePenaliId id) {
        this.id = id;
    }
    public Blob getFileBlob() {
        return this.fileBlob;
    }
    
    public void setFileBlob(Blob fileBlob) {
        this.fileBlob = fileBlob;
    }
    public String getIsConsolidato() {
        return this.isConsolidato;
    }
    
    public void setIsConsolidato(String isConsolidato) {
        this.isConsolidato = isConsolidato;
    }

     /**
      * Reads id three times, so id must be non-null. Printing id itself uses Object.toString,
      * whose hex suffix comes from the overridden DbcgoFilePenaliId.hashCode.
      */
     public String toString(){
    	 return "isConsolidato:"+isConsolidato+" id:"+id+" versione:"+id.getVersione()+" tipoFile:"+id.getTipoFile()+
    			" idProcesso:"+id.getIdProcesso();
     }




}
