package it.zentera.dbcgo.mnp;

import java.io.Serializable;
import java.util.Date;

import mnp.objects.dbcgo.DbcGoMap;

/**
 * Fields are public and set directly. serviceId is 0 until assigned.
 */
public class RequestMessage extends DbcGoMap implements Serializable {
	public int serviceId;				// service    identifier
	public String requestId;			// request    identifier
	public Date requestDate;			// request   date recived
}
