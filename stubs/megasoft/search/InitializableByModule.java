// Stand-in for megasoft.search.InitializableByModule: a library missing from this repository (shell, members to come).
package megasoft.search;

public interface InitializableByModule {
}
