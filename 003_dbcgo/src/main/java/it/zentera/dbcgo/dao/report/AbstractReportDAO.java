/*
 * Base class for report DAOs that adds a timestamped CSV file-name helper.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.common.Utils;
import it.zentera.dbcgo.dao.BaseDAO;

import java.util.Date;

import javax.sql.DataSource;

public abstract class AbstractReportDAO extends BaseDAO implements ReportDAOIF {
	

	public  AbstractReportDAO() throws Exception{}


	public  AbstractReportDAO(DataSource ds){
		super(ds);
	}
	
	/**
	 * Removes every space, then appends Utils.getString of the current date with pattern
	 * ddMMyyyyHHmmss and ".csv"; a null reportName throws before anything is built.
	 */
	public   String getFileName(String reportName) throws Exception {
		return reportName.replaceAll(" ", "") + Utils.getString(new Date(), "ddMMyyyyHHmmss") + "." + "csv";
	}
	
	

}
