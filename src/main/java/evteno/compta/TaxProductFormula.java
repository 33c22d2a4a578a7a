/*
 * Holds a list of Operation entries that share one set of named variables, plus a formula text.
 */
package evteno.compta;

import java.util.Hashtable;

import megasoft.math.Operation;
import megasoft.util.HashVect;

public class TaxProductFormula extends HashVect {
  Hashtable variables =new Hashtable();
  public TaxProductFormula() {
  }
  /**
   * Pushes the value into every stored operation and records it under its lowercased, trimmed
   * name.
   */
  public  void setVariable(String variable,double value) {
for (int i=0;i<size();i++) {
  Operation op=(Operation)get(i);
  op.setVariable(variable,value);
}
variables.put(variable.toLowerCase().trim(),new Double(value));
 }
 /**
  * Lookup ignores case and surrounding spaces, and unknown names give 0.0: after setVariable("
  * Taux ", 0.2), getVariable("taux") returns 0.2.
  */
 public double getVariable(String variable) {
   Double d=(Double)variables.get(variable.toLowerCase().trim()) ;
   return d==null?0.0:d.doubleValue();
 }
 public void  setFormule(String newFormule)  {
   formule=  newFormule;
 }
 public String getFormule() {
   return formule;
 }
 /**
  * Starts empty until setFormule is called.
  */
 private String formule="";
}
