/*
 * Builds option lists for combo boxes from lookup tables, mapping each row into a GenericComboDto
 * with id, label, value and order, collected in a Vector. Each method borrows a connection through
 * BaseDao's getConnection, runs one query, copies the rows, and releases everything with close in
 * a finally block. An SQLException is printed and swallowed, so a failing query returns whatever
 * rows were read, often an empty list, rather than throwing.
 */
package it.zentera.dbcgo.dao.impl;

import it.zentera.dbcgo.dao.intf.BaseDao;
import it.zentera.dbcgo.dao.intf.GenericComboDao;
import it.zentera.dbcgo.dto.GenericComboDto;
import it.zentera.dbcgo.service.ServiceLocatorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class GenericComboDaoImpl extends BaseDao implements GenericComboDao
{
	static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(GenericComboDaoImpl.class.getName());

    public GenericComboDaoImpl() throws ServiceLocatorException {
        super();
    }
    
    /**
     * Returns the NOME_TABELLA strings in whatever order the database yields, since the query has
     * no ORDER BY.
     */
    public Vector getElencoCombo()
	{
    	Vector v = new Vector();
    	Connection conn = null;
    	PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			conn = getConnection();
			log.debug(
			"SELECT NOME_TABELLA FROM DBCGO_VO_ELENCO_COMBO ");
			pstmt = conn.prepareStatement(
			"SELECT NOME_TABELLA FROM DBCGO_VO_ELENCO_COMBO ");
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				v.add(rs.getString("NOME_TABELLA"));
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			close(conn, pstmt, rs);
		}
				
		return v;
	}
