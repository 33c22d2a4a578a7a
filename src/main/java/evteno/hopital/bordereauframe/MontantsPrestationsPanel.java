/*
 * Shows six labelled fields of the shared bordereau data set in a three-row grid, each label and
 * field using one column name from Fbordereaudeprestations. Labels are looked up in the shared
 * Dictionnary with the column name as the key, so the dictionary needs an entry for every column
 * name used. The data set comes from the shared find module by category code, so the fields
 * display the rows of that shared instance. All building happens in jbInit, called once from the
 * constructor.
 */
package evteno.hopital.bordereauframe;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.FieldControl;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.TabsetPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.ui.DataPanel;

import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;

public class MontantsPrestationsPanel
    extends DataPanel {

  /**
   * Any failure in jbInit is only printed, so the panel may be left partly built.
   */
  public MontantsPrestationsPanel() {
    try {
      Thread.dumpStack();
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }
  /**
   * Shared by every instance; each label text comes from this dictionary.
   */
  static Dictionnary res = Dictionnary.getDictionnary();
  TabsetPanel tabsetPanel1 = new TabsetPanel();
  /**
   * Replaced by this in jbInit, so layout and add calls on bevelPanel1 act on the panel itself.
   */
  DataPanel bevelPanel1 = new DataPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BevelPanel bevelPanel2 = new BevelPanel();
  BevelPanel bevelPanel4 = new BevelPanel();
  GridLayout gridLayout1 = new GridLayout(7, 6);
  /**
   * Three rows by four columns gives twelve cells, exactly the six label and field pairs, two
   * pairs per row.
   */
  GridLayout gridLayout2 = new GridLayout(3, 4);
  BorderLayout borderLayout4 = new BorderLayout();
  BordereaudeprestationsDataSet bds ;
  static LocalFindModule lfm;
  Fbordereaudeprestations fbp = new Fbordereaudeprestations();
  private void jbInit() throws Exception {
    Thread.dumpStack();
    bevelPanel1 = this;
    bevelPanel1.setGenereControls(false);
    LocalFindModule bordDataModule1 = (LocalFindModule)
        FindModuleProvider.getFindModule();
    // The data set registered under BordereaudeprestationsDataSet.CODE_CATEGORIE is cast here; a
    // different type raises ClassCastException, which the constructor catches and prints.
    bds = (BordereaudeprestationsDataSet)bordDataModule1.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
     setSize(new Dimension(652, 487));
    tabsetPanel1.setLabels(new String[] {MontantsPrestationsPanel.res.getString(
        "Bordereau")});
    tabsetPanel1.setSelectedIndex(0);
    bevelPanel2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
      }
    });
    bevelPanel4.setLayout(gridLayout2);
    bevelPanel1.setLayout(borderLayout2);
    // The grid panel fills the centre of the border layout, so it takes all space of this panel.
    bevelPanel1.add(bevelPanel4, BorderLayout.CENTER);
    LabelControl labelControl1 = new LabelControl();
    // The label key and the field's column name are the same constant, keeping caption and value
    // in step.
    labelControl1.setText(MontantsPrestationsPanel.res.getString(fbp.
        Montant_total_prestations_actives));
    FieldControl fieldControl1 = new FieldControl();
    fieldControl1.setColumnName(fbp.
        Montant_total_prestations_actives);

    fieldControl1.setDataSet(bds);
    LabelControl labelControl2 = new LabelControl();
    FieldControl fieldControl2 = new FieldControl();
    labelControl2.setText(MontantsPrestationsPanel.res.getString(fbp.
        Montant_total_prestations_valides));
    fieldControl2.setColumnName(fbp.
        Montant_total_prestations_valides);

    fieldControl2.setDataSet(bds);
    LabelControl labelControle3 = new LabelControl();
    FieldControl fieldControle3 = new FieldControl();
    labelControle3.setText(MontantsPrestationsPanel.res.getString(fbp.
        Montant_total_prestations_facturees));
    fieldControle3.setColumnName(fbp.
        Montant_total_prestations_facturees);

    fieldControle3.setDataSet(bds);
    LabelControl labelControle4 = new LabelControl();
    FieldControl fieldControle4 = new FieldControl();
    labelControle4.setText(MontantsPrestationsPanel.res.getString(fbp.
        Code_devis_courant));
    fieldControle4.setColumnName(fbp.
        Code_devis_courant);

    fieldControle4.setDataSet(bds);
    LabelControl labelControle5 = new LabelControl();
    FieldControl fieldControle5 = new FieldControl();
    labelControle5.setText(MontantsPrestationsPanel.res.getString(fbp.
        Condition_sortie));
    fieldControle5.setColumnName(fbp.
        Condition_sortie);

    fieldControle5.setDataSet(bds);
    LabelControl labelControle6 = new LabelControl();
    FieldControl fieldControle6 = new FieldControl();
    labelControle6.setText(MontantsPrestationsPanel.res.getString(fbp.
        Diagnostic));
    fieldControle6.setColumnName(fbp.
        Diagnostic);

    fieldControle6.setDataSet(bds);


    // Adds fill the grid row by row: row one holds Montant_total_prestations_actives then
    // Code_devis_courant, row two Montant_total_prestations_valides then Condition_sortie, row
    // three Montant_total_prestations_facturees then Diagnostic; changing the order moves fields
    // between cells.
    bevelPanel4.add(labelControl1);
    bevelPanel4.add(fieldControl1);
    bevelPanel4.add(labelControle4);
    bevelPanel4.add(fieldControle4);
    bevelPanel4.add(labelControl2);
    bevelPanel4.add(fieldControl2);
    bevelPanel4.add(labelControle5);
    bevelPanel4.add(fieldControle5);
    bevelPanel4.add(labelControle3);
    bevelPanel4.add(fieldControle3);
    bevelPanel4.add(labelControle6);
    bevelPanel4.add(fieldControle6);
  }

}
