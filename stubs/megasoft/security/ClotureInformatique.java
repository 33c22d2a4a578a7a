// Stand-in for megasoft.security.ClotureInformatique (closes a period of a table: no more entries in it): own code.
package megasoft.security;

import megasoft.search.LocalFindModule;

public class ClotureInformatique {

    final LocalFindModule lfm;

    public ClotureInformatique(LocalFindModule lfm) {
        this.lfm = lfm;
    }

    public void clorePeriode(String debut, String fin, String table) throws Exception {
        clorePeriode(debut, fin, table, "*");
    }

    /** Clot la periode de la table pour le filtre : UpdaterEditListener y refuse alors toute ecriture. */
    public void clorePeriode(String debut, String fin, String table, String filtre) throws Exception {
        OuverturePeriode.poser(lfm, table, debut, fin, filtre, OuverturePeriode.CLOTUREE);
    }
}
