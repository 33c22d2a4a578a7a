// Stand-in for megasoft.search.LocalFindModule: a library missing from this repository (shell, members to come).
package megasoft.search;

public class LocalFindModule {
}
