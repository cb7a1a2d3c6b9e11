/*
 * Declares Oracle SQL that lists and totals credit-notification rows, together with the DAO
 * methods that return list rows, paged list rows and aggregate totals. Each query unions rows from
 * dbcgo_gestione_richiesta_tc joined to dbcgo_gestione_richiesta with rows from
 * DBCGO_GEST_RIC_REC_VIRT_TC joined to DBCGO_GEST_RICH_REC_VIRT. Both branches filter by state, a
 * notification date window and operator LIKE patterns. Every query starts with the same twelve
 * placeholders in the same order, so one set of twelve bindings fits them all; the paged queries
 * add two bounds at the end.
 */
package it.zentera.dbcgo.dao.intf;

import it.zentera.dbcgo.car.DonorQuadraturaCar;

import java.util.List;
import java.util.Map;

public interface DonorQuadraturaDao {
    /**
     * Twelve placeholders, bound in this order. For the real tables: state, from-date, to-date,
     * donating pattern, virtual-donor pattern, recipient pattern, virtual-recipient pattern. For
     * the virtual tables: state, from-date, to-date, donating pattern, recipient pattern. Dates
     * are strings parsed as DD/MM/YYYY, and BETWEEN includes both ends. Rows are grouped per
     * recipient, virtual recipient and date, giving summed importo and request count, and the
     * virtual recipient is shown when set. The virtual branch selects '', which Oracle treats as
     * NULL, so nvl falls back to its recipient code.
     */
    public final static String QUERY_SINTESI=" SELECT sum(importo) as importo,data,count(id_richiesta) as posizioni, nvl(codice_operatore_v_recipient,codice_operatore_recipient) as codice_operatore_recipient " +
            " FROM (" +
            " SELECT tc.id_richiesta,tc.data_notifica_credito as data,tc.importo ,ric.codice_operatore_recipient, codice_operatore_v_recipient " +
            "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
            " WHERE tc.stato = ? " +
            " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
            " AND ric.id_richiesta = tc.id_richiesta " +
            " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) OR ric.codice_operatore_v_donor LIKE ?) "+
            "AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+
            "UNION  SELECT tc_virt.id_richiesta,tc_virt.data_notifica_credito AS DATA,tc_virt.importo ,ric_virt.codice_operatore_recipient, '' " +
            "FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
            " WHERE tc_virt.stato = ?" +
            " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') " +
            " AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
            " AND (ric_virt.codice_operatore_donating LIKE ?) " +
            " AND (ric_virt.codice_operatore_recipient LIKE ?)) " +
            " group by codice_operatore_recipient,codice_operatore_v_recipient,data";

    /**
     * One row per request with id, importo and effective recipient, using the same twelve bindings
     * as QUERY_SINTESI. In the real branch a non-null virtual donor or virtual recipient code is
     * the one tested against its pattern; the plain code is tested only when the virtual one is
     * null. LIKE never matches NULL, so even '%' excludes rows whose tested code is null. UNION
     * also drops rows that are identical in every selected column.
     */
    public final static String  QUERY_ANALISI="SELECT tc.id_richiesta,tc.importo," +
            "nvl(ric.codice_operatore_v_recipient, ric.codice_operatore_recipient) as codice_operatore_recipient " +
            "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
            " WHERE tc.stato = ? " +
            " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
            " AND to_date(?,'DD/MM/YYYY') "+
            "AND ric.id_richiesta = tc.id_richiesta " +
            " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
            "AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+
            "UNION  SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient as codice_operatore_recipient " +
            "FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
            " WHERE tc_virt.stato = ? " +
            " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
            " AND to_date(?,'DD/MM/YYYY') "+
            "AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
            " AND ric_virt.codice_operatore_donating LIKE ? " +
            " AND ric_virt.codice_operatore_recipient LIKE ? ";

