package it.zentera.dbcgo.dao.intf;

import it.zentera.dbcgo.dao.BaseDAO;
import it.zentera.dbcgo.service.ServiceLocator;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * DAO base della parte web: connessione dal DataSource del ServiceLocator,
 * come BaseDAO.
 */
public class BaseDao extends BaseDAO {

	public BaseDao() throws ServiceLocatorException {
		super(ServiceLocator.getInstance().getDataSource());
	}

	protected void close(Connection conn, Statement st, ResultSet rs) {
		closeAll(rs, st, conn);
	}
}
