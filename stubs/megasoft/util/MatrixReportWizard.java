// Stand-in for megasoft.util.MatrixReportWizard: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MatrixReportWizard {
}
