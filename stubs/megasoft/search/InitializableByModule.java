// Stand-in for megasoft.search.InitializableByModule (registrations a module runs at start): own code.
package megasoft.search;

public interface InitializableByModule {

    void init(LocalFindModule fm) throws Exception;
}
