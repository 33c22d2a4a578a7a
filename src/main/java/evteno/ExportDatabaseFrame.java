/*
 * A window in which the user moves table names from a left list of candidates to a right list of
 * tables to export, picks a path, and on OK writes each chosen table to its own text file. The two
 * AWT lists share the table names. Each arrow button adds the selected name to one list and
 * removes it from the other, so a name sits in only one list at a time. On OK, the chosen path is
 * reduced to its directory. Each name in the right list is then mapped to a category code, the
 * data set for that code is fetched from the find module, and Exporteur writes it out.
 */
package evteno;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFrame;

import InterGest.util.Messager;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.PathFieldControl;

public class ExportDatabaseFrame extends JFrame {
    BorderLayout borderLayout1 = new BorderLayout();
    Panel panel1 = new Panel();
    Button btnOK = new Button();
    Button btnAnnuler = new Button();
    GridLayout gridLayout1 = new GridLayout();
    Panel panel2 = new Panel();
    BorderLayout borderLayout2 = new BorderLayout();
    Label label1 = new Label();
    PathFieldControl pfc = new PathFieldControl();
    Panel panel3 = new Panel();
    BorderLayout borderLayout3 = new BorderLayout();
    Label label2 = new Label();
    List fileList = new List();
    Panel panel4 = new Panel();
    Label label3 = new Label();
    BorderLayout borderLayout4 = new BorderLayout();
    List importFileList = new List();
    Panel panel5 = new Panel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    Button btnAjouter = new Button();
    Button btnRetirer = new Button();
    /**
     * These names are both the list entries and the base names of the output files.
     * btnOK_actionPerformed matches each one with compareTo, so a name listed here without a
     * matching branch there produces no file.
     */
    String[] tables = {"Produit","Client","Depot","Commercial","Facture","Reglement","Stock","MouvementStock","DetailFacture" };
    /**
     * Supplies the data sets by category code during export. It is set once by a constructor and
     * read only in btnOK_actionPerformed.
     */
    LocalFindModule fm;

