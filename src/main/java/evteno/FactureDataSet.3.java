package evteno;
import InterGest.util.Messager;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.math.Operation;
import megasoft.search.CaptionFinder;
import megasoft.search.Categorisable;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DataSetState;
import megasoft.util.Dictionnary;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;
import evteno.ffiles.Fproductiondevis;
import evteno.production.ProductionDevisDataSet;

/**
 * Invoice dataset covering default values, person names and totals for display, bulk and automatic
 * settlement, and transfer of invoice lines to production.
 */
public class FactureDataSet extends ReglableDataSet implements Reportable, Comptabilisable,Categorisable,ModelCreationListener {
    Dictionnary dico = Dictionnary.getDictionnary();
    QueryDataSet clientDataSet=new QueryDataSet();
    CaptionFinder comFinder;
    Ffacture ffa = new Ffacture();

    FactureEditListener iel;
    ReglementDataSet reglementDataSet;

    static String[] champsMaster = {"CODE", "NOM_COMMANDEUR", "DATE_FACTURE", "ADRESSE_COMMANDEUR"};
    static String[]factdetails ={
        "CODEPRODUIT",
        "LIBELLE",
        "QUANTITE", "MONTANTUNITAIRE", "MONTANT_TOTAL", "TAUX_REMISE", "TAUXTVA"};
     static String[] champsPieds;
      static String[] factdetailsReduit ={
        "LIBELLE",
        "QUANTITE", "MONTANTUNITAIRE", "MONTANT_TOTAL"};

    static String[] captionMaster;
    static String[] captiondetails;
    static String[] captionPieds;
    static String[] captiondetailsReduit;

    private boolean useDevis;
    DataGridDescriptor masterDescriptor;
    DataGridDescriptor detailDescriptor;
    DataGridDescriptor maintDescriptor;
    DataGridDescriptor detailReduitDescriptor;
    boolean useProd;
    ProductionDevisDataSet pds;
    PreparedStatement psregdevis;
    PreparedStatement psproddevis;
    static Hashtable parametres;
    private boolean debug;


    class RechargerOperation extends TraitementAdapter {
        Dictionnary res = Dictionnary.getDictionnary();

        RechargerOperation() {

            setLibelle(dico.getString("rechargeop"));
        }

        public String getDescription() {
            return dico.getString("regle_toutes_les_factures_affichees_et_validees");
        }

        @Override
        public void doAction(ActionEvent e) {
            try {
                // Reloads the typeoperation list. Errors are shown in a dialog rather than thrown.
                fm.refreshListDataSet("typeoperation");

                notifyUser("Felicitations.", "fin reglement");
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }
    }

    public boolean isUseProd() {
        return useProd;
    }

    public void setUseProd(boolean useProd) {
        this.useProd = useProd;
    }

    public void setDefaultParameters() {
        // Each default comes from the parametres table when present, otherwise a fixed code is
        // used. The payment mode is the exception and keeps its current default. parametres must
        // be filled before this is called.
        String temp = (String) parametres.get("mode_reglement");
        if (!fm.estVide(temp)) {

            this.getColumn("zoom_code_35_ModeReglement").setDefault(temp);
        }
        temp = (String) parametres.get("client_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("CODECOMMANDEUR").setDefault(temp);
        } else {
            getColumn("CODECOMMANDEUR").setDefault("1010000001");
        }
        temp = (String) parametres.get("fournisseur_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("CODELIVREUR").setDefault(temp);
        } else {
            getColumn("CODELIVREUR").setDefault("1020000001");
        }
        temp = (String) parametres.get("entrepot_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("code_entrepot").setDefault(temp);
        } else {
            getColumn("code_entrepot").setDefault("1000000001");
        }
        temp = (String) parametres.get("commercial_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("CODE_REPRESENTANT").setDefault(temp);
        } else {
            getColumn("CODE_REPRESENTANT").setDefault("1020000001");
        }
        Logger.global.log(Level.INFO, "// on fixe les etats de facture");

    }
    /**
     * Same choices as setDefaultParameters(), but written straight into the given row instead of
     * the column defaults.
     */
    public void setDefaultParameters(ReadWriteRow row) {
        String temp = (String) parametres.get("mode_reglement");
        if (!fm.estVide(temp)) {

            row.setString("zoom_code_35_ModeReglement",temp);
        }
        temp = (String) parametres.get("client_defaut");
        if (!fm.estVide(temp)) {
            row.setString("CODECOMMANDEUR", temp);
        } else {
            row.setString("CODECOMMANDEUR", "1010000001");
        }
        temp = (String) parametres.get("fournisseur_defaut");
        if (!fm.estVide(temp)) {
            row.setString("CODELIVREUR",temp);
        } else {
            row.setString( "CODELIVREUR","1020000001");
        }
        temp = (String) parametres.get("entrepot_defaut");
        if (!fm.estVide(temp)) {
            row.setString("code_entrepot", temp);
        } else {
            row.setString("code_entrepot","1000000001");
        }
        temp = (String) parametres.get("commercial_defaut");
        if (!fm.estVide(temp)) {
            row.setString( "CODE_REPRESENTANT",temp);
        } else {
            row.setString( "CODE_REPRESENTANT","1020000001");
        }
        Logger.global.log(Level.INFO, "// on fixe les etats de facture");

    }

