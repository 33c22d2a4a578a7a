/*
 * Builds a settlement screen: a grid and status bar bound to the invoice data set, with a
 * DataPanel above it bound to the settlement data set. Every button forwards to the Reglable
 * supplied at construction and passes it the invoice data set, so marking, filtering and settling
 * are decided there. Each handler catches any exception, prints it and shows its message in a
 * warning dialog, so failures never escape to the event thread. The constructor stores both data
 * sets and the Reglable before building the layout, because the layout step binds and registers
 * them.
 */
package evteno;

import InterGest.util.Messager;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.ButtonControl;
import com.borland.jbcl.control.GridControl;
import com.borland.jbcl.control.StatusBar;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.ui.DataPanel;

public class FactureAReglerPanel extends BevelPanel {
	static Dictionnary res=Dictionnary.getDictionnary();
  BevelPanel bevelPanel1 = new BevelPanel();
  BevelPanel bevelPanel2 = new BevelPanel();
  BevelPanel bevelPanel3 = new BevelPanel();
  BevelPanel bevelPanel4 = new BevelPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  BevelPanel bevelPanel6 = new BevelPanel();
  BevelPanel bevelPanel5 = new BevelPanel();
  BevelPanel bevelPanel7 = new BevelPanel();
  ButtonControl buttonMarquer = new ButtonControl();
  ButtonControl buttonDemarquer = new ButtonControl();
  ButtonControl buttonVersements = new ButtonControl();
  ButtonControl buttonCotisations = new ButtonControl();
  ButtonControl buttonMajorations = new ButtonControl();
  ButtonControl buttonRegler = new ButtonControl();
  Checkbox cotisations = new Checkbox();
  Checkbox Penalites = new Checkbox();
  Checkbox majorations = new Checkbox();
  BevelPanel bevelPanel8 = new BevelPanel();
  BevelPanel bevelPanel9 = new BevelPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Label label1 = new Label();
  GridControl gridControl1 = new GridControl();
  BevelPanel bevelPanel10 = new BevelPanel();
  /**
   * Declared as BevelPanel but must stay a DataPanel: jbInit casts it back to bind the settlement
   * data set, and any other type would make that cast throw and skip the find module registration
   * that follows it.
   */
  BevelPanel comptePanel=new DataPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout10 = new BorderLayout();
  Label label2 = new Label();
  JButton jButtonAfficher = new JButton();
  JButton jButtonCacher = new JButton();
  String libelle = Dictionnary.getString("Factures");
  /**
   * dataSet feeds the grid, the status bar and every Reglable call. It must also be a
   * ReglableDataSet for the settle button, or that cast fails and only the exception message is
   * shown.
   */
  DataSet dataSet,reglementDataSet;
  Reglable r;

  private static FactureAReglerPanel myCf;
  public static FactureAReglerPanel getFactureAReglerPanel(){
	  return myCf;
  }
  public FactureAReglerPanel(DataSet factureDataSet,DataSet rdataSet,Reglable arg){
	  try {
		  dataSet=factureDataSet;
		  reglementDataSet=rdataSet;
		  r=arg;
		  jbInit();
	  }
	  catch(Exception e){
		  // jbInit failures are only printed, so the constructor can still return a partly built
		  // panel.
		  e.printStackTrace();
	  }
 }

 BorderLayout borderLayout4 = new BorderLayout();
 StatusBar statusBar1 = new StatusBar();
 ButtonControl buttonControl1 = new ButtonControl();
 String toolTipToutAfficher= Dictionnary.getString("Affiche_les_factures_soldees_ou_non");
 String toolTipRestreindre =Dictionnary.getString("Affiche_uniquement_les_factures_non_soldees");
 VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout(32);

