// Stand-in for megasoft.util.DataSetProvider: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface DataSetProvider {
}
