/*
 * Builds a bundle of stock, sales, purchase and payment reports for one date range and writes them
 * into a folder made for that range. doReport shows a parameter frame, and okPerformed reads its
 * five fields and calls genereLiasse. genereLiasse creates the folder and points Reporter at it.
 * It also sets the ratio type on the two cumul datasets, runs each report in its own try block,
 * and then restores the previous reports directory and ratio types. The report methods share the
 * fields baseDir1, TypeValidation and categorieFacture. Each one rewrites the selected fields and
 * group-by clause of a shared category table before querying it, so makeDir must run before any
 * report that writes to baseDir1.
 */
package evteno;

import InterGest.util.Messager;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.io.File;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.Validable;
import megasoft.util.dbu;
import megasoft.util.ui.ParametersFrame;

/**
 * One instance holds the parameter frame and the filter state that every report method reads. Its
 * report methods only work after makeDir has set the output folder, which genereLiasse does before
 * calling them.
 */
public class LiasseEtats implements Reportable,Validable{
	/**
	 * Full path of the period folder, ending with the file separator; it stays null until makeDir
	 * runs.
	 */
	String dir;
	/**
	 * Output folder handed to every dataset through setDefaultBaseDir or setBaseDir; makeDir sets
	 * it to the same value as dir.
	 */
	String baseDir1 ;
	/**
	 * Value matched against CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE in every criteria-based
	 * report; it starts as "1" and okPerformed replaces it with the fifth parameter field, falling
	 * back to "1" when that field is blank.
	 */
	String categorieFacture ;
	/**
	 * Shared dictionary from which every report name, title and label is looked up by key.
	 */
	Dictionnary res ;
	String baseDir ;
	/**
	 * Value matched against the VALIDE column in every criteria-based report; it starts as "1" and
	 * genereLiasse overwrites it whenever its typeValidation argument is not null.
	 */
	String TypeValidation ;
	Ffacture ffa;
	Fdetailfacture fdf;
	QueryDataSet dataSet;
	/**
	 * Sets the default filters and builds the parameter frame once; doReport only shows it again
	 * later.
	 */
	public LiasseEtats()   {
		dir = null;
		baseDir1 = dir;
		categorieFacture = "1";
		res = Dictionnary.getDictionnary();
		baseDir = "."+System.getProperty("file.separator")+"Etats"+System.getProperty("file.separator");
		TypeValidation = "1";
		  ffa = new Ffacture();
		  fdf = new Fdetailfacture();
		// okPerformed reads the frame's values by position, so the order of this field array is a
		// contract: 0 date_debut, 1 date_fin, 2 inclure_ratio, 3 valide, 4 the invoice category
		// code.
		pf = new ParametersFrame(
				res.getString("Entrez_les_param_tres"),
				res.getString("les_dates_de_d_but_et"),
				new String[]{"date_debut","date_fin","inclure_ratio","valide",
						"code_libelle_CategorieFacture_Categorie"},
				this,true);
		// Sizing happens once here, so later calls only toggle visibility.
		pf.pack();
	}
	/**
	 * Derives the period folder from the two date strings, creates it if needed and stores its
	 * path in dir and baseDir1. For dates written as dd/mm/yyyy and DD/MM/YYYY, the name is
	 * liasse_dd_mm_yyyy_DD_MM_YYYY_ followed by the separator, placed after
	 * MainClass.getReportPath().
	 */
	void makeDir(String dateDebut,String dateFin) throws Exception{
		// The slash is replaced because File treats '/' as a path separator, so an unreplaced date
		// would produce nested folders instead of one.
		String dateD = dateDebut.replace('/', '_');
		String dateF = dateFin.replace('/', '_');
		// The trailing separator means a report file name can be appended to dir directly.
		String dirName ="liasse_"+dateD+"_"+dateF+"_"+System.getProperty("file.separator");
		// The report path is concatenated without adding a separator, so it must already end with
		// one for the folder to sit inside it.
		dirName =MainClass.getReportPath()+ dirName;
		  dir = dirName;
		System.out.println("directory liasse "+dir);
		File f = new File(dirName);
		// An existing folder is reused, so running the same period twice writes into the same
		// folder. mkdirs also creates any missing parent folders.
		if (!f.exists())f.mkdirs();
		// Assigned after the folder exists, so every report that follows writes into it.
		baseDir1 = dir;
	}
	/**
	 * Convenience overload that passes "1" as the validation filter, which replaces the current
	 * TypeValidation.
	 */
	public void genereLiasse(String dateDebut,String dateFin,String codeDepot,int ratioType) throws Exception{
		genereLiasse(dateDebut,dateFin,codeDepot,ratioType,"1");
	}
	/**
	 * Runs the whole bundle. ratioType becomes the default ratio type of both cumul datasets for
	 * the duration of the run, and typeValidation becomes the VALIDE filter for this run and for
	 * later calls.
	 */
	public void genereLiasse(String dateDebut,String dateFin,String codeDepot,int ratioType,String typeValidation) throws Exception{
		// A null argument keeps whatever TypeValidation an earlier call or the default left there.
		if (typeValidation != null)
			TypeValidation = typeValidation;
		// The current global reports directory is saved so it can be restored after all reports
		// have run.
		String rd = Reporter.getReportsDir();
		// The folder must exist and baseDir1 must be set before any report runs, because each
		// report reads baseDir1.
		makeDir(dateDebut,dateFin);
		// Redirecting Reporter makes the reports produced through the static Reporter.doReport
		// land in the same period folder as those written through the datasets' own doReport.
		Reporter.setReportsDir(baseDir1);
		// The cast requires the provider to return a LocalFindModule; any other implementation
		// raises ClassCastException before any report runs.
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		// The invoice cumul dataset's current ratio type is saved in rt before ratioType replaces
		// it. For example, okPerformed passes 1 when the inclure_ratio field is "1" and 0
		// otherwise.
		CumulDataSet fds = (CumulDataSet)lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		int rt = fds.getDefaultRatioType();
		fds.setDefaultRatioType(ratioType);
		// The same fds variable is reused for the invoice-detail dataset, whose previous ratio
		// type is kept in rt1.
		fds = (CumulDataSet)lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
		int rt1 = fds.getDefaultRatioType();
		fds.setDefaultRatioType(ratioType);
		// Each report runs in its own try block, so a failure prints its stack trace and the next
		// report still runs. No exception from this section reaches the caller, and the restore
		// steps at the end always run.
		try{
			// The stock report takes only the end date, as a snapshot at that day rather than over
			// the range.
			genereStockAdate(dateFin);
		}catch(Exception exp1st  ){
			exp1st.printStackTrace();
		}
		try{
			genereEtatReglement(dateDebut, dateFin);
		}catch(Exception exp1er){
			exp1er.printStackTrace();
		}
		try{
		genereVenteMarge(dateDebut,dateFin);
		}catch(Exception exp1vm){
			exp1vm.printStackTrace();
		}
		try{
		genereMouvementStock(dateDebut,dateFin);
		}catch(Exception exp1ms){
			exp1ms.printStackTrace();
		}
		try{
			// From here on, the criteria-based reports each rewrite the grouping of a shared
			// category table before querying it, so their relative order does not change their
			// results.
			cumulAchatFournisseur(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1af){
			exp1af.printStackTrace();
		}
		try{
			cumulFacturesType(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1ft){
			exp1ft.printStackTrace();
		}
		dbu.print("//genereEtatStock(dateDebut,dateFin,codeDepot);");
		try{
			cumulsAchatMoisCategorieProduit(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1amc){
			exp1amc.printStackTrace();
		}
		try{
			cumulsAchatMoisProduit(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1cam){
			exp1cam.printStackTrace();
		}
		try{
			cumulsAchatsFournisseurMois(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1camm){
			exp1camm.printStackTrace();
		}
		try{
			cumulsCategorieProduitType(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1cpt){
			exp1cpt.printStackTrace();
		}
		try{
			cumulsDetailTypeProduit(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1cdt){
			exp1cdt.printStackTrace();
		}
		try{
			cumulsLivreurTypeproduit(dateDebut, dateFin, codeDepot);
		}catch(Exception exp){
			exp.printStackTrace();
		}
		dbu.print("//genereEtatStock(dateDebut,dateFin,codeDepot);");
		try{
			cumulsProjetType(dateDebut, dateFin, codeDepot);
		}catch(Exception exp1){
			exp1.printStackTrace();
		}
		try{
			cumulsTypefactureCommandeur(dateDebut, dateFin, codeDepot);
		}catch(Exception exp2){
			exp2.printStackTrace();
		}
		try{
			cumulsTypefacturLivreur(dateDebut, dateFin, codeDepot);
		}catch(Exception exp3){
			exp3.printStackTrace();
		}
		try{
			cumulsVenteClientMois(dateDebut, dateFin, codeDepot);
		}catch(Exception exp4){
			exp4.printStackTrace();
		}
		try{
			cumulsVentesCategorieProduitMois(dateDebut, dateFin, codeDepot);
		}catch(Exception exp5){
			exp5.printStackTrace();
		}
		try{
			cumulsVentesMoisProduit(dateDebut, dateFin, codeDepot);
		}catch(Exception exp6){
			exp6.printStackTrace();
		}
		try{
			cumulVenteClient(dateDebut, dateFin, codeDepot);
		}catch(Exception exp7){
			exp7.printStackTrace();
		}
		// restore the previous reports directory and ratio types
		Reporter.setReportsDir(rd);
		// Each dataset is fetched again by its category code. rt is restored on the invoice
		// dataset and rt1 on the detail dataset, matching the order in which they were saved.
		fds = (CumulDataSet)lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		fds.setDefaultRatioType(rt);
		fds = (CumulDataSet)lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
		fds.setDefaultRatioType(rt1);
	}
	public void genereDetails(String dateDebut,String dateFin,String codeDepot) throws Exception{
	}
	/**
	 * Produces the valued-stock report at a single date. The title is built as the localized
	 * stock_valorise_a_date text, then " : ", then the date. It is used as the file name, and the
	 * dataset's own doReport writes into baseDir1.
	 */
	public void  genereStockAdate(String date) throws Exception{
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		// The dataset is built for the given date and opened before the output folder and file
		// name are set on it.
		EtatStockValoriseDataSet esvds = new EtatStockValoriseDataSet(date);
		esvds.open();
		        esvds.setDefaultBaseDir(baseDir1);
		        StringBuilder title=new StringBuilder();
		        megasoft.util.Dictionnary.getDictionnary();
		        title.append(res.getString("stock_valorise_a_date")).append(" : ").append(date);
		                       esvds.setDefaultReportFileName(title.toString());
		        esvds.doReport();
	}
	/**
	 * Produces the sales-and-margin report. Both dates pass through AwtUtils.reverse before
	 * reaching the dataset, unlike the criteria-based reports, which pass the date strings as
	 * entered. No file name is set here.
	 */
	public void genereVenteMarge(String dateDebut,String dateFin) throws Exception{
		EtatVentesMargesDataSet qds = new EtatVentesMargesDataSet(AwtUtils.reverse(dateDebut),AwtUtils.reverse(dateFin));
		qds.open();
		                       qds.setDefaultBaseDir(baseDir1);
		                       qds.doReport();
	}
	/**
	 * Produces the stock-movement report over the range. It uses the same date handling as
	 * genereVenteMarge but sets its folder through setBaseDir instead of setDefaultBaseDir.
	 */
	public void genereMouvementStock(String dateDebut,String dateFin) throws Exception{
		EtatMouvementStockDataSet qds = new EtatMouvementStockDataSet(AwtUtils.reverse(dateDebut),AwtUtils.reverse(dateFin));
		qds.open();
		                       qds.setBaseDir(baseDir1);
		                       qds.doReport();
	}
	/**
	 * Totals payments per payment mode over the range. It filters on DATE_REGLEMENT, inclusive at
	 * both ends, and on VALIDE. Unlike the invoice reports, it adds no invoice-category term.
	 */
	public void genereEtatReglement(String dateDebut,String dateFin) throws Exception{
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulReglementDataSet qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		// The result of getDataSet is discarded; the call is made only for its effect before the
		// category's table is changed.
		lfm.getDataSet(CumulReglementDataSet.CODE_CATEGORIE);
		currentCategorie = Categorie.get(CumulReglementDataSet.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement = "mode_reglement";
		// The selected fields and the group-by clause must name the same column. Here the clause
		// becomes " group by mode_reglement", giving one row per payment mode.
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		// The category structure is refreshed after both table changes so the query built from the
		// criteria uses the new grouping.
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		// Tying the criteria to the category code makes getResultDataSet query the table that was
		// just regrouped.
		criteres.setCodeCategorie(currentCategorie.getCode());
		       // The two date terms use >= and <=, so payments dated exactly on dateDebut or
		       // dateFin are included.
		       ct = new ComparatorTerm("DATE_REGLEMENT",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_REGLEMENT",
				    dateFin,"<=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("VALIDE",
					    TypeValidation);
					    criteres.add(ct);

		// The result is cast to CumulReglementDataSet, so the category's result dataset must be of
		// that type.
		qds = (CumulReglementDataSet)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		// With the localized keys written as text, the name reads "<Cumuls_reglements_du_>
		// dateDebut <_au_> dateFin", with single spaces between the parts.
		reportName.append(res.getString("Cumuls_reglements_du_")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		qds.doReport();		

	}
	//*****************--genereCumuls--**************************//
	public void cumulVenteClient(String dateDebut,String dateFin,String codeDepot) throws Exception {

		// Totals invoices per CODECOMMANDEUR over the range. It keeps only rows whose
		// CODE_LIBELLE_TYPEMVTSTOCK_TYPE is "6", the same code cumulsVenteClientMois filters on,
		// and writes the result with the dataset's own doReport.
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement = "CODECOMMANDEUR";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		// updateStructure runs after both table changes so the query below is built with this
		// grouping. Each report sets its own grouping on the table of Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE) instead of
		// relying on what an earlier report left there.
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       // The date bounds are inclusive at both ends, and all five terms go into the same
		       // LogicalTerm as the category code.
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
				    "6");
				    criteres.add(ct);
		       ct = new ComparatorTerm("VALIDE",
					    TypeValidation);
					    criteres.add(ct);
		       // categorieFacture comes from the fifth parameter field, or is "1" by default.
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
				    categorieFacture);
				    criteres.add(ct);

		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_ventes_du_")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		qds.doReport();		
	}
	/**
	 * Totals invoices per CODE_LIBELLE_TYPEMVTSTOCK_TYPE. Because it has no type filter, every
	 * type present in the range gets its own row.
	 */
	public void cumulFacturesType(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		// With one grouping column, the clause becomes " group by CODE_LIBELLE_TYPEMVTSTOCK_TYPE".
		groupement = "CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("VALIDE",
					    TypeValidation);
					    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
				    categorieFacture);
				    criteres.add(ct);

		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_factures_du_")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		qds.doReport();		
	}
	

	/**
	 * Totals invoices per CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION, with the same date,
	 * validation and category filters as cumulFacturesType, and names the file from the
	 * Cumuls_facturesopera key.
	 */
	public void cumulFacturesTypeOperation(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement = "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("VALIDE",
					    TypeValidation);
					    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
				    categorieFacture);
				    criteres.add(ct);

		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_facturesopera")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		qds.doReport();		
	}	
	/**
	 * Totals invoices per CODELIVREUR, keeping only CODE_LIBELLE_TYPEMVTSTOCK_TYPE "1", the same
	 * code used by cumulsAchatsFournisseurMois. The result is written with the dataset's own
	 * doReport.
	 */
	public void cumulAchatFournisseur(String dateDebut,String dateFin,String codeDepota) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement = "CODELIVREUR";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
			       ct = new ComparatorTerm("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
					    "1");
					    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						    categorieFacture);
						    criteres.add(ct);
				    
		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_achats_du_")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		qds.doReport();		
	}
	/**
	 * Totals invoice detail lines per product category and invoice type, over the invoice-detail
	 * category rather than the invoice one. The output goes through the static Reporter.doReport
	 * instead of the dataset's doReport.
	 */
	public void cumulsCategorieProduitType(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsDetailFactureDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		// Two grouping columns joined by a comma give " group by CATEGORIE_PRODUIT,TYPEFACTURE",
		// one row per category and type pair.
		groupement ="CATEGORIE_PRODUIT"+","+"TYPEFACTURE";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						    categorieFacture);
						    criteres.add(ct);
				    
		qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("cumulstypes_details_")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        // The descriptors and shown columns name fields of the detail
		                        // result set; here the totals shown are TOTAL_HT and
		                        // QUANTITE_TOTALE.
		                        String enteteDescriptor = "Libelle type facture";
		                      String detailDescriptor = "Libelle Categorie produit";
		                      String[] showColumns = new String[]{
		                              "TOTAL_HT",
		                              "QUANTITE_TOTALE"
		                      };
		                      // The title has two spaces before dateFin, because " " is appended
		                      // twice; for example "<Op_rations_par_cat> d1 <_au_>  d2".
		                      String titre = new StringBuilder().append(res.getString("Op_rations_par_cat")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      // Arguments go in the order dataset, detail descriptor, header
		                      // descriptor, columns, title. The file lands in the reports
		                      // directory that genereLiasse set on Reporter.
		                      Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		
	}
	/**
	 * Totals invoices per customer and month, keeping only type code "6". It shows
	 * TOTAL_HORS_TAXES and TOTAL_PRINCIPAL_REGLE, with months as the header descriptor and
	 * customer names as the detail descriptor.
	 */
	public void cumulsVenteClientMois(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		// The result is grouped on both CODECOMMANDEUR and mois, giving one row per customer per
		// month, for example two rows for a customer invoiced in two months of the range.
		groupement ="CODECOMMANDEUR"+","+"mois";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
				    ct = new ComparatorTerm("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
					    "6");
					    criteres.add(ct);
		       ct = new ComparatorTerm("VALIDE",
					    TypeValidation);
					    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
				    categorieFacture);
				    criteres.add(ct);
				    
		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_ventes_par_cl")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        String enteteDescriptor = "mois";
		                      String detailDescriptor = "NOMETPRENOMOURS COMMANDEUR";
		                      String[] showColumns = new String[]{
		                              "TOTAL_HORS_TAXES",
		                              "TOTAL_PRINCIPAL_REGLE"
		                      };
		                      String titre = new StringBuilder().append(res.getString("Ventes_par_client_et")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		
	

	}	
	/**
	 * Totals invoice detail lines per CODELIVREUR and product category, with no type filter,
	 * showing TOTAL_HT and QUANTITE_TOTALE.
	 */
	public void cumulsLivreurTypeproduit(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsDetailFactureDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE);
		// The table is taken from the category before getDataSet is called, the reverse of most
		// other methods here; the grouping is still set on that same table object.
		t = currentCategorie.getTable();
		lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);

