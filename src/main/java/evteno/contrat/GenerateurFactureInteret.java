/*
 * Bills pending interest rows from the interet table as invoice detail lines. prepareGeneration
 * loads every row with valide 1 that still carries EMPTY_FACTURE into svint, sorted by account and
 * master-linked on code_compte to the contract dataset, so only the current contract's rows are
 * visible. genereLigne reads svint, a dataset of marked rows passed in params, or the result of a
 * criterion query. These paths meet in the four-argument genereLigne, which writes one line per
 * row with interest and a product and, outside simulation, stamps the row with the invoice code.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.ffiles.Finteret;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.ArrondiDouble;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public class GenerateurFactureInteret implements GenerateurLigneFacture {

	Fexpedition fe;
	Ffacture ffa = new Ffacture();
	Fdetailfacture fdf = new Fdetailfacture();

	QueryDataSet qds = new QueryDataSet();
	String tableName = "interet";
	/**
	 * Marks interest rows not yet invoiced; the selections require it and billing replaces it with
	 * the invoice code.
	 */
	public static final String EMPTY_FACTURE = "0000";
	/**
	 * Null until prepareGeneration runs; genereLigne depends on it whenever params carry no
	 * dataset of marked rows.
	 */
	SimpleDataSet svint;

	public GenerateurFactureInteret() {
		super();
	}

	public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params)
			throws Exception {
		DataSet cds = (DataSet) params.get("contratdataset");
		LogicalTerm lt = new LogicalTerm();

		lt.setTableName(tableName);

		lt
				.add(new String[] { "valide",
						"code_facture" }, new String[] { "=",
						"=" }, new String[] { "1", EMPTY_FACTURE }, tableName);

		Table tab = new Table(tableName);
		svint = new SimpleDataSet(lfm, tableName, false);
		svint.setAutoSave(false);
		svint.setSort(new SortDescriptor(
				new String[] { "code_compte" }));

		// The link from the contract code to code_compte limits the visible rows to the current
		// contract.
		svint.setMasterLink(new MasterLinkDescriptor(cds,
				new String[] { "code" },
				new String[] { "code_compte" }, false));

		Dao dao = lfm.createDao();
		lt.setLoadOption(0);
		dao.executeQuery(svint, lt, tab, false);
		svint.setRowId("code", true);
		svint.last();
		svint.setTableName("interet");
		svint.setAutoValid(false);

		return null;
	}

	/**
	 * Codes of the rows whose marque_ flag is true become a code IN list criterion, with dataset
	 * events disabled during the scan.
	 */
	public QueryDataSet genereLigne(FactureDataSet fds, DataSet expedition,
			Hashtable params) throws Exception {
		DataSet d1 = fds.getDetailFactureDataSet();
		LocalFindModule lfm = fds.getFm();
		List l = new ArrayList();
		expedition.first();
		expedition.enableDataSetEvents(false);
		do {
			Boolean bool = (Boolean) expedition.getBoolean("marque_");

			if (bool) {

				l.add(expedition.getString("code"));

			}
		} while (expedition.next());
		expedition.enableDataSetEvents(true);

		SetTerm term = new SetTerm("code", l, " in ");
		final LogicalTerm lt = new LogicalTerm();
		lt.setTableName(tableName);
		lt.add(term);

		return genereLigne(fds, lt, params);

	}

	public QueryDataSet genereLigne(FactureDataSet fds, Hashtable params)
			throws Exception {
		DataSet d1 = fds.getDetailFactureDataSet();

		String date_debut = (String) params.get("date_debut");
		String date_fin = (String) params.get("date_fin");
		String filtres = (String) params.get("filtres");

		// A dataset of marked rows stored under the table name in params takes priority over
		// svint.
		if (params.get(tableName) != null)
			return genereLigne(fds, (DataSet) params.get(tableName), params);
		
		// params must hold a Boolean under "simul"; when it is true, lines are written without
		// stamping the interest rows.
		boolean simul=(Boolean)params.get("simul");
		return genereLigne(svint,fds,params,simul);
	}

	public QueryDataSet genereLigne(FactureDataSet fds, LogicalTerm critere,
			Hashtable params) throws Exception {
		LogicalTerm lt = critere;
		LocalFindModule lfm = fds.getFm();
		DetailFactureDataSet d1 = fds.getDetailFactureDataSet();

		QueryDataSet qds = new QueryDataSet();
		if (critere == null) {
			// A null criterion raises an AssertionError carrying the message found under the key
			// pas_de_critere_de_selection.
			throw new AssertionError(lfm
					.getDefaultResourceValue("pas_de_critere_de_selection"));
		}

		String CODECOMMANDEUR = fds.getString("CODECOMMANDEUR");
		String produit = (String) params.get("produit");
		Dao dao = lfm.createDao();

		if (qds.isOpen())
			qds.close();
		dao.executeQuery(qds, lt, Table.getTable(tableName), false);

		Logger.global.info("nombre de lignes " + qds.getRowCount());
		Logger.global.info("requete " + qds.getQueryString(qds));
		qds.first();

		new QueryDataSet();

		// An empty query result yields null and no line.
		if (qds.getRowCount() == 0)
			return null;
		boolean simul=(Boolean)params.get("simul");
		
		return genereLigne(qds,fds,params,simul);

	}

	
	/**
	 * Walks qds from its current row to the end. The criterion path calls first() beforehand,
	 * while the svint path starts wherever svint's cursor is. Rows with zero interest or an empty
	 * product code are skipped.
	 */
	public QueryDataSet genereLigne(QueryDataSet qds,FactureDataSet fds, Hashtable params,boolean simul) throws Exception {
		String produit=null;
		LocalFindModule lfm=fds.getFm();
		DetailFactureDataSet d1 = fds
				.getDetailFactureDataSet();
		
		do

		{
			if (qds.getDouble("montant_interet")!=0&&!lfm.estVide(qds.getString("code_produit"))) {
				d1.insertRow(false);
				
				produit = qds.getString("code_produit");
				
				
				
				d1.setString("CODEPRODUIT", produit);
				
				
				// date_generation needs the year in characters 0 to 3 and the month in 5 and 6, so
				// "yyyy/mm/dd" gives "Per. mm yyyy".
				String desc=qds.getString("date_generation");
				desc="Per. "+desc.substring(5, 7)+" "+desc.substring(0, 4);
				d1.setString("memo_description", desc);
				
					d1.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(qds.getDouble("montant_interet")));
				
				
				new Finteret();
	
				String []names=new String[]  {
						"code","montant_principal","montant_interet","date_generation"
						, "code_echeance"
				};
					// The two column lists pair by position: code goes to numero,
					// montant_principal to QUANTITE, montant_interet to MONTANTUNITAIRE,
					// date_generation to date_expedition and code_echeance to origine; the unit
					// price copied here is replaced just below.
					DetailFactureDataSet.copyTo(names, qds, new String []{
						"numero","QUANTITE","MONTANTUNITAIRE", "date_expedition", "origine"},d1);
					
						// A zero principal leaves quantity 0, which is set to 1.
						if (d1.getDouble("QUANTITE")==0) d1.setDouble("QUANTITE", 1);
						// With no principal, the line is quantity 1 at the interest amount.
						// Otherwise the quantity is the principal and the unit price is interest
						// divided by principal. For example, a principal of 1000 and interest of
						// 25 give a unit price of 0.025.
						if (qds.getDouble("montant_principal")==0) {
							d1.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(qds.getDouble("montant_interet")));
							d1.setDouble("QUANTITE", 1);
						}
						else
							d1.setDouble("MONTANTUNITAIRE", qds.getDouble("montant_interet")/(qds.getDouble("montant_principal")));
					
				
				d1.post();
				// Stamping Code_facture with the invoice CODE means later selections on
				// EMPTY_FACTURE no longer match this row.
				if (!simul) {
				qds.setString("Code_facture", fds.getString("CODE"));
				qds.post();
				}
				}

			
		} while (qds.next());
		
		

	return qds;
	
}
}
