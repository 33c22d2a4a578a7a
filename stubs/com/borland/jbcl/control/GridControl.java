// Stand-in for Borland JBCL com.borland.jbcl.control.GridControl (a grid of a dataset's rows and columns): own code.
package com.borland.jbcl.control;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.borland.dx.dataset.DataSet;

/**
 * A scrolled Swing table of the rows and visible columns of dataSet; the selected line is the
 * dataset's current row, and an edited cell is written to the dataset.
 */
public class GridControl extends JScrollPane {
  JTable table = new JTable();

  public GridControl() {
    setViewportView(table);
  }

  public void setDataSet(DataSet dataSet) {
    // GAP: a table model over dataSet, following its row and value changes.
  }
}
