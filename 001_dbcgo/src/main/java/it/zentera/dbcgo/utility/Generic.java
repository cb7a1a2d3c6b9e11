/*
 * Static helpers for fixed-width text, amount strings and date strings. The padding methods lay a
 * value over a fixed-length filler. strLeftFill also zero-pads month numbers for the date helpers,
 * which build dd/MM/yyyy strings for the current or previous month from a new GregorianCalendar on
 * each call. IntegerToString and DateToString replace null input with a default.
 */
package it.zentera.dbcgo.utility;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

public class Generic {
    /**
     * Row width used by plainRow.
     */
    private static int lunghezzariga=90;
    static Logger log = Logger.getLogger(Generic.class.getName());
    /**
     * Right-aligns valore over contenitore, keeping the leading part of the filler: ("00", "7")
     * gives "07". If valore is longer than contenitore, the start index is negative and substring
     * throws StringIndexOutOfBoundsException.
     */
    public static String strLeftFill(String contenitore, String valore){
        String primaParte,nuovaParte;
        int startNumber=contenitore.length()-valore.length();
        primaParte=contenitore.substring(0, startNumber);
        nuovaParte=primaParte+valore;
        return nuovaParte;
    }
    /**
     * Left-aligns valore over contenitore, keeping its tail: ("0000", "12") gives "1200". valore
     * must not be longer than contenitore.
     */
    public static String strRightFill(String contenitore, String valore){
        String  secondaParte,nuovaParte;
        int startIndex=valore.length();
        secondaParte=contenitore.substring(startIndex, contenitore.length());
        nuovaParte=valore+secondaParte;
        return nuovaParte;
    }
    /**
     * Pads valore with spaces to nWhite characters: (5, "ab") gives "ab   ". A value longer than
     * nWhite makes substring throw.
     */
    public static String strRightFillwhite(int nWhite, String valore){
        String  secondaParte,nuovaParte;
        StringBuffer stringContenitore=new StringBuffer();
        for(int i=0;i<nWhite;i++ ){
        	stringContenitore.append(" ");	
        }
        String contenitore=stringContenitore.toString();
        int startIndex=valore.length();
        secondaParte=contenitore.substring(startIndex, contenitore.length());
        nuovaParte=valore+secondaParte;
        return nuovaParte;
    }
    
