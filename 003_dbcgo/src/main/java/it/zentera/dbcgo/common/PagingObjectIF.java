/*
 * Paging direction constants and the key a pageable object exposes.
 */
package it.zentera.dbcgo.common;

public interface PagingObjectIF {

	public final static int FORWARD = 1;
	public final static int BACKWARD = 2;
	
	public String getPagingKey();
}