    class ReglerBloc extends TraitementAdapter {
        Dictionnary res = Dictionnary.getDictionnary();

        ReglerBloc() {

            setLibelle(dico.getString("Tout_regler"));
            setGroupId("masse");
        }

        public String getDescription() {
            return dico.getString("regle_toutes_les_factures_affichees_et_validees");
        }

        @Override
        public void doAction(ActionEvent e) {
            try {
                // Nothing to settle on an empty list.
                if (getRowCount() == 0) {

                    return;
                }
                int choix = Messager.messageDlg(dico.getString("Avertissement_1"),
                        dico.getString("Vous_allez_regler_toutes_les_factures"), 9);
                // A dialog answer of 8 cancels the bulk settlement.
                if (choix == 8) {

                    return;
                }
                reglerTousADate();
                notifyUser("Felicitations.", "fin reglement");
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }
    }
    /**
     * Rebuilds the production rows of the current invoice from its detail lines.
     */
    void transfertVersProduction() throws Exception {
        pds.open();
        DetailFactureDataSet dfds = getDetailFactureDataSet();
        dfds.open();
        // With no detail lines nothing is deleted, so earlier production rows for this invoice
        // stay in place.
        if (dfds.getRowCount()==0) return;
        // Clears the production rows already tied to this invoice code, so repeated transfers do
        // not pile up duplicates.
        PreparedStatement ps1 = fm.getDatabase().createPreparedStatement("delete from productiondevis where zoom_code_10_devis=?");
        ps1.setString(1,getString("CODE"));
        ps1.executeUpdate();
        ps1.close();
        if (pds.isOpen()) {
            pds.refresh();

        }
        // The do-while handles the current row before calling next(), so the cursor must start on
        // the first detail line.
        dfds.first();
        new Fproductiondevis();
        new Fdetailfacture();

        String[] toCopy1 = new String[]{
            "zoom_code_10_devis",
            "H",
            "H1",
            "H2",
            "L",
            "S",
            "zoom_code_14_produit",
            "zoom_code_14_verre",
            "quantite",
            "code_libelle_service_service",
            "montant"

        };
         String[] toCopy2 =new String[]{
                "CODEFACTURE",
                "H",
                "H1",
                "H2",
                "L",
                "S",
                "CODEPRODUIT",
                "zoom_code_14_verre",
                "QUANTITE",
                "code_libelle_service_service",
                "NET LIGNE"
            };


        // Events stay off on both datasets while rows are inserted and the detail line is edited.
        // They are turned back on both when the loop ends and when it throws.
        dfds.enableDataSetEvents(false);
        pds.enableDataSetEvents(false);
        try {

            do {

             pds.insertRow(false);
                String service = dfds.getString("code_libelle_service_service");
               
                // Copies pairwise from the detail line into the production row: toCopy2[i] feeds
                // toCopy1[i], so both arrays must keep the same length and order.
                ProductionDevisDataSet.copyTo(toCopy2, dfds, toCopy1, pds);



                // A service "2" line is split into two production rows. NET LIGNE is read again
                // with the line briefly switched to service "0" to get the fabrication-only
                // amount, and the rest goes to a service "1" row. For example, 150 under "2" and
                // 100 under "0" give rows of 100 and 50.
                if (service.compareTo("2") == 0) {
                    double montant = dfds.getDouble("NET LIGNE");
                   if(debug) print("montant " + montant);
                    dfds.setString("code_libelle_service_service", "0");//simple
                    double montantsimple = dfds.getDouble("NET LIGNE");
                    if (debug) {
                        print("montantsimple " + montantsimple);
                    }
                    dfds.setString("code_libelle_service_service", "2");
                    //insertion
                    pds.setString("code_libelle_service_service", "0");
                    pds.setDouble("montant", montantsimple);
                    pds.post();
                   pds.insertRow(false);

                    ProductionDevisDataSet.copyTo(toCopy2, dfds , toCopy1, pds);

                    pds.setString("code_libelle_service_service", "1");
                    pds.setDouble("montant", montant - montantsimple);
                    pds.post();

                    // Drops the temporary service switch so the detail line is not saved with
                    // changed values.
                    dfds.cancel();

                }
                // A service "0" line keeps its copied row and gets a companion service "4" row
                // with a zero amount.
                if (service.compareTo("0") == 0) {

                    pds.post();
                    pds.insertRow(false);
                    ProductionDevisDataSet.copyTo(toCopy2, dfds , toCopy1, pds);
                    pds.setString("code_libelle_service_service", "4");
                    pds.setDouble("montant", 0);
                    pds.post();
                    if (dfds.isEditing()) {
                        dfds.cancel();
                    }
                }


            } while (dfds.next());
        } catch (Exception ex) {
            dfds.enableDataSetEvents(true);
            pds.enableDataSetEvents(true);
            throw ex;
        }
        dfds.enableDataSetEvents(true);
        pds.enableDataSetEvents(true);

    }
//evaluation des variables pour le calcul du prix

