// Stand-in for megasoft.util.ZoomDescriptor: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ZoomDescriptor {
}
