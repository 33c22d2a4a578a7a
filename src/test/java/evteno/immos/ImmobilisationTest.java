/*
 * Exercises asset depreciation, sale, split and transfer through MaterielDataSet and the processes
 * of its category, then checks the tables with plain SQL. Before each test, biens deletes every
 * asset labelled ESSAIIMMO along with its depreciation, plan and transfer rows. It then recreates
 * family ESSAIIMMO on account 2154 with a 60-month life, and entrer adds a 12 000 asset to that
 * family. Expected amounts follow from 200 a month; for example, April to December of the first
 * year gives 9 × 200 = 1 800. leVirementDeRetour first runs leVirementDUnBienComptabilise and
 * keeps working on its asset.
 */
package evteno.immos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import evteno.DemarrageTest;
import evteno.DerriereLicence;
import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Reportable;
import megasoft.util.Traitement;

import org.junit.Before;
import org.junit.Test;

/**
 * The assets of category 4 (registered by patrimoine's init): 12 000 straight-line over 60 months is
 * 200 a month; from 1 April, 1 800 the first year and 2 400 the next.
 */
public class ImmobilisationTest {

    LocalFindModule fm;
    /**
     * Created per test on the module's connection and used for both setup and reads.
     */
    Statement st;

    @Before
    public void biens() throws Exception {
        fm = DerriereLicence.module();
        st = fm.getConnexion().createStatement();
        // Subquery of the test assets' codes; the dependent rows are deleted before the materiel
        // rows they refer to.
        String biens = "(select code from materiel where LIBELLE like 'ESSAIIMMO%')";
        st.executeUpdate("delete from ammortissement where code_materiel in " + biens);
        st.executeUpdate("delete from planammortissement where code_materiel in " + biens);
        st.executeUpdate("delete from virementimmo where code_materiel in " + biens);
        st.executeUpdate("delete from materiel where LIBELLE like 'ESSAIIMMO%'");
        st.executeUpdate("delete from materielsorti where LIBELLE like 'ESSAIIMMO%'");
        // ESSAIIMMO2 is cleared as well because leVirementDUnBienComptabilise inserts it.
        st.executeUpdate("delete from familleimmo where code in ('ESSAIIMMO', 'ESSAIIMMO2')");
        st.executeUpdate("insert into familleimmo (code, compte, libelle, duree_fiscale_amortissement) values ('ESSAIIMMO', '2154', 'Essai', 60)");
    }

    /** An asset of 12 000 entered in category 4's dataset, depreciated from the date given (aaaa/mm/jj). */
    String entrer(MaterielDataSet m, String libelle, String date) throws Exception {
        m.insertRow(false);
        m.setString("LIBELLE", libelle);
        m.setString("code_code_libelle_familleimmo_Famille", "ESSAIIMMO");
        m.setString("DATE_ACQUISITION", date);
        m.setString("CODE_DETENTEUR", "1");
        m.setString("ZOOM_CODE_41_LOCAL", "1");
        m.setString("CODE_PROPRIETAIRE", "1");
        m.setString("code_libelle_typeacquisition_typeacquisition", "1");
        m.setDouble("VALEUR_ACHAT", 12000);
        // post then saveChanges writes the row to the database, so the processes and the SQL reads
        // see it; CODE is then read from the still-current row.
        m.post();
        m.saveChanges();
        return m.getString("CODE");
    }

    /**
     * Returns the first of the category's processes that is an instance of classe, or null;
     * callers assert non-null.
     */
    Traitement traitement(Class<?> classe) {
        for (Traitement t : Categorie.get(MaterielDataSet.CODE_CATEGORIE).getProcesses())
            if (classe.isInstance(t))
                return t;
        return null;
    }

