// Stand-in for megasoft.util.ImporteurTable: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ImporteurTable {
}
