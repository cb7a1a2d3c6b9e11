/*
 * Holds one SAP_ANAG_FV record as strings in the fieldsValue array inherited from Entity. Each
 * getter and setter reaches its slot through the matching SapAnagFVDAO index constant, so that
 * DAO's constants and fieldsName order define the layout. SapAnagFVDAO fills these objects both
 * from parsed file lines and from query rows.
 */
package it.zentera.dbcgo.dao;

//SAP_ANAG_FV table record
public class SapAnagFV extends Entity {

	public SapAnagFV(){
		super();
		// Every slot starts null until it is set, and any index from 0 to FIELDCOUNT-1 is valid;
		// the DEALER_TYPE slot has no named accessor and is reached only by index through
		// setFieldValue.
		fieldsValue = new String[SapAnagFVDAO.FIELDCOUNT];
	}
	
	public String getCOD_ID(){
		return this.getFieldValue( SapAnagFVDAO.COD_ID);
	}
	public void setCOD_ID(String value){
		this.setFieldValue( SapAnagFVDAO.COD_ID , value);
	}
	public String getCOD_ID_PADRE(){
		return this.getFieldValue( SapAnagFVDAO.COD_ID_PADRE);
	}
	public void setCOD_ID_PADRE(String value){
		this.setFieldValue( SapAnagFVDAO.COD_ID_PADRE , value);
	}
	public String getMERCATO(){
		return this.getFieldValue( SapAnagFVDAO.MERCATO);
	}
	public void setMERCATO(String value){
		this.setFieldValue( SapAnagFVDAO.MERCATO , value);
	}
	public String getDISLOCAZIONE_TERR(){
		return this.getFieldValue( SapAnagFVDAO.DISLOCAZIONE_TERR);
	}
	public void setDISLOCAZIONE_TERR(String value){
		this.setFieldValue( SapAnagFVDAO.DISLOCAZIONE_TERR , value);
	}
	public String getSTATO(){
		return this.getFieldValue( SapAnagFVDAO.STATO);
	}
	//STATO value on input is: A,C,R,V //STATO value on database is: 1,0
	public void setSTATO(String value){
		// Stores the value unchanged; the translation to 1 or 0 happens when SapAnagFVDAO parses a
		// line and passes the result here.
		this.setFieldValue( SapAnagFVDAO.STATO , value);
	}
	public String getCANALE_ACQUISIZIONE(){
		return this.getFieldValue( SapAnagFVDAO.CANALE_ACQUISIZIONE);
	}
	public void setCANALE_ACQUISIZIONE(String value){
		this.setFieldValue( SapAnagFVDAO.CANALE_ACQUISIZIONE , value);
	}
	public String getSOTTOCANALE_ACQUISIZIONE(){
		return this.getFieldValue( SapAnagFVDAO.SOTTOCANALE_ACQUISIZIONE);
	}
	public void setSOTTOCANALE_ACQUISIZIONE(String value){
		this.setFieldValue( SapAnagFVDAO.SOTTOCANALE_ACQUISIZIONE , value);
	}
	public String getSEGMENTAZIONE_CANALE(){
		return this.getFieldValue( SapAnagFVDAO.SEGMENTAZIONE_CANALE);
	}
	public void setSEGMENTAZIONE_CANALE(String value){
		this.setFieldValue( SapAnagFVDAO.SEGMENTAZIONE_CANALE , value);
	}
}
