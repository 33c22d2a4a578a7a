/*
 * Builds a read-only stock-movement report for a date range by rebuilding a chain of scratch
 * tables from mouvementstock and then querying the last of them, mouvementtransit4. Each
 * constructor prepares three column lists, works out a start and end bound (a calendar month, or
 * strings passed in) and calls jbInit. jbInit runs the SQL pipeline under a shared lock and then
 * sets up calculated columns, captions and the calc listener. computeMouvementStock reruns the
 * same pipeline for new bounds on an instance that is already built. MyCalcListener derives each
 * row's supply, sales and article label, doReport prints the rows to a file, and getLibelle names
 * the report.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.MouvementStockGlobalAdapter;
import com.talvalix.util.StringEscapeSingleQuote;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.Traitement;
import megasoft.util.dbu;

/**
 * Each result row is one article that has a valid movement before the end bound, carrying its
 * state at the start bound and at the end bound.
 */
public class EtatMouvementStockDataSet extends megasoft.util.SimpleDataSet implements megasoft.util.Reportable{
  /**
   * Category key passed to setEditors, hasDataSet, setProcesses and setReports, and used by
   * getLibelle to fetch the report's title.
   */
  public static final int CODE_CATEGORIE = 320;
  public static final int CODE_RECHERCHE = 320;
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * The TABLENAMEn constants and the TABLE_ constants hold the same table names in pairs, and the
   * queries mix both forms, so renaming a table means changing both of its constants.
   */
  public static final String TABLENAME1 = "mouvementstock";

  /**
   * Source table of stock movements; every other table named here is a scratch table that jbInit
   * and computeMouvementStock empty and refill, so its contents last only until the next build.
   */
  public static final String TABLE_MOUVEMENT_STOCK = "mouvementstock";
  public static final String TABLENAME2 = "mouvementtransit";
 public static final String TABLE_MOUVEMENT_TRANSIT = "mouvementtransit";
public static final String TABLE_MOUVEMENT_TRANSIT2 = "mouvementtransit2";
public static final String TABLE_MOUVEMENT_TRANSIT3 = "mouvementtransit3";
public static final String TABLE_MOUVEMENT_TRANSIT4 = "mouvementtransit4";

  public static final String TABLENAME3 = "mouvementtransit1";
 public static final String TABLE_MOUVEMENT_TRANSIT1 = "mouvementtransit1";
  public static final String TABLENAME4 = "codetransit";
 public static final String TABLE_CODE_TRANSIT = "codetransit";


  /**
   * Column aliases given to the summed values; they become column names in mouvementtransit2, 3
   * and 4 and are read back by MyCalcListener and doReport, while VT and APP match the names of
   * the calculated columns.
   */
  public static final String STFIN="STOCK_FIN";
  public static final String STDEBUT="STOCK_DEBUT";
  public static final String VTFIN="VENTES_FIN";
  public static final String VTDEBUT="VENTES_DEBUT";
  public static final String VT="VENTES";
   public static final String APPFIN="APPROVISIONNEMENT_FIN";
  public static final String APPDEBUT="APPROVISIONNEMENT_DEBUT";
  public static final String APP="APPROVISIONNEMENT";

