package evteno;

import InterGest.util.DataDescriptor;
import InterGest.util.Messager;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.services.ServiceLocator;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.Categorisable;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.DDLBuilder;
import megasoft.util.Dao;
import megasoft.util.Dictionnary;
import megasoft.util.JavaDataSetDDLBuilder;
import megasoft.util.JavaObjectDDLBuilder;
import megasoft.util.LocateDataSet;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.dbu;
import megasoft.util.ui.ParametersFrame;

import evteno.comptabilite.Comptabilisable;

/**
 * Invoice dataset with a bulk-validation action, a quick-entry bar that adds lines and closes
 * invoices, and helpers that fill the database with generated test data.
 */
public class FactureDataSet extends ReglableDataSet implements Reportable,Comptabilisable,Categorisable,ModelCreationListener {

    Dictionnary dico = Dictionnary.getDictionnary();
    DetailFactureDataSet detailFactureDataSet;
    
    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();
    
    ParametersFrame barreSaisieRapide;
    TicketReport tr;
    
    /**
     * Read by okPerformed to decide whether closing an invoice also validates, settles and prints.
     * All are false unless set.
     */
    private boolean reglerRapide,imprimerRapide,validerRapide; 

    class ValiderBloc extends TraitementAdapter {

        Dictionnary res = Dictionnary.getDictionnary();

        ValiderBloc() {
            setLibelle(dico.getString("Valider_toutes_les_factures_affichees"));
            setGroupId("masse");
        }

        public String getDescription() {
            return dico.getString("Valide_toutes_les_factures_non_validees");
        }

        public void doAction(ActionEvent e) {
            try {
                // An empty set returns at once. The finally block still runs on this and the next
                // return, turning events back on.
                if (getRowCount() == 0) {
                    return;
                }
                int i = Messager.messageDlg(dico.getString("Avertissement_1"), dico.getString("Vous_allez_valider_toutes_les_factures"), 9);
                // Any answer other than 8 goes on to validate every row shown.
                if (i == 8) {
                    return;
                }
                first();
                // Dataset events stay off while the loop moves and posts rows. The finally block
                // turns them back on even if a save fails partway.
                FactureDataSet.this.enableDataSetEvents(false);
                // A do-while is fine here because the row count was checked above, so first()
                // lands on a row.
                do {
                    // Rows already at "1" are skipped, so running the action twice saves each
                    // invoice only once.
                    if (getString("VALIDE").compareTo("1") != 0) {
                        setString("valide", "1");
                        post();
                        saveFacture();
                    }
                } while (next());

            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            } finally {
                FactureDataSet.this.enableDataSetEvents(true);
            }
        }
    }

    class BarreSaisieRapide extends TraitementAdapter implements Validable {

        Dictionnary res = Dictionnary.getDictionnary();
        DataSet pds;

        BarreSaisieRapide(LocalFindModule lfm) {
            fm = lfm;
            setLibelle(dico.getString("Afficher_la_barre_de_saisie_rapide"));
            if (barreSaisieRapide == null) {
                barreSaisieRapide = new ParametersFrame(dico.getString("Saisie_Rapide"), dico.getString("Recherchez_le_produit"), new String[]{dico.getString("Quantite")}, this);
            }
            // The quantity field defaults to 1 each time the bar is created.
            barreSaisieRapide.set(0, "1");
            // Cancel is relabelled: it adds a line but keeps the current invoice open. OK adds a
            // line and then closes the invoice.
            barreSaisieRapide.getButtonCancel().setText(dico.getString("Continuer"));
            barreSaisieRapide.getButtonOk().setRemainVisible(true);
            barreSaisieRapide.getButtonCancel().setRemainVisible(true);

        }

        public String getDescription() {
            return dico.getString("Affiche_la_barre_des_boutons_de_saisie_rapide");
        }

