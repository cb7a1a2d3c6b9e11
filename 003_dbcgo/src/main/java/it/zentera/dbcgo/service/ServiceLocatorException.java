/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package it.zentera.dbcgo.service;

public class ServiceLocatorException extends Exception
{

    public ServiceLocatorException(String message)
    {
        super(message);
    }

    public ServiceLocatorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
