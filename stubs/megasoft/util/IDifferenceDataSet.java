// Stand-in for megasoft.util.IDifferenceDataSet (the rows that differ between two datasets): own code.
package megasoft.util;

public interface IDifferenceDataSet {
}
