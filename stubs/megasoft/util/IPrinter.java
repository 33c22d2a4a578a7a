// Stand-in for megasoft.util.IPrinter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class IPrinter {
}
