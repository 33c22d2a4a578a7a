/*
 * Builds, for one commercial code and a period from a start date (included) to an end date
 * (excluded), a read-only per-article dataset of stock, supplies and sales at the start and at the
 * end of the period, and prints it as a report. Each build runs under
 * MainDataModule.syncEtatMouvementObj, either from a constructor through jbInit or later through
 * computeMouvementStock. It empties and refills four work tables: codetransit gets the highest
 * validated movement code per article inside the period, and mouvementtransit gets the matching
 * row before the period. mouvementtransit1 gets the full in-period rows, and mm joins the end rows
 * to the start rows. The dataset's own query then sums mm by article, and MyCalcListener derives
 * the period differences and looks up each article's label. When the find module has nothing under
 * search category 323 yet, the constructors also register this dataset as its report and a
 * MouvementStokCommercialAdapter as its process.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.MouvementStokCommercialAdapter;
import com.talvalix.util.StringEscapeSingleQuote;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.dbu;

/**
 * Each build ends with setEditable(false) and setResolvable(false), so the summed rows are only
 * for display and reporting.
 */
public class EtatMvtStockCommercialDataSet extends SimpleDataSet implements Reportable {
	/**
	 * CODE_CATEGORIE goes to setCodeCategorie and setEditors, while CODE_RECHERCHE, turned into
	 * the string "323", keys the processes and reports registered in the find module.
	 */
	public static final int CODE_CATEGORIE = 323;

	public static final int CODE_RECHERCHE = 323;
	
	/**
	 * Quoted SQL literal compared with mm's code column in the provisional query that jbInit and
	 * computeMouvementStock set before filling mm.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";

	public static final String TABLENAME5 = "cumulmvttransit1";

	public static final String TABLE_cumulmvttransit1 = "cumulmvttransit1";

	public static final String TABLENAME6 = "cumulmvttransit2";

	public static final String TABLE_cumulmvttransit2 = "cumulmvttransit2";

	/**
	 * These aliases are the column names of the final grouped query, and doReport and
	 * MyCalcListener look columns up by these names, so all three must stay in step.
	 */
	public static final String STFIN = "STOCK_FIN";

	public static final String STDEBUT = "STOCK_DEBUT";

	public static final String VTFIN = "VENTES_FIN";

	public static final String VTDEBUT = "VENTES_DEBUT";

	/**
	 * VENTES and APPROVISIONNEMENT are not query columns but calculated DOUBLE columns that jbInit
	 * adds and MyCalcListener fills as end minus start.
	 */
	public static final String VT = "VENTES";

	public static final String APPFIN = "APPROVISIONNEMENT_FIN";

	public static final String APPDEBUT = "APPROVISIONNEMENT_DEBUT";

	public static final String APP = "APPROVISIONNEMENT";

	/**
	 * Source movement table; every work table is filled from it by date, validity flag '1' and
	 * commercial code.
	 */
	public static final String TABLENAME1 = "mouvementstock";

	public static final String TABLE_MOUVEMENT_STOCK = "mouvementstock";

	public static final String TABLENAME2 = "mouvementtransit";

	public static final String TABLE_MOUVEMENT_TRANSIT = "mouvementtransit";

	public static final String TABLENAME3 = "mouvementtransit1";

	public static final String TABLE_MOUVEMENT_TRANSIT1 = "mouvementtransit1";

	/**
	 * codetransit holds only movement codes and is emptied and refilled at the start of each
	 * build.
	 */
	public static final String TABLENAME4 = "codetransit";

	public static final String TABLE_CODE_TRANSIT = "codetransit";

	/**
	 * Shared calendar: the month-number constructors read only its year, while the codeCom-only
	 * constructors move it to day 1 of the next month as a side effect.
	 */
	Calendar cal = Calendar.getInstance();

	/**
	 * Instances used as holders of column-name fields in the SQL built below; the mm table's
	 * columns are named through fmm.
	 */
	Fmouvementstock fmo = new Fmouvementstock();

	Fmouvementtransit fmt = new Fmouvementtransit();

	Fmouvementtransit1 fmt1 = new Fmouvementtransit1();

	Fmouvementm fmm = new Fmouvementm();

	/**
	 * Opens the dataset first if needed, so a report asked for before any open runs the stored
	 * query; the column indices reach Reporter in the order of columnNames.
	 */
	public void doReport() throws Exception {
		if (!isOpen())
			this.open();
		String[] columnNames = { fmo1.CODE_ARTICLE1,
				fmo.LIBELLE_ARTICLE, APPDEBUT, VTDEBUT, STDEBUT, APP, VT, APPFIN,
				VTFIN, STFIN };

		int[] cols = fm.getFieldNumber(this, columnNames);
		// Without a baseDir the report goes under an Etats folder of the working directory, joined
		// with the platform file separator.
		if (baseDir == null)
			baseDir = "." + System.getProperty("file.separator") + "Etats"
					+ (System.getProperty("file.separator"));
		// the dates' slashes are no folders
		Reporter.createReport(
				baseDir
						+ Reporter.convertToFileName("mouvements_de_stock" + trans("_du_") + " "
						+ AwtUtils.getJJMMDate(debut) + " " + trans("_au_")
						+ " " + AwtUtils.getJJMMDate(fin)),
				trans("Mouvements") + " " + trans("_du_") + " "
						+ AwtUtils.getJJMMDate(debut) + " " + trans("_au_")
						+ " " + AwtUtils.getJJMMDate(fin), this,
				"-1", 1, cols);
	}

	/**
	 * Formats as yyyy/MM/dd with zero padding, adding 1 because Calendar months start at 0: month
	 * index 2 and day 5 give .../03/05. The fixed widths make two such strings compare in the same
	 * order as their dates.
	 */
	public static String getDbDate(Calendar c) {
		int year = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		StringBuffer bf = new StringBuffer();
		bf.append(AwtUtils.lpad(year, 4, '0')).append("/");
		bf.append(AwtUtils.lpad(m, 2, '0')).append("/");
		bf.append(AwtUtils.lpad(day, 2, '0'));
		return bf.toString();
	}

