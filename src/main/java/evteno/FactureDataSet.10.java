package evteno;

import InterGest.util.DataDescriptor;
import com.borland.dx.dataset.DataSet;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.Categorisable;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.LocateDataSet;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;

import evteno.comptabilite.Comptabilisable;
import evteno.devis.CreateurPoste;
import evteno.production.OrdreProductionDataSet;
import evteno.production.ProductionDevisDataSet;

/**
 * Invoice data set built on ReglableDataSet. Besides the invoice itself, it holds static and
 * instance routines that drive an invoice through insert, validation, payment and production using
 * LocalFindModule.testInsert.
 */
public class FactureDataSet extends ReglableDataSet implements Reportable, Comptabilisable, Categorisable, ModelCreationListener {

    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();
    ProductionDevisDataSet pds;

    /**
     * Stays null until createCumulTaxeDetailDataSet runs.
     */
    private SimpleDataSet cumulTaxesDetailDataSet;

    /**
     * Inserts a header and one detail line, then validates and posts. It then cancels the invoice
     * and validates and posts again, so validation also runs on the cancelled invoice.
     */
    public static void testValidationAnnulationFacture(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        // getDataSet(10) must return a FactureDataSet, or this cast throws ClassCastException.
        FactureDataSet fd1 = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd1, new String[]{
                    "CODECOMMANDEUR", "COMPTE_CLIENT", "CODELIVREUR",
                    "CODE_REPRESENTANT", "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                }, new String[]{"1841215061", "1841215061", "1200000000", "1200000000", "a", "223"});
        DetailFactureDataSet dfds = fd1.getDetailFactureDataSet();

        dfds.open();
        lfm.testInsert(dfds,
                new String[]{
                    "CODEPRODUIT",
                    "QUANTITE",
                    "MONTANTUNITAIRE"

                },
                new String[]{
                    "1", "100", "100000"});
        fd1.valider();
        fd1.post();
        fd1.annulerFacture();
        fd1.valider();
        fd1.post();

    }

    public static void testDuplicationFacture(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd1 = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd1, new String[]{
                    "CODECOMMANDEUR", "COMPTE_CLIENT", "CODELIVREUR",
                    "CODE_REPRESENTANT", "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                }, new String[]{"1841215061", "1841215061", "1200000000", "1200000000", "a", "223"});
        DetailFactureDataSet dfds = fd1.getDetailFactureDataSet();

        dfds.open();
        lfm.testInsert(dfds,
                new String[]{
                    "CODEPRODUIT",
                    "QUANTITE",
                    "MONTANTUNITAIRE"

                },
                new String[]{
                    "1", "100", "100000"});
        fd1.valider();
        fd1.post();
        // Validation and posting after this call apply to whichever row is current once
        // dupliquerFacture returns.
        fd1.dupliquerFacture();
        fd1.valider();
        fd1.post();
    }

    public static void testReglementAuto(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd1 = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd1, new String[]{
                    "CODECOMMANDEUR", "COMPTE_CLIENT", "CODELIVREUR",
                    "CODE_REPRESENTANT", "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "zoom_code_35_ModeReglement"
                }, new String[]{"1841215061", "1841215061", "1200000000", "1200000000", "a", "223", "51"});
        DetailFactureDataSet dfds = fd1.getDetailFactureDataSet();

        dfds.open();
        lfm.testInsert(dfds,
                new String[]{
                    "CODEPRODUIT",
                    "QUANTITE",
                    "MONTANTUNITAIRE"

                },
                new String[]{
                    "1", "100", "100000"});
        // Here post comes before valider, the reverse of the other tests, and reglementAuto runs
        // only once the invoice is validated.
        fd1.post();
        fd1.valider();
        fd1.reglementAuto();
    }

    /**
     * Returns the number of failed checks. Zero means the header and every detail line ended with
     * VALIDE equal to "1".
     */
    public static int testValidationNonStockable(LocalFindModule fm) throws Exception {
        Logger.global.info("debut facture");
        FactureDataSet fd = (FactureDataSet) fm.getDataSet(10);
        Logger.global.info("recup comptes");
        // The returned data set is discarded; only the call itself matters here.
        fm.getDataSet(3217782);
        Logger.global.info("je vais valider la facture");
        new Fdetailfacture();
        new Ffacture();


        fd.open();
        String date = "a";
        fm.testInsert(fd, new String[]{"CODECOMMANDEUR",
                    "code_entrepot",
                    "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "zoom_code_35_ModeReglement",
                    },
                new String[]{"1020000001", "1200008001", "1020000001", "1200010526", date, "2211", ValeurModeReglement.ESPECE});
        // The header is posted before any detail line is inserted, unlike testValidation.
        fd.post();
        DetailFactureDataSet dfds = fd.getDetailFactureDataSet();

        dfds.open();
        Logger.global.info("test detail ");
        fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{"1200008014", "100"});
        Logger.global.info("resultat obtenu detail detail " + dfds);
        int nbe = 0;

        try {
            fd.valider();
            // A null VALIDE throws NullPointerException, and the catch below counts that as a
            // failure.
            if (!fd.getString("VALIDE").equals("1")) {
                Logger.global.info("validation echouee");
                nbe++;
            }

            // The row count check keeps the do/while from reading a row in an empty detail set.
            dfds.first();
            if (dfds.getRowCount() != 0) {
                do {
                    if (!dfds.getString("VALIDE").equals("1")) {
                        Logger.global.info("validation echouee");
                        nbe++;
                    }
                } while (dfds.next());
            }
        } catch (Exception ig) {
            Logger.global.info("validation echouee");
            nbe++;
        }

        return nbe;
    }

