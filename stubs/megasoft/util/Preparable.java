// Stand-in for megasoft.util.Preparable: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface Preparable {
}
