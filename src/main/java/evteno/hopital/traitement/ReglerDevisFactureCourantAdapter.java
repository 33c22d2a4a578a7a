/*
 * Settles the current devis or facture of a bordereau through a dialog, prefilled with the
 * facture's remaining balance. process resolves the bordereau dataset and picks the facture code
 * from the bordereau by the validation flag. It locates the facture, then shows a ReglementAuto
 * dialog. The user's confirmation records the payment, stores its code on the bordereau and saves
 * it. process then builds the receipt from code_reglement_courant as it stands when the dialog
 * call returns.
 */
package evteno.hopital.traitement;

import InterGest.util.Messager;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.ui.ParametersFrame;

import evteno.FactureDataSet;
import evteno.ReglementDataSet;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.reports.RecuBordereauReport;

public class ReglerDevisFactureCourantAdapter extends TraitementAdapter {
	
	/**
	 * Facture located by process and paid later in ReglementAuto.okPerformed.
	 */
	FactureDataSet fa;
	public ReglementDataSet rds;
	/**
	 * Payment code shared between the dialog handler, which writes it, and process, which passes
	 * it to the receipt.
	 */
	public String code_reglement_courant;
	public SimpleDataSet sp;
	ReglementAuto rat;
	private static Dictionnary dico = Dictionnary.getDictionnary();
	
	public ReglerDevisFactureCourantAdapter()
	{
		
	}
	
	public ReglerDevisFactureCourantAdapter(LocalFindModule lfm)
	{
		init(lfm);
	}
	
	public void init(LocalFindModule lfm)
	{
		if(lfm != null)
			this.fm = lfm;
		setLibelle(trans("Regler le devis courant"));
		setDescription(trans("Permet de regler le devis courant"));
        setProcessListener(new HtmlAddProcessListener(fm));
	}
	
	/**
	 * initialise l'action avec les parametres specifies.
	 */
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}
	
	public void doAction(ActionEvent e) {
		try 
		{
			// Runs the devis path, because validation is false.
			process(false,map);
			notifyUserCorrectProcessEnd();
		} 
		catch (Exception exp)
			{
				exp.printStackTrace();
				notifyError(trans("error"), exp);
			}
	}
	
	public void process(Boolean validation,Map processParams) throws Exception {
		sp = (SimpleDataSet) getDataSet(); 
		// Without an attached dataset, the module's bordereau dataset is used and bordereau
		// becomes the current category.
		if(sp==null) {
			 sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE); 
			 fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
		}
		
		if(!sp.isOpen())
			throw new Exception(trans("preciser_le_bordereau"));
		
		String code_element=null;
		// True selects the bordereau's current facture; false selects its current devis.
		if(validation){
			code_element = sp.getString(Fbordereaudeprestations.facture_courant); 
		}
		else code_element = sp.getString(Fbordereaudeprestations.Code_devis_courant);
		
		
		// A missing code means nothing has been generated yet, so processing stops here.
		if(code_element==null)
			throw new Exception(trans("vous devez d'abord generer la facture courante"));
		fa = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		if(!fa.locateById(code_element, true))
			throw new Exception(trans("Facture introuvable"));
		// Each call builds a fresh handler and therefore a fresh frame.
		rat = new ReglementAuto();
		rat.regler();
		RecuBordereauReport rc = new RecuBordereauReport(fm);
		// Uses the one-argument receipt builder, unlike the bordereau adapter, which also passes a
		// display flag.
		rc.buildReport(code_reglement_courant);
	}
	
	
	class ReglementAuto implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();
		ParametersFrame pfReglement;

		void regler() {
			try {
				if (pfReglement == null) {
					pfReglement = new ParametersFrame(res
							.getString("Rglement_automatique"), res
							.getString("Si_le_montant_regler"), new String[] {
							"Montant_regl_", "date_reglement", "reference", "zoom_code_35_ModeReglement" }, this, true);
				}
				
				
				// Prefills the amount with the facture's RESTE_A_REGLER column rather than the
				// patient's share.
				pfReglement.set(0, fa.getDouble("RESTE_A_REGLER") + "");
				pfReglement.set(1, AwtUtils.today());
				pfReglement.set(3, fa.getString("zoom_code_35_ModeReglement"));
				pfReglement.setVisible(true);
			} catch (Exception exp) {
				exp.printStackTrace();
				Messager.messageDlg(res.getString("Erreur_1"), exp
						.getMessage(), 1);
			}
		}

		public void okPerformed(ActionEvent e) {
			try {
				// The amount is parsed from field 0; a null or non-numeric value throws and is
				// shown in the error dialog.
				double montant = Double.valueOf(pfReglement.get(0)).doubleValue();
				String date = pfReglement.get(1);
				if (date != null && date.trim().length() != 0) {
					date = AwtUtils.getDbDate(date);
				}

				String reference = pfReglement.get(2);
				fa.reglementAuto(montant, date, reference,  pfReglement
						.get(3));
				rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
				rds.open();
				code_reglement_courant = rds.getString("code");
				// The new payment code is linked to the bordereau held in sp, which process must
				// have set.
				sp.setString(Fbordereaudeprestations.code_reglement_courant,
						code_reglement_courant);
				// Saving is locked on the shared database object.
				synchronized (fm.getDatabase()) {
					sp.saveChanges();
				}
				Messager.messageDlg(res.getString("Info_"), res
						.getString("Rglement_achev_"), 1);
			} catch (Exception exp) {
				// Failures are reported in a dialog only, so process continues to the receipt.
				exp.printStackTrace();
				Messager.messageDlg(res.getString("Erreur_1"), exp
						.getMessage(), 1);
			}
		}


		public void cancelPerformed(ActionEvent e) {
			// Cancelling hides the frame without paying.
			pfReglement.setVisible(false);
		}
	}
	
	
	
	
}
