package it.zentera.dbcgo.service.report;

import it.zentera.dbcgo.common.PagingObjectIF;
import it.zentera.dbcgo.dao.Filter;
import it.zentera.dbcgo.dao.FilterField;
import it.zentera.dbcgo.dao.Lov;
import it.zentera.dbcgo.dao.LovDAO;
import it.zentera.dbcgo.dao.report.ReportDAOFactory;
import it.zentera.dbcgo.dao.report.ReportDAOIF;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Classe di business per la gestione dei Report
 */
public class DwhReportService {

	/**
	 * Created lazily by getInstance and shared by all callers afterwards.
	 */
	private static DwhReportService onlyInstance = null;
	private LovDAO lovDao = null;
	static Logger log = Logger.getLogger(DwhReportService.class.getName());
	private static final String REPORT_LOV_NAME = "REPORT";
	private static final String DATA_ULTIMO_AGGIORNAMENTO_ND = "ND";
	
	/**
	 * The DataSource is looked up once, here. If the lookup throws, onlyInstance stays null, so
	 * the next getInstance call tries again.
	 */
	private DwhReportService() throws Exception {
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		lovDao = new LovDAO(ds);
	}
	
	/**
	 * Metodo con cui si ottiene la sola istanza di DwhReportService
	 * @throws Exception
	 */
	public static DwhReportService getInstance() throws Exception {
		// The outer test avoids taking the lock once the instance exists. The inner test stops two
		// threads that both saw null from each building an instance.
		if (onlyInstance == null) {
			synchronized(DwhReportService.class)
			{
				if (onlyInstance == null)
					onlyInstance = new DwhReportService();
			}
		}
		return onlyInstance;
	}
	
