/*
 * Asks for a start and an end date in two empty text fields and, on OK, builds an
 * EtatReglementDataSet from the raw entries. The new data set is registered under its category
 * with the find module held in its fm field, the calling FindForm is switched to that category,
 * and the window closes; Annuler closes it with nothing built.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

import megasoft.search.Categorie;
import megasoft.search.ui.FindForm;

public class ParamEtatReglement extends JFrame
{
    BorderLayout      borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    Button btnOK = new Button();
    Button btnAnnuler = new Button();
    GridLayout        gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    Label             label1 = new Label();
    /**
     * Starts empty; whatever is typed is passed on without trimming or conversion.
     */
    TextField debut = new TextField();
    Label             label2 = new Label();
    TextField fin = new TextField();
    /**
     * Sized in jbInit to two rows of label and field.
     */
    GridLayout        gridLayout2 = new GridLayout();

    EtatReglementDataSet dataSet  ;
    Calendar          cal = Calendar.getInstance();
    String[]          mois =
                      {"Janvier", "Fevrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre", 
                       "Octobre", "Novembre", "Decembre"};

    FindForm          frame;

    /**
     * frame is stored before jbInit, so OK can switch the form's category.
     */
    public ParamEtatReglement (FindForm frame)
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
        // Labels are left aligned here, unlike the centred labels of the other parameter windows.
        label1.setAlignment(java.awt.Label.LEFT) ;
        label1.setText("DATE DEBUT :") ;
        label2.setAlignment(java.awt.Label.LEFT) ;
        label2.setText("DATE FIN :") ;
        gridLayout2.setRows(2) ;
        gridLayout2.setColumns(2) ;


        this.getContentPane().setLayout(borderLayout1) ;
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH) ;
        jPanel1.add(btnOK, null) ;
        jPanel1.add(btnAnnuler, null) ;
        this.getContentPane().add(jPanel2, BorderLayout.CENTER) ;

        jPanel2.add(label1, null) ;
        jPanel2.add(debut, null) ;
        jPanel2.add(label2, null) ;
        jPanel2.add(fin, null) ;
        pack() ;
    }

    void btnAnnuler_actionPerformed(ActionEvent e)
    {
       this.dispose() ;
    }

    void btnOK_actionPerformed(ActionEvent e)
    {
        try
        {
            StringBuffer  s = new StringBuffer() ;

            // debut goes first and fin second, exactly as typed, including any surrounding spaces
            // or an empty string.
            dataSet = new EtatReglementDataSet(debut.getText(),fin.getText()) ;
            // Reads the find module straight from the data set's fm field.
            dataSet.fm.addDataSet(EtatReglementDataSet.CODE_CATEGORIE,dataSet) ;
            this.frame.setCurrentCategorie(Categorie.get(EtatReglementDataSet.CODE_CATEGORIE)) ;
            // Skipped if construction or registration throws; the trace is printed and the window
            // stays open for another try.
            dispose() ;
        }

        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

}
