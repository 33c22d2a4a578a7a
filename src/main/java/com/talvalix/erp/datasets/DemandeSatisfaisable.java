/*
 * Runs the search for satisfiable requests, either from the OK action, which reads one boolean
 * parameter, or from a command-line entry point. Both paths call process, which fetches the
 * DemandeDataSet from the find module stored by init and hands the boolean to its
 * demandeSatisfaisables.
 */
package com.talvalix.erp.datasets;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

/**
 * <strong>DemandeSatisfaisables</strong> : Calcul les demandes
 *
 * @see     megasoft.util.TraitementAdapter
 */
public class DemandeSatisfaisable extends TraitementAdapter
{
	/**
	 * Leaves fm unset, so init must run before process or okPerformed.
	 */
	public DemandeSatisfaisable()
	{ }

	public DemandeSatisfaisable(LocalFindModule lfm)
	{
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm)
	{
		fm = lfm;

		setLibelle(fm.getDefaultResourceValue("demandes_satisfaisables"));
		setDescription("Affiche la liste des demandes qui peuvent se voir assigner un logement");

		// Declares the single parameter that okPerformed reads back at index 0.
		setParametres(new String[] { "bool_mise_ajour" },true);
	}

	public void okPerformed(ActionEvent e)
	{
		try
		{
			process( getParametersDataSet().getBoolean(0) );

			notifyUserCorrectProcessEnd();
		}
		catch(Exception exp)
		{ notifyError( trans("Erreur") , exp); }
	}

	/**
	* Recherche les demandes satisfaisables via le DemandeDataSet.
	*/
	public void process(boolean updateData) throws Exception
	{
		// 3217790 : identifiant du DemandeDataSet
		DemandeDataSet dds = (DemandeDataSet) fm.getDataSet( DemandeDataSet.CODE_CATEGORIE );

		dds.demandeSatisfaisables(updateData);
	}


	static public void main(String[] args) throws Exception
	{
		LocalFindModule lfm = MainClass.getFindModule();

		DemandeSatisfaisable ds = new DemandeSatisfaisable(lfm);

		// Stays 1 unless process returns without throwing.
		int status = 1;
		try
		{
			ds.process(true);
			status = 0;
		}
		catch(Exception exp)
		{ exp.printStackTrace(); }
		finally
		{
			// Runs even on failure, so the session is closed before exiting with status.
			lfm.closeSession();
			System.exit(status);
		}
	}
}
