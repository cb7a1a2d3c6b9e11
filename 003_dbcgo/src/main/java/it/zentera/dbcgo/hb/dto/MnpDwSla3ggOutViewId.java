/*
 * Holds twenty-four nullable values and gives them value equality, so two separately built
 * instances with the same contents compare equal and hash alike. An instance is filled through one
 * of the two argument constructors, or through the no-argument constructor followed by setters.
 * Every getter returns the stored reference as is. equals and hashCode both read the same
 * twenty-four fields through their getters, which keeps the two consistent. All fields are
 * mutable, so an instance used as a key in a hash-based collection must not be changed while it is
 * stored there, or lookups will no longer find it.
 */
package it.zentera.dbcgo.hb.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here (String, Date, Long) is serializable, which this declaration relies on;
 * adding a field of a non-serializable type would make writing an instance out fail.
 */
public class MnpDwSla3ggOutViewId  implements Serializable {
	private String idRichiesta;
	private String tipoMessaggio;
	private String dataMessaggio;
	/**
	 * Independent of the String dataMessaggio: nothing here derives one from the other, and equals
	 * checks each on its own.
	 */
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
	 * These are Long wrappers rather than primitives, so they can be null; equals and hashCode
	 * treat null as a value that only matches another null.
	 */
	private Long numeroGiorniRitardo;
	private Long penale;
	private Date dataIniziale;
	private Date dataFinale;
	private String tipoProcesso;
	private Long numeroRiga;
	
