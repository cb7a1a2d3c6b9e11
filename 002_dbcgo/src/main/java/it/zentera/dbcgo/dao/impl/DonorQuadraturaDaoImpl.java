/*
 * Reads credit-transfer reconciliation data from two pairs of Oracle tables, the regular request
 * tables (dbcgo_gestione_richiesta with its _tc table) and the virtual-recipient tables, and joins
 * both sources with a UNION in every query. Each public method takes the same DonorQuadraturaCar
 * filter: state, a date range and two operator codes. It binds that filter to twelve placeholders
 * in a fixed positional order; the paged variants add two more. Results come back as per-day
 * aggregates, per-record DTO lists, a two-value totals map, or rownum-based pages. The methods
 * share no instance state: each opens its own connection with getConnection() and passes
 * connection, statement and result set to close() in a finally block. SQLException is logged and
 * swallowed, so callers receive an empty or partly filled collection.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.car.DonorQuadraturaCar;
import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dao.intf.DonorQuadraturaDao;
import it.zentera.dbcgo.dto.DonorQuadraturaAnalisiDto;
import it.zentera.dbcgo.dto.DonorQuadraturaSintesiDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>classe da popolare il dataobject e restituire i dati
 */
public class DonorQuadraturaDaoImpl extends BaseDao implements DonorQuadraturaDao {
  
    /**
     * Shared by every instance. Besides the Start/End markers, each method logs its filter values,
     * the SQL text and the resulting row count or totals at info level.
     */
    static Logger log = Logger.getLogger(DonorQuadraturaDaoImpl.class.getName());
    
    /**
     * Adds no setup of its own; the implicit super() call runs BaseDao's constructor, and callers
     * must handle the declared ServiceLocatorException.
     */
    public DonorQuadraturaDaoImpl() throws ServiceLocatorException {
    }
  
    /**
     * Query per dati di Sintesi(Donor Quadratura)
     */
    public List getListaDatiSintesi(DonorQuadraturaCar aDonorQuadraturaCar)  {
        log.info("Start");
        
        // The three JDBC references start as null so the finally block can pass them to close()
        // even when getConnection or prepareStatement fails before they are assigned.
        Connection conn = null;
        PreparedStatement prst = null;
        ResultSet rs = null;
        // Created before the try, so the method returns an empty list rather than null when
        // nothing matches or the query fails.
        List listaDatiSintesi = new ArrayList();
        try {
          
            conn = getConnection();
            // The inner UNION collects one row per matching credit record from both table pairs;
            // the outer query groups them by recipient code, virtual recipient code and
            // notification date, summing importo and counting id_richiesta per group. A real
            // request is filtered on the donor side by codice_operatore_donating only when
            // codice_operatore_v_donor is null, otherwise by the virtual donor code, and likewise
            // on the recipient side. The virtual-table branch has no virtual-code column, so it
            // fills the fifth column with a literal to keep both branches the same width. Plain
            // UNION drops rows identical in all five columns.
            prst = conn.prepareStatement(
                " SELECT sum(importo) as importo,data,count(id_richiesta) as posizioni, nvl(codice_operatore_v_recipient,codice_operatore_recipient) as codice_operatore_recipient " +
                " FROM (" +
                " SELECT tc.id_richiesta,tc.data_notifica_credito as data,tc.importo ,ric.codice_operatore_recipient, codice_operatore_v_recipient" +
                " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                " WHERE tc.stato = ? " +
                " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
                " AND ric.id_richiesta = tc.id_richiesta " +
                " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL)" +
                " OR ric.codice_operatore_v_donor LIKE ?)" + 
                " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?)" +
                " UNION " + 
                " SELECT tc_virt.id_richiesta,tc_virt.data_notifica_credito AS DATA,tc_virt.importo ,ric_virt.codice_operatore_recipient, ''" +
                " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
                " WHERE tc_virt.stato = ?" +
                " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') " +
                " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                " AND (ric_virt.codice_operatore_donating LIKE ?) "+
                " AND (ric_virt.codice_operatore_recipient LIKE ?)" +
                ") "+
                " group by codice_operatore_recipient,codice_operatore_v_recipient,data");
                       
            // The SQL logged after execution keeps its ? placeholders, so these lines are the only
            // record of the filter values a run used.
            log.info("idStato: "+aDonorQuadraturaCar.getIdStato());
            log.info("dataDal: "+aDonorQuadraturaCar.getDataDal());
            log.info("dataAl: "+aDonorQuadraturaCar.getDataAl());
            log.info("operatoreVirtuale: "+aDonorQuadraturaCar.getIdOperatoreVirtuale());
            log.info("operatore: "+aDonorQuadraturaCar.getIdOperatore());
                               
            // Placeholders are numbered by position in the SQL text: 1-7 belong to the
            // real-request branch and 8-12 to the virtual branch. Moving any condition inside the
            // string therefore requires renumbering these calls. State and date range are bound
            // twice, once per branch.
            prst.setInt(1,aDonorQuadraturaCar.getIdStato());
            // Dates travel as strings and are converted by to_date with the 'DD/MM/YYYY' mask. A
            // string that the mask cannot parse raises a database error, which ends in the catch
            // block and an empty list. BETWEEN includes both bounds.
            prst.setString(2,aDonorQuadraturaCar.getDataDal());
            prst.setString(3,aDonorQuadraturaCar.getDataAl());
            
            // Appending % turns the code into a prefix match, so "AB" matches "AB", "ABC" and so
            // on. Placeholder 4 tests codice_operatore_donating and 5 tests
            // codice_operatore_v_donor, both with the getIdOperatoreVirtuale value. By string
            // concatenation, a null value becomes the pattern "null%".
            prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale()+"%");
            prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale()+"%");
            
