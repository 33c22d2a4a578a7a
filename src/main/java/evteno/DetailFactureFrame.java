/*
 * Invoice-detail form built on GenericForm, which fetches the shared LocalFindModule when it is
 * constructed. After the parent has handled OK, it looks up the invoice dataset for
 * FactureDataSet.CODE_CATEGORIE and calls reporter on it, printing any error.
 */
package evteno;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.Validable;
import megasoft.util.ui.GenericForm;

public class DetailFactureFrame extends GenericForm implements Validable {

  LocalFindModule lfm;
  int codecat = 7;

  public DetailFactureFrame() {
    super(2);
    try {
      lfm = (LocalFindModule) FindModuleProvider.getFindModule();

      jbInit();
    }    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Unlike the no-argument constructor, this one rethrows any failure as a RuntimeException after
   * printing it.
   */
  public DetailFactureFrame(DataSet das) {

    super(2);
    try {
      lfm = (LocalFindModule) FindModuleProvider.getFindModule();
      codecat = 7;
      jbInit();
      setDataSet(das);
      System.out.println(ds);

    }    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  void print(String s) {
    System.out.println(s);
  }

  LocalFindModule venteDataModule1;

  private void jbInit() throws Exception {

  }
  /**
   * Returns null when building the DetAfficheur throws.
   */
  public static Afficheur getAfficheur() {
    try {
      return new DetAfficheur();
    }    catch (Exception exp) {
      exp.printStackTrace();
      return null;
    }
  }

  public void okPerformed(ActionEvent e) {
    System.out.println("// buttonEnregistrer_actionPerformed(e);");
    super.okPerformed(e);
    try {
      FactureDataSet fds=(FactureDataSet) (lfm).getDataSet(FactureDataSet.CODE_CATEGORIE);
    fds.reporter();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  public void cancelPerformed(ActionEvent e) {
    super.cancelPerformed(e);
  }

}
