/*
 * Two timed tests drive the cutting classes directly: a 1200 x 1200 pane that fits no 2000 x 1000
 * sheet must make calculeBesoin return false, and decimal bar cuts must give a need of three bars;
 * the timeout turns an endless loop into a failure. The third test enters exit orders and
 * residues, finds them again through a category search, marks every row, runs each category's
 * stock process with a date and depot, and checks the movements written. It then runs the glass
 * plan report, waits for its frame, screenshots it and counts non-white pixels.
 */
package evteno.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.ReportableAdapter;

import org.junit.Test;

import production.Coupeur2D;
import production.DimensionProduit;
import production.StockDescriptor;
import production.Verre;
import evteno.DerriereLicence;

/**
 * Exit orders (3215517) and residues (3215518) entered in their own categories: their processes
 * make the stock movements, and the glass cutting plan of an exit order is shown.
 */
public class OrdreSortieTest {

    /**
     * Per-instance code suffix, the nanosecond clock modulo 100000000.
     */
    String id = "" + System.nanoTime() % 100000000;

    /**
     * Searches a category for the rows of one quote; callers cast the result to that category's
     * data set, so categorie and table must belong together.
     */
    static com.borland.dx.dataset.DataSet chercher(LocalFindModule lfm, int categorie, String table, String devis) throws Exception {
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("zoom_code_10_devis", "=", devis, table);
        lt.setCodeCategorie(categorie);
        return lfm.getResultDataSet(lt, true);
    }

    @Test(timeout = 10000)
    public void unCarreQuiNeTientDansAucuneFeuilleNAjoutePasDeFeuillesSansFin() throws Exception {
        // a pane of 1200 x 1200, area below the sheet of 2000 x 1000 but too high in both senses
        Coupeur2D c = new Coupeur2D("V" + id);
        // Only the unit sizes are set and no stock item is added, so every sheet needed would have
        // to be bought.
        StockDescriptor sd = new StockDescriptor();
        sd.setLongueurUnite(2000);
        sd.setHauteurUnite(1000);
        c.setStockDescriptor(sd);
        c.addCoupe(new DimensionProduit(1200, 1200, 0, "1200.0*1200.0*0.0", "V" + id), 1);
        c.init();
        c.calculePlanCoupe();
        assertEquals(false, c.calculeBesoin());
    }

    @Test(timeout = 10000)
    public void desCoupesDecimalesTrouventLeurBesoinSansBoucler() throws Exception {
        // 5 cuts of 2.2 on bars of 6: two per bar, so 3 bars are bought
        Coupeur c = new Coupeur(new Coupe[]{new Coupe(2.2, 0, 5)}, new java.util.Vector());
        c.setLongueurUnite(6);
        assertTrue(c.calculeBesoin());
        // A delta of 0 makes the bar count match exactly.
        assertEquals(3, c.getVirtualStockNumber(), 0);
    }

    @Test
    public void lesSortiesEtLesResidusSaisisFontLeursMouvementsEtLePlanDuVerreSAffiche() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        OrdreSortieDataSet ods = (OrdreSortieDataSet) lfm.getDataSet(3215517);
        ResiduDataSet rds = (ResiduDataSet) lfm.getDataSet(3215518);
        // two panes of 1000 x 1000 cut from the sheet of 2000 x 1000 in stock: the sheet is used whole
        Coupeur2D c = new Coupeur2D("V" + id);
        StockDescriptor sd = new StockDescriptor();
        // One sheet of 2000 x 1000 in stock, which the two 1000 x 1000 panes fill exactly.
        sd.addStockItem(new Verre(2000, 1000, 1));
        c.setStockDescriptor(sd);
        c.addCoupe(new DimensionProduit(1000, 1000, 0, "1000.0*1000.0*0.0", "V" + id), 2);
        c.init();
        c.calculePlanCoupe();
        // A solution must be found before the cut items are read; item 0 is the only sheet.
        assertTrue(c.findSolution());
        Verre feuille = (Verre) c.getCuttedItemps().get(0);
        assertEquals("[]", feuille.getResidus().toString());
        // The plan text is stored in the glass exit order's memo_plan_coupe.
        String plan = feuille.getPlanCoupeAsString();

