/*
 * Exercises the budget's credit transfers and payment orders against the test database. Each test
 * builds lines, acts, ops or orders through the module's data sets and runs a processing step with
 * Budget.lancer. It then reads the journal's error list and queries the tables with Budget.lignes.
 * The transfer tests check that a counterpart moves the amount from the source line's payment
 * credit to the destination's, and that valid transfers refuse edits and second counterparts.
 * lignesVirables gives the effectuerVirement tests two lines whose type caps transfers; those
 * tests cover the rows written, a retry after a table lock, the cap refusal and the saving
 * settings left as before a failure. The payment order tests check linking an op, the ordered
 * amount after validation, and detail data sets that follow their master row.
 */
package budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import budget.traitement.AssocierOp;
import budget.traitement.ValideOp;
import budget.traitement.ValiderOrdrePaiement;
import budget.traitement.VirementCreditContrePartie;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import megasoft.search.LocalFindModule;

import org.junit.Test;

/** Credit transfers (1010110) and their counterpart; payment orders (8880096) gathering validated orders of acts. */
public class VirementOrdreTest {

    @Test
    public void unVirementSortantRecoitSaContrePartieSurLaLigneChoisie() throws Exception {
        LocalFindModule lfm = Budget.module();
        // The two lines start with payment credits of 10000 and 5000; the balances checked after
        // the counterpart are derived from these.
        String source = Budget.ligneActive("Ligne du virement sortant", "10000");
        String destination = Budget.ligneActive("Ligne de la contrepartie", "5000");
        // The nanoTime suffix makes the reference unique, so every query by reference sees only
        // this test's rows.
        String reference = "VS" + System.nanoTime();
        VirementCreditDataSet v = (VirementCreditDataSet) lfm.getDataSet(VirementCreditDataSet.CODE_CATEGORIE);
        // entered on its screen, which offers the amount going out
        assertTrue(v.getColumn("Sortie").isEditable());
        // testInsert pairs each column name with the value at the same index and leaves the
        // inserted row current; saveChanges then writes it.
        lfm.testInsert(v, new String[]{"zoom_code_1010102_Ligne", "Sortie", "date_signature", "reference"},
                new String[]{source, "1500", "2026/12/12", reference});
        v.saveChanges();
        // its code: the date of signature, then the key
        String code = v.getCode();
        // The generated code starts with the signature date's digits, year first, without
        // separators.
        assertEquals(true, code.startsWith("20261212"));

        // The counterpart process runs on the transfer current in v, with the destination line as
        // its parameter; failures are collected in the returned journal's erreurs rather than
        // thrown, so "[]" means the run succeeded.
        Budget.Journal j = Budget.lancer(VirementCreditDataSet.CODE_CATEGORIE, VirementCreditContrePartie.class, v,
                Budget.valeurs("zoom_code_1010102_Destination", destination));
        assertEquals("[]", j.erreurs.toString());
        // both validated: the source gives 1500, the destination receives it
        assertEquals("[" + source + " 0 1500 1, " + destination + " 1500 0 1]", Budget.lignes(
                "select zoom_code_1010102_Ligne, entree, sortie, valide from virementcredit where reference = ? order by entree", reference).toString());
        // The source's payment credit drops from 10000 to 8500 and its outgoing transfers total
        // 1500.
        assertEquals("[8500 1500]", Budget.lignes("select credit_paiement, virements_sorties from ligne where code = ?", source).toString());
        // The destination's payment credit rises from 5000 to 6500 and its incoming transfers
        // total 1500.
        assertEquals("[6500 1500]", Budget.lignes("select credit_paiement, virements_entrees from ligne where code = ?", destination).toString());

        // it has its counterpart: a second run is refused
        v.locateById(code, false);
        j = Budget.lancer(VirementCreditDataSet.CODE_CATEGORIE, VirementCreditContrePartie.class, v,
                Budget.valeurs("zoom_code_1010102_Destination", destination));
        assertEquals("[budget.exceptions.BudgetException: Le virement choisi a déjà un virement contre partie]", j.erreurs.toString());
        // The destination's totals are unchanged, so the refused run credited nothing.
        assertEquals("[6500 1500]", Budget.lignes("select credit_paiement, virements_entrees from ligne where code = ?", destination).toString());

        // valid, neither side can be modified (only its reference changed, then saved)
        for (String c : Budget.lignes("select code from virementcredit where reference = ? order by entree", reference)) {
            // Each row of the pair is located in turn, the original and its counterpart.
            v.locateById(c, true);
            v.setString("reference", reference + "b");
            try {
                // Posting a changed valid row raises DataSetException; the fail call catches a row
                // that slipped through.
                v.post();
                fail("modifie " + c);
            } catch (com.borland.dx.dataset.DataSetException e) {
                assertEquals("modifications d'un enregistrement valide interdites", e.getMessage());
                // cancel drops the pending edit, so the next locate and the later runs start from
                // the saved row.
                v.cancel();
            }
        }
        // nor is the counterpart given a counterpart
        v.locateById(Budget.lignes("select code from virementcredit where reference_base = ?", code).get(0), true);
        j = Budget.lancer(VirementCreditDataSet.CODE_CATEGORIE, VirementCreditContrePartie.class, v,
                Budget.valeurs("zoom_code_1010102_Destination", destination));
        // The counterpart is not an outgoing transfer without counterpart, so the process rejects
        // the selection before writing anything.
        assertEquals("[java.lang.Exception: Aucun virement sortie sans contre partie selectionné: Veullez selectionner une virement sans contrepartie!]", j.erreurs.toString());
        // The pattern also matches a "b" reference, so a count of 2 shows that no third transfer
        // was written by any of the refused attempts.
        assertEquals("[2]", Budget.lignes("select count(*) from virementcredit where reference like ?", reference + "%").toString());
        assertEquals("[8500 1500]", Budget.lignes("select credit_paiement, virements_sorties from ligne where code = ?", source).toString());
        assertEquals("[6500 1500]", Budget.lignes("select credit_paiement, virements_entrees from ligne where code = ?", destination).toString());
    }

