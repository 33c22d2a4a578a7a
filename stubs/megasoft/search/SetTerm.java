// Stand-in for megasoft.search.SetTerm: a library missing from this repository (shell, members to come).
package megasoft.search;

public class SetTerm {
}
