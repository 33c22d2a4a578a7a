/*
 * Builds a Swing panel that places a button, a text pane, a list and three empty tables at fixed
 * coordinates with an XYLayout.
 */
package budget;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;

public class Panneau1 extends JPanel
{
  XYLayout xYLayout1 = new XYLayout();
  JButton jButton1 = new JButton();
  JTextPane jTextPane1 = new JTextPane();
  JList jList1 = new JList();
  JTable jTable1 = new JTable();
  JTable jTable2 = new JTable();
  JTable jTable3 = new JTable();

  public Panneau1()
  {
    // Layout errors are printed, not thrown, so the panel is still created.
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    jButton1.setText("jButton1");
    this.setLayout(xYLayout1);
    jTextPane1.setText("jTextPane1");
    // A width and height of -1 make each component use its preferred size.
    this.add(jList1, new XYConstraints(307, 67, -1, -1));
    this.add(jTable1, new XYConstraints(78, 151, -1, -1));
    this.add(jTable2,    new XYConstraints(114, 158, -1, -1));
    this.add(jTable3,   new XYConstraints(139, 187, -1, -1));
    this.add(jButton1, new XYConstraints(31, 47, -1, -1));
    this.add(jTextPane1, new XYConstraints(168, 53, -1, -1));
  }
}
