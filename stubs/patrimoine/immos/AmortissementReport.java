// Stand-in for patrimoine.immos.AmortissementReport (the depreciation table of the year: opening, charge and closing accumulated depreciation of each asset): own code.
package patrimoine.immos;

import java.util.Calendar;

import megasoft.search.LocalFindModule;

public class AmortissementReport extends EtatImmo {

    public AmortissementReport(LocalFindModule lfm) {
        super(lfm, "Tableau des amortissements de l'exercice");
    }

    /** L'exercice du jour : cumul au 1er janvier, dotations de l'annee, cumul au 31 decembre. */
    public void doReport() throws Exception {
        String annee = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String debut = annee + "/01/01", fin = annee + "/12/31";
        pdf(requete("select m.CODE, m.LIBELLE, m.DATE_DEBUT_AMORTISSEMENT, m.DUREE_AMORTISSEMENT, m.VALEUR_A_AMORTIR,"
                    + " coalesce(sum(case when a.DATE_AMMORTISSEMENT < :p0 then a.DOTATION end), 0) as cumul_debut,"
                    + " coalesce(sum(case when a.DATE_AMMORTISSEMENT >= :p1 and a.DATE_AMMORTISSEMENT <= :p2"
                    + " then a.DOTATION end), 0) as dotation,"
                    + " coalesce(sum(case when a.DATE_AMMORTISSEMENT <= :p3 then a.DOTATION end), 0) as cumul_fin"
                    + " from materiel m left join ammortissement a on a.code_materiel = m.CODE"
                    + " where m.date_cession is null or m.date_cession >= :p4"
                    + " group by m.CODE, m.LIBELLE, m.DATE_DEBUT_AMORTISSEMENT, m.DUREE_AMORTISSEMENT, m.VALEUR_A_AMORTIR"
                    + " order by m.CODE", debut, debut, fin, fin, debut),
            null, new String[] {"Code", "Libelle", "Debut", "Duree (mois)", "Base", "Cumul au " + debut,
                "Dotation " + annee, "Cumul au " + fin});
    }
}