  /**
   * Shared calendar holding the current date; the no-argument and lfm-only constructors move it
   * one month forward, while the month constructor reads only its year.
   */
  Calendar cal=Calendar.getInstance();
  Fmouvementstock fmo=new  Fmouvementstock();
  Fmouvementtransit fmt=new  Fmouvementtransit();
  Fmouvementtransit1 fmt1=new  Fmouvementtransit1();
  Fmouvementm  fmm=new Fmouvementm() ;
  /**
   * Zero-pads to year/month/day so the strings sort in date order as plain text; Calendar.MONTH is
   * zero-based, hence the +1, so month index 2, day 5 of year 7 gives "0007/03/05".
   */
  public static String getDbDate(Calendar cal)
  {
      int year=cal.get(Calendar.YEAR);
      int month=cal.get(Calendar.MONTH) + 1;
      int day=cal.get(Calendar.DAY_OF_MONTH);
      StringBuffer bf=new StringBuffer();
      bf.append(AwtUtils.lpad(year,4,'0')).append("/");
      bf.append(AwtUtils.lpad(month,2,'0')).append("/");
      bf.append(AwtUtils.lpad(day,2,'0'));
      return bf.toString();
  }
  /**
   * Per-article label lookup driven by MyCalcListener; parameterRow carries the article code into
   * its :codeproduit marker.
   */
  QueryDataSet libelleDataSet=new QueryDataSet();
  ParameterRow parameterRow=new ParameterRow();
  /**
   * mois is a month number from 1 to 12 in the current year; the range runs from its first day up
   * to the first day of the next month, so "12" spans the first of December to the first of
   * January of the following year.
   */
  public EtatMouvementStockDataSet(String mois)
  {

      champsAinserer=fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
            fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, "(", ")");
   champsAinserer1=fm.getQuerySelectedFields(new String[] { fmo1.CODECOMMERCIAL1, fmo1.CODE_ARTICLE1, fmo1.DATE_MOUVEMENT1, fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
            fmo1.VALIDE1,fmo1.QUANTITE_ACHAT1,fmo1.QUANTITE_ENTREE_TRANSFERT1,fmo1.QUANTITE_VENTE1,fmo1.QUANTITE_SORTIE_TRANSFERT1,fmo1.PRIX_ACHAT_HT1,fmo1.PRIX_VENTE_HT1,fmo1.DEBIT_TVA1,
                 fmo1.CREDIT_TVA1,fmo1.ACHATS_APRES_MOUVEMENT1,fmo1.ETRANSFERTS_APRES_MOUVEMENT1,fmo1.STRANSFERTS_APRES_MOUVEMENT1,fmo1.VENTES_APRES_MOUVEMENT1,fmo1.PA_MOYEN_AVMOUVT1,fmo1.PA_MOYEN_APMOUVT1,
                 fmo1.STOCK1,fmo1.ANNEE1,fmo1.MOIS1,fmo1.CODE1}, "(", ")");


