/*
 * Adds three buttons to the toolbar inherited from FindForm, each switching the form to a search
 * category. Each button gets its own JButton_actionAdapter holding a fixed category code (14, 10
 * or 15); a click looks that code up with Categorie.get and makes it the form's current category.
 * Button labels come from Dictionnary.
 */
package evteno;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import megasoft.search.Categorie;
import megasoft.search.ui.FindForm;
import megasoft.util.Afficheur;
import megasoft.util.Dictionnary;

public class ToolbarForm extends FindForm {
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  ImageIcon image1;
  ImageIcon image2;
  ImageIcon image3;
  JToolBar toolBar = new JToolBar();
  Afficheur af;

  public ToolbarForm() {
    myInit();
  }

    void myInit(){
    try {
     
    // Buttons go on the toolbar provided by FindForm, not on the local toolBar field.
    this.getToolbar().add(jButton1);
    this.getToolbar().add(jButton2);
    this.getToolbar().add(jButton3);
    jButton1.addActionListener(new JButton_actionAdapter(14));
    jButton1.setText(Dictionnary.getString("produit"));
    jButton2.addActionListener(new JButton_actionAdapter(10));
    jButton2.setText(Dictionnary.getString("facture"));
    jButton3.addActionListener(new JButton_actionAdapter(15));
    jButton3.setText(Dictionnary.getString("reglement"));
   
    }
    catch (Exception ing) {
      ing.printStackTrace();
    }
  }
  private boolean invokedStandalone = false;
  
  /**
   * Listener that remembers one category code, so one class serves all three buttons.
   */
  class JButton_actionAdapter implements ActionListener {
    int cat;
    JButton_actionAdapter(int categ) {
      cat = categ;
    }
    public void actionPerformed(ActionEvent e) {
      try {
        // A failed lookup or switch is only printed, and the form keeps its current category.
        setCurrentCategorie(Categorie.get(cat));
      }
      catch (Exception ing) {
        ing.printStackTrace();
      }
    }
  }
}
