/*
 * Reads credit-notification reports for a recipient from an Oracle database and returns them as
 * lists of DTOs or as a map of totals. Every public method follows the same path. It takes a
 * connection from BaseDao and prepares one SQL statement. That statement UNIONs a branch over
 * dbcgo_gestione_richiesta_r_tc joined to dbcgo_gestione_richiesta_rec with a branch over
 * DBCGO_GEST_RIC_DON_VIRT_TC joined to DBCGO_GEST_RICH_DON_VIRT. The method then binds the filter
 * values from a RecipientQuadraturaCar in placeholder order, maps each row into a DTO and closes
 * the resources in finally. The methods give a per-day summary, a full per-request list, two paged
 * lists, a full detail list and a count-and-sum map over similar filters. Nothing is kept between
 * calls except the static logger, and an SQLException thrown inside a method's try is logged
 * rather than rethrown.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.car.RecipientQuadraturaCar;
import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dao.intf.RecipientQuadraturaDao;
import it.zentera.dbcgo.dto.RecipientQuadraturaAnalisiDto;
import it.zentera.dbcgo.dto.RecipientQuadraturaSintesiDto;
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
 * Declares no instance fields of its own. Each method opens its own connection, statement and
 * result set through BaseDao's getConnection and releases them with BaseDao's close(conn, prst,
 * rs) before returning.
 */
public class RecipientQuadraturaDaoImpl extends BaseDao implements RecipientQuadraturaDao {

    /**
     * One log4j logger is shared by every instance. Each method logs Start and End, the filter
     * values it binds and the SQL text at info level, so a log entry can be matched to the inputs
     * that produced it.
     */
    static Logger log = Logger.getLogger(RecipientQuadraturaDaoImpl.class.getName());
	
    /**
     * Utilizzo di classe: Costruttore. 
    * @throws ServiceLocatorException */
    public RecipientQuadraturaDaoImpl() throws ServiceLocatorException {
	}    
    
