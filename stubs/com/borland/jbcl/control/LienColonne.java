// Stand-in for part of Borland JBCL com.borland.jbcl.control (ties a control to one column of a DataExpress dataset): own code.
package com.borland.jbcl.control;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

/**
 * The column columnName of dataSet, as seen by one control: once both are given, the dataset is
 * opened, the control takes the column's font and colours where the column has them, and afficher
 * receives the column's text in the current row, again after every change of row or value. A
 * column the dataset does not have shows as empty and nothing is written to it (the invoice panels
 * bind totals such as "NET LETTRES" that no dataset of the code creates).
 */
abstract class LienColonne implements NavigationListener, DataChangeListener {
  JComponent controle;
  DataSet dataSet;
  String columnName;
  boolean ecoute;

  LienColonne(JComponent controle) {
    this.controle = controle;
  }

  void setDataSet(DataSet dataSet) {
    ecouter(false);
    this.dataSet = dataSet;
    if (controle.isDisplayable()) {
      ecouter(true);
    }
    relier();
  }

  /**
   * Follows the dataset's changes, or stops: the control follows them while it is in a
   * displayable window, so that the controls of a closed window are not kept by a dataset that
   * lives on; it shows the current row again when it follows anew.
   */
  void ecouter(boolean oui) {
    if (dataSet == null || oui == ecoute) {
      return;
    }
    ecoute = oui;
    if (oui) {
      dataSet.addNavigationListener(this);
      dataSet.addDataChangeListener(this);
      if (lie()) {
        afficher(lire());
      }
    } else {
      dataSet.removeNavigationListener(this);
      dataSet.removeDataChangeListener(this);
    }
  }

  void setColumnName(String columnName) {
    this.columnName = columnName;
    relier();
  }

  /** Shows the text of the column in the current row ("" when there is no row). */
  abstract void afficher(String texte);

  boolean lie() {
    return dataSet != null && columnName != null && dataSet.hasColumn(columnName);
  }

  void relier() {
    if (dataSet != null && columnName != null) {
      if (!dataSet.isOpen()) {
        dataSet.open();
      }
      if (!dataSet.hasColumn(columnName)) {
        afficher("");
        return;
      }
      Column c = dataSet.getColumn(columnName);
      if (c.getFont() != null) {
        controle.setFont(c.getFont());
      }
      if (c.getForeground() != null) {
        controle.setForeground(c.getForeground());
      }
      if (c.getBackground() != null) {
        controle.setBackground(c.getBackground());
      }
      afficher(lire());
    }
  }

  public void navigated(NavigationEvent e) {
    afficher(lire());
  }

  public void dataChanged(DataChangeEvent e) {
    afficher(lire());
  }

  String lire() {
    if (!lie()) {
      return "";
    }
    Variant v = new Variant();
    dataSet.getVariant(columnName, v);
    return dataSet.getColumn(columnName).getFormatter().format(v);
  }

  /** Whether the controls may write the column: neither it nor its dataset is read-only or set not editable. */
  boolean modifiable() {
    Column c = dataSet.getColumn(columnName);
    return dataSet.isEditable() && !dataSet.isReadOnly() && c.isEditable() && !c.isReadOnly();
  }

  /** Writes texte, read by the column's formatter, into the current row. */
  void ecrire(String texte) throws Exception {
    Column c = dataSet.getColumn(columnName);
    Variant v = new Variant();
    c.getFormatter().parse(texte, v);
    dataSet.setVariant(columnName, v);
  }

  /** Tells the user why the dataset refused a value or a move. */
  static void signaler(Component c, Exception e) {
    JOptionPane.showMessageDialog(c, e.getMessage() != null ? e.getMessage() : e.toString(), null, JOptionPane.WARNING_MESSAGE);
  }
}
