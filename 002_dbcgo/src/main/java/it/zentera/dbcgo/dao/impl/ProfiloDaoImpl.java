/*
 * Reads the application's profiles and the web functions linked to a profile by name through the
 * DBCGO_PROFILO_FUNZIONE_WEB join table. Each method gets its own connection from BaseDao, runs
 * one query, maps rows into DTOs and closes resources in finally, and no state is shared apart
 * from the logger. The two top-level queries differ only in the MENU flag, and the id of any
 * returned entry can be passed as idPadre to fetch its children. On an SQLException each method
 * logs the SQL and returns the rows collected so far.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dao.intf.ProfiloDao;
import it.zentera.dbcgo.dto.FunzioneWebDto;
import it.zentera.dbcgo.dto.ProfiloDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProfiloDaoImpl extends BaseDao implements ProfiloDao {

	static Logger log = Logger.getLogger(ProfiloDaoImpl.class.getName());

	public ProfiloDaoImpl() throws ServiceLocatorException {
	}

	/**
	 * seleziona tutti i profili dell'applicazione
	 */
	public List selectTuttiProfili() {
		Connection conn= null;
		Statement st = null;
		ResultSet rs = null;
		// There is no ORDER BY, so the order of the profiles is whatever the database returns.
		String sql = "SELECT ID,NOME,DESCRIZIONE FROM DBCGO_PROFILO";
		List lista = new ArrayList();
		log.info("sql : " + sql);
		try {
			conn = this.getConnection();
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			while (rs.next()) {
				ProfiloDto aProfiloDto = new ProfiloDto();
				// Columns are read by lowercase label, which works because JDBC matches column
				// labels without regard to case.
				aProfiloDto.setId(rs.getInt("id"));
				aProfiloDto.setNome(rs.getString("nome"));
				aProfiloDto.setDescrizione(rs
						.getString("descrizione"));
				lista.add(aProfiloDto);				
			}
		} catch (SQLException e) {
			log.error("Query fallita : " + sql);
			e.printStackTrace();
			return lista;
		}finally{
			this.close(conn, st, rs);
		}
		return lista;
	}

	/**
	 * selezione gli item del menu' principale dato il profilo
	 */
	public List selectItemMenuPrincipale(String profilo) {
		Connection conn= null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		// Keeps only root functions (ID_PADRE null) with MENU '1' that are linked to the named
		// profile, sorted by ORDINE.
		String sql = "SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE " +
				"FROM DBCGO_PROFILO p, DBCGO_PROFILO_FUNZIONE_WEB pf, DBCGO_FUNZIONE_WEB f " +
				"WHERE p.ID=pf.ID_PROFILO and pf.ID_FUNZIONE=f.ID and " +
				"f.ID_PADRE IS NULL and p.NOME=? and f.MENU='1'" +
				"ORDER BY ORDINE"; 
		List lista = new ArrayList();
		log.info("sql : " + sql);
		try {
			conn = this.getConnection();
			pst = conn.prepareStatement(sql);
			// The profile is matched by NOME, not ID, so an unknown name simply yields an empty
			// list.
			pst.setString(1,profilo);			
			rs = pst.executeQuery();
			while (rs.next()) {
				FunzioneWebDto aFunzioneWebDto = new FunzioneWebDto();
				// ID_PADRE and ORDINE are selected but not copied into the DTO, so the ORDINE sort
				// survives only as the order of the list.
				aFunzioneWebDto.setId(rs.getInt("id"));
				aFunzioneWebDto.setNome(rs.getString("nome"));
				aFunzioneWebDto.setComando(rs.getString("comando"));
				aFunzioneWebDto.setDescrizione(rs
						.getString("descrizione"));				
				lista.add(aFunzioneWebDto);				
			}
		} catch (SQLException e) {
			log.error("Query fallita : " + sql);
			e.printStackTrace();
			// The finally block still runs after this return, so the connection, statement and
			// result set are closed on both the success and failure paths.
			return lista;
		}finally{
			this.close(conn, pst, rs);
		}
		return lista;
	}
	
	/**
	 * selezione gli item del menu' principale associati alle funzioni profilate
	 */
	public List selectFunzioniProfilate(String profilo) {
		Connection conn= null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		// The query is the same as in selectItemMenuPrincipale, except the MENU flag is '0'
		// instead of '1'.
		String sql = "SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE " +
				"FROM DBCGO_PROFILO p, DBCGO_PROFILO_FUNZIONE_WEB pf, DBCGO_FUNZIONE_WEB f " +
				"WHERE p.ID=pf.ID_PROFILO and pf.ID_FUNZIONE=f.ID and " +
				"f.ID_PADRE IS NULL and p.NOME=? and f.MENU='0'" +
				"ORDER BY ORDINE"; 
		List lista = new ArrayList();
		log.info("sql : " + sql);
		try {
			conn = this.getConnection();
			pst = conn.prepareStatement(sql);
			pst.setString(1,profilo);			
			rs = pst.executeQuery();
			while (rs.next()) {
				FunzioneWebDto aFunzioneWebDto = new FunzioneWebDto();
				aFunzioneWebDto.setId(rs.getInt("id"));
				aFunzioneWebDto.setNome(rs.getString("nome"));
				aFunzioneWebDto.setComando(rs.getString("comando"));
				aFunzioneWebDto.setDescrizione(rs
						.getString("descrizione"));				
				lista.add(aFunzioneWebDto);				
			}
		} catch (SQLException e) {
			log.error("Query fallita : " + sql);
			e.printStackTrace();
			return lista;
		}finally{
			this.close(conn, pst, rs);
		}
		return lista;
	}
	
	/**
	 * seleziona gli item dei sottomenu, cioe' tutti quelli che hanno come padre l'id passato
	 * e che appartengono al profilo passato
	 */
	public List selectItemMenuSecondari(int idPadre, String profilo) {
		Connection conn= null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		// There is no MENU filter and no root condition here, so every child of idPadre that is
		// linked to the profile is returned, whatever its MENU flag.
		String sql = "SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE " +
				"FROM DBCGO_FUNZIONE_WEB f,DBCGO_PROFILO p,DBCGO_PROFILO_FUNZIONE_WEB pf " +
				"WHERE f.ID_PADRE = ? and p.NOME=? and p.ID=pf.ID_PROFILO and pf.ID_FUNZIONE=f.ID " +
				"ORDER BY ORDINE";
		log.info("sql : " + sql);
		List lista = new ArrayList();
		try {
			conn = this.getConnection();
			pst = conn.prepareStatement(sql);
			// Binding order follows the placeholders: the parent id first, then the profile name.
			// A parent with no linked children gives an empty list.
			pst.setInt(1, idPadre);
			pst.setString(2,profilo);
			rs = pst.executeQuery();
			while (rs.next()) {
				FunzioneWebDto aFunzioneWebDto = new FunzioneWebDto();
				aFunzioneWebDto.setId(rs.getInt("id"));
				aFunzioneWebDto.setNome(rs.getString("nome"));
				aFunzioneWebDto.setComando(rs.getString("comando"));
				aFunzioneWebDto.setDescrizione(rs
						.getString("descrizione"));				
				lista.add(aFunzioneWebDto);				
			}
		} catch (SQLException e) {
			log.error("Query fallita : " + sql);
			e.printStackTrace();
			return lista;
		}finally{
			this.close(conn, pst, rs);
		}
		return lista;
	}
	
}
