/*
 * Holds string constants used as keys for report parameter values. There is one key each for the
 * logo path, the child's code, birth date and name, region, district, health facility, lab name
 * and address, mother's contact, responsible person, signature, titles, test name and observation,
 * so callers share a single spelling of each key.
 */
package evteno.hopital.reports;

public class ValeurParametreEtatResultat {
     public static final String CHEMIN_LOGO = "chemin_logo";
    public static final String CODE_ENFANT = "code_enfant";
    public static final String DATE_NAISS_ENFANT = "date_naiss_enfant";
    public static final String DISTRICT = "district";
    public static final String FORMATION_SANITAIRE = "formation_sanitaire";
    public static final String NOM_ADR_LABO = "nom_adresse_labo";
    public static final String NOM_CON_MERE = "nom_contact_mere";
    public static final String NOM_ENFANT = "nom_enfant";
    public static final String REGION = "region";
    public static final String RESPONSABLE = "responsable";
    public static final String SIGNATURE = "signature";
    public static final String SOUS_TIRE = "sous_titre";
    public static final String TITRE_FICHE = "titre_fiche";
    public static final String NOM_TEST = "nom_test";
    public static final String OBSERVATION = "observation";
}
