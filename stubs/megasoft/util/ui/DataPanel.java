// Stand-in for megasoft.util.ui.DataPanel (a panel showing fields of a dataset's current row, a caption beside each): own code.
package megasoft.util.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.FieldControl;

/**
 * Given a dataset, it makes a caption and a field control for each of its field numbers (column
 * ordinals; all the visible columns when none are given), at most maxRows a column of fields.
 * With setGenereControls(false) it makes nothing: the caller fills it. With setUsePanelWest(true)
 * the captions are in a column of their own on the left.
 */
public class DataPanel extends BevelPanel {
  DataSet ds;
  int[] fieldNumbers;
  int maxRows;
  boolean genereControls = true;
  boolean usePanelWest;

  public void setDataSet(DataSet ds) {
    this.ds = ds;
    genere();
  }

  public DataSet getDataSet() {
    return ds;
  }

  public void setFieldNumbers(int[] fieldNumbers) {
    this.fieldNumbers = fieldNumbers;
    genere();
  }

  public void setMaxRows(int maxRows) {
    this.maxRows = maxRows;
    genere();
  }

  public void setGenereControls(boolean genereControls) {
    this.genereControls = genereControls;
  }

  public void setUsePanelWest(boolean usePanelWest) {
    this.usePanelWest = usePanelWest;
    genere();
  }

  int[] getFields() {
    if (fieldNumbers != null)
      return fieldNumbers;
    int n = 0;
    int[] f = new int[ds.getColumnCount()];
    for (int i = 0; i < f.length; i++)
      if (!ds.getColumn(i).isHidden())
        f[n++] = i;
    int[] r = new int[n];
    System.arraycopy(f, 0, r, 0, n);
    return r;
  }

  void genere() {
    if (!genereControls || ds == null)
      return;
    removeAll();
    int[] f = getFields();
    int lignes = maxRows > 0 && f.length > maxRows ? maxRows : Math.max(f.length, 1);
    int colonnes = (f.length + lignes - 1) / lignes;
    JPanel libelles = new JPanel(new GridLayout(lignes, Math.max(colonnes, 1), 4, 2));
    JPanel champs = usePanelWest ? new JPanel(new GridLayout(lignes, Math.max(colonnes, 1), 4, 2)) : libelles;
    if (!usePanelWest)
      libelles.setLayout(new GridLayout(lignes, 2 * Math.max(colonnes, 1), 4, 2));
    // GridLayout fills line by line: the fields are put column by column.
    for (int l = 0; l < lignes; l++)
      for (int c = 0; c < colonnes; c++) {
        int i = c * lignes + l;
        if (i >= f.length) {
          libelles.add(new JLabel());
          champs.add(new JLabel());
          continue;
        }
        Column col = ds.getColumn(f[i]);
        libelles.add(new JLabel(col.getCaption()));
        FieldControl fc = new FieldControl();
        fc.setDataSet(ds);
        fc.setColumnName(col.getColumnName());
        champs.add(fc);
      }
    setLayout(new BorderLayout());
    if (usePanelWest) {
      add(libelles, BorderLayout.WEST);
      add(champs, BorderLayout.CENTER);
    }
    else
      add(libelles, BorderLayout.CENTER);
    revalidate();
  }
}