    void setVariables(Operation operation,DataSet source) throws Exception {

        // Feeds the price formula with the line's dimensions and the fab/pose flags. Columns LP
        // and EP are published as Lp and Ep.
        new Fproductiondevis();
        operation.setVariable("L", source.getDouble("L"));
        operation.setVariable("H", source.getDouble("H"));
        operation.setVariable("S", source.getDouble("S"));
//verifie le type de service
        String service = source.getString("code_libelle_service_service");
        double pose = 0;
        double fab = 0;
        // Service "2" sets both flags, "0" means fabrication only, and "1" and "4" mean pose only.
        // Any other code leaves both at 0.
        if (service.compareTo("0") == 0 || service.compareTo("2") == 0) {
            fab = 1;
        }
        if (service.compareTo("1") == 0 || service.compareTo("2") == 0 || service.compareTo("4") == 0) {
            pose = 1;
        }
        operation.setVariable("H1", source.getDouble("H1"));
        operation.setVariable("H2", source.getDouble("H2"));


        operation.setVariable("Lp", source.getDouble("LP"));
        operation.setVariable("Ep", source.getDouble("EP"));

//fabrication
        operation.setVariable("fab", fab);
        operation.setVariable("pose", pose);

    }
    void genererMatieres(boolean all) throws Exception {
       pds.open();


        // No production rows means no materials to generate.
        if (pds.getRowCount()==0) return;

        pds.genererMatieres(all);
      
    }

 

    @Override
    public  void refresh() {
        Logger.global.log(Level.INFO, " refresh ");
        // The detail dataset is taken before the master refresh. If it was open, it is emptied and
        // reopened so it reloads against the refreshed master.
        QueryDataSet det = this.getDetailFactureDataSet();

        super.refresh();
        if (det != null && det.isOpen()) {
            Logger.global.log(Level.INFO, " refresh 0");
          det.empty();
          det.close();
          det.open();

        
        }
    }

