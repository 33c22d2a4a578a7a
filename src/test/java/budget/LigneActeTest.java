/*
 * Exercises budget lines and acts through the budget module the way the screens do. Helpers create
 * an active line and an act on it. Each test then runs a process class with Budget.lancer, checks
 * the journal's list of errors, and reads back the columns written with Budget.lignes, whose rows
 * print as space-joined values. The fields lfm and lignes are filled by ligneActive and reused by
 * later process calls on lines, so ligneActive must run before them. Amounts are chosen so that
 * each expected total can be worked out by hand.
 */
package budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import budget.reports.EtatEngagementVisas;
import budget.traitement.AnnulerActe;
import budget.traitement.QuotaProportionnelADate;
import budget.traitement.QuotaProportionnelPourcentage;
import budget.traitement.QuotaProportionnelPourcentageLignesActives;
import budget.traitement.QuotaProportionnelPourcentageLignesAffichesActive;
import budget.traitement.VirementCredit;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;

import org.junit.Test;

/**
 * Budget lines (1010102) and acts (1010103) as a user enters them: an active expense line of 10000,
 * acts validated on it (ValiderActe), credit moved to another line (VirementCredit), quotas.
 */
public class LigneActeTest {

    /**
     * Module and line data set, set by ligneActive or directly in the tree test; null until one of
     * them runs.
     */
    LocalFindModule lfm;
    LigneDataSet lignes;

    /**
     * Refreshes lfm and lignes before delegating, so each caller leaves them on the current
     * module; returns the new line's code.
     */
    String ligneActive(String libelle, String dotation) throws Exception {
        lfm = Budget.module();
        lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        return Budget.ligneActive(libelle, dotation);
    }

    /**
     * Returns the act data set positioned on the new act, from which getCode reads that act's
     * code.
     */
    ActeDataSet acte(String ligne, String montant) throws Exception {
        return Budget.acte(ligne, montant);
    }

    @Test
    public void unActeValideEngageSaLigneEtUnActeAuDelaDuDisponibleEstRefuse() throws Exception {
        String ligne = ligneActive("Ligne engagee", "10000");
        ActeDataSet actes = acte(ligne, "3000");
        String code = actes.getCode();
        Budget.Journal j = Budget.lancer(ActeDataSet.CODE_CATEGORIE, ValiderActe.class, actes);
        // An empty list of errors means the validation went through.
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[1 3000 321]", Budget.lignes("select valide, total_engagements, code_statut_vie from acte where code = ?", code).toString());
        // Validating 3000 on a dotation of 10000 leaves 3000 engaged and 7000 available, on both
        // the engagement and the credit columns.
        assertEquals("[3000 7000 3000 7000]", Budget.lignes(
                "select total_engagements, disponible, total_credits_engages, credit_disponible from ligne where code = ?", ligne).toString());
        // an act entered afterwards on the same screen is saved as it is posted
        lfm.testInsert(actes, new String[]{"zoom_code_1010102_ligne", "date_signature", "montant_engagement", "credit_paiement"},
                new String[]{ligne, "2026/12/10", "500", "500"});
        // The act is saved with valide 0, so its 500 is not engaged; the line's totals further on
        // still show only 3000.
        assertEquals("[0 500]", Budget.lignes("select valide, montant_engagement from acte where code = ?", actes.getCode()).toString());

        // 8000 exceeds the 7000 still available, so validation must fail, leaving the act
        // unvalidated and the line unchanged.
        actes = acte(ligne, "8000");
        code = actes.getCode();
        j = Budget.lancer(ActeDataSet.CODE_CATEGORIE, ValiderActe.class, actes);
        // The journal keeps the exception itself, so the expected text includes its class name and
        // the trailing space of its message.
        assertEquals("[java.lang.Exception: engagement superieur au disponible de la ligne ]", j.erreurs.toString());
        assertEquals("[0]", Budget.lignes("select valide from acte where code = ?", code).toString());
        assertEquals("[3000 7000]", Budget.lignes("select total_engagements, disponible from ligne where code = ?", ligne).toString());
    }

