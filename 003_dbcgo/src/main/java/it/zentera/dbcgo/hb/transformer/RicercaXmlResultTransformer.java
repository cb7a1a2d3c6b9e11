/*
 * Converts each row of a projection query into a MnpDwXmlInOutDto by column position, ignoring the
 * aliases, while transformList passes the list through unchanged.
 */
package it.zentera.dbcgo.hb.transformer;

import it.zentera.dbcgo.hb.dto.MnpDwXmlInOutDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.hibernate.transform.ResultTransformer;

public class RicercaXmlResultTransformer implements ResultTransformer{

	@Override
	public Object transformTuple(Object[] tuple, String[] aliases) {
		
		MnpDwXmlInOutDto dto = new MnpDwXmlInOutDto();

		dto.setTipoFile((String)tuple[0]);
		dto.setTipoNotifica((String)tuple[1]);
		dto.setNomeFile((String)tuple[2]);
		dto.setDirezione((String)tuple[3]);
		dto.setDataShow((String)tuple[4]);
		dto.setMittente((String)tuple[5]);
		dto.setDestinatario((String)tuple[6]);
		dto.setCanaleAlternativo((String)tuple[7]);
		dto.setNomeFileXml((String)tuple[8]);
		// The tenth column arrives as a BigDecimal and is narrowed to a long, so fractional digits
		// are dropped and a null value throws NullPointerException.
		dto.setOrd2(new Long(((BigDecimal)tuple[9]).longValue()));
		dto.setData((Date)tuple[10]);
		
	    return dto;
	}

	@Override
	public List transformList(List collection) {
		return collection;
	}
}
