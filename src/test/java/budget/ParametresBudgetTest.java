/*
 * Checks that the budget's parameter tables store what is entered, and that acts respect the
 * bounds of their type. A class setup writes one act type straight into the entite table over
 * JDBC, before any test loads the module. One test enters a manager, a structure naming it, an
 * entity, and a line naming both. The other test enters acts of the setup's type, first below its
 * floor and then within its bounds.
 */
package budget;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.DataSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import evteno.DerriereLicence;

import megasoft.search.LocalFindModule;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The budget's settings: managers (1010104), structures (1010105) and entities (1010112), which are
 * also the types of acts with their floor and ceiling.
 */
public class ParametresBudgetTest {

    @Test
    public void unGestionnaireSaStructureEtUneLigneQuiLesNomme() throws Exception {
        LocalFindModule lfm = Budget.module();
        DataSet gestionnaires = lfm.getDataSet(1010104);
        lfm.testInsert(gestionnaires, new String[]{"Nom", "libelle", "libelle_reduit"}, new String[]{"Gestionnaire du budget", "Gestion", "GB"});
        // Each insert's generated code is read right away and handed to the next insert, so the
        // structure names the manager and the line names both.
        String gestionnaire = gestionnaires.getString("code");
        DataSet structures = lfm.getDataSet(1010105);
        lfm.testInsert(structures, new String[]{"libelle", "libelle_reduit", "zoom_code_1010104_Responsable"},
                new String[]{"Direction des affaires financieres", "DAF", gestionnaire});
        String structure = structures.getString("code");
        DataSet entites = lfm.getDataSet(1010112);
        lfm.testInsert(entites, new String[]{"libelle", "libelle_reduit", "plancher", "plafond"}, new String[]{"Bon de commande", "BC", "0", "5000000"});
        String entite = entites.getString("code");
        LigneDataSet lignes = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        lfm.testInsert(lignes, new String[]{"libelle_francais", "dotation", "code_code_libelle_sensligne_SensLigne", "zoom_code_1010105_StructureProprietaire", "zoom_code_1010104_Gestionnnaire"},
                new String[]{"Ligne de la DAF", "1000", "D", structure, gestionnaire});
        assertEquals("[Gestionnaire du budget GB]", Budget.lignes("select Nom, libelle_reduit from gestionnaire where code = ?", gestionnaire).toString());
        assertEquals("[DAF " + gestionnaire + "]", Budget.lignes("select libelle_reduit, zoom_code_1010104_Responsable from structure where code = ?", structure).toString());
        assertEquals("[BC 0 5000000]", Budget.lignes("select libelle_reduit, plancher, plafond from entite where code = ?", entite).toString());
        assertEquals("[" + structure + " " + gestionnaire + "]", Budget.lignes(
                "select zoom_code_1010105_StructureProprietaire, zoom_code_1010104_Gestionnnaire from ligne where code = ?", lignes.getString("code")).toString());
    }

    /**
     * Static and distinct for each run, so the setup and the act test share one type code without
     * clashing with rows from earlier runs.
     */
    static String type = "T" + (System.nanoTime() % 100000000);

    /** The types of acts are read when the program starts: this one is entered before. */
    @BeforeClass
    public static void unTypeDActeDe1000A5000() throws Exception {
        // Connects directly to insert the type; finally closes the connection even when the insert
        // fails.
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            // plancher and plafond bound an act's amount to the range from 1000 to 5000.
            PreparedStatement ps = cx.prepareStatement("insert into entite (code, libelle, plancher, plafond) values (?, 'Marche', '1000', '5000')");
            ps.setString(1, type);
            ps.executeUpdate();
        } finally {
            cx.close();
        }
    }

    @Test
    public void unActeHorsDesBornesDeSonTypeEstRefuse() throws Exception {
        String ligne = Budget.ligneActive("Ligne des marches", "10000");
        LocalFindModule lfm = Budget.module();
        ActeDataSet actes = (ActeDataSet) lfm.getDataSet(ActeDataSet.CODE_CATEGORIE);
        String[] colonnes = {"zoom_code_1010102_ligne", "date_signature", "montant_engagement", "code_code_libelle_entite_typeActe"};
        String refus = null;
        // 500 is below the floor of 1000, so the insert must throw; cancelling the pending row
        // lets the data set take the next insert.
        try {
            lfm.testInsert(actes, colonnes, new String[]{ligne, "2026/12/10", "500", type});
        } catch (Exception e) {
            refus = e.getMessage();
            actes.cancel();
        }
        // The expected message is the module's resource text for that key, so the check does not
        // depend on its wording.
        assertEquals(lfm.getDefaultResourceValue("montant_inferieur_au_minimum_du_type_acte"), refus);
        // 2000 lies within 1000 to 5000 and is saved, and it is the only act on this new line.
        lfm.testInsert(actes, colonnes, new String[]{ligne, "2026/12/10", "2000", type});
        assertEquals("[2000]", Budget.lignes("select montant_engagement from acte where zoom_code_1010102_ligne = ?", ligne).toString());
    }
}
