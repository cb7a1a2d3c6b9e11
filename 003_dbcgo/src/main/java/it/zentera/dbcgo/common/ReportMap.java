/*
 * Short string codes identifying reports, the semicolon field delimiter, and one-letter codes for
 * process types. The private constructor leaves the class as a holder of static values only.
 */
package it.zentera.dbcgo.common;

public class ReportMap {
	
	private ReportMap(){  }
	
	/**
	 * These four report codes are not final, unlike the rest, so they can be reassigned at
	 * runtime. Across the class, VIRT variants append V and RIFIUTI variants append R to the base
	 * code, as in TDD, TDDV, TDDR and TDDRV.
	 */
	public static String MNP_TIM_DONOR_DATI = "TDD";
	public static String MNP_TIM_DONOR_DATI_VIRT = "TDDV";
	public static String MNP_TIM_DONOR_DATI_RIFIUTI = "TDDR";
	public static String MNP_TIM_DONOR_DATI_RIFIUTI_VIRT = "TDDRV";
	public static final String CANALI_RECIPIENT = "CR";
	public static final String CANALI_RECIPIENT_VIRT = "CRV";
	public static final String DELIBERA_DONATING = "DD";
	public static final String DELIBERA_DONATING_VIRT = "DDV"; 	
	public static final String MOBILITA_INTEROPERATORE = "MI"; 
	public static final String MOBILITA_INTEROPERATORE_VIRT = "MIV";
	public static final String MNP_TIM_CESSAZIONE_IN_OUT_DATI_IN = "TCDI";
	public static final String MNP_TIM_CESSAZIONE_IN_OUT_DATI_OUT = "TCDO";
	public static final String MNP_TIM_RECIPIENT_DATI = "TRD";
	public static final String MNP_TIM_RECIPIENT_DATI_VIRT = "TRDV";
	public static final String MNP_TIM_RECIPIENT_DATI_RIFIUTI = "TRDR";
	public static final String MNP_TIM_RECIPIENT_DATI_RIFIUTI_VIRT = "TRDRV";
	public static final String MNP_TIM_TERZA_PARTE_DATI = "TTPD";
	public static final String REPORT_MONITORAGGIO_RECIPIENT = "RMR"; 
	public static final String ATTIVAZIONE_MNP = "ATT";
	public static final String CESSAZIONE_MNP = "CES";
	public static final String REPORT_BUSINESS_AREA = "BU";
	
	/**
	 * A char rather than a String, matching the char delimiter parameter that DaoUtils.writeCSV
	 * takes.
	 */
	public static final char DELIMITER = ';';
	
	
	/**
	 * One-letter process codes, all distinct from one another, so a stored letter maps back to
	 * exactly one process.
	 */
	public final static String proc_DONOR = "D";
	public final static String proc_RECIPIENT = "R";
	public final static String proc_PORTING_IN = "P";
	public final static String proc_CESS = "C";
	public final static String proc_CESS_PORTING = "K"; 
	public final static String proc_PRJHOC_DONOR = "H";
	public final static String proc_PRJHOC_RECIPIENT ="O";
	public final static String proc_SCIVOLO_TACS = "S"; 
	public final static String proc_ANNULL_GR = "A";
	public final static String proc_VERIFICA_CESS = "Y";
	public final static String proc_MVNO2MVNO ="M";
	public final static String proc_DONOR_VIRT ="V";
	public final static String proc_RECIPIENT_VIRT ="W";
	

}
