/*
 * Follows one mission through its whole workflow in a single test. It enters an active line, a new
 * person, an employee for that person and a mission of 50000 on the line. It then runs
 * CreateActeMission, ValiderActe, ValiderMission, PaiementAvanceMission and the per-person report,
 * in that order. Each step needs the one before it. ValiderMission is first run while the act is
 * still unvalidated, to check that it is refused.
 */
package budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import budget.reports.CumulMissionParPersonneReport;
import budget.traitement.CreateActeMission;
import budget.traitement.PaiementAvanceMission;
import budget.traitement.ValiderMission;

import com.borland.dx.dataset.DataSet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;

import org.junit.Test;

/**
 * Missions (8880454) of an employee (8880098) limited to 45 days a year: the act of the mission,
 * its validation, its advance and the report of mission days per person.
 */
public class MissionTest {

    @Test
    public void uneMissionRecoitSonActeEstValideePayeeDAvanceEtCompteeParPersonne() throws Exception {
        LocalFindModule lfm = Budget.module();
        String ligne = Budget.ligneActive("Ligne des missions", "100000");
        String nom = "Missionnaire" + System.nanoTime();
        // Data set 11 takes the person; its generated code links the employee, whose code in turn
        // links the mission.
        DataSet personnes = lfm.getDataSet(11);
        lfm.testInsert(personnes, new String[]{"nom", "prenoms"}, new String[]{nom, "Jean"});
        DataSet employes = lfm.getDataSet(8880098);
        // The type "20" entered here shows up in the report row, just after the name.
        lfm.testInsert(employes, new String[]{"code_personne", "code_libelle_typemissionnaire_typeemploye"},
                new String[]{personnes.getString("code"), "20"});
        MissionDataSet missions = (MissionDataSet) lfm.getDataSet(MissionDataSet.CODE_CATEGORIE);
        lfm.testInsert(missions, new String[]{"zoom_code_8880098_Employe", "zoom_code_1010102_ligne", "objet", "montant", "date_signature",
                "date_previsionnelle_depart", "date_previsionnelle_retour", "date_depart_reel", "date_retour_reel"},
                new String[]{employes.getString("code"), ligne, "Mission de controle", "50000", "2026/03/01",
                "2026/03/02", "2026/03/06", "2026/03/02", "2026/03/06"});
        // Saved before any process runs, so that the mission row exists in the database and its
        // code can be read.
        missions.saveChanges();
        String mission = missions.getString("code");

        Budget.Journal j = Budget.lancer(MissionDataSet.CODE_CATEGORIE, CreateActeMission.class, missions);
        assertEquals("[]", j.erreurs.toString());
        // The process records the act it created on the mission; the next query checks that the
        // act sits on the mission's line with the mission's amount and is still unvalidated.
        String acte = Budget.lignes("select zoom_code_1010103_acte from mission where code = ?", mission).get(0);
        assertEquals("[0 50000]", Budget.lignes("select valide, montant_engagement from acte where code = ? and zoom_code_1010102_ligne = ?", acte, ligne).toString());

        // validated only once its act is
        j = Budget.lancer(MissionDataSet.CODE_CATEGORIE, ValiderMission.class, missions);
        assertEquals("[budget.exceptions.BudgetException: L'acte associ\u00e9 \u00e0 cette mission n'est pas encore valid\u00e9.Veuillez le valider d'abord]", j.erreurs.toString());
        ActeDataSet actes = (ActeDataSet) lfm.getDataSet(ActeDataSet.CODE_CATEGORIE);
        // The act is validated through its own data set, and the mission data set is repositioned
        // before ValiderMission runs again.
        actes.locateById(acte, true);
        assertEquals("[]", Budget.lancer(ActeDataSet.CODE_CATEGORIE, ValiderActe.class, actes).erreurs.toString());
        missions.locateById(mission, true);
        j = Budget.lancer(MissionDataSet.CODE_CATEGORIE, ValiderMission.class, missions);
        assertEquals("[]", j.erreurs.toString());
        // the sheet is due 15 days (budget.mission.delai_feuille) after the planned return
        assertEquals("[1 321 2026/03/21]", Budget.lignes("select valide, code_statut_vie, date_delai_feuille from mission where code = ?", mission).toString());

        j = Budget.lancer(MissionDataSet.CODE_CATEGORIE, PaiementAvanceMission.class, missions, Budget.valeurs("montant_avance", "20000"));
        assertEquals("[]", j.erreurs.toString());
        // An advance of 20000 leaves a balance of 50000 - 20000 = 30000.
        assertEquals("[20000 30000]", Budget.lignes("select montant_avance, montant_solde from mission where code = ?", mission).toString());

        new File("Etats").mkdirs();
        j = Budget.lancer(MissionDataSet.CODE_CATEGORIE, CumulMissionParPersonneReport.class, missions,
                Budget.valeurs("date_debut_periode", "2026/01/01", "date_fin_periode", "2026/12/31"));
        assertEquals("[]", j.erreurs.toString());
        // Tags are replaced by spaces so that the row's cells can be matched as words separated by
        // whitespace: name, first name, type 20, then the count of days.
        String page = new String(Files.readAllBytes(Paths.get(Reporter.reportsDir,
                Reporter.convertToFileName("Nombre de mission par personne") + ".html")), "UTF-8").replaceAll("<[^>]*>", " ");
        // four days, from the 2nd to the 6th of March
        assertTrue(page, page.matches("(?s).*" + nom + "\\s+Jean\\s+20\\s+4\\b.*"));
    }
}
