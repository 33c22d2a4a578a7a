// Stand-in for megasoft.util.ClickChoiceControl (a row of buttons, one per choice; a click reports the choice): own code.
package megasoft.util;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Un bouton par legende ; cliquer sur un choix le signale a l'ecouteur (cle, legende).
 * multiple : cases a cocher, sinon boutons radio ; defaut : la cle choisie au depart ("X" : aucune).
 */
public class ClickChoiceControl extends JPanel implements ActionListener {
  String[] cles;
  String[] legendes;
  ClickChoiceControlListener listener;
  AbstractButton[] boutons;
  ButtonGroup groupe = new ButtonGroup();
  String defaut;

  public ClickChoiceControl(boolean multiple, String[] cles, String[] legendes,
                            ClickChoiceControlListener listener, boolean horizontal, int nombre,
                            String defaut) {
    super(horizontal ? new GridLayout(1, Math.max(1, nombre)) : new GridLayout(Math.max(1, nombre), 1));
    this.cles = cles;
    this.legendes = legendes;
    this.listener = listener;
    this.defaut = defaut;
    boutons = new AbstractButton[cles.length];
    for (int i = 0; i < cles.length; i++) {
      boutons[i] = multiple ? new JCheckBox(legendes[i]) : new JRadioButton(legendes[i]);
      if (!multiple) groupe.add(boutons[i]);
      boutons[i].addActionListener(this);
      add(boutons[i]);
    }
    initToDefault();
  }

  public void initToDefault() {
    groupe.clearSelection();
    for (int i = 0; i < cles.length; i++) boutons[i].setSelected(cles[i].equals(defaut));
  }

  public void actionPerformed(ActionEvent e) {
    for (int i = 0; i < boutons.length; i++)
      if (boutons[i] == e.getSource() && listener != null) listener.changed(this, cles[i], legendes[i]);
  }
}
