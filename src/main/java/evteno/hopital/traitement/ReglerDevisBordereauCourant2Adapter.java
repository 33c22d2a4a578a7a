/*
 * Settles the current devis or facture of the current bordereau through a parameter form.
 * readParams prefills the form from the bordereau's current devis code and the matching facture.
 * okPerformed reads the six values back by index and hands them to process. process records the
 * payment on the facture, stores the resulting payment code on the bordereau and builds the
 * receipt. The fa and bds datasets are fetched on first use and then shared by readParams and
 * process.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.ReglementDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.reports.RecuBordereauReport;

/**
 * adaptateur pour regler le devis ou la facture courant du bordereau.
 *
 */
public class ReglerDevisBordereauCourant2Adapter extends TraitementAdapter 
{
	/**
	 * Facture dataset, cached on first use and positioned by locateById before any read or
	 * payment.
	 */
	FactureDataSet fa;
	public ReglementDataSet rds;
	public String code_reglement_courant;
	public SimpleDataSet sp;
	private static Dictionnary dico = Dictionnary.getDictionnary();
	/**
	 * Bordereau dataset, fetched from the find module on first use.
	 */
	SimpleDataSet bds;
	RecuBordereauReport rc;
    
	public ReglerDevisBordereauCourant2Adapter()
	{
		
	}
	
	public ReglerDevisBordereauCourant2Adapter(LocalFindModule lfm)
	{
		init(lfm);
	}
	
	public void init(LocalFindModule lfm)
	{
		if(lfm != null)
			this.fm = lfm;
		setLibelle(trans("Regler le devis ou facture courant du bordereau"));
		setDescription(trans("Permet de regler le devis courant du bordereau de prestations"));
		// Parameter order fixes the indices used by readParams and okPerformed: 0 amount, 1 date,
		// 2 reference, 3 payment mode, 4 facture code, 5 show-receipt flag; reordering this array
		// breaks both.
		String[] params = new String[] { "Montant_a_regler",
				"date_reglement", "reference", "zoom_code_35_ModeReglement","zoom_code_10_facture","boolean_afiche_recu" };
		setParametres(params,true);
		String[] requiredParams = new String[] {"zoom_code_10_facture"};
		setRequiredParameters(requiredParams);
		setProcessListener(new HtmlAddProcessListener(fm));
	}
	
	
	public void readParams() throws Exception
	{
		super.readParams();
		if(bds==null){
			bds = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE); 
		}	
		
		// With no open bordereau the form is left without prefilled values.
		if(!bds.isOpen())
			return;
			
		String code_element = bds.getString(Fbordereaudeprestations.Code_devis_courant); 
		
		// An empty current devis code also leaves the form unfilled.
		if(fm.estVide(code_element)) return;
		
		if(fa==null)
			fa = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		
		// If the facture is not found, nothing is prefilled.
		if(!fa.locateById(code_element,true))
			return ;
		// The parameter dataset is opened before its columns are written.
		getParametersDataSet().open();
		// The amount goes through string concatenation, so 1500.0 becomes "1500.0", which
		// okPerformed parses back with Double.valueOf.
		getParametersDataSet().setString(0, fa.getDouble(Fprestation.Montant_a_regler_patient)+"");
		getParametersDataSet().setString(1, AwtUtils.today());
		// With devis code D1 and bordereau code B7 this gives trans("Devis ou facture") + "_D1" +
		// trans("Bordereau_B7"); the translation key of the second part includes the bordereau
		// code.
		getParametersDataSet().setString(2, trans("Devis ou facture")+"_"+code_element +trans("Bordereau_"+bds.getString(Fbordereaudeprestations.Code)));
		getParametersDataSet().setString(3, fa.getString("zoom_code_35_ModeReglement"));
		//get code element
		getParametersDataSet().setString(4, fa.getString("CODE"));
	}
	
	/**
	 * initialise l'action avec les parametres specifies.
	 */
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}
	
	
	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			getParametersDataSet().open();
			
			// A null or non-numeric amount throws here, and the catch below reports it through
			// notifyError.
			double montant = Double.valueOf(
					getParametersDataSet().getString(0)).doubleValue();
			String date = getParametersDataSet().getString(1);
			// A null or blank date is passed to process unchanged; any other date is converted to
			// database format.
			if (date != null && date.trim().length() != 0) {
				date = AwtUtils.getDbDate(date);
			}
			
			String reference = getParametersDataSet().getString(2);
			String mode_reglement = getParametersDataSet().getString(3);
			String code_element = getParametersDataSet().getString(4);
			boolean affiche_recu = getParametersDataSet().getBoolean(5);
			
			process(code_element,montant,date,reference,mode_reglement,affiche_recu);
			
		} catch (Exception ex) {
			notifyError(trans("Error"), ex);
			ex.printStackTrace();
		}

	}
	
	
	
	public void process(String code_element, double montant, String date,String reference, String mode_reglement,boolean affiche_recu) throws Exception {
		if(fa==null)
			fa = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		
		// If the facture is not found, process returns without paying or building a receipt.
		if(!fa.locateById(code_element,true))
			return;
		
		// Only a facture whose VALIDE column equals "1", ignoring case, can be paid; any other
		// value throws.
		if(!fa.getString("VALIDE").equalsIgnoreCase("1")){
			throw new Exception(trans("Facture specifiee non valide!"));
		}
		
		boolean bool = true ;

		// The body runs exactly once, because bool is cleared at the end of every pass.
		while(bool == true){
			fa.reglementAuto(montant, date, reference, mode_reglement);
			rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
			rds.open();
			// The payment code is taken from the current row of the reglement dataset once it is
			// open.
			code_reglement_courant = rds.getString("code");
			if(bds==null){
				bds = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE); 
			}
			// If the bordereau is not open, the payment is still recorded on the facture but no
			// code is stored on the bordereau.
			if (bds.isOpen()) {
				bds.setString(Fbordereaudeprestations.code_reglement_courant,
						code_reglement_courant);
				
				// The save is locked on the shared database object, the same object the other
				// adapters here lock on.
				synchronized (fm.getDatabase()) {
					bds.saveChanges();
					bool = false;
				}
			}
			bool = false;
		}
		rc = new RecuBordereauReport(fm);
		// The receipt uses the code last stored in code_reglement_courant.
		rc.buildReport(code_reglement_courant,affiche_recu);
		
	}
	
	
	
	
	/**
	 * Test entry point: it positions a fixed bordereau, runs ReglerDevisFactureCourantAdapter on
	 * the devis path, then closes the session and exits.
	 */
	public static void main(String[] arg) {
		try {
			
			LocalFindModule lfm = MainClass.getFindModule();

			BordereaudeprestationsDataSet ds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			ds.open();
			ds.locateById("1000000029", true);
			
			ReglerDevisFactureCourantAdapter valpres = new ReglerDevisFactureCourantAdapter(lfm);
			valpres.setDataSet(ds);
			valpres.process(false,null); 

			
			lfm.closeSession();
			System.exit(0);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