    /**
     * Same as strRightFillwhite with width lunghezzariga, so valore must not exceed 90 characters.
     */
    public static String plainRow(String valore){
        String  secondaParte,nuovaParte;
        StringBuffer stringContenitore=new StringBuffer();
        for(int i=0;i<lunghezzariga;i++ ){
        	stringContenitore.append(" ");	
        }
        String contenitore=stringContenitore.toString();
        int startIndex=valore.length();
        secondaParte=contenitore.substring(startIndex, contenitore.length());
        nuovaParte=valore+secondaParte;
        return nuovaParte;
    }
    /**
     * A negative count throws NegativeArraySizeException; zero gives "".
     */
    public static String fillWith(int occorrenze, char carattere ){
        char[] arr = new char[occorrenze];
        for(int i=0;i<arr.length;i++){
            arr[i]=carattere;
        }
        String result = new String(arr);
        return result;
    }
    /**
     * Rounds to two decimals with DecimalFormat's default HALF_EVEN rounding. It then strips the
     * decimal separator, which may be ',' or '.' depending on the default locale. For example,
     * 12.5 becomes "12.50", then "1250"; -3.1 becomes "-310".
     */
    public static String doubleToCentesimi(double importo ){ 
    	    DecimalFormat format=new DecimalFormat("0.00");
        String appo=format.format(importo).toString();
        if(appo.indexOf(',')!=-1)
        {
        	appo=Generic.replace(appo, ",", "");
        }
        if(appo.indexOf('.')!=-1)
        {
        	appo=Generic.replace(appo, ".", "");
        }
       
        return appo;
    }
    /**
     * Replaces every non-overlapping occurrence, scanning left to right and resuming after each
     * match. A null source yields "".
     */
    public static String replace(String source, String pattern, String replace) {
    	  if (source != null) {
    	    final int len = pattern.length();
    	    StringBuffer sb = new StringBuffer();
    	    int found = -1;
    	    int start = 0;

    	    while ((found = source.indexOf(pattern, start)) != -1) {
    	      sb.append(source.substring(start, found));
    	      sb.append(replace);
    	      start = found + len;
    	    }
    	    sb.append(source.substring(start));
    	    return sb.toString();
    	  } else {
    	    return "";
    	  }
    	}
    /**
     * Trims the input first, so " 42 " gives 42 and a blank string gives 0. Non-numeric text
     * throws NumberFormatException.
     */
    public static Integer stringToInteger(String str){
        Integer valore=new Integer(0);
        String strAppo=str.trim();
        if(!"".equals(strAppo) && strAppo!=null){
            valore=new Integer(strAppo);
        }
        return valore;
    }
    public static String IntegerToString(Integer intero){
        String valore="";
        if(intero!=null){
            valore=intero.toString();
        }
        return valore;
    }
    /**
     * A null date is formatted as the current moment.
     */
    public static String DateToString(java.util.Date data, String formato){
        Date dataInLavorazione=null;
        Date dataCorrente=new Date();
        if(data!=null){
            dataInLavorazione=data;
        }else{
            dataInLavorazione=dataCorrente;
        }
        SimpleDateFormat sdf=new SimpleDateFormat(formato);
        return sdf.format(dataInLavorazione);
    }
    /**
     * On a parse failure the error is logged and null is returned, so callers must check for null.
     */
    public static Date StringToDate(String dataStringa, String formato){
        Date data=null;
        SimpleDateFormat sdf=new SimpleDateFormat(formato);
        try {
            data=sdf.parse(dataStringa);
        } catch (ParseException e) {
            log.error("Errore conversione Stringa in Data :"+e.getMessage());
        }
        return data;
    }
    /**
     * Days in the current month, for example "29" for February in a leap year.
     */
    public static String getGiorniDelMeseCorrente(){
    	GregorianCalendar gregorianCalendar = new GregorianCalendar();
    	return ""+gregorianCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }
    public static String getMeseCorrente(){
       	GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // Calendar MONTH is zero-based, so 1 is added; the result is padded to two digits, so
        // March gives "03".
        int meseCorrente=gregorianCalendar.get(GregorianCalendar.MONTH)+1;
        return(strLeftFill("00", new Integer(meseCorrente).toString()));
    }
    public static String getAnnoCorrente(){
       	GregorianCalendar gregorianCalendar = new GregorianCalendar();
        int annoCorrente=gregorianCalendar.get(gregorianCalendar.YEAR);
        return(new Integer(annoCorrente).toString());
    }
    public static String getDataInizioMeseCorrente(){
        return("01/"+getMeseCorrente()+"/"+getAnnoCorrente());
    }
    public static String getDataFineMeseCorrente(){
        return(getGiorniDelMeseCorrente()+"/"+getMeseCorrente()+"/"+getAnnoCorrente());
    }
    public static String getDataInizioMesePrecedente(){
    	// Days per month, indexed from zero, with February as 28.
    	final int[] GIORNI_IN_MESE = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int anno=-1,mese=-1,mesePrecedente=-1, giorniDelMese=-1;
       	GregorianCalendar gregorianCalendar = new GregorianCalendar();

        int annoCorrente=gregorianCalendar.get(gregorianCalendar.YEAR);
        int meseCorrente=gregorianCalendar.get(gregorianCalendar.MONTH);
        // January (0) rolls back to December of the previous year.
        if(meseCorrente==0){
        	anno=annoCorrente-1;
        	mese=12;
        	giorniDelMese=GIORNI_IN_MESE[11];
        }else{
        	anno=annoCorrente;
        	mesePrecedente=meseCorrente-1;
        	if(mesePrecedente==0){
        		mese=1;
        	}else{
        		// meseCorrente, being zero-based, already equals the previous month's one-based
        		// number. In March, meseCorrente is 2, so the result is "01/02/anno". The
        		// mesePrecedente==0 branch gives the same value 1.
        		mese=meseCorrente;
        	}
        	giorniDelMese=GIORNI_IN_MESE[mesePrecedente];
        }
        return("01"+"/"+strLeftFill("00", ""+mese)+"/"+anno);
    }
    /**
     * Mirrors getDataInizioMesePrecedente but puts the last day of the previous month first. In
     * March, mesePrecedente is 1, giving "28/02/anno", or "29/02/anno" when anno is a leap year.
     * In January it gives "31/12/" plus the previous year.
     */
    public static String getDataFineMesePrecedente(){
    	final int[] GIORNI_IN_MESE = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int anno=-1,mese=-1,mesePrecedente=-1, giorniDelMese=-1;
       	GregorianCalendar gregorianCalendar = new GregorianCalendar();

        int annoCorrente=gregorianCalendar.get(gregorianCalendar.YEAR);
        int meseCorrente=gregorianCalendar.get(gregorianCalendar.MONTH);
        if(meseCorrente==0){
        	anno=annoCorrente-1;
        	mese=12;
        	giorniDelMese=GIORNI_IN_MESE[11];
        }else{
        	anno=annoCorrente;
        	mesePrecedente=meseCorrente-1;
        	if(mesePrecedente==0){
        		mese=1;
        	}else{
        		mese=meseCorrente;
        	}
        	giorniDelMese=GIORNI_IN_MESE[mesePrecedente];
        	if(mesePrecedente==1 && gregorianCalendar.isLeapYear(anno)){
        		giorniDelMese=29;
        	}
        }
        return(""+giorniDelMese+"/"+strLeftFill("00", ""+mese)+"/"+anno);
    }

}
