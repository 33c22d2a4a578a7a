// Stand-in for patrimoine.immos.ProvisionDataSet (the provisions for depreciation of an asset, table provisionimmo): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

public class ProvisionDataSet extends DetailMateriel {

    public ProvisionDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "provisionimmo");
    }

    /** Note la provision (nature 1 : dotation, sinon reprise) du bien courant, a passer en comptabilite. */
    public void provision(String montant, String date, String nature, String compteDotationProvision,
                          String compteProvisionDepreciation, String compteRepriseProvision) {
        nouvelleLigne();
        setString("date_provision", LocalFindModule.estVide(date) ? AwtUtils.dbToday() : AwtUtils.getDbDate(date));
        setDouble("montant", Double.parseDouble(montant.trim()));
        setString("nature", nature);
        setString("compte_dotation_provision", compteDotationProvision);
        setString("compte_provision_depreciation", compteProvisionDepreciation);
        setString("compte_reprise_provision", compteRepriseProvision);
        setString("comptabilise", "0");
        post();
    }
}
