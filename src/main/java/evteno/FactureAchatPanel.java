/*
 * Builds the screen for editing a purchase invoice and wires its buttons to operations on a
 * FactureDataSet taken from the LocalFindModule. The constructor runs jbInit, which fetches the
 * invoice header set (held as fa and fds) and its detail-line set dfds. It binds header fields and
 * totals to those sets, then lays out a header grid above a quick-entry area. In the quick-entry
 * area the user types a product code and quantity into the in-memory set das, and pressing enter
 * in the quantity field appends a line to dfds. Header buttons call fa's saveFacture, valider,
 * dupliquerFacture, annulerFacture, setFactureIrrecouvrable and reglementAuto, each reporting
 * success or the exception message through Messager dialogs.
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
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
 * Panel that is at once the container and, through bevelPanel1 = this, the DataPanel configured in
 * jbInit. Its fields hold the controls, the bound data sets and the dialogs that are created
 * lazily and kept between clicks.
 */
public class FactureAchatPanel extends DataPanel {
    /**
     * Shared by every instance; every label text and dialog message in this class is looked up
     * through it.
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
    /**
     * Layout of bevelPanel4, the header grid. With a non-zero row count, AWT GridLayout derives
     * the column count from the number of components: the 44 header components give (44 + 9 - 1) /
     * 9 = 5 columns, while 46 would give 6 and reflow every row.
     */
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
     * Header data set that most header fields bind to; jbInit loads it with the same
     * CODE_CATEGORIE key used for fa.
     */
    QueryDataSet fds;
    /**
     * Detail-line set of the invoice, taken from fa.getDetailFactureDataSet(). The line grid,
     * navigator and totals display it, and the quick-entry and delete/cancel handlers change it.
     */
    QueryDataSet dfds;
    BorderLayout borderLayout4 = new BorderLayout();
    NavigatorControl navigatorControl1 = new NavigatorControl();
    JButton buttonEnregistrer = new JButton();
    JButton buttonDupliquer = new JButton(res.getString("Dupliquer_"));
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
     * Any exception from jbInit is printed and swallowed, so construction still succeeds but may
     * leave a partly built panel with some fields still null.
     */
    public FactureAchatPanel() {
        try {
            Thread.dumpStack();
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Invoice set typed as FactureDataSet so the action handlers can call its invoice operations;
     * it is the target of every header button.
     */
    FactureDataSet fa;
    /**
     * In-memory entry buffer built by createDataSet with a product-code column and a quantity
     * column; quick-entry controls bind to it instead of dfds, so typing does not touch the
     * invoice until a line is added.
     */
    DataSet das;
    /**
     * Static, so all instances share it; jbInit assigns it, and btsupprimer and btannuler read
     * their confirmation texts through it, so those handlers need jbInit to have run first.
     */
    static LocalFindModule lfm;

    /**
     * Kept as fields rather than locals because the quantity handler and the finish handler read
     * their text and move focus to them.
     */
    TextFieldControl qteproduit1;
    FieldControl labproduit1;
    LabelControl qteproduit;

    /**
     * Duplicate-parameters dialog, created on the first duplicate click and reused afterwards, so
     * values typed earlier stay filled in.
     */
    ParametersFrame dupliquerParams;

    // Panel Facturation


    private void jbInit() throws Exception {

        Thread.dumpStack();
        // Replaces the DataPanel created by the field initializer with this panel, so every later
        // bevelPanel1 call lays out and configures this panel itself.
        bevelPanel1 = this;
        bevelPanel1.setGenereControls(false);

        // Header controls bind to fds or fa, while the totals, navigator and line grid bind to
        // dfds, the detail set of fa.
        LocalFindModule venteDataModule1 = (LocalFindModule) FindModuleProvider.getFindModule();
        fa = (FactureDataSet) venteDataModule1.getDataSet(FactureDataSet.CODE_CATEGORIE);
        fds = (FactureDataSet) venteDataModule1.getDataSet(FactureDataSet.CODE_CATEGORIE);
        dfds = fa.getDetailFactureDataSet();

        this.setSize(new Dimension(652, 487));

        tabsetPanel1.setLabels(new String[]{res.getString("Facture")});
        tabsetPanel1.setSelectedIndex(0);

        bevelPanel2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bevelPanel2_actionPerformed(e);
            }
        });

