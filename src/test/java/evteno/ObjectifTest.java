package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The objectives of a product (142) and of a salesman (143): what is made over what was aimed, in value and in percent. */
public class ObjectifTest {

    @Test
    public void lEcartEtLaMargeDesObjectifs() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit objectif " + System.nanoTime(), "200", "1", "0"});
        String produit = p.getString("CODE");
        DataSet op = lfm.getDataSet(142);
        op.open();
        lfm.testInsert(op, new String[]{"CODEPRODUIT", "ANNEE", "MOIS", "OBJECTIFS", "REALISATIONS"}, new String[]{produit, "2026", "03", "200", "250"});
        // 250 made over 200 aimed: 50 more, 25 %
        assertEquals("[202603 50 25]", FactureTest.lignes("select periode, ecart, marge from objectifproduit where codeproduit = ?", produit).toString());

        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Commercial objectif"});
        String commercial = c.getString("CODE");
        DataSet oi = lfm.getDataSet(143);
        oi.open();
        lfm.testInsert(oi, new String[]{"CODE_INTERVENANT", "ZOOM_CODE_14_PRODUIT", "ANNEE", "MOIS", "OBJECTIFS", "REALISATIONS"},
                new String[]{commercial, produit, "2026", "04", "400", "300"});
        // 300 made over 400 aimed: 100 still to make, 25 % of the aim
        assertEquals("[202604 100 25]", FactureTest.lignes("select periode, ecart, marge from objectifintervenant where code_intervenant = ?", commercial).toString());
    }
}
