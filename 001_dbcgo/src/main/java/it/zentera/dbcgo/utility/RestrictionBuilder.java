/*
 * Turns the entries of a search form into Hibernate criteria. getCriteria walks the entries in
 * list order and adds zero or more Criterion objects per entry, while getValue looks up companion
 * entries in the same list by key. A field's comparison comes from its "<field>_operatore_logico"
 * entry, and date filters are spread over "_datada", "_dataa" and "_datail" entries. Some named
 * fields follow fixed rules of their own. A missing companion reads as "4", which the code treats
 * as any value.
 */
package it.zentera.dbcgo.utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;

public class RestrictionBuilder {

	/**
	 * Raw list of DynaWorkForm.OggettoDyna entries, each read through getChiave and getValore or
	 * getValoreLong; shared by getCriteria and getValue.
	 */
	private  Vector vlist;
	private JavaUtilsClass juc = new JavaUtilsClass();
	
	public RestrictionBuilder(Vector _vlist){
		vlist = _vlist;
	}

	
	
	/**
	 * Returns one flat list of criteria; the caller has to AND them together, because nothing here
	 * joins separate entries.
	 */
	public ArrayList getCriteria(){
		
		ArrayList criterion = new ArrayList();
		
		// Fixed comparison values and the description property used by the codProfiloTariffario,
		// abbonatoPrepagato and codicerifiutovalidazione branches below.
		String valorePCNCodProfTariff="U";
		String descProfTariffProp="codProfiloTariffarioDesc";
		String descProfTariffValue="RICARICABILE BUSINESS";
		String valorePCNabbPrep="D";
		String valoreCodRifiutoValidazione="99";
		for(int i=0; i<vlist.size(); i++){
			DynaWorkForm.OggettoDyna oDyna = (DynaWorkForm.OggettoDyna)vlist.get(i);
			String prop = oDyna.getChiave();
			// Companion keys and specially handled fields skip the generic operator switch. Plain
			// "_dataa" and "_operatore_logico" keys match no branch in the else chain, so they
			// only feed getValue.
			if( (prop.indexOf("_operatore_logico") == -1) && 
				(prop.indexOf("_dataa") == -1) &&
				(prop.indexOf("_datada") == -1) &&
				(prop.indexOf("_datail") == -1) &&
				(!prop.equals("codProfiloTariffario")) && 
				(!prop.equals("abbonatoPrepagato")) &&
				(!prop.equals("codicerifiutovalidazione")) &&
				(!prop.equals("donorEffettivo")) &&
				(!prop.equals("tipoProcessoSla"))&&
				(!prop.equals("donEffettivoBis"))&&
				(!prop.equals("percentualeFuoriSla")) &&
				(!prop.equals("trasferimentoConSblocco")) &&
				(!prop.equals("processoFr"))){
				// The String value wins; getValoreLong is used only when getValore is null.
				Object valore = "";
				
				if(oDyna.getValore() != null)
					valore = oDyna.getValore();
				else
					valore = oDyna.getValoreLong();
				String operatore_logico = (String)getValue(prop+"_operatore_logico");
				// The operator text must be numeric or this throws NumberFormatException. Codes
				// outside 0–5 add nothing.
				int op_logic = new Integer(operatore_logico).intValue();
				switch(op_logic){
				case 0:
					criterion.add(Restrictions.eq(prop, valore));	
					break;
				
				case 1: // "=" (Uguale a)
					if(valore.getClass().equals(String.class)){
						String _valore = ((String)valore);
						criterion.add(Restrictions.eq(prop, _valore));
					}
					else{
						criterion.add(Restrictions.eq(prop, valore));
					}
					break;
				
				case 2: // '<>' (Diverso da)
					criterion.add(Restrictions.ne(prop, valore));
					break;
					
				case 3: // valore contenuto in una lista separata da ';'
					// Matches a value inside a ';'-terminated list, e.g. valore "AB" gives
					// "%AB;%", which matches "XX;AB;YY;".
					criterion.add(Restrictions.like(prop, "%"+valore+";%")); 
					break;
				
				// With no operator entry, getValue returns "4", so the field still gets an
				// equality test on its value.
				case 4: // " " (Qualsiasi valore)								
					criterion.add(Restrictions.eq(prop, valore));
					break;
					
				case 5:	// valore non contenuto nella lista, oppure campo nullo
					// Negated list match OR null, so rows whose column is null are kept too.
					Criterion _firstCrit = Restrictions.not(Restrictions.like(prop, "%"+valore+";%"));
					Criterion _nullClause = Restrictions.isNull(prop);
					LogicalExpression orExp = Restrictions.or(_firstCrit, _nullClause); 
					criterion.add(orExp);
					break;
					
				
				}
				
			}else{
				
				// Only the "_datada" entry drives a range; its matching "_dataa" entry is read
				// from here, not on its own turn.
				if( (prop.indexOf("_dataa") == -1) &&
						(prop.indexOf("_datada") != -1) ){
						
					String dataa = null;
					String valore = oDyna.getValore();
					
					String _prop = prop.replaceAll("_datada", ""); 
					String operatore_logico = (String)getValue(_prop+"_operatore_logico");
					// Dates are parsed with the dd/MM/yyyy pattern.
					Date dDate = juc.StringToDate(valore, "dd/MM/yyyy");
					
					int op_logic = new Integer(operatore_logico).intValue();
					switch(op_logic){						
					
					case 1: 
						criterion.add(Restrictions.ge(_prop, dDate));
						dataa = (String)getValue(_prop+"_dataa");
						// When an end date is present, one day is added to it and a strict "<" is
						// used, so every time on the end date itself still matches.
						if(!dataa.equals("4")){//"Qualsiasi valore"
							String dataPiuUno = dataa;
							try {
								dataPiuUno = juc.aggiungiGiorniSolari(dataa, 1);
							} catch (Exception e) {
								 // If the day arithmetic throws, break leaves the switch, and only
								 // the lower bound added above applies.
								 break;							}
							dDate = juc.StringToDate(dataPiuUno, "dd/MM/yyyy");
							criterion.add(Restrictions.lt(_prop, dDate));
						}
						break;
					
					case 2:
						criterion.add(Restrictions.le(_prop, dDate));
						dataa = (String)getValue(_prop+"_dataa");
						if(!dataa.equals("4")){//"Qualsiasi valore"
							String dataPiuUno = dataa;
							try {
								dataPiuUno = juc.aggiungiGiorniSolari(dataa, 1);
							} catch (Exception e) {
								 break;							}
							dDate = juc.StringToDate(dataPiuUno, "dd/MM/yyyy");
							criterion.add(Restrictions.lt(_prop, dDate));
						}						
						break;
				}
					
					
				}
				else{
					
					// A single-day "_datail" filter applies only when no "_datada" entry exists.
					// When one does exist, the range above takes over.
					if(prop.indexOf("_datail") != -1){
						String datada = null;
						String valore = oDyna.getValore();
						
						String _prop = prop.replaceAll("_datail", ""); 
						datada = (String)getValue(_prop+"_datada");
						
						if(datada.equals("4")){//"Qualsiasi valore"
							String operatore_logico = (String)getValue(_prop+"_operatore_logico");
							Date dDate = juc.StringToDate(valore, "dd/MM/yyyy");
						
							int op_logic = new Integer(operatore_logico).intValue();
							switch(op_logic){						
							
							case 1: 
								criterion.add(Restrictions.eq(_prop, dDate));							
								break;
							
							case 2:
								criterion.add(Restrictions.ne(_prop, dDate));							
								break;
							}
						}
					}
					
					else {
					
						if(prop.equals("codProfiloTariffario")){
							String valore = oDyna.getValore();
							// "U" also requires the description property to equal the fixed text.
							// Any other value ignores the input and selects rows that are not "U"
							// or are null.
							if(valore.equals(valorePCNCodProfTariff)) 
								criterion.add(Restrictions.and(Restrictions.eq(prop, oDyna.getValore()),
										Restrictions.eq(descProfTariffProp, descProfTariffValue)));
						else{
							Criterion _firstCrit = Restrictions.ne(prop, valorePCNCodProfTariff);
							Criterion _nullClause = Restrictions.isNull(prop);
							LogicalExpression orExp = Restrictions.or(_firstCrit, _nullClause); 
							criterion.add(orExp);
						}
					}else
						if(prop.equals("abbonatoPrepagato")){
						String valore = oDyna.getValore();
						// Same pattern as the tariff profile: "D" filters exactly, and anything
						// else means "not D or null".
						if(valore.equals(valorePCNabbPrep)) 
							criterion.add(Restrictions.eq(prop, oDyna.getValore()));
						else{
							Criterion _firstCrit = Restrictions.ne(prop, valorePCNabbPrep);
							Criterion _nullClause = Restrictions.isNull(prop);
							LogicalExpression orExp = Restrictions.or(_firstCrit, _nullClause);
							criterion.add(orExp);
							
						}
						
					}else //Filtri CodiceRifiutoValidazione
						if(prop.equals("codicerifiutovalidazione")){
							String valore = oDyna.getValore();
							// "99" adds no restriction at all; any other code is matched exactly.
							if(!valore.equals(valoreCodRifiutoValidazione))
								criterion.add(Restrictions.eq(prop, oDyna.getValore()));
							
						}
						else if(prop.equals("donorEffettivo")) {
							String valore = oDyna.getValore();
							// "TIMG" (any case) matches either donorEffettivo or terzaParte.
							if(valore.equalsIgnoreCase("TIMG")) {
								Criterion _firstCrit = Restrictions.eq(prop,valore );
								Criterion _secCrit = Restrictions.eq("terzaParte",valore );
								LogicalExpression orExp = Restrictions.or(_firstCrit, _secCrit);
								criterion.add(orExp);
							}else {
								criterion.add(Restrictions.eq(prop,valore ));
							}
						}else if(prop.equals("donEffettivoBis")) {
							String valore = oDyna.getValore();
							// A second form key that filters the same donorEffettivo column.
							criterion.add(Restrictions.eq("donorEffettivo",valore ));
						}else if(prop.equals("tipoProcessoSla")) {
							String valore = oDyna.getValore();
							// Rows with tipoProcesso "V" always pass alongside the chosen value;
							// processoFr below does the same on processo.
							Criterion _firstCrit = Restrictions.eq("tipoProcesso",valore );
							Criterion _secCrit = Restrictions.eq("tipoProcesso","V" );
							LogicalExpression orExp = Restrictions.or(_firstCrit, _secCrit);
							criterion.add(orExp);
						} else if(prop.equals("processoFr")) {
							String valore = oDyna.getValore();
							 
							Criterion _firstCrit = Restrictions.eq("processo",valore );
							Criterion _secCrit = Restrictions.eq("processo","V" );
							LogicalExpression orExp = Restrictions.or(_firstCrit, _secCrit);
							criterion.add(orExp);
						}
						else if(prop.equals("trasferimentoConSblocco")){
							String valore = oDyna.getValore();
							// The literal text "NULL" (any case) becomes an IS NULL test instead
							// of a string compare.
							if(valore.equalsIgnoreCase("NULL")) {
								criterion.add(Restrictions.isNull(prop));
							}else {
								criterion.add(Restrictions.eq(prop,valore ));
							}
						}    
					}
				}
			}
		}
		
		return criterion;
	}
	
	/**
	 * Returns the first entry whose key equals _prop, preferring getValore over getValoreLong.
	 * Callers cast the result to String.
	 */
	public Object getValue(String _prop){
		
		// Default returned when no key matches; callers compare against "4" to mean the value is
		// absent.
		Object _value="4";//"Qualsiasi valore"
		for(int j = 0; j < vlist.size(); j++) {
			DynaWorkForm.OggettoDyna oDyna = (DynaWorkForm.OggettoDyna)vlist.get(j);
			if(oDyna.getChiave().equals(_prop)){
				if(oDyna.getValore()!= null)
					return _value = oDyna.getValore();
				
				else return _value = oDyna.getValoreLong();
			}
		}
		return _value;
	}
	
}
