package it.zentera.dbcgo.bean;

import java.util.List;

/**
 * One menu entry: a main item plus an untyped list of secondary items.
 */
public class ItemMenuBean {
	FunzioneWebBean itemPrincipale;
	/**
	 * Null until set. The setter keeps the caller's list rather than a copy.
	 */
	List itemSecondari;
	/**
	 * @return Returns the itemPrincipale.
	 */
	public FunzioneWebBean getItemPrincipale() {
		return itemPrincipale;
	}
	/**
	 * @param itemPrincipale The itemPrincipale to set.
	 */
	public void setItemPrincipale(FunzioneWebBean itemPrincipale) {
		this.itemPrincipale = itemPrincipale;
	}
	/**
	 * @return Returns the itemSecondari.
	 */
	public List getItemSecondari() {
		return itemSecondari;
	}
	/**
	 * @param itemSecondari The itemSecondari to set.
	 */
	public void setItemSecondari(List itemSecondari) {
		this.itemSecondari = itemSecondari;
	}
}
