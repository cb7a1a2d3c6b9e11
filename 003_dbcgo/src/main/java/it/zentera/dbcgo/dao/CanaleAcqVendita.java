/*
 * Row object for a sales channel: three string values kept in the inherited fieldsValue array,
 * with each accessor indexed by the matching CanaleAcqVenditaDAO constant.
 */
package it.zentera.dbcgo.dao;

public class CanaleAcqVendita extends Entity {

    /**
     * The array length is FIELDCOUNT, so the indexes 0 to 2 used by the accessors stay in range.
     */
    public CanaleAcqVendita() {
        fieldsValue = new String[CanaleAcqVenditaDAO.FIELDCOUNT];
    }


    public String getCOD_CANALE_VENDITA() {
        return getFieldValue(CanaleAcqVenditaDAO.COD_CANALE_VENDITA);
    }

    public void setCOD_CANALE_VENDITA(String value) {
        setFieldValue(CanaleAcqVenditaDAO.COD_CANALE_VENDITA, value);
    }

    public String getDESC_CAN() {
        return getFieldValue(CanaleAcqVenditaDAO.DESC_CAN);
    }


    public void setDESC_CAN(String value) {
        setFieldValue(CanaleAcqVenditaDAO.DESC_CAN, value);
    }

    public String getTIPO_CLIENTE() {
        return getFieldValue(CanaleAcqVenditaDAO.TIPO_CLIENTE);
    }


    public void setTIPO_CLIENTE(String value) {
        setFieldValue(CanaleAcqVenditaDAO.TIPO_CLIENTE, value);
    }




}