            // Placeholders 6 and 7 apply the same prefix rule to the plain and virtual recipient
            // codes using getIdOperatore. The value is needed twice because of the OR between the
            // two recipient columns.
            prst.setString(6,aDonorQuadraturaCar.getIdOperatore()+"%");
            prst.setString(7,aDonorQuadraturaCar.getIdOperatore()+"%");
            
            // The virtual branch has one donating condition and one recipient condition, so each
            // operator value appears only once here, as placeholders 11 and 12.
            prst.setInt(8,aDonorQuadraturaCar.getIdStato());
            prst.setString(9,aDonorQuadraturaCar.getDataDal());
            prst.setString(10,aDonorQuadraturaCar.getDataAl());
            prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale()+"%");
            prst.setString(12,aDonorQuadraturaCar.getIdOperatore()+"%");
                                           
            // The query runs before the "QUERY ESEGUITA" line is written. A failing statement is
            // therefore reported only by the log.error in the catch block.
            rs = prst.executeQuery();
            log.info("QUERY ESEGUITA: "+
                " SELECT sum(importo) as importo,data,count(id_richiesta) as posizioni, nvl(codice_operatore_v_recipient,codice_operatore_recipient) as codice_operatore_recipient " +
                " FROM (" +
                " SELECT tc.id_richiesta,tc.data_notifica_credito as data,tc.importo ,ric.codice_operatore_recipient, codice_operatore_v_recipient" +
                " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                " WHERE tc.stato = ? " +
                " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
                " AND ric.id_richiesta = tc.id_richiesta " +
                " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL)" +
                " OR ric.codice_operatore_v_donor LIKE ?)" + 
                " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?)" +
                " UNION " + 
                " SELECT tc_virt.id_richiesta,tc_virt.data_notifica_credito AS DATA,tc_virt.importo ,ric_virt.codice_operatore_recipient, ''" +
                " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
                " WHERE tc_virt.stato = ?" +
                " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') " +
                " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                " AND (ric_virt.codice_operatore_donating LIKE ?) "+
                " AND (ric_virt.codice_operatore_recipient LIKE ?)" +
                ") "+
                " group by codice_operatore_recipient,codice_operatore_v_recipient,data");
            // Each row is one group of recipient code, virtual recipient code and date. Because
            // grouping uses both codes, two DTOs can carry the same reported recipient and date
            // when the virtual code matches but the plain codes differ.
            while (rs.next()) {
                DonorQuadraturaSintesiDto aDonorQuadraturaSintesiDto = new DonorQuadraturaSintesiDto();  
                // For real requests this alias holds the nvl result: the virtual recipient code
                // when one is set, otherwise the plain recipient code.
                aDonorQuadraturaSintesiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));                  
                aDonorQuadraturaSintesiDto.setDataNotificaCredito(rs.getDate("data"));
                // count(id_richiesta) counts non-null request ids in the group, taken after UNION
                // has removed duplicate rows.
                aDonorQuadraturaSintesiDto.setNumeroPosizioniTrasferite(rs.getInt("posizioni"));  
                // getDouble returns 0.0 when the SQL sum is NULL, for example when every importo
                // in the group is null.
                aDonorQuadraturaSintesiDto.setTotaleImportiTrasferiti(rs.getDouble("importo"));                 
                listaDatiSintesi.add(aDonorQuadraturaSintesiDto);      
            } 
             // The size is the number of groups returned, not the number of underlying credit
             // records.
             log.info("Numero record: " + listaDatiSintesi.size());
        } catch (SQLException e) {
        // The error log repeats only the SQL text. The filter values appear in the log only if the
        // failure happened after they were logged, that is, after prepareStatement succeeded.
        log.error("Query fallita: "+
                " SELECT sum(importo) as importo,data,count(id_richiesta) as posizioni, nvl(codice_operatore_v_recipient,codice_operatore_recipient) as codice_operatore_recipient " +
                " FROM (" +
                " SELECT tc.id_richiesta,tc.data_notifica_credito as data,tc.importo ,ric.codice_operatore_recipient, codice_operatore_v_recipient" +
                " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                " WHERE tc.stato = ? " +
                " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
                " AND ric.id_richiesta = tc.id_richiesta " +
                " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL)" +
                " OR ric.codice_operatore_v_donor LIKE ?)" + 
                " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?)" +
                " UNION " + 
                " SELECT tc_virt.id_richiesta,tc_virt.data_notifica_credito AS DATA,tc_virt.importo ,ric_virt.codice_operatore_recipient, ''" +
                " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
                " WHERE tc_virt.stato = ?" +
                " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') " +
                " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                " AND (ric_virt.codice_operatore_donating LIKE ?) "+
                " AND (ric_virt.codice_operatore_recipient LIKE ?)" +
                ") "+
                " group by codice_operatore_recipient,codice_operatore_v_recipient,data");
            // The exception is not rethrown, so control goes on through finally to the return. A
            // failure after some rows were read returns those rows, and callers cannot tell a
            // failed query from an empty result.
            e.printStackTrace();
          
        } finally {
            // Runs on success, after a caught SQLException and also when an unchecked exception
            // propagates, so close() receives whichever references were assigned, null for the
            // rest.
            close(conn, prst, rs);
        }
      log.info("End");
      return listaDatiSintesi;
    }
    /**
      * Query per dati di Analisi(Donor Quadratura)
      */
      public List getListaDatiAnalisi(DonorQuadraturaCar aDonorQuadraturaCar)  {
      log.info("Start");
          Connection conn = null;
          PreparedStatement prst = null;
          ResultSet rs = null;
          // Returned empty when no record matches or the query fails.
          List listaDatiAnalisi = new ArrayList();
          try {
              conn = getConnection();
              // Returns one row per matching credit record, without grouping: request id, amount
              // and the effective recipient code (the virtual recipient when it is set on a real
              // request). The donor and recipient filters use the same null-aware pattern as
              // getListaDatiSintesi. UNION removes rows that repeat the same id, amount and
              // recipient, within or across the branches.
              prst = conn.prepareStatement(
                  "SELECT tc.id_richiesta,tc.importo,nvl(ric.codice_operatore_v_recipient, ric.codice_operatore_recipient) as codice_operatore_recipient " +
                  "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                  " WHERE tc.stato = ? "+
                  " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                  " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?)" +
                  " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?)" +
                  " UNION "+                   
                  " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient"+
                  " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
                  " WHERE tc_virt.stato = ? " +
                  " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                  " AND ric_virt.codice_operatore_donating LIKE ? " +
                  " AND ric_virt.codice_operatore_recipient LIKE ? ");
                                                                         
             log.info("idStato: "+aDonorQuadraturaCar.getIdStato());
             log.info("dataDal: "+aDonorQuadraturaCar.getDataDal());
             log.info("dataAl: "+aDonorQuadraturaCar.getDataAl());
             log.info("operatoreVirtuale: "+aDonorQuadraturaCar.getIdOperatoreVirtuale());
             log.info("operatore: "+aDonorQuadraturaCar.getIdOperatore());
                                 
              // Binding follows placeholder position: 1-7 for the real-request branch, 8-12 for
              // the virtual one.
              prst.setInt(1,aDonorQuadraturaCar.getIdStato());
              prst.setString(2,aDonorQuadraturaCar.getDataDal());
              prst.setString(3,aDonorQuadraturaCar.getDataAl());              
              // Unlike getListaDatiSintesi, no % is appended, so the caller's string is itself the
              // LIKE pattern. A code without wildcards matches only that exact code, while any _
              // or % it contains still acts as a wildcard.
              prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              
              prst.setString(6,aDonorQuadraturaCar.getIdOperatore());
              prst.setString(7,aDonorQuadraturaCar.getIdOperatore());              

                             
              // Placeholder 11 is the virtual table's donating code and 12 its recipient code.
              // Swapping these two calls would silently swap the filters.
              prst.setInt(8,aDonorQuadraturaCar.getIdStato());
              prst.setString(9,aDonorQuadraturaCar.getDataDal());
              prst.setString(10,aDonorQuadraturaCar.getDataAl());
              prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              prst.setString(12,aDonorQuadraturaCar.getIdOperatore());
              
             
              rs = prst.executeQuery();
          log.info("QUERY ESEGUITA: "+"SELECT tc.id_richiesta,tc.importo,nvl(ric.codice_operatore_v_recipient, ric.codice_operatore_recipient) as codice_operatore_recipient " +
              "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
              " WHERE tc.stato = ? "+
              " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
              " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
              " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?)" +
              " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?)" +
              " UNION "+                   
              " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient"+
              " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
              " WHERE tc_virt.stato = ? " +
              " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
              " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
              " AND ric_virt.codice_operatore_donating LIKE ? " +
              " AND ric_virt.codice_operatore_recipient LIKE ? ");
              // The SQL has no ORDER BY, so row order is up to the database.
              // getListaDatiAnalisiInRange is the variant with a fixed sort.
              while (rs.next()) {
                  DonorQuadraturaAnalisiDto aDonorQuadraturaAnalisiDto = new DonorQuadraturaAnalisiDto();    
                  // The request id is read as text via getString and stored as the DTO's recipient
                  // request code.
                  aDonorQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
                  aDonorQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
                  aDonorQuadraturaAnalisiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));
                  listaDatiAnalisi.add(aDonorQuadraturaAnalisiDto);
              }
           
              // Counts records after UNION has merged identical rows.
              log.info("Numero record: " + listaDatiAnalisi.size());    
          } catch (SQLException e) {
              log.error("Query fallita: SELECT tc.id_richiesta,tc.importo,nvl(ric.codice_operatore_v_recipient, ric.codice_operatore_recipient) as codice_operatore_recipient " +
                  "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                  " WHERE tc.stato = ? "+
                  " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                  " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?)" +
                  " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?)" +
                  " UNION "+                   
                  " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient"+
                  " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
                  " WHERE tc_virt.stato = ? " +
                  " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                  " AND ric_virt.codice_operatore_donating LIKE ? " +
                  " AND ric_virt.codice_operatore_recipient LIKE ? ");
              // As in the other methods the exception is swallowed; the returned list may be empty
              // or partly filled.
              e.printStackTrace();
            
          } finally {
              close(conn, prst, rs);
          }
        log.info("End");
        return listaDatiAnalisi;
      }
