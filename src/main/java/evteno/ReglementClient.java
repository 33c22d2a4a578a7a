/*
 * Registers a shortcut action that records a client payment from a parameter form. init declares
 * the nine form fields, marks six of them as required and types the amount as a double.
 * okPerformed reads the filled fields back and hands them to process, which finds a
 * ReglementDataSet and asks it to create the payment. init must run before okPerformed, because it
 * sets fm and the two account field names that okPerformed uses as column names.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.services.ServiceLocator;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

public class ReglementClient extends TraitementAdapter
{
  Map produits;
  ServiceLocator locator;
  Dao dao;
  SimpleDataSet pds;
  String[] copyCols;
  FReglement fr=new FReglement();
  /**
   * Column names of the two account fields; they are declared as parameters and then read back
   * from the parameter data set under the same names.
   */
  String champCompteDepart,champCompteArrivee;
  /**
   * Target data set; the two-argument constructor sets it, or the first process call resolves it
   * and keeps it.
   */
  ReglementDataSet reglement;
  String compteReglementClient;

  public ReglementClient(LocalFindModule lfm)
  {
    this.init(lfm);
  }

  /**
   * Leaves fm and the field names unset, so init must be called before the action is used.
   */
  public ReglementClient()
  {
    super();
  }
  public ReglementClient(LocalFindModule lfm,ReglementDataSet rds )
  {
    init(lfm);
    reglement=rds;
  }

  public void init(LocalFindModule lfm)
  {
    fm=lfm;
    setLibelle(fm.getDefaultResourceValue("encaissement reglement client"));
    setGroupId("Raccourcis");
    champCompteDepart="zoom_code_3217782_compteclient";
    champCompteArrivee="zoom_code_3217782_comptetresorerie";

  setParametres(new String[] {
        champCompteDepart,
        champCompteArrivee, //code
        "montant",
        "DATE_REGLEMENT",
        "REFERENCE",
        "OBJET",
                       "code_bordereau",
                       "mode_reglement",
                       "bool_valider"
        ,
        },true);

      // The bordereau code, the payment mode and the validate flag stay optional.
      setRequiredParameters(new String[] {
        champCompteDepart,
        champCompteArrivee, //code
        "montant",
        "DATE_REGLEMENT",
          "REFERENCE",
          "OBJET"
        });

     // Index 2 is "montant" only because of the order given to setParametres; the double type lets
     // okPerformed read it with getDouble.
     Parametre p = getParametres()[2];
     p.getColumn().setDataType(Variant.DOUBLE);
  }

  public void process(String compteDepart, String compteArrivee,double montant,String date,String ref,String objet,
                    String bordereau, String mode, boolean valider) throws Exception
  {

    // The first non-null source wins: the given set, then the action's own data set, then the set
    // the find module holds for the payment category; it is kept for later calls.
    if (reglement==null )
      reglement=(ReglementDataSet)getDataSet();
    if (reglement==null )
      reglement=(ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
    reglement.creerReglement(compteDepart,compteArrivee,montant,0,date,ref,objet,
                        bordereau,mode,"1",valider);


  }

  public void okPerformed(ActionEvent e)
  {
    // Falls back to the shared find module when the action was built without one.
    if (fm==null)
      fm=(LocalFindModule)FindModuleProvider.getFindModule();
    com.borland.dx.dataset.DataSet  dp = getParametersDataSet();
    try
    {
      String cc=dp.getString(champCompteDepart);

      String cf=dp.getString(champCompteArrivee);
      double montant=dp.getDouble("montant");
      String dt=dp.getString("DATE_REGLEMENT");
          String ref=dp.getString("REFERENCE");
          String obj=dp.getString("OBJET");
          String bord=dp.getString("code_bordereau");
          String mode=dp.getString("mode_reglement");
          boolean valider=dp.getBoolean("bool_valider");
          process(cc,cf,montant,dt,ref,obj,bord,mode,valider);
      notifyUserCorrectProcessEnd();
    }
    catch (Exception ig)
    {
      // Any failure while reading the fields or creating the payment is printed and reported, and
      // the success notice is skipped.
      ig.printStackTrace();
      notifyError("Erreur",  ig);
    }
  }

  /**
   * True for null, empty or blank text, so "  " gives true.
   */
  private boolean estVide(String priorite)
  {
     return priorite == null || priorite.trim().length() == 0;
  }



  public static void testPersonne(LocalFindModule lfm) throws Exception

  {
    // Opens the data set only when it is closed, then inserts one row with nom set and posts it.
    DataSet ds=lfm.getDataSet(3219923);
    if (!ds.isOpen())
      ds.open();
    ds.insertRow(false);
    ds.setString("nom","titi");
    ds.post();
  }
  /**
   * Manual run: inserts a test person, places the payment and invoice data sets on fixed ids, runs
   * ventilerTousReglements(200), then closes the session and ends the JVM.
   */
  public static void main(String args[]) throws Exception
   {
     LocalFindModule lfm=MainClass.getFindModule();
    testPersonne(lfm);
     VentilateurRecetteAdapter vra=new VentilateurRecetteAdapter(lfm);
     ReglementDataSet rds=(ReglementDataSet)lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
     rds.locateById("1020008023",true);
 FactureDataSet fds=(FactureDataSet)lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
 fds.locateById("1010011147",true);
     vra.ventilerTousReglements(200);
     lfm.closeSession();
     System.exit(0);
  }

}
