package evteno;
import InterGest.util.Messager;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.CaptionFinder;
import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateChangeListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;
import evteno.contrat.GenerateurEcheancesFactures;
import evteno.correction.FactureIncorrecte;
import evteno.devis.CreateurPoste;
import evteno.production.ProductionDevisDataSet;
import evteno.reports.ImpayesReport;
import evteno.reports.SyntheseQuittancementReport;

/**
 * Invoice dataset. It has two layouts, chosen by whether reglementDataSet is set when jbInit runs:
 * a full invoice entry form, or a read-only settlement view that totals what remains to be paid
 * per customer.
 */
public class FactureDataSet extends ReglableDataSet implements Reportable, Comptabilisable, Categorisable,ModelCreationListener {

    Dictionnary dico = Dictionnary.getDictionnary();

    ParameterRow parameterRow = new ParameterRow();
    ParameterRow parameterRow2 = new ParameterRow();
    ParameterRow parameterRow3 = new ParameterRow();

    QueryDataSet vendeurDataset = new QueryDataSet();
    // clients eventuels emboités
    QueryDataSet clientDataSet = new QueryDataSet();

    Column fcommandeur = new Column();
    Column fnomlivreur = new Column();//nom en calcul
    Column code = new Column();
    Column fNomRepresentant = new Column();//nom en calcul
    Column fdate = new Column();

    Column fnomcommandeur = new Column();
    Column colTypeFacture = new Column();
    Column colValideFacture = new Column();
    Column colCategorieFacture = new Column();
    Column colModeReglement = new Column();
    Column column5 = new Column();//mode paiement

    CaptionFinder nameFinder;
    CaptionFinder clientFinder;
    CaptionFinder comFinder;

    Ffacture ffa = new Ffacture();

    FactureEditListener iel;

    ReglementDataSet reglementDataSet;
    private boolean modeSaisieCaisse;
    private boolean useDevis;

    private GenerateurEcheancesFactures gef;
    FactureResolverListener factureResolverListener;
    QueryDataSet detailFactureQueryDataSet;
    ParameterRow parameterRow4;
    boolean useComplexTaxes;
    boolean useProd;
    ProductionDevisDataSet pds;
    PreparedStatement psregdevis;
    PreparedStatement psproddevis;

    private boolean coherenceControlStrongMode;
    static Hashtable parametres;
    private boolean imprimerRapide;
    private boolean validerRapide;
    private String businessUnit;

    /**
     * Processing action that sets the detail lines' description to its default. doAction skips any
     * confirmation and runs okPerformed straight away.
     */
    class FixerDescription extends TraitementAdapter implements Validable {

        Dictionnary res = Dictionnary.getDictionnary();

        FixerDescription() {
            this.setLibelle(dico.getString("Fixer_la_description"));
            this.setGroupId("def");
        }

        public String getDescription() {
            return dico.getString("Place_la_valeur_par_defaut");
        }

        public void doAction(ActionEvent e) {
            okPerformed(e);
        }

        public void okPerformed(ActionEvent e) {

            // Any failure is printed and shown to the user in a dialog, not rethrown, so the
            // calling menu keeps running.
            try {
                getDetailFactureDataSet().fixerDescription();
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }

        public void cancelPerformed(ActionEvent e) {
        }
    }

    /**
     * Ticket printing entry in the "caisse" group. The printer is created on the first report and
     * reused afterwards.
     */
    class TicketReportDialog extends ReportableAdapter {

        Dictionnary res = Dictionnary.getDictionnary();
        SimplePrint21 sp;

        TicketReportDialog() {
            this.setLibelle(dico.getString("Ticket_"));
            this.setGroupId("caisse");
        }

        public void doReport() throws Exception {
            if (sp == null) {
                sp = new SimplePrint21();
            }
            sp.imprimer();
        }
    }