    List<String> dotations(String code) throws Exception {
        // Each row reads as "date dotation cumul", with doubles printed like 1800.0, in date
        // order.
        ResultSet rs = st.executeQuery("select DATE_AMMORTISSEMENT, DOTATION, CUMUL from ammortissement where code_materiel = '" + code + "' order by DATE_AMMORTISSEMENT");
        List<String> l = new ArrayList<String>();
        while (rs.next())
            l.add(rs.getString(1) + " " + rs.getDouble(2) + " " + rs.getDouble(3));
        return l;
    }

    /** The yearly run of the category's processes books 1 800 for the year of purchase and 2 400 for this year. */
    @Test
    public void laDotationAnnuelle() throws Exception {
        final MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        // From the clock: the asset is bought on 1 April of last year, so the yearly run books two
        // years.
        int annee = Calendar.getInstance().get(Calendar.YEAR);
        String code = entrer(m, "ESSAIIMMO-A", (annee - 1) + "/04/01");
        final Traitement annuelle = traitement(GenereDotationAnnuelleListener.class);
        assertNotNull(annuelle);
        DemarrageTest.assertSansErreur("dotation annuelle", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                // Starts the process the way the category does, with the dataset and an empty
                // event.
                Categorie.get(MaterielDataSet.CODE_CATEGORIE).lancer(annuelle, m, new ActionEvent(this, 0, ""));
            }
        }));
        List<String> attendu = new ArrayList<String>();
        // 9 months × 200 = 1 800 for last year, then 12 × 200 = 2 400 for this year, for a cumul
        // of 4 200.
        attendu.add((annee - 1) + "/12/31 1800.0 1800.0");
        attendu.add(annee + "/12/31 2400.0 4200.0");
        assertEquals(attendu, dotations(code));
        ResultSet rs = st.executeQuery("select VALEUR_AMORTIE, DATE_DERNIER_AMORTISSEMENT from materiel where code = '" + code + "'");
        assertTrue(rs.next());
        assertEquals(4200, rs.getDouble(1), 1e-9);
        // The asset keeps the cumul as its depreciated value and the last booking date.
        assertEquals(annee + "/12/31", rs.getString(2));

        // the category's first report, the plan as an HTML page
        final Reportable plan = Categorie.get(MaterielDataSet.CODE_CATEGORIE).getReports()[0];
        // The old page is deleted first, so the read below can only find the one this run writes.
        File page = new File(Reporter.getReportsDir() + "Plan_Ammortissement.html");
        page.delete();
        DemarrageTest.assertSansErreur("plan", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                Categorie.get(MaterielDataSet.CODE_CATEGORIE).lancer(plan, m, new ActionEvent(this, 0, ""));
            }
        }));
        String html = new String(java.nio.file.Files.readAllBytes(page.toPath()), "UTF-8");
        // Expects the asset's label, then the two yearly amounts in that order.
        assertTrue(html, html.matches("(?s).*ESSAIIMMO-A.*1800.*2400.*"));
    }

    /** The monthly run to mid-June books April, May and June at 200; the sale on 30/06/2022 at 7 000 gives a gain of 400. */
    @Test
    public void laDotationMensuelleEtLaSortie() throws Exception {
        final MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        String code = entrer(m, "ESSAIIMMO-B", "2020/04/01");
        GenereDotationMensuelleListener mensuelle = new GenereDotationMensuelleListener();
        // A date of 15 June still books June in full, to 2020/06/30, as the expected list shows.
        mensuelle.setDateDotation(new GregorianCalendar(2020, Calendar.JUNE, 15));
        mensuelle.doAction(null);
        List<String> attendu = new ArrayList<String>();
        attendu.add("2020/04/30 200.0 200.0");
        attendu.add("2020/05/31 200.0 400.0");
        attendu.add("2020/06/30 200.0 600.0");
        assertEquals(attendu, dotations(code));

        m.close();
        // Reopens the dataset on this asset alone, so its only row is the one to sell.
        m.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(), "select * from materiel where code = '" + code + "'", null, true, 0));
        m.executeQuery();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The exit listener is fired on the event thread; the window it opens is then
                // found among the showing windows.
                new ImmoSortiListener().actionPerformed(new ActionEvent(this, 0, ""));
            }
        });
        patrimoine.immos.ui.FrameSortie f = null;
        for (Window w : Window.getWindows())
            if (w instanceof patrimoine.immos.ui.FrameSortie && w.isShowing())
                f = (patrimoine.immos.ui.FrameSortie) w;
        assertNotNull("pas de fenetre de sortie", f);
        final List<Component> champs = new ArrayList<Component>();
        DemarrageTest.composants(f.getContentPane(), champs);
        List<Window> erreurs = DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                // Text fields are filled in the order DemarrageTest.composants lists them: date,
                // price, buyer, account 775.
                String[] valeurs = {"30/06/2022", "7000", "Acheteur", "775"};
                int i = 0;
                for (Component k : champs)
                    if (k instanceof JTextField)
                        ((JTextField) k).setText(valeurs[i++]);
                for (Component k : champs)
                    if (k instanceof JButton && "OK".equals(((JButton) k).getText()))
                        ((JButton) k).doClick();
            }
        });
        DemarrageTest.assertSansErreur("sortie", erreurs);
        ResultSet rs = st.executeQuery("select VALEUR_AMORTIE, plus_value, CODE_LIBELLE_ETAT_ETAT, date_cession, prix_cession from materiel where code = '" + code + "'");
        assertTrue(rs.next());
        // At 30/06/2022 the cumul is 27 months × 200 = 5 400, so the net value is 6 600 and the
        // gain is 7 000 − 6 600 = 400.
        assertEquals(5400, rs.getDouble(1), 1e-9);
        assertEquals(400, rs.getDouble(2), 1e-9);
        assertEquals("3", rs.getString(3));
        assertEquals("2022/06/30", rs.getString(4));
        assertEquals(7000, rs.getDouble(5), 1e-9);
        // The fourth booking catches up July 2020 to June 2022: 24 × 200 = 4 800 on top of the 600
        // already booked.
        assertEquals("2022/06/30 4800.0 5400.0", dotations(code).get(3));
    }

    /** The split of the category's processes makes as many components of the asset, each with its share of the value. */
    @Test
    public void lEclatementFaitLesComposants() throws Exception {
        final MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        String code = entrer(m, "ESSAIIMMO-C", "2020/04/01");
        // The split process is run through TraitementAdapter.test, with its single parameter given
        // by name.
        final Traitement eclatement = traitement(patrimoine.immos.EclatementImmo.class);
        assertNotNull(eclatement);
        final java.util.Map<String, Object> nombre = new java.util.HashMap<String, Object>();
        nombre.put("Nombre de composants", "3");
        DemarrageTest.assertSansErreur("eclatement", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                try {
                    ((megasoft.util.TraitementAdapter) eclatement).test(fm, nombre);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }));
        m.post();
        ResultSet rs = st.executeQuery("select nombre_composants from materiel where code = '" + code + "'");
        assertTrue(rs.next());
        assertEquals(3, rs.getInt(1));
        rs = st.executeQuery("select LIBELLE, VALEUR_ACHAT, valeur_brute from materiel where zoom_code_46_compose = '" + code + "' order by LIBELLE");
        List<String> composants = new ArrayList<String>();
        while (rs.next())
            composants.add(rs.getString(1) + " " + rs.getDouble(2) + " " + rs.getDouble(3));
        // Three components share 12 000 as 4 000 each; each is labelled with the parent label and
        // an index from 0, and linked back to the parent through zoom_code_46_compose.
        assertEquals("[ESSAIIMMO-C 0 4000.0 4000.0, ESSAIIMMO-C 1 4000.0 4000.0, ESSAIIMMO-C 2 4000.0 4000.0]", composants.toString());
    }

    /** An asset taken out of the register is copied to the assets taken out, with its price and buyer, and leaves the register. */
    @Test
    public void laSortieDuRegistre() throws Exception {
        MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        String code = entrer(m, "ESSAIIMMO-D", "2020/04/01");
        // The date is given day first and read back as 2022/06/30.
        m.sortirMateriel("30/06/2022", 7000, "Acheteur");
        ResultSet rs = st.executeQuery("select LIBELLE, date_sortie, prix_cession, acheteur from materielsorti where code = '" + code + "'");
        assertTrue(rs.next());
        assertEquals("ESSAIIMMO-D 2022/06/30 7000.0 Acheteur", rs.getString(1) + " " + rs.getString(2) + " " + rs.getDouble(3) + " " + rs.getString(4));
        rs = st.executeQuery("select count(*) from materiel where code = '" + code + "'");
        assertTrue(rs.next());
        assertEquals(0, rs.getInt(1));
    }

    /** An asset already posted to the accounts moves by a transfer to the family of the account given, and the transfer is noted from its account. */
    @Test
    public void leVirementDUnBienComptabilise() throws Exception {
        st.executeUpdate("insert into familleimmo (code, compte, libelle, duree_fiscale_amortissement) values ('ESSAIIMMO2', '2183', 'Essai 2', 60)");
        MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        String code = entrer(m, "ESSAIIMMO-E", "2020/04/01");
        // Marked as posted directly in SQL; the dataset is then reopened on this asset alone
        // before the transfer.
        st.executeUpdate("update materiel set comptabilise = '1' where code = '" + code + "'");
        m.close();
        m.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(), "select * from materiel where code = '" + code + "'", null, true, 0));
        m.executeQuery();
        m.virement("2183", "30/06/2022");
        ResultSet rs = st.executeQuery("select code_code_libelle_familleimmo_Famille, CODE_CODE_LIBELLE_COMPTES_COMPTE from materiel where code = '" + code + "'");
        assertTrue(rs.next());
        assertEquals("ESSAIIMMO2 2183", rs.getString(1) + " " + rs.getString(2));
        rs = st.executeQuery("select date_virement, compte_origine, compte_destination, valeur_brute from virementimmo where code_materiel = '" + code + "'");
        assertTrue(rs.next());
        // The transfer row records origin 2154 (the first family's account), destination 2183 and
        // the gross value of 12 000.
        assertEquals("2022/06/30 2154 2183 12000.0", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getDouble(4));
    }

    /** A transfer back within the year is noted from the account the asset holds before it. */
    @Test
    public void leVirementDeRetour() throws Exception {
        // The query below reads CODE from m's current row, which must be the asset moved there.
        leVirementDUnBienComptabilise();
        MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        m.virement("2154", "31/07/2022");
        ResultSet rs = st.executeQuery("select compte_origine, compte_destination from virementimmo where date_virement = '2022/07/31' and code_materiel = '" + m.getString("CODE") + "'");
        assertTrue(rs.next());
        // The origin is the account held since the first transfer, 2183.
        assertEquals("2183 2154", rs.getString(1) + " " + rs.getString(2));
    }

    /** The sale of a split asset gives each component its share of the price less its net value. */
    @Test
    public void laCessionDUnBienEclate() throws Exception {
        MaterielDataSet m = (MaterielDataSet) fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
        String code = entrer(m, "ESSAIIMMO-F", "2020/04/01");
        m.eclatement(3);
        m.post();
        m.cession("775", "7000", "30/06/2022", "Acheteur");
        ResultSet rs = st.executeQuery("select prix_cession, plus_value from materiel where zoom_code_46_compose = '" + code + "'");
        assertTrue(rs.next());
        // Each component gets 7 000 / 3 = 2 333.33; the loss of −1 666.67 leaves a net value of 4
        // 000, its full share; only the first row is checked.
        assertEquals("2333.33 -1666.67", rs.getDouble(1) + " " + rs.getDouble(2));
    }
}
