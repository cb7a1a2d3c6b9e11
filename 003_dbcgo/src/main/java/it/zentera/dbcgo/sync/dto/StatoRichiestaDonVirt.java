/*
 * Defines its own set of request-state codes, 1 to 12, and a static lookup that turns a code into
 * its constant name as text.
 */
package it.zentera.dbcgo.sync.dto;

public class StatoRichiestaDonVirt {

    /**
     * Numbers differ from StatoRichiestaDon for states that share a name: ACCETTATA is 12 here and
     * 9 there, and PRESAINCARICO is 4 here and 3 there. A code must be read with the set it came
     * from.
     */
    public static final int ACQUISITA = 1;
    public static final int LAVORABILE = 2;
    public static final int ACCODATA = 3;
    public static final int PRESAINCARICO = 4;
    public static final int IN_VALIDAZIONE = 5;
    public static final int VALIDATA = 6;
    public static final int RIFIUTATA = 7;
    public static final int ATTESAEVASIONE = 8;
    public static final int ANNULLATA = 9;
    public static final int CESSATA = 10;
    public static final int EVASA = 11;
    public static final int ACCETTATA = 12;


    /**
     * Any value outside 1 to 12 returns an empty string, never null; for example, 5 gives
     * "IN_VALIDAZIONE".
     */
    public static String getStatoDescr(int stato) {
        String descr = null;
        switch(stato)
        {
        case ACQUISITA:
            descr = "ACQUISITA";
            break;
        case LAVORABILE:
            descr = "LAVORABILE";
            break;
        case ACCODATA:
            descr = "ACCODATA";
            break;
        case PRESAINCARICO:
            descr = "PRESAINCARICO";
            break;
        case IN_VALIDAZIONE:
            descr = "IN_VALIDAZIONE";
            break;
        case VALIDATA:
            descr = "VALIDATA";
            break;
        case RIFIUTATA:
            descr = "RIFIUTATA";
            break;
        case ATTESAEVASIONE:
            descr = "ATTESAEVASIONE";
            break;
        case ANNULLATA:
            descr = "ANNULLATA";
            break;
        case CESSATA:
            descr = "CESSATA";
            break;
        case EVASA:
            descr = "EVASA";
            break;
        case ACCETTATA:
            descr = "ACCETTATA";
            break;

        default:
             descr = "";
             break;    
        }
 
        return descr;
       
  }
}
