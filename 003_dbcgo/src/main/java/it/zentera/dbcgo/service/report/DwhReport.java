/*
 * Plain mutable holder for one loaded report, implementing ReportIF by storing each setter
 * argument in a field and returning it unchanged from the matching getter.
 */
package it.zentera.dbcgo.service.report;

import java.util.List;

public class DwhReport implements ReportIF {

	/**
	 * Raw List stored by reference; its element type is whatever the caller put in.
	 */
	private List items;
	private String area;
	private String id;
	private String lastUpdate;
	private String name;

	public String getBusinessArea() {
		return area;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public List getItems() {
		return items;
	}

	public String getReportName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setBusinessArea(String area) {
		this.area = area;
	}

	public void setLastUpdate(String date) {
		this.lastUpdate = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setReportName(String name) {
		this.name = name;
	}

}
