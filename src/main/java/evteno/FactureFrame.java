/*
 * Builds a window that shows the current row of a FactureDataSet and its detail data set, lets the
 * user edit the header columns, and runs actions on that row. jbInit fetches the data set from the
 * shared LocalFindModule and binds each control to a column, either of the header set (fds/fa) or
 * of the detail set (dfds). It then fills three grid panels whose row counts match the number of
 * components added. Each button handler works on the current row of fa, asks for a confirmation or
 * parameters first where needed, and reports success or the exception message through Messager
 * dialogs. Duplication and automatic settlement collect their inputs in ParametersFrame dialogs,
 * whose Validable callbacks (MyValidable, ReglementAuto) make the FactureDataSet call; these
 * dialogs and the other secondary frames are built on first use and kept in fields.
 */
package evteno;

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
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

import evteno.ui.RemboursementFrame;

public class FactureFrame extends GenericForm implements Validable
{
	/**
	 * The static initializer runs when the class is initialized, before any instance exists, so
	 * res is ready when field initializers such as buttonDupliquer's call res.getString. Java
	 * allows this simple assignment to appear before the declaration below.
	 */
	static
	{
		
		res=Dictionnary.getDictionnary();
	}
   static Dictionnary res;
    BorderLayout borderLayout1 = new BorderLayout();
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    DataPanel bevelPanel1 = new DataPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    BevelPanel bevelPanel3 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    GridLayout gridLayout1 = new GridLayout(7,6);
    GridLayout gridLayout2 = new GridLayout(8,4);
    GridLayout gridLayout3 = new GridLayout(8,1);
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
    LabelControl labelCtr66 = new LabelControl();
    FieldControl projetField = new FieldControl();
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
     * Header data set that most editable fields bind to. It is set in jbInit by the same
     * getDataSet call and key that set fa.
     */
    QueryDataSet fds;
    /**
     * Detail data set read from fa in jbInit. The grid, the navigator, the DetailButton and the
     * total, remise, TVA, IR and net amount fields bind to it.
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
   
   String TOTALFACTURE="TOTAL_FACTURE";
   String TOTALLETTRE="TOTAL_LETTRES";
   String TOTALIGNE="TOTAL_LIGNE";
   String REMISEFACTURE="REMISE_FACTURE";
   String REMISELETTRE="REMISE_LETTRES";
   String REMISELIGNE="REMISE_LIGNE";
   String NETFACTURE="NET_FACTURE";
   String NETLETTRE="NET_LETTRES";
   String TVAFACTURE="TVA_FACTURE";
   String TVALETTRE="TVA_LETTRES";
   String TVALIGNE="TVA_LIGNE";
   String IRFACTURE="IR_FACTURE";
   String IRLETTRE="IR_LETTRES";
   String IRLIGNE="IR_LIGNE";
   String RETENUESOURCEFACTURE="RETENUE_SOURCE";
   String RETENUESOURCELETTRE="RETENUE_SOURCE1";
   String RETENUESOURCELIGNE="RETENUE_SOURCE_LIGNE";
   
   /**
    * Header data set typed as FactureDataSet so the handlers can call its actions (save, validate,
    * cancel, duplicate, settle). Every handler acts on its current row.
    */
   FactureDataSet fa;
   
   LocalFindModule venteDataModule1;
   /**
    * dupliquerParams, detailFrame, rat and rf start null. Their handlers create them on the first
    * click and reshow the same object on later clicks.
    */
   ParametersFrame dupliquerParams;
   GenericForm detailFrame;
   ReglementAuto rat;
   RemboursementFrame rf;
   
   /**
    * The controls created here are used by jbInit, so they must exist before it runs. An exception
    * inside jbInit is only printed, which can leave the window partly built.
    */
   public FactureFrame()
   {
   	super(2);
   	labelProjet = new Label(Dictionnary.getString("Code_projet"));
   	labelLibelleProjet = new Label(Dictionnary.getString("Designation_projet"));
   	labelControlLibelleProjet = new LabelControl();
   	labelObservations = new Label(Dictionnary.getString("Image_"));
   	observationsField = new FieldControl();
	buttonRemboursement = new JButton(Dictionnary.getString("Remboursement_"));
	cheminField = new FieldControl();
   	buttonReglement = new JButton();
    labPropDedTVA = new Label(Dictionnary.getString("Proportion_Deduction"));
	propDedTVAField = new FieldControl();
    labTAutresTaxes = new Label(Dictionnary.getString("Autres_Taxes"));
	autresTaxesField = new FieldControl();
   	try
   	{
   		jbInit();
   	}
   	catch(Exception e)
   	{
   	e.printStackTrace();
   	}
   }
   
