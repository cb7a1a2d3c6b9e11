/*
 * Checked exception for the priority service that carries an integer code, one of the constants
 * below, so callers can tell validation failures from internal errors.
 */
package it.zentera.dbcgo.priority.local;

public class PriorityServiceException extends Exception {

	public static final int UNKNOW_ERROR = 0;
	public static final int EMPTY_DTO = 1;
	public static final int EMPTY_REQUEST_ID = 2;
	public static final int REQUEST_NOT_FOUND = 3;
	public static final int NOT_COMPLIANT_STATE = 4;
	public static final int PRIORITY_INTEGRITY_VIOLATED = 5;
	public static final int UNKNOWN_PRIORITY_SERVICE_ID = 6;
	public static final int INTERNAL_ERROR = 100;
	
	/**
	 * Every constructor overwrites this default with the code it is given.
	 */
	int code = UNKNOW_ERROR;

	public PriorityServiceException(String msg, int code){
		super(msg);
		this.code = code;
	}
	public PriorityServiceException(Exception e, int code){
		super(e);
		this.code = code;
	}
	public PriorityServiceException(String msg, Exception e, int code){
		super(msg, e);
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
}
