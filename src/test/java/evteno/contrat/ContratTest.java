/*
 * Builds a rental contract end to end on a module from Base and checks the rows its processes
 * write, using SQL through lignes. The helper contratEtFactureAcceptation makes two persons, a
 * cite, a dwelling and one element, then runs the acceptance-invoice process. The other steps
 * validate, close, move or edit that contract. The fields lfm, cds, contrat, logement and cite
 * always describe the last contract built, so each helper call overwrites them, and a test that
 * needs an earlier contract saves its code in a local first. Each process is found by class, given
 * the error listener and cds, and must leave erreurs empty.
 */
package evteno.contrat;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;

import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.talvalix.erp.datasets.ElementscontratDataSet;

import evteno.FactureDataSet;

/**
 * A rental contract (3215501) as the agent enters it: its element (3217788) of 1000 of rent and 10 % of
 * of charges on a dwelling, its acceptance invoice, then its validation.
 */
public class ContratTest {

    LocalFindModule lfm;
    ContratDataSet cds;
    /**
     * tauxFacturation is sent as the element's taux_facturation, and nothing in the shown code
     * changes its "100".
     */
    String contrat, logement, cite, tauxFacturation = "100";

    /**
     * Matches on the exact runtime class, so a subclass of the requested class is not found. The
     * cast assumes the matching process extends TraitementAdapter.
     */
    Traitement traitement(Class<?> classe) {
        for (Traitement t : Categorie.get("3215501").getProcesses())
            if (t.getClass() == classe) {
                ((TraitementAdapter) t).setProcessListener(ecouteur());
                // The dataset is set again on every lookup because cds is replaced with each
                // contract built; if Categorie hands back the same process objects, they would
                // otherwise still point at an earlier contract.
                t.setDataSet(cds);
                return t;
            }
        // Reached only when no process of that exact class is listed, and it fails the test with
        // the class name.
        throw new AssertionError(classe + " absent des traitements des contrats");
    }

    /** The contract, its element on a new dwelling, and its acceptance invoice created by its process. */
    String contratEtFactureAcceptation() throws Exception {
        lfm = module();
        // The contract's code doubles as its account code, since later checks read comptepersonne
        // by that code.
        cds = contrat(lfm, personne(lfm, "Locataire"), personne(lfm, "Bailleur"));
        contrat = cds.getString("code");
        DataSet ci = lfm.getDataSet(3217800);
        // The abbreviation PAL is what the receipts report prints for the cite; the cite's code
        // then ties the dwelling to it.
        lfm.testInsert(ci, new String[]{"libelle", "abreviation"}, new String[]{"Cite des Palmiers", "PAL"});
        cite = ci.getString("code");
        DataSet lg = lfm.getDataSet(3217803);
        lfm.testInsert(lg, new String[]{"numero_de_porte", "type_logement", "prix_affiche", "code_cite"}, new String[]{"A12", "F3", "1000", cite});
        logement = lg.getString("code");
        // The element is entered through the contract's detail dataset, so it belongs to the
        // contract row that cds stands on.
        DataSet e = cds.getDetail("elementscontrat");
        e.open();
        // These values give the invoice checked below: a deposit of 2 x 1100, file fees of 5000, a
        // stamp of 500, sanitation of 200, a first rent of 1000, and charges of 0.1 x 1000 = 100,
        // which total 2200 + 5000 + 500 + 200 + 1000 + 100 = 9000. The month 202601 becomes the
        // effect date 2026/01/01 on validation.
        lfm.testInsert(e, new String[]{"code_logement", "taux_facturation", "montant_loyer_ht", "loyer_brut", "charges", "nombre_mois_caution",
            "Frais_dossier", "Frais_timbrage", "participation_assainissement", "premier_mois_paiement", "taux_charges"},
                new String[]{logement, tauxFacturation, "1000", "1000", "0", "2", "5000", "500", "200", "202601", "0.1"});
        // the parameters dialog: no model invoice, the 1st of December; then OK
        CreateurFactureAcceptation cfa = (CreateurFactureAcceptation) traitement(CreateurFactureAcceptation.class);
        // Only the invoice date is set, and the invoice is expected to carry 2026/12/01.
        cfa.getParametersDataSet().setString("date_facture", "01/12/2026");
        // Passing null runs the process as the dialog's OK button does, with no event object.
        cfa.okPerformed(null);
        // Comparing the text of erreurs to "[]" makes any collected message appear in the failure.
        assertEquals("[]", erreurs.toString());
        // The process records the new invoice on the contract, and this is how the caller gets its
        // code.
        return cds.getString("code_facture_acceptation");
    }

