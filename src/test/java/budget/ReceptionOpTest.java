/*
 * Covers the spending that follows a validated act. Receptions liquidate the act and its lines.
 * Payment orders are validated against the line, the act and the reception, and a payment voucher
 * report shows the order. The acteValide helper builds a chapter and an article of 10000 each,
 * validates an act of 3000 on the article and fills the fields lfm, ligne, acte and chapitre,
 * which reception and the tests read. It has to run first in each test except the last, which sets
 * lfm and ligne itself.
 */
package budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import budget.reports.EtatBonDePaiement;
import budget.traitement.CreateActeOp;
import budget.traitement.ValideOp;
import budget.traitement.ValiderReception;

import java.io.File;

import megasoft.search.LocalFindModule;

import org.junit.Test;

/**
 * Receptions (1010107) liquidating a validated act, and payment orders of acts (1010113): an act of
 * 3000 on a line of 10000 (under its chapter), a reception of 1200 on it, an order of 1000 on both.
 */
public class ReceptionOpTest {

    LocalFindModule lfm;
    /**
     * Codes of the article line and its act, plus the chapter's imputation; the chapter's rows are
     * found by imputation, not by code.
     */
    String ligne, acte, chapitre;

    /** A new reception of that amount on the act, entered and saved; the receptions stay on it. */
    ReceptionDataSet reception(String montant) throws Exception {
        ReceptionDataSet r = (ReceptionDataSet) lfm.getDataSet(ReceptionDataSet.CODE_CATEGORIE);
        lfm.testInsert(r, new String[]{"zoom_code_1010103_acte", "montant_facture", "date_facture", "code_facture"},
                new String[]{acte, montant, "2026/12/11", "F" + System.nanoTime()});
        r.saveChanges();
        return r;
    }

    /** The line of the act is an article P-1 under its chapter P, which liquidates with it. */
    void acteValide() throws Exception {
        lfm = Budget.module();
        LigneDataSet lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        // The modulo keeps the imputation short, while nanoTime keeps it distinct between runs.
        chapitre = "P" + (System.nanoTime() % 100000000);
        String[] colonnes = {"libelle_francais", "imputation", "dotation", "credit_paiement", "code_code_libelle_sensligne_SensLigne", "ligne_recap"};
        lfm.testInsert(lignes, colonnes, new String[]{"Chapitre liquide", chapitre, "10000", "10000", "D", "1"});
        // Each line is activated right after its insert, while the data set is still on it.
        lignes.activateData("2026/12/10", "10:00", "ouverture", "chapitre", true);
        lfm.testInsert(lignes, colonnes, new String[]{"Ligne liquidee", chapitre + "-1", "10000", "10000", "D", "0"});
        lignes.activateData("2026/12/10", "10:00", "ouverture", "article", true);
        ligne = lignes.getString("code");
        acte = Budget.acteValide(ligne, "3000");
    }

    @Test
    public void uneReceptionValideeLiquideSonActeEtSaLigne() throws Exception {
        acteValide();
        ReceptionDataSet r = reception("1200");
        String code = r.getString("code");
        Budget.Journal j = Budget.lancer(ReceptionDataSet.CODE_CATEGORIE, ValiderReception.class, r);
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[1 321 3]", Budget.lignes("select valide, code_statut_vie, code_libelle_statutreception_statut from reception where code = ?", code).toString());
        assertEquals("[1200]", Budget.lignes("select montant_liquide from acte where code = ?", acte).toString());
        // The 1200 liquidated on the act is carried to both the article and its chapter, ordered
        // by niveau.
        assertEquals("[1200, 1200]", Budget.lignes("select montant_liquide from ligne where imputation in (?, ?) order by niveau", chapitre, chapitre + "-1").toString());

        // 1800 remain on the act
        r = reception("2000");
        code = r.getString("code");
        j = Budget.lancer(ReceptionDataSet.CODE_CATEGORIE, ValiderReception.class, r);
        assertEquals("[budget.exceptions.BudgetException: On ne peut liquider sur un acte plus du montant de l'acte]", j.erreurs.toString());
        assertEquals("[0]", Budget.lignes("select valide from reception where code = ?", code).toString());
        assertEquals("[1200]", Budget.lignes("select montant_liquide from acte where code = ?", acte).toString());
    }