        // Quote E<id> gets a glass exit order of one sheet and a bar exit order of two bars of
        // 1200; quote R<id> gets a residue of three bars of 700.
        lfm.testInsert(ods, new String[]{"zoom_code_10_devis", "zoom_code_14_produit", "quantite", "dimensions", "memo_plan_coupe"},
                new String[]{"E" + id, "V" + id, "1", "2000.0*1000.0", plan});
        lfm.testInsert(ods, new String[]{"zoom_code_10_devis", "zoom_code_14_produit", "quantite", "dimensions"},
                new String[]{"E" + id, "B" + id, "2", "1200.0"});
        lfm.testInsert(rds, new String[]{"zoom_code_10_devis", "zoom_code_14_produit", "quantite", "dimensions"},
                new String[]{"R" + id, "B" + id, "3", "700.0"});
        // found again by the user, waiting (EA)
        ods = (OrdreSortieDataSet) chercher(lfm, 3215517, "ordresortie", "E" + id);
        rds = (ResiduDataSet) chercher(lfm, 3215518, "residus", "R" + id);
        // marquer walks from the first row to the last setting MARQUE, so each data set needs at
        // least one row.
        ProductionDevisTest.marquer(ods);
        ProductionDevisTest.marquer(rds);
        // The date is given as dd/MM/yyyy and is read back from the base as 2026/12/18.
        ProductionDevisTest.lancer(3215517, OrdreSortieDataSet.GenereMouvementStockOrdre.class, "18/12/2026", "DEP" + id);
        ProductionDevisTest.lancer(3215518, ResiduDataSet.ReIntegreResidu.class, "18/12/2026", "DEP" + id);
        String mvt = "select CODE_ARTICLE, CODE_LIBELLE_TYPEMVTSTOCK_TYPE, QUANTITE_SORTIE_TRANSFERT, QUANTITE_ENTREE_TRANSFERT, L,"
                + " memo_dimensions, CODECOMMERCIAL, DATE_MOUVEMENT from mouvementstock where CODE_FACTURE in (?, ?) order by CODE_ARTICLE desc, L";
        String dep = " DEP" + id + " 2026/12/18";
        // Sorted by article descending then L: the glass exit of one sheet (type 5), the bar
        // residues entering 3 of 700 (type 2), then the bar exit of 2 of 1200 (type 5).
        assertEquals("[V" + id + " 5 1 0 0 2000.0*1000.0" + dep + ", B" + id + " 2 0 3 700 700.0" + dep + ", B" + id
                + " 5 2 0 1200 1200.0" + dep + "]", Essai.lignes(mvt, "E" + id, "R" + id));

        // the plan of the glass exit order, shown in its window
        ods.first();
        while (!"V".equals(ods.getString("zoom_code_14_produit").substring(0, 1))) ods.next();
        // The report is run while the cursor is on the first row whose product starts with V.
        for (Object r : Categorie.get(3215517).getReports())
            if (r instanceof OrdreSortieDataSet.AffichePlanCoupeVerre) {
                ((ReportableAdapter) r).setProcessListener(new Essai());
                ((ReportableAdapter) r).doReport();
            }
        Frame f = null;
        // Polls up to 50 times every 100 ms, about five seconds, for a showing frame with exactly
        // this title.
        for (int i = 0; i < 50 && f == null; i++) {
            Thread.sleep(100);
            for (Frame g : Frame.getFrames())
                if (g.isShowing() && ("Cutting Plan of Glass : 2000.0*1000.0 V" + id).equals(g.getTitle())) f = g;
        }
        assertTrue("pas de plan de coupe affiche", f != null);
        // Leaves the frame time to paint before the capture.
        Thread.sleep(500);
        Rectangle r = f.getBounds();
        // The capture takes the screen area of the frame's bounds, so it needs a real display and
        // catches whatever covers that area.
        BufferedImage image = new Robot().createScreenCapture(r);
        javax.imageio.ImageIO.write(image, "png", new java.io.File("target/plan-coupe-verre.png"));
        // the sheet and the line between its two panes are drawn
        int traits = 0;
        // Alpha is masked off, and any pixel that is not pure white counts as drawn; more than
        // 1000 such pixels means the window is not blank.
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) traits++;
        assertTrue("fenetre vide", traits > 1000);
        f.dispose();
    }
}
