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
  // GAP: waits for ReportableAdapter
}
