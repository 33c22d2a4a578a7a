/*
 * Holds two parallel sets of public string constants and has no methods or state. The first set
 * gives keys such as CODE_ARTICLE or STOCK. The second set repeats them with a trailing 1, so code
 * handling two records side by side can name each one's fields separately. Every constant is a
 * compile-time constant, so the Java compiler copies its value into each class that uses it.
 * Changing a value therefore needs those classes recompiled too.
 */
package evteno;

public class Fmouvementm
{
   public static final String CODECOMMERCIAL = "CODECOMMERCIAL";
   public static final String  CODE_ARTICLE= "CODE_ARTICLE";
   public static final String  DATE_MOUVEMENT= "DATE_MOUVEMENT";
   /**
    * The value is the longer string CODE_LIBELLE_TYPEMVTSTOCK_TYPE, not "TYPE". Lookups must use
    * this exact string. The same value appears under TYPE in the other mouvement classes.
    */
   public static final String TYPE="CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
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

   /**
    * These running keys after the movement sit alongside the per-movement quantities above.
    */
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
    * The second set starts here. Each key normally equals its first-set counterpart plus the
    * suffix 1, so the two sets never collide.
    */
   public static final String CODECOMMERCIAL1 = "CODECOMMERCIAL1";
   public static final String  CODE_ARTICLE1= "CODE_ARTICLE1";
   /**
    * The value is "MDATE_MOUVEMENT", with a leading M and no trailing 1. It does not follow the
    * suffix pattern of this block, and any matching code must use this exact string.
    */
   public static final String  DATE_MOUVEMENT1= "MDATE_MOUVEMENT";
   public static final String TYPE1="CODE_LIBELLE_TYPEMVTSTOCK_TYPE1";
   /**
    * The value contains a space, not an underscore, so it must be matched exactly as written.
    */
   public static final String LIBELLE_TYPE1= "LIBELLE TYPE1";
   public static final String VALIDE1="VALIDE1";
   public static final String LIBELLE1="LIBELLE1";
   public static final String QUANTITE_ACHAT1="QUANTITE_ACHAT1";             
   public static final String QUANTITE_ENTREE_TRANSFERT1="QUANTITE_ENTREE_TRANSFERT1";
   public static final String QUANTITE_VENTE1="QUANTITE_VENTE1";     
   public static final String QUANTITE_SORTIE_TRANSFERT1="QUANTITE_SORTIE_TRANSFERT1";   
   public static final String PRIX_ACHAT_HT1="PRIX_ACHAT_HT1"; 
   public static final String PRIX_VENTE_HT1="PRIX_VENTE_HT1";
   public static final String DEBIT_TVA1="DEBIT_TVA1";
   public static final String CREDIT_TVA1="CREDIT_TVA1"; 

   public static final String ACHATS_APRES_MOUVEMENT1="ACHATS_APRES_MOUVEMENT1";
   public static final String ETRANSFERTS_APRES_MOUVEMENT1="ETRANSFERTS_APRES_MOUVEMENT1";
   public static final String STRANSFERTS_APRES_MOUVEMENT1="STRANSFERTS_APRES_MOUVEMENT1";
   public static final String VENTES_APRES_MOUVEMENT1="VENTES_APRES_MOUVEMENT1";
   public static final String PA_MOYEN_AVMOUVT1="PA_MOYEN_AVMOUVT1"; 
   public static final String PA_MOYEN_APMOUVT1="PA_MOYEN_APMOUVT1"; 
   public static final String STOCK1="STOCK1"; 
   public static final String ANNEE1="ANNEE1"; 
   
   public static final String CODE1="CODE1"; 
   public static final String MOIS1="MOIS1"; 
}
