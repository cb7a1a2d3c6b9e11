package it.zentera.dbcgo.dao;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * A tree of SQL conditions. Sub-filters and this filter's own fields are all joined with the same
 * logicOperator.
 */
public class Filter {

	// costanti per logicOperator
	public static final int LOGIC_OPERATOR_AND = 0;
	public static final int LOGIC_OPERATOR_OR = 1;

	private static final String[] LOGIC_OPERATOR_SYMBOL = { "AND", "OR" };

	public static final String SEPARATOR = ";";

	private List filterField = new Vector();

	private List filter = new Vector();

	private int logicOperator = LOGIC_OPERATOR_AND;

	/**
	 * Metodo per aggiungere un campo al filtro.
	 */
	public void addFilterField(String name, String value) {
		FilterField f = new FilterField(name, value);
		filterField.add(f);
	}

	public void addFilterField(String name, String value, int type,
			int operator, boolean notNull, String alias) {

		// A not-equal on a nullable field becomes the sub-filter "(name <> value OR name = null)",
		// so rows where the column is NULL are still matched. The literal value "null" skips this
		// rewrite.
		if (operator == FilterField.OPERATOR_NOTEQUAL && !notNull
				&& !"null".equals(value)) {
			addNotEqualOrNotNullFilter(name, value, type, alias);
		} else {
			FilterField f = new FilterField(name, value, type, operator,
					notNull, alias);
			filterField.add(f);
		}
	}

	public void addFilterField(String name, String value, int type,
			String operatorSymbol, boolean notNull, String alias) {
		FilterField f = new FilterField(name, value, type, operatorSymbol,
				notNull, alias);
		filterField.add(f);
	}

	public void addFilterField(FilterField f) {
		filterField.add(f);
	}

	public void addFilter(Filter f) {
		filter.add(f);
	}

	/**
	 * Trasforma una stringa separata da SEPARATOR (";") nella forma
	 * operatore;valore[;operatore;valore] in un Filter.
	 */
	public void addRangeFilterFromString(String name, String s, int type,
			boolean notNull, String alias) {

		Filter f = new Filter();

		String[] ss = s.split(SEPARATOR);

		// Expects "op;value" or "op;value;op;value". For example, ">=;10;<=;20" adds two fields.
		// String.split drops trailing empty strings, so ">=;" has one element and adds no first
		// pair.
		if (ss.length >= 2 && (ss[0] + ss[1]).length() > 0) {
			f.addFilterField(name, ss[1], type, ss[0], notNull, alias);
		}

		// The second pair is read only when there are exactly four parts.
		if (ss.length == 4) {

			if (ss[2] + ss[3] != null && (ss[2] + ss[3]).length() > 0) {
				f.addFilterField(name, ss[3], type, ss[2], notNull, alias);
			}
		}

		filter.add(f);
	}

	/**
	 * Questo metodo aggiunge un filtro di tipo "range" al filterlist
	 * dell'oggetto.
	 * 
	 * @param name
	 *            Il nome del campo su sui si vuole applicare il filtro
	 * @param value
	 *            I due estremi del range separati da SEPARATOR
	 * @param type
	 *            Il tipo di campo da applicare al filtro
	 * @param logicOperator
	 *            Filter.LOGIC_OPERATOR_AND o Filter.LOGIC_OPERATOR_OR
	 */
	public void addRange0Filter(String name, String value, int type,
			int logicOperator, boolean notNull, String alias) {
		Filter f = new Filter();

		// value must contain SEPARATOR, or v[1] throws ArrayIndexOutOfBoundsException. With
		// "10;20", AND gives ">= 10 and <= 20", while OR gives "< 10 or > 20", which is outside
		// the range.
		String[] v = value.split(SEPARATOR);
		if (logicOperator == Filter.LOGIC_OPERATOR_AND) {
			// Questo filter mantiene le condizioni logiche in AND tra i due
			// campi della ricerca
			f.addFilterField(name, v[0], type, FilterField.OPERATOR_GREATEREQUAL,
					notNull, alias);
			f.addFilterField(name, v[1], type, FilterField.OPERATOR_LESSEQUAL,
					notNull, alias);
		} else {
			// Questo filter imposta un OR tra i due campi della ricerca
			f.setLogicOperator(LOGIC_OPERATOR_OR);
			f.addFilterField(name, v[0], type, FilterField.OPERATOR_LESS,
					notNull, alias);
			f.addFilterField(name, v[1], type, FilterField.OPERATOR_GREATER,
					notNull, alias);
		}
		filter.add(f);
	}

