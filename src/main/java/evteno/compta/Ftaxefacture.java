/*
 * Names the columns of a tax row attached to a whole invoice: the invoice code, the tax, and its
 * label and rate.
 */
package evteno.compta;

public class Ftaxefacture
   {
     public static final String Code = "code" ;
     public static final String Codefacture = "codefacture" ;
     public static final String Taxe = "code_code_libelle_taxe_taxe" ;
     public static final String Libelle_taxe  = "libelle taxe" ;
     public static final String Taux_taxe =  "taux_taxe" ;
 }
