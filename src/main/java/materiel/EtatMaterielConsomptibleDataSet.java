/*
 * Selects, at construction, the stock-movement rows whose movement date equals the given day.
 */
package materiel;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

/**
 * Etat journalier du materiel : the stock movements of one day, jj/mm/aaaa.
 */
public class EtatMaterielConsomptibleDataSet extends SimpleDataSet {
	public static final int CODE_CATEGORIE = 328;
	public static final String TABLE_NAME = "mouvementstock";

	public EtatMaterielConsomptibleDataSet(String jour) {
		super((LocalFindModule) FindModuleProvider.getFindModule(), TABLE_NAME);
		setCodeCategorie(CODE_CATEGORIE);
		// The day is turned into the database date form by AwtUtils.getDbDate before it becomes
		// the only filter value.
		select(FMouvementStock.DATE_MOUVEMENT, new String[] {AwtUtils.getDbDate(jour)});
	}
}
