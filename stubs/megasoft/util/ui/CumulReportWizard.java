// Stand-in for megasoft.util.ui.CumulReportWizard (the report of a cumul dataset's rows, columns chosen in a dialog): own code.
package megasoft.util.ui;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.util.ArrondiDouble;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;

/**
 * Asks which columns of the dataset to show (the visible ones are ticked), then shows its rows in
 * an HTML page, with the total of each numeric column at the bottom.
 */
public class CumulReportWizard extends ReportableAdapter {
  public CumulReportWizard() {
    setLibelle("Etat des cumuls");
  }

  public void doReport() throws Exception {
    DataSet ds = getDataSet();
    if (ds == null)
      return;
    if (!ds.isOpen())
      ds.open();
    Column[] cols = ds.getColumns();
    JPanel choix = new JPanel(new GridLayout(0, 1));
    JCheckBox[] cases = new JCheckBox[cols.length];
    for (int i = 0; i < cols.length; i++) {
      cases[i] = new JCheckBox(cols[i].getCaption(), !cols[i].isHidden());
      choix.add(cases[i]);
    }
    if (JOptionPane.showConfirmDialog(null, new JScrollPane(choix), getLibelle(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    List<String> noms = new ArrayList<String>(), titres = new ArrayList<String>();
    for (int i = 0; i < cols.length; i++)
      if (cases[i].isSelected()) {
        noms.add(cols[i].getColumnName());
        titres.add(cols[i].getCaption());
      }
    HtmlPage hp = HtmlPage.getHtmlPage(getLibelle());
    HtmlGrid hg = HtmlGrid.getDetailGridModel(ds, noms.toArray(new String[0]), titres.toArray(new String[0]));
    hg.add(getTotaux(ds, noms));
    hp.addBodyPart(hg, "center");
    showPage(getLibelle(), hp);
  }

  /** A last row with the sum of each numeric column. */
  HtmlRow getTotaux(DataSet ds, List<String> noms) {
    double[] totaux = new double[noms.size()];
    boolean[] nombre = new boolean[noms.size()];
    for (int j = 0; j < noms.size(); j++) {
      int t = ds.getColumn(noms.get(j)).getDataType();
      nombre[j] = t == Variant.DOUBLE || t == Variant.INT || t == Variant.LONG || t == Variant.SHORT || t == Variant.BIGDECIMAL;
    }
    if (ds.getRowCount() > 0) {
      ds.first();
      do
        for (int j = 0; j < noms.size(); j++)
          if (nombre[j])
            totaux[j] += ds.getDouble(noms.get(j));
      while (ds.next());
    }
    HtmlRow hr = HtmlRow.getRow();
    for (int j = 0; j < noms.size(); j++) {
      HtmlCell hc = hr.addCell(nombre[j] ? "<B>" + ArrondiDouble.format(totaux[j]) + "</B>" : j == 0 ? "<B>Total</B>" : "&nbsp;");
      if (nombre[j])
        hc.setAlign("right");
    }
    return hr;
  }
}
