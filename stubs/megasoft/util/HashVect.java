// Stand-in for megasoft.util.HashVect (a map that keeps its keys in insertion order): own code.
package megasoft.util;

import java.util.Hashtable;
import java.util.Vector;

public class HashVect {
  Hashtable table = new Hashtable();
  Vector cles = new Vector();

  public Object get(Object cle) {
    return table.get(cle);
  }

  public Object get(int i) {
    return table.get(cles.get(i));
  }

  public Object getKey(int i) {
    return cles.get(i);
  }

  public int size() {
    return cles.size();
  }

  public void put(Object cle, Object valeur) {
    put(cle, valeur, true);
  }

  /** remplacer : false garde la valeur deja rangee sous la cle. */
  public void put(Object cle, Object valeur, boolean remplacer) {
    if (!table.containsKey(cle)) cles.add(cle);
    else if (!remplacer) return;
    table.put(cle, valeur);
  }

  public void setValueQuick(Object cle, Object valeur) {
    put(cle, valeur, true);
  }

  /** Une copie qui a les memes cles, chacune avec la valeur donnee. */
  public HashVect clone(Object valeur) {
    HashVect h = new HashVect();
    for (int i = 0; i < cles.size(); i++) h.put(cles.get(i), valeur, true);
    return h;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("{");
    for (int i = 0; i < cles.size(); i++) sb.append(i == 0 ? "" : ", ").append(cles.get(i)).append('=').append(get(i));
    return sb.append('}').toString();
  }
}
