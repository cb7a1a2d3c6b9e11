/*
 * Reports numbers in dbcgo_richieste_processate that closed a request in a date window after an
 * earlier opposite-kind request for the same msisdn. One of two near-identical queries is chosen
 * by processo, and the date pair is bound three times. Rows are then filtered on the day gap in
 * Java and mapped to RicorrenzaLineeMnpCsvRow. Connections come from BaseDao's getConnection and
 * are released through its close.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dto.RicorrenzaLineeMnpCsvRow;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RicorrenzaLineeMNPDao
        extends BaseDao {
    private static final Logger log = Logger.getLogger(
            RicorrenzaLineeMNPDao.class.getName());

    /**
     * Requests d with processo R, O or V at final state 12 and recipient TIMG are joined to
     * requests e on the same msisdn with processo D/H at state 16 or W at state 11, closed no
     * later than d. numero_giorni is d's close date minus the latest e close date. Placeholders
     * are the pp range (1,2), the d range (3,4), tipo cliente (5, where null matches any via NVL)
     * and the e range (6,7).
     */
    private static final String QUERY_RECIPIENT =
	"SELECT " +
	"d.msisdn," +
	" d.data_chiusura_processo," +
	" max(e.data_chiusura_processo) data_ultimo_proc," +
	"        (d.data_chiusura_processo - max(e.data_chiusura_processo)) numero_giorni," +
	" d.operatore_don_eff," +
	" d.operatore_rec_eff," +
	"        (SELECT " +
	"COUNT(*) pp_num" +
	" FROM dbcgo_pp pp" +
	"         WHERE terminato = 1" + 
    "           AND pp.data_operazione BETWEEN TO_DATE(?, 'dd/mm/yyyy') AND TO_DATE(?, 'dd/mm/yyyy')" +
	"           AND pp.msisdn = d.msisdn) pp_num," +
	"        D.TIPO_CLIENTE " +
	"FROM " +
	"dbcgo_richieste_processate d," +
	" dbcgo_richieste_processate E " +
	"WHERE " +
	"d.data_chiusura_processo BETWEEN TO_DATE(?, 'dd/mm/yyyy') AND TO_DATE(?, 'dd/mm/yyyy')" +
	"   AND D.processo IN ('R', 'O', 'V') AND D.stato_finale = 12" +
	"  AND D.OPERATORE_REC_EFF = 'TIMG'" +
	"   AND D.TIPO_CLIENTE = NVL(?, D.TIPO_CLIENTE)" + 
    "   AND E.MSISDN = D.MSISDN" +
	"   AND ( ( E.PROCESSO IN ('D', 'H') AND E.stato_finale = 16 ) OR (E.processo = 'W' AND E.stato_finale = 11))" +
	"   AND E.DATA_CHIUSURA_PROCESSO <= D.DATA_CHIUSURA_PROCESSO" +
	"   AND E.DATA_CHIUSURA_PROCESSO BETWEEN to_date(?, 'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')" +
	" GROUP BY d.msisdn," +
	" d.data_chiusura_processo," +
	" d.operatore_don_eff," +
	" d.operatore_rec_eff," +
	" D.TIPO_CLIENTE";

    /**
     * This is QUERY_RECIPIENT with the roles of d and e swapped, and TIMG checked as the donor.
     * The placeholder order is identical, so one binding sequence serves both queries.
     */
    private static final String QUERY_DONOR =
	"SELECT " +
	"d.msisdn," +
	" d.data_chiusura_processo," +
	" max(e.data_chiusura_processo) data_ultimo_proc," +
	"        (d.data_chiusura_processo - max(e.data_chiusura_processo)) numero_giorni," +
	" d.operatore_don_eff," +
	" d.operatore_rec_eff," +
	"        (SELECT " +
	"COUNT(*) pp_num" +
	" FROM dbcgo_pp pp" +
	"         WHERE terminato = 1" + 
    "           AND pp.data_operazione BETWEEN TO_DATE(?, 'dd/mm/yyyy') AND TO_DATE(?, 'dd/mm/yyyy')" +
	"           AND pp.msisdn = d.msisdn) pp_num," +
	"        D.TIPO_CLIENTE " +
	"FROM " +
	"dbcgo_richieste_processate d," +
	" dbcgo_richieste_processate e " +
	"WHERE " +
	"d.data_chiusura_processo BETWEEN TO_DATE(?, 'dd/mm/yyyy') AND TO_DATE(?, 'dd/mm/yyyy')" +
	"   AND ((D.processo IN ('D', 'H') AND D.stato_finale = 16 ) OR (D.processo = 'W' AND D.stato_finale = 11))" +
	"   AND d.operatore_don_eff = 'TIMG'" +
	"   AND D.TIPO_CLIENTE = NVL(?, D.TIPO_CLIENTE)" + 
    "   AND E.MSISDN = D.MSISDN" +
	"   AND E.PROCESSO IN ('R', 'O', 'V') AND E.stato_finale = 12" +
	"   AND E.DATA_CHIUSURA_PROCESSO <= D.DATA_CHIUSURA_PROCESSO" +
	"   AND E.DATA_CHIUSURA_PROCESSO BETWEEN to_date(?, 'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')" +
	" GROUP BY d.msisdn," +
	" d.data_chiusura_processo," +
	" d.operatore_don_eff," +
	" d.operatore_rec_eff," +
	" D.TIPO_CLIENTE";
	
    /**
     * Constructor.
     */
    public RicorrenzaLineeMNPDao() throws ServiceLocatorException {
    }

    /**
     * Returns rows whose day gap lies in [giorniRitardoDa, giorniRitardoA], both ends inclusive;
     * for example, bounds 0 and 30 keep a gap of 30 and drop 31. Dates are strings parsed in SQL
     * as dd/mm/yyyy. On SQLException the error is only logged and the rows gathered so far are
     * returned, so a failure looks like a short or empty list.
     */
    public List getRicorrenzaLinee(final String dataInizio,
                                   final String dataFine, String processo,
                                   int giorniRitardoDa, int giorniRitardoA,
                                   String tipoCliente) {

        log.info("Start");

        Connection conn2BeClosed = null;
        PreparedStatement prst = null;
        ResultSet rs = null;

        List results = new ArrayList();
        if (log.isDebugEnabled()) {
            log.debug("--- Data Inizio [" + dataInizio + "]");
            log.debug("--- Data Fine [" + dataFine + "]");
            log.debug("--- Tipologia MNP [" + processo + "]");
            log.debug("--- Tipo Cliente [" + tipoCliente + "]");
        }
        try {
            conn2BeClosed = this.getConnection();
            String query;
            // Any other processo, null included, selects the recipient query.
            if ("D".equalsIgnoreCase(processo)) {
                query = QUERY_DONOR;
            } else {
                query = QUERY_RECIPIENT;
            }
            if (log.isDebugEnabled()) {
                log.debug("Esegue query:" + query);
            }
            prst = conn2BeClosed.prepareStatement(query);
            // Each of the three date ranges uses the same inclusive pair, bound in placeholder
            // order.
            prst.setString(1, dataInizio);
            prst.setString(2, dataFine);
            prst.setString(3, dataInizio);
            prst.setString(4, dataFine);
            prst.setString(5, tipoCliente);
            prst.setString(6, dataInizio);
            prst.setString(7, dataFine);
            rs = prst.executeQuery();
            while (rs.next()) {
                // The day-gap range is applied here rather than in the query.
                if ((rs.getInt("NUMERO_GIORNI") >= giorniRitardoDa) && (rs.getInt("NUMERO_GIORNI") <= giorniRitardoA)) {
                    RicorrenzaLineeMnpCsvRow match_out;
                    match_out = new RicorrenzaLineeMnpCsvRow();
                    match_out.setMsisdn(rs.getString("MSISDN"));
                    match_out.setDataEspletamento(rs.getDate("DATA_CHIUSURA_PROCESSO"));
                    match_out.setNumeroGiorniRitardo(rs.getInt("NUMERO_GIORNI"));
                    match_out.setPpNum(rs.getInt("PP_NUM"));
                    // The reported operator is TIMG's counterpart: the recipient for donor queries
                    // and the donor otherwise.
                    if ("D".equalsIgnoreCase(processo)) {
                        match_out.setOperatoreEffettivo(rs.getString("OPERATORE_REC_EFF"));
                    } else {
                        match_out.setOperatoreEffettivo(rs.getString("OPERATORE_DON_EFF"));
                    }
                    match_out.setTipoCliente(rs.getString("TIPO_CLIENTE"));
                    results.add(match_out);                    
                }
            }
            rs.close();
            prst.close();
        } catch (SQLException e1) {
            log.error(e1);
        } finally {
            close(conn2BeClosed, prst, rs);
        }

        log.info("End");

        return results;
    }

}
