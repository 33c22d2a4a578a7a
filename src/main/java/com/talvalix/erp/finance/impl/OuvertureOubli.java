/*
 * Opens or closes the cash desk for one day. okPerformed reads an optional date parameter, flags
 * the run as interactive and calls ouvrirOuClore. That method turns the date into a one-day range
 * and looks up the default cash account. After confirmation it either opens the period or closes
 * it. A close also prints the cash journal and runs the receipt ventilation. The ouverture flag
 * picks the branch and the user messages; interactive decides whether confirmation is asked.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.ClotureInformatique;
import megasoft.security.OuverturePeriode;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;
import evteno.ReglementDataSet;
import evteno.VentilateurRecetteAdapter;
import evteno.reports.ImpressionJournalCaisse;
import evteno.reports.ListeReglementDataSet;

public class OuvertureOubli extends TraitementAdapter implements ActionListener
{
	private int codeOp=258;
	static Dictionnary res = Dictionnary.getDictionnary();
	/**
	 * Public so callers can switch mode after construction, as testCloture does; read at each
	 * ouvrirOuClore call.
	 */
	public boolean ouverture = true;
	boolean useDate = true;
	LocalFindModule lfm;
	
	DateTextFormatter dtf;
	OuverturePeriode op;
	ClotureInformatique ci;
	
  /**
   * With useParam true, the treatment declares date_debut and date_fin parameters and gets a label
   * that mentions the date.
   */
  public OuvertureOubli
  (LocalFindModule fm,boolean ouverture,boolean useParam)
  {
  	lfm=fm;
  	setLibelle(ouverture?fm.getDefaultResourceValue("ouverture_caisse"):fm.getDefaultResourceValue("cloture_caisse"));
  	this.ouverture=ouverture;
    setDescription(fm.getDefaultResourceValue("description_ouverture_periode"));
    this.useDate = useParam;
    if(useDate)
      {
    	setParametres(new String[]{"date_debut","date_fin"},true);
    	setLibelle((ouverture?fm.getDefaultResourceValue("ouverture_caisse_"):fm.getDefaultResourceValue("cloture_caisse_")) 
    			+ " "+fm.getDefaultResourceValue(" avec date"));
    	
      }
  }
  public OuvertureOubli(LocalFindModule fm,boolean ouverture)
  {
    this(fm,ouverture,false);
  }
  /**
   * Uses the shared find module in opening mode without date parameters.
   */
  public OuvertureOubli()
  {
  	this((LocalFindModule)FindModuleProvider.getFindModule(),true,false);
  }
  
  public static void testCloture(LocalFindModule lfm) throws Exception
  {
	OuvertureClotureCaisse occ = new OuvertureClotureCaisse(lfm,false,false);
	occ.ouverture=false;
	occ.interactive=true;
	occ.ouvrirOuClore("05/04/2011");
  }
  
  public static void main(String args[]) throws Exception
  {
	  new Double(1.020010017E09);
  LocalFindModule lfm = MainClass.getFindModule();
  
  testCloture(lfm);
  
  lfm.closeSession();
  System.exit(0);
  }

  /**
   * When false, requestUserAdvice returns 2 without asking, so programmatic calls run silently;
   * okPerformed sets it only for its own duration.
   */
  boolean interactive=false;
  public void okPerformed(ActionEvent e) 
  {
  	String date = null;
  	String dbDate = null;
  	try
  	{
  		interactive=true;
  		if(useDate) date=getParametersDataSet().getString("date_debut");
  		// Without a date parameter, today is used; dbDate keeps it because it is already in
  		// database format for the finally block.
  		if(date==null) dbDate=date=AwtUtils.dbToday();
  		if(useDate)
  		  ouvrirOuClore(getParametersDataSet().getString("date_debut"));
  		else 
  	      ouvrirOuClore();
  		if(ouverture)notifyUser(lfm.getDefaultResourceValue("felicitations"), 
  			lfm.getDefaultResourceValue("caisse de la journee du "+AwtUtils.getJJMMDate(date)+" ouverte")+" a "+new java.sql.Date(lfm.getTimer().currentTimeMillis()));
  		else notifyUser(lfm.getDefaultResourceValue("felicitations"), 
    			lfm.getDefaultResourceValue("caisse de la journee du "+AwtUtils.getJJMMDate(date)+" fermee")+" a "+new java.sql.Date(lfm.getTimer().currentTimeMillis()));
  	}
  	catch(Exception ex)
  	{
  	   ex.printStackTrace();
  	   notifyError(res.getString("Erreur"),ex);
  	}
  	finally
  	{
  		interactive=false;
		 // Runs on success, error or cancel, resetting the default payment date; a parameter date
		 // is converted first, while today's date is used as is.
		 Table.getTable("reglement").getField("DATE_REGLEMENT").setDefaultValue(dbDate!=null?dbDate:AwtUtils.getDbDate(date));
  	}
  }
  /**
   * Delegates with an empty date, which ouvrirOuClore tests with estVide.
   */
  public void ouvrirOuClore() throws Exception
  {
  	String debut=""; 
	ouvrirOuClore(debut);
}
 
  
  public void ouvrirOuClore(String date) throws Exception
  {
	// Creates only the helper needed for the current mode, once, and reuses it on later calls.
	if (ouverture && op == null)
		op = new OuverturePeriode(lfm);
	else if (!ouverture && ci == null)
		ci = new ClotureInformatique(lfm);

    // An empty date becomes today in database format, so it skips the conversion applied to
    // user-entered dates.
    boolean dejaDb = lfm.estVide( date);
    if (dejaDb)
			date = AwtUtils.dbToday();

    
   String debut = dejaDb ? date : AwtUtils.getDbDate(date);
   Calendar cal = AwtUtils.getCalendar(debut);
   // The range covers one day: a start D gives an end of D plus one day.
   cal.add(cal.DATE, 1);
   String datefin = AwtUtils.getDbDate(cal);
   ReglementDataSet rds = (ReglementDataSet) lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
   // The same account is used for the open or close and to find the matching caisse.
   String comptecaisse = rds.findDefaultCompte();
   
    // Only answer 2 goes ahead; any other answer throws "Operation annulee", which okPerformed
    // reports through notifyError.
    if (requestUserAdvice(debut, datefin) == 2) { 
      if (ouverture)
			op.ouvrirPeriode(15, debut, datefin, comptecaisse);
      else {
			ci.clorePeriode(debut, datefin, "reglement", comptecaisse);
			// The journal is printed only when an account was found; the code of the first caisse
			// row linked to that account is used.
			if(!lfm.estVide(comptecaisse))
				{
                  Dao dao = lfm.createDao();
                  QueryDataSet qds = new QueryDataSet();
                  dao.list(qds,"caisse","code_compte","=",comptecaisse,false);
                  String caisse = qds.getString("code");
                  ListeReglementDataSet lrd = (ListeReglementDataSet)lfm.getDataSet(ListeReglementDataSet.CODE_CATEGORIE);
                  ImpressionJournalCaisse ijc = new ImpressionJournalCaisse(lfm,lrd);
                  ijc.process(caisse,debut);
				}
             // Ventilation runs after every close, whether or not a journal was printed.
             VentilateurRecetteAdapter vra = new VentilateurRecetteAdapter(lfm);
             vra.doAction(null); 
			}
    } else
	  throw new Exception(lfm.getDefaultResourceValue("Operation annulee"));
  }

@Override
public void actionPerformed(ActionEvent e) {
	doAction(e);
}

/**
 * Builds a confirmation message with both range dates in day/month form; outside interactive mode
 * it returns 2 at once.
 */
private  int requestUserAdvice(String debut, String datefin)
{
  if(!interactive) return 2;
  String key1 = "Ouvrir_la_periode_de";
  String key2 = "Cloturer_la_periode_de";
    String dd=AwtUtils.getJJMMDate(debut);
    String df=AwtUtils.getJJMMDate(datefin);
    String msg = (ouverture ? lfm.getDefaultResourceValue(key1): lfm.getDefaultResourceValue(key2)) + " "+
            dd + " " + lfm.getDefaultResourceValue("a") + " " + df;
    return notifyUser("Avertissement ",msg,14);
}

}
