package it.zentera.dbcgo.dao;

public class CanaleAcqVendita extends Entity {

    public CanaleAcqVendita() {
        fieldsValue = new String[3];
    }


    public String getCOD_CANALE_VENDITA() {
        return getFieldValue(CanaleAcqVenditaDAO.COD_CANALE_VENDITA);
    }

    public void setCOD_CANALE_VENDITA(String value) {
        setFieldValue(CanaleAcqVenditaDAO.COD_CANALE_VENDITA, value);
    }

    public String getDESC_CAN() {
        return getFieldValue(1);
    }


    public void setDESC_CAN(String value) {
        setFieldValue(1, value);
    }

    public String getTIPO_CLIENTE() {
        return getFieldValue(2);
    }


    public void setTIPO_CLIENTE(String value) {
        setFieldValue(2, value);
    }




}
