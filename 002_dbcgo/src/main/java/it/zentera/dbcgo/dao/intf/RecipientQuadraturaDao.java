/*
 * Declares Oracle SQL text and lookup methods for credit-notification rows, where each query joins
 * a credit table to its request table twice, once for ordinary requests and once for virtual-donor
 * requests, and merges the two branches. Each branch filters by state, by a DD/MM/YYYY date range
 * on data_notifica_credito and by LIKE patterns on customer type, pre/post-paid code and operator
 * codes. The order of the placeholders in each string fixes the order in which values must be
 * bound. The methods take a RecipientQuadraturaCar filter and return lists or a map, with the row
 * shape left to the implementing class.
 */
package it.zentera.dbcgo.dao.intf;

import it.zentera.dbcgo.car.RecipientQuadraturaCar;

import java.util.List;
import java.util.Map;

public interface RecipientQuadraturaDao
{
	/**
	 * Three int codes with distinct values 0, 1 and 2; interface fields are implicitly public,
	 * static and final whatever modifiers are written.
	 */
	static final int tutti = 0;
	static final int tim = 1;
	static final int virtuali = 2;

	/**
	 * Sums amounts and counts requests per effective donor operator and notification date, with 16
	 * placeholders. The order is state, from, to, donating, virtual donor, pre/post, customer
	 * type, recipient, virtual recipient, then state, from, to, donating, pre/post, customer type,
	 * recipient. Unlike the other queries, the donor patterns come before pre/post and type here.
	 * The virtual branch selects '' as the virtual donor, which Oracle treats as NULL, so nvl
	 * falls back to the donating code. Grouping uses both raw columns, so each group has a single
	 * nvl value.
	 */
	static final String QUERY_SINTESI =
		" SELECT sum(importo) as importo,data," +
		"count(id_richiesta) as posizioni, " +
		" nvl (codice_operatore_v_donor,codice_operatore_donating) as codice_operatore_donating " +
		" FROM ( SELECT tc.id_richiesta,tc.data_notifica_credito as data,tc.importo," +
		"ric.codice_operatore_donating,\tric.codice_operatore_v_donor " +
		" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric " +
		"WHERE tc.stato = ? " +
		" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric.id_richiesta = tc.id_richiesta " +
		" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or  " +
		"ric.codice_operatore_v_donor LIKE ?) " +
		" AND ric.codice_pre_post_pagato LIKE ? " +
		" AND ric.tipo_cliente LIKE ? " +
		" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or " +
		" ric.codice_operatore_v_recipient LIKE ?)" +
		" UNION " +
		" SELECT tc_virt.id_richiesta,tc_virt.data_notifica_credito as data,tc_virt.importo," +
		"ric_virt.codice_operatore_donating,\t'' " +
		" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt " +
		" WHERE tc_virt.stato = ? " +
		" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
		" AND ric_virt.codice_operatore_donating LIKE ? " +
		" AND ric_virt.codice_pre_post_pagato LIKE ? " +
		" AND ric_virt.tipo_cliente LIKE ? " +
		" AND ric_virt.codice_operatore_recipient LIKE ? )" +
		" group by codice_operatore_donating,data,codice_operatore_v_donor";

	/**
	 * Lists each matching request with its amount and its effective donor and recipient, where a
	 * virtual code overrides the plain one through nvl. There are 16 placeholders: state, from,
	 * to, pre/post, type, donating, virtual donor, recipient, virtual recipient, then state, from,
	 * to, pre/post, type, donating, recipient. An ordinary row passes the donor filter when its
	 * virtual donor is NULL and the plain code matches, or when its virtual donor matches.
	 */
	static final String QUERY_ANALISI =
		"SELECT tc.id_richiesta,tc.importo, " +
		" nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, " +
		" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient " +
		" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric " +
		" WHERE tc.stato = ? " +
		" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric.id_richiesta = tc.id_richiesta " +
		" AND ric.codice_pre_post_pagato LIKE ? " +
		" AND ric.tipo_cliente LIKE ? " +
		" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or  " +
		"ric.codice_operatore_v_donor LIKE ?) " +
		" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or " +
		" ric.codice_operatore_v_recipient LIKE ?)" + " UNION " +
		" SELECT tc_virt.id_richiesta,tc_virt.importo, " +
		" ric_virt.codice_operatore_donating as codice_operatore_donating, " +
		" ric_virt.codice_operatore_recipient as codice_operatore_recipient " +
		" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt " +
		" WHERE tc_virt.stato = ? " +
		" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
		" AND ric_virt.codice_pre_post_pagato LIKE ? " +
		" AND ric_virt.tipo_cliente LIKE ? " +
		" AND ric_virt.codice_operatore_donating LIKE ? " +
		" AND ric_virt.codice_operatore_recipient LIKE ? ";

