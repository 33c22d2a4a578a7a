// Stand-in for patrimoine.MainDataModule (the patrimoine module's registrations in a program's data module): own code.
package patrimoine;

import megasoft.search.LocalFindModule;

public class MainDataModule {

    public static void init(LocalFindModule lfm) {
        // GAP: registrations of the module
    }
}
