/*
 * A query dataset for one account's statement. getSolde sums the credit and debit columns into a
 * balance, and estFacturee treats a row whose operation nature is F or R as invoiced. A static set
 * of account codes is loaded once, at class initialisation, from a named query in an SQL script.
 * refresh asks for confirmation before loading any account in that set. It also makes sure
 * date_ecriture is a row-id column before reloading and recomputing the totals.
 */
package com.talvalix.erp.datasets;

import InterGest.util.Messager;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.finance.Facturable;
import com.talvalix.erp.valueobject.IComptepersonne;
import com.talvalix.util.ScriptRunner;

import java.util.HashSet;
import java.util.Set;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class ReleveCompteDataSet extends QueryDataSet implements Facturable
{
	/**
	 * Codes are lowercased to match the lowercase lookup in refresh. A failure is only printed, so
	 * the set keeps whatever codes were added before it.
	 */
	private static void loadHeavyAccounts()
	{
		try
		{
			LocalFindModule lfm=(LocalFindModule)FindModuleProvider.getFindModule();
			ScriptRunner sr=new ScriptRunner(lfm,true);
			sr.runScript("script_init_reglements.sql");
			String query=sr.getQuery("groscomptes");
			QueryDataSet qds=new QueryDataSet();
			qds.setQuery(new QueryDescriptor(lfm.getDatabase(),query));
			qds.executeQuery();
			// The row count is checked first because the do-while reads the current row before
			// calling next.
			if(qds.getRowCount()!=0)
			{
				do
				{
					heavyAccount.add(qds.getString("compte").toLowerCase());
				}
				while(qds.next());
			}
			qds.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public ReleveCompteDataSet() 
	{
		super();
	}
	
	boolean refreshing=false;
	IComptepersonne compte;
	
	public ReleveCompteDataSet(IComptepersonne icp) 
	{
		super();
		compte=icp;
	}
	public void refresh0()
	{
		super.refresh();
		this.first();
	}
	/**
	 * This field must stay above the static block: static initialisers run in text order, and the
	 * set has to exist before loadHeavyAccounts fills it.
	 */
	static Set heavyAccount=new HashSet();
	
	static
	{
		loadHeavyAccounts();
	}
	double totdeb,totcred;
	/**
	 * Walks every row from the first one. For example, credits 100 and 30 with a debit of 50 give
	 * 80. The totals stay in totdeb and totcred, and the cursor is left on the last row.
	 */
	public double getSolde()
	{
		if(this.getRowCount()==0)
		{
			return 0;
		}
		this.first();
		totdeb=0;
		totcred=0;
		int nbreg=0;
		do
		{
			totcred+=this.getDouble("credit");
			totdeb+=this.getDouble("debit");
		}
		while(this.next());
		return totcred-totdeb;
	}
	 
	public boolean estFacturee() 
	{
		String type=getString("nature_operation");
		if(type.equalsIgnoreCase("F")||type.equalsIgnoreCase("R"))
		{
			return true;
		}
		return false;
	}
	public boolean close()
	{
		return super.close();
	}

	public void refresh() 
	{	
		// The row-id flag is set while the dataset is closed. The dataset is also made
		// non-resolvable before it is reopened.
		if(!getColumn("date_ecriture").isRowId())
		{
			this.close();
			this.setRowId("date_ecriture", true);
			this.setResolvable(false);
			this.open();
		}
		if(heavyAccount.contains(compte.getCode().toLowerCase()))
		{
			int i=Messager.messageDlg("Alerte", "Le releve pour ce compte pendra trop de temps. Verifier que vous ne vous etes pas trompe de compte. Voulez-vous vraiment l'afficher?", 6);
			// Only a dialog result of 4 abandons the refresh; any other answer goes on to load the
			// statement.
			if(i==4)
			{
				return;
			}
		}
		refreshing=true;
		if(!isOpen())
		{
			this.open();
		}
		super.refresh();
		this.first();
		getSolde();
		refreshing=false;
		super.refresh();
		setTableName("relevecompte");
	}

}
