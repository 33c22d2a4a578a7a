package evteno;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.ProcessListener;

/** The general data (26, table donneesmhr): a row entered, changed, found by a search and deleted; its process. */
public class DonneesGeneralesTest {

    @Test
    public void uneDonneeSaisieModifieeTrouveeEtSupprimee() throws Exception {
        System.setProperty("java.awt.headless", "true");
        LocalFindModule lfm = DerriereLicence.module();
        DataSet d = lfm.getDataSet(DonneesGeneralesDataset.CODE_CATEGORIE);
        String lieu = "Lieu " + System.nanoTime();
        lfm.testInsert(d, new String[]{"lieu", "charges"}, new String[]{lieu, "150"});
        d.saveChanges();
        String code = FactureTest.lignes("select code from donneesmhr where lieu = ?", lieu).get(0);
        d.setDouble("charges", 175);
        d.post();
        d.saveChanges();
        assertEquals("[175]", FactureTest.lignes("select charges from donneesmhr where code = ?", code).toString());

        LogicalTerm lt = LogicalTerm.getLogicalTerm("lieu", "=", lieu, "donneesmhr");
        lt.setCodeCategorie(DonneesGeneralesDataset.CODE_CATEGORIE);
        DataSet trouve = lfm.getResultDataSet(lt, true);
        assertEquals(1, trouve.getRowCount());
        assertEquals(code, trouve.getString("code"));
        trouve.deleteRow();
        trouve.saveChanges();
        assertEquals("[]", FactureTest.lignes("select code from donneesmhr where code = ?", code).toString());
    }

    @Test
    public void leTraitementDesDonneesLaisseLesLignes() throws Exception {
        System.setProperty("java.awt.headless", "true");
        LocalFindModule lfm = DerriereLicence.module();
        DataSet d = lfm.getDataSet(DonneesGeneralesDataset.CODE_CATEGORIE);
        String lieu = "Lieu " + System.nanoTime();
        lfm.testInsert(d, new String[]{"lieu", "charges"}, new String[]{lieu, "150"});
        d.saveChanges();
        Categorie c = Categorie.get(DonneesGeneralesDataset.CODE_CATEGORIE);
        final List<String> messages = new ArrayList<String>();
        TraitementAdapter t = (TraitementAdapter) FactureMetierTest.action(c.getProcesses(), "TraitementBD");
        t.setProcessListener(new ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            public int info(String titre, String message, int boutons, long delai) { return 0; }
            public int warning(String titre, String message, int boutons) { return 0; }
            public int warning(String titre, String message, int boutons, long delai) { return 0; }
            public void error(String titre, Exception exp, long delai) { messages.add(exp.getMessage()); }
        });
        // from the menu: it defines nothing, the user is told so, the row stays
        c.lancer(t, d, null);
        assertEquals("[Traitement non défini : ]", messages.toString());
        assertEquals("[150]", FactureTest.lignes("select charges from donneesmhr where lieu = ?", lieu).toString());
    }
}
