/*
 * Builds the stock-movement form. It fetches the dataset for its category code from the shared
 * find module and shows named columns in two ten-row data panels placed side by side. A button
 * below them is given nine more columns, such as the VAT amounts and the post-movement totals.
 * Column names are turned into ordinals through getFieldNumber, so a failed lookup stops jbInit
 * and the constructors only print the stack trace, leaving the form partly built. Static factories
 * return afficheurs for the form and for its search variant.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.dbu;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButtonBar;
import megasoft.util.ui.FrameFieldsButton;
import megasoft.util.ui.GenericForm;

/**
 * <p>Titre : MouvementStockFrame</p>
 * <p>Description : Classe frame definissant les composants graphques de la frame MouvementStock</p>
 */
public class MouvementStockFrame extends GenericForm {
  /**
   * Shared dictionary that supplies the window title and the button label.
   */
  static Dictionnary res=Dictionnary.getDictionnary();
  BevelPanel bevelPanel1 = new BevelPanel();
  BevelPanel panelButtons = new BevelPanel();

  BevelPanel centerPanel = new BevelPanel();
  JButton buttonImmmos;
  BevelPanel bevelPanel3 = new BevelPanel();
  LocalFindModule findModule;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  LocalFindModule findModule1;
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout centerPanelLayout = new BorderLayout();
  DataPanel coutPanel = new DataPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  DataPanel autresInfosPanel = new DataPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  GridLayout gridLayout2 = new GridLayout();
  DataPanel entreePanel1 = new DataPanel();
  DataPanel entreePanel2 = new DataPanel();
  DataPanel documentationPanel = new DataPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  BevelPanel bevelPanel2 = new BevelPanel();
  GridLayout gridLayout3 = new GridLayout();

