/*
 * Turns a map of form fields into a list of key/value pairs for the fields that carry a value.
 * workthismap reads the map passed to the constructor or setMap, drops paging and operation keys,
 * blank strings and Long values of -1, and wraps each remaining entry in an OggettoDyna. It stores
 * that list so getVlist returns it. printVect logs such a list at debug level. The list is rebuilt
 * on each call, and its order follows the map's key iteration order.
 */
package it.zentera.dbcgo.utility;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DynaWorkForm {
    private Map map;
    private Vector vlist =new Vector();
    static Logger log = Logger.getLogger(DynaWorkForm.class.getName());
    public DynaWorkForm(Map _map){
        map=_map;
        
    }
    /**
     * @return Returns the map.
     */
    public Map getMap() {
        return map;
    }
    /**
     * @param map The map to set.
     */
    public void setMap(Map map) {
        this.map = map;
    }
    /**
     * Builds a new list on each call, replacing the one held in vlist. Keys are cast to String, so
     * the map must have String keys. Values that are neither String nor Long are dropped without
     * notice.
     */
    public Vector workthismap(){
        Vector _vlist=new Vector();
        Set setmapkey=map.keySet();
        Iterator it1 = setmapkey.iterator();
        while(it1.hasNext())
        {
            String chiave=(String)it1.next();
            StringBuffer sb=new StringBuffer();
            sb.append("operazione");
             StringBuffer sb2=new StringBuffer();
            sb2.append("start");
             StringBuffer sb3=new StringBuffer();
            sb3.append("range");
             StringBuffer sb4=new StringBuffer();
            sb4.append("numeroTotaleRichieste");
             StringBuffer sb5=new StringBuffer();
            sb5.append("maxRowNum");
            // Skips any key containing opsel_ or opcol_ anywhere, plus the exact keys operazione,
            // start, range, numeroTotaleRichieste and maxRowNum; contentEquals compares the whole
            // key against each buffer.
            if(chiave.indexOf("opsel_")==-1 && chiave.indexOf("opcol_")==-1&& !chiave.contentEquals(sb5)&& !chiave.contentEquals(sb4)&& !chiave.contentEquals(sb) && !chiave.contentEquals(sb2) && !chiave.contentEquals(sb3)){
                if(map.get(chiave).getClass().equals(java.lang.String.class)){
                    String valore=(String) map.get(chiave);
                    // A value of "   " is trimmed to "" and dropped, while " x " is kept
                    // untrimmed.
                    if(valore!=null && !valore.trim().equals("")){
                        _vlist.add(new OggettoDyna(chiave, valore));
                    }
                }else if(map.get(chiave).getClass().equals(java.lang.Long.class)){
                    Long valore=(Long) map.get(chiave);
                    // A Long of -1 is treated as "no value" and left out, while 0 or any other
                    // number is kept.
                    if (!valore.equals(new Long(-1))){
                    _vlist.add(new OggettoDyna(chiave, valore));
                    }
                }
            }
         }
         vlist=_vlist;
        return(_vlist);
    }
    /**
     * @return Returns the vlist.
     */
    public Vector getVlist() {
        return vlist;
    }
    /**
     * @param vlist The vlist to set.
     */
    public void setVlist(Vector vlist) {
        this.vlist = vlist;
    }
    /**
     * A String entry has valore set, so it is logged directly. A Long entry has valore null and
     * falls to the valoreLong branch.
     */
    public void printVect(Vector _vlist)
    {
        for(int i=0;i<_vlist.size();i++){
            OggettoDyna oDyna=(OggettoDyna)_vlist.get(i);
            if(oDyna.getValore()!=null){
           	log.debug("chiave:"+oDyna.getChiave()+" valore:"+oDyna.getValore());
            }else{
            	log.debug("chiave:"+oDyna.getChiave()+" valore:"+oDyna.getValoreLong().toString());
            }
        }
    }
    /**
     * Exactly one of valore or valoreLong is set by each constructor; the other stays null, which
     * is how printVect tells them apart.
     */
    public class OggettoDyna{
       private String valore;
       private String chiave;
       private Long valoreLong;
        public OggettoDyna(String _chiave,String _valore){
              valore=_valore;
              chiave=_chiave;
          }
        public OggettoDyna(String _chiave,Long _valore){
            valoreLong=_valore;
            chiave=_chiave;
        }

        /**
         * @return Returns the valore.
         */
        public String getValore() {
            return valore;
        }
        /**
         * @param valore The valore to set.
         */
        public void setValore(String valore) {
            this.valore = valore;
        }
        /**
         * @return Returns the chiave.
         */
        public String getChiave() {
            return chiave;
        }
        /**
         * @param chiave The chiave to set.
         */
        public void setChiave(String chiave) {
            this.chiave = chiave;
        }
		/**
		 * @return Returns the valoreLong.
		 */
		public Long getValoreLong() {
			return valoreLong;
		}
		/**
		 * @param valoreLong The valoreLong to set.
		 */
		public void setValoreLong(Long valoreLong) {
			this.valoreLong = valoreLong;
		}
    }
}
