// Stand-in for megasoft.util.NumberFormatter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class NumberFormatter {
}
