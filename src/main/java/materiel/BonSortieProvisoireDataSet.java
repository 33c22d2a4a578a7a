/*
 * Master dataset for provisional exit vouchers in the "bonsortieprovisoire" table, which also
 * builds their printed HTML form. jbInit sets a placeholder query that returns no rows, marks the
 * required columns, and installs editors, a calc listener, an edit listener and a resolver. As its
 * last step it creates the BonDetailsDataSet linked back to this master. The constructor then
 * calls newDataGridDescriptor, which builds three grid descriptors: header fields, detail lines
 * taken from the details dataset, and footer signature fields. doReport renders these three grids
 * under a title and shows the page. The inner Reportable builds a master/detail page from the
 * header and detail descriptors only.
 */
package materiel;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

public class BonSortieProvisoireDataSet extends QueryDataSet {
	LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();
	public static final int CODE_CATEGORIE=1010201;
	public static final int CODE_RECHERCHE=1010201;
	public static final String CODE_IND_EMPTY_REQ="'-1'";
  public static final String TABLE_NAME="bonsortieprovisoire" ;
/**
 * Created at the end of jbInit with this dataset as its master.
 */
BonDetailsDataSet bonDetailsDataSet;
	 /**
	  * Holds the same value as BonDetailsDataSet.CODE_CATEGORIE.
	  */
	 public static int CODE_DETAILBON=1010202;

	static FBonSortieProvisoire fbs = new FBonSortieProvisoire();
	static FDetailsBon fdb = new FDetailsBon();
	/**
	 * Header columns, matched by position with captionMaster; both arrays have three entries.
	 */
	static String champsMaster[] = {fbs.NUMERO, fbs.DATE_BONSORTIE, fbs.EXERCICE};

/**
 * Six detail columns matched by position with the six entries of captiondetails, and read from the
 * details dataset rather than this one.
 */
static String factdetails [] = {fdb.CODE, fdb.zoom_code_14_produit, fdb.QUANTITES_DEMANDEES,
 fdb.QUANTITES_AUTORISEES, fdb.QUANTITES_SERVIES, fdb.MEMO_OBSERVATIONS};

/**
 * Five footer columns matched with the five captionPieds entries; the last entry is a literal
 * column name rather than a constant.
 */
static String [] champsPieds={fbs.zoom_code_33_demandeur,fbs.date_visa_ordonnateur,fbs. date_visa_comptable, fbs.date_signature_gerant,"re u_conforme"};

		static String []captionMaster={"N ", "Du", "Exercice Budg taire"};
		static String []captiondetails = {"N  d'Ordre", "D signations des mati res et objets", "Quantit s demand es",
			 "Quantit s autoris es", "Quantit s servies", "Observations"};
		 static  String []captionPieds={"Le Demandeur", "Visa de l'ordonnateur-Mati res", "Signature du chef de Poste de la Comptabilit -Mati res",
			 "Signature du g rant d'annexe", "Re u conforme"};

			/**
			 * These three descriptors stay null until newDataGridDescriptor runs, and both report
			 * paths read them.
			 */
			DataGridDescriptor masterDescriptor ;
			DataGridDescriptor detailDescriptor ;
			DataGridDescriptor maintDescriptor ;
			/**
			 * A static field shared by every instance; each call to initMyDs replaces it.
			 */
			public static DataSet myDs;
			Categorie catDetFac;

	public BonSortieProvisoireDataSet() {
	    try {

			jbInit();
// Has to run after jbInit, because the detail descriptor reads the dataset that jbInit creates.
newDataGridDescriptor();


		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}
synchronized void initMyDs(DataSet data){myDs=data;}

/**
 * Report entry that passes an empty title and only the header and detail descriptors to Reporter,
 * so no footer grid is built.
 */
class BonSortieProvisoireReport implements Reportable{
public String getLibelle(){return "Bon sortie provisoire";}
public String getDescription(){return "description e";}
public String[] getGroupement(){return null;}
public void doReport() throws Exception{
	HtmlPage p=(HtmlPage)Reporter.
		getMasterDetailReportPage("", masterDescriptor, detailDescriptor);
Reporter.showPage(p);
}
}

private void jbInit() throws Exception {
	// placeholder query returning no rows until a search fills the dataset
	setQuery(new QueryDescriptor(fm.getDatabase(),
 "select * from "+TABLE_NAME+" where "+fbs.CODE+"="+CODE_IND_EMPTY_REQ,
																						 null, true, 0));

		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this, false, CODE_CATEGORIE, true);
		// Marks the code, requester, date, fiscal year and number columns as required on this
		// dataset.
		fm.setRequiredColumn(this, new String [] {fbs.CODE, fbs.zoom_code_33_demandeur, fbs.DATE_BONSORTIE,
						 fbs.EXERCICE, fbs.NUMERO});
			// A listener already on the dataset must be a ChangeurLibelleCalcFieldListener, or
			// this cast fails; when present, the new listener is chained into it.
			ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
			CalcFieldsListener cfl=new MyCalcListener(this);

			if(clfl==null)
				addCalcFieldsListener(cfl);
			else
				clfl.setCustumCalcFieldListener(cfl);
			DistributedKeyProvider keys=new DistributedKeyProvider(
				CODE_CATEGORIE);
		 addEditListener(new UpdaterEditListener(keys,fm,CODE_CATEGORIE));

		QueryResolver qr=new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		this.setResolver(qr);
		// Comes last so the resolver and listeners are in place first; the details constructor
		// calls setBonSortie(this) and binds its query to this master.
		bonDetailsDataSet = new BonDetailsDataSet(this);
	}

	public void newDataGridDescriptor()throws Exception{
		masterDescriptor  =new DataGridDescriptor(champsMaster, captionMaster, this, 3, 2);
		// The detail grid takes its rows from the linked details dataset, so it shows only the
		// lines of the current voucher.
		detailDescriptor =new DataGridDescriptor(factdetails,captiondetails, getBonDetailsDataSet(), 1);
		maintDescriptor =new DataGridDescriptor(champsPieds,captionPieds, this, 2);

		}
		public BonDetailsDataSet getBonDetailsDataSet(){return bonDetailsDataSet;}
	class MyCalcListener  implements CalcFieldsListener{
		public MyCalcListener (BonSortieProvisoireDataSet bonSortieProvisoireDataSet) {}

		public void calcFields(ReadRow readRow, DataRow dataRow, boolean bool) throws DataSetException {
		}
	}

/**
 * Builds the header as a master grid, the lines as a detail grid model and the footer as a detail
 * grid, then adds them to the page in that order. A level-one heading comes first and line breaks
 * separate the grids. newDataGridDescriptor must have run before this is called.
 */
public void doReport() throws Exception{

	HtmlGrid entete = HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(), masterDescriptor);
   HtmlGrid detailGrid = HtmlGrid.getDetailGridModel(detailDescriptor.getDataSet(), detailDescriptor);
HtmlGrid piedGrid= HtmlGrid.getDetailGrid(maintDescriptor.getDataSet() , maintDescriptor);
		HtmlPage hp=HtmlPage.getHtmlPage("Bon de sortie provisoire");
		hp.addBodyPart(Text.getText(HtmlObject.T1, "BON DE SORTIE PROVISOIRE"));
		 hp.addBodyPart(entete);
		hp.addBodyPart(HtmlElement.NEWLINE);
		 hp.addBodyPart(detailGrid);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(piedGrid);

		Reporter.showPage(hp);
}

}
