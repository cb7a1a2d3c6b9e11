/*
 * Carries the filter of a recipient-side query: operator and virtual operator identifiers, a
 * from/to date pair, and customer and contract type identifiers. All are strings that stay null
 * until set.
 */
package it.zentera.dbcgo.bean;

public class RecipientQuadraturaBean {
	
	private String idOperatore;
	private String idOperatoreVirtuale;
	/**
	 * Dates are plain strings: no format is parsed or checked, and nothing stops dataDal from
	 * falling after dataAl.
	 */
	private String dataDal;
	private String dataAl;
	/**
	 * Identifiers are stored as given, with no check against valid types.
	 */
	private String idTipoCliente;
	private String idTipoContratto;
	
	public String getIdOperatore() {
		return idOperatore;
	}
	public void setIdOperatore(String idOperatore) {
		this.idOperatore = idOperatore;
	}
	public String getIdOperatoreVirtuale() {
		return idOperatoreVirtuale;
	}
	public void setIdOperatoreVirtuale(String idOperatoreVirtuale) {
		this.idOperatoreVirtuale = idOperatoreVirtuale;
	}
	public String getDataDal() {
		return dataDal;
	}
	public void setDataDal(String dataDal) {
		this.dataDal = dataDal;
	}
	public String getDataAl() {
		return dataAl;
	}
	public void setDataAl(String dataAl) {
		this.dataAl = dataAl;
	}
	public String getIdTipoCliente() {
		return idTipoCliente;
	}
	public void setIdTipoCliente(String idTipoCliente) {
		this.idTipoCliente = idTipoCliente;
	}
	public String getIdTipoContratto() {
		return idTipoContratto;
	}
	public void setIdTipoContratto(String idTipoContratto) {
		this.idTipoContratto = idTipoContratto;
	}
	   
}
