/*
 * Builds a user action for invoice generation over a bordereau of prestations and runs its
 * confirmation flow in okPerformed. init chooses the label from simulType, sets only VALIDATION as
 * critical and declares two parameters: a simulation flag defaulting to "true" and the bordereau
 * selection. okPerformed verifies the parameters, requests confirmation when critical, requests it
 * again for USER_DEFINED, then reports a correct end; exceptions are passed to notifyError.
 * process locates the chosen bordereau code in its dataset.
 */
package evteno.hopital.facturePatient;

import com.talvalix.test.TestCase;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.DataSetMap;
import megasoft.util.Parametre;

import evteno.FactureDataSet;
import evteno.contrat.Fcontractinvoicegenerator;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;

public class TraitementGenerationFactureValideOld extends SecureActionListener
implements TestCase {
	private Fcontractinvoicegenerator fc;
	int codeOperation =32155011;
	private final String bordereau="zoom_code_10117_Bordereau";
	int simulType=0;
	public final static int USER_DEFINED = 0;
	public final static int SIMULATION = 1;   
	public final static int VALIDATION = 2;

	public TraitementGenerationFactureValideOld() {
	}

	public TraitementGenerationFactureValideOld(
			LocalFindModule lfm) {
		init(lfm);
	}

	public void init(LocalFindModule lfm) {
		init(lfm, USER_DEFINED);
	}

	/**
	 * Each if is tested on its own, so a simulType outside 0, 1 and 2 sets no label and keeps the
	 * action non-critical.
	 */
	public void init(LocalFindModule lfm, int simulType) {
		fc=new Fcontractinvoicegenerator();
		fm = lfm;
		this.simulType = simulType;
		if (simulType == USER_DEFINED)
			setLibelle(trans("Créer la facture..."));
		if (simulType == SIMULATION)
			setLibelle(trans("Simuler les factures..."));
		if (simulType == VALIDATION){
			setCritical(true);
			setLibelle(trans("Valider les factures..."));
		}
		setDescription(
		"Permet de créer la facture pour les préstations d'un patient.");
		Parametre param1 = new Parametre("simulation", "coche si c est une simulation", 11, "true");
		Parametre param2 = new Parametre(bordereau);
		setParametres(new Parametre[] { param1, param2 }, true);
	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			// traitement non critique ou confirmé par l'utilisateur
			if (!isCritical() ||    criticalWarning(true)        == 2          
			   ) {
				// USER_DEFINED shows one more warning based on the simulation flag; any result but
				// 2 returns without notifying.
				if (simulType == USER_DEFINED && criticalWarning(getParametersDataSet().getBoolean("simulation")) != 2)
					return;
				notifyUserCorrectProcessEnd();
			}
		} catch (Exception exp) {
			notifyError("error",exp);
		}
	}

	private void process(String codeBorderau) throws Exception {
		BordereaudeprestationsDataSet bordereauDS =(BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
		// When the code is null the dataset stays on its current row.
		if(codeBorderau !=null)
		bordereauDS.locateById(codeBorderau,true);
	}
	/**
	 * Always returns true, ignoring its arguments.
	 */
	public boolean test(
			LocalFindModule lfm,
			Map params, DataSetMap ... data) throws Exception {
		return true;
	}

	private void generateInvoices(LocalFindModule lfm,boolean b) throws Exception{
		getParametersDataSet();
		String codeBordereau = getParameterValue(bordereau);
		process(codeBordereau);
		notifyUserCorrectProcessEnd();
	}
	
	private FactureDataSet getFactureDataSet(){
		FactureDataSet fds = new FactureDataSet();
		
		return fds;
	}

	private void prepareGenerationFacture(FactureDataSet fds) throws Exception{
		fds.prepareTraitementDeMasse();
		
		
	}

	private BordereaudeprestationsDataSet getBorderauxDePrestation(){
	
		return null;
	}
}
