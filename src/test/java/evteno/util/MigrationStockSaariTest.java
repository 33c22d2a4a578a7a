/*
 * Builds a workbook in a temporary file with a header row and three rows: a fractional quantity,
 * an unknown product code, and a whole quantity. The workbook is loaded with MigrationStockSaari
 * for one date. The test then reads the invoices and the inventaire rows for this run, found
 * through the deliverer shared by all three rows, since no other run uses that person.
 */
package evteno.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/**
 * The Saari stock sheet (a workbook, its sheet inventaire) loaded into inventaire and turned into
 * one invoice per client: a fractional quantity of a product sold by the length gives a line of
 * the fraction's length; an unknown product is marked not migrated.
 */
public class MigrationStockSaariTest {

    @Test
    public void lInventaireDevientUneFactureParClient() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA", "longueur_unite"},
                new String[]{"Barre saari " + System.nanoTime(), "100", "1", "0", "6"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        // The first two people are the clients. The third is the deliverer, and its code keeps the
        // queries to this run's rows.
        String[] personnes = new String[3];
        for (int i = 0; i < 3; i++) {
            lfm.testInsert(c, new String[]{"nom"}, new String[]{"Saari " + i});
            personnes[i] = c.getString("CODE");
        }
        // le commercial que la facture prend par defaut
        lfm.getConnexion().createStatement().executeUpdate("insert ignore into personne (code, nom) values ('1020000001', 'Commercial')");
        File f = File.createTempFile("stocksobaf", ".xlsx");
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("inventaire");
        // Row 0 holds the column names. Numbers are written as numeric cells and codes as text, as
        // the loop below chooses by type.
        Object[][] lignes = {{"codeproduit", "quantite", "montantunitaire", "codecommandeur", "codelivreur"},
            {produit, 2.5, 10.0, personnes[0], personnes[2]},
            {"inconnu", 1.0, 10.0, personnes[0], personnes[2]},
            {produit, 4.0, 10.0, personnes[1], personnes[2]}};
        for (int i = 0; i < lignes.length; i++) {
            Row r = s.createRow(i);
            for (int j = 0; j < lignes[i].length; j++)
                if (lignes[i][j] instanceof Double) r.createCell(j).setCellValue((Double) lignes[i][j]);
                else r.createCell(j).setCellValue((String) lignes[i][j]);
        }
        FileOutputStream out = new FileOutputStream(f);
        wb.write(out);
        out.close();

        // The arguments are the file, the sheet name and the date given to the migration.
        new MigrationStockSaari(lfm).startMigration(f.getPath(), "inventaire", "2026/12/10");
        String sql = "select f.codecommandeur, d.quantite, d.l, d.montantunitaire from facture f join detailfacture d on d.codefacture = f.code"
                + " where f.codelivreur = ? order by f.codecommandeur, d.quantite, d.l";
        // The 2.5 row becomes two lines on one invoice: 2 whole units at 10 with length 0, and 1
        // piece of length 0.5 × 6 = 3 at 0.5 × 10 = 5. The 4.0 row goes to an invoice of its own
        // for the second client. Ordering by quantity puts the piece first.
        assertEquals(Arrays.asList(personnes[0] + " 1 3 5", personnes[0] + " 2 0 10", personnes[1] + " 4 0 10"),
                ExportImportReglementTest.lignes(lfm, sql, personnes[2]));
        // The query keeps only rows whose migration is set, and only the unknown product appears,
        // marked N.
        assertEquals(Arrays.asList("inconnu N"), ExportImportReglementTest.lignes(lfm,
                "select codeproduit, migration from inventaire where codelivreur = ? and migration is not null", personnes[2]));
    }
}
