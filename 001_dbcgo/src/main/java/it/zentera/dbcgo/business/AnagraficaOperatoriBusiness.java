/*
 * Looks up operator-registry rows whose key field gestoreAom equals the given operator and returns
 * the idOperatore of each one. Any row whose entry or key is null is replaced by the given
 * operator itself.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dao.DbcgoAnagraficaOperatoriDAO;
import it.zentera.dbcgo.hb.dto.DbcgoAnagraficaOperatori;
import it.zentera.dbcgo.hb.dto.DbcgoAnagraficaOperatoriId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class AnagraficaOperatoriBusiness {

	static Logger log = Logger.getLogger(AnagraficaOperatoriBusiness.class
			.getName());

	/**
	 * Restituisce gli operatori virtuali associati al gestore indicato.
	 * 
	 * @param operatore gestore AOM
	 * @return lista degli id operatore
	 */
	public List getVirtFor(String operatore) {
		log.info("getting operator for:" + operatore);
		List listaOperatori = new ArrayList();
		DbcgoAnagraficaOperatoriDAO aDao = new DbcgoAnagraficaOperatoriDAO();
		List criterias = new ArrayList();
		criterias.add(Restrictions.eq("id.gestoreAom", operatore));
		// When nothing matches, the result is an empty list, not a list holding the operator.
		List results = aDao.findByCriteria(criterias);
		Iterator it1 = results.iterator();
		while (it1.hasNext()) {
			try {
				DbcgoAnagraficaOperatori anagraficaOperatori = (DbcgoAnagraficaOperatori) it1
						.next();
				DbcgoAnagraficaOperatoriId iddc = anagraficaOperatori
						.getId();
				listaOperatori.add(iddc.getIdOperatore());
			} catch (NullPointerException npe) {
				// A null row or null key makes getId or getIdOperatore throw, and the input
				// operator is added in its place, so the list keeps one entry per row.
				log.info("Trovato operatore di rete.");
				listaOperatori.add(operatore);
			}
		}
		return listaOperatori;
	}

}
