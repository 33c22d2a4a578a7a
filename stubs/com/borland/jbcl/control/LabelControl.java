// Stand-in for Borland JBCL com.borland.jbcl.control.LabelControl (a label, fixed or bound to a dataset column): own code.
package com.borland.jbcl.control;

import javax.swing.JLabel;

import com.borland.dx.dataset.DataSet;

/**
 * A Swing label showing the text given to setText or, once bound with setDataSet and
 * setColumnName, the column's value in the dataset's current row.
 */
public class LabelControl extends JLabel {
  LienColonne lien = new LienColonne(this) {
    void afficher(String texte) {
      setText(texte);
    }
  };

  public LabelControl() {
  }

  public LabelControl(String text) {
    super(text);
  }

  public void setDataSet(DataSet dataSet) {
    lien.setDataSet(dataSet);
  }

  public void setColumnName(String columnName) {
    lien.setColumnName(columnName);
  }

  public void addNotify() {
    super.addNotify();
    lien.ecouter(true);
  }

  public void removeNotify() {
    lien.ecouter(false);
    super.removeNotify();
  }
}