    public void newDataGridDescriptor() throws Exception {


        masterDescriptor = new DataGridDescriptor(champsMaster, captionMaster, this,
                3, 2);
         detailDescriptor = new DataGridDescriptor(factdetails, captiondetails, getDetailFactureDataSet(),
                1);
        detailReduitDescriptor = new DataGridDescriptor(factdetailsReduit, captiondetailsReduit, getDetailFactureDataSet(),
                1);

        maintDescriptor = new DataGridDescriptor(champsPieds, captionPieds, this,
                2);

    }
    public ReglementDataSet getReglementDataSet() {
        return reglementDataSet;
    }
 
   

   
    public DataSetState prepareQueryExecution(boolean executeQuery)
            throws Exception {

        DataSetState dss = new DataSetState();

        // Batch mode and caption calculation are switched off during the load. Their previous
        // states are kept in the returned state, which must be handed to finilizeQueryExecution to
        // restore them.
        dss.setBatchMode(setBatchMode(true));
        dss.setCaptionCalcOption(getCaptionCalcOption());
        setCaptionCalcOption(0);
        if (executeQuery) {
            executeQuery();
        }
        // An empty result closes the dataset and returns at once, skipping the person preloading
        // below.
        if (getRowCount() == 0) {
            close();
            return dss;
        }
        last();
        //charge les libelles composes par lots
        ChangeurLibelleCalcFieldListener clfl = null;


        clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
        if (clfl != null) {

            clfl.prepareLookup(this);
        }

        FactureDataSet fds = this;
        List lpers = new ArrayList();
        // Above 50 rows, the client, delivery and representative codes of every row are gathered
        // into one list, so the persons are fetched in a single search. Smaller results skip this
        // and rely on per-row lookups.
        if (fds.getRowCount() > 50) {
            fds.first();
            SimpleDataSet.addStringSet(fds, "CODECOMMANDEUR", lpers, -1);
            fds.first();
            SimpleDataSet.addStringSet(fds, "CODELIVREUR", lpers, -1);
            fds.first();
            SimpleDataSet.addStringSet(fds, "CODE_REPRESENTANT", lpers, -1);
            fds.first();


        }

        PersonneDataSet spers
                = (PersonneDataSet) fm.getDataSet(3219923);
        if (lpers.size() != 0) {
            spers.searchClient(lpers);
        }
        if (spers.isOpen() && spers.getRowCount() != 0) {
            spers.last();
            spers.first();
        }

        // The dataset is closed after preloading, with the caption option set to 31 for the next
        // opening.
        close();
        setCaptionCalcOption(31);
        return dss;

    }

    /**
     * Restores what prepareQueryExecution saved. The caption option ends at 31 whatever was saved.
     */
    public void finilizeQueryExecution(DataSetState dss) throws Exception {

        enableCaptionCalc(dss.getCaptionCalcOption());
        setBatchMode(dss.isBatchMode());
        setCaptionCalcOption(31);
    }

    public  void prepareFactureDataSet(boolean start) {
        // Applies the batch-mode switch to this dataset and its detail lines.
        FactureDataSet.this.prepareFactureDataSet(FactureDataSet.this, start);

    }
    public void prepareFactureDataSet(FactureDataSet fds, boolean start) {
       
        fds.setBatchMode(start);

        fds.getCaptionCalcOption();

        fds.isAutoSave();

        SimpleDataSet dfds = fds.getDetailFactureDataSet();
       
        if (dfds != null) {
            // A pending detail edit is cancelled before the batch mode changes, so it is not
            // posted under the new mode.
            if (dfds.isEditing()) {
                dfds.cancel();
            }
          
            dfds.setBatchMode(start);
          
        }


    }
    /**
     * Prepares the lookups with the cursor on the last row, then returns to the first row, enables
     * caption calculation with option 2 and refreshes.
     */
    public static void finalizePrepareFactureDataSet(SimpleDataSet fds) throws Exception {
            fds.last();
        
        ChangeurLibelleCalcFieldListener clfl = null;


               clfl = (ChangeurLibelleCalcFieldListener) fds.getCalcFieldsListener();
               if (clfl != null) {

                   clfl.prepareLookup(fds);
               }

              
                fds.first();
                fds.enableCaptionCalc(2);
                fds.refresh();
           

    }
  
    class MyCalcListener implements CalcFieldsListener {

