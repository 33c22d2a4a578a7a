package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The forecast of a month (99589) from the sales of the two months before it: their daily rates extrapolated. */
public class PrevisionTest {

    @Test
    public void laPrevisionDuMoisProlongeLesDeuxMoisPrecedents() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit prevu " + System.nanoTime(), "10", "1", "0"});
        String produit = p.getString("CODE");
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit de fevrier " + System.nanoTime(), "10", "1", "0"});
        String dernier = p.getString("CODE");
        // sold 62 at 10 in January 2025 (2 a day), 84 at 10 in February (3 a day); the last product 28 at 10 in February only
        Essais.executer("insert into detailfacture (code, codeProduit, date_Facture, annee, mois, quantite, montantunitaire, typefacture, valide) values"
                + " (?, ?, '2025/01/20', '2025', '01', 62, 10, '6', '1'), (?, ?, '2025/02/10', '2025', '02', 84, 10, '6', '1'),"
                + " (?, ?, '2025/02/11', '2025', '02', 28, 10, '6', '1')", produit + "P1", produit, produit + "P2", produit, dernier + "P3", dernier);
        lfm.getDataSet(99589);
        final TraitementAdapter t = (TraitementAdapter) Essais.traitement(99589, "TraitementPrevision");
        t.getParametersDataSet().setString("date_debut", "01/03/2025");
        assertEquals("[Prévisions achevées ]", Essais.messages(new Runnable() { public void run() { t.okPerformed(null); } }).toString());
        // (2 x 84 / 28 - 62 / 31) x 31 = 124 for March, and 1240 of sales
        assertEquals("[2025 03 124 1240]", FactureTest.lignes(
                "select annee, mois, qte, CA from previsionpolynomialemensuelle where codeproduit = ?", produit).toString());
        // one month only: that month's sales
        assertEquals("[2025 03 28 280]", FactureTest.lignes(
                "select annee, mois, qte, CA from previsionpolynomialemensuelle where codeproduit = ?", dernier).toString());
    }
}
