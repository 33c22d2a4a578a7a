// Stand-in for megasoft.util.ValidableDataSet: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface ValidableDataSet {
}
