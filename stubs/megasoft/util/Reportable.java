// Stand-in for megasoft.util.Reportable (a report offered on a category): own code.
package megasoft.util;

public interface Reportable {
  String getLibelle();

  String getDescription();

  void doReport() throws Exception;
}
