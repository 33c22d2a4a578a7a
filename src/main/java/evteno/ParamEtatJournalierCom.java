/*
 * Collects a code typed into a text field plus a day, month and year preset to today, then builds
 * an EtatStockValoriseCommercialDataSet from them. On OK the date picks become a slash-separated
 * string with two-digit day and month, the data set is created from the typed text and that
 * string, registered with the shared find module under its category, and the calling FindForm is
 * switched to that category before the window closes. Annuler closes it with nothing built.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;

public class ParamEtatJournalierCom extends JFrame
{
    BorderLayout      borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    Button btnOK = new Button();
    Button btnAnnuler = new Button();
    GridLayout        gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    Label             label1 = new Label();
    Choice            moisChoice = new Choice();
    Label             label2 = new Label();
    Choice            anneeChoice = new Choice();
    GridLayout        gridLayout2 = new GridLayout();
    Label             label3 = new Label();
    Choice            jourChoice = new Choice();
    Calendar          cal = Calendar.getInstance();
    /**
     * Its text is passed to the data set exactly as typed, without trimming, so empty input goes
     * through as an empty string.
     */
    TextField commercialTextField=new TextField();
    /**
     * Caption for commercialTextField; both sit together in the first grid row.
     */
    Label             label4 = new Label("Code d pot");
    /**
     * Index i stands for month i+1, so the choice index converts directly to a month number.
     */
    String[]          mois =
                      {"Janvier", "Fevrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre", 
                       "Octobre", "Novembre", "Decembre"};

    EtatStockValoriseCommercialDataSet dataSet  ;

    FindForm          frame;

    public ParamEtatJournalierCom (FindForm frame)
    {
        try
        {
            this.frame  = frame ;
            jbInit() ;
        }

        catch (Exception e) {e.printStackTrace() ;}
    }

    private void jbInit() throws Exception
    {
        this.setTitle("PARAMETRES") ;

        jPanel1.setLayout(gridLayout1) ;
        btnOK.setLabel("OK") ;
        btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    btnOK_actionPerformed(e) ;
                }
            }) ;

        btnAnnuler.setLabel("Annuler") ;
        btnAnnuler.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    btnAnnuler_actionPerformed(e) ;
                }
            }) ;

        jPanel2.setLayout(gridLayout2) ;
        label1.setAlignment(java.awt.Label.CENTER) ;
        label1.setText("Mois") ;
        label2.setAlignment(java.awt.Label.CENTER) ;
        label2.setText("Ann e") ;
        // Four rows of label and input pairs: code, day, month, year, in the order added below.
        gridLayout2.setRows(4) ;
        gridLayout2.setColumns(2) ;
        label3.setAlignment(java.awt.Label.CENTER) ;
        label3.setText("Jour") ;
        label4.setAlignment(java.awt.Label.CENTER) ;

        for(int i=0 ; i<mois.length ; i++)
        {
            moisChoice.addItem(mois[i]) ;
        }

        // Calendar.MONTH counts from 0, as the choice indexes do.
        moisChoice.select(cal.get(Calendar.MONTH)) ;

        for(int i=0 ; i<31 ; i++)
        {
            jourChoice.addItem(String.valueOf(i+1)) ;
        }

        // Day items carry no leading zero, so String.valueOf of the current day matches one of
        // them.
        jourChoice.select(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))) ;

        // Current year and the four previous ones, newest first, so the preset year is item 0.
        for(int i=cal.get(Calendar.YEAR) ; i>cal.get(Calendar.YEAR)-5 ; i--)
        {
            anneeChoice.addItem(String.valueOf(i)) ;
        }

        anneeChoice.select(String.valueOf(cal.get(Calendar.YEAR))) ;
        this.getContentPane().setLayout(borderLayout1) ;
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH) ;
        jPanel1.add(btnOK, null) ;
        jPanel1.add(btnAnnuler, null) ;
        this.getContentPane().add(jPanel2, BorderLayout.CENTER) ;
        // Adding label4 and the text field first puts them in the top row of the grid.
        jPanel2.add(label4,null);
        jPanel2.add(commercialTextField,null);
        jPanel2.add(label3, null) ;
        jPanel2.add(jourChoice, null) ;
        jPanel2.add(label1, null) ;
        jPanel2.add(moisChoice, null) ;
        jPanel2.add(label2, null) ;
        jPanel2.add(anneeChoice, null) ;
        pack() ;
    }

    void btnOK_actionPerformed(ActionEvent e)
    {
        try
        {
            StringBuffer  s = new StringBuffer() ;
            // Worked case: day "3" becomes "03" and month index 0 becomes "01", giving "03/01/"
            // then the selected year.
            s.append(AwtUtils.lpad(jourChoice.getSelectedItem().toString(),2,'0'))
             .append("/")
             .append(AwtUtils.lpad(moisChoice.getSelectedIndex()+1,2,'0'))
             .append("/")
             .append(anneeChoice.getSelectedItem()) ;
            // Argument order is the typed code first, then the date string.
            dataSet = new EtatStockValoriseCommercialDataSet(commercialTextField.getText(),s.toString()) ;
            FindModuleProvider.getFindModule().addDataSet(EtatStockValoriseCommercialDataSet.CODE_CATEGORIE,dataSet) ;
            this.frame.setCurrentCategorie(Categorie.get(EtatStockValoriseCommercialDataSet.CODE_CATEGORIE)) ;
            // Skipped when anything above throws, leaving the window open after the trace is
            // printed.
            dispose() ;
        }

        catch(Exception exp)
        {
                exp.printStackTrace();
        }
    }

    void btnAnnuler_actionPerformed(ActionEvent e)
    {
       this.dispose() ;
    }

}
