/*
 * Panel of six label and field pairs bound to the BordereaudeprestationsDataSet obtained from the
 * global find module. The pairs cover the three Montant_total_prestations columns,
 * Code_devis_courant, Condition_sortie and Diagnostic. Label texts are looked up in the shared
 * dictionary, using the column names as keys. Everything is built in jbInit, which the constructor
 * calls; any exception there is printed rather than thrown, leaving a partly built panel.
 */
package evteno.hopital.ui;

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

public class MontantsPrestationsPanel extends DataPanel
{

    public MontantsPrestationsPanel()
    {
        try
        {
            // Prints the current call stack to standard error each time a panel is created; jbInit
            // prints it again.
            Thread.dumpStack();
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Shared dictionary, created at class load, used to look up label text by key.
     */
    static Dictionnary res = Dictionnary.getDictionnary();
    /**
     * These instance fields are initialised before the constructor body runs, so jbInit can use
     * them even though they are declared after the constructor.
     */
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    DataPanel bevelPanel1 = new DataPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    GridLayout gridLayout1 = new GridLayout(7, 6);
    GridLayout gridLayout2 = new GridLayout(3, 4);
    BorderLayout borderLayout4 = new BorderLayout();
    BordereaudeprestationsDataSet bds;
    static megasoft.search.LocalFindModule lfm;
    Fbordereaudeprestations fbp = new Fbordereaudeprestations();

    private void jbInit() throws Exception
    {
        Thread.dumpStack();
        // Rebinds bevelPanel1 to this panel. The layout and controls that follow therefore go on
        // the panel itself rather than on the separately created DataPanel.
        bevelPanel1 = this;
        bevelPanel1.setGenereControls(false);
     
        LocalFindModule bordDataModule1= (LocalFindModule) FindModuleProvider.getFindModule();
        // The find module must return a BordereaudeprestationsDataSet for CODE_CATEGORIE.
        // Otherwise the cast throws, jbInit stops here, and the constructor prints the exception.
        bds = (BordereaudeprestationsDataSet) bordDataModule1.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        setSize(new Dimension(652, 487));
        tabsetPanel1.setLabels(new String[]
                {
                    res.getString("Bordereau")
                });
        tabsetPanel1.setSelectedIndex(0);
        bevelPanel2.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
            }
        });
        // bevelPanel4 fills the center with a three-row, four-column grid, which GridLayout fills
        // row by row.
        bevelPanel4.setLayout(gridLayout2);
        bevelPanel1.setLayout(borderLayout2);
        bevelPanel1.add(bevelPanel4, BorderLayout.CENTER);
        // Each pair is a label, whose text is the dictionary entry for a column name, and a
        // FieldControl bound to that same column of bds.
        LabelControl labelControl1 = new LabelControl();
        labelControl1.setText(res.getString(fbp.Montant_total_prestations_actives));
        FieldControl fieldControl1 = new FieldControl();
        fieldControl1.setColumnName(fbp.Montant_total_prestations_actives);
        fieldControl1.setDataSet(bds);
        LabelControl labelControl2 = new LabelControl();
        FieldControl fieldControl2 = new FieldControl();
        labelControl2.setText(res.getString(fbp.Montant_total_prestations_valides));
        fieldControl2.setColumnName(fbp.Montant_total_prestations_valides);
        fieldControl2.setDataSet(bds);
        LabelControl labelControle3 = new LabelControl();
        FieldControl fieldControle3 = new FieldControl();
        labelControle3.setText(res.getString(fbp.Montant_total_prestations_facturees));
        fieldControle3.setColumnName(fbp.Montant_total_prestations_facturees);
        fieldControle3.setDataSet(bds);
        LabelControl labelControle4 = new LabelControl();
        FieldControl fieldControle4 = new FieldControl();
        labelControle4.setText(res.getString(fbp.Code_devis_courant));
        fieldControle4.setColumnName(fbp.Code_devis_courant);
        fieldControle4.setDataSet(bds);
        LabelControl labelControle5 = new LabelControl();
        FieldControl fieldControle5 = new FieldControl();
        labelControle5.setText(res.getString(fbp.Condition_sortie));
        fieldControle5.setColumnName(fbp.Condition_sortie);
        fieldControle5.setDataSet(bds);
        LabelControl labelControle6 = new LabelControl();
        FieldControl fieldControle6 = new FieldControl();
        labelControle6.setText(res.getString(fbp.Diagnostic));
        fieldControle6.setColumnName(fbp.Diagnostic);
        fieldControle6.setDataSet(bds);
        // Added in pair order so that each grid row holds two pairs:
        // Montant_total_prestations_actives beside Code_devis_courant, then the _valides total
        // beside Condition_sortie, then the _facturees total beside Diagnostic. The 12 components
        // fill the 3 by 4 grid exactly.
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
