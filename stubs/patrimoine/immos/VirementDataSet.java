// Stand-in for patrimoine.immos.VirementDataSet (the transfers of an asset from one account to another, table virementimmo): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

public class VirementDataSet extends DetailMateriel {

    public VirementDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "virementimmo");
    }

    /**
     * Note le virement du bien courant vers compteVirement avec ses valeurs ; le compte d'origine est
     * compte, celui du bien avant le virement (a defaut, celui du debut de l'exercice).
     */
    public void virement(String compteVirement, String date, double valeurBrute, double amortissement,
                         double provision, String compte) {
        String origine = materiel.getString("compte_debut_exercice");
        nouvelleLigne();
        setString("date_virement", LocalFindModule.estVide(date) ? AwtUtils.dbToday() : AwtUtils.getDbDate(date));
        setString("compte_origine", LocalFindModule.estVide(compte) ? origine : compte);
        setString("compte_destination", compteVirement);
        setDouble("valeur_brute", valeurBrute);
        setDouble("amortissement", amortissement);
        setDouble("provision", provision);
        setString("comptabilise", "0");
        post();
    }
}