    /**
     * Builds the whole dataset: queries, columns, listeners, resolver, shared parameters and the
     * registered reports and processes. reglementDataSet, parameterRow4 and
     * detailFactureQueryDataSet are not created in this class, so they must already be assigned
     * when this runs. The first two are dereferenced unconditionally and the layout depends on
     * reglementDataSet.
     */
    private void jbInit() throws Exception {

        // Second Database object on the same connection as fm's database; clientDataSet and
        // vendeurDataset run through it.
        Database db2 = new Database();//package-uniquement
        // The same category code 10 is used below for editors, caption names, keys, the edit
        // listener and report registration, so these must stay in step.
        this.setCodeCategorie(10);
        db2.setConnection(this.fm.getDatabase().getConnection());
        Column col1 = new Column();
        col1.setColumnName("codeproduit");
        col1.setDataType(Variant.STRING);
        parameterRow.setColumns(new Column[]{col1});


        Column colp = new Column();
        colp.setColumnName("code");
        colp.setDataType(Variant.STRING);
        parameterRow4.setColumns(new Column[]{colp});

        Column colcode = new Column();
        colcode.setColumnName("code1");
        colcode.setDataType(Variant.INT);
        Column colcodec = new Column();
        colcodec.setColumnName("code2");
        colcodec.setDataType(Variant.INT);
        parameterRow2.setColumns(new Column[]{colcode, colcodec});

        Column colCodeClient = new Column();
        colCodeClient.setColumnName("code");
        colCodeClient.setDataType(Variant.STRING);
        parameterRow3.setColumns(new Column[]{colCodeClient});

        nameFinder = new CaptionFinder("personne", "code", ("nom"));
        comFinder = new CaptionFinder("personne", "code", ("nom"));
        clientFinder = new CaptionFinder("personne", "code", new String[]{"nom", "ADRESSE"});

        try {

            // Detail lines are read for one invoice at a time; :code is bound through the single
            // "code" column of parameterRow4.
            detailFactureQueryDataSet.setQuery(new QueryDescriptor(this.fm.getDatabase(), "select * from detailfacture where CODEFACTURE=:code", parameterRow4, true, 2));
            // CODE='-1' opens the customer set empty but with its structure, so it can be executed
            // at once.
            clientDataSet.setQuery(new QueryDescriptor(db2, "select * from personne where code='-1'", null, true, 0));
            clientDataSet.executeQuery();
            // A block matches when numerodebut <= code1 and numeroFin >= code2. For example, with
            // both parameters 150, a block running 100 to 199 matches and one running 200 to 299
            // does not.
            vendeurDataset.setQuery(new QueryDescriptor(db2, "Select codeCommercial from BlocFacture  where  BlocFacture.numerodebut<=:code1 and BlocFacture.numeroFin>=:code2 ", parameterRow2, true, 0));
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // Any non-empty value turns on cash-entry mode, including "0" or "false".
        String mc = this.fm.getUserAppliParameter("mserp.modesaisie.reglement");
        if (!this.fm.estVide(mc)) {
            modeSaisieCaisse = true;
        } else {
            modeSaisieCaisse = false;
        }


        // The facture table is opened empty through CODE='-1' only to get its columns. The
        // getColumn calls below by name ("ANNULER", "VALIDE", etc.) rely on this query being set
        // before them.
        this.setQuery(new QueryDescriptor(this.fm.getDatabase(), "select * from facture where CODE='-1'", null, true, 0));

        DateTextFormatter.setDefaultSep('/');
        dbu.setDebug(true);

        dbu.print("POINT D'ARRET 1");


        Column tauxTva = new Column();
        tauxTva.setColumnName("TAUX_RETENUE_TVA");
        tauxTva.setDataType(Variant.DOUBLE);

        Column tauxPrecompte = new Column();
        tauxPrecompte.setColumnName("TAUX_PRECOMPTE");
        tauxPrecompte.setDataType(Variant.DOUBLE);

        businessUnit = this.fm.getAppliParameters().getParameter("erp.businessunit");
        // Calculated, non-resolvable columns: the values are filled by the calc-fields listener
        // installed further down and are never written back to the facture table.
        fnomlivreur.setCalcType(1);
        fnomlivreur.setColumnName("NOM_LIVREUR");
        fnomlivreur.setDataType(Variant.STRING);
        fnomlivreur.setResolvable(false);

        fnomcommandeur.setCalcType(1);
        fnomcommandeur.setColumnName("NOM_COMMANDEUR");
        fnomcommandeur.setCaption("NOM_COMMANDEUR");
        fnomcommandeur.setDataType(Variant.STRING);

        fNomRepresentant.setCalcType(1);
        fNomRepresentant.setColumnName("NOM_REPRESENTANT");
        fNomRepresentant.setDataType(Variant.STRING);
        fNomRepresentant.setResolvable(false);

        column5.setColumnName("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT");
        column5.setDataType(Variant.STRING);
        column5.setDefault("1");

        code.setColumnName("CODE");

        code.setDataType(Variant.STRING);

        fdate.setColumnName("DATE_FACTURE");
        fdate.setDataType(Variant.STRING);
        code.addColumnChangeListener(new ColumnChangeAdapter() {

            public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                code_changed(dataSet, column, value);
            }

            public void validate(DataSet dataSet, Column column, Variant value) throws DataSetException {
                masterLinkedValidate(dataSet, column, value);
            }
        });

        Column somtotal = new Column();
        somtotal.setColumnName("TOTAL A REGLER");
        somtotal.setDataType(Variant.DOUBLE);
        // Aggregate column: each row shows the sum of RESTE_A_REGLER over all rows with the same
        // CODECOMMANDEUR. For example, two rows for one customer with 100 and 50 remaining both
        // show 150.
        somtotal.setCalcType(2);
        somtotal.setEditable(false);
        somtotal.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "RESTE_A_REGLER", new SumAggOperator()));

