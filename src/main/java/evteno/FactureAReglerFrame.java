/*
 * Builds a form over one dataset: it takes a dataset for a category from the find module, binds a
 * DetailButtonBar to it, and passes the dataset's invoice dataset, the dataset itself and a
 * SoldeReglable built from fixed column and table names to a FactureAReglerPanel. Static factories
 * return the Afficheur objects for this form.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.ButtonControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DateTextFormatter;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButtonBar;
import megasoft.util.ui.GenericForm;

public class FactureAReglerFrame extends GenericForm{
  FactureAReglerPanel bevelPanel1;
  BevelPanel panelButtons = new BevelPanel();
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
 * Leaves codecat at zero, so setup looks up the category for code 0; errors during setup are
 * printed and the frame is left partly built.
 */
public FactureAReglerFrame()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
int codecat;
public FactureAReglerFrame(int ccat)
  {
    try {
      // codecat must be set before jbInit, which reads it to pick the category.
      codecat=ccat;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Returns the column's position within the dataset for the given name.
   */
  int getFieldNumber(DataSet ds ,String field)throws Exception
  {
    return ds.getColumn(field).getOrdinal();
  }
  /**
   * These field initializers run before any constructor body, so the names are ready when jbInit
   * builds the SoldeReglable.
   */
  String colCode="CODE";
  String compteTable="client";
  String code="code";
  private void jbInit() throws Exception
  {
   centerPanel.setLayout(centerPanelLayout);
    findModule1= (LocalFindModule)FindModuleProvider.getFindModule();
    findModule = findModule1;
    // A dataset already present in ds is used as is; only a null one is fetched by category.
    if (ds ==null){
    ds = findModule1.getDataSet(Categorie.get(codecat));
    }
    this.setSize(new Dimension(815, 454));
    bevelPanel3.setLayout(borderLayout1);
      this.add(centerPanel, BorderLayout.CENTER);
      centerPanel.add(bevelPanel3, BorderLayout.CENTER);
      DetailButtonBar dbb = new DetailButtonBar();
      dbb.setDataSet(ds);
      centerPanel.add(dbb, BorderLayout.SOUTH);
      Reglable r=new SoldeReglable(ds,colCode,compteTable,code); 
      // Throws ClassCastException if the dataset does not implement FacturableDataSet.
      FacturableDataSet fd=(FacturableDataSet)ds;
      bevelPanel1 = new FactureAReglerPanel(fd.getFactureDataSet(),ds,r);
      bevelPanel3.add(bevelPanel1, BorderLayout.CENTER);
   // The field is cleared once the button bar and panel hold the dataset, so this frame keeps no
   // reference to it through this field.
   ds=null;

  }

  void bevelPanel1_actionPerformed(ActionEvent e)
  {
  }

  public static Afficheur getAfficheur()
  {
    return new FactureAReglerFrameAfficheur();
  }

  public static Afficheur getRechercheAfficheur()
  {
    return new RechercheFactureAReglerFrameAfficheur();
  }

  void tabsetPanel1_actionPerformed(ActionEvent e)
  {
  }

  void fieldobjet_actionPerformed(ActionEvent e)
  {

  }

  void fieldControl15_actionPerformed(ActionEvent e)
  {


  }

  void fieldcodemodificateur_actionPerformed(ActionEvent e)
  {

  }

  void fieldprojet_actionPerformed(ActionEvent e)
  {

  }

  void fieldlibelleposte_actionPerformed(ActionEvent e)
  {

  }

  DateTextFormatter df=new DateTextFormatter();

}
