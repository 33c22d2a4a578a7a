/*
 * A second afficheur behaves the same way: it opens DetailBilanJournalierFrame under the detail
 * balance category, with or without a given dataset.
 */
package evteno.cyber;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class RechercheDetailBilanJournalierFrameAfficheur extends Afficheur {
  private int codeCategorie = DetailBilanJournalierDataSet.CODE_CATEGORIE;

  public DecoratedFrame createFrame() {
    return new DetailBilanJournalierFrame(codeCategorie);

  }
  public DecoratedFrame createFrame(DataSet ds)
  {
    return new DetailBilanJournalierFrame(ds,codeCategorie);
  }
}
