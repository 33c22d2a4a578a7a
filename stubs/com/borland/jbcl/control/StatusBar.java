// Stand-in for Borland JBCL com.borland.jbcl.control.StatusBar (the position of a dataset's current row): own code.
package com.borland.jbcl.control;

import javax.swing.JLabel;

import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

/**
 * A label showing which row of dataSet is the current one, out of how many, kept up to date as
 * the dataset moves or changes while the bar is in a displayable window.
 */
public class StatusBar extends JLabel implements NavigationListener, DataChangeListener {
  DataSet dataSet;
  boolean ecoute;

  public void setDataSet(DataSet dataSet) {
    ecouter(false);
    this.dataSet = dataSet;
    if (isDisplayable()) {
      ecouter(true);
    }
  }

  /** Follows the dataset (while the bar is in a displayable window), or stops. */
  void ecouter(boolean oui) {
    if (dataSet == null || oui == ecoute) {
      return;
    }
    ecoute = oui;
    if (oui) {
      dataSet.addNavigationListener(this);
      dataSet.addDataChangeListener(this);
      afficher();
    } else {
      dataSet.removeNavigationListener(this);
      dataSet.removeDataChangeListener(this);
    }
  }

  public void addNotify() {
    super.addNotify();
    ecouter(true);
  }

  public void removeNotify() {
    ecouter(false);
    super.removeNotify();
  }

  void afficher() {
    int n = dataSet.getRowCount();
    if (dataSet.isEditingNewRow()) {
      setText("Nouvelle ligne " + (dataSet.getRow() + 1) + " / " + n);
    } else if (n == 0) {
      setText("Aucune ligne");
    } else {
      setText("Ligne " + (dataSet.getRow() + 1) + " / " + n);
    }
  }

  public void navigated(NavigationEvent e) {
    afficher();
  }

  public void dataChanged(DataChangeEvent e) {
    afficher();
  }
}