    @Test
    public void unVirementDeCreditPasseDUneLigneAUneAutre() throws Exception {
        String source = ligneActive("Ligne source", "10000");
        String destination = ligneActive("Ligne destination", "20000");
        // nanoTime gives a reference unique to this run, so the virementcredit query finds only
        // this transfer's rows.
        String reference = "V" + System.nanoTime();
        // The process reads its inputs as name/value pairs from Budget.valeurs; the two zoom_code
        // columns give the source and destination lines by code.
        Budget.Journal j = Budget.lancer(LigneDataSet.CODE_CATEGORIE, VirementCredit.class, lignes, Budget.valeurs(
                "date_virement", "2026/12/12", "reference", reference, "zoom_code_1010102_Source", source,
                "zoom_code_1010102_Destination", destination, "Montant", "1500"));
        assertEquals("[]", j.erreurs.toString());
        // Moving 1500 takes the source from 10000 to 8500 with 1500 out, and the destination from
        // 20000 to 21500 with 1500 in; the column left untouched on each line stays null. The
        // expected order assumes the source's code sorts first.
        assertEquals("[" + source + " 8500 null 1500, " + destination + " 21500 1500 null]", Budget.lignes(
                "select code, credit_paiement, virements_entrees, virements_sorties from ligne where code in (?, ?) order by code",
                source, destination).toString());
        // One validated row per line: the source has entree 0 and sortie 1500, the destination the
        // reverse.
        assertEquals("[" + source + " 0 1500 1, " + destination + " 1500 0 1]", Budget.lignes(
                "select zoom_code_1010102_ligne, entree, sortie, valide from virementcredit where reference = ? order by code", reference).toString());
    }

    @Test
    public void lesQuotasSuiventLaDotation() throws Exception {
        String ligne = ligneActive("Ligne quota", "20000");
        // 25 percent of a dotation of 20000 gives a quota of 5000.
        Budget.Journal j = Budget.lancer(LigneDataSet.CODE_CATEGORIE, QuotaProportionnelPourcentage.class, lignes, Budget.valeurs(
                "pourcentage", "25", "date_fin", "2026/12/12", "heure_fin", "10:00", "motif_fin", "quota", "memo_description", "quota"));
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[5000]", Budget.lignes("select quota from ligne where code = ?", ligne).toString());
        // the 10th of April is the 100th day of 365: 36500 gives 10000
        ligne = ligneActive("Ligne quota a date", "36500");
        j = Budget.lancer(LigneDataSet.CODE_CATEGORIE, QuotaProportionnelADate.class, lignes, Budget.valeurs(
                "date_quotas", "2026/04/10", "date_fin", "2026/12/12", "heure_fin", "10:00", "motif_fin", "quota", "memo_description", "quota"));
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[10000]", Budget.lignes("select quota from ligne where code = ?", ligne).toString());

        // on the lines shown, then on every active line
        String autre = ligneActive("Ligne quota affichee", "4000");
        // Narrows the displayed rows to these two codes, so the variant on the lines shown reaches
        // only them.
        lignes.select("code", java.util.Arrays.asList(ligne, autre));
        j = Budget.lancer(LigneDataSet.CODE_CATEGORIE, QuotaProportionnelPourcentageLignesAffichesActive.class, lignes, Budget.valeurs(
                "pourcentage", "10", "date_fin", "2026/12/12", "heure_fin", "10:00", "motif_fin", "quota", "memo_description", "quota"));
        assertEquals("[]", j.erreurs.toString());
        // 10 percent of 36500 gives 3650 and of 4000 gives 400; ordering by dotation desc puts the
        // larger line first.
        assertEquals("[3650, 400]", Budget.lignes("select quota from ligne where code in (?, ?) order by dotation desc", ligne, autre).toString());
        // The variant on all active lines reaches these two as well: 50 percent replaces the
        // earlier quotas with 18250 and 2000.
        j = Budget.lancer(LigneDataSet.CODE_CATEGORIE, QuotaProportionnelPourcentageLignesActives.class, lignes, Budget.valeurs(
                "pourcentage", "50", "date_fin", "2026/12/12", "heure_fin", "10:00", "motif_fin", "quota", "memo_description", "quota"));
        assertEquals("[]", j.erreurs.toString());
        assertEquals("[18250, 2000]", Budget.lignes("select quota from ligne where code in (?, ?) order by dotation desc", ligne, autre).toString());
    }

