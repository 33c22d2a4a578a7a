/*
 * Lists the string keys for an operation type's tax settings, mostly rates and account keys.
 * Values are lower case except TAUX_RETENUE_TVA, so exact-case matching matters.
 */
package evteno;

public class Ftypeoperation
{
	/**
	 * The value is spelled "taux_deductibilite_tva", which differs from the constant name.
	 */
	public static final String TAUX_DEDUCTIVILITE_TVA = "taux_deductibilite_tva";
	public static final String code = "code";
	public static final String TAUX_RETENUE_TVA = "TAUX_RETENUE_TVA";
	/**
	 * The value is "compte_tva_collectee", not "compte_tva_facturee".
	 */
	public static final String COMPTE_TVA_FACTUREE = "compte_tva_collectee";
	public static final String compte_tva_recuperable = "compte_tva_recuperable";
	/**
	 * Three values here end in an underscore, and that underscore is part of the string.
	 */
	public static final String compte_tva_recuperable_retenue = "compte_tva_recuperable_retenue_";
	public static final String compte_tva_facturee_retenue = "compte_tva_facturee_retenue_";
	public static final String tva_sur_encaissement = "tva_sur_encaissement";
	public static final String compte_tva_encaissee = "compte_tva_encaissee";
	public static final String compte_tva_payee = "compte_tva_payee";
	public static final String compte_ir_retenue_au_fournisseur = "compte_ir_retenue_au_fournisseur_";
	public static final String compte_ir_retenue_par_client = "compte_ir_retenue_par_client_";
}
