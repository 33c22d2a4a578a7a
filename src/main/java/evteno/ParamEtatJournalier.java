/*
 * Shows a small parameter window where the user picks a day, month and year, each preset to today.
 * On OK, btnOK_actionPerformed formats the picks as a two-digit day, two-digit month and year
 * separated by slashes, builds an EtatStockValoriseDataSet from that string, registers it with the
 * shared find module under that class's category and switches the calling FindForm to the category
 * before closing. Annuler just closes the window.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;

public class ParamEtatJournalier extends JFrame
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
    /**
     * Read once at construction to preset the three choices.
     */
    Calendar          cal = Calendar.getInstance();
    /**
     * Order matters: item index i stands for month i+1.
     */
    String[]          mois =
                      {"Janvier", "Fevrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre", 
                       "Octobre", "Novembre", "Decembre"};

    EtatStockValoriseDataSet dataSet  ;

    FindForm          frame;

    /**
     * frame is stored before jbInit so OK can later switch its category.
     */
    public ParamEtatJournalier (FindForm frame)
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
        // Three rows of label and choice pairs, filled in the order added below: day, month, year.
        gridLayout2.setRows(3) ;
        gridLayout2.setColumns(2) ;
        label3.setAlignment(java.awt.Label.CENTER) ;
        label3.setText("Jour") ;

        for(int i=0 ; i<mois.length ; i++)
        {
            moisChoice.addItem(mois[i]) ;
        }

        // Calendar.MONTH is zero-based, like the item indexes, so index 0 selects Janvier.
        moisChoice.select(cal.get(Calendar.MONTH)) ;

        // Offers 1 to 31 for every month.
        for(int i=0 ; i<31 ; i++)
        {
            jourChoice.addItem(String.valueOf(i+1)) ;
        }

        // Items are unpadded numbers, so the unpadded String.valueOf of the current day matches
        // one of them.
        jourChoice.select(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))) ;

        // Lists the current year and the four before it, newest first.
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
            // Worked case: day "7" pads to "07" and month index 10 gives 11, so the string starts
            // "07/11/" followed by the chosen year.
            s.append(AwtUtils.lpad(jourChoice.getSelectedItem().toString(),2,'0'))
             .append("/")
             .append(AwtUtils.lpad(moisChoice.getSelectedIndex()+1,2,'0'))
             .append("/")
             .append(anneeChoice.getSelectedItem()) ;
            dataSet = new EtatStockValoriseDataSet(s.toString()) ;
            // Registers the new data set with the find module under the report's category code,
            // the same code then used to pick the category in the form.
            FindModuleProvider.getFindModule().addDataSet(EtatStockValoriseDataSet.CODE_CATEGORIE,dataSet) ;
            this.frame.setCurrentCategorie(Categorie.get(EtatStockValoriseDataSet.CODE_CATEGORIE)) ;
            // Reached only if every step above succeeds; on an exception the trace is printed and
            // the window stays open.
            dispose() ;
        }

        catch(Exception exp)
        {
                exp.printStackTrace();
        }
    }

    void btnAnnuler_actionPerformed(ActionEvent e)
    {
       // Closes without building anything.
       this.dispose() ;
    }

}
