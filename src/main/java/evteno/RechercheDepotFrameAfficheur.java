/*
 * Supplies a new DepotFrame built with DepotDataSet.CODE_CATEGORIE each time a frame is requested.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class RechercheDepotFrameAfficheur extends Afficheur {
  public DecoratedFrame createFrame() {
    return new DepotFrame(DepotDataSet.CODE_CATEGORIE);
  }
}
