/*
 * Builds a services slip through its window, as a user would, and checks the database rows that
 * each button produces. Three helpers do the UI work. bordereau inserts a slip for the test
 * patient, opens its window through Afficheur and types three products into the quick-entry row on
 * the Swing event thread. bouton finds a button by its label, and cliquer clicks it inside
 * DemarrageTest.ouvrir. Results are read back with HopitalTest.lignes as bracketed, space-joined
 * rows. module must run before any helper, since it sets lfm.
 */
package evteno.hopital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DemarrageTest;
import evteno.hopital.HopitalTest;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;

/**
 * The slip of services (10117) in its window, as the main window opens it: three services typed in
 * the quick-entry row, then one of the window's buttons.
 */
public class BordereauPrestationTest {

    /**
     * Set by module and read by every helper here and by BordereauDevisTest; null until module has
     * run.
     */
    static LocalFindModule lfm;

    @BeforeClass
    public static void module() throws Exception {
        lfm = HopitalTest.module();
        // BordereauDevisTest lists Etats, and listFiles gives null when the folder is missing.
        new File("Etats").mkdirs();
        // Only its construction is needed; the instance is not kept.
        new evteno.hopital.MainClass();
    }

    /** A slip of the patient with three services of 1000, 2000 and 3000, in its window. */
    static BordereaudePrestationFrame bordereau() throws Exception {
        // HopitalTest.produits makes one product per price; their codes are typed below in this
        // order.
        String[] produits = HopitalTest.produits(1000, 2000, 3000);
        BordereaudeprestationsDataSet b = (BordereaudeprestationsDataSet) lfm.getDataSet(10117);
        // Fills the patient, the slip and start dates and the invoice model; the window below is
        // given this same dataset b.
        lfm.testInsert(b, new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau,
                Fbordereaudeprestations.Date_debut, Fbordereaudeprestations.Facture_modele},
                new String[]{HopitalTest.patient(), "2026/12/17", "2026/12/17", HopitalTest.factureModele()});
        Afficheur a = Afficheur.getAfficheur(10117);
        a.setDataSet(b);
        final BordereaudePrestationFrame f = (BordereaudePrestationFrame) a.getFrame();
        // Each product is entered with invokeAndWait, so the next one waits until the previous
        // line is in: the code is typed and its action fired, then quantity 1 and its action.
        for (final String p : produits)
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    f.labproduit1.setText(p);
                    // postActionEvent fires the field's action listeners as Enter would; setText
                    // alone does not.
                    f.labproduit1.postActionEvent();
                    f.qteproduit1.setText("1");
                    f.qteproduit1.postActionEvent();
                }
            });
        return f;
    }

    /**
     * Fails with the label as message when no button has that text, then clicks it inside ouvrir
     * and asserts that no error window came up.
     */
    static void cliquer(Container c, String texte) throws Exception {
        final AbstractButton b = bouton(c, texte);
        assertTrue(texte, b != null);
        DemarrageTest.assertSansErreur(texte, DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                b.doClick();
            }
        }));
    }

    /**
     * Depth-first search for the first AbstractButton whose text equals texte exactly, descending
     * into every nested Container; on a hit in a child the child is searched again to return the
     * match, and null comes back when nothing matches.
     */
    static AbstractButton bouton(Container c, String texte) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && texte.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof Container && bouton((Container) k, texte) != null)
                return bouton((Container) k, texte);
        }
        return null;
    }

    @Test
    public void facturerFaitUneFactureDuTotal() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        // The slip's code ties together its prestation rows, the invoice and the payments in every
        // query below.
        String code = f.bpds.getCode();
        // group_concat with order by gives a single row, so the three amounts come back as one
        // space-separated value whatever their insertion order.
        assertEquals("[1000 2000 3000]", HopitalTest.lignes(
                "select group_concat(montant_prestation order by montant_prestation separator ' ') from prestation where code_bordereau_prestations = ?", code).toString());
        cliquer(f, "Facturer");
        // A single row proves one invoice for all three lines: category 1, valid, with total and
        // remaining due both 6000 (1000 + 2000 + 3000).
        assertEquals("[1 1 6000 6000]", HopitalTest.lignes("select f.code_libelle_categoriefacture_categorie, f.valide, f.total_ht, f.reste_a_regler "
                + "from facture f where f.code in (select code_facture from prestation where code_bordereau_prestations = ?)", code).toString());
        // Each of the three lines has billing status 2 after invoicing.
        assertEquals("[2 2 2]", HopitalTest.lignes("select group_concat(statut_facturation separator ' ') from prestation where code_bordereau_prestations = ?", code).toString());
    }

    /** The invoicing of the slip with an invoice date typed dates its invoice that day. */
    @Test
    public void laFactureEstALaDateSaisie() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        // Runs the invoicing process directly rather than through its button, so its parameters
        // dataset can be opened and given an invoice date first.
        final evteno.hopital.traitement.FacturePrestationsAdapter t = new evteno.hopital.traitement.FacturePrestationsAdapter(lfm);
        t.setDataSet(f.bpds);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        // The date is typed day first (30/11/2026) and read back from the table as 2026/11/30.
        t.getParametersDataSet().setString("date_facture", "30/11/2026");
        DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                // The event is null; the listener set above is Base.ecouteur, and the check below
                // expects Base.erreurs to be empty after the run.
                t.okPerformed(null);
            }
        });
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
        assertEquals("[2026/11/30]", HopitalTest.lignes("select distinct date_facture from facture "
                + "where code in (select code_facture from prestation where code_bordereau_prestations = ?)", f.bpds.getCode()).toString());
    }

    /** Facturer/Regler pays the invoice, its payment credited to its account. */
    @Test
    public void facturerReglerSoldeLaFacture() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        String code = f.bpds.getCode();
        cliquer(f, "Facturer/Regler");
        // After Facturer/Regler the invoice is valid with nothing left to pay on 6000.
        assertEquals("[1 6000 0]", HopitalTest.lignes("select f.valide, f.total_ht, f.reste_a_regler "
                + "from facture f where f.code in (select code_facture from prestation where code_bordereau_prestations = ?)", code).toString());
        // Joins the payment to the client account it credits; both show the full 6000.
        assertEquals("[6000 6000]", HopitalTest.lignes("select r.entree, c.credit from reglement r, comptepersonne c where c.code = r.compte_reglement_client "
                + "and r.zoom_code_10_devis in (select code_facture from prestation where code_bordereau_prestations = ?)", code).toString());
    }

    @Test
    public void validerReglerRegleLeDevis() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        String code = f.bpds.getCode();
        cliquer(f, "Valider/Regler");
        // Valider/Regler acts on the slip's current quote: category 4, valid, nothing left on
        // 6000.
        assertEquals("[4 1 6000 0]", HopitalTest.lignes("select code_libelle_categoriefacture_categorie, valide, total_ht, reste_a_regler "
                + "from facture where code = (select code_devis_courant from bordereaudeprestations where code = ?)", code).toString());
    }

    /** Facturer pays the coverage of each line (half of 2000, 40 % of 3000) under the account of its contract's payer, a payment each. */
    @Test
    public void facturerRegleLaPriseEnChargeSousLeCompteDeChaquePayeur() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        // a and b are the accounts of two new payers covering the 2000 line at 50 % and the 3000
        // line at 40 %; the 1000 line stays uncovered.
        String code = f.bpds.getCode(), a = priseEnCharge(f, 2000, 0.5), b = priseEnCharge(f, 3000, 0.4);
        cliquer(f, "Facturer");
        // Ordered by amount: 1000 (2000 × 0.5) under a, then 1200 (3000 × 0.4) under b; exactly
        // two rows means no other payment sits on the invoice.
        assertEquals("[1000 " + a + ", 1200 " + b + "]", HopitalTest.lignes("select entree, compte_reglement_client from reglement "
                + "where zoom_code_10_devis in (select code_facture from prestation where code_bordereau_prestations = ?) order by entree", code).toString());
    }

    /** A coverage rate typed in percent on a line is taken as its fraction: 50 on 2000 leaves 1000 to the patient. */
    @Test
    public void unTauxEnPourcentEstUneFraction() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        // Moves the line cursor to the 2000 line; the loop has no end guard, so that amount must
        // be on the slip.
        for (f.pds.first(); f.pds.getDouble("montant_prestation") != 2000; f.pds.next())
            ;
        // 50 is typed as a percentage and is expected back as 0.5, leaving 1000 to the patient and
        // 1000 covered.
        f.pds.setDouble("taux_prise_en_charge_", 50);
        f.pds.post();
        assertEquals("[0.5 1000 1000]", HopitalTest.lignes("select taux_prise_en_charge_, montant_client, montant_prise_encharge from prestation where code = ?",
                f.pds.getString("code")).toString());
    }

    /** The line of that amount covered at that rate by a new payer's contract; the payer's account. */
    static String priseEnCharge(BordereaudePrestationFrame f, double montant, double taux) throws Exception {
        // Both codes take the last five digits of nanoTime, so repeated runs get new ones.
        String compte = "411" + System.nanoTime() % 100000, contrat = "PC" + System.nanoTime() % 100000;
        DataSet payeur = lfm.getDataSet(11);
        // Inserts the payer into dataset 11 with its new client account; its CODE is read right
        // after from the current row.
        lfm.testInsert(payeur, new String[]{"nom", "compte_client"}, new String[]{"Assureur " + compte, compte});
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // The contract is written in plain SQL, tied to the payer through code_fournisseur.
        java.sql.PreparedStatement ps = c.prepareStatement("insert into contrat (code, code_fournisseur) values (?, ?)");
        ps.setString(1, contrat);
        ps.setString(2, payeur.getString("CODE"));
        ps.executeUpdate();
        c.close();
        // Same unguarded cursor walk: the requested amount must be present on the slip.
        for (f.pds.first(); f.pds.getDouble("montant_prestation") != montant; f.pds.next())
            ;
        f.pds.setDouble("taux_prise_en_charge_", taux);
        f.pds.post();
        // The coverage row in dataset 10120 links the line to the contract; its amount is montant
        // × taux as text, e.g. 2000 × 0.5 gives "1000.0".
        lfm.testInsert(lfm.getDataSet(10120), new String[]{"code_prestation", "code_contrat", "montant_prise_encharge"},
                new String[]{f.pds.getString("code"), contrat, "" + montant * taux});
        return compte;
    }

    /** The quick-entry buttons: a product's adds its line, a project's (it lists no exam) puts the project on the slip. */
    @Test
    public void lesBoutonsDeSaisieRapideRemplissentLeBordereau() throws Exception {
        // r names both the new product and the new project and builds their short labels Ex<r> and
        // Pr<r>, which the buttons are found by.
        String r = "R" + System.nanoTime() % 100000;
        DataSet p = lfm.getDataSet(14);
        // Price 500, not stockable, no VAT, and flagged for the quick-entry panel.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA", "libelle_reduit", "afficher_saisie_rapide"},
                new String[]{"Examen " + r, "500", "0", "0", "Ex" + r, "1"});
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        java.sql.PreparedStatement ps = c.prepareStatement("insert into projet (code, libelle_reduit, afficher_saisie_rapide) values (?, ?, '1')");
        ps.setString(1, r);
        ps.setString(2, "Pr" + r);
        ps.executeUpdate();
        c.close();
        // The check below expects the clicks in the new window to land on this slip, read through
        // dataset 10117.
        String code = bordereau().bpds.getCode();
        BordereaudePrestationFrame f = new BordereaudePrestationFrame(lfm.getDataSet(10117));
        // Buttons are searched only inside bevelPanel1.
        cliquer(f.bevelPanel1, "Ex" + r);
        cliquer(f.bevelPanel1, "Pr" + r);
        // Expects one line of the new product on the slip and the project code r in the slip's
        // project field.
        assertEquals("[1 " + r + "]", HopitalTest.lignes("select count(p.code), b.zoom_code_30_projet from bordereaudeprestations b, prestation p "
                + "where b.code = ? and p.code_bordereau_prestations = b.code and p.code_produit = ?", code, p.getString("CODE")).toString());
    }

    /** Annuler, answered OK, sets the quantity of the line entered today to 0 and its status to 332. */
    @Test
    public void annulerAnnuleLaLigneDuJour() throws Exception {
        BordereaudePrestationFrame f = bordereau();
        String code = f.bpds.getCode();
        // Annuler asks for confirmation, so it is clicked from a helper thread through
        // invokeAndWait while this thread watches for the dialog.
        final AbstractButton b = bouton(f, "Annuler");
        Thread t = new Thread() {
            public void run() {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            b.doClick();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
        // Polls every 200 ms for up to 60 seconds while the click thread is alive, pressing OK on
        // each showing JDialog through invokeLater on the event thread.
        for (long fin = System.currentTimeMillis() + 60000; t.isAlive() && System.currentTimeMillis() < fin; Thread.sleep(200))
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    final AbstractButton ok = bouton(w, "OK");
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ok.doClick();
                        }
                    });
                }
        // Waits for the click to finish before the database is read.
        t.join();
        // Filters on status 332 itself, so only the cancelled line comes back, with amount and
        // quantity 0.
        assertEquals("[0 0 332]", HopitalTest.lignes("select montant_prestation, quantite, code_statut_vie from prestation "
                + "where code_bordereau_prestations = ? and code_statut_vie = '332'", code).toString());
    }
}
