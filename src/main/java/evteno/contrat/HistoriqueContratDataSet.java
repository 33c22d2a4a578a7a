/*
 * Dataset over the historiqueetatcontrat table that lists the state history of one contract as a
 * detail of a contract dataset. The constructor that takes that dataset first configures the
 * query, editors, key provider, edit listener and resolver, then links to the master through
 * setSuivi. The no-argument constructor only obtains the find module and leaves all of that
 * undone.
 */
package evteno.contrat;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class HistoriqueContratDataSet extends QueryDataSet {

	LocalFindModule fm;

	public static final int CODE_CATEGORIE = 3215504;

	/**
	 * Holds the same value as CODE_CATEGORIE.
	 */
	public static final int CODE_RECHERCHE = 3215504;

	public static final String CODE_IND_EMPTY_REQ = "'-1'";

	public static final String TABLE_NAME = "historiqueetatcontrat";

	static Fhistoriqueetatcontrat fp = new Fhistoriqueetatcontrat();

	static Fcontrat fd = new Fcontrat();
	
	UpdaterEditListener iel;
	
	public HistoriqueContratDataSet() {
		this.fm = (LocalFindModule) FindModuleProvider.getFindModule();

	}

	public HistoriqueContratDataSet(DataSet tache) {
		this();
		// Exceptions from setup are printed and swallowed, so a failed setup still returns a
		// partly configured dataset.
		try {
			jbInit();
			setSuivi(tache);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The initial query only matches rows whose code is '-1'; setSuivi later replaces it.
		String SQL = "select * from " + TABLE_NAME + " where " + fp.CODE + "="
				+ CODE_IND_EMPTY_REQ;

		final Database database = fm.getDatabase();

		final QueryDescriptor qd = new QueryDescriptor(database, SQL, null,
				true, 0);

		setQuery(qd);
		// Set through a static call on DateTextFormatter, so it is not limited to this dataset.
		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this, false, CODE_CATEGORIE, true);
		final DistributedKeyProvider keys = new DistributedKeyProvider(
				CODE_CATEGORIE);

		iel = new UpdaterEditListener(keys, this.fm, CODE_CATEGORIE);

		addEditListener(iel);
		final QueryResolver qr = new QueryResolver();
		qr.setDatabase(this.fm.getDatabase());
		qr.setUpdateMode(2);

		setResolver(qr);

	}

	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(ReadRow readrow, DataRow datarow, boolean flag)
				throws DataSetException {
		}
	}

	public void setSuivi(DataSet tache) throws Exception {
		String[] liaisonMaitre = {fd.CODE};
		String[] liaisonDetail = {fp.CODE_CONTRAT};
		// Links history rows by their CODE_CONTRAT to the CODE of the current contract row in
		// tache; the replacement query draws its parameter values from tache.
		setMasterLink(new MasterLinkDescriptor(tache, liaisonMaitre,
				liaisonDetail, true, true, true));
		Database database = this.fm.getDatabase();
		String SQL = "select * from " + TABLE_NAME + " where " + LocalFindModule.getQueryCondition(liaisonMaitre, liaisonDetail);


		final QueryDescriptor qd = new QueryDescriptor(database, SQL,
				tache);

		setQuery(qd);
	}

}
