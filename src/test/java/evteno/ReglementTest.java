/*
 * Builds payments of category 15 for a client and a supplier that reglements() creates fresh each
 * time; the other payment tests call it too and then read the client and fournisseur fields.
 * module() puts a site into mdalerp.gestionnairesite when that parameter is empty. The tests check
 * in SQL that valider books a payment, that annuler marks it cancelled and adds a reversing
 * payment, that a payment can still be entered after a cancellation, and that a payment with no
 * supplier is refused with its message.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** A client's payment (category 15) as the cashier enters it: validated, then cancelled. */
public class ReglementTest {

    /**
     * Set by reglements(); null until that method has run.
     */
    LocalFindModule lfm;
    /**
     * Codes of the client and supplier rows made by the latest reglements() call.
     */
    String client, fournisseur;

    /** The data module, with the installation's site that every validated payment is booked for. */
    static LocalFindModule module() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // Filled in only when empty, so a site that is already configured is kept.
        if (lfm.estVide(lfm.getAppliParameters().getParameter("mdalerp.gestionnairesite")))
            lfm.getAppliParameters().putParameter("mdalerp.gestionnairesite", "1000000001");
        return lfm;
    }

    /**
     * Both rows go into dataset 33, and each insert moves the current row, so each code is read
     * right after its own insert.
     */
    ReglementDataSet reglements() throws Exception {
        lfm = module();
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client reglement"});
        client = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Caisse reglement"});
        fournisseur = c.getString("CODE");
        return (ReglementDataSet) lfm.getDataSet(15);
    }

    @Test
    public void unReglementValideSAnnuleParUnReglementInverse() throws Exception {
        ReglementDataSet r = reglements();
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{client, fournisseur, "2026/12/03", ValeurModeReglement.ESPECE, "100", "avance"});
        String code = r.getString("CODE");
        r.valider();
        // Once validated, valide is 1 and the whole entree of 100 is still avoir, since nothing
        // has been allocated yet; annule is null.
        assertEquals("[" + code + " 1 100 100 null]", FactureTest.lignes(
                "select code, valide, avoir, entree, annule from reglement where code_client = ?", client).toString());
        r.annuler();
        // After annuler: avoir drops to 0, annule becomes 1, and entree stays at 100.
        assertEquals("[1 0 100 1]", FactureTest.lignes(
                "select valide, avoir, entree, annule from reglement where code = ?", code).toString());
        // The client's other payment has entree -100, which reverses the first, and its reference
        // carries the cancelled payment's code.
        assertEquals("[1 -100 0 " + code + " annul ]", FactureTest.lignes(
                "select valide, entree, annule, reference from reglement where code_client = ? and code <> ?", client, code).toString());
    }

    @Test
    public void apresUneAnnulationLeReglementSuivantEstEnregistre() throws Exception {
        ReglementDataSet r = reglements();
        String[] colonnes = {"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"};
        lfm.testInsert(r, colonnes, new String[]{client, fournisseur, "2026/12/03", ValeurModeReglement.ESPECE, "100", "avance"});
        r.valider();
        r.annuler();
        // A new insert on the same dataset after annuler must be saved; the query finds it by its
        // objet.
        lfm.testInsert(r, colonnes, new String[]{client, fournisseur, "2026/12/04", ValeurModeReglement.ESPECE, "50", "suivant"});
        assertEquals("[50]", FactureTest.lignes(
                "select entree from reglement where code_client = ? and objet = 'suivant'", client).toString());
    }

    @Test
    public void unReglementClientSansFournisseurEstRefuse() throws Exception {
        ReglementDataSet r = reglements();
        try {
            // the supplier of the setting mserp.fournisseur, given by default and by the cash account of the mode, taken away
            lfm.testInsert(r, new String[]{"CODE_CLIENT", "DATE_REGLEMENT", "mode_reglement", "code_fournisseur", "ENTREE", "OBJET"},
                    new String[]{client, "2026/12/03", ValeurModeReglement.ESPECE, "", "100", "avance"});
            fail("reglement sans fournisseur enregistre");
        } catch (Exception e) {
            // The exact message is checked, so a refusal for any other reason fails the test.
            assertEquals("Précisez le fournisseur", e.getMessage());
        } finally {
            // cancel in finally drops the unsaved row whether or not the insert threw, so later
            // tests do not inherit it.
            r.cancel();
        }
    }
}
