// Stand-in for Borland JBCL com.borland.jbcl.control.NavigatorControl (buttons moving through a dataset's rows): own code.
package com.borland.jbcl.control;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.borland.dx.dataset.DataSet;

/**
 * A row of buttons acting on dataSet: first, previous, next and last row, insert a row before the
 * current one, delete it, post and cancel its edit. A refusal of the dataset is reported.
 */
public class NavigatorControl extends JPanel {
  static final String[] BOUTONS = {"|<", "<", ">", ">|", "+", "-", "\u2713", "X"};
  static final String[] BULLES = {"Premier", "Pr\u00e9c\u00e9dent", "Suivant", "Dernier", "Ins\u00e9rer", "Supprimer", "Valider", "Annuler"};
  DataSet dataSet;

  public NavigatorControl() {
    setLayout(new GridLayout(1, BOUTONS.length));
    for (int i = 0; i < BOUTONS.length; i++) {
      final int action = i;
      JButton b = new JButton(BOUTONS[i]);
      b.setToolTipText(BULLES[i]);
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          agir(action);
        }
      });
      add(b);
    }
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
  }

  void agir(int action) {
    if (dataSet == null) {
      return;
    }
    try {
      switch (action) {
        case 0: dataSet.first(); break;
        case 1: dataSet.prior(); break;
        case 2: dataSet.next(); break;
        case 3: dataSet.last(); break;
        case 4: dataSet.insertRow(true); break;
        case 5: dataSet.deleteRow(); break;
        case 6: dataSet.post(); break;
        default: dataSet.cancel();
      }
    }
    catch (Exception e) {
      LienColonne.signaler(this, e);
    }
  }
}
