/*
 * Pairs a table name with a count of updated rows, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves the name null and the count zero.
 */
package it.zentera.dbcgo.mnp;

public class AllineamentoDaCCCResultDbcgoModel {
	private String tableName;
	private int numUpdatedRow;
	
	public AllineamentoDaCCCResultDbcgoModel(){}
	
	public AllineamentoDaCCCResultDbcgoModel(String tableName, int numUpdatedRow){
		this.tableName = tableName;
		this.numUpdatedRow = numUpdatedRow;
	}
	
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public int getNumUpdatedRow() {
		return numUpdatedRow;
	}
	public void setNumUpdatedRow(int  numUpdatedRow) {
		this.numUpdatedRow = numUpdatedRow;
	}
}
