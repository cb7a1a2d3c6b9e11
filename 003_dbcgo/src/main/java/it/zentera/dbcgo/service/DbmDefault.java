/*
 * Holds four fallback values for marcaggio, sottomarcaggio and the two OT names, fixed by the
 * constructor. DbmManager copies them into a request when no single stored record matches its
 * MSISDN.
 */
package it.zentera.dbcgo.service;

/**
 * Default value for map marcaggio.
 */
public class DbmDefault
{
    public String dbcgoDbmMarcaggio = null;
    public String dbcgoDbmSottoMarcaggio = null;
    public String dbcgoDbmOtLegale = null;
    public String dbcgoDbmOtGeoreferenziata = null;
    
    public DbmDefault (String dbcgoDbmMarcaggio, 
                       String dbcgoDbmSottoMarcaggio, 
                       String dbcgoDbmOtLegale, 
                       String dbcgoDbmOtGeoreferenziata)
    {
        this.dbcgoDbmMarcaggio = dbcgoDbmMarcaggio;
        this.dbcgoDbmSottoMarcaggio = dbcgoDbmSottoMarcaggio; 
        this.dbcgoDbmOtLegale = dbcgoDbmOtLegale;
        this.dbcgoDbmOtGeoreferenziata = dbcgoDbmOtGeoreferenziata; 
    }
}
