/*
 * A parameterised batch step that runs the assisted inventory update, passing its single boolean
 * parameter to miseAJourAssisteeInventaire. process uses the dataset attached to the step. When
 * none is attached, it uses the one the find module returns for InventairestockDataSet's category,
 * and it does nothing if that dataset is closed or empty. Start and end are reported to an HTML
 * process listener. It also acts as a test case driven by an "ajuste" parameter.
 */
package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class SaisieAssisteeInventaire extends TraitementAdapter implements TestCase
{

	public SaisieAssisteeInventaire(LocalFindModule lfm) 
	{
		init(lfm);
	}

	public void init(LocalFindModule lfm) 
	{
		this.fm=lfm;
		setLibelle(trans("saisie_assistee_inventaire"));
		setParametres(new String[]{"bool__saisie_ajustee"}, true);
		this.setProcessListener(new HtmlAddProcessListener(fm));
		
	}

	public String getDescription() 
	{
		return trans("description_traitement1");
	}

	public void process(boolean stockAjuste) throws Exception
	{
		processStarted(null);
		try
		{
			InventairestockDataSet isd=(InventairestockDataSet)getDataSet();
			if(isd==null)
			{
				isd=(InventairestockDataSet)fm.getDataSet(InventairestockDataSet.CODE_CATEGORIE);
			}
			// A closed dataset is checked before the row count, so getRowCount is only asked of an
			// open one.
			if(!isd.isOpen()|| isd.getRowCount()==0)
			{
				return;
			}
			isd.miseAJourAssisteeInventaire(stockAjuste);
		}
		finally
		{
			// Runs on the early return and on exceptions too, so every processStarted is matched
			// by a processEnded.
			processEnded(null);
		}
	}

	public void okPerformed(ActionEvent e)
	{
		try
		{
			process(getParametersDataSet().getBoolean(0));
			notifyUserCorrectProcessEnd();
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			notifyError(trans("Erreur!"),exp );		
		}
	}

	public static void main(String[] args) throws Exception
	{

		LocalFindModule lfm=MainClass.getFindModule();
		SaisieAssisteeInventaire ber=new SaisieAssisteeInventaire(lfm);
		SimpleDataSet ds=(SimpleDataSet)lfm.getDataSet(330002);
		ds.select("code", new String[]{"1000000001"});
		ber.process(true);
		lfm.closeSession();
		System.exit(0);
	}

	
	public boolean test(LocalFindModule lfm,Map params,DataSetMap ... data) throws Exception
	{
		SaisieAssisteeInventaire cgf =new SaisieAssisteeInventaire(lfm);
		// A missing "ajuste" key throws NullPointerException. Any value whose text is not exactly
		// true counts as false.
		cgf.process(params.get("ajuste").toString().equals("true"));
		return true;
	}
	
}
