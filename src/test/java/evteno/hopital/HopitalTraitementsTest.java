/*
 * Drives the hospital processes and reports through their category menus against the shared
 * module, then checks the database through HopitalTest.lignes or reads the PDF and report pages
 * produced. bordereau builds a slip with one service per section, and direct JDBC statements set
 * columns the entry paths leave alone. traitement and imprimer pick a category's process or report
 * by class. feuille fills a process's dialog from a second thread and presses OK, and pdf reads
 * the PDF that sorts last by name in Etats. Many tests register evteno.contrat.Base.ecouteur and
 * then count evteno.contrat.Base.erreurs.
 */
package evteno.hopital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Traitement;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DemarrageTest;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.traitement.CreationAutomatiqueBordereauTransfertAdapter;

/** The processes of the samples (10137), of the services (10119) and of the transfer slips (10136), run from their category. */
public class HopitalTraitementsTest {

    /**
     * Returns the first process of the category that is an instance of the class, so a subclass
     * matches too. When none matches, it throws an AssertionError naming the class and the
     * category instead of returning null.
     */
    static Traitement traitement(int categorie, Class<?> classe) {
        for (Traitement t : Categorie.get(categorie).getProcesses())
            if (classe.isInstance(t))
                return t;
        throw new AssertionError(classe.getName() + " absent de " + categorie);
    }