    /**
    * Popola la lista delle richieste presenti per il recipient in formato sintesi
    * @return Lista delle richieste
    */
    public List getListaDatiSintesi(RecipientQuadraturaCar aRecipientQuadraturaCar){
   	// Builds the summary view: one row per credit-notification date and donor group, carrying the
   	// summed amount and the number of requests. The inner UNION yields one row per request from
   	// each source, and the outer query groups them. The list is empty when nothing matches, and
   	// also when the query fails before any row is read.
   	log.info("Start");
   	Connection conn = null;
   	PreparedStatement prst = null;
   	ResultSet rs = null;
   	// Created before the try so it can be returned even after an SQLException; rows added before a
   	// failure while reading the result set stay in it.
   	List listaDatiSintesi = new ArrayList();
   	
   	try {
   		// The connection must be handed back through close() in the finally block. Because this
   		// call sits inside the try, an SQLException it raises is caught below like any query
   		// error.
   		conn = this.getConnection();
   		// Operator tests use ((real LIKE ? AND virtual IS NULL) OR virtual LIKE ?), so a request
   		// with a virtual code is matched on that code, otherwise on the real one. The second
   		// branch selects '' as its virtual donor, which Oracle treats as NULL, so nvl falls back
   		// to the real donor there. GROUP BY names the inner columns. For example, rows with real
   		// donor A and virtual V, and real donor B and virtual V, form two groups that both display
   		// V. UNION first drops rows identical in all five columns.
   		prst = conn
				.prepareStatement(
					" SELECT " +
						"sum(importo) as importo," +
						"data," +
						"count(id_richiesta) as posizioni,  "+
						"nvl (codice_operatore_v_donor,codice_operatore_donating) as codice_operatore_donating  "+
					"FROM "+
					"( SELECT tc.id_richiesta,tc.data_notifica_credito as data,tc.importo,ric.codice_operatore_donating,\tric.codice_operatore_v_donor  "+	
					"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
					"WHERE tc.stato = ? "+
					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric.id_richiesta = tc.id_richiesta "+
					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
					" ric.codice_operatore_v_donor LIKE ?) "+
					" AND ric.codice_pre_post_pagato LIKE ? "+
					" AND ric.tipo_cliente LIKE ? "+
					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
					" ric.codice_operatore_v_recipient LIKE ?) "+
				"UNION "+
					" SELECT " +
						"tc_virt.id_richiesta," +
						"tc_virt.data_notifica_credito as data," +
						"tc_virt.importo," +
						"ric_virt.codice_operatore_donating," +
						"\t'' "+
					" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
					" WHERE tc_virt.stato = ? "+
					" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
					" AND ric_virt.codice_operatore_donating LIKE ? "+
					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
					" AND ric_virt.tipo_cliente LIKE ? "+
					" AND ric_virt.codice_operatore_recipient LIKE ? "+
				") "+
				"group by codice_operatore_donating,data,codice_operatore_v_donor"
				);

   		// These values are logged because the SQL text logged later still shows bare ?
   		// placeholders; together the two entries let a run be reproduced.
   		log.info("idStato: "+ aRecipientQuadraturaCar.getIdStato());
   		log.info("dataDal: "+ aRecipientQuadraturaCar.getDataDal());
   		log.info("dataAl: "+ aRecipientQuadraturaCar.getDataAl());
   		log.info("idOperatoreVirtuale: "+ aRecipientQuadraturaCar.getIdOperatoreVirtuale());
   		log.info("idOperatore: "+ aRecipientQuadraturaCar.getIdOperatore());
   		log.info("idTipoContratto: "+ aRecipientQuadraturaCar.getIdTipoContratto());
   		log.info("idTipoCliente: "+ aRecipientQuadraturaCar.getIdTipoCliente());
   		
   		//bind variables: Condizione di where
   		
   		int i = 1;
   		// Sixteen placeholders are bound by position, with i counting from 1: nine for the first
   		// UNION branch, then seven for the second. Each setter must stay in the same order as its
   		// ? in the SQL text, because adding or moving a condition in one branch shifts every later
   		// index. The last call uses i without incrementing because nothing follows it.
   		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
		// The dates travel as strings and are converted by to_date(?, 'DD/MM/YYYY'), so they must
		// be day/month/four-digit year; another layout makes Oracle raise an error that ends in
		// the catch block. BETWEEN includes both ends, but to_date gives midnight, so if the
		// column stores a time of day, notifications after midnight on the end day are left out.
		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
		// Both donor placeholders get the same getIdOperatore value. The first is tested against
		// the real donor when no virtual donor is set, the second against the virtual donor. The
		// value goes to LIKE unchanged, so it matches the whole code unless the caller includes %
		// or _ wildcards.
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		// Contract and customer type are wrapped in %, so LIKE finds them anywhere in the column.
		// An empty value becomes "%%" and matches every non-null value. Java string concatenation
		// turns a null value into the text "null", giving the pattern "%null%".
		prst.setString(i++, "%" + aRecipientQuadraturaCar.getIdTipoContratto() +"%");
		prst.setString(i++, "%" + aRecipientQuadraturaCar.getIdTipoCliente() + "%");
		// The recipient pair mirrors the donor pair. getIdOperatoreVirtuale is tested against the
		// real recipient code when the virtual recipient is null, and against the virtual
		// recipient code otherwise.
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
		// The second branch starts here. Its tables have a single donor and a single recipient
		// column, so each operator test takes one placeholder and the branch needs seven values
		// instead of nine.
		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i++, "%" + aRecipientQuadraturaCar.getIdTipoContratto() +"%");
		prst.setString(i++, "%" + aRecipientQuadraturaCar.getIdTipoCliente() + "%");
		prst.setString(i, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
   		
		rs = prst.executeQuery();
		
		// The logged SQL is a separate literal from the prepared one, as is the copy in the catch
		// block. Any edit to the query must be repeated in all three places, or the logs will
		// describe a statement that was never run.
		log.info("QUERY ESEGUITA: "+
				" SELECT " +
				"sum(importo) as importo," +
				"data," +
				"count(id_richiesta) as posizioni,  "+
				"nvl (codice_operatore_v_donor,codice_operatore_donating) as codice_operatore_donating  "+
			"FROM "+
			"( SELECT "+ 
				"tc.id_richiesta," +
				"tc.data_notifica_credito as data," +
				"tc.importo," +
				"ric.codice_operatore_donating," +
				"\tric.codice_operatore_v_donor  "+	
			"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
			"WHERE tc.stato = ? "+
			" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
			" AND ric.id_richiesta = tc.id_richiesta "+
			" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
			" ric.codice_operatore_v_donor LIKE ?) "+
			" AND ric.codice_pre_post_pagato LIKE ? "+
			" AND ric.tipo_cliente LIKE ? "+
			" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
			" ric.codice_operatore_v_recipient LIKE ?) "+
		"UNION "+
			" SELECT "+
				"tc_virt.id_richiesta,"+
				"tc_virt.data_notifica_credito as data,"+
				"tc_virt.importo,"+
				"ric_virt.codice_operatore_donating,"+
				"\t'' "+
			" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
			" WHERE tc_virt.stato = ? "+
			" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
			" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
			" AND ric_virt.codice_operatore_donating LIKE ? "+
			" AND ric_virt.codice_pre_post_pagato LIKE ? "+
			" AND ric_virt.tipo_cliente LIKE ? "+
			" AND ric_virt.codice_operatore_recipient LIKE ? "+
		") "+
		"group by codice_operatore_donating,data,codice_operatore_v_donor");
		
		// The query has no ORDER BY, so groups arrive in whatever order Oracle produces. Each
		// iteration turns one date and donor group into one summary DTO.
		while (rs.next()) {
			RecipientQuadraturaSintesiDto aRecipientQuadraturaSintesiDto = new RecipientQuadraturaSintesiDto();
			// The date comes back as java.sql.Date. getDouble returns 0 when the summed amount is
			// NULL, and posizioni counts only rows whose id_richiesta is not null.
			aRecipientQuadraturaSintesiDto.setDataNotificaCredito(rs.getDate("data"));
			aRecipientQuadraturaSintesiDto.setNumeroPosizioniTrasferite(rs.getInt("posizioni"));
			aRecipientQuadraturaSintesiDto.setTotaleImportiTrasferiti(rs.getDouble("importo"));
			// This column holds nvl(virtual donor, real donor), so a group whose requests have a
			// virtual donor reports the virtual code.
			aRecipientQuadraturaSintesiDto.setOperatoreDonating(rs.getString("codice_operatore_donating"));
			
			// aggiungo l'oggetto creato alla lista
			listaDatiSintesi.add(aRecipientQuadraturaSintesiDto);
		}
		
		// The count logged here is the number of date and donor groups, not the number of requests
		// inside them.
		log.info("Numero record: " + listaDatiSintesi.size());

	} catch (SQLException e) {
		// Failure path: the SQL text is logged and the stack trace printed, then control falls
		// through to finally. The method returns the list as filled so far, so an empty return
		// value alone does not show whether the query failed.
		log.error("Query fallita: "+
				" SELECT " +
				"sum(importo) as importo," +
				"data," +
				"count(id_richiesta) as posizioni,  "+
				"nvl (codice_operatore_v_donor,codice_operatore_donating) as codice_operatore_donating  "+
			"FROM "+
			"( SELECT "+ 
				"tc.id_richiesta," +
				"tc.data_notifica_credito as data," +
				"tc.importo," +
				"ric.codice_operatore_donating," +
				"\tric.codice_operatore_v_donor  "+	
			"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
			"WHERE tc.stato = ? "+
			" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
			" AND ric.id_richiesta = tc.id_richiesta "+
			" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
			" ric.codice_operatore_v_donor LIKE ?) "+
			" AND ric.codice_pre_post_pagato LIKE ? "+
			" AND ric.tipo_cliente LIKE ? "+
			" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
			" ric.codice_operatore_v_recipient LIKE ?) "+
		"UNION "+
			" SELECT "+
				"tc_virt.id_richiesta,"+
				"tc_virt.data_notifica_credito as data,"+
				"tc_virt.importo,"+
				"ric_virt.codice_operatore_donating,"+
				"\t'' "+
			" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
			" WHERE tc_virt.stato = ? "+
			" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
			" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
			" AND ric_virt.codice_operatore_donating LIKE ? "+
			" AND ric_virt.codice_pre_post_pagato LIKE ? "+
			" AND ric_virt.tipo_cliente LIKE ? "+
			" AND ric_virt.codice_operatore_recipient LIKE ? "+
		") "+
		"group by codice_operatore_donating,data,codice_operatore_v_donor");
		// Writes the trace to standard error in addition to the log4j entry above.
		e.printStackTrace();
	} finally {
		// Runs on success and on failure. Any of the three resources not yet assigned when an
		// exception occurred is still null when passed here.
		close(conn, prst, rs);
	}
	// Reached on both paths, because the catch block does not rethrow.
	log.info("End");
	return listaDatiSintesi;
}

