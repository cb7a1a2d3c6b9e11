package standin.oracle;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Stand-in for the DWH database's calendar functions (reached through the db link
 * "@dwh"), bound in the schema script as H2 aliases DWH.FUN_GIORNI_LAVORATIVI and
 * DWH.FUN_GIORNI_MENO. Working days are Monday to Friday.
 */
public class DwhFunctions
{
    /**
     * FUN_GIORNI_LAVORATIVI(dataFine, dataInizio): the working days from dataInizio to
     * dataFine, both days counted (0 if dataFine comes before dataInizio), as an Oracle NUMBER.
     */
    public static BigDecimal funGiorniLavorativi(Timestamp dataFine, Timestamp dataInizio)
    {
        if (dataFine == null || dataInizio == null)
            return null;
        Calendar giorno = giorno(dataInizio);
        Calendar fine = giorno(dataFine);
        long giorni = 0;
        while (!giorno.after(fine))
        {
            if (lavorativo(giorno))
                giorni++;
            giorno.add(Calendar.DATE, 1);
        }
        return BigDecimal.valueOf(giorni);
    }

    /** FUN_GIORNI_MENO(data, n): the day n working days before data, at the same time of day. */
    public static Timestamp funGiorniMeno(Timestamp data, int giorni)
    {
        if (data == null)
            return null;
        Calendar giorno = Calendar.getInstance();
        giorno.setTime(data);
        while (giorni > 0)
        {
            giorno.add(Calendar.DATE, -1);
            if (lavorativo(giorno))
                giorni--;
        }
        return new Timestamp(giorno.getTimeInMillis());
    }

    private static Calendar giorno(Timestamp data)
    {
        Calendar giorno = Calendar.getInstance();
        giorno.setTime(data);
        giorno.set(Calendar.HOUR_OF_DAY, 0);
        giorno.set(Calendar.MINUTE, 0);
        giorno.set(Calendar.SECOND, 0);
        giorno.set(Calendar.MILLISECOND, 0);
        return giorno;
    }

    private static boolean lavorativo(Calendar giorno)
    {
        int d = giorno.get(Calendar.DAY_OF_WEEK);
        return d != Calendar.SATURDAY && d != Calendar.SUNDAY;
    }
}
