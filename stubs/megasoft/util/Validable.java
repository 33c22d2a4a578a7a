// Stand-in for megasoft.util.Validable (a form or process closed by OK or Cancel buttons): own code.
package megasoft.util;

import java.awt.event.ActionEvent;

public interface Validable {
  void okPerformed(ActionEvent e);

  void cancelPerformed(ActionEvent e);
}
