/*
 * Supplies a new MouvementStockFrame built with MouvementStockDataSet.CODE_CATEGORIE each time a
 * frame is requested.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class RechercheMouvementStockFrameAfficheur extends Afficheur {
  public DecoratedFrame createFrame() {
    return new MouvementStockFrame(MouvementStockDataSet.CODE_CATEGORIE);
  }
}
