// Stand-in for megasoft.util.TableauCroiseReportWizard (a cross table of a dataset, lines and columns chosen in a dialog): own code.
package megasoft.util;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

/** Demande la colonne des lignes, celle des colonnes et la mesure, puis montre le tableau croise. */
public class TableauCroiseReportWizard extends ReportableAdapter {
  public TableauCroiseReportWizard() {
    setLibelle(Dictionnary.getString("Tableau_croise"));
  }

  public void doReport() throws Exception {
    DataSet ds = getDataSet();
    if (ds == null) throw new Exception(trans("Aucune_donnee"));
    if (!ds.isOpen()) ds.open();
    List<String> textes = new ArrayList<String>(), nombres = new ArrayList<String>();
    Column[] cols = ds.getColumns();
    for (int i = 0; i < cols.length; i++) {
      int t = cols[i].getDataType();
      if (t == Variant.DOUBLE || t == Variant.INT || t == Variant.LONG || t == Variant.BIGDECIMAL) nombres.add(cols[i].getColumnName());
      else textes.add(cols[i].getColumnName());
    }
    JComboBox lignes = new JComboBox(textes.toArray()), colonnes = new JComboBox(textes.toArray()),
        mesure = new JComboBox(nombres.toArray());
    JPanel p = new JPanel(new GridLayout(0, 2));
    p.add(new JLabel(trans("Lignes")));
    p.add(lignes);
    p.add(new JLabel(trans("Colonnes")));
    p.add(colonnes);
    p.add(new JLabel(trans("Valeur")));
    p.add(mesure);
    if (JOptionPane.showConfirmDialog(null, p, getLibelle(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
        || mesure.getSelectedItem() == null) return;
    montrer(ds, new String[] {(String) lignes.getSelectedItem()}, (String) colonnes.getSelectedItem(),
            new String[] {(String) mesure.getSelectedItem()});
  }

  void montrer(DataSet ds, String[] lignes, String pivot, String[] mesures) throws Exception {
    DataSet m = PivotMatrixDataSet.getPivotMatrix(ds, lignes, pivot, mesures, true, true, fm, null, false);
    String[] noms = m.getColumnNames(m.getColumnCount());
    HtmlPage hp = HtmlPage.getHtmlPage(getLibelle());
    hp.addBodyPart(HtmlGrid.getDetailGridModel(m, noms, noms), "center");
    showPage(getLibelle(), hp);
  }
}
