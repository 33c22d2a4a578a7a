/*
 * Maps the residus table to an editable dataset whose pending residues can be returned to stock.
 * jbInit follows the same pattern as the production-exit dataset, except that it registers the
 * ReIntegreResidu process directly on the category, and only for the first instance. setMaster
 * links rows by code to the master's codeordreproduction. genererMouvementStock posts an incoming
 * movement in find-module dataset 16 for each marked row in status EN_ATTENTE, then sets that row
 * to EFFECTUE and valid. ReIntegreResidu collects the date and depot and calls that method.
 * doReport does nothing.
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
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

import evteno.Fmouvementstock;
import evteno.MouvementStockDataSet;

public class ResiduDataSet extends SimpleDataSet
{
    /**
     * Category code shared by the category, editors, key provider and update listener, and used in
     * string form as the find-module dataset key.
     */
    public static final int CODE_CATEGORIE = 3215518;
    public static final int CODE_RECHERCHE = 3215518;
    /**
     * Quoted literal in the placeholder where clause, so the dataset starts with only rows whose
     * code is '-1'.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "residus";

    public ResiduDataSet()
    {
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public ResiduDataSet(DataSet m)
    {
	try {
	    jbInit();
	    setMaster(m);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public ResiduDataSet(LocalFindModule f)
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
     * Order matters: fm first so jbInit uses it, and setMaster last because it replaces the
     * placeholder query.
     */
    public ResiduDataSet(DataSet m, LocalFindModule f)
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
	if (fm == null) fm = (LocalFindModule) FindModuleProvider.getFindModule();
	setCodeCategorie( CODE_CATEGORIE );
	setQuery( new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true, 0) );
	DateTextFormatter.setDefaultSep('/');
	Column marque = fm.createMarqueColumn();
	setColumns(new Column[] {marque});
	fm.setEditors(this,false, CODE_CATEGORIE,true );
	DistributedKeyProvider kp = new DistributedKeyProvider(CODE_CATEGORIE);
	iel = new UpdaterEditListener(kp,fm,CODE_CATEGORIE);
	addEditListener(iel);
	QueryResolver qr = new QueryResolver();
	qr.setDatabase(fm.getDatabase());
	qr.setUpdateMode( 2 );
	setResolver(qr);
	fm.addRowFilterListener(this,new MarqueurFilterRowListener());
	// The process is attached to the category only when the find module has no dataset under this
	// key yet.
	if (!fm.hasDataSet(CODE_CATEGORIE+"")) {
	    System.out.println("// on fixe les etats de facture 0");
	    Categorie c = Categorie.get(CODE_CATEGORIE);
	    c.setProcesses(new Traitement[]{ new ReIntegreResidu() });

	}
    }

    class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isLoad) throws DataSetException {
        }
    }

    public void doReport() throws Exception {
    }

    /**
     * Uses the same flow as the production-exit generator: dataset 16 must be a
     * MouvementStockDataSet, an empty dataset returns at once, and rows are scanned from the
     * first.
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
	// A non-empty ladepot wins. For example, "" gives production.depot_principal, and "D1" gives
	// "D1".
	String depotproduction = fm.estVide(ladepot) ? ap.getParameter("production.depot_principal") : ladepot;
	new Fmouvementstock();
	ladate = AwtUtils.getDbDate(ladate);

	// Prints the whole dataset to standard output before the loop and again for each processed
	// row.
	System.out.println(" le dataset des residus ");
	System.out.println(toString());
  //generation des mouvements de stock des residus marques en attente
	do {
	    // Only marked rows still in status EN_ATTENTE produce a movement. Switching them to
	    // EFFECTUE afterwards keeps a second run from repeating them.
	    if (getBoolean("MARQUE") && getString("code_libelle_statutordresortie_statut").compareTo(StatutOrdreSortie.EN_ATTENTE)==0) {
		mvtstock.insertRow(false);
		mvtstock.setString("DATE_MOUVEMENT", ladate);
		mvtstock.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE","2");
		mvtstock.setString("CODE_ARTICLE",getString("zoom_code_14_produit"));
	System.out.println(" le dataset des residus ");
	System.out.println(toString());

		String facture = getString("zoom_code_10_devis");
              // The quote code is used when present; otherwise codeordreproduction fills
              // CODE_FACTURE.
              if (fm.estVide(facture)) facture = getString("codeordreproduction");
		mvtstock.setString("CODE_FACTURE",facture);
		mvtstock.setString("CODECOMMERCIAL",depotproduction);
		String memodim = getString("dimensions");
		// memo_dimensions is copied even when the dimensions text is empty.
		mvtstock.setString("memo_dimensions",memodim);
		double lar = getDouble("L");
		// A zero L is replaced by the dimensions text parsed as a number, for example "80" gives
		// 80.0. A null or non-numeric text leaves it at 0.
		if (lar == 0) {//on essaie de recuperer les dimensions
		    try {
			lar = Double.parseDouble(memodim.trim());
		    }
		    catch (Exception e) {}
		}
		mvtstock.setDouble("L",lar );
		mvtstock.setDouble("H",getDouble("H") );
		mvtstock.setDouble("S",getDouble("S") );
		// The residue quantity is booked as an incoming transfer quantity.
		mvtstock.setDouble("QUANTITE_ENTREE_TRANSFERT",getDouble("quantite"));
		mvtstock.setString("VALIDE","1");
		mvtstock.post();

		// Runs only after the movement posts, so a failed movement post leaves the residue
		// pending.
		setString("code_libelle_statutordresortie_statut",StatutOrdreSortie.EFFECTUE);
		setString("Valide","1");
		post();
	    }

	}while(next());
    }

    /**
     * Parameter 0 is the date and parameter 1 is the depot. Failures are printed and shown through
     * notifyError.
     */
    class ReIntegreResidu extends TraitementAdapter implements Validable
    {
	Dictionnary dico = Dictionnary.getDictionnary();

	ReIntegreResidu() {
	    setLibelle(dico.getString("remettre_les_residus_en_stock"));
	    setParametres(new String[]{"date_mouvement","zoom_code_41_depot"}, true);
	}

	public String getDescription() {
	    return dico.getString("description_remettre_les_residus_en_stock");
	}

	public void okPerformed(ActionEvent e)
	{
	    try {

		String ladate = getParameterValue(0);
		ladate = ladate.trim();
		String ladepot = getParameterValue(1);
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

    /**
     * Links child code to master codeordreproduction and rebuilds the query from that pair through
     * the find module.
     */
    public void setMaster(DataSet m) throws Exception
    {
String [] cols_filles = new String[]{"code"};
String [] cols_meres = new String[]{"codeordreproduction"};
setMasterLink(new MasterLinkDescriptor(m,cols_filles,cols_meres,true,true,true));
com.borland.dx.sql.dataset.Database db = fm.getDatabase();
setQuery(new QueryDescriptor(db,"select * from "+TABLENAME+" where "+fm.getQueryCondition(cols_filles,cols_meres), m));
    }

    class MyColumnChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter
    {
        public void changed(com.borland.dx.dataset.DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) throws DataSetException {
        }
    }
}
