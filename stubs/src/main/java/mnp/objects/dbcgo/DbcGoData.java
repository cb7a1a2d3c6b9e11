package mnp.objects.dbcgo;

/**
 * Stand-in for the national MNP system's client class DbcGoData: a request
 * handed to the MNP system controller, the service id and its record (tracciato).
 */
public class DbcGoData extends DbcGoMap
{
    private int idService;
    private DbcGoMap tracciato;

    public int getIdService()
    {
        return idService;
    }

    public void setIdService(int idService)
    {
        this.idService = idService;
    }

    public DbcGoMap getTracciato()
    {
        return tracciato;
    }

    public void setTracciato(DbcGoMap tracciato)
    {
        this.tracciato = tracciato;
    }

    public String toString()
    {
        return "DbcGoData idService: " + idService + " tracciato: " + tracciato;
    }
}
