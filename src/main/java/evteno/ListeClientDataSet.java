/*
 * Builds the data set for the "vueclient" view under category 232027. The find module comes from
 * FindModuleProvider or from the caller. jbInit then registers an empty process list when the
 * module has no data set for that category yet.
 */
package evteno;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class ListeClientDataSet extends megasoft.util.SimpleDataSet
{
  public final static int CODE_CATEGORIE=232027;
  public final static String nomTable="vueclient";
  LocalFindModule lfm;
  public ListeClientDataSet()
  {
    super(nomTable,CODE_CATEGORIE,"'-1'");
    setCodeCategorie(CODE_CATEGORIE);
    lfm=(LocalFindModule)FindModuleProvider.getFindModule();
    // A failure in jbInit is only printed, so the object is still constructed, possibly without
    // that registration.
    try
    {
      jbInit();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }

  public ListeClientDataSet(LocalFindModule fm)
  {
    super(fm,nomTable,CODE_CATEGORIE,"'-1'");
    // lfm must be set before jbInit runs, because jbInit reads it.
    lfm=fm;
    setCodeCategorie(CODE_CATEGORIE);
    try
    {
      jbInit();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {

    megasoft.search.Categorie.get(CODE_CATEGORIE);
    if(!lfm.hasDataSet(String.valueOf(CODE_CATEGORIE)))
    {
      //on établit le traitement pour l'ajout dans la liste
      lfm.setProcesses(new megasoft.util.Traitement[0], String.valueOf(CODE_CATEGORIE));
    }
    if(!fm.hasDataSet(String.valueOf(CODE_CATEGORIE)))
    {
      Logger.global.log(Level.INFO,"// on fixe les etats du contrat www");
    }
  }
}
