/*
 * Builds every record the pending-instalments run needs for one invoice, runs it once and checks
 * the schedule, the instalment and the payment it leaves. Two classejava rows and one
 * generateurecheancier row connect a schedule model to its generator classes. A product, a client
 * and an account follow, then an invoice of 3 × 1000 that points at the generator, contract and
 * account through the one code n. A 3000 cash payment on that account comes last. After process(),
 * the test expects one schedule of 3000, one instalment fully paid with status 40, and no credit
 * left on the payment.
 */
package com.talvalix.erp.finance.impl;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;
import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.ReglementDataSet;
import evteno.ValeurModeReglement;

/**
 * The pending instalments run (ReglementEcheanceEnAttente, as its main): the validated invoices
 * without a schedule get one from their generator (GenerateurEcheancesFactures), and the payments
 * with a credit left settle the pending instalments of their account.
 */
public class ReglementEcheanceEnAttenteTest {

    @Test
    public void uneFactureValideeRecoitSonEcheancier() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // Keeping the millisecond clock modulo 100000000 gives a short code that differs per run.
        // The same n serves as the code of the simple class, the generator, the account and the
        // invoice's contract.
        String n = "G" + (System.currentTimeMillis() % 100000000);
        DataSet m = lfm.getDataSet(3217807);
        // Inserts both classes in one statement. Code n names the simple schedule generator and n
        // + "E" names the invoice instalment generator.
        PreparedStatement ps = lfm.getConnexion().prepareStatement(
                "insert into classejava (code, libelle, nom_complet_classe) values (?, 'simple', 'evteno.contrat.FactureSimpleEcheancierGenerator'), (?, 'facture', 'com.talvalix.erp.finance.impl.EcheanceFactureGenerator')");
        ps.setString(1, n);
        ps.setString(2, n + "E");
        ps.executeUpdate();
        // the invoices' model: their instalments come from EcheanceFactureGenerator
        lfm.testInsert(m, new String[]{"designation", "nombre_echeances", "taux_interets", "classe_echeancier"}, new String[]{"Modele " + n, "1", "0", n + "E"});
        String modele = m.getString("code");
        ps = lfm.getConnexion().prepareStatement(
                "insert into generateurecheancier (code, designation, code_modele_echeancier, code_classe_java) values (?, 'simple', ?, ?)");
        // The generator row gets code n, the one the invoice gives in CODE_GENERATEUR_ECHEANCIER.
        // It links the model just made to the class registered under n.
        ps.setString(1, n);
        ps.setString(2, modele);
        ps.setString(3, n);
        ps.executeUpdate();

        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Produit echeance", "1000", "1", "0"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client echeance"});
        String client = c.getString("CODE");
        // the client's contract, whose account bears its code (ContratDataSet)
        ps = lfm.getConnexion().prepareStatement(
                "insert into comptepersonne (code, code_personne, numero_compte, centre_gestionnaire) values (?, ?, ?, ?)");
        ps.setString(1, n);
        ps.setString(2, client);
        ps.setString(3, "411" + n);
        // The account is given the site from the parameters, so the run treats it as an account of
        // this site.
        ps.setString(4, lfm.getAppliParameters().getParameter("mdalerp.gestionnairesite"));
        ps.executeUpdate();
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "DATE_ECHEANCE", "CODE_GENERATEUR_ECHEANCIER", "code_contrat", "COMPTE_CLIENT"},
                new String[]{client, client, client, "2026/12/01", "2027/01/31", n, n, n});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        // Three units at 1000 with a product tax rate of 0 make an invoice of 3000, the principal
        // checked below.
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "3", "1000"});
        // The invoice is validated before posting, since only validated invoices without a
        // schedule get one from the run.
        fd.valider();
        fd.post();
        String facture = fd.getString("CODE");

        // the client pays the 3000 on the contract's account
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        lfm.testInsert(r, new String[]{"compte_reglement_client", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{n, "2026/12/10", ValeurModeReglement.ESPECE, "3000", "reglement echeance"});
        String reglement = r.getString("CODE");
        // The payment is validated with its full 3000 still unused, and that credit is what
        // settles the instalment.
        r.valider();

        // A single run covers both steps: it creates the schedule from the invoice, then applies
        // the payment to the instalment it produced.
        new ReglementEcheanceEnAttente(lfm).process();
        // The schedule's principal 3000 is the invoice total, and its single instalment comes from
        // the model's nombre_echeances of 1.
        assertEquals(Arrays.asList("3000 1"), ExportImportReglementTest.lignes(lfm,
                "select principal, nombre_echeances from echeancier where code_transaction = ?", facture));
        // one instalment, a period (one month) after the invoice, on the contract's account: the payment settles it
        assertEquals(Arrays.asList("2027/01/01 3000 3000 40 " + n), ExportImportReglementTest.lignes(lfm,
                "select e.date_echeance, e.montant_a_regler, e.principal_paye, e.statut_echeance, e.code_compte from echeance e join echeancier s on s.code = e.code_echeancier where s.code_transaction = ?", facture));
        // 3000 paid minus the 3000 settled on the instalment leaves a credit of 0 on the payment.
        assertEquals(Arrays.asList("0"), ExportImportReglementTest.lignes(lfm, "select avoir from reglement where code = ?", reglement));
    }
}
