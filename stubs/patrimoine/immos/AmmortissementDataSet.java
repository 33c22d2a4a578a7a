// Stand-in for patrimoine.immos.AmmortissementDataSet (the depreciation booked on an asset, table ammortissement): own code.
package patrimoine.immos;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.List;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;

/**
 * Les dotations passees : chacune porte l'amortissement du bien du lendemain de la precedente
 * (ou du debut de l'amortissement) a sa date, soit le cumul du plan a cette date moins ce qui est
 * deja amorti (VALEUR_AMORTIE). Le bien prend le nouveau cumul et la date du dernier amortissement.
 * Ce qui est deja amorti est lu dans la base : une autre vue du bien a pu l'amortir depuis.
 */
public class AmmortissementDataSet extends DetailMateriel {
    static final String A_DATE = "D", ANNUELLE = "A", MENSUELLE = "M";

    public AmmortissementDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "ammortissement");
    }

    /** La dotation du bien courant jusqu'a la date (au plus tard la fin de son amortissement). */
    public void genereDotation(Calendar date, DataSet materiel) throws Exception {
        genereDotation(date, materiel, A_DATE);
    }

    void genereDotation(Calendar date, DataSet materiel, String type) throws Exception {
        String etat = materiel.getString("CODE_LIBELLE_ETAT_ETAT");
        if (etat != null && etat.trim().equals(ValeurEtatMateriel.CESSION))
            return;
        List<PlanAmmortissementDataSet.Periode> plan = PlanAmmortissementDataSet.plan(materiel);
        if (plan.isEmpty())
            return;
        Calendar fin = plan.get(plan.size() - 1).fin;
        Calendar jusquA = date.after(fin) ? fin : date;
        String dateDotation = AwtUtils.getDbDate(jusquA);
        String dernier = materiel.getString("DATE_DERNIER_AMORTISSEMENT");
        double amorti = materiel.getDouble("VALEUR_AMORTIE");
        PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(
            "select VALEUR_AMORTIE, DATE_DERNIER_AMORTISSEMENT from materiel where CODE = ?");
        try {
            ps.setString(1, materiel.getString("CODE"));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                amorti = rs.getDouble(1);
                dernier = rs.getString(2);
            }
        } finally {
            ps.close();
        }
        if (!LocalFindModule.estVide(dernier) && AwtUtils.getDbDate(dernier).compareTo(dateDotation) >= 0)
            return;
        double cumul = PlanAmmortissementDataSet.cumulAu(plan, jusquA);
        double dotation = ArrondiDouble.getArrondi(cumul - amorti);
        if (dotation <= 0)
            return;
        double base = PlanAmmortissementDataSet.base(materiel);
        String debut = LocalFindModule.estVide(dernier) ? AwtUtils.getDbDate(plan.get(0).debut)
            : AwtUtils.getDbDate(PlanAmmortissementDataSet.lendemain(AwtUtils.getCalendar(dernier)));
        nouvelleLigne();
        setString("date_debut", debut);
        setString("DATE_AMMORTISSEMENT", dateDotation);
        setDouble("VALEUR", base);
        setDouble("DOTATION", dotation);
        setDouble("CUMUL", cumul);
        setDouble("VALEUR_RESIDUELLE", ArrondiDouble.getArrondi(base - cumul));
        setString("type_dotation", type);
        setString("comptabilise", "0");
        post();
        materiel.setDouble("VALEUR_AMORTIE", cumul);
        materiel.setString("DATE_DERNIER_AMORTISSEMENT", dateDotation);
        materiel.post();
        saveChanges(new DataSet[] {materiel, this});
    }

    /** La dotation jusqu'a la date de chaque bien du dataset. */
    public void genereAllDotation(Calendar date, DataSet materiel) throws Exception {
        if (!materiel.isOpen())
            materiel.open();
        if (materiel.getRowCount() == 0)
            return;
        materiel.first();
        do {
            genereDotation(date, materiel, A_DATE);
        } while (materiel.next());
    }
}