	/**
	 * Returns one row holding the count and amount total over both branches, with the same 16
	 * placeholders in the same order as QUERY_ANALISI. UNION ALL is needed here: if both branches
	 * yield (3, 100), UNION would keep one row and report 3 and 100 instead of 6 and 200. A branch
	 * with no rows gives a NULL sum, which the outer SUM ignores.
	 */
	static final String QUERY_INFO_ANALISI =
		" SELECT  SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI FROM ( " +
		" SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI" +
		" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric " +
		" WHERE tc.stato = ? " +
		" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric.id_richiesta = tc.id_richiesta " +
		" AND ric.codice_pre_post_pagato LIKE ? " +
		" AND ric.tipo_cliente LIKE ? " +
		" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or  " +
		"ric.codice_operatore_v_donor LIKE ?) " +
		" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or " +
		" ric.codice_operatore_v_recipient LIKE ?) " + " UNION ALL " +
		" SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI " +
		" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt " +
		" WHERE tc_virt.stato = ? " +
		" AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') " +
		" AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
		" AND ric_virt.codice_pre_post_pagato LIKE ? " +
		" AND ric_virt.tipo_cliente LIKE ? " +
		" AND ric_virt.codice_operatore_donating LIKE ? " +
		" AND ric_virt.codice_operatore_recipient LIKE ?) ";

	/**
	 * Pages through the QUERY_ANALISI rows in id_richiesta order and appends an rnum column. After
	 * the usual 16 filter placeholders come an exclusive end bound for rownum and an inclusive
	 * start bound for rnum, 18 in all. With 11 and 21, rownum keeps rows 1 to 20 and rnum >= 11
	 * leaves rows 11 to 20. The ORDER BY sits inside the innermost subquery, so rownum is assigned
	 * after sorting and the page boundaries are stable.
	 */
	static final String QUERY_ANALISI_IN_RANGE =
		"select * from (select a.*,rownum rnum from (SELECT tc.id_richiesta,tc.importo," +
		" nvl (ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating, " +
		" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient " +
		" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric " +
		" WHERE tc.stato = ? " +
		" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric.id_richiesta = tc.id_richiesta " +
		" AND ric.codice_pre_post_pagato LIKE ? " +
		" AND ric.tipo_cliente LIKE ? " +
		" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or  " +
		"ric.codice_operatore_v_donor LIKE ?) " +
		" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or " +
		" ric.codice_operatore_v_recipient LIKE ?)" + " UNION " + " " +
		" SELECT tc_virt.id_richiesta,tc_virt.importo, " +
		" ric_virt.codice_operatore_donating, ric_virt.codice_operatore_recipient " +
		" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt " +
		" WHERE tc_virt.stato = ?" +
		" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
		" AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
		" AND ric_virt.codice_pre_post_pagato LIKE ? " +
		" AND ric_virt.tipo_cliente LIKE ? " +
		" AND ric_virt.codice_operatore_donating LIKE ? " +
		" AND ric_virt.codice_operatore_recipient LIKE ? " + " ORDER BY id_richiesta ) a  WHERE rownum < ?" +
		" )  WHERE rnum >= ?";

