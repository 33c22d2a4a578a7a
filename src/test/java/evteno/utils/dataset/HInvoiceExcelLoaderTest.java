/*
 * Writes a two-line sheet in which the client is given by its pseudo, and loads it with
 * HInvoiceExcelLoader. It checks that the stored lines carry the client's code. It then sets the
 * lines to the active status and selects those without an invoice line for this reference. From
 * the first row of that selection it builds an invoice and checks the invoice's total. The pseudo,
 * made unique by the clock, serves both as the client's pseudo and as the reference that finds
 * this run's lines.
 */
package evteno.utils.dataset;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;
import evteno.utils.ffiles.Ffacturehorizontale;

/**
 * The horizontal invoicing workbook (HInvoiceExcelLoader) loaded into its lines, then, as
 * FacturehorizontaleDataSet's main does, its lines still active and without an invoice line
 * made into an invoice. The client is given by its pseudo, as the sheet may name it.
 */
public class HInvoiceExcelLoaderTest {

    static {
        // the process shows its end in a window
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void leClasseurDevientUneFacture() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Produit excel", "100", "1", "0"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        // The pseudo must be unique, because the loader resolves the client from it and the
        // queries below filter on it as reference_facture.
        String pseudo = "XL" + System.nanoTime();
        lfm.testInsert(c, new String[]{"nom", "pseudo"}, new String[]{"Client excel", pseudo});
        String client = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Fournisseur excel"});
        String fournisseur = c.getString("CODE");

        File f = File.createTempFile("facture_horizontale", ".xlsx");
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet("facturehorizontale");
        // The column names are written in the header row. The loader reads each row by these
        // names.
        String[] cols = {"Personne__representant", "personne__client", "personne__fournisseur", "reference_operation", "numero_facture",
            "date_operation", "type_operation", "categorie_facture", "reference_facture", "designation", "code_produit", "taux_tva",
            "quantite", "prix_unitaire", "frais_approche"};
        // Both rows share the operation OP1 and invoice number 1: 3 at 100 and 2 at 50, with a VAT
        // rate of 0.
        Object[][] lignes = {cols,
            {fournisseur, pseudo, fournisseur, "OP1", 1.0, "2026/12/07", 1.0, 1.0, pseudo, "ligne 1", produit, 0.0, 3.0, 100.0, 0.0},
            {fournisseur, pseudo, fournisseur, "OP1", 1.0, "2026/12/07", 1.0, 1.0, pseudo, "ligne 2", produit, 0.0, 2.0, 50.0, 0.0}};
        for (int i = 0; i < lignes.length; i++) {
            Row r = s.createRow(i);
            for (int j = 0; j < lignes[i].length; j++)
                if (lignes[i][j] instanceof Double) r.createCell(j).setCellValue((Double) lignes[i][j]);
                else r.createCell(j).setCellValue((String) lignes[i][j]);
        }
        FileOutputStream out = new FileOutputStream(f);
        wb.write(out);
        out.close();

        new HInvoiceExcelLoader(lfm).process(f.getPath(), "facturehorizontale", false);
        // personne__client holds the client's code, not the pseudo written in the sheet. This
        // shows the pseudo was resolved on load.
        assertEquals(Arrays.asList(client + " 3 100", client + " 2 50"), ExportImportReglementTest.lignes(lfm,
                "select personne__client, quantite, prix_unitaire from facturehorizontale where reference_facture = ? order by quantite desc", pseudo));

        // lines the user has made active (321), as the main takes them
        java.sql.PreparedStatement ps = lfm.getConnexion().prepareStatement("update facturehorizontale set code_statut_vie = '321' where reference_facture = ?");
        ps.setString(1, pseudo);
        ps.executeUpdate();
        // the main marks no line: the installation converts them all
        lfm.getAppliParameters().putParameter("erp.hinvgen.usechecked", "0");
        FacturehorizontaleDataSet fhd = new FacturehorizontaleDataSet(lfm);
        // The term combines three conditions: no invoice line yet, status 321, and this run's
        // reference.
        LogicalTerm lt = LT.getLogicalTerm("", FacturehorizontaleDataSet.TABLENAME);
        lt.add(new IsNullTerm("code_detail_facture"));
        lt.add(Ffacturehorizontale.Statutvie, "=", "321", FacturehorizontaleDataSet.TABLENAME);
        lt.add(Ffacturehorizontale.Reference_facture, "=", pseudo, FacturehorizontaleDataSet.TABLENAME);
        fhd.select(lt);
        // The cursor is moved to the first selected row before the conversion.
        fhd.first();
        fhd.createInvoiceFromFactureHorizontale();
        // With a VAT rate of 0, the total is 3 × 100 + 2 × 50 = 400. A single row for the client
        // shows that both lines went into one invoice.
        assertEquals(Arrays.asList("400"), ExportImportReglementTest.lignes(lfm, "select total_ht from facture where codecommandeur = ?", client));
    }
}
