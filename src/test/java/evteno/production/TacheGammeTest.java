package evteno.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;

/**
 * A routing task (3217724) entered with its components (3215512); the formulas of the components
 * are checked by the category's analyser, which names the one that does not read.
 */
public class TacheGammeTest {

    String id = "" + System.nanoTime() % 100000000;

    @Test
    public void laTacheEtSesComposantsSontSaisisEtLeursFormulesVerifiees() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        TacheGammeDataSet tg = (TacheGammeDataSet) lfm.getDataSet(3217724);
        lfm.testInsert(tg, new String[]{"codegamme", "libelle", "numero"}, new String[]{"G" + id, "Coupe", "3"});
        ComposantDataSet cds = null;
        for (DataSet d : tg.getDetails())
            if (d instanceof ComposantDataSet) cds = (ComposantDataSet) d;
        cds.open();
        lfm.testInsert(cds, new String[]{"numero", "formule_largeur", "formule_hauteur", "formule_quantite"},
                new String[]{"1", "L-10", "H-10", "QTE*2"});
        lfm.testInsert(cds, new String[]{"numero", "formule_largeur", "formule_hauteur", "formule_quantite"},
                new String[]{"2", "(L-10", "H/2", "QTE"});
        String mauvais = cds.getString("code");
        String tache = tg.getString("code");
        // the task is kept in its order number, its components under it
        assertEquals("[3 3 2]", Essai.lignes("select t.numero, t.numero_ordre, count(*) from tachegamme t, composant c"
                + " where c.codetache = t.code and t.codegamme = ? group by t.code", "G" + id));

        // the components of the task, found in their category, checked
        LogicalTerm lt = LogicalTerm.getLogicalTerm("codetache", "=", tache, "composant");
        lt.setCodeCategorie(3215512);
        DataSet composants = lfm.getResultDataSet(lt, true);
        Essai essai = new Essai();
        TraitementAdapter analyseur = (TraitementAdapter) Categorie.get(3215512).getProcesses()[0];
        analyseur.setProcessListener(essai);
        Categorie.get(3215512).lancer(analyseur, composants, null);
        assertEquals(1, essai.erreurs.size());
        String m = essai.erreurs.get(0).getMessage();
        assertTrue(m, m.startsWith(mauvais + " formule_largeur : parenthese_manquante") && m.trim().indexOf('\n') < 0);
    }
}
