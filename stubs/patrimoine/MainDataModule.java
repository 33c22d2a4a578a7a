// Stand-in for patrimoine.MainDataModule (the asset-management module: its registrations in a program's data module, and its own data module): own code.
package patrimoine;

import evteno.immos.MaterielDataSet;
import megasoft.search.Categorie;
import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import patrimoine.activites.TicketDataSet;
import patrimoine.immos.MaterielSortiDataSet;

public class MainDataModule extends LocalFindModule {
    private static MainDataModule myDM;

    public MainDataModule(String url, String login, String password, String driver) {
        super(url, login, password, driver);
        myDM = this;
        FindModuleProvider.setDefaultProvider(getProvider());
        try {
            initSecurityModule();
            init(this);
            loadDataSets();
            loadCumuls();
            loadRelations();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /** Le module, cree au premier appel ; ensuite les arguments sont ignores. */
    public static LocalFindModule getDataModule(String url, String login, String password, String driver) {
        if (myDM == null)
            myDM = new MainDataModule(url, login, password, driver);
        return myDM;
    }

    public static FindModuleProvider getProvider() {
        return new FindModuleProvider() {
            public FindModule getDataModule() {
                return myDM;
            }
        };
    }

    /**
     * Les biens (categorie 4, sur la table materiel, recherches par libelle), les biens sortis
     * (3219944) et les tickets (3219011).
     */
    public static void init(LocalFindModule lfm) {
        Categorie c = Categorie.get(MaterielDataSet.CODE_CATEGORIE);
        if (c.getTableName() == null)
            c.setNomTable(MaterielDataSet.TABLENAME);
        c.setFindZoomColumns(new String[] {"LIBELLE"});
        lfm.addDataSet(MaterielDataSet.CODE_CATEGORIE, MaterielDataSet.class.getName());
        lfm.addDataSet(MaterielSortiDataSet.CODE_CATEGORIE, MaterielSortiDataSet.class.getName());
        lfm.addDataSet(TicketDataSet.CODE_CATEGORIE, TicketDataSet.class.getName());
    }
}
