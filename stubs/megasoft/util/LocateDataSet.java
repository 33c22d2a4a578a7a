// Stand-in for megasoft.util.LocateDataSet: a library missing from this repository (shell, members to come).
package megasoft.util;

public class LocateDataSet {
}
