// Stand-in for megasoft.search.OperandIterator: a library missing from this repository (shell, members to come).
package megasoft.search;

public class OperandIterator {
}
