// Stand-in for megasoft.util.ui.ButtonOk (the OK button of a dialog: tells its Validable, then closes the window): own code.
package megasoft.util.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import megasoft.util.Validable;

/**
 * The Validable is the one set, or else the button's window when it is one. The window is hidden
 * after okPerformed unless setRemainVisible(true).
 */
public class ButtonOk extends JButton {
  Validable validable;
  boolean remainVisible;

  public ButtonOk() {
    super("OK");
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window w = SwingUtilities.getWindowAncestor(ButtonOk.this);
        Validable v = validable != null ? validable : w instanceof Validable ? (Validable) w : null;
        if (v != null)
          v.okPerformed(e);
        if (w != null && !remainVisible)
          w.setVisible(false);
      }
    });
  }

  public void setValidable(Validable validable) {
    this.validable = validable;
  }

  public void setRemainVisible(boolean remainVisible) {
    this.remainVisible = remainVisible;
  }
}
