// Stand-in for Borland JBCL com.borland.jbcl.control.GridControl (a grid of a dataset's rows and columns): own code.
package com.borland.jbcl.control;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

/**
 * A scrolled Swing table of the rows and visible columns of dataSet, headed by the columns'
 * captions. The selected line is the dataset's current row (selecting a line moves the dataset
 * there, and a move of the dataset selects its line); a row being inserted shows at its place.
 * Cells take their column's font and colours where it has them, numbers to the right; many
 * columns scroll sideways. An edited cell is written to its row through the column's formatter.
 */
public class GridControl extends JScrollPane {
  JTable table = new JTable() {
    /** Columns share the width while they fit in it; beyond, they keep theirs and the grid scrolls. */
    public boolean getScrollableTracksViewportWidth() {
      return getPreferredSize().width < getParent().getWidth();
    }
  };
  Modele modele;
  boolean suivi;

  public GridControl() {
    setViewportView(table);
    table.setDefaultRenderer(Object.class, new Rendu());
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        int ligne = table.getSelectedRow();
        if (suivi || e.getValueIsAdjusting() || modele == null || ligne < 0 || ligne == modele.dataSet.getRow()) {
          return;
        }
        try {
          modele.dataSet.goToRow(modele.indexVue(ligne));
        }
        catch (Exception ex) {
          LienColonne.signaler(GridControl.this, ex);
          modele.selectionner();
        }
      }
    });
  }

  public void setDataSet(DataSet dataSet) {
    if (modele != null) {
      modele.ecouter(false);
    }
    modele = new Modele(dataSet);
    table.setModel(modele);
    if (isDisplayable()) {
      modele.ecouter(true);
    }
  }

  public void addNotify() {
    super.addNotify();
    if (modele != null) {
      modele.ecouter(true);
    }
  }

  public void removeNotify() {
    if (modele != null) {
      modele.ecouter(false);
    }
    super.removeNotify();
  }

  class Rendu extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable t, Object valeur, boolean choisie, boolean focus, int ligne, int c) {
      super.getTableCellRendererComponent(t, valeur, choisie, focus, ligne, c);
      Column col = modele.colonnes[t.convertColumnIndexToModel(c)];
      setFont(col.getFont() != null ? col.getFont() : t.getFont());
      if (!choisie) {
        setForeground(col.getForeground() != null ? col.getForeground() : t.getForeground());
        setBackground(col.getBackground() != null ? col.getBackground() : t.getBackground());
      }
      int type = col.getDataType();
      setHorizontalAlignment(type >= Variant.BYTE && type <= Variant.BIGDECIMAL ? RIGHT : LEFT);
      return this;
    }
  }

  class Modele extends AbstractTableModel implements NavigationListener, DataChangeListener {
    DataSet dataSet;
    Column[] toutes;
    Column[] colonnes;
    boolean ecoute;

    Modele(DataSet dataSet) {
      this.dataSet = dataSet;
      if (!dataSet.isOpen()) {
        dataSet.open();
      }
      lireColonnes();
    }

    /** Follows the dataset (while the grid is in a displayable window), or stops. */
    void ecouter(boolean oui) {
      if (oui == ecoute) {
        return;
      }
      ecoute = oui;
      if (oui) {
        dataSet.addNavigationListener(this);
        dataSet.addDataChangeListener(this);
        dataChanged(null);
      } else {
        dataSet.removeNavigationListener(this);
        dataSet.removeDataChangeListener(this);
      }
    }

    /** Keeps the visible columns; true when they changed since last time. */
    boolean lireColonnes() {
      Column[] cs = dataSet.getColumns();
      if (toutes != null && java.util.Arrays.equals(cs, toutes)) {
        return false;
      }
      toutes = cs;
      ArrayList<Column> v = new ArrayList<Column>();
      for (Column c : cs) {
        if (!c.isHidden()) {
          v.add(c);
        }
      }
      colonnes = v.toArray(new Column[v.size()]);
      int hauteur = table.getFontMetrics(table.getFont()).getHeight();
      for (Column c : colonnes) {
        if (c.getFont() != null) {
          hauteur = Math.max(hauteur, table.getFontMetrics(c.getFont()).getHeight());
        }
      }
      table.setRowHeight(hauteur + 2);
      return true;
    }

    /** The row of the dataset's view shown on line ligne, or -1 for the row being inserted. */
    int indexVue(int ligne) {
      if (!dataSet.isEditingNewRow()) {
        return ligne;
      }
      int nouvelle = dataSet.getRow();
      return ligne == nouvelle ? -1 : (ligne > nouvelle ? ligne - 1 : ligne);
    }

    public int getRowCount() {
      return dataSet.getRowCount();
    }

    public int getColumnCount() {
      return colonnes.length;
    }

    public String getColumnName(int c) {
      String caption = colonnes[c].getCaption();
      return caption != null ? caption : colonnes[c].getColumnName();
    }

    public Object getValueAt(int ligne, int c) {
      Variant v = new Variant();
      int i = indexVue(ligne);
      if (i < 0) {
        dataSet.getVariant(colonnes[c].getOrdinal(), v);
      } else {
        dataSet.getVariant(colonnes[c].getOrdinal(), i, v);
      }
      return colonnes[c].getFormatter().format(v);
    }

    public boolean isCellEditable(int ligne, int c) {
      return dataSet.isEditable() && !dataSet.isReadOnly() && !colonnes[c].isReadOnly() && colonnes[c].isEditable();
    }

    public void setValueAt(Object valeur, int ligne, int c) {
      try {
        if (ligne != dataSet.getRow()) {
          dataSet.goToRow(indexVue(ligne));
        }
        Variant v = new Variant();
        colonnes[c].getFormatter().parse(String.valueOf(valeur), v);
        dataSet.setVariant(colonnes[c].getOrdinal(), v);
      }
      catch (Exception e) {
        LienColonne.signaler(GridControl.this, e);
      }
    }

    /** Selects the line of the dataset's current row. */
    void selectionner() {
      suivi = true;
      try {
        int ligne = dataSet.getRow();
        if (ligne >= 0 && ligne < getRowCount()) {
          table.setRowSelectionInterval(ligne, ligne);
          table.scrollRectToVisible(table.getCellRect(ligne, 0, true));
        } else {
          table.clearSelection();
        }
      }
      finally {
        suivi = false;
      }
    }

    public void navigated(NavigationEvent e) {
      selectionner();
    }

    public void dataChanged(DataChangeEvent e) {
      if (table.isEditing()) {
        table.getCellEditor().cancelCellEditing();
      }
      if (lireColonnes()) {
        fireTableStructureChanged();
      } else {
        fireTableDataChanged();
      }
      selectionner();
    }
  }
}
