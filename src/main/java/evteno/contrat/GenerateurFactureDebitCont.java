/*
 * Bills a contract's pending debit rows from the debitcont table as invoice detail lines, a
 * pending row having code_facture equal to EMPTY_FACTURE and type_debit other than 11.
 * prepareGeneration can load these rows for all contracts in one query, ordered by contract, and
 * genereLigne then walks only the block of the current contract. Otherwise genereLigne selects
 * them per contract, or from the rows marked in a dataset passed in params. genereOneLine writes
 * one line per non-zero debit and, outside simulation, stamps the debit with the invoice code so
 * later pending selections no longer match it.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;
import evteno.ffiles.Fdebitcont;

import poste.Fexpedition;

public class GenerateurFactureDebitCont implements
		GenerateurLigneFacture {

	Fexpedition fe;
	Ffacture ffa=new Ffacture();
	Fdetailfacture fdf=new Fdetailfacture();

	QueryDataSet qds=new QueryDataSet();
	String tableName="debitcont";
	 /**
	  * Value of code_facture for a debit not yet invoiced; every selection here filters on it.
	  */
	 public static final String EMPTY_FACTURE = "0000";
	 /**
	  * sp holds the preloaded pending debits and lc locates within them by code_contrat; both stay
	  * null until prepareGeneration runs.
	  */
	 SimpleDataSet sp;
	 LocateDataSet lc;
	 

	 
	/**
	 * Collects the code of each row whose marque_ flag is true and selects those debits with a
	 * code IN list criterion; dataset events are disabled during the scan and re-enabled after it.
	 */
	public QueryDataSet genereLigne( FactureDataSet fds, DataSet expedition, Hashtable params) throws Exception {
		DataSet d1=fds.getDetailFactureDataSet();
		LocalFindModule lfm=fds.getFm();
		List l = new ArrayList();
		expedition.first();
		expedition.enableDataSetEvents(false);
		do {
			Boolean bool=(Boolean) expedition.getBoolean("marque_");

			if (bool) {
										
				l.add( expedition.getString("code"));						
									
			}
		} while (expedition.next());
		expedition.enableDataSetEvents(true);

		
		

		
	SetTerm term = new SetTerm("code", l," in ");
	final LogicalTerm lt = new LogicalTerm();
	lt.setTableName(tableName);
	lt.add(term);

		return genereLigne(fds, lt, params);
		
	}

	public GenerateurFactureDebitCont() {
		super();
	}

	/**
	 * Loads and returns the pending debits of every contract in one query; unlike the per-contract
	 * query in genereLigne, it adds no code_contrat condition.
	 */
	public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params)
			throws Exception {
		String date_debut=(String) params.get("date_debut");
		String date_fin=(String) params.get("date_fin");
		String filtres=(String) params.get("filtres");
		DataSet cds= (DataSet) params.get("contratdataset");
		String contrat=cds.getString("code");
		
		 String dds = cds.getString("date_arret_solde");
		if (lfm.estVide(dds)) dds = "1900/01/01";
		dds=AwtUtils.getJJMMDate(dds);
		
		
		LogicalTerm lt;
		// Extra filters from params, if any, are parsed into the starting criterion, and the
		// pending-row conditions are added to it.
		if(!lfm.estVide(filtres)) {
			
			 lt = LT.getLogicalTerm(filtres,tableName);
			} else lt = new LogicalTerm();
		
		
		
		
		lt.setTableName(tableName);
		
			
		lt.add(new String[]{"type_debit","code_facture",
		},new String[]{"!=","="},
		new String[]{"11",EMPTY_FACTURE},
				tableName);

		Table tab=new Table(tableName);
		// Ordering by code_contrat keeps each contract's debits adjacent, which the
		// locate-and-walk loop in genereLigne depends on.
		tab.setFinalClause(" order by code_contrat ");
		sp=new SimpleDataSet(lfm,tableName,false);
		Dao dao=lfm.createDao();
		lt.setLoadOption(0);

		dao.executeQuery(sp,lt,tab,false);
		sp.setRowId("code", true);
		System.out.println("les debitcont "+sp);
		lc=new LocateDataSet(sp,"code_contrat",lfm);
		
		
		return sp;
	}

	
	
	
	/**
	 * Picks one of three sources: the preloaded sp, a dataset of marked debits stored in params
	 * under the table name, or a fresh query for the current contract.
	 */
	public QueryDataSet genereLigne(FactureDataSet fds, Hashtable params)
			throws Exception {
		DataSet d1=fds.getDetailFactureDataSet();
		
	String date_debut=(String) params.get("date_debut");
	String date_fin=(String) params.get("date_fin");
	String filtres=(String) params.get("filtres");
	DataSet cds= (DataSet) params.get("contratdataset");
	String contrat=cds.getString("code");
	
	 String dds = cds.getString("date_arret_solde");
	 LocalFindModule lfm=fds.getFm();
	
	if (lfm.estVide(dds)) dds = "1900/01/01";
	dds=AwtUtils.getJJMMDate(dds);
	
	
	
	
	if (sp!=null) {
		
			String nc;
		// Locating moves sp to the first debit of this contract; the loop stops at the first row
		// of another contract, compared ignoring case, or at the end.
		if (lc.locate(contrat, false)) {
			do {
				
				if ((nc=sp.getString("code_contrat"))==null||!nc.equalsIgnoreCase(contrat))break;
				else {
					 genereOneLine(fds, sp, params);
					 
				}
				
			} while (sp.next());
		}
		// Returns sp even when the contract has no debits, in which case no line is added.
		return sp;
	}
	
	
	
	
	if (params.get(tableName)!=null)
		return genereLigne(fds, (DataSet)params.get(tableName), params);
	else {
		 
	
	
	
	
	LogicalTerm lt;
	if(!lfm.estVide(filtres)) {
		
		 lt = LT.getLogicalTerm(filtres,tableName);
		} else lt = new LogicalTerm();
	
	
	
	
	lt.setTableName(tableName);
	
		
	// Same pending conditions as prepareGeneration, plus code_contrat equal to the current
	// contract.
	lt.add(new String[]{"type_debit","code_contrat",
			"code_facture"},new String[]{"!=","=","="},
	new String[]{"11",contrat,EMPTY_FACTURE},
			tableName);
				
	
	return genereLigne(fds, lt, params);
	}
	}

	/**
	 * Writes a line only for the current row of qds, and only if its montant is non-zero; returns
	 * null when qds is empty and qds otherwise.
	 */
	public DataSet genereOneLine(FactureDataSet fds,DataSet qds, Hashtable params) throws Exception {
		LocalFindModule lfm=fds.getFm();
		DetailFactureDataSet d1=fds.getDetailFactureDataSet();
		String CODECOMMANDEUR = fds.getString("CODECOMMANDEUR");
		String produit=(String) params.get("produit");
		

			if (qds.getRowCount() == 0)
				return null;
		double montant=qds.getDouble("montant");	
			Fdebitcont fc=new Fdebitcont();
			

				if (montant!=0) {
					
						d1.insertRow(false);

						
						// The debit type becomes the product code.
						d1.setString("CODEPRODUIT", qds.getString("type_debit"));
						String periode=qds.getString("periode_debit");
						
						
						
						
							double val = montant;
							
							d1.setDouble("MONTANTUNITAIRE", val);
							
							double qte = d1.getDouble("QUANTITE");
							// A quantity of 0 on the new line is set to 1, so a debit of 250 gives
							// a line of 1 at 250.
							if (qte == 0) {
								qte = 1;
								
								d1.setDouble("QUANTITE", 1);
							} 
								d1.setDouble("MONTANTUNITAIRE", (val / qte));
							
							
						d1.post();
												
	         
						// params must hold a Boolean under "simul"; when it is false the debit's
						// Code_facture takes the invoice CODE and is posted.
						boolean simul=(Boolean) params.get("simul");
						if (!simul) {
						qds.setString("Code_facture", fds.getString("CODE"));	
						qds.post();
						}
				
						return qds;

				
			}

			return qds;
	}

	public QueryDataSet genereLigne(FactureDataSet fds, LogicalTerm critere , Hashtable params) throws Exception {
		LogicalTerm lt=critere;
		LocalFindModule lfm=fds.getFm();
		DetailFactureDataSet d1=fds.getDetailFactureDataSet();
		
		QueryDataSet qds=new QueryDataSet();
		if (critere==null) {
			// A null criterion raises an AssertionError carrying the message found under the key
			// pas_de_critere_de_selection.
			throw new AssertionError(lfm.getDefaultResourceValue("pas_de_critere_de_selection"));
		}

		String CODECOMMANDEUR = fds.getString("CODECOMMANDEUR");
		String produit=(String) params.get("produit");
		Dao dao=lfm.createDao();
		
		
		if (qds.isOpen()) qds.close();
		// A new local dataset is filled on each call, leaving the qds field untouched.
		dao.executeQuery(qds, lt, Table.getTable(tableName), false);
		
		Logger.global.info("nombre de lignes " + qds.getRowCount());
		Logger.global.info("requete " + qds.getQueryString(qds));
		qds.first();
		
		new QueryDataSet();
		

			// An empty result returns null; otherwise each row is passed to genereOneLine.
			if (qds.getRowCount() == 0)
				return null;
		
			do
			genereOneLine(fds, qds, params);
			while (qds.next());
			
			return qds;

	}


	}
