/*
 * Loads rows of DBCGO_RICHIESTE_PROCESSATE for one customer type and one date window into
 * DbcgoMonitoraggioRifiutiDto objects. getRifiuti picks one of two queries by the process code,
 * gets a connection from BaseDao, binds the parameters, maps each row and closes resources in
 * finally. On an SQLException the error is logged and the rows mapped so far are returned.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dto.DbcgoMonitoraggioRifiutiDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MonitoraggioRifiutiDao extends BaseDao {

	static Logger log = Logger.getLogger(MonitoraggioRifiutiDao.class.getName());
	
	public MonitoraggioRifiutiDao() throws ServiceLocatorException{
		
	}

	/**
	 * Selects rows whose DATA_PIC is in the window and whose MSISDN also has, with
	 * DATA_CHIUSURA_PROCESSO in the same window, a row with process R, V or O and final state 7.
	 * Only rows with effective recipient 'TIMG' are kept, ordered by msisdn and then closing date
	 * so each number's rows sit together.
	 */
	public static final String QUERY_MONITORAGGIO_RIFIUTI_RECIPIENT = "SELECT d.* FROM DBCGO_RICHIESTE_PROCESSATE d WHERE D.DATA_PIC BETWEEN to_date(?, 'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')   AND D.tipo_cliente = ?   AND exists (SELECT msisdn               FROM DBCGO_RICHIESTE_PROCESSATE               WHERE stato_finale = 7                AND processo in ('R','V','O')                 AND DATA_CHIUSURA_PROCESSO BETWEEN to_date(?, 'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')                 AND msisdn = d.msisdn)  AND D.OPERATORE_REC_EFF = 'TIMG' ORDER BY d.msisdn, D.DATA_CHIUSURA_PROCESSO";
	
	/**
	 * Uses the same placeholder layout as the recipient query. Only the EXISTS condition differs
	 * (process D or H with state 10, or W with state 7), and it filters on the effective donor
	 * instead.
	 */
	public static final String QUERY_MONITORAGGIO_RIFIUTI_DONOR = "SELECT d.* FROM DBCGO_RICHIESTE_PROCESSATE d WHERE D.DATA_PIC BETWEEN to_date(?, 'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')   AND D.tipo_cliente = ?   AND exists (SELECT msisdn               FROM DBCGO_RICHIESTE_PROCESSATE               WHERE ( (processo IN ('D','H') AND stato_finale = 10) OR (processo = 'W' AND stato_finale = 7) )                  AND DATA_CHIUSURA_PROCESSO BETWEEN to_date(?, 'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')                 AND msisdn = d.msisdn)  AND D.OPERATORE_DON_EFF = 'TIMG' ORDER BY d.msisdn, D.DATA_CHIUSURA_PROCESSO";
	
	
	/**
	 * Both dates must be dd/mm/yyyy strings, since the SQL converts them with to_date. processo
	 * must not be null because equalsIgnoreCase is called on it. marcaggio is bound to
	 * tipo_cliente.
	 */
	public List getRifiuti(String dataInizio, String dataFine, String marcaggio, String processo){
		log.info("Start");
		
		Connection conn =  null;
		PreparedStatement prst = null;
		ResultSet rs =null;
	    
		List results=new ArrayList();
	    
		
		if (log.isDebugEnabled()) {
		log.debug("--- Data Inizio ["+dataInizio+"]");
		log.debug("--- Data Fine ["+dataFine+"]");
		log.debug("--- Marcaggio ["+marcaggio+"]");
		log.debug("--- Tipologia MNP ["+processo+"]");
		}
		
		try {
			
			 conn = getConnection();
			 
			 // "R" selects the recipient query, anything else the donor query
			 if(processo.equalsIgnoreCase("R")){
			 log.debug("Esegue query:"+QUERY_MONITORAGGIO_RIFIUTI_RECIPIENT );	
				 prst = conn.prepareStatement(QUERY_MONITORAGGIO_RIFIUTI_RECIPIENT);
			 }else{
				 log.debug("Esegue query:"+QUERY_MONITORAGGIO_RIFIUTI_DONOR );	
				 prst = conn.prepareStatement(QUERY_MONITORAGGIO_RIFIUTI_DONOR);
			 }
			 
			 
			 
			 
			    // Both queries order their placeholders as start, end, customer type, start, end,
			    // so one binding block serves either. Parameters 4 and 5 repeat the window for the
			    // EXISTS subquery, so the PIC window and the closing window are always the same.
			    prst.setString(1, dataInizio);	
			    prst.setString(2, dataFine);
			    prst.setString(3, marcaggio);
			    prst.setString(4, dataInizio);
			    prst.setString(5, dataFine);
			    
			    rs = prst.executeQuery();
				
				
				while(rs.next()){
					
				
					DbcgoMonitoraggioRifiutiDto match_out= new DbcgoMonitoraggioRifiutiDto();
					
					match_out.setIdRichiesta(rs.getString("ID_RICHIESTA"));
					match_out.setMsisdn(rs.getString("MSISDN"));
					match_out.setProcesso(rs.getString("PROCESSO"));
					// getLong returns 0 for SQL NULL, so a null STATO_FINALE becomes Long 0 rather
					// than null.
					match_out.setStatoFinale(new Long(rs.getLong("STATO_FINALE")));
					match_out.setDataPic(rs.getDate("DATA_PIC"));
					match_out.setDataVal(rs.getDate("DATA_VAL"));
					match_out.setDco(rs.getDate("DCO"));
					match_out.setDataChiusuraProcesso(rs.getDate("DATA_CHIUSURA_PROCESSO"));
					match_out.setDataAttivitaRete(rs.getDate("DATA_ATTIVITA_RETE"));
					match_out.setCodiciRifiutoValidazione(rs.getString("CODICI_RIFIUTO_VALIDAZIONE"));
					match_out.setDonorEffettivo(rs.getString("OPERATORE_DON_EFF"));
					match_out.setRecipientEffettivo(rs.getString("OPERATORE_REC_EFF"));
					
			    	
			    	results.add(match_out);

				}
				rs.close();
				prst.close();
			    
		} catch (SQLException e) {
			e.printStackTrace();
			log.error(e);
		}finally{
			
			close(conn,prst,rs);
		}
		log.info("End");

		return results;
	}
}
