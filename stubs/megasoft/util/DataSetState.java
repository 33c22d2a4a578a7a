// Stand-in for megasoft.util.DataSetState: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DataSetState {
}
