/*
 * Runs a batch step, started from a parameter form, that makes the request dataset notify
 * applicants. okPerformed reads three form parameters: a notify-everyone flag, a notification date
 * string and a reply delay parsed as an integer. process adds the site-manager application
 * parameter and hands everything to DemandeDataSet.notifierDemandeurs. The command-line entry runs
 * DemandeSatisfaisable.process first and only then notifies.
 */
package com.talvalix.erp.datasets;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class NotifierDemandeursSatisfaisables extends TraitementAdapter 
{

	public NotifierDemandeursSatisfaisables() 
	{
		super();
	}
	
	public NotifierDemandeursSatisfaisables(LocalFindModule lfm) 
	{
		super();
		init(lfm);
	}

	
	public void init(LocalFindModule lfm) 
	{
		this.fm=lfm;
		setLibelle(fm.getDefaultResourceValue("Notifer_demandeurs"));
		setDescription("Notifie les demandeurs qui peuvent se voir assigner un logement");
		setParametres(new String[]{"bool_notifier_tous","date_notification","delai_reponse"}, true); 
	}
	
	public void okPerformed(ActionEvent e) 
	{
		try
		{
			// Indexes follow the names given in init: 0 is the flag, 1 the date and 2 the delay. A
			// non-numeric delay throws NumberFormatException, which notifyError reports.
			process(getParametersDataSet().getBoolean(0),getParametersDataSet().getString(1),Integer.parseInt(getParametersDataSet().getString(2)));
			notifyUserCorrectProcessEnd();
		}
		catch(Exception exp)
		{
			notifyError(trans("Erreur"), exp);
		}
	}

	public void process(boolean all,String dateNotification,int delaiReponse) throws Exception
	{
		String centreGestion=fm.getAppliParameters().getParameter("mdalerp.gestionnairesite");
		DemandeDataSet dds=(DemandeDataSet)fm.getDataSet(DemandeDataSet.CODE_CATEGORIE);
		dds.notifierDemandeurs(all,centreGestion,dateNotification,delaiReponse);
	}

	public static void main(String[] args) throws Exception
	{

		LocalFindModule lfm=MainClass.getFindModule();
		NotifierDemandeursSatisfaisables nd=new NotifierDemandeursSatisfaisables(lfm);
		
		DemandeSatisfaisable ds=new DemandeSatisfaisable(lfm);
		ds.process(true);
		
		nd.process(true,"2011/08/04",10);
		
		lfm.closeSession();
		System.exit(0);
	}
}
