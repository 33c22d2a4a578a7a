// Stand-in for megasoft.util.ui.ParametersFrame (a dialog asking the parameters of a report or a process): own code.
package megasoft.util.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.Field;
import megasoft.util.Validable;

/**
 * One text field per name, in that order: get(i)/set(i, text). OK calls validable.okPerformed,
 * Cancel validable.cancelPerformed, and both close the window. With champs, the names are column
 * names and are shown by their captions. getDataSet gives the values as a one-row dataset whose
 * columns are the names.
 */
public class ParametersFrame extends JFrame {
  String[] names;
  JTextField[] fields;
  ButtonOk buttonOk = new ButtonOk();
  ButtonCancel buttonCancel = new ButtonCancel();

  public ParametersFrame(String title, String message, String[] names, Validable validable) {
    this(title, message, names, validable, false);
  }

  public ParametersFrame(String title, String message, String[] names, Validable validable, boolean champs) {
    super(title);
    this.names = names;
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    JPanel centre = new JPanel(new GridLayout(names.length, 2, 6, 4));
    centre.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    fields = new JTextField[names.length];
    for (int i = 0; i < names.length; i++) {
      centre.add(new JLabel(champs ? Field.getCaption(names[i]) : names[i]));
      fields[i] = new JTextField(20);
      centre.add(fields[i]);
    }
    buttonOk.setValidable(validable);
    buttonCancel.setValidable(validable);
    JPanel sud = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    sud.add(buttonOk);
    sud.add(buttonCancel);
    getContentPane().setLayout(new BorderLayout());
    if (message != null && message.length() > 0) {
      JLabel l = new JLabel(message);
      l.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
      getContentPane().add(l, BorderLayout.NORTH);
    }
    getContentPane().add(centre, BorderLayout.CENTER);
    getContentPane().add(sud, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(null);
  }

  public String get(int i) {
    return fields[i].getText();
  }

  public void set(int i, String text) {
    fields[i].setText(text);
  }

  public ButtonOk getButtonOk() {
    return buttonOk;
  }

  public ButtonCancel getButtonCancel() {
    return buttonCancel;
  }

  /** The values now typed, as a one-row dataset of String columns named as the fields. */
  public DataSet getDataSet() {
    TableDataSet ds = new TableDataSet();
    for (int i = 0; i < names.length; i++)
      ds.addColumn(new Column(names[i], names[i], Variant.STRING));
    ds.open();
    ds.insertRow(false);
    for (int i = 0; i < names.length; i++)
      ds.setString(names[i], get(i));
    ds.post();
    return ds;
  }
}
