// Stand-in for megasoft.util.MenuListener (opens a category in the main window from a menu): own code.
package megasoft.util;

import megasoft.search.ui.FindForm;

public class MenuListener {
  static FindForm findForm;

  public static void setFindForm(FindForm f) {
    findForm = f;
  }

  public static FindForm getFindForm() {
    return findForm;
  }
}
