/*
 * Supplies a new CommercialFrame built with CommercialDataset.CODE_CATEGORIE each time a frame is
 * requested.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class RechercheCommercialFrameAfficheur extends Afficheur {
  public DecoratedFrame createFrame() {
    return new CommercialFrame(CommercialDataset.CODE_CATEGORIE);
  }
}