        Column marque = new Column();
        marque.setColumnName("MARQUE");
        marque.setDataType(Variant.BOOLEAN);
        marque.setResolvable(false);//elément graphique

        Column adcli = fm.createCalcStringColumn("ADRESSE_COMMANDEUR");
        // Entry layout gets the name and address columns. Settlement layout gets only the
        // aggregated total and the MARQUE check flag.
        if (reglementDataSet == null) {
            this.setColumns(new Column[]{
                        code, fnomlivreur,
                        fnomcommandeur,
                        adcli, fNomRepresentant
                    });
        } else {

            this.setColumns(new Column[]{
                        somtotal, marque
                    });
        }

        fm.setEditors(this, false, 10, true);
        // In cash-entry mode the invoice date defaults to today, and quick validation and printing
        // are turned on.
        if (modeSaisieCaisse) {
        	String enableSaisieDateReglement=fm.getUserAppliParameter("mserp.enablesaisiedate");
        	if (!fm.estVide(enableSaisieDateReglement)){
        		// The date is locked only when the parameter is exactly "0" after trimming. An
        		// empty or missing parameter leaves it editable.
        		if ((enableSaisieDateReglement.trim().equalsIgnoreCase("0"))){
        			this.getColumn("DATE_FACTURE").setEditable(false);
        		}
        	}
        	
            this.getColumn("DATE_FACTURE").setDefault(AwtUtils.dbToday());
            this.validerRapide = true;
            this.imprimerRapide = true;
        }
        this.getColumn("CODE").setCaption("Numero");

        this.getColumn("ANNULER").setDefault("0");
        colModeReglement = this.getColumn("zoom_code_35_ModeReglement");
        colCategorieFacture = this.getColumn("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE");
        colCategorieFacture.setDefault("1");
        this.getColumn("TAUX_RETENUE_SOURCE").setDefault("0");
        colTypeFacture = this.getColumn("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");

        colTypeFacture.setDefault("6");
        colValideFacture = this.getColumn("VALIDE");
        colValideFacture.setDefault("0");
        colValideFacture.setEditable(false);

        this.getColumn("TAUX_REMISE").setDefault("0");

