// Stand-in for megasoft.search.ComparatorTerm: a library missing from this repository (shell, members to come).
package megasoft.search;

public class ComparatorTerm {
}
