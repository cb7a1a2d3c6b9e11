/*
 * Base for row objects that keep every column as a string in a public array indexed by position.
 * The constructor leaves fieldsValue null, so each subclass must allocate it.
 */
package it.zentera.dbcgo.dao;

import java.io.Serializable;

public abstract class Entity implements Serializable {
	
	public String[] fieldsValue;
	
	public Entity() {
		
	}
	
	public String getFieldValue(int index) {
		return fieldsValue[index];
	}
	
	public void setFieldValue(int index, String value) {
		fieldsValue[index] = value;
	}
}