    /** A slip of the patient with a service of each of the sections given. */
    static String bordereau(String... sections) throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String patient = HopitalTest.patient();
        // The slip's date and start date are the same day. Its code is read from the current row
        // right after the insert, the row testInsert has just written.
        DataSet b = lfm.getDataSet(10117);
        lfm.testInsert(b, new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau, Fbordereaudeprestations.Date_debut},
                new String[]{patient, "2026/12/17", "2026/12/17"});
        String code = b.getString("code");
        DataSet p = lfm.getDataSet(10119);
        // Adds one service per section argument, each with a new product priced 100, quantity 1.
        // Duplicates give duplicate services: ("HEMA", "HEMA", "BIOC") gives three. With no
        // argument the slip has no service.
        for (String s : sections)
            lfm.testInsert(p, new String[]{"code_bordereau_prestations", "personne__patient", "code_produit", "quantite", "code_section_rapport"},
                    new String[]{code, patient, HopitalTest.produits(100)[0], "1", s});
        return code;
    }

    @Test
    public void lAssociationDonneLeurPrelevementAuxPrestationsDeSaSection() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        // Two HEMA services and one BIOC, so the check sees the sample reach both HEMA rows and
        // leave BIOC alone.
        String b = bordereau("HEMA", "HEMA", "BIOC");
        DataSet prel = lfm.getDataSet(10137);
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport"}, new String[]{b, "HEMA"});
        String prelevement = prel.getString("code");
        // A final copy of prel, so the anonymous Runnable can refer to it.
        final DataSet ds = prel;
        // The process runs from the samples category through lancer, with ds as its dataset,
        // inside DemarrageTest.ouvrir. assertSansErreur then checks what ouvrir returns, under the
        // label "association".
        DemarrageTest.assertSansErreur("association", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                Categorie.get(10137).lancer(traitement(10137, evteno.hopital.traitement.AssociationPrelevementPrestationAdapter.class), ds, null);
            }
        }));
        // Rows are ordered by section, so BIOC comes first with no sample, then both HEMA rows
        // with the sample's code. lignes joins a row's columns with a space.
        assertEquals("[BIOC null, HEMA " + prelevement + ", HEMA " + prelevement + "]", HopitalTest.lignes(
                "select code_section_rapport, code_prelevement from prestation where code_bordereau_prestations = ? order by 1", b).toString());
    }

    /** The association run from the last sample found still gives each sample found to the services of its section. */
    @Test
    public void lAssociationLanceeDuDernierPrelevementTraiteAussiLesPrecedents() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA", "BIOC");
        DataSet prel = lfm.getDataSet(10137);
        // Two samples on the slip, HEMA then BIOC. The search on the slip's code finds both, and
        // last() leaves the BIOC sample current when the process starts.
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport"}, new String[]{b, "HEMA"});
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport"}, new String[]{b, "BIOC"});
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("code_bordereau_prestations", "=", b, null);
        lt.setCodeCategorie(10137);
        final DataSet ds = lfm.getResultDataSet(lt, true);
        ds.last();
        DemarrageTest.assertSansErreur("association", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                Categorie.get(10137).lancer(traitement(10137, evteno.hopital.traitement.AssociationPrelevementPrestationAdapter.class), ds, null);
            }
        }));
        // A count of 0 means the HEMA service also received its sample, though the process started
        // from the BIOC row.
        assertEquals("[0]", HopitalTest.lignes("select count(*) from prestation where code_bordereau_prestations = ? and code_prelevement is null", b).toString());
    }

    @Test
    public void lesPrelevementsDuJourVontAUnBordereauDeTransfertParSection() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA");
        DataSet prel = lfm.getDataSet(10137);
        // Gives a day in January 2031; for a non-negative nanoTime the day runs from 10 to 27, so
        // it always has two digits and is a real date.
        String jour = "2031/01/" + (10 + System.nanoTime() % 18);
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport", "date_prelevement"}, new String[]{b, "HEMA", jour});
        // the slip's service was taken in this sample: the work sheet names its exam
        String examen = "NFS" + System.nanoTime() % 100000;
        // JDBC as root with an empty password on DerriereLicence.URL sets what the entry path
        // doesn't: the slip's service is tied to the first sample, and its product gets the short
        // label examen, which the work sheet must show.
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        java.sql.PreparedStatement ps = c.prepareStatement("update prestation set code_prelevement = ? where code_bordereau_prestations = ?");
        ps.setString(1, prel.getString("code"));
        ps.setString(2, b);
        ps.executeUpdate();
        // The subquery must return one row; the slip has exactly one service, so it does.
        ps = c.prepareStatement("update produit set libelle_reduit = ? where code = (select code_produit from prestation where code_bordereau_prestations = ?)");
        ps.setString(1, examen);
        ps.setString(2, b);
        ps.executeUpdate();
        c.close();
        // Two more samples the same day, a second HEMA and a BIOC, so the day holds two HEMA
        // samples and one BIOC.
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport", "date_prelevement"}, new String[]{b, "HEMA", jour});
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport", "date_prelevement"}, new String[]{b, "BIOC", jour});
        lfm.getDataSet(10136);
        // The process is taken from the transfer slips category and given that category's dataset
        // before it runs.
        final CreationAutomatiqueBordereauTransfertAdapter t = (CreationAutomatiqueBordereauTransfertAdapter) traitement(10136, CreationAutomatiqueBordereauTransfertAdapter.class);
        t.setDataSet(lfm.getDataSet(10136));
        final String j = jour;
        DemarrageTest.assertSansErreur("creation", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                try {
                    // The day is both the start and the end of the range, with null and an empty
                    // map for the rest. Checked exceptions are wrapped so that run() can throw
                    // them.
                    t.process(j, j, null, new HashMap());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }));
        // Taken after the process, one second back, so the walk below looks only at files modified
        // in that last second or later.
        long debut = System.currentTimeMillis() - 1000;
        // Each section gets its own transfer slip, found through the samples'
        // code_bordereau_interne. HEMA counts 2 samples and BIOC 1, ordered by code_pallaisse.
        assertEquals("[BIOC 1, HEMA 2]", HopitalTest.lignes("select t.code_pallaisse, t.nombre_echantillons from bordereautransfert t "
                + "where t.code in (select code_bordereau_interne from prelevement where code_bordereau_prestations = ?) order by 1", b).toString());
        String feuille = null;
        // Walks the whole reports tree. Among recent files, the last one met that holds "Fiche
        // d'accompagnement" is kept as the work sheet.
        for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) java.nio.file.Files.walk(java.nio.file.Paths.get(megasoft.search.Reporter.getReportsDir()))::iterator)
            if (f.toFile().isFile() && f.toFile().lastModified() >= debut) {
                String page = new String(java.nio.file.Files.readAllBytes(f), "UTF-8");
                if (page.contains("Fiche d'accompagnement"))
                    feuille = page;
            }
        assertTrue("pas de feuille de travail", feuille != null);
        // The sheet must show the name of the slip's patient, looked up by the slip's code, and
        // the exam's short label set above.
        assertTrue(feuille, feuille.contains(HopitalTest.lignes("select p.nom from personne p, bordereaudeprestations b where p.code = b.personne__patient and b.code = ?", b).get(0)));
        assertTrue(feuille, feuille.contains(examen));
        // the slip's synthesis (a report of the transfer slips), under its header picture entete.jpg
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("code", "=",
                HopitalTest.lignes("select code_bordereau_interne from prelevement where code_bordereau_prestations = ?", b).get(0), null);
        lt.setCodeCategorie(10136);
        imprimer(10136, evteno.hopital.reports.EtatSyntheseReport.class, lfm.getResultDataSet(lt, true));
        // Reads the PDF named etatsyntheseficheeid that sorts last and expects its result title.
        assertTrue(pdf("etatsyntheseficheeid").contains("FICHE DE RESULTAT"));
    }

    /** Runs the report of the category on the dataset as its menu does (its dialog as filled). */
    static void imprimer(int categorie, Class<?> classe, DataSet ds, String... valeurs) throws Exception {
        // Runs every report of the category that is an instance of the class, not only the first
        // one.
        for (megasoft.util.Reportable r : Categorie.get(categorie).getReports())
            if (classe.isInstance(r)) {
                final megasoft.util.ReportableAdapter ra = (megasoft.util.ReportableAdapter) r;
                ra.setDataSet(ds);
                // valeurs alternates name and value: ("liste_a_inclure", "19021,19033") sets one
                // parameter. An odd count makes valeurs[i + 1] throw on the last name.
                for (int i = 0; i < valeurs.length; i += 2) {
                    ra.getParametersDataSet().open();
                    ra.getParametersDataSet().setString(valeurs[i], valeurs[i + 1]);
                }
                DemarrageTest.assertSansErreur(classe.getName(), DemarrageTest.ouvrir(new Runnable() {
                    public void run() {
                        try {
                            // A report with parameters goes through okPerformed, as if its
                            // dialog's OK were pressed with the values set above. A report without
                            // parameters runs doReport directly.
                            if (ra.getParametres() != null && ra.getParametres().length > 0) ra.okPerformed(null); else ra.doReport();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }));
            }
    }

    /** The text of the last PDF whose name begins so in Etats/. */
    static String pdf(String debut) throws Exception {
        // listFiles returns null when Etats is missing, and the sort then throws. With no matching
        // file, f[f.length - 1] throws ArrayIndexOutOfBoundsException.
        java.io.File[] f = new java.io.File("Etats").listFiles((d, n) -> n.startsWith(debut) && n.endsWith(".pdf"));
        // Files sort by path name, so the last one is the greatest name, which need not be the
        // most recent file.
        java.util.Arrays.sort(f);
        return budget.Budget.texte(f[f.length - 1].getPath());
    }

    /** The EID exams of a patient: the old codes listed or in the range, less those excluded. */
    @Test
    public void laRechercheEIDTrouveLesAnciensCodes() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String patient = HopitalTest.patient();
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // Five old codes are inserted straight into prestation with the code EID + patient + old
        // code, and 08DP000 before each in ancien_code_formate.
        for (String ancien : new String[]{"19021", "19033", "19041", "19045", "19060"}) {
            java.sql.PreparedStatement ps = c.prepareStatement("insert into prestation (code, personne__patient, ancien_code_formate) values (?, ?, ?)");
            ps.setString(1, "EID" + patient + ancien);
            ps.setString(2, patient);
            ps.setString(3, "08DP000" + ancien);
            ps.executeUpdate();
            ps.close();
        }
        c.close();
        DataSet p = lfm.getDataSet(10119);
        final evteno.hopital.traitement.RecherchePrestationEIDAdapter t = (evteno.hopital.traitement.RecherchePrestationEIDAdapter)
                traitement(10119, evteno.hopital.traitement.RecherchePrestationEIDAdapter.class);
        t.setDataSet(p);
        t.getParametersDataSet().open();
        t.getParametersDataSet().setString("personne__patient", patient);
        // Include list 19021,19033 plus the range 19040 to 19050 without 19045. Of the five codes,
        // 19021 and 19033 come from the list and 19041 from the range; 19045 is excluded and 19060
        // is outside, so three are expected.
        t.getParametersDataSet().setString("liste_a_inclure", "19021,19033");
        t.getParametersDataSet().setString("debut_ancien_code", "19040");
        t.getParametersDataSet().setString("fin_ancien_code", "19050");
        t.getParametersDataSet().setString("liste_a_exclure", "19045");
        DemarrageTest.assertSansErreur("recherche EID", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                t.okPerformed(null);
            }
        }));
        java.util.List<String> trouves = new java.util.ArrayList<String>();
        // p is read from its first row: the assertion expects the services dataset to hold exactly
        // the services the search found.
        p.first();
        for (int i = 0; i < p.getRowCount(); i++, p.next())
            trouves.add(p.getString("ancien_code_formate"));
        // Sorted so the check doesn't depend on the order the search returns.
        java.util.Collections.sort(trouves);
        assertEquals("[08DP00019021, 08DP00019033, 08DP00019041]", trouves.toString());
        // the list of the EID exams (a report of the services), from feuilleeid.rep (its columns under its captions) under images/entete.png
        new java.io.File("Etats").mkdirs();
        // The report gets the same include list as its single parameter.
        imprimer(10119, evteno.hopital.reports.NewFeuilleExamenEid.class, p, "liste_a_inclure", "19021,19033");
        String liste = pdf("Liste d'examen EID");
        assertTrue(liste, liste.contains("LISTE DES PRESTATIONS") && liste.contains("Liste des inclus : 19021, 19033"));
        // The header must show the column captions and not the raw column name numero_circb.
        assertTrue(liste, liste.contains("Code CIRCB   N° PCR   Nom enfant") && !liste.contains("numero_circb"));
    }
    /** The list of the EID exams keeps each code listed, whether typed short or whole, after a space or not. */
    @Test
    public void laListeEIDGardeChaqueCodeListe() throws Exception {
        // n runs from 10000 to 99998 for a non-negative nanoTime, so n and n + 1 both have five
        // digits.
        String patient = HopitalTest.patient(), n = "" + (10000 + System.nanoTime() % 89999);
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // Two services for n and n + 1. Each gets Z + code as ancien_code, the value the list must
        // print.
        for (String ancien : new String[]{n, "" + (Integer.parseInt(n) + 1)}) {
            java.sql.PreparedStatement ps = c.prepareStatement("insert into prestation (code, personne__patient, ancien_code, ancien_code_formate) values (?, ?, ?, ?)");
            ps.setString(1, "EID" + patient + ancien);
            ps.setString(2, patient);
            ps.setString(3, "Z" + ancien);
            ps.setString(4, "08DP000" + ancien);
            ps.executeUpdate();
        }
        c.close();
        new java.io.File("Etats").mkdirs();
        // The list mixes forms: n alone, then n + 1 with 08DP before it after a comma and a space.
        // For example, n = 12345 gives "12345, 08DP12346".
        imprimer(10119, evteno.hopital.reports.NewFeuilleExamenEid.class, HopitalTest.module().getDataSet(10119),
                "liste_a_inclure", n + ", 08DP" + (Integer.parseInt(n) + 1));
        String liste = pdf("Liste d'examen EID");
        // Both Z codes must appear, so neither form of the list loses a code.
        assertTrue(liste, liste.contains("Z" + n) && liste.contains("Z" + (Integer.parseInt(n) + 1)));
    }

    /** Two children's EID sheets (SaisieInfoEidAdapter) entered one after the other from the menu are each saved with the child, the mother, the sample and the exam of the EID project, on a new slip of the sample. */
    @Test
    public void lesFichesEIDDeDeuxEnfantsSEnregistrentAvecLeurExamen() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        // A new product at 5000 becomes the EID project's exam; it is checked below as the amount.
        String examen = HopitalTest.produits(5000)[0];
        // The EID project is created only when the shared database lacks it, since other tests
        // need it too.
        if (HopitalTest.lignes("select count(*) from projet where code = 'EID'").get(0).equals("0"))
            lfm.testInsert(lfm.getDataSet(30), new String[]{"code", "libelle"}, new String[]{"EID", "Diagnostic precoce"});
        // The project line links project EID to the new exam.
        lfm.testInsert(lfm.getDataSet(10158), new String[]{"zoom_code_30_projet", "code_nature_prestation"}, new String[]{"EID", examen});
        // centre is a new person used as both provenance and sender of the transfer slip. n has at
        // most five digits.
        String centre = HopitalTest.patient(), n = "" + System.nanoTime() % 100000;
        DataSet bt = lfm.getDataSet(10136);
        lfm.testInsert(bt, new String[]{"date_expedition", "personne__provenance", "personne__expediteur"}, new String[]{"2026/12/17", centre, centre});
        // The process comes from the services menu, and its listener is the one whose errors are
        // checked in Base.erreurs.
        megasoft.util.TraitementAdapter t = (megasoft.util.TraitementAdapter) traitement(10119, evteno.hopital.traitement.SaisieInfoEidAdapter.class);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        // noms lists, in order, the parameters whose fields feuille fills; the values after it
        // follow the order of noms, not the dialog's order.
        java.util.List<String> noms = java.util.Arrays.asList("bordereau_reception", "Numero CIRCB", "identification_enfant", "nom_prenom", "date_naissance", "nom_mere", "date_prelevement");
        // Two sheets on the same transfer slip, one after the other, with CIRCB numbers 19n and
        // 29n and their own child and mother.
        feuille(t, lfm.getDataSet(10119), noms, bt.getString("code"), "19" + n, n, "Enfant " + n, "2026/10/01", "Mere " + n, "2026/12/15");
        feuille(t, lfm.getDataSet(10119), noms, bt.getString("code"), "29" + n, "2" + n, "Enfant 2" + n, "2026/11/02", "Mere 2" + n, "2026/12/16");
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
        // The query expects each service under ancien_code 08DP + CIRCB. Each one carries the
        // exam, quantity 1 and amount 5000, and a sample whose patient is the child whose mother
        // is the mother typed.
        assertEquals("[" + examen + " 1 5000 Enfant " + n + " Mere " + n + ", " + examen + " 1 5000 Enfant 2" + n + " Mere 2" + n + "]", HopitalTest.lignes(
                "select s.code_produit, s.quantite, s.montant_prestation, p.nom, m.nom from prestation s, prelevement l, personne p, personne m"
                + " where s.code_prelevement = l.code and l.personne__patient = p.code and p.personne__mere = m.code and s.ancien_code in (?, ?) order by s.ancien_code",
                "08DP19" + n, "08DP29" + n).toString());
    }

    /** An EID sheet refused (its sample falls in a closed period) leaves no slip or sample posted: the next sheet is saved, alone. */
    @Test
    public void uneFicheEIDRefuseeNeLaissePasSesLignesALaSuivante() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        if (HopitalTest.lignes("select count(*) from projet where code = 'EID'").get(0).equals("0"))
            lfm.testInsert(lfm.getDataSet(30), new String[]{"code", "libelle"}, new String[]{"EID", "Diagnostic precoce"});
        DataSet lpp = lfm.getDataSet(10158);
        lfm.testInsert(lpp, new String[]{"zoom_code_30_projet", "code_nature_prestation"}, new String[]{"EID", HopitalTest.produits(5000)[0]});
        String centre = HopitalTest.patient(), n = "" + System.nanoTime() % 100000;
        DataSet bt = lfm.getDataSet(10136);
        lfm.testInsert(bt, new String[]{"date_expedition", "personne__provenance", "personne__expediteur"}, new String[]{"2026/12/17", centre, centre});
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // A closed period on prelevement for February 2032. The first sheet's sample date,
        // 2032/02/15, falls inside it, while the second's, 2026/12/15, does not.
        c.createStatement().executeUpdate("insert into periodecloturee (tablename, date_debut, date_fin, statut, memo_filtres) values ('prelevement', '2032/02/01', '2032/02/29', '1', '*')");
        // An adapter of its own rather than the menu's.
        megasoft.util.TraitementAdapter t = new evteno.hopital.traitement.SaisieInfoEidAdapter(lfm);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        java.util.List<String> noms = java.util.Arrays.asList("bordereau_reception", "Numero CIRCB", "identification_enfant", "nom_prenom", "date_naissance", "nom_mere", "date_prelevement");
        try {
            feuille(t, lfm.getDataSet(10119), noms, bt.getString("code"), "49" + n, n, "Enfant 4" + n, "2026/10/01", "Mere 4" + n, "2032/02/15");
            feuille(t, lfm.getDataSet(10119), noms, bt.getString("code"), "59" + n, "5" + n, "Enfant 5" + n, "2026/10/01", "Mere 5" + n, "2026/12/15");
        } finally {
            java.sql.PreparedStatement ps = c.prepareStatement("delete from listeproduitsprojet where code = ?");
            ps.setString(1, lpp.getString("code"));
            ps.executeUpdate();
            c.close();
        }
        // One error, from the refused sheet, and only child 5 has a slip.
        assertEquals(1, evteno.contrat.Base.erreurs.size());
        assertEquals("[Enfant 5" + n + "]", HopitalTest.lignes("select p.nom from bordereaudeprestations b, personne p"
                + " where b.personne__patient = p.code and p.nom in (?, ?) order by p.nom", "Enfant 4" + n, "Enfant 5" + n).toString());
    }

    /** An EID sheet whose project lists no exam is refused its service, and the services entered after it are saved. */
    @Test
    public void apresUneFicheEIDSansExamenLesPrestationsSEnregistrent() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String centre = HopitalTest.patient(), n = "" + System.nanoTime() % 100000;
        DataSet bt = lfm.getDataSet(10136);
        lfm.testInsert(bt, new String[]{"date_expedition", "personne__provenance", "personne__expediteur"}, new String[]{"2026/12/17", centre, centre});
        megasoft.util.TraitementAdapter t = new evteno.hopital.traitement.SaisieInfoEidAdapter(lfm);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        // The EID project parameter points to SANS + n, a code no project line uses. The old value
        // is put back in finally, even if the sheet throws.
        String projet = lfm.getAppliParameters().getParameter("mserp.labo.eidproject");
        lfm.getAppliParameters().putParameter("mserp.labo.eidproject", "SANS" + n);
        try {
            // No mother field this time, so noms and the values have six entries each.
            feuille(t, lfm.getDataSet(10119), java.util.Arrays.asList("bordereau_reception", "Numero CIRCB", "identification_enfant", "nom_prenom", "date_naissance", "date_prelevement"),
                    bt.getString("code"), "69" + n, n, "Enfant 6" + n, "2026/10/01", "2026/12/15");
        } finally {
            lfm.getAppliParameters().putParameter("mserp.labo.eidproject", projet);
        }
        // The sheet ends on exactly one error.
        assertEquals(1, evteno.contrat.Base.erreurs.size());
        // A slip entered after the refused sheet must still save its one service.
        String b = bordereau("HEMA");
        assertEquals("[1]", HopitalTest.lignes("select count(*) from prestation where code_bordereau_prestations = ?", b).toString());
    }

    /** An EID sheet whose mother is chosen by her code is saved with her: the child is hers and she is not inserted again. */
    @Test
    public void laMereChoisieDUneFicheEIDNEstPasInsereeDeNouveau() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        if (HopitalTest.lignes("select count(*) from projet where code = 'EID'").get(0).equals("0"))
            lfm.testInsert(lfm.getDataSet(30), new String[]{"code", "libelle"}, new String[]{"EID", "Diagnostic precoce"});
        DataSet lpp = lfm.getDataSet(10158);
        lfm.testInsert(lpp, new String[]{"zoom_code_30_projet", "code_nature_prestation"}, new String[]{"EID", HopitalTest.produits(5000)[0]});
        String centre = HopitalTest.patient(), n = "" + System.nanoTime() % 100000;
        DataSet bt = lfm.getDataSet(10136);
        lfm.testInsert(bt, new String[]{"date_expedition", "personne__provenance", "personne__expediteur"}, new String[]{"2026/12/17", centre, centre});
        // The mother is inserted through dataset 3219923. The sheet then names her by code in its
        // zoom_code_3219923_Mere field.
        DataSet m = lfm.getDataSet(3219923);
        lfm.testInsert(m, new String[]{"nom"}, new String[]{"Mere " + n});
        String mere = m.getString("code");
        // an adapter of its own, so the sheets of the menu's adapter keep to the exam of their own test
        megasoft.util.TraitementAdapter t = new evteno.hopital.traitement.SaisieInfoEidAdapter(lfm);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        try {
            feuille(t, lfm.getDataSet(10119), java.util.Arrays.asList("bordereau_reception", "Numero CIRCB", "identification_enfant", "nom_prenom", "date_naissance", "zoom_code_3219923_Mere", "date_prelevement"),
                    bt.getString("code"), "39" + n, n, "Enfant 3" + n, "2026/10/01", mere, "2026/12/15");
        } finally {
            java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
            java.sql.PreparedStatement ps = c.prepareStatement("delete from listeproduitsprojet where code = ?");
            ps.setString(1, lpp.getString("code"));
            ps.executeUpdate();
            c.close();
        }
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
        // The child's personne__mere is her code, and only one person carries her name, so the
        // sheet added no second mother.
        assertEquals("[" + mere + "]", HopitalTest.lignes("select p.personne__mere from personne p where p.nom = ?", "Enfant 3" + n).toString());
        assertEquals("[1]", HopitalTest.lignes("select count(*) from personne where nom = ?", "Mere " + n).toString());
    }

    /** The update of a child's EID data gives his new number to the codification of his slip, kept up to its 15th character ("CE01-MA-19033" has 13). */
    @Test
    public void laMiseAJourEIDRenumeroteLaCodificationDuBordereau() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA");
        DataSet prel = lfm.getDataSet(10137);
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport", "date_prelevement"}, new String[]{b, "HEMA", "2026/12/15"});
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        java.sql.PreparedStatement ps = c.prepareStatement("update prestation set code_prelevement = ? where code_bordereau_prestations = ?");
        ps.setString(1, prel.getString("code"));
        ps.setString(2, b);
        ps.executeUpdate();
        // A 13-character codification is set on the slip before the update runs.
        ps = c.prepareStatement("update bordereaudeprestations set codification_via_origine = 'CE01-MA-19033' where code = ?");
        ps.setString(1, b);
        ps.executeUpdate();
        c.close();
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("code_bordereau_prestations", "=", b, null);
        lt.setCodeCategorie(10119);
        megasoft.util.TraitementAdapter t = (megasoft.util.TraitementAdapter) traitement(10119, evteno.hopital.traitement.MiseAJourInfoEID.class);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        // Only identification_enfant is filled, with 19099. The dataset is the slip's services
        // found by the search.
        feuille(t, lfm.getResultDataSet(lt, true), java.util.Arrays.asList("identification_enfant"), "19099");
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
        // 'CE01-MA-19033' has 13 characters, within the 15 kept, so 19099 follows it whole:
        // 'CE01-MA-1903319099'.
        assertEquals("[CE01-MA-1903319099]", HopitalTest.lignes("select codification_via_origine from bordereaudeprestations where code = ?", b).toString());
    }

    /** The process run from the menu of the services (10119) on ds, its dialog filled with the values of the parameters named, OK. */
    static void feuille(final megasoft.util.TraitementAdapter t, final DataSet ds, final java.util.List<String> noms, final String... valeurs) throws Exception {
        // lancer runs on the event thread through invokeAndWait from a separate thread. This
        // thread stays free to find and fill the dialog while lancer has not returned.
        Thread lance = new Thread() {
            public void run() {
                try {
                    javax.swing.SwingUtilities.invokeAndWait(() -> Categorie.get(10119).lancer(t, ds, null));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        lance.start();
        // Polls every 200 ms, for at most 30 seconds, while lance runs. Each JDialog showing is
        // filled and its OK pressed on the event thread.
        for (long fin = System.currentTimeMillis() + 30000; lance.isAlive() && System.currentTimeMillis() < fin; Thread.sleep(200))
            for (final java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof javax.swing.JDialog && w.isShowing())
                    javax.swing.SwingUtilities.invokeAndWait(() -> {
                        // The dialog's components are flattened in tree order.
                        java.util.List<java.awt.Component> l = new java.util.ArrayList<java.awt.Component>();
                        composants(w, l);
                        // i counts JTextFields only, since the && skips other components, so the
                        // k-th text field is taken as parameter k of getParametres(). A field is
                        // set only when that parameter is named in noms, with the value at the
                        // same index in noms.
                        int i = 0;
                        for (java.awt.Component k : l)
                            if (k instanceof javax.swing.JTextField && noms.contains(t.getParametres()[i++].getName()))
                                ((javax.swing.JTextField) k).setText(valeurs[noms.indexOf(t.getParametres()[i - 1].getName())]);
                        // Presses every JButton labelled OK, after all the fields are set.
                        for (java.awt.Component k : l)
                            if (k instanceof javax.swing.JButton && "OK".equals(((javax.swing.JButton) k).getText()))
                                ((javax.swing.JButton) k).doClick();
                    });
        // Waits for lancer to return, without a time limit, even after the 30 seconds of polling
        // are over.
        lance.join();
    }

    /** A coverage entered on a slip is active: its validation marks it valid. */
    @Test
    public void laPriseEnChargeSaisieSeValide() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        final DataSet pc = lfm.getDataSet(10118);
        // PC followed by up to nine digits, so each run gets its own contract.
        String contrat = "PC" + System.nanoTime() % 1000000000;
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // A bare contract row, with only its code, inserted straight into the database.
        java.sql.PreparedStatement ps = c.prepareStatement("insert into contrat (code) values (?)");
        ps.setString(1, contrat);
        ps.executeUpdate();
        c.close();
        // The coverage ties a new HEMA slip to that contract.
        lfm.testInsert(pc, new String[]{"code_bordereau_prestations", "code_contrat"}, new String[]{bordereau("HEMA"), contrat});
        final evteno.hopital.traitement.ValiderPriseEnChargeBordAdapter t = (evteno.hopital.traitement.ValiderPriseEnChargeBordAdapter)
                traitement(10118, evteno.hopital.traitement.ValiderPriseEnChargeBordAdapter.class);
        t.setDataSet(pc);
        DemarrageTest.assertSansErreur("validation", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                t.okPerformed(null);
            }
        }));
        // Validation must set choix__validation_prise to 1 on the coverage row.
        assertEquals("[1]", HopitalTest.lignes("select choix__validation_prise from priseenchargebordereau where code = ?", pc.getString("code")).toString());
    }
    /** The searches of a work batch (10145) narrow the services and the samples to its samples. */
    @Test
    public void lesRecherchesDUnLotDeTravailDonnentSesPrelevements() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA", "BIOC");
        DataSet prel = lfm.getDataSet(10137);
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport"}, new String[]{b, "HEMA"});
        String prelevement = prel.getString("code");
        lfm.testInsert(prel, new String[]{"code_bordereau_prestations", "code_section_rapport"}, new String[]{b, "BIOC"});
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // Only the HEMA service is tied to the HEMA sample; the BIOC sample has no service.
        java.sql.PreparedStatement ps = c.prepareStatement("update prestation set code_prelevement = ? where code_bordereau_prestations = ? and code_section_rapport = 'HEMA'");
        ps.setString(1, prelevement);
        ps.setString(2, b);
        ps.executeUpdate();
        c.close();
        DataSet lot = lfm.getDataSet(10145);
        lfm.testInsert(lot, new String[]{"libelle"}, new String[]{"lot " + b});
        // The batch holds the HEMA sample only.
        lfm.testInsert(lfm.getDataSet(10146), new String[]{"code_lot", "code_prelevement"}, new String[]{lot.getString("code"), prelevement});
        // Both searches run in turn from the batch's category, each given the batch's code as
        // code_lot.
        for (Class<?> classe : new Class<?>[]{evteno.hopital.traitement.RecherchePrestationLotDeTravail.class, evteno.hopital.traitement.RecherchePrelevementLotDeTravail.class}) {
            final megasoft.util.TraitementAdapter t = (megasoft.util.TraitementAdapter) traitement(10145, classe);
            t.setDataSet(lot);
            t.getParametersDataSet().open();
            t.getParametersDataSet().setString("code_lot", lot.getString("code"));
            DemarrageTest.assertSansErreur("recherche", DemarrageTest.ouvrir(new Runnable() {
                public void run() {
                    t.okPerformed(null);
                }
            }));
        }
        // The assertions expect the services dataset and prel to be narrowed to the one row tied
        // to the batch's sample.
        DataSet p = lfm.getDataSet(10119);
        assertEquals(1, p.getRowCount());
        assertEquals(prelevement, p.getString("code_prelevement"));
        assertEquals(1, prel.getRowCount());
        assertEquals(prelevement, prel.getString("code"));
    }

    /** The quick entry of the services' results (10119) shows the form of a service not yet entered; saved, its status is 2 (entered), its withdrawal today, the value typed its result. */
    @Test
    public void leResultatSaisiDUnePrestationSEnregistre() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("BIOC");
        String prestation = HopitalTest.lignes("select code from prestation where code_bordereau_prestations = ?", b).get(0);
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // A clinical info type for the service's product, with code T + the service code and label
        // Glycemie.
        java.sql.PreparedStatement ps = c.prepareStatement("insert into typeinfoclinique (code, libelle, code_produit, type_donnee)"
                + " select concat('T', code), 'Glycemie', code_produit, '10' from prestation where code = ?");
        ps.setString(1, prestation);
        ps.executeUpdate();
        c.close();
        // Set to false after the type row is inserted and before the entry opens.
        evteno.hopital.utils.saisierapide.SaisieInfoClinique.setTypesinfoLoaded(false);
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("code", "=", prestation, null);
        lt.setCodeCategorie(10119);
        final DataSet p = lfm.getResultDataSet(lt, true);
        final Traitement t = traitement(10119, evteno.hopital.traitement.SaisieRapideMassePrestationAdapter.class);
        t.setDataSet(p);
        java.awt.Frame f = null;
        // Of the windows ouvrir returns, the last FormulaireInfoCliniqueFrame2 is kept. If there
        // is none, f stays null and composants throws.
        for (java.awt.Window w : DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                ((megasoft.util.TraitementAdapter) t).doAction(null);
            }
        }))
            f = w instanceof evteno.hopital.utils.saisierapide.FormulaireInfoCliniqueFrame2 ? (java.awt.Frame) w : f;
        // 5.4 typed in the field (Enter), Ok
        java.util.List<java.awt.Component> l = new java.util.ArrayList<java.awt.Component>();
        composants(f, l);
        // Components are visited in tree order, so each FieldControl gets 5.4 before the Ok button
        // is pressed only if it comes before that button in the tree.
        for (final java.awt.Component k : l)
            if (k instanceof com.borland.jbcl.control.FieldControl) {
                ((com.borland.jbcl.control.FieldControl) k).setText("5.4");
                ((com.borland.jbcl.control.FieldControl) k).postActionEvent();
            } else if (k instanceof java.awt.Button && "Ok".equals(((java.awt.Button) k).getLabel()))
                DemarrageTest.ouvrir(new Runnable() {
                    public void run() {
                        k.dispatchEvent(new java.awt.event.ActionEvent(k, java.awt.event.ActionEvent.ACTION_PERFORMED, "Ok"));
                    }
                });
        // Status 2 and a withdrawal date equal to today, in the format AwtUtils.dbToday gives.
        assertEquals("[2 " + megasoft.util.AwtUtils.dbToday() + "]", HopitalTest.lignes(
                "select statut_saisie_resultat, date_retrait_resultat from prestation where code = ?", prestation).toString());
        // The typed value is stored as text in valeur_caractere.
        assertEquals("[5.4]", HopitalTest.lignes("select valeur_caractere from infosclinique where code_prestation = ?", prestation).toString());
    }

    /** The unit price of a service, taken from a line of its slip's invoice, gives the invoice and its lines their autosave back. */
    @Test
    public void lePrixUnitaireRendLEnregistrementAutomatiqueDeLaFacture() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA");
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // The slip's current quote becomes a new model invoice, so the service's price can come
        // from it.
        java.sql.PreparedStatement ps = c.prepareStatement("update bordereaudeprestations set code_devis_courant = ? where code = ?");
        ps.setString(1, HopitalTest.factureModele());
        ps.setString(2, b);
        ps.executeUpdate();
        c.close();
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("code_bordereau_prestations", "=", b, null);
        lt.setCodeCategorie(10119);
        DataSet p = lfm.getResultDataSet(lt, true);
        evteno.FactureDataSet f = (evteno.FactureDataSet) lfm.getDataSet(evteno.FactureDataSet.CODE_CATEGORIE);
        // Autosave is on for the invoice and its lines before the listener runs; the last two
        // checks expect it on again after.
        assertTrue(f.isAutoSave() && f.getDetailFactureDataSet().isAutoSave());
        // The listener is called directly, as if the current service's quantity changed, with null
        // as its third argument.
        new evteno.hopital.dataset.PrixUnitaireListener().changed(p, p.getColumn("quantite"), null);
        // 100 is the price of the product bordereau created.
        assertEquals(100, p.getDouble("prix_unitaire"), 0.001);
        assertTrue("facture", f.isAutoSave());
        assertTrue("details", f.getDetailFactureDataSet().isAutoSave());
    }

    /** The report of a service (PrestationReport1) run for the service chosen lists that service alone. */
    @Test
    public void leRapportDUnePrestationNeListeQueCelleChoisie() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA", "BIOC");
        // The slip's two service codes, ordered, so codes.get(0) is the one chosen and
        // codes.get(1) the other.
        java.util.List<String> codes = HopitalTest.lignes("select code from prestation where code_bordereau_prestations = ? order by code", b);
        new java.io.File("Etats/images").mkdirs();
        // draft.png is copied into Etats/images, replacing any earlier copy, before the report
        // runs.
        java.nio.file.Files.copy(java.nio.file.Paths.get("images/draft.png"), java.nio.file.Paths.get("Etats/images/draft.png"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        final evteno.hopital.reports.PrestationReport1 r = new evteno.hopital.reports.PrestationReport1(lfm);
        final String choisie = codes.get(0);
        DemarrageTest.assertSansErreur("rapport", DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                try {
                    r.process(choisie);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }));
        String texte = pdf("Info_prestation2");
        // (?s) lets .* cross lines. Some line must start with the chosen code, then spaces, the
        // slip's code and whitespace. No line may start with the other code followed by a space.
        assertTrue(texte, texte.matches("(?s).*\\n" + choisie + " +" + b + "\\s.*") && !texte.matches("(?s).*\\n" + codes.get(1) + " .*"));
    }

    /** A result whose values are not free ("freevalues 0") takes the code of one of its type's values and no other. */
    @Test
    public void unResultatAValeursFermeesNePrendQueLesValeursDeSonType() throws Exception {
        evteno.hopital.dataset.Typeinfoclinique t = new evteno.hopital.dataset.Typeinfoclinique();
        // The validation control is set first, then generated, before any value is added.
        t.setControleValidation("freevalues 0");
        t.generateControlValidation();
        evteno.hopital.dataset.Valeurtypeinfoclinique positif = new evteno.hopital.dataset.Valeurtypeinfoclinique();
        positif.setCode("POS");
        t.addValue(positif);
        com.borland.dx.dataset.Variant v = new com.borland.dx.dataset.Variant();
        v.setString("POS");
        assertTrue(t.validationStatique(v, null));
        v.setString("NEG");
        // NEG must be refused with exactly java.lang.Exception. The AssertionError thrown when NEG
        // passes is not an Exception, so it escapes this catch and fails the test.
        try {
            t.validationStatique(v, null);
            throw new AssertionError("NEG accepte");
        } catch (Exception refus) {
            assertEquals(Exception.class, refus.getClass());
        }
    }

    /** The invalidation of a service whose code typed is not found ends on an error, not as done. */
    @Test
    public void lInvalidationDUnePrestationIntrouvableEstUneErreur() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        evteno.hopital.traitement.InvaliderPrestationAdapter t = new evteno.hopital.traitement.InvaliderPrestationAdapter(lfm);
        t.setDataSet(lfm.getDataSet(10119));
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        // X followed by up to eight digits, a code expected to match no service.
        t.getParametersDataSet().setString("code_prestation", "X" + System.nanoTime() % 100000000);
        t.getParametersDataSet().setString("motif_annulation", "erreur de saisie");
        t.okPerformed(null);
        // One error, and no ending as done.
        assertEquals(1, evteno.contrat.Base.erreurs.size());
    }

    /** The activation of the results of the service chosen in its dialog acts on it, not on the current row. */
    @Test
    public void lActivationPorteSurLaPrestationChoisie() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(10119);
        bordereau("HEMA");
        // Read from p right after bordereau, which inserted through the services dataset of the
        // same module.
        String choisie = p.getString("code");
        // The chosen service gets status 321, posted, so its info row can take it.
        p.setString("code_statut_vie", "321");
        p.post();
        // One info row for the chosen service, checked below in infosclinique.
        lfm.testInsert(lfm.getDataSet(10130), new String[]{"code_prestation"}, new String[]{choisie});
        // A second slip leaves p on its BIOC service, so the current row is no longer the chosen
        // one.
        bordereau("BIOC");
        evteno.hopital.traitement.ActivationPrestationAdapter t = new evteno.hopital.traitement.ActivationPrestationAdapter(lfm);
        t.setDataSet(p);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        t.getParametersDataSet().setString("zoom_code_10119_prestations", choisie);
        t.okPerformed(null);
        // No error, and the chosen service's info row takes status 321.
        assertEquals("[] [321]", evteno.contrat.Base.erreurs + " " + HopitalTest.lignes("select code_statut_vie from infosclinique where code_prestation = ?", choisie));
    }

    /** The invalidation of the results of the service chosen in its dialog acts on it, not on the current row. */
    @Test
    public void lInvalidationDesResultatsPorteSurLaPrestationChoisie() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(10119);
        bordereau("HEMA");
        String choisie = p.getString("code");
        p.setString("code_statut_vie", "321");
        p.post();
        // One info row for the chosen service, with the same setup as the activation test above.
        lfm.testInsert(lfm.getDataSet(10130), new String[]{"code_prestation"}, new String[]{choisie});
        bordereau("BIOC");
        evteno.hopital.traitement.InvalidationResultExamenAdapter t = new evteno.hopital.traitement.InvalidationResultExamenAdapter(lfm);
        t.setDataSet(p);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        t.getParametersDataSet().setString("zoom_code_10119_prestations", choisie);
        t.okPerformed(null);
        // No error, and the chosen service's info row has valide 2.
        assertEquals("[] [2]", evteno.contrat.Base.erreurs + " " + HopitalTest.lignes("select valide from infosclinique where code_prestation = ?", choisie));
    }

    /** The cancellation of a service's coverage whose quote is validated is refused, whatever invoice is current. */
    @Test
    public void lAnnulationDUnePriseEnChargeAuDevisValideEstRefusee() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(10119), pc = lfm.getDataSet(10120);
        bordereau("HEMA");
        // The coverage is on the current service, the HEMA one just entered.
        lfm.testInsert(pc, new String[]{"code_prestation"}, new String[]{p.getString("code")});
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // The service's quote, from code_devis, is marked valid straight in facture.
        java.sql.PreparedStatement ps = c.prepareStatement("update facture set valide = '1' where code = ?");
        ps.setString(1, p.getString("code_devis"));
        ps.executeUpdate();
        c.close();
        // A new model invoice is entered, so the refusal can't depend on which invoice is current.
        HopitalTest.factureModele();
        evteno.hopital.traitement.AnnulationPriseEnChargePrestationAdapter t = new evteno.hopital.traitement.AnnulationPriseEnChargePrestationAdapter(lfm);
        t.setDataSet(pc);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.okPerformed(null);
        // One error, and the coverage's code_statut_vie is still null.
        assertEquals("1 [null]", evteno.contrat.Base.erreurs.size() + " " + HopitalTest.lignes("select code_statut_vie from priseenchargeprestation where code = ?", pc.getString("code")));
    }

    /** The entry lines of the exam are made for the service chosen in the dialog, not for the current row. */
    @Test
    public void lesLignesDeSaisieDeLExamenPortentSurLaPrestationChoisie() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(10119);
        bordereau("HEMA");
        String choisie = p.getString("code");
        // An entry line for the chosen service's product, with status 321 and role 2.
        lfm.testInsert(lfm.getDataSet(10128), new String[]{"code_produit", "code_statut_vie", "code_role_info"}, new String[]{p.getString("code_produit"), "321", "2"});
        // A second slip moves p off the chosen service.
        bordereau("BIOC");
        evteno.hopital.traitement.CreationLigneSaisiExamenAdapter t = new evteno.hopital.traitement.CreationLigneSaisiExamenAdapter(lfm);
        t.setDataSet(p);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        t.getParametersDataSet().setString("zoom_code_10119_prestations", choisie);
        t.okPerformed(null);
        // No error, and exactly one info row for the chosen service.
        assertEquals("[] [1]", evteno.contrat.Base.erreurs + " " + HopitalTest.lignes("select count(*) from infosclinique where code_prestation = ?", choisie));
    }

    /** The cancellation of a service whose code typed is not found ends on an error, not as done. */
    @Test
    public void lAnnulationDUnePrestationIntrouvableEstUneErreur() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        evteno.hopital.traitement.AnnulerPrestationAdapter t = new evteno.hopital.traitement.AnnulerPrestationAdapter(lfm);
        t.setDataSet(lfm.getDataSet(10119));
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        // X followed by up to eight digits, expected to match no service.
        t.getParametersDataSet().setString("code_prestation", "X" + System.nanoTime() % 100000000);
        t.getParametersDataSet().setString("motif_annulation", "erreur de saisie");
        t.okPerformed(null);
        assertEquals(1, evteno.contrat.Base.erreurs.size());
    }

    /** The cancellation of a slip's coverage whose code typed is not found ends on an error, not as done. */
    @Test
    public void lAnnulationDUnePriseEnChargeIntrouvableEstUneErreur() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        evteno.hopital.traitement.AnnulationPriseEnChargeBorderoPrestation t = new evteno.hopital.traitement.AnnulationPriseEnChargeBorderoPrestation(lfm);
        t.setDataSet(lfm.getDataSet(10118));
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        // X followed by up to eight digits, expected to match no coverage.
        t.getParametersDataSet().setString("code_priseencharge", "X" + System.nanoTime() % 100000000);
        t.getParametersDataSet().setString("motif_annulation", "erreur de saisie");
        t.okPerformed(null);
        assertEquals(1, evteno.contrat.Base.erreurs.size());
    }

    /** A supplier account created for a person given by his code, without a label, is labelled with his name. */
    @Test
    public void leCompteFournisseurDUnePersonneDonneeParSonCodePrendSonNom() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(11);
        String nom = "Fournisseur " + System.nanoTime();
        lfm.testInsert(p, new String[]{"nom", "prenoms"}, new String[]{nom, "Paul"});
        java.util.Map<String, String> params = new HashMap<String, String>();
        // 401 followed by up to nine digits, so each run gets its own account number.
        params.put("numero_compte", "401" + System.nanoTime() % 1000000000);
        params.put("code_personne", p.getString("CODE"));
        params.put("code_code_libelle_naturecompte_naturecompte", "FNSS");
        params.put("debit_compte", "0");
        params.put("credit_compte", "0");
        // process takes the map directly, with no dialog. There is no label key, so the label must
        // come from the person.
        new evteno.hopital.compte.CreationCompteFournisseurAdapter(lfm).process(params);
        // nom and prenoms joined by a space.
        assertEquals("[" + nom + " Paul]", HopitalTest.lignes("select libelle from comptepersonne where code_personne = ?", params.get("code_personne")).toString());
    }

    /** The same, in the supplier accounts of the sales part. */
    @Test
    public void leCompteFournisseurDesVentesDUnePersonneDonneeParSonCodePrendSonNom() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(11);
        String nom = "Fournisseur " + System.nanoTime();
        lfm.testInsert(p, new String[]{"nom", "prenoms"}, new String[]{nom, "Paul"});
        java.util.Map<String, String> params = new HashMap<String, String>();
        params.put("numero_compte", "401" + System.nanoTime() % 1000000000);
        params.put("code_personne", p.getString("CODE"));
        params.put("code_code_libelle_naturecompte_naturecompte", "FNSS");
        params.put("debit_compte", "0");
        params.put("credit_compte", "0");
        // The same parameters, given to the adapter of evteno.compte instead of
        // evteno.hopital.compte.
        new evteno.compte.CreationCompteFournisseurAdapter(lfm).process(params);
        assertEquals("[" + nom + " Paul]", HopitalTest.lignes("select libelle from comptepersonne where code_personne = ?", params.get("code_personne")).toString());
    }

    /** The period invoicing of the coverages does not pass over in silence a coverage whose supplier has no account: it ends on an error naming him. */
    @Test
    public void laFacturationPeriodiqueSignaleLeFournisseurSansCompte() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA");
        // A March 2041 day from 10 to 27, as in the transfer test, and a contract code of PP
        // followed by up to nine digits.
        String jour = "2041/03/" + (10 + System.nanoTime() % 18), contrat = "PP" + System.nanoTime() % 1000000000;
        String fournisseur = HopitalTest.patient();
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        // Start date and unit price 100 are set on the slip's service, so the period invoicing on
        // that day finds it.
        java.sql.PreparedStatement ps = c.prepareStatement("update prestation set date_debut = ?, prix_unitaire = 100 where code_bordereau_prestations = ?");
        ps.setString(1, jour);
        ps.setString(2, b);
        ps.executeUpdate();
        // The contract's supplier is a new person who has no account.
        ps = c.prepareStatement("insert into contrat (code, code_fournisseur, code_facture_modele) values (?, ?, ?)");
        ps.setString(1, contrat);
        ps.setString(2, fournisseur);
        ps.setString(3, HopitalTest.factureModele());
        ps.executeUpdate();
        // One coverage per service of the slip, each using the contract's code as its own code,
        // with status 321, billing status 0 and 80%.
        ps = c.prepareStatement("insert into priseenchargeprestation (code, code_prestation, code_contrat, code_statut_vie, statut_facturation, pourcentage_prise)"
                + " select ?, code, ?, '321', '0', 80 from prestation where code_bordereau_prestations = ?");
        ps.setString(1, contrat);
        ps.setString(2, contrat);
        ps.setString(3, b);
        ps.executeUpdate();
        c.close();
        evteno.hopital.traitement.GenerateurFacturePreneurPeriodInvoice g = new evteno.hopital.traitement.GenerateurFacturePreneurPeriodInvoice();
        // prepareGeneration runs on the module before genereLigne.
        g.prepareGeneration(lfm, null);
        java.util.Hashtable<String, String> params = new java.util.Hashtable<String, String>();
        // No validation, and a period of the single day jour.
        params.put("validation", "false");
        params.put("date_debut_period", jour);
        params.put("date_fin_period", jour);
        try {
            // genereLigne must throw. If it returns, the AssertionError is not an Exception,
            // escapes the catch and fails the test.
            g.genereLigne((evteno.FactureDataSet) lfm.getDataSet(evteno.FactureDataSet.CODE_CATEGORIE), params);
            throw new AssertionError("fournisseur sans compte passe sous silence");
        } catch (Exception refus) {
            // The message must contain the supplier's code.
            assertTrue(refus.getMessage(), refus.getMessage().contains(fournisseur));
        } finally {
            // The coverage rows are removed by their code; the contract and the slip stay.
            c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
            ps = c.prepareStatement("delete from priseenchargeprestation where code = ?");
            ps.setString(1, contrat);
            ps.executeUpdate();
            c.close();
        }
    }

    /** The invoicing of a slip's coverages does not end as done when a coverage's supplier has no account: it ends on an error naming him. */
    @Test
    public void laFacturationDuBordereauSignaleLeFournisseurSansCompte() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String b = bordereau("HEMA");
        String contrat = "PB" + System.nanoTime() % 1000000000;
        String fournisseur = HopitalTest.patient();
        java.sql.Connection c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
        java.sql.PreparedStatement ps = c.prepareStatement("update prestation set prix_unitaire = 100 where code_bordereau_prestations = ?");
        ps.setString(1, b);
        ps.executeUpdate();
        ps = c.prepareStatement("insert into contrat (code, code_fournisseur, code_facture_modele) values (?, ?, ?)");
        ps.setString(1, contrat);
        ps.setString(2, fournisseur);
        ps.setString(3, HopitalTest.factureModele());
        ps.executeUpdate();
        ps = c.prepareStatement("insert into priseenchargeprestation (code, code_prestation, code_contrat, code_statut_vie, statut_facturation, pourcentage_prise)"
                + " select ?, code, ?, '321', '0', 80 from prestation where code_bordereau_prestations = ?");
        ps.setString(1, contrat);
        ps.setString(2, contrat);
        ps.setString(3, b);
        ps.executeUpdate();
        c.close();
        evteno.hopital.traitement.GenerateurFacturePreneurEnChargeTraitement t = new evteno.hopital.traitement.GenerateurFacturePreneurEnChargeTraitement(lfm);
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        // The slip is chosen by its code in the zoom parameter.
        t.getParametersDataSet().setString("zoom_code_10117_bordereau", b);
        try {
            t.okPerformed(null);
            // Exactly one error, and its message names the supplier.
            assertEquals(1, evteno.contrat.Base.erreurs.size());
            assertTrue(evteno.contrat.Base.erreurs.get(0).getMessage(), evteno.contrat.Base.erreurs.get(0).getMessage().contains(fournisseur));
        } finally {
            c = java.sql.DriverManager.getConnection(evteno.DerriereLicence.URL, "root", "");
            ps = c.prepareStatement("delete from priseenchargeprestation where code = ?");
            ps.setString(1, contrat);
            ps.executeUpdate();
            c.close();
        }
    }

    /** The decision fixed from its dialog on the service chosen, with no date typed, is saved, dated today in the database's format. */
    @Test
    public void laDecisionFixeeSansDateSEnregistreDuJour() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        // The single service of a new HEMA slip.
        String prestation = HopitalTest.lignes("select code from prestation where code_bordereau_prestations = ?", bordereau("HEMA")).get(0);
        evteno.hopital.traitement.FixationPrestationAdapter t = new evteno.hopital.traitement.FixationPrestationAdapter(lfm);
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("code", "=", prestation, null);
        lt.setCodeCategorie(10119);
        t.setDataSet(lfm.getResultDataSet(lt, true));
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.getParametersDataSet().open();
        // Decision type 2, with no date given.
        t.getParametersDataSet().setString("code_code_libelle__typedecision_decision", "2");
        t.okPerformed(null);
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
        // The service holds decision 2, dated today in the format AwtUtils.dbToday gives.
        assertEquals("[2 " + megasoft.util.AwtUtils.dbToday() + "]", HopitalTest.lignes(
                "select code_decision, date_statut_vie from prestation where code = ?", prestation).toString());
    }

    /**
     * Depth-first: each component is added before its children, which gives feuille its tree
     * order.
     */
    static void composants(java.awt.Container c, java.util.List<java.awt.Component> l) {
        for (java.awt.Component k : c.getComponents()) {
            l.add(k);
            if (k instanceof java.awt.Container)
                composants((java.awt.Container) k, l);
        }
    }
    /** A lab result outside a norm with comma decimals, or with a negative lower bound, is out of norm on the bulletin. */
    @Test
    public void unResultatHorsDUneNormeAVirguleOuNegativeEstHorsNorme() throws Exception {
        evteno.hopital.reports.NewBulletinExamenReport b = new evteno.hopital.reports.NewBulletinExamenReport(HopitalTest.module());
        // testnorme is true only inside the norm. 7.2 is above 6.1 in the comma range 3,5-6,1, and
        // -8 is below -5 in -5-5, whose lower bound is negative; -2 lies within it.
        assertEquals("false false true", b.testnorme("7.2", "3,5-6,1") + " " + b.testnorme("-8", "-5-5") + " " + b.testnorme("-2", "-5-5"));
    }
}
