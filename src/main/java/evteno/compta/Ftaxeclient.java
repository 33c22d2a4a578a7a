/*
 * Names the columns of a row that links a client to a tax, with the tax's label and rate.
 */
package evteno.compta;

public class Ftaxeclient
   {
     public static final String Code = "code" ;
     public static final String Codeclient =    "codeclient" ;
     public static final String Taxe =    "code_code_libelle_taxe_taxe" ;
     public static final String Libelle_taxe  = "libelle taxe" ;
     public static final String Taux_taxe =  "taux_taxe" ;
 }
