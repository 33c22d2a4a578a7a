// Stand-in for megasoft.util.ui.FrameFieldsButton (a button opening a window with more fields of the current row): own code.
package megasoft.util.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.ButtonControl;

/**
 * Labelled libelle; opens a window of that title showing the fields (column ordinals) of ds in a
 * DataPanel.
 */
public class FrameFieldsButton extends ButtonControl {
  DataSet ds;
  int[] fields;
  JFrame frame;

  public FrameFieldsButton(DataSet ds, String libelle, int[] fields) {
    this.ds = ds;
    this.fields = fields;
    setText(libelle);
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        afficher();
      }
    });
  }

  void afficher() {
    if (frame == null) {
      frame = new JFrame(getText());
      DataPanel dp = new DataPanel();
      dp.setFieldNumbers(fields);
      dp.setDataSet(ds);
      frame.getContentPane().add(dp);
      frame.pack();
      frame.setLocationRelativeTo(this);
    }
    frame.setVisible(true);
    frame.toFront();
  }
}
