/*
 * Plain mutable bean holding an int id and the Strings nome and descrizione, each with an
 * unchecked getter and setter; unset fields stay 0 or null.
 */
package it.zentera.dbcgo.dto;

public class ProfiloDto {

	private int id;
	private String nome;
	private String descrizione;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

}
