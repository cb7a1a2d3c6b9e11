package it.zentera.dbcgo.dao;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class FilterField {
	
	//Types 
	public static final int TYPE_STRING = 0;
	public static final int TYPE_DATE = 1;
	public static final int TYPE_NUMBER = 2;
	
	//Operator
	public static final int OPERATOR_EQUAL = 0;
	public static final int OPERATOR_NOTEQUAL = 1;
	public static final int OPERATOR_LESS = 2;
	public static final int OPERATOR_LESSEQUAL = 3;
	public static final int OPERATOR_GREATER = 4;
	public static final int OPERATOR_GREATEREQUAL = 5;
	public static final int OPERATOR_LESS_PLUS1 = 6;
	public static final int OPERATOR_LIKE = 7;
	public static final int OPERATOR_NOT_LIKE = 8;

	
	//Date format
	public static final int DATE_FORMAT_SHORT = 0;
	public static final int DATE_FORMAT_LONG = 1;
	
	public static final String SEARCH_NULL = "null";
	
	
	/**
	 * Indexed by the OPERATOR_* constants, so the order here must match their values.
	 * OPERATOR_LESS_PLUS1 reuses "<", and the LIKE entries carry surrounding spaces so they join
	 * the name and value as separate words.
	 */
	private static final String [] OPERATOR_SYMBOL = {"=","!=","<","<=",">",">=","<", " like ", " not like "};
	/**
	 * Indexed by dateFormat, which holds one of the DATE_FORMAT_* constants.
	 */
	private static final String [] DATE_FORMAT = {"dd/MM/yyyy","dd/MM/yyyy HH:mm:ss"};
	
	private String name;
	private String value;
	private int type = TYPE_STRING;
	private int operator = OPERATOR_EQUAL;
	private int dateFormat = DATE_FORMAT_SHORT;
	private boolean notNull = false;
	
	private String alias = null;
	
	static Logger log = Logger.getLogger(FilterField.class.getName());
	
	/**
	 * Builds the FilterField from specifics parameters
	 * 
	 * @param name is the database field name
	 * @param value is the searching value
	 */
	public FilterField(String name,String value){
		this.name = name;
		this.value = value;		
	}
	
	/**
	 * Builds the FilterField from specifics parameters
	 * 
	 * @param name is the database field name
	 * @param value is the searching value
	 * @param type raffresents the field type	
	 * @param operator represents the comparing operator used in SQL statement
	 * @param notNull if true avoid null values analysis
	 * @param alias String used as table alias for join statement
	 */
	public FilterField(String name,String value,int type,int operator,boolean notNull,String alias){
		this.name = name;
		this.value = value;
		this.type = type;
		this.operator = operator;
		this.notNull = notNull;
		this.alias = alias;	
	}
	
	/**
	 * Builds the FilterField from specifics parameters
	 * 
	 * @param name is the database field name
	 * @param value is the searching value
	 * @param type raffresents the field type	
	 * @param operatorSymbol represents the comparing operator used in SQL statement
	 * @param notNull if true avoid null values analysis
	 * @param alias String used as table alias for join statement
	 */
	public FilterField(String name,String value,int type,String operatorSymbol,boolean notNull,String alias){
		this.name = name;
		this.value = value;
		this.type = type;
		this.setOperatorFromOperatorSymbol(operatorSymbol);
		this.notNull = notNull;
		this.alias = alias;	
	}
	
	/**
	 * Returns the condition SQL statement
	 * 
	 * @return condition SQL statement
	 */
	public String getSQL(){
		String s = "";
		String prefix ="";
		String name = this.name;
		
		// An alias qualifies the column. For example, alias "t" and name "X" give "t.X".
		if(alias!=null){
			prefix = alias+".";
			name = prefix+name;
		}
		// The literal string "null" turns into a null test unless notNull is set. EQUAL gives "is
		// null", and every other operator gives "is not null".
		if(notNull==false&&SEARCH_NULL.equals(value)){
			if(operator==OPERATOR_EQUAL)
				s=name+" is null ";
			else
				s=name+" is not null ";
		}
		else{
			try{
				s=name+OPERATOR_SYMBOL[operator]+getValueSQL();	
			}catch(Exception e){
				log.error("Wrong operator index"+operator+". Using default (=).");
				operator=OPERATOR_EQUAL;
			}
			s=name+OPERATOR_SYMBOL[operator]+getValueSQL();
			
			// LESS_PLUS1 renders "<" and then appends " + 1". For example, NUMBER value "5" on
			// column D gives "D<5 + 1".
			if (operator==OPERATOR_LESS_PLUS1) {s+=" + 1";}
		}
		return s;
	}//end getSQL
	
	/**
	 * Returns value SQL formatting
	 * 
	 * @return String value formatted for SQL statement
	 */
	public String getValueSQL(){
		String s = "";
		
		switch(type){
		  case TYPE_STRING:
			  // LIKE appends "%", so it matches by prefix. For example, "AB" becomes 'AB%'.
			  if(operator==OPERATOR_LIKE) s="'"+quoteLiteral(value)+"%'";
			  else if(operator==OPERATOR_NOT_LIKE) s="'"+quoteLiteral(value)+"%'";
			  else
				  s="'"+quoteLiteral(value)+"'";
			  break;
		  case TYPE_DATE:
			  s=" to_date('"+quoteLiteral(value)+"','"+DATE_FORMAT[dateFormat]+"')";
			  break;  
		  case TYPE_NUMBER:
			  s=numberLiteral(value);
			  break;  
		  default:
			  // For an unknown type, the value goes into the SQL unquoted and unchecked.
			  s=value;
		}//end switch type 
		
		return s;
	}//end getValueSQL

	private static String quoteLiteral(String v){
		// Doubles single quotes so the value stays inside its SQL string literal. For example, O'K
		// becomes O''K. Null stays null.
		return v == null ? null : v.replace("'", "''");
	}

	private static String numberLiteral(String v){
		// Parsing as BigDecimal throws NumberFormatException for non-numeric text. "sysdate-N"
		// (any case) is let through without the check. The original untrimmed value is returned.
		if (v != null && !v.trim().matches("(?i)sysdate-\\d+")) new BigDecimal(v.trim());
		return v;
	}



	public void setName(String name){
	   this.name = name;	
	}
	public String getName(){
	   return name;	
	}
	public void setValue(String value){
	   this.value = value;	
	}
	public String getValue(){
	   return value;	
	}
	public void setNotNull(boolean notNull){
	   this.notNull = notNull;	
	}
	public boolean isNotNull(){
	   return notNull;	
	}
	public void setDateFormat(int dateFormat){
	   this.dateFormat = dateFormat;	
	}
	public int getDateFormat(){
	   return dateFormat;	
	}
	
	public void setType(int type){
	   this.type = type;	
	}
	public int getType(){
	   return type;	
	}
	
	/**
	 * Sets the operator
	 * @param operator
	 */
	public void setOperator(int operator){
	   this.operator = operator;	
	}
	
	/**
	 * Sets the operator from operator symbol
	 * @param operatorSymbol
	 */
	public void setOperatorFromOperatorSymbol(String operatorSymbol){
	   
		// An unknown symbol is only logged, and the operator keeps its current value.
		int i = this.getOperatorFromOperatorSymbol(operatorSymbol);
		if (i==-1)
			log.error("Wrong operator symbol: "+operatorSymbol);
		else
			this.setOperator(i);
	}
	
	/**
	 * Returns the operator
	 * @return int
	 */
	public int getOperator(){
	   return operator;	
	}
	
	/**
	 * Returns operator from symbol
	 * 
	 * @param operatorSymbol
	 * @return int
	 */
	public int getOperatorFromOperatorSymbol(String operatorSymbol){
		// Symbols must match exactly, spaces included, and the first match wins. So "<" always
		// maps to OPERATOR_LESS and never to OPERATOR_LESS_PLUS1.
		for(int i=0;i<OPERATOR_SYMBOL.length;i++){
			if(OPERATOR_SYMBOL[i].equals(operatorSymbol)) return i;
		}
		return -1; 
	}
	
	/**
	 * Returns operator symbol
	 * 
	 * @param operator
	 * @return String
	 */
	public static String getOperatorSymbol(int operator){
		if(operator<OPERATOR_SYMBOL.length) return OPERATOR_SYMBOL[operator];
		else return "";
		
	}
}//end FilterField
