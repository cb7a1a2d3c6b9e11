/*
 * Builds the rejection-monitoring report. Raw rows fetched through MonitoraggioRifiutiDao for the
 * "BU" or "CO" marking are folded into one MonitoraggioRifiutiCsvRow per run of consecutive rows
 * that share process type, MSISDN and effective operator. While a run is open, rejection rows
 * raise its total and append their reason codes, and a completion row stores the closing date and
 * operator. When the run closes, per-reason counts are computed against the caller's code table.
 * The row is kept only if its process belongs to the selected side and its total fits the chosen
 * band.
 */
package it.zentera.dbcgo.business.reportritardi;

import it.zentera.dbcgo.bean.reportritardi.MonitoraggioRifiutiCsvRow;
import it.zentera.dbcgo.dao.impl.MonitoraggioRifiutiDao;
import it.zentera.dbcgo.dto.DbcgoMonitoraggioRifiutiDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Each call keeps its working state in local variables of aggregaRisultati; the instance itself
 * holds only the DAO and the two process-code sets.
 */
public class ReportMonitoraggioRifiutiBusiness {
    static Logger log = Logger.getLogger(ReportMonitoraggioRifiutiBusiness.class.getName());
    /**
     * Stays null if the constructor's lookup fails with ServiceLocatorException, because that
     * error is only logged.
     */
    public MonitoraggioRifiutiDao viewDAO;

    private Map mappaConteggiCausaliRifiuti;
    /**
     * Donor-side process codes: when the selected process is "D", a finished run is emitted only
     * if its process is in this set.
     */
    private HashSet processiDonor = new HashSet() {{
        add("D");
        add("W");
        add("H");
    }};
    /**
     * Recipient-side process codes: when the selected process is "R", a finished run is emitted
     * only if its process is in this set.
     */
    private HashSet processiRecipient = new HashSet() {{
        add("R");
        add("V");
        add("O");
    }};

    public ReportMonitoraggioRifiutiBusiness() {
        try {
            viewDAO = new MonitoraggioRifiutiDao();
        } catch (ServiceLocatorException sle) {
            log.error(sle);
        }
    }

    /**
     * Identical to eseguiRicercaCO except for the "BU" marking passed to the DAO. numeroRifiuti
     * picks the band of total rejections ("1" to "4"), and the keys of codiciCausaliRifiuti are
     * the reason codes to count.
     */
    public List eseguiRicercaBU(String dataInizio, String dataFine, String numeroRifiuti,
                                String processo, Hashtable codiciCausaliRifiuti) {
        List risultatiGrezzi = eseguiRicerca(dataInizio, dataFine, "BU", processo);
        List risultatiAggregati = aggregaRisultati(risultatiGrezzi, codiciCausaliRifiuti, processo, numeroRifiuti);


        return risultatiAggregati;
    }

    /**
     * Same pipeline as eseguiRicercaBU, with the "CO" marking.
     */
    public List eseguiRicercaCO(String dataInizio, String dataFine, String numeroRifiuti,
                                String processo, Hashtable codiciCausaliRifiuti) {
        List risultatiGrezzi = eseguiRicerca(dataInizio, dataFine, "CO", processo);
        List risultatiAggregati = aggregaRisultati(risultatiGrezzi, codiciCausaliRifiuti, processo, numeroRifiuti);

        return risultatiAggregati;
    }

    /**
     * The rows must arrive ordered so that all rows of one process, MSISDN and operator are
     * adjacent, because aggregaRisultati only compares each row with the previous key.
     */
    private List eseguiRicerca(String dataInizio, String dataFine, String marcaggio,
                               String processo) {
        List results = viewDAO.getRifiuti(dataInizio, dataFine, marcaggio, processo);
        return results;
    }

