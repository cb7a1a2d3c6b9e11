/*
 * Bean contract for a loaded report: paired getters and setters for last-update text, id, business
 * area, report name and a raw item list.
 */
package it.zentera.dbcgo.service.report;

import java.util.List;

/**
 * Interfaccia base per i report di DWH
 */
public interface ReportIF {

	public String getLastUpdate();

	public void setLastUpdate(String lastUpdate);

	public String getId();

	public void setId(String id);

	public String getBusinessArea();

	public void setBusinessArea(String businessArea);

	public List getItems();

	public void setItems(List items);

	public String getReportName();

	public void setReportName(String reportName);
}
