// Stand-in for megasoft.util.DateTextFormatter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DateTextFormatter {
}
