/*
 * Holds one spreadsheet row as a list of CellaExcel cells plus a header flag.
 */
package it.zentera.dbcgo.bean.excel;

import java.util.ArrayList;
import java.util.List;

public class RigaExcel {

    boolean isIntestazione = false;
    List colonne = null;

    public boolean isIntestazione() {
        return isIntestazione;
    }

    public void setIntestazione(boolean intestazione) {
        isIntestazione = intestazione;
    }

    public List getColonne() {
        return colonne;
    }

    public void setColonne(List colonne) {
        this.colonne = colonne;
    }

    /**
     * Creates the list on first use, so a fresh row accepts cells at once. After setColonne, new
     * cells go into the list the caller passed.
     */
    public void addCella(CellaExcel cella) {
        if (colonne == null)
            colonne = new ArrayList();
        colonne.add(cella);
    }
}
