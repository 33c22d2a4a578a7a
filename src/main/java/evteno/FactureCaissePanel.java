/*
 * Builds a point-of-sale invoice screen and forwards its buttons to invoice operations on the
 * sales datasets. jbInit gets the invoice dataset from the shared find module, takes its
 * detail-line dataset, and binds header fields to the invoice and most totals to the detail lines.
 * A small two-column entry dataset holds a product code and a quantity; pressing Enter in the
 * quantity field adds one detail line and clears the entry. Save, duplicate, cancel, write-off,
 * validate, automatic payment and refund each call the invoice dataset or open a dialog, and any
 * exception is printed and shown in an error box.
 */
package evteno;

import InterGest.util.Messager;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.FieldControl;
import com.borland.jbcl.control.GridControl;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.NavigatorControl;
import com.borland.jbcl.control.TabsetPanel;
import com.borland.jbcl.control.TextControl;
import com.borland.jbcl.control.TextFieldControl;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import jclass.bwt.JCSeparator;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.AwtUtils;
import megasoft.util.DetailPanel;
import megasoft.util.Dictionnary;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.Validable;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButton;
import megasoft.util.ui.FrameFieldsButton;
import megasoft.util.ui.GenericForm;
import megasoft.util.ui.ParametersFrame;
import megasoft.util.ui.PrintListener;

import evteno.ui.RemboursementFrame;

/**
 * A DataPanel that is itself the invoice form. Header, grid and entry controls are all added to
 * this, because bevelPanel1 is pointed at it at the start of jbInit.
 */
