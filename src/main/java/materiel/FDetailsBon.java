package materiel;

import com.talvalix.erp.ffiles.Fdetailbon;

/**
 * Colonnes des details d'un bon de sortie sous les noms qu'emploie materiel ; les valeurs sont
 * celles de Fdetailbon.
 */
public class FDetailsBon {
	public final static String CODE = Fdetailbon.Code;
	public final static String CODEBON = Fdetailbon.Codebon;
	public final static String zoom_code_14_produit = Fdetailbon.Produit;
	public final static String QUANTITES_DEMANDEES = Fdetailbon.Quantites_demandees;
	public final static String QUANTITES_AUTORISEES = Fdetailbon.Quantites_autorisees;
	public final static String QUANTITES_SERVIES = Fdetailbon.Quantites_servies;
	public final static String MEMO_OBSERVATIONS = Fdetailbon.Observations;
}
