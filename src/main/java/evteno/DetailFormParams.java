/*
 * Sets up a category's detail form, taking its title from the dictionary and its find module and
 * dataset from defaults when they are not given.
 */
package evteno;

import com.borland.dx.dataset.DataSet;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.ui.FlexibleContainer;

class DetailFormParams
    extends FlexibleContainer {
  /**
   * Layout cache held in static fields, so every instance shares it.
   */
  static String[] labelButton;
  static int[][] buttonFields;
  static int[][] centerPanels;
  static  String titre;
  @Override
  public synchronized void init(String codecat, DataSet ds, LocalFindModule lfm, boolean renouv) throws
      Exception {
     Dictionnary.getDictionnary();
     titre =Dictionnary.getDefaultResourceValue(Categorie.get(codecat).getAppelation());
    if (lfm == null) {
      lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    LocalFindModule findModule = lfm;
    this.lfm = lfm;
    if (ds == null) {
      ds = lfm.getDataSet(Categorie.get(codecat));
    }


    // A new layout is parsed when none is cached or renouv asks for it; otherwise the cached
    // panels and buttons are applied to ds.
    if (centerPanels == null || renouv) {
      try{
      // A parse failure is printed and rethrown; the detail button bar is enabled only on success.
      parseForm(7);
      }catch(Exception e)
      {
      e.printStackTrace();
      throw e;
      }
      setDetailButtonBar(true);
     }
    else {
      setCenterPanels(ds, centerPanels);
      setButtonFrame(ds, labelButton, buttonFields);
    }
  }
}
