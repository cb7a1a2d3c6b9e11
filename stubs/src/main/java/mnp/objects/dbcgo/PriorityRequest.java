package mnp.objects.dbcgo;

import java.util.Date;

/**
 * Stand-in for the national MNP system's client class PriorityRequest: the
 * priority of a recipient request, sent to the MNP system inside a DbcGoData.
 */
public class PriorityRequest extends DbcGoMap
{
    private int priority;
    private String idrichiesta;
    private Date dataOperazione;

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public String getIdrichiesta()
    {
        return idrichiesta;
    }

    public void setIdrichiesta(String idrichiesta)
    {
        this.idrichiesta = idrichiesta;
    }

    public Date getDataOperazione()
    {
        return dataOperazione;
    }

    public void setDataOperazione(Date dataOperazione)
    {
        this.dataOperazione = dataOperazione;
    }

    public String toString()
    {
        return "PriorityRequest idrichiesta: " + idrichiesta + " priority: " + priority + " dataOperazione: " + dataOperazione;
    }
}
