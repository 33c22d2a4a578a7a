/*
 * Builds and drives an entry form for a bordereau de prestations. jbInit gets the bordereau
 * dataset from the current find module by category code and binds twelve header label/field pairs
 * to its columns. It shows the bordereau's "prestation" detail rows in a grid. A small entry
 * dataset, das, holds the product and quantity being typed. Pressing enter in the quantity field
 * checks the input and appends a detail row linked to the current bordereau's code and patient.
 * Buttons delete or cancel the current detail row, and TERMINE finalizes a facture through the
 * facture dataset. The static lfm is set by each jbInit and used by the delete and cancel prompts.
 */
package evteno.hopital.bordereauframe;

import InterGest.util.Messager;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.FieldControl;
import com.borland.jbcl.control.GridControl;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.TabsetPanel;
import com.borland.jbcl.control.TextFieldControl;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.Dictionnary;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.Validable;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.GenericForm;

import evteno.FactureDataSet;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;

public class BordereaudePrestationFrame extends GenericForm implements Validable  {
  static Dictionnary res = Dictionnary.getDictionnary();
  BorderLayout borderLayout1 = new BorderLayout();
  DataPanel bevelPanel1 = new DataPanel();
  BevelPanel bevelPanel2 = new BevelPanel();
  TabsetPanel tabsetPanel1 = new TabsetPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BevelPanel bevelPanel3 = new BevelPanel();
  BevelPanel bevelPanel4 = new BevelPanel();
  /**
   * Six rows of four cells hold the twelve label/field pairs added below, two pairs per row, for
   * 24 components in all.
   */
  GridLayout gridLayout1=new GridLayout(6,4);
  GridLayout gridLayout2=new GridLayout(10,4);
  GridLayout gridLayout3=new GridLayout(10,1);
  XYLayout xYLayout1 = new XYLayout();
  LabelControl labelControl1 = new LabelControl();
  FieldControl fieldControl1 = new FieldControl();
  LabelControl labelControl2 = new LabelControl();
  FieldControl fieldControl2 = new FieldControl();
  LabelControl labelControl3 = new LabelControl();
  FieldControl fieldControl3 = new FieldControl();
  LabelControl labelControl5 = new LabelControl();
  LabelControl labelControl6 = new LabelControl();
  FieldControl fieldControl4 = new FieldControl();
  LabelControl labelControl4 = new LabelControl();
  LabelControl labelControl7 = new LabelControl();
  FieldControl fieldControl5 = new FieldControl();
  LabelControl labelControl8 = new LabelControl();

  FieldControl fieldControl8 = new FieldControl();
  FieldControl fieldControl6 = new FieldControl();
  FieldControl fieldControl7 = new FieldControl();
  FieldControl fieldControl9=new FieldControl();
  LabelControl labelControl9 = new LabelControl();
  FieldControl fieldControl10 = new FieldControl();
  LabelControl labelControl10 = new LabelControl();
  /**
   * The bordereau's "prestation" detail rows: shown in grid hg, appended to by
   * qteproduit1_actionPerformed and edited by the delete and cancel buttons.
   */
  SimpleDataSet pds;
  PriseenchargeprestationDataSet pcpds;

  /**
   * Entry buffer built by createDataSet with only the Produit and Quantite columns; it holds the
   * line being typed until it is copied into pds.
   */
  DataSet das;
  /**
   * Header dataset found by BordereaudeprestationsDataSet.CODE_CATEGORIE; its code and patient are
   * copied into every new detail row.
   */
  BordereaudeprestationsDataSet bpds;
  /**
   * Static, so every jbInit overwrites it and all instances then use the find module current at
   * the latest build.
   */
  static LocalFindModule lfm;
  TextFieldControl qteproduit1;
  FieldControl labproduit1;
  LabelControl qteproduit;

  Column col;
  LabelControl labelpourcentage=new LabelControl();

  LocalFindModule prestationdatamodule;


