/*
 * Names the columns of a tax record: its code, label and formula, plus the accounts used for
 * purchases, sales, withheld amounts, collection, debt and payments.
 */
package evteno.compta;

public class Ftaxe
   {
     public static final String Code = "code" ;
     public static final String Libelle =  "libelle" ;
     public static final String Formule_taxe=  "formule_taxe" ;
     public static final String Compte_achat = "compte_achat" ;
     public static final String Compte_achat_retenue = "compte_achat_retenue_" ;
     public static final String Compte_vente = "compte_vente" ;
     public static final String Compte_vente_retenue= "compte_vente_retenue_" ;
     public static final String Compte_encaissement_vente= "compte_encaissement_vente" ;


    public static final String Compte_dette= "compte_dette" ;
    public static final String Compte_paiement_achat = "compte_paiement_achat" ;
    public static final String Compte_paiement_etat= "compte_paiement_etat" ;

 }
