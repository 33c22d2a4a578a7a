// Stand-in for megasoft.util.DetailPanel (the panel that holds a detail grid in a form): own code.
package megasoft.util;

import com.borland.jbcl.control.BevelPanel;

public class DetailPanel extends BevelPanel {
}
