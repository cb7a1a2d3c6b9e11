/*
 * Carries one set of filter values (operator, virtual operator, customer type, contract type, a
 * from/to pair and a numeric state) through plain getters and setters that store and return each
 * value unchanged, with no checks or defaults beyond Java's own.
 */
package it.zentera.dbcgo.car;

public class RecipientQuadraturaCar {

	private String idOperatore;

	private String idOperatoreVirtuale;

	private String idTipoCliente;
	
	private String idTipoContratto;

	/**
	 * DataDal and DataAl are plain strings, so no date format and no from-before-to order is
	 * enforced here.
	 */
	private String DataDal;
	
	private String DataAl;
	
	/**
	 * Being a primitive int, idStato reads as 0 until it is set.
	 */
	private int idStato;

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

	public String getDataDal() {
		return DataDal;
	}

	public void setDataDal(String dataDal) {
		DataDal = dataDal;
	}

	public String getDataAl() {
		return DataAl;
	}

	public void setDataAl(String dataAl) {
		DataAl = dataAl;
	}

	public int getIdStato() {
		return idStato;
	}

	public void setIdStato(int idStato) {
		this.idStato = idStato;
	}
	
}
