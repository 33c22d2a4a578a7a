// Stand-in for megasoft.util.IPrinter (a printer that prints a file): own code.
package megasoft.util;

import java.util.Map;

public interface IPrinter {
  void init(Map params) throws Exception;

  void print(String fichier) throws Exception;
}