      champsSelectionnnes= fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
            fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, null, null,"m");


    // A separate calendar is used, so the shared cal field keeps its current date; a non-numeric
    // mois makes parseInt throw here, outside the try.
    Calendar mmm=Calendar.getInstance();
    mmm.set(Calendar.YEAR,cal.get(Calendar.YEAR));
    mmm.set(Calendar.MONTH,Integer.parseInt(mois)-1);
    mmm.set(Calendar.DAY_OF_MONTH,1);
    String ddeb=getDbDate(mmm);
    mmm.add(Calendar.MONTH,1);
    String dfi=getDbDate(mmm);
    dbu.print(ddeb+" ddeb dfi "+dfi );
      fm=(megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
       // Exceptions from jbInit are printed and not rethrown, so the caller gets an instance whose
       // query may not have been set.
       try{
         jbInit(ddeb,dfi);
       }catch(Exception exp)
       {exp.printStackTrace();}

  }
 /**
  * Reports on the current calendar month, from its first day up to the first day of the next
  * month.
  */
 public EtatMouvementStockDataSet()
  {

      champsAinserer=fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
                 fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
                 fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, "(", ")");
   champsAinserer1=fm.getQuerySelectedFields(new String[] { fmo1.CODECOMMERCIAL1, fmo1.CODE_ARTICLE1, fmo1.DATE_MOUVEMENT1, fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
            fmo1.VALIDE1,fmo1.QUANTITE_ACHAT1,fmo1.QUANTITE_ENTREE_TRANSFERT1,fmo1.QUANTITE_VENTE1,fmo1.QUANTITE_SORTIE_TRANSFERT1,fmo1.PRIX_ACHAT_HT1,fmo1.PRIX_VENTE_HT1,fmo1.DEBIT_TVA1,
                 fmo1.CREDIT_TVA1,fmo1.ACHATS_APRES_MOUVEMENT1,fmo1.ETRANSFERTS_APRES_MOUVEMENT1,fmo1.STRANSFERTS_APRES_MOUVEMENT1,fmo1.VENTES_APRES_MOUVEMENT1,fmo1.PA_MOYEN_AVMOUVT1,fmo1.PA_MOYEN_APMOUVT1,
                 fmo1.STOCK1,fmo1.ANNEE1,fmo1.MOIS1,fmo1.CODE1}, "(", ")");

      champsSelectionnnes= fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
                 fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
                 fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, null, null,"m");

    // This moves the shared cal field itself, so afterwards cal holds a date in the next month.
    cal.set(Calendar.DAY_OF_MONTH,1);
    String ddeb=getDbDate(cal);
    cal.add(Calendar.MONTH,1);
    String dfi=getDbDate(cal);

      fm=(megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();

       try{
         jbInit(ddeb,dfi);
       }catch(Exception exp)
       {exp.printStackTrace();}

  }
    /**
     * Same current-month range as the no-argument constructor, but lfm is stored in fm as given,
     * null included, instead of the provider's module.
     */
    public EtatMouvementStockDataSet(LocalFindModule lfm)
  {

      champsAinserer=fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
            fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, "(", ")");
   champsAinserer1=fm.getQuerySelectedFields(new String[] { fmo1.CODECOMMERCIAL1, fmo1.CODE_ARTICLE1, fmo1.DATE_MOUVEMENT1, fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
            fmo1.VALIDE1,fmo1.QUANTITE_ACHAT1,fmo1.QUANTITE_ENTREE_TRANSFERT1,fmo1.QUANTITE_VENTE1,fmo1.QUANTITE_SORTIE_TRANSFERT1,fmo1.PRIX_ACHAT_HT1,fmo1.PRIX_VENTE_HT1,fmo1.DEBIT_TVA1,
                 fmo1.CREDIT_TVA1,fmo1.ACHATS_APRES_MOUVEMENT1,fmo1.ETRANSFERTS_APRES_MOUVEMENT1,fmo1.STRANSFERTS_APRES_MOUVEMENT1,fmo1.VENTES_APRES_MOUVEMENT1,fmo1.PA_MOYEN_AVMOUVT1,fmo1.PA_MOYEN_APMOUVT1,
                 fmo1.STOCK1,fmo1.ANNEE1,fmo1.MOIS1,fmo1.CODE1}, "(", ")");


      champsSelectionnnes= fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
            fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, null, null,"m");


    cal.set(Calendar.DAY_OF_MONTH,1);
    String ddeb=getDbDate(cal);
    cal.add(Calendar.MONTH,1);
    String dfi=getDbDate(cal);

      fm=lfm;
       try{
         jbInit(ddeb,dfi);
       }catch(Exception exp)
       {exp.printStackTrace();}

  }

  /**
   * The bounds are used exactly as passed, only with single quotes doubled; the other constructors
   * pass getDbDate strings here. A null lfm falls back to the provider's module.
   */
  public EtatMouvementStockDataSet(LocalFindModule lfm,String dateDeb,String dateFin)
  {

      champsAinserer=fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
            fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, "(", ")");
   champsAinserer1=fm.getQuerySelectedFields(new String[] { fmo1.CODECOMMERCIAL1, fmo1.CODE_ARTICLE1, fmo1.DATE_MOUVEMENT1, fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
            fmo1.VALIDE1,fmo1.QUANTITE_ACHAT1,fmo1.QUANTITE_ENTREE_TRANSFERT1,fmo1.QUANTITE_VENTE1,fmo1.QUANTITE_SORTIE_TRANSFERT1,fmo1.PRIX_ACHAT_HT1,fmo1.PRIX_VENTE_HT1,fmo1.DEBIT_TVA1,
                 fmo1.CREDIT_TVA1,fmo1.ACHATS_APRES_MOUVEMENT1,fmo1.ETRANSFERTS_APRES_MOUVEMENT1,fmo1.STRANSFERTS_APRES_MOUVEMENT1,fmo1.VENTES_APRES_MOUVEMENT1,fmo1.PA_MOYEN_AVMOUVT1,fmo1.PA_MOYEN_APMOUVT1,
                 fmo1.STOCK1,fmo1.ANNEE1,fmo1.MOIS1,fmo1.CODE1}, "(", ")");


      champsSelectionnnes= fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
            fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, null, null,"m");


      if(lfm!=null)
       fm=lfm;
      else
          fm=(megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
       try{
         jbInit(dateDeb,dateFin);
       }catch(Exception exp)
       {exp.printStackTrace();}

  }

  /**
   * Same as the previous constructor but always with the provider's module.
   */
  public EtatMouvementStockDataSet(String dateDeb,String dateFin)
  {

      champsAinserer=fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
                 fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, "(", ")");
   champsAinserer1=fm.getQuerySelectedFields(new String[] { fmo1.CODECOMMERCIAL1, fmo1.CODE_ARTICLE1, fmo1.DATE_MOUVEMENT1, fmo1.CODE_LIBELLE_TYPEMVTSTOCK_TYPE1,
            fmo1.VALIDE1,fmo1.QUANTITE_ACHAT1,fmo1.QUANTITE_ENTREE_TRANSFERT1,fmo1.QUANTITE_VENTE1,fmo1.QUANTITE_SORTIE_TRANSFERT1,fmo1.PRIX_ACHAT_HT1,fmo1.PRIX_VENTE_HT1,fmo1.DEBIT_TVA1,
                 fmo1.CREDIT_TVA1,fmo1.ACHATS_APRES_MOUVEMENT1,fmo1.ETRANSFERTS_APRES_MOUVEMENT1,fmo1.STRANSFERTS_APRES_MOUVEMENT1,fmo1.VENTES_APRES_MOUVEMENT1,fmo1.PA_MOYEN_AVMOUVT1,fmo1.PA_MOYEN_APMOUVT1,
                 fmo1.STOCK1,fmo1.ANNEE1,fmo1.MOIS1,fmo1.CODE1}, "(", ")");

      champsSelectionnnes= fm.getQuerySelectedFields(new String[] { fmo.CODECOMMERCIAL, fmo.CODE_ARTICLE, fmo.DATE_MOUVEMENT, fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE,
            fmo.VALIDE,fmo.QUANTITE_ACHAT,fmo.QUANTITE_ENTREE_TRANSFERT,fmo.QUANTITE_VENTE,fmo.QUANTITE_SORTIE_TRANSFERT,fmo.PRIX_ACHAT_HT,fmo.PRIX_VENTE_HT,fmo.DEBIT_TVA,
            fmo.CREDIT_TVA,fmo.ACHATS_APRES_MOUVEMENT,fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.VENTES_APRES_MOUVEMENT,fmo.PA_MOYEN_AVMOUVT,fmo.PA_MOYEN_APMOUVT,
                 fmo.STOCK,fmo.ANNEE,fmo.MOIS,fmo.CODE}, null, null,"m");


      fm=(megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();

       try{
         jbInit(dateDeb,dateFin);
       }catch(Exception exp)
       {exp.printStackTrace();}

  }

    QueryDataSet qds = new QueryDataSet();
    String debut;
    String fin;
    /**
     * Although declared after the constructors, this initialiser runs before any constructor body,
     * as all field initialisers do, so fmo1 is ready when the column lists are built.
     */
    Fmouvementtransit1 fmo1=new Fmouvementtransit1();
    /**
     * The three lists name the same 23 columns in the same order: champsAinserer in parentheses
     * for mouvementtransit, champsAinserer1 with the suffixed names for mouvementtransit1, and
     * champsSelectionnnes prefixed with the alias m used in the SELECTs; INSERT ... SELECT pairs
     * them by position, so any change must keep the orders aligned.
     */
    String champsAinserer;
    String champsAinserer1;
    String champsSelectionnnes;

    private String baseDir;

    /**
     * Rebuilds the scratch tables and then points this dataset at mouvementtransit4. The start
     * state comes from the highest-coded valid movement strictly before dateDebut, the end state
     * from the highest-coded one strictly before Datefin, so movements dated on Datefin fall
     * outside the range.
     */
    private void jbInit(String dateDebut,String Datefin) throws Exception {

        // Doubling single quotes lets the bounds sit inside '...' SQL literals; debut and fin are
        // also used to name the report in doReport.
        debut=dateDebut.replace("'","''");
        fin=Datefin.replace("'","''");
        // The column name codeproduit must match the :codeproduit marker in the label query.
        Column c1=new Column();
        c1.setColumnName("codeproduit");
        c1.setDataType(16);
        parameterRow.setColumns(new Column[] {c1});
        libelleDataSet.setQuery( new QueryDescriptor(fm.getDatabase(), "select LIBELLE from produit where CODE=:codeproduit" ,parameterRow,true,0));
        // The scratch tables are shared by every instance and computeMouvementStock locks on the
        // same object, so two builds in this JVM cannot interleave their deletes and inserts.
        synchronized(MainDataModule.syncEtatMouvementObj)
        {
        // One statement runs the whole pipeline; finally closes it even when a step fails, and in
        // that case the scratch tables stay part-filled.
        Statement st=fm.getDatabase().createStatement();
        try{
        // Every scratch table is emptied first so rows from an earlier build are not counted
        // again.
        st.executeUpdate("Delete from "+TABLENAME4);
        st.executeUpdate("Delete from "+TABLENAME2);
        st.executeUpdate("Delete from "+TABLE_MOUVEMENT_TRANSIT2);
        st.executeUpdate("Delete from "+TABLE_MOUVEMENT_TRANSIT3);
        st.executeUpdate("Delete from "+TABLE_MOUVEMENT_TRANSIT4);
        st.executeUpdate("Delete from "+TABLENAME3);

        // last valid movement per article and seller before the start date
        String ptform="Insert into "+TABLENAME4+"(code)  select max(code)  from "+TABLE_MOUVEMENT_STOCK
            +"  where ("+fmo.DATE_MOUVEMENT+"<'"+debut+"' and "+fmo.VALIDE+"='"+"1"+"')  group by "
            +fmo.CODE_ARTICLE+", "+fmo.CODECOMMERCIAL;
        // Grouping by article and seller keeps one movement per pair, so an article handled by
        // three sellers yields three codes whose figures are summed in the next steps.
        st.executeUpdate(ptform);
        st.executeUpdate( "Delete from "+TABLE_MOUVEMENT_TRANSIT);
        // Copies the full rows of the chosen movements by joining on their codes.
        st.executeUpdate( "Insert into "+TABLE_MOUVEMENT_TRANSIT+champsAinserer
            +"  Select "+champsSelectionnnes+" from "+TABLE_MOUVEMENT_STOCK
            +" m, "+TABLE_CODE_TRANSIT+" ct where (ct.code=m.code) ");

// Start state per article, summed over sellers: stocks of 10 and 4 at two sellers give STOCK_DEBUT
// 14; supply adds purchases and incoming transfers, sales add sales and outgoing transfers, all
// taken from the after-movement columns.
String myquery0=(" Select "+fmm.CODE_ARTICLE+", sum("+fmm.STOCK+") as "+STDEBUT+" , sum("+
                  fmm.ACHATS_APRES_MOUVEMENT+"+"+fmm.ETRANSFERTS_APRES_MOUVEMENT+") as "+APPDEBUT+", sum("+fmm.VENTES_APRES_MOUVEMENT+"+"+
              fmm.STRANSFERTS_APRES_MOUVEMENT+") as "+VTDEBUT+" from "+TABLE_MOUVEMENT_TRANSIT+" group by "+fmm.CODE_ARTICLE);
String ptform_2="Insert into "+TABLE_MOUVEMENT_TRANSIT2+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE,
    STDEBUT,APPDEBUT,VTDEBUT},"(",")")+myquery0;
st.executeUpdate(ptform_2);

// codetransit is reused for the end bound, so it has to be emptied before the second fill.
st.executeUpdate("Delete from "+TABLENAME4);
// last valid movement per article and seller before the end date
String ptform_4=("Insert into "+TABLENAME4
    +" (code) Select max("+fmo.CODE+")  from "+TABLE_MOUVEMENT_STOCK
    +"   where ("+fmo.DATE_MOUVEMENT+"<'"+fin+"' and "+fmo.VALIDE+"='"+"1"+"') group by "+fmo.CODE_ARTICLE
+", "+fmo.CODECOMMERCIAL);

st.executeUpdate(ptform_4);
dbu.print(" ci "+champsAinserer);
dbu.print("cs "+champsSelectionnnes);

// Rows land in mouvementtransit1 under its suffixed column names while still being read from
// mouvementstock through the m-prefixed list.
String ptform_1= ("Insert into "+TABLENAME3
    + champsAinserer1 + " select "+champsSelectionnnes+" from "+TABLE_MOUVEMENT_STOCK+" m, "+TABLENAME4 +" ct where (ct.code=m.code) ");
st.executeUpdate(ptform_1);

// End state per article, built the same way as the start state but from mouvementtransit1.
String myquery1=(" Select "+fmm.CODE_ARTICLE1+" ,sum("+fmm.STOCK1+") as "+STFIN+",sum("+
                  fmm.ACHATS_APRES_MOUVEMENT1+"+"+fmm.ETRANSFERTS_APRES_MOUVEMENT1+") as "+APPFIN+", sum("+fmm.VENTES_APRES_MOUVEMENT1+"+"+
              fmm.STRANSFERTS_APRES_MOUVEMENT1+") as "+VTFIN+" from "+TABLE_MOUVEMENT_TRANSIT1+" group by "+fmm.CODE_ARTICLE1);
String ptform_3="Insert into "+TABLE_MOUVEMENT_TRANSIT3+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE1,
    STFIN,APPFIN,VTFIN},"(",")")+myquery1;
