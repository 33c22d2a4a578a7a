/*
 * Names the columns of a row that links a product to a tax, with the product and tax labels and
 * the rate.
 */
package evteno.compta;

public class Ftaxeproduit
   {
     public static final String Code = "code" ;
     public static final String Produit =    "zoom_code_14_produit" ;
     public static final String Libelle_produit =    "LIBELLE PRODUIT" ;
     public static final String Taxe =    "code_code_libelle_taxe_taxe" ;
     public static final String Libelle_taxe  = "libelle taxe" ;
     public static final String Taux_taxe =  "taux_taxe" ;
 }