    @Test
    public void unOrdreDePaiementValideOrdonneSesOrdonnances() throws Exception {
        LocalFindModule lfm = Budget.module();
        // The act is created valid on this line for 3000, and the op of 1000 fits within both.
        String ligne = Budget.ligneActive("Ligne ordonnee", "10000");
        String acte = Budget.acteValide(ligne, "3000");
        OpDataSet op = (OpDataSet) lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
        lfm.testInsert(op, new String[]{"zoom_code_1010102_ligne", "zoom_code_1010103_acte", "montant_op", "date_signature", "libelle"},
                new String[]{ligne, acte, "1000", "2026/12/12", "Ordonnance a payer"});
        op.saveChanges();
        String codeOp = op.getString("code");
        // The op must be valid before it can be linked to an order.
        assertEquals("[]", Budget.lancer(OpDataSet.CODE_CATEGORIE, ValideOp.class, op).erreurs.toString());

        OrdredepaiementDataSet ordres = (OrdredepaiementDataSet) lfm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE);
        // The order's amount, 1000, equals the op's amount that is linked below.
        lfm.testInsert(ordres, new String[]{"montant_ordre", "date_signature", "libelle", "numero"},
                new String[]{"1000", "2026/12/13", "Ordre de paiement", "OR" + System.nanoTime()});
        ordres.saveChanges();
        String ordre = ordres.getString("code");
        // AssocierOp links the given op to the current order for the given amount, writing one
        // opordredepaiement row.
        Budget.Journal j = Budget.lancer(OrdredepaiementDataSet.CODE_CATEGORIE, AssocierOp.class, ordres, Budget.valeurs("code_op", codeOp, "montant", "1000"));
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[" + codeOp + " 1000]", Budget.lignes("select code_op, montant from opordredepaiement where code_ordredepaiement = ?", ordre).toString());