st.executeUpdate(ptform_3);
// Both the select list and the insert list put the four end columns first and the four start
// columns second, because the final INSERT pairs them by position.
String selectpart1=fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE1,STFIN,APPFIN,VTFIN},"",",","m1");
selectpart1=selectpart1+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE,STDEBUT,APPDEBUT,VTDEBUT},"","","m");
String insertpart1=fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE1,STFIN,APPFIN,VTFIN},"(",",");
insertpart1=insertpart1+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE,STDEBUT,APPDEBUT,
    VTDEBUT},"",")");
// The left join starts from the end state: every article with a movement before the end bound gets
// a row, one with none before the start bound keeps null start columns, and an article with no
// valid movement before the end bound does not appear.
String finalQuery="Insert into "+TABLE_MOUVEMENT_TRANSIT4+insertpart1+ " select "+selectpart1+" from "+TABLE_MOUVEMENT_TRANSIT3+
    " as m1 left join "+TABLE_MOUVEMENT_TRANSIT2+" as m on (m."+fmo.CODE_ARTICLE+"=m1."+fmo1.CODE_ARTICLE1+")";
dbu.print(finalQuery);
st.executeUpdate(finalQuery);
// Only codetransit and mm are emptied afterwards; the other scratch tables keep their rows, and
// mouvementtransit4 must stay filled because this dataset reads it.
st.executeUpdate("Delete from "+TABLENAME4);
st.executeUpdate("Delete from mm");
        }finally{
          st.close();
        }
        }

 setQuery(new QueryDescriptor(fm.getDatabase(),"Select  * from "+ TABLE_MOUVEMENT_TRANSIT4,null,true,0));

        DateTextFormatter.setDefaultSep('/');
    // Three calculated columns filled by MyCalcListener: the article label and the period's supply
    // and sales.
    Column cc=new Column();
    cc.setColumnName("LIBELLE_ARTICLE");
    cc.setDataType(16);
    cc.setCalcType(1);
    Column cc1=new Column();
    cc1.setColumnName("APPROVISIONNEMENT");
    cc1.setDataType(7);
    cc1.setCalcType(1);
    addColumn(cc1);

    Column cc2=new Column();
    cc2.setColumnName("VENTES");
    cc2.setDataType(7);
    cc2.setCalcType(1);

    setColumns(new Column[] {cc, cc1, cc2});
    fm.setEditors(this,false,CODE_CATEGORIE,true);
    try{
      // The sales columns take their caption from an application parameter that defaults to
      // Sorties; any error here is printed and the rest of the setup goes on.
      String ventescaption=fm.getStringAppliParameter("mdalerp.captionventesmouvement","Sorties");
      this.getColumn("VENTES_DEBUT").setCaption(trans(ventescaption+" debut"));
      this.getColumn("VENTES_FIN").setCaption(trans(ventescaption+" fin"));
      this.getColumn("VENTES").setCaption(trans(ventescaption));
    }catch(Exception exx){exx.printStackTrace();}