    public ExportDatabaseFrame() {
        try {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the given find module as it is, with no fallback to FindModuleProvider.
     */
    public ExportDatabaseFrame(LocalFindModule lfm) {
        try {
            fm = lfm;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lays out OK and Annuler along the bottom, the path field along the top, the candidate list
     * on the west, the chosen list on the east and the two arrow buttons between them.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.setBounds(0,0,375,250);
        panel1.setLayout(gridLayout1);
        this.setTitle("Exporter la base");
        btnOK.setLabel("OK");
        btnOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnOK_actionPerformed(e);
            }
        }
        );
        btnAnnuler.setLabel("Annuler");
        label1.setText("Exporter vers le repertoire:");
        label2.setAlignment(Label.CENTER);
        label2.setText("Tables ");
        panel4.setLayout(borderLayout4);
        label3.setAlignment(Label.CENTER);
        label3.setText("tables exporter");
        verticalFlowLayout1.setAlignment(FlowLayout.CENTER);
        btnAjouter.setFont(new Font("Dialog", 1, 14));
        btnAjouter.setLabel(">");
        btnAjouter.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAjouter_actionPerformed(e);
            }
        }
        );
        btnRetirer.setFont(new Font("Dialog", 1, 14));
        btnRetirer.setLabel("<");
        btnRetirer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnRetirer_actionPerformed(e);
            }
        }
        );
        panel5.setLayout(verticalFlowLayout1);
        panel3.setLayout(borderLayout3);
        panel2.setLayout(borderLayout2);
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        }
        );
        this.getContentPane().add(panel1, BorderLayout.SOUTH);
        panel1.add(btnOK, null);
        panel1.add(btnAnnuler, null);
        this.getContentPane().add(panel2, BorderLayout.NORTH);
        panel2.add(label1, BorderLayout.WEST);
        panel2.add(pfc, BorderLayout.CENTER);
        this.getContentPane().add(panel3, BorderLayout.WEST);
        panel3.add(label2, BorderLayout.NORTH);
        // Every new frame starts with all tables among the candidates and none chosen.
        for(int i=0;i<tables.length;i++){

         fileList.add (tables[i]);
        }
        panel3.add(fileList, BorderLayout.CENTER);
        this.getContentPane().add(panel4, BorderLayout.EAST);
        panel4.add(label3, BorderLayout.NORTH);
        panel4.add(importFileList, BorderLayout.CENTER);
        this.getContentPane().add(panel5, BorderLayout.CENTER);
        panel5.add(btnAjouter, null);
        panel5.add(btnRetirer, null);
    }
    /**
     * Exports every table still in the right-hand list, in that list's order, into the directory
     * of the chosen path, then closes the frame.
     */
    void btnOK_actionPerformed(ActionEvent e) {
        String repName = pfc.getFileName();
        File file = new File(repName);
        // Only the parent directory of the chosen path is kept, so the file name typed into the
        // field is ignored.
        repName =file.getParent();
        Exporteur exporteur = new Exporteur();
         try{
            // Each table is exported one after another. An exception from one table stops the
            // loop, so the tables before it stay written and the ones after it are not written.
            for(int i=0;i<importFileList.getItemCount();i++){
             StringBuffer fileName = new StringBuffer(repName);
                // with a chosen path of C:\x\out.txt, Client goes to C:\x\Client.txt
                fileName.append(File.separator).append(this.importFileList.getItem(i)).append(".txt") ;
                if (importFileList.getItem(i).
                compareTo("Client") == 0) {
                exporteur.exporter(fm.getDataSet(ClientDataSet.CODE_CATEGORIE),fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("Produit") == 0) {
                exporteur.exporter(fm.getDataSet(ProduitDataSet.CODE_CATEGORIE), fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("Facture") == 0) {
                exporteur.exporter(fm.getDataSet(FactureDataSet.CODE_CATEGORIE), fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("Reglement") == 0) {
                exporteur.exporter(fm.getDataSet(ReglementDataSet.CODE_CATEGORIE), fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("Depot") == 0) {
                exporteur.exporter(fm.getDataSet(DepotDataSet.CODE_CATEGORIE),fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("Commercial") == 0) {
                exporteur.exporter(fm.getDataSet(CommercialDataset.CODE_CATEGORIE),fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("Stock") == 0) {
                exporteur.exporter(fm.getDataSet(StockDataSet.CODE_CATEGORIE),fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("MouvementStock") == 0) {
                exporteur.exporter(fm.getDataSet(MouvementStockDataSet.CODE_CATEGORIE),fileName.toString());
                }
                else if (importFileList.getItem(i).
                compareTo("DetailFacture") == 0) {
                exporteur.exporter(fm.getDataSet(DetailFactureDataSet.CODE_CATEGORIE),fileName.toString());
                }
            }
        }catch(Exception exp){exp.printStackTrace();
            // Shows the exception message to the user before returning.
            Messager.messageDlg("Erreur !",exp.getMessage(),1);
            return;}
        // Reached only when every table was exported; after an error the frame stays open.
        this.dispose();
    }
    /**
     * Closes the frame without exporting anything.
     */
    void btnAnnuler_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Moves the selected chosen name back to the candidates. It goes to the end of the list rather
     * than to its first position, and nothing happens when no item is selected.
     */
    void btnRetirer_actionPerformed(ActionEvent e) {
        if (importFileList.getSelectedIndex()>=0){
        String selectedItem = importFileList.getSelectedItem();
        fileList.add(selectedItem);
        importFileList.remove(selectedItem);
        }
    }

    /**
     * Moves the selected candidate to the end of the chosen list. This order becomes the export
     * order in btnOK_actionPerformed, and nothing happens when nothing is selected.
     */
    void btnAjouter_actionPerformed(ActionEvent e) {
        if(fileList.getSelectedIndex()>=0){
        String selectedItem = fileList.getSelectedItem();
        importFileList.add(selectedItem);
        fileList.remove(selectedItem);
        }
    }

}
