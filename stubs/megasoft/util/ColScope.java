// Stand-in for megasoft.util.ColScope: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ColScope {
}
