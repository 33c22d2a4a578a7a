// Stand-in for Borland JBCL com.borland.jbcl.control.NavigatorControl (buttons moving through a dataset's rows): own code.
package com.borland.jbcl.control;

import javax.swing.JPanel;

import com.borland.dx.dataset.DataSet;

/**
 * A row of buttons acting on dataSet: first, previous, next and last row, insert, delete, post,
 * cancel.
 */
public class NavigatorControl extends JPanel {
  public void setDataSet(DataSet dataSet) {
    // GAP: the buttons, acting on dataSet.
  }
}
