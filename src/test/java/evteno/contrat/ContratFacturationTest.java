package evteno.contrat;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The periodic invoicing of the contracts (CreateurGeneriqueFacture), on the validated contract of ContratTest. */
public class ContratFacturationTest {

    // no window here: the messages of the processes that the invoicing runs inside it go to the console
    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void laFacturationPeriodiqueDupliqueLaFactureModeleEtAvanceLeContrat() throws Exception {
        ContratTest c = new ContratTest();
        String modele = c.contratEtFactureAcceptation();
        c.contratValide(modele);
        String contrat = c.contrat;
        // the contract's schedule generator (3217827): the whole rest of each invoice at its due date
        DataSet cl = c.lfm.getDataSet(3217808), ge = c.lfm.getDataSet(3217827), m = c.lfm.getDataSet(3217807);
        c.lfm.testInsert(m, new String[]{"designation", "nombre_echeances", "periodicite_echeance_", "taux_interets"},
                new String[]{"Paiement unique", "1", "m-1", "0"});
        c.lfm.testInsert(cl, new String[]{"libelle", "nom_complet_classe"}, new String[]{"Echeance unique", FactureSimpleEcheancierGenerator.class.getName()});
        c.lfm.testInsert(ge, new String[]{"designation", "code_classe_java", "code_modele_echeancier"},
                new String[]{"Echeance unique", cl.getString("CODE"), m.getString("CODE")});
        c.cds.setString("CODE_GENERATEUR_ECHEANCIER", ge.getString("CODE"));
        c.cds.post();
        // the contract printed before (its print reads its schedules)
        new java.io.File("Etats").mkdirs();
        ContratEtatsTest.imprimer(c, evteno.reports.ImpressionContratLV.class);
        CreateurGeneriqueFacture cgf = (CreateurGeneriqueFacture) c.traitement(CreateurGeneriqueFacture.class);
        cgf.getParametersDataSet().setBoolean("simulation", false);
        cgf.getParametersDataSet().setString("date_limite_generation", "01/02/2026");
        cgf.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        // the month of January billed on the 1st of February, on the model invoice, validated (its lines
        // come from the generators of the contract, it has none here)
        assertEquals("[2026/02/01 2026/01/01_2026/02/01_ 1]", lignes("select date_facture, reference_facture, valide from facture "
                + "where code_contrat = ? and code <> ?", contrat, modele).toString());
        // its schedule (GenerateurEcheancesFactures): the 9000 of the model's lines, once, 10 days after the invoice
        assertEquals("[9000 1 2026/02/11]", lignes("select e.principal, e.nombre_echeances, e.date_premiere_echeance from echeancier e "
                + "join facture f on f.code = e.code_transaction where f.code_contrat = ? and f.code <> ?", contrat, modele).toString());
        assertEquals("[2026/02/01 2026/03/01]", lignes("select date_derniere_generation, date_prochaine_generation from contrat where code = ?", contrat).toString());
    }

    /** The contract's interest generator (4) bills an interest of 25 on 1000 as 1000 at 0.025, its whole amount. */
    @Test
    public void lesInteretsDuContratSontFacturesPourLeurMontant() throws Exception {
        ContratTest c = new ContratTest();
        c.contratValide(c.contratEtFactureAcceptation());
        DataSet i = c.lfm.getDataSet(3217811);
        c.lfm.testInsert(i, new String[]{"code_compte", "code_produit", "montant_principal", "montant_interet", "date_generation", "valide", "code_facture"},
                new String[]{c.contrat, "1", "1000", "25", "2026/01/15", "1", "0000"});
        String interet = i.getString("code");
        c.lfm.testInsert(c.lfm.getDataSet(3217836), new String[]{"code_contrat", "nom_generateur"}, new String[]{c.contrat, "4"});
        CreateurGeneriqueFacture cgf = (CreateurGeneriqueFacture) c.traitement(CreateurGeneriqueFacture.class);
        cgf.getParametersDataSet().setBoolean("simulation", false);
        cgf.getParametersDataSet().setString("date_limite_generation", "01/02/2026");
        cgf.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        assertEquals("[1000 0.025]", lignes("select quantite, montantunitaire from detailfacture where numero = ?", interet).toString());
    }

    @Test
    public void lesFacturesDUneListeVontAChacunDeSesMembres() throws Exception {
        ContratTest c = new ContratTest();
        c.contratValide(c.contratEtFactureAcceptation());
        String un = personne(c.lfm, "Membre un"), deux = personne(c.lfm, "Membre deux");
        DataSet l = c.lfm.getDataSet(3220927);
        c.lfm.testInsert(l, new String[]{"designation"}, new String[]{"Liste facturee " + System.nanoTime()});
        String liste = l.getString("CODE");
        DataSet m = c.lfm.getDataSet(3220928);
        c.lfm.testInsert(m, new String[]{"code_personne", "code_liste_personne"}, new String[]{un, liste});
        c.lfm.testInsert(m, new String[]{"code_personne", "code_liste_personne"}, new String[]{deux, liste});
        // another list entered since, and a line of 100 that the contract's generator adds to each invoice
        c.lfm.testInsert(l, new String[]{"designation"}, new String[]{"Liste vide " + System.nanoTime()});
        c.lfm.testInsert(c.lfm.getDataSet(3217836), new String[]{"code_contrat", "nom_generateur", "code_produit", "formule_prix"},
                new String[]{c.contrat, "6", "1", "100"});
        CreateurFactureSurListePersonne cfl = (CreateurFactureSurListePersonne) c.traitement(CreateurFactureSurListePersonne.class);
        DataSet p = cfl.getParametersDataSet();
        p.setString("code_contrat", c.contrat);
        p.setString("code_liste", liste);
        p.setString("date_facture", "15/12/2026");
        p.setString("reference", "LISTE-" + liste);
        cfl.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        // each a copy of the model invoice (9000) and its line of 100
        assertEquals("[" + un + " 2026/12/15 9100, " + deux + " 2026/12/15 9100]", lignes("select codecommandeur, date_facture, total_ht from facture "
                + "where reference_facture = ? order by code", "LISTE-" + liste).toString());
    }
}
