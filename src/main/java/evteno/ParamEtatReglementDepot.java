/*
 * Shows a small parameter window that collects a start date and an end date. On OK it builds an
 * EtatCumulReglementDataSet for that period, registers it with the data set's find module under
 * its category code, makes the owning FindForm display that category and closes. The constructor
 * stores the FindForm and then builds the layout in jbInit, and that reference is used only later,
 * when OK is pressed. Annuler just closes the window.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

import megasoft.search.Categorie;
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;
import megasoft.util.Mois;

public class ParamEtatReglementDepot extends JFrame 
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  Button btnOK = new Button();
  Button btnAnnuler = new Button();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  Label label1 = new Label();
  TextField debut= new TextField();
  Label label2 = new Label();
  TextField fin= new TextField();
  Label label3 = new Label();
  TextField depot= new TextField();
  GridLayout gridLayout2 = new GridLayout();
  EtatCumulReglementDataSet dataSet;
  Calendar cal=Calendar.getInstance();
  String[] mois=Mois.getTabMois();
  FindForm frame;
  /**
   * If jbInit throws, the error is only printed and the window is returned partly built, with no
   * exception reaching the caller.
   */
  public ParamEtatReglementDepot(FindForm frame)
  {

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
    label1.setAlignment(Label.LEFT);
    label1.setText("DATE DEBUT :");
    label2.setAlignment(Label.LEFT);
    label2.setText("DATE FIN :");
    label3.setText("DEPOT :");
    // Two rows of two cells, filled in the order the components are added below, so each date
    // label sits to the left of its own field.
    gridLayout2.setRows(2);
    gridLayout2.setColumns(2);
    getContentPane().setLayout(borderLayout1);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(btnOK, null);
    jPanel1.add(btnAnnuler, null);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(label1, null);
    jPanel2.add(debut, null);
    jPanel2.add(label2, null);
    jPanel2.add(fin, null);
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
     // typed jj/mm/aaaa, compared as the base keeps them
     dataSet=new EtatCumulReglementDataSet(AwtUtils.reverse(debut.getText().trim()),AwtUtils.reverse(fin.getText().trim()));
     // The data set is registered under CODE_CATEGORIE before the form is pointed at the category
     // looked up with that same code.
     dataSet.fm.addDataSet(EtatCumulReglementDataSet.CODE_CATEGORIE,dataSet);
     frame.setCurrentCategorie(Categorie.get(EtatCumulReglementDataSet.CODE_CATEGORIE));
      // Reached only if every step above succeeded; on an exception the trace is printed and the
      // window stays open for another try.
      dispose();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }


}
