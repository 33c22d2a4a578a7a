// Stand-in for megasoft.util.ListLibelleControl (the editor of a column chosen in a list, with its code field): own code.
package megasoft.util;

import java.awt.Component;

public class ListLibelleControl {
  Component fieldCode;

  public ListLibelleControl(Component fieldCode) {
    this.fieldCode = fieldCode;
  }

  public Component getFieldCode() {
    return fieldCode;
  }
}