    /**
     * Same checks as testValidationNonStockable, but with no warehouse or payment mode, and the
     * header is not posted before the detail lines.
     */
    public static int testValidation(LocalFindModule fm) throws Exception {
        Logger.global.info("debut facture");
        FactureDataSet fd = (FactureDataSet) fm.getDataSet(10);
        Logger.global.info("recup comptes");
        fm.getDataSet(3217782);
        Logger.global.info("je vais valider la facture");
        new Fdetailfacture();
        new Ffacture();


        fd.open();
        String date = "a";
        fm.testInsert(fd, new String[]{"CODECOMMANDEUR",
                    "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",},
                new String[]{"1200010489", "1200010489", "1200010489", date, "223"});
        DetailFactureDataSet dfds = fd.getDetailFactureDataSet();

        dfds.open();
        Logger.global.info("test detail ");
        fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{"1200008006", "100"});
        Logger.global.info("resultat obtenu detail detail " + dfds);
        int nbe = 0;

        try {
            fd.valider();
            if (!fd.getString("VALIDE").equals("1")) {
                Logger.global.info("validation echouee");
                nbe++;
            }

            dfds.first();
            if (dfds.getRowCount() != 0) {
                do {
                    if (!dfds.getString("VALIDE").equals("1")) {
                        Logger.global.info("validation echouee");
                        nbe++;
                    }
                } while (dfds.next());
            }
        } catch (Exception ig) {
            Logger.global.info("validation echouee");
            nbe++;
        }

