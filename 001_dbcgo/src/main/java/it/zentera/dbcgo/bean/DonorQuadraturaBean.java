/*
 * Carries the filter and result of a donor-side query: operator and virtual operator identifiers,
 * a from/to date pair as plain strings, and a list of result rows. Every field stays null until it
 * is set, and the setters keep the given reference without any check.
 */
package it.zentera.dbcgo.bean;

import java.util.List;

public class DonorQuadraturaBean {
	
	  private String idOperatore;
	  private String idOperatoreVirtuale;
	  private String dataDal;
	  private String dataAl;
	  /**
	   * Raw List, so no element type is enforced and readers must cast each entry themselves.
	   */
	  private List   listaDati;
	  
	public List getListaDati() {
		return listaDati;
	}
	public void setListaDati(List listaDati) {
		this.listaDati = listaDati;
	}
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
	  
	  
}
