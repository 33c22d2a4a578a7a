/*
 * Checks how VentilateurRecetteAdapter splits an invoice's settlements over its lines.
 * factureRegleeAutomatiquement builds one invoice of two lines settled by its automatic payment;
 * the tests then change priorities or settlement rows by SQL before running the adapter.
 * ventilerTousReglements handles the whole table, with or without a limit on the number of
 * packets, while lastVentilerReglement works on datasets the test opens and then saves itself.
 * Results are read from reglementfacture and detailreglementfacture through
 * ExportImportReglementTest.lignes.
 */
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

    /** An invoice of 3 x 1000 and 2 x 500 at 18 %, validated and settled by its automatic payment; its code and its product's. */
    static String[] factureRegleeAutomatiquement(LocalFindModule lfm) throws Exception {
        DataSet p = lfm.getDataSet(14);
        // A rate of 0.18 gives the invoice 4000 of principal and 4000 x 0.18 = 720 of tax.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Produit ventile", "1000", "1", "0.18"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client ventile"});
        String client = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Fournisseur ventile"});
        String fournisseur = c.getString("CODE");
        // The invoice goes to the new client, the new supplier acting as both deliverer and
        // representative.
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{client, fournisseur, fournisseur, "2026/12/01", "202612"});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        // The lines dataset is opened before the lines are inserted into it.
        dfd.open();
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "3", "1000"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "2", "500"});
        // Validate, post, then settle automatically, in that order, which leaves a single
        // settlement row for the invoice.
        fd.valider();
        fd.post();
        fd.reglementAuto();
        return new String[]{fd.getString("CODE"), produit};
    }

    @Test
    public void leReglementDUneFactureEstVentileSurSesLignes() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        String[] fp = factureRegleeAutomatiquement(lfm);
        String facture = fp[0], produit = fp[1];

        // Packets of 200, at most 10 of them.
        new VentilateurRecetteAdapter(lfm).ventilerTousReglements(200, 10);
        // 3 x 1000 and 2 x 500 at 18 %: the 4000 + 720 settled go 3000 + 540 and 1000 + 180
        assertEquals("[1]", ExportImportReglementTest.lignes(lfm, "select ventile from reglementfacture where codefacture = ?", facture).toString());
        // Split in proportion to the lines: 3000 + 540 on the 3 x 1000 line and 1000 + 180 on the
        // 2 x 500 line, each tax 18 % of its principal.
        assertEquals("[" + produit + " 3000 540, " + produit + " 1000 180]", ExportImportReglementTest.lignes(lfm,
                "select d.code_produit, d.principal_regle, d.tva_reglee from detailreglementfacture d join reglementfacture r on r.code = d.code_reglement_facture"
                + " where r.codefacture = ? order by d.principal_regle desc", facture).toString());
    }

    /** The 3 x 1000 line has its own priority 5 (its product none): a settlement of 2000 + 360 goes to it alone. */
    @Test
    public void laPrioriteDeLaLigneVaAvantCelleDuProduit() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        String facture = factureRegleeAutomatiquement(lfm)[0];
        // Priority 5 on the 3 x 1000 line only.
        Essais.executer("update detailfacture set priorite_reglement = 5 where codefacture = ? and montantunitaire = 1000", facture);
        // 2000 + 360 fits entirely inside the 3000 + 540 of the priority line.
        Essais.executer("update reglementfacture set principal_regle = 2000, tva_reglee = 360 where codefacture = ?", facture);

        new VentilateurRecetteAdapter(lfm).ventilerTousReglements(200, 10);
        // A single detail row receives any principal, and it takes the whole 2000 + 360.
        assertEquals("[2000 360]", ExportImportReglementTest.lignes(lfm,
                "select principal_regle, tva_reglee from detailreglementfacture where codefacture = ? and principal_regle > 0", facture).toString());
    }

    @Test(timeout = 60000)
    public void sansLimiteDePaquetsLaVentilationSArreteSurUnReglementNonVentilable() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        String facture = factureRegleeAutomatiquement(lfm)[0];
        // The invoice has one settlement at this point, the one reglementAuto made.
        String reglement = ExportImportReglementTest.lignes(lfm, "select code from reglementfacture where codefacture = ?", facture).get(0);
        // its settlement validated, then a second one of 2 on the invoice so settled in full, and one of an invoice since gone
        Essais.executer("update reglementfacture set valide = '1' where code = ?", reglement);
        // Its code followed by '9' sorts right after the original, in the order by code used
        // below.
        Essais.executer("insert into reglementfacture (code, codereglement, codefacture, date_reglement, principal_regle, tva_reglee, interet_regle, valide, ventile, DATE_FACTURE)"
                + " select concat(code, '9'), codereglement, codefacture, date_reglement, 2, 0, 0, '1', '0', DATE_FACTURE from reglementfacture where code = ?", reglement);
        // This row points to the code 'FACTURE_PARTIE', which names no invoice.
        Essais.executer("insert into reglementfacture (code, codereglement, codefacture, date_reglement, principal_regle, tva_reglee, interet_regle, valide, ventile, DATE_FACTURE)"
                + " select concat(code, '8'), codereglement, 'FACTURE_PARTIE', date_reglement, 100, 18, 0, '1', '0', DATE_FACTURE from reglementfacture where code = ?", reglement);

        // No packet limit here; the test's timeout ends the run if it never stops.
        new VentilateurRecetteAdapter(lfm).ventilerTousReglements(200);
        // The first settlement ends at ventile 1 and the extra 2, beyond what the invoice owes, at
        // ventile 3.
        assertEquals("[1, 3]", ExportImportReglementTest.lignes(lfm, "select ventile from reglementfacture where codefacture = ? order by code", facture).toString());
        // The settlement of the missing invoice also ends at ventile 3.
        assertEquals("[3]", ExportImportReglementTest.lignes(lfm, "select ventile from reglementfacture where codefacture = 'FACTURE_PARTIE'").toString());
    }

    /**
     * The invoice's tax goes first (priorite_tva 0) and was settled up to 600 with 3000 of principal: its last
     * settlement, 1000 + 120, puts no tax on the 3000 line (540, covered) and 120 on the 1000 line.
     */
    @Test
    public void uneLigneAlorsCouverteParLaTvaDejaRegleeNeRecoitPasDeTva() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        String[] fp = factureRegleeAutomatiquement(lfm);
        String facture = fp[0], produit = fp[1];
        // A tax priority of '0' on the product of both lines.
        Essais.executer("update produit set priorite_tva = '0' where code = ?", produit);
        String reglement = ExportImportReglementTest.lignes(lfm, "select code from reglementfacture where codefacture = ?", facture).get(0);
        // The automatic settlement becomes 1000 + 120, marked ventile 1.
        Essais.executer("update reglementfacture set principal_regle = 1000, tva_reglee = 120, ventile = '1' where code = ?", reglement);
        // The earlier settlement 3000 + 600 is added with its code followed by '7'; together with
        // 1000 + 120 it covers the invoice's 4000 + 720.
        Essais.executer("insert into reglementfacture (code, codereglement, codefacture, date_reglement, principal_regle, tva_reglee, interet_regle, valide, ventile, DATE_FACTURE)"
                + " select concat(code, '7'), codereglement, codefacture, date_reglement, 3000, 600, 0, valide, '1', DATE_FACTURE from reglementfacture where code = ?", reglement);
        FactureDataSet fds = (FactureDataSet) lfm.getDataSet(10);
        fds.locateById(facture, true);
        // Dataset 152 holds the settlement row selected by its code, and dataset 3217865 receives
        // the detail rows written by the call below.
        megasoft.util.SimpleDataSet rf = (megasoft.util.SimpleDataSet) lfm.getDataSet(152);
        rf.select("code", java.util.Arrays.asList(reglement));
        megasoft.util.SimpleDataSet drf = (megasoft.util.SimpleDataSet) lfm.getDataSet(3217865);

        // The call only fills the datasets, so the test saves both of them before reading the
        // database.
        new VentilateurRecetteAdapter(lfm).lastVentilerReglement(fds, new ReglementDataSet(lfm), rf, drf, true);
        rf.saveChanges();
        drf.saveChanges();
        // 1000 splits 3:1 as 750 and 250. The 600 of tax already settled covers the 540 of the 3 x
        // 1000 line and 60 of the 2 x 500 line, so the remaining 120 goes to the latter alone: 60
        // + 120 = 180.
        assertEquals("[" + produit + " 750 0, " + produit + " 250 120]", ExportImportReglementTest.lignes(lfm,
                "select code_produit, principal_regle, tva_reglee from detailreglementfacture where codefacture = ? order by principal_regle desc", facture).toString());
        // The settlement row keeps its own figures after the split.
        assertEquals("[1000 120]", ExportImportReglementTest.lignes(lfm, "select principal_regle, tva_reglee from reglementfacture where code = ?", reglement).toString());
    }

    /** The last of two settlements of 2000 + 360: the 2 x 500 line, of its own priority 5, was covered by the first, so it goes to the 3 x 1000 line. */
    @Test
    public void laDerniereVentilationSuitLaPrioriteDeLaLigne() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        String facture = factureRegleeAutomatiquement(lfm)[0];
        // Priority 5 on the 2 x 500 line this time.
        Essais.executer("update detailfacture set priorite_reglement = 5 where codefacture = ? and montantunitaire = 500", facture);
        String reglement = ExportImportReglementTest.lignes(lfm, "select code from reglementfacture where codefacture = ?", facture).get(0);
        Essais.executer("update reglementfacture set principal_regle = 2000, tva_reglee = 360, ventile = '1' where code = ?", reglement);
        // Two settlements of 2000 + 360 cover the invoice's 4000 + 720; the last is the one
        // selected below.
        Essais.executer("insert into reglementfacture (code, codereglement, codefacture, date_reglement, principal_regle, tva_reglee, interet_regle, valide, ventile, DATE_FACTURE)"
                + " select concat(code, '7'), codereglement, codefacture, date_reglement, 2000, 360, 0, valide, '1', DATE_FACTURE from reglementfacture where code = ?", reglement);
        FactureDataSet fds = (FactureDataSet) lfm.getDataSet(10);
        fds.locateById(facture, true);
        fds.getDetailFactureDataSet().close();
        megasoft.util.SimpleDataSet rf = (megasoft.util.SimpleDataSet) lfm.getDataSet(152);
        rf.select("code", java.util.Arrays.asList(reglement));
        megasoft.util.SimpleDataSet drf = (megasoft.util.SimpleDataSet) lfm.getDataSet(3217865);

        // Only the detail rows are saved here; the settlement row in dataset 152 is not.
        new VentilateurRecetteAdapter(lfm).lastVentilerReglement(fds, new ReglementDataSet(lfm), rf, drf, true);
        drf.saveChanges();
        // A single detail row receives principal: the 2000 + 360 lands on one line, 360 being 18 %
        // of 2000.
        assertEquals("[2000 360]", ExportImportReglementTest.lignes(lfm,
                "select principal_regle, tva_reglee from detailreglementfacture where codefacture = ? and principal_regle > 0", facture).toString());
    }
}
