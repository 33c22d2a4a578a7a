package evteno.hopital.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A window for entering exam results. It has a header of four titles, rows added through addRow,
 * and an OK/CANCEL footer, and gettab_valeur returns the confirmed values.
 */
public class ResultatExamenFrame {

    public int n=0;
    JPanel panneau;
    JFrame fen=new JFrame();
    JLabel critere=new JLabel("Critere d'analyse");
    JTextField critere1=new JTextField("");
    JLabel valeur=new JLabel("Valeur");
    JTextField valeur1=new JTextField("");
    JLabel unite=new JLabel("Unite");
    JTextField unite1=new JTextField("");
    JLabel norme=new JLabel("Norme");
    JTextField norme1=new JTextField("");
    JButton ok_boutton=new JButton("OK");
    JButton cancel_boutton=new JButton("CANCEL");
    public JTextField tab[];
    String tab_valeur[];
    
    public ResultatExamenFrame(int n) {

        // The grid has n+2 rows of 4 cells: the header, n result rows and the footer. For example,
        // n=2 gives 4 rows. The parameter only sizes the grid, and the field n stays 0 until
        // addRow is called.
        this.panneau=new JPanel(new GridLayout(n+2,4));
        this.tab=new JTextField[n*4];        
        fen.setLocationRelativeTo(null);
        // Closing this window disposes only this frame.
        fen.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        fen.setSize(600, 300);
        critere1.setEditable(false);
        unite1.setEditable(false);
        norme1.setEditable(false);
        panneau.add(critere);
        panneau.add(valeur);
        panneau.add(unite);        
        panneau.add(norme);

    }
    /*Cette méthode est pour d'ajouter une ligne et  recois un  tableau comme parametre*/
    public  void addRow(JTextField[]  tableau) {
        // Each call appends its fields to tab, so OK reads the fields of every row added.
        int debut=this.n;
        this.n+=tableau.length;
        this.tab=Arrays.copyOf(this.tab,this.n);
        for (int i=0;i<tableau.length;i++) {
            this.panneau.add(tableau[i]);
            this.tab[debut+i]=tableau[i];
        }
    }

    /*Cette méthode est pour de placer un  panneau en bas,c'est à dire pour tracer le "OK" et "CANCEL" */
    public void setFooter() {
        JPanel panneau1=new JPanel(new BorderLayout());
        JPanel panneau2=new JPanel(new GridLayout(1,2));
         // GridLayout ignores the EAST constraint, so the buttons are placed in the order added:
         // OK on the left, CANCEL on the right.
         panneau2.add(ok_boutton,BorderLayout.EAST);
         panneau2.add(cancel_boutton,BorderLayout.EAST);
         this.ok_boutton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 try {
                     ok_actionperformed(e);
                 } catch (Exception ex) {
                     ex.printStackTrace();
                 }
             }
         });
         this.cancel_boutton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 try {
                     cancel_actionperformed(e);
                 } catch (Exception ex) {
                     ex.printStackTrace();
                 }
             }
         });
         
         panneau1.add(panneau2,BorderLayout.CENTER);
         this.panneau.add(panneau1);
          fen.getContentPane().add(this.panneau);
         // setFooter also shows the window, so every addRow call has to come before it.
         fen.setVisible(true);
    }
    public void setVisible() {
        fen.setVisible(true);
    }
    public JTextField getCritere1() {
        return critere1;
    }
    public JTextField getCritere1(String label) {
        // Each labelled getter stores a fresh read-only field holding the label. A field returned
        // earlier stays wherever it was added.
        critere1=new JTextField();
        critere1.setEditable(false);
        critere1.setText(label);
        return critere1;
    }
    
    public void setCritere1(JTextField critere1) {
        this.critere1 = critere1;
    }
    
    public JTextField getNorme1() {
        return norme1;
    }
    /*Cette méthode est pour donner un titre à la fenetre*/
    public void setTitle(String title) {
        fen.setTitle("Resultat Examen : "+title);
    }
    public JTextField getNorme1(String label) {
        this.norme1=new JTextField();
         this.norme1.setEditable(false);
         norme1.setText(label);
        return this.norme1;
    }
    
    public void setNorme1(JTextField norme1) {
        this.norme1 = norme1;
    }
    
    public JTextField getUnite1() {
        return unite1;
    }
    public JTextField getUnite1(String label) {
        unite1=new JTextField();
        unite1.setEditable(false);
        unite1.setText(label);
        return unite1;
    }
    
    public void setUnite1(JTextField unite1) {
        this.unite1 = unite1;
    }
    
    public JTextField getValeur1() {
         // This always returns a new empty editable field and keeps it as valeur1.
         valeur1=new JTextField();
        return valeur1;
    }
    
    public void setValeur1(JTextField valeur1) {
        this.valeur1 = valeur1;
    }
    /*Cette méthode est associé au "ok_boutton" et permettant de confirmer les resultats*/
    public void ok_actionperformed(ActionEvent e) throws Exception {
        int i,j=0;
        // This holds one text per field of all rows added. When n is 0 it is an empty array.
        this.tab_valeur=new String[n];
        for (i=0;i<n ;i++){
        String val="";
         this.tab_valeur[i]=this.tab[i].getText();
        }
            JOptionPane o=new JOptionPane();        
            int option=JOptionPane.showConfirmDialog(null, "Voulez-vous confirmer ces resultats " , "confirmation des resultats", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            // Any answer other than YES, including closing the dialog, empties the result. The
            // window is disposed either way.
            if (option!=0){
                this.tab_valeur=new String[0];
            }
             fen.dispose();
        
    }
    
    /*Cette méthode donne un tableau contenant le résultat de l'examen effectuer  */
    public String[] gettab_valeur() {
        // This is null until OK is pressed or a cancel is confirmed. An empty array means the
        // results were refused or cancelled.
        return this.tab_valeur;
    }
    /*Cette méthode est associé au "cancel_boutton" et permettant d'annuller le resultat de l'examen*/
    public void cancel_actionperformed(ActionEvent e) throws Exception {
         JOptionPane o=new JOptionPane();        
            int option=JOptionPane.showConfirmDialog(null, "Voulez-vous vraiment annuller ces resultats ? " , "Annulation des resultats", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            // Only YES clears the result and closes the window. NO leaves both unchanged.
            if (option==0){
                this.tab_valeur=new String[0];
                fen.dispose();
            }
    }
    
    
public static void main(String[] args) {
    Object ligneArray[][]=new Object[0][];
    ResultatExamenFrame pan=new ResultatExamenFrame(2);
    }
}
