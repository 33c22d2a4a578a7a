/*
 * Holds the suffixed counterpart of Fmouvementtransit. Each key here equals a key there plus a
 * trailing 1, so both records can be handled together without name clashes. It has only constants.
 */
package evteno;

public class Fmouvementtransit1
{
   
   public static final String CODECOMMERCIAL1 = "CODECOMMERCIAL1";
   public static final String  CODE_ARTICLE1= "CODE_ARTICLE1";
   public static final String  DATE_MOUVEMENT1= "DATE_MOUVEMENT1";
   /**
    * The value keeps the long CODE_LIBELLE_TYPEMVTSTOCK_TYPE form with 1 appended, like the rest
    * of this block.
    */
   public static final String TYPE1="CODE_LIBELLE_TYPEMVTSTOCK_TYPE1";
   /**
    * The value has a space before TYPE1, so it must be matched exactly.
    */
   public static final String LIBELLE_TYPE1="LIBELLE TYPE1";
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
   public static final String MOIS1="MOIS1"; 
   public static final String CODE1="CODE1"; 
   public static final String LIBELLE_MOUVEMENTSTOCK1= "LIBELLE_MOUVEMENTSTOCK1";
   /**
    * This alias holds the same string as TYPE1, so either name reaches the same key.
    */
   public static final String CODE_LIBELLE_TYPEMVTSTOCK_TYPE1=TYPE1;
}
