// Stand-in for megasoft.util.ValidableDataSet (marks a dataset validated with its master): own code.
package megasoft.util;

public interface ValidableDataSet {
}
