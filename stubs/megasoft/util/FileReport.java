// Stand-in for megasoft.util.FileReport: a library missing from this repository (shell, members to come).
package megasoft.util;

public class FileReport {
}
