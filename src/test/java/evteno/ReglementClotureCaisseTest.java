package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.IPrinter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.OuvertureClotureCaisse;

import evteno.reports.Imprimante;

/** The till opened for a day, a payment taken, the till closed: the day is closed and its journal printed. */
public class ReglementClotureCaisseTest {

    static {
        // the journal shown at closing has no screen here
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void laClotureDeLaCaisseFermeLeJourEtImprimeSonJournal() throws Exception {
        // the till of this machine and user, set up before the payments dataset looks for it
        LocalFindModule lfm = ReglementTest.module();
        // a till of cheques: its account is the one of the cheque payment mode
        String compte = "521";
        DataSet caisses = lfm.getDataSet(3217793);
        lfm.testInsert(caisses, new String[]{"libelle", "code_compte", "code_utilisateur", "machine"},
                new String[]{"Caisse a clore", compte, "" + lfm.getUser().getUserCode(), InetAddress.getLocalHost().getHostName()});
        String caisse = caisses.getString("CODE");
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        new OuvertureClotureCaisse(lfm, true).ouvrirOuClore("2026/11/21");
        assertEquals("[0]", FactureTest.lignes(
                "select statut from periodecloturee where tablename = 'reglement' and date_debut = '2026/11/21' and memo_filtres = ?", compte).toString());
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET", "code_caisse"},
                new String[]{rt.client, rt.fournisseur, "2026/11/21", ValeurModeReglement.CHEQUE, "300", "loyer", caisse});
        r.valider();

        final List<String> imprimes = new ArrayList<String>();
        Imprimante.setDefaultPrinter(new IPrinter() {
            public void init(Map params) {}
            public void print(String fichier) { imprimes.add(fichier); }
        });
        new File("Etats").mkdirs();
        try {
            new OuvertureClotureCaisse(lfm, false).ouvrirOuClore("2026/11/21");
        } finally {
            Imprimante.setDefaultPrinter(null);
        }
        assertEquals("[1]", FactureTest.lignes(
                "select statut from periodecloturee where tablename = 'reglement' and date_debut = '2026/11/21' and memo_filtres = ?", compte).toString());
        // nb.copies.journal: 4 by default
        assertEquals(imprimes.toString(), 4, imprimes.size());
        Process pr = new ProcessBuilder("pdftotext", "-layout", imprimes.get(0), "-").start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(texte, texte.contains("CAISSE CLOTUREE"));
        assertTrue(texte, texte.matches("(?s).*Client reglement +300.*"));
    }
}
