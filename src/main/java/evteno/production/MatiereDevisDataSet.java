/*
 * Backs the rows of table matieresdevis as a DataExpress dataset that starts on a placeholder
 * query and is filled once setMaster links it to a parent dataset. Each row's unit cost, total
 * cost and margin are recalculated from the product's purchase price, from L and H relative to the
 * product's unit size, from quantite and from coefficient_marge. Four aggregate columns sum cost
 * and margin per quote, and per quote plus production line. A change to formule_quantite
 * re-evaluates quantite using values from the row and from the grandparent dataset.
 * MatieresDevisEditListener blocks edits to rows of type a unless updatable is set.
 */
package evteno.production;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

import evteno.devis.LocateDataSet;

public class MatiereDevisDataSet extends SimpleDataSet
{
	/**
	 * Both codes share one value; it is passed to setCodeCategorie, setEditors, the key provider
	 * and the edit listener in jbInit.
	 */
	public static final int CODE_CATEGORIE = 3215516;
	public static final int CODE_RECHERCHE = 3215516;
	/**
	 * Quoted so the query reads where code='-1'; jbInit uses this placeholder until setMaster
	 * replaces the query.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	public static final String TABLENAME = "matieresdevis";

	/**
	 * Shared edit listener; setUpdatable and isUpdatable read and write its flag, so they depend
	 * on jbInit having created it.
	 */
	MatieresDevisEditListener iel;
	private boolean updatable;
	/**
	 * Prepared once in jbInit and reused by every calcFields call, with the product code as its
	 * only parameter.
	 */
	PreparedStatement produitStatement;
	/**
	 * Created on the first formula evaluation and reused afterwards.
	 */
	ArithmeticParser ap;
	private LocateDataSet locateDataSet;

