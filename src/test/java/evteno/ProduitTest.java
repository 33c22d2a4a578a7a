package evteno;

import static org.junit.Assert.assertEquals;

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
        lfm.testInsert(cat, new String[]{"libelle", "compte_achat", "compte_vente", "taux_tva", "STOCKABLE", "compte_stock"},
                new String[]{"Boissons", "601", "701", "0.18", "1", "31"});
        String categorie = cat.getString("code");
        DataSet fam = lfm.getDataSet(3217823);
        fam.open();
        lfm.testInsert(fam, new String[]{"libelle", "libelle_reduit"}, new String[]{"Eaux", "EAU"});
        String famille = fam.getString("code");
        String nom = "Eau minerale " + System.nanoTime();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE", "code_code_libelle_famille_famille"},
                new String[]{nom, "300", categorie, famille});
        String produit = p.getString("CODE");
        assertEquals("[601 701 0.18 1 31 " + famille + "]", FactureTest.lignes("select compte_achat, compte_vente, taux_tva, stockable, compte_stock,"
                + " code_code_libelle_famille_famille from produit where code = ?", produit).toString());

        LogicalTerm lt = LogicalTerm.getLogicalTerm("LIBELLE", "like", nom.substring(0, 16) + "%", null);
        lt.setCodeCategorie(3215523);
        DataSet trouves = lfm.getResultDataSet(lt, true);
        assertEquals(produit, Essais.ligne(trouves, "CODE", produit, "CODE"));
    }
}