    /**
     * Same filter and twelve bindings as QUERY_ANALISI, adding the effective donor (virtual donor
     * first), msisdn, tipo_cliente as ambito and codice_pre_post_pagato as utenza. The virtual
     * branch returns its plain donor and recipient codes without nvl.
     */
    public final static String QUERY_DETTAGLIO_EXTRA=
            "SELECT tc.id_richiesta," +
            "tc.importo," +
            " nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient," +
            " nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating," +
            " ric.msisdn," +
            "ric.tipo_cliente as ambito," +
            " ric.codice_pre_post_pagato as utenza " +
            "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
            " WHERE tc.stato = ? " +
            " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
            " AND to_date(?,'DD/MM/YYYY') "+
            "AND ric.id_richiesta = tc.id_richiesta " +
            " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) "+
            " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) " +
            " UNION " +
            " SELECT tc_virt.id_richiesta," +
            "tc_virt.importo," +
            " ric_virt.codice_operatore_recipient as codice_operatore_recipient, " +
            " ric_virt.codice_operatore_donating as codice_operatore_donating," +
            " ric_virt.msisdn," +
            "ric_virt.tipo_cliente as ambito," +
            " ric_virt.codice_pre_post_pagato as utenza " +
            "FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
            " WHERE tc_virt.stato = ? " +
            " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
            " AND to_date(?,'DD/MM/YYYY') "+
            "AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
            " AND ric_virt.codice_operatore_donating LIKE ? " +
            " AND ric_virt.codice_operatore_recipient LIKE ? ";


    /**
     * Returns one row: TOTALE, the count of matching joined rows, and TOTALE_IMPORTI, their summed
     * importo, adding up the two branch results. UNION ALL is needed because plain UNION would
     * merge equal branch rows: branches of 3/150 and 3/150 would give 3/150 instead of 6/300. With
     * no matches TOTALE is 0 but TOTALE_IMPORTI is NULL, since SUM over no rows yields NULL.
     */
    public final static String QUERY_INFO_ANALISI=
            " SELECT " +
                    " SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI " +
                    "FROM ( " +
                    " SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI  FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
                    " WHERE tc.stato = ? " +
                    " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
                    " AND to_date(?,'DD/MM/YYYY')"+
                    " AND ric.id_richiesta = tc.id_richiesta " +
                    " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) " +
                    " OR ric.codice_operatore_v_donor LIKE ?) " +
                    "AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) " +
                    " OR ric.codice_operatore_v_recipient LIKE ?) "+
                    "  UNION ALL " +
                    " SELECT COUNT(*) AS TOTALE,SUM(tc_virt.importo) AS TOTALE_IMPORTI " +
                    " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
                    " WHERE tc_virt.stato = ? " +
                    " AND tc_virt.data_notifica_credito BETWEEN TO_DATE(?,'DD/MM/YYYY') AND TO_DATE(?,'DD/MM/YYYY') " +
                    " AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
                    " AND (ric_virt.codice_operatore_donating LIKE ?) " +
                    " AND (ric_virt.codice_operatore_recipient LIKE ?)) ";

    /**
     * Same filter text and twelve bindings as QUERY_INFO_ANALISI, so for the same inputs it
     * returns the same TOTALE and TOTALE_IMPORTI.
     */
    public final static String QUERY_DETTAGLIO_EXTRA_INFO=

            " SELECT " +
                    " SUM(totale) as TOTALE, SUM(totale_importi) as  TOTALE_IMPORTI " +
            "from ( "+
                    " SELECT count(*) as TOTALE,SUM(tc.importo) as TOTALE_IMPORTI  FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
                    " WHERE tc.stato = ? " +
                    " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
                    " AND to_date(?,'DD/MM/YYYY')"+
                    " AND ric.id_richiesta = tc.id_richiesta " +
                    " AND ((ric.codice_operatore_donating LIKE ? AND ric.codice_operatore_v_donor IS NULL) " +
                    " OR ric.codice_operatore_v_donor LIKE ?) " +
                    "AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) " +
                    " OR ric.codice_operatore_v_recipient LIKE ?) "+
            " UNION ALL " +
            " SELECT count(*) as TOTALE,SUM(tc_virt.importo) as TOTALE_IMPORTI  FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
            " WHERE tc_virt.stato = ? " +
            " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
            " AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
            " AND (ric_virt.codice_operatore_donating LIKE ?) " +
            " AND (ric_virt.codice_operatore_recipient LIKE ?) )";

    /**
     * Pages rows with Oracle rownum. The inner union is ordered by id_richiesta, the middle select
     * numbers its rows as rnum and keeps rownum below the 13th binding, and the outer select keeps
     * rnum at or above the 14th. rownum is assigned as rows are fetched, so testing rownum >= n
     * with n above 1 directly would return nothing; that is why the extra nesting exists. Binding
     * 11 then 1 yields rows 1 to 10, and 21 then 11 yields rows 11 to 20.
     */
    public static final String  QUERY_ANALISI_IN_RANGE = "select * from (select a.*,rownum rnum from (SELECT tc.id_richiesta,tc.importo, nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient, nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
            " WHERE tc.stato = ? " +
            " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') " +
            " AND to_date(?,'DD/MM/YYYY') "+
            "AND ric.id_richiesta = tc.id_richiesta " +
            " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) " +
            " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "+
            " UNION   "+
            " SELECT tc_virt.id_richiesta,tc_virt.importo, ric_virt.codice_operatore_recipient AS codice_operatore_recipient,"+
            " ric_virt.codice_operatore_donating AS codice_operatore_donating "+
            " FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt"+
            " WHERE tc_virt.stato = ?"+
            " AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') "+
            " AND to_date(?,'DD/MM/YYYY')"+
            " AND ric_virt.id_richiesta = tc_virt.id_richiesta "+
            " AND ric_virt.codice_operatore_donating LIKE ? "+
            " AND ric_virt.codice_operatore_recipient LIKE ? "+
            " ORDER BY id_richiesta ) a "+
             " WHERE rownum < ? ) "+
             " WHERE rnum >= ? ORDER BY rnum";