	public MatiereDevisDataSet()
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
	 * fm must be ready before setMaster, which reads fm.getDatabase(). Exceptions from either step
	 * are printed and not rethrown.
	 */
	public MatiereDevisDataSet(DataSet dataset)
	{
		try
		{
			jbInit();
			setMaster(dataset);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	/**
	 * Setting fm before jbInit keeps jbInit from falling back to FindModuleProvider.
	 */
	public MatiereDevisDataSet(LocalFindModule lfm)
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

	public MatiereDevisDataSet(DataSet dataset, LocalFindModule lfm)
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
		// Placeholder query on code='-1', replaced by setMaster once a parent dataset is known.
		setQuery(new QueryDescriptor(fm.getDatabase()
													, "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ
													,null
													,true
													,0));
		DateTextFormatter.setDefaultSep('/');
		// Sums prix_revient over the rows that share zoom_code_10_devis; rows of 10 and 15 on one
		// quote give 25.
		Column somDevis = fm.createAggDoubleColumn("prix_revient_devis");
		somDevis.setAgg(new AggDescriptor(new String[]{"zoom_code_10_devis"},"prix_revient",new SumAggOperator()));
		somDevis.setEditable(false);
		addColumn(somDevis);
		// The same sum grouped by quote and production line together, so rows of one quote on
		// different lines get separate totals.
		Column somLigneProduction = fm.createAggDoubleColumn("prix_revient_ligne_production_");
		somLigneProduction.setAgg(new AggDescriptor(new String[]{"zoom_code_10_devis", "zoom_code_3215514_productiondevis"},"prix_revient",new SumAggOperator()));
		somLigneProduction.setEditable(false);
		addColumn(somLigneProduction);
		Column margeDevis = fm.createAggDoubleColumn("marge_devis");
		margeDevis.setAgg(new AggDescriptor(new String[]{"zoom_code_10_devis"},"marge",new SumAggOperator()));
		margeDevis.setEditable(false);
		addColumn(margeDevis);
		Column margeLigneProduction = fm.createAggDoubleColumn("marge_ligne_production");
		margeLigneProduction.setAgg(new AggDescriptor(new String[]{"zoom_code_10_devis", "zoom_code_3215514_productiondevis"},"marge",new SumAggOperator()));
		margeLigneProduction.setEditable(false);
		addColumn(margeLigneProduction);
		fm.setEditors(this,false,CODE_CATEGORIE,true);
		DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
		/*
		*
		* types :
		* M matiere
		* A accessoire
		*/
		getColumn("type").setDefault("M");
		getColumn("H").setDefault("0");
		// quantite is not editable, so it changes only through calculerQuantite.
		getColumn("quantite").setEditable(false);//pour que la formule prenne effet
		getColumn("L").setDefault("0");
		getColumn("S").setDefault("0");
		// The listener makes every change to formule_quantite recompute quantite; a failure to
		// attach it is ignored.
		try{
			getColumn("formule_quantite").addColumnChangeListener(new MyColumnChangeListener());
		}
		catch(Exception ig){}
		// New rows start in state NE.
		getColumn("code_libelle_statutmatieresdevis_statut").setDefault(EtatProductionDevis.STOCK_NON_ESTIME);
		getColumn("valide").setDefault("0");
		getColumn("prix_revient").setDefault("0");
		getColumn("prix_revient_unitaire").setDefault("0");
		getColumn("coefficient_marge").setDefault("0");
		getColumn("marge").setDefault("0");
		getColumn("type").setEditable(false);
		getColumn("libelle").setEditable(false);
		getColumn("libelle").setResolvable(false);
		// libelle is filled by the calc listener from the product's LIBELLE and is never written
		// back to the table.
		getColumn("libelle").setCalcType(1);

		// These three are computed by the calc listener, yet they are still passed to
		// setCalcResolvable by name.
		fm.setCalcResolvable(this,new String[]{"marge","prix_revient","prix_revient_unitaire"});
		// The same listener is installed both as the edit listener and as an added one.
		iel = new MatieresDevisEditListener(keys,fm,CODE_CATEGORIE);
		setEditListener(iel);
		addEditListener(iel);
		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);
		// Column order matters, because calcFields reads price, unit length, unit height and label
		// by index 1 to 4.
		produitStatement = fm.getDatabase().createPreparedStatement("select PRIX_ACHAT,longueur_unite,hauteur_unite,LIBELLE from produit where code=?");
		// Registered last, after produitStatement exists, because every calculation uses that
		// statement.
		fm.setCalcFieldsListener(this,new MyCalcListener());
	}
	/**
	 * Recomputes the unit cost, total cost and margin of the current row from the product named in
	 * zoom_code_14_matiere.
	 */
	class MyCalcListener implements CalcFieldsListener{
		ResultSet rs;
		public void calcFields(
		ReadRow readRow
		,DataRow dataRow
		,boolean reset ) throws DataSetException
		{
			try{
				String matiere = readRow.getString("zoom_code_14_matiere");
				// Zeroing first means an empty or unknown product leaves all three values at 0.
				dataRow.setDouble("prix_revient_unitaire",0);
				dataRow.setDouble("prix_revient",0);
				dataRow.setDouble("marge",0);
				if(fm.estVide(matiere))
					return;
				produitStatement.setString(1,matiere);
				rs = produitStatement.executeQuery();
				boolean exist = true;
				double prix = 0;
				double longueurUnite = 0;
				double hauteurUnite = 0;
				// Only the first matching product row is read.
				if(rs.next())
				{
					prix = rs.getDouble(1);
					longueurUnite = rs.getDouble(2);
					hauteurUnite = rs.getDouble(3);
					dataRow.setString("libelle",rs.getString(4));
				}
				else
				{
					exist = false;
				}
				rs.close();
				// An unknown product keeps the zeros and leaves libelle unset.
				if(!exist)
					return;
				// le prix d'achat est rapporte a la longueur et a la hauteur de l'unite quand elles sont renseignees
				if(longueurUnite != 0)
					prix = (prix * readRow.getDouble("L")) / longueurUnite;
				// A unit dimension of 0 skips that scaling, which avoids a division by zero and
				// keeps the price as it was.
				if(hauteurUnite!=0)
					prix = prix * (readRow.getDouble("H")) / hauteurUnite;
				// Example: price 20, unit length 2 and L 3 give 30; unit height 4 and H 2 give 15;
				// quantite 3 gives prix_revient 45; coefficient_marge 0.2 gives marge 9. The total
				// is computed from the unrounded unit price.
				dataRow.setDouble("prix_revient_unitaire",ArrondiDouble.getArrondi(prix));
				double prixRevient = ArrondiDouble.getArrondi(prix*readRow.getDouble("quantite"));
				dataRow.setDouble("prix_revient",prixRevient);
				// Margin uses the prix_revient value set on the line above.
				dataRow.setDouble("marge",ArrondiDouble.getArrondi(prixRevient*readRow.getDouble("coefficient_marge")));
			}
			catch(Exception exp){
				// Any failure is rethrown as a DataSetException carrying only the message.
				exp.printStackTrace();
				throw new DataSetException(exp.getMessage());
			}
		}
	}
	/**
	 * Evaluates formule_quantite with qte, l, h, s and cm bound, then stores the rounded result in
	 * quantite; an empty formula leaves quantite as it is. Example: the formula qte*l with
	 * QUANTITE 4 and L 2.5 gives 10.
	 */
	public void calculerQuantite() throws Exception
	{
			// Checked here as well, so that direct calls honour the switch and not only the column
			// listener.
			if(!isEnableListeners())
				return;
			String fquant = getString("formule_quantite");
			if(!fm.estVide(fquant))
			{
				if(ap == null)
					ap = new ArithmeticParser();
				Operation o = ap.parse(fquant);
				// qte comes from two master links up: this dataset's master must itself have a
				// master, or the call fails.
				DataSet ds = getMasterLink().getMasterDataSet().getMasterLink().getMasterDataSet();
				o.setVariable("qte",ds.getDouble("QUANTITE"));
				o.setVariable("l",getDouble("L"));
				o.setVariable("h",getDouble("H"));
				o.setVariable("s",getDouble("S"));
				o.setVariable("cm",getDouble("coefficient_marge"));
				setDouble("quantite",ArrondiDouble.getArrondi(o.getDoubleValue(ds)));
			}
	}
	public void doReport() throws Exception
	{
	}
	/**
	 * Links the parent's code, zoom_code_10_devis and zoom_code_14_produit to this dataset's
	 * zoom_code_3215514_productiondevis, zoom_code_10_devis and codeproduit. The where clause is
	 * built from the same pairs, and the parent supplies the values.
	 */
	public void setMaster(DataSet pere) throws Exception
	{
		String colsf[] = {"code","zoom_code_10_devis","zoom_code_14_produit"};
		String colsl[] = {"zoom_code_3215514_productiondevis","zoom_code_10_devis","codeproduit"};
		setMasterLink(new MasterLinkDescriptor(pere,colsf,colsl,true,true,true));
		Database db = fm.getDatabase();
		setQuery(new QueryDescriptor(db,"select * from " + TABLENAME + " where "+LocalFindModule.getQueryCondition(colsf,colsl),pere));
	}

