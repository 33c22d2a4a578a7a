/*
 * Creates a batch of ticket rows and saves them in one call. Each row gets the amount and the
 * series. It also gets a code made of the series, a zero-padded sequence number and a check key
 * from CalculCleNumerique. A value number ending in six random digits, a control code derived from
 * the current date and status "321" complete the row. The parameters are declared by init or by
 * the LocalFindModule constructor, and okPerformed passes them to process.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.CalculCleNumerique;

import java.awt.event.ActionEvent;
import java.security.SecureRandom;
import java.util.Map;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.ffiles.Fcomticket;

/** Genere une serie de tickets numerotes avec cle de controle
 */
public class TicketGenerator extends TraitementAdapter
{
  Map produits ;
  ServiceLocator  locator ; 
  Dao dao ;
  SimpleDataSet pds ;
  String [] copyCols ;
  String champNombre ;
  String champNbCols ;
  String champNumeroSerie ;
  String champMontant = "montant" ;
  public TicketGenerator()
  { 
  }
  
  @Override
  public void init(LocalFindModule lfm) throws Exception 
  {
    super.init(lfm);
    fm = lfm ;
    setLibelle(fm.getDefaultResourceValue("Generer les tickets")) ;
    champNombre = "Nombre_tickets" ;
    champNumeroSerie = "Numero_serie" ;
    champNbCols = "nombre_colonnes" ;
    setParametres(new String[]{champNombre, champMontant, champNumeroSerie}, true);
    // Parameter indexes follow the order given to setParametres: 0 is Nombre_tickets, typed INT, 1
    // is montant, typed DOUBLE, and Numero_serie keeps its default type.
    Parametre p = getParametres()[1] ;
    p.getColumn().setDataType(com.borland.dx.dataset.Variant.DOUBLE);
    p = getParametres()[0] ;
    p.getColumn().setDataType(com.borland.dx.dataset.Variant.INT);
  }
  
  public TicketGenerator(LocalFindModule lfm)
  {
    fm = lfm ;
    setLibelle(fm.getDefaultResourceValue("Generer les tickets")) ;
    champNombre = "Nombre_tickets" ;
    champNumeroSerie = "Numero_serie" ;
    champNbCols = "nombre_colonnes" ;
    setParametres(new String[]{champNombre, champMontant, champNumeroSerie}, true);
    Parametre p = getParametres()[1] ;
    p.getColumn().setDataType(com.borland.dx.dataset.Variant.DOUBLE);
    p = getParametres()[0] ;
    p.getColumn().setDataType(com.borland.dx.dataset.Variant.INT);
  }
  

  /** Cree et enregistre les tickets de la serie donnee pour le montant donne
   */
  public void process(int nombre, String serie, double montant) throws Exception
  {
    new Fcomticket() ;
    DataSet ds = getDataSet() ;
    // Without a dataset of its own the generator uses the find module dataset 3217874, opening it
    // if needed.
    if (ds == null)
      ds = fm.getDataSet(3217874) ;
    if (!ds.isOpen())
      ds.open() ;
    int ls = serie.length() ;
    CalculCleNumerique ccn = new CalculCleNumerique() ;
    int lc = ccn.getLongueurCle() ;
    // np is the width of the sequence number: with serie "101" and a key length of 2, np = 9 - 3 -
    // 2 = 4.
    int np = 9 - ls - lc ;
    new DistributedKeyProvider(3217874) ; 
    SecureRandom random = new SecureRandom() ;
    for (int i=0;i<nombre;i++)
    {
      ds.insertRow(false);
      ds.setDouble("montant", montant) ;
      ds.setString("numero_serie", serie) ;
      
      String cn = ds.getString("code") ; 
      // The code column read right after insertRow must hold one character followed by digits, for
      // example "X57" yields 57; any other value makes substring or parseInt throw.
      int ii = Integer.parseInt(cn.substring(1)) ;
      String code = serie+AwtUtils.lpad(ii, np, '0') ;
      String cle = ccn.getCle(code) ;
      code = code +cle ;
      ds.setString("code", code) ;
      int ncc =  random.nextInt(1000000) ;
      // The random number from 0 to 999999 is padded to six digits, so 4821 gives the suffix
      // "004821".
      String numval = code + AwtUtils.lpad(ncc+"", 6, '0') ;
      ds.setString("numero_valeur", numval) ;
      // Every "/" in the date string from dbToday is replaced by the check key.
      ds.setString("code_controle", AwtUtils.dbToday().replace("/", cle)) ;
      ds.setString("code_statut_vie", "321") ;
      ds.post();
    }
    // Rows are posted one by one but stored together here; an exception inside the loop skips this
    // call.
    ds.saveChanges() ;
  }

  public void okPerformed(ActionEvent e)
  {
    // A generator made with the no-argument constructor and no init call gets its find module
    // here.
    if (fm == null)
      fm = (LocalFindModule) FindModuleProvider.getFindModule() ;
    DataSet dp = getParametersDataSet() ;
    try
      {
      process(dp.getInt(champNombre), dp.getString(champNumeroSerie), dp.getDouble(champMontant)) ;
      }
    catch (Exception ig)
      {
      ig.printStackTrace();
      notifyError("Erreur", ig);
      }
  }
  
  private boolean estVide(String priorite) 
  {
    // True for null or whitespace-only text.
    return (priorite == null || priorite.trim().length() == 0) ;
  }
  
  public static void main(String[] args) throws Exception
  {
    LocalFindModule lfm = evteno.MainClass.getFindModule() ;
    TicketGenerator tg = new TicketGenerator(lfm) ;
    SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(3217874) ;
    ds.list() ;
    tg.process(200, "101", 125); 
    lfm.closeSession(); 
    System.exit(0);
  }
}
