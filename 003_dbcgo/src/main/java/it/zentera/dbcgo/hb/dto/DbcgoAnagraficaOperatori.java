/*
 * Wraps a single DbcgoAnagraficaOperatoriId that holds all of its data; without its own equals,
 * two wrappers compare by identity even when their ids are equal.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;

public class DbcgoAnagraficaOperatori  implements Serializable {


     private DbcgoAnagraficaOperatoriId id;

    public DbcgoAnagraficaOperatori() {
    }

	
    public DbcgoAnagraficaOperatori(DbcgoAnagraficaOperatoriId id) {
        this.id = id;
    }
    
   
    public DbcgoAnagraficaOperatoriId getId() {
        return this.id;
    }
    
    public void setId(DbcgoAnagraficaOperatoriId id) {
        this.id = id;
    }




}
