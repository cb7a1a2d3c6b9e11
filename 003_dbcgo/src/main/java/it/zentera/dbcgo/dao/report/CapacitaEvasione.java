/*
 * Holds two consecutive months of request counts (taken in charge, discarded for wait list,
 * discarded for manprogr) with their working days and a capacity, and derives two-month figures
 * from them: total, daily average, a guard value and next month's capacity. setBean1 copies the
 * first month and the capacity from another instance, and setBean2 copies the second month. The
 * derived getters read both sets of fields, so both setters should run first. Fields that were
 * never set stay 0.
 */
package it.zentera.dbcgo.dao.report;

import it.zentera.dbcgo.dao.Entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CapacitaEvasione extends Entity{
	/**
	 * Share of capacity that getValoreDiGuardia uses as its threshold.
	 */
	private static double CAPACITA_MAX = 0.8;
	private String mese;
	private int richiestePreseInCarico;
	private int richiesteScartateWaitList;
	private int richiesteScartateManprogr;
	private String mese2;
	private int richiestePreseInCarico2;
	private int richiesteScartateWaitList2;
	private int richiesteScartateManprogr2;
	private int capacita;
	private int giorniLavorativi;
	private int giorniLavorativi2;
	
	
	/**
	 * The sum methods add the first-month and second-month fields. They return double so that
	 * getMediaBimestrale divides in floating point rather than in integers.
	 */
	public double getSommaRichiestePreseInCarico() {
		return this.richiestePreseInCarico + this.richiestePreseInCarico2;
	}
	
	public double getSommaRichiesteScartateWaitList() {
		return this.richiesteScartateWaitList + this.richiesteScartateWaitList2;
	}
	
	public double getSommaRichiesteScartateManProgr() {
		return this.richiesteScartateManprogr + this.richiesteScartateManprogr2;
	}
	
	public double getTotaleBimestrale() {
		return getSommaRichiestePreseInCarico() + getSommaRichiesteScartateWaitList() + getSommaRichiesteScartateManProgr();
	}

	
	/**
	 * Example: totals of 2000 + 1500 + 700 = 4200 over 21 + 21 days give 100.0. If both
	 * working-day counts are 0, the double division gives Infinity, or NaN when the total is also
	 * 0.
	 */
	public double getMediaBimestrale() {
		return getTotaleBimestrale() / getGiorniLavorativiBimestrali();
	}

	private double getGiorniLavorativiBimestrali() {
		return this.giorniLavorativi + this.giorniLavorativi2;		
	}

	public double getCapacitaPeriodo() {
		return this.capacita;
	}
	
	/**
	 * Takes 80% of capacity and rounds up to the next multiple of 100. For example, 4300 gives
	 * 3440, then ceil(34.4) = 35, so the result is 3500. A capacity of 4250 gives 3400.0, which is
	 * already exact and stays 3400.
	 */
	public double getValoreDiGuardia() {
		
		double valore = this.capacita * CAPACITA_MAX;
		
		return Math.ceil(valore / 100) * 100;
	}
	
	/**
	 * Raises capacity by a fixed 3000 only when the two-month daily average is strictly above the
	 * guard value. An equal value keeps the current capacity.
	 */
	public double getCapacitaProxMese() {
		if (getValoreDiGuardia() < getMediaBimestrale())
			return this.capacita + 3000;
		
		return this.capacita;
	}

	public String getMesiAndAnno() {
		return getMeseAnnoPrecedente(-2) + " - " + getMeseAnnoPrecedente(-1); 
	}
	
	/**
	 * Shifts the current date, in the default time zone, by i months and formats the Italian month
	 * name followed by the year. Calendar carries across years, so -1 in January gives December of
	 * the previous year.
	 */
	public String getMeseAnnoPrecedente(int i){
		Calendar ca1 = Calendar.getInstance();
		ca1.add(Calendar.MONTH, i);
		Date d = new Date(ca1.getTimeInMillis());
		return new SimpleDateFormat("MMMM", Locale.ITALY).format(d) + " " +  new SimpleDateFormat("yyyy", Locale.ITALY).format(d);
	}

	public void setBean1(CapacitaEvasione capacitaEvasioneBean){
		mese = capacitaEvasioneBean.getMese();
		richiestePreseInCarico = capacitaEvasioneBean.getRichiestePreseInCarico();
		richiesteScartateWaitList = capacitaEvasioneBean.getRichiesteScartateWaitList();
		richiesteScartateManprogr = capacitaEvasioneBean.getRichiesteScartateManProgr();
		giorniLavorativi = capacitaEvasioneBean.getGiorniLavorativi();
		capacita = capacitaEvasioneBean.getCapacita();
	}
	
	/**
	 * Capacity is not copied here, so it always comes from the bean passed to setBean1.
	 */
	public void setBean2(CapacitaEvasione capacitaEvasioneBean){
		mese2 = capacitaEvasioneBean.getMese();
		richiestePreseInCarico2 = capacitaEvasioneBean.getRichiestePreseInCarico();
		richiesteScartateWaitList2 = capacitaEvasioneBean.getRichiesteScartateWaitList();
		richiesteScartateManprogr2 = capacitaEvasioneBean.getRichiesteScartateManProgr();
		giorniLavorativi2 = capacitaEvasioneBean.getGiorniLavorativi();
	}
	
	public String getMese() {
		return mese;
	}

	public void setMese(String mese) {
		this.mese = mese;
	}

	public int getRichiestePreseInCarico() {
		return richiestePreseInCarico;
	}

	public void setRichiestePreseInCarico(int richiestePreseInCarico) {
		this.richiestePreseInCarico = richiestePreseInCarico;
	}

	public int getRichiesteScartateWaitList() {
		return richiesteScartateWaitList;
	}

	public void setRichiesteScartateWaitList(int richiesteScartateWaitList) {
		this.richiesteScartateWaitList = richiesteScartateWaitList;
	}

	public int getRichiesteScartateManProgr() {
		return richiesteScartateManprogr;
	}

	public void setRichiesteScartateManprogr(int richiesteScartateManprogr) {
		this.richiesteScartateManprogr = richiesteScartateManprogr;
	}

	public int getCapacita() {
		return capacita;
	}

	public void setCapacita(int capacita) {
		this.capacita = capacita;
	}

	public int getGiorniLavorativi() {
		return giorniLavorativi;
	}

	public void setGiorniLavorativi(int giorniLavorativi) {
		this.giorniLavorativi = giorniLavorativi;
	}

	public int getGiorniLavorativi2() {
		return giorniLavorativi2;
	}

	public void setGiorniLavorativi2(int giorniLavorativi2) {
		this.giorniLavorativi2 = giorniLavorativi2;
	}

}
