// Stand-in for megasoft.util.ClickChoiceControlListener (told when a ClickChoiceControl choice is clicked): own code.
package megasoft.util;

public interface ClickChoiceControlListener {
  void changed(ClickChoiceControl ccc, String cle, String legende);
}