   /**
    * Like the no-argument constructor, but it first stores data in the inherited ds.
    * buttonDetails_actionPerformed casts ds to FactureDataSet, so data must be one for that
    * handler to work.
    */
   public FactureFrame(DataSet data)
   {
   	super(2);
   	labelProjet = new Label(Dictionnary.getString("Code_projet"));
   	labelLibelleProjet = new Label(Dictionnary.getString("Designation_projet"));
   	labelControlLibelleProjet = new LabelControl();
   	labelObservations = new Label(Dictionnary.getString("Image_"));
   	observationsField = new FieldControl();
	buttonRemboursement = new JButton(Dictionnary.getString("Remboursement_"));
	cheminField = new FieldControl();
	buttonReglement = new JButton();
    labPropDedTVA = new Label(Dictionnary.getString("Proportion_Deduction"));
	propDedTVAField = new FieldControl();
    labTAutresTaxes = new Label(Dictionnary.getString("Autres_Taxes"));
	autresTaxesField = new FieldControl();
   	try
   	{
   	ds=data;
   	jbInit();
   	}
   	catch(Exception e)
   	{
   	e.printStackTrace();
   	}
   }
   
   /**
    * Writes a trace line to standard output. jbInit uses it to mark where setup starts and ends.
    */
   void print(String s)
   {
   	System.out.println(s);
   }
   
