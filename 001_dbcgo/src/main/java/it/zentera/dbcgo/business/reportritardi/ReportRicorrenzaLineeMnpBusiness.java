/*
 * Produces the MNP line-recurrence report by passing the search filters to RicorrenzaLineeMNPDao
 * and returning its rows unchanged. aggregaRisultati holds an in-memory pairing over consecutive
 * rows of one MSISDN. It takes a completed reference request on the selected side, looks further
 * down the list for a completed request on the opposite side, and records the days between their
 * closing dates. A pair is kept only if that delay lies in the inclusive range giorniRitardoDa to
 * giorniRitardoA.
 */
package it.zentera.dbcgo.business.reportritardi;

import it.zentera.dbcgo.dao.impl.RicorrenzaLineeMNPDao;
import it.zentera.dbcgo.dto.DbcgoRicorrenzaLineeDto;
import it.zentera.dbcgo.dto.RicorrenzaLineeMnpCsvRow;
import it.zentera.dbcgo.service.ServiceLocatorException;
import it.zentera.dbcgo.utility.JavaUtilsClass;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;

public class ReportRicorrenzaLineeMnpBusiness {
    static Logger log = Logger.getLogger(ReportRicorrenzaLineeMnpBusiness.class.getName());
    /**
     * Left null when the constructor's lookup fails, because that exception is only logged.
     */
    public RicorrenzaLineeMNPDao viewDAO;

    private HashSet processiDonor = new HashSet() {{
        add("D");
        add("W");
    }};
    /**
     * Recipient-side process codes: they supply reference rows when "R" is selected and matching
     * rows when "D" is selected.
     */
    private HashSet processiRecipient = new HashSet() {{
        add("R");
        add("V");
    }};

    public ReportRicorrenzaLineeMnpBusiness() {
        try {
            viewDAO = new RicorrenzaLineeMNPDao();
        } catch (ServiceLocatorException sle) {
            log.error(sle);
        }
    }

    /**
     * The delay bounds and client type go to the DAO as filters; the list is logged by size and
     * returned as the DAO built it.
     */
    public List eseguiRicercaLinee(String dataInizio, String dataFine, int giorniRitardoDa,
                                   int giorniRitardoA, String processo, String tipoCliente) {

        List risultati = eseguiRicerca(dataInizio, dataFine, processo, giorniRitardoDa, giorniRitardoA, tipoCliente);
        if (log.isDebugEnabled()) {
            log.debug("Trovati " + risultati.size() + ".");
        }
        return risultati;
    }

    private List eseguiRicerca(String dataInizio, String dataFine, String processo,
                               int giorniRitardoDa, int giorniRitardoA, String tipoCliente) {
        List results = viewDAO.getRicorrenzaLinee(dataInizio, dataFine, processo, giorniRitardoDa, giorniRitardoA, tipoCliente);
        return results;
    }

