/*
 * Lists string keys as public static final fields named after their own values, so each name reads
 * the same as the text it holds. All are compile-time constants and are inlined into callers at
 * compilation.
 */
package com.talvalix.erp.ffiles;

public class Fordrepaiement {
  
  public final static String code = "code";
  public final static String zoom_code_22904_mandat = "zoom_code_22904_mandat";
  public final static String date_mandat = "date_mandat";
  public final static String nom_beneficiaire = "nom_beneficiaire";
  public final static String telephone_beneficiaire = "telephone_beneficiaire";
  public final static String zoom_code_22910_expediteur = "zoom_code_22910_expediteur";
  public final static String date_paiement = "date_paiement";
  public final static String code_libelle_typepiece_type = "code_libelle_typepiece_type";
  public final static String numero_piece_identite = "numero_piece_identite";
  public final static String date_piece_identite = "date_piece_identite";
  public final static String lieu_piece_identite = "lieu_piece_identite";
  public final static String code_libelle_etatexpedition_etat = "code_libelle_etatexpedition_etat";
  public final static String valide = "valide";
  public final static String code_createur = "code_createur";
  public final static String code_modificateur = "code_modificateur";
  public final static String date_creation = "date_creation";
  public final static String date_derniere_maj = "date_derniere_maj";
  /**
   * Unlike the lowercase signature key in Foperationdiverse, Fparametre and Fprocedurejudiciaire,
   * this value starts with a capital S, and String.equals treats the two as different strings.
   */
  public final static String Signature = "Signature";

}
