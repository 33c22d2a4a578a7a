package evteno.comptabilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.ComptaModule;
import evteno.DerriereLicence;
import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.ReglementDataSet;
import evteno.ValeurModeReglement;

/**
 * A validated sale invoice and a payment of it posted to the journal by the accounting posting
 * (ComptaModule), then the journal exported to the entries file (ExporteurJournal, as its main).
 */
public class ComptabilisationTest {

    @Test
    public void uneFactureValideeEstComptabiliseeEtExportee() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Produit compta", "1000", "1", "0.18"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client compta"});
        String client = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Fournisseur compta"});
        String fournisseur = c.getString("CODE");
        // the client's account, that the invoice names
        String compte = "CC" + System.nanoTime() % 1000000000, numero = "411" + compte;
        java.sql.PreparedStatement ps = lfm.getConnexion().prepareStatement(
                "insert into comptepersonne (code, code_personne, numero_compte, libelle, centre_gestionnaire) values (?, ?, ?, 'compte client', ?)");
        ps.setString(1, compte);
        ps.setString(2, client);
        ps.setString(3, numero);
        ps.setString(4, lfm.getAppliParameters().getParameter("mdalerp.gestionnairesite"));
        ps.executeUpdate();
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "COMPTE_CLIENT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{client, fournisseur, fournisseur, compte, "2026/12/01", "202612"});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "2", "1000"});
        fd.valider();
        fd.post();
        String facture = fd.getString("CODE");

        // the client pays 1000 of it in cash at the window, on his account: the mode's account (the cash) receives it
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        lfm.testInsert(r, new String[]{"compte_reglement_client", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{compte, "2026/12/05", ValeurModeReglement.ESPECE, "1000", "acompte compta"});
        String reglement = r.getString("CODE");
        r.valider();

        ComptaModule cm = new ComptaModule(lfm);
        cm.comptabiliser();
        // the cash (571) is debited and the client's account credited with the 1000, in the cash journal (CA)
        assertEquals(Arrays.asList("CA 571 1000 0 D", "CA " + numero + " 0 1000 C"), ExportImportReglementTest.lignes(lfm,
                "select journal, numero_compte, debit, credit, sens from journal where piece = ? and journal = 'CA' order by sens desc", reglement));
        assertEquals(Arrays.asList("1"), ExportImportReglementTest.lignes(lfm, "select comptabilise from reglement where code = ?", reglement));
        // the client owes the invoice's 2360 (2 x 1000 and 18 % of TVA), the TVA is credited to the operation type's account,
        // the sale to the product's (none here) at the line's saved cost price
        assertEquals(Arrays.asList(numero + " 2360 0 D", "4431 0 360 C", "null 0 2000 C"), ExportImportReglementTest.lignes(lfm,
                "select numero_compte, debit, credit, sens from journal where piece = ? and coalesce(journal, '') <> 'CA' order by sens desc, code", facture));
        assertEquals(Arrays.asList("1"), ExportImportReglementTest.lignes(lfm, "select comptabilise from facture where code = ?", facture));

        ExporteurJournal ej = new ExporteurJournal(lfm);
        SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(ej.codecat);
        ds.list();
        ej.format_date = true;
        File f = File.createTempFile("ecritures", ".txt");
        ej.exporter(ds, f.getPath());
        assertTrue(Files.readAllLines(f.toPath()).contains(";" + numero + ";;D;2360;;011226;" + facture));
    }
}
