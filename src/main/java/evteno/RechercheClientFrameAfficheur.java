/*
 * Supplies a new ClientFrame built with ClientDataSet.CODE_CATEGORIE each time a frame is
 * requested.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class RechercheClientFrameAfficheur extends Afficheur {
  public DecoratedFrame createFrame() {
    return new ClientFrame(ClientDataSet.CODE_CATEGORIE);
  }
}
