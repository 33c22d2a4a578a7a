/*
 * Creates products through the module's datasets and checks their rows afterwards, either in SQL
 * or in search results. One test checks that a product takes its accounts, VAT rate and stock
 * settings from its category. Another checks that CalculeCouts works on the product last loaded by
 * a search. A third checks that the global stock sums the product's depot rows, and the last that
 * an unreadable glass formula raises an error each time it is read. Labels made unique with
 * System.nanoTime() keep rows from earlier runs out of the way.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** Products (14) in their category (43) and family (3217823), found again by the products' search (3215523). */
public class ProduitTest {

    @Test
    public void unProduitPrendLesComptesEtLaTvaDeSaCategorie() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet cat = lfm.getDataSet(43);
        cat.open();
        // The category carries accounts 601 and 701, rate 0.18, stockable 1 and stock account 31;
        // the product below is given none of these.
        lfm.testInsert(cat, new String[]{"libelle", "compte_achat", "compte_vente", "taux_tva", "STOCKABLE", "compte_stock"},
                new String[]{"Boissons", "601", "701", "0.18", "1", "31"});
        String categorie = cat.getString("code");
        DataSet fam = lfm.getDataSet(3217823);
        fam.open();
        lfm.testInsert(fam, new String[]{"libelle", "libelle_reduit"}, new String[]{"Eaux", "EAU"});
        String famille = fam.getString("code");
        String nom = "Eau minerale " + System.nanoTime();
        DataSet p = lfm.getDataSet(14);
        // The product is given only its label, price, category and family, so each other column
        // checked next must come from the category.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE", "code_code_libelle_famille_famille"},
                new String[]{nom, "300", categorie, famille});
        String produit = p.getString("CODE");
        assertEquals("[601 701 0.18 1 31 " + famille + "]", FactureTest.lignes("select compte_achat, compte_vente, taux_tva, stockable, compte_stock,"
                + " code_code_libelle_famille_famille from produit where code = ?", produit).toString());

        // The first 16 characters are "Eau minerale " plus three digits of the nanoTime, which
        // narrows the search; the product only has to be among the results, not alone in them.
        LogicalTerm lt = LogicalTerm.getLogicalTerm("LIBELLE", "like", nom.substring(0, 16) + "%", null);
        lt.setCodeCategorie(3215523);
        DataSet trouves = lfm.getResultDataSet(lt, true);
        assertEquals(produit, Essais.ligne(trouves, "CODE", produit, "CODE"));
    }

    /** The costs (CalculeCouts) of the product on the screen: a window of one tube of 20 the 1000, as long as its width and height. */
    @Test
    public void lesCoutsSontCeuxDuProduitCourant() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        // The tube has a purchase price of 20 for a unit length of 1000.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_ACHAT", "TAUX_TVA", "longueur_unite"}, new String[]{"Tube", "20", "0", "1000"});
        String tube = p.getString("CODE");
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "TAUX_TVA"}, new String[]{"Fenetre", "500", "0"});
        String fenetre = p.getString("CODE");
        // One line in the window's component list (3215512): one tube, with L+H as its width
        // formula.
        lfm.testInsert(lfm.getDataSet(3215512), new String[]{"codeproduit", "numero", "zoom_code_3215523_composant", "formule_quantite", "formule_largeur"},
                new String[]{fenetre, "1", tube, "1", "L+H"});
        // the tube first (no component: left as it was), then the window
        for (String produit : new String[]{tube, fenetre}) {
            // A search by CODE in category 14 makes that product the current row, which is the row
            // CalculeCouts works on.
            LogicalTerm lt = LogicalTerm.getLogicalTerm("CODE", "=", produit, null);
            lt.setCodeCategorie(14);
            lfm.getResultDataSet(lt, true);
            // The action reports a single OK message for each product.
            assertEquals("[OK]", Essais.messages(new Runnable() { public void run() {
                Essais.traitement(14, "CalculeCouts").actionPerformed(null); } }).toString());
        }
        // 3000 x 3000 costs 2 x 120, 2000 x 3000 and 3000 x 2000 2 x 100: 0.04 the mm of width and of height, no accessory
        assertEquals(fenetre + " 0.04 0.04 0", Essais.valeurs(lfm.getDataSet(14), "CODE", "cout_largeur", "cout_hauteur", "valeur_accessoires"));
        // Read in SQL, so the null shows that no width cost was written for the tube.
        assertEquals("[null]", FactureTest.lignes("select cout_largeur from produit where code = ?", tube).toString());
    }

    /** The product's stock over all its depots (4 + 6), read with the product. */
    @Test
    public void leStockGlobalDuProduitEstCalcule() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Produit en stock", "100", "1", "0"});
        String produit = p.getString("CODE");
        // Two stock rows for the product, in depots D1 and D2; their codes only need to differ.
        Essais.executer("insert into stock (code, codeproduit, codecommercial, stock) values (?, ?, 'D1', 4), (?, ?, 'D2', 6)",
                produit + "a", produit, produit + "b", produit);
        LogicalTerm lt = LogicalTerm.getLogicalTerm("CODE", "=", produit, null);
        lt.setCodeCategorie(14);
        // STOCK_GLOBAL is read from the search result with zero tolerance, so it must be exactly
        // 10.
        assertEquals(10, lfm.getResultDataSet(lt, true).getDouble("STOCK_GLOBAL"), 0);
    }

    /** A glass formula that can't be read (L*) is an error at each asking, not a surface of 0 kept for the product. */
    @Test
    public void uneFormuleDeVerreIllisibleEstUneErreur() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "TAUX_TVA"}, new String[]{"Vitre", "500", "0"});
        String vitre = p.getString("CODE");
        // A component row in the glass column whose width formula L* has nothing after the
        // multiplication sign.
        Essais.executer("insert into composant (code, codeproduit, colonne_composant_devis, formule_largeur, formule_hauteur, formule_quantite)"
                + " values (?, ?, 'zoom_code_14_verre', 'L*', 'H', '1')", vitre + "v", vitre);
        // Asked twice, so a surface kept after the first failure would show up on the second try.
        for (int i = 0; i < 2; i++)
            try {
                // fail throws an AssertionError, which catch (Exception) does not catch, so a
                // returned surface fails the test while any exception from the computation passes.
                fail("surface " + ((ProduitDataSet) p).getSurfaceVerre(vitre).getDoubleValue());
            } catch (Exception illisible) {
            }
    }
}
