/*
 * Defines two separate sets of integer codes and maps each code to a fixed label: request states
 * through getStatoDescr, and console counter categories through getStatoConsoleDescr. The two sets
 * reuse the same numbers (1 is both ACQUISITA and D_TOT_ACQUISITE). An int therefore gives no hint
 * of which set it belongs to, and the caller must choose the matching method. Both lookups are
 * stateless static switches. Any code outside their set yields an empty string rather than null or
 * an exception.
 */
package it.zentera.dbcgo.sync.dto;

public class StatoRichiestaDon {
    
    
    /**
     * State codes run 1 to 20, then 22 and 99. getStatoDescr needs a case for each constant, or
     * that value falls to the default and reads as empty.
     */
    public static final int ACQUISITA = 1;
    public static final int MALFORMATA = 2;
    public static final int PRESAINCARICO = 3;
    public static final int SCARTATA = 4;
    public static final int RITENTAPRESAINCARICO = 5;
    public static final int VALIDATING = 6;
    public static final int VALIDATAOK = 7;
    public static final int VALIDATAKO = 8;
    public static final int ACCETTATA = 9;
    public static final int RIFIUTATA = 10;
    public static final int RITENTAVALIDAZIONE = 11;
    public static final int ANNULLATA = 12;
    public static final int ANNULLATAGRUPPO = 13;
    public static final int INCESSAZIONE = 14;
    public static final int CESSATA = 15;
    public static final int ESPLETATA = 16;
    public static final int RITENTAESPLETAMENTO = 17;
    public static final int VALIDATING1 = 18;
    public static final int SOSPESA = 19;
    public static final int SOSPESA_ACCETTATA = 20;
    public static final int ANNULLATA_FORZATA =22;
    public static final int BLOCCATA = 99;
    
    // stati richieste donating per la console
    public static final int D_TOT_ACQUISITE = 1;
    /**
     * Console codes reuse 1 to 15, overlapping every state code in that range. For example, 9 is
     * ACCETTATA in one set and D_OK_VALIDATE in the other.
     */
    public static final int D_TOT_ANNULLATE_SCARTATE = 2;
    public static final int D_TOT_PRESE_CARICO = 3;
    public static final int D_RIT_PRESE_CARICO = 4;
    public static final int D_TOT_VALIDAZIONE = 5;
    public static final int D_SOSP_VALIDAZIONE = 6;
    public static final int D_OGGI_VALIDAZIONE = 7;
    public static final int D_RIT_VALIDAZIONE = 8;
    public static final int D_OK_VALIDATE = 9;
    public static final int D_KO_VALIDATE = 10;
    public static final int D_TOT_RIFIUTATE = 11;
    public static final int D_TOT_CESSAZIONE = 12;
    public static final int D_OGGI_CESSAZIONE = 13;
    public static final int D_RIT_CESSAZIONE = 14;
    public static final int D_TOT_ESPLETATE = 15;
    
    
    
    /**
     * Returns the constant's own name as text: 16 gives "ESPLETATA" and 99 gives "BLOCCATA". A
     * value of 0, 21, a negative number or any other unlisted value gives "". The initial null
     * never escapes, because every branch, including the default, assigns descr.
     */
    public static String getStatoDescr(int stato) {
        String descr = null;
        // The case labels are the constants themselves, so renumbering a constant keeps its label
        // in step. Two constants sharing a value would fail to compile here as duplicate case
        // labels.
        switch(stato)
        {
        case ACQUISITA:
            descr = "ACQUISITA";
            break;
        case MALFORMATA:
            descr = "MALFORMATA";
            break;
        case PRESAINCARICO:
            descr = "PRESAINCARICO";
            break;
        case SCARTATA:
            descr = "SCARTATA";
            break;
        case RITENTAPRESAINCARICO:
            descr = "RITENTAPRESAINCARICO";
            break;
        case VALIDATING:
            descr = "VALIDATING";
            break;
        case VALIDATAOK:
            descr = "VALIDATAOK";
            break;
        case VALIDATAKO:
            descr = "VALIDATAKO";
            break;
        case ACCETTATA:
            descr = "ACCETTATA";
            break;
        case RIFIUTATA:
            descr = "RIFIUTATA";
            break;
        case RITENTAVALIDAZIONE:
            descr = "RITENTAVALIDAZIONE";
            break;
        case ANNULLATA:
            descr = "ANNULLATA";
            break;
        case ANNULLATAGRUPPO:
            descr = "ANNULLATAGRUPPO";
            break;
        case INCESSAZIONE:
            descr = "INCESSAZIONE";
            break;
        case CESSATA:
            descr = "CESSATA";
            break;
        case ESPLETATA:
            descr = "ESPLETATA";
            break;
        case RITENTAESPLETAMENTO:
            descr = "RITENTAESPLETAMENTO";
            break;
        case VALIDATING1:
            descr = "VALIDATING1";
            break;
        case SOSPESA:
            descr = "SOSPESA";
            break;    
        case SOSPESA_ACCETTATA:
            descr = "SOSPESA_ACCETTATA";
            break;            
        case ANNULLATA_FORZATA:
            descr = "ANNULLATA_FORZATA";
            break;
        case BLOCCATA:
            descr = "BLOCCATA";
            break;
            
            
        default:
             descr = "";
             break;    
        }
 
        return descr;
       
  }
    
    

    /**
     * Returns a spaced label for a console code; for example, 2 gives "TOTALE ANNULLATE/SCARTATE".
     * The text differs from the constant name, so it cannot be derived from it. Any value outside
     * 1 to 15 returns "".
     */
    public static String getStatoConsoleDescr(int stato) {
        
        String descr = null;
        // Dispatches only on the D_ constants, so passing a request-state code here returns the
        // label of whichever console category shares its number.
        switch(stato)
        {
        
        case D_TOT_ACQUISITE:
            descr = "TOTALE ACQUISITE";
            break;
        case D_TOT_ANNULLATE_SCARTATE:
            descr = "TOTALE ANNULLATE/SCARTATE";
            break;
        case D_TOT_PRESE_CARICO:
            descr = "TOTALE PRESEINCARICO";
            break;
        case D_RIT_PRESE_CARICO:
            descr = "RITARDO PRESEINCARICO";
            break;
        case D_TOT_VALIDAZIONE:
            descr = "TOTALE IN VALIDAZIONE";
            break;
        case D_SOSP_VALIDAZIONE:
            descr = "SOSPESA IN VALIDAZIONE";
            break;    
        case D_OGGI_VALIDAZIONE:
            descr = "OGGI IN VALIDAZIONE";
            break;            
        case D_RIT_VALIDAZIONE:
            descr = "RITARDO IN VALIDAZIONE";
            break;
        case D_OK_VALIDATE:
            descr = "VALIDATE OK";
            break;
        case D_KO_VALIDATE:
            descr = "VALIDATE KO";
            break;
        case D_TOT_RIFIUTATE:
            descr = "TOTALE RIFIUTATE";
            break;
        case D_TOT_CESSAZIONE:
            descr = "TOTALE IN CESSAZIONE";
            break;
        case D_OGGI_CESSAZIONE:
            descr = "OGGI IN CESSAZIONE";
            break;
        case D_RIT_CESSAZIONE:
            descr = "RITARDO IN CESSAZIONE";
            break;
        case D_TOT_ESPLETATE:
            descr = "TOTALE ESPLETATE";
            break;
            
            
        default:
             descr = "";
             break;    
        }
 
        return descr;
       
  }
    
    
    
    
}
