/*
 * Window that imports a set of exported tables from one folder. The user picks any file with the
 * path field, and pressing OK takes that file's parent folder. In that folder it looks for one
 * text file per table name, and hands each file it finds to an Importeur together with the find
 * module's dataset for the category code at the same index. Each imported path is added to the
 * list in the window, and each missing file is logged to the console and skipped. Fermer disposes
 * the window.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.PathFieldControl;

public class ImportDatabaseFrame extends JFrame
{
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
    BorderLayout borderLayout4 = new BorderLayout();
    LocalFindModule fm;
    /**
     * Table names and category codes are paired by index: the file for tables[i] is loaded into
     * the dataset that fm returns for codeCategories[i], so both arrays must keep the same order
     * and length.
     */
    String[] tables = {
                          "Produit","Client","Depot","Commercial", "Facture", "Reglement", "Stock", "MouvementStock", "DetailFacture"
                      };
    int[] codeCategories = {
                              14,
                              3219923,
                              3219923,
                              3219923,
                              10,
                              15,
                              34,
                              16,
                              7
                          };
    /**
     * With nine names this is 6, so the import loop covers indices 0 to 5, Produit through
     * Reglement, and never reaches Stock, MouvementStock or DetailFacture.
     */
    public final int NB_MAX_TABLES = tables.length -3;

  public ImportDatabaseFrame()
  {
    try
    {
      // The module is fetched before jbInit; if the cast or the layout throws, the stack trace is
      // printed and the frame stays partly built.
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(borderLayout1);
    this.setBounds(0,0,300,250);
    panel1.setLayout(gridLayout1);
    this.setTitle("Importer la base");
    btnOK.setLabel("OK");
    btnOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnOK_actionPerformed(e);
      }
    });
    btnAnnuler.setLabel("Fermer");
    label1.setText("Importer du repertoire:");
    label2.setAlignment(Label.CENTER);
    label2.setText("Fichiers import s");
    panel4.setLayout(borderLayout4);
    panel3.setLayout(borderLayout3);
    panel2.setLayout(borderLayout2);
    btnAnnuler.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnAnnuler_actionPerformed(e);
      }
    });
    // Buttons sit at the bottom in a grid, the folder label and path field at the top, the list of
    // imported files in the centre, and an empty panel on the right.
    this.getContentPane().add(panel1, BorderLayout.SOUTH);
    panel1.add(btnOK, null);
    panel1.add(btnAnnuler, null);
    this.getContentPane().add(panel2, BorderLayout.NORTH);
    panel2.add(label1, BorderLayout.WEST);
    panel2.add(pfc, BorderLayout.CENTER);
    this.getContentPane().add(panel3, BorderLayout.CENTER);
    panel3.add(label2, BorderLayout.NORTH);
    panel3.add(fileList, BorderLayout.CENTER);
    this.getContentPane().add(panel4, BorderLayout.EAST);
  }

  void btnOK_actionPerformed(ActionEvent e)
  {
    String repName = pfc.getFileName();
    File file = new File(repName);
    // Only the folder matters: choosing /exports/Client.txt gives /exports, and every table file
    // is then looked up there.
    repName = file.getParent();
    Importeur importeur = new Importeur();
    for(int i = 0; i < NB_MAX_TABLES; i++)
    {
        // For i = 0 this builds /exports/Produit.txt, which is imported into the dataset for
        // category code 14.
        StringBuffer fileName = new StringBuffer(repName);
        fileName.append(File.separator).append(tables[i]).append(".txt");
        // skip tables whose export file is missing
        try
        {
            // The stream is opened only to test that the file exists; an IOException from close is
            // printed but the import still goes ahead.
            FileInputStream fin = new FileInputStream(fileName.toString());
            fin.close();
        }
        catch (FileNotFoundException fexp)
        {
            System.out.println("FICHIER INTROUVABLE " + fileName.toString());
            continue;
        }
        catch (IOException cexp)
        {
            cexp.printStackTrace();
        }
        try
        {
            // The path is listed only if importer returns normally; a failure on one table is
            // printed and the loop moves on to the next.
            importeur.importer(fm.getDataSet(codeCategories[i]),fileName.toString());
            fileList.add(fileName.toString());
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }


    }

  }

  void btnAnnuler_actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
