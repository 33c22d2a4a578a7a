// Stand-in for megasoft.util.ImportFrame (imports an exported file into the current category's dataset): own code.
package megasoft.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class ImportFrame extends JFrame implements ActionListener {
  PathFieldControl pfc = new PathFieldControl();
  JButton importer = new JButton(Dictionnary.getString("Importer"));

  public ImportFrame() {
    setTitle(Dictionnary.getString("Importer"));
    getContentPane().add(pfc, BorderLayout.CENTER);
    getContentPane().add(importer, BorderLayout.SOUTH);
    importer.addActionListener(this);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    try {
      new Importeur(lfm).importer(lfm.getCurrentDataset(), pfc.getFileName());
      JOptionPane.showMessageDialog(this, Dictionnary.getString("Import_termine"));
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()), getTitle(), JOptionPane.ERROR_MESSAGE);
    }
  }
}
