/*
 * Settles the current devis or facture of a bordereau through a dialog. process finds the
 * bordereau, using the adapter's own dataset or else the module's, in which case it also makes
 * bordereau the current category. It picks the current facture code when validation is true, or
 * the current devis code otherwise, locates that facture, then opens a prefilled ParametersFrame
 * through the inner ReglementAuto. The payment happens only in ReglementAuto.okPerformed, which
 * records it on the facture, stores the payment code on the bordereau and saves. The outer and
 * inner class share fa, sp, rds and code_reglement_courant.
 */
package evteno.hopital.traitement;

import InterGest.util.Messager;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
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
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.reports.RecuBordereauReport;

/**
 * adaptateur pour regler le devis courant du bordereau.
 *
 */
public class ReglerDevisBordereauCourantAdapter extends TraitementAdapter 
{
	/**
	 * Facture being paid; set by process before the dialog opens and read again by
	 * ReglementAuto.okPerformed.
	 */
	FactureDataSet fa;
	public ReglementDataSet rds;
	/**
	 * Code of the last payment, written by ReglementAuto.okPerformed and read by process when it
	 * builds the receipt.
	 */
	public String code_reglement_courant;
	/**
	 * Bordereau dataset resolved in process; ReglementAuto.okPerformed writes the payment code
	 * into it.
	 */
	public SimpleDataSet sp;
	ReglementAuto rat;
	private static Dictionnary dico = Dictionnary.getDictionnary();
	

	public ReglerDevisBordereauCourantAdapter()
	{
		
	}
	
	public ReglerDevisBordereauCourantAdapter(LocalFindModule lfm)
	{
		init(lfm);
	}
	
	public void init(LocalFindModule lfm)
	{
		if(lfm != null)
			this.fm = lfm;
		setLibelle(trans("Regler le devis courant du bordereau"));
		setDescription(trans("Permet de regler le devis courant du bordereau de prestations"));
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
		if(processParams==null)
			processParams= new HashMap();
		sp = (SimpleDataSet) getDataSet(); 
		// Falls back to the module's bordereau dataset and makes it the current category.
		if(sp==null) {
			 sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE); 
			 fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
		}
		
		if(!sp.isOpen())
			throw new Exception(trans("preciser_le_bordereau"));
		
		String code_element=null;
		// Validation selects the bordereau's current facture; otherwise its current devis is paid.
		if(validation){
			code_element = sp.getString(Fbordereaudeprestations.facture_courant); 
		}
		else code_element = sp.getString(Fbordereaudeprestations.Code_devis_courant);
		
		// Only a null code is rejected here; any other code goes on to locateById.
		if(code_element==null)
			throw new Exception(trans("vous devez d'abord generer la facture courante"));
		fa = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		if(!fa.locateById(code_element, true))
			throw new Exception(trans("Facture introuvable"));
		// A new ReglementAuto is made on each call, so its frame is built anew each time.
		rat = new ReglementAuto();
		rat.regler();
		RecuBordereauReport rc = new RecuBordereauReport(fm);
		// The receipt is built from code_reglement_courant as it stands when regler returns, with
		// display enabled.
		rc.buildReport(code_reglement_courant,true);
		
	}
	
	
	/**
	 * Dialog handler that collects amount, date, reference and payment mode, and performs the
	 * payment on confirmation.
	 */
	class ReglementAuto implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();
		ParametersFrame pfReglement;

		void regler() {
			try {
				// The frame is built once per ReglementAuto instance and reused on any later call
				// to regler.
				if (pfReglement == null) {
					pfReglement = new ParametersFrame(res
							.getString("Rglement_automatique"), res
							.getString("Si_le_montant_regler"), new String[] {
							"Montant_regl_", "date_reglement", "reference", "zoom_code_35_ModeReglement" }, this, true);
				}
				// Prefills the amount with the patient's share and the date with today; the
				// reference is left for the user.
				pfReglement.set(0, fa.getDouble(Fprestation.Montant_a_regler_patient) + "");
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
				// Reads values by the frame's field order; a null or non-numeric amount throws and
				// is shown in the error dialog.
				double montant = Double.valueOf(pfReglement.get(0)).doubleValue();
				String date = pfReglement.get(1);
				if (date != null && date.trim().length() != 0) {
					date = AwtUtils.getDbDate(date);
				}

				String reference = pfReglement.get(2);
				// Payment mode comes from field 3, which was prefilled from the facture.
				fa.reglementAuto(montant, date, reference,  pfReglement
						.get(3));
				rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
				rds.open();
				code_reglement_courant = rds.getString("code");
				// Requires process to have set sp, since the payment code is written to that
				// bordereau.
				sp.setString(Fbordereaudeprestations.code_reglement_courant,
						code_reglement_courant);
				// Saving is locked on the shared database object.
				synchronized (fm.getDatabase()) {
					sp.saveChanges();
				}
				Messager.messageDlg(res.getString("Info_"), res
						.getString("Rglement_achev_"), 1);
			} catch (Exception exp) {
				// Errors are shown in a dialog and not rethrown, so process does not see a failed
				// payment.
				exp.printStackTrace();
				Messager.messageDlg(res.getString("Erreur_1"), exp
						.getMessage(), 1);
			}
		}


		public void cancelPerformed(ActionEvent e) {
			// Cancelling only hides the frame; no payment is recorded.
			pfReglement.setVisible(false);
		}
	}
	
	
	
	
	/**
	 * Test entry point: it runs ReglerDevisBordereauCourant2Adapter.okPerformed on a fixed
	 * bordereau, then closes the session and exits.
	 */
	public static void main(String[] arg) {
		try {
			
			LocalFindModule lfm = MainClass.getFindModule();

			BordereaudeprestationsDataSet ds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			ds.open();
			ds.locateById("1000000029", true);
			
			ReglerDevisBordereauCourant2Adapter valpres = new ReglerDevisBordereauCourant2Adapter(lfm);
			valpres.setDataSet(ds);
			valpres.okPerformed(null); 

			
			lfm.closeSession();
			System.exit(0);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