        public void doAction(ActionEvent e) {
            try {
                barreSaisieRapide.getButtonOk().setEnabled(false);
                if (pds == null) {
                    // Fetched lazily and then reused. The OK and cancel handlers repeat this check
                    // because either can run first.
                    pds = fm.getDataSet(14);
                }
                
                barreSaisieRapide.setVisible(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }

        public void okPerformed(ActionEvent e) {
            try {
                // Disabled while the invoice is processed so a second click cannot close it twice.
                // It is re-enabled at the end and in the catch block.
                barreSaisieRapide.getButtonOk().setEnabled(false);
                DataSet df = getDetailFactureDataSet();
                if (pds == null) {
                    pds = fm.getDataSet(14);
                }
                // With no product found, no line is added, but the invoice is still reported and
                // closed.
                if (pds.getRowCount() != 0) {
                    df.open();
                    df.insertRow(false);
                    df.setString("CODEPRODUIT", pds.getString("CODE"));
                    // A non-numeric quantity throws NumberFormatException here, which the catch
                    // block below reports.
                    df.setDouble("QUANTITE", Double.valueOf(barreSaisieRapide.get(0).trim()).doubleValue());
                    
                    df.post();
                }
               
                reporter();
                
                // Validation posts and saves before automatic settlement and ticket printing run.
                if(validerRapide)
                {
                    setString("VALIDE","1");
                    post();
                    saveFacture();
                }
                if(reglerRapide)
                {
                    reglementAuto();
                }
                
                if(imprimerRapide)
                {
                    // One ticket report is created on first use and reused afterwards.
                    if(tr==null)
                        tr = new TicketReport();
                    tr.doReport();                    
                }
                
                // Starts the next invoice, dated today, so later lines do not go to the one just
                // closed.
                insertRow(false);
                setString("DATE_FACTURE", AwtUtils.dbToday());
                post();
                barreSaisieRapide.setVisible(true);
                barreSaisieRapide.getButtonOk().setEnabled(true);

            } catch (Exception exp) {
                exp.printStackTrace();
                barreSaisieRapide.getButtonOk().setEnabled(true);
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }

        public void cancelPerformed(ActionEvent e) {
            try {
                
                DataSet df = getDetailFactureDataSet();
                
                if (pds == null) {
                    pds = fm.getDataSet(14);
                }
                barreSaisieRapide.getButtonCancel().setEnabled(false);
                if (pds.getRowCount() != 0) {
                    df.insertRow(false);
                    df.setString("CODEPRODUIT", pds.getString("CODE"));
                    df.setDouble("QUANTITE", Double.valueOf(barreSaisieRapide.get(0).trim()).doubleValue());
                    
                    df.post();
                }
                barreSaisieRapide.setVisible(true);
                barreSaisieRapide.getButtonCancel().setEnabled(true);
            } catch (Exception exp) {
               barreSaisieRapide.getButtonCancel().setEnabled(true);
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }
    }

    public void insert(FactureDataSet fd) throws Exception {
        dbu.print("debut test");
        fd.open();
        fd.insertRow(false);
        fd.setString("CODELIVREUR", "1020000014");
        fd.setString("CODECOMMANDEUR", "1020000014");
        fd.setString("CODE_REPRESENTANT", "1020000014");
        fd.setString("DATE_FACTURE", "2003/05/25");
        fd.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "1");
        fd.post();
        insertDetail(fd.getDetailFactureDataSet());
        detailFactureDataSet.post();
        fd.setString("VALIDE", "1");
        fd.post();
        fd.saveFacture();

    }

    public void insertDetail(DetailFactureDataSet dfd) throws Exception {
        dbu.print("debut test 1");
        dfd.open();
        dfd.insertRow(false);
        dfd.setString("CODEPRODUIT", "1000000026");
        dfd.setDouble("QUANTITE", 200.0);
        dfd.setDouble("MONTANTUNITAIRE", 50000.0);
        dfd.post();
    }

    /**
     * Pads i with zeros after racine so the code is longueur characters long, e.g. getCode("102",
     * 5, 10) gives "1020000005".
     */
    String getCode(String racine, int i, int longueur) {
        return racine + AwtUtils.lpad(i, longueur - racine.length(), '0');
    }

    /**
     * insere les factures de test
     */
    void insertFacture(int n) throws Exception {
        FactureDataSet fds = new FactureDataSet();//la facture a inserer
        Calendar cal = AwtUtils.getCalendar("2003/01/01");//la date de la facture
        fds.open();
        int p = 0;//le produit en cours d'insertion
        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        // Every 50 invoices repeat the same pattern of customers and deliverers, and quantities
        // repeat every 70 lines. Products "10…0" to "10…69" and parties up to index 45 must
        // already exist, so run insertProduit with n of at least 70 and insertDepot with n of at
        // least 46 first.
        for (int j = 0; j < n; j++) {
            // Runs at j = 0 too, so even the first invoice is dated one day after the start date.
            // The date then moves one day every ten invoices.
            if (j % 10 == 0) {
                cal.add(cal.DATE, 1);
            }
            int l = j % 50;
            // For l of 0 to 5, the customer and deliverer share index l, and quantities are ten
            // times the product index plus one.
            if (l <= 5) {
                fm.testInsert(fds, new String[]{"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODECOMMANDEUR", "CODELIVREUR", "code_entrepot", "DATE_FACTURE"}, new String[]{getCode("102", l + 5, 10), getCode("102", l, 10), getCode("102", l, 10), AwtUtils.getDbDate(cal)});
                fds.post();
                for (int d = 0; d < 15; d++) {
                    fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{getCode("10", p % 70, 10), "" + (10 * (1 + p % 70))});
                    p++;
                    dfds.post();
                }
            } else if (l <= 45) {
                int k = j % 5 + 5;
                fm.testInsert(fds, new String[]{"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODECOMMANDEUR", "CODELIVREUR", "code_entrepot", "DATE_FACTURE"}, new String[]{getCode("102", k + 5, 10), getCode("102", k, 10), getCode("102", l, 10), AwtUtils.getDbDate(cal)});
                fds.post();
                for (int d = 0; d < 15; d++) {
                    fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{getCode("10", p % 70, 10), "" + (1 + p % 70)});
                    p++;
                    dfds.post();
                }
            } else if (l < 48) {
                int k = j % 5 + 5;
                fm.testInsert(fds, new String[]{"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODECOMMANDEUR", "CODELIVREUR", "code_entrepot", "DATE_FACTURE"}, new String[]{getCode("102", k + 5, 10), getCode("102", k, 10), getCode("102", k, 10), AwtUtils.getDbDate(cal)});
                fds.post();
                for (int d = 0; d < 15; d++) {
                    fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{getCode("10", p % 70, 10), "" + (10 * (1 + p % 70))});
                    p++;
                    dfds.post();
                }
            }
            // For l of 48 and 49 no row is inserted, so these two lines act on whatever row is
            // current.
            fds.setString("VALIDE", "1");
            fds.saveFacture(); //on valide et enregistre la facture
        }
    }