		groupement ="CODELIVREUR"+","+"CATEGORIE_PRODUIT";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						    categorieFacture);
						    criteres.add(ct);
				    
		qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_livreur_produ")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        String enteteDescriptor = "NOMETPRENOMOURS LIVREUR";
		                      String detailDescriptor = "Libelle Categorie produit";
		                      String[] showColumns = new String[]{
		                              "TOTAL_HT",
		                              "QUANTITE_TOTALE"
		                      };
		                      String titre = new StringBuilder().append(res.getString("Op_ration_par_Depot")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      Reporter.doReport(qds,enteteDescriptor,detailDescriptor,showColumns,titre);		
	

	}
	/**
	 * Totals invoices per customer and movement type, with no type filter, so each customer gets
	 * one row per type found in the range.
	 */
	public void cumulsTypefactureCommandeur(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement ="CODECOMMANDEUR"+","+"CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						    categorieFacture);
						    criteres.add(ct);
				    
		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_commandeur_ty")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        String enteteDescriptor = "LIBELLE TYPE";
		                      String detailDescriptor = "NOMETPRENOMOURS COMMANDEUR";
		                      String[] showColumns = new String[]{
		                              "TOTAL_HORS_TAXES",
		                              "TOTAL_PRINCIPAL_REGLE"
		                      };
		                      String titre = new StringBuilder().append(res.getString("Op_ration_par")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		
	

	}
	/**
	 * Totals invoices per CODELIVREUR and movement type, with no type filter. The type label is
	 * the header descriptor and the delivery name is the detail descriptor.
	 */
	public void cumulsTypefacturLivreur(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement ="CODELIVREUR"+","+"CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
				    categorieFacture);
				    criteres.add(ct);
				    
		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_type_facture_")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        String enteteDescriptor = "LIBELLE TYPE";
		                      String detailDescriptor = "NOMETPRENOMOURS LIVREUR";
		                      String[] showColumns = new String[]{
		                              "TOTAL_HORS_TAXES",
		                              "TOTAL_PRINCIPAL_REGLE"
		                      };
		                      String titre = new StringBuilder().append(res.getString("Op_ration_par_type")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		
	

	}
	/**
	 * Totals invoices per CODELIVREUR and month, keeping only type code "1". It shows
	 * TOTAL_HORS_TAXES and TOTAL_PRINCIPAL_REGLE.
	 */
	public void cumulsAchatsFournisseurMois(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		groupement ="CODELIVREUR"+","+"mois";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
			       ct = new ComparatorTerm("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
					    "1");
					    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						    categorieFacture);
						    criteres.add(ct);
				    
		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_achats_par_fo")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        String enteteDescriptor = "mois";
		                      String detailDescriptor = "NOMETPRENOMOURS LIVREUR";
		                      String[] showColumns = new String[]{
		                              "TOTAL_HORS_TAXES",
		                              "TOTAL_PRINCIPAL_REGLE"
		                      };
		                      String titre = new StringBuilder().append(res.getString("Achats_par")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		
	

	}

	/**
	 * Totals invoice detail lines per TYPEFACTURE and CODEPRODUIT, showing TOTAL_HT and
	 * QUANTITE_TOTALE.
	 */
	public void cumulsDetailTypeProduit(String dateDebut,String dateFin,String codeDepot) throws Exception { 	    
LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
Categorie currentCategorie;
CumulsDetailFactureDataset qds;
Table t;
String groupement ;
LogicalTerm criteres;
ComparatorTerm ct;

currentCategorie = Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE);
lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
t = currentCategorie.getTable();
groupement ="TYPEFACTURE"+","+"CODEPRODUIT";
t.setSelectedFieldsString(groupement);
t.setFinalClause(" group by "+groupement);
currentCategorie.updateStructure();
criteres = new LogicalTerm();
criteres.setCodeCategorie(currentCategorie.getCode());

   ct = new ComparatorTerm("DATE_FACTURE",
	    dateDebut,">=");
	    criteres.add(ct);
   ct = new ComparatorTerm("DATE_FACTURE",
	    dateFin,"<=");
	    criteres.add(ct);
	       // This filter keeps TYPEFACTURE "1" only, so the type column of the grouping takes a
	       // single value and the rows differ by product only.
	       ct = new ComparatorTerm("TYPEFACTURE",
	    "1");
	    criteres.add(ct);
	    ct = new ComparatorTerm("VALIDE",
				    TypeValidation);
				    criteres.add(ct);
    ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
			    categorieFacture);
			    criteres.add(ct);
			    
qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
StringBuilder reportName = new StringBuilder();
reportName.append(res.getString("Cumuls_details_produ")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
qds.setDefaultReportFileName(reportName.toString());
qds.setDefaultBaseDir(baseDir1);
 String enteteDescriptor = 
		 "Libelle type facture";
 String detailDescriptor = "Libelle produit";
String[] showColumns = new String[]{
      "TOTAL_HT",
      "QUANTITE_TOTALE"
 };
String titre = new StringBuilder().append(res.getString("Op_rations_par")).append(" ").append(dateDebut).append(" ").
      append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		


} 

	/**
	 * Totals detail lines per month and product, keeping TYPEFACTURE "1". The month is the header
	 * descriptor and the product label is the detail descriptor.
	 */
	public void cumulsAchatMoisProduit(String dateDebut,String dateFin,String codeDepot) throws Exception { 	    
LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
Categorie currentCategorie;
CumulsDetailFactureDataset qds;
Table t;
String groupement ;
LogicalTerm criteres;
ComparatorTerm ct;

// Like genereEtatReglement, this calls getDataSet before Categorie.get; the table is then taken
// from that category and regrouped.
lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
currentCategorie = Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE);
t = currentCategorie.getTable();
groupement ="mois"+","+"CODEPRODUIT";
t.setSelectedFieldsString(groupement);
t.setFinalClause(" group by "+groupement);
currentCategorie.updateStructure();
criteres = new LogicalTerm();
criteres.setCodeCategorie(currentCategorie.getCode());

   ct = new ComparatorTerm("DATE_FACTURE",
	    dateDebut,">=");
	    criteres.add(ct);
   ct = new ComparatorTerm("DATE_FACTURE",
	    dateFin,"<=");
	    criteres.add(ct);
	       ct = new ComparatorTerm("TYPEFACTURE",
	    "1");
	    criteres.add(ct);
	    ct = new ComparatorTerm("VALIDE",
				    TypeValidation);
				    criteres.add(ct);
    ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
			    categorieFacture);
			    criteres.add(ct);
			    
qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
StringBuilder reportName = new StringBuilder();
reportName.append(res.getString("Cumuls_achats_par_pr")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
qds.setDefaultReportFileName(reportName.toString());
qds.setDefaultBaseDir(baseDir1);
 String enteteDescriptor = "mois";
 String detailDescriptor = "Libelle produit";
String[] showColumns = new String[]{
      "TOTAL_HT",
      "QUANTITE_TOTALE"
 };
String titre = new StringBuilder().append(res.getString("Achats_par_produit_et")).append(" ").append(dateDebut).append(" ").
      append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		


} 
	
	/**
	 * Totals detail lines per month and product with the same grouping as cumulsAchatMoisProduit,
	 * but keeps TYPEFACTURE "6" instead of "1".
	 */
	public void cumulsVentesMoisProduit(String dateDebut,String dateFin,String codeDepot) throws Exception { 	    
LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
Categorie currentCategorie;
CumulsDetailFactureDataset qds;
Table t;
String groupement ;
LogicalTerm criteres;
ComparatorTerm ct;

currentCategorie = Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE);
lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
t = currentCategorie.getTable();
groupement ="mois"+","+"CODEPRODUIT";
t.setSelectedFieldsString(groupement);
t.setFinalClause(" group by "+groupement);
currentCategorie.updateStructure();
criteres = new LogicalTerm();
criteres.setCodeCategorie(currentCategorie.getCode());

   ct = new ComparatorTerm("DATE_FACTURE",
	    dateDebut,">=");
	    criteres.add(ct);
   ct = new ComparatorTerm("DATE_FACTURE",
	    dateFin,"<=");
	    criteres.add(ct);
	       ct = new ComparatorTerm("TYPEFACTURE",
	    "6");
	    criteres.add(ct);
	    ct = new ComparatorTerm("VALIDE",
				    TypeValidation);
				    criteres.add(ct);
    ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
			    categorieFacture);
			    criteres.add(ct);
			    
qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
StringBuilder reportName = new StringBuilder();
reportName.append(res.getString("Cumuls_ventes_par_pr")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
qds.setDefaultReportFileName(reportName.toString());
qds.setDefaultBaseDir(baseDir1);
 String enteteDescriptor = "mois";
 String detailDescriptor = "LIBELLE PRODUIT";
String[] showColumns = new String[]{
      "TOTAL_HT",
      "QUANTITE_TOTALE"
 };
String titre = new StringBuilder().append(res.getString("Ventes_par_produit_et")).append(" ").append(dateDebut).append(" ").
      append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		


} 
	
	
	/**
	 * Totals detail lines per product category and month, keeping TYPEFACTURE "1", and names the
	 * file from the Cumuls_details_produ1 key.
	 */
	public void cumulsAchatMoisCategorieProduit(String dateDebut,String dateFin,String codeDepot) throws Exception { 	    
LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
Categorie currentCategorie;
CumulsDetailFactureDataset qds;
Table t;
String groupement ;
LogicalTerm criteres;
ComparatorTerm ct;

currentCategorie = Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE);
lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
t = currentCategorie.getTable();
groupement = "CATEGORIE_PRODUIT"+","+"mois";
t.setSelectedFieldsString(groupement);
t.setFinalClause(" group by "+groupement);
currentCategorie.updateStructure();
criteres = new LogicalTerm();
criteres.setCodeCategorie(currentCategorie.getCode());

   ct = new ComparatorTerm("DATE_FACTURE",
	    dateDebut,">=");
	    criteres.add(ct);
   ct = new ComparatorTerm("DATE_FACTURE",
	    dateFin,"<=");
	    criteres.add(ct);
	       ct = new ComparatorTerm("TYPEFACTURE",
	    "1");
	    criteres.add(ct);
	ct = new ComparatorTerm("VALIDE",
				    TypeValidation);
				    criteres.add(ct);
    ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
			    categorieFacture);
			    criteres.add(ct);
			    
qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
StringBuilder reportName = new StringBuilder();
reportName.append(res.getString("Cumuls_details_produ1")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
qds.setDefaultReportFileName(reportName.toString());
qds.setDefaultBaseDir(baseDir1);
 String enteteDescriptor = "mois";
 String detailDescriptor = "Libelle Categorie produit";
String[] showColumns = new String[]{
      "TOTAL_HT",
      "QUANTITE_TOTALE"
 };
String titre = new StringBuilder().append(res.getString("Achats_par_cat_gorie")).append(" ").append(dateDebut).append(" ").
      append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		


} 
	

	/**
	 * Totals detail lines per product category and month, keeping TYPEFACTURE "6". It shows
	 * TOTAL_HT and QUANTITE_TOTALE under the Ventes_par_cat_gorie title.
	 */
	public void cumulsVentesCategorieProduitMois(String dateDebut,String dateFin,String codeDepot) throws Exception { 	    
LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
Categorie currentCategorie;
CumulsDetailFactureDataset qds;
Table t;
String groupement ;
LogicalTerm criteres;
ComparatorTerm ct;

// The category is looked up by the literal code "91" through lfm, not by
// CumulsDetailFactureDataset.CODE_CATEGORIE. The grouping below is applied to whatever table that
// category holds.
currentCategorie = Categorie.get("91",lfm);
	lfm.getDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE);
