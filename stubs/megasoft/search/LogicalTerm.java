// Stand-in for megasoft.search.LogicalTerm: a library missing from this repository (shell, members to come).
package megasoft.search;

public class LogicalTerm {
}
