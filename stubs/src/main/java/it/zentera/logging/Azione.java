package it.zentera.logging;

import java.util.Map;

/**
 * Stand-in for the company security log's action record: the action code, its
 * parameters, the result detail, the object acted on and the result ("OK"/"KO").
 */
public class Azione
{
    private int codice;
    private Map parametri;
    private int risultato;
    private String oggetto;
    private String esito;

    public Azione(int codice, Map parametri, int risultato, String oggetto, String esito)
    {
        this.codice = codice;
        this.parametri = parametri;
        this.risultato = risultato;
        this.oggetto = oggetto;
        this.esito = esito;
    }

    public String toString()
    {
        return "azione=" + codice + " parametri=" + parametri + " risultato=" + risultato + " oggetto=" + oggetto + " esito=" + esito;
    }
}
