/*
 * Builds the commercial entry form on top of GenericForm, in the same way as the client form. At
 * construction it parses the form for the category and loads a CommercialDataset from the shared
 * find module. It turns named columns into ordinal groups: two centre panels labelled "1" and "2",
 * and a third group behind the informations_compl button. It then attaches a detail button bar and
 * packs the window. Static factories return display objects for this form and its search, and two
 * handlers open the client invoice and payment displays.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.ButtonControl;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButtonBar;
import megasoft.util.ui.GenericForm;

public class CommercialFrame extends GenericForm {
  static Dictionnary res = Dictionnary.getDictionnary();
  BevelPanel bevelPanel1 = new BevelPanel();
  BevelPanel panelButtons = new BevelPanel();
  /**
   * Its layout is set first in jbInit, before completeForm fills it.
   */
  BevelPanel centerPanel = new BevelPanel();
  ButtonControl buttonImmmos;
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
   * Category code passed to parseForm and Categorie.get; it stays 0 when the no-argument
   * constructor is used.
   */
  int codecat;
  Fclient fc;
  /**
   * Starts null, so jbInit always loads it; the category's dataset must be a CommercialDataset, or
   * the cast throws.
   */
  CommercialDataset ds;
  /**
   * Any failure in jbInit, such as a missing column name or a failed cast, is printed and leaves
   * the form only partly built.
   */
  public CommercialFrame() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public CommercialFrame(int ccat) {
    try {
      this.codecat = ccat;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

//------------------

int getFieldNumber(DataSet ds, String field) throws Exception{
  // Turns a column name into its position in ds; exceptions from the lookup propagate to jbInit.
  return ds.getColumn(field).getOrdinal();
}
  //Component initialization
  private void jbInit() throws  Exception  {
 
 centerPanel.setLayout(centerPanelLayout);

  findModule1 = (LocalFindModule)FindModuleProvider.getFindModule();
  // findModule must be set before fields2 calls getLibelleCalcColumn on it.
  this.findModule= findModule1;
  
  // Here parseForm runs before the dataset is loaded; a failure is only printed.
  try{  parseForm(codecat);} catch(Exception exp0) {  exp0.printStackTrace(); }
   if(ds == null) ds = (CommercialDataset)findModule1.getDataSet(Categorie.get(codecat));

    setTitle(Dictionnary.getString("Commercial"));
  //----
   int[] fields1 = {
getFieldNumber(ds,"CODE"),
getFieldNumber(ds, "CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE"),
getFieldNumber(ds, "CODE_LIBELLE_TITRE_TITRE"),
getFieldNumber(ds,"CODE_CODE_LIBELLE_ZONE_ZONE"),
getFieldNumber(ds, "CODE_LIBELLE_FORMEJURIDIQUE_FORMEJURIDIQUE"),
getFieldNumber(ds, "TELEPHONE"),
getFieldNumber(ds, "EMAIL"),
getFieldNumber(ds, "ADRESSE"),
getFieldNumber(ds, "COEFFICIENT_TVA"),
getFieldNumber(ds, "Mode_Reglement_Defaut"),
getFieldNumber(ds, "DEBIT"),
getFieldNumber(ds, "SOLDE")
};

  // The third entry is the calculated label column the find module reports for the title code
  // column.
  int[] fields2 = {
getFieldNumber(ds,"nom"),
getFieldNumber(ds,"LIBELLE CATEGORIE"),
getFieldNumber(ds, findModule.getLibelleCalcColumn("CODE_LIBELLE_TITRE_TITRE")),
getFieldNumber(ds,"LIBELLE ZONE"),
getFieldNumber(ds, "LIBELLE FORMEJURIDIQUE"),
getFieldNumber(ds, "FAX"),
getFieldNumber(ds, "SITE_WEB"),
getFieldNumber(ds,"CODE_CODE_NOMETPRENOMOURS_INTERVENANT_CONTACTPRINCIPAL"),
getFieldNumber(ds, "COEFFICIENT_RETENUE_SOURCE"),
getFieldNumber(ds, "TAUX_PRECOMPTE"),
getFieldNumber(ds, "CREDIT_compte_client"),
getFieldNumber(ds, "TOTAL_REGLEMENT_client")
};


int[] colsN = {
getFieldNumber(ds, "PROFESSION"),
getFieldNumber(ds, "CODE_BANQUE"),
getFieldNumber(ds, "CODE_GUICHET"),
getFieldNumber(ds, "NUMERO_COMPTE"),
getFieldNumber(ds, "CLE_RIB"),
getFieldNumber(ds, "ADRESSE_FACTURATION"),
getFieldNumber(ds, "ADRESSE_LIVRAISON"),
getFieldNumber(ds, "COMPTE_ANALYTIQUE_CLIENT"),
getFieldNumber(ds, "COMPTE_ANALYTIQUE_FOURNISSEUR"),
getFieldNumber(ds, "COMPTE_CLIENT"),
getFieldNumber(ds, "COMPTE_FOURNISSEUR"),
getFieldNumber(ds, "NUMERO_CONTRIBUABLE"),
getFieldNumber(ds, "IMPORTATEUR"),
getFieldNumber(ds, "TAUX_PRECOMPTE")
};

     // If one completeFields call throws, the later ones are skipped and those arrays keep the
     // ordinals listed above.
     try{ colsN = completeFields(ds, res.getString("informations_compl"), colsN, false); 
        fields1 = completeFields(ds, "1", fields1, true);
          fields2 = completeFields(ds, "2", fields2, true);

     } catch(Exception ignore){ ignore.printStackTrace(); }

   // The two groups are given in the same order as the labels "1" and "2" passed to completeForm
   // below.
   setCenterPanels(ds, new int[][]{fields1, fields2});  

   // One label and one ordinal group, passed as parallel one-element arrays.
   setButtonFrame(ds, new String[]{res.getString("informations_compl")},new int[][]{colsN}); 

   completeForm(new String[]{"1","2"}, new String[]{res.getString("informations_compl")}, centerPanel,  null,ds,findModule1) ;

   // Built after the panels, on the same dataset the panels show.
   DetailButtonBar dbb = new DetailButtonBar(ds); 

   setDetailButtonBar(dbb);

   disposePanels();

   // pack runs last so the window is sized to all the panels added above.
   pack(); 
  
//-----
  }
  void bevelPanel1_actionPerformed(ActionEvent e) {
  }


      
  /**
   * Each call returns a new display object that creates this form for CommercialDataset's
   * category.
   */
  public static Afficheur getAfficheur(){
    return new CommercialFrameAfficheur();
  }
  public static Afficheur getRechercheAfficheur(){
    return new RechercheCommercialFrameAfficheur();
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
  void buttonFact_actionPerformed(ActionEvent e) {
    try{
    // Opens the client invoice display; any failure is only printed.
    Afficheur aff = Afficheur.getAfficheur(FactureClientDataSet.CODE_CATEGORIE, ClientDataSet.getFactureClientDataSet(), 2);
    aff.setVisible(true);
    }catch(Exception exp){
      exp.printStackTrace();
    }
  }
  void buttonReg_actionPerformed(ActionEvent e) {
    try{
      // Opens the client payment display; any failure is only printed.
      Afficheur aff = Afficheur.getAfficheur(ReglementClientDataSet.CODE_CATEGORIE, ClientDataSet.getReglementClientDataSet(), 2);
      aff.setVisible(true);
    }catch(Exception exp){
      exp.printStackTrace();
    }
  }
  
  DateTextFormatter df  = new DateTextFormatter();
}
