/*
 * Provides stateless conversion helpers: strings to and from Integer and Date, hour and minute
 * strings to a count of seconds and back, array merging and lookup, an Italian long-form date
 * label, and a table of half-hour time slots from 06:00 to 24:00. No instance fields exist; only
 * the static logger is shared, and only date parsing writes to it. aggiungiGiorniSolari parses
 * with StringToDate and formats with DateToString, both using the pattern dd/MM/yyyy.
 * getFasciaOraria and getIndiceByFasciaOraria map between a slot index and the "HH:mm" bounds of
 * that slot, while generaSecondi pairs with generaOra and generaMinuti to turn a time into seconds
 * and back.
 */
package it.zentera.dbcgo.utility;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Instance methods read no fields, so every instance gives the same results for the same
 * arguments; differenzaGiorni is the only static method.
 */
public class JavaUtilsClass {
    
    /**
     * Class-wide logger shared by all instances; StringToDate uses it to report a failed parse
     * before returning null.
     */
    static Logger log = Logger.getLogger(JavaUtilsClass.class.getName());

    /**
	 * Metodo che permette di convertire un oggetto java.lang.String in java.lang.Integer
	 *@param str stringa da convertire
	 *@return ritorna un oggetto java.lang.Integer (0 se la stringa e' vuota)
	 */	
    public Integer stringToInteger(String str) { 
        // Default result, returned when the trimmed text is empty, so "   " yields 0 while " 42 "
        // yields 42.
        Integer valore = new Integer(0);
        // Trimming lets padded digits parse, because the Integer constructor rejects surrounding
        // spaces with NumberFormatException.
        String strAppo = str.trim();		
        // Only non-empty trimmed text is parsed; any non-numeric text such as "4a" throws
        // NumberFormatException to the caller.
        if (! (("").equals(strAppo)) && (strAppo != null))
            valore = new Integer(strAppo);
        
		return valore; }
	
    /**
	 * Metodo che permette di convertire un oggetto java.lang.Integer in java.lang.String
	 * @param intero
	 * @return valore stringa convertita
	 */	
    public String IntegerToString(Integer intero) { 
        String valore = "";
        // A null argument leaves the empty string in place, so the result is never null.
        if (intero != null) {
            valore = intero.toString();}
        return valore; }
    
