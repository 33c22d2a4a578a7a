/*
 * Asks for a depot code in a one-row window and, on OK, builds an EtatStockDepot data set for that
 * code. It then registers that data set with the data set's own find module under its category
 * code, switches the owning FindForm to that category and closes. The constructor fetches the find
 * module from FindModuleProvider before laying out the window, and jbInit wires both buttons and
 * places the label and text field. Annuler only disposes the window.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.ui.FindForm;

public class ParamEtatStockDepot extends JFrame 
{
  LocalFindModule fm; 
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  Button btnOK = new Button();
  Button btnAnnuler = new Button();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  Label label1 = new Label();
 TextField  field= new TextField();
  Label label2 = new Label();
  Choice anneeChoice = new Choice();
  GridLayout gridLayout2 = new GridLayout();
  EtatStockDepot dataSet;
  Calendar cal=Calendar.getInstance();
  String[] mois={"Janvier","Fevrier","Mars","Avril","Mai","Juin","Juillet",
                     "Aout","Septembre","Octobre","Novembre","Decembre"};
  FindForm frame;
  public ParamEtatStockDepot(FindForm frame)
  {
     // The provider's module is cast to LocalFindModule outside the try below, so a different
     // implementation makes the constructor itself fail with a ClassCastException.
     fm=(LocalFindModule)FindModuleProvider.getFindModule();

    try
    {
      this.frame=frame;
       jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    setTitle("PARAMETRES");

    jPanel1.setLayout(gridLayout1);
    btnOK.setLabel("OK");
    btnOK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnOK_actionPerformed(e);
      }
    }
                           );
    btnAnnuler.setLabel("Annuler");
    btnAnnuler.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnAnnuler_actionPerformed(e);
      }
    }
                                );
    jPanel2.setLayout(gridLayout2);
    label1.setAlignment(Label.CENTER);
    label1.setText("Code Depot:");
    // One row of two cells holds the depot label and its text field side by side.
    gridLayout2.setRows(1);
    gridLayout2.setColumns(2);
    getContentPane().setLayout(borderLayout1);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(btnOK, null);
    jPanel1.add(btnAnnuler, null);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(label1, null);
    jPanel2.add(field, null);
    pack();
  }

  void btnAnnuler_actionPerformed(ActionEvent e)
  {
    dispose();
  }


  void btnOK_actionPerformed(ActionEvent e)
  {
    try
    {
      StringBuffer chaine_sql=new StringBuffer();
     // The code is passed exactly as typed, with no trimming, whereas the date fields in the other
     // parameter windows are trimmed.
     dataSet=new EtatStockDepot(field.getText());
       dataSet.getFm().addDataSet(EtatStockDepot.CODE_CATEGORIE,dataSet);
     frame.setCurrentCategorie(Categorie.get(EtatStockDepot.CODE_CATEGORIE));
      // Skipped when any step above throws, which leaves the window open with the printed trace as
      // the only sign of failure.
      dispose();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }


}