    @Test
    public void laFactureDAcceptationPorteCautionFraisEtPremierLoyer() throws Exception {
        contratEtFactureAcceptation(); // the invoices (10) show another contract's acceptance invoice
        String facture = contratEtFactureAcceptation();
        // the deposit is two months of the rent before tax: the gross rent and its charges (10 % of 1000)
        assertEquals("[30 2 1100, 21 1 5000, 1000008001 1 500, 35 1 200, 1 1 1000, 2 1 100]", lignes(
                "select codeproduit, quantite, montantunitaire from detailfacture where codefacture = ? order by code", facture).toString());
        // The invoice is on the contract's own account, its total before tax is the 9000 summed
        // above, and it carries the dialog's date.
        assertEquals("[" + contrat + " 9000 2026/12/01]", lignes("select compte_client, total_ht, date_facture from facture where code = ?", facture).toString());
    }

    /** The contract validated on its paid-for acceptance invoice. */
    void contratValide(String facture) throws Exception {
        // The invoice is validated and posted before the contract refers to it as its model.
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        fd.locateById(facture, true);
        fd.valider();
        fd.post();
        cds.setString("code_facture_modele", facture);
        // State 0 is posted before the validator runs; the history test then sees 0 followed by
        // 100.
        cds.setString("etat_contrat", "0");
        cds.post();
        ((ValidateurContrat) traitement(ValidateurContrat.class)).process(1, cds);
    }

    @Test
    public void laClotureLibereLeLogementEtLArretDesSoldesNeSoldeQueLesComptesQuiNeDoiventRien() throws Exception {
        contratValide(contratEtFactureAcceptation());
        // The first contract's code is kept because the next helper call replaces contrat.
        String premier = contrat;
        contratValide(contratEtFactureAcceptation());
        // the contract printed before (its print reads its dwelling), another contract's invoices created since
        new java.io.File("Etats").mkdirs();
        ContratEtatsTest.imprimer(this, evteno.reports.ImpressionContratLV.class);
        String clos = contrat;
        // cds moves back to the first contract, so the generic invoice process runs on it and not
        // on the contract that is about to be closed.
        cds.locateById(premier, true);
        CreateurGeneriqueFacture cgf = (CreateurGeneriqueFacture) traitement(CreateurGeneriqueFacture.class);
        cgf.getParametersDataSet().setString("date_limite_generation", "01/05/2026");
        cgf.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        // cds returns to the second contract, which is the one the closure processes.
        cds.locateById(clos, true);
        ClotureContrat cloture = (ClotureContrat) traitement(ClotureContrat.class);
        // Reason 99 and 15/07/2026 reappear as motif_etat_contrat and date_fin, next to state 290.
        cloture.getParametersDataSet().setString("code_code_libelle_motifetatcontrat_motif", "99");
        cloture.getParametersDataSet().setString("date_cloture", "15/07/2026");
        cloture.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        assertEquals("[290 99 2026/07/15]", lignes("select etat_contrat, motif_etat_contrat, date_fin from contrat where code = ?", contrat).toString());
        assertEquals("[2026/07/15]", lignes("select date_fin_logement from logementcontrat where code_contrat = ?", contrat).toString());
        // The dwelling goes back to status 1, the same status a dwelling gets when an element
        // leaves it, and the account stops being a client in place.
        assertEquals("[1]", lignes("select code_statut_logement from logement where code = ?", logement).toString());
        assertEquals("[0]", lignes("select client_en_place from comptepersonne where code = ?", contrat).toString());

        // the closed contract still owes its acceptance invoice; a new contract owes nothing
        String quitte = contrat(lfm, personne(lfm, "Locataire quitte"), personne(lfm, "Bailleur")).getString("code");
        // ArretSolde is started through actionPerformed, with no parameters dialog.
        traitement(ArretSolde.class).actionPerformed(null);
        assertEquals("[]", erreurs.toString());
        // The database computes yesterday's date, so the expected value follows the same clock as
        // the process.
        String hier = lignes("select date_format(curdate() - interval 1 day, '%Y/%m/%d')").get(0);
        assertEquals("[" + contrat + " null, " + quitte + " " + hier + "]", lignes(
                "select code, date_arret_solde from contrat where code in (?, ?) order by code", contrat, quitte).toString());
    }

    @Test
    public void leContratValideOccupeSonLogement() throws Exception {
        String facture = contratEtFactureAcceptation();
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        fd.locateById(facture, true);
        fd.valider();
        fd.post();
        cds.setString("code_facture_modele", facture);
        cds.setString("etat_contrat", "0");
        cds.post();
        ValidateurContrat v = (ValidateurContrat) traitement(ValidateurContrat.class);
        v.process(1, cds);
        // Validation moves state 0 to 100. The effect date and the last generation come from the
        // element's first month 202601, and the next generation falls one month later.
        assertEquals("[100 2026/01/01 2026/01/01 2026/02/01]", lignes(
                "select etat_contrat, date_effet, date_derniere_generation, date_prochaine_generation from contrat where code = ?", contrat).toString());
        assertEquals("[6]", lignes("select code_statut_logement from logement where code = ?", logement).toString());
        assertEquals("[" + logement + " 2026/01/01]", lignes("select code_logement, date_debut_logement from logementcontrat where code_contrat = ?", contrat).toString());
        assertEquals("[1]", lignes("select base_valide from comptepersonne where code = ?", contrat).toString());
        // the contract's history (3215504) keeps its states, a row each, dated the day of the change
        String jour = lignes("select date_format(curdate(), '%Y/%m/%d')").get(0);
        // There are two history rows in code order, state 0 and then 100, and both are dated
        // today.
        assertEquals("[0 " + jour + ", 100 " + jour + "]", lignes("select code_etat, date_etat from historiqueetatcontrat where code_contrat = ? order by code", contrat).toString());
    }

