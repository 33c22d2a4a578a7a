// Stand-in for megasoft.search.FindModuleProvider: a library missing from this repository (shell, members to come).
package megasoft.search;

public class FindModuleProvider {
}