	/**
	 * Leaves all twenty-four fields null; the caller sets the ones it needs through the setters.
	 */
	public MnpDwSla3ggOutViewId(){
		
	}
	/**
	 * Fills thirteen fields and leaves the other eleven null: dataMessaggio, dataAttesaEventoFin,
	 * meseCompFinale, terzaParte, msisdn, nomeFile, nomeFileIniziale, nomeFileFinale, ackIniziale,
	 * ackFinale and numeroRiga. Since equals compares those eleven too, an instance built here
	 * equals one from the full constructor only if those eleven fields are null there as well.
	 */
	public MnpDwSla3ggOutViewId(String idRichiesta, String tipoMessaggio,
			Date dataMessaggioShow, String donorRete, String recipientRete,
			String donorEffettivo, String recipientEffettivo,
			String codiceRichiestaRecipient, Long numeroGiorniRitardo,
			Long penale, Date dataIniziale, Date dataFinale, String tipoProcesso) {
		super();
		this.idRichiesta = idRichiesta;
		this.tipoMessaggio = tipoMessaggio;
		this.dataMessaggioShow = dataMessaggioShow;
		this.donorRete = donorRete;
		this.recipientRete = recipientRete;
		this.donorEffettivo = donorEffettivo;
		this.recipientEffettivo = recipientEffettivo;
		this.codiceRichiestaRecipient = codiceRichiestaRecipient;
		this.numeroGiorniRitardo = numeroGiorniRitardo;
		this.penale = penale;
		this.dataIniziale = dataIniziale;
		this.dataFinale = dataFinale;
		this.tipoProcesso = tipoProcesso;
	}
	/**
	 * Sets every field, with the parameters in field declaration order. Many arguments share a
	 * type (mostly String, four Date, three Long), so two of them can be swapped by mistake
	 * without any compile error.
	 */
	public MnpDwSla3ggOutViewId(String idRichiesta, String tipoMessaggio,
			String dataMessaggio, Date dataMessaggioShow,
			Date dataAttesaEventoFin, String meseCompFinale, String donorRete,
			String recipientRete, String donorEffettivo,
			String recipientEffettivo, String terzaParte, String msisdn,
			String codiceRichiestaRecipient, String nomeFile,
			String nomeFileIniziale, String nomeFileFinale, String ackIniziale,
			String ackFinale, Long numeroGiorniRitardo, Long penale,
			Date dataIniziale, Date dataFinale, String tipoProcesso,Long numeroRiga) {
		super();
		this.idRichiesta = idRichiesta;
		this.tipoMessaggio = tipoMessaggio;
		this.dataMessaggio = dataMessaggio;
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
		this.numeroRiga = numeroRiga;
	}
	public String getIdRichiesta() {
		return idRichiesta;
	}
	/**
	 * Setters store the value without checks, so null or empty text is accepted and simply takes
	 * part in equals and hashCode.
	 */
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
	/**
	 * Stores the caller's Date object itself, not a copy. A later change made to that Date through
	 * another reference also changes this instance, and with it the result of hashCode.
	 */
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
	public Long getNumeroRiga() {
		return numeroRiga;
	}
	public void setNumeroRiga(Long numeroRiga) {
		this.numeroRiga = numeroRiga;
	}
	/**
	 * Gives value equality over all twenty-four fields, checked in declaration order and stopping
	 * at the first field that differs.
	 */
	public boolean equals(Object other) {
		// The same reference is equal at once, so the field checks are skipped.
		if (this == other) return true;		
		if ( (other == null ) ) return false;		
		// Uses instanceof rather than an exact class check, so an instance of a subclass can be
		// equal to an instance of this class.
		if ( !(other instanceof MnpDwSla3ggOutViewId) ) return false;
		MnpDwSla3ggOutViewId castOther = (MnpDwSla3ggOutViewId) other; 		
		// For each field, the pair matches when both getters return the same reference (which
		// covers both being null), or when both are non-null and equals agrees. One null and one
		// non-null value never match. For example, idRichiesta null against "A" fails at once,
		// while two distinct Long objects both holding 5 fail the == test but match through
		// equals.
		return ( (this.getIdRichiesta()==castOther.getIdRichiesta()) || ( this.getIdRichiesta()!=null && castOther.getIdRichiesta()!=null && this.getIdRichiesta().equals(castOther.getIdRichiesta()) ) )
		 && ( (this.getTipoMessaggio()==castOther.getTipoMessaggio()) || ( this.getTipoMessaggio()!=null && castOther.getTipoMessaggio()!=null && this.getTipoMessaggio().equals(castOther.getTipoMessaggio()) ) )
		 && ( (this.getDataMessaggio()==castOther.getDataMessaggio()) || ( this.getDataMessaggio()!=null && castOther.getDataMessaggio()!=null && this.getDataMessaggio().equals(castOther.getDataMessaggio()) ) )
		 && ( (this.getDataMessaggioShow()==castOther.getDataMessaggioShow()) || ( this.getDataMessaggioShow()!=null && castOther.getDataMessaggioShow()!=null && this.getDataMessaggioShow().equals(castOther.getDataMessaggioShow()) ) )
		 && ( (this.getDataAttesaEventoFin()==castOther.getDataAttesaEventoFin()) || ( this.getDataAttesaEventoFin()!=null && castOther.getDataAttesaEventoFin()!=null && this.getDataAttesaEventoFin().equals(castOther.getDataAttesaEventoFin()) ) )
		 && ( (this.getMeseCompFinale()==castOther.getMeseCompFinale()) || ( this.getMeseCompFinale()!=null && castOther.getMeseCompFinale()!=null && this.getMeseCompFinale().equals(castOther.getMeseCompFinale()) ) )
		 && ( (this.getDonorRete()==castOther.getDonorRete()) || ( this.getDonorRete()!=null && castOther.getDonorRete()!=null && this.getDonorRete().equals(castOther.getDonorRete()) ) )
		 && ( (this.getRecipientRete()==castOther.getRecipientRete()) || ( this.getRecipientRete()!=null && castOther.getRecipientRete()!=null && this.getRecipientRete().equals(castOther.getRecipientRete()) ) )
		 && ( (this.getDonorEffettivo()==castOther.getDonorEffettivo()) || ( this.getDonorEffettivo()!=null && castOther.getDonorEffettivo()!=null && this.getDonorEffettivo().equals(castOther.getDonorEffettivo()) ) )
		 && ( (this.getRecipientEffettivo()==castOther.getRecipientEffettivo()) || ( this.getRecipientEffettivo()!=null && castOther.getRecipientEffettivo()!=null && this.getRecipientEffettivo().equals(castOther.getRecipientEffettivo()) ) )
		 && ( (this.getTerzaParte()==castOther.getTerzaParte()) || ( this.getTerzaParte()!=null && castOther.getTerzaParte()!=null && this.getTerzaParte().equals(castOther.getTerzaParte()) ) )
		 && ( (this.getMsisdn()==castOther.getMsisdn()) || ( this.getMsisdn()!=null && castOther.getMsisdn()!=null && this.getMsisdn().equals(castOther.getMsisdn()) ) )
		 && ( (this.getCodiceRichiestaRecipient()==castOther.getCodiceRichiestaRecipient()) || ( this.getCodiceRichiestaRecipient()!=null && castOther.getCodiceRichiestaRecipient()!=null && this.getCodiceRichiestaRecipient().equals(castOther.getCodiceRichiestaRecipient()) ) )
		 && ( (this.getNomeFile()==castOther.getNomeFile()) || ( this.getNomeFile()!=null && castOther.getNomeFile()!=null && this.getNomeFile().equals(castOther.getNomeFile()) ) )
		 && ( (this.getNomeFileIniziale()==castOther.getNomeFileIniziale()) || ( this.getNomeFileIniziale()!=null && castOther.getNomeFileIniziale()!=null && this.getNomeFileIniziale().equals(castOther.getNomeFileIniziale()) ) )
		 && ( (this.getNomeFileFinale()==castOther.getNomeFileFinale()) || ( this.getNomeFileFinale()!=null && castOther.getNomeFileFinale()!=null && this.getNomeFileFinale().equals(castOther.getNomeFileFinale()) ) )
		 && ( (this.getAckIniziale()==castOther.getAckIniziale()) || ( this.getAckIniziale()!=null && castOther.getAckIniziale()!=null && this.getAckIniziale().equals(castOther.getAckIniziale()) ) )
		 && ( (this.getAckFinale()==castOther.getAckFinale()) || ( this.getAckFinale()!=null && castOther.getAckFinale()!=null && this.getAckFinale().equals(castOther.getAckFinale()) ) )
		 && ( (this.getNumeroGiorniRitardo()==castOther.getNumeroGiorniRitardo()) || ( this.getNumeroGiorniRitardo()!=null && castOther.getNumeroGiorniRitardo()!=null && this.getNumeroGiorniRitardo().equals(castOther.getNumeroGiorniRitardo()) ) )
		 && ( (this.getPenale()==castOther.getPenale()) || ( this.getPenale()!=null && castOther.getPenale()!=null && this.getPenale().equals(castOther.getPenale()) ) )
		 && ( (this.getDataIniziale()==castOther.getDataIniziale()) || ( this.getDataIniziale()!=null && castOther.getDataIniziale()!=null && this.getDataIniziale().equals(castOther.getDataIniziale()) ) )
		 && ( (this.getDataFinale()==castOther.getDataFinale()) || ( this.getDataFinale()!=null && castOther.getDataFinale()!=null && this.getDataFinale().equals(castOther.getDataFinale()) ) )
		 && ( (this.getTipoProcesso()==castOther.getTipoProcesso()) || ( this.getTipoProcesso()!=null && castOther.getTipoProcesso()!=null && this.getTipoProcesso().equals(castOther.getTipoProcesso()) ) )
		 && ( (this.getNumeroRiga()==castOther.getNumeroRiga()) || ( this.getNumeroRiga()!=null && castOther.getNumeroRiga()!=null && this.getNumeroRiga().equals(castOther.getNumeroRiga()) ) );
	}
	