        labelControl5.setText(res.getString("Code_Depot"));

        fieldControl4.setColumnName("CODELIVREUR");
        fieldControl4.setDataSet(fds);
        fieldControl4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControl4_actionPerformed(e);
            }
        });

        LabelControl labelControl9 = new LabelControl();
        FieldControl fieldControl10 = new FieldControl();
        labelControl9.setText(res.getString("Code_Commercial"));
        fieldControl10.setColumnName("CODE_REPRESENTANT");
        fieldControl10.setDataSet(fds);
        fieldControl10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControl10_actionPerformed(e);
            }
        });
        LabelControl labelControle1 = new LabelControl();
        FieldControl fieldControle1 = new FieldControl();
        labelControle1.setText(res.getString("Reference_r_glement"));
        fieldControle1.setColumnName("REFERENCE_REGLEMENT");
        fieldControle1.setDataSet(fds);
        fieldControle1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle1_actionPerformed(e);
            }
        });
        LabelControl labelControle2 = new LabelControl();
        FieldControl fieldControle2 = new FieldControl();
        labelControle2.setText(res.getString("Taux_Escompte"));
        fieldControle2.setColumnName("TAUX_ESCOMPTE");
        fieldControle2.setDataSet(fds);
        fieldControle2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle2_actionPerformed(e);
            }
        });
        LabelControl labelControle3 = new LabelControl();
        FieldControl fieldControle3 = new FieldControl();
        labelControle3.setText(res.getString("Taux_Retenue_source"));
        fieldControle3.setColumnName("TAUX_RETENUE_SOURCE");
        fieldControle3.setDataSet(fds);
        fieldControle3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle3_actionPerformed(e);
            }
        });
        LabelControl labelControle4 = new LabelControl();
        FieldControl fieldControle4 = new FieldControl();
        labelControle4.setText(res.getString("TAUX_RETENUE_TVA"));
        fieldControle4.setColumnName("TAUX_RETENUE_TVA");
        fieldControle4.setDataSet(fds);
        fieldControle4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle4_actionPerformed(e);
            }
        });
        lblMntTotal.setDataSet(dfds);
        lblMntTotal.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr1.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr1.setText("");

        labelCtr11.setDataSet(fa);
        labelCtr11.setFont(new java.awt.Font("Dialog", 1, 13));

        labelControl14.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl14.setText(res.getString("total"));
        labelControl16.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl16.setText(res.getString("net"));

        labelControl17.setText(res.getString("Type_Facture"));

        checkboxControl1.setColumnName("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");
        checkboxControl1.setDataSet(fds);
        labelControl18.setText("labelControl18");
        labelControl19.setText("labelControl19");
        labelControl20.setText("labelControl20");
        labelControl21.setText("labelControl21");
        labelControl22.setText("labelControl22");
        labelControl23.setText("labelControl23");
        navigatorControl1.setDataSet(dfds);
        buttonEnregistrer.setText(res.getString("Enregistrer"));
        btnAnnuler.setText(res.getString("Annuler"));
        btnIrrevoc.setText(res.getString("Irr_couvrable"));
        btnImprimer.setText(res.getString("Imprimer_"));
        gridControl1.setDataSet(dfds);
        // The JButton from the field initializer is replaced here by a DetailButton built on dfds;
        // the text must be set after this assignment, or it would land on the discarded button.
        buttonDetails = new DetailButton(dfds);
        buttonDetails.setText(res.getString("Dtails_"));
        buttonControl1.setText(res.getString("Valider"));
        buttonReglement.setText(res.getString("Rglement_Auto"));
        textControl1.setText(res.getString("ModeReglement"));
        fieldControl8.setColumnName("zoom_code_35_ModeReglement");
        fieldControl8.setDataSet(fds);
        labelControl4.setText(res.getString("Date_ch_ance"));
        fieldControl9.setColumnName("DATE_ECHEANCE");
        fieldControl9.setDataSet(fds);
        buttonControl1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonControl1_actionPerformed(e);
            }
        });
        buttonReglement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonReglement_actionPerformed(e);
            }
        });
        lblType.setText(res.getString("Type_Operation"));
        lblCategorie.setText(res.getString("Categorie"));
        fieldControl6.setColumnName("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
        fieldControl6.setDataSet(fds);
        fieldControl7.setColumnName("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE");
        fieldControl7.setDataSet(fds);
        buttonEnregistrer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonEnregistrer_actionPerformed(e);
            }
        });
        buttonDupliquer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonDupliquer_actionPerformed(e);
            }
        });
        btnAnnuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        });
        btnIrrevoc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnIrrevoc_actionPerformed(e);
            }
        });
        // Printing goes through the generic PrintListener; no handler in this class runs for this
        // button.
        btnImprimer.addActionListener(new PrintListener());
        bevelPanel4.setLayout(gridLayout2);
        bevelPanel1.setLayout(borderLayout2);

        labelCtr2.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr2.setText("MONTANT EN TOUTE LETTRE");
        labelCtr22.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr22.setColumnName("LNET");
        labelCtr22.setDataSet(dfds);
        labelControl12.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControl12.setText(res.getString("NET_A_MANDATER"));
        lblMntNet.setFont(new java.awt.Font("Dialog", 1, 13));
        lblMntNet.setForeground(Color.red);
        lblMntNet.setColumnName("NET_A_MANDATER");
        lblMntNet.setEditInPlace(false);
        lblMntNet.setDataSet(fa);
        labelCtr6.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr6.setText(res.getString("listeprix"));
        labelCtr66.setDataSet(fa);
        labelCtr66.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr66.setColumnName("code_code_libelle_listeprix_liste");
        labelCtr4.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr4.setText(res.getString("RESTE_A_REGLER_"));
        labelCtr44.setDataSet(fa);
        labelCtr44.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr44.setForeground(Color.red);
        labelCtr44.setColumnName("RESTE_A_REGLER");
        labelCtr44.setEditInPlace(false);

        // Through setLabelFor further down, its mnemonic 'c' moves focus to projetField, the
        // CODELIVREUR field.
        javax.swing.JLabel labelProjet =
                new javax.swing.JLabel(
                        res.getString("CODE_FOURNISSEUR"));
        labelProjet.setFont(new java.awt.Font("Dialog", 1, 13));
        labelProjet.setDisplayedMnemonic('c');
        Label labelLibelleProjet = new Label(res.getString("NOM_FOURNISSEUR"));
        labelLibelleProjet.setFont(new java.awt.Font("Dialog", 1, 13));
        LabelControl projetVallibelle = new LabelControl();

        projetField.setDataSet(fds);
        projetField.setColumnName("CODELIVREUR");
        FieldControl clientlibelle = new FieldControl();
        clientlibelle.setDataSet(fds);
        clientlibelle.setColumnName("NOM_LIVREUR");
        labelProjet.setLabelFor(projetField);

        labelControl8.setFont(new java.awt.Font(res.getString("Dialog"), 1, 13));
        labelControl8.setText(res.getString("MONTANT_HT_"));
        lblMntTotal.setDataSet(dfds);
        lblMntTotal.setColumnName("TOTAL FACTURE");
        lblMntTotal.setEditInPlace(false);
        LabelControl labelControle7 = new LabelControl();
        FieldControl lblRetenue = new FieldControl();
        labelControle7.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControle7.setText(res.getString("MONTANT_TTC"));
        lblRetenue.setDataSet(dfds);
        lblRetenue.setFont(new java.awt.Font("Dialog", 1, 13));
        lblRetenue.setColumnName("NET FACTURE");

        labelCtr3.setFont(new java.awt.Font("Dialog", 1, 13));
        labelCtr3.setText(res.getString("LIBELLE_LISTE"));
        labelCtr33.setDataSet(fa);
        labelCtr33.setFont(new java.awt.Font("Dialog", 1, 13));
        // The column name is obtained from the find module for the price-list code column rather
        // than written literally.
        labelCtr33.setColumnName(venteDataModule1.getGeneratedCaptionColumnName("code_code_libelle_listeprix_liste",
                                                                                10));

        labelControl7.setText(res.getString("Taux_remise"));
        fieldControl5.setColumnName("TAUX_REMISE");
        fieldControl5.setDataSet(fds);
        labelControl10.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControl10.setText(res.getString("REMISE_"));
        lblMntRemise.setDataSet(dfds);
        lblMntRemise.setColumnName("REMISE FACTURE");
        lblMntRemise.setEditInPlace(false);
        lblMntRemise.setFont(new java.awt.Font("Dialog", 1, 13));
        Label labelProjet1 = new Label(res.getString("Image_"));
        FieldControl observationsField = new FieldControl();
        JButton buttonRemboursement = new JButton(res.getString("Remboursement_"));
        buttonRemboursement.setMnemonic('m');
        Label labPropDedTVA = new Label(res.getString("DATE_FACTURE"));
        FieldControl propDedTVAField = new FieldControl();
        propDedTVAField.setDataSet(fds);
        propDedTVAField.setColumnName("DATE_FACTURE");
        LabelControl labelControle5 = new LabelControl();
        FieldControl lblTva = new FieldControl();
        labelControle5.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControle5.setText(res.getString("TV_A_"));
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

        Label labFactureVisa = new Label(res.getString("Autres_Taxes"));
        FieldControl factureVisaField = new FieldControl();
        factureVisaField.setDataSet(fds);
        factureVisaField.setColumnName("AUTRES_TAXES");
        LabelControl labelControle6 = new LabelControl();
        FieldControl lblIR = new FieldControl();
        labelControle6.setFont(new java.awt.Font("Dialog", 1, 13));
        labelControle6.setText(res.getString("IR_"));
        lblIR.setDataSet(dfds);
        lblIR.setFont(new java.awt.Font("Dialog", 1, 13));
        lblIR.setColumnName("IR FACTURE");
        lblIR.setEditInPlace(false);
        observationsField.setDataSet(fds);
        observationsField.setColumnName("MEMO_OBSERVATIONS");
        // Binding CHEMIN_DOCUMENT is wrapped so that an exception from it is ignored and the rest
        // of the initialization still runs.
        try {
            cheminField.setDataSet(fds);
            cheminField.setColumnName("CHEMIN_DOCUMENT");
        } catch (Exception e) {
        }

        // Sets the shared static find module used by the line delete and cancel handlers.
        lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        // Components go into the nine-row grid in row-major order, so the order of the adds fixes
        // their places. Each of the first eight rows ends with a button: Details, Save, Validate,
        // Print, Cancel, Duplicate, Irrecoverable, Automatic payment. The ninth row holds 4 of the
        // 5 cells, so inserting or removing one add shifts every later component by one cell.
        bevelPanel1.add(bevelPanel4, BorderLayout.NORTH);
        bevelPanel4.add(labelProjet);
        bevelPanel4.add(projetField);
        bevelPanel4.add(labelLibelleProjet);
        bevelPanel4.add(clientlibelle);
        bevelPanel4.add(buttonDetails);
        bevelPanel4.add(labelCtr6);
        bevelPanel4.add(labelCtr66);
        bevelPanel4.add(labelCtr3);
        bevelPanel4.add(labelCtr33);
        bevelPanel4.add(buttonEnregistrer);
        bevelPanel4.add(labelControl7);
        bevelPanel4.add(fieldControl5);
        bevelPanel4.add(labelControl8);
        bevelPanel4.add(lblMntTotal);
        bevelPanel4.add(buttonControl1);
        bevelPanel4.add(labelControle7);
        bevelPanel4.add(lblRetenue);
        bevelPanel4.add(labelControl10);
        bevelPanel4.add(lblMntRemise);
        bevelPanel4.add(btnImprimer);
        bevelPanel4.add(labPropDedTVA);
        bevelPanel4.add(propDedTVAField);
        bevelPanel4.add(labelControle5);
        bevelPanel4.add(lblTva);
        bevelPanel4.add(btnAnnuler);
        bevelPanel4.add(labelEntrepot);
        bevelPanel4.add(lblEntrepot);
        bevelPanel4.add(labelLibEntrepot);
        bevelPanel4.add(lblLibEntrepot);

        bevelPanel4.add(buttonDupliquer);
        bevelPanel4.add(labFactureVisa);
        bevelPanel4.add(factureVisaField);
        bevelPanel4.add(labelControle6);
        bevelPanel4.add(lblIR);
        bevelPanel4.add(btnIrrevoc);
        bevelPanel4.add(labelCtr4);
        bevelPanel4.add(labelCtr44);
        bevelPanel4.add(labelControl12);
        bevelPanel4.add(lblMntNet);
        bevelPanel4.add(buttonReglement);
        // Looks up the position of MEMO_OBSERVATIONS within fds; the button below receives those
        // field numbers together with fds.
        int[] fobs = lfm.getFieldNumber(fds, new String[]{"MEMO_OBSERVATIONS"});
        FrameFieldsButton observationsButton = new FrameFieldsButton(fds, res.getString("informations_compl"), fobs);

        bevelPanel4.add(observationsButton);
        bevelPanel4.add(buttonRemboursement);
        bevelPanel4.add(labelCtr2);
        bevelPanel4.add(labelCtr22);
        buttonRemboursement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonRemboursement_actionPerformed(e);
            }
        });


        // Entry buffer with one column per name; column 0 is the product code, which the
        // search-editor cast below relies on.
        das = createDataSet(new String[]{"zoom_code_14_produit", "quantite"}, lfm);
        das.getColumn("quantite").setDataType(7);
        BevelPanel bevelPanelcentre = new BevelPanel();

        BevelPanel bevel1nord = new BevelPanel();
        BevelPanel bevel1ouest = new BevelPanel();

        BevelPanel bevel1est = new BevelPanel();
        GridLayout gridLayout11 = new GridLayout(2, 3);
        GridLayout gridLayout12 = new GridLayout(4, 1);
        BorderLayout borderl = new BorderLayout();
        GridControl hg = new GridControl();
        bevelPanelcentre.setLayout(borderl);

        bevel1nord.setLayout(gridLayout11);
        bevel1est.setLayout(gridLayout12);


        // The centre area has the entry row to the north, the four line buttons to the east and
        // the line grid hg, bound to dfds, filling the rest.
        bevelPanel1.add(bevelPanelcentre, BorderLayout.CENTER);
        bevelPanelcentre.add(bevel1nord, BorderLayout.NORTH);
        bevelPanelcentre.add(bevel1est, BorderLayout.EAST);

        bevelPanelcentre.add(hg, BorderLayout.CENTER);

        hg.setDataSet(dfds);

        JLabel labproduit = new javax.swing.JLabel();
        labproduit.setText(res.getString("codeproduit"));
        labproduit.setDisplayedMnemonic('p');
        labproduit1 = new FieldControl();

        labproduit1.setDataSet(das);

        labproduit1.setColumnName("zoom_code_14_produit");
        labproduit.setLabelFor(labproduit1);


        qteproduit = new LabelControl();
        qteproduit.setText("quantite");
        qteproduit1 = new TextFieldControl();

        qteproduit1.setDataSet(das);
        qteproduit1.setColumnName("QUANTITE");
        // The cast relies on lfm.setEditors in createDataSet having installed a SearchFieldControl
        // as the editor of column 0; any other editor type makes jbInit throw ClassCastException,
        // which the constructor only prints.
        SearchFieldControl fsc = (SearchFieldControl) das.getColumn(0).getItemEditor();
        fsc.setFocusCandidate(qteproduit1);
        LabelControl libproduit = new LabelControl();
        libproduit.setText("Libelle");

        LabelControl libproduit1 = new LabelControl();

        libproduit1.setDataSet(das);


        libproduit1.setColumnName("LIBELLE PRODUIT");
        // bevel1nord is 2 rows by 3 columns. The first three adds fill row one with the labels and
        // the next three fill row two with the fields, so each label sits above its field;
        // changing the add order breaks that pairing.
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

        // The four line buttons are stacked top to bottom in the 4-row, 1-column grid in the order
        // they are added.
        bevel1est.add(btsupprimer);
        bevel1est.add(btannuler);
        bevel1est.add(cacher);
        bevel1est.add(termine);

        // Pressing enter in the quantity field is the only path in this class that adds lines to
        // dfds.
        qteproduit1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                qteproduit1_actionPerformed(e);
            }
        });


        btsupprimer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btsupprimer_actionPerformed(e);
            }
        });
        btannuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btannuler_actionPerformed(e);
            }
        });

        cacher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cacher_actionPerformed(e);
            }
        });

        termine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                termine_actionPerformed(e);
            }
        });


    }

    /**
     * Finalizes and inserts the invoice on the index-10 data set. Exceptions are printed and
     * shown in an error dialog. Focus returns to the product field whether or not the call succeeded.
     */
    void termine_actionPerformed(ActionEvent e) {
        // Local variable that hides the static lfm; the find module is fetched again on every
        // click.
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        try {
            FactureDataSet factureDataSet = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            // Fetches the invoice set again from the find module rather than using fa, then
            // finalizes it with a null argument.
            factureDataSet.finalizeAndInsertFacture(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), ex.getMessage(), 1);
        }
        labproduit1.grabFocus();
    }

    void cacher_actionPerformed(ActionEvent e) {
    }

    /**
     * Does nothing when dfds has no rows; otherwise asks for confirmation before touching the
     * current line.
     */
    void btsupprimer_actionPerformed(ActionEvent e) {
        if (dfds.getRowCount() != 0) {
            int i = Messager.messageDlg(res.getString("Question_"),
                                        lfm.getDefaultResourceValue("Voulez_vous_vraiment_supprumer"),
                                        9);
            // Only dialog result 1 deletes the current line.
            if (i == 1) {
                dfds.deleteRow();
            }
            // post runs whether or not the deletion was confirmed.
            dfds.post();

        }
    }

    /**
     * Same confirmation pattern as the delete handler, but result 1 discards the pending edits of
     * the current line instead of deleting it.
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
     * Checks for a product code, then a quantity, then a quantity above zero, and shows a message
     * at the first check that fails. For example, product "P1" with quantity 3 appends a dfds line
     * with CODEPRODUIT "P1" and QUANTITE 3, clears both entry fields and returns focus to the
     * product field. Quantity 0 only shows a message and clears the quantity text, keeping the
     * product code.
     */
    public void qteproduit1_actionPerformed(ActionEvent e) {
        if (!labproduit1.getText().equals("")) {
            if (!qteproduit1.getText().equals("")) {
                // The column name is taken from the dictionary entry "quantite", so that entry
                // must name the quantity column of das.
                Double qte = das.getDouble(res.getString("quantite"));
                if (qte <= 0) {
                    Messager.messageDlg(res.getString("Info_"), "Entrer une quantité supperieur à  0",
                                        1);
                    qteproduit1.setText("");
                } else {
                    // Discards any pending edit on dfds first, so the new line starts from a clean
                    // state rather than posting half-edited values.
                    dfds.cancel();
                    dfds.insertRow(false);
                    dfds.setDouble("QUANTITE", qte);
                    dfds.setString("CODEPRODUIT", das.getString("zoom_code_14_produit"));
                    // Posting right away makes the new line visible in the grid and the totals.
                    dfds.post();
                    qteproduit1.setText("");
                    // Clears and posts the buffer so the next entry starts with an empty product
                    // code.
                    das.setString("zoom_code_14_produit", "");
                    das.post();
                    labproduit1.grabFocus();
                }
            } else {
                Messager.messageDlg(res.getString("Info_"), "Donner la quantité", 1);

            }
        } else {
            // Both empty-field messages show before any data set is touched; focus only returns to
            // the product field when the code was missing.
            Messager.messageDlg(res.getString("Info_"), "Entrer le code de produit et la quantité", 1);
            labproduit1.grabFocus();
        }
    }


    void fieldControl4_actionPerformed(ActionEvent e) {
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


    /**
     * With no invoice row it returns silently. Otherwise reporter runs before saveFacture, and an
     * exception from either replaces the success message with an error dialog.
     */
    void buttonEnregistrer_actionPerformed(ActionEvent e) {
        try {
            if (fa.getRowCount() == 0) {
                return;
            }
            fa.reporter();
            fa.saveFacture();

            Messager.messageDlg(res.getString("Info_"), res.getString("Facture_enregistr_e"), 1);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(),
                                1);
        }
    }

    /**
     * Receives the OK and Cancel callbacks of the duplicate dialog; pf must refer to that dialog
     * before OK is pressed, because okPerformed reads the entered values from it.
     */
    class MyValidable implements Validable {
        Dictionnary res = Dictionnary.getDictionnary();
        ParametersFrame pf;

        MyValidable(ParametersFrame pfr) {
            pf = pfr;
        }

        MyValidable() {
        }

        public void okPerformed(ActionEvent e) {
            try {
                // The five values are passed in the order of the dialog fields: Date_Facture,
                // Valider, Regler, Reference, Integrer_frais.
                fa.dupliquerFacture(pf.get(0), pf.get(1), pf.get(2), pf.get(3), pf.get(4));
                Messager.messageDlg(res.getString("Info_"), res.getString("Facture_Dupliqu_e"), 1);

            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(),
                                    1);
            }
        }

        /**
         * Cancel does nothing here.
         */
        public void cancelPerformed(ActionEvent e) {
        }
    }

    /**
     * With no invoice row it returns silently; otherwise it shows the duplicate dialog, building
     * it on the first call.
     */
    void buttonDupliquer_actionPerformed(ActionEvent e) {
        try {
            if (fa.getRowCount() == 0) {
                return;
            }
            if (dupliquerParams == null) {
                // The dialog needs its Validable in its constructor and the Validable needs the
                // dialog, so the Validable is created empty and linked to the dialog right after.
                MyValidable myValidable = new MyValidable();
                dupliquerParams = new ParametersFrame(res.getString("Param_tres_"),
                                                       res.getString("Laisser_la_date_vide"),
                                                       new String[]{"Date_Facture", "Valider", "Regler", "Reference",
                                                       "Integrer_frais"},
                                                       myValidable, true);
                myValidable.pf = dupliquerParams;
            }
            dupliquerParams.setVisible(true);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
        }
    }

    /**
     * The confirmation is asked before the try block; any result other than 1 leaves the invoice
     * untouched.
     */
    void btnAnnuler_actionPerformed(ActionEvent e) {
        int i = Messager.messageDlg(res.getString("Question_"),
                                    res.getString("Voulez_vous_vraiment"), 9);
        try {
            if (i != 1) {
                return;
            }
            fa.annulerFacture();
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(),
                                1);
            // Returning here means the success message only shows when annulerFacture did not
            // throw.
            return;
        }
        Messager.messageDlg(res.getString("Info_"), res.getString("Facture_Annul_e"),
                            1);
    }


    /**
     * Same confirm, call, then report flow as the cancel handler, calling setFactureIrrecouvrable
     * on fa.
     */
    void btnIrrevoc_actionPerformed(ActionEvent e) {

        int i = Messager.messageDlg(res.getString("Question_"),
                                    res.getString("Voulez_vous_vraiment1"), 9);
        try {
            if (i != 1) {
                return;
            }
            fa.setFactureIrrecouvrable();
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(),
                                1);
            return;
        }
        Messager.messageDlg(res.getString("Info_"), res.getString("Facture_pass_e"), 1);
    }

    GenericForm detailFrame;

    /**
     * Builds the detail frame once, on the detail set of whatever getDataSet returns at that
     * moment; later calls show the same frame even if the panel's data set has changed.
     */
    void buttonDetails_actionPerformed(ActionEvent e) {
        if (detailFrame == null) {
            // Throws ClassCastException if the panel's data set is not a FactureDataSet.
            FactureDataSet fas = (FactureDataSet) getDataSet();
            detailFrame = new DetailFactureFrame();
            detailFrame.setDataSet(fas.getDetailFactureDataSet());
            detailFrame.setTitle(res.getString("Detail_Facture"));

        }
        Afficheur.showCenteredFrame(detailFrame, true);
    }

    /**
     * Unlike the other confirmations, only dialog result 8 aborts; any other result goes on to
     * validate.
     */
    void buttonControl1_actionPerformed(ActionEvent e) {
        int i = Messager.messageDlg(res.getString("Question_"),
                                    res.getString("Voulez_vous_vraiment2"), 9);
        if (i == 8) {
            return;
        }
        try {
            // An invoice whose valide column is already "1" is left as is, and no message is
            // shown.
            if (fa.getString("valide").compareTo("1") == 0) {
                return;
            }
            fa.valider();
            Messager.messageDlg(res.getString("Info_"), res.getString("Facture_valid_e"), 1);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(),
                                1);
        }
    }

    /**
     * Drives the automatic payment dialog: regler pre-fills and shows it, and okPerformed passes
     * the entered values to fa.reglementAuto.
     */
    class ReglementAuto implements Validable {
        Dictionnary res = Dictionnary.getDictionnary();
        ParametersFrame pfReglement;

        /**
         * Builds the dialog on first use and refills it on every call, so it always opens with the
         * invoice's current remaining amount.
         */
        void regler() {
            try {
                if (pfReglement == null) {
                    pfReglement = new ParametersFrame(res.getString("Rglement_automatique"),
                                                       res.getString("Si_le_montant_regler"),
                                                       new String[]{"Montant_regl_", "date_reglement", "reference",
                                                       "zoom_code_35_ModeReglement"
                                                       },
                                                       this, true);
                }
                // The amount is converted with string concatenation: a remaining 1250.5 becomes
                // "1250.5" and 100 becomes "100.0".
                pfReglement.set(0, "" + fa.getDouble("RESTE_A_REGLER"));
                pfReglement.set(1, AwtUtils.today());
                // Index 3 is the payment-mode field, taken from the invoice; index 2, the
                // reference, is not set, so it keeps whatever was typed last time.
                pfReglement.set(3, fa.getString("zoom_code_35_ModeReglement"));
                pfReglement.setVisible(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
            }
        }

        public void okPerformed(ActionEvent e) {
            try {
                // A non-numeric amount makes Double.valueOf throw NumberFormatException, which the
                // catch below shows as an error dialog, and no payment is made.
                double montant = Double.valueOf(pfReglement.get(0)).doubleValue();
                String date = pfReglement.get(1);
                // Only a non-blank date is converted to the database format; null or blank is
                // passed to reglementAuto unchanged.
                if (date != null && date.trim().length() != 0) {
                    date = AwtUtils.getDbDate(date);
                }
                String reference = pfReglement.get(2);
                fa.reglementAuto(montant, date, reference, pfReglement.get(3));
                Messager.messageDlg(res.getString("Info_"), res.getString("Rglement_achev_"), 1);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
            }
        }

        /**
         * Hides the dialog but keeps it, and the values typed in it, for the next call.
         */
        public void cancelPerformed(ActionEvent e) {
            pfReglement.setVisible(false);
        }
    }

    /**
     * Created on the first payment click and reused, which also keeps its dialog between clicks.
     */
    ReglementAuto rat;

    void buttonReglement_actionPerformed(ActionEvent e) {
        if (rat == null) {

            rat = new ReglementAuto();
        }
        rat.regler();
    }

    RemboursementFrame rf;

    /**
     * Creates the refund frame once; each click refills its first text field with the invoice's
     * current remaining amount before showing it.
     */
    void buttonRemboursement_actionPerformed(ActionEvent e) {
        try {
            if (rf == null) {
                rf = new RemboursementFrame();
            }

            // Double.toString gives, for example, "1250.5" for 1250.5 and "100.0" for 100.
            rf.tf[0].setText(Double.toString(fa.getDouble("RESTE_A_REGLER")));
            rf.setVisible(true);

        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
        }


    }

    /**
     * Builds an unbound in-memory QueryDataSet with one column per name, in the same order, each
     * column made by Parametre from its name. With {"zoom_code_14_produit", "quantite"} it yields
     * two columns, indices 0 and 1. The find module then installs the column editors.
     */
    public DataSet createDataSet(String[] params, LocalFindModule lfm)
            throws Exception {
        // A null module falls back to the one from FindModuleProvider, so callers may pass null.
        if (lfm == null) {
            lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        QueryDataSet dataset = new QueryDataSet();
        Column[] colonnes = new Column[params.length];
        for (int i = 0; i < params.length; i++) {
            colonnes[i] = new Parametre(params[i]).getColumn();
        }
        dataset.setColumns(colonnes);
        // Editors are installed only after the columns are set; the product search editor read in
        // jbInit comes from this call.
        lfm.setEditors(dataset, false, -1000, true);
        return dataset;
    }

}
