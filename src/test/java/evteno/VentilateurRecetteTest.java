package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.ExportImportReglementTest;

/**
 * The allocation of the payments to revenue (as its main: packets of 200, 10 at most): an invoice
 * settled by its automatic payment gets its settlement split on its lines.
 */
public class VentilateurRecetteTest {

    @Test
    public void leReglementDUneFactureEstVentileSurSesLignes() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Produit ventile", "1000", "1", "0.18"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client ventile"});
        String client = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Fournisseur ventile"});
        String fournisseur = c.getString("CODE");
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{client, fournisseur, fournisseur, "2026/12/01", "202612"});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "3", "1000"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "2", "500"});
        fd.valider();
        fd.post();
        fd.reglementAuto();
        String facture = fd.getString("CODE");

        new VentilateurRecetteAdapter(lfm).ventilerTousReglements(200, 10);
        // 3 x 1000 and 2 x 500 at 18 %: the 4000 + 720 settled go 3000 + 540 and 1000 + 180
        assertEquals("[1]", ExportImportReglementTest.lignes(lfm, "select ventile from reglementfacture where codefacture = ?", facture).toString());
        assertEquals("[" + produit + " 3000 540, " + produit + " 1000 180]", ExportImportReglementTest.lignes(lfm,
                "select d.code_produit, d.principal_regle, d.tva_reglee from detailreglementfacture d join reglementfacture r on r.code = d.code_reglement_facture"
                + " where r.codefacture = ? order by d.principal_regle desc", facture).toString());
    }
}