	/**
	 * Metodo per ottenere il numero totale delle righe relative al report in un determinato periodo 
	 * 
	 * @param idReport	identificativo del report
	 * @param data_dal	data di inizio periodo
	 * @param data_al	data di fine periodo
	 * @return		numero righe del report 
	 * @throws Exception
	 */
	public long getTotalReportItems(String idReport, String data_dal, String data_al)throws Exception{
		
		 // Resolved before the branch, so a ServiceLocator failure aborts the count even when
		 // explicit dates are supplied.
		 int days = getDays(idReport);
			
		ReportDAOIF reportDAO = ReportDAOFactory.createDAO(idReport);
		
		Filter filter = new Filter();
		// A non-empty data_dal selects an explicit range, and data_al is read only in that case.
		// With data_dal empty, the window is the last N days and data_al is ignored.
		if (data_dal != null && data_dal.length()>0) {
			log.debug("begin count report items - dal: "+data_dal+" al: "+data_al+" - id: "+idReport);
			FilterField ffDal = new FilterField("DATA_EVENTO", data_dal, FilterField.TYPE_DATE, FilterField.OPERATOR_GREATEREQUAL, true, "a");  
			filter.addFilterField(ffDal);
			if (data_al != null && data_al.length()>0) {
				FilterField ffAl = new FilterField("DATA_EVENTO", data_al, FilterField.TYPE_DATE, FilterField.OPERATOR_LESSEQUAL, true, "a");
				filter.addFilterField(ffAl);
			}
		} else {
			log.debug("begin count report items - days: "+days+" - id: "+idReport);
			// The value is an expression, not a date: days 7 gives "sysdate-7". It is passed as
			// TYPE_NUMBER, unlike the date strings above.
			FilterField ffDataEvento = new FilterField("DATA_EVENTO", "sysdate-"+Integer.toString(days), FilterField.TYPE_NUMBER, FilterField.OPERATOR_GREATEREQUAL, true, "a");
			filter.addFilterField(ffDataEvento);
		}
		
		return reportDAO.countReportItems(idReport, filter);
	}
	
	
	/**
	 * Metodo con cui si carica un certo report di DWH, in un dato periodo, dato un 
	 * valore massimo di elementi che il report contiene. 
	 *   
	 * @param idReport		identificativo del report
	 * @param data_dal		data di inizio periodo
	 * @param data_al		data di fine periodo
	 * @param maxRowNum		massimo numero di elementi da caricare
	 * @return				il report, popolato con gli elementi relativi al periodo e con un massimo per numero di elementi
	 * @throws Exception
	 */
	public ReportIF loadReport(String idReport, String data_dal, String data_al, long maxRowNum) throws Exception{
				
		int days = getDays(idReport);
			
		// Only the first matching row is used. An empty result ends in the "not found" exception
		// below, after days has already been resolved.
		List tmpList = lovDao.selectByLovNameAndNameWithRef(idReport, REPORT_LOV_NAME);
		
		if (tmpList.size()>0){
			String tempReportName = ((Lov)tmpList.get(0)).getDESCR();
			String tempBusinessArea = ((Lov)tmpList.get(0)).getNAME_REF();
				
			ReportDAOIF reportDAO = ReportDAOFactory.createDAO(idReport);
				
			Filter filter = new Filter();
			if (data_dal != null && data_dal.length()>0) {
				log.debug("begin load report - dal: "+data_dal+" al: "+data_al+" - id: "+idReport);
				FilterField ffDataEvento = new FilterField("DATA_EVENTO", data_dal, FilterField.TYPE_DATE, FilterField.OPERATOR_GREATEREQUAL, true, "a");
				filter.addFilterField(ffDataEvento);
				if (data_al != null && data_al.length()>0) {
					ffDataEvento = new FilterField("DATA_EVENTO", data_al, FilterField.TYPE_DATE, FilterField.OPERATOR_LESSEQUAL, true, "a");
					filter.addFilterField(ffDataEvento);
				}
			} else {
				log.debug("begin load report - days: "+days+" - id: "+idReport);
				FilterField ffDataEvento = new FilterField("DATA_EVENTO", "sysdate-"+Integer.toString(days), FilterField.TYPE_NUMBER, FilterField.OPERATOR_GREATEREQUAL, true, "a");
				filter.addFilterField(ffDataEvento);
			}
			// Appended last, with no alias, unlike the DATA_EVENTO fields. For example, maxRowNum
			// 500 becomes ROWNUM <= "500".
			FilterField ffMaxRowNum = new FilterField("ROWNUM", Long.toString(maxRowNum), FilterField.TYPE_NUMBER, FilterField.OPERATOR_LESSEQUAL, true, null);
			filter.addFilterField(ffMaxRowNum);
				
			//caricamento dinamico dei report
			List reportElementList = reportDAO.loadReportItems(idReport, filter);
			log.debug("found items:"+(reportElementList == null ? 0 : reportElementList.size()));

			
			DwhReport dwhReport = new DwhReport();
			dwhReport.setItems(reportElementList);
				
			//si popola BusinessArea = BU
			dwhReport.setBusinessArea("BU");
				
			Date dateLastUpdate = reportDAO.getLastRefresh();
			if (dateLastUpdate!=null){
				// MEDIUM style in the JVM default locale, so the text depends on server settings.
				// "ND" is stored when the DAO has no refresh date.
				dwhReport.setLastUpdate(DateFormat.getDateInstance(DateFormat.MEDIUM).format(dateLastUpdate));
			}else
				dwhReport.setLastUpdate(DATA_ULTIMO_AGGIORNAMENTO_ND);
				
			dwhReport.setReportName(tempReportName);
			log.debug("Report Name: "+tempReportName);
				
			dwhReport.setId(tempBusinessArea);
				
			log.debug("end load report - id: "+idReport);
			
			return dwhReport; 
			
		} else {
			throw new Exception("Report - id: "+idReport+" not found");
		}
	}
	
	/**
	 * Metodo di utilità per ottenere il numero di gironi che contraddistinguono un intervallo di tempo
	 * per alcuni report.
	 * 
	 * @param idReport identificativo del report
	 * @return	numero di giorni del periodo
	 * @throws ServiceLocatorException
	 */
	private int getDays(String idReport) throws ServiceLocatorException {
		// Exact, case-sensitive match. A null id or any other id gets the general day count.
		int days;
		if ("CR".equals(idReport)) {
			days = ServiceLocator.getInstance().getReportDaysCR();
		} else {
			days = ServiceLocator.getInstance().getReportDays();
		}
		return days;
	}
	
