// Stand-in for megasoft.util.DecoratedChoiceControl2 (a drop-down list of choices): own code.
package megasoft.util;

import javax.swing.JComboBox;

public class DecoratedChoiceControl2 extends JComboBox {
  public void select(int i) {
    setSelectedIndex(i);
  }
}
