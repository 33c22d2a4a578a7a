/*
 * Reads tax line values for a formula operator. An operand gives a position, which is located in
 * the tax line dataset of the DetailFactureDataSet passed as o. The numeric form returns that
 * line's montant, and the string form returns a field named by a second operand. When the position
 * is not found, they return 0.0 and an empty string.
 */
package evteno.compta;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;
import evteno.devis.LocateDataSet;

public class PtaxeOperator extends Operator
{

 LocalFindModule fm ;
 AppliParameters ap ;

 String defaultPeriode;
 String defaultFinPeriode;
public double getDoubleValue(OperandIterator it,Object o)  throws Exception {
it.top();
it.next();
String position=it.getStringValue() ;
 // Everything from the first dot onward is dropped, so an operand read as "3.0" locates position
 // "3".
 int i  =position.indexOf(".");
if (i!=-1) position=position.substring(0,i);
String field="montant";
DetailFactureDataSet dfd=(DetailFactureDataSet)o;
TaxeLigneDevisDataSet plds=dfd.getTaxeLigneDevisDataSet();
LocateDataSet lcd=  plds.getLocateDataSet();
boolean  bool= lcd.locate(position);
if (!bool) return 0.0;
System.out.println(" plds " +plds);
return lcd.getDouble(field);
}


 /**
  * Always throws, since a value can only be read against a dataset passed as o.
  */
 public double getDoubleValue(OperandIterator it) throws Exception {

throw new Exception("Dataset   preciser");
 }




 public  String getStringValue(OperandIterator it,Object o) throws Exception {
     it.top();
 it.next();
 // Unlike getDoubleValue, the position is used exactly as read, with no dot stripping.
 String position=it.getStringValue() ;
 it.next();
 String field=it.getStringValue() ;
 it.next();
 System.out.println(" table ligne colonne " +position+" "+field+ " ") ;
DetailFactureDataSet dfd=(DetailFactureDataSet)o;
TaxeLigneDevisDataSet plds=dfd.getTaxeLigneDevisDataSet();
LocateDataSet lcd=  plds.getLocateDataSet();
boolean  bool= lcd.locate(position);
if (!bool) return "";
return lcd.getString(field);
}


}
