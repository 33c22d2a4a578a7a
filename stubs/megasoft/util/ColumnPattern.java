// Stand-in for megasoft.util.ColumnPattern: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ColumnPattern {
}