   /**
    * Binds every control to its column and lays out the form. Order matters here: fa must be
    * fetched before dfds is read from it, and dfds must be set before the controls that bind to
    * it.
    */
   private void jbInit() throws Exception
{
	bevelPanel1.setGenereControls(false);
	setTitle(res.getString("Facture"));
	print(res.getString("finit"));
	// The shared find module supplies the data set, the application parameters and the generated
	// column names used throughout this method.
	LocalFindModule venteDataModule1 = (LocalFindModule)FindModuleProvider.getFindModule();
	fa = (FactureDataSet) venteDataModule1.getDataSet(
			FactureDataSet.CODE_CATEGORIE
	);
	fds = (FactureDataSet) venteDataModule1.getDataSet(FactureDataSet.CODE_CATEGORIE);

	// A parseForm failure is printed and ignored, so the explicit bindings below still run.
	try
	{
		parseForm(FactureDataSet.CODE_CATEGORIE);
	}
	catch(Exception exp0)
	{
		exp0.printStackTrace();
	}

	
	
	
	// This must follow the assignment of fa, since the detail set is read from it.
	dfds = fa.getDetailFactureDataSet();


    this.setSize(new Dimension(652, 487));
    tabsetPanel1.setLabels(new String[]{res.getString("Facture")});
    tabsetPanel1.setSelectedIndex(0);
    bevelPanel2.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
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
    fieldControl4.addActionListener(new ActionListener()
                  {
                      public void actionPerformed(ActionEvent e)
                      {
                          fieldControl4_actionPerformed(e);
                      }
                  });
       // The commercial-code and rate fields below are local controls. They are added to
       // bevelPanel2 further down and are not kept in fields, so they can only be reached through
       // that panel.
       LabelControl labelControl9 = new LabelControl();
     FieldControl fieldControl10 = new FieldControl();
     labelControl9.setText(res.getString("Code_Commercial"));
     fieldControl10.setColumnName("CODE_REPRESENTANT");
     fieldControl10.setDataSet(fds);
     fieldControl10.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           fieldControl10_actionPerformed(e);
                       }
                   });

    LabelControl labelControle1 = new LabelControl();
     FieldControl fieldControle1 = new FieldControl();
     labelControle1.setText(res.getString("Reference_r_glement"));
     fieldControle1.setColumnName("REFERENCE_REGLEMENT");
     fieldControle1.setDataSet(fds);
     fieldControle1.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           fieldControle1_actionPerformed(e);
                       }
                   });

    LabelControl labelControle2 = new LabelControl();
     FieldControl fieldControle2 = new FieldControl();
     labelControle2.setText(res.getString("Taux_Escompte"));
     fieldControle2.setColumnName("TAUX_ESCOMPTE");
     fieldControle2.setDataSet(fds);
     fieldControle2.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           fieldControle2_actionPerformed(e);
                       }
                   });


    LabelControl labelControle3 = new LabelControl();
     FieldControl fieldControle3 = new FieldControl();
     labelControle3.setText(res.getString("Taux_Retenue_source"));
     fieldControle3.setColumnName("TAUX_RETENUE_SOURCE");
     fieldControle3.setDataSet(fds);
     fieldControle3.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           fieldControle3_actionPerformed(e);
                       }
                   });


    LabelControl labelControle4 = new LabelControl();
     FieldControl fieldControle4 = new FieldControl();
     labelControle4.setText(res.getString("TAUX_RETENUE_TVA"));
     fieldControle4.setColumnName("TAUX_RETENUE_TVA");
     fieldControle4.setDataSet(fds);
     fieldControle4.addActionListener(new ActionListener()
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           fieldControle4_actionPerformed(e);
                       }
                   });

    labelControl7.setText(res.getString("Taux_remise"));
    fieldControl5.setColumnName("TAUX_REMISE");
    fieldControl5.setDataSet(fds);
    labelControl8.setFont(new Font(res.getString("Dialog"), 1, 15));
    labelControl8.setText(res.getString("MONTANT_HT_"));
    // The total fields read columns with spaces in their names from the detail set and are made
    // read-only. The net-to-pay and remaining-amount fields read from the header set fa instead.
    lblMntTotal.setColumnName("TOTAL FACTURE");
    lblMntTotal.setEditInPlace(false);
    lblMntTotal.setDataSet(dfds);
    lblMntTotal.setFont(new Font("Dialog", 1, 15));
    labelControl10.setFont(new Font("Dialog", 1, 14));
    labelControl10.setText(res.getString("REMISE_"));
    lblMntRemise.setColumnName("REMISE FACTURE");
    lblMntRemise.setEditInPlace(false);
    lblMntRemise.setDataSet(dfds);
    lblMntRemise.setFont(new Font("Dialog", 1, 14));
    labelControl12.setFont(new Font("Dialog", 1, 15));
    labelControl12.setText(res.getString("NET_A_MANDATER"));
    lblMntNet.setDataSet(fa);
    lblMntNet.setFont(new Font("Dialog", 1, 15));
    lblMntNet.setForeground(Color.red);
    lblMntNet.setColumnName("NET_A_MANDATER");
    lblMntNet.setEditInPlace(false);
    
    LabelControl labelControle5 = new LabelControl();
    FieldControl lblTva = new FieldControl();
    labelControle5.setFont(new Font("Dialog", 1, 14));
    labelControle5.setText(res.getString("TV_A_"));
    lblTva .setDataSet(dfds);
    lblTva .setFont(new Font("Dialog", 1, 14));
    lblTva .setColumnName("TVA FACTURE");
    lblTva .setEditInPlace(false);

    LabelControl labelControle6 = new LabelControl();
    FieldControl lblIR = new FieldControl();
    labelControle6.setFont(new Font("Dialog", 1, 14));
    labelControle6.setText(res.getString("IR_"));
    lblIR .setDataSet(dfds);
    lblIR .setFont(new Font("Dialog", 1, 14));
    lblIR .setColumnName("IR FACTURE");
    lblIR .setEditInPlace(false);

    LabelControl labelControle7 = new LabelControl();
    FieldControl lblRetenue = new FieldControl();
    labelControle7.setFont(new Font("Dialog", 1, 14));
    labelControle7.setText(res.getString("MONTANT_TTC"));
    lblRetenue .setDataSet(dfds);
    lblRetenue .setFont(new Font("Dialog", 1, 14));
    lblRetenue .setColumnName("NET FACTURE");

    labelCtr1.setFont(new Font("Dialog", 1, 14));
    labelCtr1.setText("");
    labelCtr11.setDataSet(fa);
    labelCtr11.setFont(new Font("Dialog", 1, 14));
    labelCtr2.setFont(new Font("Dialog", 1, 14));
    labelCtr2.setText("");
    labelCtr22.setDataSet(fa);
    labelCtr22.setFont(new Font("Dialog", 1, 14));
    labelCtr3.setFont(new Font("Dialog", 1, 14));
    labelCtr33.setDataSet(fa);
    labelCtr33.setFont(new Font("Dialog", 1, 14));
    // This application parameter switches what the third label pair shows. If estVide reports it
    // empty, the pair shows NOM_REPRESENTANT and fieldControle1 keeps REFERENCE_REGLEMENT.
    // Otherwise the pair shows the client account label, and fieldControle1 is rebound to
    // memo_objet with its label changed to match. So the column behind fieldControle1 depends on
    // configuration.
    String aflog = venteDataModule1.getAppliParameters().getParameter("mserp.affichelibellecompte.facture");
	if(venteDataModule1.estVide(aflog))
	{
		this.labelCtr3.setText(res.getString("NOM_COMMERCIAL_"));
		labelCtr33.setColumnName("NOM_REPRESENTANT");
	}
	else
	{
		this.labelCtr3.setText(venteDataModule1.getDefaultResourceValue("Designation compte"));
		labelCtr33.setColumnName("libelle compte client");
		labelControle1.setText(res.getString("objet"));
		fieldControle1.setColumnName("memo_objet");
	}
    labelCtr4.setFont(new Font("Dialog", 1, 14));
    // RESTE_A_REGLER is shown read-only in red. It is also the value that regler and
    // buttonRemboursement_actionPerformed copy into their dialogs as the default amount.
    labelCtr4.setText(res.getString("RESTE_A_REGLER_"));
    labelCtr44.setDataSet(fa);
    labelCtr44.setFont(new Font("Dialog", 1, 14));
    labelCtr44.setForeground(Color.red);
    labelCtr44.setColumnName("RESTE_A_REGLER");
    labelCtr44.setEditInPlace(false);
    labelCtr5.setFont(new Font("Dialog", 1, 14));
    labelCtr5.setText(res.getString("NOM_CLIENT_"));
    labelCtr55.setDataSet(fa);
    labelCtr55.setFont(new Font("Dialog", 1, 14));
    labelCtr55.setColumnName("NOM_COMMANDEUR");
    labelCtr6.setFont(new Font("Dialog", 1, 14));
    labelCtr6.setText(res.getString("NOM_DEPOT_"));
    labelCtr66.setDataSet(fa);
    labelCtr66.setFont(new Font("Dialog", 1, 14));
    labelCtr66.setColumnName("NOM_LIVREUR");


    labelControl14.setFont(new Font("Dialog", 0, 9));
    labelControl14.setText(res.getString("total"));
    labelControl15.setFont(new Font("Dialog", 0, 9));
    labelControl15.setText(res.getString("remise"));
    labelControl16.setFont(new Font("Dialog", 0, 9));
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
    buttonDetails = new DetailButton(dfds);
    buttonDetails.setText(res.getString("Dtails_"));
    buttonControl1.setText(res.getString("Valider"));
    buttonReglement.setText(res.getString("Rglement_Auto"));
    textControl1.setText(res.getString("ModeReglement"));
    // Payment-mode zoom column. ReglementAuto reads this same column from fa to preset position 3
    // of the settlement dialog.
    fieldControl8.setColumnName("zoom_code_35_ModeReglement");
    fieldControl8.setDataSet(fds);
    labelControl4.setText(res.getString("Date_ch_ance"));
    fieldControl9.setColumnName("DATE_ECHEANCE");
    fieldControl9.setDataSet(fds);


    // Each button below is wired to a handler method of this class, except btnImprimer, which gets
    // a PrintListener, and buttonDetails, which gets no listener here.
    buttonControl1.addActionListener(new java.awt.event.ActionListener()
          {
         public void actionPerformed(ActionEvent e)
         {
           buttonControl1_actionPerformed(e);
         }
          });
    buttonReglement.addActionListener(new java.awt.event.ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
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
    buttonEnregistrer.addActionListener(new java.awt.event.ActionListener()
          {
        public void actionPerformed(ActionEvent e)
        {
          buttonEnregistrer_actionPerformed(e);
        }
          });
    buttonDupliquer.addActionListener(new ActionListener()
   {
	   public void actionPerformed(ActionEvent e)
	   {
		   buttonDupliquer_actionPerformed(e);
	   }
   });
    btnAnnuler.addActionListener(new java.awt.event.ActionListener()
          {
        public void actionPerformed(ActionEvent e)
        {
          btnAnnuler_actionPerformed(e);
        }
          });
    btnIrrevoc.addActionListener(new java.awt.event.ActionListener()
          {
        public void actionPerformed(ActionEvent e)
        {
          btnIrrevoc_actionPerformed(e);
        }
          });

    btnImprimer.addActionListener(new PrintListener());

    bevelPanel7.setLayout(borderLayout4);
    // gridLayout1 has 7 rows, so GridLayout derives the column count from the number of
    // components. The 42 components added below give (42+6)/7 = 6 columns, which is three
    // label/field pairs per row. Adding one more pair makes 44 components and (44+6)/7 = 7
    // columns, which pushes labels and fields out of alignment.
    bevelPanel2.setLayout(gridLayout1);
    // bevelPanel4's 8-row grid receives 32 components below, giving 4 columns: two label/value
    // pairs per row. The same column rule as for gridLayout1 applies if components are added.
    bevelPanel4.setLayout(gridLayout2);
    bevelPanel1.setLayout(borderLayout2);
    // bevelPanel1 uses a BorderLayout: the header grid goes north here, and further down the
    // button column goes east and the amounts grid fills the centre.
    bevelPanel1.add(bevelPanel2, BorderLayout.NORTH);
    bevelPanel2.add(labelControl1, null);
    bevelPanel2.add(fieldControl1, null);
    bevelPanel2.add(labelControl2, null);
    bevelPanel2.add(fieldControl2, null);
    bevelPanel2.add(labelControl7, null);
    bevelPanel2.add(fieldControl5, null);
    bevelPanel2.add(labelControl5, null);
    bevelPanel2.add(fieldControl4, null);
    bevelPanel2.add(labelControle1, null);
    bevelPanel2.add(fieldControle1, null);
    bevelPanel2.add(labelControle4, null);
    bevelPanel2.add(fieldControle4, null);
    bevelPanel2.add(labelControl9, null);
    bevelPanel2.add(fieldControl10, null);
    bevelPanel2.add(labelControl4, null);
    bevelPanel2.add(fieldControl9, null);
    bevelPanel2.add(labelControle2, null);
    bevelPanel2.add(fieldControle2, null);
    bevelPanel2.add(labelControl3, null);
    bevelPanel2.add(fieldControl3, null);
    bevelPanel2.add(textControl1, null);
    bevelPanel2.add(fieldControl8, null);
    bevelPanel2.add(labelControle3, null);
    bevelPanel2.add(fieldControle3, null);

    bevelPanel2.add(lblCategorie, null);
	bevelPanel2.add(fieldControl7, null);
    bevelPanel2.add(lblType, null);
    bevelPanel2.add(fieldControl6, null);
    bevelPanel2.add(labelControl17, null);
    bevelPanel2.add(checkboxControl1, null);

    // lMov and fMov are reassigned for each of the six pairs that follow. After jbInit these
    // fields hold only the last pair (TAUX_PRECOMPTE), and the earlier controls remain reachable
    // only through bevelPanel2.
    lMov = new LabelControl();
    lMov.setText(res.getString("Libelle_Categorie"));
    fMov = new FieldControl();
    fMov.setDataSet(fds);
    // Caption columns have no fixed name. The find module generates the label column's name from a
    // zoom column and the category code, and fMov is bound to whatever name it returns.
    String crc = venteDataModule1.getGeneratedCaptionColumnName("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",FactureDataSet.CODE_CATEGORIE);
    fMov.setColumnName(crc);
    bevelPanel2.add(lMov,null);
    bevelPanel2.add(fMov,null);
    lMov = new LabelControl();
    lMov.setText(res.getString("Libelle_Type"));
    fMov = new FieldControl();
    fMov.setDataSet(fds);
    crc = venteDataModule1.getGeneratedCaptionColumnName("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",FactureDataSet.CODE_CATEGORIE);
    fMov.setColumnName(crc);
    bevelPanel2.add(lMov,null);
    bevelPanel2.add(fMov,null);
    lMov = new LabelControl();
    lMov.setText(res.getString("Libelle_Type1"));
    fMov = new FieldControl();
    fMov.setDataSet(fds);
    crc = venteDataModule1.getGeneratedCaptionColumnName("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",FactureDataSet.CODE_CATEGORIE);
    fMov.setColumnName(crc);

    bevelPanel2.add(lMov,null);
    bevelPanel2.add(fMov,null);

    lMov = new LabelControl();
    lMov.setText(res.getString("Reference_Facture"));
    fMov = new FieldControl();
    fMov.setDataSet(fds);
    fMov.setColumnName("REFERENCE_FACTURE");

    bevelPanel2.add(lMov,null);
    bevelPanel2.add(fMov,null);

    lMov = new LabelControl();
    lMov.setText(res.getString("Libelle_Mode_R"));
    fMov = new FieldControl();
    fMov.setDataSet(fds);
    crc = venteDataModule1.getGeneratedCaptionColumnName("zoom_code_35_ModeReglement",FactureDataSet.CODE_CATEGORIE);
    fMov.setColumnName(crc);
    bevelPanel2.add(lMov,null);
    bevelPanel2.add(fMov,null);
    
    
    lMov = new LabelControl();
    lMov.setText(res.getString("Taux_Precompte"));
    fMov = new FieldControl();
    fMov.setDataSet(fds);
    fMov.setColumnName("TAUX_PRECOMPTE");
    bevelPanel2.add(lMov,null);
    bevelPanel2.add(fMov,null);
        
    bevelPanel1.add(bevelPanel3, BorderLayout.EAST);
    // gridLayout3 is 8 by 1, and exactly eight buttons follow, one per row.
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
	// If binding cheminField to CHEMIN_DOCUMENT throws, the exception is dropped and the field is
	// still added to bevelPanel4 below.
	try
	{
	cheminField.setDataSet(fds);
	cheminField.setColumnName("CHEMIN_DOCUMENT");
	}
	catch(Exception ignore){}
	labelControlLibelleProjet.setDataSet(fds);
	// labelControlLibelleProjet is bound to the label column that the find module reports for the
	// zoom_code_1010102_projet column that projetField edits.
	LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
	labelControlLibelleProjet.setColumnName(lfm.getLibelleNameZoomColumn("zoom_code_1010102_projet"));

    
    
    bevelPanel1.add(bevelPanel4, java.awt.BorderLayout.CENTER);
    bevelPanel4.add(labelProjet);
    bevelPanel4.add(projetField);
	bevelPanel4.add(labelLibelleProjet);
	bevelPanel4.add(labelControlLibelleProjet);
    
    bevelPanel4.add(labelCtr6, null);
    bevelPanel4.add(labelCtr66, null);
    bevelPanel4.add(labelControl8, null);
    bevelPanel4.add(lblMntTotal, null);
    bevelPanel4.add(labelCtr5, null);
    bevelPanel4.add(labelCtr55, null);
    bevelPanel4.add(labelControle7, null);
    bevelPanel4.add(lblRetenue, null);
    bevelPanel4.add(labelCtr3, null);
    bevelPanel4.add(labelCtr33, null);
    bevelPanel4.add(labelControl10, null);
    bevelPanel4.add(lblMntRemise, null);
    bevelPanel4.add(labPropDedTVA,null);
    bevelPanel4.add(propDedTVAField,null);
    bevelPanel4.add(labelControle5, null);
    bevelPanel4.add(lblTva, null);
    bevelPanel4.add(labTAutresTaxes,null);
    bevelPanel4.add(autresTaxesField,null);
    bevelPanel4.add(labelControle6, null);
    bevelPanel4.add(lblIR, null);
    bevelPanel4.add(labelCtr4, null);
    bevelPanel4.add(labelCtr44, null);
    bevelPanel4.add(labelControl12, null);
    bevelPanel4.add(lblMntNet, null);
    // fobs starts as the field number of MEMO_OBSERVATIONS, and completeFields may extend it. If
    // completeFields throws, fobs keeps the original array, and the button below is built from
    // that.
    int[] fobs = lfm.getFieldNumber(fds,new String[]{"MEMO_OBSERVATIONS"});
    try
 	  {
 		 fobs = completeFields(fds,res.getString("informations_compl"),fobs,false);
 	  }
 	  catch(Exception ignore){
 		 ignore.printStackTrace();  
 	  }
    observationsButton = new FrameFieldsButton(fds,res.getString("informations_compl"),fobs);
    bevelPanel4.add(observationsButton);
	bevelPanel4.add(buttonRemboursement);
    bevelPanel4.add(labelObservations);
	bevelPanel4.add(cheminField);
	buttonRemboursement.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
	{
		buttonRemboursement_actionPerformed(e);
	}
	});

	print(res.getString("ffinit"));

  }
