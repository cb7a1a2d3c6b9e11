/*
 * Carries one MNP_PRIORITY_REQUEST row as public fields. MnpPriorityRequestDAO fills and reads it,
 * and because it is Serializable, JmsPublisher can send it as an ObjectMessage.
 */
package it.zentera.dbcgo.priority.local.dto;

import java.io.Serializable;
import java.util.Date;

import mnp.objects.dbcgo.DbcGoMap;

/**
 * Simple data transfer object for MnpPriorityRequest.
 */
public class MnpPriorityRequest extends DbcGoMap implements Serializable
{
	public String progressiveId;
	public String mnpRequestId;
	public int mnpServiceId;
	public int mnpPriorityId;
	public int mnpState;
	public Date createDate;
	public Date updateDate;
	public int requestState;
    
    public MnpPriorityRequest()
    {
    	super();
    }
 
	/**
	 * Lists every field on one line. A null String or Date field prints as the text null, and the
	 * output starts with a space.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" progressiveId: " + progressiveId);
		sb.append(" mnpRequestId: " + mnpRequestId);
		sb.append(" mnpServiceId: " + mnpServiceId);
		sb.append(" mnpPriorityId: " + mnpPriorityId);
		sb.append(" mnpState: " + mnpState);
		sb.append(" createDate: " + createDate);
		sb.append(" updateDate: " + updateDate);
		sb.append(" requestState: " + requestState);
		
		return sb.toString();
	}
}
