// Stand-in for megasoft.util.DataSetMap: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DataSetMap {
}
