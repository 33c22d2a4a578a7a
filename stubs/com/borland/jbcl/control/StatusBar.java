// Stand-in for Borland JBCL com.borland.jbcl.control.StatusBar (the position of a dataset's current row): own code.
package com.borland.jbcl.control;

import javax.swing.JLabel;

import com.borland.dx.dataset.DataSet;

/**
 * A label showing which row of dataSet is the current one, out of how many.
 */
public class StatusBar extends JLabel {
  public void setDataSet(DataSet dataSet) {
    // GAP: follow dataSet's navigation.
  }
}
