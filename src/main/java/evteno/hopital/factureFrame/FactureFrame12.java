/*
 * Builds an invoice entry form whose controls are all bound to an invoice dataset taken from the
 * shared find module, then lets the user act on the current invoice row. The constructors create a
 * few controls and call jbInit. jbInit fetches the invoice dataset and its detail dataset, binds
 * header fields to one and line totals to the detail set, and lays everything out in three grid
 * panels. Each action button asks for confirmation where needed, calls one operation on the
 * invoice dataset, and reports success or the exception message through a Messager dialog.
 * Duplication, automatic payment and refund open secondary frames that are created on first use
 * and then reused.
 */
package evteno.hopital.factureFrame;

import InterGest.util.Messager;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.FieldControl;
import com.borland.jbcl.control.GridControl;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.NavigatorControl;
import com.borland.jbcl.control.TabsetPanel;
import com.borland.jbcl.control.TextControl;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import jclass.bwt.JCSeparator;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.AwtUtils;
import megasoft.util.DetailPanel;
import megasoft.util.Dictionnary;
import megasoft.util.Validable;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButton;
import megasoft.util.ui.FrameFieldsButton;
import megasoft.util.ui.GenericForm;
import megasoft.util.ui.ParametersFrame;
import megasoft.util.ui.PrintListener;

import evteno.DetailFactureFrame;
import evteno.FactureDataSet;
import evteno.MatAfficheur;
import evteno.ui.RemboursementFrame;

/**
 * Acts both as a GenericForm and as its own Validable. Its OK path saves the invoice before
 * handing over to the superclass.
 */
public class FactureFrame12 extends GenericForm implements Validable {
    /**
     * One dictionary is shared by every instance and supplies all label, button and message texts.
     * The inner classes fetch their own reference the same way.
     */
    static Dictionnary res=Dictionnary.getDictionnary();

