// Stand-in for patrimoine.immos.PlusmoinsValuesCessionReport (the report of the gains and losses on the assets sold): own code.
package patrimoine.immos;

import megasoft.search.LocalFindModule;

public class PlusmoinsValuesCessionReport extends EtatImmo {

    public PlusmoinsValuesCessionReport(LocalFindModule lfm) {
        super(lfm, "Plus et moins-values de cession");
    }

    public void doReport() throws Exception {
        pdf(requete("select CODE, LIBELLE, date_cession, acheteur, valeur_brute, VALEUR_AMORTIE, provision,"
                    + " valeur_brute - VALEUR_AMORTIE - coalesce(provision, 0) as valeur_nette, prix_cession, plus_value"
                    + " from materiel where CODE_LIBELLE_ETAT_ETAT = :p0 order by date_cession, CODE",
                    ValeurEtatMateriel.CESSION),
            null, new String[] {"Code", "Libelle", "Cession", "Acheteur", "Valeur brute", "Amortissements",
                "Provision", "Valeur nette", "Prix", "Plus ou moins-value"});
    }
}
