package mnp.crontab.ejb;

import javax.ejb.EJBHome;

/**
 * Stand-in for the home interface of the MNP system's authentication service:
 * DBCGO only looks it up.
 */
public interface AutenticationHome extends EJBHome
{
}
