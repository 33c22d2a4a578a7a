/*
 * Backs the rows of table ordreproduction as a DataExpress dataset that starts on a placeholder
 * query and shows each row's client name, looked up from the quote code through facture and
 * client. jbInit builds an OrdreSortieDataSet, a ResiduDataSet, a ProductionDevisDataSet and a
 * BesoinStockProductionDataSet tied to this dataset, and registers them with the find module. It
 * may also attach two processes to the category; both take a date and a depot from the user, and
 * one calls genererMouvementStock on the OrdreSortieDataSet while the other calls it on the
 * ResiduDataSet.
 */
package evteno.production;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

public class OrdreProductionDataSet extends SimpleDataSet
{
	/**
	 * Both share one value; CODE_RECHERCHE in string form is the key checked with hasDataSet
	 * before processes are attached.
	 */
	public static final int CODE_CATEGORIE = 3215514;
	public static final int CODE_RECHERCHE = 3215514;
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	public static final String TABLENAME = "ordreproduction";

	/**
	 * Set in jbInit; the setters below replace these fields without registering the new datasets
	 * with fm.
	 */
	private ProductionDevisDataSet productionDevisDataSet;
	private OrdreSortieDataSet ordreSortieDataSet;
	private ResiduDataSet residuDataSet;
	private BesoinStockProductionDataSet besoinStockProductionDataSet;

