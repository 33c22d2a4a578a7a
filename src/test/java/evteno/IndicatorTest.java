/*
 * Checks the indicators produced by the category's CalculerIndicateurs process. One test adds a
 * validated bank payment, runs the process and reads the indicator rows into a map by code. It
 * then checks indicator 130 against the validated bank payments in the database and 200 against
 * the other figures. The other test runs the process twice and counts the rows.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The business indicators (3217745): their computation balances assets against liabilities. */
public class IndicatorTest {

    @Test
    public void lesIndicateursSEquilibrent() throws Exception {
        // Headless mode is set before any AWT use, so the process runs without a display.
        System.setProperty("java.awt.headless", "true");
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        LocalFindModule lfm = rt.lfm;
        // a payment in the bank (mode 56...) counts in the banks
        rt.lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{rt.client, rt.fournisseur, "2026/12/05", "561", "900", "virement"});
        r.valider();

        DataSet ind = lfm.getDataSet(IndicatorDataSet.CODE_CATEGORIE);
        Categorie c = Categorie.get(IndicatorDataSet.CODE_CATEGORIE);
        FactureImprimerieTest.lancer(c, FactureMetierTest.action(c.getProcesses(), "CalculerIndicateurs"), ind);
        Map<String, Double> v = new HashMap<String, Double>();
        ind.first();
        // The do-while reads the first row before calling next. A repeated code would overwrite
        // the value stored before it, and the size check would then fail.
        do v.put(ind.getString("code"), ind.getDouble("valeur")); while (ind.next());
        assertEquals(v.toString(), 8, v.size());
        assertEquals(Double.parseDouble(FactureTest.lignes(
                "select sum(entree-sortie) from reglement where mode_reglement like '56%' and valide='1'").get(0)), v.get("130"), 0.001);
        // 200 must equal 110 + 130 + 140 + 100, less 120, 150 and 160.
        assertEquals(v.get("110") + v.get("130") + v.get("140") + v.get("100") - v.get("120") - v.get("150") - v.get("160"),
                v.get("200"), 0.001);
    }

    @Test
    public void calculerDeuxFoisNeDoublePasLesIndicateurs() throws Exception {
        System.setProperty("java.awt.headless", "true");
        DataSet ind = ReglementTest.module().getDataSet(IndicatorDataSet.CODE_CATEGORIE);
        Categorie c = Categorie.get(IndicatorDataSet.CODE_CATEGORIE);
        Object calcul = FactureMetierTest.action(c.getProcesses(), "CalculerIndicateurs");
        FactureImprimerieTest.lancer(c, calcul, ind);
        FactureImprimerieTest.lancer(c, calcul, ind);
        // Still eight rows after two runs: the second run does not append another set.
        assertEquals(8, ind.getRowCount());
    }
}
