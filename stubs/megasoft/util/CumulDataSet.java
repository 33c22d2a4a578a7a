// Stand-in for megasoft.util.CumulDataSet: a library missing from this repository (shell, members to come).
package megasoft.util;

public class CumulDataSet {
}
