/*
 * Exercises the hospital categories through the module that each test first gets from
 * HopitalTest.module. Rows are entered with testInsert, and what was stored is then read back by
 * SQL through HopitalTest.lignes, comparing the text of the result. Beside plain saving, it covers
 * these cases: refusals for a missing patient and an unknown slip, totals moving when a detail
 * changes master, detail datasets following their master's current row, patient coding on a slip,
 * a clinical info typed into a Swing dialog, and the background services cache. No test deletes
 * its rows, so each assertion filters by the codes that test created.
 */
package evteno.hopital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fbordereaudeprestations;

/** The hospital's categories: a row entered in each is saved, a row without its required values is refused. */
public class HopitalCategoriesTest {

    @Test
    public void uneLigneSaisieDansChaqueCategorieEstEnregistree() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String patient = HopitalTest.patient();
        // Guards the precondition that the helper patient has its birth date stored as given.
        assertEquals("[1980/05/12]", HopitalTest.lignes("select date_naissance from personne where code = ?", patient).toString());
        DataSet b = lfm.getDataSet(10117);
        lfm.testInsert(b, new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau, Fbordereaudeprestations.Date_debut},
                new String[]{patient, "2026/12/17", "2026/12/17"});
        // The generated slip code is what the detail rows of several categories below point to
        // through code_bordereau_prestations.
        String bordereau = b.getString("code");
        // Each entry is {category code, field names, values}. Empty arrays save a row with
        // defaults only. The 10117 entry carries no values because its row was inserted above and
        // is only counted in the loop.
        Object[][] saisies = {
            {10117, new String[]{}, new String[]{}},
            {10118, new String[]{"code_bordereau_prestations", "code_contrat"}, new String[]{bordereau, "C1"}},
            {10119, new String[]{"code_bordereau_prestations", "personne__patient", "code_produit", "quantite"},
                    new String[]{bordereau, patient, HopitalTest.produits(500)[0], "1"}},
            {10120, new String[]{}, new String[]{}}, {10128, new String[]{}, new String[]{}},
            {10130, new String[]{}, new String[]{}},
            {10136, new String[]{"date_expedition"}, new String[]{"2026/12/17"}},
            {10137, new String[]{"code_bordereau_prestations"}, new String[]{bordereau}},
            {10138, new String[]{}, new String[]{}}, {10139, new String[]{}, new String[]{}},
            {10143, new String[]{}, new String[]{}}, {10145, new String[]{}, new String[]{}},
            {10146, new String[]{}, new String[]{}}, {10151, new String[]{}, new String[]{}},
            {10152, new String[]{}, new String[]{}}, {10156, new String[]{}, new String[]{}},
            {10157, new String[]{}, new String[]{}}, {10165, new String[]{}, new String[]{}},
            {10166, new String[]{}, new String[]{}},
            {10171, new String[]{"date_supervision", "code_formation_sanitaire"}, new String[]{"2026/12/17", "FS1"}},
            {10172, new String[]{"code_supervision_sites", "libelle"}, new String[]{"S1", "Chaine du froid"}},
        };
        for (Object[] s : saisies) {
            int code = (Integer) s[0];
            DataSet ds = lfm.getDataSet(code);
            // 10117 is skipped, so its count looks at the slip inserted before the loop, which is
            // still that dataset's current row.
            if (code != 10117)
                lfm.testInsert(ds, (String[]) s[1], (String[]) s[2]);
            // "[1]" requires exactly one row with the current row's code in the dataset's own
            // table. A dataset that did not post, or that wrote elsewhere, fails with its category
            // code and table name in the message.
            assertEquals(code + " " + ds.getTableName(), "[1]",
                    HopitalTest.lignes("select count(*) from " + ds.getTableName() + " where code = ?", ds.getString("code")).toString());
        }
    }

    /** A note moved from one supervision to another leaves the first one's total for the second's. */
    @Test
    public void uneNoteDeplaceeChangeDeTotal() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet s = lfm.getDataSet(10171);
        // Two supervisions are needed so the note can be moved from the first to the second.
        String[] sup = new String[2];
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(s, new String[]{"date_supervision", "code_formation_sanitaire"}, new String[]{"2026/12/17", "FS1"});
            sup[i] = s.getString("code");
        }
        DataSet d = lfm.getDataSet(10172);
        lfm.testInsert(d, new String[]{"code_supervision_sites", "libelle", "note_activite"}, new String[]{sup[0], "Chaine du froid", "5"});
        // The master code and the note change in a single post. The first supervision's total must
        // lose the old 5, and the second must gain the new 8 rather than 5.
        d.setString("code_supervision_sites", sup[1]);
        d.setString("note_activite", "8");
        d.post();
        // [0, 8] means the first total went back from 5 to 0 and the second total holds 8; rows
        // come ordered by code.
        assertEquals("[0, 8]", HopitalTest.lignes("select total_points from supervisionsites where code in (?, ?) order by code", sup).toString());
    }

    /** A detail dataset built on its master reads the lines of the master's current row only. */
    @Test
    public void unDetailConstruitSurSonMaitreSuitSaLigne() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet s = lfm.getDataSet(10171);
        String[] sup = new String[2];
        // Each master gets two rows, each with one detail row. A detail dataset that ignored its
        // master's current row would then see both rows and fail the single-value check below.
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(s, new String[]{"date_supervision", "code_formation_sanitaire"}, new String[]{"2026/12/17", "FS1"});
            sup[i] = s.getString("code");
            lfm.testInsert(lfm.getDataSet(10172), new String[]{"code_supervision_sites", "libelle"}, new String[]{sup[i], "Chaine du froid"});
        }
        DataSet lt = lfm.getDataSet(10145);
        String[] lots = new String[2];
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(lt, new String[]{}, new String[]{});
            lots[i] = lt.getString("code");
            lfm.testInsert(lfm.getDataSet(10146), new String[]{"code_lot"}, new String[]{lots[i]});
        }
        String[] produits = HopitalTest.produits(100, 200);
        // This CritereanalyseDataSet is built without a master, only to insert one criterion per
        // product; one built on the products is checked below.
        DataSet c = new evteno.hopital.dataset.CritereanalyseDataSet(lfm);
        for (String produit : produits)
            lfm.testInsert(c, new String[]{"code_produit", "libelle"}, new String[]{produit, "Glycemie"});
        DataSet p = lfm.getDataSet(14);
        DataSet t = lfm.getDataSet(10128);
        String[] types = new String[2];
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(t, new String[]{}, new String[]{});
            types[i] = t.getString("code");
            lfm.testInsert(lfm.getDataSet(10152), new String[]{"code_type_info_clinique"}, new String[]{types[i]});
        }
        String patient = HopitalTest.patient();
        DataSet b = lfm.getDataSet(10117), pr = lfm.getDataSet(10119);
        DataSet dp = new evteno.hopital.dataset.DetailprestationDataSet(lfm);
        String[] bordereaux = new String[2], prestations = new String[2];
        // Each slip gets one contract and one service, and that service gets one row in each of
        // three detail categories. Every master row therefore has a single detail row to find.
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(b, new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau, Fbordereaudeprestations.Date_debut},
                    new String[]{patient, "2026/12/17", "2026/12/17"});
            bordereaux[i] = b.getString("code");
            lfm.testInsert(lfm.getDataSet(10118), new String[]{"code_bordereau_prestations", "code_contrat"}, new String[]{bordereaux[i], "C1"});
            lfm.testInsert(pr, new String[]{"code_bordereau_prestations", "personne__patient", "code_produit", "quantite"},
                    new String[]{bordereaux[i], patient, produits[i], "1"});
            prestations[i] = pr.getString("code");
            lfm.testInsert(lfm.getDataSet(10120), new String[]{"code_prestation"}, new String[]{prestations[i]});
            lfm.testInsert(dp, new String[]{"code_prestation"}, new String[]{prestations[i]});
            lfm.testInsert(lfm.getDataSet(10130), new String[]{"code_prestation"}, new String[]{prestations[i]});
        }
        // Each entry is {master, master codes to visit, detail built on that master, detail column
        // holding the master code}. Products and services appear more than once, so that several
        // detail classes are checked over the same master rows.
        Object[][] liens = {
            {s, sup, new evteno.hopital.dataset.DetailsupervisionsitesDataSet(s, lfm), "code_supervision_sites"},
            {lt, lots, new evteno.hopital.dataset.DetaillottravailDataSet(lt, lfm), "code_lot"},
            {p, produits, new evteno.hopital.dataset.CritereanalyseDataSet(p, lfm), "code_produit"},
            {p, produits, new evteno.hopital.dataset.CritereAnalyseDataSetold(p, lfm), "code_produit"},
            {t, types, new evteno.hopital.dataset.ValeurtypeinfocliniqueDataSet(t, lfm), "code_type_info_clinique"},
            {b, bordereaux, new evteno.hopital.dataset.PriseenchargebordereauDataSet(b, lfm), "code_bordereau_prestations"},
            {pr, prestations, new evteno.hopital.dataset.PriseenchargeprestationDataSet(pr, lfm), "code_prestation"},
            {pr, prestations, new evteno.hopital.dataset.DetailprestationDataSet(pr, lfm), "code_prestation"},
            {pr, prestations, new evteno.hopital.dataset.InfoscliniqueDataSet(pr, lfm), "code_prestation"},
        };
        for (Object[] l : liens) {
            DataSet m = (DataSet) l[0], d = (DataSet) l[2];
            for (String code : (String[]) l[1]) {
                // Scans from the first row until the code matches, which relies on the master
                // holding every code inserted above.
                for (m.first(); !code.equals(m.getString("code")); m.next())
                    ;
                // The detail is opened only for the first code; each later code relies on the
                // detail following the master's move without reopening.
                if (!d.isOpen())
                    d.open();
                java.util.List<String> lignes = new java.util.ArrayList<String>();
                for (d.first(); d.inBounds(); d.next())
                    lignes.add(d.getString((String) l[3]));
                // For each master row, exactly one detail row must be visible, and it must hold
                // that row's code.
                assertEquals(d.getTableName(), "[" + code + "]", lignes.toString());
            }
        }
    }

    /** A service whose old code has fewer than four characters is saved. */
    @Test
    public void unePrestationAuCodeAncienCourtEstEnregistree() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String patient = HopitalTest.patient();
        DataSet b = lfm.getDataSet(10117);
        lfm.testInsert(b, new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau, Fbordereaudeprestations.Date_debut},
                new String[]{patient, "2026/12/17", "2026/12/17"});
        DataSet p = lfm.getDataSet(10119);
        // ancien_code is three characters long, fewer than four, and the read-back must return it
        // unchanged.
        lfm.testInsert(p, new String[]{"code_bordereau_prestations", "personne__patient", "code_produit", "quantite", "ancien_code"},
                new String[]{b.getString("code"), patient, HopitalTest.produits(100)[0], "1", "190"});
        assertEquals("[190]", HopitalTest.lignes("select ancien_code from prestation where code = ?", p.getString("code")).toString());
    }

    @Test
    public void unBordereauSansPatientEstRefuse() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet b = lfm.getDataSet(10117);
        try {
            // The slip gets a date but no patient, so posting must throw with exactly this
            // required-value message.
            lfm.testInsert(b, new String[]{Fbordereaudeprestations.Date_bordereau}, new String[]{"2026/12/17"});
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not hide it.
            fail("bordereau sans patient enregistre");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().equals("valeur obligatoire : Patient"));
        } finally {
            // Cancel leaves the dataset without the refused row still pending in edit.
            b.cancel();
        }
    }

    /** A service entered on a slip that is not found is refused, not saved without its quote line. */
    @Test
    public void unePrestationDUnBordereauIntrouvableEstRefusee() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(10119);
        String produit = HopitalTest.produits(100)[0];
        try {
            // The slip code is made from the clock and is not inserted by the test, so looking it
            // up must fail.
            lfm.testInsert(p, new String[]{"code_bordereau_prestations", "personne__patient", "code_produit", "quantite"},
                    new String[]{"X" + System.nanoTime() % 100000000, HopitalTest.patient(), produit, "1"});
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Bordereau introuvable"));
        } finally {
            p.cancel();
        }
        // Counting services of this product shows that no row was saved; this still holds if
        // testInsert returned without throwing, since the catch was then skipped.
        assertEquals("[0]", HopitalTest.lignes("select count(*) from prestation where code_produit = ?", produit).toString());
    }

    /** The slip of a patient born at a place of one letter codes the patient and opens his account. */
    @Test
    public void unBordereauDUnPatientNeAUnLieuDUneLettreOuvreSonCompte() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet p = lfm.getDataSet(11);
        // The birthplace is the single letter Y. The check below expects the patient identifier to
        // begin with the birth date as yymmdd followed by that letter.
        lfm.testInsert(p, new String[]{"nom", "date_naissance", "lieu_naissance"}, new String[]{"Patient " + System.nanoTime(), "1980/05/12", "Y"});
        DataSet b = lfm.getDataSet(10117);
        lfm.testInsert(b, new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau, Fbordereaudeprestations.Date_debut},
                new String[]{p.getString("CODE"), "2026/12/17", "2026/12/17"});
        // Each selected boolean expression yields 1 when true, so [1 1] means the identifier
        // prefix matched and the slip got a client account.
        assertEquals("[1 1]", HopitalTest.lignes("select p.identifiant_dates like '800512Y%', b.compte_client is not null from bordereaudeprestations b, personne p "
                + "where p.code = b.personne__patient and b.code = ?", b.getString("code")).toString());
    }

    /**
     * A type of clinical info entered in this run, then an info of this type in the main window's
     * Nouveau form: the type typed first, then its coded value, whose label the type's list gives.
     */
    @Test
    public void uneInfoCliniqueSeSaisitDansSaFiche() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        DataSet t = lfm.getDataSet(10128);
        // type_donnee declares a coded list in which P is labelled POSITIF; the form is expected
        // to store that label beside the code.
        lfm.testInsert(t, new String[]{"libelle", "type_donnee"}, new String[]{"Resultat VIH", "10 liste_resultat:P=POSITIF;N=NEGATIF"});
        final String type = t.getString("code");
        // A FindForm on the clinical-info category; its components are collected once, before any
        // dialog opens.
        final megasoft.search.ui.FindForm ff = new megasoft.search.ui.FindForm();
        ff.setCurrentCategorie(megasoft.search.Categorie.get(10130));
        final java.util.List<java.awt.Component> cs = new java.util.ArrayList<java.awt.Component>();
        evteno.DemarrageTest.composants(ff.getContentPane(), cs);
        // Nouveau is clicked from its own thread through invokeAndWait. If the dialog it opens
        // blocks the click, this test thread is still free to find and fill that dialog.
        Thread nouveau = new Thread() {
            public void run() {
                for (final java.awt.Component c : cs)
                    if (c instanceof javax.swing.JButton && "Nouveau".equals(((javax.swing.JButton) c).getText()))
                        try {
                            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    ((javax.swing.JButton) c).doClick();
                                }
                            });
                        } catch (Exception e) {
                            // run cannot throw checked exceptions, so the failure is wrapped; this
                            // ends the thread, and the join below then returns.
                            throw new RuntimeException(e);
                        }
            }
        };
        nouveau.start();
        // Polls every 200 ms for at most 30 seconds while the clicking thread is alive. Each
        // showing JDialog is filled and confirmed on the event thread.
        for (long fin = System.currentTimeMillis() + 30000; nouveau.isAlive() && System.currentTimeMillis() < fin; Thread.sleep(200))
            for (final java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof javax.swing.JDialog && w.isShowing())
                    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            java.util.List<java.awt.Component> fiche = new java.util.ArrayList<java.awt.Component>();
                            evteno.DemarrageTest.composants(w, fiche);
                            java.util.Map<String, javax.swing.JTextField> champs = new java.util.HashMap<String, javax.swing.JTextField>();
                            // Maps each text field to the label just before it in component order,
                            // so the fields are found by their visible labels.
                            for (int i = 1; i < fiche.size(); i++)
                                if (fiche.get(i) instanceof javax.swing.JTextField && fiche.get(i - 1) instanceof javax.swing.JLabel)
                                    champs.put(((javax.swing.JLabel) fiche.get(i - 1)).getText(), (javax.swing.JTextField) fiche.get(i));
                            // The type code goes in first, then the value code, whose label the
                            // form takes from that type's list.
                            champs.get("Clinique").setText(type);
                            champs.get("Code valeur").setText("P");
                            for (java.awt.Component c : fiche)
                                if (c instanceof javax.swing.JButton && "OK".equals(((javax.swing.JButton) c).getText()))
                                    ((javax.swing.JButton) c).doClick();
                        }
                    });
        // Waits until the click's thread ends, that is, until the dialog has been closed or the
        // thread has failed.
        nouveau.join();
        ff.dispose();
        // The saved row must hold the typed code P and the label POSITIF found through the type's
        // list.
        assertEquals("[P POSITIF]", HopitalTest.lignes("select code_valeur, valeur_caractere from infosclinique where code_type_info_clinique = ?", type).toString());
    }

    /** The background process keeps a services' dataset for the lookups. */
    @Test
    public void leProcessusDeFondGardeLesPrestations() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        // Waits up to 100 times 100 ms, about ten seconds, for the background process to register
        // its dataset under the cache key. getDataSet is called even if the wait ran out.
        for (int i = 0; i < 100 && !lfm.hasDataSet(BackgroundProcessExecutor.prestCacheDataSetKey); i++)
            Thread.sleep(100);
        DataSet ds = lfm.getDataSet(BackgroundProcessExecutor.prestCacheDataSetKey);
        // The cached dataset must read the prestation table through PrestationDataSet.
        assertEquals("prestation", ds.getTableName());
        assertTrue(ds instanceof evteno.hopital.dataset.PrestationDataSet);
    }
}