  public BordereaudePrestationFrame() {
    super(2);
    // Any exception while building is only printed, so the constructor still returns a form that
    // may be partly laid out.
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public BordereaudePrestationFrame(DataSet data) {
    super(2);
    try  {
        // The supplied dataset is stored in the inherited ds field before jbInit runs.
        this.ds = data;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

void print(String s){System.out.println(s);}
  private void jbInit() throws Exception {
	  Thread.dumpStack();
	  
	  
    bevelPanel1.setGenereControls(false);
	  Dictionnary res = BordereaudePrestationFrame.res;
	setTitle(Dictionnary.getString("Bordereau_de_prestations"));
	    Dictionnary res1 = BordereaudePrestationFrame.res;
    print(Dictionnary.getString("finit"));
	// The bordereau dataset, its detail and the entry editors all come from the provider's current
	// find module.
	LocalFindModule prestationModule =  (LocalFindModule) FindModuleProvider.getFindModule();
	// category code of the "bordereau de prestations" dataset and form
	int d = BordereaudeprestationsDataSet.CODE_CATEGORIE;
    bpds=( BordereaudeprestationsDataSet)prestationModule.getDataSet(d);
    try{
    	// A failure in parseForm is printed and the rest of the layout still runs.
    	parseForm(d);
    }catch(Exception exp0){exp0.printStackTrace();}
    lfm=prestationModule;
    // Requires bpds to have a detail named "prestation"; the cast assumes it is a SimpleDataSet.
    pds=(SimpleDataSet) bpds.getDetail("prestation");
    this.setSize(new Dimension(652, 487));
   
    tabsetPanel1.setLabels(new String[] {Dictionnary.getString("Bordereau_de_prestations")});
    tabsetPanel1.setSelectedIndex(0);
    bevelPanel2.addActionListener(new java.awt.event.ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
      }
    });
    labelControl1.setText(Dictionnary.getString("Code"));
    fieldControl1.setColumnName(Fbordereaudeprestations.Code);
	fieldControl1.setDataSet(bpds);
    labelControl2.setText(Dictionnary.getString("Libelle"));
    fieldControl2.setColumnName(Fbordereaudeprestations.Libelle);
	fieldControl2.setDataSet(bpds);
    labelControl3.setText(Dictionnary.getString("Compte_Client"));
    fieldControl3.setColumnName(Fbordereaudeprestations.Compte_client);
	fieldControl3.setDataSet(bpds);


	LabelControl lablibcompte=new LabelControl(Dictionnary.getString("Libelle_compte"));
	FieldControl fieldlibcompte=new FieldControl();
	fieldlibcompte.setColumnName(Fbordereaudeprestations.Libelle_compte_client);
	fieldlibcompte.setDataSet(bpds);

	labelControl4.setText(Dictionnary.getString("Date_bordereau"));
	fieldControl4.setColumnName(Fbordereaudeprestations.Date_bordereau);
	fieldControl4.setDataSet(bpds);
	labelControl5.setText(Dictionnary.getString("Personne__Patient"));
	fieldControl5.setColumnName(Fbordereaudeprestations.Personne_patient);
	fieldControl5.setDataSet(bpds);

	LabelControl labnompers=new LabelControl(Dictionnary.getString("Noms_personne"));
	FieldControl fieldnompers=new FieldControl();
	fieldnompers.setColumnName(Fbordereaudeprestations.Nom_prenoms_personne_patient);
	fieldnompers.setDataSet(bpds);

	labelControl6.setText(Dictionnary.getString("Date_debut"));
	fieldControl6.setColumnName(Fbordereaudeprestations.Date_debut);
	fieldControl6.setDataSet(bpds);
	labelControl7.setText(Dictionnary.getString("Date_fin"));
	fieldControl7.setColumnName(Fbordereaudeprestations.Date_fin);
	fieldControl7.setDataSet(bpds);
    labelControl8.setText(Dictionnary.getString("code_facture_modele"));
    fieldControl8.setColumnName(Fbordereaudeprestations.Facture_modele);
    fieldControl8.setDataSet(bpds);

    labelControl9.setText(Dictionnary.getString("Contrat1"));
    fieldControl9.setColumnName(Fbordereaudeprestations.Contrat1);
    fieldControl9.setDataSet(bpds);

    labelControl10.setText(Dictionnary.getString("Contrat2"));
    fieldControl10.setColumnName(Fbordereaudeprestations.Contrat2);
    fieldControl10.setDataSet(bpds);





 // Pairs fill each row left to right: the left column gets code, libellé, client account, account
 // label, patient and patient names, and the right column gets the three dates, the invoice model
 // and the two contracts.
 bevelPanel2.setLayout(gridLayout1);
	bevelPanel1.add(bevelPanel2,BorderLayout.NORTH);
    bevelPanel2.add(labelControl1);
    bevelPanel2.add(fieldControl1);

	bevelPanel2.add(labelControl4);
	bevelPanel2.add(fieldControl4);

	bevelPanel2.add(labelControl2);
	bevelPanel2.add(fieldControl2);

	bevelPanel2.add(labelControl6);
	bevelPanel2.add(fieldControl6);

    bevelPanel2.add(labelControl3);
    bevelPanel2.add(fieldControl3);

	bevelPanel2.add(labelControl7);
	bevelPanel2.add(fieldControl7);

	bevelPanel2.add(lablibcompte);
	bevelPanel2.add(fieldlibcompte);

    bevelPanel2.add(labelControl8);
    bevelPanel2.add(fieldControl8);

	bevelPanel2.add(labelControl5);
	bevelPanel2.add(fieldControl5);

    bevelPanel2.add(labelControl9);
    bevelPanel2.add(fieldControl9);

	bevelPanel2.add(labnompers);
	bevelPanel2.add(fieldnompers);

    bevelPanel2.add(labelControl10);
    bevelPanel2.add(fieldControl10);

    BevelPanel bevelPanelcentre=new BevelPanel();
    BevelPanel bevel1nord=new BevelPanel();
    BevelPanel bevelouest=new BevelPanel();
    BevelPanel bevel1est=new BevelPanel();
    // Two rows of three: labels produit, quantité and libellé on the first row, their controls on
    // the second, following the add order below.
    GridLayout gridLayout11=new GridLayout(2,3);
    GridLayout gridLayout12=new GridLayout(4,1);

    BorderLayout borderl=new BorderLayout();
    GridControl hg=new GridControl();
    bevelPanelcentre.setLayout(borderl);
    bevel1nord.setLayout(gridLayout11);
    bevel1est.setLayout(gridLayout12);
    bevelPanel1.add(bevelPanelcentre,BorderLayout.CENTER);
    bevelPanelcentre.add(bevel1nord,BorderLayout.NORTH);
    bevelPanelcentre.add(bevel1est,BorderLayout.EAST);
    bevelPanelcentre.add(hg,BorderLayout.CENTER);
     das = createDataSet(
         new String [] {
         Fprestation.Produit,
         Fprestation.Quantite} ,lfm);
         // Quantite is forced to DOUBLE so qteproduit1_actionPerformed can read it with getDouble.
         das.getColumn(Fprestation.Quantite).setDataType(com.borland.dx.dataset.Variant.DOUBLE);

    hg.setDataSet(pds);
    JLabel labproduit=new JLabel();
     labproduit.setText(Dictionnary.getString(Fprestation.Produit));
     labproduit.setDisplayedMnemonic('P');
     labproduit1 = new FieldControl();

          labproduit1.setDataSet(das);
          labproduit1.setColumnName(Fprestation.Produit);
          labproduit.setLabelFor(labproduit1);
    qteproduit =new LabelControl();
    qteproduit.setText(Fprestation.Quantite);
    qteproduit1 =new TextFieldControl();
    qteproduit1.setDataSet(das);
    qteproduit1.setColumnName(Fprestation.Quantite);
    // Column 0 is Produit, the first name passed to createDataSet; its editor, installed by
    // setEditors, is cast to SearchFieldControl and given the quantity field as focus candidate.
    SearchFieldControl fsc=(SearchFieldControl) das.getColumn(0).getItemEditor();
    fsc.setFocusCandidate(qteproduit1);
    LabelControl libproduit=new LabelControl();
    libproduit.setText("Libelle prestation");
    LabelControl libproduit1 =new LabelControl();
    libproduit1.setDataSet(das);
    libproduit1.setColumnName(Fprestation.Libelle_produit);
    bevel1nord.add(labproduit);
    bevel1nord.add(qteproduit);
    bevel1nord.add(libproduit);
    bevel1nord.add(labproduit1);
    bevel1nord.add(qteproduit1);
    bevel1nord.add(libproduit1);
    JButton btsupprimer=new JButton();
    JButton btannuler=new JButton();
    JButton cacher=new JButton();
    JButton termine=new JButton();
    btsupprimer.setText("SUPPRIMER");
    btsupprimer.setMnemonic('s');
    btannuler.setText("ANNULER");
    btannuler.setMnemonic('a');
    cacher.setText("CACHER HAUT");
    termine.setText("TERMINE");
    termine.setMnemonic('t');
    bevel1est.add(btsupprimer);
    bevel1est.add(btannuler);
    bevel1est.add(cacher);
    bevel1est.add(termine);

  	// Only the quantity field's action adds a line; any exception from it is printed and not shown
  	// to the user.
  	qteproduit1.addActionListener(new java.awt.event.ActionListener()  {
      public void actionPerformed(ActionEvent e) {
		try{
			qteproduit1_actionPerformed(e);
	  }catch(Exception exp) {exp.printStackTrace();}
      }
    });
    btsupprimer.addActionListener(new java.awt.event.ActionListener()  {
      public void actionPerformed(ActionEvent e) {
		btsupprimer_actionPerformed(e);
      }
    });
    btannuler.addActionListener(new java.awt.event.ActionListener()  {
      public void actionPerformed(ActionEvent e) {
		btannuler_actionPerformed(e);
      }
    });
    cacher.addActionListener(new java.awt.event.ActionListener()  {
      public void actionPerformed(ActionEvent e) {
		cacher_actionPerformed(e);
      }
    });
    termine.addActionListener(new java.awt.event.ActionListener()  {
          public void actionPerformed(ActionEvent e) {
      		termine_actionPerformed(e);
          }
        });





  }


    /**
     * Uses dataset code 10 from the current find module. Errors are printed and shown, and focus returns to
     * the product field either way.
     */
    void termine_actionPerformed(ActionEvent e) {
        // The find module is fetched again here instead of using the static lfm.
        LocalFindModule lfm=(LocalFindModule) FindModuleProvider.getFindModule();
        try{
            FactureDataSet factureDataSet = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            factureDataSet.
                finalizeAndInsertFacture(null);
        }catch(Exception ex){ex.printStackTrace();
            Messager.messageDlg(Dictionnary.getString("Erreur_1"),ex.getMessage(),1);}
        labproduit1.grabFocus();
    }

	void cacher_actionPerformed(ActionEvent e){



    }
	void btsupprimer_actionPerformed(ActionEvent e){
		// With no detail rows, no prompt is shown.
		if(pds.getRowCount()==0) return;
		int i=Messager.messageDlg(Dictionnary.getString("Question_"),lfm.getDefaultResourceValue("Voulez_vous_vraiment_supprumer"),9);
		// The row is deleted only when the dialog returns 1, but post is called whatever the
		// answer is.
		if(i==1) pds.deleteRow();
		pds.post();
	 }
	void btannuler_actionPerformed(ActionEvent e){
		if(pds.getRowCount()==0) return;
		int i=Messager.messageDlg(Dictionnary.getString("Question_"),lfm.getDefaultResourceValue("Voulez_vous_vraiment_annuler"),9);
		// The current row's pending edits are cancelled only when the dialog returns 1; post is
		// still called afterwards.
		if(i==1) pds.cancel();
		pds.post();
	}
  public void qteproduit1_actionPerformed(ActionEvent e) throws Exception {


   // Checks run in order: empty product text, then empty quantity text, then a quantity not above
   // zero. For example, product filled and quantity -1 shows a message and clears the field;
   // quantity 2 adds a row with Quantite 2.0.
   if(!this.labproduit1.getText().equals("")) {

	    if(!this.qteproduit1.getText().equals("")){

	    	// The quantity is read from das, not parsed from the text field; the Double is unboxed
	    	// for the comparison.
	    	Double qte=this.das.getDouble(Fprestation.Quantite);
	     if( qte <= 0.0) {
			Messager.messageDlg(Dictionnary.getString("Info_"),"Entrer une quantit\u00e9 superieur \u00e0  0",1);
			this.qteproduit1.setText("");
		}else{
			// Any pending edit in pds is cancelled before inserting, so a half-typed row is
			// discarded rather than posted. With false, insertRow places the new row after the
			// current one.
			this.pds.cancel();
			this.pds.insertRow(false);
			// The bordereau code and patient come from bpds's current row, so the header must be
			// positioned on the bordereau being edited.
			String id_bordereau=bpds.getCode();
			pds.setString(Fprestation.Bordereau_de_prestations,id_bordereau);
			pds.setString(Fprestation.Personne_patient,bpds.getString(Fbordereaudeprestations.Personne_patient));
			String produit=this.das.getString(Fprestation.Produit);
			pds.setString(Fprestation.Produit,produit);
			pds.setDouble(Fprestation.Quantite,qte);
			pds.post();
			this.qteproduit1.setText("");

			// The product is cleared and das is posted so the next line starts empty, and focus
			// returns to the product field for the next entry.
			this.das.setString(Fprestation.Produit,"");
			this.das.post();
			labproduit1.grabFocus();
		}
      }else{ Messager.messageDlg(Dictionnary.getString("Info_"),"Donner la quantit\u00e9",1);

			}
   }else{
	   Messager.messageDlg(Dictionnary.getString("Info_"),"Entrer le code de la prestation et la quantit\u00e9",1);
	   labproduit1.grabFocus();
   }
	 }


  /**
   * Returns a MatAfficheur set to the bordereau category code, or null if creating it throws.
   */
  public static Afficheur getAfficheur(){
    try{
			  LocalFindModule prestationModule = (LocalFindModule)
					  FindModuleProvider.getFindModule();
			  Afficheur af=new MatAfficheur();
			  af.setCodeCategorie(BordereaudeprestationsDataSet.CODE_CATEGORIE);


		return af;
    }catch(Exception exp){exp.printStackTrace();}
    return null;
  }
  void buttonEnregistrer_actionPerformed(ActionEvent e)  {
    try {
        // Saving is skipped when the header dataset has no rows; a failure is printed and shown in
        // a dialog.
        if(bpds.getRowCount()==0) return;
		bpds.saveChanges();

	 }catch(Exception exp) {
		exp.printStackTrace();
		Messager.messageDlg(Dictionnary.getString("Erreur_1"),exp.getMessage(),1);
	}
  }

	/**
	 * Each name in params becomes one column through Parametre, in the same order. For example,
	 * {Produit, Quantite} gives column 0 Produit and column 1 Quantite. A null lfm falls back to
	 * the provider's current find module, which then installs the column editors.
	 */
	public  DataSet createDataSet(String[] params,LocalFindModule lfm) throws Exception
  {
	    if(lfm==null)
		    lfm=(LocalFindModule) FindModuleProvider.getFindModule();
	    QueryDataSet dataset=new QueryDataSet();
	    Column [] colonnes=new Column[params.length];
	    for(int i=0;i<params.length;i++) {
	    	colonnes[i]=new Parametre(params[i]).getColumn();
	    }
	    dataset.setColumns(colonnes);
		lfm.setEditors(dataset,false,-1000,true);
	    return dataset;
     }
}
