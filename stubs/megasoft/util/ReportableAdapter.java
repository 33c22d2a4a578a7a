// Stand-in for megasoft.util.ReportableAdapter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ReportableAdapter {
}