    /**
     * Expects rows grouped by MSISDN, with the reference row of a group placed before its match.
     * tipoProcessoSelezionato should be "R" or "D"; any other value never sets a reference, so
     * nothing is emitted.
     */
    private List aggregaRisultati(List risultatiGrezzi, String tipoProcessoSelezionato,
                                  int giorniRitardoDa, int giorniRitardoA) {
        if (log.isDebugEnabled()) {
            log.debug("Aggregazione ricorrenzaLineeMNP");
        }

        List output = new ArrayList();
        String tipoProcessoTemp = null;
        String msisdnTemp = null;
        RicorrenzaLineeMnpCsvRow rowCsv = null;
        DbcgoRicorrenzaLineeDto singleRowTemp = null;
        boolean trovataRichiestaCorrispondente = false;

        for (int i = 0; i < risultatiGrezzi.size(); i++) {
            DbcgoRicorrenzaLineeDto singleRow = (DbcgoRicorrenzaLineeDto) risultatiGrezzi.get(i);

            // A group also ends right after a match, so one MSISDN can yield several report rows,
            // one per matched pair.
            if (i == 0 || msisdnTemp == null || !msisdnTemp.equalsIgnoreCase(singleRow.getMsisdn()) || trovataRichiestaCorrispondente) {
                // Flushes the previous group, kept only if it has a match and a delay within
                // bounds: a delay of 3 with bounds 0 to 5 is kept, while 6 is not.
                if (i != 0 && rowCsv != null) {
                    if (giorniRitardoDa <= rowCsv.getNumeroGiorniRitardo() && rowCsv.getNumeroGiorniRitardo() <= giorniRitardoA) {
                        if (trovataRichiestaCorrispondente) {
                            output.add(rowCsv);
                        }
                    }
                }
                // Cleared before the ppNum check, so a skipped row cannot cause the previous
                // rowCsv to be added a second time.
                trovataRichiestaCorrispondente = false;

                // A group cannot start on a row with ppNum 0; such a row is dropped without
                // opening a new report row.
                if (singleRow.getPpNum() == 0) {
                    continue;
                }
                if (log.isDebugEnabled()) {
                    log.debug("Nuovo record per MSISDN [" + singleRow.getMsisdn() + "] idRichiesta [" + singleRow.getIdRichiesta() + "] processo [" + singleRow.getProcesso() + "]");
                }
                rowCsv = new RicorrenzaLineeMnpCsvRow();
                rowCsv.setMsisdn(singleRow.getMsisdn());
                if (tipoProcessoSelezionato.equalsIgnoreCase("R")) {
                    rowCsv.setOperatoreEffettivo(singleRow.getDonorEffettivo());
                } else {
                    rowCsv.setOperatoreEffettivo(singleRow.getRecipientEffettivo());
                }
                rowCsv.setDataEspletamento(singleRow.getDataChiusuraProcesso());
                rowCsv.setPpNum(singleRow.getPpNum());

                // Clearing the reference makes the checks below search for a new one, starting
                // from this row.
                singleRowTemp = null;
                tipoProcessoTemp = singleRow.getProcesso();
                msisdnTemp = singleRow.getMsisdn();
            }

            // Only the first qualifying row becomes the reference: for "R" a recipient process
            // with state 12, and for "D" process "D" with state 16 or "W" with state 11.
            if (singleRowTemp == null) {
                if (tipoProcessoSelezionato.equalsIgnoreCase("R")) {
                    if (singleRow.getStatoFinale().intValue() == 12) {
                        if (processiRecipient.contains(singleRow.getProcesso())) {
                            singleRowTemp = singleRow;
                            if (log.isDebugEnabled()) {
                                log.debug("Nuovo record di riferimento MSISDN [" + singleRow.getMsisdn() + "] idRichiesta [" + singleRow.getIdRichiesta() + "] processo [" + singleRow.getProcesso() + "]");
                            }
                        }
                    }
                } else if (tipoProcessoSelezionato.equalsIgnoreCase("D")) {
                    if (singleRow.getProcesso().equalsIgnoreCase("D")) {
                        if (singleRow.getStatoFinale().intValue() == 16) {
                            singleRowTemp = singleRow;
                            if (log.isDebugEnabled()) {
                                log.debug("Nuovo record di riferimento MSISDN [" + singleRow.getMsisdn() + "] idRichiesta [" + singleRow.getIdRichiesta() + "] processo [" + singleRow.getProcesso() + "]");
                            }
                        }
                    } else if (singleRow.getProcesso().equalsIgnoreCase("W")) {
                        if (singleRow.getStatoFinale().intValue() == 11) {
                            singleRowTemp = singleRow;
                            if (log.isDebugEnabled()) {
                                log.debug("Nuovo record di riferimento MSISDN [" + singleRow.getMsisdn() + "] idRichiesta [" + singleRow.getIdRichiesta() + "] processo [" + singleRow.getProcesso() + "]");
                            }
                        }
                    }
                }
            }

            // The identity test stops the reference row from matching itself in the same pass.
            if (singleRowTemp != singleRow && singleRowTemp != null) {
                if (tipoProcessoSelezionato.equalsIgnoreCase("R")) {
                    // For "R" the match is a donor-side completion, D with 16 or W with 11.
                    // Math.abs makes the stored delay independent of which closing date is
                    // earlier.
                    if ((singleRow.getProcesso().equalsIgnoreCase("D") && singleRow.getStatoFinale().intValue() == 16) ||
                        (singleRow.getProcesso().equalsIgnoreCase("W") && singleRow.getStatoFinale().intValue() == 11)) {
                        trovataRichiestaCorrispondente = true;
                        long giorniDifferenza = Math.abs(JavaUtilsClass.differenzaGiorni(singleRowTemp.getDataChiusuraProcesso(), singleRow.getDataChiusuraProcesso()));
                        rowCsv.setNumeroGiorniRitardo((int) giorniDifferenza);
                        if (log.isDebugEnabled()) {
                            log.debug("TROVATA RICHIESTA CORRISPONDENTE con giorni ritardo = " + giorniDifferenza);
                        }
                    }
                } else if (tipoProcessoSelezionato.equalsIgnoreCase("D")) {
                    // For "D" the match is a recipient completion with state 12. The delay is the
                    // absolute value of differenzaGiorni on the two closing dates, narrowed to
                    // int.
                    if (processiRecipient.contains(singleRow.getProcesso()) && singleRow.getStatoFinale().intValue() == 12) {
                        trovataRichiestaCorrispondente = true;
                        long giorniDifferenza = Math.abs(JavaUtilsClass.differenzaGiorni(singleRow.getDataChiusuraProcesso(), singleRowTemp.getDataChiusuraProcesso()));
                        if (log.isDebugEnabled()) {
                            log.debug("TROVATA RICHIESTA CORRISPONDENTE con giorni ritardo = " + giorniDifferenza);
                        }
                        rowCsv.setNumeroGiorniRitardo((int) giorniDifferenza);
                    }
                }
            }
        }//end for

        // ogni ultimo record
        if (rowCsv != null) {
            // The last group has no following row to trigger its flush, so it is checked here with
            // the same rules. Empty input leaves rowCsv null and returns an empty list.
            if (giorniRitardoDa <= rowCsv.getNumeroGiorniRitardo() && rowCsv.getNumeroGiorniRitardo() <= giorniRitardoA) {
                if (trovataRichiestaCorrispondente) {
                    output.add(rowCsv);
                }
            }
        }

        log.debug("Report RicorrenzaLineeMNP. Trovati [" + output.size() + "] risultati.");

        return output;
    }
}
