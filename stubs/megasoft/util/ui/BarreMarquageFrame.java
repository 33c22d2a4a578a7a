// Stand-in for megasoft.util.ui.BarreMarquageFrame (marks or unmarks all the rows of a category): own code.
package megasoft.util.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Asks a category code; its buttons set the marker column (MARQUE) of every row the category's
 * dataset holds now (the rows found in its window), or clear it, or invert it.
 */
public class BarreMarquageFrame extends JFrame {
  JTextField categorie = new JTextField(8);

  public BarreMarquageFrame() {
    super("Marquage");
    getContentPane().setLayout(new FlowLayout());
    getContentPane().add(new JLabel("Categorie"));
    getContentPane().add(categorie);
    getContentPane().add(bouton("Marquer tout", 1));
    getContentPane().add(bouton("Tout demarquer", 0));
    getContentPane().add(bouton("Inverser", -1));
    pack();
  }

  JButton bouton(String texte, final int marque) {
    JButton b = new JButton(texte);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          marquer(marque);
        }
        catch (Exception exp) {
          exp.printStackTrace();
          JOptionPane.showMessageDialog(BarreMarquageFrame.this, exp.getMessage(), "Marquage", JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    return b;
  }

  /** marque: 1 marks, 0 clears, -1 inverts. */
  void marquer(int marque) throws Exception {
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    DataSet ds = lfm.getDataSet(Integer.parseInt(categorie.getText().trim()));
    if (!ds.isOpen())
      ds.open();
    if (!ds.hasColumn("MARQUE"))
      throw new Exception("La categorie n'a pas de colonne de marquage");
    boolean booleen = ds.getColumn("MARQUE").getDataType() == Variant.BOOLEAN;
    if (ds.getRowCount() == 0)
      return;
    ds.first();
    do {
      boolean m = marque == 1 || (marque == -1 && !(booleen ? ds.getBoolean("MARQUE") : "1".equals(ds.getString("MARQUE"))));
      if (booleen)
        ds.setBoolean("MARQUE", m);
      else
        ds.setString("MARQUE", m ? "1" : "0");
      ds.post();
    }
    while (ds.next());
  }
}