    @Test
    public void unActeAnnuleRendSonMontantALaLigneEtLEtatMontreLActe() throws Exception {
        String ligne = ligneActive("Ligne annulee", "10000");
        ActeDataSet actes = acte(ligne, "3000");
        String code = actes.getCode();
        // A unique numero is posted on the act before validation, so that the report can be
        // filtered on it and the act found in its output.
        String numero = "N" + System.nanoTime();
        actes.setString("numero", numero);
        actes.post();
        assertEquals("[]", Budget.lancer(ActeDataSet.CODE_CATEGORIE, ValiderActe.class, actes).erreurs.toString());

        // The report writes its PDF under Etats, which must exist first.
        new File("Etats").mkdirs();
        Budget.Journal j = Budget.lancer(ActeDataSet.CODE_CATEGORIE, EtatEngagementVisas.class, actes, Budget.valeurs("numero", numero));
        assertEquals("[]", j.erreurs.toString());
        // The HTML page is read from the reporter's directory under a file name derived from its
        // title, and must show the numero with 3000 after it.
        String page = new String(Files.readAllBytes(Paths.get(Reporter.reportsDir, Reporter.convertToFileName("Messages alerte emise") + ".html")), "UTF-8");
        assertTrue(page, page.matches("(?s).*" + numero + ".*3000.*"));
        // its PDF, the last written, with its empty cells blank
        File[] pdf = new File("Etats").listFiles((d, n) -> n.startsWith("Statut des Engagements"));
        // Sorted by name, the last file is taken as the one just written; the pattern forbids any
        // "&" in the whole text, so an entity left in a cell fails it.
        java.util.Arrays.sort(pdf);
        String texte = Budget.texte(pdf[pdf.length - 1].getPath());
        assertTrue(texte, texte.matches("(?s)[^&]*" + numero + " +3000[^&]*"));

        // Repositions the data set on the validated act before it is cancelled.
        actes.locateById(code, true);
        j = Budget.lancer(ActeDataSet.CODE_CATEGORIE, AnnulerActe.class, actes);
        assertEquals("[]", j.erreurs.toString());
        // the act is cancelled by a validated act of the opposite amount
        assertEquals("[1 3000 332, 1 -3000 321]", Budget.lignes(
                "select valide, montant_engagement, code_statut_vie from acte where zoom_code_1010102_ligne = ? order by code", ligne).toString());
        // The opposite act of -3000 brings the engagements back to 0 and the availability back to
        // the full 10000.
        assertEquals("[0 10000]", Budget.lignes("select total_engagements, disponible from ligne where code = ?", ligne).toString());
    }

    /**
     * Lines are nested by their imputation: P, then P-1 under it, whose dotation adds up in P once active;
     * an act validated on P-1 commits its amount on P too.
     */
    @Test
    public void lArbreDesLignesEtLeursCumulsDansLaLigneParente() throws Exception {
        lfm = Budget.module();
        lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        // The modulo keeps the imputation short, while nanoTime keeps it distinct between runs.
        String p = "P" + (System.nanoTime() % 100000000);
        String[] colonnes = {"libelle_francais", "imputation", "dotation", "dotation_initiale", "credit_paiement", "code_code_libelle_sensligne_SensLigne", "ligne_recap"};
        // ligne_recap is 1 on the chapter and 0 on the article; the chapter's initial dotation is
        // entered as 0.
        lfm.testInsert(lignes, colonnes, new String[]{"Chapitre", p, "5000", "0", "5000", "D", "1"});
        // Each line is activated right after its insert while the data set is still on it, and
        // only then is its code read.
        lignes.activateData("2026/12/10", "10:00", "ouverture", "chapitre", true);
        String parent = lignes.getString("code");
        lfm.testInsert(lignes, colonnes, new String[]{"Article", p + "-1", "5000", "5000", "5000", "D", "0"});
        lignes.activateData("2026/12/10", "10:00", "ouverture", "article", true);
        String enfant = lignes.getString("code");
        // The depth of the imputation gives the niveau, 1 for P and 2 for P-1; the chapter's
        // initial dotation, entered as 0, now holds the article's 5000.
        assertEquals("[1 5000, 2 5000]", Budget.lignes(
                "select niveau, dotation_initiale from ligne where code in (?, ?) order by niveau", parent, enfant).toString());

        LigneTreeDescriptor arbre = new LigneTreeDescriptor();
        // A null parent yields the top-level lines; the loop walks them until it reaches the
        // chapter and fails if the rows run out first.
        com.borland.dx.dataset.DataSet racines = arbre.getChildren(0, null, lfm);
        racines.first();
        while (!parent.equals(racines.getString("code")))
            assertTrue("racine " + parent, racines.next());
        // Passing the roots while they are positioned on the chapter yields its children, which
        // must be the article alone.
        com.borland.dx.dataset.DataSet sous = arbre.getChildren(0, racines, lfm);
        assertEquals(1, sous.getRowCount());
        assertEquals(enfant, sous.getString("code"));

        // 5000 - 3000 engaged leaves 2000 on the article and on its chapter
        Budget.acteValide(enfant, "3000");
        assertEquals("[3000 2000 3000 2000, 3000 2000 3000 2000]", Budget.lignes(
                "select total_engagements, disponible, total_credits_engages, credit_disponible from ligne where code in (?, ?) order by niveau",
                parent, enfant).toString());
    }
}
