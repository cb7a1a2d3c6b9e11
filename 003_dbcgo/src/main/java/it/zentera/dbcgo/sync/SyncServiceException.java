/*
 * Checked exception for sync failures, built from a message or from a wrapped cause.
 */
package it.zentera.dbcgo.sync;

public class SyncServiceException extends Exception {

	public SyncServiceException(String msg) {
		super(msg);
	}
	
	public SyncServiceException(Exception ee) {
		super(ee);
	}
}
