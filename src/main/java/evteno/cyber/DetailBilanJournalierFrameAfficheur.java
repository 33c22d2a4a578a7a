/*
 * An afficheur opens DetailBilanJournalierFrame under the detail balance category, either loading
 * the form's own dataset or showing the one it is given.
 */
package evteno.cyber;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class DetailBilanJournalierFrameAfficheur extends Afficheur {
  private int codeCategorie = DetailBilanJournalierDataSet.CODE_CATEGORIE;

  public DecoratedFrame createFrame() {
    return new DetailBilanJournalierFrame(codeCategorie);

  }
  public DecoratedFrame createFrame(DataSet ds)
  {
    return new DetailBilanJournalierFrame(ds,codeCategorie);
  }
}
