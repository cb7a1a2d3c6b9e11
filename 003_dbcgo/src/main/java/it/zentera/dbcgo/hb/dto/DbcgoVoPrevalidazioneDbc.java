/*
 * Serializable JavaBean holding a value and a label string pair, both null until set and returned
 * exactly as stored.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoVoPrevalidazioneDbc  implements Serializable {


     private String value;
     private String label;

    public DbcgoVoPrevalidazioneDbc() {
    }
   
    public String getValue() {
        return this.value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    public String getLabel() {
        return this.label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }



}
