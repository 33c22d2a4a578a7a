/*
 * Drives the converter window and the table export and import windows through their public fields
 * and action handlers, using the data module from DerriereLicence.module(). The converter test
 * finds the OK button with bouton and clicks it on the event thread, then reads the computed
 * field. The export and import tests write table files beside a base.txt path and read them back,
 * comparing rows through FactureTest.lignes and catching dialogs through Essais.messages.
 * System.nanoTime() makes each test's names unique, so rows left by earlier runs do not match its
 * queries.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.ui.ButtonOk;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The Outils menu: the converter, the export of tables of the base and their import. */
public class OutilsTest {

    /**
     * Rate 655.957 and base 100 give 100 x 655.957 = 65595.7 in the third field; with the base
     * emptied and 1311.914 in the third field, 1311.914 / 655.957 = 2.0 comes back into the first.
     */
    @Test
    public void leConvertisseurAppliqueLeTauxDansLesDeuxSens() throws Exception {
        DerriereLicence.module();
        final ConvertisseurFrame f = new ConvertisseurFrame(DerriereLicence.module());
        try {
            final ButtonOk ok = bouton(f);
            f.tf[1].setText("655.957");
            f.tf[0].setText("100");
            // invokeAndWait runs the click on the Swing event thread and returns only when it is
            // done, so the field read next already holds the result.
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { ok.doClick(); } });
            assertEquals("65595.7", f.get(2));
            // the base left empty: from the converted amount back to the base
            f.tf[0].setText("");
            f.tf[2].setText("1311.914");
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { ok.doClick(); } });
            assertEquals("2.0", f.get(0));
        } finally {
            // Disposed in finally, so a failed assertion does not leave the frame open.
            f.dispose();
        }
    }

    /**
     * Depth-first walk of the component tree that returns the first ButtonOk met, or null when the
     * container holds none; a child container that holds one is searched again to return it.
     */
    static ButtonOk bouton(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof ButtonOk)
                return (ButtonOk) k;
            if (k instanceof java.awt.Container && bouton((java.awt.Container) k) != null)
                return bouton((java.awt.Container) k);
        }
        return null;
    }

    /** Products exported to a folder, gone from the base, then imported from it: the same rows again. */
    @Test
    public void lesProduitsExportesSeReimportentALIdentique() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        String nom = "Produit exporte " + System.nanoTime();
        DataSet p = lfm.getDataSet(14);
        // The two products differ in price, purchase price, stockable flag and VAT rate, so the
        // re-import has to restore every column and not only the labels.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"}, new String[]{nom + " A", "200", "120", "1", "0.18"});
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"}, new String[]{nom + " B", "50", "30", "0", "0"});
        // Ordered by label, so the lists read before deletion and after import can be compared row
        // by row with equals.
        String requete = "select code, libelle, prix_vente, prix_achat, stockable, taux_tva from produit where libelle like ? order by libelle";
        List<String> avant = FactureTest.lignes(requete, nom + "%");
        assertEquals(2, avant.size());
        // the products searched in their category, as the main window shows them
        LogicalTerm lt = LogicalTerm.getLogicalTerm("LIBELLE", "like", nom + "%", null);
        lt.setCodeCategorie(14);
        assertEquals(2, lfm.getResultDataSet(lt, true).getRowCount());

        // A new folder under the temp directory; the export writes one file per table next to the
        // base.txt path, here Produit.txt.
        File dossier = new File(System.getProperty("java.io.tmpdir"), "export" + System.nanoTime());
        dossier.mkdirs();
        final ExportDatabaseFrame export = new ExportDatabaseFrame(lfm);
        ((javax.swing.JTextField) export.pfc.getComponent(0)).setText(new File(dossier, "base.txt").getPath());
        // Selecting the first entry and pressing Ajouter moves it into importFileList, whose first
        // item must be the Produit table.
        export.fileList.select(0);
        export.btnAjouter_actionPerformed(null);
        assertEquals("Produit", export.importFileList.getItem(0));
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { export.btnOK_actionPerformed(null); } });
        assertTrue(new File(dossier, "Produit.txt").isFile());

        // The rows are deleted directly in SQL, so only the import can bring them back.
        Essais.executer("delete from produit where libelle like ?", nom + "%");
        assertEquals(0, FactureTest.lignes(requete, nom + "%").size());
        final ImportDatabaseFrame in = new ImportDatabaseFrame();
        ((javax.swing.JTextField) in.pfc.getComponent(0)).setText(new File(dossier, "base.txt").getPath());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { in.btnOK_actionPerformed(null); } });
        in.dispose();
        // The same codes and values in the same order show the rows came back whole, their codes
        // included.
        assertEquals(avant, FactureTest.lignes(requete, nom + "%"));
    }

    /** Tables exported to a folder that does not exist: the user is told, and the window stays open. */
    @Test
    public void lExportQuiEchoueLeDitEtLaFenetreReste() throws Exception {
        final ExportDatabaseFrame export = new ExportDatabaseFrame(DerriereLicence.module());
        File absent = new File(System.getProperty("java.io.tmpdir"), "absent" + System.nanoTime());
        ((javax.swing.JTextField) export.pfc.getComponent(0)).setText(new File(absent, "base.txt").getPath());
        export.fileList.select(0);
        export.btnAjouter_actionPerformed(null);
        // The window is shown so that isDisplayable afterwards tells whether the failed export
        // closed it.
        export.setVisible(true);
        try {
            List<String> messages = Essais.messages(new Runnable() { public void run() { export.btnOK_actionPerformed(null); } });
            // Exactly one dialog, naming the file that could not be written.
            assertTrue(messages.toString(), messages.size() == 1 && messages.get(0).contains("Produit.txt"));
            assertTrue(export.isDisplayable());
        } finally {
            export.dispose();
        }
    }
}
