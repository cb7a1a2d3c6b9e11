/*
 * Declares SQL and lookups for profiles and for the web functions linked to a profile by name
 * through DBCGO_PROFILO_FUNZIONE_WEB. The queries split these into top-level menu items, their
 * children, and top-level functions kept out of the menu.
 */
package it.zentera.dbcgo.dao.intf;

import java.util.List;

public interface ProfiloDao { 
	public final static String selectAll="SELECT ID,NOME,DESCRIZIONE " +
										"FROM DBCGO_PROFILO";

	/**
	 * Top-level functions (ID_PADRE null) with MENU '1', for the profile named by the single
	 * placeholder.
	 */
	public final static String selectMenuPrincipale="SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE "+
													"FROM DBCGO_PROFILO p, DBCGO_PROFILO_FUNZIONE_WEB pf, DBCGO_FUNZIONE_WEB f "+
													"WHERE p.ID=pf.ID_PROFILO and pf.ID_FUNZIONE=f.ID and f.ID_PADRE IS NULL and p.NOME=? and f.MENU='1'"+
													"ORDER BY ORDINE";
	
	/**
	 * Children of a parent id, whatever the profile.
	 */
	public final static String selectMenuSecondariOld="SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE "+
												   "FROM DBCGO_FUNZIONE_WEB f "+
												   "WHERE f.ID_PADRE = ? " +
												   "ORDER BY ORDINE";
	
	/**
	 * Placeholders are the parent function id, then the profile name; only children linked to that
	 * profile are returned.
	 */
	public final static String selectMenuSecondari="SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE "+
												   "FROM DBCGO_FUNZIONE_WEB f,DBCGO_PROFILO p,DBCGO_PROFILO_FUNZIONE_WEB pf "+
												   "WHERE f.ID_PADRE = ? and p.NOME=? and p.ID=pf.ID_PROFILO and pf.ID_FUNZIONE=f.ID " +
												   "ORDER BY ORDINE";
	
	/**
	 * Like selectMenuPrincipale but with MENU '0', giving the profile's top-level functions that
	 * stay out of the menu.
	 */
	public final static String selectFunzioniProfilate="SELECT f.ID,f.ID_PADRE,f.NOME,f.COMANDO,f.DESCRIZIONE,f.ORDINE " +
													"FROM DBCGO_PROFILO p, DBCGO_PROFILO_FUNZIONE_WEB pf, DBCGO_FUNZIONE_WEB f "+
													"WHERE p.ID=pf.ID_PROFILO and pf.ID_FUNZIONE=f.ID and f.ID_PADRE IS NULL and p.NOME=? and f.MENU='0'"+
													"ORDER BY ORDINE";
	
	public List selectTuttiProfili();
	
	public List selectItemMenuPrincipale(String nomeProfilo);
	
	public List selectItemMenuSecondari(int idItemPadreMenu,String nomeProfilo);
	
	public List selectFunzioniProfilate(String nomeProfilo);
}
