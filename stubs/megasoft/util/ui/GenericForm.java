// Stand-in for megasoft.util.ui.GenericForm (the window of a category's row: grid of the rows, panels of fields, buttons): own code.
package megasoft.util.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.DecoratedFrame;
import com.borland.jbcl.control.GridControl;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;

/**
 * Laid out by disposePanels (or initForm): at the top the rows of the dataset in a grid, in the
 * middle the fields of the current row (the form's custom panels in tabs, given the form's dataset
 * when they have none, or else the center panel
 * given to completeForm, or else one DataPanel per center panel, side by side), at the bottom a button per
 * button frame and the detail button bar. Closing it does not end the program.
 * setDataSet(ds) shows the rows of ds at once.
 */
public class GenericForm extends DecoratedFrame {
  protected DataSet ds;
  int nbPanels = 2;
  FlexibleContainer form = new FlexibleContainer();
  Map<String, int[]> centres = new LinkedHashMap<String, int[]>();
  Map<String, int[]> boutons = new LinkedHashMap<String, int[]>();
  BevelPanel centerPanel;
  JPanel buttonPanel;
  DetailButtonBar detailButtonBar;
  GridControl grid = new GridControl();
  Component[] propres = new Component[0];

  public GenericForm() {
    this(2);
  }

  /** nbPanels: the number of center panels of the default form. */
  public GenericForm(int nbPanels) {
    this.nbPanels = nbPanels;
    setExitOnClose(false);
    grid.setPreferredSize(new Dimension(500, 150));
  }

  /** A window without title takes the category's label. */
  public void setCodeCategorie(int codeCategorie) {
    if (getTitle() == null || getTitle().length() == 0)
      setTitle(Categorie.get(codeCategorie).getLibelle());
  }

  LocalFindModule getFindModule() {
    return form.lfm != null ? form.lfm : FindModuleProvider.getFindModule();
  }

  /** The default form of the category (see FlexibleContainer.parseForm). */
  public void parseForm(int codecat) throws Exception {
    form.lfm = getFindModule();
    form.nbPanels = nbPanels;
    if (ds == null)
      ds = form.lfm.getDataSet(codecat);
    form.ds = ds;
    form.parseForm(codecat);
  }

  /** Keeps the fields of the center panel (centre) or button frame named nom for completeForm. */
  public int[] completeFields(DataSet ds, String nom, int[] fields, boolean centre) {
    (centre ? centres : boutons).put(nom, fields);
    return fields;
  }

  public void setCenterPanels(DataSet ds, int[][] panels) {
    this.ds = ds;
    form.setCenterPanels(ds, panels);
  }

  public void setButtonFrame(DataSet ds, String[] labels, int[][] fields) {
    this.ds = ds;
    for (int i = 0; i < labels.length; i++)
      boutons.put(labels[i], fields[i]);
  }

  /**
   * Puts a DataPanel for each named center panel into centerPanel (side by side), and a
   * FrameFieldsButton for each named button frame into buttonPanel (null: the form's buttons).
   */
  public void completeForm(String[] centerNames, String[] buttonNames, BevelPanel centerPanel, JPanel buttonPanel,
                           DataSet ds, LocalFindModule lfm) {
    this.ds = ds;
    form.lfm = lfm;
    centerPanel.removeAll();
    centerPanel.setLayout(new GridLayout(1, centerNames.length, 6, 0));
    for (String nom : centerNames)
      centerPanel.add(getDataPanel(ds, centres.get(nom)));
    this.centerPanel = centerPanel;
    if (buttonPanel != null) {
      for (String nom : buttonNames)
        buttonPanel.add(new FrameFieldsButton(ds, nom, boutons.remove(nom)));
    }
  }

  static DataPanel getDataPanel(DataSet ds, int[] fields) {
    DataPanel dp = new DataPanel();
    dp.setFieldNumbers(fields);
    dp.setDataSet(ds);
    return dp;
  }

  public void setDetailButtonBar(DetailButtonBar dbb) {
    detailButtonBar = dbb;
  }

  /** Lays the window out from the form fc. */
  public void initForm(FlexibleContainer fc, LocalFindModule lfm) {
    form = fc;
    form.lfm = lfm;
    if (ds == null)
      ds = fc.ds;
    if (fc.buttonLabels != null)
      setButtonFrame(ds, fc.buttonLabels, fc.buttonFields);
    if (fc.detailButtonBar && detailButtonBar == null && ds != null)
      detailButtonBar = new DetailButtonBar(ds);
    disposePanels();
    pack();
  }

