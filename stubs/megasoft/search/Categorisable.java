// Stand-in for megasoft.search.Categorisable: a library missing from this repository (shell, members to come).
package megasoft.search;

public interface Categorisable {
}