    /**
	 * Metodo che permette di convertire un oggetto java.util.Date in java.lang.String
	 * @param data
	 * @return valore stringa convertita
     * @param formato
	 */	
    public String DateToString(Date data, String formato) {
        
		Date dataInLavorazione = null;
		String valore;
		
		//Prima di iniziare il lavorare con l'oggetto data lo controllo 
		//per vedere se esiste un oggetto data passato come parametro.
		
		Date dataCorrente = new Date();
		
		// A null date falls back to the current time, so DateToString(null, "dd/MM/yyyy") yields
		// today's date rather than failing.
		if (data != null) 	
			dataInLavorazione = data; 
		else 				 
			dataInLavorazione = dataCorrente;
		
		//Una volta assegnato alla variabile "dataInLavorazione" il risultato
		//del controllo sull'esistenza o meno dell'oggetto java.util.Date
		//passato come parametro inizio la trasformazione in java.lang.String.
		
		SimpleDateFormat sdf = new SimpleDateFormat(formato);
		
		// The pattern follows SimpleDateFormat rules and is compiled on the line above, where an
		// invalid pattern throws IllegalArgumentException before formatting starts.
		valore = sdf.format(dataInLavorazione);
		
		return valore;
	}
    
    
    /**
     * Metodo che permette di convertire un oggetto 
     * java.lang.String nel formato indicato in java.util.Date
     * @param dataStringa
     * @param formato
     * @return java.util.Date
     */	
	public Date StringToDate(String dataStringa, String formato) {
		Date data = null;
		// Null, empty and whitespace-only input all return null without building a formatter.
		if(dataStringa == null || dataStringa.trim().length() == 0) {
			return null;
		}
		else {
			// A new formatter is built on every call; formatters are lenient by default, so a day
			// 32 in month 01 rolls over into the next month instead of failing.
			SimpleDateFormat sdf = new SimpleDateFormat(formato);
			try {
				// The untrimmed string is parsed, and parse reads only as much text as the pattern
				// needs, so trailing extra characters are ignored.
				data = sdf.parse(dataStringa);
			}
			catch(ParseException e)
			{
				// A parse failure is logged and swallowed, so the method returns null for bad text
				// just as for blank text; callers must check for null.
				log.error("Errore conversione Stringa in Data :" + e.getMessage());
			}
			return data; 
            }
}

	   
   /**
    * Metodo per generare un identificativo numerico corrispondente
    * alla combinazione di valori di parametri presenti
    * @param opt1
    * @param opt2
    * @return valore numerico
    */
   public int selettoreOpzioni(String opt1,String opt2) {
      // Result codes: 0 means neither option is set, 1 only the first, 2 only the second, 9 both.
      int OPZIONE_ZERO  = 0;
      int OPZIONE_UNO   = 1;
      int OPZIONE_DUE   = 2;
      int OPZIONE_DOPPIA= 9;
     
      int valore = 0;
      
  	// "".equalsIgnoreCase returns false for null, so a null option counts as set:
  	// selettoreOpzioni(null, "") gives 1, ("", "x") gives 2 and ("a", "b") gives 9.
  	if (("").equalsIgnoreCase(opt1) && ("").equalsIgnoreCase(opt2)) {valore = OPZIONE_ZERO; }
    	else if ((!("").equalsIgnoreCase(opt1)) && ("").equalsIgnoreCase(opt2)) {valore = OPZIONE_UNO; }
    	else if (("").equalsIgnoreCase(opt1) && (!("").equalsIgnoreCase(opt2))) {valore = OPZIONE_DUE; }
    	else if ((!("").equalsIgnoreCase(opt1)) && (!("").equalsIgnoreCase(opt2))) {valore = OPZIONE_DOPPIA; }
    	// The four branches cover every combination, so the initial 0 is returned only when both
    	// options are empty.
    	return valore; }


   /**
    * metodo per fare la trasformazione da ora/minuti a secondi
    * @param ora
    * @param minuti
    * @return orarioInSecondi
    */
   public Integer generaSecondi(String ora, String minuti) {
	   
//   	Converto ora e minuti in secondi
	   int intOra = (Integer.parseInt(ora));
        // Integer.parseInt throws NumberFormatException on non-numeric or space-padded text; no
        // range check is made, so minutes "90" simply add 5400 seconds.
        int intMinuti =(Integer.parseInt(minuti));
		int oraInSecondi = (intOra * 3600);
        int minutiInSecondi = (intMinuti * 60);
    	// Seconds since midnight, for example "08" and "30" give 8*3600 + 30*60 = 28800 + 1800 =
    	// 30600.
    	int orarioInSecondi = oraInSecondi + minutiInSecondi;
        return new Integer(orarioInSecondi);
    }