        //**************************************************************
        try {
            this.getColumn("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT").setDefault("1");
            this.getColumn("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT").addColumnChangeListener(new ColumnChangeAdapter() {
                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    paiement_changed(dataSet, column, value);
                }
            });
        } catch (Exception ig) {

        }

        try {
            this.getColumn("COMPTE_CLIENT").addColumnChangeListener(new FactureCompteClientChangeListener());
        } catch (Exception e) {
        }

        {
            Column colTypeOperation = this.getColumn("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
            colTypeOperation.setDataType(Variant.STRING);
            colTypeOperation.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    typeOperation_changed(dataSet, column, value);
                }
            });
        }

        //**reference_changed
        {
            Column reference = this.getColumn("REFERENCE_FACTURE");
            reference.addColumnChangeListener(new ColumnChangeAdapter() {

                @Override
                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    reference_changed(dataSet, column, value);
                }
            });
        }

        //**FINreference_changed
        fcommandeur = this.getColumn("CODECOMMANDEUR");
        this.getColumn("ANNULER").setDefault("0");

        {
            Column col = this.getColumn("CODELIVREUR");
            col.setCaption(dico.getString("Fournisseur"));
            fm.setZoomEditor(this, col, 10, "CODE", Integer.toString(3219923));
            col.setRequired(true);
            col.addColumnChangeListener(new ColumnChangeAdapter() {//test changement de valeur

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    flivreur_changed(dataSet, column, value);
                }

                // validate runs before the new value is written, so masterLinkedValidate can
                // refuse the change by throwing.
                public void validate(DataSet dataSet, Column column, Variant value) throws DataSetException {//test écriture
                    masterLinkedValidate(dataSet, column, value);
                }
            });
            SimpleDataSet cpd = (SimpleDataSet) fm.getDataSet(3217782);
        }

        {
            Column cold = this.getColumn("DATE_FACTURE");
            try {
                // Any listener already on DATE_FACTURE is removed first, so the date listener
                // replaces it instead of running beside it. It keeps the "mois" and "annee"
                // columns in step with the date.
                if (cold.getColumnChangeListener() != null) {
                    cold.removeColumnChangeListener(cold.getColumnChangeListener());
                }
                DateChangeListener dcl = DateChangeListener.getDateChangeListener(this, cold.getColumnName());
                dcl.setMonthColumn("mois");

                dcl.setYearColumn("annee");
                cold.addColumnChangeListener(dcl);
            } catch (Exception ig) {
                ig.printStackTrace();
                System.out.println(((Object) cold.getColumnChangeListener()).getClass().getName());

            }

        }

        {
            Column col1r = this.getColumn("CODE_REPRESENTANT");
            fm.setZoomEditor(this, col1r, 10, "CODE", Integer.toString(3219923));
            col1r.setRequired(true);
        }

        //classique
        {
            Column col2 = this.getColumn("CODECOMMANDEUR");
            fm.setZoomEditor(this, col2, 10, "CODE", Integer.toString(3219923));
            col2.setRequired(true);
            col2.addColumnChangeListener(new ColumnChangeAdapter() {//test changement de valeur

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    fcommandeur_changed(dataSet, column, value);
                }

                public void validate(DataSet dataSet, Column column, Variant value) throws DataSetException {//test écriture
                    masterLinkedValidate(dataSet, column, value);
                }
            });
        }

        dbu.print("POINT D'ARRET 5");

        //résumé pour la rubrique

        if (reglementDataSet == null) {
            // A dataset holds one calc-fields listener. If one is already installed,
            // MyCalcListener is chained into it instead of added. An existing listener of any
            // other type than ChangeurLibelleCalcFieldListener makes the cast fail.
            MyCalcListener cfl = new MyCalcListener();
            ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
            if (clfl == null) {
                this.addCalcFieldsListener(cfl);
            } else {
                clfl.setCustumCalcFieldListener(cfl);
            }

        } else {
            // Settlement layout: nearly every invoice column is hidden so only the payment-related
            // view remains. The defaults set here still apply to new rows.
            Column colo = null;
            colo = this.getColumn("ANNULER");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETE_TVA_SERVICES");
            colo.setHidden(true);
            colo = this.getColumn("CODE");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_ACOMPTE");
            colo.setDefault("0");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_ESCOMPTE");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_PRECOMPTE");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_REMISE");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA_ENCAISSEMENTS");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA_TRAVAUX");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA_VENTES");
            colo.setHidden(true);
            colo = this.getColumn("AUTRES_TAXES");
            colo.setHidden(true);
            colo = this.getColumn("COMPTABILISE");
            colo.setDefault("0");
            colo.setEditable(false);
            colo.setHidden(true);
            colo = this.getColumn("COMPTE_CLIENT");
            colo.setHidden(true);
            colo = this.getColumn("IR");
            colo.setHidden(true);
            String[] hiddenCaptionColumnsBase = new String[]{"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
                "zoom_code_35_ModeReglement", "CODE_LIBELLE_VENTILATIONACOMPTE_MODEVENTILATION",
                "CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
                "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                "CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT"};


            String sc = null;
            // Loads category "10" before its generated caption column names are looked up in the
            // loop.
            Categorie.get("10", fm);
            for (String s : hiddenCaptionColumnsBase) {
                // A column that cannot be resolved is logged and skipped, so the other columns in
                // the list are still hidden.
                try {
                    sc = fm.getGeneratedCaptionColumnName(s, 10);
                    this.getColumn(s).setHidden(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            colo = this.getColumn("zoom_code_35_ModeReglement");
            colo.setHidden(true);

            colo = this.getColumn("CODE_LIBELLE_VENTILATIONACOMPTE_MODEVENTILATION");
            colo.setHidden(true);

            colo = this.getColumn("PROP_TVA_DEDUCTIBLE");
            colo.setHidden(true);

            colo = this.getColumn("REFERENCE_FACTURE");
            colo.setHidden(true);

            colo = this.getColumn("REFERENCE_REGLEMENT");
            colo.setHidden(true);

            colo = this.getColumn("TAUX_ESCOMPTE");
            colo.setDefault("0");
            colo.setHidden(true);

            colo = this.getColumn("TAUX_PRECOMPTE");
            colo.setDefault("0");
            colo.setHidden(true);

            colo = this.getColumn("TAUX_REMISE");
            colo.setDefault("0");
            colo.setHidden(true);
            this.getColumn("VALIDE").setDefault("0");

            colo = this.getColumn("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
            colo.setHidden(true);

            colo = this.getColumn("ASSIETE_TVA_SERVICES");
            colo.setHidden(true);

            colo = this.getColumn("TVA_REVERSER");
            colo.setHidden(true);

            colo = this.getColumn("TVA_A_REGLER");
            colo.setHidden(true);

            colo = this.getColumn("PRINCIPAL_A_REGLER");
            colo.setHidden(true);

            colo = this.getColumn("TVA");
            colo.setHidden(true);

            colo = this.getColumn("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
            colo.setHidden(true);

            colo = this.getColumn("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT");
            colo.setHidden(true);
            colo.setDefault("1");
        }

        dbu.print("POINT D'ARRET 6");

        // These columns must be filled before a row can be posted, in both layouts.
        this.fm.setRequiredColumn(this, new String[]{"CODE", "CODE_REPRESENTANT", "CODECOMMANDEUR",
                    "CODELIVREUR", "code_entrepot", "DATE_FACTURE", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "TAUX_REMISE",
                    "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE", "zoom_code_35_ModeReglement",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT"});
        DistributedKeyProvider keys = new DistributedKeyProvider(10);
        dbu.print("POINT D'ARRET 7");
        dbu.print("POINT D'ARRET 8");
        // The final flag tells the edit listener whether it works in settlement mode. It must
        // match the layout chosen above.
        if (reglementDataSet == null) {
            iel = new FactureEditListener(keys, this.fm, 10, false);
        } else {
            iel = new FactureEditListener(keys, this.fm, 10, true);
        }
        this.addEditListener(iel);

        dbu.print("POINT D'ARRET 9");

        QueryResolver qr = new QueryResolver();
        if (reglementDataSet == null) {
            factureResolverListener = new FactureResolverListener(this.fm, false);
        } else {
            factureResolverListener = new FactureResolverListener(this.fm, true);
        }
        // The resolver listener is always created but attached only when the parameter is true; it
        // defaults to false.
        if (this.fm.getBooleanAppliParameter("mserp.usefactureresolver", false)) {
            qr.addResolverListener(factureResolverListener);
        }
        qr.setDatabase(this.fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);

        ((QueryResolver) getResolver()).setUpdateMode(2);
        dbu.print("POINT D'ARRET 10");

        {
            Column modregle = this.getColumn("zoom_code_35_ModeReglement");
            modregle.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    modregle_changed(dataSet, column, value);
                }
            });
        }

        {
            Column colRem = this.getColumn("TAUX_REMISE");
            colRem.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    colrem_changed(dataSet, column, value);
                }
            });
        }

        {
            Column retSource = this.getColumn("TAUX_RETENUE_SOURCE");
            retSource.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    tauxretenue_changed(dataSet, column, value);
                }
            });
        }

        if (reglementDataSet != null) {
            //aqui impedir edição do atual documento
            this.setEditable(false);
        }


        // parametres is static and shared by every instance. It is created once, and each
        // initialisation overwrites its entries from the first row of the parametres table. If the
        // table is empty, earlier values are kept.
        if (parametres == null) {
            parametres = new Hashtable();
        }
        ResultSet rs = null;
        //*******************************************************************************************************
        //Parametres
        try {
            Statement st = this.fm.getDatabase().createStatement();
            rs = st.executeQuery("select * from parametres");
            // Hashtable rejects null values. A null column stops the copy at that entry: earlier
            // entries stay, later ones are not updated, and the exception is only printed.
            if (rs.next()) {
                parametres.put("prorata", Double.toString(rs.getDouble("prorata")));
                parametres.put("nom_depot", rs.getString("nom_depot"));
                parametres.put("ville", rs.getString("ville"));
                parametres.put("adresse", rs.getString("adresse"));
                parametres.put("telephone", rs.getString("telephone"));
                parametres.put("numero_contribuable", rs.getString("numero_contribuable"));
                parametres.put("message", rs.getString("memo_message"));
                parametres.put("mode_reglement", rs.getString("mode_reglement"));
                parametres.put("client_defaut", rs.getString("client_defaut"));
                parametres.put("fournisseur_defaut", rs.getString("fournisseur_defaut"));
                parametres.put("commercial_defaut", rs.getString("commercial_defaut"));
                parametres.put("entrepot_defaut", rs.getString("entrepot_defaut"));
            }
            rs.close();
        } catch (Exception exp) {
            exp.printStackTrace();
            // If executeQuery itself failed, rs is still null. The close then throws and the
            // exception is swallowed here.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
        }
        //Fin Parametres
        //*******************************************************************************************************
        setDefaultParameters();
        Categorie c = Categorie.get(10);
        evteno.reports.ImpressionFacture ifd = new evteno.reports.ImpressionFacture(this.fm, this,
                0);
        ifd.setAppellation(
                "Devis demande Intervention");
        ifd.setShowEcheances(false);
        ifd.setShowImpayes(false);

        // A missing parameter counts as empty. The trimmed value is compared without regard to
        // case; a value other than "sic", "imprimerie" or "production" registers no reports or
        // processes.
        String mode = this.fm.getAppliParameters().getParameter("mserp.metier");
        if (mode == null) {
            mode = "";
        }
        mode = mode.trim();

        gef = new GenerateurEcheancesFactures(this.fm);

        // Reports and processes are registered under "10" only when fm has no dataset under that
        // key yet.
        if (!this.fm.hasDataSet("10")) {
            Logger.global.log(Level.INFO, "// on fixe les etats de facture 0");
            if (mode.equalsIgnoreCase("sic")) {
                this.fm.setReports(new Reportable[]{this, ifd,
                            new evteno.reports.ImpressionFacture(this.fm, this, 0),
                            new evteno.reports.ImpressionFacture(this.fm, this,
                        1),
                            new SyntheseQuittancementReport(this.fm)
                        }, "10");


                // Only this list reuses the gef field. The other modes register their own new
                // GenerateurEcheancesFactures.
                this.fm.setProcesses(new Traitement[]{new RepriseValidation(), new FactureIncorrecte(),
                            new ValiderBloc(), new ReglerBloc(),
                            gef}, "10");
            }

            if (mode.equalsIgnoreCase("imprimerie")) {
                this.fm.setReports(new Reportable[]{this,
                            ifd,
                            new evteno.reports.ImpressionFacture(this.fm, this, 0),
                            new evteno.reports.ImpressionFacture(this.fm, this,
                        1),
                            new FactureGroupeReport(this.fm),
                            new TicketReport(), new TicketReportDialog(), new TicketReportHtml(),
                            new MiniReportHorizontal(),
                            new ImpayesReport(this.fm),
                            new SyntheseQuittancementReport(this.fm)
                        }, "10");

                this.fm.setProcesses(new Traitement[]{new FixerDescription(),
                            new VentilateurFraisApproche(),
                            new CreateurPoste(this.fm, this),
                            new PassageDirect(),
                            new BarreSaisieRapide(this.fm),
                            new RepriseValidation(),
                            new FactureIncorrecte(),
                            new ValiderBloc(),

                            new ReglerBloc(),
                            new GenerateurEcheancesFactures(this.fm),
                            new CalculMatieres(),
                            new TransfertVersProduction(),
                            new CalculBesoinStock()
                        }, "10");

            }

            if (mode.equalsIgnoreCase("production")) {
                Logger.global.log(Level.INFO, "// on fixe les etats de production 0");
                this.fm.setReports(new Reportable[]{this, ifd,
                            new evteno.reports.ImpressionFacture(this.fm, this, 0),
                            new evteno.reports.ImpressionFacture(this.fm, this,
                        1),
                            new FactureGroupeReport(this.fm),
                            new TicketReport(),
                            new TicketReportDialog(), new TicketReportHtml(),
                            new MiniReportHorizontal(),
                            new ImpayesReport(this.fm)
                        }, "10");

                this.fm.setProcesses(new Traitement[]{new FixerDescription(),
                            new VentilateurFraisApproche(),
                            new CreateurPoste(this.fm, this),
                            new PassageDirect(),
                            new BarreSaisieRapide(fm),
                            new RepriseValidation(),
                            new FactureIncorrecte(),
                            new ValiderBloc(),
                            new ReglerBloc(),
                            new GenerateurEcheancesFactures(this.fm),
                            new CalculMatieres(),
                            new TransfertVersProduction(),
                            new CalculBesoinStock()
                        }, "10");

                Logger.global.log(Level.INFO, "// on a fixe les etats de facture 0");
            }
        }

        String modProd = this.fm.getAppliParameters().getParameter("mserp.useproduction");

        // These calculated columns are marked resolvable, so their values are written with the
        // invoice.
        this.fm.setCalcResolvable(this, new String[]{
                    "montant_production",
                    "montant_sorties",
                    "montant_verse"});

        String modDevis = this.fm.getAppliParameters().getParameter("mserp.usedevis");
        // A non-empty value sets useDevis: "false" in any case turns it off and any other text
        // turns it on. An empty value leaves the field unchanged.
        if (!fm.estVide(modDevis)) {
            if (modDevis.compareToIgnoreCase("false") == 0) {
                useDevis = false;
            } else {
                useDevis = true;
            }
        }

        // Only the value "false", in any case, changes useProd here; any other value leaves it as
        // it was. useComplexTaxes below follows the same rule.
        if (!fm.estVide(modProd)) {
            if (modProd.compareToIgnoreCase("false") == 0) {
                useProd = false;
            }
        }


        // When production is used, a relation to suiviproduction is set up on CODE = codedevis,
        // along with a query that sums montant_production for one devis code.
        if (useProd) {
            pds = new ProductionDevisDataSet(this, this.fm);
            this.fm.createRelation(this, "suiviproduction", "CODE", "codedevis", "'-1'", 3215520);
            psproddevis = this.fm.getDatabase().createPreparedStatement("select sum(montant_production) from suiviproduction  where codedevis=?");
        }

        // Sums the payments (ENTREE) recorded against one devis. SQL SUM returns NULL, not 0, when
        // the devis has no payment rows.
        psregdevis = this.fm.getDatabase().createPreparedStatement("select sum(ENTREE) from reglement  where zoom_code_10_devis=?");

        String modtax = this.fm.getAppliParameters().getParameter("mserp.usecomplextaxes");
        if (!fm.estVide(modtax)) {
            if (modtax.compareToIgnoreCase("false") == 0) {
                useComplexTaxes = false;
            }
        }
        // Any failure while building the tax detail set is ignored; the invoice then runs without
        // it.
        try {
            if (useComplexTaxes) {
                createCumulTaxeDetailDataSet();
            }
        } catch (Exception ignore) {
        }



        // Each of the following steps is guarded separately, so one failure is printed and does
        // not stop the rest of the setup.
        try {
            this.addImplicitListeners();
        } catch (Exception ignore) {
            ignore.printStackTrace();

        }
        try {

            c.createExternalLink(this, this.fm);
        } catch (Exception expe) {
            expe.printStackTrace();
        }
        try {
            this.setDataLifeStatusListeners(this.getLifeStatusListenersFromFindModule());
            if (this.getDataLifeStatusListeners() != null) {
                Logger.global.info("listeners enregistres " + this.getDataLifeStatusListeners().toString());

            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Read last. It defaults to true when the parameter is absent.
        coherenceControlStrongMode = fm.getBooleanAppliParameter("mserp.vcamountfacture", true);

    }
}
