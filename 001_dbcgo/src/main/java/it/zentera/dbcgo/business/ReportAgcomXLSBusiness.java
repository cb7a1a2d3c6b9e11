/*
 * Fills one sheet of an Excel template with figures taken from a single report-view row, in two
 * parallel forms: one for JExcelAPI writable workbooks and one for Apache POI XSSF workbooks. A
 * report code is mapped to a sheet index through a map built in the constructor. The row's CSV
 * text chunks are joined and split into lines, and each line is split on ";" into header labels
 * and a value. The labels are looked up among the template's row and column headers, and the
 * number is written where they cross. Label cells are then blanked, and the POI path recalculates
 * formulas; every failure is logged and swallowed rather than thrown to the caller.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.hb.dto.MnpReportAgcomView;

import java.util.HashMap;
import java.util.List;

import jxl.Cell;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ReportAgcomXLSBusiness 
{

	static Logger log=Logger.getLogger(ReportAgcomXLSBusiness.class.getName() );
	/**
	 * Last 0-based column index of the header search ranges; column MAX_COLUMNS+1 (360) holds the
	 * row labels of the 3R/3D/4R/4D and 9R/9D sheets, and the remove-label methods blank it.
	 */
	private int MAX_COLUMNS=359;
	/**
	 * Last row index searched for row labels in column 1 by the 1R/2R/5T/5S/5A/6/7 populators.
	 */
	private int MAX_ROWS=369;
	/**
	 * Maps report code to sheet index, stored as a string; no code maps to index 1, and all three
	 * 8R_ codes share sheet 13.
	 */
	private HashMap mappaTipoReport;



	public ReportAgcomXLSBusiness(){
		
		// getTipoReport dereferences the map, so it has to be filled before any generate call.
		inizializzaMappa();
	}
	//generate sheet on xls
	public void generateSheet(WritableWorkbook copy, String tipoReport, List lista) 
	{
		log.debug("Start method - generate sheet on xls - parameter: "+tipoReport);

		try 
		{
			// An unknown code makes getTipoReport throw, which the catch below logs, so no sheet
			// is touched.
			int reportSelezionato=getTipoReport(tipoReport);
				
				WritableSheet sheet = copy.getSheet(reportSelezionato);

				//il valore della lista e' uno solo
				MnpReportAgcomView mnpReportAgcomView=(MnpReportAgcomView) lista.get(0);


				// Null chunks become empty so that concatenation never inserts the text "null";
				// only the first three chunks are read on this path, against ten on the POI path.
				String tmp1=mnpReportAgcomView.getCsv1()!=null? mnpReportAgcomView.getCsv1():"";
				String tmp2=mnpReportAgcomView.getCsv2()!=null?mnpReportAgcomView.getCsv2():"";
				String tmp3=mnpReportAgcomView.getCsv3()!=null?mnpReportAgcomView.getCsv3():"";

				// Chunks are joined before splitting, so a line cut across a chunk boundary is
				// rejoined; a trailing "\r" left on a field is removed by the per-field trim in
				// the populators.
				String [] risultato= (tmp1+tmp2+tmp3).split("\n");

				// Sheets 2, 3 and 8 to 12 have row labels in column 1 and column labels in row 11;
				// the other sheet groups each use their own layout.
				if(reportSelezionato==2 || reportSelezionato==3 || reportSelezionato==8 || reportSelezionato==9 
						|| reportSelezionato==10 || reportSelezionato==11 || reportSelezionato==12)  
					popola_1R_2R_5T_5S_5A_6_7(sheet,risultato);
				else
				{
					if(reportSelezionato==0) //dati generale
						popolaDatiGenerali(sheet,risultato);
					else
					{

						if(reportSelezionato==13) //8 
							popola_8(sheet,risultato,tipoReport);
						else
						{

							// Any remaining index (4 to 7 from the map) is handled by the
							// 3R/3D/4R/4D populator.
							if(reportSelezionato==14 || reportSelezionato==15) //9R   9D
								popola_9(sheet,risultato);						
							else  //3R  3D   4R   4D
								popola_3R_3D_4R_4D(sheet,risultato);
						}

					}
				}

		} catch (Exception e) 
		{
			// An empty list (IndexOutOfBounds), an unknown code or a failure inside dispatch all
			// end here, so the caller gets no error and may receive a partly filled sheet.
			log.error(e);
		}
		log.debug("End method - generate sheet on xls - parameter: "+tipoReport);

	}
	
	//generate sheet on xls
	public void xGenerateSheet(XSSFWorkbook copy, String tipoReport, List lista) 
	{
		log.debug("Start method xGenerateSheet - generate sheet on xls - parameter: "+tipoReport);

		try 
		{
			// The index is resolved first; for an unknown code the exception skips both the writes
			// and the formula evaluation.
			int reportSelezionato=getTipoReport(tipoReport);

			XSSFSheet sheet = copy.getSheetAt(reportSelezionato);

			//il valore della lista e' uno solo
			MnpReportAgcomView mnpReportAgcomView=(MnpReportAgcomView) lista.get(0);


			String tmp1=mnpReportAgcomView.getCsv1()!=null? mnpReportAgcomView.getCsv1():"";
			String tmp2=mnpReportAgcomView.getCsv2()!=null?mnpReportAgcomView.getCsv2():"";
			String tmp3=mnpReportAgcomView.getCsv3()!=null?mnpReportAgcomView.getCsv3():"";
			
			
			String tmp4=mnpReportAgcomView.getCsv4()!=null? mnpReportAgcomView.getCsv4():"";
			String tmp5=mnpReportAgcomView.getCsv5()!=null? mnpReportAgcomView.getCsv5():"";
			String tmp6=mnpReportAgcomView.getCsv6()!=null? mnpReportAgcomView.getCsv6():"";
			String tmp7=mnpReportAgcomView.getCsv7()!=null? mnpReportAgcomView.getCsv7():"";
			String tmp8=mnpReportAgcomView.getCsv8()!=null? mnpReportAgcomView.getCsv8():"";
			String tmp9=mnpReportAgcomView.getCsv9()!=null? mnpReportAgcomView.getCsv9():"";
			String tmp10=mnpReportAgcomView.getCsv10()!=null? mnpReportAgcomView.getCsv10():"";

			// All ten chunks are joined before splitting on newline, as in the jxl path.
			String [] risultato= (tmp1+tmp2+tmp3+tmp4+tmp5+tmp6+tmp7+tmp8+tmp9+tmp10).split("\n");

			if(reportSelezionato==2 || reportSelezionato==3 || reportSelezionato==8 || reportSelezionato==9 
					|| reportSelezionato==10 || reportSelezionato==11 || reportSelezionato==12)  
				xPopola_1R_2R_5T_5S_5A_6_7(sheet,risultato);
			else
			{
				if(reportSelezionato==0) //dati generale
					xPopolaDatiGenerali(sheet,risultato);
				else
				{

					if(reportSelezionato==13) //8 
						xPopola_8(sheet,risultato,tipoReport);
					else
					{

						if(reportSelezionato==14 || reportSelezionato==15) //9R   9D
							xPopola_9(sheet,risultato);						
						else  //3R  3D   4R   4D
							xPopola_3R_3D_4R_4D(sheet,risultato);
					}

				}
			}
		
		    // Cells are written as raw values, so the template formulas that depend on them are
		    // recalculated here for the saved file to hold current results; this is inside the
		    // try, so it is skipped whenever an earlier step throws.
		    FormulaEvaluator evaluator = copy.getCreationHelper().createFormulaEvaluator();
		    evaluator.evaluateAll();

		} catch (Exception e) 
		{
			log.error(e);
		}
		log.debug("End method xGenerateSheet - generate sheet on xls - parameter: "+tipoReport);
	}


	/**
	 * Each non-blank line reads "colLabel;rowLabel;value". The row label is searched in column 1,
	 * rows 13 to MAX_ROWS, and the column label in row 11, columns 3 to MAX_COLUMNS. The number
	 * then replaces the cell where they cross, keeping that cell's format.
	 */
	private void popola_1R_2R_5T_5S_5A_6_7(WritableSheet sheet,String[] risultato) 
	{

		try {

			
			String valore,  colonna,  riga ;

			Cell cellColumn=null;
		
			WritableCell cella=null;
			jxl.write.Number num;

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							double numero;
							// A line with fewer than three fields or an unparsable value is logged
							// and skipped through continue. For example "A;B;12,5" gives 12.5, but
							// "1.234,5" becomes "1.234.5" and is skipped.
							try
							{
							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();
							riga=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1].trim().toString();
							valore=risultato[i].split(";")[2]==null?"":risultato[i].split(";")[2].trim().toString();
							numero=Double.parseDouble(valore.replaceAll(",", "."));
							}
							catch (Exception e)
							{
								log.error(e);
								continue;
							}

							//cella		 			
							Cell cellRow = sheet.findCell(riga, 1, 13, 1, MAX_ROWS, false);
							cellColumn = sheet.findCell(colonna,3, 11, MAX_COLUMNS, 11, false);

							if(cellRow != null && cellColumn != null )
							{

								// The existing template cell is read only for its format; addCell
								// then replaces whatever sits at that position.
								cella=sheet.getWritableCell(cellColumn.getColumn(), cellRow.getRow());
								num= new jxl.write.Number(cellColumn.getColumn(), cellRow.getRow(), numero);
								num.setCellFormat(cella.getCellFormat());
								sheet.addCell(num);

							}							 
						}
						else
						{
							log.debug("Nessun elemento trovato.");
						}							
					}
			}				
			else
			{
				log.debug("Nessun elemento trovato.");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}	

	}

	/**
	 * Lines read "part1;part2;colLabel;value". The first two fields joined by two spaces form the
	 * row label, for example "X;Y;Z;3,0" gives "X  Y", searched in column 360, rows 12 to 60. The
	 * third field is matched in row 11. Here cellColumn is the row-label match supplying the row,
	 * and cellRow the header match supplying the column.
	 */
	private void popola_9(WritableSheet sheet,String[] risultato) 
	{		
		try 
		{
			String valore,  colonna,  riga ;

			Cell cellColumn=null;
		
			WritableCell cella=null;
			jxl.write.Number num;

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							try
							{

							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();
							colonna=colonna+(risultato[i].split(";")[1]==null?"":"  "+risultato[i].split(";")[1].trim().toString());  //concatena i primi due campi
							riga=risultato[i].split(";")[2]==null?"":risultato[i].split(";")[2].trim().toString();
							valore=risultato[i].split(";")[3]==null?"":risultato[i].split(";")[3].trim().toString();

							// cella e sheet

							cellColumn = sheet.findCell(colonna,MAX_COLUMNS+1, 12,  MAX_COLUMNS+1, 60, false);
							Cell cellRow = sheet.findCell(riga, 3, 11, MAX_COLUMNS, 11, false);
							

							if(cellRow != null && cellColumn != null )
							{
								cella=sheet.getWritableCell(cellRow.getColumn(), cellColumn.getRow());
								// The parse happens after the lookup, so a bad value only fails
								// when both labels are found; the per-line catch then logs it and
								// moves to the next line.
								num= new jxl.write.Number(cellRow.getColumn(), cellColumn.getRow(), Double.parseDouble(valore.replaceAll(",", ".")));
								num.setCellFormat(cella.getCellFormat());
								sheet.addCell(num);
								
								

							}							 

							}
							catch (Exception e)
							{
								log.error(e);
							}
						}
						else
						{
							log.debug("Nessun elemento trovato.");
						}							
					}

					// Labels are blanked only after every line has been looked up, because the
					// lookups depend on them; a second call on the same sheet would match nothing
					// in that column.
					removeLabel("9",sheet);

			}				
			else
			{
				log.debug("Nessun elemento trovato.");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}			
	}

	/**
	 * Lines read "rowLabel;colLabel;value", with the row label searched in column 360, rows 12 to
	 * 45, and the column label in row 11, columns 3 to MAX_COLUMNS.
	 */
	private void popola_3R_3D_4R_4D(WritableSheet sheet,String[] risultato) 
	{
		
		try 
		{
			String valore,  colonna,  riga ;

			Cell cellColumn=null;
			
			WritableCell cella=null;
			jxl.write.Number num;

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							try
							{

							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();							
							riga=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1].trim().toString();
							valore=risultato[i].split(";")[2]==null?"":risultato[i].split(";")[2].trim().toString();

							// cella e sheet

							cellColumn = sheet.findCell(colonna, MAX_COLUMNS+1, 12,  MAX_COLUMNS+1, 45, false);
							Cell cellRow = sheet.findCell(riga, 3, 11, MAX_COLUMNS, 11, false);

							if(cellRow != null && cellColumn != null )
							{
								cella=sheet.getWritableCell(cellRow.getColumn(), cellColumn.getRow());
								num= new jxl.write.Number(cellRow.getColumn(), cellColumn.getRow(), Double.parseDouble(valore.replaceAll(",", ".")));
								num.setCellFormat(cella.getCellFormat());
								sheet.addCell(num);

							}							 

							}
							catch (Exception e)
							{
								log.error(e);
							}
						}
						else
						{
							log.debug("Nessun elemento trovato.");
						}							
					}
					// This clears column 360 for rows 12 to 38, after all lookups are done.
					removeLabel("3_4",sheet);

			}				
			else
			{
				log.debug("Nessun elemento trovato.");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}	

	}

	/**
	 * Lines read "colLabel;value", with the label searched in row 18, columns 3 to MAX_COLUMNS.
	 * The target row is fixed by the code: for example "8R_2" with "Foo;7" writes 7 in row 13,
	 * under the column whose row-18 text is "Foo".
	 */
	private void popola_8(WritableSheet sheet,String[] risultato,String tipoReport) 
	{
		try 
		{
			String valore,  colonna;

			Cell cellColumn=null;
			int cellRow=0;
			WritableCell cella=null;
			jxl.write.Number num;

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							try
							{

							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();							
							valore=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1].trim().toString();

							// cella e sheet

							cellColumn = sheet.findCell(colonna, 3, 18, MAX_COLUMNS, 18, false);

							// riga di destinazione in base al tipo di report
							if(tipoReport.equalsIgnoreCase("8R_1"))
							{
								// Codes are compared here ignoring case, and anything other than
								// 8R_1 or 8R_2 falls to row 14.
								cellRow=12;
							}	
							else if(tipoReport.equalsIgnoreCase("8R_2"))
							{
								cellRow=13;	
							}	
							else
							{
								cellRow=14;
							}	


								if(cellColumn != null )
								{

									
									
									cella=sheet.getWritableCell(cellColumn.getColumn(), cellRow);
									num= new jxl.write.Number(cellColumn.getColumn(), cellRow, Double.parseDouble(valore.replaceAll(",", ".")));
									num.setCellFormat(cella.getCellFormat());
									sheet.addCell(num);

								}							 


							}
							catch (Exception e)
							{
								log.error(e);
							}
							}
							else
							{
								log.debug("Nessun elemento trovato.");
							}							
						}


						// All three 8R_ codes fill the same sheet and need the row-18 labels, so
						// 8R_3 must be processed last; the exact, case-sensitive match means only
						// that code clears them.
						if(tipoReport.equals("8R_3"))
							removeLabel("8",sheet);
				
			}				
			else
			{
				log.debug("Nessun elemento trovato.");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}			
	}


	/**
	 * Overwrites label positions with empty Label cells. "9" covers column 360 rows 12 to 53,
	 * "3_4" covers column 360 rows 12 to 38, and "8" covers row 18 columns 3 to 359; any other key
	 * does nothing. The first failure stops the remaining cells and is logged with the key only.
	 */
	private void removeLabel(String scheda, WritableSheet sheet)
	{
		try {
			Label label=null;
			if(scheda.equals("9"))
			{
				for(int i=12;i<54;i++)
				{
					label = new jxl.write.Label(MAX_COLUMNS+1, i, "");
					sheet.addCell(label);
				}
			}
			else if(scheda.equals("3_4"))
			{
				for(int i=12;i<39;i++)
				{
					label = new jxl.write.Label(MAX_COLUMNS+1, i, "");
					sheet.addCell(label);
				}
			}
			else if(scheda.equals("8"))
			{
				for(int i=3;i<MAX_COLUMNS+1;i++)
				{
					label = new jxl.write.Label(i, 18, "");
					sheet.addCell(label);
				}
			}				

		} catch (Exception e)
		{
			log.error("Errore nella rimozione delle label scheda: "+scheda);
		}


	}

	private void popolaDatiGenerali(WritableSheet sheet, String[] risultato) 
	{
		try
		{
			String[] valore = new String[risultato.length];

			
			for(int i=0;i<risultato.length;i++)
			{
				// A line without ";" throws here, before any cell is written; fewer than nine
				// lines throws later, leaving the earlier cells written.
				valore[i]=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1]; 
				
			}
			
			//0: skip
			
			//1
			WritableCell cella=sheet.getWritableCell(1, 1);
			Label label=new Label(1,2,valore[1].replaceAll(",", "."));
			cella=sheet.getWritableCell(1, 2);
			label.setCellFormat(cella.getCellFormat());			
			sheet.addCell(label);

			//2
			jxl.write.Number num= new jxl.write.Number(1, 3, Double.parseDouble(valore[2].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 3);
			num.setCellFormat(cella.getCellFormat());
			sheet.addCell(num); 

			//3
			num= new jxl.write.Number(1, 4, Double.parseDouble(valore[3].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 4);
			num.setCellFormat(cella.getCellFormat());
			sheet.addCell(num); 
			
			//4
			num= new jxl.write.Number(1, 5, Double.parseDouble(valore[4].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 5);
			num.setCellFormat(cella.getCellFormat());
			sheet.addCell(num);
			
			//5
			num= new jxl.write.Number(1, 6, Double.parseDouble(valore[5].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 6);
			num.setCellFormat(cella.getCellFormat());
			sheet.addCell(num);
			
			//6
			num= new jxl.write.Number(1, 7, Double.parseDouble(valore[6].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 7);
			num.setCellFormat(cella.getCellFormat());
			sheet.addCell(num);
			
			//7
			num= new jxl.write.Number(1, 8, Double.parseDouble(valore[7].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 8);
			num.setCellFormat(cella.getCellFormat());
			sheet.addCell(num);
			
			//8
			num= new jxl.write.Number(1, 11, Double.parseDouble(valore[8].replaceAll(",", ".")));
			cella=sheet.getWritableCell(1, 11);
			num.setCellFormat(cella.getCellFormat());			
			sheet.addCell(num);			

		}catch (Exception e)
		{
			log.error(e);
		}	


	}
	
	/**
	 * Mirrors the jxl 1R/2R populator with the same search ranges. Values are set on the existing
	 * template cell, so its style is kept; a target row or cell absent from the template raises a
	 * NullPointerException, which the per-line catch logs.
	 */
	private void xPopola_1R_2R_5T_5S_5A_6_7(XSSFSheet sheet,String[] risultato) 
	{
		String methSig="[xPopola_1R_2R_5T_5S_5A_6_7] ";
		try {

			log.debug(methSig+"BEGIN");
			
			String valore,  colonna,  riga ;
			XSSFCell cellColumn=null;
		
			XSSFCell cella=null;
			
			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						// This null check matters only here, since the other populators call trim
						// on each element directly.
						if(null!=risultato[i] && !"".equals(risultato[i].trim()))
						{
							try
							{
							log.debug(methSig+"elemento ["+i+"] = ["+risultato[i]+"]");
							// Unlike the jxl version, parsing comes after the lookup, so a
							// malformed value is only reported when both labels match.
							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();
							riga=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1].trim().toString();
							valore=risultato[i].split(";")[2]==null?"":risultato[i].split(";")[2].trim().toString();

							//cella		 			
							XSSFCell cellRow = findCell(sheet, riga, 1 , 13 , 1, MAX_ROWS, false);
							
							cellColumn = findCell(sheet, colonna, 3 ,11 , MAX_COLUMNS, 11, false);

							if(cellRow != null && cellColumn != null )
							{
								int cellColIndex=cellColumn.getColumnIndex();
								int cellRowIndex = cellRow.getRowIndex();

								cella=sheet.getRow(cellRowIndex).getCell(cellColIndex);
								
								cella.setCellValue(Double.parseDouble(valore.replaceAll(",", ".")));

							}						
							}
							catch (Exception e)
							{
								log.error(e);
							}
						}
						else
						{
							log.debug(methSig+"elemento ["+i+"] non valorizzato");
						}							
					}
					cella = sheet.getRow(0).getCell(0);
			}				
			else
			{
				log.debug(methSig+"Nessun elemento trovato per il foglio");
			}
			
			

			log.debug(methSig+"END");
			
		} 	catch (Exception e) 
		{
			log.error(methSig+"FAIL: "+e);
		}	

	}

	/**
	 * Same layout as popola_9: the first two fields, joined with two spaces, form the row label
	 * searched in column 360, rows 12 to 60, and the third field is matched in row 11, columns 3
	 * to MAX_COLUMNS.
	 */
	private void xPopola_9(XSSFSheet sheet,String[] risultato) 
	{		
		try 
		{
			log.debug("xPopola_9");
			String valore;
			XSSFCell cellaTestataRiga=null;
			XSSFCell cella=null;
			

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							try
							{

							String testataRiga=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();
							testataRiga=testataRiga+(risultato[i].split(";")[1]==null?"":"  "+risultato[i].split(";")[1].trim().toString());  //concatena i primi due campi
							String testataColonna=risultato[i].split(";")[2]==null?"":risultato[i].split(";")[2].trim().toString();
							valore=risultato[i].split(";")[3]==null?"":risultato[i].split(";")[3].trim().toString();

							cellaTestataRiga = findCell(sheet,testataRiga,MAX_COLUMNS+1, 12,  MAX_COLUMNS+1, 60, false);

							// trovo colonna: il testo di testataColonna va cercato nel range (3/11/359/11)
							XSSFCell cellaTestataColonna = findCell(sheet,testataColonna, 3, 11, MAX_COLUMNS, 11, false);
							

							if(cellaTestataColonna != null && cellaTestataRiga != null )
							{
								
								int cellColIndex=cellaTestataColonna.getColumnIndex();
								int cellRowIndex = cellaTestataRiga.getRowIndex();

								// The crossing cell must already exist in the template, because
								// getRow and getCell do not create it.
								cella=sheet.getRow(cellRowIndex).getCell(cellColIndex);							
								cella.setCellValue(Double.parseDouble(valore.replaceAll(",", ".")));
								

							}							 

							}
							catch (Exception e)
							{
								log.error(e);
							}
						}
						else
						{
							log.debug("Nessun elemento trovato.");
						}							
					}

					// Blanking comes after the loop because findCell needs the labels during it.
					xRemoveLabel("9",sheet);
				
					cella = sheet.getRow(0).getCell(0);

			}				
			else
			{
				log.debug("Nessun elemento trovato.");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}			
	}

	/**
	 * Same layout as popola_3R_3D_4R_4D: cellColumn is the row-label match in column 360 (rows 12
	 * to 45) and cellRow the header match in row 11.
	 */
	private void xPopola_3R_3D_4R_4D(XSSFSheet sheet,String[] risultato) 
	{
		
		try 
		{
			log.debug("xPopola_3R_3D_4R_4D");
			String valore,  colonna,  riga ;

			XSSFCell cellColumn=null;
			
			XSSFCell cella=null;

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							try
							{

							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();							
							riga=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1].trim().toString();
							valore=risultato[i].split(";")[2]==null?"":risultato[i].split(";")[2].trim().toString();

							// intestazioni di riga nella colonna MAX_COLUMNS+1
							cellColumn = findCell(sheet, colonna, MAX_COLUMNS+1, 12,  MAX_COLUMNS+1, 45, false);
							
							// intestazioni di colonna nella riga 11
							XSSFCell cellRow = findCell(sheet, riga, 3, 11, MAX_COLUMNS, 11, false);

							if(cellRow != null && cellColumn != null )
							{
								
								int cellColIndex=cellRow.getColumnIndex();
								int cellRowIndex = cellColumn.getRowIndex();

								Double value = Double.parseDouble(valore.replaceAll(",", "."));
								XSSFRow row = sheet.getRow(cellRowIndex);
								cella = row.getCell(cellColIndex);
								cella.setCellValue(value);
								

							}							 

							}
							catch (Exception e)
							{
								log.error(e);
							}
						}
						else
						{
							log.debug("Nessun elemento trovato in risultato["+i+"]");
						}							
					}
					// This clears column 360 rows 12 to 38 only after all lines have been placed.
					xRemoveLabel("3_4",sheet);
				
					cella = sheet.getRow(0).getCell(0);


			}				
			else
			{
				log.debug("Nessun elemento trovato");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}	

	}

	/**
	 * POI counterpart of popola_8: the label is searched in row 18, and the row is chosen by code
	 * (8R_1 to 12, 8R_2 to 13, otherwise 14).
	 */
	private void xPopola_8(XSSFSheet sheet,String[] risultato,String tipoReport) 
	{
		try 
		{
			log.debug("xPopola_8");
			String valore,  colonna;

			XSSFCell cellColumn=null;
			int cellRowIndex=0;
			XSSFCell cella=null;

			valore="";
			if(risultato!=null && risultato.length>0)
			{		
					for(int i=0;i<risultato.length;i++)
					{
						if(!risultato[i].trim().equals(""))
						{
							try
							{

							colonna=risultato[i].split(";")[0]==null?"":risultato[i].split(";")[0].trim().toString();							
							valore=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1].trim().toString();

							// cella e sheet

							cellColumn = findCell(sheet, colonna, 3, 18, MAX_COLUMNS, 18, false);

							// riga di destinazione in base al tipo di report
							if(tipoReport.equalsIgnoreCase("8R_1"))
							{
								cellRowIndex=12;
							}	
							else if(tipoReport.equalsIgnoreCase("8R_2"))
							{
								cellRowIndex=13;	
							}	
							else
							{
								cellRowIndex=14;
							}	


								if(cellColumn != null )
								{

									int cellColIndex=cellColumn.getColumnIndex();
									
									cella=sheet.getRow(cellRowIndex).getCell(cellColIndex);									
									cella.setCellValue(Double.parseDouble(valore.replaceAll(",", ".")));

								}							 


							}
							catch (Exception e)
							{
								log.error(e);
							}
							}
							else
							{
								log.debug("Nessun elemento trovato in risultato["+i+"]");
							}							
						}


						// Only an exact "8R_3" clears row 18, so the other two codes must be
						// processed before it on the same workbook.
						if(tipoReport.equals("8R_3"))
							xRemoveLabel("8",sheet);

				cella = sheet.getRow(0).getCell(0);				
				
			}				
			else
			{
				log.debug("Nessun elemento trovato.");
			}			

		} 	catch (Exception e) 
		{
			log.error(e);
		}			
	}
	/**
	 * POI counterpart of removeLabel with the same ranges; setting "" leaves each cell as an empty
	 * string.
	 */
	private void xRemoveLabel(String scheda, XSSFSheet sheet)
	{
		try {
			log.debug("xRemoveLabel");
			XSSFCell cell=null;
			if(scheda.equals("9"))
			{
				// For "9", each cell has its own try, so a missing row or cell is skipped. For
				// "3_4" and "8" the first missing one throws and ends the whole loop.
				for(int i=12;i<54;i++)
				{					
					try
					{
					cell=(sheet.getRow(i).getCell(MAX_COLUMNS+1));
					cell.setCellValue("");
					}catch(Exception E) { }					
				}
			}
			else if(scheda.equals("3_4"))
			{
				for(int i=12;i<39;i++)
				{
					cell=(sheet.getRow(i).getCell(MAX_COLUMNS+1));
					cell.setCellValue("");
				}
			}
			else if(scheda.equals("8"))
			{
				for(int i=3;i<MAX_COLUMNS+1;i++)
				{
					
					cell=(sheet.getRow(18).getCell(i));
					cell.setCellValue("");			
				}
			}				

		} catch (Exception e)
		{
			log.error("Errore nella rimozione delle label scheda: "+scheda);
		}


	}
	private void xPopolaDatiGenerali(XSSFSheet sheet, String[] risultato) 
	{
		try
		{
			log.debug("xPopolaDatiGenerali");
			String[] valore = new String[risultato.length];

			
			for(int i=0;i<risultato.length;i++)
			{
				// A line without ";" throws here, so nothing at all is written when any line lacks
				// a second field.
				valore[i]=risultato[i].split(";")[1]==null?"":risultato[i].split(";")[1];
				log.debug("i: "+i+" - valore["+(valore[i])+"]");
			}
			//0: skip
			XSSFCell cell;
			String value;
			log.debug("risultato.lenght: "+risultato.length);
			log.debug("sheet is"+(null==sheet?"":" not")+" null");
			//1
			log.debug("cell declaration");

			// getRow and getCell return existing objects only, so a template without this row or
			// cell ends the method with a logged NullPointerException.
			cell=sheet.getRow( 2).getCell(1);
			value=valore[1].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(value);
			
			// 2
			cell=sheet.getRow(3).getCell(1);
			value=valore[2].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));
			
			//3
			cell=sheet.getRow(4).getCell(1);
			value=valore[3].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));
						
			//4
			cell=sheet.getRow(5).getCell(1);
			value=valore[4].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));		
			
			
			//5
			cell=sheet.getRow(6).getCell(1);
			value=valore[5].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));
			
			
			//6			
			cell=sheet.getRow(7).getCell(1);
			value=valore[6].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));			
			
			//7
			cell=sheet.getRow(8).getCell(1);
			value=valore[7].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));			
			
			//8
			cell=sheet.getRow(11).getCell(1);
			value=valore[8].replaceAll(",", ".");
			log.debug("value: "+value);
			cell.setCellValue(Double.parseDouble(value));			
			

		}catch (Exception e)
		{
			log.error(e);
		}	


	}

	/**
	 * Looks up the code case-sensitively, so "8r_1" fails here even though the 8 populators
	 * compare ignoring case; a missing code makes get return null and toString throw.
	 */
	private int getTipoReport(String tipo)
	{
	
		return Integer.parseInt(mappaTipoReport.get(tipo).toString());
		
	}

	private void inizializzaMappa()
	{
		// Indices are stored as strings and parsed back by getTipoReport; a new sheet needs both
		// an entry here and a branch in the dispatch of both generate methods.
		mappaTipoReport=new HashMap();
		mappaTipoReport.put("DatiG", "0");
		mappaTipoReport.put("1R", "2");
		mappaTipoReport.put("2R", "3");
		mappaTipoReport.put("3R", "4");
		mappaTipoReport.put("3D", "5");
		mappaTipoReport.put("4R", "6");
		mappaTipoReport.put("4D", "7");
		mappaTipoReport.put("5T", "8");
		mappaTipoReport.put("5S", "9");
		mappaTipoReport.put("5A", "10");
		mappaTipoReport.put("6", "11");
		mappaTipoReport.put("7", "12");
		mappaTipoReport.put("8R_1", "13");
		mappaTipoReport.put("8R_2", "13");
		mappaTipoReport.put("8R_3", "13");
		mappaTipoReport.put("9R", "14");
		mappaTipoReport.put("9D", "15");
	}
	
	/*
	 * @upperLeftRowIdx, upper left row index, 0-based
    @lowerRightRowIdx, lower right row index, 0-based
    @upperLeftColIdx,  upper left column index, 0-based
    @lowerRightColIdx, lower right column index, 0-based
	 */
	
	private XSSFCell findCell(XSSFSheet sheet, String contents, int upperLeftColIdx, int upperLeftRowIdx, int lowerRightColIdx, int lowerRightRowIdx, boolean debug)
	{
		// Scans rows, then columns, both bounds inclusive, and returns the first STRING cell whose
		// text equals contents exactly, with case and spaces significant. NUMERIC, FORMULA and
		// other types never match, so a label stored as the number 6 is not found by "6".
		if(debug)
		{
			log.debug("findCell - contents= ["+contents+"] - upperLeftColIdx = ["+upperLeftColIdx+"] - upperLeftRowIdx = ["+upperLeftRowIdx+"] - lowerRightColIdx = ["+lowerRightColIdx+"] - lowerRightRowIdx = ["+lowerRightRowIdx+"]");
		}
		try
		{			
    		for (int rowInd = upperLeftRowIdx; rowInd <= lowerRightRowIdx; rowInd++) {
    	       // A row absent from the sheet gives null, so row.getCell throws. The catch logs it
    	       // and returns null, which ends the scan even if a later row would have matched.
    	       XSSFRow row = sheet.getRow(rowInd);
    	       for (int colInd = upperLeftColIdx; colInd <= lowerRightColIdx; colInd++) {
    	    	   XSSFCell cell = row.getCell(colInd);
    	           if (cell != null) {
    	        	   CellType type = cell.getCellTypeEnum();                               
                      
    	        	
    	        	   if(debug)
    	        		{
    	        		   	log.debug("cell.getStringCellValue() "+cell.toString()); 
    	 	        		   
    	        		}
    	        		else
    	        		{
    	        			// With debug off, every non-null cell visited is printed to standard
    	        			// output; with debug on, it goes to the debug log instead.
    	        			System.out.println("colInd "+colInd+" cell.getStringCellValue() "+cell.toString() );
    	        		}
    	        	   
    	        	   
    	        	   switch (type)
    	               {
    	                   case NUMERIC:
                        	   
    	                        break;
                              
    	                   case STRING:
    	                     
    	                	  if (contents.equals(cell.getStringCellValue())) {
                                  return cell;
                               }
                              
    	                        break;
    	               }	 	               
    	     }
    		}

          }
          // Reached when the whole range holds no matching string cell.
          return null;
       }
		catch (Exception e)
		{
			log.error(e);
		}
		return null;
	}

}
