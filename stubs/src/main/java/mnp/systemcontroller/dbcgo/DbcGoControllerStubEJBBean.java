package mnp.systemcontroller.dbcgo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import mnp.objects.dbcgo.DbcGoData;
import mnp.objects.dbcgo.DbcGoUpdateDco;

import org.apache.log4j.Logger;

/**
 * Stand-in for the national MNP system controller: a stateless bean deployed in
 * the same container under the name the INI gives mnp.request.service. It keeps
 * (and logs) what it receives; updateDataCutOverPrjHoc answers with the update
 * it received.
 */
public class DbcGoControllerStubEJBBean implements SessionBean
{
    private static Logger logger = Logger.getLogger(DbcGoControllerStubEJBBean.class);

    public static final List RICEVUTI = Collections.synchronizedList(new ArrayList());

    public void acqRequest(DbcGoData data)
    {
        logger.info("MNP system controller: acqRequest " + data);
        RICEVUTI.add(data);
    }

    public DbcGoUpdateDco updateDataCutOverPrjHoc(DbcGoUpdateDco dco)
    {
        logger.info("MNP system controller: updateDataCutOverPrjHoc " + dco);
        RICEVUTI.add(dco);
        return dco;
    }

    public void ejbCreate()
    {
    }

    public void setSessionContext(SessionContext ctx)
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
    {
    }
}
