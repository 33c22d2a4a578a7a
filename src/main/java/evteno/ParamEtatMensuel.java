/*
 * Asks for a start and an end date in two text fields, both prefilled with AwtUtils.today(), and
 * on OK builds an EtatMouvementStockDataSet from them. Each entry is trimmed and passed through
 * AwtUtils.reverse before use; the data set is then registered under its category with the find
 * module it exposes through getFm, the calling FindForm is switched to that category, and the
 * window closes. Annuler closes it with nothing built.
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
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;

public class ParamEtatMensuel extends JFrame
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

    EtatMouvementStockDataSet dataSet  ;
    Calendar          cal = Calendar.getInstance();
    String[]          mois =
                      {"Janvier", "Fevrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre", 
                       "Octobre", "Novembre", "Decembre"};
    FindForm          frame;
    /**
     * Created in jbInit rather than here, so they stay null until the constructor has run it.
     */
    TextField debut;
    TextField fin;
    public ParamEtatMensuel (FindForm frame)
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
        label1.setText("Date debut") ;
        label2.setAlignment(java.awt.Label.CENTER) ;
        label2.setText("Date fin") ;
        // Two rows: start label and field, then end label and field.
        gridLayout2.setRows(2) ;
        gridLayout2.setColumns(2) ;
	debut=new TextField();
      	fin=new TextField();
	// A single-day range is the default; the user edits either end.
	debut.setText(AwtUtils.today());
	fin.setText(AwtUtils.today());
        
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
            // Trimming first keeps surrounding spaces out of what AwtUtils.reverse receives; debut
            // is the first argument and fin the second.
            dataSet = new EtatMouvementStockDataSet(AwtUtils.reverse(debut.getText().trim()),AwtUtils.reverse(fin.getText().trim())) ;
            
            // Uses the find module held by the new data set rather than fetching one from
            // FindModuleProvider.
            dataSet.getFm().addDataSet(EtatMouvementStockDataSet.CODE_CATEGORIE,dataSet) ;
            this.frame.setCurrentCategorie(Categorie.get(EtatMouvementStockDataSet.CODE_CATEGORIE)) ;
            // Runs only when construction and registration succeed; otherwise the trace is printed
            // and the window stays open.
            dispose() ;
        }

        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

}
