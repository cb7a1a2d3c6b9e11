package it.zentera.dbcgo.service;

import it.zentera.dbcgo.priority.local.dto.MnpPriorityRequest;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

/**
 * This class provides static method to publish messages on queue.
 */
public class JmsPublisher
{
	/**
	 * Method to publish on the mnpRequestQueue the MnpPriorityRequest object passed as parameter.
	 */
	public static void publishMnpPriorityRequest(MnpPriorityRequest mpr) throws JMSException
	{
		QueueConnectionFactory qConnFactory = null;
		Queue q = null;
	    QueueConnection qConn = null;
	    QueueSession qSession = null;
	    QueueSender qSender = null;
		
	    try
	    {
	    	//QueueConnectionFactory to use for creating connection
	    	qConnFactory = ServiceLocator.getInstance().getQueueConnectionFactory();
	    
	    	//QueueConnection to create a QueueSession
	    	qConn = qConnFactory.createQueueConnection();

	    	//destination queue to which to send
	    	q = ServiceLocator.getInstance().getMnpRequestQueue();

	    	//QueueSession to create the sender
	    	qSession = qConn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

	    	//start the connection, to enable message sends
	    	qConn.start();

	    	//create sender and send message
	    	qSender = qSession.createSender(q);

	    	ObjectMessage objMsg = qSession.createObjectMessage(mpr);

	    	qSender.send(objMsg);
	    }
	    catch (ServiceLocatorException sle)
	    {
	    	// Lookup failures are rethrown as a JMSException, with the cause attached as the
	    	// linked exception, so callers handle only one exception type.
	    	JMSException ex = new JMSException("Unable to publish message: " + mpr + " cause locator exception");
	    	ex.setLinkedException(sle);
	    	
	    	throw ex;
	    }
	    finally
	    {
	    	if (qSession != null)
	    	{
	    	   qSession.close();
	    	}

	    	if (qSender != null)
	    	{
	    	   qSender.close();
	    	}
	    	
	    	// Closing the connection also releases any session or sender left open by an earlier
	    	// failure.
	    	if (qConn != null)
	    	{
	    	   qConn.close();
	    	}
	    }
		
		return;
	}
}
