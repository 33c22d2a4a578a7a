/*
 * Drives the payment processes of category 15 the way the main window does and checks what they
 * write to the database. lancer finds a process by class name among the category's processes,
 * writes the given values into its parameters dataset by column position, attaches the listener of
 * evteno.contrat.Base and runs it on the shared payments dataset r. erreurs returns what that
 * listener collected, and lancer requires it to be empty. Each test calls preparer first to fill r
 * and lfm, then reads the results back with SQL through FactureTest.lignes, often comparing the
 * cash account 571 before and after the run.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.IPrinter;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.OuvertureOubli;
import com.talvalix.erp.finance.impl.ReglementEcheance;

import evteno.reports.Imprimante;

/** The processes of the payments (category 15) run from the main window, on the payments and accounts the test entered. */
public class ReglementTraitementsTest {

    static {
        // the confirmations of the processes have no screen here
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Supplies the client, the supplier, the module and the payments dataset; JUnit builds a new
     * instance of this class for each test, so each test gets its own ReglementTest.
     */
    ReglementTest rt = new ReglementTest();
    /**
     * Null until preparer runs; every helper that inserts or runs a process works on this dataset.
     */
    ReglementDataSet r;
    LocalFindModule lfm;
    /**
     * Fixed when the instance is built; lancer(String, ...), erreurs and ouvertureOubli all look
     * their processes up in this category.
     */
    Categorie c = Categorie.get(15);

    /** The process of the category, its dialog filled with the values, validated; the user answers yes. */
    void lancer(String classe, Object... valeurs) {
        // FactureMetierTest.action resolves classe among the category's processes, and the result
        // goes through the Object overload, so both entry points share the same checks.
        lancer(FactureMetierTest.action(c.getProcesses(), classe), valeurs);
    }

    void lancer(Object action, Object... valeurs) {
        // The listener's collected errors print as "[]" only when the run reported nothing; on
        // failure the assertion message shows the errors themselves.
        assertEquals("[]", erreurs(action, valeurs));
    }

    /** The errors shown to the user by the process run as lancer runs it. */
    String erreurs(Object action, Object... valeurs) {
        TraitementAdapter t = (TraitementAdapter) action;
        t.setUsePreviousParameters(true);
        DataSet p = t.getParametersDataSet();
        // Values are written by column index i, so their order must match the columns of the
        // process's parameters dataset. A Double goes through setDouble and anything else is cast
        // to String, so null fills a column with a null string, and an Integer would throw
        // ClassCastException because this loop, unlike TicketTest.lancer, has no Integer branch.
        for (int i = 0; i < valeurs.length; i++)
            if (valeurs[i] instanceof Double) p.setDouble(i, (Double) valeurs[i]);
            else p.setString(i, (String) valeurs[i]);
        // The listener is attached right before the run, and Base.erreurs is read as soon as
        // c.lancer returns, so the result reflects what this run reported.
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        c.lancer(t, r, null);
        return evteno.contrat.Base.erreurs.toString();
    }

    /**
     * Inserts a row for the given owner into dataset 3217782 with client_en_place set to "1" and
     * returns its generated CODE; the tests read this same code back from table comptepersonne.
     */
    String compte(String personne, String libelle) throws Exception {
        DataSet cp = lfm.getDataSet(3217782);
        lfm.testInsert(cp, new String[]{"code_personne", "libelle", "client_en_place"}, new String[]{personne, libelle, "1"});
        return cp.getString("CODE");
    }

    /** A client's payment in cash, received by the house (the supplier the cash mode gives). */
    String reglement(String date, String montant, String objet) throws Exception {
        // The date is given in the database form yyyy/MM/dd, while the process dialogs take
        // dd/MM/yyyy. The returned CODE is that of r's current row after the insert.
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{rt.client, date, ValeurModeReglement.ESPECE, montant, objet});
        return r.getString("CODE");
    }

