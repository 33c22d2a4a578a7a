/*
 * A form shows the daily balance detail dataset under a title taken from its category's label.
 * Each constructor passes a form mode to GenericForm, stores any given category code and dataset,
 * then runs jbInit. jbInit sets the title and, when no dataset was given, takes the find module's
 * dataset for DetailBilanJournalierDataSet. Showing the form narrows each grid column of positive
 * width to 50.
 */
package evteno.cyber;

import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.ui.GenericForm;

public class DetailBilanJournalierFrame extends GenericForm{
  public DetailBilanJournalierFrame() {
    super(2);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Field initialisers run before the constructor bodies, so a ccat or cCat value replaces this
   * default before jbInit reads it.
   */
  public int codeCategorie=DetailBilanJournalierDataSet.CODE_CATEGORIE;

  public DetailBilanJournalierFrame(DataSet das,
                                    int ccat) {
    super(4);
    // A dataset passed here is used as is; jbInit looks one up only when ds is null.
    ds = das;
    try {
      codeCategorie=ccat;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public DetailBilanJournalierFrame(int cCat) {
    super(2);
    try {
      codeCategorie = cCat;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Both factory methods return the same afficheur type, so the search display and the normal
   * display open the same form.
   */
  public static Afficheur getRechercheAfficheur()
  {
    return new DetailBilanJournalierFrameAfficheur();
  }

   public static Afficheur getAfficheur() 
  {
	  return new DetailBilanJournalierFrameAfficheur();
  }
  public void setDataSet(DataSet das)
  {
    super.setDataSet(das);
  }

  public void setVisible(boolean visible)
  {
    if(!visible)
    {
      super.setVisible(visible);
      return;
    }

      for(int i=0;i<getGridColumnCount();i++) {
        // Only columns of positive width are changed, so zero-width columns stay at zero; widths 0
        // and 120 become 0 and 50.
        if(getColumnWidth(i)>0) {
          setColumnWidth(i,50);
        }
      }

    super.setVisible(visible);
  }

  private void jbInit() throws Exception
  {
    Dictionnary.getDictionnary();
    // The title follows codeCategorie, while the dataset fallback below always uses the detail
    // dataset's category.
    setTitle(Dictionnary.getResourceValue(Categorie.get(codeCategorie).getAppelation()));

    LocalFindModule findModule=(LocalFindModule)FindModuleProvider.getFindModule();
    if (ds==null) {
      ds=findModule.getDataSet(Categorie.get(DetailBilanJournalierDataSet.CODE_CATEGORIE));
    }
    super.setGridPreferedSize(new Dimension(540,450));
  }
  DateTextFormatter df=new DateTextFormatter();
}