	/**
	 * Questo metodo aggiunge un filtro di tipo "range" al filterlist
	 * dell'oggetto.
	 * 
	 * @param name
	 *            Il nome del campo su sui si vuole applicare il filtro
	 * @param value
	 *            I due estremi del range separati da SEPARATOR
	 * @param type
	 *            Il tipo di campo da applicare al filtro
	 * @param logicOperator
	 *            Filter.LOGIC_OPERATOR_AND o Filter.LOGIC_OPERATOR_OR
	 */
	public void addRange1Filter(String name, String value, int type,
			int logicOperator, boolean notNull, String alias) {
		Filter f = new Filter();

		String[] v = value.split(SEPARATOR);
		if (logicOperator == Filter.LOGIC_OPERATOR_AND) {
			// Questo filter mantiene le condizioni logiche in AND tra i due
			// campi della ricerca
			f.addFilterField(name, v[0], type, FilterField.OPERATOR_GREATEREQUAL,
					notNull, alias);
			// Differs from addRange0Filter only in the operator used for the upper bound.
			f.addFilterField(name, v[1], type, FilterField.OPERATOR_LESS_PLUS1,
					notNull, alias);
		} else {
			// Questo filter imposta un OR tra i due campi della ricerca
			f.setLogicOperator(LOGIC_OPERATOR_OR);
			f.addFilterField(name, v[0], type, FilterField.OPERATOR_LESS,
					notNull, alias);
			f.addFilterField(name, v[1], type, FilterField.OPERATOR_GREATER,
					notNull, alias);
		}
		filter.add(f);
	}

	/**
	 * Matches rows where the field differs from value or is null. The pair is joined with OR.
	 */
	public void addNotEqualOrNotNullFilter(String name, String value, int type,
			String alias) {

		Filter f = new Filter();
		f.setLogicOperator(LOGIC_OPERATOR_OR);

		f.addFilterField(name, value, type, FilterField.OPERATOR_NOTEQUAL, true,
				alias);
		f.addFilterField(name, "null", type, FilterField.OPERATOR_EQUAL, false,
				alias);

		filter.add(f);
	}

	/**
	 * Matches rows where the field is NOT LIKE value or is null.
	 */
	public void makingFilterOR(String name, String value, int type,
			String alias) {

		Filter f = new Filter();
		f.setLogicOperator(LOGIC_OPERATOR_OR);

		f.addFilterField(name, value, type, FilterField.OPERATOR_NOT_LIKE,
				true, alias);
		f.addFilterField(name, "null", type, FilterField.OPERATOR_EQUAL, false,
				alias);

		filter.add(f);
	}

	/**
	 * Own fields are wrapped in one pair of parentheses, for example "(a AND b)". With no fields
	 * it returns an empty string.
	 */
	private String getFieldSQL() {

		String s;

		if (filterField == null || filterField.size() == 0) {

			return "";

		} else {

			s = "(";

			ListIterator li = filterField.listIterator();

			while (li.hasNext()) {

				if (li.nextIndex() > 0) {
					s += " " + LOGIC_OPERATOR_SYMBOL[logicOperator] + " ";
				}

				s += ((FilterField) li.next()).getSQL();
			}

			s += ")";

			return s;
		}
	}

	/**
	 * Sub-filters come first, then this filter's own fields. For example, an AND filter holding
	 * the sub-filter (x OR y) and the field z yields "(x OR y) AND (z)".
	 */
	public String getSQL() {

		String s;

		if (filter == null || filter.size() == 0) {

			return getFieldSQL();

		} else {

			s = "";

			ListIterator li = filter.listIterator();

			while (li.hasNext()) {

				if (li.nextIndex() > 0) {
					// The operator joining sub-filters is this filter's own, not the one stored in
					// each sub-filter.
					s += " " + LOGIC_OPERATOR_SYMBOL[logicOperator] + " ";
				}

				s += ((Filter) li.next()).getSQL();
			}

			if (filterField != null && filterField.size() > 0) {
				s += " " + LOGIC_OPERATOR_SYMBOL[logicOperator] + " "
						+ getFieldSQL();
			}

			return s;
		}
	}

	public void setFilterField(List filterField) {
		this.filterField = filterField;
	}

	public List getFilterField() {
		return filterField;
	}

	public void setFilter(List filter) {
		this.filter = filter;
	}

	public List getFilter() {
		return filter;
	}

	public void setLogicOperator(int logicOperator) {
		this.logicOperator = logicOperator;
	}

	public int getLogicOperator() {
		return logicOperator;
	}

}