    /** debit and credit of the cash account 571 of the cash mode, which a payment in cash passes through */
    static double[] caisse() throws Exception {
        // FactureTest.lignes gives each row as its columns joined by spaces, as in "[null 300]".
        // ifnull turns a null debit or credit into 0 so that parseDouble gets a number and not
        // "null"; get(0) requires the account 571 to exist.
        String[] dc = FactureTest.lignes("select ifnull(debit, 0), ifnull(credit, 0) from comptepersonne where code = '571'").get(0).split(" ");
        // Index 0 is the debit and index 1 the credit; the tests only compare the change between
        // two calls, so earlier activity on 571 does not matter.
        return new double[]{Double.parseDouble(dc[0]), Double.parseDouble(dc[1])};
    }

    /** The till's opening (or closing) of a day given in its dialog. */
    OuvertureOubli ouvertureOubli(boolean ouverture) {
        // Returns the first OuvertureOubli whose ouverture flag matches; if none matches, the
        // AssertionError carries the names of all the category's processes.
        for (Object t : c.getProcesses())
            if (t instanceof OuvertureOubli && ((OuvertureOubli) t).ouverture == ouverture) return (OuvertureOubli) t;
        throw new AssertionError(FactureMetierTest.noms(c.getProcesses()));
    }

    void preparer() throws Exception {
        // lfm is copied from rt only after reglements() returns. Every test calls this method
        // before any other helper except caisse, which is static and reads only the database.
        r = rt.reglements();
        lfm = rt.lfm;
    }

    @Test
    public void lEncaissementDUnClientCrediteSonCompte() throws Exception {
        preparer();
        String compte = compte(rt.client, "Compte client");
        // A reference made from System.nanoTime keeps the queries below on this run's rows, even
        // when earlier runs left payments in the same database.
        String ref = "RC" + System.nanoTime();
        double[] avant = caisse();
        // The parameters in order: the client's account, the cash account 571, the amount, the
        // date as typed in the dialog, the reference, the object, a null, the cash mode and
        // "true".
        lancer("ReglementClient", compte, "571", 300.0, "24/11/2026", ref, "encaissement", null, ValeurModeReglement.ESPECE, "true");
        // The typed date comes back stored as yyyy/MM/dd. The client's account is on the client
        // side and 571 on the supplier side, with entree 300, sortie 0, type 1 and valide 1; avoir
        // also holds the full 300.
        assertEquals("[" + compte + " 571 " + rt.client + " 0000000002 300 0 1 1 300 2026/11/24]", FactureTest.lignes(
                "select compte_reglement_client, compte_reglement_fournisseur, code_client, code_fournisseur, entree, sortie,"
                + " type_reglement, valide, avoir, date_reglement from reglement where reference = ?", ref).toString());
        // A receipt leaves the client's account credited by 300 with its debit still null, while
        // the cash account 571 is debited by the same 300.
        assertEquals("[null 300]", FactureTest.lignes("select debit, credit from comptepersonne where code = ?", compte).toString());
        assertEquals(avant[0] + 300, caisse()[0], 0.001);
    }

    @Test
    public void lePaiementDUnFournisseurDebiteSonCompte() throws Exception {
        preparer();
        String compte = compte(rt.fournisseur, "Compte fournisseur");
        String ref = "RF" + System.nanoTime();
        double[] avant = caisse();
        // The supplier's payment mirrors the client's receipt: 571 takes the client side, the
        // supplier's account the supplier side, and the amount goes out as sortie under type 2.
        lancer("ReglementFournisseur", "571", compte, 120.0, "24/11/2026", ref, "paiement", null, ValeurModeReglement.ESPECE, "true");
        assertEquals("[571 " + compte + " 0000000002 " + rt.fournisseur + " 0 120 2 1]", FactureTest.lignes(
                "select compte_reglement_client, compte_reglement_fournisseur, code_client, code_fournisseur, entree, sortie,"
                + " type_reglement, valide from reglement where reference = ?", ref).toString());
        // The supplier's account is debited by 120 with its credit still null, and the cash
        // account 571 is credited by 120.
        assertEquals("[120 null]", FactureTest.lignes("select debit, credit from comptepersonne where code = ?", compte).toString());
        assertEquals(avant[1] + 120, caisse()[1], 0.001);
    }