    /**
     * The controls declared without initializers are created here, before jbInit, because jbInit
     * binds and adds them and would otherwise hit a null reference. Fields that have initializers
     * are already built when this body runs, since instance initializers execute right after
     * super(2).
     */
    public FactureFrame12() {
        
        super(2);
        labelProjet=new Label(res.getString("Code_projet"));
        labelLibelleProjet=new Label(res.getString("Designation_projet"));
        labelControlLibelleProjet=new LabelControl();
        labelObservations=new Label(res.getString("Image_"));
        observationsField=new FieldControl();
        buttonRemboursement=new JButton(res.getString("Remboursement_"));
        cheminField=new FieldControl();
        buttonReglement=new JButton();
        labPropDedTVA=new Label(res.getString("Proportion_Deduction"));
        propDedTVAField=new FieldControl();
        labTAutresTaxes=new Label(res.getString("Autres_Taxes"));
        autresTaxesField=new FieldControl();

        // A failure inside jbInit is only printed, so the caller still gets a form, possibly
        // partly initialised.
        try {
          jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
       
    }
    
    /**
     * Same as the no-argument constructor, but it first stores data in the inherited ds field.
     * buttonDetails_actionPerformed later casts ds to FactureDataSet, so the argument is expected
     * to be one.
     */
    public FactureFrame12(DataSet data) {
        
        super(2);
        labelProjet=new Label(res.getString("Code_projet"));
        labelLibelleProjet=new Label(res.getString("Designation_projet"));
        labelControlLibelleProjet=new LabelControl();
        labelObservations=new Label(res.getString("Image_"));
        observationsField=new FieldControl();
        buttonRemboursement=new JButton(res.getString("Remboursement_"));
        cheminField=new FieldControl();
        buttonReglement=new JButton();
        labPropDedTVA=new Label(res.getString("Proportion_Deduction"));
        propDedTVAField=new FieldControl();
        labTAutresTaxes=new Label(res.getString("Autres_Taxes"));
        autresTaxesField=new FieldControl();
     
        try {
            ds=data;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Trace helper writing to standard output. jbInit calls it at its start, at its end and after
     * binding the client code field.
     */
    void print(String s) {
        System.out.println(s);
    }

    BorderLayout borderLayout1 = new BorderLayout();
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    
    DataPanel bevelPanel1 = new DataPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    BevelPanel bevelPanel3 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();

    /**
     * Seven rows by six columns gives 42 cells for the header panel. That is exactly the 30
     * controls added first plus the six label/field pairs built with lMov/fMov, and each row shows
     * three label/field pairs.
     */
    GridLayout gridLayout1 = new GridLayout(7, 6);
    /**
     * Eight rows by four columns gives 32 cells for the amounts panel: fourteen label/value pairs
     * plus four trailing components, two pairs per row.
     */
    GridLayout gridLayout2 = new GridLayout(8, 4);
    /**
     * One column of eight rows, matching the eight action buttons stacked on the right side.
     */
    GridLayout gridLayout3 = new GridLayout(8, 1);
    XYLayout xYLayout1 = new XYLayout();
    LabelControl labelControl1 = new LabelControl();
    FieldControl fieldControl1 = new FieldControl();

    /**
     * These are scratch references. jbInit reassigns both for each of six extra header pairs, so
     * after init they point only at the last pair.
     */
    LabelControl lMov=new LabelControl();FieldControl fMov=new FieldControl();
    
    LabelControl labelCtr1 = new LabelControl();
    LabelControl labelCtr11 = new LabelControl();
    LabelControl labelCtr2 = new LabelControl();
    LabelControl labelCtr22 = new LabelControl();
    LabelControl labelCtr3 = new LabelControl();
    LabelControl labelCtr33 = new LabelControl();
    LabelControl labelCtr4 = new LabelControl();
    /**
     * This is a FieldControl rather than a label, so it can show the remaining amount in red and
     * read-only through setEditInPlace(false).
     */
    FieldControl labelCtr44 = new FieldControl();
    LabelControl labelCtr5 = new LabelControl();
    LabelControl labelCtr55 = new LabelControl();
    LabelControl labelCtr6 = new LabelControl();
    LabelControl labelCtr66 = new LabelControl();

    FieldControl projetField=new FieldControl();
    Label labelProjet;
    Label labelLibelleProjet;
    LabelControl labelControlLibelleProjet;
    FrameFieldsButton observationsButton;
    Label labelObservations;
    FieldControl observationsField;
    JButton buttonRemboursement;
    
    FieldControl cheminField;
    JButton buttonReglement;
    
    Label labPropDedTVA;
    FieldControl propDedTVAField;
    Label labTAutresTaxes;
    FieldControl autresTaxesField;

    LabelControl labelControl2 = new LabelControl();
    FieldControl fieldControl2 = new FieldControl();
    LabelControl labelControl3 = new LabelControl();
    FieldControl fieldControl3 = new FieldControl();
    LabelControl labelControl5 = new LabelControl();
    FieldControl fieldControl4 = new FieldControl();
    LabelControl labelControl7 = new LabelControl();
    FieldControl fieldControl5 = new FieldControl();
    LabelControl labelControl8 = new LabelControl();
    FieldControl lblMntTotal=new FieldControl();
    LabelControl labelControl10 = new LabelControl();
    FieldControl lblMntRemise=new FieldControl();
    LabelControl labelControl12 = new LabelControl();
    FieldControl lblMntNet=new FieldControl();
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
     * Header dataset bound to most editable fields. jbInit fills it with the same getDataSet call
     * that fills fa.
     */
    QueryDataSet fds;
    /**
     * Detail-line dataset obtained from fa. It feeds the grid, the navigator, the details button
     * and the line-total fields of the amounts panel.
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
    JButton buttonDetails;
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
     * Invoice dataset on which every action runs (save, validate, cancel, duplicate, payment,
     * refund amount). The net and remaining amounts are displayed from it.
     */
    FactureDataSet fa;
    LocalFindModule venteDataModule1;
    /**
     * Duplication parameter frame. It is created on the first duplicate click and kept, so later
     * clicks reuse it with the values last entered.
     */
    ParametersFrame dupliquerParams;
    /**
     * Invoice-detail frame, built once by buttonDetails_actionPerformed and shown again on later
     * calls.
     */
    GenericForm detailFrame;
    /**
     * Automatic-payment helper, created on the first click of the payment button.
     */
    ReglementAuto rat;
    /**
     * Refund frame, created on the first refund click. Its first text field is refilled on every
     * click.
     */
    RemboursementFrame rf;

    private void jbInit() throws Exception {
        bevelPanel1.setGenereControls(false);
        setTitle(res.getString("Facture"));
        
        print(res.getString("finit"));
        // Looked up into a local variable. The find module supplies this form's datasets and the
        // application parameter read further down.
        LocalFindModule venteDataModule1 = (LocalFindModule) FindModuleProvider.getFindModule();
        // fa and fds are obtained with the same call and the same category code. Actions use fa,
        // and most header bindings use fds.
        fa=(FactureDataSet)venteDataModule1.getDataSet(FactureDataSet.CODE_CATEGORIE);
        fds=(FactureDataSet)venteDataModule1.getDataSet(FactureDataSet.CODE_CATEGORIE);
        try {
            // A parseForm failure is printed and ignored, so the manual bindings below still run.
            parseForm(FactureDataSet.CODE_CATEGORIE);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // dfds is derived from fa, so it can only be read once fa is set. The totals, the grid,
        // the navigator and the DetailButton bound below all depend on it.
        dfds=fa.getDetailFactureDataSet();
        this.setSize(new Dimension(652, 487));
        tabsetPanel1.setLabels(new String[] { res.getString("Facture") });
        tabsetPanel1.setSelectedIndex(0);
        bevelPanel2.addActionListener(new java.awt.event.
                                      ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bevelPanel2_actionPerformed(e);
            }
        });
        propDedTVAField.setDataSet(fds);
     propDedTVAField.setColumnName("PROP_TVA_DEDUCTIBLE");
     autresTaxesField.setDataSet(fds);
     autresTaxesField.setColumnName("AUTRES_TAXES");
        labelControl1.setText(res.getString("Code"));
        fieldControl1.setColumnName("code");
        fieldControl1.setDataSet(fds);
        labelControl2.setText(res.getString("Date_Facture"));
        fieldControl2.setColumnName("DATE_FACTURE");
        fieldControl2.setDataSet(fds);
        labelControl3.setText(res.getString("Code_Client"));
        fieldControl3.setColumnName("CODECOMMANDEUR");
        fieldControl3.setDataSet(fds);
        print(res.getString("labcommandeur"));
        labelControl5.setText(res.getString("Code_Depot"));
        fieldControl4.setColumnName("CODELIVREUR");
        fieldControl4.setDataSet(fds);
        fieldControl4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControl4_actionPerformed(e);
            }
        });
        LabelControl labelControl9 = new LabelControl();
        FieldControl fieldControl10 = new FieldControl();