	/**
	 * Combines the same twenty-four fields as equals, so equal instances always get equal hashes.
	 */
	public int hashCode() {
		// Starts at 17 and multiplies by 37 before adding each field's hash, so field order
		// affects the result. With idRichiesta and tipoMessaggio both null, the value is 17*37 =
		// 629 after the first step and 629*37 = 23273 after the second.
		int result = 17;		
		// A null field adds 0, in line with equals, where null only matches null. The int
		// arithmetic wraps silently on overflow, which is harmless for a hash.
		result = 37 * result + ( getIdRichiesta() == null ? 0 : this.getIdRichiesta().hashCode() );
		result = 37 * result + ( getTipoMessaggio() == null ? 0 : this.getTipoMessaggio().hashCode() );
		result = 37 * result + ( getDataMessaggio() == null ? 0 : this.getDataMessaggio().hashCode() );
		result = 37 * result + ( getDataMessaggioShow() == null ? 0 : this.getDataMessaggioShow().hashCode() );
		result = 37 * result + ( getDataAttesaEventoFin() == null ? 0 : this.getDataAttesaEventoFin().hashCode() );
		result = 37 * result + ( getMeseCompFinale() == null ? 0 : this.getMeseCompFinale().hashCode() );
		result = 37 * result + ( getDonorRete() == null ? 0 : this.getDonorRete().hashCode() );
		result = 37 * result + ( getRecipientRete() == null ? 0 : this.getRecipientRete().hashCode() );
		result = 37 * result + ( getDonorEffettivo() == null ? 0 : this.getDonorEffettivo().hashCode() );
		result = 37 * result + ( getRecipientEffettivo() == null ? 0 : this.getRecipientEffettivo().hashCode() );
		result = 37 * result + ( getTerzaParte() == null ? 0 : this.getTerzaParte().hashCode() );
		result = 37 * result + ( getMsisdn() == null ? 0 : this.getMsisdn().hashCode() );
		result = 37 * result + ( getCodiceRichiestaRecipient() == null ? 0 : this.getCodiceRichiestaRecipient().hashCode() );
		result = 37 * result + ( getNomeFile() == null ? 0 : this.getNomeFile().hashCode() );
		result = 37 * result + ( getNomeFileIniziale() == null ? 0 : this.getNomeFileIniziale().hashCode() );
		result = 37 * result + ( getNomeFileFinale() == null ? 0 : this.getNomeFileFinale().hashCode() );
		result = 37 * result + ( getAckIniziale() == null ? 0 : this.getAckIniziale().hashCode() );
		result = 37 * result + ( getAckFinale() == null ? 0 : this.getAckFinale().hashCode() );
		result = 37 * result + ( getNumeroGiorniRitardo() == null ? 0 : this.getNumeroGiorniRitardo().hashCode() );
		result = 37 * result + ( getPenale() == null ? 0 : this.getPenale().hashCode() );
		result = 37 * result + ( getDataIniziale() == null ? 0 : this.getDataIniziale().hashCode() );
		result = 37 * result + ( getDataFinale() == null ? 0 : this.getDataFinale().hashCode() );
		result = 37 * result + ( getTipoProcesso() == null ? 0 : this.getTipoProcesso().hashCode() );
		// This is the last of the twenty-four steps. A new field must be added both here and in
		// equals, or equal instances could hash differently.
		result = 37 * result + ( getNumeroRiga() == null ? 0 : this.getNumeroRiga().hashCode() );
		return result;
	}
	
	
	
	
}
