// Stand-in for patrimoine.immos.ActifImmobiliseReport (the report of the fixed assets in the register, by account): own code.
package patrimoine.immos;

import megasoft.search.LocalFindModule;

public class ActifImmobiliseReport extends EtatImmo {

    public ActifImmobiliseReport(LocalFindModule lfm) {
        super(lfm, "Etat de l'actif immobilise");
    }

    public void doReport() throws Exception {
        pdf(requete("select CODE_CODE_LIBELLE_COMPTES_COMPTE as compte, CODE, LIBELLE, DATE_ACQUISITION, valeur_brute,"
                    + " VALEUR_AMORTIE, provision, valeur_brute - VALEUR_AMORTIE - coalesce(provision, 0) as valeur_nette"
                    + " from materiel where CODE_LIBELLE_ETAT_ETAT is null or CODE_LIBELLE_ETAT_ETAT <> :p0"
                    + " order by CODE_CODE_LIBELLE_COMPTES_COMPTE, CODE", ValeurEtatMateriel.CESSION),
            null, new String[] {"Compte", "Code", "Libelle", "Acquisition", "Valeur brute", "Amortissements",
                "Provision", "Valeur nette"});
    }
}
