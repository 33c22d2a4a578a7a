/*
 * Maps a product priced 1000 to the partner transaction field ct_1000_sortie and sets the site and
 * main-depot parameters. The test then enters a validated transaction of 10 out, 3 back and a 6000
 * deposit. It checks the computed sale, the invoice line and the payment. After that it changes
 * the deposit and checks that only the computed gap moves. The lignes helper opens a fresh JDBC
 * connection on DerriereLicence.URL for each call and closes it in the finally block. It runs
 * apart from the module's own connection.
 */
package dealer;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;

/**
 * A partner's transaction (3217744): what he took out less what he brought back, at the price of
 * the product mapped to the field, is sold to him; validated, it is invoiced and his deposit paid.
 */
public class PartnerTransactionTest {

    /**
     * Returns the rows as a list's toString, such as "[7000 -1000]". Statements that do not begin
     * with the lowercase word "select" are run as updates and return null.
     */
    static String lignes(String sql, String... valeurs) throws Exception {
        List<String> l = new ArrayList<String>();
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            PreparedStatement ps = cx.prepareStatement(sql);
            for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
            if (!sql.startsWith("select")) {
                ps.executeUpdate();
                return null;
            }
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= n; i++) b.append(i > 1 ? " " : "").append(rs.getString(i));
                l.add(b.toString());
            }
        } finally {
            cx.close();
        }
        return l.toString();
    }

    @Test
    public void uneTransactionValideeEstFactureeEtReglee() throws Exception {
        // The property is set before the module is built so that AWT starts headless, since the
        // JVM reads it once when AWT first starts.
        System.setProperty("java.awt.headless", "true");
        LocalFindModule lfm = DerriereLicence.module();
        lfm.getAppliParameters().putParameter("mdalerp.gestionnairesite", "1000000001");
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Carte 1000 " + System.nanoTime(), "1000", "0", "0"});
        String carte = p.getString("CODE");
        // The mapping code is taken from the clock. The mapping ties the field ct_1000_sortie to
        // the product just created, whose price of 1000 values each unit.
        lignes("insert into partnermappingproduct (code, partner_transaction_field, product_code) values (?, 'ct_1000_sortie', ?)",
                "T" + System.currentTimeMillis(), carte);
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Partenaire"});
        String partenaire = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot principal"});
        // The second person's code is set as the main depot parameter before the transaction is
        // entered.
        lfm.getAppliParameters().putParameter("dealer.depotprincipal", c.getString("CODE"));

        DataSet t = lfm.getDataSet(PartnerTransactionDataSet.CODE_CATEGORIE);
        // valide is "1" at insert, so invoicing and payment follow from this single insert.
        lfm.testInsert(t, new String[]{"zoom_code_41_representant", "date_transaction", "ct_1000_sortie", "ct_1000_retour", "versement", "valide"},
                new String[]{partenaire, "2026/12/06", "10", "3", "6000", "1"});
        // Traced: (10 − 3) × 1000 = 7000 sold, and the gap is 6000 − 7000 = −1000.
        assertEquals("[7000 -1000]", lignes(
                "select valeur_vente, ecart from partnertransaction where zoom_code_41_representant = ?", partenaire));
        // The invoice line carries the net 7 units of the mapped product.
        assertEquals("[7]", lignes("select d.quantite from facture f, detailfacture d where d.codefacture = f.code and f.codecommandeur = ? and d.codeproduit = ?",
                partenaire, carte));
        assertEquals("[6000 1]", lignes("select entree, valide from reglement where code_client = ?", partenaire));

        // the deposit corrected on the validated transaction: its sale is worked out anew, but
        // it is neither invoiced nor paid a second time
        t.setString("versement", "6500");
        t.post();
        // Only the gap changes: 6500 − 7000 = −500. The sale stays 7000.
        assertEquals("[7000 -500]", lignes(
                "select valeur_vente, ecart from partnertransaction where zoom_code_41_representant = ?", partenaire));
        assertEquals("[1]", lignes("select count(*) from facture where codecommandeur = ?", partenaire));
        assertEquals("[6000 1]", lignes("select entree, valide from reglement where code_client = ?", partenaire));
    }
}
