// Stand-in for patrimoine.immos.MaterielSortiDataSet (the assets taken out of the register, table materielsorti, category 3219944): own code.
package patrimoine.immos;

import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

public class MaterielSortiDataSet extends SimpleDataSet {
    public static final int CODE_CATEGORIE = 3219944;

    public MaterielSortiDataSet(LocalFindModule lfm) {
        super(lfm, "materielsorti", CODE_CATEGORIE, "'-1'");
    }

    /**
     * Complete la ligne du bien sorti (copiee du registre) : date, prix et acheteur, et la plus ou
     * moins-value, prix moins valeur nette (valeur brute - amortissements - provision).
     */
    public void insertSortie(String date, double montant, String acheteur) {
        String d = LocalFindModule.estVide(date) ? AwtUtils.dbToday() : AwtUtils.getDbDate(date);
        setString("date_sortie", d);
        setString("date_cession", d);
        setDouble("prix_cession", montant);
        setString("acheteur", acheteur);
        double valeurNette = getDouble("valeur_brute") - getDouble("VALEUR_AMORTIE") - getDouble("provision");
        setDouble("plus_value", ArrondiDouble.getArrondi(montant - valeurNette));
        setString("CODE_LIBELLE_ETAT_ETAT", ValeurEtatMateriel.CESSION);
    }
}