	/**
	 * Same paging and 18 placeholders as QUERY_ANALISI_IN_RANGE, but each row also carries msisdn,
	 * customer type as ambito and pre/post code as utenza, and the recipient column comes before
	 * the donor column.
	 */
	static final String QUERY_DETTAGLIO_EXTRA_IN_RANGE =
		"select * from (select a.*,rownum rnum from (SELECT tc.id_richiesta,tc.importo," +
		" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, " +
		" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, " +
		" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza" +
		" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric " +
		" WHERE tc.stato = ? " +
		" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric.id_richiesta = tc.id_richiesta " +
		" AND ric.codice_pre_post_pagato LIKE ? " +
		" AND ric.tipo_cliente LIKE ? " +
		" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or  " +
		"ric.codice_operatore_v_donor LIKE ?) " +
		" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or " +
		" ric.codice_operatore_v_recipient LIKE ?)" + " UNION " +
		" SELECT tc_virt.id_richiesta,tc_virt.importo," +
		" ric_virt.codice_operatore_recipient as codice_operatore_recipient," +
		" ric_virt.codice_operatore_donating as codice_operatore_donating, " +
		" ric_virt.msisdn,ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza" +
		" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt " +
		" WHERE tc_virt.stato = ?" +
		" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
		" AND to_date(?,'DD/MM/YYYY') AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
		" AND ric_virt.codice_pre_post_pagato LIKE ? " +
		" AND ric_virt.tipo_cliente LIKE ? " +
		" AND ric_virt.codice_operatore_donating LIKE ? " +
		" AND ric_virt.codice_operatore_recipient LIKE ? " + " ORDER BY id_richiesta ) a  WHERE rownum < ?" +
		" )  WHERE rnum >= ?";

	/**
	 * Returns the same detail columns as QUERY_DETTAGLIO_EXTRA_IN_RANGE without paging, using only
	 * the 16 filter placeholders. Here rownum is taken on the unsorted union and the sort happens
	 * afterwards, so rnum records arrival order, not the final position.
	 */
	static final String QUERY_DETTAGLIO_EXTRA =
		"select * from (select a.*,rownum rnum from (SELECT tc.id_richiesta as id_richiesta,tc.importo," +
		" nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) codice_operatore_recipient, " +
		" nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) codice_operatore_donating, " +
		" ric.msisdn,ric.tipo_cliente as ambito, ric.codice_pre_post_pagato as utenza" +
		" FROM dbcgo_gestione_richiesta_r_tc tc, dbcgo_gestione_richiesta_rec ric " +
		" WHERE tc.stato = ? " +
		" AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric.id_richiesta = tc.id_richiesta " +
		" AND ric.codice_pre_post_pagato LIKE ? " +
		" AND ric.tipo_cliente LIKE ? " +
		" AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) or  " +
		"ric.codice_operatore_v_donor LIKE ?) " +
		" AND ((ric.codice_operatore_recipient LIKE ? AND ric.codice_operatore_v_recipient IS NULL) or " +
		" ric.codice_operatore_v_recipient LIKE ?)" + " UNION " +
		" SELECT tc_virt.id_richiesta as id_richiesta,tc_virt.importo," +
		" ric_virt.codice_operatore_recipient as codice_operatore_recipient, " +
		" ric_virt.codice_operatore_donating as codice_operatore_donating, " +
		" ric_virt.msisdn, ric_virt.tipo_cliente as ambito, ric_virt.codice_pre_post_pagato as utenza" +
		" FROM DBCGO_GEST_RIC_DON_VIRT_TC tc_virt, DBCGO_GEST_RICH_DON_VIRT ric_virt " +
		" WHERE tc_virt.stato = ? " +
		" AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
		" AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
		" AND ric_virt.codice_pre_post_pagato LIKE ? " +
		" AND ric_virt.tipo_cliente LIKE ? " +
		" AND ric_virt.codice_operatore_donating LIKE ? " +
		" AND ric_virt.codice_operatore_recipient LIKE ? ) a  ORDER BY id_richiesta, rnum)";

	/**
	 * Result of the per-operator, per-date summary; the raw List leaves the element type to the
	 * implementation.
	 */
	public List getListaDatiSintesi(final RecipientQuadraturaCar car);

	public List getListaDatiAnalisi(final RecipientQuadraturaCar car);

	public List getListaDatiDettaglioExtra(final RecipientQuadraturaCar car);

	/**
	 * The two long bounds fit the paged queries' final pair of placeholders, an exclusive rownum
	 * end and an inclusive rnum start, though how they are bound is up to the implementation.
	 */
	public List getListaDatiAnalisiInRange(
		final RecipientQuadraturaCar car,final long rigaInizio,final long rigaFine);

	public List getListaDatiDettaglioExtraInRange(
		final RecipientQuadraturaCar car,final long rigaInizio,final long rigaFine);

	/**
	 * Aggregate counterpart of getListaDatiAnalisi, fitting QUERY_INFO_ANALISI's single row of
	 * TOTALE and TOTALE_IMPORTI; the map keys are set by the implementation.
	 */
	public Map getInfoListaDatiAnalisi(final RecipientQuadraturaCar car);
}
