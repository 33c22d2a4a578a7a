/*
 * Lists the string keys for a stock movement record in transit: article, date, type, quantities,
 * prices, tax, totals after the movement, averages, stock and period. It has no methods and no
 * aliases. All values are compile-time constants copied into the classes that use them.
 */
package evteno;

public class Fmouvementtransit
{
   public static final String CODECOMMERCIAL = "CODECOMMERCIAL";
   public static final String  CODE_ARTICLE= "CODE_ARTICLE";
   public static final String  DATE_MOUVEMENT= "DATE_MOUVEMENT";
   /**
    * The value is CODE_LIBELLE_TYPEMVTSTOCK_TYPE, matching TYPE in the other mouvement classes.
    */
   public static final String TYPE="CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
   /**
    * The value contains a space, not an underscore.
    */
   public static final String LIBELLE_TYPE="LIBELLE TYPE";
   public static final String VALIDE="VALIDE";
   public static final String LIBELLE="LIBELLE";
   public static final String QUANTITE_ACHAT="QUANTITE_ACHAT";             
   public static final String QUANTITE_ENTREE_TRANSFERT="QUANTITE_ENTREE_TRANSFERT";
   public static final String QUANTITE_VENTE="QUANTITE_VENTE";     
   public static final String QUANTITE_SORTIE_TRANSFERT="QUANTITE_SORTIE_TRANSFERT";   
   public static final String PRIX_ACHAT_HT="PRIX_ACHAT_HT"; 
   public static final String PRIX_VENTE_HT="PRIX_VENTE_HT";
   public static final String DEBIT_TVA="DEBIT_TVA";
   public static final String CREDIT_TVA="CREDIT_TVA"; 

   public static final String ACHATS_APRES_MOUVEMENT="ACHATS_APRES_MOUVEMENT";
   public static final String ETRANSFERTS_APRES_MOUVEMENT="ETRANSFERTS_APRES_MOUVEMENT";
   public static final String STRANSFERTS_APRES_MOUVEMENT="STRANSFERTS_APRES_MOUVEMENT";
   public static final String VENTES_APRES_MOUVEMENT="VENTES_APRES_MOUVEMENT";
   public static final String PA_MOYEN_AVMOUVT="PA_MOYEN_AVMOUVT"; 
   public static final String PA_MOYEN_APMOUVT="PA_MOYEN_APMOUVT"; 
   public static final String STOCK = "STOCK";
   
   public static final String ANNEE = "ANNEE";
   public static final String MOIS = "MOIS" ;
   public static final String CODE= "CODE";
  
   /**
    * This key sits apart from LIBELLE above, and the two name different strings.
    */
   public static final String LIBELLE_MOUVEMENTSTOCK= "LIBELLE_MOUVEMENTSTOCK";
}
