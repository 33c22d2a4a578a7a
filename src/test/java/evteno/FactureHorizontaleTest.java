/*
 * Builds horizontal-invoicing rows, one per invoice line, for a new client and checks that
 * HIInvoiceCreator turns them into invoices. The first test runs the creator on the ticked rows of
 * the dataset, and the second starts its batch main over the rows still to invoice. lignes sets
 * the fields lfm and client that both tests then use to query that client's invoices, so it has to
 * run first.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.utils.dataset.HIInvoiceCreator;

/** Horizontal invoicing (3220085): one row a line, turned into invoices by its process HIInvoiceCreator. */
public class FactureHorizontaleTest {

    static {
        // the process shows its end in a window
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * These fields are set by lignes; each test reads them only after calling it.
     */
    LocalFindModule lfm;
    String client;

    /** Active lines of a new client, entered and saved: reference, quantity and price of each. */
    SimpleDataSet lignes(String... refQuantitePrix) throws Exception {
        lfm = ReglementTest.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit horizontal", "1000", "1", "0.18"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client horizontal"});
        client = c.getString("CODE");
        // The same dataset takes a second row, and the CODE read right after it is the supplier's.
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Fournisseur horizontal"});
        String fournisseur = c.getString("CODE");

        SimpleDataSet h = (SimpleDataSet) lfm.getDataSet(3220085);
        String[] cols = {"Personne__representant", "personne__client", "personne__fournisseur", "date_operation", "type_operation",
            "categorie_facture", "reference_facture", "code_produit", "quantite", "prix_unitaire", "taux_tva", "code_statut_vie"};
        // The arguments come in triples of reference, quantity and price. Rows that share a
        // reference belong to one invoice.
        for (int i = 0; i < refQuantitePrix.length; i += 3)
            lfm.testInsert(h, cols, new String[]{fournisseur, client, fournisseur, "2026/12/05", "1", "1", refQuantitePrix[i], produit,
                refQuantitePrix[i + 1], refQuantitePrix[i + 2], "0.18", "321"});
        // Saving the rows makes them visible to the creator and to the SQL checks that follow.
        h.saveChanges();
        return h;
    }

    @Test
    public void deuxLignesHorizontalesFontUneFactureDeDeuxLignes() throws Exception {
        // Two lines of reference H1 give 3 x 1000 + 2 x 500 = 4000 before tax, on one invoice.
        SimpleDataSet h = lignes("H1", "3", "1000", "H1", "2", "500");
        h.first();
        // Every row is ticked in MARQUE, the mark the creator follows in this mode.
        do {
            h.setBoolean("MARQUE", true);
        } while (h.next());
        // The dataset goes back to its first row before the creator reads it.
        h.first();
        HIInvoiceCreator creer = new HIInvoiceCreator(lfm);
        creer.setDataSet(h);
        creer.doAction(null);

        assertEquals("[4000]", FactureTest.lignes("select total_ht from facture where codecommandeur = ?", client).toString());
        assertEquals("[3 1000, 2 500]", FactureTest.lignes("select d.quantite, d.montantunitaire from detailfacture d join facture f on f.code = d.codefacture "
                + "where f.codecommandeur = ? order by d.quantite desc", client).toString());
        // None of this client's rows is left without a detail-line link, so every row was
        // converted.
        assertEquals("[0]", FactureTest.lignes("select count(*) from facturehorizontale where personne__client = ? and code_detail_facture is null", client).toString());
    }

    /**
     * The batch (HIInvoiceCreator's main, started as the README says, in a JVM of its own) makes an
     * invoice of each reference still to invoice; the setting erp.hinvgen.usechecked 0 converts
     * the lines no one ticked.
     */
    @Test
    public void leLotFactureLesLignesEnAttente() throws Exception {
        // H2 (3 x 1000 and 2 x 500) and H3 (1 x 700) are to become two invoices, of 4000 and 700.
        lignes("H2", "3", "1000", "H2", "2", "500", "H3", "1", "700");
        java.sql.Statement st = lfm.getConnexion().createStatement();
        // The setting is written straight into the table and deleted in finally, so later tests
        // run without it.
        st.executeUpdate("insert into parametre_appli (cle, valeur) values ('erp.hinvgen.usechecked', '0')");
        try {
            // The batch runs in a JVM of its own, and its exit status must be 0.
            assertEquals(0, DerriereLicence.lancerMain(HIInvoiceCreator.class));
        } finally {
            st.executeUpdate("delete from parametre_appli where cle = 'erp.hinvgen.usechecked'");
        }
        // There is one invoice per reference: 4000 for H2 and 700 for H3, listed in the order of
        // their codes.
        assertEquals("[4000, 700]", FactureTest.lignes("select total_ht from facture where codecommandeur = ? order by code", client).toString());
    }
}
