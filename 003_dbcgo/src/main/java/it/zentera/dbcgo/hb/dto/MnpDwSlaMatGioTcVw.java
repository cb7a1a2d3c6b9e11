/*
 * Holds one row of data as a plain Serializable bean of 26 fields: request and message
 * identifiers, donor and recipient values, an msisdn, file names, ack values, numeroGiorniRitardo,
 * penale and several dates. It has no logic of its own. Values come in through one of three
 * constructors or the setters and go out through the getters exactly as stored. No field is
 * checked, derived from another or given a default, so any field a constructor leaves out stays
 * null until a setter fills it.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

public class MnpDwSlaMatGioTcVw implements Serializable {

	/**
	 * Every field is a reference type (String, Long or Date), so each one can be null, the numeric
	 * ones included, and nothing in this class rejects null.
	 */
	private Long numeroRiga;
	private String idRichiesta;
	private String tipoMessaggio;
	/**
	 * dataMessaggio is a String kept apart from the Date in dataMessaggioShow; nothing here
	 * converts one into the other, so a caller who needs both must set both.
	 */
	private String dataMessaggio;
	private Date dataMessaggioShow;
	private Date dataAttesaEventoFin;
	private String meseCompFinale;
	private String donorRete;
	private String recipientRete;
	private String donorEffettivo;
	private String recipientEffettivo;
	private String terzaParte;
	private String msisdn;
	private String codiceRichiestaRecipient;
	private String nomeFile;
	private String nomeFileIniziale;
	private String nomeFileFinale;
	private String ackIniziale;
	private String ackFinale;
	/**
	 * numeroGiorniRitardo and penale are independent: setting one does not recompute or check the
	 * other.
	 */
	private Long numeroGiorniRitardo;
	private Long penale;
	private Date dataIniziale;
	private Date dataFinale;
	private String tipoProcesso;
	private Date dataFrontieraSeIn;
	private Date dataFrontieraSeOut;
	
	/**
	 * Leaves all 26 fields null, for code that fills the bean through setters afterwards.
	 */
	public MnpDwSlaMatGioTcVw() {
	}
	
	
	
	/**
	 * Sets only these five fields and leaves the other 21 null, so getters such as getDataIniziale
	 * or getPenale return null on an object built this way.
	 */
	public MnpDwSlaMatGioTcVw(Long numeroRiga, String idRichiesta, String tipoMessaggio, String codiceRichiestaRecipient,
			String tipoProcesso) {
		this.numeroRiga = numeroRiga;
		this.idRichiesta = idRichiesta;
		this.tipoMessaggio = tipoMessaggio;
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
		this.tipoProcesso = tipoProcesso;
		
	}



	/**
	 * Assigns all 26 fields by position, in declaration order. Many neighbouring parameters share
	 * the type String or Date, so two swapped arguments still compile and land in the wrong
	 * fields.
	 */
	public MnpDwSlaMatGioTcVw(Long numeroRiga, String idRichiesta, String tipoMessaggio, String dataMessaggio,
			Date dataMessaggioShow, Date dataAttesaEventoFin, String meseCompFinale, String donorRete,
			String recipientRete, String donorEffettivo, String recipientEffettivo, String terzaParte, String msisdn,
			String codiceRichiestaRecipient, String nomeFile, String nomeFileIniziale, String nomeFileFinale,
			String ackIniziale, String ackFinale, Long numeroGiorniRitardo, Long penale, Date dataIniziale, Date dataFinale, String tipoProcesso, Date dataFrontieraSeIn, Date dataFrontieraSeOut) {
		
		this.numeroRiga = numeroRiga;
		this.idRichiesta = idRichiesta;
		this.tipoMessaggio = tipoMessaggio;
		this.dataMessaggio = dataMessaggio;
		// Date arguments are stored as given, not copied: the caller and this object share the
		// same instance, so a later change to that Date shows through the getter.
		this.dataMessaggioShow = dataMessaggioShow;
		this.dataAttesaEventoFin = dataAttesaEventoFin;
		this.meseCompFinale = meseCompFinale;
		this.donorRete = donorRete;
		this.recipientRete = recipientRete;
		this.donorEffettivo = donorEffettivo;
		this.recipientEffettivo = recipientEffettivo;
		this.terzaParte = terzaParte;
		this.msisdn = msisdn;
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
		this.nomeFile = nomeFile;
		this.nomeFileIniziale = nomeFileIniziale;
		this.nomeFileFinale = nomeFileFinale;
		this.ackIniziale = ackIniziale;
		this.ackFinale = ackFinale;
		this.numeroGiorniRitardo = numeroGiorniRitardo;
		this.penale = penale;
		this.dataIniziale = dataIniziale;
		this.dataFinale = dataFinale;
		this.tipoProcesso = tipoProcesso;
		this.dataFrontieraSeIn = dataFrontieraSeIn;
		this.dataFrontieraSeOut = dataFrontieraSeOut;
	}

	public Long getNumeroRiga() {
		return numeroRiga;
	}

	public void setNumeroRiga(Long numeroRiga) {
		this.numeroRiga = numeroRiga;
	}

	public String getIdRichiesta() {
		return idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getTipoMessaggio() {
		return tipoMessaggio;
	}

	public void setTipoMessaggio(String tipoMessaggio) {
		this.tipoMessaggio = tipoMessaggio;
	}

	public String getDataMessaggio() {
		return dataMessaggio;
	}

	public void setDataMessaggio(String dataMessaggio) {
		this.dataMessaggio = dataMessaggio;
	}

	public Date getDataMessaggioShow() {
		return dataMessaggioShow;
	}

	public void setDataMessaggioShow(Date dataMessaggioShow) {
		this.dataMessaggioShow = dataMessaggioShow;
	}

	public Date getDataAttesaEventoFin() {
		return dataAttesaEventoFin;
	}

	public void setDataAttesaEventoFin(Date dataAttesaEventoFin) {
		this.dataAttesaEventoFin = dataAttesaEventoFin;
	}

	public String getMeseCompFinale() {
		return meseCompFinale;
	}

	public void setMeseCompFinale(String meseCompFinale) {
		this.meseCompFinale = meseCompFinale;
	}

	public String getDonorRete() {
		return donorRete;
	}

	public void setDonorRete(String donorRete) {
		this.donorRete = donorRete;
	}

	public String getRecipientRete() {
		return recipientRete;
	}

	public void setRecipientRete(String recipientRete) {
		this.recipientRete = recipientRete;
	}

	public String getDonorEffettivo() {
		return donorEffettivo;
	}

	public void setDonorEffettivo(String donorEffettivo) {
		this.donorEffettivo = donorEffettivo;
	}

	public String getRecipientEffettivo() {
		return recipientEffettivo;
	}

	public void setRecipientEffettivo(String recipientEffettivo) {
		this.recipientEffettivo = recipientEffettivo;
	}

	public String getTerzaParte() {
		return terzaParte;
	}

	public void setTerzaParte(String terzaParte) {
		this.terzaParte = terzaParte;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getCodiceRichiestaRecipient() {
		return codiceRichiestaRecipient;
	}

	public void setCodiceRichiestaRecipient(String codiceRichiestaRecipient) {
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
	}

	public String getNomeFile() {
		return nomeFile;
	}

	public void setNomeFile(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	public String getNomeFileIniziale() {
		return nomeFileIniziale;
	}

	public void setNomeFileIniziale(String nomeFileIniziale) {
		this.nomeFileIniziale = nomeFileIniziale;
	}

	public String getNomeFileFinale() {
		return nomeFileFinale;
	}

	public void setNomeFileFinale(String nomeFileFinale) {
		this.nomeFileFinale = nomeFileFinale;
	}

	public String getAckIniziale() {
		return ackIniziale;
	}

	public void setAckIniziale(String ackIniziale) {
		this.ackIniziale = ackIniziale;
	}

	public String getAckFinale() {
		return ackFinale;
	}

	public void setAckFinale(String ackFinale) {
		this.ackFinale = ackFinale;
	}

	public Long getNumeroGiorniRitardo() {
		return numeroGiorniRitardo;
	}

	public void setNumeroGiorniRitardo(Long numeroGiorniRitardo) {
		this.numeroGiorniRitardo = numeroGiorniRitardo;
	}

	public Long getPenale() {
		return penale;
	}

	/**
	 * Takes any Long unchanged, null or negative included.
	 */
	public void setPenale(Long penale) {
		this.penale = penale;
	}

	public Date getDataIniziale() {
		return dataIniziale;
	}

	public void setDataIniziale(Date dataIniziale) {
		this.dataIniziale = dataIniziale;
	}

	public Date getDataFinale() {
		return dataFinale;
	}

	public void setDataFinale(Date dataFinale) {
		this.dataFinale = dataFinale;
	}

	public String getTipoProcesso() {
		return tipoProcesso;
	}

	public void setTipoProcesso(String tipoProcesso) {
		this.tipoProcesso = tipoProcesso;
	}

	/**
	 * Returns the stored Date itself, so a caller that modifies the result also modifies this
	 * object.
	 */
	public Date getDataFrontieraSeIn() {
		return dataFrontieraSeIn;
	}

	public void setDataFrontieraSeIn(Date dataFrontieraSeIn) {
		this.dataFrontieraSeIn = dataFrontieraSeIn;
	}

	public Date getDataFrontieraSeOut() {
		return dataFrontieraSeOut;
	}

	/**
	 * dataFrontieraSeIn and dataFrontieraSeOut are set independently, and no order between the two
	 * dates is enforced.
	 */
	public void setDataFrontieraSeOut(Date dataFrontieraSeOut) {
		this.dataFrontieraSeOut = dataFrontieraSeOut;
	}
	
	

}