    /**
     * Single pass over the raw rows, with the key of the open run held in tipoProcessoTemp,
     * msisdnTemp and operEffTemp. tipoProcessoSelezionato is expected to be "R" or "D"; with any
     * other value nothing is emitted, since both emit branches test for one of them.
     */
    private List aggregaRisultati(List risultatiGrezzi, Hashtable codiciCausaliRifiuti,
                                  String tipoProcessoSelezionato, String numeroRifiuti) {
        if (log.isDebugEnabled()) {
            log.debug("Aggregazione risultati. Risultati grezzi [" + risultatiGrezzi.size() + "]");
        }

        List output = new ArrayList();
        String tipoProcessoTemp = null;
        String msisdnTemp = null;
        String operEffTemp = null;
        MonitoraggioRifiutiCsvRow rowCsv = null;
        for (int i = 0; i < risultatiGrezzi.size(); i++) {
            DbcgoMonitoraggioRifiutiDto singleRow = (DbcgoMonitoraggioRifiutiDto) risultatiGrezzi.get(i);

            // A new run starts on the first row, or when the process, the MSISDN or the effective
            // operator changes (the donor for "R", the recipient for "D"). Testing i == 0 first
            // keeps the still-null temp values from being dereferenced.
            if (i == 0 || !tipoProcessoTemp.equalsIgnoreCase(singleRow.getProcesso()) || !msisdnTemp.equalsIgnoreCase(singleRow.getMsisdn()) || (tipoProcessoSelezionato.equalsIgnoreCase("R") && !operEffTemp.equalsIgnoreCase(singleRow.getDonorEffettivo())) || (tipoProcessoSelezionato.equalsIgnoreCase("D") && !operEffTemp.equalsIgnoreCase(singleRow.getRecipientEffettivo()))) {
                // Closes the previous run before rowCsv is replaced; on the first row there is
                // none yet.
                if (i != 0) {

                    // Only runs whose process is on the selected side are emitted: with "R", a run
                    // of process "V" is considered but a run of process "D" is dropped.
                    if (tipoProcessoSelezionato.equalsIgnoreCase("R") && processiRecipient.contains(tipoProcessoTemp)) {
                        calcoloRifiutiPerCausale(codiciCausaliRifiuti, rowCsv);
                        boolean scriviRiga = false;
                        // Band filter on the run's total: "1" keeps at least 1, "2" exactly 1, "3"
                        // from 2 to 10, and "4" more than 10; any other value writes nothing. A
                        // total of 5 passes only "1" and "3".
                        if (numeroRifiuti.equalsIgnoreCase("1")) {
                            if (rowCsv.getNumeroRifiutiTotali() >= 1) {
                                scriviRiga = true;
                            }
                        } else if (numeroRifiuti.equalsIgnoreCase("2")) {
                            if (rowCsv.getNumeroRifiutiTotali() == 1) {
                                scriviRiga = true;
                            }
                        } else if (numeroRifiuti.equalsIgnoreCase("3")) {
                            if (rowCsv.getNumeroRifiutiTotali() >= 2 && rowCsv.getNumeroRifiutiTotali() <= 10) {
                                scriviRiga = true;
                            }
                        } else if (numeroRifiuti.equalsIgnoreCase("4")) {
                            if (rowCsv.getNumeroRifiutiTotali() > 10) {
                                scriviRiga = true;
                            }
                        }
                        if (scriviRiga) {
                            output.add(rowCsv);
                        }
                    } else if (tipoProcessoSelezionato.equalsIgnoreCase("D") && processiDonor.contains(tipoProcessoTemp)) {
                        calcoloRifiutiPerCausale(codiciCausaliRifiuti, rowCsv);
                        boolean scriviRiga = false;
                        if (numeroRifiuti.equalsIgnoreCase("1")) {
                            if (rowCsv.getNumeroRifiutiTotali() >= 1) {
                                scriviRiga = true;
                            }
                        } else if (numeroRifiuti.equalsIgnoreCase("2")) {
                            if (rowCsv.getNumeroRifiutiTotali() == 1) {
                                scriviRiga = true;
                            }
                        } else if (numeroRifiuti.equalsIgnoreCase("3")) {
                            if (rowCsv.getNumeroRifiutiTotali() >= 2 && rowCsv.getNumeroRifiutiTotali() <= 10) {
                                scriviRiga = true;
                            }
                        } else if (numeroRifiuti.equalsIgnoreCase("4")) {
                            if (rowCsv.getNumeroRifiutiTotali() > 10) {
                                scriviRiga = true;
                            }
                        }
                        if (scriviRiga) {
                            output.add(rowCsv);
                        }
                    }
                }
                rowCsv = new MonitoraggioRifiutiCsvRow();
                rowCsv.setMsisdn(singleRow.getMsisdn());
                rowCsv.setDataPic(singleRow.getDataPic());

                // Starts empty so the first rejection is stored without a leading separator.
                rowCsv.setCausaliRifiuto("");
                tipoProcessoTemp = singleRow.getProcesso();
                msisdnTemp = singleRow.getMsisdn();
                // Records the operator that forms part of the run key; any selection other than
                // "R" uses the recipient.
                if (tipoProcessoSelezionato.equalsIgnoreCase("R")) {
                    operEffTemp = singleRow.getDonorEffettivo();
                } else {
                    operEffTemp = singleRow.getRecipientEffettivo();
                }
            }

            // Recipient side: final state 7 is a rejection, and 12 is a completion that records
            // the closing date and the donor operator.
            if (tipoProcessoSelezionato.equalsIgnoreCase("R")) {
                if (singleRow.getStatoFinale().intValue() == 7) {
                    rowCsv.setNumeroRifiutiTotali(rowCsv.getNumeroRifiutiTotali() + 1);
                    // Reason lists of successive rejections are joined with ";", so "A-B" followed
                    // by "C" gives "A-B;C".
                    if (rowCsv.getCausaliRifiuto().trim().length() == 0) {
                        rowCsv.setCausaliRifiuto(convertToCSVFormat(singleRow.getCodiciRifiutoValidazione()));
                    } else {
                        rowCsv.setCausaliRifiuto((rowCsv.getCausaliRifiuto() + ";" + convertToCSVFormat(singleRow.getCodiciRifiutoValidazione())));
                    }
                } else if (singleRow.getStatoFinale().intValue() == 12) {
                    rowCsv.setDataEspletamento(singleRow.getDataChiusuraProcesso());
                    rowCsv.setOperatoreEffettivo(singleRow.getDonorEffettivo());
                }
            } else if (tipoProcessoSelezionato.equalsIgnoreCase("D")) {
                if (singleRow.getProcesso().equalsIgnoreCase("D") || singleRow.getProcesso().equalsIgnoreCase("H")) {
                    if (singleRow.getStatoFinale().intValue() == 10) {
                        rowCsv.setNumeroRifiutiTotali(rowCsv.getNumeroRifiutiTotali() + 1);
                        if (rowCsv.getCausaliRifiuto().trim().length() == 0) {
                            rowCsv.setCausaliRifiuto(convertToCSVFormat(singleRow.getCodiciRifiutoValidazione()));
                        } else {
                            rowCsv.setCausaliRifiuto((rowCsv.getCausaliRifiuto() + ";" + convertToCSVFormat(singleRow.getCodiciRifiutoValidazione())));
                        }
                    } else if (singleRow.getStatoFinale().intValue() == 16) {
                        rowCsv.setDataEspletamento(singleRow.getDataChiusuraProcesso());
                        rowCsv.setOperatoreEffettivo(singleRow.getRecipientEffettivo());
                    }
                } else if (singleRow.getProcesso().equalsIgnoreCase("W")) {
                    if (singleRow.getStatoFinale().intValue() == 7) {
                        rowCsv.setNumeroRifiutiTotali(rowCsv.getNumeroRifiutiTotali() + 1);
                        if (rowCsv.getCausaliRifiuto().trim().length() == 0) {
                            rowCsv.setCausaliRifiuto(convertToCSVFormat(singleRow.getCodiciRifiutoValidazione()));
                        } else {
                            rowCsv.setCausaliRifiuto((rowCsv.getCausaliRifiuto() + ";" + convertToCSVFormat(singleRow.getCodiciRifiutoValidazione())));
                        }
                    } else if (singleRow.getStatoFinale().intValue() == 11) {
                        rowCsv.setDataEspletamento(singleRow.getDataChiusuraProcesso());
                        rowCsv.setOperatoreEffettivo(singleRow.getRecipientEffettivo());
                    }
                }
            }
        } //end for

        // ogni ultimo record
        if (tipoProcessoSelezionato.equalsIgnoreCase("R") && processiRecipient.contains(tipoProcessoTemp)) {
            // The last run never meets a key change inside the loop, so it is closed here with the
            // same rules. On empty input tipoProcessoTemp is null, HashSet.contains(null) is
            // false, and the result is an empty list.
            calcoloRifiutiPerCausale(codiciCausaliRifiuti, rowCsv);
            boolean scriviRiga = false;
            if (numeroRifiuti.equalsIgnoreCase("1")) {
                if (rowCsv.getNumeroRifiutiTotali() >= 1) {
                    scriviRiga = true;
                }
            } else if (numeroRifiuti.equalsIgnoreCase("2")) {
                if (rowCsv.getNumeroRifiutiTotali() == 1) {
                    scriviRiga = true;
                }
            } else if (numeroRifiuti.equalsIgnoreCase("3")) {
                if (rowCsv.getNumeroRifiutiTotali() >= 2 && rowCsv.getNumeroRifiutiTotali() <= 10) {
                    scriviRiga = true;
                }
            } else if (numeroRifiuti.equalsIgnoreCase("4")) {
                if (rowCsv.getNumeroRifiutiTotali() > 10) {
                    scriviRiga = true;
                }
            }
            if (scriviRiga) {
                output.add(rowCsv);
            }
        } else if (tipoProcessoSelezionato.equalsIgnoreCase("D") && processiDonor.contains(tipoProcessoTemp)) {
            calcoloRifiutiPerCausale(codiciCausaliRifiuti, rowCsv);
            boolean scriviRiga = false;
            if (numeroRifiuti.equalsIgnoreCase("1")) {
                if (rowCsv.getNumeroRifiutiTotali() >= 1) {
                    scriviRiga = true;
                }
            } else if (numeroRifiuti.equalsIgnoreCase("2")) {
                if (rowCsv.getNumeroRifiutiTotali() == 1) {
                    scriviRiga = true;
                }
            } else if (numeroRifiuti.equalsIgnoreCase("3")) {
                if (rowCsv.getNumeroRifiutiTotali() >= 2 && rowCsv.getNumeroRifiutiTotali() <= 10) {
                    scriviRiga = true;
                }
            } else if (numeroRifiuti.equalsIgnoreCase("4")) {
                if (rowCsv.getNumeroRifiutiTotali() > 10) {
                    scriviRiga = true;
                }
            }
            if (scriviRiga) {
                output.add(rowCsv);
            }
        }

        return output;
    }