        return nbe;
    }

    /**
     * Logs each line's unit price minus the expected price, so a value of zero means the price
     * list gave the expected amount. For example, a price of 30500 against 30000 logs "diff prix
     * 500.0".
     */
    public void testInsert(LocalFindModule lfm) {
        String date = "a";
        lfm.testInsert(this, new String[]{"DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "CODELIVREUR", "CODECOMMANDEUR",
                    "CODE_REPRESENTANT",
                    "code_code_libelle_listeprix_liste"},
                new String[]{date, "223", "1000000001", "1020000001", "1020000001", "10003"});
        this.getDetailFactureDataSet().open();


        DataSet dds = this.getDetailFactureDataSet();


        lfm.testInsert(dds, new String[]{"CODEPRODUIT", "QUANTITE"},
                new String[]{"1000000704", "10"});
        lfm.testInsert(dds, new String[]{"CODEPRODUIT", "QUANTITE"},
                new String[]{"1000000684", "20"});
        dds.first();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 30000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 40000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 2000));
        dds.next();
    }

    public void testInsertFacturePv(LocalFindModule lfm) throws Exception {
        String date = "a";
        lfm.testInsert(this, new String[]{"DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "CODELIVREUR", "CODECOMMANDEUR",
                    "CODE_REPRESENTANT",
                    "code_code_libelle_listeprix_liste"},
                new String[]{date, "1301", "1200013026", "1200012981", "1200013715", "100"});
        this.getDetailFactureDataSet().open();


        DataSet dds = this.getDetailFactureDataSet();


        lfm.testInsert(dds, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"},
                new String[]{"1200008312", "1", "5"});
        // COMPTE_CLIENT is not among the inserted fields, so this logs whether the value filled in
        // from the other fields matches the expected account.
        String cc = this.getString("COMPTE_CLIENT");
        Logger.global.info("bon compte client " + cc.equals("1200008631"));
        // In every test that calls it, reporter runs before valider or post.
        this.reporter();
        valider();
        reglementAuto();

        dds.first();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 30000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 40000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 2000));
        dds.next();
    }

    /**
     * Runs testInsertFacturePv, then testValidationNonStockable, whose failure count is ignored,
     * then testInsert on a data set freshly fetched from getDataSet(10). An exception on the way
     * skips closeSession.
     */
    public static void main(String args[]) throws Exception {
        Logger.global.info("debut connexion");

        new Fdetailfacture();
        new Ffacture();

        LocalFindModule fm = MainClass.getFindModule();
        FactureDataSet fds = (FactureDataSet) fm.getDataSet(10);
        fds.testInsertFacturePv(fm);
        testValidationNonStockable(fm);
        Logger.global.info("debut facture");
        FactureDataSet fd = (FactureDataSet) fm.getDataSet(10);
        fd.testInsert(fm);
        fm.closeSession();
    }

    /**
     * Resets the production state of one devis directly in the database before recomputing. It
     * sets both statuses and deletes that devis's stock needs, so calculePlanCoupe starts from a
     * known state. These writes are not undone afterwards.
     */
    public static void testGrosCalculPlanCoupe() throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        DataDescriptor dd = new DataDescriptor("jdbc:mysql://db.example:3307/bdindemo?user=root&password=CHANGE_ME", "", "", "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);

        MainDataModule.verify("system", "CHANGE_ME");
        MainDataModule lfm = (MainDataModule) (MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver));

        Statement st = lfm.getDatabase().createStatement();
        st.executeUpdate("update productiondevis set code_libelle_statutproductiondevis_statut='AL' where " + "zoom_code_10_devis='1000001353'");
        st.executeUpdate("update matieresdevis set code_libelle_statutmatieresdevis_statut='NE' where " + "zoom_code_10_devis='1000001353'");
        st.executeUpdate("delete from besoinstockproduction where codedevis='1000001353'");
        st.executeUpdate("delete from besoinstock where codedevis='1000001353'");
        // Set before the production data set is fetched from the module.
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        ProductionDevisDataSet pds = (ProductionDevisDataSet) lfm.getDataSet(3215515);
        LocateDataSet lcd = new LocateDataSet(pds, "zoom_code_10_devis", lfm);
        lcd.locate("1000001353", true);
        Logger.global.log(Level.INFO, "nombre de lignes trouv es " + pds.getRowCount());

        // Events are off while rows are marked, so each setBoolean does not fire the data set's
        // handlers.
        pds.enableDataSetEvents(false);
        pds.first();
        // The do/while marks the current row before calling next(), so it expects locate to have
        // found at least one row.
        do {
            pds.setBoolean("marque", true);
        } while (pds.next());
        pds.first();
        pds.calculePlanCoupe();
    }

    public void testCreationPostes(LocalFindModule lfm) throws Exception {
        FactureDataSet fd = this;
        new Fdetailfacture();
        new Ffacture();
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();

        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                },
                new String[]{"1010000130", "1020000001", "1020000001", "a", "2212"});

        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "zoom_code_3217723_gamme", "QUANTITE"},
                new String[]{"1000000685", "1000000003", "500"});
        fd.reporter();
        fd.post();
        fd.saveFacture();
        new CreateurPoste(lfm, fd);
        fd.getDetailFactureDataSet().getPosteLigneDevisDataSet().genererPostes();
    }

    public void testSchemaMatieres(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd = this;
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();

        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                },
                new String[]{"1010000130", "1020000001", "1020000001", "a", "2212"});

        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "code_libelle_service_service",
                    "zoom_code_14_verre", "L", "H"},
                new String[]{"1000000488", "2", "1515", "995", "1000"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "code_libelle_service_service",
                    "L", "H"},
                new String[]{"1000000578", "2", "2095", "2025"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT"},
                new String[]{"10106"});
        fd.reporter();
        fd.setString("VALIDE", "1");
        fd.post();
        fd.saveFacture();

        // The order matters. transfertVersProduction must run before any use of pds, and
        // genererMatieres and calculeBesoinStock must run before rows are marked for
        // calculePlanCoupe.
        fd.reglementAuto();
        fd.transfertVersProduction();
        fd.genererMatieres(true);
        fd.pds.calculeBesoinStock();
        fd.pds.first();
        do {
            fd.pds.setBoolean("marque", true);
        } while (fd.pds.next());
        pds.first();
        fd.pds.calculePlanCoupe();

        fd.pds.genererFicheAssemblage();
        OrdreProductionDataSet ods = (OrdreProductionDataSet) lfm.getDataSet(3215514);

        ods.doReport();
    }

    /**
     * test avec un type de validation contenu dans valide et un regle ou non ne
     * regle pas
     */
    public static void testAllProducts(LocalFindModule lfm, String valid, boolean regle) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        Statement st = lfm.getDatabase().createStatement();
        ResultSet rs = st.executeQuery("select code,libelle_production from produit");
        String coprod;
        fd.open();
        while (rs.next()) {
            coprod = rs.getString("code");
            Logger.global.log(Level.INFO, "facture du produit " + coprod +
                    " " + rs.getString("libelle_production"));

            // Refreshing the header, and each child set that is already open, keeps rows from the
            // previous product from carrying over into this one.
            fd.refresh();
            lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODE_REPRESENTANT",
                        "CODELIVREUR",
                        "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                    },
                    new String[]{"1010000130", "1020000001", "1020000001", "a", "2212"});

            if (dfd.isOpen()) {
                dfd.refresh();
            }


            lfm.testInsert(dfd, new String[]{"CODEPRODUIT",
                        "code_libelle_service_service",
                        "zoom_code_14_verre",
                        "L", "H"},
                    new String[]{coprod, "2", "1515", "1500", "1000"});

            fd.reporter();
            fd.setString("VALIDE", valid);
            fd.post();
            fd.saveFacture();

            if (regle) {
                fd.reglementAuto();
            }
            if (fd.pds.isOpen()) {
                fd.pds.refresh();
            }
            fd.transfertVersProduction();
            if (fd.pds.getMatiereDevisDataSet().isOpen()) {
                fd.pds.getMatiereDevisDataSet().refresh();
            }

            fd.genererMatieres(true);
            fd.pds.first();
            // Events are off only while rows are marked and are on again before calculePlanCoupe
            // runs.
            fd.pds.enableDataSetEvents(false);
            do {
                fd.pds.setBoolean("marque", true);
            } while (fd.pds.next());
            fd.pds.enableDataSetEvents(true);
            fd.pds.first();
            fd.pds.calculePlanCoupe();

        }
        // Reached only when every product went through without an exception.
        rs.close();
    }

    /**
     * Builds a read-only set of cumulative tax lines tied to this invoice through CODE to
     * codefacture. It must run before cumulTaxesDetailDataSet is used.
     */
    public void createCumulTaxeDetailDataSet() throws Exception {
        cumulTaxesDetailDataSet = new SimpleDataSet(fm, "cumultaxedetailfacture", 3217742, "'-1'", "codefacture");
        cumulTaxesDetailDataSet.createRelation(this, "CODE", "codefacture");
        cumulTaxesDetailDataSet.setEditable(false);
        cumulTaxesDetailDataSet.setReadOnly(true);
    }
}
