package materiel;

import com.talvalix.erp.ffiles.Fbonsortieprovisoire;

/**
 * Colonnes du bon de sortie provisoire sous les noms qu'emploie materiel ; les valeurs sont celles
 * de Fbonsortieprovisoire.
 */
public class FBonSortieProvisoire {
	public final static String CODE = Fbonsortieprovisoire.Code;
	public final static String NUMERO = Fbonsortieprovisoire.Numero;
	public final static String DATE_BONSORTIE = Fbonsortieprovisoire.Date_bonsortie;
	public final static String EXERCICE = Fbonsortieprovisoire.Exercice;
	public final static String zoom_code_33_demandeur = Fbonsortieprovisoire.Demandeur;
	public final static String date_visa_ordonnateur = Fbonsortieprovisoire.Date_visa_ordonnateur;
	public final static String date_visa_comptable = Fbonsortieprovisoire.Date_visa_comptable;
	public final static String date_signature_gerant = Fbonsortieprovisoire.Date_signature_gerant;
}
