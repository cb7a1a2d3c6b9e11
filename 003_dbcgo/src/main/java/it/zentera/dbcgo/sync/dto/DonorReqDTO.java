/*
 * Serializable data carrier whose public fields are read and written directly, with no accessors
 * or checks, and whose toString prints every field in declaration order for logging.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Classe DonorReqDTO
 */
public class DonorReqDTO implements Serializable {

	/**
	 * Fixed at 42; changing it makes streams written with the old value fail to deserialize into
	 * this class.
	 */
	public static final long serialVersionUID = 42L;
	
	/**
	 * java.sql.Timestamp, unlike the Date fields below, keeps nanosecond precision while still
	 * being a Date subclass.
	 */
	public Timestamp timestamp;
	public String idRichiesta;
	/**
	 * Primitive, so an unset stato reads as 0 and cannot be told apart from an explicit 0.
	 */
	public int stato;
	/**
	 * Object fields such as this Date stay null until assigned.
	 */
	public Date dataCutOverCalc;
	public Date dataValidazioneMax;
	public Date dataRicezioneRichiesta;
	public Date dataCutOver;
	public Date dataTransizioneStato;
	public Date dataTransizioneStatoGrp;
	public String tipoCliente;
	public String codiceOperatoreDonating;
	public String codiceOperatoreRecipient;
	public String msisdn;
	public String codiceFiscalePartitaIva;
	public String codicePrePostPagato;
	public String nomeCliente;
	public String cognomeCliente;
	public String ragioneSociale;
	public String richiestaAdHocAom;
	public String richiestaAdHoc;
	public String marcaggio;
	public String sottoMarcaggio;
	public String codiceGruppo;
	public String iccdSerialNumber;
	public String imsi;
	public String nomeOtGeo;
	public String nomeOtLeg;
	public String numeroDocumento;
	public String tipoDocumento;
	public String codiceRifiutoValidazione;
	/**
	 * Also primitive, so it is 0 when never set; the same holds for flagEsp.
	 */
	public int ipotesiRifiuto;
	public Date insertDate;
	public Date updateDate;
	public String statoLineaGisp;
	public String flagTrasferimentoCredito;
	public String flagFurto;
	public String flagPrevalidazione;
	public Date dataPresaInCarico;
	public String codiceOperatoreDonEffettivo;
	public String codiceOperatoreRecEffettivo;
	public String prevalidazione;
	public String abbonatoPrepagato;
	public String esitoCas;
	public String descrizioneEsitoGisp;
	/**
	 * Unlike its neighbours this field uses underscore naming, and toString labels it exactly as
	 * data_cut_over_eff.
	 */
	public Date data_cut_over_eff;
	public Date data_validazione_eff;
	public int flagEsp;
	public String businessId;	
	public String codiceIstat;
	
	@Override
	public String toString() {
		// Builds the text by concatenation, so null fields appear as the word null and dates use
		// their own toString; a fresh instance starts "DonorReqDTO [timestamp=null,
		// idRichiesta=null, stato=0, ...". A new field shows up here only if added by hand.
		return "DonorReqDTO [timestamp=" + timestamp + ", idRichiesta="
				+ idRichiesta + ", stato=" + stato + ", dataCutOverCalc="
				+ dataCutOverCalc + ", dataValidazioneMax="
				+ dataValidazioneMax + ", dataRicezioneRichiesta="
				+ dataRicezioneRichiesta + ", dataCutOver=" + dataCutOver
				+ ", dataTransizioneStato=" + dataTransizioneStato
				+ ", dataTransizioneStatoGrp=" + dataTransizioneStatoGrp
				+ ", tipoCliente=" + tipoCliente
				+ ", codiceOperatoreDonating=" + codiceOperatoreDonating
				+ ", codiceOperatoreRecipient=" + codiceOperatoreRecipient
				+ ", msisdn=" + msisdn + ", codiceFiscalePartitaIva="
				+ codiceFiscalePartitaIva + ", codicePrePostPagato="
				+ codicePrePostPagato + ", nomeCliente=" + nomeCliente
				+ ", cognomeCliente=" + cognomeCliente + ", ragioneSociale="
				+ ragioneSociale + ", richiestaAdHocAom=" + richiestaAdHocAom
				+ ", richiestaAdHoc=" + richiestaAdHoc + ", marcaggio="
				+ marcaggio + ", sottoMarcaggio=" + sottoMarcaggio
				+ ", codiceGruppo=" + codiceGruppo + ", iccdSerialNumber="
				+ iccdSerialNumber + ", imsi=" + imsi + ", nomeOtGeo="
				+ nomeOtGeo + ", nomeOtLeg=" + nomeOtLeg + ", numeroDocumento="
				+ numeroDocumento + ", tipoDocumento=" + tipoDocumento
				+ ", codiceRifiutoValidazione=" + codiceRifiutoValidazione
				+ ", ipotesiRifiuto=" + ipotesiRifiuto + ", insertDate="
				+ insertDate + ", updateDate=" + updateDate
				+ ", statoLineaGisp=" + statoLineaGisp
				+ ", flagTrasferimentoCredito=" + flagTrasferimentoCredito
				+ ", flagFurto=" + flagFurto + ", flagPrevalidazione="
				+ flagPrevalidazione + ", dataPresaInCarico="
				+ dataPresaInCarico + ", codiceOperatoreDonEffettivo="
				+ codiceOperatoreDonEffettivo + ", codiceOperatoreRecEffettivo="
				+ codiceOperatoreRecEffettivo + ", prevalidazione="
				+ prevalidazione + ", abbonatoPrepagato=" + abbonatoPrepagato
				+ ", esitoCas=" + esitoCas + ", descrizioneEsitoGisp="
				+ descrizioneEsitoGisp + ", data_cut_over_eff="
				+ data_cut_over_eff + ", data_validazione_eff="
				+ data_validazione_eff + ", flagEsp=" + flagEsp
				+ ", businessId=" + businessId + ", codiceIstat=" + codiceIstat
				+ "]";
	}

}