  DataPanel delaiPanel1 = new DataPanel();
  DataPanel delaiPanel2 = new DataPanel();
  GridLayout gridLayout4 = new GridLayout();
  GridLayout gridLayout5 = new GridLayout();
  /**
   * Category used to fetch the dataset. It stays 0 when the no-argument constructor is used.
   */
  int codecat;
  public MouvementStockFrame() {

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Stores the category before jbInit, because jbInit reads codecat to choose the dataset.
   */
  public MouvementStockFrame(int ccat) {

    try {
      codecat=ccat;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }



  }
 /**
  * Returns the column's position in the dataset; the panels and the button take these ordinals
  * rather than names.
  */
 int getFieldNumber(DataSet ds,String field) throws Exception{
   return ds.getColumn(field).getOrdinal();
 }
  private void jbInit() throws Exception {
    centerPanel.setLayout(centerPanelLayout);
    // Both find-module fields end up pointing at the same module.
    findModule1=(LocalFindModule)FindModuleProvider.getFindModule();
    findModule=findModule1;
    // ds is not declared in this class, so it comes from GenericForm. It is fetched only when it
    // is null, which keeps a dataset that was already set.
    if(ds==null)ds=findModule1.getDataSet(Categorie.get(codecat));
    panelButtons.setFont(new Font("Dialog", 1, 14));
    this.setSize(new Dimension(815, 454));
    this.setTitle(res.getString("Mouvement_stock"));
    panelButtons.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(1);
    // One row of two columns, so bevelPanel1 places entreePanel1 and entreePanel2 next to each
    // other.
    gridLayout2.setColumns(2);
    gridLayout2.setRows(1);
    // Ten rows per panel, which matches the ten ordinals given to each panel below.
    entreePanel1.setMaxRows(10);
    entreePanel2.setMaxRows(10);
    entreePanel1.setFieldNumbers(new int[]{getFieldNumber(ds,"CODE"),getFieldNumber(ds,"CODECOMMERCIAL"),getFieldNumber(ds,"CODE_LIBELLE_TYPEMVTSTOCK_TYPE"),getFieldNumber(ds,"CODE_ARTICLE"),getFieldNumber(ds,"DATE_MOUVEMENT"),getFieldNumber(ds,"QUANTITE_ACHAT"),getFieldNumber(ds,"QUANTITE_VENTE"),getFieldNumber(ds,"QUANTITE_ENTREE_TRANSFERT"),getFieldNumber(ds,"PA_MOYEN_AVMOUVT"),getFieldNumber(ds,"observations")});
    entreePanel2.setFieldNumbers(new int[]{getFieldNumber(ds,"LIBELLE_MOUVEMENTSTOCK"),getFieldNumber(ds,"LIBELLE_DEPOT"),getFieldNumber(ds,"LIBELLE TYPE"),getFieldNumber(ds,"LIBELLE_ARTICLE"),getFieldNumber(ds,"VALIDE"),getFieldNumber(ds,"PRIX_ACHAT_HT"),getFieldNumber(ds,"PRIX_VENTE_HT"),getFieldNumber(ds,"QUANTITE_SORTIE_TRANSFERT"),getFieldNumber(ds,"PA_MOYEN_APMOUVT"),getFieldNumber(ds,"STOCK")});

    // The button receives the dataset, a label from the dictionary and nine ordinals. STOCK also
    // appears in entreePanel2.
    buttonImmmos=new FrameFieldsButton(ds,res.getString("informations_compl"),new int[]{getFieldNumber(ds,"DEBIT_TVA"),getFieldNumber(ds,"CREDIT_TVA"),getFieldNumber(ds,"ETRANSFERTS_APRES_MOUVEMENT"),getFieldNumber(ds,"STRANSFERTS_APRES_MOUVEMENT"),getFieldNumber(ds,"ACHATS_APRES_MOUVEMENT"),getFieldNumber(ds,"VENTES_APRES_MOUVEMENT"),getFieldNumber(ds,"STOCK"),getFieldNumber(ds,"ANNEE"),getFieldNumber(ds,"MOIS")});

    dbu.print("clbzcol");
    dbu.print("fincccc");
    panelButtons.add(buttonImmmos);
    bevelPanel3.setLayout(borderLayout1);
    bevelPanel1.setLayout(gridLayout2);
    // Nesting: centerPanel holds bevelPanel3. Its centre holds bevelPanel1 with the two data
    // panels, and its south holds panelButtons with the button.
    this.add(centerPanel,  BorderLayout.CENTER);
    centerPanel.add(bevelPanel3, BorderLayout.CENTER);
    DetailButtonBar dbb=new DetailButtonBar();
    dbb.setDataSet(ds);
    bevelPanel3.add(bevelPanel1, BorderLayout.CENTER);
    bevelPanel1.add(entreePanel1);
    bevelPanel1.add(entreePanel2);
    bevelPanel3.add(panelButtons, BorderLayout.SOUTH);
    entreePanel1.setDataSet(ds);
    entreePanel2.setDataSet(ds);
    // Clears ds once both panels have been given the dataset. Another jbInit call would therefore
    // fetch it again.
    ds = null;
  }
  void bevelPanel1_actionPerformed(ActionEvent e) {

  }
  /**
   * Each call returns a new afficheur, whose frame uses MouvementStockDataSet's category.
   */
  public static Afficheur getAfficheur() {
    return new MouvementStockFrameAfficheur();
  }

    public static Afficheur getRechercheAfficheur() {
      return new RechercheMouvementStockFrameAfficheur();
    }


  void tabsetPanel1_actionPerformed(ActionEvent e) {

  }
  void fieldobjet_actionPerformed(ActionEvent e) {

  }
  void fieldControl15_actionPerformed(ActionEvent e) {

  }
  void fieldcodemodificateur_actionPerformed(ActionEvent e) {

  }
  void fieldprojet_actionPerformed(ActionEvent e) {

  }
  void fieldlibelleposte_actionPerformed(ActionEvent e) {

  }

  /**
   * fabrication du formatteur de texte utilisé pour le controle et la
   * mise en forme des dates
   */
  DateTextFormatter df = new DateTextFormatter();

}