    /**
    * Popola la lista delle richieste presenti per il recipient, in formato analitico 
    * @return Lista delle richieste
    */
    public List getListaDatiAnalisi(RecipientQuadraturaCar aRecipientQuadraturaCar){
   	// Returns one DTO per request, ungrouped, with donor and recipient resolved to the virtual
   	// code when one is set. With no ORDER BY, the row order is whatever Oracle returns for the
   	// UNION, and an SQLException leaves the list as filled at that point.
   	log.info("Start");
   	Connection conn = null;
   	PreparedStatement prst = null;
   	ResultSet rs = null;
   	// Filled row by row below and returned even when the query fails.
   	List listaDatiAnalisi = new ArrayList();
   	
   	try {
   		conn = this.getConnection();
   		// Here contract and customer type are tested before the operator codes, unlike the summary
   		// query, and the bindings below follow this order. Both branches list id, amount, donor
   		// and recipient in the same positions, because UNION pairs columns by position, not alias.
   		// UNION also removes rows that are identical in all four columns, so two requests with the
   		// same id, amount and codes appear once.
   		prst = conn
				.prepareStatement(
					"SELECT tc.id_richiesta,tc.importo, "+	
				    " nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, "+
				    " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient "+	
					" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
					" WHERE tc.stato = ? "+
					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric.id_richiesta = tc.id_richiesta "+
					" AND ric.codice_pre_post_pagato LIKE ? "+
					" AND ric.tipo_cliente LIKE ? "+
					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
					" ric.codice_operatore_v_donor LIKE ?) "+
					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
					" ric.codice_operatore_v_recipient LIKE ?) "+
				"UNION "+
					" SELECT " +
						"tc_virt.id_richiesta," +
						"tc_virt.importo, " +
						" ric_virt.codice_operatore_donating as codice_operatore_donating, " +
						" ric_virt.codice_operatore_recipient as codice_operatore_recipient "+
					" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
					" WHERE tc_virt.stato = ? "+
					" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
					" AND ric_virt.tipo_cliente LIKE ? "+
					" AND ric_virt.codice_operatore_donating LIKE ? "+
					" AND ric_virt.codice_operatore_recipient LIKE ? "
				);
   		
   			
   		// Logs the filter values so that the placeholder-only SQL logged after execution can be
   		// tied to its inputs.
   		log.info("idStato: "+ aRecipientQuadraturaCar.getIdStato());
   		log.info("dataDal: "+ aRecipientQuadraturaCar.getDataDal());
   		log.info("dataAl: "+ aRecipientQuadraturaCar.getDataAl());
   		log.info("idOperatoreVirtuale: "+ aRecipientQuadraturaCar.getIdOperatoreVirtuale());
   		log.info("idOperatore: "+ aRecipientQuadraturaCar.getIdOperatore());
   		log.info("idTipoCliente: "+ aRecipientQuadraturaCar.getIdTipoCliente());
   		log.info("idTipoContratto: "+ aRecipientQuadraturaCar.getIdTipoContratto());
   		
   		
   		//bind variables: Condizione di where
   		int i = 1;
   		// Sixteen placeholders: nine for the first branch, then seven for the second, each in the
   		// order of its ? in the SQL text above.
   		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
		// Contract and customer type are bound as given, with no % added, so LIKE matches the
		// whole column value unless the caller supplies wildcards. A null bound to LIKE makes the
		// condition unknown, so the branch returns no rows.
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
		// Donor pair: one value for the real donor when no virtual donor is set, one for the
		// virtual donor.
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		// Recipient pair: the same getIdOperatoreVirtuale value is tested against the real and the
		// virtual recipient codes.
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
		// The second branch needs one placeholder per operator column, so its seven values end
		// with the donor code and then the recipient code.
		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
   		
		rs = prst.executeQuery();
		
		// Separate copy of the SQL text. Keep it in step with the prepared statement and with the
		// copy in the catch block.
		log.info("QUERY ESEGUITA: "+
				"SELECT tc.id_richiesta,tc.importo, "+	
			    " nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, "+
			    " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient "+
				" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
				" WHERE tc.stato = ? "+
				" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
				" AND ric.id_richiesta = tc.id_richiesta "+
				" AND ric.codice_pre_post_pagato LIKE ? "+
				" AND ric.tipo_cliente LIKE ? "+
				" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
				" ric.codice_operatore_v_donor LIKE ?) "+
				" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
				" ric.codice_operatore_v_recipient LIKE ?) "+
			"UNION "+
				" SELECT " + 
					"tc_virt.id_richiesta," +
					"tc_virt.importo, " +
					" ric_virt.codice_operatore_donating as codice_operatore_donating, " +
					" ric_virt.codice_operatore_recipient as codice_operatore_recipient "+
				" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
				" WHERE tc_virt.stato = ? "+
				" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
				" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
				" AND ric_virt.codice_pre_post_pagato LIKE ? "+
				" AND ric_virt.tipo_cliente LIKE ? "+
				" AND ric_virt.codice_operatore_donating LIKE ? "+
				" AND ric_virt.codice_operatore_recipient LIKE ? ");
		
		// id_richiesta is read as a string whatever its column type, and a NULL importo becomes
		// 0.0 through getDouble.
		while (rs.next()) {
			RecipientQuadraturaAnalisiDto aRecipientQuadraturaAnalisiDto = new RecipientQuadraturaAnalisiDto();
			aRecipientQuadraturaAnalisiDto.setOperatoreDonating(rs.getString("codice_operatore_donating"));
			aRecipientQuadraturaAnalisiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));
			aRecipientQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
			aRecipientQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
			listaDatiAnalisi.add(aRecipientQuadraturaAnalisiDto);
		}
		
