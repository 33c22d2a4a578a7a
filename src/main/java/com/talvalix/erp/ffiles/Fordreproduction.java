/*
 * Names the string keys of one set of fields as compile-time constants that callers share and that
 * are inlined into them when compiled.
 */
package com.talvalix.erp.ffiles;

public class Fordreproduction {
  
  public final static String Code = "code";
  /**
   * Devis and Objet_devis hold the same two values as in Fordresortie, Fproductiondevis and
   * Freglement.
   */
  public final static String Devis = "zoom_code_10_devis";
  public final static String Objet_devis = "MEMO_OBJET DEVIS";
  public final static String Libelle = "libelle";
  public final static String Date_ordre = "date_ordre";
  public final static String Plan_coupe = "memo_plan_coupe";
  public final static String Adresse_client = "memo_adresse_client";
  public final static String Valide = "valide";
  public final static String Date_creation = "date_creation";
  public final static String Date_derniere_maj = "date_derniere_maj";
  public final static String Code_createur = "code_createur";
  public final static String Code_modificateur = "code_modificateur";
  public final static String Nom_client = "Nom_Client";

}
