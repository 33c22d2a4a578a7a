// Stand-in for megasoft.util.AutoSave (a dataset that writes each posted row at once, or not): own code.
package megasoft.util;

public interface AutoSave {
  void setAutoSave(boolean b);

  boolean isAutoSave();
}
