// Stand-in for poste.MainDataModule (the dispatch module's registrations in a program's data module): own code.
package poste;

import megasoft.search.LocalFindModule;

public class MainDataModule {

    /** Le module d'expedition n'a ni categorie ni dataset a lui : ses expeditions (table expedition) sont lues par le nom de leur table. */
    public static void init(LocalFindModule lfm) {
    }
}