void fieldControl4_actionPerformed(ActionEvent e)
{

}
void fieldControl10_actionPerformed(ActionEvent e)
{
}

void fieldControle1_actionPerformed(ActionEvent e)
{
}

void fieldControle2_actionPerformed(ActionEvent e)
{
}

void fieldControle3_actionPerformed(ActionEvent e)
{
}

void fieldControle4_actionPerformed(ActionEvent e)
{
}

/**
 * Static factory that needs no form instance. It returns a MatAfficheur set to FactureDataSet's
 * category code. If anything throws, it prints the stack trace and returns null, so callers must
 * check for null.
 */
public static Afficheur getAfficheur()
{
try
{
LocalFindModule venteDataModule1 = (LocalFindModule)FindModuleProvider.getFindModule();

Afficheur af = new MatAfficheur();
af.setCodeCategorie(FactureDataSet.CODE_CATEGORIE);
return af;

}
catch(Exception exp)
{
	exp.printStackTrace();
	return null;
}
}
  void bevelPanel2_actionPerformed(ActionEvent e) {

  }
  /**
   * Does nothing when fa has no rows. reporter runs before saveFacture, and an exception from
   * either ends the sequence, so a failing reporter means no save. The error text is then shown
   * instead of the success dialog. Because exceptions are caught here, a failed save does not stop
   * okPerformed.
   */
  void buttonEnregistrer_actionPerformed(ActionEvent e) {
	  try
	  {
		  if(fa.getRowCount()==0) return;
		  fa.reporter();
		  fa.saveFacture();
		  Messager.messageDlg(res.getString("Info_"),res.getString("Facture_enregistr_e"),1);
	  }
	  catch(Exception exp)
	  {
		  exp.printStackTrace();
		  Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
	  }

  }

  

  /**
   * Callback for the duplication ParametersFrame. okPerformed passes the five entered values to
   * fa.dupliquerFacture. pf must be set before the user confirms: the no-argument constructor
   * leaves it null, and buttonDupliquer_actionPerformed assigns it right after building the frame.
   */
  class MyValidable implements Validable
  {
	  Dictionnary res;
	  ParametersFrame pf;
	  MyValidable()
	  {
		  res=Dictionnary.getDictionnary();
	  }
	  MyValidable(ParametersFrame pfr)
	  {
		  this();
		  pf=pfr;
	  }
	  public void okPerformed(ActionEvent e)
	  {
		  try
		  {
			  // get(0) to get(4) follow the order of the names array given to the frame
			  // (Date_Facture, Valider, Regler, Reference, Integrer_frais). Reordering that array
			  // changes which value reaches each dupliquerFacture parameter.
			  fa.dupliquerFacture(pf.get(0),
			  						 pf.get(1),
			  						 pf.get(2),
			  						 pf.get(3),
			  						 pf.get(4));
			 
			  Messager.messageDlg(res.getString("Info_"),res.getString("Facture_Dupliqu_e"),1);
		  }
		  catch(Exception exp)
		  {
			  exp.printStackTrace();
			  Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
		  }
	  }
	  /**
	   * Cancelling never calls dupliquerFacture; this method takes no action.
	   */
	  public void cancelPerformed(ActionEvent e)
	  {
		  
	  }
  }
  
  /**
   * Returns at once when fa has no rows. The ParametersFrame needs its Validable at construction,
   * and the Validable needs the frame to read the values. So the MyValidable is created first and
   * its pf is set afterwards.
   */
  void buttonDupliquer_actionPerformed(ActionEvent e)
	{
	  try
	  {
		  if(fa.getRowCount()==0) return;
		  if(dupliquerParams==null)
		  {
			  
			  MyValidable myValidable = new  MyValidable();
			  dupliquerParams = new ParametersFrame(res.getString("Param_tres_"),res.getString("Laisser_la_date_vide"),new String[]{
			  		"Date_Facture","Valider","Regler","Reference","Integrer_frais"},myValidable,
			  		true);
			  myValidable.pf=dupliquerParams;
		  }
		  // The frame is built once and reshown on later clicks. Nothing here clears values typed
		  // in an earlier use.
		  dupliquerParams.setVisible(true);
	  }
	  catch(Exception exp )
	  {
		  exp.printStackTrace();
		  Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
	  }
	}


  /**
   * Asks for confirmation and calls annulerFacture only when the dialog returns 1. The success
   * message appears only when annulerFacture returns normally, because both the early return and
   * the catch leave the method before it.
   */
  void btnAnnuler_actionPerformed(ActionEvent e) {
  int i = Messager.messageDlg(res.getString("Question_"),res.getString("Voulez_vous_vraiment"),9);
  try
  {
	  if(i!=1) return;
	  fa.annulerFacture();
	 
	  	
  }
  catch(Exception exp)
  {
	  	exp.printStackTrace();
	  	Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
	  	return;
  }
  
  Messager.messageDlg(res.getString("Info_"),res.getString("Facture_Annul_e"),1);

  
  }
  
  /**
   * Same pattern as btnAnnuler_actionPerformed, with setFactureIrrecouvrable: it proceeds only on
   * a dialog result of 1 and reports success only when no exception is thrown.
   */
  void btnIrrevoc_actionPerformed(ActionEvent e)
  {
	  int i = Messager.messageDlg(res.getString("Question_"),res.getString("Voulez_vous_vraiment1"),9);
	  try
	  {
		  if(i!=1) return;
		  fa.setFactureIrrecouvrable();
	  }
	  catch(Exception exp)
	  {
		  exp.printStackTrace();
		  Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
		  return;
	  }
	
	  Messager.messageDlg(res.getString("Info_"),res.getString("Facture_pass_e"),1);
	  
  }
  /**
   * Builds a DetailFactureFrame on the first call and binds it to the detail set of the inherited
   * ds rather than to dfds. ds must therefore be a FactureDataSet, or the cast throws
   * ClassCastException. Later calls reshow the same frame, centred.
   */
  void buttonDetails_actionPerformed(ActionEvent e) {
	  if(detailFrame==null)
	  {
	  FactureDataSet fas = (FactureDataSet)ds;
	  
	  detailFrame = new DetailFactureFrame();
	  detailFrame.setDataSet(fas.getDetailFactureDataSet());
	  detailFrame.setTitle(res.getString("Detail_Facture"));
	  }
	  Afficheur.showCenteredFrame(detailFrame,true);

  }

  /**
   * Unlike the other confirmations, only a dialog result of 8 stops here; any other result goes
   * on. A row whose valide column already equals "1" is left as it is, with no message. Otherwise
   * valider runs and success is reported. Errors, including those from reading valide, go to the
   * error dialog.
   */
  void buttonControl1_actionPerformed(ActionEvent e) {
  int i = Messager.messageDlg(res.getString("Question_"),res.getString("Voulez_vous_vraiment2"),9);
  if(i==8)
	return;

    try
    {
  	  // already validated
  	  if(fa.getString("valide").compareTo("1")==0)
  	  {
  		return;
  	  }
  	  
  	  fa.valider();
  	  
  	 Messager.messageDlg(res.getString("Info_"),res.getString("Facture_valid_e"),1);
    }
    catch(Exception exp)
    {
  	  exp.printStackTrace();
  	  Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
    }

  }


