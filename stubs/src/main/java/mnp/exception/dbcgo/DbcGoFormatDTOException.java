package mnp.exception.dbcgo;

/**
 * Stand-in for the national MNP system's client exception: a request whose
 * format the MNP system refuses.
 */
public class DbcGoFormatDTOException extends Exception
{
    public DbcGoFormatDTOException(String message)
    {
        super(message);
    }
}