public class FactureCaissePanel extends DataPanel {
    /**
     * Any exception from jbInit is printed and not rethrown. The panel is then left with only the
     * controls added before the failure.
     */
    public FactureCaissePanel() {
        try {
            Thread.dumpStack();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One dictionary shared by every instance. It supplies the captions and message texts used in
     * dialogs.
     */
    static Dictionnary res = Dictionnary.getDictionnary();
    BorderLayout borderLayout1 = new BorderLayout();
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    DataPanel bevelPanel1 = new DataPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    BevelPanel bevelPanel3 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    GridLayout gridLayout1 = new GridLayout(7, 6);
    GridLayout gridLayout2 = new GridLayout(9, 5);
    GridLayout gridLayout3 = new GridLayout(8, 1);
    XYLayout xYLayout1 = new XYLayout();

    LabelControl labelControl1 = new LabelControl();
    FieldControl fieldControl1 = new FieldControl();
    LabelControl lMov = new LabelControl();
    FieldControl fMov = new FieldControl();
    LabelControl labelCtr1 = new LabelControl();
    LabelControl labelCtr11 = new LabelControl();
    LabelControl labelCtr2 = new LabelControl();
    LabelControl labelCtr22 = new LabelControl();
    LabelControl labelCtr3 = new LabelControl();
    LabelControl labelCtr33 = new LabelControl();
    LabelControl labelCtr4 = new LabelControl();
    FieldControl labelCtr44 = new FieldControl();
    LabelControl labelCtr5 = new LabelControl();
    LabelControl labelCtr55 = new LabelControl();
    LabelControl labelCtr6 = new LabelControl();
    FieldControl labelCtr66 = new FieldControl();
    FieldControl projetField = new FieldControl();
    FieldControl cheminField = new FieldControl();
    JButton buttonReglement = new JButton();

    LabelControl labelControl2 = new LabelControl();
    FieldControl fieldControl2 = new FieldControl();
    LabelControl labelControl3 = new LabelControl();
    FieldControl fieldControl3 = new FieldControl();
    LabelControl labelControl5 = new LabelControl();
    FieldControl fieldControl4 = new FieldControl();
    LabelControl labelControl7 = new LabelControl();
    FieldControl fieldControl5 = new FieldControl();
    LabelControl labelControl8 = new LabelControl();
    FieldControl lblMntTotal = new FieldControl();
    LabelControl labelControl10 = new LabelControl();
    FieldControl lblMntRemise = new FieldControl();
    LabelControl labelControl12 = new LabelControl();
    FieldControl lblMntNet = new FieldControl();
    LabelControl labelControl14 = new LabelControl();
    LabelControl labelControl15 = new LabelControl();

    LabelControl labelControl16 = new LabelControl();
    LabelControl labelControl17 = new LabelControl();
    FieldControl checkboxControl1 = new FieldControl();
    BevelPanel bevelPanel5 = new DetailPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BevelPanel bevelPanel6 = new BevelPanel();
    LabelControl labelControl18 = new LabelControl();

    LabelControl labelControl19 = new LabelControl();
    LabelControl labelControl20 = new LabelControl();
    LabelControl labelControl21 = new LabelControl();
    LabelControl labelControl22 = new LabelControl();
    LabelControl labelControl23 = new LabelControl();
    BevelPanel bevelPanel7 = new BevelPanel();
    /**
     * Invoice header dataset. Most header FieldControls are bound to it.
     */
    QueryDataSet fds;
    /**
     * Detail lines of the current invoice, taken from fa in jbInit. The totals fields, the
     * navigator and the centre grid are bound to it, and quick entry inserts into it.
     */
    QueryDataSet dfds;
    BorderLayout borderLayout4 = new BorderLayout();
    NavigatorControl navigatorControl1 = new NavigatorControl();
    JButton buttonEnregistrer = new JButton();
    JButton buttonDupliquer = new JButton(Dictionnary.getString("Dupliquer_"));
    JButton btnImprimer = new JButton();
    JButton btnAnnuler = new JButton();
    JButton btnIrrevoc = new JButton();
    BevelPanel bevelPanel8 = new BevelPanel();
    XYLayout xYLayout2 = new XYLayout();
    GridControl gridControl1 = new GridControl();
    JButton buttonDetails = new JButton();
    TextControl lblType = new TextControl();
    TextControl lblCategorie = new TextControl();
    FieldControl fieldControl6 = new FieldControl();
    FieldControl fieldControl7 = new FieldControl();
    JButton buttonControl1 = new JButton();
    TextControl textControl1 = new TextControl();
    FieldControl fieldControl8 = new FieldControl();
    LabelControl labelControl4 = new LabelControl();
    FieldControl fieldControl9 = new FieldControl();
    JCSeparator jCSeparator1 = new JCSeparator();
    /**
     * Key strings set up in groups, with a FACTURE and a LETTRES name for each amount and a LIGNE
     * name for most.
     */
    String TOTALFACTURE = "TOTAL_FACTURE";
    String TOTALLETTRE = "TOTAL_LETTRES";
    String TOTALIGNE = "TOTAL_LIGNE";
    String REMISEFACTURE = "REMISE_FACTURE";
    String REMISELETTRE = "REMISE_LETTRES";
    String REMISELIGNE = "REMISE_LIGNE";
    String NETFACTURE = "NET_FACTURE";
    String NETLETTRE = "NET_LETTRES";
    String TVAFACTURE = "TVA_FACTURE";
    String TVALETTRE = "TVA_LETTRES";
    String TVALIGNE = "TVA_LIGNE";
    String IRFACTURE = "IR_FACTURE";
    String IRLETTRE = "IR_LETTRES";
    String IRLIGNE = "IR_LIGNE";
    String RETENUESOURCEFACTURE = "RETENUE_SOURCE";
    String RETENUESOURCELETTRE = "RETENUE_SOURCE1";
    String RETENUESOURCELIGNE = "RETENUE_SOURCE_LIGNE";
    /**
     * Invoice dataset as a FactureDataSet. All invoice operations (save, validate, duplicate,
     * cancel, payment) are called on it.
     */
    FactureDataSet fa;
    /**
     * Quick-entry dataset built by createDataSet with a product-code column and a quantity column.
     * It holds the entry being typed, not invoice lines.
     */
    DataSet das;
    /**
     * Static, so it is shared by every instance. jbInit assigns it before createDataSet and the
     * delete and cancel handlers read from it.
     */
    static LocalFindModule lfm;
    TextFieldControl qteproduit1;
    FieldControl labproduit1;
    LabelControl qteproduit;

    private void jbInit() throws Exception {
        Thread.dumpStack();
        // Replaces the DataPanel created in the field initialiser with this panel. From here on,
        // adding to bevelPanel1 means adding to the form itself.
        bevelPanel1 = this;
        bevelPanel1.setGenereControls(false);
        // fa and fds are both fetched with the same category code from this module. dfds is then
        // taken from fa, so header and lines come from one lookup source.
        LocalFindModule venteDataModule = (LocalFindModule) FindModuleProvider.getFindModule();
        fa = (FactureDataSet) venteDataModule.getDataSet(FactureDataSet.CODE_CATEGORIE);
        fds = (FactureDataSet) venteDataModule.getDataSet(FactureDataSet.CODE_CATEGORIE);
        dfds = fa.getDetailFactureDataSet();
        setSize(new Dimension(652, 487));
        tabsetPanel1.setLabels(new String[]{Dictionnary.getString("Facture")});//Référence de l'oglet
        tabsetPanel1.setSelectedIndex(0);
        // Each anonymous listener only forwards to a handler method below, and several of those
        // handlers have empty bodies.
        bevelPanel2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                bevelPanel2_actionPerformed(e);
            }
        });