    /**
     * Paged form of QUERY_DETTAGLIO_EXTRA with the same nesting as QUERY_ANALISI_IN_RANGE: twelve
     * filter bindings, then the exclusive rownum upper bound, then the inclusive rnum lower bound.
     * Pages stay stable only as far as id_richiesta is unique in the union result.
     */
    public final static String QUERY_DETTAGLIO_EXTRA_IN_RANGE=
            "select * from (select a.*,rownum rnum from (SELECT tc.id_richiesta," +
            "tc.importo," +
            "nvl(ric.codice_operatore_v_recipient,ric.codice_operatore_recipient) as codice_operatore_recipient," +
            "nvl(ric.codice_operatore_v_donor,ric.codice_operatore_donating) as codice_operatore_donating," +
            " ric.msisdn," +
            "ric.tipo_cliente as ambito," +
            " ric.codice_pre_post_pagato as utenza " +
            "FROM dbcgo_gestione_richiesta_tc tc, dbcgo_gestione_richiesta ric " +
            " WHERE tc.stato = ? " +
            " AND tc.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY') AND to_date(?,'DD/MM/YYYY') " +
            "AND ric.id_richiesta = tc.id_richiesta " +
            " AND ((ric.codice_operatore_donating LIKE ? and ric.codice_operatore_v_donor is null) or ric.codice_operatore_v_donor LIKE ?) "+
            " AND ((ric.codice_operatore_recipient LIKE ? and ric.codice_operatore_v_recipient is null) or ric.codice_operatore_v_recipient LIKE ?) "  +
            " UNION " +
            " SELECT tc_virt.id_richiesta," +
            "tc_virt.importo," +
            " ric_virt.codice_operatore_recipient as codice_operatore_recipient, " +
            "ric_virt.codice_operatore_donating," +
            "  ric_virt.msisdn," +
            "ric_virt.tipo_cliente as ambito," +
            " ric_virt.codice_pre_post_pagato as utenza " +
            "FROM DBCGO_GEST_RIC_REC_VIRT_TC tc_virt, DBCGO_GEST_RICH_REC_VIRT ric_virt " +
            "WHERE tc_virt.stato = ? " +
            "AND tc_virt.data_notifica_credito BETWEEN to_date(?,'DD/MM/YYYY')  AND to_date(?,'DD/MM/YYYY') " +
            "AND ric_virt.id_richiesta = tc_virt.id_richiesta " +
            " AND ric_virt.codice_operatore_donating LIKE ? " +
            " AND ric_virt.codice_operatore_recipient LIKE ?  ORDER BY id_richiesta ) a  WHERE rownum < ? )  WHERE rnum >= ? ORDER BY rnum";


    /**
     * Return types are raw List and Map, so element types are not fixed here, and every method
     * takes a DonorQuadraturaCar as its filter.
     */
    List getListaDatiSintesi(DonorQuadraturaCar filter);
    List getListaDatiAnalisi(DonorQuadraturaCar filter);
    List getListaDatiDettaglioExtra(DonorQuadraturaCar filter);
    /**
     * The range methods take startRow and endRow as long; in the paged queries the upper bound is
     * bound before the lower one.
     */
    List getListaDatiAnalisiInRange(DonorQuadraturaCar filter,long startRow,long endRow);
    List getListaDatiDettaglioExtraInRange(DonorQuadraturaCar filter,long startRow,long endRow);

    /**
     * Names mirror QUERY_INFO_ANALISI and QUERY_DETTAGLIO_EXTRA_INFO, each of which yields a
     * single aggregate row.
     */
    Map getInfoListaDatiAnalisi(DonorQuadraturaCar filterObj);
    Map getInfoListaDatiDettaglioExtra(DonorQuadraturaCar filterObj);


}
