// Stand-in for megasoft.util.ReportableParametrable (a report run from a map of parameters): own code.
package megasoft.util;

import java.util.Map;

public interface ReportableParametrable extends Reportable {
  void doReport(Map params) throws Exception;
}
