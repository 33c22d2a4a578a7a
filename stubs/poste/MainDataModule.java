// Stand-in for poste.MainDataModule (the poste module's registrations in a program's data module): own code.
package poste;

import megasoft.search.LocalFindModule;

public class MainDataModule {

    public static void init(LocalFindModule lfm) {
        // GAP: registrations of the module
    }
}