/**
   * Query per conto Informativo dei Dati di Analisi(Donor Quadratura)
   */
   public Map getInfoListaDatiAnalisi(DonorQuadraturaCar aDonorQuadraturaCar)  {
   log.info("Start");
       Connection conn = null;
       PreparedStatement prst = null;
       ResultSet rs = null;
       // Filled with at most two entries, "RECORD_TOTALI" as an Integer and "TOTALE_IMPORTI" as a
       // Double. It stays empty if the query fails, and map.get then returns null for both keys.
       Map mappa = new HashMap();                
      
       try {
           conn = getConnection();
           // Each branch is an aggregate without GROUP BY, so it yields exactly one (count, sum)
           // row even when nothing matches; the outer SUM adds the two rows. UNION ALL is required
           // here: with plain UNION, two branches each reporting 3 rows and 100.0 would collapse
           // into one row and give 3 and 100.0 instead of 6 and 200.0.
           prst = conn.prepareStatement(
               " SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI" +
               " FROM (  SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI " +
               " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
               " WHERE tc.stato = ? "+
               " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
               " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
               " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) "+ 
               " OR ric.codice_operatore_v_donor LIKE ?) AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) "+ 
               " OR ric.codice_operatore_v_recipient LIKE ?) "+ 
               "  UNION ALL "+
               " SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI "+ 
               " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
               " WHERE tc_virt.stato = ? "+ 
               " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') "+
               " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
               " AND (ric_virt.codice_operatore_donating LIKE ?) "+
               " AND (ric_virt.codice_operatore_recipient LIKE ?)) ");
           // Logged values carry only a ':' prefix and appear in the order state, start date, end
           // date, operator.
           log.info(":"+aDonorQuadraturaCar.getIdStato());
           log.info(":"+aDonorQuadraturaCar.getDataDal());
           log.info(":"+aDonorQuadraturaCar.getDataAl());
           log.info(":"+aDonorQuadraturaCar.getIdOperatore());
           // Same twelve-placeholder order as the list methods, with the operator values bound as
           // complete patterns and no % added.
           prst.setInt(1,aDonorQuadraturaCar.getIdStato());   
           prst.setString(2,aDonorQuadraturaCar.getDataDal());
           prst.setString(3,aDonorQuadraturaCar.getDataAl());
           // Placeholders 4, 5 and 11 carry the getIdOperatoreVirtuale value against the
           // donating-side columns; 6, 7 and 12 carry getIdOperatore against the recipient side.
           prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale());
           prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale());
           
           prst.setString(6,aDonorQuadraturaCar.getIdOperatore());             
           prst.setString(7,aDonorQuadraturaCar.getIdOperatore());
           
           prst.setInt(8,aDonorQuadraturaCar.getIdStato());
           prst.setString(9,aDonorQuadraturaCar.getDataDal());
           prst.setString(10,aDonorQuadraturaCar.getDataAl());
           prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale());
           prst.setString(12,aDonorQuadraturaCar.getIdOperatore());
           rs = prst.executeQuery();
       log.info("QUERY ESEGUITA: "+" SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI" +
           " FROM (  SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI " +
           " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
           " WHERE tc.stato = ? "+
           " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+ 
           " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
           " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) "+ 
           " OR ric.codice_operatore_v_donor LIKE ?) AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) "+ 
           " OR ric.codice_operatore_v_recipient LIKE ?) "+ 
           "  UNION "+
           " SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI "+ 
           " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
           " WHERE tc_virt.stato = ? "+ 
           " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') "+
           " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
           " AND (ric_virt.codice_operatore_donating LIKE ?) "+
           " AND (ric_virt.codice_operatore_recipient LIKE ?)) ");
           // The outer aggregate always returns exactly one row, so the loop body runs once and
           // each key is written once.
           while (rs.next()) {
           // With no matches, each COUNT(*) gives 0 and each SUM of importo gives NULL. The outer
           // totals are then 0 and NULL, and getDouble maps NULL to 0.0, so the map holds 0 and
           // 0.0 rather than missing keys.
           mappa.put("RECORD_TOTALI", new Integer(rs.getInt("TOTALE")));
           mappa.put("TOTALE_IMPORTI", new Double(rs.getDouble("TOTALE_IMPORTI")));     
           }
          // Reached only on success, so both keys are present when these values are logged.
          log.info("Numero record: " + mappa.get("RECORD_TOTALI"));    
          log.info("Totale importi: " + mappa.get("TOTALE_IMPORTI"));    
       } catch (SQLException e) {
           log.error("Query fallita: "+" SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI" +
               " FROM (  SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI " +
               " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
               " WHERE tc.stato = ? "+
               " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+ 
               " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
               " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) "+ 
               " OR ric.codice_operatore_v_donor LIKE ?) AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) "+ 
               " OR ric.codice_operatore_v_recipient LIKE ?) "+ 
               "  UNION "+
               " SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI "+ 
               " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
               " WHERE tc_virt.stato = ? "+ 
               " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') "+
               " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
               " AND (ric_virt.codice_operatore_donating LIKE ?) "+
               " AND (ric_virt.codice_operatore_recipient LIKE ?)) ");
           // The exception is swallowed; an empty map signals failure, while a successful query
           // with no matches gives 0 and 0.0.
           e.printStackTrace();
         
       } finally {
           close(conn, prst, rs);
       }
     log.info("End");
     return mappa;
   }
   
   
     /**
      * Returns the same two totals as getInfoListaDatiAnalisi, built from the same joins, filters
      * and placeholder order. The map keys, their value types and the empty map on failure are
      * identical.
      */
     public Map getInfoListaDatiDettaglioExtra(DonorQuadraturaCar aDonorQuadraturaCar)  {
     log.info("Start");
         Connection conn = null;
         PreparedStatement prst = null;
         ResultSet rs = null;
         Map mappa = new HashMap();                
        
         try {
             conn = getConnection();
             // Produces one count/sum row per table pair. UNION ALL keeps both rows even when they
             // are equal, and the outer SELECT adds them into a single row of totals.
             prst = conn.prepareStatement(
                 " SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI from" +
                 " (  SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI " +
                 " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                 " WHERE tc.stato = ? "+
                 " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                 " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                 " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) "+ 
                 " OR ric.codice_operatore_v_donor LIKE ?) AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) "+ 
                 " OR ric.codice_operatore_v_recipient LIKE ?) "+ 
                 " UNION ALL "+
                 " SELECT count(*) as TOTALE,SUM(tc_virt.importo) as TOTALE_IMPORTI "+ 
                 " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
                 " WHERE tc_virt.stato = ? "+ 
                 " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
                 " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                 " AND (ric_virt.codice_operatore_donating LIKE ?) "+
                 " AND (ric_virt.codice_operatore_recipient LIKE ?) )");
             log.info(":"+aDonorQuadraturaCar.getIdStato());
             log.info(":"+aDonorQuadraturaCar.getDataDal());
             log.info(":"+aDonorQuadraturaCar.getDataAl());
             log.info(":"+aDonorQuadraturaCar.getIdOperatore());
             // State and dates fill placeholders 1-3 and again 8-10, one set per branch of the
             // UNION ALL.
             prst.setInt(1,aDonorQuadraturaCar.getIdStato());   
             prst.setString(2,aDonorQuadraturaCar.getDataDal());
             prst.setString(3,aDonorQuadraturaCar.getDataAl());
             // No % is appended; the getIdOperatoreVirtuale value is matched as given against both
             // donor-side columns and the virtual donating code.
             prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale());
             prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale());
             
             prst.setString(6,aDonorQuadraturaCar.getIdOperatore());             
             prst.setString(7,aDonorQuadraturaCar.getIdOperatore());
             
             prst.setInt(8,aDonorQuadraturaCar.getIdStato());
             prst.setString(9,aDonorQuadraturaCar.getDataDal());
             prst.setString(10,aDonorQuadraturaCar.getDataAl());
             prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale());
             prst.setString(12,aDonorQuadraturaCar.getIdOperatore());
             rs = prst.executeQuery();
         log.info("QUERY ESEGUITA: "+" SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI from (  SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI " +
             " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
             " WHERE tc.stato = ? "+
             " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+ 
             " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
             " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) "+ 
             " OR ric.codice_operatore_v_donor LIKE ?) AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) "+ 
             " OR ric.codice_operatore_v_recipient LIKE ?) "+ 
             " UNION "+
             " SELECT count(*) as TOTALE,SUM(tc_virt.importo) as TOTALE_IMPORTI "+ 
             " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
             " WHERE tc_virt.stato = ? "+ 
             " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
             " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
             " AND (ric_virt.codice_operatore_donating LIKE ?) "+
             " AND (ric_virt.codice_operatore_recipient LIKE ?) )");
             // A single outer row always comes back, so the loop runs once. With no matching
             // records the map holds 0 and 0.0, because getDouble turns the NULL sum into 0.0.
             while (rs.next()) {
             mappa.put("RECORD_TOTALI", new Integer(rs.getInt("TOTALE")));
             mappa.put("TOTALE_IMPORTI", new Double(rs.getDouble("TOTALE_IMPORTI")));     
             }
            log.info("Numero record: " + mappa.get("RECORD_TOTALI"));    
            log.info("Totale importi: " + mappa.get("TOTALE_IMPORTI"));    
         } catch (SQLException e) {
             log.error("Query fallita: "+" SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI from (  SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI " +
                 " FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                 " WHERE tc.stato = ? "+
                 " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+ 
                 " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                 " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) "+ 
                 " OR ric.codice_operatore_v_donor LIKE ?) AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) "+ 
                 " OR ric.codice_operatore_v_recipient LIKE ?) "+ 
                 " UNION "+
                 " SELECT count(*) as TOTALE,SUM(tc_virt.importo) as TOTALE_IMPORTI "+ 
                 " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
                 " WHERE tc_virt.stato = ? "+ 
                 " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
                 " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                 " AND (ric_virt.codice_operatore_donating LIKE ?) "+
                 " AND (ric_virt.codice_operatore_recipient LIKE ?) )");
             // Failure leaves the map empty, and the empty map is returned to the caller.
             e.printStackTrace();
           
         } finally {
             close(conn, prst, rs);
         }
       log.info("End");
       return mappa;
     }
   
     /**
      * Query per Dettaglio Estratto(Donor Quadratura Extra)
      */
      public List getListaDatiDettaglioExtra(DonorQuadraturaCar aDonorQuadraturaCar)  {
      log.info("Start");
          Connection conn = null;
          PreparedStatement prst = null;
          ResultSet rs = null;
          List listaDatiAnalisi = new ArrayList();
          try {
              conn = getConnection();
              // Returns per-record detail from both table pairs. Each row has id, amount,
              // effective recipient and donor codes (the virtual code when set on a real request),
              // msisdn, tipo_cliente as ambito and codice_pre_post_pagato as utenza. Filters and
              // placeholder layout match getListaDatiAnalisi, so the caller supplies complete LIKE
              // patterns. UNION removes rows equal in all seven columns.
              prst = conn.prepareStatement(
                  "SELECT tc.id_richiesta,tc.importo,"+ 
                  " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient,"+ 
                  " nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating,"+
                  " ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
                  "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                  " WHERE tc.stato = ? "+
                  " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                  " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
                  " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) " +
                  " UNION "+                     
                  " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient," +
                  "  ric_virt.codice_operatore_donating as codice_operatore_donating,"+
                  " ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza"+
                  " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
                  " WHERE tc_virt.stato = ? " +
                  " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                  " AND ric_virt.codice_operatore_donating LIKE ? " +
                  " AND ric_virt.codice_operatore_recipient LIKE ? ");
                                                                         
             log.info("idStato: "+aDonorQuadraturaCar.getIdStato());
             log.info("dataDal: "+aDonorQuadraturaCar.getDataDal());
             log.info("dataAl: "+aDonorQuadraturaCar.getDataAl());
             log.info("operatoreVirtuale: "+aDonorQuadraturaCar.getIdOperatoreVirtuale());
             log.info("operatore: "+aDonorQuadraturaCar.getIdOperatore());
                                 
              // Placeholders 1-7 feed the real-request branch and 8-12 the virtual one, in the
              // order the conditions appear in the SQL text.
              prst.setInt(1,aDonorQuadraturaCar.getIdStato());
              prst.setString(2,aDonorQuadraturaCar.getDataDal());
              prst.setString(3,aDonorQuadraturaCar.getDataAl());
              // Operator values are bound exactly as given, with no % added, on both branches.
              prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              
              prst.setString(6,aDonorQuadraturaCar.getIdOperatore());
              prst.setString(7,aDonorQuadraturaCar.getIdOperatore());              
              
                             
              prst.setInt(8,aDonorQuadraturaCar.getIdStato());
              prst.setString(9,aDonorQuadraturaCar.getDataDal());
              prst.setString(10,aDonorQuadraturaCar.getDataAl());
              prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              prst.setString(12,aDonorQuadraturaCar.getIdOperatore());
              
              rs = prst.executeQuery();
          log.info("QUERY ESEGUITA: "+"SELECT tc.id_richiesta,tc.importo,"+ 
              " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient,"+ 
              " nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating,"+
              " ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
              "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
              " WHERE tc.stato = ? "+
              " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
              " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
              " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
              " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) " +
              " UNION "+                     
              " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient," +
              "  ric_virt.codice_operatore_donating as codice_operatore_donating,"+
              " ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza"+
              " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
              " WHERE tc_virt.stato = ? " +
              " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
              " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
              " AND ric_virt.codice_operatore_donating LIKE ? " +
              " AND ric_virt.codice_operatore_recipient LIKE ? ");
              // Columns are read by their SQL aliases, so renaming ambito, utenza or any other
              // alias in the query makes the matching getter throw an SQLException, which the
              // catch below swallows.
              while (rs.next()) {
                  DonorQuadraturaAnalisiDto aDonorQuadraturaAnalisiDto = new DonorQuadraturaAnalisiDto();    
                  aDonorQuadraturaAnalisiDto.setMsisdn(rs.getString("msisdn"));
                  aDonorQuadraturaAnalisiDto.setAmbito(rs.getString("ambito"));
                  aDonorQuadraturaAnalisiDto.setUtenza(rs.getString("utenza"));
                  aDonorQuadraturaAnalisiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));
                  aDonorQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
                  aDonorQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
                  listaDatiAnalisi.add(aDonorQuadraturaAnalisiDto);
              }
           
              // The count covers the whole unpaged result; getListaDatiDettaglioExtraInRange
              // returns the same rows one page at a time.
              log.info("Numero record: " + listaDatiAnalisi.size());    
          } catch (SQLException e) {
              log.error("Query fallita: "+"SELECT tc.id_richiesta,tc.importo,"+ 
                  " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient,"+ 
                  " nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating,"+
                  " ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
                  "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                  " WHERE tc.stato = ? "+
                  " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                  " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
                  " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) " +
                  " UNION "+                     
                  " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient," +
                  "  ric_virt.codice_operatore_donating as codice_operatore_donating,"+
                  " ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza"+
                  " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt "+
                  " WHERE tc_virt.stato = ? " +
                  " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                  " AND ric_virt.codice_operatore_donating LIKE ? " +
                  " AND ric_virt.codice_operatore_recipient LIKE ? ");
               // The exception is swallowed; the caller gets whatever rows were mapped before the
               // failure.
               e.printStackTrace();
            
          } finally {
              close(conn, prst, rs);
          }
        log.info("End");
        return listaDatiAnalisi;
      }
      /**
        * Query paginata per Dettaglio Estratto (righe da start+1 a start+range)
        */
      public List getListaDatiDettaglioExtraInRange(DonorQuadraturaCar aDonorQuadraturaCar, long start, long range)  {
      log.info("Start");
          Connection conn = null;
          PreparedStatement prst = null;
          ResultSet rs = null;
          List listaDatiDettaglioExtra = new ArrayList();
          try {
              conn = getConnection();
              // Three query levels implement Oracle rownum paging. The innermost UNION is sorted
              // on all seven columns, and because UNION leaves only distinct rows this gives a
              // total, repeatable order. The middle level numbers rows with rownum as they arrive
              // and stops before placeholder 13. The outer level keeps rows whose rnum is at least
              // placeholder 14. The lower bound must test the rnum alias one level up, because
              // rownum is assigned as rows are accepted, so a test such as rownum >= 21 on the
              // same level never holds.
              prst = conn.prepareStatement(
                  "select * from (select a.*,rownum rnum from "+
                  "(SELECT tc.id_richiesta,tc.importo,nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient,"+ 
                  "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating,"+
                  " ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
                  "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                  " WHERE tc.stato = ? "+
                  " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY')"+
                  " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                  " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
                  " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+
                  " UNION "+                     
                  " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient,"+ 
                  " ric_virt.codice_operatore_donating, "+
                  " ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza"+
                  " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
                  " WHERE tc_virt.stato = ?"+
                  " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                  " AND ric_virt.codice_operatore_donating LIKE ? "+
                  " AND ric_virt.codice_operatore_recipient LIKE ?  ORDER BY 1,2,3,4,5,6,7 ) a "+
                  " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
                  " WHERE rnum >= ?");
                                                                         
             log.info("idStato: "+aDonorQuadraturaCar.getIdStato());
             log.info("dataDal: "+aDonorQuadraturaCar.getDataDal());
             log.info("dataAl: "+aDonorQuadraturaCar.getDataAl());
             log.info("operatoreVirtuale: "+aDonorQuadraturaCar.getIdOperatoreVirtuale());
             log.info("operatore: "+aDonorQuadraturaCar.getIdOperatore());
             log.info("start + range + 1 : "+(start+range+1));                    
              log.info("range + 1 :"+(range+1));
                                 
              // The twelve filter placeholders are bound exactly as in getListaDatiDettaglioExtra;
              // the paging bounds follow as 13 and 14.
              prst.setInt(1,aDonorQuadraturaCar.getIdStato());
              prst.setString(2,aDonorQuadraturaCar.getDataDal());
              prst.setString(3,aDonorQuadraturaCar.getDataAl());
              prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              
              prst.setString(6,aDonorQuadraturaCar.getIdOperatore());
              prst.setString(7,aDonorQuadraturaCar.getIdOperatore());              
              
                             
              prst.setInt(8,aDonorQuadraturaCar.getIdStato());
              prst.setString(9,aDonorQuadraturaCar.getDataDal());
              prst.setString(10,aDonorQuadraturaCar.getDataAl());
              prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale());
              prst.setString(12,aDonorQuadraturaCar.getIdOperatore());
              
              // start is a zero-based offset. With start=20 and range=10, placeholder 13 is 31, so
              // rownum < 31 keeps rows 1-30; placeholder 14 is 21, so rnum >= 21 returns rows
              // 21-30, which is ten rows.
              prst.setLong(13, start + range + 1);    
              // With range=0 both bounds equal start+1, so rownum < start+1 and rnum >= start+1
              // select nothing and the list comes back empty.
              prst.setLong(14, start+1);    
              
              rs = prst.executeQuery();
          log.info("QUERY ESEGUITA: "+"select * from (select a.*,rownum rnum from "+
              "(SELECT tc.id_richiesta,tc.importo,nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient,"+ 
              "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating,"+
              " ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
              "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
              " WHERE tc.stato = ? "+
              " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY')"+
              " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
              " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
              " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+
              " UNION "+                     
              " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient,"+ 
              " ric_virt.codice_operatore_donating, "+
              " ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza"+
              " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
              " WHERE tc_virt.stato = ?"+
              " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
              " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
              " AND ric_virt.codice_operatore_donating LIKE ? "+
              " AND ric_virt.codice_operatore_recipient LIKE ?  ) a "+
              " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
              " WHERE rnum >= ?");
              // The last page can hold fewer than range rows. An empty list means either that
              // start is at or beyond the total row count or that the query failed.
              while (rs.next()) {
          DonorQuadraturaAnalisiDto aDonorQuadraturaAnalisiDto = new DonorQuadraturaAnalisiDto();    
          // Maps the same fields as getListaDatiDettaglioExtra, so a page holds DTOs of the same
          // shape as the full list.
          aDonorQuadraturaAnalisiDto.setMsisdn(rs.getString("msisdn"));
          aDonorQuadraturaAnalisiDto.setAmbito(rs.getString("ambito"));
          aDonorQuadraturaAnalisiDto.setUtenza(rs.getString("utenza"));
          aDonorQuadraturaAnalisiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));  
          aDonorQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
          aDonorQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
          listaDatiDettaglioExtra.add(aDonorQuadraturaAnalisiDto);
              }
           
              // Logs the size of this page only, not the total number of matching records.
              log.info("Numero record: " + listaDatiDettaglioExtra.size());    
          } catch (SQLException e) {
              log.error("Query fallita: "+"select * from (select a.*,rownum rnum from "+
                  "(SELECT tc.id_richiesta,tc.importo,nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient,"+ 
                  "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating,"+
                  " ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
                  "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                  " WHERE tc.stato = ? "+
                  " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY')"+
                  " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                  " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
                  " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+
                  " UNION "+                     
                  " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient,"+ 
                  " ric_virt.codice_operatore_donating, "+
                  " ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza"+
                  " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
                  " WHERE tc_virt.stato = ?"+
                  " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                  " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                  " AND ric_virt.codice_operatore_donating LIKE ? "+
                  " AND ric_virt.codice_operatore_recipient LIKE ?  ) a "+
                  " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
                  " WHERE rnum >= ?");
               // The exception is swallowed, and the caller receives an empty or partial page.
               e.printStackTrace();
            
          } finally {
              close(conn, prst, rs);
          }
        log.info("End");
        return listaDatiDettaglioExtra;
      }
     /**
      * Query paginata per dati di Analisi (righe da start+1 a start+range)
      */
    public List getListaDatiAnalisiInRange(DonorQuadraturaCar aDonorQuadraturaCar, long start, long range)  {
    log.info("Start");
        Connection conn = null;
        PreparedStatement prst = null;
        ResultSet rs = null;
        List listaDatiAnalisi = new ArrayList();
        try {
            conn = getConnection();
            // Uses the same three-level rownum paging as getListaDatiDettaglioExtraInRange, over a
            // four-column per-record union: id, amount, effective recipient and effective donor.
            // Sorting the distinct union rows on all four columns fixes their numbering, so
            // consecutive pages neither overlap nor skip rows while the data stays unchanged
            // between calls.
            prst = conn.prepareStatement(
                "select * from (select a.*,rownum rnum from "+
                "(SELECT tc.id_richiesta,tc.importo, nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient, "+ 
                "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating "+
                "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                " WHERE tc.stato = ? "+
                " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
                " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+ 
                " UNION  "+                   
                "  SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient AS codice_operatore_recipient,"+
                " ric_virt.codice_operatore_donating AS codice_operatore_donating "+
                " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
                " WHERE tc_virt.stato = ?"+
                " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                " AND ric_virt.codice_operatore_donating LIKE ? "+
                " AND ric_virt.codice_operatore_recipient LIKE ?  ORDER BY 1,2,3,4 ) a "+
                " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
                " WHERE rnum >= ?");
                                                                       
           log.info("idStato: "+aDonorQuadraturaCar.getIdStato());
           log.info("dataDal: "+aDonorQuadraturaCar.getDataDal());
           log.info("dataAl: "+aDonorQuadraturaCar.getDataAl());
           log.info("operatoreVirtuale: "+aDonorQuadraturaCar.getIdOperatoreVirtuale());
           log.info("operatore: "+aDonorQuadraturaCar.getIdOperatore());
           log.info("start: "+start);    
           log.info("range: "+range);
                               
            prst.setInt(1,aDonorQuadraturaCar.getIdStato());
            prst.setString(2,aDonorQuadraturaCar.getDataDal());
            prst.setString(3,aDonorQuadraturaCar.getDataAl());
            
            // Operator values are bound as complete patterns with no % added: placeholders 4 and 5
            // use the getIdOperatoreVirtuale value, 6 and 7 use getIdOperatore.
            prst.setString(4,aDonorQuadraturaCar.getIdOperatoreVirtuale());
            prst.setString(5,aDonorQuadraturaCar.getIdOperatoreVirtuale());
            
            prst.setString(6,aDonorQuadraturaCar.getIdOperatore());
            prst.setString(7,aDonorQuadraturaCar.getIdOperatore());              
            
                           
            // The virtual branch repeats state and dates as 8-10 and takes its donating and
            // recipient patterns as 11 and 12.
            prst.setInt(8,aDonorQuadraturaCar.getIdStato());
            prst.setString(9,aDonorQuadraturaCar.getDataDal());
            prst.setString(10,aDonorQuadraturaCar.getDataAl());
            prst.setString(11,aDonorQuadraturaCar.getIdOperatoreVirtuale());
            prst.setString(12,aDonorQuadraturaCar.getIdOperatore());
            
            // Combined with rownum < in the SQL, start+range+1 makes the last kept row
            // start+range; start=0 and range=50 keep rows 1-50.
            prst.setLong(13, start + range+1);    
            // The outer rnum >= test is inclusive, so start+1 makes start=0 begin at the first row
            // and start=50 at row 51.
            prst.setLong(14, start+1 );    
            
            rs = prst.executeQuery();
        log.info("QUERY ESEGUITA: "+"select * from (select a.*,rownum rnum from "+
            "(SELECT tc.id_richiesta,tc.importo, nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient, "+ 
            "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating "+
            "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
            " WHERE tc.stato = ? "+
            " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
            " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
            " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
            " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+ 
            " UNION  "+                   
            "  SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient AS codice_operatore_recipient,"+
            " ric_virt.codice_operatore_donating AS codice_operatore_donating "+
            " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
            " WHERE tc_virt.stato = ?"+
            " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
            " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
            " AND ric_virt.codice_operatore_donating LIKE ? "+
            " AND ric_virt.codice_operatore_recipient LIKE ?  ) a "+
            " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
            " WHERE rnum >= ?");
            // Unlike getListaDatiAnalisi, each DTO here also receives the effective donor code,
            // taken from the nvl of the virtual and plain donating codes.
            while (rs.next()) {
            DonorQuadraturaAnalisiDto aDonorQuadraturaAnalisiDto = new DonorQuadraturaAnalisiDto();  
            aDonorQuadraturaAnalisiDto.setOperatoreDonor(rs.getString("codice_operatore_donating"));
            aDonorQuadraturaAnalisiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));
            aDonorQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
            aDonorQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
            listaDatiAnalisi.add(aDonorQuadraturaAnalisiDto);
             }
          
            // The size is at most range; fewer rows mean the end of the data was reached or the
            // query failed.
            log.info("Numero record: " + listaDatiAnalisi.size());    
        } catch (SQLException e) {
            log.error("Query fallita: "+"select * from (select a.*,rownum rnum from "+
                "(SELECT tc.id_richiesta,tc.importo, nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient, "+ 
                "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating "+
                "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " + 
                " WHERE tc.stato = ? "+
                " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                " AND to_date(?,'DD/MM/YYYY') AND ric.id_richiesta = tc.id_richiesta "+
                " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
                " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+ 
                " UNION  "+                   
                "  SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient AS codice_operatore_recipient,"+
                " ric_virt.codice_operatore_donating AS codice_operatore_donating "+
                " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
                " WHERE tc_virt.stato = ?"+
                " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
                " AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
                " AND ric_virt.codice_operatore_donating LIKE ? "+
                " AND ric_virt.codice_operatore_recipient LIKE ?  ) a "+
                " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
                " WHERE rnum >= ?");
            // The exception is swallowed; the caller gets an empty or partial page and no error
            // signal.
            e.printStackTrace();
          
        } finally {
            close(conn, prst, rs);
        }
      log.info("End");
      return listaDatiAnalisi;
    }
  
  
}
