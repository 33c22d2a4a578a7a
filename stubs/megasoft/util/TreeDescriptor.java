// Stand-in for megasoft.util.TreeDescriptor: a library missing from this repository (shell, members to come).
package megasoft.util;

public class TreeDescriptor {
}
