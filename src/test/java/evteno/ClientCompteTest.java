/*
 * Builds two accounts for one client, one marked gone and one in place, through the account
 * category's dataset. It then runs the category's filter processes on that dataset and reads back
 * the visible codes after each one, to check which account each filter keeps. It then records a
 * payment of 700 against the account in place and puts the cursor on that account. It sets a cite
 * in the journal report's parameters and runs the statement report. Finally it finds the PDF that
 * report wrote under Etats and extracts its text with pdftotext to check that the payment appears.
 * The client, supplier, payments dataset and find module all come from one ReglementTest instance.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The persons' accounts (3217782): filtered on the clients in place or gone, and their statement. */
public class ClientCompteTest {

    /**
     * Collects the code column of every row by moving the cursor from the first row. The row count
     * is checked first because first() followed by a do-while on an empty dataset would read a row
     * that is not there. The cursor is moved, so a caller that needs a particular row must
     * reposition it afterwards, as the test does before the statement.
     */
    static List<String> codes(DataSet ds) {
        List<String> l = new ArrayList<String>();
        if (ds.getRowCount() > 0) {
            ds.first();
            do l.add(ds.getString("code")); while (ds.next());
        }
        return l;
    }

    /**
     * Finds the account's code with a direct SQL query on the person and the label, and takes the
     * first row. If no account matches, get(0) throws instead of returning null.
     */
    static String compte(String personne, String libelle) throws Exception {
        return FactureTest.lignes("select code from comptepersonne where code_personne = ? and libelle = ?", personne, libelle).get(0);
    }

    @Test
    public void lesComptesSeFiltrentEtLeReleveMontreSesEcritures() throws Exception {
        // Headless mode is set before the processes and the report run, so they can run without a
        // display.
        System.setProperty("java.awt.headless", "true");
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        LocalFindModule lfm = rt.lfm;
        DataSet comptes = lfm.getDataSet(3217782);
        // The two accounts of the same client differ only in client_en_place (0 for the gone
        // account, 1 for the one in place), so that column is all the filters below can tell them
        // apart by.
        lfm.testInsert(comptes, new String[]{"code_personne", "libelle", "client_en_place"}, new String[]{rt.client, "Compte parti", "0"});
        lfm.testInsert(comptes, new String[]{"code_personne", "libelle", "client_en_place"}, new String[]{rt.client, "Compte en place", "1"});
        // Posting before the SQL lookups below makes sure the inserted rows have been submitted
        // when compte queries the table.
        comptes.post();
        String parti = compte(rt.client, "Compte parti"), enPlace = compte(rt.client, "Compte en place");
        Categorie c = Categorie.get(3217782);

        // Each process is picked by name from the category's processes and run on the same
        // dataset, so each filter replaces the previous one: gone accounts only, then all
        // accounts, then accounts in place only.
        c.lancer(FactureMetierTest.action(c.getProcesses(), "ComptePersonneFiltreClientParti"), comptes, null);
        List<String> vus = codes(comptes);
        assertTrue(vus.toString(), !vus.contains(enPlace) && vus.contains(parti));
        c.lancer(FactureMetierTest.action(c.getProcesses(), "FiltreTousClients"), comptes, null);
        vus = codes(comptes);
        assertTrue(vus.toString(), vus.contains(enPlace) && vus.contains(parti));
        c.lancer(FactureMetierTest.action(c.getProcesses(), "ComptePersonneFiltreClientEnPlace"), comptes, null);
        vus = codes(comptes);
        assertTrue(vus.toString(), vus.contains(enPlace) && !vus.contains(parti));

        // a payment of 700 on the account in place, then its statement
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET", "compte_reglement_client"},
                new String[]{rt.client, rt.fournisseur, "2026/12/04", ValeurModeReglement.ESPECE, "700", "loyer releve", enPlace});
        r.valider();
        // The statement report runs on the current row, so the cursor is moved to the account in
        // place. codes() left the cursor elsewhere, and this loop relies on the last filter having
        // kept that account.
        comptes.first();
        while (!comptes.getString("code").equals(enPlace)) comptes.next();
        // a cite entered, then chosen in the zoom of a report's dialog (the entry and exit journal): the statement's cite
        DataSet cites = lfm.getDataSet(3217800);
        lfm.testInsert(cites, new String[]{"libelle"}, new String[]{"Cite du releve"});
        // The cite's code is written into the zoom column of the entry and exit journal report's
        // parameters, the column named after the cite category, as a user picking it in that
        // dialog would.
        new evteno.reports.JournalEntreeSortieReport(lfm).getParametersDataSet().setString("zoom_code_3217800_cite", cites.getString("code"));
        // Creating Etats first means listFiles below never returns null because the folder is
        // missing.
        new File("Etats").mkdirs();
        // The start time, with a second of slack, tells the statement just written from older
        // files that share the same prefix.
        long avant = System.currentTimeMillis();
        FactureImprimerieTest.lancer(c, FactureMetierTest.action(c.getReports(), "ReleveCompteReport"), comptes);
        // If no fresh statement is found, releve stays null, getPath throws, and the test fails
        // there.
        File releve = null;
        for (File f : new File("Etats").listFiles())
            if (f.getName().startsWith("releve_de_compte") && f.lastModified() >= avant - 1000) releve = f;
        // pdftotext must be on the PATH. With -layout and '-' as the output it prints the text to
        // standard output and keeps the column layout, so the values of one line stay together.
        Process pr = new ProcessBuilder("pdftotext", "-layout", releve.getPath(), "-").start();
        // The \\A delimiter makes the Scanner return the whole stream as a single token.
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The (?s) flag lets .* span lines, so the pattern only needs the label, the object and
        // 700 to appear in that order anywhere in the text.
        assertTrue(texte, texte.matches("(?s).*Client reglement.*loyer releve.*700.*"));
    }
}
