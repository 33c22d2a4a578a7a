package materiel;

import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

/**
 * Detail rows of an ordre de sortie. They follow the current row of the OrdreSortieDataSet through
 * a master link; each new row starts from the cumulated quantity and value carried forward by the
 * rows before it.
 */
public class DetailOrdreSortieDataSet extends QueryDataSet {
	LocalFindModule fm;
	public static final int CODE_CATEGORIE = 1010204;
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	public static final String TABLE_NAME = "detailordresortie";
	Fdetailordresortie fmo = new Fdetailordresortie();
	Fordresortie fordre = new Fordresortie();
	DetailOrdreEditListener iel;

	public DetailOrdreSortieDataSet(LocalFindModule lfm) {
		fm = lfm != null ? lfm : (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit();
		}
		catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	public DetailOrdreSortieDataSet(OrdreSortieDataSet ordre) {
		this(ordre.fm);
		try {
			setOrdre(ordre);
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLE_NAME + " where " + fmo.code + "=" + CODE_IND_EMPTY_REQ, null, true, 0));
		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this, false, CODE_CATEGORIE, true);
		iel = new DetailOrdreEditListener(new DistributedKeyProvider(CODE_CATEGORIE), fm, CODE_CATEGORIE);
		addEditListener(iel);
		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);
	}

	/**
	 * The :code parameter is read from the current row of the order.
	 */
	public void setOrdre(OrdreSortieDataSet ordre) throws Exception {
		close();
		setMasterLink(new MasterLinkDescriptor(ordre, new String[] {fordre.code}, new String[] {fmo.codeordre}, true, true, true));
		setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLE_NAME + " where " + fmo.codeordre + "=:code", ordre, true, 2));
	}

	/**
	 * Report des cumuls : the next row inserted starts with this cumulated quantity and value, to
	 * which its own quantity and partial value are added.
	 */
	public void report(int cumulQuantite, double cumulValeur) {
		getColumn(fmo.cumul_quantite).setDefault(String.valueOf(cumulQuantite));
		getColumn(fmo.cumul_valeur).setDefault(String.valueOf(cumulValeur));
	}
}
