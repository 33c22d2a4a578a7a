// Stand-in for megasoft.util.ui.FlexibleContainer (the description of a category's form: its panels of fields, its buttons): own code.
package megasoft.util.ui;

import com.borland.dx.dataset.DataSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Center panels (lists of column ordinals shown side by side), button frames (a label and the
 * ordinals shown in the window the button opens), the detail button bar, and custom panels (made
 * by the caller, each behind a labelled tab). GenericForm.initForm lays a window out from it.
 */
public class FlexibleContainer {
  protected LocalFindModule lfm;
  protected DataSet ds;
  int[][] centerPanels;
  String[] buttonLabels;
  int[][] buttonFields;
  boolean detailButtonBar;
  DataPanel[] customPanels;
  String[] customLabels;
  boolean formParsed;
  int nbPanels = 2;

  /** renouv: the form is parsed again even if it was already. */
  public synchronized void init(String codecat, DataSet ds, LocalFindModule lfm, boolean renouv) throws Exception {
    this.lfm = lfm != null ? lfm : FindModuleProvider.getFindModule();
    if (ds != null)
      this.ds = ds;
    if (!formParsed || renouv)
      parseForm(Integer.parseInt(codecat));
  }

  /**
   * The default form of the category: its visible columns shared out between the center panels
   * (two unless a GenericForm asks another number), and a button for each of its details.
   */
  public void parseForm(int codecat) throws Exception {
    if (ds == null)
      ds = lfm.getDataSet(codecat);
    int[] f = new int[ds.getColumnCount()];
    int n = 0;
    for (int i = 0; i < f.length; i++)
      if (!ds.getColumn(i).isHidden())
        f[n++] = i;
    int[][] p = new int[nbPanels][];
    for (int i = 0, debut = 0; i < nbPanels; i++) {
      p[i] = new int[(n - debut + nbPanels - i - 1) / (nbPanels - i)];
      System.arraycopy(f, debut, p[i], 0, p[i].length);
      debut += p[i].length;
    }
    setCenterPanels(ds, p);
    setDetailButtonBar(true);
    formParsed = true;
  }

  public boolean isFormParsed() {
    return formParsed;
  }

  public void setCenterPanels(DataSet ds, int[][] panels) {
    this.ds = ds;
    centerPanels = panels;
  }

  public void setButtonFrame(DataSet ds, String[] labels, int[][] fields) {
    this.ds = ds;
    buttonLabels = labels;
    buttonFields = fields;
  }

  public void setDetailButtonBar(boolean detailButtonBar) {
    this.detailButtonBar = detailButtonBar;
  }

  public void setCustomPanelButton(DataPanel[] panels) {
    customPanels = panels;
  }

  public void setCustomPanelButtonLabel(String[] labels) {
    customLabels = labels;
  }
}
