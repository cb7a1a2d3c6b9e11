package mnp.objects.dbcgo;

/**
 * Stand-in for the national MNP system's client class DbcGoUpdateDco: the
 * cut-over date update of a project ad hoc request. DBCGO only passes it on.
 */
public class DbcGoUpdateDco extends DbcGoMap
{
}
