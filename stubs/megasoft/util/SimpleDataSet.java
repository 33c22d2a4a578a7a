// Stand-in for megasoft.util.SimpleDataSet: a library missing from this repository (shell, members to come).
package megasoft.util;

public class SimpleDataSet {
}