    @Test
    public void uneOrdonnanceValideeSOrdonneSurSaLigneSonActeEtSaReceptionEtSonBonLaMontre() throws Exception {
        acteValide();
        ReceptionDataSet r = reception("1200");
        String reception = r.getString("code");
        assertEquals("[]", Budget.lancer(ReceptionDataSet.CODE_CATEGORIE, ValiderReception.class, r).erreurs.toString());

        OpDataSet op = (OpDataSet) lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
        String numero = "OP" + System.nanoTime();
        // The order names the line, the act and the reception; its numero is unique, so the
        // voucher can be filtered on it and matched.
        lfm.testInsert(op, new String[]{"zoom_code_1010102_ligne", "zoom_code_1010103_acte", "code_reception", "montant_op", "date_signature", "libelle", "numero"},
                new String[]{ligne, acte, reception, "1000", "2026/12/12", "Ordonnance de fournitures", numero});
        op.saveChanges();
        String code = op.getString("code");
        Budget.Journal j = Budget.lancer(OpDataSet.CODE_CATEGORIE, ValideOp.class, op);
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[1 321 2]", Budget.lignes("select valide, code_statut_vie, code_libelle_statutop_statut from op where code = ?", code).toString());
        // The single order of 1000 is totalled on all three: the line, the act and the reception.
        assertEquals("[1000 1000 1000]", Budget.lignes("select l.total_ordonnance, a.total_ordonnance, r.total_ordonnance from ligne l, acte a, reception r "
                + "where l.code = ? and a.code = ? and r.code = ?", ligne, acte, reception).toString());

        new File("Etats").mkdirs();
        EtatBonDePaiement bon = null;
        // The report instance registered on the order category is kept so that its output file can
        // be read afterwards; the loop keeps the last match.
        for (Object t : megasoft.search.Categorie.get(OpDataSet.CODE_CATEGORIE).getProcesses())
            if (t instanceof EtatBonDePaiement) bon = (EtatBonDePaiement) t;
        j = Budget.lancer(OpDataSet.CODE_CATEGORIE, EtatBonDePaiement.class, op, Budget.valeurs("numero_dossier", numero));
        assertEquals("[]", j.erreurs.toString());
        String texte = Budget.texte(bon.getReportFile());
        // The voucher text must show the title, the numero, the amount and the label in that
        // order, with no "&nbsp;" left in it.
        assertTrue(texte, texte.matches("(?s).*BON DE PAIEMENT.*" + numero + ".*1000.*Ordonnance de fournitures.*"));
        assertTrue(texte, !texte.contains("&nbsp;"));
    }

    /** The line of the act is cancelled once the act is validated: no order is validated on it any more. */
    @Test
    public void uneOrdonnanceSurUneLigneAnnuleeEstRefusee() throws Exception {
        acteValide();
        LigneDataSet lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        lignes.locateById(ligne, true);
        // The line is cancelled after its act was validated, so the order entered below points at
        // an inactive line.
        lignes.cancelData("2026/12/11", "10:00", "fermeture", "ligne fermee", true);
        OpDataSet op = (OpDataSet) lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
        lfm.testInsert(op, new String[]{"zoom_code_1010102_ligne", "zoom_code_1010103_acte", "montant_op", "date_signature", "libelle"},
                new String[]{ligne, acte, "1000", "2026/12/12", "Ordonnance sur ligne annulee"});
        op.saveChanges();
        String code = op.getString("code");
        Budget.Journal j = Budget.lancer(OpDataSet.CODE_CATEGORIE, ValideOp.class, op);
        assertEquals("[budget.exceptions.BudgetException: Impossible de valider l'op, car la ligne budgetaire n'est pas active]", j.erreurs.toString());
        assertEquals("[0]", Budget.lignes("select valide from op where code = ?", code).toString());
        // coalesce turns the null totals into 0, so both must still be zero after the refusal.
        assertEquals("[0 0]", Budget.lignes("select coalesce(l.total_ordonnance, 0), coalesce(a.total_ordonnance, 0) from ligne l, acte a "
                + "where l.code = ? and a.code = ?", ligne, acte).toString());
    }

    @Test
    public void uneOrdonnanceSansActeRecoitSonActe() throws Exception {
        lfm = Budget.module();
        ligne = Budget.ligneActive("Ligne sans acte", "10000");
        OpDataSet op = (OpDataSet) lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
        // No act is given; CreateActeOp has to create one for the order.
        lfm.testInsert(op, new String[]{"zoom_code_1010102_ligne", "montant_op", "date_signature", "libelle"},
                new String[]{ligne, "2000", "2026/12/12", "Ordonnance directe"});
        op.saveChanges();
        String code = op.getString("code");
        Budget.Journal j = Budget.lancer(OpDataSet.CODE_CATEGORIE, CreateActeOp.class, op);
        assertEquals("[]", j.erreurs.toString());
        // the act is entered, not validated, for the order's amount, and the order names it
        assertEquals("[0 2000 2000 221]", Budget.lignes("select a.valide, a.montant_engagement, a.credit_paiement, a.code_statut_vie from acte a, op o "
                + "where o.code = ? and a.code = o.zoom_code_1010103_acte and a.zoom_code_1010102_ligne = ?", code, ligne).toString());
    }
}
