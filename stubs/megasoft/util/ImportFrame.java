// Stand-in for megasoft.util.ImportFrame: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ImportFrame {
}
