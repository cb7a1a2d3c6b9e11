/*
 * Searches and inserts service-outage records through one DAO created per instance. eseguiRicerca
 * parses dd/MM/yyyy strings into dates, getCriteria turns each filled filter into a Hibernate
 * restriction, and the list overload runs them. inserisci writes one record for each pair of SLA
 * and operator, gives every record the same other fields, and flushes after each save.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.DbcgoAnagDisserviziDAO;
import it.zentera.dbcgo.hb.dto.DbcgoAnagDisservizi;
import it.zentera.dbcgo.hb.dto.DbcgoAnagDisserviziId;
import it.zentera.dbcgo.utility.JavaUtilsClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class CalcoloDisserviziAomBusiness {

	static Logger log = Logger.getLogger(CalcoloDisserviziAomBusiness.class
			.getName());

	/**
	 * Created in the constructor and used by both search and insert, so all work done by an
	 * instance goes through this one DAO.
	 */
	public DbcgoAnagDisserviziDAO viewDAO;

	/**
	 * Property paths used in the criteria: the "id." prefix points into the composite key object,
	 * and the others are plain fields of the record.
	 */
	String col_sla = "id.sla";
	String col_operatore = "id.operatore";
	String col_dataInizio = "id.dataInizio";
	String col_dataFine = "id.dataFine";
	String col_causaleStorno = "causaleStorno";
	String col_dataCausale = "dataCausaleStorno";
	String coltipoProcesso = "tipoProcesso";

	public CalcoloDisserviziAomBusiness() {
		viewDAO = new DbcgoAnagDisserviziDAO();
	}

	public List eseguiRicerca(String sla, String operatore, String dataInizio,
			String dataFine, String causaleStorno, String dataCausale,
			String tipoProcesso) {
		// Conversione: Oggetto String --> Oggetto Date
		Date myDataInizio = new JavaUtilsClass().StringToDate(dataInizio,
				"dd/MM/yyyy");
		Date myDataFine = new JavaUtilsClass().StringToDate(dataFine,
				"dd/MM/yyyy");

		// Conversione: Oggetto String --> Oggetto Date
		Date myDataCausale = new JavaUtilsClass().StringToDate(dataCausale,
				"dd/MM/yyyy");

		List criterions = getCriteria(sla, operatore, myDataInizio, myDataFine,
				causaleStorno, myDataCausale, tipoProcesso);

		return eseguiRicerca(criterions);
	}

	public List eseguiRicerca(List criterions) {
		return viewDAO.findByCriteria(criterions);
	}

	/**
	 * Null or empty filters are skipped, so blank input widens the search. The dates act as a
	 * range, matching records that start on or after dataInizio and end on or before dataFine.
	 */
	private List getCriteria(String sla, String operatore, Date dataInizio,
			Date dataFine, String causaleStorno, Date dataCausale,
			String tipoProcesso) {
		// trattiamo solo uppercase
		if (causaleStorno != null)
			causaleStorno = causaleStorno.trim().toUpperCase();
		// causaleStorno has been trimmed and upper-cased above, which matches the upper-case
		// causes that inserisci stores.
		List criteri = new ArrayList();

		if (sla != null && !sla.equals(""))
			criteri.add(Restrictions.eq(col_sla, sla));
		if (operatore != null && !operatore.equals(""))
			criteri.add(Restrictions.eq(col_operatore, operatore));
		if (dataInizio != null && !dataInizio.equals(""))
			criteri.add(Restrictions.ge(col_dataInizio, dataInizio));
		if (dataFine != null && !dataFine.equals(""))
			criteri.add(Restrictions.le(col_dataFine, dataFine));

		if (causaleStorno != null && !causaleStorno.equals(""))
			criteri.add(Restrictions.eq(col_causaleStorno, causaleStorno));
		if (dataCausale != null && !dataCausale.equals(""))
			criteri.add(Restrictions.eq(col_dataCausale, dataCausale));
		// Unlike the other filters, tipoProcesso is added with no check, so every search is
		// limited to a single process type.
		criteri.add(Restrictions.eq(coltipoProcesso, tipoProcesso));

		return criteri;
	}

	public void inserisci(String tipologiaPenale, String[] slas,
			String[] operatores, String dataComunicazione, String dataInizio,
			String dataFine, String causaleStorno, String dataCausale,
			String disabilitaDisservizio, String note, String matricolaUser,
			String tipoProcesso) {

		// Only the first character of each flag string is kept, and an empty or null string throws
		// here, before anything is saved.
		Character mycharDisDis = new Character(
				disabilitaDisservizio.toCharArray()[0]);
		Character mycharTipPro = new Character(tipoProcesso.toCharArray()[0]);

		// Conversione: Oggetto String --> Oggetto Date
		Date myDataInizio = new JavaUtilsClass().StringToDate(dataInizio,
				"dd/MM/yyyy");
		Date mydataFine = new JavaUtilsClass().StringToDate(dataFine,
				"dd/MM/yyyy");
		Date mydataComunicazione = new JavaUtilsClass().StringToDate(
				dataComunicazione, "dd/MM/yyyy");

		Date mydataCausale = new JavaUtilsClass().StringToDate(dataCausale,
				"dd/MM/yyyy");
		// Upper case matches the form getCriteria searches with, and a null cause throws here.
		causaleStorno = causaleStorno.toUpperCase();
		// Writes the cross product of the two arrays: two SLAs and three operators give six
		// records, each with its own key object.
		for (String sla : slas) {
			for (String operatore : operatores) {

				// Creazione di un oggetto Java (POJO - Plain Old Java Object)
				// del tipo (da tabella DbcgoAnagDisservizi)
				DbcgoAnagDisservizi dbcgoAnagDisservizi = new DbcgoAnagDisservizi();

				dbcgoAnagDisservizi.setCausaleStorno(causaleStorno);
				dbcgoAnagDisservizi.setDisabilitaDisservizio(mycharDisDis);
				dbcgoAnagDisservizi.setNote(note);
				dbcgoAnagDisservizi.setMatricolaUser(matricolaUser);
				dbcgoAnagDisservizi.setTipoProcesso(mycharTipPro);
				dbcgoAnagDisservizi
						.setDataComunicazione(mydataComunicazione);
				dbcgoAnagDisservizi.setDataCausaleStorno(mydataCausale);

				// Creazione di un oggetto Java (POJO - Plain Old Java Object)
				// del tipo: chiave primaria di tabella DbcgoAnagDisservizi
				DbcgoAnagDisserviziId dbcgoAnagDisserviziId = new DbcgoAnagDisserviziId();
				// The penalty type comes from the SLA code: SLA0 to SLA3, in any letter case, give
				// "MNP", and every other code gives "TCR".
				if (sla.equalsIgnoreCase("SLA0") || sla.equalsIgnoreCase("SLA1")
						|| sla.equalsIgnoreCase("SLA2") || sla.equalsIgnoreCase("SLA3"))
					dbcgoAnagDisserviziId.setTipologiaPenale("MNP");
				else
					dbcgoAnagDisserviziId.setTipologiaPenale("TCR");
				dbcgoAnagDisserviziId.setSla(sla);
				dbcgoAnagDisserviziId.setOperatore(operatore);
				
				dbcgoAnagDisserviziId.setDataInizio(myDataInizio);
				dbcgoAnagDisserviziId.setDataFine(mydataFine);

				// Inserimento del riferimento all'oggetto DbcgoAnagDisserviziId
				// (creato poco sopra)
				// all'interno dell'oggetto DbcgoAnagDisservizi (creato poco
				// sopra)
				dbcgoAnagDisservizi.setId(dbcgoAnagDisserviziId);

				// Operazione di INSERT
				viewDAO.save(dbcgoAnagDisservizi);
				// Each insert is flushed at once, so an error on a later pair stops the loop after
				// the earlier records have already been sent to the database.
				viewDAO.flush();
				
				log.info("Inserito disservizio per SLA [" + sla + "] Operatore ["
						+ operatore + "]");
			}
		}
		log.info("inserisci, fine");
	}
	
}