	public OrdreProductionDataSet()
	{
		try
		{
			jbInit();
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public OrdreProductionDataSet(DataSet dataset)
	{
		try
		{
			jbInit();
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	/**
	 * fm is set first so jbInit uses it rather than FindModuleProvider.
	 */
	public OrdreProductionDataSet(LocalFindModule lfm)
	{
		try
		{
			fm = lfm;
			jbInit();
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public OrdreProductionDataSet(DataSet dataset, LocalFindModule lfm)
	{
		try
		{
			fm = lfm;
			jbInit();
			setMaster(dataset);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		if(fm == null)
			fm = (LocalFindModule)FindModuleProvider.getFindModule();
		setCodeCategorie(CODE_CATEGORIE);
		// Placeholder query on code='-1'.
		setQuery(new QueryDescriptor(fm.getDatabase(),"select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ,null,true,0));
		DateTextFormatter.setDefaultSep('/');
		// Nom_Client is a calculated string column filled by MyCalcListener.
		Column nomClient = fm.createCalcStringColumn("Nom_Client");
		setColumns(new Column [] {nomClient});
		fm.setEditors(this,false,CODE_CATEGORIE,true);
		DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
		// A plain UpdaterEditListener, without the type a locking that MatiereDevisDataSet adds.
		iel = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
		setEditListener(iel);
		addEditListener(iel);
		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);

// creer les dataset lies
		ordreSortieDataSet = new OrdreSortieDataSet(this, fm);
		residuDataSet = new ResiduDataSet(this, fm);
		// Built without a master; setOrdreSortie(this) ties it to this dataset instead, while the
		// other three receive this through their constructors.
		productionDevisDataSet = new ProductionDevisDataSet(fm);
		productionDevisDataSet.setOrdreSortie(this);
		besoinStockProductionDataSet = new BesoinStockProductionDataSet(this, fm);

		// Registered with fm under the fixed keys -60000 to -60003.
		fm.addDataSet(-60000,ordreSortieDataSet);
		fm.addDataSet(-60001,residuDataSet);
		fm.addDataSet(-60002,productionDevisDataSet);
		fm.addDataSet(-60003,besoinStockProductionDataSet);


// traitements de mouvement de stock
		if(!fm.hasDataSet(String.valueOf(CODE_RECHERCHE)))
		{
			System.out.println("// on fixe les etats de facture 0");
			// Processes are set on the shared Categorie only when fm has no dataset under
			// CODE_RECHERCHE; GenereMouvementStock is listed first and IntegreResidu second.
			Categorie c = Categorie.get(CODE_CATEGORIE);
			c.setProcesses(new Traitement[]{new GenereMouvementStock(),new IntegreResidu()});
		}
		fm.setCalcFieldsListener(this,new MyCalcListener());
	}
	/**
	 * Fills Nom_Client from the first client whose invoice code equals the row's
	 * zoom_code_10_devis, using a statement prepared on the first call and reused after. An empty
	 * quote code, or no match, leaves Nom_Client unset.
	 */
	class MyCalcListener implements CalcFieldsListener{
		PreparedStatement clientStatement;
		public void calcFields(
		ReadRow readRow
		,DataRow dataRow
		,boolean reset ) throws DataSetException
		{
			try{
				if(clientStatement == null)
					clientStatement = fm.getDatabase().createPreparedStatement("select client.nom from client,facture where facture.CODECOMMANDEUR=client.CODE and facture.CODE=?");
				String devis = readRow.getString("zoom_code_10_devis");
				if(fm.estVide(devis))
					return;
				clientStatement.setString(1,devis);
				ResultSet rs = clientStatement.executeQuery();
				if(rs.next())
				{
					dataRow.setString("Nom_Client",rs.getString(1));
				}
				rs.close();
			}
			catch(Exception exp){
				exp.printStackTrace();
				throw new DataSetException(exp.getMessage());
			}
		}
	}
	public void doReport() throws Exception
	{
	}

	public void setMaster(DataSet pere) throws Exception
	{
	}

	public void setProductionDevisDataSet(ProductionDevisDataSet newProductionDevisDataSet)
	{
		productionDevisDataSet = newProductionDevisDataSet;
	}

	public ProductionDevisDataSet getProductionDevisDataSet()
	{
		return productionDevisDataSet;
	}

	public void setOrdreSortieDataSet(OrdreSortieDataSet newOrdreSortieDataSet)
	{
		ordreSortieDataSet = newOrdreSortieDataSet;
	}

	public OrdreSortieDataSet getOrdreSortieDataSet()
	{
		return ordreSortieDataSet;
	}

	public void setResiduDataSet(ResiduDataSet newResiduDataSet)
	{
		residuDataSet = newResiduDataSet;
	}

	public ResiduDataSet getResiduDataSet()
	{
		return residuDataSet;
	}

	public void setBesoinStockProductionDataSet(BesoinStockProductionDataSet newBesoinStockProductionDataSet)
	{
		besoinStockProductionDataSet = newBesoinStockProductionDataSet;
	}

	public BesoinStockProductionDataSet getBesoinStockProductionDataSet()
	{
		return besoinStockProductionDataSet;
	}

	/**
	 * Asks for a movement date and a depot, then has the ResiduDataSet generate stock movements
	 * from them.
	 */
	class IntegreResidu extends TraitementAdapter implements Validable
	{
		Dictionnary dico = Dictionnary.getDictionnary();

		IntegreResidu()
		{
			setLibelle(dico.getString("remettre_les_residus_en_stock"));
			setParametres(new String[]{"date_mouvement","zoom_code_41_depot"},true);
		}

		public String getDescription()
		{
			return dico.getString("description_remettre_les_residus_en_stock");
		}

		public void okPerformed(ActionEvent e)
		{
			try
			{
				// Parameter 0 is the date and parameter 1 the depot, but genererMouvementStock
				// takes them in the order depot, date. Failures are shown with notifyError and not
				// rethrown.
				String date = getParameterValue(0).trim();
				String depot = getParameterValue(1).trim();
				getResiduDataSet().genererMouvementStock(depot,date);
				notifyUser(dico.getString("Flicitations_1"),dico.getString("traitement_acheve"));
			}
			catch(Exception exp)
			{
				exp.printStackTrace();
				notifyError("Erreur !",exp);
			}
		}

		public void cancelPerformed(ActionEvent e)
		{
		}
	}
	/**
	 * Works on the current dataset and asks for a date and a depot, then has the
	 * OrdreSortieDataSet generate stock movements.
	 */
	class GenereMouvementStock extends TraitementAdapter implements Validable
	{
		Dictionnary dico = Dictionnary.getDictionnary();

		GenereMouvementStock()
		{
			setLibelle(dico.getString("generer_les_mouvements_de_stocks"));
			setUseDataSet(true);
			setParametres(new String[]{"date mouvement","zoom_code_41_depot"});
		}

		public String getDescription()
		{
			return dico.getString("description_generer_les_mouvements_de_stocks");
		}

		public void okPerformed(ActionEvent e)
		{
			try
			{
				// As in IntegreResidu, parameter 0 is the date, yet the depot is passed first.
				String date = getParameterValue(0).trim();
				String depot = getParameterValue(1).trim();
				getOrdreSortieDataSet().genererMouvementStock(depot,date);
				notifyUser(dico.getString("Flicitations_1"),dico.getString("traitement_acheve"));
			}
			catch(Exception exp)
			{
				exp.printStackTrace();
				notifyError("Erreur !",exp);
			}
		}

		public void cancelPerformed(ActionEvent e)
		{
		}
	}
	class MyColumnChangeListener extends ColumnChangeAdapter
	{
		public void changed(DataSet dataSet, Column column, Variant variant)
			throws DataSetException
		{
		}
	}
}
