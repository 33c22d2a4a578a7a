package evteno.contrat;

/**
 * Column names of the contract table. The value, not the constant name, is what a data set sees:
 * client gives code_client, etat gives etat_contrat and objet gives memo_objet.
 */
public class Fcontrat {
	public static final String code="code";//CODE
	public static final String code_liste_generateur="code_liste_generateur";//CODE_LISTE_GENERATEUR identifiant du generateur quand il s'agit d'un contrat de type programme
	public static final String client="code_client";//CODE_CLIENT
	/**
	 * Unlike the other values, this one contains a space.
	 */
	public static final String NOMETPRENOMOURS_CLIENT="NOMETPRENOMOURS CLIENT";//NOMETPRENOMOURS CLIENT
	public static final String fournisseur="code_fournisseur";//CODEFOURNISSEUR
	public static final String NOMETPRENOMOURS_FOURNISSEUR="NOMETPRENOMOURS FOURNISSEUR";//NOMETPRENOMOURS FOURNISSEUR
	public static final String objet="memo_objet";//MEMO_OBJET
	/**
	 * FirstDayDateEffetListener writes this column as text, set to the first day of the current
	 * month.
	 */
	public static final String date_effet="date_effet";//DATE_EFFET timestamp
	public static final String code_compte="code_compte";//CODE_COMPTE
	/**
	 * GenerateurEcheancesFactures reads the same text as a literal, so changing it here does not
	 * change that lookup.
	 */
	public static final String CODE_GENERATEUR_ECHEANCIER="CODE_GENERATEUR_ECHEANCIER";//CODE_GENERATEUR_ECHEANCIER
	public static final String date_derniere_generation="date_derniere_generation";//DATE_DERNIERE_GENERATION
	public static final String date_signature="date_signature";//DATE_SIGNATURE timestamp
	public static final String date_arret_solde="date_arret_solde";//DATE_ARRET_SOLDE timestamp // la date a laquelle le contrat passe en contrat solde
	public static final String delai_paiement="delai_paiement";//DELAI_PAIEMENT
	public static final String date_notification="date_notification";//DATE_NOTIFICATION timestamp
	public static final String date_enregistrement="date_enregistrement";//DATE_ENREGISTREMENT timestamp
	public static final String chemin_document="chemin_upload_document";//CHEMIN_UPLOAD_DOCUMENT
	public static final String facturemodele="code_facture_modele";//CODE_FACTURE_MODELE une facture modele a partir de laquelle les factures seront generees
	public static final String periodicite="periodicite";//PERIODICITE
	public static final String date_prochaine_generation="date_prochaine_generation";//DATE_PROCHAINE_GENERATION timestamp		
	public static final String code_facture_acceptation="code_facture_acceptation";//CODE_FACTURE_ACCEPTATION
	public static final String montant="montant";//MONTANT
	//les differentes date de passage en contrat instanciable (une facture a pu etre generee) , solde, clos, abrege, resilie et annule
	public static final String etat="etat_contrat";//ETAT_CONTRAT
	public static final String date_etat="date_etat";//DATE_ETAT timestamp
	public static final String code_createur="code_createur";//CODE_CREATEUR
	public static final String code_modificateur="code_modificateur";//CODE_MODIFICATEUR
	public static final String date_creation="date_creation";//DATE_CREATION
	public static final String date_derniere_maj="date_derniere_maj";//DATE_DERNIERE_MAJ
	public static final String motif_etat="motif_etat_contrat"; //MOTIF_ETAT_CONTRAT
	public static final String nature="code_nature";//CODE_NATURE
	/**
	 * The column name differs from the constant name by its memo_ prefix.
	 */
	public static final String observations="memo_observations";
	public static final String CODE=code;
}
