/*
 * Sets a prestation's decision by evaluating its exam result. doAction and process(Map) both end
 * in process(String); doAction passes a null code so the current row is used. process finds the
 * prestation, accepts statut vie 321 or CLOTURE, and opens its "infosclinique" detail. It then
 * finds the exam type in the typeinfoclinique data set and evaluates that type's Formule_valeur
 * with the variable "result" bound to the exam value. The integer outcome is written as the
 * decision with today's date, and the exam row is marked valid.
 */
package evteno.hopital.traitement;

import com.talvalix.ai.ValeurStatutVie;
import com.talvalix.util.HtmlAddProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Ftypeinfoclinique;

public class FixationResultatEIDAdapter extends TraitementAdapter {

	private static Dictionnary dico = Dictionnary.getDictionnary();
	//------------------------------------------------------------------------	
	private static String Prestation="zoom_code_10119_prestation";
	/**
	 * Data set over typeinfoclinique, created on the first process call and reused by later calls
	 * on the same adapter.
	 */
	SimpleDataSet ticds;
	//------------------------------------------------------------------------
	public FixationResultatEIDAdapter() {

	}
	//------------------------------------------------------------------------
	public FixationResultatEIDAdapter(LocalFindModule lfm) {
		init(lfm);
	}
	//------------------------------------------------------------------------

	@Override
	public void init(LocalFindModule lfm)
	{
		if (lfm != null) {
			fm = lfm;
		}
		// Only the label, description and listener are set; no input parameters are declared, so
		// the prestation comes from the current row or from the map given to process(Map).
		setLibelle(trans("Fixer resultat examen EID"));
		setDescription(trans("Fixation du resultat de l'examen PCR pout le projet EID"));
		setProcessListener(new HtmlAddProcessListener(fm));

	}


	//------------------------------------------------------------------------
	@SuppressWarnings("rawtypes")
	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}//------------------------------------------------------------------------

	@Override
	public void doAction(java.awt.event.ActionEvent e) {
		try {
			// A null code makes process take the prestation from the current row.
			process((String)null);
			notifyUserCorrectProcessEnd();
		}
		catch(Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"),exp);
		}
	}
	//------------------------------------------------------------------------
	public void process(Map params) throws Exception {
		// Reads the code under the same key name that the parameter would use.
		process((String)params.get(Prestation));
	}
	//------------------------------------------------------------------------
	public void process(String codePrestation) throws Exception{
		// With no code given, the code is read from the current row of the adapter's data set, or
		// of category 10119. A closed data set raises preciser_la_prestation.
		if (fm.estVide(codePrestation)){
			SimpleDataSet sp=(SimpleDataSet)getDataSet();
			if (sp==null) {
				sp=(SimpleDataSet)fm.getDataSet(10119);
			}
			if (!sp.isOpen()){
				throw new Exception(trans("preciser_la_prestation"));
			}
			fm.setCurrentCategorie(Categorie.get(10119));
			codePrestation=sp.getString(Fprestation.Code);
		}
		PrestationDataSet prestds;
		
		if (getDataSet()!=null && getDataSet().getTableName().equals("prestation")) {
			prestds = (PrestationDataSet) getDataSet();
			// Pending edits on the reused data set are saved before the decision is computed and
			// written.
			prestds.saveChanges();
		}
		else {
			if (fm.estVide(codePrestation))
				throw new Exception(trans("Aucune prestation selectionnee : Veuillez selectionner une prestation!"));

			prestds = (PrestationDataSet) fm.getDataSet(10119);
			prestds.locateById(codePrestation,true);
		}
		// As in the decision path, the locate runs only when the current row's code differs,
		// ignoring case.
		if (!prestds.getCode().equalsIgnoreCase(codePrestation) && !prestds.locateById(codePrestation,true)){
			throw new Exception(trans("Aucune prestation correspondant au code specifier")+codePrestation);
		}
		String statut_vie=prestds.getCodeStatutVie();
		// A closed prestation is also accepted here, so a result can still be fixed after closure.
		if (!statut_vie.equalsIgnoreCase("321") && !statut_vie.equalsIgnoreCase(ValeurStatutVie.CLOTURE)){
			throw new Exception(trans("Impossible de fixer la valeur d'une pretation non active"));
		}
		// Only the current row of this detail supplies the type code and the value. Both a missing
		// detail and an empty one give the same message.
		InfoscliniqueDataSet infods = (InfoscliniqueDataSet)prestds.getDetail("infosclinique");
		if (infods==null){
			throw new Exception(trans("Aucun resultat d'examen associe"));
		}
		if (!infods.isOpen()){
			infods.open();
		}
		if (infods.getRowCount()==0){
			throw new Exception(trans("Aucun resultat d'examen associe"));
		}
		if (ticds==null){
			ticds=new SimpleDataSet(fm, "typeinfoclinique", false, false);
		}
		// The type row is located by the exam's type code; its formula drives the decision.
		if (!ticds.locateById(infods.getCodeTypeInfo(), true)){
			throw new Exception(trans("Type de resultat d'examen introuvable"));
		}
		// the decision is computed by the exam type's formula applied to the result value
		String formule_valeur=ticds.getString(Ftypeinfoclinique.Formule_valeur);
		ArithmeticParser ap=new ArithmeticParser();
		Operation op=ap.parse(formule_valeur);
		// The character value must parse as a number; text such as "positif" raises
		// NumberFormatException, which doAction reports. For example, "1250" is bound to result as
		// 1250.0.
		Double value=Double.parseDouble(infods.getValeurCaractere());
		op.setVariable("result", value);	
		// The formula's integer value becomes the decision code, stored as its string form; for
		// example, 1 is stored as "1".
		int decision=op.getIntValue();
		
		boolean autopres  = prestds.isAutoSave();
		boolean autovalidpres = prestds.isAutoValid();
		prestds.setAutoSave(false);
		prestds.setAutoValid(false);
		try {
			// The same date goes into the audit call and into Date_decision, so both agree.
			String date_decision=AwtUtils.dbToday();
			prestds.updateAuditableField(	Fprestation.Decision, decision+"",date_decision,
					MdalUtils.getHour(fm.getTimer().currentTimeMillis()),null,null);
			prestds.setString(Fprestation.Date_decision, date_decision);
			// With auto-save off, post followed by saveChanges writes the row explicitly.
			prestds.post();
			prestds.saveChanges();
			// The exam row is marked valid only when it is not already "1", which avoids a
			// needless post.
			if (!infods.getValide().equalsIgnoreCase("1")){
				infods.setValide("1");
				infods.post();
			}
			

		}finally{
			prestds.setAutoSave(autopres);
			prestds.setAutoValid(autovalidpres);
		}
	}
	//------------------------------------------------------------------------
	public static void main(String[] arg) throws Exception {
		// Runs process with a null code on category 10119's data set, so the current row is used,
		// then closes the session and exits.
		LocalFindModule lfm=MainClass.getFindModule();
		FixationResultatEIDAdapter valpres=new FixationResultatEIDAdapter(lfm);
		PrestationDataSet prestds =(PrestationDataSet) lfm.getDataSet(10119);
		valpres.setDataSet(prestds);
		valpres.process((String)null);
		lfm.closeSession();
		System.exit(0);

	}
	//------------------------------------------------------------------------
}
