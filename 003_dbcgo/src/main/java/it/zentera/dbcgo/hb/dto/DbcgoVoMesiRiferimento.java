/*
 * Serializable JavaBean pairing a Long id with a display label and a trimestreRif string, each
 * with a plain getter and setter; all three start null and none is checked.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoVoMesiRiferimento  implements Serializable {


     /**
      * Boxed so the id may be null before it is assigned.
      */
     private Long id;
     private String label;
     private String trimestreRif;

    public DbcgoVoMesiRiferimento() {
    }
   
    public Long getId() {
        return this.id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    public String getLabel() {
        return this.label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    public String getTrimestreRif() {
        return this.trimestreRif;
    }
    
    public void setTrimestreRif(String trimestreRif) {
        this.trimestreRif = trimestreRif;
    }



}
