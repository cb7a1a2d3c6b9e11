/*
 * Checked exception that carries a string error code next to the message; the no-argument
 * constructor sets the code to UNKNOWN.
 */
package it.zentera.dbcgo.exception;

public class CalcoloPenaliException extends Exception{
    String errorCode;
    public final static String UNKNOWN="unknown";
    public final static String RICERCA_VUOTA="RICERCA_VUOTA";
    public CalcoloPenaliException() { 
        errorCode = UNKNOWN;
    }

    public CalcoloPenaliException( String err, String _errorCode ) { 
        super( err );     
        errorCode = _errorCode;
    }

    /**
     * Stores only the code, so getMessage() returns null.
     */
    public CalcoloPenaliException( String _errorCode	 ) { 
        errorCode = _errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
