/*
 * A dataset over the detailbilanjournalier table is set up like the expense dataset, and adds a
 * sort order, hidden columns, short captions and a calculated libelle column. jbInit opens it on
 * code '-1', installs the editors, update listener and resolver, then prepares a statement that
 * MyCalcListener runs on each calculation to fetch the product label from produit. setMaster links
 * the dataset to a daily balance master by code, date, depot, both managers and the valide flag.
 * The prepared statement ps is shared by every calcFields call and is created only in jbInit.
 */
package evteno.cyber;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

public class DetailBilanJournalierDataSet extends SimpleDataSet 
{

	public static final int CODE_CATEGORIE = 3217524;
	public static final int CODE_RECHERCHE = 3217524;
	public static final String CODE_IND_EMPTY_REQ = "'-1'";

	public static final String TABLENAME = "detailbilanjournalier";
	LocalFindModule fm;



	/**
	 * This constructor and the next two only print setup errors; only the two-argument constructor
	 * rethrows them.
	 */
	public DetailBilanJournalierDataSet() 
	{
		try {

			jbInit();

		} catch (Exception exp) 
		{
			exp.printStackTrace();
		}
	}

	public DetailBilanJournalierDataSet(DataSet dataset) {
		try {
			jbInit();
			setMaster(dataset);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public DetailBilanJournalierDataSet(LocalFindModule lfm) {
		try 
		{
			fm=lfm;
			jbInit();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public DetailBilanJournalierDataSet(DataSet dataset, LocalFindModule lfm) {
		try 
		{
			fm=lfm;
			jbInit();
			setMaster(dataset);
		} catch (Exception exp) 
		{
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	private void jbInit() throws Exception 
	{
		setCodeCategorie(CODE_CATEGORIE);
		// A module given to the constructor takes precedence over the global find module.
		if(fm==null)
		{
			fm = (LocalFindModule) FindModuleProvider.getFindModule();
		}
		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true,
				0));


			DateTextFormatter.setDefaultSep('/');
			fm.setEditors(this,false,CODE_RECHERCHE,true);

			// Rows are sorted by the same keys that link them to the master, then by numero within
			// each balance.
			String[] sort = 
			{ 
				"codebilan", 
				"date_jour", 
				"zoom_code_41_depot",
				"zoom_code_40_gerant1",
				"zoom_code_40_gerant2",
				"valide",
				"numero"
			};
			setSort(new SortDescriptor(sort));

				DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
				iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
				addEditListener(iel);

			QueryResolver qr = new QueryResolver();
			qr.setDatabase(fm.getDatabase());
			qr.setUpdateMode(2);
			this.setResolver(qr);
            String confirmInvisg[]=
            {
                "code",
                "charge_fixe",
                "NOMETPRENOMOURS DEPOT",
                "NOMETPRENOMOURS GERANT1",
                "NOMETPRENOMOURS GERANT2",
                "zoom_code_14_produit",
                "pu_achat",
                "PU_vente",
                "type_entree",
                "valide"
            };
            // Each column is hidden inside its own try, so a name the table lacks only skips that
            // one entry.
            for (int i=0;i<confirmInvisg.length;i++)
            {
                try {
                    getColumn(confirmInvisg[i]).setHidden(true);
                }
                catch (Exception ex) {
                }
            }
            String confirmg[]=
            {
                    "stock_Initial",
                    "Nouvelles_entrees",
                    "stock_final",
                    "quantite_vendue",
                    "montant",
                    "creance",
                    "recouvrement",
                    "bonus",
                    "remise",
                    "perte1",
                    "nouvelle_entree2",
                    "creance2",
                    "recouvrement2",
                    "bonus2",
                    "stock_final2",
                    "remise2",
                    "quantite_vendue2",
                    "montant2",
                    "perte2"
            };
            String captionsg[]=
            {
                "SI.1",
                "NE",
                "SF1",
                "QV1",
                "Montant",
                "Crea.1",
                "Rec.1",
                "Bonus1",
                "Rem1",
                "Perte1",
                "NE2",
                "Crea.2",
                "Rec.2",
                "Bonus2",
                "SF2",
                "Rem2",
                "QV2",
                "Montant2",
                "Perte2"
            };
            // Captions pair with column names by index, so both arrays must keep the same length
            // and order; for example, index 2 gives stock_final the caption SF1. Unlike the hiding
            // loop, a missing column here aborts jbInit.
            for (int i=0;i<confirmg.length;i++)
            {
                getColumn(confirmg[i]).setCaption(captionsg[i]);
            }
			fm.setCalcResolvable(this,"libelle");
			// The statement is prepared before the calc listener is installed, because calcFields
			// uses it.
			ps=fm.getDatabase().createPreparedStatement("select LIBELLE from produit where code=?");
			fm.setCalcFieldsListener(this,new MyCalcListener());



	}

	/**
	 * One product-label query per dataset; each calcFields call rebinds it and runs it again.
	 */
	PreparedStatement ps;
	UpdaterEditListener iel;

	class MyColumnChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter{
		public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column
		column, com.borland.dx.dataset.Variant variant)
		throws com.borland.dx.dataset.DataSetException{
		}
	}

	class MyCalcListener implements CalcFieldsListener {
		/**
		 * Overwritten by each calcFields call and closed before that call returns.
		 */
		ResultSet rprod;

		public void calcFields(ReadRow readRow, DataRow dataRow, boolean ajout) throws DataSetException {
			try {
				String coprod=readRow.getString("zoom_code_14_produit");
				// A row with no product code leaves libelle untouched.
				if(fm.estVide(coprod))return;
				ps.setString(1,coprod);
				rprod=ps.executeQuery();
				// An unknown product code sets libelle to an empty string rather than failing.
				if(rprod.next())
				{
					coprod=rprod.getString(1);
				}
				else
				{
					coprod="";
				}
				rprod.close();
				((ReadWriteRow) dataRow).setString("libelle",coprod);
			}
			catch (Exception exp) {
				exp.printStackTrace();
				// SQL errors are rethrown as a DataSetException carrying the original message.
				throw new DataSetException(exp.getMessage());
			}
		}
	}

	public void doReport() throws Exception
	{
	}

	/**
	 * Columns pair by position: code feeds codebilan, and the master's
	 * code_nomEtPrenomouRS_commercial_gerant1 and gerant2 columns feed zoom_code_40_gerant1 and
	 * zoom_code_40_gerant2. The same pairs build the WHERE clause, with the master as the
	 * parameter source.
	 */
	public void setMaster(DataSet pere) throws Exception 
	{
		String[] masterCols = 
		{ 
			"code",
			"date_jour",
			"zoom_code_41_depot",
			"code_nomEtPrenomouRS_commercial_gerant1",			
			"code_nomEtPrenomouRS_commercial_gerant2",
			"valide" 
		};
		String[] detailCols = 
		{ 
			"codebilan", 
			"date_jour", 
			"zoom_code_41_depot", 
			"zoom_code_40_gerant1", 
			"zoom_code_40_gerant2",
			"valide" 
		};

		setMasterLink(new MasterLinkDescriptor(pere, masterCols, detailCols, true,
				true, true));

		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from "+TABLENAME+" where "
				+ LocalFindModule.getQueryCondition(masterCols, detailCols), pere));
	}




	}