        labelControl5.setText(Dictionnary.getString("Code_Depot"));
        fieldControl4.setColumnName("CODELIVREUR");
        fieldControl4.setDataSet(fds);
        fieldControl4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fieldControl4_actionPerformed(e);
            }
        });
        LabelControl labelControl9 = new LabelControl();
        FieldControl fieldControl10 = new FieldControl();
        labelControl9.setText(Dictionnary.getString("Code_Commercial"));
        fieldControl10.setColumnName("CODE_REPRESENTANT");
        fieldControl10.setDataSet(fds);
        fieldControl10.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fieldControl10_actionPerformed(e);
            }
        });
        LabelControl labelControle1 = new LabelControl();
        FieldControl fieldControle1 = new FieldControl();
        labelControle1.setText(Dictionnary.getString("Reference_r_glement"));
        fieldControle1.setColumnName("REFERENCE_REGLEMENT");
        fieldControle1.setDataSet(fds);
        fieldControle1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fieldControle1_actionPerformed(e);
            }
        });
        LabelControl labelControle2 = new LabelControl();
        FieldControl fieldControle2 = new FieldControl();
        labelControle2.setText(Dictionnary.getString("Taux_Escompte"));
        fieldControle2.setColumnName("TAUX_ESCOMPTE");
        fieldControle2.setDataSet(fds);
        fieldControle2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fieldControle2_actionPerformed(e);
            }
        });
        LabelControl labelControle3 = new LabelControl();
        FieldControl fieldControle3 = new FieldControl();
        labelControle3.setText(Dictionnary.getString("Taux_Retenue_source"));
        fieldControle3.setColumnName("TAUX_RETENUE_SOURCE");
        fieldControle3.setDataSet(fds);
        fieldControle3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fieldControle3_actionPerformed(e);
            }
        });
        LabelControl labelControle4 = new LabelControl();
        FieldControl fieldControle4 = new FieldControl();
        labelControle4.setText(Dictionnary.getString("TAUX_RETENUE_TVA"));
        fieldControle4.setColumnName("TAUX_RETENUE_TVA");
        fieldControle4.setDataSet(fds);
        fieldControle4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fieldControle4_actionPerformed(e);
            }
        });
        // lblMntTotal is bound to dfds here and again further down, where its column name is also
        // set.
        lblMntTotal.setDataSet(dfds);
        lblMntTotal.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr1.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr1.setText("");
        labelCtr11.setDataSet(fa);
        labelCtr11.setFont(new java.awt.Font("Dialog", 1, 13));

        labelControl14.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl14.setText(Dictionnary.getString("total"));
        labelControl16.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl16.setText(Dictionnary.getString("net"));
        labelControl17.setText(Dictionnary.getString("Type_Facture"));

        // The Type_Facture caption and this field are configured, but neither is added to a
        // container in jbInit.
        checkboxControl1.setColumnName("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");
        checkboxControl1.setDataSet(fds);
        labelControl18.setText("labelControl18");
        labelControl19.setText("labelControl19");
        labelControl20.setText("labelControl20");
        labelControl21.setText("labelControl21");
        labelControl22.setText("labelControl22");
        labelControl23.setText("labelControl23");
        // The navigator moves through detail lines, not invoices.
        navigatorControl1.setDataSet(dfds);
        buttonEnregistrer.setText(Dictionnary.getString("Enregistrer"));
        btnAnnuler.setText(Dictionnary.getString("Annuler"));
        btnIrrevoc.setText(Dictionnary.getString("Irr_couvrable"));
        btnImprimer.setText(Dictionnary.getString("Imprimer_"));
        gridControl1.setDataSet(dfds);
        // Replaces the JButton created in the field initialiser with a DetailButton built on the
        // detail dataset. The caption is set afterwards so it applies to the new button.
        buttonDetails = new DetailButton(dfds);
        buttonDetails.setText(Dictionnary.getString("Dtails_"));
        buttonControl1.setText(Dictionnary.getString("Valider"));
        buttonReglement.setText(Dictionnary.getString("Rglement_Auto"));
        textControl1.setText(Dictionnary.getString("ModeReglement"));
        fieldControl8.setColumnName("zoom_code_35_ModeReglement");
        fieldControl8.setDataSet(fds);
        labelControl4.setText(Dictionnary.getString("Date_ch_ance"));
        fieldControl9.setColumnName("DATE_ECHEANCE");
        fieldControl9.setDataSet(fds);

        buttonControl1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonControl1_actionPerformed(e);
            }
        });
        buttonReglement.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonReglement_actionPerformed(e);//le module de reglement automatique
            }
        });
        lblType.setText(Dictionnary.getString("Type_Operation"));
        lblCategorie.setText(Dictionnary.getString("Categorie"));
        fieldControl6.setColumnName("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
        fieldControl6.setDataSet(fds);
        fieldControl7.setColumnName("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE");
        fieldControl7.setDataSet(fds);
        buttonEnregistrer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonEnregistrer_actionPerformed(e);
            }
        });
        buttonDupliquer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonDupliquer_actionPerformed(e);
            }
        });
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        });

        btnIrrevoc.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnIrrevoc_actionPerformed(e);
            }//action pour facture irrecouvrable
        });

        // Printing is handled by a PrintListener, not by a method of this panel.
        btnImprimer.addActionListener(new PrintListener());
        // A 9-row GridLayout with a nonzero row count works out its columns from the component
        // count. The 44 components added below give ceil(44/9) = 5 columns. Each of the first
        // eight rows is then two label/value pairs followed by a button, and the ninth row holds
        // four components. Inserting or removing one add call shifts every later cell.
        bevelPanel4.setLayout(gridLayout2);
        bevelPanel1.setLayout(borderLayout2);

        labelCtr2.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr2.setText("MONTANT EN TOUTE LETTRE");
        labelCtr22.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr22.setColumnName("LNET");
        labelCtr22.setDataSet(dfds);
        labelControl12.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControl12.setText(Dictionnary.getString("NET_A_MANDATER"));
        lblMntNet.setFont(new java.awt.Font("Dialog", 1, 13));
        lblMntNet.setForeground(Color.red);
        lblMntNet.setColumnName("NET_A_MANDATER");
        // setEditInPlace(false) stops in-place editing of this computed total. The same is done
        // for the other totals bound to dfds and for RESTE_A_REGLER.
        lblMntNet.setEditInPlace(false);
        lblMntNet.setDataSet(fa);
        labelCtr6.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr6.setText(Dictionnary.getString("listeprix"));
        labelCtr66.setDataSet(fa);
        labelCtr66.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr66.setColumnName("code_code_libelle_listeprix_liste");
        labelCtr4.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr4.setText(Dictionnary.getString("RESTE_A_REGLER_"));
        labelCtr44.setDataSet(fa);
        labelCtr44.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr44.setForeground(Color.red);
        labelCtr44.setColumnName("RESTE_A_REGLER");
        labelCtr44.setEditInPlace(false);
        // The mnemonic together with setLabelFor lets Alt+C move focus to the client code field.
        JLabel labelProjet = new JLabel(Dictionnary.getString("Code_Client"));
        labelProjet.setFont(new java.awt.Font("Dialog", 1, 13));
        labelProjet.setDisplayedMnemonic('c');
        Label labelLibelleProjet = new Label(Dictionnary.getString("NOM_CLIENT_"));
        labelLibelleProjet.setFont(new java.awt.Font("Dialog", 1, 13));
        LabelControl fieldLibelleProjet = new LabelControl();
        projetField.setDataSet(fds);
        projetField.setColumnName("CODECOMMANDEUR");
        FieldControl clientlibelle = new FieldControl();
        clientlibelle.setDataSet(fds);
        clientlibelle.setColumnName("NOM_COMMANDEUR");
        labelProjet.setLabelFor(projetField);
        labelControl8.setFont(new java.awt.Font(Dictionnary.getString("Dialog"), 1, 13));
        labelControl8.setText(Dictionnary.getString("MONTANT_HT_"));
        lblMntTotal.setDataSet(dfds);
        lblMntTotal.setColumnName("TOTAL FACTURE");

        lblMntTotal.setEditInPlace(false);

        LabelControl labelControle7 = new LabelControl();
        FieldControl lblRetenue = new FieldControl();
        labelControle7.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControle7.setText(Dictionnary.getString("MONTANT_TTC"));
        lblRetenue.setDataSet(dfds);
        lblRetenue.setFont(new java.awt.Font("Dialog", 1, 13));
        lblRetenue.setColumnName("NET FACTURE");
        labelCtr3.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr3.setText(Dictionnary.getString("LIBELLE_LISTE"));
        labelCtr33.setDataSet(fa);
        labelCtr33.setFont(new java.awt.Font("Dialog", 1, 13));
        // The column name is produced by the find module from a base name and a number, not
        // written out as a literal.
        labelCtr33.setColumnName(venteDataModule.getGeneratedCaptionColumnName("code_code_libelle_listeprix_liste",
                10));

        labelControl7.setText(Dictionnary.getString("Taux_remise"));
        fieldControl5.setColumnName("TAUX_REMISE");
        fieldControl5.setDataSet(fds);
        labelControl10.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControl10.setText(Dictionnary.getString("REMISE_"));
        lblMntRemise.setDataSet(dfds);
        lblMntRemise.setColumnName("REMISE FACTURE");
        lblMntRemise.setEditInPlace(false);
        lblMntRemise.setFont(new java.awt.Font("Dialog", 1, 13));

        Label labelImage = new Label(Dictionnary.getString("Image_"));
        FieldControl observationsField = new FieldControl();
        JButton buttonRemboursement = new JButton(Dictionnary.getString("Remboursement_"));
        buttonRemboursement.setMnemonic('m');
        Label labPropDedTVA = new Label(Dictionnary.getString("DATE_FACTURE"));
        FieldControl propDedTVAField = new FieldControl();
        propDedTVAField.setDataSet(fds);
        propDedTVAField.setColumnName("DATE_FACTURE");

        LabelControl labelControle5 = new LabelControl();
        FieldControl lblTva = new FieldControl();
        labelControle5.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControle5.setText(Dictionnary.getString("TV_A_"));
        lblTva.setDataSet(dfds);
        lblTva.setFont(new java.awt.Font("Dialog", 1, 13));
        lblTva.setColumnName("TVA FACTURE");
        lblTva.setEditInPlace(false);
        LabelControl labelEntrepot = new LabelControl();
        FieldControl lblEntrepot = new FieldControl();
        labelEntrepot.setFont(new java.awt.Font("Dialog", 1, 13));
        labelEntrepot.setText(res.getString("CODE_ENTREPOT"));
        lblEntrepot.setDataSet(fa);
        lblEntrepot.setFont(new java.awt.Font("Dialog", 1, 13));
        lblEntrepot.setColumnName("code_entrepot");
        LabelControl labelLibEntrepot = new LabelControl();
        FieldControl lblLibEntrepot = new FieldControl();
        labelLibEntrepot.setFont(new java.awt.Font("Dialog", 1, 13));
        labelLibEntrepot.setText(res.getString("LIBELLE_ENTREPOT"));
        lblLibEntrepot.setDataSet(fa);
        lblLibEntrepot.setFont(new java.awt.Font("Dialog", 1, 13));
        lblLibEntrepot.setColumnName("libelle entrepot");
        Label labTAutresTaxes = new Label(Dictionnary.getString("Autres_Taxes"));
        FieldControl autresTaxesField = new FieldControl();
        autresTaxesField.setDataSet(fds);
        autresTaxesField.setColumnName("AUTRES_TAXES");

        LabelControl labelControle6 = new LabelControl();
        FieldControl lblIR = new FieldControl();
        labelControle6.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControle6.setText(Dictionnary.getString("IR_"));
        lblIR.setDataSet(dfds);
        lblIR.setFont(new java.awt.Font("Dialog", 1, 13));
        lblIR.setColumnName("IR FACTURE");
        lblIR.setEditInPlace(false);

        observationsField.setDataSet(fds);
        observationsField.setColumnName("MEMO_OBSERVATIONS");
        // If binding the document path fails, the exception is swallowed. Without this try, jbInit
        // would stop here and the layout below would never be built.
        try {
            cheminField.setDataSet(fds);
            cheminField.setColumnName("CHEMIN_DOCUMENT");
        } catch (Exception ex) {
        }

        lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        // The header grid goes to the North region of this BorderLayout. The quick-entry area goes
        // to the Center region further down.
        bevelPanel1.add(bevelPanel4, "North");
        bevelPanel4.add(labelProjet, null);
        bevelPanel4.add(projetField, null);
        bevelPanel4.add(labelLibelleProjet, null);

        bevelPanel4.add(clientlibelle, null);
        bevelPanel4.add(buttonDetails, null);
        bevelPanel4.add(labelCtr6, null);
        bevelPanel4.add(labelCtr66, null);
        bevelPanel4.add(labelCtr3, null);
        bevelPanel4.add(labelCtr33, null);
        bevelPanel4.add(buttonEnregistrer, null);
        bevelPanel4.add(labelControl7, null);
        bevelPanel4.add(fieldControl5, null);
        bevelPanel4.add(labelControl8, null);
        bevelPanel4.add(lblMntTotal, null);
        bevelPanel4.add(buttonControl1, null);
        bevelPanel4.add(labelControle7, null);
        bevelPanel4.add(lblRetenue, null);
        bevelPanel4.add(labelControl10, null);
        bevelPanel4.add(lblMntRemise, null);
        bevelPanel4.add(btnImprimer, null);
        bevelPanel4.add(labPropDedTVA, null);
        bevelPanel4.add(propDedTVAField, null);
        bevelPanel4.add(labelControle5, null);
        bevelPanel4.add(lblTva, null);
        bevelPanel4.add(btnAnnuler, null);
        bevelPanel4.add(labelEntrepot, null);
        bevelPanel4.add(lblEntrepot, null);
        bevelPanel4.add(labelLibEntrepot, null);
        bevelPanel4.add(lblLibEntrepot, null);

        bevelPanel4.add(buttonDupliquer, null);
        bevelPanel4.add(labTAutresTaxes, null);
        bevelPanel4.add(autresTaxesField, null);
        bevelPanel4.add(labelControle6, null);
        bevelPanel4.add(lblIR, null);
        bevelPanel4.add(btnIrrevoc, null);
        bevelPanel4.add(labelCtr4, null);
        bevelPanel4.add(labelCtr44, null);
        bevelPanel4.add(labelControl12, null);
        bevelPanel4.add(lblMntNet, null);

        bevelPanel4.add(buttonReglement, null);

        // Looks up the positions of MEMO_OBSERVATIONS in fds. These positions are handed to the
        // button that opens the additional-information fields.
        int[] fobs = lfm.getFieldNumber(this.fds, new String[]{"MEMO_OBSERVATIONS"});

        bevelPanel4.add(new FrameFieldsButton(fds, Dictionnary.getString("informations_compl"),
                fobs), null);
        bevelPanel4.add(buttonRemboursement, null);

        bevelPanel4.add(labelCtr2, null);
        bevelPanel4.add(labelCtr22, null);
        buttonRemboursement.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonRemboursement_actionPerformed(e);
            }
        });

        // saisie rapide : code produit + quantite
        das = createDataSet(new String[] { "zoom_code_14_produit", "quantite"}, lfm);
        // The quantity column's data type is changed after createDataSet has already attached
        // editors to the dataset.
        das.getColumn("quantite").setDataType(7);

        BevelPanel bevelPanelcentre = new BevelPanel();
        BevelPanel bevel1nord = new BevelPanel();
        BevelPanel bevelPanel1sud = new BevelPanel();
        BevelPanel bevel1est = new BevelPanel();

        // In the 2×3 grid the six entry components are added labels first, then inputs. Each label
        // therefore sits directly above its control. The 4×1 grid stacks the four action buttons
        // on the right.
        GridLayout gridLayout11 = new GridLayout(2, 3);
        GridLayout gridLayout12 = new GridLayout(4, 1);
        BorderLayout borderl = new BorderLayout();

        GridControl hg;
        hg = new GridControl();

        bevelPanelcentre.setLayout(borderl);
        bevel1nord.setLayout(gridLayout11);
        bevel1est.setLayout(gridLayout12);

        bevelPanel1.add(bevelPanelcentre, BorderLayout.CENTER);
        bevelPanelcentre.add(bevel1nord, BorderLayout.NORTH);
        bevelPanelcentre.add(bevel1est, BorderLayout.EAST);

        // A second grid on the detail lines fills the centre, so each line added by quick entry
        // shows up here.
        bevelPanelcentre.add(hg, BorderLayout.CENTER);

        hg.setDataSet(dfds);

        JLabel labproduit = new JLabel();
        labproduit.setText(Dictionnary.getString("codeproduit"));
        labproduit.setDisplayedMnemonic('p');
        // Product-code input bound to das, not to the invoice. Its text is checked before a line
        // is added.
        labproduit1 = new FieldControl();//code produit
        labproduit1.setDataSet(das);
        labproduit1.setColumnName("zoom_code_14_produit");
        labproduit.setLabelFor(labproduit1);

        qteproduit = new LabelControl();//quantité
        qteproduit.setText("quantite");
        qteproduit1 = new TextFieldControl();
        qteproduit1.setDataSet(das);
        qteproduit1.setColumnName("QUANTITE");
        // Relies on setEditors in createDataSet having given column 0 a SearchFieldControl editor;
        // otherwise this cast fails and jbInit throws. The quantity field is registered as that
        // editor's focus candidate.
        SearchFieldControl fsc = (SearchFieldControl) das.getColumn(0).getItemEditor();
        fsc.setFocusCandidate(qteproduit1);

        LabelControl libproduit = new LabelControl();//libellé produit
        libproduit.setText("Libelle");
        LabelControl libproduit1 = new LabelControl();
        libproduit1.setDataSet(das);
        libproduit1.setColumnName("LIBELLE PRODUIT");

        bevel1nord.add(labproduit);
        bevel1nord.add(qteproduit);
        bevel1nord.add(libproduit);
        bevel1nord.add(labproduit1);
        bevel1nord.add(qteproduit1);
        bevel1nord.add(libproduit1);

        JButton btsupprimer = new JButton();
        JButton btannuler = new JButton();
        JButton cacher = new JButton();
        JButton termine = new JButton();

        btsupprimer.setText("SUPPRIMER");
        btannuler.setText("ANNULER");
        cacher.setText("CACHER HAUT");
        termine.setText("TERMINE");

        termine.setMnemonic('t');
        bevel1est.add(btsupprimer);
        bevel1est.add(btannuler);
        bevel1est.add(cacher);
        bevel1est.add(termine);

        // Enter in the quantity field is what adds a detail line. There is no separate Add button.
        qteproduit1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                qteproduit1_actionPerformed(e);
            }
        });
        btsupprimer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btsupprimer_actionPerformed(e);
            }
        });
        btannuler.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btannuler_actionPerformed(e);
            }
        });
        cacher.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cacher_actionPerformed(e);
            }
        });

        // TERMINE can also be triggered with Alt+T through its mnemonic.
        termine.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                termine_actionPerformed(e);
            }
        });
    }

    /**
     * Dialogs created on first use and kept in these fields. Later clicks reopen the same window
     * with the values left from the previous use.
     */
    ParametersFrame dupliquerParams;
    GenericForm detailFrame;
    ReglementAuto rat;
    RemboursementFrame rf;

    /**
     * Finalizes the invoice on dataset 10 as fetched now. A failure is printed and shown to the
     * user, and focus goes back to the product code in both cases.
     */
    void termine_actionPerformed(ActionEvent e) {
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        try {
            // The invoice dataset is looked up again here through a local lfm that shadows the
            // static field, instead of using fa. Null is passed as the only argument to
            // finalizeAndInsertFacture.
            FactureDataSet factureDataset = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            factureDataset.finalizeAndInsertFacture(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), ex.getMessage(), 1);
        }
        labproduit1.grabFocus();
    }

    /**
     * CACHER HAUT is wired to this handler, which does nothing.
     */
    void cacher_actionPerformed(ActionEvent e) {
    }

    /**
     * Does nothing when the detail dataset has no rows. Otherwise only a dialog answer of 1
     * deletes the current line, and post runs whatever the answer was.
     */
    void btsupprimer_actionPerformed(ActionEvent e) {
        if (dfds.getRowCount() != 0) {
            int i = Messager.messageDlg(res.getString("Question_"),
                    lfm.getDefaultResourceValue("Voulez_vous_vraiment_supprumer"),
                    9);
            if (i == 1) {
                dfds.deleteRow();
            }
            dfds.post();
        }
    }

    /**
     * Same flow as delete, but answer 1 calls cancel on the current detail row, discarding its
     * unposted changes instead of removing it. post is called afterwards in every case.
     */
    void btannuler_actionPerformed(ActionEvent e) {
        if (dfds.getRowCount() != 0) {
            int i = Messager.messageDlg(res.getString("Question_"),
                    lfm.getDefaultResourceValue("Voulez_vous_vraiment_annuler"),
                    9);
            if (i == 1) {
                dfds.cancel();
            }
            dfds.post();
        }

    }

    /**
     * Checks the visible text of both inputs first, but reads the quantity value from das.
     * Example: code P1 and quantity 3 give qte 3.0 and one new line with QUANTITE 3.0 and
     * CODEPRODUIT P1. A quantity of 0 or -2 shows a message and clears only the quantity text.
     */
    public void qteproduit1_actionPerformed(ActionEvent e) {
        if (!labproduit1.getText().equals("")) {
            if (!qteproduit1.getText().equals("")) {
                Double qte = new Double(das.getDouble("quantite"));
                if ((qte) <= 0) {
                    Messager.messageDlg(res.getString("Info_"),
                            "Entrer une quantité supperieur à  0", 1);
                    qteproduit1.setText("");
                } else {
                    // Drops any unposted change on the current detail row before the new line is
                    // inserted. insertRow(false) then adds the row after the current one.
                    dfds.cancel();
                    dfds.insertRow(false);
                    dfds.setDouble("QUANTITE", qte.doubleValue());
                    dfds.setString("CODEPRODUIT", das.getString("zoom_code_14_produit"));
                    dfds.post();
                    qteproduit1.setText("");
                    // Empties the product code in das and posts it, then returns focus to the code
                    // field so the next product can be typed at once.
                    das.setString("zoom_code_14_produit", "");
                    das.post();
                    labproduit1.grabFocus();
                }

            } else {
                // A product code with an empty quantity only shows a message, and focus stays in
                // the quantity field.
                Messager.messageDlg(res.getString("Info_"),
                        "Donner la quantité", 1);

            }
        } else {
            Messager.messageDlg(res.getString("Info_"),
                    "Entrer le code de produit et la quantité", 1);
            labproduit1.grabFocus();

        }

    }

    void fieldControl10_actionPerformed(ActionEvent e) {
    }

    void fieldControle1_actionPerformed(ActionEvent e) {
    }

    void fieldControle2_actionPerformed(ActionEvent e) {
    }

    void fieldControle3_actionPerformed(ActionEvent e) {
    }

    void fieldControle4_actionPerformed(ActionEvent e) {
    }

    void bevelPanel2_actionPerformed(ActionEvent e) {
    }

    void fieldControl4_actionPerformed(ActionEvent e) {
    }

    /**
     * An invoice dataset with no rows returns with no message. Otherwise reporter runs before
     * saveFacture, and an exception from either skips the confirmation and shows the error text.
     */
    void buttonEnregistrer_actionPerformed(ActionEvent e) {
        try {
            if (fa.getRowCount() == 0) {// on ne peut pas enregistrer un facture vide
                return;
            }
            fa.reporter();
            fa.saveFacture();
            Messager.messageDlg(res.getString("Info_"),
                    res.getString("Facture_enregistr_e"), 1);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                    exp.getMessage(), 1);
            return;
        }
    }

    /**
     * Validable passed to the duplication dialog. okPerformed reads the dialog's five values in
     * the order of the labels given when the frame is built: date, validate, pay, reference,
     * include costs.
     */
    class MyValidable implements Validable {

        Dictionnary res = Dictionnary.getDictionnary();
        ParametersFrame pf;

        /**
         * This constructor is not used by the panel, which uses the no-argument one and sets pf
         * afterwards.
         */
        MyValidable(ParametersFrame pfr) {
            this.pf = pfr;
        }

        MyValidable() {
        }

        /**
         * The five raw strings are passed straight to dupliquerFacture, and any parsing happens
         * there. A thrown exception replaces the success message with the error text.
         */
        public void okPerformed(ActionEvent e) {
            try {
                fa.dupliquerFacture(pf.get(0), pf.get(1),
                        pf.get(2), pf.get(3), pf.get(4));
                Messager.messageDlg(res.getString("Info_"),
                        res.getString("Facture_Dupliqu_e"), 1);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"),
                        exp.getMessage(), 1);
                return;
            }

        }

        public void cancelPerformed(ActionEvent e) {
        }
    }

    /**
     * Does nothing for an empty invoice dataset. The parameter frame is built once and reused, so
     * the fields keep their last values.
     */
    void buttonDupliquer_actionPerformed(ActionEvent e) {

        try {
            if (fa.getRowCount() == 0) {// on ne peut pas dupliquer un facture vide
                return;
            }
            if (dupliquerParams == null) {
                MyValidable mv = new MyValidable();
                dupliquerParams =
                        new ParametersFrame(res.getString("Param_tres_"), res.getString("Laisser_la_date_vide"),
                        new String[]{
                            "Date_Facture", "Valider", "Regler", "Reference", "Integrer_frais"
                        }, mv, true);
                // The frame needs its Validable when it is constructed, and the Validable needs
                // the frame to read values. So pf is filled in only after both objects exist.
                mv.pf = dupliquerParams;
            }
            dupliquerParams.setVisible(true);

        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                    exp.getMessage(), 1);
            return;
        }
    }

    /**
     * The question is asked before the try block. Any answer other than 1 returns, and the
     * Facture_Annul_e message appears only when annulerFacture returns normally.
     */
    void btnAnnuler_actionPerformed(ActionEvent e) {
        int i = Messager.messageDlg(res.getString("Question_"),
                res.getString("Voulez_vous_vraiment"),
                9);
        try {
            if (i != 1) {
                return;
            }
            fa.annulerFacture();
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                    exp.getMessage(), 1);
            return;
        }
        Messager.messageDlg(res.getString("Info_"),
                res.getString("Facture_Annul_e"), 1);

    }

    /**
     * Same confirm-then-act flow as cancellation, but it calls setFactureIrrecouvrable. The
     * success message is shown only if that call does not throw.
     */
    void btnIrrevoc_actionPerformed(ActionEvent e) {
        int i = Messager.messageDlg(res.getString("Question_"),
                res.getString("Voulez_vous_vraiment1"),
                9);
        try {
            if (i != 1) {
                return;
            }
            fa.setFactureIrrecouvrable();
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                    exp.getMessage(), 1);
            return;
        }
        Messager.messageDlg(res.getString("Info_"),
                res.getString("Facture_pass_e"), 1);
    }

    /**
     * Builds the detail frame on first use from this panel's dataset, cast to FactureDataSet, and
     * shows the same frame centred on later calls.
     */
    void buttonDetails_actionPerformed(ActionEvent e) {
        if (detailFrame == null) {
            FactureDataSet fas = (FactureDataSet) getDataSet();
            detailFrame = new DetailFactureFrame();
            detailFrame.setDataSet(fas.getDetailFactureDataSet());
            detailFrame.setTitle(res.getString("Detail_Facture"));
        }
        Afficheur.showCenteredFrame(detailFrame, true);
    }

    /**
     * Unlike the other confirmations, this returns only when the dialog answer is 8. Any other
     * answer goes on to validation.
     */
    void buttonControl1_actionPerformed(ActionEvent e) {
        int i = Messager.messageDlg(res.getString("Question_"),
                res.getString("Voulez_vous_vraiment2"),
                9);

        if (i == 8) {
            return;
        }
        try {
            // An invoice whose valide column is already "1" is left as it is and no message is
            // shown.
            if (fa.getString("valide").compareTo("1") == 0) {
                return;
            }
            fa.valider();
            Messager.messageDlg(res.getString("Info_"),
                    res.getString("Facture_valid_e"), 1);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                    exp.getMessage(), 1);
            return;
        }

    }

    /**
     * Automatic payment dialog and its OK/Cancel handler in one object. regler fills the frame,
     * and okPerformed reads it back and calls reglementAuto.
     */
    class ReglementAuto implements Validable {

        Dictionnary res = Dictionnary.getDictionnary();
        ParametersFrame pfReglement;

        /**
         * Creates the frame once, with this object as its Validable. Every call resets fields 0, 1
         * and 3. The reference (2) and account (4) fields keep whatever was last typed.
         */
        void regler() {
            try {
                if (pfReglement == null) {
                    pfReglement = new ParametersFrame(res.getString("Rglement_automatique"), res.getString("Si_le_montant_regler"),
                            new String[]{
                                "Montant_regl_", "date_reglement", "reference", "zoom_code_35_ModeReglement", "compte_reglement"
                            }, this, true);
                }
                // Prefills the amount as text. For example, a remaining balance of 1250.5 appears
                // as "1250.5" and is parsed back in okPerformed.
                pfReglement.set(0, fa.getDouble("RESTE_A_REGLER") + "");
                pfReglement.set(1, AwtUtils.today());
                pfReglement.set(3, fa.getString("zoom_code_35_ModeReglement"));
                pfReglement.setVisible(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
            }
        }

        public void okPerformed(ActionEvent e) {
            try {
                // The amount must parse as a double. A blank or non-numeric entry throws
                // NumberFormatException, which shows the error box and skips the payment.
                double montant = Double.valueOf(pfReglement.get(0)).doubleValue();
                String date = pfReglement.get(1);
                // Only a non-blank date is converted to database format. A null or blank date is
                // passed to reglementAuto unchanged.
                if (date != null) {
                    if (date.trim().length() != 0) {
                        date = AwtUtils.getDbDate(date);//la date de reglement
                    }
                }
                String reference = pfReglement.get(2);
                // The customer account comes from the invoice, not from the dialog. The dialog's
                // compte_reglement value is passed as the last argument.
                fa.reglementAuto(montant, date, reference, pfReglement.get(3), fa.getString("COMPTE_CLIENT"),
                        pfReglement.get(4));
                Messager.messageDlg(res.getString("Info_"), res.getString("Rglement_achev_"),
                        1);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
            }
        }

        /**
         * Only hides the frame. pfReglement is not null here because this handler is reachable
         * only from the frame created in regler.
         */
        public void cancelPerformed(ActionEvent e) {
            pfReglement.setVisible(false);
        }
    }

    /**
     * Reuses one ReglementAuto so its frame is built only once. Each click refreshes the prefilled
     * values through regler.
     */
    void buttonReglement_actionPerformed(ActionEvent e) {
        if (rat == null) {
            rat = new ReglementAuto();
        }
        rat.regler();
    }

    /**
     * Creates the refund frame once. Each click writes the current RESTE_A_REGLER value into its
     * first text field before showing it.
     */
    void buttonRemboursement_actionPerformed(ActionEvent e) {
        try {
            if (rf == null) {
                rf = new RemboursementFrame();
            }
            rf.tf[0].setText(this.fa.getDouble("RESTE_A_REGLER") + "");
            rf.setVisible(true);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
        }
    }

    /**
     * Builds an unbound QueryDataSet with one column for each name, in the given order, each taken
     * from a Parametre built from that name. The find module then attaches editors to the dataset.
     * A null lfm is replaced by the shared find module. An empty array gives a dataset with no
     * columns.
     */
    public DataSet createDataSet(String[] params, LocalFindModule lfm) throws Exception {

        if (lfm == null) {
            lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        }

        QueryDataSet dataset = new QueryDataSet();
        Column[] colonnes = new Column[params.length];

        for (int i = 0; i < params.length; i++) {
            Parametre par = new Parametre(params[i]);
            colonnes[i] = (Column) par.getColumn();

        }
        dataset.setColumns(colonnes);
        // Editors are attached after setColumns because they are set on the dataset's columns.
        // jbInit relies on this for the editor cast of column 0.
        lfm.setEditors(dataset, false, -1000, true);
        return dataset;
    }
}
