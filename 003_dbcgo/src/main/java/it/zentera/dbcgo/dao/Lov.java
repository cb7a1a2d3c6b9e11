/*
 * Holds one row of the LOV table as an array of strings, one slot per column. Each getter and
 * setter passes the matching LovDAO index constant to the inherited field accessors.
 */
package it.zentera.dbcgo.dao;

public class Lov extends Entity{

	public Lov() {
    	super();
    	
        fieldsValue = new String[LovDAO.FIELDCOUNT]; 
    }

    /**
     * Finds the column position by exact, case-sensitive match against LovDAO.fieldsName, so
     * "DESCR" gives 3. An unknown or null name gives -1.
     */
    public int getFieldIndex(String fieldName) {
    	for (int i=0;i<LovDAO.FIELDCOUNT;i++){
    		if(LovDAO.fieldsName[i].equals(fieldName))
    			return i;
    	}
    	return -1;
    }

	public String getLOV_ID() {
		return getFieldValue(LovDAO.LOV_ID);
	}

	public void setLOV_ID(String lOV_ID) {
		setFieldValue(LovDAO.LOV_ID, lOV_ID);
	}

	public String getLOV_NAME() {
		return getFieldValue(LovDAO.LOV_NAME);
	}

	public void setLOV_NAME(String lOV_NAME) {
		setFieldValue(LovDAO.LOV_NAME, lOV_NAME);
	}

	public String getNAME() {
		return getFieldValue(LovDAO.NAME);
	}

	public void setNAME(String nAME) {
		setFieldValue(LovDAO.NAME, nAME);
	}

	public String getDESCR() {
		return getFieldValue(LovDAO.DESCR);
	}

	public void setDESCR(String dESCR) {
		setFieldValue(LovDAO.DESCR, dESCR);
	}

	public String getORDER_BY() {
		return getFieldValue(LovDAO.ORDER_BY);
	}

	public void setORDER_BY(String oRDER_BY) {
		setFieldValue(LovDAO.ORDER_BY, oRDER_BY);
	}
	
	public String getNAME_REF() {
		return getFieldValue(LovDAO.NAME_REF);
	}

	public void setNAME_REF(String NAME_REF) {
		setFieldValue(LovDAO.NAME_REF, NAME_REF);
	}
}
