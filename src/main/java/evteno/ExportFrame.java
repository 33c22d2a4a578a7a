/*
 * A small window asks for a file path. OK passes the path to Exporteur.exporterStructure and hides
 * the window, and Annuler only hides it. The frame is hidden rather than disposed, so it can be
 * shown again.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import megasoft.util.PathFieldControl;

public class ExportFrame extends JFrame{
    Exporteur exporteur;
    PathFieldControl pfc = new PathFieldControl();
    BorderLayout borderLayout1 = new BorderLayout();
    Panel panel1 = new Panel();
    Label label1 = new Label();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    Button btnOK = new Button();
    Button btnAnnuler = new Button();
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();
    public ExportFrame() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setSize(300,100);
        this.setTitle("Exportation de donn es");
        label1.setText("Enregistrer sous:");
        panel2.setLayout(gridLayout2);
        // Two rows in the center panel, with the path field in the first.
        gridLayout2.setRows(2);
        panel3.setLayout(gridLayout1);
        btnOK.setLabel("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Exceptions from the export are only printed here. setVisible(false) in
               // btnOK_actionPerformed runs only after a successful export, so the window stays
               // open after a failure.
               try{
                btnOK_actionPerformed(e);
                }catch(Exception exp){exp.printStackTrace();}
            }
        }
        );
        btnAnnuler.setLabel("Annuler");
        btnAnnuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        }
        );
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(panel1, BorderLayout.WEST);
        panel1.add(label1, null);
        this.getContentPane().add(panel2, BorderLayout.CENTER);
        panel2.add(pfc);
        this.getContentPane().add(panel3, BorderLayout.SOUTH);
        panel3.add(btnOK, null);
        panel3.add(btnAnnuler, null);
    }
    /**
     * Creates a new Exporteur on each click and keeps it in the exporteur field, replacing the one
     * from the previous click.
     */
    void btnOK_actionPerformed(ActionEvent e)throws Exception{
        String fileName = pfc.getFileName();
        exporteur = new Exporteur();
        exporteur.exporterStructure(fileName);
        this.setVisible(false);
    }
    /**
     * Hides the window without exporting.
     */
    void btnAnnuler_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }
}
