/*
 * Records a decision on one prestation. init declares four input parameters (prestation code,
 * decision code, decision date, observation memo) and an HTML process listener. okPerformed reads
 * those parameters and hands them to process, then reports success or shows the error. process
 * resolves the prestation row, requires its statut vie to be 321, and writes the decision through
 * updateAuditableField. While it writes, the data set's auto-save and auto-valid flags and the
 * database auto-commit are switched off, and they are restored afterwards.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.util.Map;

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

public class FixationPrestationAdapter extends TraitementAdapter {
	
	private static Dictionnary dico = Dictionnary.getDictionnary();
	//------------------------------------------------------------------------	
	private static String Prestation="zoom_code_10119_prestation";
	//------------------------------------------------------------------------
	public FixationPrestationAdapter() {
		
	}
	//------------------------------------------------------------------------
	public FixationPrestationAdapter(LocalFindModule lfm) {
		init(lfm);
	}
	//------------------------------------------------------------------------
	
	@Override
	public void init(LocalFindModule lfm)
	{
		// A null module leaves fm unchanged, so init(Map), which passes the current fm back in,
		// keeps whatever module is already set.
		if (lfm != null) {
			fm = lfm;
		}
		setLibelle(Dictionnary.getString("Fixation resultat examen"));
		setParametres(new String[]{
				Prestation,
				"code_code_libelle__typedecision_decision",
				"date_decision",
				"memo_observation"},true);
				setProcessListener(new HtmlAddProcessListener(fm));

	}


//------------------------------------------------------------------------
	@SuppressWarnings("rawtypes")
	@Override
	public void init(Map params) throws Exception {
		// super.init runs first, then init(fm) registers the label, parameters and listener on the
		// resulting module.
		super.init(params);
		init(fm);
	}//------------------------------------------------------------------------
	
	public void okPerformed(java.awt.event.ActionEvent e) {
		try {
			String codePrestation = (String)(getParameterValue(Prestation));
			String codeDecision = (String)(getParameterValue("code_code_libelle__typedecision_decision"));
			String memoObservation = (String)(getParameterValue("memo_observation"));
			// Only surrounding blanks are removed; a null memo stays null and is passed on as is.
			if (memoObservation != null) memoObservation = memoObservation.trim();
			String date = (String)(getParameterValue("date_decision"));
			process(codePrestation,codeDecision,memoObservation,date);
			notifyUserCorrectProcessEnd();
		}
		catch(Exception exp) {
			exp.printStackTrace();
			// Failures are shown to the user instead of being rethrown, so okPerformed never
			// throws.
			notifyError(trans("error"),exp);
		}
	}
	//------------------------------------------------------------------------
	public void process(String codePrestation,String codeDecision,String memoObservation,String date) throws Exception{
		InfoscliniqueDataSet infods=(InfoscliniqueDataSet)fm.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE);
		// With no code given, the code comes from the current row of the adapter's data set, or of
		// category 10119 when none is set. A closed data set raises preciser_le_bordereau.
		if (fm.estVide(codePrestation)){
			SimpleDataSet sp=(SimpleDataSet)getDataSet();
			if (sp==null) {
				sp=(SimpleDataSet)fm.getDataSet(10119);
			}
			boolean auto=sp.isAutoSave();
			if (!sp.isOpen()){
				throw new Exception(trans("preciser_le_bordereau"));
			}
			fm.setCurrentCategorie(Categorie.get(10119));
			codePrestation=sp.getString(Fprestation.Code);
		}

		PrestationDataSet prestds;
		// A data set whose table is "prestation" is reused and opened if needed. Otherwise a
		// non-empty code is required and it is located in category 10119's data set.
		if (getDataSet() != null && getDataSet().getTableName().equals("prestation")) {
			prestds = (PrestationDataSet) getDataSet();
			if (!prestds.isOpen()){
				prestds.open();
			}
		}
		else {
			if (fm.estVide(codePrestation))
				throw new Exception(trans("Aucune prestation selectionnee : Veuillez selectionner une prestation!"));

			prestds = (PrestationDataSet) fm.getDataSet(10119);
			prestds.locateById(codePrestation,true);
		}
		// The lookup runs only when the current row's code differs, ignoring case. For example, if
		// the row is already on "1000000224" and that code was passed, no locate call is made.
		if (!prestds.getCode().equalsIgnoreCase(codePrestation) && !prestds.locateById(codePrestation,true)){
			throw new Exception(trans("Aucune prestation correspondant au code specifier")+codePrestation);
		}
		String statut_vie=prestds.getCodeStatutVie();
		// only an active prestation can be processed
		if (!statut_vie.equalsIgnoreCase("321")){
			throw new Exception(trans("Impossible de valider une pretation non active"));
		}

		// The previous auto-commit and flag values are captured before being changed, so the
		// finally block can put them back even when the update throws.
		boolean autofm =fm.getDatabase().getAutoCommit();
		fm.getDatabase().setAutoCommit(false);

		boolean autopres  = prestds.isAutoSave();
		boolean autoinfos = infods.isAutoSave();
		boolean autovalidpres = prestds.isAutoValid();
		boolean autovalideinfos = infods.isAutoValid();
		prestds.setAutoSave(false);
		prestds.setAutoValid(false);
		try {
			// An empty date falls back to AwtUtils.dbToday(). The hour is always taken from fm's
			// timer, whichever date is used.
			if (fm.estVide(date)){
				prestds.updateAuditableField(	Fprestation.Decision, codeDecision,AwtUtils.dbToday(),
						MdalUtils.getHour(fm.getTimer().currentTimeMillis()),null,memoObservation,true);
			
			} else {
				prestds.updateAuditableField(	Fprestation.Decision, codeDecision,date,
						MdalUtils.getHour(fm.getTimer().currentTimeMillis()),null,memoObservation,true);

			}
		}finally{
			prestds.setAutoSave(autopres);
			prestds.setAutoValid(autovalidpres);
			fm.getDatabase().setAutoCommit(autofm);

		}
	}
	//------------------------------------------------------------------------
	public static void main(String[] arg) throws Exception {
		// Runs process on a fixed code with decision "2" and a null memo and date, so today's date
		// is used, then closes the session and exits.
		LocalFindModule lfm=MainClass.getFindModule();
		FixationPrestationAdapter valpres=new FixationPrestationAdapter(lfm);
		PrestationDataSet prestds =(PrestationDataSet) lfm.getDataSet(10119);
		valpres.setDataSet(prestds);
		valpres.process("1000000224","2",null,null);
		lfm.closeSession();
		System.exit(0);

	}
	//------------------------------------------------------------------------
}
