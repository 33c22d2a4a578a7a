/*
 * Holds name strings for a record that follows a shipment of samples from provenance through
 * transport to reception and to a lab, then to a result return. Each step pairs a person code with
 * date and time strings. The person entries come in twos: a person code string, and one or two
 * label strings for that person's name. Audit fields close the list. As in the sibling classes,
 * the fields are public, static and not final.
 */
package evteno.hopital.ffiles;

public class Fbordereautransfert {
public static String Code   = "code";
public static String Personne_provenance   = "personne__provenance";
/**
 * This string starts with a space, so it is not equal to Libelle_provenance's "LIBELLE_PROVENANCE"
 * even though the rest matches.
 */
public static String Nom_prenoms_personne_provenance   = " LIBELLE_PROVENANCE";
public static String Libelle_provenance   = "LIBELLE_PROVENANCE";
public static String Personne_expediteur   = "personne__expediteur";
/**
 * This string also starts with a space. Nom_prenoms_expediteur holds the same text without it, so
 * the two fields give different keys.
 */
public static String Nom_prenoms_personne_expediteur   = " NOM_PRENOMS_EXPEDITEUR_";
public static String Nom_prenoms_expediteur   = "NOM_PRENOMS_EXPEDITEUR_";
public static String Date_expedition   = "date_expedition";
public static String Heure_expedition   = "heure_expedition";
public static String Nombre_echantillons   = "nombre_echantillons";
public static String Personne_transporteur   = "personne__transporteur";
/**
 * From here on, each pair of transporter, destination and receptionist name fields holds one
 * identical string.
 */
public static String Nom_prenoms_personne_transporteur   = "NOM_PRENOMS_TRANSPORTEUR_";
public static String Nom_prenoms_transporteur   = "NOM_PRENOMS_TRANSPORTEUR_";
public static String Moyen_transport   = "moyen_transport";
public static String Personne_destination   = "personne__destination";
public static String Nom_prenoms_personne_destination   = "NOM_PRENOMS_DESTINATION_";
public static String Nom_prenoms_destination   = "NOM_PRENOMS_DESTINATION_";
public static String Personne_receptionniste   = "personne__receptionniste";
public static String Nom_prenoms_personne_receptionniste   = "NOM_PRENOMS_RECEPTIONNISTE_";
public static String Nom_prenoms_receptionniste   = "NOM_PRENOMS_RECEPTIONNISTE_";
public static String Date_reception   = "date_reception";
public static String Heure_reception   = "heure_reception";
public static String Observations_receptionniste   = "memo_observations_receptionniste";
public static String Date_envoi_labo   = "date_envoi_labo";
public static String Heure_envoi_labo   = "heure_envoi_labo";
public static String Personne_receptionniste_labo   = "personne__receptionniste_labo";
/**
 * Both lab receptionist strings contain a space before "LABO_", and a lookup must include that
 * space.
 */
public static String Nom_prenoms_personne_receptionniste_labo   = "NOM_PRENOMS_RECEPTIONNISTE LABO_";
public static String Nom_prenoms_receptionniste_labo   = "NOM_PRENOMS_RECEPTIONNISTE LABO_";
public static String Date_reception_labo   = "date_reception_labo";
public static String Heure_reception_labo   = "heure_reception_labo";
public static String Observations_labo   = "memo_observations_labo";
public static String Date_retour_resultat   = "date_retour_resultat";
public static String Heure_retour_resultat   = "heure_retour_resultat";
public static String Date_creation   = "date_creation";
public static String Date_derniere_maj   = "date_derniere_maj";
public static String Code_createur   = "code_createur";
public static String Code_modificateur   = "code_modificateur";
public static String Code_statut_vie   = "code_statut_vie";
public static String Motif_statut_vie   = "motif_statut_vie";
public static String Date_statut_vie   = "date_statut_vie";
public static String Heure_statut_vie   = "heure_statut_vie";
public static String Code_centre_gestion   = "code_centre_gestion";
public static String Signature   = "signature";
public static String Codeobjet   = "codeobjet";
public static String Libelle   = "libelle";
/**
 * Pallaisse holds "code_pallaisse" and is declared with no space around the equals sign.
 */
public static String Pallaisse= "code_pallaisse";
};
