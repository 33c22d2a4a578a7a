// Stand-in for megasoft.util.TraitementButton (a button that runs a process): own code.
package megasoft.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class TraitementButton extends JButton implements ActionListener {
  Traitement traitement;

  public TraitementButton(Traitement t) {
    super(t.getLibelle());
    traitement = t;
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    traitement.actionPerformed(e);
  }
}
