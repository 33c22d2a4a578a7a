// Stand-in for mailmanager.MainDataModule (the mail module's registrations in a program's data module): own code.
package mailmanager;

import megasoft.search.LocalFindModule;

public class MainDataModule {

    /** Le module de courrier n'a ni categorie ni dataset a lui : ses envois passent par Messagerie. */
    public static void init(LocalFindModule lfm) {
    }
}