        Dictionnary res = Dictionnary.getDictionnary();
        String[] temp = new String[2];

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean caption_as_call) throws DataSetException {

            try {
                // Only caption calls are handled. Other calls leave the row unchanged.
                if( !caption_as_call) return;
                dbu.print("calc fields");
                // Names are resolved only outside batch mode. In batch mode only the totals below
                // are computed.
                if (!isBatchMode(true)) {

                    String cocom = readRow.getString("CODECOMMANDEUR");
                    PersonneDataSet clientDataSet
                            = (PersonneDataSet)fm.getDataSet(3219923);
                    if (!clientDataSet.isOpen()) {
                        clientDataSet.open();
                    }
                   boolean bc=false;
                    String nomClient = "";
                    String adresseClient = "";
                    if(clientDataSet.locateById(cocom, true))
                    {
                        
                        nomClient = clientDataSet.getNom();
                        adresseClient = clientDataSet.getString("ADRESSE");

                    }
                   
                    // An unknown client, delivery person or representative aborts the calculation
                    // with a DataSetException naming the missing code.
                    if (fm.estVide(nomClient)) {
                        throw new DataSetException(dico.getString("Client_Inconnu_") + " : " + cocom);
                    }

                    dataRow.setString("NOM_COMMANDEUR", nomClient);
                    // The client address is only filled when no settlement dataset is attached.
                    if (reglementDataSet == null) {
                        dataRow.setString("ADRESSE_COMMANDEUR", adresseClient);
                    }
                    cocom = readRow.getString("CODELIVREUR");
                    nomClient = "";
                    // This is the same object as the client dataset, so this lookup moves its
                    // cursor away from the client.
                    SimpleDataSet depotDataSet = (SimpleDataSet) clientDataSet;
                    depotDataSet.open();

                    if (depotDataSet.locateById(cocom, true)) {
                        nomClient = clientDataSet.getNom();
                        adresseClient = clientDataSet.getString("ADRESSE");
                    }
                    if (fm.estVide(nomClient)) {

                        throw new DataSetException(dico.getString("Livreur_Inconnu_") + " : " + cocom);
                    }

                    dataRow.setString("NOM_LIVREUR", nomClient);
                    nomClient = "";
                    cocom = readRow.getString("CODE_REPRESENTANT");
                    DataSet cds = fm.getDataSet(3219923);
                    cds.open();
                    bc=false;
                    // Only the current row of the person dataset is compared with the
                    // representative code. On a mismatch the name comes from comFinder.
                    if( cds.getRowCount()!=0)
                    {
                        String cclient=cds.getString("CODE");
                        if(!fm.estVide(cclient))
                        {
                            if(cclient.compareTo(cocom)==0)
                            {
                                bc=true;
                            }
                        }
                    }
                    if(!bc)
                    {
                     nomClient = comFinder.getCaption(cocom);
                    }
                    else
                    {
                        nomClient=cds.getString("nom");
                    }
                    if (fm.estVide(nomClient)) {

                        throw new DataSetException(dico.getString("Representant_Inconnu_") + " : " + cocom);
                    }
                    dataRow.setString("NOM_REPRESENTANT", nomClient);
                }
               


                //totaux

                String scode = readRow.getString("CODE");

                ResultSet rs = null;

                // The paid amount is looked up only in quote mode and for a non-empty code. The
                // production amount is looked up only when useProd is on.
                if (useDevis && !fm.estVide(scode)) {
                    psregdevis.setString(1, scode);
                        rs = psregdevis.executeQuery();
                     
                    if (rs.next()) {

                        dataRow.setDouble("montant_verse", rs.getDouble(1));
                    }
                    rs.close();
                }
                if (useProd) {
                    psproddevis.setString(1, scode);

                    rs = psproddevis.executeQuery();

                    if (rs.next()) {

                        dataRow.setDouble("montant_production", rs.getDouble(1));

                    }
                    rs.close();
                }
            
            
            } catch (Exception exp) {
                // Any failure, including the unknown-person errors above, is rethrown as a
                // DataSetException with code 0 and the original message.
                exp.printStackTrace();
                throw new DataSetException(0, exp.getMessage());

            }



        }
    }
    public void reglementAuto() throws Exception {

   
        // Only validated invoices, with VALIDE equal to "1", are settled automatically.
        if (this.getString("VALIDE").compareTo("1") != 0) {
            return;
        }
        double principal = getDouble("PRINCIPAL_A_REGLER");
        double tva = getDouble("TVA_A_REGLER");
        // The amount due is principal plus VAT, e.g. 1000 + 180 = 1180. Zero or less means there
        // is nothing to settle.
        double aregler = principal + tva;
        if (aregler <= 0) {
            return;
        }
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        reglementAuto( aregler, this.getString("DATE_FACTURE"),
                this.getString("CODE"), this.getString("zoom_code_35_ModeReglement"));



    }
       
    }