    /**
     * Turns ";" into "-" and drops the last character whatever it is, so "A;B;" becomes "A-B-" and
     * then "A-B". The input must be non-empty, since substring(0, -1) throws.
     */
    private String convertToCSVFormat(String input) {
        return input.replaceAll(";", "-").substring(0, input.length() - 1);
    }

    /**
     * Counts how often each known reason code occurs in the run's reason list and stores the
     * counts on the row. The map is rebuilt on every call with every key of codiciCausaliRifiuti
     * at zero, in that table's iteration order, so codes never seen still appear as 0.
     */
    private void calcoloRifiutiPerCausale(Hashtable codiciCausaliRifiuti, MonitoraggioRifiutiCsvRow rowCsv) {
        LinkedHashMap mappaConteggiCausaliRifiuti = new LinkedHashMap(codiciCausaliRifiuti.size());
        Iterator it1 = codiciCausaliRifiuti.keySet().iterator();
        log.debug("numero codici rifiuto:" + codiciCausaliRifiuti.size());
        while (it1.hasNext()) {
            String key = (String) it1.next();
            mappaConteggiCausaliRifiuti.put(key, new Integer(0));
        }
        log.debug(mappaConteggiCausaliRifiuti);
        // Both separators are unified before splitting: "A-B;C" becomes "A-B-C" and yields A, B
        // and C.
        String rifiutiTotali = rowCsv.getCausaliRifiuto().replaceAll(";", "-");
        String[] causali = rifiutiTotali.split("-");
        log.debug(rifiutiTotali);
        for (int i = 0; i < causali.length; i++) {
            Integer valore = (Integer) mappaConteggiCausaliRifiuti.get(causali[i]);
            // Codes absent from the caller's table are ignored, and a code that appears twice
            // counts twice.
            if (valore != null) {
                mappaConteggiCausaliRifiuti.put(causali[i], new Integer(valore.intValue() + 1));
            }
        }
        rowCsv.setNumeroRifiutiCausali(mappaConteggiCausaliRifiuti);
    }
}