        labelControl9.setText(res.getString("Code_Commercial"));
        fieldControl10.setColumnName("CODE_REPRESENTANT");
        fieldControl10.setDataSet(fds);
        fieldControl10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControl10_actionPerformed(e);
            }
        });
        LabelControl labelControle1 = new LabelControl();
        FieldControl fieldControle1 = new FieldControl();

        labelControle1.setText(res.getString("Reference_r_glement"));
        fieldControle1.setColumnName("REFERENCE_REGLEMENT");
        fieldControle1.setDataSet(fds);
        fieldControle1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle1_actionPerformed(e);
            }
        });
        LabelControl labelControle2 = new LabelControl();
        FieldControl fieldControle2 = new FieldControl();

        labelControle2.setText(res.getString("Taux_Escompte"));
        fieldControle2.setColumnName("TAUX_ESCOMPTE");
        fieldControle2.setDataSet(fds);
        fieldControle2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle2_actionPerformed(e);
            }
        });
        LabelControl labelControle3 = new LabelControl();
        FieldControl fieldControle3 = new FieldControl();

        labelControle3.setText(res.getString("Taux_Retenue_source"));
        fieldControle3.setColumnName("TAUX_RETENUE_SOURCE");
        fieldControle3.setDataSet(fds);
        fieldControle3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle3_actionPerformed(e);
            }
        });
        LabelControl labelControle4 = new LabelControl();
        FieldControl fieldControle4 = new FieldControl();

        labelControle4.setText(res.getString("TAUX_RETENUE_TVA"));
        fieldControle4.setColumnName("TAUX_RETENUE_TVA");
        fieldControle4.setDataSet(fds);
        fieldControle4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fieldControle4_actionPerformed(e);
            }
        });
        labelControl7.setText(res.getString("Taux_remise"));
        fieldControl5.setColumnName("TAUX_REMISE");
        fieldControl5.setDataSet(fds);
        // In java.awt.Font style 1 is BOLD and 0 is PLAIN. Amount captions are bold 14 or 15
        // point, and the small captions further down are plain 9 point.
        labelControl8.setFont(new java.awt.Font(res.getString("Dialog"), 1, 15));
        labelControl8.setText(res.getString("MONTANT_HT_"));
        // The line totals read from the detail dataset through column names containing spaces.
        // With setEditInPlace(false) they cannot be edited in place.
        lblMntTotal.setColumnName("TOTAL FACTURE");
        lblMntTotal.setEditInPlace(false);
        lblMntTotal.setDataSet(dfds);
        lblMntTotal.setFont(new java.awt.Font("Dialog", 1, 15));
        labelControl10.setFont(new java.awt.Font("Dialog", 1, 14));
        labelControl10.setText(res.getString("REMISE_"));
        lblMntRemise.setColumnName("REMISE FACTURE");
        lblMntRemise.setEditInPlace(false);
        lblMntRemise.setDataSet(dfds);
        lblMntRemise.setFont(new java.awt.Font("Dialog", 1, 14));
        labelControl12.setFont(new java.awt.Font("Dialog", 1, 15));
        labelControl12.setText(res.getString("NET_A_MANDATER"));
        // The net amount to mandate comes from the invoice dataset, not the detail set, and is
        // shown in red.
        lblMntNet.setDataSet(fa);
        lblMntNet.setFont(new java.awt.Font("Dialog", 1, 15));
        lblMntNet.setForeground(Color.red);
        lblMntNet.setColumnName("NET_A_MANDATER");
        lblMntNet.setEditInPlace(false);
        LabelControl labelControle5 = new LabelControl();
        FieldControl lblTva=new FieldControl();

        labelControle5.setFont(new java.awt.Font("Dialog", 1, 14));
        labelControle5.setText(res.getString("TV_A_"));
        lblTva.setDataSet(dfds);
        lblTva.setFont(new java.awt.Font("Dialog", 1, 14));
        lblTva.setColumnName("TVA FACTURE");
        lblTva.setEditInPlace(false);
        LabelControl labelControle6 = new LabelControl();
        FieldControl lblIR=new FieldControl();

        labelControle6.setFont(new java.awt.Font("Dialog", 1, 14));
        labelControle6.setText(res.getString("IR_"));
        lblIR.setDataSet(dfds);
        lblIR.setFont(new java.awt.Font("Dialog", 1, 14));
        lblIR.setColumnName("IR FACTURE");
        lblIR.setEditInPlace(false);
        LabelControl labelControle7 = new LabelControl();
        FieldControl lblRetenue =new FieldControl();
        labelControle7.setFont(new java.awt.Font("Dialog", 1, 14));
        labelControle7.setText(res.getString("MONTANT_TTC"));
        lblRetenue.setDataSet(dfds);
        lblRetenue.setFont(new java.awt.Font("Dialog", 1, 14));
        lblRetenue.setColumnName("NET FACTURE");
        labelCtr1.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr1.setText("");
        labelCtr11.setDataSet(fa);
        labelCtr11.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr2.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr2.setText("");
        labelCtr22.setDataSet(fa);
        labelCtr22.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr3.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr33.setDataSet(fa);
        labelCtr33.setFont(new java.awt.Font("Dialog", 1, 14));
        // If estVide judges this application parameter empty, labelCtr33 shows the
        // representative's name. Otherwise it shows the customer account label, and the
        // payment-reference pair is switched to memo_objet with a different caption.
        String aflog=venteDataModule1.getAppliParameters().getParameter("mserp.affichelibellecompte.facture");
        if(venteDataModule1.estVide(aflog)){
            labelCtr3.setText(res.getString("NOM_COMMERCIAL_"));
            labelCtr33.setColumnName("NOM_REPRESENTANT");
        }
        else{
            // This branch overwrites the caption and column set for labelControle1/fieldControle1
            // a hundred lines earlier, so it must stay after those lines.
            labelCtr3.setText(venteDataModule1.getDefaultResourceValue("Designation compte"));
            labelCtr33.setColumnName("libelle compte client");
            labelControle1.setText(res.getString("objet"));
            fieldControle1.setColumnName("memo_objet");
        }
        labelCtr4.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr4.setText(res.getString("RESTE_A_REGLER_"));
        labelCtr44.setDataSet(fa);
        labelCtr44.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr44.setForeground(Color.red);
        labelCtr44.setColumnName("RESTE_A_REGLER");
        labelCtr44.setEditInPlace(false);
        labelCtr5.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr5.setText(res.getString("NOM_CLIENT_"));
        labelCtr55.setDataSet(fa);
        labelCtr55.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr55.setColumnName("NOM_COMMANDEUR");
        labelCtr6.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr6.setText(res.getString("NOM_DEPOT_"));
        labelCtr66.setDataSet(fa);
        labelCtr66.setFont(new java.awt.Font("Dialog", 1, 14));
        labelCtr66.setColumnName("NOM_LIVREUR");
        labelControl14.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl14.setText(res.getString("total"));
        labelControl15.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl15.setText(res.getString("remise"));
        labelControl16.setFont(new java.awt.Font("Dialog", 0, 9));
        labelControl16.setText(res.getString("net"));
        labelControl17.setText(res.getString("Type_Facture"));
        // Despite its name, checkboxControl1 is a FieldControl bound to the invoice type column of
        // the header dataset.
        checkboxControl1.setColumnName("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");
        checkboxControl1.setDataSet(fds);
        labelControl18.setText("labelControl18");
        labelControl19.setText("labelControl19");
        labelControl20.setText("labelControl20");
        labelControl21.setText("labelControl21");
        labelControl22.setText("labelControl22");
        labelControl23.setText("labelControl23");
        // The navigator and the grid are both bound to the detail dataset, not the invoice header.
        navigatorControl1.setDataSet(dfds);
        buttonEnregistrer.setText(res.getString("Enregistrer"));
        btnAnnuler.setText(res.getString("Annuler"));
        btnIrrevoc.setText(res.getString("Irr_couvrable"));
        btnImprimer.setText(res.getString("Imprimer_"));
        gridControl1.setDataSet(dfds);
        // The DetailButton is created here rather than at its declaration, because dfds is only
        // known after it is read from fa.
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
        // Each button is wired to a handler method of this form, except printing, which is handed
        // to a PrintListener.
        buttonControl1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonControl1_actionPerformed(e);
            }
        });
        buttonReglement.addActionListener(new java.awt.event.ActionListener() {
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
        bevelPanel8.setLayout(xYLayout2);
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
            }
        });
        btnImprimer.addActionListener(new PrintListener());
        bevelPanel7.setLayout(borderLayout4);
        bevelPanel2.setLayout(gridLayout1);
        bevelPanel4.setLayout(gridLayout2);

        // bevelPanel1 places the header grid at NORTH, the button column at EAST and the amounts
        // grid at CENTER.
        bevelPanel1.setLayout(borderLayout2);
        bevelPanel1.add(bevelPanel2, BorderLayout.NORTH);

        // GridLayout fills cells row by row, left to right, in add order. Reordering these calls
        // moves fields between the six columns and can split a label from its field.
        bevelPanel2.add(labelControl1);
        bevelPanel2.add(fieldControl1);

        bevelPanel2.add(labelControl2);
        bevelPanel2.add(fieldControl2);
        bevelPanel2.add(labelControl7);
        bevelPanel2.add(fieldControl5);

        bevelPanel2.add(labelControl5);
        bevelPanel2.add(fieldControl4);

        bevelPanel2.add(labelControle1);
        bevelPanel2.add(fieldControle1);
        bevelPanel2.add(labelControle4);
        bevelPanel2.add(fieldControle4);
        bevelPanel2.add(labelControl9);
        bevelPanel2.add(fieldControl10);
        bevelPanel2.add(labelControl4);
        bevelPanel2.add(fieldControl9);
        bevelPanel2.add(labelControle2);
        bevelPanel2.add(fieldControle2);
        bevelPanel2.add(labelControl3);
        bevelPanel2.add(fieldControl3);

        bevelPanel2.add(textControl1);

        bevelPanel2.add(fieldControl8);
        bevelPanel2.add(labelControle3);
        bevelPanel2.add(fieldControle3);

        bevelPanel2.add(lblCategorie);
        bevelPanel2.add(fieldControl7);

        bevelPanel2.add(lblType);
        bevelPanel2.add(fieldControl6);

        bevelPanel2.add(labelControl17);
        bevelPanel2.add(checkboxControl1);
        
        // Each pair is added before lMov/fMov are replaced, so all six pairs stay in the panel
        // even though the fields end up referencing only the last one.
        lMov=new LabelControl(); lMov.setText(res.getString("Libelle_Categorie"));
        fMov=new FieldControl(); fMov.setDataSet(fds); fMov.setColumnName("LIBELLE CATEGORIE");
        bevelPanel2.add(lMov); bevelPanel2.add(fMov);
        lMov=new LabelControl();   lMov.setText(res.getString("Libelle_Type")); 
        fMov=new FieldControl(); fMov.setDataSet(fds); fMov.setColumnName("LIBELLE TYPEOPERATION");
        bevelPanel2.add(lMov); bevelPanel2.add(fMov);
        lMov=new LabelControl();   lMov.setText(res.getString("Libelle_Type1"));
        fMov=new FieldControl(); fMov.setDataSet(fds); fMov.setColumnName("LIBELLE TYPE");
        bevelPanel2.add(lMov); bevelPanel2.add(fMov);
        lMov=new LabelControl();   lMov.setText(res.getString("Reference_Facture"));
        fMov=new FieldControl(); fMov.setDataSet(fds); fMov.setColumnName("REFERENCE_FACTURE");
        bevelPanel2.add(lMov); bevelPanel2.add(fMov);
        lMov=new LabelControl();   lMov.setText(res.getString("Libelle_Mode_R"));
        fMov=new FieldControl(); fMov.setDataSet(fds); fMov.setColumnName("LIBELLE MODEREGLEMENT");
        bevelPanel2.add(lMov); bevelPanel2.add(fMov);
        lMov=new LabelControl();   lMov.setText(res.getString("Taux_Precompte"));
        fMov=new FieldControl(); fMov.setDataSet(fds); fMov.setColumnName("TAUX_PRECOMPTE");
        bevelPanel2.add(lMov); bevelPanel2.add(fMov);
        
         
        bevelPanel1.add(bevelPanel3, BorderLayout.EAST);
        bevelPanel3.setLayout(gridLayout3);
      bevelPanel3.add(buttonDetails, null);
        bevelPanel3.add(buttonEnregistrer, null);
        bevelPanel3.add(buttonControl1, null);
        bevelPanel3.add(btnImprimer, null);
        bevelPanel3.add(btnAnnuler, null);
        bevelPanel3.add(buttonDupliquer, null);
        bevelPanel3.add(btnIrrevoc, null);
        bevelPanel3.add(buttonReglement, null);

        projetField.setDataSet(fds);
        projetField.setColumnName("zoom_code_1010102_projet");
        observationsField.setDataSet(fds);
        observationsField.setColumnName("MEMO_OBSERVATIONS");
        // Any error while binding the document-path field is swallowed. The field then stays
        // unbound but the rest of the form still builds.
        try {
          cheminField.setDataSet(fds);
          cheminField.setColumnName("CHEMIN_DOCUMENT");
        }
        catch (Exception ignore) {}
        labelControlLibelleProjet.setDataSet(fds);
        // A second find-module lookup resolves the label column paired with the project zoom
        // column. labelControlLibelleProjet then displays that column next to projetField.
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        labelControlLibelleProjet.setColumnName(lfm.getLibelleNameZoomColumn("zoom_code_1010102_projet"));
        
        bevelPanel1.add(bevelPanel4, BorderLayout.CENTER);

      // These 32 add calls fill the eight-by-four grid in order: project pair, names, totals,
      // taxes, remaining and net amounts, then four controls for observations, refund and document
      // path.
      bevelPanel4.add(labelProjet);
      bevelPanel4.add(projetField);
      bevelPanel4.add(labelLibelleProjet);
      bevelPanel4.add(labelControlLibelleProjet);

      bevelPanel4.add(labelCtr6);
      bevelPanel4.add(labelCtr66);

        bevelPanel4.add(labelControl8);
      bevelPanel4.add(lblMntTotal);

        bevelPanel4.add(labelCtr5);
      bevelPanel4.add(labelCtr55);
      bevelPanel4.add(labelControle7);
      bevelPanel4.add(lblRetenue);

      bevelPanel4.add(labelCtr3);
      bevelPanel4.add(labelCtr33);
        bevelPanel4.add(labelControl10);
      bevelPanel4.add(lblMntRemise);

        bevelPanel4.add(labPropDedTVA);
        bevelPanel4.add(propDedTVAField);

        bevelPanel4.add(labelControle5);
        bevelPanel4.add(lblTva);
      
      bevelPanel4.add(labTAutresTaxes);
      bevelPanel4.add(autresTaxesField);

        bevelPanel4.add(labelControle6);
        bevelPanel4.add(lblIR);

      bevelPanel4.add(labelCtr4);
      bevelPanel4.add(labelCtr44);
        
        bevelPanel4.add(labelControl12);
        bevelPanel4.add(lblMntNet);
        
        // Field numbers for MEMO_OBSERVATIONS are computed, then completeFields may replace them
        // under the informations_compl title. If it throws, the numbers from getFieldNumber are
        // kept, so the observations button is still built.
        int[] fobs=lfm.getFieldNumber(fds,new String[]{"MEMO_OBSERVATIONS"});
        try{
          fobs = completeFields(fds,res.getString("informations_compl"),fobs,false);
        }catch(Exception ignore){ignore.printStackTrace();}
        observationsButton=new FrameFieldsButton(fds,res.getString("informations_compl"),fobs);
        bevelPanel4.add(observationsButton);
        bevelPanel4.add(buttonRemboursement);
        bevelPanel4.add(labelObservations);
        bevelPanel4.add(cheminField);
        buttonRemboursement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonRemboursement_actionPerformed(e);
            }
        });
        print(res.getString("ffinit"));
    }

    /**
     * These handlers are wired to field actions in jbInit but have empty bodies, so those actions
     * trigger nothing extra.
     */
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

    /**
     * Static factory returning a MatAfficheur preset with the invoice category code. It returns
     * null if anything throws while building it, so callers must handle null.
     */
    public static Afficheur getAfficheur() {
        try {
            LocalFindModule venteDataModule1 = (LocalFindModule) FindModuleProvider.getFindModule();
            Afficheur af = new MatAfficheur();
            af.setCodeCategorie(FactureDataSet.CODE_CATEGORIE);
            return af;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    void bevelPanel2_actionPerformed(ActionEvent e) {

    }

    /**
     * Does nothing when the invoice dataset has no rows. Otherwise reporter runs before
     * saveFacture. If either throws, the success dialog is skipped and the exception message is
     * shown.
     */
    void buttonEnregistrer_actionPerformed(ActionEvent e) {
        try {
            if(fa.getRowCount()==0)return;
            fa.reporter();
            fa.saveFacture();
            Messager.messageDlg(res.getString("Info_"),
                                res.getString("Facture_enregistr_e"),
                                1);
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                                exp.getMessage(), 1);
        }
    }

    /**
     * Validable given to the duplication ParametersFrame. okPerformed passes the frame's five
     * values, by index in the order Date_Facture, Valider, Regler, Reference, Integrer_frais, to
     * fa.dupliquerFacture.
     */
    class MyValidable implements Validable {
        Dictionnary res=Dictionnary.getDictionnary();
        ParametersFrame pf;
        MyValidable(ParametersFrame pfr) {
            pf = pfr;
        }
        /**
         * The frame needs its Validable when it is constructed, so this constructor leaves pf null
         * and the caller fills it in right after creating the frame.
         */
        MyValidable(){}
                public void okPerformed(ActionEvent e) {
                    try {
                        fa.dupliquerFacture(pf.get(0), pf.get(1), pf.get(2), pf.get(3),
                              pf.get(4));
                        Messager.messageDlg(res.getString("Info_"),
                                            res.getString("Facture_Dupliqu_e"),
                                            1);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        Messager.messageDlg(res.getString("Erreur_1"),
                                            exp.getMessage(), 1);
                    }
              }



            /**
             * Cancelling the duplication frame performs no action here.
             */
            public void cancelPerformed(ActionEvent e) {
            }
        }

    /**
     * Returns silently when there is no invoice row. The parameter frame is built only on the
     * first call and then just shown again.
     */
    void buttonDupliquer_actionPerformed(ActionEvent e) {
        try {
            if(fa.getRowCount()==0)return;
            if(dupliquerParams==null){
               MyValidable myValidable = new MyValidable();
                dupliquerParams =
                        new ParametersFrame(res.getString(
                        "Param_tres_"),
                                            res.getString(
                        "Laisser_la_date_vide"),
                                            new String[] {
                                            "Date_Facture","Valider","Regler", "Reference",
                                            "Integrer_frais"},
                myValidable,
                                            true);
              // pf must be set before the frame can be shown and OK pressed, or okPerformed would
              // dereference null. This assignment therefore precedes setVisible.
              myValidable.pf=dupliquerParams;
            }
            dupliquerParams.setVisible(true);

        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                                exp.getMessage(), 1);
        }
    }

    /**
     * Only reply 1 from the question dialog proceeds. The return inside the catch keeps the
     * success dialog from appearing after a failed cancellation.
     */
    void btnAnnuler_actionPerformed(ActionEvent e) {
    	int reponse = Messager.messageDlg(res.getString("Question_"),
                res.getString("Voulez_vous_vraiment"),
                9);
  	    // 1 = oui
  	    if (reponse != 1)return;
    	try {
            fa.annulerFacture();
        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                                exp.getMessage(), 1);
            return;
        }
        Messager.messageDlg(res.getString("Info_"),
                            res.getString("Facture_Annul_e"),
                            1);
    }

    /**
     * Same confirm-then-act pattern as cancelling, calling setFactureIrrecouvrable. A failure
     * shows the error and skips the success message.
     */
    void btnIrrevoc_actionPerformed(ActionEvent e) {
        int reponse = Messager.messageDlg(res.getString("Question_"),
                   res.getString("Voulez_vous_vraiment1"),
                   9);
    	    if (reponse != 1)return;
	    	try {
	            fa.setFactureIrrecouvrable();
	        } catch (Exception exp) {
	            exp.printStackTrace();
	            Messager.messageDlg(res.getString("Erreur_1"),
	                                exp.getMessage(), 1);
	            return;
	        }
	        Messager.messageDlg(res.getString("Info_"),
	                            res.getString("Facture_pass_e"),
	                            1);
    }

    /**
     * Builds a DetailFactureFrame once, on the detail set of the inherited ds cast to
     * FactureDataSet, then shows it centered on each call. Later calls reuse that frame and
     * dataset even if ds has changed.
     */
    void buttonDetails_actionPerformed(ActionEvent e) {
        FactureDataSet fas;
        if (detailFrame == null) {
          fas=(FactureDataSet)ds;
            detailFrame = new DetailFactureFrame();
            detailFrame.setDataSet(fas.getDetailFactureDataSet());
           detailFrame.setTitle(res.getString("Detail_Facture"));
        }
        Afficheur.showCenteredFrame(detailFrame, true);
        
    }

    /**
     * Validates the current invoice. Only reply 1 proceeds, as for cancelling.
     */
    void buttonControl1_actionPerformed(ActionEvent e) {
        int reponse = Messager.messageDlg(res.getString("Question_"),
                                          res.getString(
                "Voulez_vous_vraiment2"),
                9);
        // 1 = oui
        if (reponse != 1) return;
        try {
            // An invoice whose valide column already equals "1" is left alone without any message.
            // A null value there makes compareTo throw, which ends in the error dialog.
            if(fa.getString("valide").compareTo("1")==0)return;
            fa.valider();
            Messager.messageDlg(res.getString("Info_"),
                                res.getString("Facture_valid_e"),
                                1);

        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"),
                                exp.getMessage(), 1);
        }
    }

    /**
     * Collects amount, date, reference and payment mode in a ParametersFrame and passes them to
     * fa.reglementAuto. The class acts as that frame's Validable.
     */
    class ReglementAuto implements Validable {
        Dictionnary res=Dictionnary.getDictionnary();
        ParametersFrame pfReglement;

        /**
         * The frame is built once but prefilled on every call. Index 0 gets the remaining amount
         * as text (1250.5 becomes "1250.5"), index 1 gets today's date and index 3 the invoice's
         * payment mode. Index 2, the reference, keeps whatever was last typed.
         */
        void regler() {
            try {
                if (pfReglement == null) {

                    pfReglement = new ParametersFrame(res.getString(
                            "Rglement_automatique"),
                                                      res.getString(
                            "Si_le_montant_regler"),
                                                      new String[] {
                                                      "Montant_regl_", "date_reglement",
                                                      "reference",
                                                      "zoom_code_35_ModeReglement"}, this,true);
                }
                pfReglement.set(0, "" +
                                fa.getDouble("RESTE_A_REGLER"));
                pfReglement.set(1, AwtUtils.today());
                pfReglement.set(3,fa.getString("zoom_code_35_ModeReglement"));
                pfReglement.setVisible(true);

            } catch (Exception ex) {
                ex.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"),
                                    ex.getMessage(), 1);
            }
        }

        /**
         * The amount text is parsed with Double.valueOf, so an empty or non-numeric entry throws
         * and shows the error dialog before any payment is made.
         */
        public void okPerformed(ActionEvent e) {
            double montant;
            try {
                montant = Double.valueOf(pfReglement.get(0)).
                                 doubleValue();
                String date = pfReglement.get(1);
                // A null or blank date is passed to reglementAuto unchanged. Any other text is
                // converted with AwtUtils.getDbDate first.
                date=(date==null||date.trim().length()==0)?date:AwtUtils.getDbDate(date);
                String reference=pfReglement.get(2);
                fa.reglementAuto(montant, date, reference,pfReglement.get(3));
                Messager.messageDlg(res.getString("Info_"), res.getString(
                        "Rglement_achev_"),
                                    1);
            } catch (Exception ex) {
                ex.printStackTrace();
                Messager.messageDlg(res.getString("Erreur_1"),
                                    ex.getMessage(), 1);
            }
        }

        /**
         * Cancel only hides the frame. Entered values stay, but the next regler call overwrites
         * indexes 0, 1 and 3.
         */
        public void cancelPerformed(ActionEvent e) {
            pfReglement.setVisible(false);
        }
    }

    /**
     * The payment helper is created on the first click and reused, so its parameter frame survives
     * between clicks.
     */
    void buttonReglement_actionPerformed(ActionEvent e) {
       if(rat==null) rat=new ReglementAuto();
       rat.regler();
    }
    
   
    /**
     * The refund frame is created once, and its first text field is reset on every click to the
     * remaining amount. For example, 300 gives "300.0" through Double.toString. If reading the
     * amount throws, the frame is not shown.
     */
    void buttonRemboursement_actionPerformed(ActionEvent e) {
       try{
         if(rf==null) rf= new RemboursementFrame();
         rf.tf[0].setText(Double.toString(fa.getDouble("RESTE_A_REGLER")));
         rf.setVisible(true);
       }
       catch(Exception exp){
            exp.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), exp.getMessage(), 1);
       }
    }
    

    /**
     * Saving runs first. Because buttonEnregistrer_actionPerformed catches its own errors,
     * super.okPerformed runs even when saving failed or there was no row.
     */
    public void okPerformed(ActionEvent e) {
       buttonEnregistrer_actionPerformed(e);
       super.okPerformed(e);
    }
    /**
     * Cancelling adds nothing to the superclass behaviour and saves nothing.
     */
    public void cancelPerformed(ActionEvent e) {
       super.cancelPerformed(e);
    }
}
