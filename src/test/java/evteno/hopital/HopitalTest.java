/*
 * Shared setup for the hospital tests: one module, opened once and kept in a static field. Rows
 * are inserted through it into the products (14), persons (11) and invoices (10) datasets. Each
 * helper returns the CODE of the row it just inserted, read from the dataset's current row.
 */
package evteno.hopital;

import java.util.List;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;

/** The hospital's module behind the licence check, and the rows its tests enter. */
public class HopitalTest {

    static LocalFindModule module;

    /**
     * Set lazily on the first call and then reused. The method is synchronized so two first calls
     * can't both open a module, and the default provider is set only that once.
     */
    public static synchronized LocalFindModule module() throws Exception {
        if (module == null) {
            module = MainClass.getFindModule();
            FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        }
        return module;
    }

    /** Services (products not stocked) at the given prices. */
    public static String[] produits(int... prix) throws Exception {
        DataSet p = module().getDataSet(14);
        String[] codes = new String[prix.length];
        for (int i = 0; i < prix.length; i++) {
            // nanoTime makes each label unique across runs. STOCKABLE 0 and a zero VAT rate go
            // with the price given, so prix 100 gives a product sold at 100.
            module.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                    new String[]{"Examen " + prix[i] + " " + System.nanoTime(), "" + prix[i], "0", "0"});
            codes[i] = p.getString("CODE");
        }
        return codes;
    }

    /** A patient (a person). */
    public static String patient() throws Exception {
        DataSet p = module().getDataSet(11);
        module.testInsert(p, new String[]{"nom", "date_naissance"}, new String[]{"Patient " + System.nanoTime(), "1980/05/12"});
        return p.getString("CODE");
    }

    /** The model invoice of the slips: the anonymous client, the hospital. */
    public static String factureModele() throws Exception {
        DataSet fd = module().getDataSet(10);
        module.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{"1010000001", "0000000002", "1020000001", "2026/12/01", "202612"});
        return fd.getString("CODE");
    }

    public static List<String> lignes(String sql, String... valeurs) throws Exception {
        return evteno.FactureTest.lignes(sql, valeurs);
    }
}
