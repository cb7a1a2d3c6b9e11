package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Serializable carrier for one request row. Every field is a nullable wrapper or reference and
 * starts as null. Nothing is validated or copied, so a Date or Timestamp passed to a setter or
 * returned by a getter is the same instance this object holds.
 */
public class RecipientTCReqDTO implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 * RecipientVirtM2MTcReqDTO uses the same number, but the check is per class, so the two never
	 * clash.
	 */
	public static final long serialVersionUID = 42L;
	
	private String idRichiesta;
    private Date dataNotificaCredito;
    private String oraNotificaCredito;
    /**
     * Nullable. Unboxing a null stato or importo into int or float throws NullPointerException.
     */
    private Integer stato;
    private Float importo;
    private String nomeFileAOM;
    
    private Date dataTransizioneStato;
    
    
    private Timestamp dataOraModifica;
    
    private Long flagVerificaCreditoAnomalo;  
    

    
    

    /**
	 * @return the idRichiesta
	 */
	public String getIdRichiesta() {
		return idRichiesta;
	}

	/**
	 * @param idRichiesta the idRichiesta to set
	 */
	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	/**
	 * @return the dataNotificaCredito
	 */
	public Date getDataNotificaCredito() {
		return dataNotificaCredito;
	}

	/**
	 * @param dataNotificaCredito the dataNotificaCredito to set
	 */
	public void setDataNotificaCredito(Date dataNotificaCredito) {
		this.dataNotificaCredito = dataNotificaCredito;
	}

	/**
	 * @return the oraNotificaCredito
	 */
	public String getOraNotificaCredito() {
		return oraNotificaCredito;
	}

	/**
	 * @param oraNotificaCredito the oraNotificaCredito to set
	 */
	public void setOraNotificaCredito(String oraNotificaCredito) {
		this.oraNotificaCredito = oraNotificaCredito;
	}

	/**
	 * @return the stato
	 */
	public Integer getStato() {
		return stato;
	}

	/**
	 * @param stato the stato to set
	 */
	public void setStato(Integer stato) {
		this.stato = stato;
	}

	/**
	 * @return the importo
	 */
	public Float getImporto() {
		return importo;
	}

	/**
	 * @param importo the importo to set
	 */
	public void setImporto(Float importo) {
		this.importo = importo;
	}

	/**
	 * @return the nomeFileAOM
	 */
	public String getNomeFileAOM() {
		return nomeFileAOM;
	}

	/**
	 * @param nomeFileAOM the nomeFileAOM to set
	 */
	public void setNomeFileAOM(String nomeFileAOM) {
		this.nomeFileAOM = nomeFileAOM;
	}

	/**
	 * @return the dataTransizioneStato
	 */
	public Date getDataTransizioneStato() {
		return dataTransizioneStato;
	}

	/**
	 * @param dataTransizioneStato the dataTransizioneStato to set
	 */
	public void setDataTransizioneStato(Date dataTransizioneStato) {
		this.dataTransizioneStato = dataTransizioneStato;
	}

	/**
	 * @return the dataOraModifica
	 */
	public Timestamp getDataOraModifica() {
		return dataOraModifica;
	}

	/**
	 * @param dataOraModifica the dataOraModifica to set
	 */
	public void setDataOraModifica(Timestamp dataOraModifica) {
		this.dataOraModifica = dataOraModifica;
	}

	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	



  

    /**
     * Fields are joined in declaration order, each preceded by a space, so the result starts with
     * a space. Null fields print as "null". flagVerificaCreditoAnomalo is not part of the output.
     */
    public String toString() {
        StringBuffer sb=new StringBuffer();
    	sb.append(" idRichiesta: ").append(idRichiesta);
    	sb.append(" dataNotificaCredito: ").append(dataNotificaCredito);
    	sb.append(" oraNotificaCredito: ").append(oraNotificaCredito);
    	sb.append(" stato: ").append(stato);
    	sb.append(" importo: ").append(importo);
    	sb.append(" nomeFileAOM: ").append(nomeFileAOM);
    	sb.append(" dataTransizioneStato: ").append(dataTransizioneStato);
    	sb.append(" dataOraModifica: ").append(dataOraModifica);
    	return sb.toString();
    }





	/**
	 * @return the flagVerificaCreditoAnomalo
	 */
	public Long getFlagVerificaCreditoAnomalo() {
		return flagVerificaCreditoAnomalo;
	}

	/**
	 * @param flagVerificaCreditoAnomalo the flagVerificaCreditoAnomalo to set
	 */
	public void setFlagVerificaCreditoAnomalo(Long flagVerificaCreditoAnomalo) {
		this.flagVerificaCreditoAnomalo = flagVerificaCreditoAnomalo;
	}



}