        // Validation runs on the order still current in ordres.
        j = Budget.lancer(OrdredepaiementDataSet.CODE_CATEGORIE, ValiderOrdrePaiement.class, ordres);
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[1]", Budget.lignes("select valide from ordredepaiement where code = ?", ordre).toString());
        // The ordered amount of 1000 is carried onto the op, its act and its line alike.
        assertEquals("[1000 1000 1000]", Budget.lignes("select o.montant_paiement_ordonne_, a.montant_paiement_ordonne_, l.montant_paiement_ordonne_ "
                + "from op o, acte a, ligne l where o.code = ? and a.code = ? and l.code = ?", codeOp, acte, ligne).toString());
    }

    /** An order added already valid, with no op ordered, is refused as its validation would be. */
    @Test
    public void unOrdreDePaiementAjouteValideSansOpEstRefuse() throws Exception {
        LocalFindModule lfm = Budget.module();
        OrdredepaiementDataSet ordres = (OrdredepaiementDataSet) lfm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE);
        String numero = "OV" + System.nanoTime();
        try {
            // Inserting with valide 1 runs the validation check at once, and with no op ordered it
            // raises DataSetException before the row is saved.
            lfm.testInsert(ordres, new String[]{"montant_ordre", "date_signature", "libelle", "numero", "valide"},
                    new String[]{"1000", "2026/12/13", "Ordre valide", numero, "1"});
            fail("ajoute valide");
        } catch (com.borland.dx.dataset.DataSetException e) {
            assertEquals("Impossible de valider : Le montant autorisé est inférieur au montant disponible", e.getMessage());
            // cancel discards the refused row, so the saveChanges below has nothing to write and
            // the count proves none reached the table.
            ordres.cancel();
        }
        ordres.saveChanges();
        assertEquals("[0]", Budget.lignes("select count(*) from ordredepaiement where numero = ?", numero).toString());
    }

    /** Two active lines of a type that allows transfers (half of the credit out, twice in); their codes. */
    static String[] lignesVirables() throws Exception {
        String source = Budget.ligneActive("Ligne qui vire", "10000");
        String destination = Budget.ligneActive("Ligne qui recoit", "5000");
        // Type and line changes go through a separate JDBC connection, outside the module's data
        // sets, and are committed before the tests use the lines.
        Connection cx = DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        try {
            // insert ignore keeps the row left by an earlier call, so calling this helper once per
            // test does not fail on a duplicate code.
            cx.createStatement().executeUpdate("insert ignore into typeligne (code, libelle, plafond_virement_entree_, plafond_virement_sortie_) values ('TLVIR', 'Virable', 2, 50)");
            PreparedStatement ps = cx.prepareStatement("update ligne set type_ligne = 'TLVIR' where code in (?, ?)");
            ps.setString(1, source);
            ps.setString(2, destination);
            ps.executeUpdate();
        } finally {
            // The connection is closed in finally even if an update fails.
            cx.close();
        }
        return new String[]{source, destination};
    }

    @Test
    public void unVirementEffectueEcritSaSortieEtSonEntree() throws Exception {
        LocalFindModule lfm = Budget.module();
        String[] l = lignesVirables();
        VirementCreditDataSet v = (VirementCreditDataSet) lfm.getDataSet(VirementCreditDataSet.CODE_CATEGORIE);
        // 700 stays under the source's outgoing cap of half its 10000, so both rows are written
        // and validated.
        v.effectuerVirement(l[0], l[1], 700);
        assertEquals("[" + l[0] + " 0 700 1, " + l[1] + " 700 0 1]", Budget.lignes(
                "select zoom_code_1010102_Ligne, entree, sortie, valide from virementcredit where zoom_code_1010102_Ligne in (?, ?) order by entree", l[0], l[1]).toString());
    }

    @Test
    public void unVirementRetenteApresUnVerrouNEcritPasDeuxFoisSesLignes() throws Exception {
        LocalFindModule lfm = Budget.module();
        String[] l = lignesVirables();
        VirementCreditDataSet v = (VirementCreditDataSet) lfm.getDataSet(VirementCreditDataSet.CODE_CATEGORIE);
        // another user holds the transfers' table a moment: the first attempt gives up after a second
        final Connection autre = DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        autre.createStatement().execute("lock tables virementcredit write");
        Thread liberation = new Thread() {
            public void run() {
                try {
                    // The lock is held about 1.6 seconds, longer than the one-second wait set
                    // below, so the first attempt times out and only a later one can pass.
                    Thread.sleep(1600);
                    autre.createStatement().execute("unlock tables");
                    autre.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Statement st = lfm.getDatabase().getJdbcConnection().createStatement();
        // The wait applies to the module's own connection, which effectuerVirement uses.
        st.execute("set session lock_wait_timeout = 1");
        liberation.start();
        try {
            v.effectuerVirement(l[0], l[1], 700);
        } finally {
            // Joining first ensures the lock is released and the second connection closed, even
            // when the transfer threw.
            liberation.join();
            // The default wait is restored so later tests on the shared connection are not cut
            // short.
            st.execute("set session lock_wait_timeout = default");
        }
        // Exactly one outgoing and one incoming row show that the timed-out attempt left nothing
        // that the retry doubled.
        assertEquals("[" + l[0] + " 0 700 1, " + l[1] + " 700 0 1]", Budget.lignes(
                "select zoom_code_1010102_Ligne, entree, sortie, valide from virementcredit where zoom_code_1010102_Ligne in (?, ?) order by entree", l[0], l[1]).toString());
    }

    @Test
    public void lesVirementsDUneLigneSuiventLaLigne() throws Exception {
        LocalFindModule lfm = Budget.module();
        String[] l = lignesVirables();
        ((VirementCreditDataSet) lfm.getDataSet(VirementCreditDataSet.CODE_CATEGORIE)).effectuerVirement(l[0], l[1], 700);
        LigneDataSet lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        // Restricting the lines to the two created keeps the master row set small and known.
        lignes.select("code", l);
        lignes.locateById(l[1], false);
        // Built with the line data set as master, this transfer data set shows the transfers of
        // whichever line is current.
        VirementCreditDataSet v = new VirementCreditDataSet(lignes, lfm);
        v.open();
        // With the destination current, only its incoming row of 700 is shown.
        assertEquals(1, v.getRowCount());
        assertEquals(700, v.getDouble("Entree"), 0);
        // Moving the master changes the detail's rows without reopening it: now only the source's
        // outgoing row.
        lignes.locateById(l[0], false);
        assertEquals(1, v.getRowCount());
        assertEquals(700, v.getDouble("Sortie"), 0);
    }

    /** A transfer over the line's outgoing cap is refused at once, for that reason. */
    @Test
    public void unVirementAuDelaDuPlafondDitPourquoi() throws Exception {
        String[] l = lignesVirables();
        VirementCreditDataSet v = (VirementCreditDataSet) Budget.module().getDataSet(VirementCreditDataSet.CODE_CATEGORIE);
        try {
            // 6000 exceeds the outgoing cap of 5000, half the source's 10000 credit.
            v.effectuerVirement(l[0], l[1], 6000);
            fail("vire au-dela du plafond");
        } catch (Exception e) {
            assertEquals("Montant sortie superieur a credit Paiement plafond apres virement ", e.getMessage());
        }
    }

    /** A transfer refused (a line unknown, then one over the line's cap) leaves the transfers, the lines and the connection saving as before. */
    @Test
    public void unVirementRefuseLaisseLEnregistrementCommeAvant() throws Exception {
        LocalFindModule lfm = Budget.module();
        String[] l = lignesVirables();
        VirementCreditDataSet v = (VirementCreditDataSet) lfm.getDataSet(VirementCreditDataSet.CODE_CATEGORIE);
        LigneDataSet lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        // Autosave is switched on for both data sets so the test can see that a failed transfer
        // sets it back as it was.
        v.setAutoSave(true);
        lignes.setAutoSave(true);
        // The connection's autoCommit is recorded to compare against after each attempt.
        boolean autoCommit = lfm.getDatabase().getAutoCommit();
        try {
            // An unknown source line raises IllegalStateException.
            v.effectuerVirement("LIGNE_INCONNUE", l[1], 700);
            fail("vire d'une ligne inconnue");
        } catch (IllegalStateException e) {
        }
        assertEquals("true true " + autoCommit, v.isAutoSave() + " " + lignes.isAutoSave() + " " + lfm.getDatabase().getAutoCommit());
        // half of the 10000 may go out: 6000 is refused
        try {
            // 6000 is over the source's cap of 5000.
            v.effectuerVirement(l[0], l[1], 6000);
            fail("vire au-dela du plafond");
        } catch (Exception e) {
        }
        assertEquals("true true " + autoCommit, v.isAutoSave() + " " + lignes.isAutoSave() + " " + lfm.getDatabase().getAutoCommit());
        // and one made
        v.effectuerVirement(l[0], l[1], 700);
        assertEquals("true true " + autoCommit, v.isAutoSave() + " " + lignes.isAutoSave() + " " + lfm.getDatabase().getAutoCommit());
    }

    @Test
    public void lesOpDUnOrdreDePaiementSuiventLOrdre() throws Exception {
        LocalFindModule lfm = Budget.module();
        OrdredepaiementDataSet ordres = (OrdredepaiementDataSet) lfm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE);
        String[] codes = new String[2];
        for (int i = 0; i < 2; i++) {
            // Two orders of 100 each, with unique numbers.
            lfm.testInsert(ordres, new String[]{"montant_ordre", "date_signature", "libelle", "numero"},
                    new String[]{"100", "2026/12/13", "Ordre " + i, "OL" + System.nanoTime()});
            ordres.saveChanges();
            codes[i] = ordres.getString("code");
            // Link rows are written by direct JDBC with op codes OP0 and OP1, which are not op
            // rows; the detail data set only needs the column values.
            Connection cx = DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
            try {
                PreparedStatement ps = cx.prepareStatement("insert into opordredepaiement (code, code_op, code_ordredepaiement, montant) values (?, ?, ?, 100)");
                ps.setString(1, "OL" + codes[i]);
                ps.setString(2, "OP" + i);
                ps.setString(3, codes[i]);
                ps.executeUpdate();
            } finally {
                cx.close();
            }
        }
        java.util.List<String> l = new java.util.ArrayList<String>();
        l.add(codes[0]);
        l.add(codes[1]);
        // The master is restricted to the two new orders.
        ordres.select("code", l);
        ordres.locateById(codes[1], false);
        // The link data set built on the order data set shows only the links of the current order.
        OpordredepaiementDataSet ops = new OpordredepaiementDataSet(ordres, lfm);
        ops.open();
        // With the second order current, one link is shown: OP1.
        assertEquals(1, ops.getRowCount());
        assertEquals("OP1", ops.getString("code_op"));
        // Relocating the master switches the detail to the first order's link, OP0.
        ordres.locateById(codes[0], false);
        assertEquals(1, ops.getRowCount());
        assertEquals("OP0", ops.getString("code_op"));
    }
}