		// Logs the number of requests left after UNION has removed duplicates.
		log.info("Numero record: " + listaDatiAnalisi.size());

	} catch (SQLException e) {
		// Same failure handling as the summary method: log the SQL, print the trace, return
		// whatever was collected.
		log.error("Query fallita: "+
				"SELECT tc.id_richiesta,tc.importo, "+	
			    " nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, "+
			    " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient "+	
				" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
				" WHERE tc.stato = ? "+
				" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
				" AND ric.id_richiesta = tc.id_richiesta "+
				" AND ric.codice_pre_post_pagato LIKE ? "+
				" AND ric.tipo_cliente LIKE ? "+
				" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
				" ric.codice_operatore_v_donor LIKE ?) "+
				" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
				" ric.codice_operatore_v_recipient LIKE ?) "+
			"UNION "+
				" SELECT " + 
					"tc_virt.id_richiesta," +
					"tc_virt.importo, " +
					" ric_virt.codice_operatore_donating as codice_operatore_donating, " +
					" ric_virt.codice_operatore_recipient as codice_operatore_recipient "+
				" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
				" WHERE tc_virt.stato = ? "+
				" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
				" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
				" AND ric_virt.codice_pre_post_pagato LIKE ? "+
				" AND ric_virt.tipo_cliente LIKE ? "+
				" AND ric_virt.codice_operatore_donating LIKE ? "+
				" AND ric_virt.codice_operatore_recipient LIKE ? ");
		e.printStackTrace();
	} finally {
		close(conn, prst, rs);
	}
	// Reached on both the success and the failure path.
	log.info("End");
	return listaDatiAnalisi;
}
    
    
    /**
     * Paged form of getListaDatiAnalisi, with the same filter and columns. The UNION result is
     * sorted, and only rows start+1 through start+range are returned; start is a zero-based offset
     * and range is the page size. For example, start=50 and range=50 bind rownum < 101 and rnum >=
     * 51, giving the 51st to 100th rows. A range of 0 or less returns an empty list.
     */
    public List getListaDatiAnalisiInRange(RecipientQuadraturaCar aRecipientQuadraturaCar, long start, long range){
       	log.info("Start");
       	Connection conn = null;
       	PreparedStatement prst = null;
       	ResultSet rs = null;
       	// Holds at most range rows, because the outer query bounds the window.
       	List listaDatiAnalisi = new ArrayList();
       	
       	try {
       		
       		// Taken inside the try, so an SQLException here also ends in the catch block.
       		conn = this.getConnection();
            // The ORDER BY after the UNION sorts the combined rows before the middle query assigns
            // rownum. UNION has already removed duplicates, so sorting on all four columns gives
            // every row a fixed position. The middle query keeps rows below the upper bound and
            // exposes rownum as rnum, and the outer query applies the lower bound to rnum.
            // Filtering on rownum >= start+1 directly would return nothing, because Oracle numbers
            // only rows that pass the condition.
            prst = conn
    				.prepareStatement(
    					"select * from (select a.*,rownum rnum from (" +
    					"SELECT tc.id_richiesta,tc.importo,"+
                        " nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, "+
                        " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient "+
    					" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
    					" WHERE tc.stato = ? "+
    					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
    					" AND ric.id_richiesta = tc.id_richiesta "+
    					" AND ric.codice_pre_post_pagato LIKE ? "+
    					" AND ric.tipo_cliente LIKE ? "+
    					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
    					" ric.codice_operatore_v_donor LIKE ?) "+
    					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
    					" ric.codice_operatore_v_recipient LIKE ?) "+
    					"UNION  "+
    					" SELECT tc_virt.id_richiesta,tc_virt.importo, "+
                        " ric_virt.codice_operatore_donating, "+
                        "ric_virt.codice_operatore_recipient "+
    					" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
    					" WHERE tc_virt.stato = ? "+ 
    					"AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
                        " AND to_date(?,'DD/MM/YYYY') "+
    					"AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
    					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
    					" AND ric_virt.tipo_cliente LIKE ? "+
    					" AND ric_virt.codice_operatore_donating LIKE ? "+
    					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                        " ORDER BY id_richiesta, importo, codice_operatore_donating, codice_operatore_recipient ) a "+
                        " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
    					" WHERE rnum >= ?"
    				);
            
       		// Logs the filter and the paging values; start and range do not appear in the logged
       		// SQL text.
       		log.info("idStato: "+ aRecipientQuadraturaCar.getIdStato());
       		log.info("dataDal: "+ aRecipientQuadraturaCar.getDataDal());
       		log.info("dataAl: "+ aRecipientQuadraturaCar.getDataAl());
       		log.info("idOperatoreVirtuale: "+ aRecipientQuadraturaCar.getIdOperatoreVirtuale());
       		log.info("idOperatore: "+ aRecipientQuadraturaCar.getIdOperatore());
       		log.info("idTipoCliente: "+ aRecipientQuadraturaCar.getIdTipoCliente());
       		log.info("idTipoContratto: "+ aRecipientQuadraturaCar.getIdTipoContratto());
            log.info("start: "+ start);
            log.info("range: "+ range);
            
       		//bind variables: Condizione di where
       		int i = 1;
       		// Eighteen placeholders: the sixteen filter values, in the same order as
       		// getListaDatiAnalisi, followed by the two paging bounds at positions 17 and 18.
       		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
    		// Contract and customer type go to LIKE without added wildcards, exactly as in the
    		// unpaged list, so both versions select the same rows.
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		// The second UNION branch begins at position 10 and has seven filter values.
    		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		// Exclusive upper bound for rownum. For start=0 and range=20 it is 21, so the middle
    		// query keeps rows 1 to 20.
    		prst.setLong(i++, range+start+1);
    		// Inclusive lower bound on rnum. For start=0 it is 1, so the first page starts at the
    		// first sorted row.
    		prst.setLong(i, start+1);
      		
    		rs = prst.executeQuery();
    		
    		// Logged separately from the prepared statement; when the query changes, update this
    		// copy and the one in the catch block as well.
    		log.info("QUERY ESEGUITA: "+
    				"select * from (select a.*,rownum rnum from (" + 
    				"SELECT tc.id_richiesta,tc.importo,"+
                    " nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, "+
                    " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient "+
					" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
					" WHERE tc.stato = ? "+
					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric.id_richiesta = tc.id_richiesta "+
					" AND ric.codice_pre_post_pagato LIKE ? "+
					" AND ric.tipo_cliente LIKE ? "+
					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
					" ric.codice_operatore_v_donor LIKE ?) "+
					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
					" ric.codice_operatore_v_recipient LIKE ?) "+
					"UNION  "+
					" SELECT tc_virt.id_richiesta,tc_virt.importo, "+
                    " ric_virt.codice_operatore_donating, "+
                    "ric_virt.codice_operatore_recipient "+
					" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
					" WHERE tc_virt.stato = ? "+ 
					"AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
					" AND to_date(?,'DD/MM/YYYY') "+
					"AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
					" AND ric_virt.tipo_cliente LIKE ? "+
					" AND ric_virt.codice_operatore_donating LIKE ? "+
					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                    " ) a "+
                    " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
					" WHERE rnum >= ?"
					);
    		
    		// Maps the same four columns as getListaDatiAnalisi; the extra rnum column is not
    		// read.
    		while (rs.next()) {
    			RecipientQuadraturaAnalisiDto aRecipientQuadraturaAnalisiDto = new RecipientQuadraturaAnalisiDto();
    			aRecipientQuadraturaAnalisiDto.setOperatoreDonating(rs.getString("codice_operatore_donating"));
    			aRecipientQuadraturaAnalisiDto.setOperatoreRecipient(rs.getString("codice_operatore_recipient"));
    			aRecipientQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
    			aRecipientQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
    			listaDatiAnalisi.add(aRecipientQuadraturaAnalisiDto);
    		}
    		
    		// At most range rows, fewer on the last page or when start is past the end.
    		log.info("Numero record: " + listaDatiAnalisi.size());

    	} catch (SQLException e) {
    		/*
             * caso in cui si verifica un errore di SQL: la query eseguita
             * non arriva a compimento. Scrivo a video l'errore e l'eccezione che
             * l'ha generato
            */
    		log.error("Query fallita: "+
    				"select * from (select a.*,rownum rnum from (" + 
    				"SELECT tc.id_richiesta,tc.importo,"+
                    " nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, "+
                    " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient "+
					" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
					" WHERE tc.stato = ? "+
					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric.id_richiesta = tc.id_richiesta "+
					" AND ric.codice_pre_post_pagato LIKE ? "+
					" AND ric.tipo_cliente LIKE ? "+
					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
					" ric.codice_operatore_v_donor LIKE ?) "+
					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
					" ric.codice_operatore_v_recipient LIKE ?) "+
					"UNION  "+
					" SELECT tc_virt.id_richiesta,tc_virt.importo, "+
                    " ric_virt.codice_operatore_donating, "+
                    "ric_virt.codice_operatore_recipient "+
					" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
					" WHERE tc_virt.stato = ? "+ 
					"AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
					" AND to_date(?,'DD/MM/YYYY') "+
					"AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
					" AND ric_virt.tipo_cliente LIKE ? "+
					" AND ric_virt.codice_operatore_donating LIKE ? "+
					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                    " ) a "+
                    " WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
					" WHERE rnum >= ?");
    		// Same failure handling as the other methods: the list is returned as filled so far.
    		e.printStackTrace();
    	} finally {
    		close(conn, prst, rs);
    	}
    	// Logged on success and on failure alike.
    	log.info("End");
    	return listaDatiAnalisi;
    }
    
    
    /**
     * Paged detail list. Each row is one request with msisdn, tipo_cliente as ambito and
     * codice_pre_post_pagato as utenza, in addition to id, amount and operator codes. It uses the
     * same start and range window as getListaDatiAnalisiInRange. For example, start=0 and
     * range=100 bind rownum < 101 and rnum >= 1, giving the first hundred sorted rows.
     */
    public List getListaDatiDettaglioExtraInRange(RecipientQuadraturaCar aRecipientQuadraturaCar, long start, long range){
       	log.info("Start");
       	Connection conn = null;
       	PreparedStatement prst = null;
       	ResultSet rs = null;
       	// Holds up to range detail rows and is returned even after a failure.
       	List listaDatiAnalisi = new ArrayList();
       	
       	try {
       		
       		conn = this.getConnection();
            // Both branches list seven columns in the same positions, with recipient before donor
            // here, unlike the analisi queries. The UNION result is sorted on all seven columns
            // before rownum is assigned, which fixes each row's position. Consecutive pages
            // therefore neither repeat nor skip rows, provided the underlying data does not change
            // between calls.
            prst = conn
    				.prepareStatement(
    					"select * from (select a.*,rownum rnum from (" +
    					"SELECT tc.id_richiesta,tc.importo,"+
    					" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, "+
    					" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, "+
    					" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
    					"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
    					" WHERE tc.stato = ? "+
    					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
    					" AND ric.id_richiesta = tc.id_richiesta "+
    					" AND ric.codice_pre_post_pagato LIKE ? "+
    					" AND ric.tipo_cliente LIKE ? "+
    					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
    					" ric.codice_operatore_v_donor LIKE ?) "+
    					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
    					" ric.codice_operatore_v_recipient LIKE ?) "+
    					"UNION "+
    					" SELECT tc_virt.id_richiesta,tc_virt.importo, "+
    					"ric_virt.codice_operatore_recipient as codice_operatore_recipient, "+
    					"ric_virt.codice_operatore_donating as codice_operatore_donating, "+
    					" ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza "+
    					"FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
    					" WHERE tc_virt.stato = ? "+
    					"AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
    					" AND to_date(?,'DD/MM/YYYY') "+
    					"AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
    					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
    					" AND ric_virt.tipo_cliente LIKE ? "+
    					" AND ric_virt.codice_operatore_donating LIKE ? "+
    					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                        " ORDER BY id_richiesta, importo, codice_operatore_recipient, codice_operatore_donating, msisdn, ambito, utenza ) a "+
    					" WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
    					" WHERE rnum >= ?"
    				);
            
       		// Logs the filter and the paging values; the logged SQL shows only placeholders.
       		log.info("idStato: "+ aRecipientQuadraturaCar.getIdStato());
       		log.info("dataDal: "+ aRecipientQuadraturaCar.getDataDal());
       		log.info("dataAl: "+ aRecipientQuadraturaCar.getDataAl());
       		log.info("idOperatoreVirtuale: "+ aRecipientQuadraturaCar.getIdOperatoreVirtuale());
       		log.info("idOperatore: "+ aRecipientQuadraturaCar.getIdOperatore());
       		log.info("idTipoCliente: "+ aRecipientQuadraturaCar.getIdTipoCliente());
       		log.info("idTipoContratto: "+ aRecipientQuadraturaCar.getIdTipoContratto());
            log.info("start: "+ start);
            log.info("range: "+ range);
            
       		//bind variables: Condizione di where
       		int i = 1;
       		// Eighteen placeholders, in the same order as getListaDatiAnalisiInRange: nine for the
       		// first branch, seven for the second, then the two paging bounds.
       		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		// The second branch's seven values start here; its donor and recipient tests take one
    		// placeholder each.
    		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		// Exclusive upper bound start+range+1 for rownum, e.g. 101 for start=0 and range=100.
    		prst.setLong(i++, range+start+1);
    		// Inclusive lower bound start+1 on rnum.
    		prst.setLong(i, start+1);
      		
    		rs = prst.executeQuery();
    		
    		// Separate logged copy of the SQL; edits to the prepared statement must be mirrored
    		// here and in the catch block.
    		log.info("QUERY ESEGUITA: "+
    					"select * from (select a.*,rownum rnum from (" +
    					"SELECT tc.id_richiesta,tc.importo,"+
    					" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, "+
    					" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, "+
    					" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
    					"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
    					" WHERE tc.stato = ? "+
    					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
    					" AND ric.id_richiesta = tc.id_richiesta "+
    					" AND ric.codice_pre_post_pagato LIKE ? "+
    					" AND ric.tipo_cliente LIKE ? "+
    					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
    					" ric.codice_operatore_v_donor LIKE ?) "+
    					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
    					" ric.codice_operatore_v_recipient LIKE ?) "+
    					"UNION "+
    					" SELECT tc_virt.id_richiesta,tc_virt.importo, "+
    					"ric_virt.codice_operatore_recipient as codice_operatore_recipient, "+
    					"ric_virt.codice_operatore_donating as codice_operatore_donating, "+
    					" ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza "+
    					"FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
    					" WHERE tc_virt.stato = ? "+
    					"AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
    					" AND to_date(?,'DD/MM/YYYY') "+
    					"AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
    					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
    					" AND ric_virt.tipo_cliente LIKE ? "+
    					" AND ric_virt.codice_operatore_donating LIKE ? "+
    					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                        " ) a "+
    					" WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
    					" WHERE rnum >= ?"
					);
    		
    		// Each row becomes one DTO with the detail fields. msisdn, ambito and utenza are taken
    		// as strings exactly as stored.
    		while (rs.next()) {
    			RecipientQuadraturaAnalisiDto aRecipientQuadraturaAnalisiDto = new RecipientQuadraturaAnalisiDto();
    			aRecipientQuadraturaAnalisiDto.setAmbito(rs.getString("ambito"));
                aRecipientQuadraturaAnalisiDto.setMsisdn(rs.getString("msisdn"));
                aRecipientQuadraturaAnalisiDto.setUtenza(rs.getString("utenza"));
                aRecipientQuadraturaAnalisiDto.setOperatoreDonating(rs.getString("codice_operatore_donating"));
    			aRecipientQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
    			// A NULL amount is read as 0.0 by getDouble.
    			aRecipientQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
    			listaDatiAnalisi.add(aRecipientQuadraturaAnalisiDto);
    		}
    		
    		// At most range rows for one page.
    		log.info("Numero record: " + listaDatiAnalisi.size());

    	} catch (SQLException e) {
    		/*
             * caso in cui si verifica un errore di SQL: la query eseguita
             * non arriva a compimento. Scrivo a video l'errore e l'eccezione che
             * l'ha generato
            */
    		log.error("Query fallita: "+
    				"select * from (select a.*,rownum rnum from (" +
    				"SELECT tc.id_richiesta,tc.importo,"+
					" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, "+
					" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, "+
					" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
					"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
					" WHERE tc.stato = ? "+
					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric.id_richiesta = tc.id_richiesta "+
					" AND ric.codice_pre_post_pagato LIKE ? "+
					" AND ric.tipo_cliente LIKE ? "+
					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
					" ric.codice_operatore_v_donor LIKE ?) "+
					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
					" ric.codice_operatore_v_recipient LIKE ?) "+
					"UNION "+
					" SELECT tc_virt.id_richiesta,tc_virt.importo, "+
					"ric_virt.codice_operatore_recipient as codice_operatore_recipient, "+
					"ric_virt.codice_operatore_donating as codice_operatore_donating, "+
					" ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza "+
					"FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
					" WHERE tc_virt.stato = ? "+
					"AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
					" AND to_date(?,'DD/MM/YYYY') "+
					"AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
					" AND ric_virt.tipo_cliente LIKE ? "+
					" AND ric_virt.codice_operatore_donating LIKE ? "+
					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                    " ) a "+
					" WHERE rownum < ? ORDER BY a.id_richiesta,rnum) "+
					" WHERE rnum >= ?");
    		// Failure path: the partly filled list is returned after the resources are closed in
    		// finally.
    		e.printStackTrace();
    	} finally {
    		close(conn, prst, rs);
    	}
    	log.info("End");
    	return listaDatiAnalisi;
    }
    
    /**
     * Popola la lista delle richieste presenti per il recipient, in formato analitico 
     * @return Lista delle richieste
     */
     public List getListaDatiDettaglioExtra(RecipientQuadraturaCar aRecipientQuadraturaCar){
    	// Unpaged detail list, with the same columns and filter as
    	// getListaDatiDettaglioExtraInRange but every matching row returned. rownum is still
    	// attached as rnum. The UNION is not sorted before rownum is assigned, so the final ORDER
    	// BY id_richiesta, rnum puts rows in request-id order, and rnum only orders rows sharing
    	// an id in the sequence Oracle produced them.
    	log.info("Start");
    	Connection conn = null;
    	PreparedStatement prst = null;
    	ResultSet rs = null;
    	// Receives every matching row, so its size grows with the number of matches.
    	List listaDatiAnalisi = new ArrayList();
    	
    	try {
    		
    		conn = this.getConnection();
             // The wrapping query has no rownum condition, so the whole filtered result is fetched
             // in one call.
             prst = conn
     				.prepareStatement(
     					"select * from (select a.*,rownum rnum from (" +
     					"SELECT tc.id_richiesta as id_richiesta,tc.importo,"+
     					" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, "+
     					" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, "+
     					" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
     					"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
     					" WHERE tc.stato = ? "+
     					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
     					" AND ric.id_richiesta = tc.id_richiesta "+
     					" AND ric.codice_pre_post_pagato LIKE ? "+
     					" AND ric.tipo_cliente LIKE ? "+
     					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
     					" ric.codice_operatore_v_donor LIKE ?) "+
     					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
     					" ric.codice_operatore_v_recipient LIKE ?) "+
     					"UNION "+
     					" SELECT tc_virt.id_richiesta as id_richiesta,tc_virt.importo, "+
     					"ric_virt.codice_operatore_recipient as codice_operatore_recipient, "+
     					" ric_virt.codice_operatore_donating as codice_operatore_donating, "+
     					" ric_virt.msisdn, ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza "+
     					"FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
     					" WHERE tc_virt.stato = ? "+
     					" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
     					" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
     					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
     					" AND ric_virt.tipo_cliente LIKE ? "+
     					" AND ric_virt.codice_operatore_donating LIKE ? "+
     					" AND ric_virt.codice_operatore_recipient LIKE ? "+
                         ") a "+
     					" ORDER BY id_richiesta, rnum)"
     				);
             
    		// Logs the filter values that are bound below.
    		log.info("idStato: "+ aRecipientQuadraturaCar.getIdStato());
    		log.info("dataDal: "+ aRecipientQuadraturaCar.getDataDal());
    		log.info("dataAl: "+ aRecipientQuadraturaCar.getDataAl());
    		log.info("idOperatoreVirtuale: "+ aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		log.info("idOperatore: "+ aRecipientQuadraturaCar.getIdOperatore());
    		log.info("idTipoCliente: "+ aRecipientQuadraturaCar.getIdTipoCliente());
    		log.info("idTipoContratto: "+ aRecipientQuadraturaCar.getIdTipoContratto());
    		
    		//bind variables: Condizione di where
    		int i = 1;
    		// Sixteen placeholders, in the same order as the analisi queries: nine for the first
    		// branch, then seven for the second.
    		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
    		// The second branch's placeholders start at position 10.
    		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
    		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
    		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
    		// Last placeholder, so i is not incremented.
    		prst.setString(i, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
       		
     		rs = prst.executeQuery();
     		
     		// Separate copy of the SQL text for the log. Keep it identical to the prepared
     		// statement and to the catch-block copy.
     		log.info("QUERY ESEGUITA: "+
     					"select * from (select a.*,rownum rnum from (" +
     					"SELECT tc.id_richiesta as id_richiesta,tc.importo,"+
        				" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, "+
        				" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, "+
        				" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
        				"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
        				" WHERE tc.stato = ? "+
        				" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
        				" AND ric.id_richiesta = tc.id_richiesta "+
        				" AND ric.codice_pre_post_pagato LIKE ? "+
        				" AND ric.tipo_cliente LIKE ? "+
        				" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
        				" ric.codice_operatore_v_donor LIKE ?) "+
        				" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
        				" ric.codice_operatore_v_recipient LIKE ?) "+
        				"UNION "+
        				" SELECT tc_virt.id_richiesta as id_richiesta,tc_virt.importo, "+
        				"ric_virt.codice_operatore_recipient as codice_operatore_recipient, "+
        				" ric_virt.codice_operatore_donating as codice_operatore_donating, "+
        				" ric_virt.msisdn, ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza "+
        				"FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
        				" WHERE tc_virt.stato = ? "+
        				" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
        				" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
        				" AND ric_virt.codice_pre_post_pagato LIKE ? "+
        				" AND ric_virt.tipo_cliente LIKE ? "+
        				" AND ric_virt.codice_operatore_donating LIKE ? "+
        				" AND ric_virt.codice_operatore_recipient LIKE ? "+
                        ") a "+
     					" ORDER BY id_richiesta, rnum)"
     				);
     		
     		// Same mapping as the paged detail method, applied to every row.
     		while (rs.next()) {
     			RecipientQuadraturaAnalisiDto aRecipientQuadraturaAnalisiDto = new RecipientQuadraturaAnalisiDto();
     			aRecipientQuadraturaAnalisiDto.setAmbito(rs.getString("ambito"));
     			aRecipientQuadraturaAnalisiDto.setMsisdn(rs.getString("msisdn"));
     			aRecipientQuadraturaAnalisiDto.setUtenza(rs.getString("utenza"));
     			aRecipientQuadraturaAnalisiDto.setOperatoreDonating(rs.getString("codice_operatore_donating"));
     			aRecipientQuadraturaAnalisiDto.setCodiceRichiestaRecipient(rs.getString("id_richiesta"));
     			aRecipientQuadraturaAnalisiDto.setImportoTrasferito(rs.getDouble("importo"));
     			listaDatiAnalisi.add(aRecipientQuadraturaAnalisiDto);
     		}
     		
     		// Logs the total number of detail rows returned.
     		log.info("Numero record: " + listaDatiAnalisi.size());

     	} catch (SQLException e) {
     		/*
              * caso in cui si verifica un errore di SQL: la query eseguita
              * non arriva a compimento. Scrivo a video l'errore e l'eccezione che
              * l'ha generato
             */
     		log.error("Query fallita: "+
     				"select * from (select a.*,rownum rnum from (" +
     				"SELECT tc.id_richiesta as id_richiesta,tc.importo,"+
    				" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, "+
    				" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, "+
    				" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza "+
    				"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
    				" WHERE tc.stato = ? "+
    				" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
    				" AND ric.id_richiesta = tc.id_richiesta "+
    				" AND ric.codice_pre_post_pagato LIKE ? "+
    				" AND ric.tipo_cliente LIKE ? "+
    				" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
    				" ric.codice_operatore_v_donor LIKE ?) "+
    				" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
    				" ric.codice_operatore_v_recipient LIKE ?) "+
    				"UNION "+
    				" SELECT tc_virt.id_richiesta as id_richiesta,tc_virt.importo, "+
    				"ric_virt.codice_operatore_recipient as codice_operatore_recipient, "+
    				" ric_virt.codice_operatore_donating as codice_operatore_donating, "+
    				" ric_virt.msisdn, ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza "+
    				"FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
    				" WHERE tc_virt.stato = ? "+
    				" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
    				" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
    				" AND ric_virt.codice_pre_post_pagato LIKE ? "+
    				" AND ric_virt.tipo_cliente LIKE ? "+
    				" AND ric_virt.codice_operatore_donating LIKE ? "+
    				" AND ric_virt.codice_operatore_recipient LIKE ? "+
                    ") a "+
     				" ORDER BY id_richiesta, rnum)");
     		// On failure the list holds the rows read before the error and is returned after
     		// finally.
     		e.printStackTrace();
     	} finally {
     		close(conn, prst, rs);
     	}
     	// Logged on both paths.
     	log.info("End");
     	return listaDatiAnalisi;
     }
    
    
    
    /**
    * Metodo per ricavare le info necessarie per espicitare le dimensioni della lista di dati 
    * in formato analitico
    * @return Mappa con numero di record e totale degli importi
    */
    public Map getInfoListaDatiAnalisi(RecipientQuadraturaCar aRecipientQuadraturaCar){
   	// Returns a map with two keys: RECORD_TOTALI, the number of matching rows as an Integer, and
   	// TOTALE_IMPORTI, their summed amount as a Double. It uses the same filter and binding order
   	// as getListaDatiAnalisi. On success both keys are always present; after an SQLException the
   	// map is empty.
   	log.info("Start");
   	Connection conn = null;
   	PreparedStatement prst = null;
   	ResultSet rs = null;
   	// Raw HashMap keyed by string; callers must cast the values to Integer and Double.
   	Map mappa = new HashMap();
   	
   	try {
   		conn = this.getConnection();
   		// Each branch is an aggregate without GROUP BY, so it returns one row even when nothing
   		// matches: count 0 and a NULL sum. UNION ALL keeps both rows. With plain UNION, two
   		// branches each returning count 3 and sum 10 would collapse into one row, and the outer
   		// SUM would report 3 instead of 6. The counts are taken per joined row, before any
   		// duplicate removal.
   		prst = conn
				.prepareStatement(
					" SELECT "+
					" SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI "+
					"FROM ( "+
					" SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI "+
					"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
					" WHERE tc.stato = ? " +
					" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
					" AND ric.id_richiesta = tc.id_richiesta " +
					" AND ric.codice_pre_post_pagato LIKE ? "+
					" AND ric.tipo_cliente LIKE ? "+
					" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
					" ric.codice_operatore_v_donor LIKE ?) " +
					" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
					" ric.codice_operatore_v_recipient LIKE ?) "+	
					" UNION ALL "+
					" SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI "+
					" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
					" WHERE tc_virt.stato = ? "+
					" AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') "+
					" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
					" AND ric_virt.codice_pre_post_pagato LIKE ? "+
					" AND ric_virt.tipo_cliente LIKE ? "+
					" AND ric_virt.codice_operatore_donating LIKE ? "+
					" AND ric_virt.codice_operatore_recipient LIKE ?"+
				") "
				);
   		
   		//bind variables: Condizione di where
   		int i = 1;
   		// Sixteen placeholders: nine for the first branch, seven for the second, in the analisi
   		// order (contract and customer type before operators).
   		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
		// Bound without added wildcards, as in getListaDatiAnalisi, so the counts describe the
		// same selection.
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
		// The second branch's values start at position 10.
		prst.setInt(i++, aRecipientQuadraturaCar.getIdStato());
		prst.setString(i++, aRecipientQuadraturaCar.getDataDal());
		prst.setString(i++, aRecipientQuadraturaCar.getDataAl());
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoContratto());
		prst.setString(i++, aRecipientQuadraturaCar.getIdTipoCliente());
		prst.setString(i++, aRecipientQuadraturaCar.getIdOperatore());
		prst.setString(i, aRecipientQuadraturaCar.getIdOperatoreVirtuale());
   		
		rs = prst.executeQuery();
		// Separate logged copy of the SQL, with placeholders only.
		log.info("QUERY ESEGUITA: "+
				" SELECT "+
				" SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI "+
				"FROM ( "+
				" SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI "+
				"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
				" WHERE tc.stato = ? " +
				" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
				" AND ric.id_richiesta = tc.id_richiesta " +
				" AND ric.codice_pre_post_pagato LIKE ? "+
				" AND ric.tipo_cliente LIKE ? "+
				" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
				" ric.codice_operatore_v_donor LIKE ?) " +
				" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
				" ric.codice_operatore_v_recipient LIKE ?) "+
				" UNION ALL "+
				" SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI "+
				" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
				" WHERE tc_virt.stato = ? "+
				" AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') "+
				" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
				" AND ric_virt.codice_pre_post_pagato LIKE ? "+
				" AND ric_virt.tipo_cliente LIKE ? "+
				" AND ric_virt.codice_operatore_donating LIKE ? "+
				" AND ric_virt.codice_operatore_recipient LIKE ?"+
			") ");
		
		// The outer aggregate always yields exactly one row, so the loop body runs once. When
		// nothing matches, the NULL total amount is read by getDouble as 0.0, so the map holds 0
		// and 0.0 rather than missing keys.
		while (rs.next()) {
			mappa.put("RECORD_TOTALI", new Integer(rs.getInt("TOTALE")));
			mappa.put("TOTALE_IMPORTI", new Double(rs.getDouble("TOTALE_IMPORTI")));
		}
		
		// On success both keys exist here; these lines never run after an SQLException, because
		// the catch block takes over.
		log.info("Numero record: " + mappa.get("RECORD_TOTALI"));
		log.info("Totale importi: " + mappa.get("TOTALE_IMPORTI"));

	} catch (SQLException e) {
		// Logs the failed SQL. The map stays empty, so later get calls for either key return null.
		log.error("Query fallita: "+
				" SELECT "+
				" SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI "+
				"FROM ( "+
				" SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI "+
				"FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric "+
				" WHERE tc.stato = ? " +
				" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') "+
				" AND ric.id_richiesta = tc.id_richiesta " +
				" AND ric.codice_pre_post_pagato LIKE ? "+
				" AND ric.tipo_cliente LIKE ? "+
				" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or "+
				" ric.codice_operatore_v_donor LIKE ?) " +
				" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or "+
				" ric.codice_operatore_v_recipient LIKE ?) "+
				" UNION ALL "+
				" SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI "+
				" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt "+
				" WHERE tc_virt.stato = ? "+
				" AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') "+
				" AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
				" AND ric_virt.codice_pre_post_pagato LIKE ? "+
				" AND ric_virt.tipo_cliente LIKE ? "+
				" AND ric_virt.codice_operatore_donating LIKE ? "+
				" AND ric_virt.codice_operatore_recipient LIKE ?"+
			") ");
		// Writes the stack trace to standard error alongside the log entry.
		e.printStackTrace();
	} finally {
		// Releases the connection, statement and result set on both paths.
		close(conn, prst, rs);
	}
	log.info("End");
	// Callers that unbox the two values should check for null first, because the map is empty when
	// the query failed.
	return mappa;
}

}
