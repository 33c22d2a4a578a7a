// Stand-in for megasoft.util.Validable: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface Validable {
}