/**
 * Holds the automatic-settlement dialog and acts as its callback: regler fills and shows the
 * ParametersFrame, and okPerformed reads it back and calls fa.reglementAuto. The two zoom column
 * names are fields because the frame lists them as parameters and okPerformed reads them back by
 * those names.
 */
class ReglementAuto implements Validable{
	Dictionnary res;
	ParametersFrame pfReglement;
String champComptePaiement;
	
String champReglement = "zoom_code_15_reglement";
ReglementAuto()
{

		res = Dictionnary.getDictionnary();
		champComptePaiement = "zoom_code_3217782__compte_paiement_";
	
}
	
	/**
	 * The frame is built on the first call, with this object as its Validable. Every call then
	 * refills positions 0, 1 and 3 from the current row and today's date, while the reference and
	 * the two zoom fields keep whatever the frame holds. For example, a RESTE_A_REGLER of 1250.5
	 * becomes the text "1250.5" through string concatenation.
	 */
	void regler()
	{
		
		try
		{
		if(pfReglement==null)
		{
			pfReglement = new ParametersFrame(res.getString("Rglement_automatique"),res.getString("Si_le_montant_regler"),new String[]{
				"Montant_regl_","date_reglement","reference","zoom_code_35_ModeReglement",champComptePaiement,champReglement},
																						  this,true);
		}
		pfReglement.set(0,""+fa.getDouble("RESTE_A_REGLER"));
												
		pfReglement.set(1,AwtUtils.today());
		pfReglement.set(3,fa.getString("zoom_code_35_ModeReglement"));
		pfReglement.setVisible(true);
		
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
		}
		
	}