// When a label-changing calc listener is already attached, MyCalcListener is handed to it instead
// of being added, so the existing listener stays in place and still runs.
ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)this.getCalcFieldsListener();

MyCalcListener cfl = new MyCalcListener();
if(clfl==null)
    this.addCalcFieldsListener(cfl);
    else clfl.setCustumCalcFieldListener(cfl);

// Opens the result read-only and not resolvable, so the computed rows are never written back.
setQuery(new QueryDescriptor(fm.getDatabase(),"select * from mouvementtransit4",null,true,0));
executeQuery();
last();
    setEditable(false);
    setResolvable(false);
            Categorie.get(CODE_CATEGORIE);
String ccat=""+CODE_CATEGORIE;
// The process and the empty report list are registered once per category key; later instances that
// find the key already present skip this.
if(!fm.hasDataSet(ccat))
  {
    Traitement proc=new MouvementStockGlobalAdapter( fm);
    fm.setProcesses(new Traitement[] {proc},""+CODE_CATEGORIE);
    fm.setReports(new megasoft.util.Reportable[]{},""+CODE_CATEGORIE);

  }

  }

  /**
   * The end-state article column is the key because it is the left side of the join and so is
   * filled in every row.
   */
  public String getKeyField()
  {
    return fmm.CODE_ARTICLE1;
  }
  /**
   * Reruns jbInit's scratch-table pipeline for new bounds and reopens mouvementtransit4; the
   * columns, captions and listener that jbInit set up are reused, not rebuilt.
   */
  public void computeMouvementStock(String dateDebut,String Datefin) throws SQLException
  {
      debut=(dateDebut==null)?null : StringEscapeSingleQuote.escapeSingleQuote(dateDebut);
      fin=(Datefin==null)?null : StringEscapeSingleQuote.escapeSingleQuote(Datefin);
      // The dataset is closed before the tables it reads are rewritten and is reopened by
      // executeQuery at the end.
      if(this.isOpen()) this.close();
      // Same lock as jbInit, for the same shared scratch tables.
      synchronized(MainDataModule.syncEtatMouvementObj)
      {

          Statement st=fm.getDatabase().createStatement();
          try{
          st.executeUpdate("Delete from "+TABLENAME4);
          st.executeUpdate("Delete from "+TABLENAME2);
          st.executeUpdate("Delete from "+TABLE_MOUVEMENT_TRANSIT2);
          st.executeUpdate("Delete from "+TABLE_MOUVEMENT_TRANSIT3);
          st.executeUpdate("Delete from "+TABLE_MOUVEMENT_TRANSIT4);
          st.executeUpdate("Delete from "+TABLENAME3);
          String ptform="Insert into "+TABLENAME4+"(code)  select max(code)  from "+TABLE_MOUVEMENT_STOCK
              +"  where ("+fmo.DATE_MOUVEMENT+"<'"+debut+"' and "+fmo.VALIDE+"='"+"1"+"')  group by "
              +fmo.CODE_ARTICLE+", "+fmo.CODECOMMERCIAL;
          st.executeUpdate(ptform);
          st.executeUpdate( "Delete from "+TABLE_MOUVEMENT_TRANSIT);
          st.executeUpdate( "Insert into "+TABLE_MOUVEMENT_TRANSIT+champsAinserer
              +"  Select "+champsSelectionnnes+" from "+TABLE_MOUVEMENT_STOCK
              +" m, "+TABLE_CODE_TRANSIT+" ct where (ct.code=m.code) ");

          String myquery0=(" Select "+fmm.CODE_ARTICLE+", sum("+fmm.STOCK+") as "+STDEBUT+" , sum("+
            fmm.ACHATS_APRES_MOUVEMENT+"+"+fmm.ETRANSFERTS_APRES_MOUVEMENT+") as "+APPDEBUT+", sum("+fmm.VENTES_APRES_MOUVEMENT+"+"+
            fmm.STRANSFERTS_APRES_MOUVEMENT+") as "+VTDEBUT+" from "+TABLE_MOUVEMENT_TRANSIT+" group by "+fmm.CODE_ARTICLE);
          String ptform_2="Insert into "+TABLE_MOUVEMENT_TRANSIT2+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE,
            STDEBUT,APPDEBUT,VTDEBUT},"(",")")+myquery0;
          st.executeUpdate(ptform_2);

          st.executeUpdate("Delete from "+TABLENAME4);
          String ptform_4=("Insert into "+TABLENAME4
              +" (code) Select max("+fmo.CODE+")  from "+TABLE_MOUVEMENT_STOCK
              +"   where ("+fmo.DATE_MOUVEMENT+"<'"+fin+"' and "+fmo.VALIDE+"='"+"1"+"') group by "+fmo.CODE_ARTICLE
          +", "+fmo.CODECOMMERCIAL);

          st.executeUpdate(ptform_4);
          dbu.print(" ci "+champsAinserer);
          dbu.print("cs "+champsSelectionnnes);

          String ptform_1= ("Insert into "+TABLENAME3
              + champsAinserer1 + " select "+champsSelectionnnes+" from "+TABLE_MOUVEMENT_STOCK+" m, "+TABLENAME4 +" ct where (ct.code=m.code) ");
          st.executeUpdate(ptform_1);

          String myquery1=(" Select "+fmm.CODE_ARTICLE1+" ,sum("+fmm.STOCK1+") as "+STFIN+",sum("+
            fmm.ACHATS_APRES_MOUVEMENT1+"+"+fmm.ETRANSFERTS_APRES_MOUVEMENT1+") as "+APPFIN+", sum("+fmm.VENTES_APRES_MOUVEMENT1+"+"+
            fmm.STRANSFERTS_APRES_MOUVEMENT1+") as "+VTFIN+" from "+TABLE_MOUVEMENT_TRANSIT1+" group by "+fmm.CODE_ARTICLE1);
          String ptform_3="Insert into "+TABLE_MOUVEMENT_TRANSIT3+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE1,
            STFIN,APPFIN,VTFIN},"(",")")+myquery1;
          st.executeUpdate(ptform_3);
          String selectpart1=fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE1,STFIN,APPFIN,VTFIN},"",",","m1");
          selectpart1=selectpart1+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE,STDEBUT,APPDEBUT,VTDEBUT},"","","m");
          String insertpart1=fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE1,STFIN,APPFIN,VTFIN},"(",",");
          insertpart1=insertpart1+fm.getQuerySelectedFields(new String[] {fmm.CODE_ARTICLE,STDEBUT,APPDEBUT,
            VTDEBUT},"",")");
          String finalQuery="Insert into "+TABLE_MOUVEMENT_TRANSIT4+insertpart1+ " select "+selectpart1+" from "+TABLE_MOUVEMENT_TRANSIT3+
            " as m1 left join "+TABLE_MOUVEMENT_TRANSIT2+" as m on (m."+fmo.CODE_ARTICLE+"=m1."+fmo1.CODE_ARTICLE1+")";
          dbu.print(finalQuery);
          st.executeUpdate(finalQuery);
          st.executeUpdate("Delete from "+TABLENAME4);
          st.executeUpdate("Delete from mm");

          // Here the query is set and run inside the lock, so the reopen reads the rows just built
          // before another build can clear them.
          setQuery(new QueryDescriptor(fm.getDatabase(),"select * from mouvementtransit4",null,true,0));
          executeQuery();
          last();
          setEditable(false);
          setResolvable(false);
          }finally{
            st.close();
          }
      }

  }



