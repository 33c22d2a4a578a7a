// Stand-in for megasoft.util.IDifferenceDataSet: a library missing from this repository (shell, members to come).
package megasoft.util;

public class IDifferenceDataSet {
}
