// Stand-in for megasoft.util.MapFormatter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MapFormatter {
}
