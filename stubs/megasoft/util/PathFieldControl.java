// Stand-in for megasoft.util.PathFieldControl: a library missing from this repository (shell, members to come).
package megasoft.util;

public class PathFieldControl {
}
