// Stand-in for megasoft.util.GlobalKeyProvider: a library missing from this repository (shell, members to come).
package megasoft.util;

public class GlobalKeyProvider {
}
