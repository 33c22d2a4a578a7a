// Stand-in for megasoft.util.ReportableParametrable: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ReportableParametrable {
}