	/**
	 * Keeps two forms: insertCodesTransit splices the escaped one into SQL text, and
	 * insertDebutTransit binds the raw one as a parameter; null leaves both null.
	 */
	public void setCodeCommercial(String commercial) {
		this.codeCommercialBrut = commercial;
		this.codeCommercial = commercial == null ? null
				: StringEscapeSingleQuote.escapeSingleQuote(commercial);
	}

	String codeCommercial;

	private String codeCommercialBrut;

	/**
	 * Target folder for doReport; this class never sets it, so doReport fills in the default on
	 * first use.
	 */
	String baseDir;
	 /**
	  * Builds for month number mois (1 to 12) of the current year. A non-numeric mois throws
	  * NumberFormatException before the try, so the constructor fails, while failures inside the
	  * build are only printed.
	  */
	 public EtatMvtStockCommercialDataSet(String codeCom,String mois){
	 super();

	 // insertNames and selectNames must keep the same length and order, because the INSERT ...
	 // SELECT in jbInit pairs them by position: the i-th mouvementstock column fills the i-th
	 // mouvementtransit1 column.
	 String[] insertNames={
	 fmo1.CODECOMMERCIAL1,
	 fmo1.CODE_ARTICLE1,
	 fmo1.DATE_MOUVEMENT1,
	 fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
	 fmo1.VALIDE1,
	 fmo1.LIBELLE1,
	 fmo1.QUANTITE_ACHAT1,
	 fmo1.QUANTITE_ENTREE_TRANSFERT1,

	 fmo1.QUANTITE_VENTE1,
	 fmo1.QUANTITE_SORTIE_TRANSFERT1,

	 fmo1.PRIX_ACHAT_HT1,
	 fmo1.PRIX_VENTE_HT1,
	 fmo1.DEBIT_TVA1,
	 fmo1.CREDIT_TVA1,
	 fmo1.ACHATS_APRES_MOUVEMENT1,
	 fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
	 fmo1.STRANSFERTS_APRES_MOUVEMENT1,
	 fmo1.VENTES_APRES_MOUVEMENT1,
	 fmo1.PA_MOYEN_AVMOUVT1,
	 fmo1.PA_MOYEN_APMOUVT1,

	 fmo1.STOCK1,
	 fmo1.ANNEE1,
	 fmo1.MOIS1,
	 fmo1.CODE1 };

	 champsAinserer = fm
	 .getQuerySelectedFields(insertNames, "(", ")");

	 String[] selectNames={
	 fmo.CODECOMMERCIAL,
	 fmo.CODE_ARTICLE,
	 fmo.DATE_MOUVEMENT,
	 fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
	 fmo.VALIDE,
	 fmo.LIBELLE_MOUVEMENTSTOCK,
	 fmo.QUANTITE_ACHAT,
	 fmo.QUANTITE_ENTREE_TRANSFERT,

	 fmo.QUANTITE_VENTE,
	 fmo.QUANTITE_SORTIE_TRANSFERT,

	 fmo.PRIX_ACHAT_HT,
	 fmo.PRIX_VENTE_HT,
	 fmo.DEBIT_TVA,
	 fmo.CREDIT_TVA,
	 fmo.ACHATS_APRES_MOUVEMENT,
	 fmo.ETRANSFERTS_APRES_MOUVEMENT,
	 fmo.STRANSFERTS_APRES_MOUVEMENT,
	 fmo.VENTES_APRES_MOUVEMENT,
	 fmo.PA_MOYEN_AVMOUVT,
	 fmo.PA_MOYEN_APMOUVT,

	 fmo.STOCK,
	 fmo.ANNEE,
	 fmo.MOIS,
	 fmo.CODE };

	 // Qualified with alias m to match the "mouvementstock m" used in the same INSERT.
	 champsSelectionnnes = fm
	 .getQuerySelectedFields(selectNames, null,
	 null, "m");

	 Calendar cl=Calendar.getInstance();
	 // Day 1 of month index mois-1. The second set uses index mois, which a lenient Calendar rolls
	 // over, so mois "12" ends on day 1 of January of the next year.
	 cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois)-1,1);
	 String dateDeb=getDbDate(cl);
	 cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois),1);

	 String dateFin=getDbDate(cl);
	 // From here on, the database and the registration use the find module from
	 // FindModuleProvider.
	 fm = (LocalFindModule) FindModuleProvider.getFindModule();

	 try {
	 jbInit(codeCom,dateDeb,dateFin);
	 Categorie.get(CODE_RECHERCHE);
	 String ccat = String.valueOf(CODE_RECHERCHE);

	 // Registration happens only when fm.hasDataSet reports nothing under "323"; otherwise the
	 // earlier registration stays.
	 if (!fm.hasDataSet(ccat)) {
	 fm
	 .setProcesses(
	 new Traitement[] { new MouvementStokCommercialAdapter(
	 fm) }, ccat);
	 fm.setReports(new Reportable[] { this }, ccat);
	 }
	 } catch (Exception exp) {
	 // Failures are printed and swallowed, so the object exists even when the work tables or the
	 // query were not built.
	 exp.printStackTrace();
	 }
	 }

	/**
	 * Same month-based build as the (codeCom, mois) constructor, but with the caller's find
	 * module.
	 */
	public EtatMvtStockCommercialDataSet(LocalFindModule lfm,String codeCom,String mois){
		super();

		String[] insertNames={
				fmo1.CODECOMMERCIAL1,
				fmo1.CODE_ARTICLE1,
				fmo1.DATE_MOUVEMENT1,
				fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
				fmo1.VALIDE1,
				fmo1.LIBELLE1,
				fmo1.QUANTITE_ACHAT1,
				fmo1.QUANTITE_ENTREE_TRANSFERT1,
	
				fmo1.QUANTITE_VENTE1,
				fmo1.QUANTITE_SORTIE_TRANSFERT1,
	
				fmo1.PRIX_ACHAT_HT1,
				fmo1.PRIX_VENTE_HT1,
				fmo1.DEBIT_TVA1,
				fmo1.CREDIT_TVA1,
				fmo1.ACHATS_APRES_MOUVEMENT1,
				fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
				fmo1.STRANSFERTS_APRES_MOUVEMENT1,
				fmo1.VENTES_APRES_MOUVEMENT1,
				fmo1.PA_MOYEN_AVMOUVT1,
				fmo1.PA_MOYEN_APMOUVT1,
	
				fmo1.STOCK1,
				fmo1.ANNEE1,
				fmo1.MOIS1,
				fmo1.CODE1 };
	
		champsAinserer = fm.getQuerySelectedFields(insertNames, "(", ")");
	
		String[] selectNames={
				fmo.CODECOMMERCIAL,
				fmo.CODE_ARTICLE,
				fmo.DATE_MOUVEMENT,
				fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
				fmo.VALIDE,
				fmo.LIBELLE_MOUVEMENTSTOCK,
				fmo.QUANTITE_ACHAT,
				fmo.QUANTITE_ENTREE_TRANSFERT,
	
				fmo.QUANTITE_VENTE,
				fmo.QUANTITE_SORTIE_TRANSFERT,
	
				fmo.PRIX_ACHAT_HT,
				fmo.PRIX_VENTE_HT,
				fmo.DEBIT_TVA,
				fmo.CREDIT_TVA,
				fmo.ACHATS_APRES_MOUVEMENT,
				fmo.ETRANSFERTS_APRES_MOUVEMENT,
				fmo.STRANSFERTS_APRES_MOUVEMENT,
				fmo.VENTES_APRES_MOUVEMENT,
				fmo.PA_MOYEN_AVMOUVT,
				fmo.PA_MOYEN_APMOUVT,
	
				fmo.STOCK,
				fmo.ANNEE,
				fmo.MOIS,
				fmo.CODE };
	
		champsSelectionnnes = fm
		.getQuerySelectedFields(selectNames, null,null, "m");
	
		Calendar cl=Calendar.getInstance();
		cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois)-1,1);
		String dateDeb=getDbDate(cl);
		cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois),1);
	
		String dateFin=getDbDate(cl);
		// lfm is used as given; unlike the four-argument constructor, a null lfm is not replaced
		// here.
		this.fm = lfm;

		try {
			jbInit(codeCom,dateDeb,dateFin);
			Categorie.get(CODE_RECHERCHE);
			String ccat = String.valueOf(CODE_RECHERCHE);
	
			if (!fm.hasDataSet(ccat)) {
				fm
				.setProcesses(
						new Traitement[] { new MouvementStokCommercialAdapter(
								fm) }, ccat);
				fm.setReports(new Reportable[] { this }, ccat);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}	
	
	/**
	 * Delegates with commercial code "-1" for the current month.
	 */
	public EtatMvtStockCommercialDataSet() {
		this("-1");
	}

	/**
	 * Delegates with commercial code "-1" for the current month, using the caller's find module.
	 */
	public EtatMvtStockCommercialDataSet(LocalFindModule lfm) {
		this(lfm, "-1");
	}

	/**
	 * Current-month build with the caller's find module.
	 */
	public EtatMvtStockCommercialDataSet(LocalFindModule lfm, String codeCom) {
		super();
		String[] insertNames={
		fmo1.CODECOMMERCIAL1,
		fmo1.CODE_ARTICLE1,
		fmo1.DATE_MOUVEMENT1,
		fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
		fmo1.VALIDE1,
		fmo1.LIBELLE1,
		fmo1.QUANTITE_ACHAT1,
		fmo1.QUANTITE_ENTREE_TRANSFERT1,

		fmo1.QUANTITE_VENTE1,
		fmo1.QUANTITE_SORTIE_TRANSFERT1,

		fmo1.PRIX_ACHAT_HT1,
		fmo1.PRIX_VENTE_HT1,
		fmo1.DEBIT_TVA1,
		fmo1.CREDIT_TVA1,
		fmo1.ACHATS_APRES_MOUVEMENT1,
		fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
		fmo1.STRANSFERTS_APRES_MOUVEMENT1,
		fmo1.VENTES_APRES_MOUVEMENT1,
		fmo1.PA_MOYEN_AVMOUVT1,
		fmo1.PA_MOYEN_APMOUVT1,

		fmo1.STOCK1,
		fmo1.ANNEE1,
		fmo1.MOIS1,
		fmo1.CODE1 };

		champsAinserer = fm
		.getQuerySelectedFields(insertNames, "(", ")");

		String[] selectNames={
				fmo.CODECOMMERCIAL,
				fmo.CODE_ARTICLE,
				fmo.DATE_MOUVEMENT,
				fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
				fmo.VALIDE,
				fmo.LIBELLE_MOUVEMENTSTOCK,
				fmo.QUANTITE_ACHAT,
				fmo.QUANTITE_ENTREE_TRANSFERT,

				fmo.QUANTITE_VENTE,
				fmo.QUANTITE_SORTIE_TRANSFERT,

				fmo.PRIX_ACHAT_HT,
				fmo.PRIX_VENTE_HT,
				fmo.DEBIT_TVA,
				fmo.CREDIT_TVA,
				fmo.ACHATS_APRES_MOUVEMENT,
				fmo.ETRANSFERTS_APRES_MOUVEMENT,
				fmo.STRANSFERTS_APRES_MOUVEMENT,
				fmo.VENTES_APRES_MOUVEMENT,
				fmo.PA_MOYEN_AVMOUVT,
				fmo.PA_MOYEN_APMOUVT,

				fmo.STOCK,
				fmo.ANNEE,
				fmo.MOIS,
				fmo.CODE };

		champsSelectionnnes = fm
		.getQuerySelectedFields(selectNames, null, null, "m");

		// current month, from day 1 up to day 1 of the next month (excluded)
		cal.set(Calendar.DAY_OF_MONTH,1);
		String dateDeb=getDbDate(this.cal);
		// This moves cal itself, so after construction it holds day 1 of the next month.
		cal.add(Calendar.MONTH,1);
		String dateFin=getDbDate(this.cal);

		this.fm = lfm;

		try {
			jbInit(codeCom,dateDeb,dateFin);
			Categorie.get(CODE_RECHERCHE);
			String ccat = String.valueOf(CODE_RECHERCHE);

		if (!fm.hasDataSet(ccat)) {
		fm
		.setProcesses(
		new Traitement[] { new MouvementStokCommercialAdapter(
				fm) }, ccat);
		fm.setReports(new Reportable[] { this }, ccat);
		}
		} catch (Exception exp) {
		exp.printStackTrace();
		}
	}

	/**
	 * Current-month build with the module from FindModuleProvider.
	 */
	public EtatMvtStockCommercialDataSet(String codeCom) {
		super();
		String[] insertNames={
		fmo1.CODECOMMERCIAL1,
		fmo1.CODE_ARTICLE1,
		fmo1.DATE_MOUVEMENT1,
		fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
		fmo1.VALIDE1,
		fmo1.LIBELLE1,
		fmo1.QUANTITE_ACHAT1,
		fmo1.QUANTITE_ENTREE_TRANSFERT1,

		fmo1.QUANTITE_VENTE1,
		fmo1.QUANTITE_SORTIE_TRANSFERT1,

		fmo1.PRIX_ACHAT_HT1,
		fmo1.PRIX_VENTE_HT1,
		fmo1.DEBIT_TVA1,
		fmo1.CREDIT_TVA1,
		fmo1.ACHATS_APRES_MOUVEMENT1,
		fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
		fmo1.STRANSFERTS_APRES_MOUVEMENT1,
		fmo1.VENTES_APRES_MOUVEMENT1,
		fmo1.PA_MOYEN_AVMOUVT1,
		fmo1.PA_MOYEN_APMOUVT1,

		fmo1.STOCK1,
		fmo1.ANNEE1,
		fmo1.MOIS1,
		fmo1.CODE1 };

		champsAinserer = fm
		.getQuerySelectedFields(insertNames, "(", ")");

		String[] selectNames={
				fmo.CODECOMMERCIAL,
				fmo.CODE_ARTICLE,
				fmo.DATE_MOUVEMENT,
				fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
				fmo.VALIDE,
				fmo.LIBELLE_MOUVEMENTSTOCK,
				fmo.QUANTITE_ACHAT,
				fmo.QUANTITE_ENTREE_TRANSFERT,

				fmo.QUANTITE_VENTE,
				fmo.QUANTITE_SORTIE_TRANSFERT,

				fmo.PRIX_ACHAT_HT,
				fmo.PRIX_VENTE_HT,
				fmo.DEBIT_TVA,
				fmo.CREDIT_TVA,
				fmo.ACHATS_APRES_MOUVEMENT,
				fmo.ETRANSFERTS_APRES_MOUVEMENT,
				fmo.STRANSFERTS_APRES_MOUVEMENT,
				fmo.VENTES_APRES_MOUVEMENT,
				fmo.PA_MOYEN_AVMOUVT,
				fmo.PA_MOYEN_APMOUVT,

				fmo.STOCK,
				fmo.ANNEE,
				fmo.MOIS,
				fmo.CODE };

		champsSelectionnnes = fm
		.getQuerySelectedFields(selectNames, null, null, "m");

		// current month, from day 1 up to day 1 of the next month (excluded)
		cal.set(Calendar.DAY_OF_MONTH,1);
		String dateDeb=getDbDate(this.cal);
		cal.add(Calendar.MONTH,1);
		String dateFin=getDbDate(this.cal);

		fm = (LocalFindModule) FindModuleProvider.getFindModule();

		try {
			jbInit(codeCom,dateDeb,dateFin);
			Categorie.get(CODE_RECHERCHE);
			String ccat = String.valueOf(CODE_RECHERCHE);

		if (!fm.hasDataSet(ccat)) {
		fm
		.setProcesses(
		new Traitement[] { new MouvementStokCommercialAdapter(
				fm) }, ccat);
		fm.setReports(new Reportable[] { this }, ccat);
		}
		} catch (Exception exp) {
		exp.printStackTrace();
		}
	}

	/**
	 * Build for explicit bounds, dateRech included and dateRech2 excluded. They are bound to the
	 * SQL unchanged and shown by doReport through AwtUtils.getJJMMDate, so they are expected in
	 * getDbDate's yyyy/MM/dd form.
	 */
	public EtatMvtStockCommercialDataSet(String codeCom,
			String dateRech, String dateRech2) {
		super();
		String[] insertNames={
		fmo1.CODECOMMERCIAL1,
		fmo1.CODE_ARTICLE1,
		fmo1.DATE_MOUVEMENT1,
		fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
		fmo1.VALIDE1,
		fmo1.LIBELLE1,
		fmo1.QUANTITE_ACHAT1,
		fmo1.QUANTITE_ENTREE_TRANSFERT1,

		fmo1.QUANTITE_VENTE1, 
		fmo1.QUANTITE_SORTIE_TRANSFERT1,
				
		fmo1.PRIX_ACHAT_HT1,
		fmo1.PRIX_VENTE_HT1,
		fmo1.DEBIT_TVA1,
		fmo1.CREDIT_TVA1, 
		fmo1.ACHATS_APRES_MOUVEMENT1, 
		fmo1.ETRANSFERTS_APRES_MOUVEMENT1, 
		fmo1.STRANSFERTS_APRES_MOUVEMENT1, 
		fmo1.VENTES_APRES_MOUVEMENT1,
		fmo1.PA_MOYEN_AVMOUVT1,
		fmo1.PA_MOYEN_APMOUVT1,
		
		fmo1.STOCK1,
		fmo1.ANNEE1,
		fmo1.MOIS1,
		fmo1.CODE1 };

		champsAinserer = fm
		.getQuerySelectedFields(insertNames, "(", ")");

		String[] selectNames={
				fmo.CODECOMMERCIAL,
				fmo.CODE_ARTICLE,
				fmo.DATE_MOUVEMENT,
				fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
				fmo.VALIDE,
				fmo.LIBELLE_MOUVEMENTSTOCK,
				fmo.QUANTITE_ACHAT,
				fmo.QUANTITE_ENTREE_TRANSFERT,

				fmo.QUANTITE_VENTE, 
				fmo.QUANTITE_SORTIE_TRANSFERT,
						
				fmo.PRIX_ACHAT_HT,
				fmo.PRIX_VENTE_HT,
				fmo.DEBIT_TVA,
				fmo.CREDIT_TVA, 
				fmo.ACHATS_APRES_MOUVEMENT, 
				fmo.ETRANSFERTS_APRES_MOUVEMENT, 
				fmo.STRANSFERTS_APRES_MOUVEMENT, 
				fmo.VENTES_APRES_MOUVEMENT,
				fmo.PA_MOYEN_AVMOUVT,
				fmo.PA_MOYEN_APMOUVT,
				
				fmo.STOCK,
				fmo.ANNEE,
				fmo.MOIS,
				fmo.CODE };

		champsSelectionnnes = fm
		.getQuerySelectedFields(selectNames, null,
				null, "m");

		

		fm = (LocalFindModule)FindModuleProvider.getFindModule();
		try {
			jbInit(codeCom,dateRech,dateRech2);
			Categorie.get(CODE_RECHERCHE);
			String ccat = String.valueOf(CODE_RECHERCHE);
		
		if (!fm.hasDataSet(ccat)) {
		fm
		.setProcesses(
		new Traitement[] { new MouvementStokCommercialAdapter(
				fm) }, ccat);
		fm.setReports(new Reportable[] { this }, ccat);
		}
		} catch (Exception exp) {
		exp.printStackTrace();
		}

		
	}

	/**
	 * Same as the three-string constructor, but a null lfm falls back to FindModuleProvider.
	 */
	public EtatMvtStockCommercialDataSet(LocalFindModule lfm, String codeCom,
			String dateRech, String dateRech2) {
		super();
		String[] insertNames={
		fmo1.CODECOMMERCIAL1,
		fmo1.CODE_ARTICLE1,
		fmo1.DATE_MOUVEMENT1,
		fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
		fmo1.VALIDE1,
		fmo1.LIBELLE1,
		fmo1.QUANTITE_ACHAT1,
		fmo1.QUANTITE_ENTREE_TRANSFERT1,

		fmo1.QUANTITE_VENTE1,
		fmo1.QUANTITE_SORTIE_TRANSFERT1,

		fmo1.PRIX_ACHAT_HT1,
		fmo1.PRIX_VENTE_HT1,
		fmo1.DEBIT_TVA1,
		fmo1.CREDIT_TVA1,
		fmo1.ACHATS_APRES_MOUVEMENT1,
		fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
		fmo1.STRANSFERTS_APRES_MOUVEMENT1,
		fmo1.VENTES_APRES_MOUVEMENT1,
		fmo1.PA_MOYEN_AVMOUVT1,
		fmo1.PA_MOYEN_APMOUVT1,

		fmo1.STOCK1,
		fmo1.ANNEE1,
		fmo1.MOIS1,
		fmo1.CODE1 };

		champsAinserer = fm
		.getQuerySelectedFields(insertNames, "(", ")");

		String[] selectNames={
				fmo.CODECOMMERCIAL,
				fmo.CODE_ARTICLE,
				fmo.DATE_MOUVEMENT,
				fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
				fmo.VALIDE,
				fmo.LIBELLE_MOUVEMENTSTOCK,
				fmo.QUANTITE_ACHAT,
				fmo.QUANTITE_ENTREE_TRANSFERT,

				fmo.QUANTITE_VENTE,
				fmo.QUANTITE_SORTIE_TRANSFERT,

				fmo.PRIX_ACHAT_HT,
				fmo.PRIX_VENTE_HT,
				fmo.DEBIT_TVA,
				fmo.CREDIT_TVA,
				fmo.ACHATS_APRES_MOUVEMENT,
				fmo.ETRANSFERTS_APRES_MOUVEMENT,
				fmo.STRANSFERTS_APRES_MOUVEMENT,
				fmo.VENTES_APRES_MOUVEMENT,
				fmo.PA_MOYEN_AVMOUVT,
				fmo.PA_MOYEN_APMOUVT,

				fmo.STOCK,
				fmo.ANNEE,
				fmo.MOIS,
				fmo.CODE };

		champsSelectionnnes = fm
		.getQuerySelectedFields(selectNames, null,
				null, "m");

		if (lfm != null)
			this.fm = lfm;
		else
			fm = (LocalFindModule)FindModuleProvider.getFindModule();

		try {
			jbInit(codeCom,dateRech,dateRech2);
			Categorie.get(CODE_RECHERCHE);
			String ccat = String.valueOf(CODE_RECHERCHE);

		if (!fm.hasDataSet(ccat)) {
		fm
		.setProcesses(
		new Traitement[] { new MouvementStokCommercialAdapter(
				fm) }, ccat);
		fm.setReports(new Reportable[] { this }, ccat);
		}
		} catch (Exception exp) {
		exp.printStackTrace();
		}
	}

	QueryDataSet qds = new QueryDataSet();

	/**
	 * Column names of mouvementtransit1 (the ...1 fields); it is the same class as fmt1 but a
	 * separate instance.
	 */
	Fmouvementtransit1 fmo1 = new Fmouvementtransit1();

	/**
	 * Built by each constructor from insertNames; jbInit and computeMouvementStock splice it right
	 * after the mouvementtransit1 table name.
	 */
	String champsAinserer;

	/**
	 * Built from selectNames with alias m, so it pairs with "mouvementstock m" in the same INSERT.
	 */
	String champsSelectionnnes;
	static Object syncObj=new Object(); 
	
	/**
	 * Period bounds kept for doReport's file name and title.
	 */
	private String debut;
	String fin;
	/**
	 * Does the first build. The whole body holds MainDataModule.syncEtatMouvementObj because the
	 * work tables are shared, and two interleaved builds would mix their deletes and inserts.
	 * codetransit feeds mouvementtransit1, and mm joins mouvementtransit1 with mouvementtransit,
	 * so mm must be filled last.
	 */
	private void jbInit(String codeCommercial, String dateDebut, String dateFin)
	throws Exception {
		this.setCodeCategorie(CODE_CATEGORIE);
synchronized(MainDataModule.syncEtatMouvementObj){
		debut=dateDebut;
		fin=dateFin;
		setCodeCommercial(codeCommercial);
		Column col11 = new Column();
		col11.setColumnName("codeproduit");
		col11.setDataType(com.borland.dx.dataset.Variant.STRING);
	
		// The single parameter codeproduit is set for each row by MyCalcListener before the label
		// query runs.
		parameterRow.setColumns(new Column[] { col11 });

		libelleDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from produit where CODE=:codeproduit",parameterRow, true, 0));
		// One Statement serves all the plain deletes and inserts and is closed in the finally
		// below, even when a step throws.
		Statement st = fm.getDatabase().createStatement();
		try {
		Fmouvementstock fmO = new Fmouvementstock();
		dbu.print( " ci " + champsAinserer);
		dbu.print( "cs " + champsSelectionnnes);

		// Emptying first matters: codetransit has no build key, so leftover codes would add
		// unrelated rows to mouvementtransit1.
		st.executeUpdate("Delete from " + TABLE_CODE_TRANSIT );
		// latest validated movement per article for the commercial within the period
		insertCodesTransit(fmO, dateDebut, dateFin);
		// Runs after setCodeCommercial because it binds codeCommercialBrut.
		insertDebutTransit(dateDebut);
		st.executeUpdate("Delete from " + TABLE_MOUVEMENT_TRANSIT1 );
		// Copies the full mouvementstock row of each code kept in codetransit, one end-of-period
		// row per article that moved in the period. Articles with no validated movement in the
		// period get no row here and never reach the report.
		st.executeUpdate("Insert into " + TABLE_MOUVEMENT_TRANSIT1
				+ champsAinserer + " select " + champsSelectionnnes + " from "
				+ this.TABLE_MOUVEMENT_STOCK + " m, " + TABLE_CODE_TRANSIT + " ct where (ct.code=m.code) ");
							
		// mm is emptied before the provisional query is set. That query has the same aggregate
		// aliases as the final one, without the transfer terms, and filters on CODE = '-1'.
		st.executeUpdate("Delete from mm");
		setQuery(new QueryDescriptor(fm.getDatabase(),"Select " + fmt1.CODE_ARTICLE1
				+ ", sum(" + fmm.STOCK + ") as " + STDEBUT + " ,sum(" + fmm.STOCK1+")"
				+ " as " + STFIN + ",sum("
			 + fmm.ACHATS_APRES_MOUVEMENT1 + ") as " + APPFIN + ", sum("
			 + fmm.ACHATS_APRES_MOUVEMENT + ") as " + APPDEBUT + ", sum("
			 + fmm.VENTES_APRES_MOUVEMENT1 + ")" + " as " + VTFIN + ", sum("
			 + fmm.VENTES_APRES_MOUVEMENT + ")" + " as " + VTDEBUT + " from mm"
			+ " where "
					+ fmm.CODE+"="+CODE_IND_EMPTY_REQ
			+ " group by "
			+ fmt1.CODE_ARTICLE1,null,true,0));

// Sets DateTextFormatter's default separator to '/', the separator getDbDate uses.
DateTextFormatter.setDefaultSep('/');
Column col1 = new Column();
col1.setColumnName(APP);
	col1.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
	// With calc type 1, these three columns are not read from SQL but filled for each row by
	// MyCalcListener.calcFields.
	col1.setCalcType(1);

	Column col2 = new Column();
col2.setColumnName(VT);
	col2.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
	col2.setCalcType(1);
	
	Column col3 = new Column();
	col3.setColumnName("LIBELLE_ARTICLE");
		col3.setDataType(com.borland.dx.dataset.Variant.STRING);
		col3.setCalcType(1);

	setColumns(new Column[] {
	 col3,col1,col2});

		fm.setEditors(this,false, CODE_CATEGORIE, true);
		
		try{
			// The sales caption comes from application parameter mdalerp.captionventesmouvement
			// (default "Sorties"), with " debut" and " fin" appended before translation; a failure
			// here only loses the captions.
			final String captionVentesBase=this.fm.getStringAppliParameter("mdalerp.captionventesmouvement","Sorties");
			this.getColumn(VTDEBUT).setCaption(trans(captionVentesBase+" debut"));
			this.getColumn(VTFIN).setCaption(trans(captionVentesBase+" fin"));
			this.getColumn(VT).setCaption(trans(captionVentesBase));
		}catch (Exception exx){exx.printStackTrace();}

	// Registered through fm. computeMouvementStock does not register it again and relies on this
	// one.
	MyCalcListener cfl=new MyCalcListener();
	fm.setCalcFieldsListener(this,cfl);
		// Start columns, read from mouvementtransit under alias m; insertNames are the matching
		// end columns from mouvementtransit1 under alias m1. The two lists are joined in that
		// order for both mm's column list and the select list, so each mm row holds start and end
		// values side by side.
		String[] champAinserer={
		 Fmouvementstock.CODECOMMERCIAL, Fmouvementstock.CODE_ARTICLE,
		Fmouvementstock.STOCK,  Fmouvementstock.ACHATS_APRES_MOUVEMENT,
		Fmouvementstock.VENTES_APRES_MOUVEMENT,
		Fmouvementstock.ETRANSFERTS_APRES_MOUVEMENT,
		Fmouvementstock.STRANSFERTS_APRES_MOUVEMENT

		};
		String[] insertNames={
				fmo1.CODECOMMERCIAL1,
				fmo1.CODE_ARTICLE1,
				fmo1.STOCK1,
				fmo1.ACHATS_APRES_MOUVEMENT1,
				fmo1.VENTES_APRES_MOUVEMENT1, 
				fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
				fmo1.STRANSFERTS_APRES_MOUVEMENT1};
		// insertPart opens with "(" and ends the first list with ","; the second list closes with
		// ")", giving one column list of fourteen names.
		String insertPart= fm
				.getQuerySelectedFields(champAinserer, "(", ",");
		insertPart+=fm.getQuerySelectedFields(insertNames , "", ")");
		String selectPart=fm
			.getQuerySelectedFields(champAinserer, "", ",","m");
		selectPart+=this.fm.getQuerySelectedFields(insertNames , "", "","m1");
		
		dbu.print("insert part "+insertPart);
		dbu.print("select part "+selectPart);
		// The LEFT JOIN keeps every end row: an article with no validated movement before the
		// period gets SQL NULL in its start columns.
		st.executeUpdate( 
				"INSERT INTO mm"+ insertPart+
				" SELECT "+selectPart+" FROM "
				+ this.TABLE_MOUVEMENT_TRANSIT1 + " AS m1"
				+ " LEFT JOIN "
				+ TABLE_MOUVEMENT_TRANSIT + " AS m ON (m."+fmt.CODECOMMERCIAL+"=m1."+this.fmt1.CODECOMMERCIAL1
		+ ") AND (m." + fmt.CODE_ARTICLE+"=m1."+fmt1.CODE_ARTICLE1+")");
		} finally { st.close(); }
	
	// Final query per article: STOCK_DEBUT sums start stock and STOCK_FIN end stock; supplies add
	// entry transfers to purchases, and sales add exit transfers to sales. For example, end
	// purchases 40 plus entry transfers 10 give APPROVISIONNEMENT_FIN 50. With one commercial per
	// build, mm holds at most one row per article, so each sum covers that row.
	String myquery="Select " + fmt1.CODE_ARTICLE1
					+ ", sum(" + fmm.STOCK + ") as " + STDEBUT + " ,sum(" + fmm.STOCK1+")"
					+ " as " + STFIN + ",sum("
				 + fmm.ACHATS_APRES_MOUVEMENT1 +"+"+ fmm.ETRANSFERTS_APRES_MOUVEMENT1+ ") as " + APPFIN + ", sum("
				 + fmm.ACHATS_APRES_MOUVEMENT +"+"+ fmm.ETRANSFERTS_APRES_MOUVEMENT + ") as " + APPDEBUT + ", sum("
				 + fmm.VENTES_APRES_MOUVEMENT1 +"+"+ fmm.STRANSFERTS_APRES_MOUVEMENT1	+ ")" + " as " + VTFIN + ", sum("
				 + fmm.VENTES_APRES_MOUVEMENT +"+"+ fmm.STRANSFERTS_APRES_MOUVEMENT + ")" + " as " + VTDEBUT + " from mm"
				+ " group by "
				+ fmt1.CODE_ARTICLE1;		
		dbu.print(myquery);			

		this.setQuery(new QueryDescriptor(
				this.fm.getDatabase(),
				myquery,
						null, true, 0));			

		// Runs the grouped query, and last() then leaves the cursor on the final row of the
		// result.
		this.executeQuery();
		this.last();

		this.setEditable(false);
		this.setResolvable(false);
}
	}
	

	/**
	 * Rebuilds for another commercial and period without recreating the dataset. It closes the
	 * dataset, reruns the same table steps and sets a new query, but keeps the calculated columns,
	 * captions, label parameter and calc listener that jbInit set up.
	 */
	public void computeMouvementStock(String codeCommercial, String dateDebut, String dateFin) throws Exception {
		debut=dateDebut;
		fin=dateFin;
		this.setCodeCategorie(CODE_CATEGORIE);
		synchronized(MainDataModule.syncEtatMouvementObj){
			// Closing first lets the new query replace the open result.
			if (this.isOpen()) this.close();
				setCodeCommercial(codeCommercial);
				Statement st = this.fm.getDatabase().createStatement();
				try {
				Fmouvementstock fmO = new Fmouvementstock();
				dbu.print( " ci " + champsAinserer);
				dbu.print( "cs " + champsSelectionnnes);

				st.executeUpdate("Delete from " + TABLE_CODE_TRANSIT );
				insertCodesTransit(fmO, dateDebut, dateFin);
				insertDebutTransit(dateDebut);
				st.executeUpdate("Delete from " + TABLE_MOUVEMENT_TRANSIT1 );
				st.executeUpdate("Insert into " + TABLE_MOUVEMENT_TRANSIT1
						+ champsAinserer + " select " + champsSelectionnnes + " from "
						+ this.TABLE_MOUVEMENT_STOCK + " m, " + TABLE_CODE_TRANSIT + " ct where (ct.code=m.code) ");

				st.executeUpdate("Delete from mm");
				setQuery(new QueryDescriptor(fm.getDatabase(),"Select " + fmt1.CODE_ARTICLE1
						+ ", sum(" + fmm.STOCK + ") as " + STDEBUT + " ,sum(" + fmm.STOCK1+")"
						+ " as " + STFIN + ",sum("
					 + fmm.ACHATS_APRES_MOUVEMENT1 + ") as " + APPFIN + ", sum("
					 + fmm.ACHATS_APRES_MOUVEMENT + ") as " + APPDEBUT + ", sum("
					 + fmm.VENTES_APRES_MOUVEMENT1 + ")" + " as " + VTFIN + ", sum("
					 + fmm.VENTES_APRES_MOUVEMENT + ")" + " as " + VTDEBUT + " from mm"
					+ " where "
							+ fmm.CODE+"="+CODE_IND_EMPTY_REQ
					+ " group by "
					+ fmt1.CODE_ARTICLE1,null,true,0));
	DateTextFormatter.setDefaultSep('/');
		

		String[] champAinserer={
		 Fmouvementstock.CODECOMMERCIAL, Fmouvementstock.CODE_ARTICLE,
		Fmouvementstock.STOCK,  Fmouvementstock.ACHATS_APRES_MOUVEMENT,
		Fmouvementstock.VENTES_APRES_MOUVEMENT,
		Fmouvementstock.ETRANSFERTS_APRES_MOUVEMENT,
		Fmouvementstock.STRANSFERTS_APRES_MOUVEMENT

		};
		String[] insertNames={
				fmo1.CODECOMMERCIAL1,
				fmo1.CODE_ARTICLE1,
				fmo1.STOCK1,
				fmo1.ACHATS_APRES_MOUVEMENT1,
				fmo1.VENTES_APRES_MOUVEMENT1, 
				fmo1.ETRANSFERTS_APRES_MOUVEMENT1,
				fmo1.STRANSFERTS_APRES_MOUVEMENT1};
		String insertPart= fm
				.getQuerySelectedFields(champAinserer, "(", ",");
		insertPart+=fm.getQuerySelectedFields(insertNames , "", ")");
		String selectPart=fm
			.getQuerySelectedFields(champAinserer, "", ",","m");
		selectPart+=this.fm.getQuerySelectedFields(insertNames , "", "","m1");

		// Same join as in jbInit; change both copies together when the columns change.
		st.executeUpdate( 
				"INSERT INTO mm"+ insertPart+
				" SELECT "+selectPart+" FROM "
				+ this.TABLE_MOUVEMENT_TRANSIT1 + " AS m1"
				+ " LEFT JOIN "
				+ TABLE_MOUVEMENT_TRANSIT + " AS m ON (m."+fmt.CODECOMMERCIAL+"=m1."+this.fmt1.CODECOMMERCIAL1
		+ ") AND (m." + fmt.CODE_ARTICLE+"=m1."+fmt1.CODE_ARTICLE1+")");
		} finally { st.close(); }
	
	// Must match jbInit's final query, since the calculated columns and doReport expect the same
	// aliases.
	String myquery="Select " + fmt1.CODE_ARTICLE1
					+ ", sum(" + fmm.STOCK + ") as " + STDEBUT + " ,sum(" + fmm.STOCK1+")"
					+ " as " + STFIN + ",sum("
				 + fmm.ACHATS_APRES_MOUVEMENT1 +"+"+ fmm.ETRANSFERTS_APRES_MOUVEMENT1+ ") as " + APPFIN + ", sum("
				 + fmm.ACHATS_APRES_MOUVEMENT +"+"+ fmm.ETRANSFERTS_APRES_MOUVEMENT + ") as " + APPDEBUT + ", sum("
				 + fmm.VENTES_APRES_MOUVEMENT1 +"+"+ fmm.STRANSFERTS_APRES_MOUVEMENT1	+ ")" + " as " + VTFIN + ", sum("
				 + fmm.VENTES_APRES_MOUVEMENT +"+"+ fmm.STRANSFERTS_APRES_MOUVEMENT + ")" + " as " + VTDEBUT + " from mm"
				+ " group by "
				+ fmt1.CODE_ARTICLE1;		
		dbu.print(myquery);			

		this.setQuery(new QueryDescriptor(
				this.fm.getDatabase(),
				myquery,
						null, true, 0));			

		this.executeQuery();
		this.last();
		this.setEditable(false);
		this.setResolvable(false);
	}
	}

	/**
	 * Inserts into codetransit the highest mouvementstock code per article among the commercial's
	 * validated rows ('1') whose DATE_MOUVEMENT falls between dateDebut (included) and dateFin
	 * (excluded). The escaped commercial code is spliced into the text, while the dates are bound.
	 */
	private void insertCodesTransit(Fmouvementstock fmO, String dateDebut, String dateFin) throws Exception {
		PreparedStatement ps = this.fm.getDatabase().getJdbcConnection().prepareStatement(
				"Insert into " + TABLE_CODE_TRANSIT + " (code) "
				+ "Select max(" + fmO.CODE + ")  from " + this.TABLE_MOUVEMENT_STOCK + "   where (" + fmO.DATE_MOUVEMENT
				+ "<? and " + fmO.DATE_MOUVEMENT + ">=? and " + fmO.VALIDE + "=" + "'"
				+ "1" + "'" + " and " + fmO.CODECOMMERCIAL + "=" + "'"
				+ this.codeCommercial + "') group by " + Fmouvementstock.CODE_ARTICLE
				+ ", " + Fmouvementstock.CODECOMMERCIAL );
		try {
			// Parameter 1 is the excluded upper bound and parameter 2 the included lower bound, in
			// placeholder order; swapping them makes the range empty whenever dateDebut precedes
			// dateFin.
			ps.setString(1, dateFin);
			ps.setString(2, dateDebut);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** The depot's position at the start, that the end joins: its last validated movement of each article before the period. */
	private void insertDebutTransit(String dateDebut) throws Exception {
		// Column names are literal here rather than taken from Fmouvementstock, and the same list
		// serves both sides of the insert.
		String champs = "CODECOMMERCIAL, CODE_ARTICLE, STOCK, ACHATS_APRES_MOUVEMENT, VENTES_APRES_MOUVEMENT, "
				+ "ETRANSFERTS_APRES_MOUVEMENT, STRANSFERTS_APRES_MOUVEMENT";
		Statement del = this.fm.getDatabase().createStatement();
		// Emptied in its own statement before the insert, so only this build's start rows remain.
		try { del.executeUpdate("Delete from " + TABLE_MOUVEMENT_TRANSIT); } finally { del.close(); }
		// The subquery picks, per article, the highest validated code before dateDebut for the
		// bound commercial; grouping by article alone is enough because a single commercial is
		// bound.
		PreparedStatement ps = this.fm.getDatabase().getJdbcConnection().prepareStatement(
				"Insert into " + TABLE_MOUVEMENT_TRANSIT + " (" + champs + ") select " + champs + " from " + TABLE_MOUVEMENT_STOCK
				+ " where code in (select max(code) from " + TABLE_MOUVEMENT_STOCK + " where DATE_MOUVEMENT<? and VALIDE='1'"
				+ " and CODECOMMERCIAL=? group by CODE_ARTICLE)");
		try {
			ps.setString(1, dateDebut);
			// Bound in raw form, since a PreparedStatement parameter needs no quote escaping.
			ps.setString(2, this.codeCommercialBrut);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Returns the article column name held by fmm; the final query selects the article column
	 * through fmt1.CODE_ARTICLE1.
	 */
	public String getKeyField(){
		return fmm.CODE_ARTICLE1;
	}
	/**
	 * For each row, APPROVISIONNEMENT = APPROVISIONNEMENT_FIN - APPROVISIONNEMENT_DEBUT and VENTES
	 * likewise, e.g. 50 and 30 give 20. It then looks up the label by article code, which runs one
	 * produit query per row.
	 */
	class MyCalcListener implements CalcFieldsListener{
		
		public void calcFields(ReadRow readRow, DataRow dataRow, boolean isEmpty) throws DataSetException {
			dataRow.setDouble(APP,readRow.getDouble(APPFIN)-readRow.getDouble(APPDEBUT));
			dataRow.setDouble(VT,readRow.getDouble(VTFIN)-readRow.getDouble(VTDEBUT));
			
			parameterRow.setString("codeproduit",readRow.getString(fmo1.CODE_ARTICLE1));
			// Executed on first use and refreshed afterwards, so each row rereads produit with the
			// new codeproduit.
			if (libelleDataSet.isOpen())
				libelleDataSet.refresh();
			else libelleDataSet.executeQuery();
			dataRow.setString(fmo.LIBELLE_ARTICLE,libelleDataSet.getString("libelle"));
		}
	}
	
	/**
	 * Label lookup shared by all rows; jbInit sets its query with parameterRow.
	 */
	QueryDataSet libelleDataSet = new QueryDataSet();
	ParameterRow parameterRow=new ParameterRow();
}
