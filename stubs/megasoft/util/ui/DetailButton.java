// Stand-in for megasoft.util.ui.DetailButton (a button opening the grid of a detail dataset): own code.
package megasoft.util.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.ButtonControl;
import com.borland.jbcl.control.GridControl;

/**
 * Opens (once made, shows again) a window with the rows of the dataset in a grid.
 */
public class DetailButton extends ButtonControl {
  DataSet ds;
  JFrame frame;

  public DetailButton(DataSet ds) {
    this.ds = ds;
    setText(ds.getTableName() == null ? "Details" : ds.getTableName());
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        afficher();
      }
    });
  }

  void afficher() {
    if (frame == null) {
      frame = new JFrame(getText());
      GridControl grid = new GridControl();
      grid.setDataSet(ds);
      frame.getContentPane().add(grid);
      frame.setSize(600, 400);
      frame.setLocationRelativeTo(this);
    }
    frame.setVisible(true);
    frame.toFront();
  }
}
