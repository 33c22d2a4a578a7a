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
 * the dataset moves or changes.
 */
public class StatusBar extends JLabel implements NavigationListener, DataChangeListener {
  DataSet dataSet;

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    dataSet.addNavigationListener(this);
    dataSet.addDataChangeListener(this);
    afficher();
  }

  void afficher() {
    int n = dataSet.getRowCount();
    if (dataSet.isEditingNewRow()) {
      setText("Nouvelle ligne " + (dataSet.getRow() + 1) + " / " + (n + 1));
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
