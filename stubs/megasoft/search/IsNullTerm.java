// Stand-in for megasoft.search.IsNullTerm: a library missing from this repository (shell, members to come).
package megasoft.search;

public class IsNullTerm {
}
