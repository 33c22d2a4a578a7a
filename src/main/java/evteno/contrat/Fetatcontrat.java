/*
 * Holds the column names of the contract state table as string constants: each state row carries a
 * label, an operation code, a previous state code and creation and update audit columns.
 */
package evteno.contrat;

public class Fetatcontrat {
	public static final String code="code";//CODE
	public static final String libelle="libelle";//LIBELLE
	public static final String code_operation="code_operation";//CODE_OPERATION
	public static final String code_precedent="code_precedent";//CODE_PRECEDENT
	public static final String code_createur="code_createur";//CODE_CREATEUR
	public static final String code_modificateur="code_modificateur";//CODE_MODIFICATEUR
	public static final String date_derniere_maj="date_derniere_maj";//DATE_DERNIERE_MAJ
	public static final String date_creation="date_creation";//DATE_CREATION
}
