/*
 * Plain mutable bean holding an int id, a String label, a String value and an int ordine, each
 * read and written by an unchecked getter and setter; ints start at 0 and strings at null.
 */
package it.zentera.dbcgo.dto;

public class GenericComboDto {

	private int id;
	private String label;
	private String value;
	private int ordine;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getOrdine() {
		return ordine;
	}

	public void setOrdine(int ordine) {
		this.ordine = ordine;
	}

}
