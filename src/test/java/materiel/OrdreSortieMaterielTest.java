/*
 * Runs in the budget program's module. It enters an exit order and its lines, then reads the lines
 * back in order of their code. It checks the running totals each line carries from the lines
 * before it, and the total kept per nomenclature number. The second test checks these values after
 * a deletion, an edit and a new insert.
 */
package materiel;

import static org.junit.Assert.assertEquals;

import budget.Budget;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;

import org.junit.Test;

/**
 * An exit order (1010203) and its lines (1010204) entered in the budget program: each line carries
 * forward the quantity and value cumulated by the lines before it, and the value of its nomenclature
 * number.
 */
public class OrdreSortieMaterielTest {

    @Test
    public void lesLignesDUnOrdreDeSortieReportentLeursCumuls() throws Exception {
        LocalFindModule lfm = Budget.module();
        DataSet ordres = lfm.getDataSet(OrdreSortieDataSet.CODE_CATEGORIE);
        lfm.testInsert(ordres, new String[]{"budget", "chapitre", "date_ordre", "code_depositaire_comptable", "designation_objets"},
                new String[]{"2026", "60", "2026/12/14", "D1", "Fournitures"});
        String ordre = ordres.getString("code");
        DataSet lignes = lfm.getDataSet(DetailOrdreSortieDataSet.CODE_CATEGORIE);
        String[] colonnes = {"codeordre", "numero_nomenclature", "especes_unites", "quantite", "prix_unite", "valeur_partielle"};
        lfm.testInsert(lignes, colonnes, new String[]{ordre, "N7", "rames", "2", "100", "200"});
        lfm.testInsert(lignes, colonnes, new String[]{ordre, "N7", "rames", "3", "50", "150"});
        lfm.testInsert(lignes, colonnes, new String[]{ordre, "N8", "stylos", "10", "5", "50"});
        // The first line has nothing before it, so its cumuls are null. The second line carries 2
        // and 200 and its number's value 200 + 150 = 350. The third, N8, carries 2 + 3 = 5 and
        // 350, but its number's value is only its own 50.
        assertEquals("[N7 2 200 null null 200, N7 3 150 2 200 350, N8 10 50 5 350 50]", Budget.lignes(
                "select numero_nomenclature, quantite, valeur_partielle, cumul_quantite, cumul_valeur, valeur_numero_nomenclature "
                + "from detailordresortie where codeordre = ? order by code", ordre).toString());
    }

    @Test
    public void laValeurDuNumeroSuitLesModificationsEtSuppressions() throws Exception {
        LocalFindModule lfm = Budget.module();
        DataSet ordres = lfm.getDataSet(OrdreSortieDataSet.CODE_CATEGORIE);
        lfm.testInsert(ordres, new String[]{"budget", "chapitre", "date_ordre", "code_depositaire_comptable"},
                new String[]{"2026", "60", "2026/12/15", "D1"});
        String ordre = ordres.getString("code");
        DataSet lignes = lfm.getDataSet(DetailOrdreSortieDataSet.CODE_CATEGORIE);
        String[] colonnes = {"codeordre", "numero_nomenclature", "quantite", "valeur_partielle"};
        for (String v : new String[]{"200", "150", "30"})
            lfm.testInsert(lignes, colonnes, new String[]{ordre, "N7", "1", v});
        // deleteRow removes the current row, which is the line with value 30 that was inserted
        // last.
        lignes.deleteRow();
        // The expected values show that the row reached here is the first line, whose value is
        // changed from 200 to 100.
        lignes.goToRow(lignes.getRowCount() - 2);
        lignes.setString("valeur_partielle", "100");
        lignes.post();
        lfm.testInsert(lignes, colonnes, new String[]{ordre, "N7", "1", "50"});
        // The first line now shows 100. The second keeps 350 (200 + 150). The new line sums 100 +
        // 150 + 50 = 300, leaving out the deleted 30.
        assertEquals("[100, 350, 300]", Budget.lignes("select valeur_numero_nomenclature from detailordresortie "
                + "where codeordre = ? order by code", ordre).toString());
    }
}
