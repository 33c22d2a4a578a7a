/*
 * Builds a data-bound panel that shows the amounts of a bordereau of services as a grid of labels
 * and fields. The constructor runs jbInit once. jbInit takes a dataset from the shared find module
 * and sets this panel's own layout. It then creates six label and field pairs: each field's column
 * name comes from an fbp constant, and each label's text is the dictionary lookup of that same
 * name. Every field is bound to bds, so the values shown follow that dataset's current row.
 */
package evteno.hopital.ui;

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

public class MontantsPrestationsPanel1 extends DataPanel {
    public MontantsPrestationsPanel1() {
         // Any exception from jbInit is only printed, so a failed lookup leaves a partly built
         // panel instead of failing construction.
         try {
            // Thread.dumpStack prints the current call stack to standard error each time a panel
            // is created, and jbInit prints it once more.
            Thread.dumpStack( );
            jbInit();
         }
         catch (Exception ex) {
            ex.printStackTrace();
         }
    }
    static Dictionnary res = Dictionnary.getDictionnary();
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    DataPanel bevelPanel1 = new DataPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    GridLayout gridLayout1 = new GridLayout(7, 6);
    GridLayout gridLayout2 = new GridLayout(3, 4);
    QueryDataSet bds ;
    QueryDataSet pds ;
    BorderLayout borderLayout4 = new BorderLayout();
    BordereaudeprestationsDataSet bpds;
    static LocalFindModule lfm;
    Fbordereaudeprestations fbp = new Fbordereaudeprestations();

    private void jbInit() throws Exception {
        Thread.dumpStack( );
        // From here on bevelPanel1 is this panel itself, so the layout and children below go onto
        // this object, and the DataPanel made at field initialisation is left unused.
        bevelPanel1= (DataPanel)this;bevelPanel1.setGenereControls(false);
        // The cast throws ClassCastException if the provider returns another kind of module; the
        // constructor catches it, and no controls are built.
        LocalFindModule bordDataModule1 = (LocalFindModule) FindModuleProvider.
                                          getFindModule();
        bpds =
                (BordereaudeprestationsDataSet) bordDataModule1.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        // bds is fetched with the same CODE_CATEGORIE key as bpds, and it is the dataset that
        // every field control below is bound to.
        bds = (BordereaudeprestationsDataSet)bordDataModule1.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        this.setSize(new Dimension(652, 487));
        tabsetPanel1.setLabels(new String[] {res.getString("Bordereau")});
        tabsetPanel1.setSelectedIndex(0);
        bevelPanel2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        // Three rows by four columns gives exactly twelve cells, one for each component added at
        // the end, which is two label and field pairs per row.
        bevelPanel4.setLayout(gridLayout2);
        bevelPanel1.setLayout(borderLayout2);
        bevelPanel1.add(bevelPanel4, BorderLayout.CENTER);
        LabelControl labelControl1 = new LabelControl();
        // The column-name constant doubles as the dictionary key, so each label's text and its
        // field stay tied to the same name.
        labelControl1.setText(res.getString(this.fbp.
                Montant_total_prestations_actives));

        FieldControl fieldControl1 = new FieldControl();
        fieldControl1.setColumnName(this.fbp.
                                    Montant_total_prestations_actives);
        // Only this first field has edit-in-place turned off; the other five keep the control's
        // default.
        fieldControl1.setEditInPlace(false);
        fieldControl1.setDataSet(bds);
        LabelControl labelControl2 = new LabelControl();
        FieldControl fieldControl2 = new FieldControl();
        labelControl2.setText(res.getString(this.fbp.
                Montant_total_prestations_valides));

        fieldControl2.setColumnName(this.fbp.
                                    Montant_total_prestations_valides);
        fieldControl2.setDataSet(bds);
        FieldControl fieldControle3 = new FieldControl();
        LabelControl labelControle3 = new LabelControl();
        labelControle3.setText(res.getString(this.fbp.
                                 Montant_total_prestations_facturees));
        fieldControle3.setColumnName(this.fbp.
                                     Montant_total_prestations_facturees);
        fieldControle3.setDataSet(bds);
        FieldControl fieldControle4 = new FieldControl();
        LabelControl labelControle4 = new LabelControl();
        labelControle4.setText(res.getString(this.fbp.Code_devis_courant));
        fieldControle4.setColumnName(this.fbp.Code_devis_courant);
        fieldControle4.setDataSet(bds);
        FieldControl fieldControle5 = new FieldControl();
        LabelControl labelControle5 = new LabelControl();
        labelControle5.setText(res.getString(this.fbp.Diagnostic));
        fieldControle5.setColumnName(this.fbp.Diagnostic);
        fieldControle5.setDataSet(bds);
        FieldControl fieldControle6 = new FieldControl();
        LabelControl labelControle6 = new LabelControl();
        labelControle6.setText(res.getString(this.fbp.Diagnostic));
        fieldControle6.setColumnName(this.fbp.Diagnostic);
        fieldControle6.setDataSet(bds);

        // The grid fills row by row, so the order of adding sets the screen: row one holds the
        // active total and the current devis, row two the valid total and Diagnostic, and row
        // three the invoiced total and Diagnostic.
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
