package evteno.devis;

import static org.junit.Assert.assertEquals;

import megasoft.math.ArithmeticParser;
import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import evteno.DerriereLicence;
import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.production.Essai;

/**
 * A quote line (category 7 of a quote, category 10) of a product made by a routing: its posts
 * (3217725) come from the routing's tasks, with their materials (3215516) and resources (3217728),
 * by CreateurPoste; the three RecalculeurPoste recompute them when the line changes.
 */
public class PosteLigneDevisTest {

    static String id = "" + System.nanoTime() % 100000000;

    static void executer(String sql, String... valeurs) throws Exception {
        Essai.executer(sql, valeurs);
    }

    static LocalFindModule lfm;
    static Essai essai = new Essai();
    static FactureDataSet fd;

    /** A quote of one line: 2 windows of 1200 x 1000 of the product P<id>, made by the routing G<id>. */
    static DetailFactureDataSet ligneDeDevis() throws Exception {
        lfm = DerriereLicence.module();
        lfm.getAppliParameters().putParameter("mserp.metier", "production");
        // the routing: one task, 2 h a window at 1000 an hour; its component: the profile M<id>,
        // 2 (L + H) / 1000 m a window, cut at L - 10 by H - 10; its resource: one machine
        executer("insert into gamme (code, libelle) values (?, 'Gamme fenetre')", "G" + id);
        executer("insert into tachegamme (code, codegamme, numero, numero_ordre, libelle, taux_horaire, formule_duree,"
                + " formule_cout) values (?, ?, '1', '1', 'Assemblage', 1000, 'qte*2', 't*th')", "T" + id, "G" + id);
        executer("insert into composant (code, codetache, codeproduit, zoom_code_3215523_composant, numero,"
                + " formule_quantite, formule_largeur, formule_hauteur) values (?, ?, ?, ?, '1', 'QTE*2*(L+H)/1000',"
                + " 'L-10', 'H-10')", "C" + id, "T" + id, "P" + id, "M" + id);
        executer("insert into typeresource (code, libelle) values (?, 'Machine')", "Y" + id);
        executer("insert into resource (code, code_code_libelle_typeresource_type) values (?, ?)", "R" + id, "Y" + id);
        executer("insert into taskresource (code, codetache, code_code_libelle_typeresource_type, quantitte_minimale,"
                + " taux_horaire, formule_temps, formule_cout) values (?, ?, ?, 1, 500, 'QTE*1.5', 't*500')",
                "K" + id, "T" + id, "Y" + id);
        executer("insert into produit (code, libelle, prix_achat) values (?, 'Fenetre', 50)", "P" + id);
        // the variables of the product (copied to the line), of the profile and of the machine
        executer("insert into variableproduit (code, codeproduit, zoom_code_49_variable, formule_valeur,"
                + " code_libelle_yesno_statique) values (?, ?, 'largeur', 'fld(L)/1000', '0')", "VP" + id, "P" + id);
        executer("insert into variableproduit (code, codeproduit, zoom_code_49_variable, formule_valeur,"
                + " code_libelle_yesno_statique) values (?, ?, 'chute', '3', '0')", "VM" + id, "M" + id);
        executer("insert into variableresource (code, zoom_code_3217727_resource, zoom_code_49_variable, formule_valeur)"
                + " values (?, ?, 'reglage', '4')", "VR" + id, "R" + id);
        executer("insert into produit (code, libelle, prix_achat) values (?, 'Profile', 100)", "M" + id);

        com.borland.dx.dataset.DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client devis"});
        fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{c.getString("CODE"), c.getString("CODE"), c.getString("CODE"), "2026/12/01", "202612"});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE", "L", "H", "zoom_code_3217723_gamme",
                "code_libelle_service_service"}, new String[]{"P" + id, "2", "0", "1200", "1000", "G" + id, "0"});
        return dfd;
    }

    static TraitementAdapter traitement(Class<?> k, int n) {
        for (Traitement t : Categorie.get(PosteLigneDevisDataSet.CODE_CATEGORIE).getProcesses())
            if (k.isInstance(t) && n-- == 0) {
                ((TraitementAdapter) t).setProcessListener(essai);
                return (TraitementAdapter) t;
            }
        throw new AssertionError("pas de traitement " + k);
    }

    static String lignes(String sql) throws Exception {
        return Essai.lignes(sql, "P" + id);
    }

    @Test
    public void lesPostesDeLaLigneViennentDeLaGammeEtSeRecalculent() throws Exception {
        DetailFactureDataSet dfd = ligneDeDevis();
        traitement(CreateurPoste.class, 0).doAction(null);
        assertEquals("[]", essai.erreurs.toString());
        String postes = "select p.numero, p.duree, p.cout from postelignedevis p, detailfacture d"
                + " where p.codeligne = d.code and d.codeproduit = ?";
        String matieres = "select m.zoom_code_14_matiere, m.quantite, m.L, m.H, m.prix_revient from matieresdevis m, postelignedevis p,"
                + " detailfacture d where m.codeposte = p.code and p.codeligne = d.code and d.codeproduit = ?";
        String ressources = "select r.zoom_code_3217727_resource, r.temps, r.cout from resourceposte r, postelignedevis p,"
                + " detailfacture d where r.codeposte = p.code and p.codeligne = d.code and d.codeproduit = ?";
        // 2 x 2 x (1200 + 1000) / 1000 = 8.8 m of profile at 100 cut at 1190 x 990; the machine 2 x 1.5 = 3 h, 1500
        assertEquals("[M" + id + " 8.8 1190 990 880]", lignes(matieres));
        assertEquals("[R" + id + " 3 1500]", lignes(ressources));

        // 3 windows: the post takes 6 h at 1000, the profile 13.2 m, the machine 4.5 h
        dfd.setString("QUANTITE", "3");
        dfd.post();
        for (int i = 0; i < 3; i++) {
            TraitementAdapter t = traitement(RecalculeurPoste.class, i);
            t.getParametersDataSet().setString("bool_tous", "true");
            t.okPerformed(null);
        }
        assertEquals("[]", essai.erreurs.toString());
        assertEquals("[1 6 6000]", lignes(postes));
        assertEquals("[M" + id + " 13.2 1190 990 1320]", lignes(matieres));
        assertEquals("[R" + id + " 4.5 2250]", lignes(ressources));
    
        // the formulas of the quote's operators, on the line of 3 windows of 1200 x 1000
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        lfm.testInsert(plds.getVariablePosteLigneDevisDataSet(), new String[]{"zoom_code_49_variable", "formule_valeur"},
                new String[]{"hauteur", "2*fld(H)"});
        ResourcePosteLigneDevisDataSet rp = plds.getResourcePosteLigneDevisDataSet();
        rp.setString("numero", "1");
        rp.post();
        lfm.testInsert(dfd.getTaxeLigneDevisDataSet(), new String[]{"code_code_libelle_taxe_taxe", "formule_taxe"},
                new String[]{"TX", "fld(QUANTITE)*10"});
        String[][] formules = {{"fld(QUANTITE)*fld(L)", "3600.0"}, {"fprod(PRIX_ACHAT)", "50.0"}, {"fpld(1,cout)", "6000.0"},
                {"sompld(duree)", "6.0"}, {"vld(largeur)", "1.2"}, {"vpd(hauteur)", "2000.0"}, {"vmd(1,chute)", "3.0"},
                {"sommp(quantite)", "13.2"}, {"fmd(1,L)", "1190.0"}, {"somrp(cout)", "2250.0"}, {"vres(reglage)", "4.0"}, {"ptaxe(TX)", "30.0"}, {"frd(1,temps)", "4.5"}, {"frd(1,cout,'1')", "2250.0"}};
        StringBuilder attendu = new StringBuilder(), obtenu = new StringBuilder();
        for (String[] f : formules) {
            attendu.append(f[0]).append('=').append(f[1]).append(' ');
            obtenu.append(f[0]).append('=').append(new ArithmeticParser().parse(f[0]).getDoubleValue(dfd)).append(' ');
        }
        attendu.append("somld(QUANTITE)=3.0");
        obtenu.append("somld(QUANTITE)=").append(new ArithmeticParser().parse("somld(QUANTITE)").getDoubleValue(fd));
        assertEquals(attendu.toString(), obtenu.toString());

        // a resource the user adds to the post (3217728): 3 windows at 2 h, at 100 an hour
        lfm.testInsert(rp, new String[]{"zoom_code_3217727_resource", "numero", "taux_horaire", "formule_temps", "formule_cout"},
                new String[]{"R" + id, "2", "100", "qte*2", "t*th"});
        assertEquals("[R" + id + " 4.5 2250, R" + id + " 6 600]", lignes(ressources + " order by r.numero"));
        // a material the user adds to the post (3215516): its quantity from its formula, 3 x 2000 / 1000 m at 100
        lfm.testInsert(plds.getMatieresLigneDevisDataSet(), new String[]{"zoom_code_14_matiere", "numero", "L", "formule_quantite"},
                new String[]{"M" + id, "2", "2000", "qte*l/1000"});
        assertEquals("[M" + id + " 13.2 1190 990 1320, M" + id + " 6 2000 0 600]", lignes(matieres + " order by m.numero"));

        // a second line with its posts, then the posts of the first made again: the second line's rows
        // stay as they were, and no material or resource is left under a deleted post
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "L", "H", "zoom_code_3217723_gamme", "code_libelle_service_service"},
                new String[]{"P" + id, "1", "800", "600", "G" + id, "0"});
        traitement(CreateurPoste.class, 0).doAction(null);
        String seconde = "select p.code, m.code, r.code from postelignedevis p, matieresdevis m, resourceposte r, detailfacture d"
                + " where m.codeposte = p.code and r.codeposte = p.code and p.codeligne = d.code and d.codeproduit = ? and d.L = 800";
        String avant = lignes(seconde);
        dfd.first();
        traitement(CreateurPoste.class, 0).doAction(null);
        assertEquals(avant, lignes(seconde));
        assertEquals("[0]", Essai.lignes("select count(*) from matieresdevis m where m.zoom_code_14_matiere = ?"
                + " and not exists (select * from postelignedevis p where p.code = m.codeposte)", "M" + id));
        assertEquals("[0]", Essai.lignes("select count(*) from resourceposte r where r.zoom_code_3217727_resource = ?"
                + " and not exists (select * from postelignedevis p where p.code = r.codeposte)", "R" + id));
    }
}