	/**
	 * Metodo per il caricamento di una lista di elementi di un report di DWH, in paging.
	 * 
	 * @param idReport		identificativo del report
	 * @param maxRowNum		numero di elementi da caricare
	 * @param pagingObject	elemento di riferimento per il paginatore
	 * @param pagingType	il tipo di paging
	 * @return				la lista di elementi del report
	 * @throws Exception 
	 */
	public List loadReportItems(String idReport, long maxRowNum, PagingObjectIF pagingObject, int pagingType) throws Exception {
		ReportDAOIF reportDAO = ReportDAOFactory.createDAO(idReport);
		
		FilterField ffUniqueId;
		// Keyset paging on ID_PROG relative to the paging key. An unknown paging type throws here,
		// before any query runs. No date range can be given; the window is always the last N days.
		ffUniqueId = new FilterField("ID_PROG", pagingObject.getPagingKey(), FilterField.TYPE_NUMBER, this.getOperatorByPagingType(pagingType), true, "a");
		
		FilterField ffDataEvento = new FilterField("DATA_EVENTO", "sysdate-"+Integer.toString(getDays(idReport)), FilterField.TYPE_NUMBER, FilterField.OPERATOR_GREATEREQUAL, true, "a");
		FilterField ffMaxRowNum = new FilterField("ROWNUM", Long.toString(maxRowNum), FilterField.TYPE_NUMBER, FilterField.OPERATOR_LESSEQUAL, true, null);
		
		Filter filter = new Filter();
		filter.addFilterField(ffUniqueId);
		filter.addFilterField(ffDataEvento);
		filter.addFilterField(ffMaxRowNum);
			
		List reportElementList = reportDAO.loadReportItems(idReport, filter);
		
		return reportElementList;
	}

	// tipo di paging 1 -> operatore 4, tipo 2 -> operatore 2
	private int getOperatorByPagingType(int pagingType) throws Exception {
		// Both comparisons are strict, so the row holding the paging key itself is not returned
		// again.
		if(PagingObjectIF.FORWARD == pagingType)
			return FilterField.OPERATOR_GREATER;
		else if(PagingObjectIF.BACKWARD == pagingType)
			return FilterField.OPERATOR_LESS;
		else throw new Exception("paging type unknown: " + pagingType);
	}
	
	/**
	 * Metodo per la creazione di un report in formato CSV delle righe del report di DWH, in un determinato
	 * intervallo di tempo.
	 * 
	 * Il file prodotto è in OutputStream
	 * 
	 * @param idReport		identificativo del report
	 * @param data_dal		data inizio periodo
	 * @param data_al		data fine periodo
	 * @param os			OutputStream sul quale scrivere il report CSV
	 * @return				il nome del file CSV
	 * @throws Exception
	 */
	public String makeReport(String idReport, String data_dal, String data_al, OutputStream os) throws Exception {
		 
		// Same date rules as getTotalReportItems, but with no ROWNUM cap, so the CSV holds every
		// matching row.
		Filter filter = new Filter();
		if (data_dal != null && data_dal.length()>0) {
			FilterField ffDataEvento = new FilterField("DATA_EVENTO", data_dal, FilterField.TYPE_DATE, FilterField.OPERATOR_GREATEREQUAL, true, "a");
			filter.addFilterField(ffDataEvento);
			if (data_al != null && data_al.length()>0) {
				ffDataEvento = new FilterField("DATA_EVENTO", data_al, FilterField.TYPE_DATE, FilterField.OPERATOR_LESSEQUAL, true, "a");
				filter.addFilterField(ffDataEvento);
			}
		} else {
			FilterField ffDataEvento = new FilterField("DATA_EVENTO", "sysdate-"+Integer.toString(getDays(idReport)), FilterField.TYPE_NUMBER, FilterField.OPERATOR_GREATEREQUAL, true, "a");
			filter.addFilterField(ffDataEvento);
		}
		
		String fileName = null;
		ReportDAOIF daoif = ReportDAOFactory.createDAO(idReport);
		// The LOV is checked before writing. An unknown id throws without anything reaching os.
		List reportData = lovDao.selectByLovNameAndNameWithRef(idReport, REPORT_LOV_NAME);
		if (reportData.size() > 0) {
			String reportName = ((Lov)reportData.get(0)).getDESCR();			
			// The file name comes from the LOV description through the DAO. The stream is written
			// but not closed here; the caller owns os.
			fileName = daoif.getFileName(reportName);
			daoif.writeCSVReport(idReport, filter, os);
		} else {
			throw new Exception("Report - id: "+idReport+" not found");
		}
		return fileName;				
	}
}
