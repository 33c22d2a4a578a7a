/*
 * Collects a depot code and a date range, then on OK builds an EtatVentesMargesCommercialDataSet
 * from them. It registers that data set with the data set's find module under its category code,
 * switches the owning FindForm to that category and closes the window. jbInit creates the date
 * fields, prefills both with today's date, wires the buttons and stacks three label-and-field rows
 * above them. Any exception during OK is printed and leaves the window open, while Annuler simply
 * disposes it.
 */
package evteno;

import com.borland.dx.dataset.DataSet;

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
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;

public class ParamEtatVentesMargesCommercial extends JFrame 
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  Button btnOK = new Button();
  Button btnAnnuler = new Button();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  Label label1 = new Label();
  Choice moisChoice = new Choice();
  Label label2 = new Label();
  Choice anneeChoice = new Choice();
  GridLayout gridLayout2 = new GridLayout();
  DataSet dataSet;
  Calendar cal=Calendar.getInstance();    
 TextField commercialTextField=new TextField();
  /**
   * Created in jbInit rather than here, so these stay null until the constructor has called it.
   */
  TextField debut;
   TextField fin;
       Label label3=new Label("Code d pot");
  String[] mois={"Janvier","Fevrier","Mars","Avril","Mai","Juin","Juillet",
                     "Aout","Septembre","Octobre","Novembre","Decembre"};  
  FindForm frame;
  public ParamEtatVentesMargesCommercial(FindForm frame)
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
    debut=new TextField();
    fin=new TextField();
    
    // The dates are set right after the fields are created, and with both at today's date an
    // immediate OK covers a single day.
    debut.setText(AwtUtils.today());
    fin.setText(AwtUtils.today());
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
    label1.setText("Date debut");
    label2.setAlignment(Label.CENTER);
    label2.setText("Date fin");
    label3.setAlignment(Label.CENTER);
    // Three rows of two cells, filled in add order: the depot code first, then the start date,
    // then the end date.
    gridLayout2.setRows(3);
    gridLayout2.setColumns(2);
    getContentPane().setLayout(borderLayout1);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(btnOK, null);
    jPanel1.add(btnAnnuler, null);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(label3, null);
    jPanel2.add(commercialTextField, null);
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
   // Arguments go in the order code, start, end; the code is passed exactly as typed, while both
   // dates are trimmed and run through AwtUtils.reverse.
   dataSet=new EtatVentesMargesCommercialDataSet(commercialTextField.getText(), AwtUtils.reverse(debut.getText().trim()), AwtUtils.reverse(fin.getText().trim()));
   
   
    // The generic DataSet field is cast back to reach fm, and the cast cannot fail because the
    // object was just built as this class.
    EtatVentesMargesCommercialDataSet  evmcds=(EtatVentesMargesCommercialDataSet)dataSet;
    evmcds.fm.addDataSet(EtatVentesMargesCommercialDataSet.CODE_CATEGORIE,dataSet);
    frame.setCurrentCategorie(Categorie.get(EtatVentesMargesCommercialDataSet.CODE_CATEGORIE));
    dispose();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }
}
