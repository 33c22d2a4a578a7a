// Stand-in for megasoft.util.ExportDataToFile: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ExportDataToFile {
}