	public void okPerformed(ActionEvent e)
	{
		try
		{
			// Double.valueOf throws NumberFormatException on blank or non-numeric text, and
			// NullPointerException on null. The catch below reports either one in the error
			// dialog.
			double montant = Double.valueOf(pfReglement.get(0)).doubleValue();
			String date = pfReglement.get(1);
			// Only a non-blank date is converted to database format. A null or blank date is
			// passed to reglementAuto unchanged.
			if(date!=null&&date.trim().length()!=0)
				date = AwtUtils.getDbDate(date);
			String reference = pfReglement.get(2);
			// The mode is taken by position 3 and the client account from the current header row.
			// The payment-account and settlement zoom codes are read from the frame's data set by
			// column name rather than by position.
			fa.reglementAuto(montant,date,reference,pfReglement.get(3),
				fa.getString("COMPTE_CLIENT"),pfReglement.getDataSet().getString(champComptePaiement),
				pfReglement.getDataSet().getString(champReglement));
			
			Messager.messageDlg(res.getString("Info_"),res.getString("Rglement_achev_"),1);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
		}
		
	}
	/**
	 * Only hides the dialog, which the next regler call refills and reuses.
	 */
	public void cancelPerformed(ActionEvent e)
	{
		pfReglement.setVisible(false);
	}
}
 /**
  * One ReglementAuto is kept per form. regler refreshes its defaults from the current row on each
  * click.
  */
 void buttonReglement_actionPerformed(ActionEvent e)
 {
	 
	 if(rat==null)
	 {
	 	rat = new ReglementAuto();
	 }
	 rat.regler();
 	
 }
 
  /**
   * Creates the RemboursementFrame once. On every click it then writes the current RESTE_A_REGLER
   * into the frame's first text field before showing it; Double.toString gives "300.0" for 300.
   * Errors, such as a failed read of the column, go to the error dialog.
   */
  void buttonRemboursement_actionPerformed(ActionEvent e)
  {
	try
	{
		if(rf==null) rf = new RemboursementFrame();
		rf.tf[0].setText(Double.toString(fa.getDouble("RESTE_A_REGLER")));
		rf.setVisible(true);
	}
	catch(Exception exp)
	{
		exp.printStackTrace();
		Messager.messageDlg(res.getString("Erreur_1"),exp.getMessage(),1);
	}
  	
  }
  
/**
 * Confirming the form first saves through the Enregistrer handler and then hands over to
 * GenericForm. Since that handler catches its own errors, super.okPerformed runs even after a
 * skipped or failed save.
 */
public void okPerformed(ActionEvent e)
{
	buttonEnregistrer_actionPerformed(e);
	super.okPerformed(e);
}

/**
 * Adds nothing to GenericForm's cancel handling.
 */
public void cancelPerformed(ActionEvent e)
{
	
	super.cancelPerformed(e);
}
}
