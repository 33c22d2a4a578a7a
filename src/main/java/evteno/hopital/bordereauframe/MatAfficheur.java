/*
 * Registers a display category and builds BordereaudePrestationFrame windows for it, plus empty
 * data sets described by parameter strings. Both createFrame variants follow the same path: set
 * the frame's category, build a FlexibleContainer with custom panel buttons, initialise it against
 * a data set and the shared find module, then call initForm on the frame. Exceptions inside these
 * steps are printed rather than thrown, so a frame is still returned.
 */
package evteno.hopital.bordereauframe;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.Parametre;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.FlexibleContainer;

class MatAfficheur
    extends Afficheur {
  MatAfficheur() {
    super();
    try {
      // The no-argument constructor registers category 10117; the int constructor registers 10119
      // instead.
      setCodeCategorie(10117);

      LocalFindModule lfmHospitalf = (LocalFindModule) FindModuleProvider.
          getFindModule();

    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Defaults to 2 unless the int constructor supplies a value.
   */
  int type = 2;
  public MatAfficheur(int type) {
    super();
    this.type = type;
    setCodeCategorie(10119);

    LocalFindModule lfmHospitalf = (LocalFindModule) FindModuleProvider.
        getFindModule();

  }

  public DecoratedFrame createFrame() {
    BordereaudePrestationFrame gf = null;
    gf = new BordereaudePrestationFrame();
    try {
      // The category is held as a string and parsed here; a parse failure is printed and frame
      // building continues.
      gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      FlexibleContainer fc = new FlexibleContainer();
      // Panels and labels pair by index, so the first button shows the frame's general panel and
      // the second the amounts panel; both arrays must keep the same length and order.
      DataPanel[] padef = {
          gf.bevelPanel1, new MontantsPrestationsPanel()};
      fc.setCustomPanelButton(padef);
      fc.setCustomPanelButtonLabel(new String[] {
                                   "General", "Montants prestations et autres"});
      LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();

      fc.init(getCodeCategorie(), getDataSet(), lfm, true);
      // When the form was parsed, the data set is attached before initForm; otherwise initForm
      // runs without attaching one.
      if (fc.isFormParsed()) {
        if (getDataSet() != null) {
          gf.setDataSet(getDataSet(), false);
        }
        gf.initForm(fc, lfm);

     }
      else {
        gf.initForm(fc, lfm);
      }
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
    return gf;
  }

  public DecoratedFrame createFrame(DataSet ds) {
    BordereaudePrestationFrame gf = null;
    // ds must not be null: getMasterLink is called outside any try block, so a
    // NullPointerException reaches the caller.
    if (ds.getMasterLink() != null) {
      gf = new BordereaudePrestationFrame();
    }
    else {
      gf = new BordereaudePrestationFrame();
    }
    try {
      gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      FlexibleContainer fc = new FlexibleContainer();
     DataPanel[] padef = {gf.bevelPanel1};
      fc.setCustomPanelButton(padef);
      fc.setCustomPanelButtonLabel(new String[] {"General"});

      LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
      fc.init(getCodeCategorie(), ds, lfm, true);
      if (fc.isFormParsed()) {
        // Unlike createFrame(), ds is attached here without a null check.
        gf.setDataSet(ds, false);
        gf.initForm(fc, lfm);

      }
      else {
        gf.initForm(fc, lfm);
      }
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
    return gf;
  }
 /**
  * Builds one column per parameter string, in order; an empty array gives a data set with no
  * columns, and any exception reaches the caller.
  */
 public DataSet createDataSet(String[] params, LocalFindModule lfm) throws
      Exception {
    // A null find module falls back to the shared one.
    if (lfm == null) {
      lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    }

    QueryDataSet dataset = new QueryDataSet();
    Column[] colonnes = new Column[params.length];
    for (int i = 0; i < params.length; i++) {
      colonnes[i] = ( (
          new Parametre(params[i])).getColumn());

    }
    dataset.setColumns(colonnes);
    lfm.setEditors(dataset, false, -1000, true);
    return dataset;

  }

}
