/*
 * Creates a batch of ticket rows and saves them in one call, numbering them through a
 * DistributedKeyProvider. Each row gets the amount and the series. It also gets a code of series,
 * padded number and check key, and a value number with a random suffix. A control code from the
 * current date with the key in place of each "/" and status "321" complete the row. okPerformed
 * reads the count, series and amount from the parameter dataset.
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
public class TicketGenerator2 extends TraitementAdapter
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
  
  public TicketGenerator2(LocalFindModule lfm)
  {
    fm = lfm ;
    setLibelle(fm.getDefaultResourceValue("Generer les tickets")) ;
    champNombre = "Nombre_tickets" ;
    champNumeroSerie = "Numero_serie" ;
    champNbCols = "nombre_colonnes" ;
    setParametres(new String[]{champNombre, champMontant, champNumeroSerie}, true);
    // Index 1 is the montant parameter, typed DOUBLE, and index 0 is Nombre_tickets, typed INT.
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
    if (ds == null)
      ds = fm.getDataSet(3217874) ;
    if (!ds.isOpen())
      ds.open() ;
    int ls = serie.length() ;
    CalculCleNumerique ccn = new CalculCleNumerique() ;
    int lc = ccn.getLongueurCle() ;
    // For the series "10001" used in main and a key length of 2, np = 9 - 5 - 2 = 2.
    int np = 9 - ls - lc ;
    // Keyed with the same code 3217874 as the fallback dataset; one number is requested per
    // ticket.
    DistributedKeyProvider dkp = new DistributedKeyProvider(3217874) ; 
    SecureRandom random = new SecureRandom() ;
    for (int i=0;i<nombre;i++)
    {
      ds.insertRow(false);
      ds.setDouble("montant", montant) ;
      ds.setString("numero_serie", serie) ;
      
      int npp = dkp.getNextInt(1) ;
      String code = serie+AwtUtils.lpad(npp, np, '0') ;
      String cle = ccn.getCle(code) ;
      code = code +cle ;
      ds.setString("code", code) ;
      // The random part is not padded, so its length varies: 42 adds "42" and 999999 adds six
      // digits.
      String numval = code + random.nextInt(1000000) ;
      ds.setString("numero_valeur", numval) ;
      ds.setString("code_controle", AwtUtils.dbToday().replace("/", cle)) ;
      ds.setString("code_statut_vie", "321") ;
      ds.post();
    }
    // All posted rows are stored here at once; an exception inside the loop skips this call.
    ds.saveChanges() ;
  }

  public void okPerformed(ActionEvent e)
  {
    // With no find module set, the global one from FindModuleProvider is used.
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
    return (priorite == null || priorite.trim().length() == 0) ;
  }
  
  public static void main(String[] args) throws Exception
  {
    LocalFindModule lfm = evteno.MainClass.getFindModule() ;
    TicketGenerator2 tg = new TicketGenerator2(lfm) ;
    SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(3217874) ;
    tg.process(200, "10001", 125); 
    lfm.closeSession(); 
    System.exit(0);
  }
}
