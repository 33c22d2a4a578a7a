/*
 * Opens or closes the cash register for a one-day period, either as a processing action or when
 * started by an ActionEvent. doAction sets the interactive flag, calls ouvrirOuClore with today's
 * date or the date_debut parameter, and tells the user the result; the flag is cleared in finally.
 * ouvrirOuClore creates the opener or closer on first use, works out a range from the given date
 * to the next day, and asks for confirmation when interactive. It then either opens the period,
 * or, when closing, may transfer payments, closes the period, prints copies of the cash journal
 * and runs the receipt distributor.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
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
import evteno.comptabilite.TransfertReglementSQLServer;
import evteno.reports.ImpressionJournalCaisse;
import evteno.reports.ListeReglementDataSet;

public class OuvertureClotureCaisse extends TraitementAdapter implements ActionListener
{
  private int codeOp=258;
  static Dictionnary res=Dictionnary.getDictionnary();
  public boolean ouverture=true;
  /**
   * When true, the constructor adds date_debut and date_fin parameters and doAction reads the
   * start date from them.
   */
  boolean useDate=false;
  LocalFindModule lfm;
  DateTextFormatter dtf;
  OuverturePeriode op;
  ClotureInformatique ci;
  public OuvertureClotureCaisse(LocalFindModule fm,boolean ouverture,boolean useParam)
  {
    lfm=fm;
    // The label depends on the ouverture flag. A second setLibelle in the useDate branch below can
    // replace it.
    setLibelle(ouverture ? fm.getDefaultResourceValue("ouverture_caisse") : fm.getDefaultResourceValue("cloture_caisse") );
    this.ouverture=ouverture;

    setDescription(fm.getDefaultResourceValue("description_ouverture_periode"));

    useDate=useParam;

    // Only date_debut is read later; the end of the range is always the day after the start.
    if(useDate)
    {
      setParametres(new String[]{"date_debut","date_fin"},true);
      setLibelle((ouverture ? fm.getDefaultResourceValue("ouverture_caisse") : fm.getDefaultResourceValue("cloture_caisse") )+" "+ fm.getDefaultResourceValue(" avec date"));
    }

  }

  public OuvertureClotureCaisse(LocalFindModule fm,boolean ouverture)
   {
    this(fm,ouverture,false);
  }


  public OuvertureClotureCaisse()
  {
    this((LocalFindModule)FindModuleProvider.getFindModule(),true,false);
  }

  public static void testCloture(LocalFindModule lfm) throws Exception
  {
    OuvertureClotureCaisse occ=new OuvertureClotureCaisse(lfm,false,false);
    occ.ouverture=true;
    occ.interactive=true;
    occ.ouvrirOuClore("23/12/2010");
  }

  public static void main(String[] args) throws Exception{
        new Double(1020010017);
        LocalFindModule lfm=MainClass.getFindModule();
        testCloture(lfm);
        lfm.closeSession();
        System.exit(0);
    }

    boolean interactive=false;
    public void doAction(ActionEvent e)
    {
      try
      {
        // Confirmation is asked only while this is true. Resetting it in finally keeps direct
        // calls to ouvrirOuClore from prompting.
        interactive=true;
        if(useDate)
          ouvrirOuClore(getParametersDataSet().getString("date_debut"));
        else
          ouvrirOuClore();
        if(ouverture)
        notifyUser(lfm.getDefaultResourceValue("felicitations"),lfm.getDefaultResourceValue("caisse ouverte")+" a "+new Date(lfm.getTimer().currentTimeMillis()));
        else
        notifyUser(lfm.getDefaultResourceValue("felicitations"),lfm.getDefaultResourceValue("caisse fermee")+" a "+new Date(lfm.getTimer().currentTimeMillis()));
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
        notifyError(res.getString("Erreur"),exc);
      }
      finally
      {
        interactive=false;
      }

    }

    /**
     * Uses today's database-format date as the start of the period.
     */
    public void ouvrirOuClore() throws Exception
    {
        String debut=AwtUtils.dbToday();
        ouvrirOuClore(debut);
    }

    public void ouvrirOuClore(String date) throws Exception
    {
          // Only the helper needed for the current mode is created, and it is kept for later
          // calls.
          if ((this.ouverture) && (this.op == null)) {
            this.op = new OuverturePeriode(this.lfm);
          } else if ((!this.ouverture) && (this.ci == null)){
            this.ci = new ClotureInformatique(this.lfm);
          }

          // An empty date falls back to today.
          if (this.lfm.estVide(date)) {
            date = AwtUtils.dbToday();
          }
          // A date with its slash at index 4, such as "2010/12/23", is taken as already in
          // database form. Others, such as "23/12/2010", go through getDbDate.
          String debut = date.indexOf("/") == 4 ? date : AwtUtils.getDbDate(date);
          Calendar cal = AwtUtils.getCalendar(debut);
          // Field 5 is Calendar.DATE, so one day is added. A start of 23/12/2010 gives an end of
          // 24/12/2010.
          cal.add(5, 1);

          String datefin = AwtUtils.getDbDate(cal);
          ReglementDataSet rds = (ReglementDataSet)this.lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
          String comptecaisse = rds.findDefaultCompte();
          String smonotone = LocalFindModule.getResourceValue("erp.caisse.typecloture");

          boolean monotone = false;
          if ((this.lfm.estVide(smonotone)) || (smonotone.toLowerCase().equals("true"))) {
            monotone = true;
          }

          // A non-interactive call always gets 2 and goes ahead. Any other answer throws, so
          // nothing is opened or closed.
          if (requestUserAdvice(debut, datefin) != 2) {
            throw new Exception(this.lfm.getDefaultResourceValue("Operation annulee"));
          }

          if (this.ouverture)
          {
            this.op.ouvrirPeriode(15, debut, datefin, comptecaisse);
          }
          else
          {
            // The payment transfer runs only when mserp.usedomingo is exactly "1". It receives the
            // unconverted date, not debut.
            String doming = this.lfm.getAppliParameters().getParameter("mserp.usedomingo");
            if ((!this.lfm.estVide(doming)) && (doming.equals("1"))) {
                try {
                    TransfertReglementSQLServer trss = new TransfertReglementSQLServer(this.lfm);
                    trss.process(date);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    // The exception is thrown again after printing, so a failed transfer stops the
                    // close before clorePeriode.
                    throw exp;
                }
            }
            this.ci.clorePeriode(debut, datefin, "reglement", comptecaisse);

            // The cash journal is printed only when a default cash account was found.
            if (!this.lfm.estVide(comptecaisse))
            {
              Dao dao = this.lfm.createDao();
              QueryDataSet qds = new QueryDataSet();
              dao.list(qds, "caisse", "code_compte", "=", comptecaisse, false);
              // The code is read from the caisse row the list leaves current, whose code_compte
              // equals the default account.
              String caisse = qds.getString("code");
              ListeReglementDataSet lrd = (ListeReglementDataSet) this.lfm.getDataSet(ListeReglementDataSet.CODE_CATEGORIE);
              ImpressionJournalCaisse ijc = new ImpressionJournalCaisse(this.lfm,lrd);
              String nbc = this.lfm.getAppliParameters().getParameter("nb.copies.journal");
              // The default is 4 copies. A value that cannot be parsed is printed and the default
              // is kept.
              int nbcopies = 4;
              if (!this.lfm.estVide(nbc)) {
                try {
                  nbcopies = Integer.parseInt(nbc.trim());
                }
                catch (Exception ig)
                {
                  ig.printStackTrace();
                }
              }
              // Only the copy with i == 1 gets true. With nb.copies.journal set to 1, no copy gets
              // it; with 4, only the second copy does.
              for (int i = 0; i < nbcopies; i++) {
                ijc.process(caisse, debut, null, i == 1);
              }
            }

            // The receipt distributor runs on every close, whether or not a cash account was
            // found.
            VentilateurRecetteAdapter vra = new VentilateurRecetteAdapter(this.lfm);
            vra.doAction(null);
          }
        }
    public void actionPerformed(ActionEvent e)
    {
      doAction(e);
    }

    private int requestUserAdvice(String debut,String datefin)
    {
      // 2 is the value ouvrirOuClore treats as go-ahead, so non-interactive runs skip the prompt.
      if(!interactive)
        return 2;
      String  key1="Ouvrir_la_periode_de",key2="Cloturer_la_periode_de";
      String dd=AwtUtils.getJJMMDate(debut),df=AwtUtils.getJJMMDate(datefin);
      String msg="";
      if(ouverture)
      msg=lfm.getDefaultResourceValue(key1);
      else
      msg=lfm.getDefaultResourceValue(key2);
      // The message reads as the mode's text, the start day, the localized "a" and the end day,
      // with both dates from getJJMMDate.
      msg=msg+" "+dd+" "+lfm.getDefaultResourceValue("a")+ " "+df;

      // The user's answer is returned as is, and ouvrirOuClore goes ahead only if it equals 2.
      return notifyUser("Avertissement ",msg,14);
    }
  }
