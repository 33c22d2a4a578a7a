// Stand-in for megasoft.util.Preparable (marks a dataset prepared before use): own code.
package megasoft.util;

public interface Preparable {
}
