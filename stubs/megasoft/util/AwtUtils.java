// Stand-in for megasoft.util.AwtUtils: a library missing from this repository (shell, members to come).
package megasoft.util;

public class AwtUtils {
}
