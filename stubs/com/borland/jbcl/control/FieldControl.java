// Stand-in for Borland JBCL com.borland.jbcl.control.FieldControl (a text field bound to a dataset column): own code.
package com.borland.jbcl.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import com.borland.dx.dataset.DataSet;

/**
 * A Swing text field showing the column columnName of dataSet's current row. What is typed is
 * written to the column when Enter is pressed (before the action listeners run) and when the
 * field loses the focus; a value the dataset refuses is reported and the field shows the column
 * again. It is read-only after setEditInPlace(false), and where the column or its dataset may not
 * be written.
 */
public class FieldControl extends JTextField {
  LienColonne lien = new LienColonne(this) {
    void afficher(String texte) {
      setText(texte);
    }
  };

  public FieldControl() {
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
          enregistrer();
        }
      }
    });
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

  public void setEditInPlace(boolean editInPlace) {
    setEditable(editInPlace);
  }

  /** Typing is refused too where the bound column may not be written. */
  public boolean isEditable() {
    return super.isEditable() && (lien == null || !lien.lie() || lien.modifiable());
  }

  void enregistrer() {
    if (lien.lie() && isEditable() && !getText().equals(lien.lire())) {
      try {
        lien.ecrire(getText());
      }
      catch (Exception e) {
        setText(lien.lire());
        LienColonne.signaler(this, e);
      }
    }
  }

  protected void fireActionPerformed() {
    enregistrer();
    super.fireActionPerformed();
  }
}
