// Stand-in for megasoft.search.FindModule: a library missing from this repository (shell, members to come).
package megasoft.search;

public class FindModule {
}
