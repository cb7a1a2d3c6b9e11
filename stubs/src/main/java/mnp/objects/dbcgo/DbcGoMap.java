package mnp.objects.dbcgo;

import java.io.Serializable;

/**
 * Stand-in for the national MNP system's client class DbcGoMap: the
 * serialisable base of the objects exchanged with the MNP system.
 */
public class DbcGoMap implements Serializable
{
    public DbcGoMap()
    {
    }
}