    /** The validated contract's account keeps its base fields: a new label is refused, the stored one stays. */
    @Test
    public void leCompteDuContratValideRefuseUnNouveauLibelle() throws Exception {
        contratValide(contratEtFactureAcceptation());
        DataSet comptes = lfm.getDataSet(3217782);
        ((SimpleDataSet) comptes).locateById(contrat, true);
        // ifnull turns a null label into the text 'null', so the before and after values compare
        // as strings either way.
        String libelle = lignes("select ifnull(libelle, 'null') from comptepersonne where code = ?", contrat).get(0);
        comptes.setString("libelle", "Autre libelle");
        try {
            // The post must throw DataSetException; reaching the AssertionError means the new
            // label was accepted.
            comptes.post();
            throw new AssertionError("libelle du compte valide modifie");
        } catch (DataSetException attendue) {
            // cancel drops the refused edit, so the saveChanges that follows cannot write it.
            comptes.cancel();
        }
        comptes.saveChanges();
        assertEquals("[" + libelle + "]", lignes("select ifnull(libelle, 'null') from comptepersonne where code = ?", contrat).toString());
    }

    /** The elements built on the contracts (the master) are those of the contract it stands on, and follow it. */
    @Test
    public void lesElementsSuiventLeContratMaitre() throws Exception {
        contratEtFactureAcceptation();
        String premier = contrat;
        contratEtFactureAcceptation();
        // The dataset is built over cds and reopened for each contract after cds moves.
        ElementscontratDataSet elements = new ElementscontratDataSet(cds, lfm);
        for (String c : new String[]{premier, contrat}) {
            cds.locateById(c, true);
            elements.open();
            List<String> contrats = new java.util.ArrayList<String>();
            for (elements.first(); elements.inBounds(); elements.next())
                contrats.add(elements.getString("code_contrat"));
            // Exactly one element row must be listed, and it must carry the contract cds stands
            // on.
            assertEquals("[" + c + "]", contrats.toString());
        }
    }

    /** The element moved to another dwelling: that one is taken (2), the one it leaves is free again (1). */
    @Test
    public void lElementQuiChangeDeLogementLibereLAncien() throws Exception {
        contratEtFactureAcceptation();
        DataSet lg = lfm.getDataSet(3217803);
        lfm.testInsert(lg, new String[]{"numero_de_porte", "type_logement", "prix_affiche", "code_cite"}, new String[]{"B7", "F2", "800", cite});
        String autre = lg.getString("code");
        DataSet e = cds.getDetail("elementscontrat");
        // The element row left current by the helper is moved to the other dwelling; posting it
        // updates both dwellings' statuses.
        e.setString("code_logement", autre);
        e.post();
        // The expected order assumes the old dwelling's code sorts before the new one's.
        assertEquals("[" + logement + " 1, " + autre + " 2]", lignes(
                "select code, code_statut_logement from logement where code in (?, ?) order by code", logement, autre).toString());
    }

    /** The contract's account bears its code: the accounts entered before and after it are numbered around it. */
    @Test
    public void leCompteDuContratPorteUnCodeQuAucunAutreCompteNePrend() throws Exception {
        // These locals hide the fields lfm and contrat, so the other helpers' state is untouched.
        LocalFindModule lfm = module();
        DataSet comptes = lfm.getDataSet(3217782);
        String autre = personne(lfm, "Titulaire autre compte"), client = personne(lfm, "Locataire numerote");
        // One account of the other person is entered before the contract and one after it.
        lfm.testInsert(comptes, new String[]{"code_personne"}, new String[]{autre});
        String contrat = contrat(lfm, client, personne(lfm, "Bailleur")).getString("code");
        lfm.testInsert(comptes, new String[]{"code_personne"}, new String[]{autre});
        List<String> autres = lignes("select code from comptepersonne where code_personne = ? order by code", autre);
        // By string order, the contract's code must fall strictly between the two other accounts'
        // codes, so neither of them took it.
        assertEquals(autres + " " + contrat, true, autres.get(0).compareTo(contrat) < 0 && contrat.compareTo(autres.get(1)) < 0);
        // The contract's account belongs to the tenant and has nature C.
        assertEquals("[" + client + " C]", lignes("select code_personne, nature_compte from comptepersonne where code = ?", contrat).toString());
    }
}
