package evteno;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import megasoft.search.Categorie;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.comptabilite.ExporteurJournal;

/** The accounting journal (3217816): a validated invoice posted into entries, then the entries exported to a file. */
public class ComptaTest {

    @Test
    public void laFactureValideeVaAuJournalPuisAuFichier() throws Exception {
        FactureTest f = new FactureTest();
        FactureDataSet fd = f.nouvelleFacture();
        // the client's account (3217782), of the clients' nature: journal VT
        DataSet compte = f.lfm.getDataSet(3217782);
        f.lfm.testInsert(compte, new String[]{"code_personne", "numero_compte", "nature_compte", "centre_gestionnaire", "client_en_place"},
                new String[]{fd.getString("CODECOMMANDEUR"), "411" + fd.getString("CODECOMMANDEUR"), "1001", "1", "1"});
        fd.setString("COMPTE_CLIENT", compte.getString("code"));
        fd.valider();
        fd.post();
        String facture = fd.getString("CODE");
        Traitement[] t = Categorie.get("3217816").getProcesses();
        assertEquals(ComptaModule.class, t[0].getClass());
        // the posting of the invoices, their details and the payments, as the process runs it
        ComptaModule cm = (ComptaModule) t[0];
        cm.comptabiliser();
        assertEquals("[1]", lignes("select comptabilise from facture where code = ?", facture).toString());
        String numero = compte.getString("numero_compte");
        // the client owes the invoice's total, on his account, in the journal of his account's nature
        assertEquals("[VT 4720 0 D]", lignes("select journal, debit, credit, sens from journal where numero_compte = ?", numero).toString());

        // the entries of the account, found in the journal's window, exported to a file
        SimpleDataSet j = (SimpleDataSet) f.lfm.getDataSet(3217816);
        j.select("numero_compte", new String[]{numero});
        ExporteurJournal ex = (ExporteurJournal) t[1];
        ex.setProcessListener(ecouteur());
        ex.setDataSet(j);
        File fichier = File.createTempFile("ecritures", ".txt");
        ex.getParametersDataSet().setString("chemin_fichier_sauvegarde", fichier.getPath());
        ex.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        String texte = new String(Files.readAllBytes(fichier.toPath()), "UTF-8");
        assertTrue(texte, texte.contains("VT;" + numero + ";") && texte.contains("4720"));
    }

    /** An invoice of a client withheld at source: its TVA goes to the journal with the others. */
    @Test
    public void laFactureAvecRetenueALaSourceVaAuJournal() throws Exception {
        FactureTest f = new FactureTest();
        FactureDataSet fd = f.nouvelleFacture();
        DataSet compte = f.lfm.getDataSet(3217782);
        f.lfm.testInsert(compte, new String[]{"code_personne", "numero_compte", "nature_compte", "centre_gestionnaire", "client_en_place"},
                new String[]{fd.getString("CODECOMMANDEUR"), "411" + fd.getString("CODECOMMANDEUR"), "1001", "1", "1"});
        fd.setString("COMPTE_CLIENT", compte.getString("code"));
        fd.setDouble("TAUX_RETENUE_SOURCE", 1);
        fd.valider();
        fd.post();
        String facture = fd.getString("CODE");
        ((ComptaModule) Categorie.get("3217816").getProcesses()[0]).comptabiliser();
        assertEquals("[1]", lignes("select comptabilise from facture where code = ?", facture).toString());
        // the TVA of 720 withheld at source is credited
        assertEquals("[0 720 C]", lignes("select debit, credit, sens from journal where piece = ? and credit = 720", facture).toString());
    }
}
