/*
 * Builds a quote for a new client with one production line and three materials, runs the category
 * 10 process whose class is named CalculBesoinStock with an Essai listener, and checks that no
 * error was reported and what besoinstock holds for the quote. The products B<id> and V<id> are
 * written straight into the base, while the client, quote, line and materials go through the
 * module's data sets.
 */
package evteno.production;

import static org.junit.Assert.assertEquals;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;
import evteno.FactureDataSet;

/**
 * The stock needs (3215519) of a quote's production line, computed by the quote's process: bars
 * with no stock are bought whole (cuts of 2 x 1000 and 3 x 500 on bars of 3000, saw 5: two bars),
 * glass pane by pane.
 */
public class BesoinStockTest {

    /**
     * Prefix of this run's product codes (B, V, P), the nanosecond clock modulo 100000000.
     */
    String id = "" + System.nanoTime() % 100000000;

    @Test
    public void lesBesoinsDuDevisSontLesBarresEntieresEtLesVerres() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // The parameter is put before any data set is fetched from the module.
        lfm.getAppliParameters().putParameter("mserp.metier", "production");
        Essai.executer("insert into produit (code, libelle, longueur_unite, Epaisseur_scie) values (?, 'Profile', 3000, 5)", "B" + id);
        Essai.executer("insert into produit (code, libelle, longueur_unite, hauteur_unite) values (?, 'Verre', 2000, 1000)", "V" + id);
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client production"});
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{c.getString("CODE"), c.getString("CODE"), c.getString("CODE"), "2026/12/01", "202612"});
        ProductionDevisDataSet pds = null;
        // The last production detail of the quote is kept; with none, pds stays null and the
        // insert below throws.
        for (DataSet d : fd.getDetails())
            if (d instanceof ProductionDevisDataSet) pds = (ProductionDevisDataSet) d;
        lfm.testInsert(pds, new String[]{"zoom_code_14_produit", "quantite", "code_libelle_service_service"}, new String[]{"P" + id, "1", "0"});
        MatiereDevisDataSet mds = pds.getMatiereDevisDataSet();
        mds.open();
        // Each row is material prefix, L, H and quantity: bars of 1000 and 500, and two glass
        // panes of 1000 x 800.
        String[][] matieres = {{"B", "1000", "0", "2"}, {"B", "500", "0", "3"}, {"V", "1000", "800", "2"}};
        for (String[] m : matieres)
            lfm.testInsert(mds, new String[]{"zoom_code_14_matiere", "L", "H", "quantite"}, new String[]{m[0] + id, m[1], m[2], m[3]});
        Essai essai = new Essai();
        // Only processes whose simple class name is exactly CalculBesoinStock are run; if none
        // matches, nothing is written and the last assertion fails.
        for (Traitement t : Categorie.get(10).getProcesses())
            if (t.getClass().getSimpleName().equals("CalculBesoinStock")) {
                ((TraitementAdapter) t).setProcessListener(essai);
                Categorie.get(10).lancer(t, fd, null);
            }
        assertEquals("[]", essai.erreurs.toString());
        // Rows are ordered by product, so the bar (B) comes before the glass (V); missing columns
        // come back as null.
        assertEquals("[B" + id + " 2 3000 null 3000.0, V" + id + " 2 1000 800 null]", Essai.lignes("select zoom_code_14_produit, quantite, L, H, dimensions"
                + " from besoinstock where codedevis = ? order by zoom_code_14_produit", fd.getString("CODE")));
    }
}
