/*
 * Groups fixed string codes as public static final constants, so callers compare and bind the same
 * literal values instead of repeating them.
 */
package it.zentera.dbcgo.dao;

public class CostantsMap
{
	public final static String CODICE_TIM  = "TIM";
	/**
	 * Two percent signs form an SQL LIKE pattern that matches any value, since % stands for any
	 * run of characters.
	 */
	public final static String CODICE_TUTTI  = "%%";
	public final static String CODICE_OPIV = "OPIV";
	public final static String CODICE_H3GI = "H3GI";	
	public final static String CODICE_WIND = "WIND";	
	public final static String CODICE_NOVA = "NOVA";
	public final static String CODICE_LMIT = "LMIT";
	public final static String CODICE_PMOB = "PMOB";
	public final static String CODICE_BTIT = "BTIT";
	public final static String CODICE_ILIT = "ILIT";
	public final static String CODICE_PLTN = "PLTN";
	public final static String CODICE_COOP_HYBRID = "COPF";
	public final static String CODICE_MASS_RESPONSE = "SPIT";
	public final static String CODICE_WIN3 = "WIN3";
}
