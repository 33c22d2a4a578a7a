package evteno.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import evteno.DerriereLicence;

/**
 * A production quote (3215515) of one window: its materials, profile bars of 3000 (saw 5) cut
 * 2 x 1000 and 3 x 500, and two glass panes of 1000 x 1000 from sheets of 2000 x 1000. The cutting
 * plan (CalculePlanCoupe) makes the production order, its exit orders with their plans, the
 * residues and the stock needs.
 */
public class ProductionDevisTest {

    String id = "" + System.nanoTime() % 100000000;
    static LocalFindModule lfm;
    static Essai essai = new Essai();

    static TraitementAdapter traitement(int categorie, Class<?> k) {
        for (Object t : Categorie.get(categorie).getProcesses())
            if (k.isInstance(t)) {
                ((TraitementAdapter) t).setProcessListener(essai);
                return (TraitementAdapter) t;
            }
        throw new AssertionError("pas de traitement " + k);
    }

    /** The production line of the quote D<id> for P<id>, marked, with its three materials. */
    ProductionDevisDataSet devisDeProduction() throws Exception {
        lfm = DerriereLicence.module();
        // the quote D<id> of a client entered in his category
        com.borland.dx.dataset.DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client D" + id});
        Essai.executer("insert into facture (code, CODECOMMANDEUR, DATE_FACTURE) values (?, ?, '2026/12/15')", "D" + id, c.getString("CODE"));
        Essai.executer("insert into produit (code, libelle, longueur_unite, Epaisseur_scie) values (?, 'Profile', 3000, 5)", "B" + id);
        Essai.executer("insert into produit (code, libelle, longueur_unite, hauteur_unite) values (?, 'Verre', 2000, 1000)", "V" + id);
        // two bars of 3000 bought into the depot (movements, 16), no glass
        lfm.testInsert(lfm.getDataSet(16), new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite",
                "PRIX_ACHAT_HT", "L", "VALIDE"}, new String[]{"B" + id, "DEP" + id, "1", "2", "10", "3000", "1"});
        ProductionDevisDataSet pds = (ProductionDevisDataSet) lfm.getDataSet(3215515);
        Essai.executer("insert into formecoupe (code, libelle, chemin_image_forme) values (?, 'Droite', 'droite.png')", "F" + id);
        lfm.testInsert(pds, new String[]{"zoom_code_10_devis", "zoom_code_14_produit", "quantite", "code_libelle_service_service", "repere"},
                new String[]{"D" + id, "P" + id, "1", "0", "REP" + id});
        MatiereDevisDataSet mds = pds.getMatiereDevisDataSet();
        mds.open();
        String[][] matieres = {{"B", "1000", "0", "2", "1"}, {"B", "500", "0", "3", "2"}, {"V", "1000", "1000", "2", "3"}};
        for (String[] m : matieres)
            lfm.testInsert(mds, new String[]{"zoom_code_14_matiere", "L", "H", "quantite", "position", "code_libelle_formecoupe_forme"},
                    new String[]{m[0] + id, m[1], m[2], m[3], m[4], "F" + id});
        // the quote's production lines, found as the user finds them, the line marked
        LogicalTerm lt = LogicalTerm.getLogicalTerm("zoom_code_10_devis", "=", "D" + id, "productiondevis");
        lt.setCodeCategorie(3215515);
        pds = (ProductionDevisDataSet) lfm.getResultDataSet(lt, true);
        pds.setBoolean("MARQUE", true);
        return pds;
    }

    @Test
    public void lePlanDeCoupeFaitLOrdreDeProductionSesSortiesSesResidusEtSesBesoins() throws Exception {
        ProductionDevisDataSet pds = devisDeProduction();
        // a gasket taken by quantity, 17.36 for 5 in stock
        Essai.executer("insert into stock (code, CODEPRODUIT, L, H, S, memo_dimensions, STOCK) values (?, ?, 0, 0, 0, '0', 5)", "SJ" + id, "J" + id);
        lfm.testInsert(pds.getMatiereDevisDataSet(), new String[]{"zoom_code_14_matiere", "quantite"}, new String[]{"J" + id, "17.36"});
        Categorie.get(3215515).lancer(traitement(3215515, ProductionDevisDataSet.CalculePlanCoupe.class), pds, null);
        assertEquals("[]", essai.erreurs.toString());
        String[] bg = {"B" + id, "V" + id};
        assertEquals("[1]", Essai.lignes("select count(*) from ordreproduction o, productiondevis p where o.code = p.code_ordre"
                + " and p.zoom_code_10_devis = ? and p.code_libelle_statutproductiondevis_statut = 'CP'", "D" + id));
        // the two bars of the stock: 2 x 1000 + 500 + 3 saw cuts leave 485, 2 x 500 + 2 saw cuts leave 1990
        String n = System.getProperty("line.separator");
        assertEquals("[2 3000 0 3000.0]", Essai.lignes("select quantite, L, H, dimensions from ordresortie where zoom_code_14_produit = ?", bg[0]));
        String plan = Essai.lignes("select memo_plan_coupe from ordresortie where zoom_code_14_produit = ?", bg[0]);
        assertTrue(plan, plan.contains("Lb : 3000.0" + n + " 2 * 1000.0, 1 * 500.0,") && plan.contains("Lb : 3000.0" + n + " 2 * 500.0,"));
        assertEquals("[1 1990 1990.0, 1 485 485.0]", Essai.lignes("select quantite, L, dimensions from residus where zoom_code_14_produit = ?"
                + " order by dimensions", bg[0]));
        // no glass in stock: one sheet of 2000 x 1000 to buy, cut in two panes of 1000 x 1000
        assertEquals("[1]", Essai.lignes("select quantite from besoinstockproduction where zoom_code_14_produit = ?", bg[1]));
        // of the gasket 17.36 leaves the stock, 12.36 are to buy
        assertEquals("[12.36]", Essai.lignes("select quantite from besoinstockproduction where zoom_code_14_produit = ?", "J" + id));
        assertEquals("[1 2000 1000 2000.0*1000.0]", Essai.lignes("select quantite, L, H, dimensions from ordresortie where zoom_code_14_produit = ?", bg[1]));
        assertEquals("[SC, SC, SC, SC]", Essai.lignes("select code_libelle_statutmatieresdevis_statut from matieresdevis where zoom_code_10_devis = ?", "D" + id));
    }

    @Test
    public void unStockSansDimensionsDuProduitLaisseSesBarresAuPlan() throws Exception {
        ProductionDevisDataSet pds = devisDeProduction();
        // a stock row of the profile without dimensions, read before its bars
        Essai.executer("insert into stock (code, CODEPRODUIT, L, H, S, memo_dimensions, STOCK) values (?, ?, 0, 0, 0, '0', 1)", "SB" + id, "B" + id);
        Categorie.get(3215515).lancer(traitement(3215515, ProductionDevisDataSet.CalculePlanCoupe.class), pds, null);
        assertEquals("[]", essai.erreurs.toString());
        // the two bars of 3000 in stock are cut: no bar to buy
        assertEquals("[]", Essai.lignes("select quantite from besoinstockproduction where zoom_code_14_produit = ?", "B" + id));
    }

    /** Runs a process of dates and depots as its dialog's OK does. */
    static void lancer(int categorie, Class<?> k, String date, String depot) throws Exception {
        TraitementAdapter t = traitement(categorie, k);
        t.getParametersDataSet().setString(t.getParametres()[0].getName(), date);
        t.getParametersDataSet().setString(t.getParametres()[1].getName(), depot);
        t.okPerformed(null);
        assertEquals("[]", essai.erreurs.toString());
    }

    static void marquer(com.borland.dx.dataset.DataSet ds) {
        ds.first();
        do {
            ds.setBoolean("MARQUE", true);
        } while (ds.next());
    }

    @Test
    public void lesSortiesEtLesResidusDeLOrdreFontLeursMouvementsDeStock() throws Exception {
        ProductionDevisDataSet pds = devisDeProduction();
        // the gasket, taken by quantity, bought through the movements as the plan needs it
        lfm.testInsert(lfm.getDataSet(16), new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite",
                "PRIX_ACHAT_HT", "VALIDE"}, new String[]{"J" + id, "DEP" + id, "1", "17.36", "2", "1"});
        lfm.testInsert(pds.getMatiereDevisDataSet(), new String[]{"zoom_code_14_matiere", "quantite"}, new String[]{"J" + id, "17.36"});
        Categorie.get(3215515).lancer(traitement(3215515, ProductionDevisDataSet.CalculePlanCoupe.class), pds, null);
        String ordre = Essai.lignes("select code_ordre from productiondevis where zoom_code_10_devis = ?", "D" + id);
        ordre = ordre.substring(1, ordre.length() - 1);
        // the production order found in its category: its exit orders leave the stock, its residues enter it
        LogicalTerm lt = LogicalTerm.getLogicalTerm("code", "=", ordre, "ordreproduction");
        lt.setCodeCategorie(3215514);
        OrdreProductionDataSet opd = (OrdreProductionDataSet) lfm.getResultDataSet(lt, true);
        assertEquals(1, opd.getRowCount());
        assertEquals("Client D" + id, opd.getString("Nom_Client"));
        marquer(opd.getOrdreSortieDataSet());
        lancer(3215514, OrdreProductionDataSet.GenereMouvementStock.class, "17/12/2026", "DEP" + id);
        marquer(opd.getResiduDataSet());
        lancer(3215514, OrdreProductionDataSet.IntegreResidu.class, "17/12/2026", "DEP" + id);
        String mvt = "select CODE_ARTICLE, CODE_LIBELLE_TYPEMVTSTOCK_TYPE, QUANTITE_SORTIE_TRANSFERT, QUANTITE_ENTREE_TRANSFERT, L,"
                + " memo_dimensions, CODECOMMERCIAL, DATE_MOUVEMENT from mouvementstock where CODE_FACTURE in (?, ?) and CODECOMMERCIAL = ? order by CODE_ARTICLE, L";
        String dep = " DEP" + id + " 2026/12/17";
        // the bars leave as 2 x 3000, the sheet as 1 x 2000 x 1000 (type 5); the residues of 485 and 1990 enter (type 2),
        // each on the stock row of its size
        assertEquals("[B" + id + " 2 0 1 485 485.0" + dep + ", B" + id + " 2 0 1 1990 1990.0" + dep + ", B" + id
                + " 5 2 0 3000 3000.0" + dep + ", J" + id + " 5 17.36 0 0 0" + dep + ", V" + id + " 5 1 0 2000 2000.0*1000.0" + dep + "]",
                Essai.lignes(mvt, "D" + id, ordre, "DEP" + id));
        // (the gasket leaves the stock row it was bought on)
        assertEquals("[485 0 1, 1990 0 1, 3000 0 0, 0 0 0, 2000 1000 -1]", Essai.lignes("select L, H, STOCK from stock"
                + " where CODEPRODUIT in (?, ?, ?) order by CODEPRODUIT, L", "B" + id, "J" + id, "V" + id));
        assertEquals("[EF, EF, EF, EF, EF]", Essai.lignes("select code_libelle_statutordresortie_statut from ordresortie where zoom_code_10_devis = ?"
                + " union all select code_libelle_statutordresortie_statut from residus where codeordreproduction = ?", "D" + id, ordre));
        // a second plan finds the bars left: 2 x 900 are cut from the residue of 1990, 5 x 700 from two new bars of 3000
        // (the lot of 3000 now empty is left out)
        ProductionDevisDataSet p2 = (ProductionDevisDataSet) lfm.getDataSet(3215515);
        lfm.testInsert(p2, new String[]{"zoom_code_10_devis", "zoom_code_14_produit", "quantite", "code_libelle_service_service"},
                new String[]{"E" + id, "P" + id, "1", "0"});
        for (String[] l : new String[][]{{"900", "2"}, {"700", "5"}})
            lfm.testInsert(p2.getMatiereDevisDataSet(), new String[]{"zoom_code_14_matiere", "L", "quantite"}, new String[]{"B" + id, l[0], l[1]});
        lt = LogicalTerm.getLogicalTerm("zoom_code_10_devis", "=", "E" + id, "productiondevis");
        lt.setCodeCategorie(3215515);
        p2 = (ProductionDevisDataSet) lfm.getResultDataSet(lt, true);
        marquer(p2);
        Categorie.get(3215515).lancer(traitement(3215515, ProductionDevisDataSet.CalculePlanCoupe.class), p2, null);
        assertEquals("[]", essai.erreurs.toString());
        assertEquals("[1 1990.0, 2 3000.0]", Essai.lignes("select quantite, dimensions from ordresortie where zoom_code_10_devis = ?"
                + " order by dimensions", "E" + id));
    }

    @Test
    public void lesServicesMarquentLesLignesEtLesFichesDAssemblageListentLeursMatieres() throws Exception {
        ProductionDevisDataSet pds = devisDeProduction();
        pds.setBoolean("MARQUE", false);
        Categorie c = Categorie.get(3215515);
        // the line is of fabrication (service 0): marking the fitting (1) leaves it, marking the fabrication marks it
        c.lancer(c.getProcesses()[1], pds, null);
        assertEquals(false, pds.getBoolean("MARQUE"));
        c.lancer(c.getProcesses()[0], pds, null);
        assertEquals(true, pds.getBoolean("MARQUE"));

        java.io.File fiche = new java.io.File(megasoft.search.Reporter.reportsDir + "fiche_assemblage_html.html");
        String[] contenus = new String[3];
        for (int i = 0; i < 3; i++) {
            fiche.delete();
            ((megasoft.util.ReportableAdapter) c.getReports()[i]).setProcessListener(essai);
            c.lancer(c.getReports()[i], pds, null);
            String html = new String(java.nio.file.Files.readAllBytes(fiche.toPath()), "UTF-8");
            contenus[i] = html.substring(html.indexOf("<table border")).replaceAll("<[^>]*>", " ").replaceAll(" +", " ").trim();
            String entete = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
            assertTrue(entete, entete.contains("Client : Client D" + id) && entete.contains("Commande : D" + id) && entete.contains("Date : 15/12/2026"));
        }
        assertEquals("[]", essai.erreurs.toString());
        // the materials of the line by position, their quantities and lengths under the line's mark; the sheet with
        // glass adds their heights, the glass sheet only has the glass
        String r = " REP" + id, tete = "Matiere P Coupe" + r + " quantite" + r + " L";
        assertEquals(tete + " total quantite total L B" + id + " 1 droite.png 2 1000 2 1000 B" + id + " 2 droite.png 3 500 3 500 V"
                + id + " 3 droite.png 2 1000 2 1000 total 7 2500 7 2500", contenus[0]);
        assertEquals(tete + r + " H total quantite total L total H B" + id + " 1 droite.png 2 1000 0 2 1000 0 B" + id
                + " 2 droite.png 3 500 0 3 500 0 V" + id + " 3 droite.png 2 1000 1000 2 1000 1000 total 7 2500 1000 7 2500 1000", contenus[1]);
        assertEquals(tete + r + " H total quantite total L total H V" + id + " 3 droite.png 2 1000 1000 2 1000 1000"
                + " total 2 1000 1000 2 1000 1000", contenus[2]);
    }
}
