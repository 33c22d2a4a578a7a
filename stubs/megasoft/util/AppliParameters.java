// Stand-in for megasoft.util.AppliParameters: a library missing from this repository (shell, members to come).
package megasoft.util;

public class AppliParameters {
}