  public void setDataSet(DataSet ds) {
    setDataSet(ds, true);
  }

  /** montrer: a window already laid out shows the new dataset at once. */
  public void setDataSet(DataSet ds, boolean montrer) {
    this.ds = ds;
    form.ds = ds;
    if (montrer && propres.length > 0)
      disposePanels();
  }

  /**
   * Puts the grid (north), the fields (center) and the buttons (south) in the window, in place of
   * those it put before; what the subclass put itself stays, unless disposePanels has something for
   * the same place.
   */
  public void disposePanels() {
    Container c = getContentPane();
    for (Component x : propres)
      c.remove(x);
    if (!(c.getLayout() instanceof BorderLayout))
      return;
    List<Component> ajout = new ArrayList<Component>();
    if (ds != null) {
      grid.setDataSet(ds);
      ajout.add(place(grid, BorderLayout.NORTH));
    }
    if (form.customPanels != null) {
      JTabbedPane onglets = new JTabbedPane();
      for (int i = 0; i < form.customPanels.length; i++) {
        DataPanel p = form.customPanels[i];
        if (p.getDataSet() == null && ds != null)
          p.setDataSet(ds);
        onglets.addTab(form.customLabels != null && i < form.customLabels.length ? form.customLabels[i] : "" + (i + 1), p);
      }
      ajout.add(place(onglets, BorderLayout.CENTER));
    }
    else if (centerPanel != null)
      ajout.add(place(centerPanel, BorderLayout.CENTER));
    else if (form.centerPanels != null && ds != null) {
      JPanel centre = new JPanel(new GridLayout(1, form.centerPanels.length, 6, 0));
      for (int[] f : form.centerPanels)
        centre.add(getDataPanel(ds, f));
      ajout.add(place(centre, BorderLayout.CENTER));
    }
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    for (Map.Entry<String, int[]> b : boutons.entrySet())
      buttonPanel.add(new FrameFieldsButton(ds, b.getKey(), b.getValue()));
    if (detailButtonBar != null)
      buttonPanel.add(detailButtonBar);
    if (buttonPanel.getComponentCount() > 0)
      ajout.add(place(buttonPanel, BorderLayout.SOUTH));
    propres = ajout.toArray(new Component[0]);
    validate();
  }

  Component place(Component x, String ou) {
    Container c = getContentPane();
    Component avant = ((BorderLayout) c.getLayout()).getLayoutComponent(ou);
    if (avant != null)
      c.remove(avant);
    c.add(x, ou);
    return x;
  }

  /** Validates the row being edited. */
  public void okPerformed(ActionEvent e) {
    if (ds != null)
      ds.post();
  }

  /** Gives up the row being edited and closes the window. */
  public void cancelPerformed(ActionEvent e) {
    if (ds != null)
      ds.cancel();
    setVisible(false);
  }

  public void setGridPreferedSize(Dimension d) {
    grid.setPreferredSize(d);
  }

  JTable getTable() {
    return (JTable) grid.getViewport().getView();
  }

  public int getGridColumnCount() {
    return getTable().getColumnCount();
  }

  public int getColumnWidth(int i) {
    return getTable().getColumnModel().getColumn(i).getWidth();
  }

  public void setColumnWidth(int i, int width) {
    TableColumn c = getTable().getColumnModel().getColumn(i);
    c.setPreferredWidth(width);
    c.setWidth(width);
  }

  /** Shows a category's rows in a GenericForm of its default form. */
  public static Afficheur getAfficheur() {
    return new Afficheur() {
      public DecoratedFrame createFrame() {
        GenericForm gf = new GenericForm();
        try {
          gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
          FlexibleContainer fc = new FlexibleContainer();
          LocalFindModule lfm = FindModuleProvider.getFindModule();
          fc.init(getCodeCategorie(), getDataSet(), lfm, true);
          if (getDataSet() != null)
            gf.setDataSet(getDataSet(), false);
          gf.initForm(fc, lfm);
        }
        catch (Exception exp) {
          exp.printStackTrace();
        }
        return gf;
      }
    };
  }
}
