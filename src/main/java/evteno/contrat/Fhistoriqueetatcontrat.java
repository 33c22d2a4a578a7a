/*
 * Holds the column names of the contract state history table as string constants. Each history row
 * links a contract and a record to a state code, with the state date, its reason and a responsible
 * party, plus creation and update audit columns.
 */
package evteno.contrat;

public class Fhistoriqueetatcontrat {
	public static final String code="code";//CODE
	public static final String code_contrat="code_contrat";//CODE_CONTRAT
	public static final String code_enregistrement="code_enregistrement";//CODE_ENREGISTREMENT
	public static final String code_etat="code_etat";//CODE_ETAT
	public static final String date_etat="date_etat";//DATE_ETAT
	public static final String motif_etat="motif_etat";//MOTIF_ETAT
	public static final String responsable="responsable";//RESPONSABLE
	public static final String code_createur="code_createur";//CODE_CREATEUR
	public static final String code_modificateur="code_modificateur";//CODE_MODIFICATEUR
	public static final String date_derniere_maj="date_derniere_maj";//DATE_DERNIERE_MAJ
	public static final String date_creation="date_creation";//DATE_CREATION
	/**
	 * CODE and CODE_CONTRAT are uppercase aliases that hold the same strings as code and
	 * code_contrat.
	 */
	public static final String CODE=code;
	public static final String CODE_CONTRAT=code_contrat;
}
