// Stand-in for megasoft.util.PathFieldControl (a file path field with a browse button): own code.
package megasoft.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PathFieldControl extends JPanel implements ActionListener {
  JTextField chemin = new JTextField(30);
  JButton parcourir = new JButton("...");

  public PathFieldControl() {
    super(new BorderLayout());
    add(chemin, BorderLayout.CENTER);
    add(parcourir, BorderLayout.EAST);
    parcourir.addActionListener(this);
  }

  public String getFileName() {
    return chemin.getText().trim();
  }

  public void actionPerformed(ActionEvent e) {
    JFileChooser fc = new JFileChooser(getFileName());
    if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) chemin.setText(fc.getSelectedFile().getPath());
  }
}