   /**
    * metodo per generare l'ora in base ai secondi
    * @param orarioInSecondi
    * @return ora intera come stringa
    */
   public String generaOra(Integer orarioInSecondi) {
       // Integer division drops the seconds past the whole hour, so 30600 / 3600 = 8 and the
       // result is "8", with no zero padding.
       int intOra = orarioInSecondi.intValue() / 3600;
	   return new Integer(intOra).toString();
   }
   
   
   /**
    * metodo per generare i minuti in base all'orario in secondi
    * @param orarioInSecondi
    * @return minuti oltre l'ora intera come stringa
    */
   public String generaMinuti(Integer orarioInSecondi) {
       // BigInteger.mod always returns a value from 0 to 3599 here, even for a negative count,
       // unlike the int remainder operator.
       BigInteger unOraInSecondi = new BigInteger("3600");
       String oraInSecondi = orarioInSecondi.toString();
       BigInteger orario = new BigInteger(oraInSecondi);
       // Seconds past the whole hour, for example 30600 mod 3600 = 1800; a count of -60 gives
       // 3540.
       BigInteger minutiInSecondi = orario.mod(unOraInSecondi);
       // Whole minutes within the hour: 1800 / 60 = 30 gives "30", while 300 seconds gives "5"
       // with no zero padding.
       int intMinuti =minutiInSecondi.intValue()/60;
       return new Integer(intMinuti).toString();
   }
   
   
   /**
    * 	Metodo che permette di ricavare e restituire l'ora del giorno
    *  dal parametro java.lang.String orario.
    *  @param java.lang.string orario
    *  @return java.lang.String ora
    */
   public String getOra(String orario) {
   	// The tokenizer splits on colons and skips empty tokens, so "08:30" yields "08" but ":30"
   	// yields "30".
   	StringTokenizer st = new StringTokenizer(orario, ":");
   	
   	// Text without a colon is returned whole; an empty string throws NoSuchElementException
   	// because no token exists.
   	String ora     = st.nextToken();	
   
   	return ora;	
   }
   
   
   /**
    *  Metodo che permette di ricavare e restituire i minuti
    *  dal parametro java.lang.String orario.
    *  @param java.lang.string orario 	
    *  @return java.lang.String minuti
    */
   public String getMinuti(String orario) {
	   StringTokenizer st = new StringTokenizer(orario, ":");
	
	   // Discards the hour token so the next call reads the minutes; "08:30:15" yields "30", and
	   // text without a colon throws NoSuchElementException here.
	   st.nextToken();
	   String minuti  = st.nextToken();
	   return minuti;	
   }
   
   
   /**
    *  Metodo che permette di ricavare e unire due array in uno solo
    *  @param java.lang.String[] a
    *  @param java.lang.String[] b
    *  @return java.lang.String[] c
    */
   public String[] sommaDiArray(String[] a, String[] b){
        // The result is sized for both inputs; a null array throws NullPointerException when its
        // length is read.
        String[] c = new String[a.length + b.length];
        int i;
        for (i = 0; i < a.length; i++) {
            // After this loop i equals a.length, which is the first free slot for the second
            // array.
            c[i] = a[i]; }
        for (int d = 0; d < b.length; d++) {
            // i keeps counting from where the first loop stopped, so {"x","y"} and {"z"} give
            // {"x","y","z"}; only the references are copied.
            c[i] = b[d];  i++;}
        return c; }
   
   
   /**
    *  Metodo che permette di verificare la presenza di un 
    *  identificativo all'interno di un array
    *  @param java.lang.String[] array
    *  @param java.lang.String id
    *  @return java.lang.boolean
    */
   public boolean isPresent(String[] array, String id){
        // Linear, case-insensitive search that stops at the first match; an empty array returns
        // false.
        for (int i = 0; i < array.length; i++) {
            // A null element throws NullPointerException here, while a null id simply never
            // matches.
            if (array[i].equalsIgnoreCase(id)) {
                return true; } }
        return false; }
   
   
   /**
    *  Metodo che permette di inserire tutti gli elementi di un array
    *  in una stringa
    *  @param Integer[] array
    *  @return java.lang.String stringa
    */
   public String intArrayToString(Integer[] array) {
	   String stringa = "";
	   
       for(int i = 0; i < array.length; i++) {
           // Values are joined without separators, so {1, 23} gives "123"; a null element
           // contributes the text "null", and an empty array gives "".
           stringa = stringa + String.valueOf(array[i]); }
       
       return stringa; }
       
   
   /**
    * Reads fixed positions as in dd/MM/yyyy: day from characters 0-1, month from 3-4, year from 6
    * onward; a shorter string throws StringIndexOutOfBoundsException.
    */
   public String getGiornoSettimana(String data) {
       // Calendar months are zero-based, hence the minus one; the calendar is lenient, so an
       // out-of-range month such as 13 rolls into the following year.
       GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(data.substring(6)),
               Integer.parseInt(data.substring(3,5)) -1, Integer.parseInt(data.substring(0,2)));
       String giorno="";
       String mese = "";
       // Calendar numbers the days of the week from 1 for Sunday to 7 for Saturday.
       switch(cal.get(Calendar.DAY_OF_WEEK)) {
           case 1 : giorno="Domenica";  break;
           case 2 : giorno="Luned\u00ef\u00bf\u00bd";  break;
           case 3 : giorno="Marted\u00ef\u00bf\u00bd";  break;
           case 4 : giorno="Mercoled\u00ef\u00bf\u00bd";  break;
           case 5 : giorno="Gioved\u00ef\u00bf\u00bd";  break;
           case 6 : giorno="Venerd\u00ef\u00bf\u00bd";  break;
           case 7 : giorno="Sabato";  break;
       }
       // MONTH is zero-based, so 0 is January and 11 is December.
       switch(cal.get(Calendar.MONTH)) {
           case 0 : mese="Gennaio";  break;
           case 1 : mese="Febbraio";  break;
           case 2 : mese="Marzo";  break;
           case 3 : mese="Aprile";  break;
           case 4 : mese="Maggio";  break;
           case 5 : mese="Giugno";  break;
           case 6 : mese="Luglio";  break;
           case 7 : mese="Agosto";  break;
           case 8 : mese="Settembre";  break;
           case 9 : mese="Ottobre";  break;
           case 10 : mese="Novembre";  break;
           case 11 : mese="Dicembre";  break;
       }
       // The day and year are copied from the input text rather than read back from the calendar,
       // so any leading zero in the day is kept.
       return giorno + ", " + data.substring(0,2) + " " + mese + " " + data.substring(6);
   }
   
   
    /**
     * Maps an index 0-35 to a half-hour slot as {start, end, a time inside the slot}, the last
     * usually 15 minutes after the start.
     */
    public String[] getFasciaOraria(String indice) {
        String[] fascia = new String[3];
        
        // A null or non-numeric index throws NumberFormatException before the switch runs.
        int ind = Integer.parseInt(indice);
        
        switch (ind) {
            
            // Slot n starts 30*n minutes after 06:00, so index 4 gives 08:00-08:30 and index 35
            // ends at 24:00.
            case 0: fascia[0] = "06:00";
                    fascia[1] = "06:30";
					fascia[2] = "06:15";
                    break;
                
            case 1: fascia[0] = "06:30";
                    fascia[1] = "07:00";
                    fascia[2] = "06:45";
                    break;
                    
            case 2: fascia[0] = "07:00";
                    fascia[1] = "07:30";
                    fascia[2] = "07:10";
                    break;
                    
            case 3: fascia[0] = "07:30";
                    fascia[1] = "08:00";
                    fascia[2] = "07:45";
                    break;
                    
            case 4: fascia[0] = "08:00";
                    fascia[1] = "08:30";
                    fascia[2] = "08:15";
                    break;
                    
            case 5: fascia[0] = "08:30";
                    fascia[1] = "09:00";
                    fascia[2] = "08:45";
                    break;
                    
            case 6: fascia[0] = "09:00";
                    fascia[1] = "09:30";
                    fascia[2] = "09:15";
                    break;
                    
            case 7: fascia[0] = "09:30";
                    fascia[1] = "10:00";
                    fascia[2] = "09:45";
                    break;
                    
            case 8: fascia[0] = "10:00";
                    fascia[1] = "10:30";
                    fascia[2] = "10:15";
                    break;
                    
            case 9: fascia[0] = "10:30";
                    fascia[1] = "11:00";
                    fascia[2] = "10:45";
                    break;
                    
            case 10: fascia[0] = "11:00";
                    fascia[1] = "11:30";
                    fascia[2] = "11:15";
                    break;
                    
            case 11: fascia[0] = "11:30";
                    fascia[1] = "12:00";
                    fascia[2] = "11:45";
                    break;
                    
            case 12: fascia[0] = "12:00";
                    fascia[1] = "12:30";
                    fascia[2] = "12:15";
                    break;
                    
            case 13: fascia[0] = "12:30";
                    fascia[1] = "13:00";
                    fascia[2] = "12:45";
                    break;
                    
            case 14: fascia[0] = "13:00";
                    fascia[1] = "13:30";
                    fascia[2] = "13:15";
                    break;
                    
            case 15: fascia[0] = "13:30";
                    fascia[1] = "14:00";
                    fascia[2] = "13:45";
                    break;
                    
            case 16: fascia[0] = "14:00";
                    fascia[1] = "14:30";
                    fascia[2] = "14:15";
                    break;
                    
            case 17: fascia[0] = "14:30";
                    fascia[1] = "15:00";
                    fascia[2] = "14:45";
                    break;
                    
            case 18: fascia[0] = "15:00";
                    fascia[1] = "15:30";
                    fascia[2] = "15:15";
                    break;
                    
            case 19: fascia[0] = "15:30";
                    fascia[1] = "16:00";
                    fascia[2] = "15:45";
                    break;
                    
            case 20: fascia[0] = "16:00";
                    fascia[1] = "16:30";
                    fascia[2] = "16:15";
                    break;
                    
            case 21: fascia[0] = "16:30";
                    fascia[1] = "17:00";
                    fascia[2] = "16:45";
                    break;
                    
            case 22: fascia[0] = "17:00";
                    fascia[1] = "17:30";
                    fascia[2] = "17:15";
                    break;
                    
            case 23: fascia[0] = "17:30";
                    fascia[1] = "18:00";
                    fascia[2] = "17:45";
                    break;
                    
            case 24: fascia[0] = "18:00";
                    fascia[1] = "18:30";
                    fascia[2] = "18:15";
                    break;
                    
            case 25: fascia[0] = "18:30";
                    fascia[1] = "19:00";
                    fascia[2] = "18:45";
                    break;
                    
            case 26: fascia[0] = "19:00";
                    fascia[1] = "19:30";
                    fascia[2] = "19:15";
                    break;
                    
            case 27: fascia[0] = "19:30";
                    fascia[1] = "20:00";
                    fascia[2] = "19:45";
                    break;
                    
            case 28: fascia[0] = "20:00";
                    fascia[1] = "20:30";
                    fascia[2] = "20:15";
                    break;
                    
            case 29: fascia[0] = "20:30";
                    fascia[1] = "21:00";
                    fascia[2] = "20:45";
                    break;
                    
            case 30: fascia[0] = "21:00";
                    fascia[1] = "21:30";
                    fascia[2] = "21:15";
                    break;
                    
            case 31: fascia[0] = "21:30";
                    fascia[1] = "22:00";
                    fascia[2] = "21:45";
                    break;
                    
            case 32: fascia[0] = "22:00";
                    fascia[1] = "22:30";
                    fascia[2] = "22:15";
                    break;
                    
            case 33: fascia[0] = "22:30";
                    fascia[1] = "23:00";
                    fascia[2] = "22:45";
                    break;
                    
            case 34: fascia[0] = "23:00";
                    fascia[1] = "23:30";
                    fascia[2] = "23:15";
                    break;
                    
            case 35: fascia[0] = "23:30";
                    fascia[1] = "24:00";
                    fascia[2] = "23:45";
                    break;
                    
            // Any index outside 0-35, such as 36 or -1, returns the whole 06:00-24:00 range
            // instead of one slot.
            default: fascia[0] = "06:00";
                    fascia[1] = "24:00";
					fascia[2] = "06:30";
                    break;
        }
        return fascia;
    }
    
    
    
    /**
     * Reverses getFasciaOraria: with destro false the time is taken as a slot start, with destro
     * true as a slot end, so "08:00" gives 4 or 3.
     */
    public int getIndiceByFasciaOraria(String inizio, boolean destro) {
        // Unmatched input such as "08:15" or null leaves the result at 0, because String.equals on
        // a literal returns false for null.
        int indice = 0;
        
        // The if blocks are independent, but the times are distinct, so at most one of them
        // assigns a value.
        if ("06:00".equals(inizio) && !destro )
            indice = 0;
        else if ("06:00".equals(inizio) && destro )
            indice = 0;
        if ("06:30".equals(inizio) && !destro )
            indice = 1;
        else if ("06:30".equals(inizio) && destro )
            indice = 0;
        if ("07:00".equals(inizio) && !destro )
            indice = 2;
        else if ("07:00".equals(inizio) && destro )
            indice = 1;
        if ("07:30".equals(inizio) && !destro )
            indice = 3;
        else if ("07:30".equals(inizio) && destro )
            indice = 2;
        if ("08:00".equals(inizio) && !destro )
            indice = 4;
        else if ("08:00".equals(inizio) && destro )
            indice = 3;
        if ("08:30".equals(inizio) && !destro )
            indice = 5;
        else if ("08:30".equals(inizio) && destro )
            indice = 4;
        if ("09:00".equals(inizio) && !destro )
            indice = 6;
        else if ("09:00".equals(inizio) && destro )
            indice = 5;
        if ("09:30".equals(inizio) && !destro )
            indice = 7;
        else if ("09:30".equals(inizio) && destro )
            indice = 6;    
        if ("10:00".equals(inizio) && !destro )
            indice = 8;
        else if ("10:00".equals(inizio) && destro )
            indice = 7;
        if ("10:30".equals(inizio) && !destro )
            indice = 9;
        else if ("10:30".equals(inizio) && destro )
            indice = 8;  
        if ("11:00".equals(inizio) && !destro )
            indice = 10;
        else if ("11:00".equals(inizio) && destro )
            indice = 9;
        if ("11:30".equals(inizio) && !destro )
            indice = 11;
        else if ("11:30".equals(inizio) && destro )
            indice = 10;
        if ("12:00".equals(inizio) && !destro )
            indice = 12;
        else if ("12:00".equals(inizio) && destro )
            indice = 11;    
        if ("12:30".equals(inizio) && !destro )
            indice = 13;
        else if ("12:30".equals(inizio) && destro )
            indice = 12;
        if ("13:00".equals(inizio) && !destro )
            indice = 14;
        else if ("13:00".equals(inizio) && destro )
            indice = 13;   
        if ("13:30".equals(inizio) && !destro )
            indice = 15;
        else if ("13:30".equals(inizio) && destro )
            indice = 14;
        if ("14:00".equals(inizio) && !destro )
            indice = 16;
        else if ("14:00".equals(inizio) && destro )
            indice = 15;
        if ("14:30".equals(inizio) && !destro )
            indice = 17;
        else if ("14:30".equals(inizio) && destro )
            indice = 16;
        if ("15:00".equals(inizio) && !destro )
            indice = 18;
        else if ("15:00".equals(inizio) && destro )
            indice = 17;   
        if ("15:30".equals(inizio) && !destro )
            indice = 19;
        else if ("15:30".equals(inizio) && destro )
            indice = 18;
        if ("16:00".equals(inizio) && !destro )
            indice = 20;
        else if ("16:00".equals(inizio) && destro )
            indice = 19;
        if ("16:30".equals(inizio) && !destro )
            indice = 21;
        else if ("16:30".equals(inizio) && destro )
            indice = 20;
        if ("17:00".equals(inizio) && !destro )
            indice = 22;
        else if ("17:00".equals(inizio) && destro )
            indice = 21;   
        if ("17:30".equals(inizio) && !destro )
            indice = 23;
        else if ("17:30".equals(inizio) && destro )
            indice = 22;
        if ("18:00".equals(inizio) && !destro )
            indice = 24;
        else if ("18:00".equals(inizio) && destro )
            indice = 23;
        if ("18:30".equals(inizio) && !destro )
            indice = 25;
        else if ("18:30".equals(inizio) && destro )
            indice = 24;
        if ("19:00".equals(inizio) && !destro )
            indice = 26;
        else if ("19:00".equals(inizio) && destro )
            indice = 25;     
        if ("19:30".equals(inizio) && !destro )
            indice = 27;
        else if ("19:30".equals(inizio) && destro )
            indice = 26;
        if ("20:00".equals(inizio) && !destro )
            indice = 28;
        else if ("20:00".equals(inizio) && destro )
            indice = 27;
        if ("20:30".equals(inizio) && !destro )
            indice = 29;
        else if ("20:30".equals(inizio) && destro )
            indice = 28;
        if ("21:00".equals(inizio) && !destro )
            indice = 30;
        else if ("21:00".equals(inizio) && destro )
            indice = 29;     
        if ("21:30".equals(inizio) && !destro )
            indice = 31;
        else if ("21:30".equals(inizio) && destro )
            indice = 30;
        if ("22:00".equals(inizio) && !destro )
            indice = 32;
        else if ("22:00".equals(inizio) && destro )
            indice = 31;
        if ("22:30".equals(inizio) && !destro )
            indice = 33;
        else if ("22:30".equals(inizio) && destro )
            indice = 32;
        if ("23:00".equals(inizio) && !destro )
            indice = 34;
        else if ("23:00".equals(inizio) && destro )
            indice = 33;
        if ("23:30".equals(inizio) && !destro )
            indice = 35;
        else if ("23:30".equals(inizio) && destro )
            indice = 34;
        // "24:00" is never a start, so it falls back to 0 unless it is read as the end of slot 35.
        if ("24:00".equals(inizio) && !destro )
            indice = 0;
        else if ("24:00".equals(inizio) && destro )
            indice = 35;
        // For every start from 06:00 to 23:30, getFasciaOraria(String.valueOf(index))[0] gives
        // back the time passed in with destro false.
        return indice;
    }
	
	/**
     * Metodo che aggiunge n giorni solari ad una data.
     * 
     * @param inputDate data nel formato dd/MM/yyyy
     * @param numGiorni
     * @return Stringa con numGiorni aggiunti a inputDate
     */

	public String aggiungiGiorniSolari(String inputDate, int numGiorni) throws Exception {
		// The input is only a placeholder for the result; every path that reaches the return
		// overwrites it.
		String dataString2 = inputDate;
		Date data = new Date();
		try {
			// StringToDate returns null for blank or unparseable text, and setTime then throws
			// NullPointerException, which the catch below prints and rethrows.
			data = StringToDate(inputDate,"dd/MM/yyyy");

			Calendar calendar = new GregorianCalendar();
			calendar.setTime(data);
			// Adding to DAY_OF_MONTH carries into month and year, so 3 days after day 30 of a
			// 30-day month is day 3 of the next; a negative count moves back.
			calendar.add(Calendar.DAY_OF_MONTH, numGiorni);
			dataString2 = DateToString(calendar.getTime(), "dd/MM/yyyy");
		} catch (Exception ex) {
			ex.printStackTrace();
			// The exception is rethrown after printing, so the return is reached only when parsing
			// and formatting both succeeded.
			throw ex;
		}
		return dataString2;
	}

	
	/**
	 * Signed day count between two dates in the default time zone; a null date throws
	 * NullPointerException in setTime.
	 */
	public static long differenzaGiorni (Date dataInizio, Date dataFine) {
		
		Calendar inizio = Calendar.getInstance();
		inizio.setTime(dataInizio);
		Calendar fine = Calendar.getInstance();
		fine.setTime(dataFine);
		
		long inizioMillisecondi = inizio.getTimeInMillis();
		long fineMillisecondi = fine.getTimeInMillis();
		// Positive when dataFine is later, negative when it is earlier.
		long differenzaMillisecondi = fineMillisecondi - inizioMillisecondi;
		// Divides by 86400000 ms and rounds to nearest, so 36 hours gives 1.5 and rounds to 2,
		// while a 23-hour day across a daylight-saving change still gives 1.
		long giorniFraDueDate = Math.round(differenzaMillisecondi / (1000.0 * 60 * 60 * 24));
		return giorniFraDueDate;
	}
    
  }