    @Test
    public void lesTransfertsPassentParLesComptesDeTransitDeLInstallation() throws Exception {
        preparer();
        String a = compte(rt.client, "Compte A"), b = compte(rt.client, "Compte B");
        String ref = "TV" + System.nanoTime();
        // Both transfers share one reference, so a single query ordered by code sees the four rows
        // they write.
        lancer("TransfertCaisse", "571", a, 200.0, "24/11/2026", ref, "transfert", null, ValeurModeReglement.ESPECE);
        lancer("VirementCreditCompte", a, b, 100.0, "24/11/2026", ref, "virement", null, ValeurModeReglement.ESPECE);
        // Each transfer writes two validated rows through a transit account: the source pays out
        // to the transit code, then the transit code pays in to the target. TransfertCaisse goes
        // through T000000000 and VirementCreditCompte through V000000000; for the 200 moved from
        // 571 to a, the rows are 571 to T000000000 with sortie 200, then T000000000 to a with
        // entree 200.
        assertEquals("[571 T000000000 0 200 1, T000000000 " + a + " 200 0 1, " + a + " V000000000 0 100 1, V000000000 " + b + " 100 0 1]",
                FactureTest.lignes("select compte_reglement_client, compte_reglement_fournisseur, entree, sortie, valide from reglement"
                + " where reference = ? order by code", ref).toString());
    }

    @Test
    public void unTransfertSansCompteDeLiaisonEstRefuseSansRienEcrire() throws Exception {
        preparer();
        String a = compte(rt.client, "Compte A"), b = compte(rt.client, "Compte B");
        String ref = "TL" + System.nanoTime();
        // The third parameter, left null, makes TransfertCompte refuse the run with an
        // IllegalStateException naming [Liaison]; the exception reaches the listener rather than
        // the test.
        assertEquals("[java.lang.IllegalStateException: Paramètres requis non renseignés : [Liaison]]", erreurs(
                FactureMetierTest.action(c.getProcesses(), "TransfertCompte"), a, b, null, 110.0, "24/11/2026", ref, "sans liaison", null, ValeurModeReglement.ESPECE));
        // the next transfer is not held up by a row left pending
        lancer("TransfertCaisse", "571", a, 200.0, "24/11/2026", ref, "transfert", null, ValeurModeReglement.ESPECE);
        // Only the two legs of the TransfertCaisse, of object "transfert", carry the shared
        // reference, so the refused transfer wrote no row.
        assertEquals("[transfert, transfert]", FactureTest.lignes("select objet from reglement where reference = ? order by code", ref).toString());
    }

    @Test
    public void laValidationRapideValideLeNombreDeReglementsDemande() throws Exception {
        preparer();
        // Three payments of one day: 70, 30 and 10. Their codes are generated in insertion order,
        // which the "order by code" below relies on.
        String premier = reglement("2026/11/25", "70", "loyer");
        String second = reglement("2026/11/25", "30", "charges");
        String troisieme = reglement("2026/11/25", "10", "reste a valider");
        double[] avant = caisse();
        // ValideurReglement starts from the current row of r, so the first payment is located
        // before the run.
        r.locateById(premier, false);
        // "2" asks for two payments: the first two are validated, 70 + 30 = 100 goes to the cash
        // debit and to the client's credit_compte_client, and the third stays at valide 0 and
        // avoir 0.
        lancer("ValideurReglement", "2", "false");
        assertEquals("[" + premier + " 1 70, " + second + " 1 30, " + troisieme + " 0 0]", FactureTest.lignes(
                "select code, valide, avoir from reglement where code_client = ? order by code", rt.client).toString());
        assertEquals(avant[0] + 100, caisse()[0], 0.001);
        assertEquals("[100]", FactureTest.lignes("select credit_compte_client from personne where code = ?", rt.client).toString());
    }

    /** The instalments that the settlement of instalments lists (dataset 3217810, as its search left it). */
    String echeancesListees() throws Exception {
        // Walks dataset 3217810 from its first row to its last, so it reports whatever the last
        // search left there and must be called after each parameter change.
        List<String> codes = new ArrayList<String>();
        DataSet e = lfm.getDataSet(3217810);
        for (e.first(); e.inBounds(); e.next()) codes.add(e.getString("code"));
        return codes.toString();
    }

