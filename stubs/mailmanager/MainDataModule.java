// Stand-in for mailmanager.MainDataModule (the mailmanager module's registrations in a program's data module): own code.
package mailmanager;

import megasoft.search.LocalFindModule;

public class MainDataModule {

    public static void init(LocalFindModule lfm) {
        // GAP: registrations of the module
    }
}
