// Stand-in for megasoft.util.ui.ColumnAwareControlListener (an action run from a data-aware control of a form): own code.
package megasoft.util.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

import com.borland.dx.dataset.ColumnAware;

public interface ColumnAwareControlListener {
  /** Settings given by the form's description. */
  void init(Hashtable<String, String> params);

  /** ca: the control (its dataset and column); jp: its panel; focusRequester: gets the focus back. */
  void actionPerformed(ColumnAware ca, Container jp, Component focusRequester) throws Exception;
}
