// Stand-in for patrimoine.immos.BiensCreditsContratsReport (the report of the assets by way of acquisition: purchase, credit, contract): own code.
package patrimoine.immos;

import megasoft.search.LocalFindModule;

public class BiensCreditsContratsReport extends EtatImmo {

    public BiensCreditsContratsReport(LocalFindModule lfm) {
        super(lfm, "Biens par mode d'acquisition (achat, credit, contrat)");
    }

    public void doReport() throws Exception {
        pdf(requete("select code_libelle_typeacquisition_typeacquisition as acquisition, CODE, LIBELLE, CODE_PROPRIETAIRE,"
                    + " DATE_ACQUISITION, VALEUR_ACHAT, valeur_brute - VALEUR_AMORTIE as valeur_nette from materiel"
                    + " where CODE_LIBELLE_ETAT_ETAT is null or CODE_LIBELLE_ETAT_ETAT <> :p0"
                    + " order by code_libelle_typeacquisition_typeacquisition, CODE", ValeurEtatMateriel.CESSION),
            null, new String[] {"Mode d'acquisition", "Code", "Libelle", "Proprietaire", "Acquisition",
                "Valeur d'achat", "Valeur nette"});
    }
}
