// Stand-in for megasoft.util.ui.ButtonCancel (the Cancel button of a dialog: tells its Validable, then closes the window): own code.
package megasoft.util.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import megasoft.util.Validable;

/**
 * The Validable is the one set, or else the button's window when it is one. The window is hidden
 * after cancelPerformed unless setRemainVisible(true).
 */
public class ButtonCancel extends JButton {
  Validable validable;
  boolean remainVisible;

  public ButtonCancel() {
    super("Annuler");
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window w = SwingUtilities.getWindowAncestor(ButtonCancel.this);
        Validable v = validable != null ? validable : w instanceof Validable ? (Validable) w : null;
        if (v != null)
          v.cancelPerformed(e);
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