    /**
     * les entrepots a utiliser
     */
    void insertDepot(int n) throws Exception {
        PersonneDataSet dds = new PersonneDataSet();
        dds.open();
        ((UpdaterEditListener)dds.getEditListener()).setVerifDoublons(false);        
        System.out.println("le dataset personne "+dds);
        for (int i = 0; i < n; i++) {
            dds.insertRow(false);
            dds.setString("CODE", getCode("102", i, 10));
            dds.setString("nom", " Depot " + i);
            dds.post();
        }
        
    }

    /**
     * les produits a utiliser
     */
    void insertProduit(int n) throws Exception {
        ProduitDataSet pds = new ProduitDataSet();
        pds.open();
        for (int i = 0; i < n; i++) {
            pds.insertRow(false);
            pds.setString("CODE", getCode("10", i, 10));
            // Even products are stockable. Every fourth product is perishable and is the only kind
            // with a nonzero tax rate.
            pds.setString("STOCKABLE", (i % 2 == 0) ? "1" : "0");
            pds.setString("LIBELLE", "Produit " + i);
            pds.setString("PERISSABLE", (i % 4 == 0) ? "1" : "0");
            pds.setDouble("TAUX_TVA", (i % 4 == 0) ? 0.187 : 0);
            // Worked values: i = 0 gives 100, i = 3 gives 300, and i = 100 gives 0.
            pds.setDouble("PRIX_ACHAT", i * 100 % 10000 + 100 * ((i % 10000 == 0) ? 1 : 0));
            // The base is 100, 200 or 300 by i % 3 and is halved in integer arithmetic every
            // thirtieth product, e.g. i = 0 gives 50, i = 1 gives 200, i = 30 gives 50.
            pds.setDouble("PRIX_VENTE", (i % 3 + 1) * 100 % 10000 - ((i % 3 + 1) * 100 % 10000) * ((i % 30 == 0) ? 1 : 0) / 2);
            
            pds.post();
        }
    }

    
  
    /**
     * Ignores dfd, inserts two test invoices and always returns true.
     */
    public boolean testFields(DetailFactureDataSet dfd) throws Exception {
        insertFacture(2);
        return true;
    }