/**
 * restituisce la lista di valori della tabella parametrica indicata
 * 
 * !!! ID, ORDINE non sono la stessa cosa
 * 	 
 */
  public List getComboParametrica(String nome_tabella) {

		// A null or non-identifier table name yields this empty list without opening a connection.
		List l = new Vector();
		
		// il nome della tabella non si puo' parametrizzare: si accettano solo identificatori
		if (nome_tabella == null || !nome_tabella.matches("[A-Za-z0-9_$#.]+"))
		{
			return l;
		}
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
							
		try
		{
			conn = getConnection();
			String miaQuery = "SELECT ID, LABEL, VALUE, ORDINE  FROM "
					+ nome_tabella + " ORDER BY ORDINE";
			
			pstmt =conn.prepareStatement(miaQuery);
			
			log.debug(">>> "+miaQuery);
			log.debug(nome_tabella + " <<<");
			rs = pstmt.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				cDto.setId(rs.getInt("ID"));
				cDto.setLabel(rs.getString("LABEL"));
				cDto.setOrdine(rs.getInt("ORDINE"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, pstmt, rs);
		}
		return l;
	}

    
	/**
	 * Builds one UNION query over DBCGO_VO_MESI_RIFERIMENTO that spans from annoiniziopenali to
	 * the current calendar year, with VALUE as "ID/year" and LABEL as "LABEL - year". For start
	 * year Y, mese 5 and current year Y+2, the result holds months from 5 of Y, then all months of
	 * Y+1 and Y+2, sorted by year and then by month id.
	 */
	public List getComboParametricaOrderedById(int annoiniziopenali, int mese) 
	{
		List l = new Vector();
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
			
				
		try
		{
			conn = getConnection();
			StringBuffer miaQuery = new StringBuffer();
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			log.info("Anno Fine:"+year);
			log.info("Anno inizio penali:"+annoiniziopenali);
			miaQuery.append("SELECT * FROM (");
			// Only the starting year is cut at mese, which is compared against ID as a quoted
			// string literal; the later years take every month.
			miaQuery.append("SELECT "+annoiniziopenali+" as YEAR, ID, ID || "+"'/"+annoiniziopenali+"'"+" as VALUE , LABEL || "+"' - "+annoiniziopenali+"'"+" as LABEL FROM DBCGO_VO_MESI_RIFERIMENTO where id>="+"'"+mese+"' ");

			// When the start year is the current year or later, diff is zero or negative and only
			// the first block is queried.
			int diff = year - annoiniziopenali;
			if(diff > 0)
				{
					for(int i = 0 ; i < diff ; i++){
						int newyear = annoiniziopenali + (i + 1);
						// Here the '/' and ' - ' pieces are joined with ||, but the resulting text
						// matches the single-literal form of the first block.
						miaQuery.append(" UNION SELECT "+newyear+" as YEAR, ID, ID || "+"'/'"+" || "+"'"+newyear+"'"+" as VALUE , LABEL || "+"' - '"+" || "+"'"+newyear+"'"+"  as LABEL FROM DBCGO_VO_MESI_RIFERIMENTO");		
					}	
				}
			// UNION also drops duplicate rows before the outer sort by year and then month id.
			miaQuery.append(" ) order by  YEAR,ID");
			
			pstmt = conn.prepareStatement(miaQuery.toString());
			rs = pstmt.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				cDto.setId(rs.getInt("ID"));
				cDto.setLabel(rs.getString("LABEL"));
				// ORDINE is not selected here, so the month ID fills both id and ordine.
				cDto.setOrdine(rs.getInt("ID"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, pstmt, rs);
		}
		return l;
	}

  
  
  /**
   * Lists entries of DBCGO_LOV whose LOV_NAME equals the bound aggregazione, in ORDER_BY order. It
   * renames LOV_ID, DESCR, NAME and ORDER_BY to the ID, LABEL, VALUE and ORDINE columns that the
   * DTO mapping reads.
   */
  public List getComboLov(String aggregazione){
	  List l = new Vector();
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement prst = null;
							
		try
		{
			conn = getConnection();
			
			String miaQuery ="SELECT LOV_ID as ID,DESCR as LABEL, NAME as VALUE,ORDER_BY as ORDINE "+
							" FROM DBCGO_LOV WHERE LOV_NAME = ? ORDER BY ORDER_BY";
			
			
			
			prst = conn.prepareStatement(miaQuery);
			prst.setString(1,aggregazione);
			rs = prst.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				cDto.setId(rs.getInt("ID"));
				cDto.setLabel(rs.getString("LABEL"));
				cDto.setOrdine(rs.getInt("ORDINE"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, prst, rs);
		}
		return l;
  }
  
  /**
   * Same rows and mapping as getComboLov, but sorted by the VALUE alias, that is, by the NAME
   * column.
   */
  public List getComboLovOrderByName(String aggregazione){
	  List l = new Vector();
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement prst = null;
							
		try
		{
			conn = getConnection();
			
			String miaQuery ="SELECT LOV_ID as ID,DESCR as LABEL, NAME as VALUE,ORDER_BY as ORDINE "+
							" FROM DBCGO_LOV WHERE LOV_NAME = ? ORDER BY VALUE";
			
			
			
			prst = conn.prepareStatement(miaQuery);
			prst.setString(1,aggregazione);
			rs = prst.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				cDto.setId(rs.getInt("ID"));
				cDto.setLabel(rs.getString("LABEL"));
				cDto.setOrdine(rs.getInt("ORDINE"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, prst, rs);
		}
		return l;
  }
  
  /**
   * Lists every operator, sorted by id, with label "ID_OPERATORE/GESTORE_AOM" and the bare id as
   * value.
   */
  public List getComboAnagOperatori(){
	  List l = new Vector();
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement prst = null;
							
		try
		{
			conn = getConnection();

			prst = conn.prepareStatement("SELECT ID_OPERATORE || '/' || GESTORE_AOM as LABEL, ID_OPERATORE as VALUE, rownum as ORDINE FROM DBCGO_ANAGRAFICA_OPERATORI ORDER BY ID_OPERATORE");
			
			rs = prst.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				// rownum fills both id and ordine, since the query selects no other numeric
				// column.
				cDto.setId(rs.getInt("ORDINE"));
				cDto.setLabel(rs.getString("LABEL"));
				cDto.setOrdine(rs.getInt("ORDINE"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, prst, rs);
		}
		return l;
  }
  
  /**
   * Lists only operators whose TIPO_OPERATORE is 'RETE', with the id as both label and value. The
   * query has no ORDER BY, so rows come in whatever order the database returns.
   */
  public List getComboAnagOperatoriRete(){
	  List l = new Vector();
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement prst = null;
							
		try
		{
			conn = getConnection();
			
			prst = conn.prepareStatement("SELECT ID_OPERATORE as LABEL, ID_OPERATORE as VALUE, rownum as ORDINE " +
										 "FROM DBCGO_ANAGRAFICA_OPERATORI " +
										 "WHERE TIPO_OPERATORe = 'RETE'");
			
			rs = prst.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				cDto.setId(rs.getInt("ORDINE"));
				cDto.setLabel(rs.getString("LABEL"));
				cDto.setOrdine(rs.getInt("ORDINE"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, prst, rs);
		}
		return l;
  }
  
  /**
   * Lists all reference months ordered by ID, with the ID read as text for value and as an int for
   * id and ordine.
   */
  public List getComboMesiRif(){
	  List l = new Vector();
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement prst = null;
							
		try
		{
			conn = getConnection();
			
			prst = conn.prepareStatement("SELECT LABEL, ID as VALUE, ID as ORDINE FROM DBCGO_VO_MESI_RIFERIMENTO ORDER BY ID");
			
			rs = prst.executeQuery();	
			
			while (rs.next())
			{
				GenericComboDto cDto = new GenericComboDto();
				
				cDto.setId(rs.getInt("ORDINE"));
				cDto.setLabel(rs.getString("LABEL"));
				cDto.setOrdine(rs.getInt("ORDINE"));
				cDto.setValue(rs.getString("VALUE"));
							
				l.add(cDto);
			}
		} 
		catch(SQLException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			close(conn, prst, rs);
		}
		return l;
  }
  
  
}
