// Stand-in for megasoft.util.ui.CumulReportWizard (the report of a cumul dataset's rows, columns chosen in a dialog): own code.
package megasoft.util.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

/**
 * Asks which columns of the dataset to show (the visible ones are ticked), then shows its rows in
 * an HTML page.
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
    JPanel p = new JPanel(new BorderLayout());
    p.add(new JScrollPane(choix));
    if (JOptionPane.showConfirmDialog(null, p, getLibelle(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    List<String> noms = new ArrayList<String>(), titres = new ArrayList<String>();
    for (int i = 0; i < cols.length; i++)
      if (cases[i].isSelected()) {
        noms.add(cols[i].getColumnName());
        titres.add(cols[i].getCaption());
      }
    HtmlPage hp = HtmlPage.getHtmlPage(getLibelle());
    hp.addBodyPart(HtmlGrid.getDetailGridModel(ds, noms.toArray(new String[0]), titres.toArray(new String[0])), "center");
    showPage(getLibelle(), hp);
  }
}