/**
 * Declared as an inner class so it can reach this instance's parameterRow, libelleDataSet and
 * column-name helpers.
 */
class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener
{
	public MyCalcListener()
	{

	}

	/**
	 * Runs per row: supply and sales for the period are end minus start, so
	 * APPROVISIONNEMENT_DEBUT 40 and APPROVISIONNEMENT_FIN 65 give APPROVISIONNEMENT 25.
	 */
	public void calcFields( ReadRow readRow, DataRow dataRow, boolean isPosted) throws com.borland.dx.dataset.DataSetException
	{

			          dataRow.setDouble("APPROVISIONNEMENT",readRow.getDouble("APPROVISIONNEMENT_FIN")-
                          readRow.getDouble("APPROVISIONNEMENT_DEBUT"));
                dataRow.setDouble("VENTES",readRow.getDouble("VENTES_FIN")-
                          readRow.getDouble("VENTES_DEBUT"));

		   // One label query per row: the row's article code is bound to codeproduit, then the
		   // query is refreshed if already open or executed the first time, and the label is read
		   // from its current row.
		   parameterRow.setString("codeproduit",readRow.getString(fmm.CODE_ARTICLE1));
        if(libelleDataSet.isOpen())
            libelleDataSet.refresh();
        else libelleDataSet.executeQuery();
        dataRow.setString(fmo.LIBELLE_ARTICLE,libelleDataSet.getString("libelle"));

	}


}

    /**
     * Opens the dataset and prints the listed columns; both the file name and the title carry the
     * start and end bounds.
     */
    public void doReport()  throws Exception {
        open();

        Dictionnary.getDictionnary();
        // Report column order: article code and label, then start supply, sales and stock, then
        // period supply and sales, then end supply, sales and stock.
        int[] cols = fm.getFieldNumber(this,new String[]
                                       {
          fmt1.CODE_ARTICLE1,fmo.LIBELLE_ARTICLE,
          APPDEBUT,
            VTDEBUT,
            STDEBUT,
            APP,
            VT,
            APPFIN,
            VTFIN,
            STFIN});



      // A null baseDir becomes an Etats folder under the working directory, and that value is kept
      // for later calls.
      if(baseDir == null)
        baseDir = "."+System.getProperty("file.separator")+"Etats"+System.getProperty("file.separator");
        Reporter.createReport(
            // the dates' slashes are no folders
            baseDir+ Reporter.convertToFileName("mouvements_de_stock" + Dictionnary.getString("_du_") + " " + AwtUtils.getJJMMDate(debut) + " " +
          Dictionnary.getString("_au_") + " " + AwtUtils.getJJMMDate(fin))
                ,
            Dictionnary.getString("Mouvements") + " " + Dictionnary.getString("_du_") + " " +
              AwtUtils.getJJMMDate(debut) + " " +
                                Dictionnary.getString("_au_") + " " + AwtUtils.getJJMMDate(fin)
                ,

                this, "-1", 1, cols);
    }

    public String getDescription() {
        throw new UnsupportedOperationException(
            "La mthode getDescription() nest pas encore implmente.");
    }

    /**
     * Uses the title of category 320; if that lookup throws, the error is printed and the default
     * resource text for mouvement_stock is returned instead.
     */
    @Override
    public java.lang.String getLibelle() {
        try {
        Categorie cateory = Categorie.get(String.valueOf(CODE_CATEGORIE),fm);
        return cateory.getLibelle();
      }catch(Exception exp){exp.printStackTrace();
      }
      return fm.getDefaultResourceValue("mouvement_stock");
    }

    public String[] getGroupement() {
        throw new UnsupportedOperationException(
            "La mthode getGroupement() nest pas encore implmente.");
    }
    /**
     * Output folder for doReport; setting null makes the next doReport fill in the default Etats
     * folder.
     */
    public void setBaseDir(String newBaseDir)

    {
            baseDir = newBaseDir;

    }

    public String getBaseDir()
    {
            return baseDir;
    }

}