 private void jbInit() throws Exception {
  this.setSize(new Dimension(824, 587));
  this.setLayout(borderLayout3);
  bevelPanel2.setLayout(borderLayout2);
  buttonMarquer.setLabel(Dictionnary.getString("Tout_marquer"));
  buttonMarquer.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
    buttonMarquer_actionPerformed(e);
   }
  });
  buttonDemarquer.setLabel(Dictionnary.getString("Marquer_aucun"));
  buttonDemarquer.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
     buttonDemarquer_actionPerformed(e);
    }
   });
  buttonRegler.setLabel(Dictionnary.getString("Regler"));
  buttonRegler.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
    buttonRegler_actionPerformed(e);
   }
  });
  // Style 1 is Font.BOLD, so both headings are bold 20 point Dialog.
  label1.setFont(new java.awt.Font("Dialog", 1, 20));
  label1.setText(libelle);
  gridControl1.setDataSet(dataSet);
  label2.setFont(new java.awt.Font("Dialog", 1, 20));
  label2.setText(Dictionnary.getString("Informations_sur_le_r"));
  jButtonAfficher.setText("jButton1");
  jButtonAfficher.setText(Dictionnary.getString("Tout_Afficher"));
  jButtonAfficher.setToolTipText(toolTipToutAfficher);
  jButtonAfficher.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
    jButtonAfficher_actionPerformed(e);
   }
  });
  jButtonCacher.setText(Dictionnary.getString("jButton2"));
  jButtonCacher.setText(Dictionnary.getString("Restreindre"));
  jButtonCacher.setToolTipText(toolTipRestreindre);
  // Bound to the same data set as the grid, so both follow one cursor.
  statusBar1.setDataSet(dataSet);
  buttonControl1.setLabel(Dictionnary.getString("Marquer"));
  buttonControl1.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
    buttonControl1_actionPerformed(e);
   }
  });
  jButtonCacher.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
    jButtonCacher_actionPerformed(e);
   }
  });
  bevelPanel4.setLayout(borderLayout1);
  // Settlement details go across the top. The invoice heading, the grid and a vertical column of
  // action buttons fill the centre, and the settle button sits alone at the bottom left.
  add(bevelPanel10, BorderLayout.NORTH);
  add(bevelPanel2, BorderLayout.CENTER);
  add(bevelPanel4, BorderLayout.SOUTH);
  bevelPanel10.setLayout(borderLayout10);
  bevelPanel10.add(label2, BorderLayout.NORTH);
  bevelPanel10.add(comptePanel, BorderLayout.CENTER);
  bevelPanel2.add(bevelPanel8, BorderLayout.CENTER);
  bevelPanel2.add(bevelPanel9, BorderLayout.NORTH);
  bevelPanel2.add(bevelPanel3, BorderLayout.EAST);
  gridControl1.setPreferredSize(new Dimension(200, 100));
  bevelPanel8.setLayout(borderLayout8);
  bevelPanel8.add(gridControl1, BorderLayout.CENTER);
  bevelPanel8.add(statusBar1, java.awt.BorderLayout.SOUTH);
  bevelPanel9.add(label1);
  bevelPanel3.setLayout(verticalFlowLayout1);
  bevelPanel3.add(buttonControl1);
  bevelPanel3.add(buttonDemarquer);
  bevelPanel3.add(buttonMarquer);
  bevelPanel3.add(jButtonCacher, null);
  bevelPanel3.add(jButtonAfficher, null);
  bevelPanel4.add(buttonRegler, BorderLayout.WEST);
  
  ((DataPanel)comptePanel).setDataSet(reglementDataSet);

  // The global find module must be a LocalFindModule, or this cast throws into the constructor's
  // catch.
  LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
  // Last setup step: r is registered with the find module as the row filter listener for the
  // invoice data set only when every earlier step succeeded.
  lfm.addRowFilterListener(dataSet,r);

  
 }

 /**
  * On success an information dialog confirms the settlement. On any exception, including a failed
  * ReglableDataSet cast, the warning dialog shows the exception message instead.
  */
 void buttonRegler_actionPerformed(ActionEvent e) {
  try {
   r.regler((ReglableDataSet)dataSet,reglementDataSet);
   String titre=Dictionnary.getString("Info_1");
   Messager.messageDlg(titre,Dictionnary.getString("Facture_r_gl_e"),1);
  } 
  catch (Exception exp) {
   exp.printStackTrace();
   Messager.messageDlg(Dictionnary.getString("Avertissement_2"),exp.getMessage(),1);
  }
 }
 
 /**
  * Every handler below has the same shape: one Reglable call on the invoice data set, with
  * failures printed and reported in the warning dialog rather than propagated.
  */
 void buttonMarquer_actionPerformed(ActionEvent e) {
   try {
    r.toutMarquer(dataSet);
   } 
   catch (Exception exp) {
    exp.printStackTrace();
    Messager.messageDlg(Dictionnary.getString("Avertissement_2"),exp.getMessage(),1);
   }
  }

 void buttonDemarquer_actionPerformed(ActionEvent e) {
  try {
   r.toutDemarquer(dataSet);
  } 
  catch (Exception exp) {
   exp.printStackTrace();
   Messager.messageDlg(Dictionnary.getString("Avertissement_2"),exp.getMessage(),1);
  }
 }

 void jButtonAfficher_actionPerformed(ActionEvent e) {
  try {
   r.toutAfficher(dataSet);
  } 
  catch (Exception exp) {
   exp.printStackTrace();
   Messager.messageDlg(Dictionnary.getString("Avertissement_2"),exp.getMessage(),1);
  }
 }

 void jButtonCacher_actionPerformed(ActionEvent e) {
  try {
   r.restreindre(dataSet);
  } 
  catch (Exception exp) {
   exp.printStackTrace();
   Messager.messageDlg(Dictionnary.getString("Avertissement_2"),exp.getMessage(),1);
  }
 }

 /**
  * buttonControl1 is the button labelled from the Marquer key; it calls r.marquer, while
  * buttonMarquer calls r.toutMarquer.
  */
 void buttonControl1_actionPerformed(ActionEvent e) {
  try {
   r.marquer(dataSet);
  } 
  catch (Exception exp) {
   exp.printStackTrace();
   Messager.messageDlg(Dictionnary.getString("Avertissement_2"),exp.getMessage(),1);
  }
 }
 

}
