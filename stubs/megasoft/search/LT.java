// Stand-in for megasoft.search.LT: a library missing from this repository (shell, members to come).
package megasoft.search;

public class LT {
}
