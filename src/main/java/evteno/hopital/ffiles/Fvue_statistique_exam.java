/*
 * Holds the column names of an exam statistics view as public static strings, with no logic of its
 * own. The shown models pass F-class constants like these to DataSet getString and setString. Most
 * entries come in pairs: a lower-case code column, and an upper-case label column built from the
 * name of the entity it refers to.
 */
package evteno.hopital.ffiles;

public class Fvue_statistique_exam {	
public static String Code ="code";
public static String Bordereau_de_prestations ="code_bordereau_prestations";
public static String Prestations ="LIBELLE_BORDEREAU DE PRESTATIONS";
/**
 * Label columns such as this one keep spaces and upper case inside the name. Use the string
 * exactly as written rather than rebuilding it from the field name.
 */
public static String Personne_patient ="personne__patient";
public static String Nom_prenoms_personne_patient ="NOM_PRENOMS_PERSONNE PATIENT_";
public static String Personne_prescripteur ="personne__prescripteur";
public static String Nom_prenoms_personne_prescripteur ="NOM_PRENOMS_PERSONNE PRESCRIPTEUR_";
public static String Produit ="code_produit";
public static String Libelle_produit ="LIBELLE_PRODUIT";
public static String Quantite ="quantite";
public static String Description ="memo_description";
public static String Prix_unitaire ="prix_unitaire";
public static String Montant_prestation ="montant_prestation";
public static String Taux_prise_en_charge ="taux_prise_en_charge_";
public static String Date_debut ="date_debut";
public static String Heure_debut ="heure_debut";
public static String Date_fin ="date_fin";
public static String Heure_fin ="heure_fin";
public static String Unite_prestatrice ="code_unite_prestatrice";
public static String Libelle_unite_prestatrice ="LIBELLE_UNITE PRESTATRICE";
/**
 * Section_rapport and Code_section_rapport differ only by two trailing underscores, so they name
 * two separate columns, and swapping them reads the wrong value. The procedure and motif pairs
 * further down follow the same pattern.
 */
public static String Section_rapport ="code_section_rapport";
public static String Code_section_rapport ="code_section_rapport__";
public static String Responsable ="code_responsable";
public static String Nom_prenoms_responsable ="NOM_PRENOMS_RESPONSABLE_";
public static String Prelevement ="code_prelevement";
public static String Libelle_prelevement ="LIBELLE_PRELEVEMENT";
public static String Numero_registre ="numero_registre";
public static String Date_du_prelevement ="date_du_prelevement";
public static String Date_demande ="date_demande";
public static String Provenance ="provenance";
public static String Nom_prenoms_provenance ="NOM_PRENOMS_PROVENANCE_";
public static String Equipement ="code_equipement";
public static String Libelle_equipement ="LIBELLE_EQUIPEMENT";
public static String Type_prestation ="type_prestation";
public static String Code_prestation_etalon="code_prestation_etalon";
/**
 * The column name keeps CPN in upper case, while the field name uses lower case.
 */
public static String Numero_cpn ="numero_CPN";
public static String Procedure_prestation ="code_procedure_prestation";
public static String Code_procedure_prestation ="code_procedure_prestation__";
public static String Resultat ="memo_resultat";
public static String Code_decision ="code_decision";
public static String Motif_prestation ="code_motif_prestation";
public static String Code_motif_prestation ="code_motif_prestation__";
public static String Valide ="valide";
public static String Devis ="code_devis";
public static String Memo_objet_devis ="MEMO_OBJET_DEVIS_";
public static String Detail_devis ="code_detail_devis";
public static String Libelle_detail_devis ="LIBELLE_DETAIL DEVIS";
public static String Facture ="code_facture";
public static String Memo_objet_facture ="MEMO_OBJET_FACTURE_";
public static String Detail_facture ="code_detail_facture";
public static String Libelle_detail_facture ="LIBELLE_DETAIL FACTURE";
public static String Statut_facturation ="statut_facturation";
public static String Code_statut_facturation ="code_statut_facturation__";
/**
 * The field name speaks of a coverage status, but its column is prise_encharge_generee, so always
 * go through this field rather than a name derived from it. Its code partner on the next line
 * carries the usual double-underscore suffix.
 */
public static String Statut_prise_en_charge ="prise_encharge_generee";
public static String Code_statut_prise_en_charge ="code_statut_prise_en_charge__";
public static String Date_creation ="date_creation";
public static String Date_derniere_maj ="date_derniere_maj";
public static String Code_createur ="code_createur";
public static String Code_modificateur ="code_modificateur";
public static String Code_statut_vie ="code_statut_vie";
public static String Motif_statut_vie ="motif_statut_vie";
public static String Date_statut_vie ="date_statut_vie";
public static String Heure_statut_vie ="heure_statut_vie";
public static String Code_centre_gestion ="code_centre_gestion";
public static String Signature ="signature";
public static String Codeobjet ="codeobjet";
public static String Nom_centre_sante ="nom_centre_sante_";
/**
 * The four nb_ columns from here on hold counts per outcome: positive, negative, undetermined and
 * not done. Only the last one ends with an underscore.
 */
public static String Nb_positif ="nb_positif";
public static String Nb_negatif ="nb_negatif";
public static String Nb_indetermine ="nb_indetermine";
public static String Nb_non_effectue ="nb_non_effectue_";
/**
 * Libelle is the only mixed-case column name in this file.
 */
public static String Libelle ="Libelle";
}