    @Test
    public void leReglementDesEcheancesListeCellesDuCompteEtDuStatutChoisis() throws Exception {
        preparer();
        String compte = compte(rt.client, "Compte echeances");
        DataSet e = lfm.getDataSet(3217810);
        // Instalment numero 1 gets status "30" and numero 2 status "10"; both are due 100 on the
        // new account.
        String[] statuts = {"30", "10"};
        for (int i = 0; i < 2; i++)
            lfm.testInsert(e, new String[]{"code_compte", "numero", "statut_echeance", "date_echeance", "montant_a_regler"},
                    new String[]{compte, "" + (i + 1), statuts[i], "2026/11/0" + (i + 1), "100"});
        // Ordered by numero, codes.get(0) is the status "30" instalment and codes.get(1) the
        // status "10" one.
        List<String> codes = FactureTest.lignes("select code from echeance where code_compte = ? order by numero", compte);
        // A payment of type 1 on the same account; r's current row after this insert is the
        // payment that ReglementEcheance is given through setDataSet.
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "compte_reglement_client", "type_reglement", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{rt.client, compte, "1", "2026/11/28", ValeurModeReglement.ESPECE, "100", "echeances"});
        // The process is built and prepared directly rather than through lancer: listener,
        // dataset, then readParams, before its parameters are changed below.
        ReglementEcheance re = new ReglementEcheance(lfm);
        re.setProcessListener(evteno.contrat.Base.ecouteur());
        re.setDataSet(r);
        re.readParams();
        // in its dialog the cashier asks for the instalments of the payment's account, then for those of status 1
        re.getParametersDataSet().setBoolean("bool_personne", false);
        // With bool_personne false, the listing holds the status "30" instalment alone.
        assertEquals("[" + codes.get(0) + "]", echeancesListees());
        // The pattern "1%" selects statuses beginning with 1, so status "10" matches and "30" does
        // not: the listing then holds only codes.get(1).
        re.getParametersDataSet().setString("code_libelle_statutecheance_statut", "1%");
        assertEquals("[" + codes.get(1) + "]", echeancesListees());
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
    }

    @Test
    public void laContrepartieInverseLeReglementChoisi() throws Exception {
        preparer();
        // The payment is validated before the counter-entry is asked for.
        String code = reglement("2026/11/26", "80", "avance");
        r.valider();
        try {
            lancer("ContrepartieReglement");
            // the counter-entry, a new row, is ready to be completed and saved by the cashier
            assertTrue(r.isEditing() && !code.equals(r.getString("CODE")));
            // The counter-entry keeps the client and the date and swaps the amounts: the 80
            // received as ENTREE comes back as 80 of SORTIE, with ENTREE at 0.
            assertEquals(rt.client + " 2026/11/26 0.0 80.0", r.getString("CODE_CLIENT") + " " + r.getString("DATE_REGLEMENT")
                    + " " + r.getDouble("ENTREE") + " " + r.getDouble("SORTIE"));
        } finally {
            // Cancelling in finally discards the unsaved counter-entry, so it never reaches the
            // database and r does not stay in edit mode.
            r.cancel();
        }
    }

    @Test
    public void lesReglementsDuJourSontCeuxDeLUtilisateurCeJour() throws Exception {
        preparer();
        // Today's date in the database form, the same form as DATE_REGLEMENT.
        String aujourdhui = AwtUtils.dbToday();
        String duJour = reglement(aujourdhui, "40", "du jour");
        String veille = reglement("2026/11/27", "50", "autre jour");
        // ReglementsDuJour replaces the rows of r with its selection.
        lancer("ReglementsDuJour");
        List<String> codes = new ArrayList<String>();
        r.first();
        // A do-while, because the row of today's payment guarantees at least one row; every row
        // must be of today and have the logged-in user as code_createur.
        do {
            assertEquals(aujourdhui + " " + lfm.getUser().getUserCode(), r.getString("DATE_REGLEMENT") + " " + r.getInt("code_createur"));
            codes.add(r.getString("CODE"));
        } while (r.next());
        // The list of codes is the failure message, so a failing run shows what was selected.
        assertTrue(codes.toString(), codes.contains(duJour) && !codes.contains(veille));
    }

    @Test
    public void uneCloturePasseeRefuseLesReglementsDeSesJours() throws Exception {
        preparer();
        // the dates as the cashier types them
        lancer("ClotureOubli", "01/10/2024", "03/10/2024");
        try {
            // A payment dated inside the closed period must be refused by the insert itself, with
            // a message carrying the date in database form.
            reglement("2024/10/02", "60", "jour clos");
            // fail throws an AssertionError, which is not an Exception, so it is not caught by the
            // catch below and fails the test.
            fail("reglement enregistre dans une periode close");
        } catch (Exception e) {
            assertEquals("Periode close pour reglement au 2024/10/02", e.getMessage());
        } finally {
            // Discards the refused row still pending in r.
            r.cancel();
        }
    }

    @Test
    public void lOuvertureDUnJourOublieDateLesReglementsSaisis() throws Exception {
        preparer();
        lancer(ouvertureOubli(true), "05/09/2025");
        // Opening the day writes a period row for reglement with statut 0, keyed on that day and
        // on the account given by r.findDefaultCompte().
        assertEquals("[0]", FactureTest.lignes("select statut from periodecloturee where tablename = 'reglement'"
                + " and date_debut = '2025/09/05' and memo_filtres = ?", r.findDefaultCompte()).toString());
        // a payment entered without its date is of the day opened
        try {
            // DATE_REGLEMENT is left out of the insert so that the stored date comes from the
            // field's default.
            lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "mode_reglement", "ENTREE", "OBJET"},
                    new String[]{rt.client, rt.fournisseur, ValeurModeReglement.ESPECE, "45", "jour ouvert"});
            // The stored date is the day just opened, given as "05/09/2025" in the dialog and read
            // back as 2025/09/05.
            assertEquals("[2025/09/05]", FactureTest.lignes("select date_reglement from reglement where code = ?", r.getString("CODE")).toString());
        } finally {
            // The default of DATE_REGLEMENT belongs to the table description obtained through
            // Table.getTable, so it is reset to null; later payments entered without a date would
            // otherwise take the opened day.
            Table.getTable("reglement").getField("DATE_REGLEMENT").setDefaultValue(null);
        }
    }

    @Test
    public void laClotureDUnJourOublieVentileLesRecettes() throws Exception {
        // an invoice settled by its automatic payment, its settlement not yet allocated to its lines
        FactureDataSet fd = new FactureTest().nouvelleFacture();
        fd.valider();
        fd.post();
        fd.reglementAuto();
        String facture = fd.getString("CODE");
        preparer();
        // the till of the account, whose journal is printed at closing
        lfm.testInsert(lfm.getDataSet(3217793), new String[]{"libelle", "code_compte"}, new String[]{"Caisse oubliee", r.findDefaultCompte()});
        // This printer accepts every print and does nothing, so the closing's journal leaves no
        // output.
        Imprimante.setDefaultPrinter(new IPrinter() {
            public void init(Map params) {}
            public void print(String fichier) {}
        });
        // mkdirs does nothing when the directory Etats already exists.
        new File("Etats").mkdirs();
        try {
            lancer(ouvertureOubli(false), "06/09/2025");
        } finally {
            // The default printer is reset even when the closing fails, so later tests do not
            // print through this one.
            Imprimante.setDefaultPrinter(null);
        }
        // Closing writes statut 1 on the day's period row, where opening wrote 0.
        assertEquals("[1]", FactureTest.lignes("select statut from periodecloturee where tablename = 'reglement'"
                + " and date_debut = '2025/09/06' and memo_filtres = ?", r.findDefaultCompte()).toString());
        // The closing also set ventile to 1 on the invoice's settlement.
        assertEquals("[1]", FactureTest.lignes("select ventile from reglementfacture where codefacture = ?", facture).toString());
    }
}
