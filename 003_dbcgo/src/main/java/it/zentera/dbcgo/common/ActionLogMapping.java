/*
 * Holds fixed codes for activity logging: integer action codes for user operations, codes from
 * 1001 up for request notifications and SFTP file transfers, and the client application name with
 * OK/KO result strings and their 0/-1 detail values. All members are static, and the private
 * constructor stops instantiation, so callers read the fields directly.
 */
package it.zentera.dbcgo.common;

public class ActionLogMapping {
	/**
	 * Private so the class is used only through its static fields.
	 */
	private ActionLogMapping()
	{
		
	}

	/**
	 * User action codes. These fields are not final, so any code can reassign them at runtime and
	 * they are not compile-time constants; no code is defined here for the value 3.
	 */
	public static int RicercaRichiesteDonor = 1;
	public static int DownloadRichiesteDonor = 2;
	public static int RicercaRichiesteRecipient = 4;
	public static int DownloadRichiesteRecipient = 5;
	public static int AggiornamentoPrioritaRecipient = 6;
	public static int AggiornamentoRipartizioneDonor = 7;
	public static int AggiornamentoRipartizioneRecipient = 8;
	public static int RicercaPingPong = 9;
	public static int CambioPassword = 10;
	public static int Login = 11;
	public static int Logout = 12;
	public static int VisualizzazioneReport = 13;
	public static int DownloadReport = 14;
	public static int DownloadQuadraturaDonorReport = 15;
	public static int DownloadQuadraturaRecipientReport = 16;
	public static int RicercaQuadraturaDonor = 17;
	public static int RicercaQuadraturaRecipient = 18;
	public static int RicercaMvno2Mvno = 19;
	public static int RicercaDonorVirtualeMvno = 20;
	public static int RicercaRecipientVirtualeMvno = 21;
	public static int DownloadMvno2Mvno = 22;
	public static int DownloadDonorVirtualeMvno = 23;
	public static int DownloadRecipientVirtualeMvno = 24;
	public static int UpdateDcoUpdate = 25;
	public static int UpdateDcoSearch = 26;
	public static int ReportAgcomDownload = 27;
	public static int ReportPenaliDonatingSearch = 28;
	public static int ReportPenaliDonatingDownload = 29;
	public static int ReportPenaliRecipientSearch = 30;
	public static int ReportPenaliProcessiVirtualiSearch = 31;
	public static int ReportPenaliRecipientDownload = 32;
	public static int ReportPenaliProcessiVirtualiDownload = 33;
	public static int ReportFranchigiaRecipientDownload = 34;
	public static int ReportFranchigiaRecipientSearch = 35;
	public static int ReportFranchigiaDonatingDownload = 36;
	public static int ReportFranchigiaDonatingSearch = 37;
	public static int MonitorPenaliSearch = 38;
	public static int MonitorPenaliDownload = 39;
	public static int ReportSintesiDownload = 40;
	
	/**
	 * Notification and file-transfer codes start at 1001, apart from the user action codes above;
	 * being static final ints they are inlined into callers at compile time, so changing a value
	 * here requires rebuilding the callers.
	 */
	public static final int NotificaRichiestaDonor = 1001;
	public static final int NotificaRichiestaRecipient = 1002;
	public static final int NotificaRichiestaPorting = 1003;
	public static final int InvioFileSFTP = 1004;
	public static final int PrelievoFileSFTP = 1005;
	public static final int NotificaRichiestaTCDonor = 1006;
	public static final int NotificaRichiestaTCRecipient = 1007;
	public static final int NotificaRichiestaRecipientVirt = 1008;
	public static final int NotificaRichiestaDonorVirt = 1009;
	public static final int NotificaRichiestaRecVirtM2M = 1010;
	public static final int NotificaRichiestaTCDonorVirt = 1011;
	public static final int NotificaRichiestaTCRecipientVirt = 1012;
	public static final int NotificaRichiestaTCRecipientVirtM2M = 1013;
	
	/**
	 * Values written with a log entry: the client name, a result string, and the matching numeric
	 * detail, 0 for OK and -1 for KO.
	 */
	public static final String LOG_CLIENT_APP_NAME = "DBCGO-WEB";
	public static final String LOG_RESULT_CODE_OK = "OK";
	public static final String LOG_RESULT_CODE_KO = "KO";
	public static final int LOG_RESULT_CODE_DETAIL_OK = 0;
	public static final int LOG_RESULT_CODE_DETAIL_KO = -1;
}
