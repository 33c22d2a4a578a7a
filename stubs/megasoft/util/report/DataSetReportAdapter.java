// Stand-in for megasoft.util.report.DataSetReportAdapter: a library missing from this repository (shell, members to come).
package megasoft.util.report;

public class DataSetReportAdapter {
}
