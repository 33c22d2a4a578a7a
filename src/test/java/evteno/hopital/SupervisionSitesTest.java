package evteno.hopital;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The supervisions of the sites (10171). */
public class SupervisionSitesTest {

    /** A supervision of a health facility found among the persons is labelled with its name. */
    @Test
    public void leLibelleDUneSupervisionNommeSaFormationSanitaire() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String formation = HopitalTest.patient();
        String nom = HopitalTest.lignes("select nom from personne where code = ?", formation).get(0);
        DataSet s = lfm.getDataSet(10171);
        lfm.testInsert(s, new String[]{"date_supervision", "code_formation_sanitaire"}, new String[]{"2026/12/17", formation});
        assertEquals("[" + lfm.trans("Supervision site") + " " + nom + " " + lfm.trans("du") + "17/12/2026]",
                HopitalTest.lignes("select libelle from supervisionsites where code = ?", s.getString("code")).toString());
    }
}
