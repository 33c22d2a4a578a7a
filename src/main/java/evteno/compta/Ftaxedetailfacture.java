/*
 * Names the columns of a tax row attached to an invoice line: the invoice and line codes, the tax,
 * and its formula, rate and amount.
 */
package evteno.compta;

public class Ftaxedetailfacture
   {
     public static final String Code = "code" ;
     public static final String Codeligne = "codeligne" ;
     public static final String Codefacture = "codefacture" ;
     /**
      * Uses the same tax column name as Ftaxefacture, Ftaxeclient and Ftaxeproduit.
      */
     public static final String Taxe = "code_code_libelle_taxe_taxe" ;
     public static final String Libelle_taxe  = "libelle taxe" ;
     public static final String Formule_taxe = "formule_taxe" ;
     public static final String Taux_taxe = "taux_taxe" ;
     public static final String Montant = "montant" ;



 }
