// Stand-in for megasoft.util.Reportable: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface Reportable {
}