t = currentCategorie.getTable();
groupement ="CATEGORIE_PRODUIT"+","+"mois";
t.setSelectedFieldsString(groupement);
t.setFinalClause(" group by "+groupement);
currentCategorie.updateStructure();
criteres = new LogicalTerm();
criteres.setCodeCategorie(currentCategorie.getCode());

   ct = new ComparatorTerm("DATE_FACTURE",
	    dateDebut,">=");
	    criteres.add(ct);
   ct = new ComparatorTerm("DATE_FACTURE",
	    dateFin,"<=");
	    criteres.add(ct);
    ct = new ComparatorTerm("TYPEFACTURE",
    "6");
    criteres.add(ct);
ct = new ComparatorTerm("VALIDE",
				    TypeValidation);
				    criteres.add(ct);
    ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
			    categorieFacture);
			    criteres.add(ct);
			    
// The result is cast to CumulsDetailFactureDataset, so the category found above must produce that
// dataset type.
qds = (CumulsDetailFactureDataset)lfm.getResultDataSet(criteres,true);
StringBuilder reportName = new StringBuilder();
reportName.append(res.getString("cumulsventes_details")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
qds.setDefaultReportFileName(reportName.toString());
qds.setDefaultBaseDir(baseDir1);
 String enteteDescriptor = "mois";
 String detailDescriptor = "Libelle Categorie produit";
String[] showColumns = new String[]{
      "TOTAL_HT",
      "QUANTITE_TOTALE"
 };
String titre = new StringBuilder().append(res.getString("Ventes_par_cat_gorie")).append(" ").append(dateDebut).append(" ").
      append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		


} 
	

	
	
	/**
	 * Totals invoices per project zoom column and movement type. The row label column is resolved
	 * at run time from that zoom column rather than written out.
	 */
	public void cumulsProjetType(String dateDebut,String dateFin,String codeDepot) throws Exception {
		LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
		Categorie currentCategorie;
		CumulsFacturesDataset qds;
		Table t;
		String groupement ;
		LogicalTerm criteres;
		ComparatorTerm ct;

		currentCategorie = Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE);
		lfm.getDataSet(CumulsFacturesDataset.CODE_CATEGORIE);
		t = currentCategorie.getTable();
		// The grouping pairs zoom_code_1010102_projet with CODE_LIBELLE_TYPEMVTSTOCK_TYPE, giving
		// one row per project and type.
		groupement ="zoom_code_1010102_projet"+","+"CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		currentCategorie.updateStructure();
		criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateDebut,">=");
				    criteres.add(ct);
		       ct = new ComparatorTerm("DATE_FACTURE",
				    dateFin,"<=");
				    criteres.add(ct);
				    ct = new ComparatorTerm("VALIDE",
							    TypeValidation);
							    criteres.add(ct);
		       ct = new ComparatorTerm("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						    categorieFacture);
						    criteres.add(ct);
				    
		qds = (CumulsFacturesDataset)lfm.getResultDataSet(criteres,true);
		StringBuilder reportName = new StringBuilder();
		reportName.append(res.getString("Cumuls_par_projet_et")).append(" ").append(dateDebut).append(" ").append(res.getString("_au_")).append(" ").append(dateFin);
		qds.setDefaultReportFileName(reportName.toString());
		qds.setDefaultBaseDir(baseDir1);
		                        // The detail descriptor is the label column that lfm associates
		                        // with the project zoom column, so the report shows project labels
		                        // instead of codes.
		                        String detailDescriptor = lfm.getLibelleNameZoomColumn("zoom_code_1010102_projet");
		                        String enteteDescriptor = "LIBELLE TYPE";
		                      
		                      String[] showColumns = new String[]{
		                              "TOTAL_HORS_TAXES",
		                              "TOTAL_PRINCIPAL_REGLE"
		                      };
		                      String titre = new StringBuilder().append(res.getString("Cumul_par_projet_et")).append(" ").append(dateDebut).append(" ").
		                              append(res.getString("_au_")).append(" ").append(" ").append(dateFin).toString();
		                      Reporter.doReport(qds,detailDescriptor,enteteDescriptor,showColumns,titre);		
	

	}

	/**
	 * generation de la liasse d'etats.
	 */
	public String getDescription() {
		return res.getString("Gen_re_la_liasse_des");
	}

	/**
	 * Localized label of this report bundle, taken from the shared dictionary.
	 */
	public String getLibelle() {
		return res.getString("Liasse_des_tats");
	}

	/**
	 * Returns null, so this bundle offers no grouping choices.
	 */
	public String[] getGroupement() {
		return null;
	}

	/**
	 * Frame created in the constructor; doReport shows it, and okPerformed and cancelPerformed
	 * hide it.
	 */
	ParametersFrame pf;
	/**
	 * Turns the frame's five values into a genereLiasse call, always with "1" as codeDepot. Any
	 * exception is printed and shown in an error dialog with its message, and the frame is hidden
	 * in both outcomes.
	 */
	public void okPerformed(ActionEvent e) {
		try{
			// Field 4 is trimmed before the empty check, so a value of only spaces also falls back
			// to "1".
			categorieFacture = pf.get(4).trim();
			if(categorieFacture == null || categorieFacture.length() == 0)
					categorieFacture = "1";			
			// The dates from fields 0 and 1 are passed untrimmed. The ratio becomes 1 only when
			// field 2 trims to exactly "1", so " 1 " gives 1 while "0" or "" gives 0. Field 3,
			// trimmed, becomes the validation filter.
			genereLiasse(pf.get(0),pf.get(1),"1",
					pf.get(2).trim().compareTo("1") == 0 ? 1 : 0,pf.get(3).trim());
		}catch(Exception exp){
			exp.printStackTrace();
			Messager.messageDlg("Erreur!",exp.getMessage(),1);
		}
		// Generation runs inside this handler before this line, so the frame stays visible until
		// every report has run or an exception has been shown.
		pf.setVisible(false);
	}

	/**
	 * Hides the frame without generating anything and without changing any filter.
	 */
	public void cancelPerformed(ActionEvent e) {
		pf.setVisible(false);
	}
	
	/**
	 * Runs the whole bundle for one fixed range without the frame, with ratio type 0 and
	 * validation filter "0". MainClass.getFindModule is called first, before any report looks up
	 * the find module through the provider.
	 */
	public static void main(String[] args) throws Exception {
		MainClass.getFindModule();
		LiasseEtats le = new LiasseEtats();
		String categorieFacture = "1";
		try{
			le.genereLiasse("01/08/2016", "01/09/2016","1",0,"0");
		}catch(Exception exx){
			exx.printStackTrace();
		}
	}
	/**
	 * Only shows the parameter frame; the reports are produced later, when okPerformed runs.
	 */
	public void doReport() throws Exception {
		pf.setVisible(true);
	}
}
