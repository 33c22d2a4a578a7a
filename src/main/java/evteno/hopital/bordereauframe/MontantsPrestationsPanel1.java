/*
 * Builds the same three-row grid of labelled fields as MontantsPrestationsPanel, bound to the
 * shared bordereau data set fetched from the find module by category code. Here the data set is
 * stored in a field typed as QueryDataSet, and every field control is bound to that field. The
 * first field is made not editable in place, and the fifth and sixth pairs both use the Diagnostic
 * column. Labels come from the shared Dictionnary keyed by column name, and all building happens
 * in jbInit, called once from the constructor.
 */
package evteno.hopital.bordereauframe;

import com.borland.dx.sql.dataset.QueryDataSet;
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

public class MontantsPrestationsPanel1
    extends DataPanel {

  /**
   * Any failure in jbInit is only printed, so the panel may be left partly built.
   */
  public MontantsPrestationsPanel1() {
    try {
      Thread.dumpStack();
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }
  /**
   * Shared by every instance; each label text is looked up here by column name.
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
   * Three rows by four columns gives twelve cells, two label and field pairs per row.
   */
  GridLayout gridLayout2 = new GridLayout(3, 4);
  /**
   * Receives the bordereau data set in jbInit; all six field controls are bound to it.
   */
  QueryDataSet bds;
  QueryDataSet pds;
  BorderLayout borderLayout4 = new BorderLayout();
  BordereaudeprestationsDataSet bpds ;
  static LocalFindModule lfm;
  Fbordereaudeprestations fbp = new Fbordereaudeprestations();
  private void jbInit() throws Exception {
    Thread.dumpStack();
    bevelPanel1 = this;
    bevelPanel1.setGenereControls(false);
    LocalFindModule bordDataModule1 = (LocalFindModule)
        FindModuleProvider.getFindModule();
    // Both lookups pass the same category code; if the registered data set is another type, the
    // cast throws ClassCastException, which the constructor catches and prints.
    bpds = (BordereaudeprestationsDataSet) bordDataModule1.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    bds = (BordereaudeprestationsDataSet) bordDataModule1.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    setSize(new Dimension(652, 487));
    tabsetPanel1.setLabels(new String[] {MontantsPrestationsPanel1.res.getString(
        "Bordereau")});
    tabsetPanel1.setSelectedIndex(0);
    bevelPanel2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
      }
    });
    bevelPanel4.setLayout(gridLayout2);
    bevelPanel1.setLayout(borderLayout2);
    bevelPanel1.add(bevelPanel4, BorderLayout.CENTER);
    LabelControl labelControl1 = new LabelControl();
    labelControl1.setText(MontantsPrestationsPanel1.res.getString(fbp.
        Montant_total_prestations_actives));
    FieldControl fieldControl1 = new FieldControl();
    fieldControl1.setColumnName(fbp.
        Montant_total_prestations_actives);
    fieldControl1.setDataSet(bds);

    // Only the first field, the active prestations total, has in-place editing turned off; the
    // others keep the control's default.
    fieldControl1.setEditInPlace(false);
    LabelControl labelControl2 = new LabelControl();
    FieldControl fieldControl2 = new FieldControl();
    labelControl2.setText(MontantsPrestationsPanel1.res.getString(fbp.
        Montant_total_prestations_valides));
    fieldControl2.setColumnName(fbp.
        Montant_total_prestations_valides);

    fieldControl2.setDataSet(bds);
    LabelControl labelControle3 = new LabelControl();
    FieldControl fieldControle3 = new FieldControl();
    labelControle3.setText(MontantsPrestationsPanel1.res.getString(fbp.
        Montant_total_prestations_facturees));
    fieldControle3.setColumnName(fbp.
        Montant_total_prestations_facturees);

    fieldControle3.setDataSet(bds);
    LabelControl labelControle4 = new LabelControl();
    FieldControl fieldControle4 = new FieldControl();
    labelControle4.setText(MontantsPrestationsPanel1.res.getString(fbp.
        Code_devis_courant));
    fieldControle4.setColumnName(fbp.
        Code_devis_courant);

    fieldControle4.setDataSet(bds);
    LabelControl labelControle5 = new LabelControl();
    FieldControl fieldControle5 = new FieldControl();
    // This pair shows Diagnostic, as does the pair below, so the grid shows Diagnostic twice and
    // has no Condition_sortie field.
    labelControle5.setText(MontantsPrestationsPanel1.res.getString(fbp.
        Diagnostic));
    fieldControle5.setColumnName(fbp.
        Diagnostic);

    fieldControle5.setDataSet(bds);
    LabelControl labelControle6 = new LabelControl();
    FieldControl fieldControle6 = new FieldControl();
    labelControle6.setText(MontantsPrestationsPanel1.res.getString(fbp.
        Diagnostic));
    fieldControle6.setColumnName(fbp.
        Diagnostic);

    fieldControle6.setDataSet(bds);



    // Adds fill the grid row by row: row one holds Montant_total_prestations_actives then
    // Code_devis_courant, row two Montant_total_prestations_valides then Diagnostic, row three
    // Montant_total_prestations_facturees then Diagnostic again; changing the order moves fields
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
