// Stand-in for megasoft.util.TableauCroiseReportWizard: a library missing from this repository (shell, members to come).
package megasoft.util;

public class TableauCroiseReportWizard {
}
