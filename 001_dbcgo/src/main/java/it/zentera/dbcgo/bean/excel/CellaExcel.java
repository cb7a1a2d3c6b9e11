/*
 * Holds one spreadsheet cell: its text, its jxl CellType and a flag marking it as header content.
 */
package it.zentera.dbcgo.bean.excel;

import jxl.CellType;

public class CellaExcel {

    boolean isIntestazione = false;
    /**
     * Stays null until set, so readers must handle a cell that has no type.
     */
    CellType tipo = null;
    String contents = null;

    public CellType getTipo() {
        return tipo;
    }

    public void setTipo(CellType tipo) {
        this.tipo = tipo;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isIntestazione() {
        return isIntestazione;
    }

    public void setIntestazione(boolean intestazione) {
        isIntestazione = intestazione;
    }
}