    public static void testUpdateRigth(LocalFindModule lfm, FactureDataSet fd) throws Exception {
        if (fd.isOpen()) {
            fd.close();
        }
        fd.setQuery(new QueryDescriptor(lfm.getDatabase(), "select * from facture where date_facture='2006/05/15'"));
        fd.executeQuery();
        fd.first();
        // Writing CODE back unchanged marks the row as edited so post() does a real update. The
        // log shows how many milliseconds that update took.
        fd.setString("CODE", fd.getString("CODE"));
        long l = System.currentTimeMillis();
        fd.post();
        Logger.global.log(Level.INFO, "" + (System.currentTimeMillis() - l));
    }
    public static void testDdl(String[] args) throws Exception {
     DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3306/bderpdemo?user=root&password=<password>", "", "", "com.mysql.jdbc.Driver");
         LocalFindModule.setDd(dd);
         MainDataModule.verify("system", "<password>");
         MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
         FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
         Dao dao = lfm.createDao();
        Logger.global.setLevel(Level.INFO);
        ServiceLocator sl = ServiceLocator.getInstance();
        String keyPack = sl.getKey(JavaDataSetDDLBuilder.class, "package", null, null, "");
        sl.putValue(keyPack, "com.talvalix.erp.datasets");
        keyPack = sl.getKey(DDLBuilder.class, "importinterfaces", null, null, "");
        sl.putValue(keyPack, "import com.talvalix.erp.*;");
        keyPack = sl.getKey(DDLBuilder.class, "importffiles", null, null, "");
        sl.putValue(keyPack, "import com.talvalix.erp.ffiles.*;");
        keyPack = sl.getKey(JavaObjectDDLBuilder.class, "package", null, null, "");
        sl.putValue(keyPack, "com.talvalix.erp.valueobject");
       
        DDLBuilder ddl = (DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, DDLBuilder.class, "main", "java"), "megasoft.util.JavaObjectDDLBuilder");
        // Both builders write to the same file name for the same three tables.
        dao.generateTableCreationScript("derbyqobase.txt", lfm.getDatabase(), ddl, new String[]{"inventairestock", "bordereaumateriel", "detailinventaire"});


        ddl = (DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, DDLBuilder.class, "main", "javadataset"), "megasoft.util.JavaDataSetDDLBuilder");
        dao.generateTableCreationScript("derbyqobase.txt", lfm.getDatabase(), ddl, new String[]{"inventairestock", "bordereaumateriel", "detailinventaire"});
        lfm.closeSession();
    }

    static void testModele(LocalFindModule lfm) throws Exception {
        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        LocateDataSet lcdf = new LocateDataSet(dfd, "code", lfm);
        lcdf.locate("1000007650", false);
        lfm.generateOnModel("1000007650", dfd, null);
        dfd.setDouble("L", 2500.0);
        dfd.setDouble("H", 2000.0);
        // Logs true when the computed unit price differs from the expected value.
        Logger.global.info("calcule modele" + (dfd.getDouble("MONTANTUNITAIRE") - 289598 != 0.0));
    }

    static void testDemiUnite(LocalFindModule lfm) throws Exception {
        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        LocateDataSet lcdf = new LocateDataSet(dfd, "code", lfm);
        lcdf.locate("1000007650", false);
        lfm.generateOnModel("1000007650", dfd, null);
        dfd.setString("code_libelle_service_service", "5");
        dfd.setDouble("H", 2000.0);
        Logger.global.info("calcule modele" + (dfd.getDouble("MONTANTUNITAIRE") - 289598 != 0.0));
    }

    static void testCacheRequete(LocalFindModule lfm) throws Exception {
        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);

        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        fd.setString("zoom_code_35_ModeReglement", "mc15");
        fd.setString("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT", "1");
        fd.post();
        Logger.global.info("mode reglement " + fd.getString(lfm.getGeneratedCaptionColumnName("zoom_code_35_ModeReglement",10)));

    }

    static void testArrondiTotaux(LocalFindModule lfm) throws Exception {

        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        double nam = fd.getDouble("NET_A_MANDATER");
        // Logs true when NET_A_MANDATER is already a whole number, i.e. equals its ceiling.
        Logger.global.info("total arrondi" + (nam - Math.ceil(nam) == 0));
    }
}
