/*
 * Holds a request record of more than sixty public fields covering state, dates, customer and
 * document data, operator codes, priorities, offer data and channel strings. There are no
 * accessors and no checks, so callers read and write the fields directly. It is serializable, and
 * toString prints every field.
 */
package it.zentera.dbcgo.sync.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class RecipientReqDTO implements Serializable
{
	/**
	 * Public and fixed at 42L, so adding fields does not break reading older streams.
	 */
	public static final long serialVersionUID = 42L;

	/**
	 * java.sql.Timestamp carries nanoseconds and prints as yyyy-mm-dd hh:mm:ss.fffffffff in
	 * toString.
	 */
	public Timestamp timestamp;
	public String idRichiesta;
	/**
	 * Primitive int fields such as stato, richiestaAdHoc, numeroInvii, idPriorita and flagEsp read
	 * 0 when never assigned. Absence cannot be told apart from a real 0.
	 */
	public int stato;
	public String tipoCliente;
	public Date dataCutOverCalc;
	public Date dataValidazioneMax;
	public Date dataRicezioneRichiesta;
	public Date dataCutOver;
	public Date dataTransizioneStato;
	public Date dataTransizioneStatoGrp;
	public String codiceOperatoreDonating;
	public String codiceOperatoreRecipient;
	public String msisdn;
	public String codiceFiscalePartitaIva;
	public String codicePrePostPagato;
	public String nomeCliente;
	public String cognomeCliente;
	public String ragioneSociale;
	public String causaleAccodamento;
	public int richiestaAdHoc;
	public int richiestaAdHocAom;
	/**
	 * Spelled iccdSerialNumber here but iccidSerialNumber in DonorVirtReqDTO, so any copying that
	 * matches fields by name will not pair them.
	 */
	public String iccdSerialNumber;
	public String imsi;
	public String nomeOt;
	public String numeroDocumento;
	public String tipoDocumento;
	public int numeroInvii;
	public int idPriorita;
	public int idPrioritaMnp;
	public Date insertDate;
	public Date updateDate;
	public String codiceGruppo;
	public String codiceDealer;
	public String valoreCliente;
	public String valoreSpesa;
	public String sistemaMittente;
	public String codProfiloTariffario;
	public String descrProfiloTariffario;
	public String codOfferta;
	public String descOfferta;
	public String codAccordo;
	public String descAccordo;
	public String descanaleVendita;
	public String tipoOperazione;
	public String codiceOrdine;
	public String flagTrasferimentoCredito;
	public Date dataPresaInCarico;
	public String codiceOperatoreDonEffettivo;
	public String codiceOperatoreRecEffettivo;
	public String flagPrevalidazione;
	public String flagFurto;
	/**
	 * Named codiceRifiutoValidazione here and codicirifiutovalidazione in DonorVirtReqDTO, so
	 * mapping between the two must name both explicitly.
	 */
	public String codiceRifiutoValidazione;
	public Date dataAcquisizione;
	/**
	 * These two use underscores, unlike dataCutOverEff and dataValidazioneEff in DonorVirtReqDTO;
	 * name-based copying between the classes would leave them unset.
	 */
	public Date data_cut_over_eff;
	public Date data_validazione_eff;
	/**
	 * An int, while DonorVirtReqDTO uses a Long. A null Long assigned here throws
	 * NullPointerException on unboxing, and any long value beyond int range needs an explicit
	 * narrowing cast, which keeps only the low 32 bits.
	 */
	public int flagEsp;
	/**
	 * Declares six String fields on one line; each is separate and starts as null.
	 */
	public String businessId, msisdnParliSubito, codiceIstat, codicePdv, canale, sottoCanale;
	
	public String tipoAccountCim;
	
	@Override
	public String toString() {
		// Lists every field in declaration order. Nulls print as null, Dates use the JVM default
		// time zone, and int fields print as numbers, including 0 for never-set values. The output
		// contains customer name, tax-code, document and imsi values.
		return "RecipientReqDTO [timestamp=" + timestamp + ", idRichiesta=" + idRichiesta + ", stato=" + stato
				+ ", tipoCliente=" + tipoCliente + ", dataCutOverCalc=" + dataCutOverCalc + ", dataValidazioneMax="
				+ dataValidazioneMax + ", dataRicezioneRichiesta=" + dataRicezioneRichiesta + ", dataCutOver="
				+ dataCutOver + ", dataTransizioneStato=" + dataTransizioneStato + ", dataTransizioneStatoGrp="
				+ dataTransizioneStatoGrp + ", codiceOperatoreDonating=" + codiceOperatoreDonating
				+ ", codiceOperatoreRecipient=" + codiceOperatoreRecipient + ", msisdn=" + msisdn
				+ ", codiceFiscalePartitaIva=" + codiceFiscalePartitaIva + ", codicePrePostPagato="
				+ codicePrePostPagato + ", nomeCliente=" + nomeCliente + ", cognomeCliente=" + cognomeCliente
				+ ", ragioneSociale=" + ragioneSociale + ", causaleAccodamento=" + causaleAccodamento
				+ ", richiestaAdHoc=" + richiestaAdHoc + ", richiestaAdHocAom=" + richiestaAdHocAom
				+ ", iccdSerialNumber=" + iccdSerialNumber + ", imsi=" + imsi + ", nomeOt=" + nomeOt
				+ ", numeroDocumento=" + numeroDocumento + ", tipoDocumento=" + tipoDocumento + ", numeroInvii="
				+ numeroInvii + ", idPriorita=" + idPriorita + ", idPrioritaMnp=" + idPrioritaMnp + ", insertDate="
				+ insertDate + ", updateDate=" + updateDate + ", codiceGruppo=" + codiceGruppo + ", codiceDealer="
				+ codiceDealer + ", valoreCliente=" + valoreCliente + ", valoreSpesa=" + valoreSpesa
				+ ", sistemaMittente=" + sistemaMittente + ", codProfiloTariffario=" + codProfiloTariffario
				+ ", descrProfiloTariffario=" + descrProfiloTariffario + ", codOfferta=" + codOfferta + ", descOfferta="
				+ descOfferta + ", codAccordo=" + codAccordo + ", descAccordo=" + descAccordo + ", descanaleVendita="
				+ descanaleVendita + ", tipoOperazione=" + tipoOperazione + ", codiceOrdine=" + codiceOrdine
				+ ", flagTrasferimentoCredito=" + flagTrasferimentoCredito + ", dataPresaInCarico=" + dataPresaInCarico
				+ ", codiceOperatoreDonEffettivo=" + codiceOperatoreDonEffettivo + ", codiceOperatoreRecEffettivo="
				+ codiceOperatoreRecEffettivo + ", flagPrevalidazione=" + flagPrevalidazione + ", flagFurto="
				+ flagFurto + ", codiceRifiutoValidazione=" + codiceRifiutoValidazione + ", dataAcquisizione="
				+ dataAcquisizione + ", data_cut_over_eff=" + data_cut_over_eff + ", data_validazione_eff="
				+ data_validazione_eff + ", flagEsp=" + flagEsp + ", businessId=" + businessId + ", msisdnParliSubito="
				+ msisdnParliSubito + ", codiceIstat=" + codiceIstat + ", codicePdv=" + codicePdv + ", canale="
				+ canale + ", sottoCanale=" + sottoCanale + ", tipoAccountCim=" + tipoAccountCim + "]";
	}

	

}