	public void setUpdatable(boolean newUpdatable)
	{
		iel.setUpdatable(newUpdatable);
	}

	public boolean isUpdatable()
	{
		return iel.isUpdatable();
	}

	public void setLocateDataSet(LocateDataSet newLocateDataSet)
	{
		locateDataSet = newLocateDataSet;
	}

	/**
	 * Built on first request over this dataset's numero column, unless one was set beforehand.
	 */
	public LocateDataSet getLocateDataSet()
	{
		if(locateDataSet == null)
			locateDataSet = new LocateDataSet(this,"numero");
		return locateDataSet;
	}
	/**
	 * When false, calculerQuantite and the formula listener do nothing, so quantite stops
	 * following formule_quantite.
	 */
	private boolean enableListeners = true;

	public void setEnableListeners(boolean newEnableListeners)
	{
		enableListeners = newEnableListeners;
	}

	public boolean isEnableListeners()
	{
		return enableListeners;
	}
	/**
	 * Recomputes quantite whenever the watched column changes and rethrows failures as
	 * DataSetException.
	 */
	class MyColumnChangeListener extends ColumnChangeAdapter
	{
		public void changed(DataSet dataSet, Column column, Variant variant)
			throws DataSetException
		{
			try
			{
				if(!isEnableListeners())
					return;
				calculerQuantite();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new DataSetException(e.getMessage());
			}
		}
	}
}
