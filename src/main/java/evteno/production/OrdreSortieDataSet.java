/*
 * Maps the ordresortie table to an editable dataset and turns its pending rows into stock
 * movements. jbInit gives it a placeholder query, a marker column, key and edit listeners, a
 * resolver and a marker filter. The first instance for the category also registers one process and
 * one report. setMaster replaces the query with one tied to a master dataset on three columns.
 * genererMouvementStock posts one outgoing movement in find-module dataset 16 for each marked row
 * in status EN_ATTENTE, then sets that row to EFFECTUE. The GenereMouvementStockOrdre process
 * calls it with a date and depot the user enters. AffichePlanCoupeVerre and doReport set the
 * VerreCanvas scale and display memo_plan_coupe.
 */
package evteno.production;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AppliParameters;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

import evteno.Fmouvementstock;
import evteno.MouvementStockDataSet;

import production.Verre;
import production.VerreCanvas;

public class OrdreSortieDataSet extends SimpleDataSet
{
    /**
     * Category code used for the category, the editors, the key provider and the update listener;
     * its string form is the key under which the process and report are registered.
     */
    public static final int CODE_CATEGORIE = 3215517;
    public static final int CODE_RECHERCHE = 3215517;
    /**
     * Quoted literal used in the initial where clause, so before setMaster runs the dataset
     * queries only rows whose code equals '-1'.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "ordresortie";

    /**
     * In every constructor, exceptions from setup are printed rather than rethrown, so
     * construction itself never fails.
     */
    public OrdreSortieDataSet()
    {
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public OrdreSortieDataSet(DataSet m)
    {
	try {
	    jbInit();
	    setMaster(m);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * fm is assigned before jbInit so that jbInit uses this find module instead of fetching one
     * from FindModuleProvider.
     */
    public OrdreSortieDataSet(LocalFindModule f)
    {
	try {
	    fm = f;
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * setMaster must run after jbInit: it reads fm.getDatabase() and replaces the placeholder
     * query that jbInit installs.
     */
    public OrdreSortieDataSet(DataSet m, LocalFindModule f)
    {
	try {
	    fm = f;
	    jbInit();
	    setMaster(m);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	// Fallback used by the constructors that take no find module.
	if (fm == null) fm = (LocalFindModule) FindModuleProvider.getFindModule();
	setCodeCategorie( CODE_CATEGORIE );
	setQuery( new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true, 0) );
	DateTextFormatter.setDefaultSep('/');
	// The marker column from the find module is the only column declared here; the other columns
	// come from the query.
	Column marque = fm.createMarqueColumn();
	setColumns(new Column[] {marque});
	fm.setEditors(this,false, CODE_CATEGORIE,true );
	DistributedKeyProvider kp = new DistributedKeyProvider(CODE_CATEGORIE);
	iel = new UpdaterEditListener(kp,fm,CODE_CATEGORIE);
	setEditListener(iel);
	addEditListener(iel);
	QueryResolver qr = new QueryResolver();
	qr.setDatabase(fm.getDatabase());
	qr.setUpdateMode( 2 );
	setResolver(qr);
	fm.addRowFilterListener(this,new MarqueurFilterRowListener());
	// The process and report are registered only when the find module holds no dataset for this
	// category key, so later instances skip this step.
	if (!fm.hasDataSet(CODE_CATEGORIE+"")) {
	    System.out.println("// on fixe les etats de facture 0");
	    Categorie.get(CODE_CATEGORIE);
	    fm.setProcesses(new Traitement[]{ new GenereMouvementStockOrdre() },CODE_CATEGORIE+"");
	    fm.setReports(new Reportable[]{new AffichePlanCoupeVerre() },CODE_CATEGORIE+"");

	}
    }

    class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isLoad) throws DataSetException {
        }
    }

    /**
     * Needs find-module dataset 16 to be a MouvementStockDataSet, or the cast throws. Opens both
     * datasets, returns at once when this one has no rows, and otherwise scans from the first row
     * with do/while, so the first row is also checked.
     */
    public void genererMouvementStock(String ladepot, String ladate) throws Exception
    {
	MouvementStockDataSet mvtstock = (MouvementStockDataSet)fm.getDataSet(16);
	if (!mvtstock.isOpen()) mvtstock.open();
	if (!isOpen()) open();
	if (getRowCount()==0) return;
	first();
	AppliParameters ap = new AppliParameters();
	ap.initParameters(fm);
	String depotproduction = ap.getParameter("production.depot_principal");
	// A non-empty ladepot overrides the parameter. For example, "" uses
	// production.depot_principal, while "D2" uses "D2".
	if (!fm.estVide(ladepot)) depotproduction = ladepot;
	new Fmouvementstock();
	ladate = AwtUtils.getDbDate(ladate);
  //generation des mouvements de stock des ordres marques en attente
	do {
	    // Only marked rows whose status is EN_ATTENTE are processed. Because each processed row is
	    // then set to EFFECTUE, running the process again creates no duplicate movements.
	    if (getBoolean("marque") && getString("code_libelle_statutordresortie_statut").compareTo(StatutOrdreSortie.EN_ATTENTE)==0) {
		mvtstock.insertRow(false);
		mvtstock.setString("DATE_MOUVEMENT", ladate);
		mvtstock.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE","5");
		mvtstock.setString("CODE_ARTICLE",getString("zoom_code_14_produit"));
		String facture = getString("zoom_code_10_devis");
              // The quote code is used when present; otherwise the production order code fills
              // CODE_FACTURE.
              if (fm.estVide(facture)) facture = getString("code_ordre_production");
		mvtstock.setString("CODE_FACTURE",facture);
		mvtstock.setString("CODECOMMERCIAL",depotproduction);
		String memodim = getString("dimensions");
		if (!fm.estVide(memodim)) mvtstock.setString("memo_dimensions",memodim);
		double lar = getDouble("L");
		// When L is 0, the dimensions text is read as a number: " 120.5 " gives 120.5. If that
		// text is null or not a plain number, the exception is ignored and L stays 0.
		if (lar == 0) {//on essaie de recuperer les dimensions
		    try {
			lar = Double.parseDouble(memodim.trim());
		    }
		    catch (Exception e) {}
		}
		mvtstock.setDouble("L",lar );
		mvtstock.setDouble("H",getDouble("H") );
		mvtstock.setDouble("S",getDouble("S") );
		// The order quantity is booked as an outgoing transfer quantity.
		mvtstock.setDouble("QUANTITE_SORTIE_TRANSFERT",getDouble("quantite"));
		mvtstock.setString("VALIDE","1");
		mvtstock.post();

		// The source row is updated only after the movement posts. If mvtstock.post() throws, the
		// exception leaves the method and this row keeps its EN_ATTENTE status.
		setString("code_libelle_statutordresortie_statut",StatutOrdreSortie.EFFECTUE);
		setString("valide","1");
		post();
	    }

	}while(next());
    }

    /**
     * A scale parameter that is missing or not an integer makes Integer.parseInt or trim throw,
     * and the scale falls back to 1000.
     */
    public void doReport() throws Exception {
	try {
	    String echelle = fm.getAppliParameters().getParameter("production.echellecoupe");
	    try {
		VerreCanvas.echelle = Integer.parseInt(echelle.trim());
	    }
	    catch (Exception e) {
		VerreCanvas.echelle = 1000;
	    }
	    Verre.showVerres(getString("memo_plan_coupe"));
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
    }


    /**
     * Pairs child and master columns by position: code with code_ordre_production, then
     * zoom_code_10_devis and date_ordre with the master columns of the same name.
     */
    public void setMaster(DataSet m) throws Exception
    {
String [] cols_filles = new String[]{"code","zoom_code_10_devis","date_ordre"};
String [] cols_meres = new String[]{"code_ordre_production","zoom_code_10_devis","date_ordre"};
setMasterLink(new MasterLinkDescriptor(m,cols_filles,cols_meres,true,true,true));
com.borland.dx.sql.dataset.Database db = fm.getDatabase();
setQuery(new QueryDescriptor(db,"select * from "+TABLENAME+" where "+fm.getQueryCondition(cols_filles,cols_meres), m));
    }

    /**
     * Parameter 0 is the movement date and parameter 1 is the depot, in the order given to
     * setParametres.
     */
    class GenereMouvementStockOrdre extends TraitementAdapter implements Validable
    {
	Dictionnary dico = Dictionnary.getDictionnary();

	GenereMouvementStockOrdre() {
	    setLibelle(dico.getString("generer_les_mouvements_de_stocks"));
	    setParametres(new String[]{"date_mouvement","zoom_code_41_depot"}, true);
	}

	public String getDescription() {
	    return dico.getString("description_generer_les_mouvements_de_stocks");
	}

	public void okPerformed(ActionEvent e)
	{
	    try {

		String ladate = getParameterValue(0);
		ladate = ladate.trim();
		String ladepot = getParameterValue(1);
		// If either value is null, trim throws and the error reaches the user through notifyError
		// below.
		ladepot = ladepot.trim();


		genererMouvementStock( ladepot,ladate);
		notifyUser(dico.getString("Flicitations_1"),dico.getString("traitement_acheve") );
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
		notifyError("Erreur !",ex);
	    }
	}
	public void cancelPerformed(ActionEvent e) {}
    }

    class MyColumnChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter
    {
        public void changed(com.borland.dx.dataset.DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) throws DataSetException {
        }
    }

    class AffichePlanCoupeVerre extends ReportableAdapter implements Validable
    {
	Dictionnary dico = Dictionnary.getDictionnary();

	AffichePlanCoupeVerre()
	{
	    setLibelle(dico.getString("affiche_plan_coupe_verre"));
	}
	/**
	 * The scale is read only on this report's first run. Later runs keep the static
	 * VerreCanvas.echelle, which the outer doReport can also overwrite.
	 */
	boolean setEchelle = true;

	public String getDescription() {
	    return dico.getString("description_affiche_plan_coupe_verre");
	}

	public void doReport()
	{
	    try {
		if (setEchelle) {
		    String echelle = fm.getAppliParameters().getParameter("production.echellecoupe");
		    try {
			VerreCanvas.echelle = Integer.parseInt(echelle.trim());
		    }
		    catch (Exception e) {
			VerreCanvas.echelle = 1000;
		    }
		    setEchelle = false;
		}
		// Reads the current row of the enclosing dataset.
		String plandecoupe = getString("memo_plan_coupe");
		// With no cutting plan, the user gets a warning and the method returns before the success
		// notice.
		if (fm.estVide(plandecoupe)) {
		    notifyUser(dico.getString("Avertissement"),dico.getString("pas_de_plan_de_coupe"));
		    return;
		}
		else {
		    Verre.showVerres(plandecoupe, getString("zoom_code_14_produit"));
		}
		notifyUser(dico.getString("Flicitations_1"),dico.getString("traitement_acheve") );
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
		notifyError("Erreur !",ex);
	    }
	}
	public void cancelPerformed(ActionEvent e) {}
    }

}
